/*
 * Handles the view binding the same way as the non-lazy base, and adds a hasLoad flag that the
 * parent reads through isHasLoad. The flag is reset whenever the view is built or torn down, so a
 * recreated view counts as not loaded.
 */
package com.landario.zhuyitong.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

abstract class BaseVbLazyFragment<VB : ViewBinding> : BaseLazyFragment(),CoroutineScope by MainScope() {

    private var viewbinding: VB? = null

    val binding: VB
        get() = viewbinding!!

    open var hasLoad: Boolean = false

    override fun initData() {
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hasLoad = false
        viewbinding = onCreateViewBinding(inflater, container)
        initVbView()
        return viewbinding?.root
    }

    override fun onDestroyView() {
        hasLoad = false
        coroutineContext.cancelChildren()
        viewbinding = null
        super.onDestroyView()
    }

    /**
     * Lets callers check before touching binding, since its getter throws when the view is gone.
     */
    fun isBindingNull(): Boolean{
        return viewbinding == null
    }

    /**
     * Reports the flag that initView and onDestroyView reset to false.
     */
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    abstract fun initVbView()

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
}
