/*
 * An Animator listener whose four callbacks do nothing. It only carries a mutable isPlay flag,
 * which stays false until a caller sets it.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.animation.Animator

class ScrollPlayAniListener : Animator.AnimatorListener {
    var isPlay = false
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
