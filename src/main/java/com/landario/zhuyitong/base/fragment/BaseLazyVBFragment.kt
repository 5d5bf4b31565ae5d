/*
 * Base fragment that defers loadData until two things are true: otherInit has run and
 * setUserVisibleHint has reported the fragment visible. Whichever of the two happens second
 * triggers the load. Later visibility changes reload unless the subclass's isHasLoad reports true.
 */
package com.landario.zhuyitong.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

/**
 * 懒加载
 */
abstract class BaseLazyVBFragment<VB : ViewBinding> : BaseVbFragment<VB>() {
    protected var isVisibleState = false
    protected var attachedActivity: Activity? = null

    private var isPrepared = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (this.userVisibleHint) {
            this.isVisibleState = true
            onVisible()
        } else {
            this.isVisibleState = false
            onInvisible()
        }
    }

    protected fun onVisible() {
        //未加载过或需要重新加载时才加载
        if (!isHasLoad() || isRestartNull()) {
            lazyLoad()
            doVisible()
        }
    }

    /**
     * Marks the view ready. If the hint already made the fragment visible, data loads now;
     * otherwise loading waits for a visible hint.
     */
    override fun otherInit(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        isPrepared = true
        //手动进行数据加载
        lazyLoad()
    }

    fun doVisible() {
    }


    protected fun onInvisible() {
    }

    /**
     * Both flags are required, so a visible hint that arrives before otherInit does not load
     * anything.
     */
    protected fun lazyLoad() {
        //已准备好且当前可见，才开始加载数据
        if (isPrepared && isVisibleState) {
            loadData()
        }
    }

    fun isRestartNull(): Boolean {
        return false
    }

    override fun onAttach(activity: Activity) {
        this.attachedActivity = activity
        // initData runs before super.onAttach.
        initData()
        super.onAttach(activity)

    }

    override fun onDestroyView() {
        UIUtils.unbindDrawables(view)
        super.onDestroyView()
    }

    protected var parseDataListInterface: ParseDataListInterface<*>? = null

    abstract override fun loadData()

    abstract override fun initData()


    abstract fun isHasLoad(): Boolean


}
