package com.landario.zhuyitong.view.dianzanview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import java.util.Random

/**
 * 点赞飘心动画：图片先在底部中间放大出现（enterDuration 毫秒），再沿一条随机的贝塞尔曲线向上飘并淡出
 * （curveDuration 毫秒），结束后从父布局移除。
 */
class KsgPathAnimator(private val enterDuration: Int, private val curveDuration: Int) {
    val mRandom = Random()

    //飘动区域的宽高
    private var viewWidth = 0
    private var viewHeight = 0

    //图片的宽高
    private var picWidth = 0
    private var picHeight = 0

    fun setView(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun setPic(width: Int, height: Int) {
        picWidth = width
        picHeight = height
    }

    /**
     * index 只用来让几张图片的路线彼此错开。
     */
    fun start(index: Int, child: View, parent: ViewGroup, layoutParams: ViewGroup.LayoutParams?) {
        parent.addView(child, layoutParams ?: ViewGroup.LayoutParams(picWidth, picHeight))
        val enter = AnimatorSet().apply {
            duration = enterDuration.toLong()
            playTogether(
                ObjectAnimator.ofFloat(child, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(child, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(child, View.SCALE_Y, 0.2f, 1f)
            )
        }
        val startX = (viewWidth - picWidth) / 2f
        val startY = (viewHeight - picHeight).toFloat()
        if (layoutParams == null) {
            child.x = startX
            child.y = startY
        }
        val start = PointF(startX, startY)
        val end = PointF(mRandom.nextInt(maxOf(1, viewWidth - picWidth)).toFloat(), 0f)
        val p1 = PointF(mRandom.nextInt(maxOf(1, viewWidth)).toFloat(), startY * (0.5f + 0.1f * (index % 3)))
        val p2 = PointF(mRandom.nextInt(maxOf(1, viewWidth)).toFloat(), startY * 0.25f)
        val curve = ValueAnimator.ofObject(BezierEvaluator(p1, p2), start, end).apply {
            duration = curveDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                val point = it.animatedValue as PointF
                child.x = point.x
                child.y = point.y
                child.alpha = 1f - it.animatedFraction
            }
        }
        AnimatorSet().apply {
            playSequentially(enter, curve)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    parent.removeView(child)
                }
            })
            start()
        }
    }

    private class BezierEvaluator(private val p1: PointF, private val p2: PointF) : TypeEvaluator<PointF> {
        override fun evaluate(t: Float, p0: PointF, p3: PointF): PointF {
            val u = 1 - t
            return PointF(
                u * u * u * p0.x + 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * p3.x,
                u * u * u * p0.y + 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * p3.y
            )
        }
    }
}
