/*
 * Shows the action buttons for one JavaMpfMZJDBean and routes each tap to an edit screen. initView
 * inflates the layout and registers this holder as the click listener of all five buttons, so
 * onClick tells them apart by view id. refreshView sets which of tv_rs, tv_pz and tv_fm are
 * visible from status_name and cate_id; tv_my and tv_zs are never hidden here.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfChanZidjEditActivity
import com.landario.zhuyitong.managepigfarm.MpfMYDJEditActivity
import com.landario.zhuyitong.managepigfarm.MpfPZDJEditActivity
import com.landario.zhuyitong.managepigfarm.MpfRJDJEditActivity
import com.landario.zhuyitong.managepigfarm.MpfZSDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDDetailGjcHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDBean>(activity), View.OnClickListener {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_mzjd_detail_gjz, activity)
        view.findViewById<TextView>(R.id.tv_my).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_zs).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_rs).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_pz).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_fm).setOnClickListener(this)
        return view
    }

    /**
     * Each refresh first shows the buttons that a status may hide, then hides those that the
     * current status rules out, so a button hidden by an earlier status comes back.
     */
    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_pz).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_fm).visibility = View.VISIBLE
        // A status_name that matches none of these cases leaves all three buttons visible.
        when (data.status_name) {
            "空胎" -> {
                rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_fm).visibility = View.GONE
            }
            "妊娠" -> {
                // In this status tv_rs shows only with a peizhong_id that is neither empty nor
                // "0"; for example "0" hides it and "15" shows it.
                if (UIUtils.isEmpty(data.peizhong_id) || data.peizhong_id == "0") {
                    rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.GONE
                } else {
                    rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.VISIBLE
                }
                rootView.findViewById<TextView>(R.id.tv_pz).visibility = View.GONE
            }
            "流产" -> {
                rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_fm).visibility = View.GONE
            }
            "返情" -> {
                rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_fm).visibility = View.GONE
            }
            "哺乳" -> {
                rootView.findViewById<TextView>(R.id.tv_rs).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_fm).visibility = View.GONE
            }
            "已淘汰" -> {
                // This status hides the whole row instead of single buttons.
                rootView.visibility = View.GONE
            }
        }
        // This check runs after the status cases, so cate_id "2" hides tv_fm whatever status_name
        // is.
        if (data.cate_id == "2") {
            rootView.findViewById<TextView>(R.id.tv_fm).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // A null view matches no branch, so the tap is tracked but opens nothing.
        when (v?.id) {
            R.id.tv_my -> {
                MpfMYDJEditActivity.goHere(data.id, data.eb_sn, data.yctc)
            }
            R.id.tv_zs -> {
                // Argument order differs between screens: this one takes eb_sn before id, while
                // the other calls here pass id first.
                MpfZSDJEditActivity.goHere(data.eb_sn, data.id)
            }
            R.id.tv_rs -> {
                // Also passes yctc and peizhong_id, the same peizhong_id that decides this
                // button's visibility in the "妊娠" case.
                MpfRJDJEditActivity.goHere(data.eb_sn, data.id, data.yctc, data.peizhong_id)
            }
            R.id.tv_pz -> {
                MpfPZDJEditActivity.goHere(data.id, data.eb_sn)
            }
            R.id.tv_fm -> {
                MpfChanZidjEditActivity.goHere(data.id, data.eb_sn)
            }
        }
    }
}
