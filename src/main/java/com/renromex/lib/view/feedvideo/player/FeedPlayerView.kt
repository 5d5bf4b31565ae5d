/*
 * Builds an animator set that fades this view's alpha from its current value to endAlpha and, when
 * needVisibility is set, updates its visibility once the fade ends; the set is returned unstarted,
 * so the caller must start it.
 */
package com.renromex.lib.view.feedvideo.player

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

fun View.fadeOutAnimation(
    duration: Long = 300,
    endAlpha: Float = 0.0F,
    needVisibility: Boolean = true
): AnimatorSet {
    val alpha = ObjectAnimator.ofFloat(this, "alpha", this.alpha, endAlpha)
    alpha.duration = duration

    val animatorSet = AnimatorSet()
    animatorSet.play(alpha)
    if (needVisibility) {
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                // Only an exact endAlpha of 1f leaves the view visible; any other target,
                // including a partial fade, ends with it GONE.
                visibility = if (endAlpha == 1f) View.VISIBLE else View.GONE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        })
    }

    return animatorSet
}
