/*
 * Renders one row of the pigsty configuration list with name, capacity and category, plus an edit
 * button that opens MpfQuanShepzEditActivity in TYPE_UPDATA mode. The click listener is attached
 * once in initView but reads data at tap time, so it edits whichever bean is bound then.
 * refreshView does nothing while no bean is set, and it skips any text view missing from the
 * layout.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfQuanShepzEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.util.UIUtils

class MpfQuanShepzHolder(activity: Activity?) : BaseHolder<JavaMpfQuanShepzBean?>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_mpf_quanshepz_item, activity)
        val tv_edit = view.findViewById<TextView>(R.id.tv_edit)
        // tv_edit!! throws during inflation if the layout has no R.id.tv_edit.
        tv_edit!!.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // data is typed nullable here and is passed on without a check.
            MpfQuanShepzEditActivity.Companion.goHere(data, MpfQuanShepzEditActivity.Companion.TYPE_UPDATA)
        }
        return view
    }

    override fun refreshView() {
        if (data != null) {
            val tv_name = rootView.findViewById<TextView>(R.id.tv_name)
            if (tv_name != null) {
                tv_name.text = data!!.pigsty_name
            }
            val tv_num = rootView.findViewById<TextView>(R.id.tv_num)
            if (tv_num != null) {
                // The capacity gets the unit 头 (head) appended, e.g. "50" is shown as "50头".
                tv_num.text = data!!.pigsty_volume + "头"
            }
            val tv_type = rootView.findViewById<TextView>(R.id.tv_type)
            if (tv_type != null) {
                tv_type.text = data!!.pigsty_cate_name
            }
        }
    }
}
