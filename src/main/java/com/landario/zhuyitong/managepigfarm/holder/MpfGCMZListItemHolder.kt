/*
 * Fills a list row with one bean's ear tag and brand, pen, litters so far and last litter count.
 * Its edit button opens the edit screen for that bean's id and ear tag.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfZXTTEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfNeedTTBean
import com.landario.zhuyitong.util.UIUtils

class MpfGCMZListItemHolder(activity: Activity?) : BaseHolder<JavaMpfNeedTTBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_gcmz_item, activity)
        // data is read when the button is clicked, so after a rebind the button opens the editor
        // for the new bean, not the one present when the row was inflated.
        view.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            MpfZXTTEditActivity.goHere(data.id,data.eb_sn)
        }
        return view
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_eh)?.let {
            it.text = "耳号:${data.eb_sn} ${data.brand_name}"
        }
        // The field is appended in parentheses only when it is non-empty; otherwise the pen name
        // stands alone, e.g. "A1 (3)" versus "A1".
        if (UIUtils.isEmpty(data.field)) {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.let {
                it.text = data.pigsty_name.toString()
            }
        } else {
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.let {
                it.text = "${data.pigsty_name} (${data.field})"
            }
        }
        rootView.findViewById<TextView>(R.id.tv_num)?.let {
            it.text = "已产${data.yctc}胎"
        }
        rootView.findViewById<TextView>(R.id.tv_last_num)?.let {
            it.text = "最近一胎产子:${data.chanzi}个"
        }
    }
}
