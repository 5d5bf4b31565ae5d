/*
 * Opens the distribution-market screen: the base fragment activity shows the title returned here
 * and uses ZYSCFxscHomeFragment as its content.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscHomeFragment

class ZYSCFxscActivity : BaseFragmentMainActivity() {

    override var pageChineseName: String = "猪易云店分销市场"

    override var pageAppId: String = "zhueshop"

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "猪易云店商品市场"
    }

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {

        // A new fragment instance is returned whatever the bundle holds.
        return ZYSCFxscHomeFragment.getInstance()
    }

    companion object {
        /**
         * Starts the screen with is_init in the bundle, false when no value is given.
         */
        fun goHere(is_init: Boolean = false) {
            UIUtils.startActivity(ZYSCFxscActivity::class.java, Bundle().apply {
                this.putBoolean("is_init", is_init)
            })
        }
    }

}
