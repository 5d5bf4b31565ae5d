/*
 * Fills one mating-record row from a JavaMpfMZJDPzjlBean. initView inflates the layout, and
 * refreshView writes the date, parity, status, the three boars, the staff member and the mating
 * mode into it.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDPzjlBean
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDPzjlHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDPzjlBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_mpf_mzjd_pzjl_item,activity)
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_date).text = data.mating_date
        // The stored taici is shown plus one, so a stored 0 displays as "第1胎".
        rootView.findViewById<TextView>(R.id.tv_num).text = "第${data.taici.toInt()+1}胎"
        rootView.findViewById<TextView>(R.id.tv_state).text = data.now_status_name
        // A boar value of null or "0" is replaced by "无" in the bean itself, not just in the view.
        // Later reads of the same bean therefore see "无", and refreshing the row again leaves it
        // unchanged.
        if(data.first_boar==null||data.first_boar=="0"){
            data.first_boar = "无"
        }
        if(data.second_boar==null||data.second_boar=="0"){
            data.second_boar = "无"
        }
        if(data.third_boar==null||data.third_boar=="0"){
            data.third_boar = "无"
        }
        rootView.findViewById<TextView>(R.id.tv_spgz).text = "首配公猪:"+data.first_boar
        rootView.findViewById<TextView>(R.id.tv_ep).text = "二配:"+data.second_boar
        rootView.findViewById<TextView>(R.id.tv_sp).text = "三配:"+data.third_boar
        rootView.findViewById<TextView>(R.id.tv_pzy).text = "配种员:"+data.staff_name
        rootView.findViewById<TextView>(R.id.tv_jpstyle).text = data.mating_mode_name
    }
}
