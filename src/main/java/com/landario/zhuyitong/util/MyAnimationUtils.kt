package com.landario.zhuyitong.util

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.view.View
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface
import com.landario.zhuyitong.base.newinterface.DefaultNewAnimationInterface

/**
 * 数值动画：在 time 毫秒内从 start 变到 end，每一帧把当前值交给回调去改控件。
 * 返回的动画已开始，可保存起来以后再 start()。
 */
object MyAnimationUtils {

    /**
     * 整数动画
     * @param number 原样传给回调的第四个参数，默认是 end
     */
    @JvmStatic
    @JvmOverloads
    fun defaultAnimation(
        view: View,
        callBack: DefaultAnimationInterface,
        time: Long,
        start: Int,
        end: Int,
        number: Int = end,
        listener: Animator.AnimatorListener? = null
    ): ValueAnimator {
        val evaluator = IntEvaluator()
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = time
        animator.addUpdateListener {
            callBack.onDoView(it.animatedValue as Int, view, evaluator, number)
        }
        if (listener != null) {
            animator.addListener(listener)
        }
        animator.start()
        return animator
    }

    /**
     * 浮点动画，回调的第四个参数是动画进度(0到1)
     */
    @JvmStatic
    @JvmOverloads
    fun defaultAnimationNew(
        view: View?,
        callBack: DefaultNewAnimationInterface,
        time: Long,
        start: Float,
        end: Float,
        listener: Animator.AnimatorListener? = null
    ): ValueAnimator {
        val evaluator = FloatEvaluator()
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = time
        animator.addUpdateListener {
            callBack.onDoView(it.animatedValue as Float, view, evaluator, it.animatedFraction)
        }
        if (listener != null) {
            animator.addListener(listener)
        }
        animator.start()
        return animator
    }
}
