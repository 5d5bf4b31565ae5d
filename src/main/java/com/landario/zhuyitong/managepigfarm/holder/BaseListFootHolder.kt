/*
 * Footer row whose data is the click listener for its bt_submit button; it is shown only when the
 * page counters say the last page is reached. Callers set the counters through setTotalPage and
 * setNewPage before refreshView reads them.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

class BaseListFootHolder(activity: Activity) :
    BaseHolder<View.OnClickListener?>(activity) {
    override fun initView(parentFrameLayout: FrameLayout, ): View {
        val view = UIUtils.inflate(R.layout.holder_base_list_foot,activity)
        view.visibility = View.GONE
        return view
    }

    override fun refreshView() {
        // Visible at or past the last page, e.g. page 3 of 3 shows it while page 1 of 3 hides it.
        if (new_page >= new_total) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
        rootView.findViewById<Button>(R.id.bt_submit).setOnClickListener(data)
    }

    fun setTotalPage(new_total: Int) {
        this.new_total = new_total
    }

    fun setNewPage(new_page: Int) {
        this.new_page = new_page
    }

    fun setSubmitName(submitName: String) {
        rootView.findViewById<Button>(R.id.bt_submit).text = submitName
    }
}
