/*
 * Screen whose view binding is created lazily by reflection and handed to the base class through
 * the binding property. goHere opens it with an empty Bundle, and swipe-back is turned off.
 */
package com.landario.zhuyitong.zysw

import android.os.Bundle
import android.view.LayoutInflater
import com.renromex.lib.databinding.ActivityZyswQmdtBinding
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.util.UIUtils

class ZyswQmdtActivity : BaseVbActivity<ActivityZyswQmdtBinding>() {
    // Inflates the binding through its static inflate(LayoutInflater) method
    private val viewBinding: ActivityZyswQmdtBinding by lazy {
        ActivityZyswQmdtBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityZyswQmdtBinding
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZyswQmdtActivity::class.java, Bundle())
        }
    }

    override val enableSwipeBack: Boolean
        get() = false

    override val binding: ActivityZyswQmdtBinding
        get() = viewBinding

    /**
     * Called by the base class; reading binding here is what makes the layout exist before the
     * screen is used.
     */
    override fun new_initView() {
        // 在这里读 binding 会触发延迟加载。
        binding
    }
}
