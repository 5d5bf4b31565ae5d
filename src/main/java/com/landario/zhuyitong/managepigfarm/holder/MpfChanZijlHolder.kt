/*
 * Shows one farrowing record. The view comes from arrView, whose edit button opens
 * MpfChanZidjEditActivity. refreshView fills labelled text fields from the bound
 * JavaMpfChanZijlBean. Each field is written only when its TextView exists in the inflated layout,
 * and nothing is written while no bean is bound.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfChanZidjEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfChanZijlBean
import com.landario.zhuyitong.util.UIUtils

class MpfChanZijlHolder(activity: Activity?) :
    BaseHolder<JavaMpfChanZijlBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout, ): View {
        return arrView()
    }

    override fun refreshView() {
        // With no bean bound, all fields keep whatever text they already had.
        if (data!= null) {
            // Each lookup is null-checked, so a layout that lacks one of these ids skips that
            // field instead of failing.
            if (rootView.findViewById<TextView>(R.id.tv_eh) != null) {
                rootView.findViewById<TextView>(R.id.tv_eh).text =
                    "耳号:" + data.eb_sn + "(" + data.brand_name + ")"
            }
            if (rootView.findViewById<TextView>(R.id.tv_ts) != null) {
                // Parity value followed by 胎, e.g. yctc 3 shows "3胎".
                rootView.findViewById<TextView>(R.id.tv_ts)
                    .text = data.yctc + "胎"
            }
            if (rootView.findViewById<TextView>(R.id.tv_fm) != null) {
                rootView.findViewById<TextView>(R.id.tv_fm)
                    .text = "分娩:" + data.delivery_date
            }
            if (rootView.findViewById<TextView>(R.id.tv_zcz) != null) {
                rootView.findViewById<TextView>(R.id.tv_zcz)
                    .text = "总产仔:" + data.total_nums
            }
            if (rootView.findViewById<TextView>(R.id.tv_wz) != null) {
                // kg is appended to the value, e.g. litter_weight 1.5 shows "均重:1.5kg".
                rootView.findViewById<TextView>(R.id.tv_wz)
                    .text = "均重:" + data.litter_weight + "kg"
            }
            if (rootView.findViewById<TextView>(R.id.tv_yxcz) != null) {
                rootView.findViewById<TextView>(R.id.tv_yxcz)
                    .text = "有效产仔:" + data.effective_nums
            }
            if (rootView.findViewById<TextView>(R.id.tv_jz) != null) {
                rootView.findViewById<TextView>(R.id.tv_jz)
                    .text = "健仔:" + data.jz_nums
            }
            if (rootView.findViewById<TextView>(R.id.tv_rz) != null) {
                rootView.findViewById<TextView>(R.id.tv_rz)
                    .text = "弱仔:" + data.rz_nums
            }
            if (rootView.findViewById<TextView>(R.id.tv_jx) != null) {
                rootView.findViewById<TextView>(R.id.tv_jx)
                    .text = "畸形:" + data.jx_nums
            }
            if (rootView.findViewById<TextView>(R.id.tv_st) != null) {
                rootView.findViewById<TextView>(R.id.tv_st)
                    .text = "死胎:" + data.st_nums
            }
        }
    }

    fun arrView(): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_czjl_item,activity)
        // The lambda reads data when tapped, not when inflated, so the edit screen receives
        // whatever bean is bound at that moment.
        view.findViewById<TextView>(R.id.tv_edit)!!.setOnClickListener {
            MpfChanZidjEditActivity.goHere(
                data
            )
        }
        return view
    }
}
