/*
 * Fades a single view in and out and tracks its state in isShowState: 0 for hidden, 1 for shown,
 * and -1 while a fade runs. onStartAni toggles from the current state and ignores calls while a
 * fade runs. onStartShow and onStartHide decide by the view's visibility instead of the state.
 * Each direction has its own animator, created through MyAnimationUtils.defaultAnimation on first
 * use and restarted with start() afterwards. The animator callbacks move the state to 1 or 0 when
 * the fade reaches its end value.
 */
package com.landario.zhuyitong.util

import android.animation.ValueAnimator
import android.view.View

/**
 * 隐藏/显示使用的动画辅助类
 */
class HideShowAniHelper {


    //显示状态  -1表示动画进行中
    private var isShowState = 0

    /**
     * valueAnimator_hideState fades from 0 to 100 and leaves the hidden state;
     * valueAnimator_showState fades from 100 to 0 and leaves the shown state.
     */
    private var valueAnimator_hideState: ValueAnimator? = null
    private var valueAnimator_showState: ValueAnimator? = null

    var mbView: View

    constructor(mView: View) {
        mbView = mView
    }

    /**
     * doView receives the state before the change, 0 or 1, and is called before the fade starts.
     */
    fun onStartAni(doView: (Int) -> Unit) {
        when (isShowState) {
            0 -> {
                //执行显示动画
                doView(isShowState)
                // The state is set to -1 right after doView, so taps during the 200 ms fade reach
                // the -1 branch and return.
                isShowState = -1
                if (valueAnimator_hideState == null) {
                    valueAnimator_hideState = MyAnimationUtils.defaultAnimation(mbView, { mValue, mView, _, _ ->
                        mView.visibility = View.VISIBLE
                        // Example: a value of 50 gives an alpha of 0.5; the state becomes 1 only
                        // when the value reaches exactly 100.
                        mView.alpha = mValue / 100f
                        if (mValue == 100) {
                            isShowState = 1
                        }
                    }, 200, 0, 100)
                } else {
                    valueAnimator_hideState!!.start()
                }
            }

            -1 -> {
                return
            }

            1 -> {
                //执行隐藏动画
                doView(isShowState)
                isShowState = -1
                if (valueAnimator_showState == null) {
                    valueAnimator_showState = MyAnimationUtils.defaultAnimation(mbView, { mValue, mView, _, _ ->
                        mView.alpha = (mValue / 100f)
                        if (mValue == 0) {
                            // At 0 the view is set to GONE and the state goes back to 0, so the
                            // next toggle fades it in again.
                            mView.visibility = View.GONE
                            isShowState = 0
                        }
                    }, 200, 100, 0)
                } else {
                    valueAnimator_showState!!.start()
                }
            }
        }
    }

    fun onStartShow() {
        // The check uses visibility, not the state, so a view that is already VISIBLE is left
        // alone even if the state says hidden.
        if (mbView.visibility == View.VISIBLE)
            return
        isShowState = -1
        if (valueAnimator_hideState == null) {
            valueAnimator_hideState = MyAnimationUtils.defaultAnimation(mbView, { mValue, mView, _, _ ->
                mView.visibility = View.VISIBLE
                mView.alpha = mValue / 100f
                if (mValue == 100) {
                    isShowState = 1
                }
            }, 200, 0, 100)
        } else {
            valueAnimator_hideState!!.start()
        }
    }

    fun onStartHide() {
        // Only a view that is GONE skips this; an INVISIBLE view still runs the fade out.
        if (mbView.visibility == View.GONE)
            return
        isShowState = -1
        if (valueAnimator_showState == null) {
            valueAnimator_showState = MyAnimationUtils.defaultAnimation(mbView, { mValue, mView, _, _ ->
                mView.alpha = (mValue / 100f)
                if (mValue == 0) {
                    mView.visibility = View.GONE
                    isShowState = 0
                }
            }, 200, 100, 0)
        } else {
            valueAnimator_showState!!.start()
        }
    }

    fun getIsShow(): Boolean = if (isShowState == 1)
        true else false

    /**
     * Only the state changes here; the view's visibility and alpha are left as they are, and the
     * next onStartAni animates from this state.
     */
    fun setIsShow(isShow: Boolean) {
        isShowState = if (isShow)
            1 else 0
    }

}
