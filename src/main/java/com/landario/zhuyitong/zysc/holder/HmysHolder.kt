/*
 * A toggle row bound to a Boolean: needHmys holds the current choice, and ivCheck is enabled only
 * while it is false.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.widget.FrameLayout

import com.renromex.lib.databinding.HolderHmysBinding
import com.landario.zhuyitong.base.holder.BaseVbHolder

class HmysHolder (activity: Activity?) :
    BaseVbHolder<HolderHmysBinding, Boolean>(activity) {
    override fun getViewBinding(): HolderHmysBinding {
        return HolderHmysBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.root.setOnClickListener {
            // Each tap flips needHmys and keeps ivCheck in the inverse state.
            needHmys = !needHmys
            binding.ivCheck.isEnabled = !needHmys
        }
    }

    override fun refreshView() {
        // data must be a Boolean, and a refresh overrides any earlier tap.
        needHmys = data as Boolean
        binding.ivCheck.isEnabled = !needHmys

    }

    var needHmys = false
}
