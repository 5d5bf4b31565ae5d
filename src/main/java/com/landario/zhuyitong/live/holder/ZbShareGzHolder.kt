/*
 * Shows a popup holding one String: refreshView puts that text into the content view and then
 * shows the popup, and the close button dismisses it.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.renromex.lib.databinding.HolderZbFxgzBinding
import com.landario.zhuyitong.base.holder.BaseViewTcHolder

class ZbShareGzHolder(activity: Activity) :
    BaseViewTcHolder<HolderZbFxgzBinding, String>(activity) {
    override fun getViewBinding(): HolderZbFxgzBinding {
        // Calls the binding class's static inflate(LayoutInflater) through reflection, so invoke
        // gets a null receiver.
        return HolderZbFxgzBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HolderZbFxgzBinding
    }

    override fun initViewVB(parent: FrameLayout?) {
        binding.ivClose.setOnClickListener { dismissTc() }
    }

    override fun refreshView() {
        binding.tvContent.text = data
        showViewTc()
    }
}
