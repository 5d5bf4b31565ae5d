/*
 * Shows one reminder bean as a row with its category label, name, day count and remark, and
 * colours the label and day badge by status. Its edit button opens the reminder editor in update
 * mode with that bean. Because rows are reused, refreshView sets background and text colour in
 * both branches, so a previous bean's styling never carries over.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfGuanLitxEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfGuanLitxBean
import com.landario.zhuyitong.util.UIUtils

class MpfGuanLitxHolder(activity: Activity?) : BaseHolder<JavaMpfGuanLitxBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_guanlitx_item, activity)
        view.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // data is read at click time, so the editor gets the bean the row currently shows.
            MpfGuanLitxEditActivity.goHere(data, MpfGuanLitxEditActivity.TYPE_UPDATA)
        }
        return view
    }

    override fun refreshView() {
        if (null != data) {
            rootView.findViewById<TextView>(R.id.tv_state)?.let {
                // tv_state shows only the category name, while tv_content below repeats it in
                // parentheses after the reminder name.
                it.text = data.reminder_time_cate_name
            }
        }
        rootView.findViewById<TextView>(R.id.tv_content)?.let {
            it.text = "${data.reminder_name}(${data.reminder_time_cate_name})"
        }
        rootView.findViewById<TextView>(R.id.tv_day)?.let {
            it.text = "${data.reminder_days}天"
        }
        rootView.findViewById<TextView>(R.id.tv_beizhu)?.let {
            it.text = "备注:${data.reminder_remark}"
        }
        // Only the exact string "1" selects the red drawables and text_color_2. Any other status,
        // null included, falls through to the gray set with text_color_12.
        if (data.status == "1") {
            rootView.findViewById<TextView>(R.id.tv_state)?.let {
                it.setBackgroundResource(R.drawable.shape_red_time_up)
            }
            rootView.findViewById<TextView>(R.id.tv_day)?.let {
                it.setTextColor(UIUtils.getColor(R.color.text_color_2))
            }
            rootView.findViewById<TextView>(R.id.tv_day)?.let {
                it.setBackgroundResource(R.drawable.shape_red_time_down)
            }
        } else {
            rootView.findViewById<TextView>(R.id.tv_state)?.let {
                it.setBackgroundResource(R.drawable.shape_gray_time_up)
            }
            rootView.findViewById<TextView>(R.id.tv_day)?.let {
                it.setTextColor(UIUtils.getColor(R.color.text_color_12))
            }
            rootView.findViewById<TextView>(R.id.tv_day)?.let {
                it.setBackgroundResource(R.drawable.shape_gray_time_down)
            }
        }
    }
}
