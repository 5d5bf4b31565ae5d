/*
 * Gives activities a ViewBinding root as content view, set in onCreateVM, and a main-thread
 * coroutine scope that onDestroy cancels before the base teardown.
 */
package com.landario.zhuyitong.base

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseVbActivity<VB:ViewBinding> : BaseActivity(),
    CoroutineScope by MainScope() {


    abstract val binding: VB


    override fun onCreateVM() {
        super.onCreateVM()
        setContentView(binding.root)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
