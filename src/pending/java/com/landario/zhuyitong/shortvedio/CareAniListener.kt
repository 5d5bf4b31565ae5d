/*
 * Drives the follow icons of a LunTanShortVedioDetailActivity around an animation. On start it
 * shows currentCare with care_yellow_1 and makes currentCareOk visible but fully transparent.
 */
package com.landario.zhuyitong.shortvedio

import android.animation.Animator
import android.view.View
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

/**
 * 关注动画监听回调
 */
class CareAniListener(private val activity: LunTanShortVedioDetailActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        activity.currentCare?.setImageResource(R.drawable.care_yellow_1)
        activity.currentCare?.visibility = View.VISIBLE
        activity.currentCareOk?.visibility = View.VISIBLE
        activity.currentCareOk?.alpha = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
        // 800 ms after the end, both icons are hidden and currentCare gets care_add_yellow back;
        // cancel and repeat do nothing.
        UIUtils.postDelayed(
            {
                activity.currentCare?.setImageResource(R.drawable.care_add_yellow)
                activity.currentCare?.visibility = View.INVISIBLE
                activity.currentCareOk?.visibility = View.GONE
            }, 800L
        )
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

}
