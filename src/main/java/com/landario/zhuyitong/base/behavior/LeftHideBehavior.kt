/*
 * A CoordinatorLayout behavior that moves its child sideways, fades it to half opacity and shrinks
 * it while vertical content scrolls or the app bar sits partly collapsed. It brings the child back
 * once scrolling stops or the app bar rests fully expanded or collapsed. Hide and show share
 * currentState, downTime and isScroll, so a show that comes too soon after a hide is deferred and
 * rechecked. Layout must run first, because the hidden offset is computed there.
 */
package com.landario.zhuyitong.base.behavior

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import kotlin.math.abs

class LeftHideBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    companion object {
        /**
         * The two states passed to onChangeStateListener: 1 is hidden and 2 is shown.
         */
        const val STATE_SCROLLED_DOWN = 1
        const val STATE_SCROLLED_UP = 2

        /**
         * Durations are in milliseconds and are used for the show and hide animations.
         */
        protected const val ENTER_ANIMATION_DURATION = 225

        protected const val EXIT_ANIMATION_DURATION = 175
    }

    private var width = 0

    private var currentAnimator: ViewPropertyAnimator? = null

    private var currentState = STATE_SCROLLED_UP

    private var appBarLayout: AppBarLayout? = null

    private var additionalHiddenOffsetX = 0

    var downTime = 0L
        set(value) {
            field = value
        }
    var isScroll = false

    var downWUpTime = 0L

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val childLayoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
        // This is the hidden offset: half the child's width, plus its right margin, plus 4dp. For
        // example, a 100px child with a 16px margin at density 1 gives 50+16+4=70.
        width = child.measuredWidth / 2 + childLayoutParams.rightMargin + 4.dp
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * The offset is added to every later hide. If the child is already hidden, it jumps to the new
     * position at once, with no animation.
     */
    fun setAdditionalHiddenOffsetX(child: V, offset:Int) {
        additionalHiddenOffsetX = offset

        if (currentState == STATE_SCROLLED_DOWN) {
            child.translationX = (width + offset).toFloat()
        }
    }

    override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
    ) {
        // isScroll stays true until the scroll stops, so pending delayed shows skip while the user
        // is still scrolling.
        isScroll = true
        slideDown(child)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        isScroll = false
        slideUp(child)
    }

    /**
     * Perform an animation that will slide the child from it's current position to be totally on the
     * screen.
     */
    fun slideUp(child: V, isAppBarLayoutChange: Boolean = false) {
        if (currentState == STATE_SCROLLED_UP) {
            return
        }
        //如果距离最后一次操作时间小于800毫秒,则抬起的事件到最后一次事件的800毫秒之后在判断滑动图标是否会出现
        val currentTimeMillis = System.currentTimeMillis()
        // Example: the child hides at t=1000 and scrolling stops at t=1300. The difference is 300,
        // so a recheck is posted for t=2100. There the gap is 1100, so the child shows.
        if (currentTimeMillis - downTime < 800) {
            // A snapshot of downTime. If another hide happens before the recheck, downTime changes
            // and the deferred show is dropped.
            downWUpTime = downTime
            UIUtils.postDelayed({
                if (!isScroll && downWUpTime == downTime) {
                    slideUp(child, isAppBarLayoutChange)
                }
            }, 800L)
            return
        }

        // Cancelling first lets the new animation start from the child's current, possibly
        // mid-animation, values.
        if (currentAnimator != null) {
            currentAnimator?.cancel()
            child.clearAnimation()
        }
        // The state is set before the listener runs, so the listener sees the new state.
        currentState = STATE_SCROLLED_UP
        onChangeStateListener?.invoke(currentState, isAppBarLayoutChange)

        animateChildTo(child, 0, 1F, 1F, ENTER_ANIMATION_DURATION.toLong(), AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
    }

    /**
     * Perform an animation that will slide the child from it's current position to be totally off the
     * screen.
     */
    fun slideDown(child: V, isAppBarLayoutChange: Boolean = false) {
        if (currentState == STATE_SCROLLED_DOWN) {
            return
        }

        if (currentAnimator != null) {
            currentAnimator?.cancel()
            child.clearAnimation()
        }
        // Recorded on each hide; slideUp measures its 800 ms wait from this time.
        downTime = System.currentTimeMillis()
        currentState = STATE_SCROLLED_DOWN
        onChangeStateListener?.invoke(currentState, isAppBarLayoutChange)

        animateChildTo(
                child,
                width + additionalHiddenOffsetX,
                0.5F,
                0.6F,
                EXIT_ANIMATION_DURATION.toLong(),
                AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
        )
    }

    private fun animateChildTo(
            child: V,
            targetX: Int,
            alpha: Float,
            scale: Float,
            duration: Long,
            interpolator: TimeInterpolator
    ) {
        // Translation, alpha and scale all animate together on one animator. The reference is
        // cleared when the animation ends.
        currentAnimator = child.animate()
                .translationX(targetX.toFloat())
                .alpha(alpha)
                .scaleX(scale)
                .scaleY(scale)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        currentAnimator = null
                    }
                })
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // Only an AppBarLayout is accepted as a dependency. For any other view the stored
        // reference is set to null.
        appBarLayout = if (dependency is AppBarLayout) dependency else null
        return appBarLayout != null
    }

    override fun onNestedFling(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            velocityX: Float,
            velocityY: Float,
            consumed: Boolean
    ): Boolean {
        // Flings are only logged; handling is left to the default behavior.
        LogUtils.d("onNestedFling:$target,velocityY=$velocityY")
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    /**
     * The listener gets the new state and whether the change came from app bar movement rather
     * than nested scrolling.
     */
    var onChangeStateListener: ((scrollState: Int, isAppBarLayoutChange: Boolean) -> Unit)? = null

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency === appBarLayout) {
            val appBarLayoutHeight = appBarLayout?.totalScrollRange
            // The ratio runs from 0 when the app bar is fully expanded to 1 when fully collapsed.
            // For example, y=-150 with a range of 300 gives 0.5, which hides the child.
            val percentage = abs(dependency.y) / appBarLayoutHeight!!
            LogUtils.d("percentage:$percentage")
            if (percentage == 1F || percentage == 0F) {
                slideUp(child, true)
            } else {
                slideDown(child, true)
                // After 500 ms the child shows again if the ratio hasn't changed and no nested
                // scroll is active. Any exception is printed.
                UIUtils.postDelayed({
                    try {
                        if (abs(dependency.y) / appBarLayoutHeight == percentage) {
                            if (!isScroll) {
                                slideUp(child, true)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 500)
            }
        } else {
            LogUtils.d("onDependentViewChanged:$dependency")
        }
        return true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Only the exact vertical axis is accepted. A scroll flagged for both axes doesn't match,
        // so it is ignored.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
