/*
 * Shows one JavaMpfMZJDBean record as a list row with an edit button. initView inflates the row
 * once through arrView, and refreshView rewrites its text views from the holder's current data
 * each time it runs.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMZJDEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDBean>(activity){
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return arrView()
    }

    override fun refreshView() {
        // If data is null, every update is skipped, so the row keeps the text it showed before.
        data.run {
            this?.run {
                rootView.findViewById<TextView>(R.id.tv_eh)?.text = "耳号:"+eb_sn+"("+brand_name+")"
                // With pigsty_name "A1" and field "B2", the row shows "A1(B2)". When
                // UIUtils.isEmpty reports field as empty, it shows only "A1".
                if(UIUtils.isEmpty(field)){
                    rootView.findViewById<TextView>(R.id.tv_zs)?.text = "$pigsty_name"
                }else{
                    rootView.findViewById<TextView>(R.id.tv_zs)?.text = "$pigsty_name($field)"
                }
                rootView.findViewById<TextView>(R.id.tv_num)?.text = "已产${yctc}胎"
                rootView.findViewById<TextView>(R.id.tv_pig_type)?.text = cate_name
                rootView.findViewById<TextView>(R.id.tv_day)?.text = status_name
            }
        }
    }

    fun arrView(): View {
        val arrView = UIUtils.inflate(R.layout.holder_mpf_mzjd_item, activity)

        // data is read when the button is clicked, so the edit screen gets whatever record the
        // holder holds at that moment.
        arrView.findViewById<TextView>(R.id.tv_edit)!!.setOnClickListener {
            MpfMZJDEditActivity.goHere(data,MpfMZJDEditActivity.TYPE_MZJD_UPDATA)
        }

        return arrView
    }
}
