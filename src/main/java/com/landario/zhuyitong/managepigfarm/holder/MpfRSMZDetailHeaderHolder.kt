/*
 * Fills the header of a sow detail screen: ear tag, parity, mating and farrowing dates, pigsty,
 * days since mating and one photo. It also has three buttons, and each one opens a different edit
 * screen with identifiers from the bound bean. initView registers the holder itself as the
 * listener for all three buttons, and onClick dispatches on the view id. Both onClick and
 * refreshView dereference data with !!, so a bean must be bound before a refresh or a tap.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfChanZidjEditActivity
import com.landario.zhuyitong.managepigfarm.MpfRJDJEditActivity
import com.landario.zhuyitong.managepigfarm.MpfZSDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRSMZDetailBean
import com.landario.zhuyitong.util.UIUtils

class MpfRSMZDetailHeaderHolder(activity: Activity) : BaseHolder<JavaMpfRSMZDetailBean?>(activity), View.OnClickListener {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_mpf_rsmz_header, activity)
        view.findViewById<TextView>(R.id.tv_rsjc).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_zs).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_czdj).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // These are declared without values, and each branch that uses them assigns them exactly
        // once. The tv_czdj branch uses its own locals instead.
        val eb_sn: String
        val sow_id: String
        // A view id other than the three buttons matches no branch, and nothing is opened.
        when (v?.id) {
            R.id.tv_rsjc -> {
                eb_sn = data!!.eb_sn
                sow_id = data!!.sow_id
                val taici = data!!.taici
                val id = data!!.id
                MpfRJDJEditActivity.Companion.goHere(eb_sn, sow_id, taici, id)
            }
            R.id.tv_zs -> {
                eb_sn = data!!.eb_sn
                sow_id = data!!.sow_id
                MpfZSDJEditActivity.Companion.goHere(eb_sn, sow_id)
            }
            R.id.tv_czdj -> {
                val id = data!!.id
                val sn = data!!.eb_sn
                MpfChanZidjEditActivity.Companion.goHere(id, sn)
            }
        }
    }

    override fun refreshView() {
        val tv_eh = rootView.findViewById<TextView>(R.id.tv_eh)
        if (tv_eh != null) {
            tv_eh.text = "耳号:" + data!!.eb_sn
        }
        val tv_taici = rootView.findViewById<TextView>(R.id.tv_taici)
        if (tv_taici != null) {
            // taici holds a string and is shown one higher, e.g. "2" is displayed as 第3胎. toInt
            // throws if the string is not a whole number.
            tv_taici.text = "第" + (data!!.taici.toInt() + 1) + "胎"
        }
        val tv_pz_date = rootView.findViewById<TextView>(R.id.tv_pz_date)
        if (tv_pz_date != null) {
            tv_pz_date.text = "配种:" + data!!.mating_date
        }
        // With an empty field the pigsty name is shown alone. Otherwise it is shown as "name
        // (field)", e.g. pigsty A and field B give "A (B)".
        if (UIUtils.isEmpty(data!!.field)) {
            val tv_pig_house = rootView.findViewById<TextView>(R.id.tv_pig_house)
            if (tv_pig_house != null) {
                tv_pig_house.text = data!!.pigsty_name.toString()
            }
        } else {
            val tv_pig_house = rootView.findViewById<TextView>(R.id.tv_pig_house)
            if (tv_pig_house != null) {
                tv_pig_house.text = data!!.pigsty_name + " (" + data!!.field + ")"
            }
        }
        val tv_fm_date = rootView.findViewById<TextView>(R.id.tv_fm_date)
        if (tv_fm_date != null) {
            tv_fm_date.text = "分娩:" + data!!.expected_boar
        }
        val tv_num = rootView.findViewById<TextView>(R.id.tv_num)
        if (tv_num != null) {
            // Any 天 already in days is removed before one is appended, so "12" and "12天" both
            // display as 已配种:12天.
            tv_num.text = "已配种:" + data!!.days.replace("天", "") + "天"
        }
        // Show the first available photo
        if (!UIUtils.isEmpty(data!!.img1)) {
            // activity!! throws if the holder was built with a null activity.
            Glide.with((activity)!!).load(data!!.img1).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_photo))
        } else if (!UIUtils.isEmpty(data!!.img2)) {
            Glide.with((activity)!!).load(data!!.img2).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_photo))
        } else if (!UIUtils.isEmpty(data!!.img3)) {
            Glide.with((activity)!!).load(data!!.img3).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_photo))
        }
    }
}
