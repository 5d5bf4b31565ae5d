/*
 * Shows one mating-registration row from a JavaMpfPZJLItemlBean. initView builds the row through
 * arrView, which wires the edit button to MpfPZDJEditActivity. refreshView fills the ear tag,
 * parity, mode, prior status, boars, staff member and date.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfPZDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfPZJLItemlBean
import com.landario.zhuyitong.util.UIUtils

class MpfPZJLItemHolder(activity: Activity?) : BaseHolder<JavaMpfPZJLItemlBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return arrView()
    }

    override fun refreshView() {
        // With eb_sn "A01" and taici 2, this reads "耳号:A01(第2胎)". taici is not incremented here.
        rootView.findViewById<TextView>(R.id.tv_eh)?.text = "耳号:"+data.eb_sn+"(第"+data.taici+"胎)"
        // A null mating_mode_name prints as the text "null".
        rootView.findViewById<TextView>(R.id.tv_style)?.text = "${data.mating_mode_name}"
        rootView.findViewById<TextView>(R.id.tv_state).text = "配前状态:"+data.status_name
        // A boar value of null or "0" is replaced by "无" in the bean itself. Any later reader of
        // this bean, including the edit screen, sees "无" rather than the original value.
        if(data.first_boar==null||data.first_boar=="0"){
            data.first_boar = "无"
        }
        if(data.second_boar==null||data.second_boar=="0"){
            data.second_boar = "无"
        }
        if(data.third_boar==null||data.third_boar=="0"){
            data.third_boar = "无"
        }
        rootView.findViewById<TextView>(R.id.tv_spgz)?.text = "首配公猪:"+data.first_boar
        rootView.findViewById<TextView>(R.id.tv_ep)?.text = "二配公猪:"+data.second_boar
        rootView.findViewById<TextView>(R.id.tv_sp)?.text = "三配公猪:"+data.third_boar
        rootView.findViewById<TextView>(R.id.tv_pzy)?.text = "配种员:"+data.staff_name
        rootView.findViewById<TextView>(R.id.tv_pz_date)?.text = "配种:"+data.mating_date
    }

    fun arrView(): View {
        val arrView = UIUtils.inflate(R.layout.holder_mpf_pzjl_item, activity)

        // goHere gets only the bean, with no mode argument, and reads data when the button is
        // clicked.
        arrView.findViewById<TextView>(R.id.tv_edit)!!.setOnClickListener {
            MpfPZDJEditActivity.goHere(data)
        }

        return arrView
    }


}
