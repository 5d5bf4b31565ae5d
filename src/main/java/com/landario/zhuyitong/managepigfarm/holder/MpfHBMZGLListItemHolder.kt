/*
 * Binds one bean to a row with ear tag and brand, pen, entry date and birth date, and offers two
 * actions. One opens the shared edit screen in TYPE_HBMZJD_UPDATA mode with the whole bean; the
 * other opens breeding registration with the bean's id and ear tag. The same bean type drives
 * MpfGZGLListItemHolder through a different mode constant.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMZJDEditActivity
import com.landario.zhuyitong.managepigfarm.MpfPZDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils

class MpfHBMZGLListItemHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view=UIUtils.inflate(R.layout.holder_mpf_hbmzgl_item,activity)
        view.findViewById<TextView>(R.id.tv_zs).setOnClickListener {
            // Both listeners read data when tapped, so after the row is rebound they act on the
            // new bean.
            MpfMZJDEditActivity.goHere(data,MpfMZJDEditActivity.TYPE_HBMZJD_UPDATA)
        }
        view.findViewById<TextView>(R.id.tv_zxpz).setOnClickListener {
            MpfPZDJEditActivity.goHere(data.id,data.eb_sn)
        }
        return view
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_eh)?.let {
            it.text = "耳号:${data.eb_sn} ${data.brand_name}"
        }
        rootView.findViewById<TextView>(R.id.tv_pig_house)?.let {
            // As in the other holders, field is added here only when it is not empty.
            it.text = if (data.field.isNullOrEmpty()) "${data.pigsty_name}" else "${data.pigsty_name} (${data.field})"
        }
        // Each date is tested on its own, so one can show the not-filled label while the other
        // shows its value. Only the exact all-zero string triggers the label.
        if(data.in_time=="0000/00/00"){
            rootView.findViewById<TextView>(R.id.tv_date)?.let {
                it.text = "入场:未填写"
            }
        }else{
            rootView.findViewById<TextView>(R.id.tv_date)?.let {
                it.text = "入场:${data.in_time}"
            }
        }
        if(data.birth_time=="0000/00/00"){
            rootView.findViewById<TextView>(R.id.tv_brithday)?.let {
                it.text = "出生:未填写"
            }
        }else{
            rootView.findViewById<TextView>(R.id.tv_brithday)?.let {
                it.text = "出生:${data.birth_time}"
            }
        }
    }
}
