/*
 * Lays out and scrolls a content view below a ZYTMoveAppBar header in a CoordinatorLayout, keeping
 * the content's top between the status bar inset and the header height. onLayoutChild places the
 * content either expanded or collapsed and sets the status bar to match. Nested pre-scroll, scroll
 * and fling events then pass a distance to scroll, which clamps the new top and returns the pixels
 * consumed. shiftSlidings applies that shift to both content and header and recolors the status
 * view. Two flags are shared: dark holds the current status bar mode, and isStopStartMove refuses
 * new nested scrolls once the content is pinned at the inset.
 */
package com.landario.zhuyitong.base.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils

class ZYTAppBarScrollingViewBehavior : ViewOffsetBehavior<View> {
    /**
     * Set by scroll when the content already sits at the inset and is pushed further up;
     * onStartNestedScroll then declines new scrolls until the header reports isStopMove, and
     * onStopNestedScroll clears it.
     */
    private var isStopStartMove: Boolean = false

    // Status bar height of the current activity, or 25dp when it is unknown
    private fun topInsetHeight(): Int {
        val activity = UIUtils.getActivity()
        if (activity is BaseNoScrollActivity) {
            val statusHeight = UIUtils.getStatusHeight(activity)
            if (statusHeight > 0) {
                return statusHeight
            }
        }
        return UIUtils.dip2px(25)
    }

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val dependency = findFirstDependency(coordinatorLayout)
        val findStatusView = findStatusView(coordinatorLayout)
        // Acts only when the fling direction matches the sign of the header's startMoveDy.
        // velocityY is handed to scroll as a pixel distance, so the clamp limits how far one fling
        // moves, and true is returned in every case.
        if ((dependency!!.startMoveDy >= 0 && velocityY > 0) || (dependency.startMoveDy < 0 && velocityY < 0)) {
            var insetHeight = topInsetHeight()
            var height = dependency.headHeight
            var scroll = scroll(child, velocityY.toInt(), insetHeight, height)
            shiftSlidings(scroll, child, dependency, findStatusView)

        }
        return true
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        val dependency = findFirstDependency(coordinatorLayout)
        isStopStartMove = false
        dependency!!.stopStartMove()
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val dependency = findFirstDependency(parent)
        val started = (nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
        // A header that cannot move has its start state reset; the scroll is accepted only on the
        // vertical axis, for a movable header, when isStopStartMove is not set.
        if (!dependency!!.isMove) {
            dependency.stopStartMove()
        }
        if (dependency.isStopMove) {
            isStopStartMove = false
        }
        return started && dependency.isMove && !isStopStartMove
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val findFirstDependency = findFirstDependency(coordinatorLayout)
        val findStatusView = findStatusView(coordinatorLayout)
        if ((findFirstDependency!!.startMoveDy + dy >= 0 && dy > 0) || (findFirstDependency.startMoveDy + dy < 0 && dy < 0)) {
            // Example: top 300, dy 50, inset 60, headHeight 400 gives a new top of 250, so 50 is
            // reported consumed before the target scrolls.
            consumed[1] = scroll(child, dy, topInsetHeight(), findFirstDependency.headHeight)
            //根据滑动距离修改状态栏的颜色
            shiftSlidings(consumed[1], child, findFirstDependency, findStatusView)
        }
    }

    private fun findStatusView(coordinatorLayout: CoordinatorLayout): View {
        return coordinatorLayout.findViewById<View>(R.id.v_status)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        val findFirstDependency = findFirstDependency(coordinatorLayout)
        val findStatusView = findStatusView(coordinatorLayout)
        if ((findFirstDependency!!.startMoveDy >= 0 && dyConsumed > 0) || (findFirstDependency.startMoveDy < 0 && dyConsumed < 0)) {
            // Only the distance the target left unconsumed moves the content, gated on the sign of
            // what the target did consume.
            shiftSlidings(scroll(child, dyUnconsumed, topInsetHeight(), findFirstDependency.headHeight), child, findFirstDependency, findStatusView)
        }
    }

    /**
     * Last mode passed to StatusBarLightMode, used so that call is made only when the mode
     * changes.
     */
    private var dark = false

    private fun isFullWindowActivity(): Boolean {
        val activity = UIUtils.getActivity()
        if (activity is BaseNoScrollActivity) {
            return activity.isFullWindow
        }
        return false
    }

    private fun shiftSlidings(shift: Int, child: View?, header: ZYTMoveAppBar, statusView: View) {
        // A zero shift returns before any offset or status bar work.
        if (shift == 0) {
            return
        }
        child!!.offsetTopAndBottom(-shift)
        val top = child.top
        // Keeps the header directly above the content: its top is the content top minus
        // headHeight.
        header.setTop(top - header.headHeight)

        val clamp = topInsetHeight()
        // 0 when the content sits at the inset and 1 at headHeight; e.g. top 250, inset 60,
        // headHeight 400 gives 190 / 340 ≈ 0.56.
        val percent = (top - clamp).toFloat() / (header.headHeight - clamp)
        if (percent == 0f && !dark) {
            dark = true
            StatusBarSelfUtil.StatusBarLightMode(UIUtils.getActivity(), dark, isFullWindowActivity())
        } else if (dark) {
            dark = false
            StatusBarSelfUtil.StatusBarLightMode(UIUtils.getActivity(), dark, isFullWindowActivity())
        }
        if (UIUtils.getActivity() is BaseNoScrollActivity) {
            (UIUtils.getActivity() as BaseNoScrollActivity).dark = dark
        }
        // percent, text_color_5 and transparent go to getCurrentColor, so the status view color
        // follows the content's position.
        statusView.setBackgroundColor(UIUtils.getCurrentColor(percent, UIUtils.getColor(com.landario.zhuyitong.R.color.text_color_5), UIUtils.getColor(com.landario.zhuyitong.R.color.transparent)))
    }

    private fun scroll(child: View, dyUnconsumed: Int, min: Int, max: Int): Int {
        val oldTop = child.top
        val newTop = clamp(oldTop - dyUnconsumed, min, max)
        val consumed = newTop - oldTop
        // Flags an upward push that starts with the content already pinned at the inset.
        isStopStartMove = oldTop == min && dyUnconsumed > 0
        // Negated so an upward move (top decreasing) returns a positive distance, matching the
        // sign of nested scroll dy.
        return -consumed
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val onLayoutChild = super.onLayoutChild(parent, child, layoutDirection)
        val headAppBar = findFirstDependency(parent)
        val statusView = findStatusView(parent)

        if (!headAppBar!!.isMove) {
            // A fixed header leaves the parent height minus headHeight; a movable one leaves room
            // down to the inset, since the content can slide up to it.
            child.layoutParams.height = parent.height - headAppBar.headHeight
        } else {
            child.layoutParams.height = parent.height - topInsetHeight()
        }
        // startMoveDy below -1 or a fixed header lays the content out expanded below the header;
        // otherwise it starts collapsed at the inset.
        if (headAppBar.startMoveDy < -1 || !headAppBar.isMove) {

            child.offsetTopAndBottom(headAppBar.headHeight)
            child.top = headAppBar.headHeight
            headAppBar.top = 0
        } else {
            var insetHeight = topInsetHeight()
            child.offsetTopAndBottom( insetHeight)
            child.top = insetHeight
            headAppBar.top = headAppBar.headHeight - insetHeight
        }
        headAppBar.stopStartMove()
        // Posted so the status bar mode and color are set after this layout pass, matching the
        // chosen state: transparent when expanded, text_color_5 when collapsed.
        headAppBar.post {
            if (headAppBar.startMoveDy < -1 || !headAppBar.isMove) {
                if (dark) {
                    dark = false
                    StatusBarSelfUtil.StatusBarLightMode(UIUtils.getActivity(), dark, isFullWindowActivity())
                }
                statusView.setBackgroundColor(UIUtils.getColor(com.landario.zhuyitong.R.color.transparent))
            } else {
                if (!dark) {
                    dark = true
                    StatusBarSelfUtil.StatusBarLightMode(UIUtils.getActivity(), dark, isFullWindowActivity())
                }
                statusView.setBackgroundColor(UIUtils.getColor(com.landario.zhuyitong.R.color.text_color_5))
            }
        }
        return onLayoutChild

    }

    private fun findFirstDependency(parent: CoordinatorLayout): ZYTMoveAppBar? {
        // The app bar is looked up by its id; null if it is not a ZYTMoveAppBar
        val dependencies = parent.findViewById<View>(R.id.appBarLayout)
        return dependencies as? ZYTMoveAppBar
    }

    private fun clamp(i: Int, min: Int, max: Int) = when {
        i > max -> max
        i < min -> min
        else -> i
    }

}
