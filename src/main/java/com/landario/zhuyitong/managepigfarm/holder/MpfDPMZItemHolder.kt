/*
 * Displays one sow row from JavaMpfDPMZItemBean: ear tag and brand, parity, pigsty with an
 * optional field, and days since weaning. A create button opens MpfPZDJEditActivity for the bound
 * sow, and each text is set only when its TextView is present.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfPZDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfDPMZItemBean
import com.landario.zhuyitong.util.UIUtils

class MpfDPMZItemHolder(activity: Activity?) :
    BaseHolder<JavaMpfDPMZItemBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout, ): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_dpmz_item,activity)
        view.findViewById<TextView>(R.id.tv_create)!!.setOnClickListener(
            View.OnClickListener {
                MpfPZDJEditActivity.goHere(data.id, data.eb_sn)
            })
        return view
    }

    override fun refreshView() {
        if (rootView.findViewById<TextView>(R.id.tv_eh) != null) {
            rootView.findViewById<TextView>(R.id.tv_eh).text =
                "耳号:" + data.eb_sn + "(" + data.brand_name + ")"
        }
        if (rootView.findViewById<TextView>(R.id.tv_num) != null) {
            rootView
                .findViewById<TextView>(R.id.tv_num)
                .text = "已产" + data.yctc + "胎"
        }
        // With an empty field only the pigsty name shows; otherwise the field is bracketed, e.g.
        // "B2(3)".
        if (UIUtils.isEmpty(data.field)) {
            if (rootView.findViewById<TextView>(R.id.tv_pig_house) != null) {
                rootView.findViewById<TextView>(R.id.tv_pig_house)
                    .text = data.pigsty_name + ""
            }
        } else {
            if (rootView
                    .findViewById<TextView>(R.id.tv_pig_house) != null
            ) {
                rootView
                    .findViewById<TextView>(R.id.tv_pig_house)
                    .text = data
                    .pigsty_name + "(" + data.field + ")"
            }
        }
        // An empty date or "-1" means there is nothing to show, and the text is blanked so that no
        // earlier value remains.
        if (UIUtils.isEmpty(data.weaning_date)
            || data.weaning_date == "-1"
        ) {
            if (rootView
                    .findViewById<TextView>(R.id.tv_day) != null
            ) {
                rootView
                    .findViewById<TextView>(R.id.tv_day)
                    .text = ""
            }
        } else {
            if (rootView
                    .findViewById<TextView>(R.id.tv_day) != null
            ) {
                // Shows the count as days, e.g. "12" becomes "已断奶12天".
                rootView
                    .findViewById<TextView>(R.id.tv_day)
                    .text = "已断奶" + data.weaning_date + "天"
            }
        }
    }
}
