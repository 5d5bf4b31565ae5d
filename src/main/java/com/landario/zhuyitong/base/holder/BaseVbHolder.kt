/*
 * Base for holders built on a ViewBinding: initView creates the binding through getViewBinding,
 * lets the subclass set it up in initViewVB, and returns its root view. onDestroy clears the
 * binding.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

abstract class BaseVbHolder<VB: ViewBinding, Data>(activity: Activity?):BaseHolder<Data>(activity) {
    private var viewbinding: VB? = null

    /**
     * Throws if read before initView or after onDestroy, since the backing field is null then.
     */
    val binding: VB
        get() = viewbinding!!

    override fun initView(frameLayout: FrameLayout?): View {
        // The binding is stored before initViewVB runs, so subclasses can use binding inside
        // initViewVB.
        viewbinding = getViewBinding()
        initViewVB(frameLayout)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewbinding = null
    }

    abstract fun getViewBinding(): VB
    abstract fun initViewVB(frameLayout: FrameLayout?)
}
