/*
 * Binds one sow bean to a list row showing ear tag and brand, parity, pen, breeding days and due
 * date, with a button that opens the farrowing edit screen. initView builds the row once, and
 * refreshView rewrites every text on each bind.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfChanZidjEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfDaiChanmzBean
import com.landario.zhuyitong.util.UIUtils

class MpfDaiChanmzHolder(activity: Activity?) : BaseHolder<JavaMpfDaiChanmzBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return arrView()
    }

    fun arrView(): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_daichanmz_item, activity)
        // The listener reads data when it is tapped, not when the row is built, so a reused row
        // opens the editor for its current bean. sow_id and eb_sn must both be non-null by then.
        view.findViewById<TextView>(R.id.tv_create).setOnClickListener {
            MpfChanZidjEditActivity.goHere(data.sow_id!!,data.eb_sn!!)
        }
        return view
    }

    override fun refreshView() {
        if (null != data) {
            rootView.findViewById<TextView>(R.id.tv_eh)?.let {
                it.text = "耳号:${data.eb_sn}(${data.brand_name})"
            }
            rootView.findViewById<TextView>(R.id.tv_ts)?.let {
                it.text = "${data.taici}胎"
            }
            if (UIUtils.isEmpty(data.field)) {
                rootView.findViewById<TextView>(R.id.tv_rss)?.let {
                    it.text = data.pigsty_name.toString()
                }
            } else {
                rootView.findViewById<TextView>(R.id.tv_rss)?.let {
                    it.text = "${data.pigsty_name}(${data.field})"
                }
            }
            rootView.findViewById<TextView>(R.id.tv_ypz)?.let {
                // Any 天 already in days is stripped before one is appended, so "12天" and "12" both
                // show as 已配种:12天.
                it.text = "已配种:" + data.days.replace("天", "", false) + "天"
            }
            rootView.findViewById<TextView>(R.id.tv_yc)?.let {
                it.text = "预产:${data.yuchan_date}"
            }
        }
    }
}
