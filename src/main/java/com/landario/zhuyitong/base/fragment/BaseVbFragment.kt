/*
 * Builds the fragment's view from a subclass-supplied view binding and runs the subclass's setup.
 * When the view is destroyed, it cancels coroutines in the main scope and drops the binding.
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

abstract class BaseVbFragment<VB : ViewBinding> : BaseFragment(),CoroutineScope by MainScope(){

    private var viewbinding: VB? = null

    val binding: VB
        get() = viewbinding!!

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewbinding = onCreateViewBinding(inflater, container)
        initVbView()
        return viewbinding?.root
    }

    override fun onDestroyView() {
        // Cancels only the child jobs, so the scope stays usable if the view is created again.
        coroutineContext.cancelChildren()
        viewbinding = null
        super.onDestroyView()
    }

    abstract fun initVbView()

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
}
