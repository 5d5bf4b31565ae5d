/*
 * Sets the view's alpha straight to the animated value f; the evaluator and f1 are not read, and a
 * null view throws.
 */
package com.landario.zhuyitong.shortvedio

import android.animation.FloatEvaluator
import android.view.View

import com.landario.zhuyitong.base.newinterface.DefaultNewAnimationInterface

object LunTanShortVedioDetailActivityShowCareAni1 : DefaultNewAnimationInterface {
    override fun onDoView(f: Float, view: View?, evaluator: FloatEvaluator?, f1: Float) {
        view!!.setAlpha(f)
    }
}
