/*
 * Shows a floating playback indicator whose visibility follows the audio player. When first built,
 * it starts the frame animation and shows itself only if MusicService.isPlaying is true; otherwise
 * it hides. Later, refreshView reacts to ZYGBPlayState.state: 3 shows the view and runs both the
 * frame animation and a rotation, while 1 and 2 stop both and hide it; any other value leaves the
 * view as it is. A click opens the detail screen for the aid recorded by the latest refresh.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYGBPlayState
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.service.MusicService
import com.landario.zhuyitong.util.UIUtils

class ZYGBBoHolder(activity: Activity?) : BaseHolder<ZYGBPlayState>(activity), View.OnClickListener {
    private var animationDrawable: AnimationDrawable? = null
    private var imageView: ImageView? = null
    private var aid: String? = null
    private var isSpeaking = false
    private var isStart = true
    private var animation: Animation? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_bo_img, activity)
        imageView = view.findViewById<View>(R.id.imageView) as ImageView
        imageView?.setImageResource(R.drawable.image_gb)
        imageView?.setFocusableInTouchMode(false)
        imageView?.setFocusable(false)
        view.setOnClickListener(this)
        // image_gb must resolve to an animation drawable; any other drawable type makes this cast
        // throw.
        animationDrawable = imageView?.drawable as AnimationDrawable?
        if (MusicService.isPlaying) {
            animationDrawable?.start()
            view.visibility = View.VISIBLE
        } else {
            animationDrawable?.stop()
            view.visibility = View.GONE
        }
        return view
    }

    override fun refreshView() {
        // aid is stored before the state branches, so hiding states still update the id that
        // onClick will open.
        aid = data?.aid
        if (data?.state == 1) {
            stopAni()
            rootView.visibility = View.GONE
        } else if (data?.state == 3) {
            // The drawable is fetched again because stopAni resets the image resource, which
            // replaces the drawable, so an older reference would animate a drawable that is no
            // longer shown.
            animationDrawable = imageView?.drawable as AnimationDrawable?
            animationDrawable?.start()
            isSpeaking = true
            isStart = false
            rootView.visibility = View.VISIBLE
            // The rotation is loaded once and then reused on later state-3 refreshes.
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_rqsj)
            }
            imageView?.startAnimation(animation)
        } else if (data?.state == 2) {
            stopAni()
            rootView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Until a refresh has delivered an aid, clicks are tracked but do nothing.
        if (aid != null) {
            MyZYT.tongJi("gbzu")
            HomeZYGBDetailActivity.goHere(aid!!, true, false)
        }
    }

    /**
     * Setting the resource again and re-reading the drawable leaves animationDrawable pointing at
     * the drawable actually displayed; clearAnimation removes the rotation started for state 3.
     */
    private fun stopAni() {
        animationDrawable?.stop()
        imageView?.setImageResource(R.drawable.image_gb)
        imageView?.clearAnimation()
        animationDrawable = imageView?.drawable as AnimationDrawable?
    }
}
