/*
 * Shows one immunisation-programme row from a JavaMpfMianYicxBean. initView inflates the layout
 * and wires the edit button to MpfMianYicxEditActivity in update mode. refreshView fills the name,
 * days and remark, then styles the row red or gray by status.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMianYicxEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMianYicxBean
import com.landario.zhuyitong.util.UIUtils

class MpfMianYicxHolder(activity: Activity?) : BaseHolder<JavaMpfMianYicxBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_mianyicx_item, activity)

        // data is read at click time, so the edit screen opens the record the holder holds when
        // tapped.
        view.findViewById<TextView>(R.id.tv_edit)!!.setOnClickListener {
            MpfMianYicxEditActivity.goHere(data,MpfMianYicxEditActivity.TYPE_UPDATA)
        }

        return view
    }

    override fun refreshView() {
        if(data!=null){
            rootView.findViewById<TextView>(R.id.tv_state)?.text = data.program_cate_name
        }
        rootView.findViewById<TextView>(R.id.tv_content)?.text = data.program_name
        // A program_days value of 7 displays as "7天".
        rootView.findViewById<TextView>(R.id.tv_day)?.text = "${data.program_days}天"
        rootView.findViewById<TextView>(R.id.tv_beizhu)?.text = "备注:${data.program_remark}"
        // Only a status of exactly "1" takes the red style and "已启用". Any other value, including
        // null, takes the gray style and "未启用". Both branches set the same backgrounds, colours
        // and text, so a reused row never keeps the previous record's styling.
        if(data.status=="1"){
            rootView.findViewById<TextView>(R.id.tv_state)?.setBackgroundResource(R.drawable.shape_red_time_up)
            rootView.findViewById<TextView>(R.id.tv_day)?.setBackgroundResource(R.drawable.shape_red_time_down)
            rootView.findViewById<TextView>(R.id.tv_day)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView.findViewById<TextView>(R.id.tv_qy)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView.findViewById<TextView>(R.id.tv_qy)?.text = "已启用"
        }else{
            rootView.findViewById<TextView>(R.id.tv_state)?.setBackgroundResource(R.drawable.shape_gray_time_up)
            rootView.findViewById<TextView>(R.id.tv_day)?.setBackgroundResource(R.drawable.shape_gray_time_down)
            rootView.findViewById<TextView>(R.id.tv_day)?.setTextColor(UIUtils.getColor(R.color.text_color_12))
            rootView.findViewById<TextView>(R.id.tv_qy)?.setTextColor(UIUtils.getColor(R.color.text_color_12))
            rootView.findViewById<TextView>(R.id.tv_qy)?.text = "未启用"
        }
    }
}
