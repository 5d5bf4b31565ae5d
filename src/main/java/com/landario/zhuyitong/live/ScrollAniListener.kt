/*
 * Takes animation lifecycle events but ignores them, since each of the four callbacks is empty.
 */
package com.landario.zhuyitong.live

import android.animation.Animator

class ScrollAniListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
