/*
 * Displays a strip of three image buttons over a live room and drives two popup holders from it.
 * refreshView hides the whole strip when the live status is "3", and shows the iv_ad_ssbd button
 * only when is_share is "1". showJcDialog and showCjDialog take a guess or lottery bean. While the
 * bean's end_time has not passed, they load its image into the matching button, create the popup
 * holder on first use, store the bean and show the popup; otherwise they hide both the button and
 * the popup. The cj and jc buttons replay the bean last stored in their holder, so they do nothing
 * until the matching show method has stored one. The jc popup wins: showing it dismisses the cj
 * popup.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.ZYZBFxbdActivity
import com.landario.zhuyitong.live.bean.LiveGuess
import com.landario.zhuyitong.live.bean.LiveLottery
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.UIUtils

class ZYZBLiveRoomAdListHolder(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity) {
    /**
     * Created by the first valid showCjDialog call, and its data keeps the last lottery bean for
     * clickShowCjTc to replay.
     */
    private var zyzbLiveCjTcHolder: ZYZBLiveCjTcHolder? = null
    private var zyzbLiveJcTcHolder: ZYZBLiveJcTcHolder? = null
    override fun initView(container: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_room_ad, activity)
        view.findViewById<ImageView>(R.id.iv_ad_ssbd).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The share button opens ZYZBFxbdActivity only when the room detail carries a live id.
            val liveId = data?.live_info?.live_id
            if (liveId != null) {
                ZYZBFxbdActivity.goHere(liveId, data)
            }
        }
        view.findViewById<ImageView>(R.id.iv_ad_cj).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            clickShowCjTc()
        }
        view.findViewById<ImageView>(R.id.iv_ad_jc).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            clickShowJcTc()
        }
        return view
    }

    fun clickShowCjTc() {
        // Replaying through showCjDialog re-checks end_time, so an expired lottery hides its
        // button instead of showing the popup.
        if (zyzbLiveCjTcHolder?.data != null) {
            showCjDialog(zyzbLiveCjTcHolder?.data!!)
        }
    }

    fun clickShowJcTc() {
        if (zyzbLiveJcTcHolder?.data != null) {
            showJcDialog(zyzbLiveJcTcHolder?.data!!)
        }
    }

    override fun refreshView() {
        // Until a room detail with a non-empty id is set, visibility is left as it was.
        if (data?.id.isNullOrEmpty()) {
            return
        }
        rootView?.visibility =
                if (data?.live_info?.status == "3") View.GONE else View.VISIBLE
        rootView?.findViewById<ImageView>(R.id.iv_ad_ssbd)?.visibility =
                if (data?.live_info?.is_share != "1") View.GONE else View.VISIBLE
    }

    fun showJcDialog(bean: LiveGuess?) {
        // end_time is in seconds, so it is scaled by 1000 to compare with epoch milliseconds. A
        // null end_time counts as 0 and is therefore treated as expired.
        if (bean != null && bean.id != null && (bean.end_time?.toLong() ?: 0L) * 1000 >= System.currentTimeMillis()) {
            rootView?.findViewById<ImageView>(R.id.iv_ad_jc)?.let {
                Glide.with(activity).load(bean.live_guess_img).into(it)
            }
            rootView?.findViewById<ImageView>(R.id.iv_ad_jc)?.visibility = View.VISIBLE
            if (zyzbLiveJcTcHolder == null) {
                zyzbLiveJcTcHolder = ZYZBLiveJcTcHolder(activity)
            }
            zyzbLiveJcTcHolder?.data = bean
            // Whole seconds left: an end_time of 1,700,000,060 and a current time of
            // 1,700,000,000,500 ms give 59,500 ms, which is passed as 59.
            zyzbLiveJcTcHolder?.show(
                    ((bean.end_time!!.toLong() * 1000 - System.currentTimeMillis()).toInt() / 1000)
            )
            // Only one popup is visible at a time, and the jc popup takes the place of the cj
            // popup.
            zyzbLiveCjTcHolder?.dismiss()
        } else {
            LogUtils.d("showJcDialog__false${System.currentTimeMillis()}$bean")
            rootView?.findViewById<ImageView>(R.id.iv_ad_jc)?.visibility = View.GONE
            zyzbLiveJcTcHolder?.dismiss()
        }
    }

    fun showCjDialog(bean: LiveLottery?) {
        if (bean != null && bean.id != null && (bean.end_time?.toLong() ?: 0L) * 1000 >= System.currentTimeMillis()) {
            rootView?.findViewById<ImageView>(R.id.iv_ad_cj)?.let {
                Glide.with(activity).load(bean.live_lottery_img).into(it)
            }
            rootView?.findViewById<ImageView>(R.id.iv_ad_cj)?.visibility = View.VISIBLE
            if (zyzbLiveCjTcHolder == null) {
                zyzbLiveCjTcHolder = ZYZBLiveCjTcHolder(activity)
                // The cj popup is handed the dialog owned by the host activity.
                zyzbLiveCjTcHolder!!.dialog = (activity as BaseNoScrollActivity?)?.dialog
            }
            zyzbLiveCjTcHolder?.data = bean
            // While the jc popup is showing, the new lottery bean is stored but its popup stays
            // dismissed until a later call.
            if (zyzbLiveJcTcHolder?.isShow == true) {
                zyzbLiveCjTcHolder?.dismiss()
            } else {
                zyzbLiveCjTcHolder?.show()
            }
        } else {
            LogUtils.d("showCjDialog__false${System.currentTimeMillis()}$bean")
            rootView?.findViewById<ImageView>(R.id.iv_ad_cj)?.visibility = View.GONE
            zyzbLiveCjTcHolder?.dismiss()
        }
    }

    fun showFullScreen(isFull: Boolean) {
        // The top inset is 10dp in full screen and 40dp otherwise, with a fixed 13dp right inset.
        rootView?.setPadding(
                0,
                if (isFull) 10.getDp() else 40.getDp(),
                13.getDp(),
                0
        )
    }

    override fun clearHolder() {
        // Both popups are closed, but their holders stay allocated for later show calls.
        zyzbLiveCjTcHolder?.dismiss()
        zyzbLiveJcTcHolder?.dismiss()
    }
}
