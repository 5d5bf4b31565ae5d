/*
 * Toggles the current item's thumbnail from animator callbacks. A start animation hides it when it
 * begins, and any other animation shows it when it ends.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.animation.Animator
import android.view.View

class ScrollPlayAnimListener(
    private val isStart: Boolean, private val fragment: VideoDetailListFragment
) : Animator.AnimatorListener {
    var isPlay: Boolean = false

    override fun onAnimationEnd(animation: Animator) {
        // The fragment must still hold a current item binding when this fires, since it is
        // dereferenced with !!.
        if (!isStart) {
            fragment.currentitemViewBinding!!.spv.binding.ivThumb.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
        if (isStart) {
            fragment.currentitemViewBinding!!.spv.binding.ivThumb.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
