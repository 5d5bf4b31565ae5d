/*
 * Shows the care icon and its confirmation image while an animation runs, then resets both after
 * it ends. Null views are skipped.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class CareAnimListener(private val currentCare: ImageView?, private val currentCareOk: ImageView?) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Also runs after a cancel, because Animator calls onAnimationEnd after onAnimationCancel.
        // After 800 ms it resets the drawable, and INVISIBLE keeps the icon's space while GONE
        // frees the image's.
        UIUtils.postDelayed({
            currentCare?.setImageResource(R.drawable.care_add_yellow)
            currentCare?.visibility = View.INVISIBLE
            currentCareOk?.visibility = View.GONE
        }, 800)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        currentCare?.setImageResource(R.drawable.care_yellow_1)
        currentCare?.visibility = View.VISIBLE
        currentCareOk?.visibility = View.VISIBLE
        // The image is laid out but fully transparent.
        currentCareOk?.alpha = 0f
    }
}
