/*
 * Fills one record row from a JavaMpfMZJDFmjlBean, writing each field with a fixed label prefix
 * into its own text view.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDFmjlBean
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDFmjlHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDFmjlBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.holder_mpf_mzjd_fmjl_item, activity)
    }

    override fun refreshView() {
        // These first four views are looked up without a safe call, so the layout must contain
        // them, while the later ones use ?. and are skipped if absent; for example yctc "3" gives
        // "第3胎".
        rootView.findViewById<TextView>(R.id.tv_num).text = "第" + data.yctc + "胎"
        rootView.findViewById<TextView>(R.id.tv_pz_time).text = "配种:" + data.mating_date
        rootView.findViewById<TextView>(R.id.tv_fm_time).text = "分娩:" + data.delivery_date
        rootView.findViewById<TextView>(R.id.tv_zcz).text = "总产仔:" + data.total_nums
        // The kg suffix is appended to litter_weight as given; no number formatting happens here.
        rootView.findViewById<TextView>(R.id.tv_wz)?.text ="均重:" + data.litter_weight + "kg"
        rootView.findViewById<TextView>(R.id.tv_yxcz)?.text ="有效产仔:" + data.effective_nums
        rootView.findViewById<TextView>(R.id.tv_jz)?.text ="健仔:" + data.jz_nums
        rootView.findViewById<TextView>(R.id.tv_rz)?.text ="弱仔:" + data.rz_nums
        rootView.findViewById<TextView>(R.id.tv_jx)?.text ="畸形:" + data.jx_nums
        rootView.findViewById<TextView>(R.id.tv_st)?.text ="死胎:" + data.st_nums
    }
}
