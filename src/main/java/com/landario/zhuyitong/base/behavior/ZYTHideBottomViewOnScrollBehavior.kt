package com.landario.zhuyitong.base.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * 列表滚动时隐藏/显示底部的 View（material 的 HideBottomViewOnScrollBehavior），
 * 状态变化时回调 onChangeStateListener：STATE_SCROLLED_DOWN（1，上滑，隐藏）或 STATE_SCROLLED_UP（2，下滑，显示）
 */
class ZYTHideBottomViewOnScrollBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    HideBottomViewOnScrollBehavior<V>(context, attrs) {

    companion object {
        const val STATE_SCROLLED_DOWN = 1
        const val STATE_SCROLLED_UP = 2
    }

    var onChangeStateListener: ((Int) -> Unit)? = null

    private var currentState = STATE_SCROLLED_UP

    override fun slideUp(child: V) {
        changeState(STATE_SCROLLED_UP)
        super.slideUp(child)
    }

    override fun slideDown(child: V) {
        changeState(STATE_SCROLLED_DOWN)
        super.slideDown(child)
    }

    private fun changeState(state: Int) {
        if (currentState != state) {
            currentState = state
            onChangeStateListener?.invoke(state)
        }
    }
}
