/*
 * Shows one JavaMpfYuanGongpzBean as a list row. initView delegates to arrView, which inflates the
 * layout and wires the edit button. The button opens MpfYuanGongpzEditActivity in TYPE_UPDATA mode
 * with the holder's current data. refreshView fills in the name with its status in parentheses,
 * the add time and the job name.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfYuanGongpzEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfYuanGongpzBean
import com.landario.zhuyitong.util.UIUtils

class MpfYuanGongpzHolder(activity: Activity?) :
    BaseHolder<JavaMpfYuanGongpzBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return arrView()
    }

    fun arrView(): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_yuangongpz_item, activity)
        val tvAdd: TextView = view.findViewById(R.id.tv_edit)
        // data is read at tap time, so the edit screen gets the bean bound most recently.
        tvAdd.setOnClickListener {
            MpfYuanGongpzEditActivity.goHere(
                data,
                MpfYuanGongpzEditActivity.TYPE_UPDATA
            )
        }
        return view
    }

    override fun refreshView() {
        // When data is null, the TextViews keep whatever text they showed before.
        if (data != null) {
            rootView.findViewById<TextView>(R.id.tv_name)?.text =
                data.name + "(" + data.status_name + ")"
            rootView.findViewById<TextView>(R.id.tv_time)?.text = data.add_time
            rootView.findViewById<TextView>(R.id.tv_job)?.text = data.job_name
        }
    }
}
