/*
 * Hosts one fragment screen in the base fragment activity, supplying the fragment, the title, page
 * identifiers, and a static launcher that passes a boolean flag in the start bundle.
 */
package com.landario.zhuyitong.bj

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.bj.fragment.BjQhFragment
import com.landario.zhuyitong.util.UIUtils

class BjQhActivity : BaseFragmentMainActivity() {

    override var pageChineseName: String = "生猪期货首页"
    override var pageAppId: String = "zhuebj"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // The fragment comes from getInstance, so BjQhFragment decides whether it is new or
        // reused.
        return BjQhFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "生猪期货"
    }

    companion object {

        fun goHere(isInit: Boolean = false) {
            val bundle = Bundle()
            // Readers of this extra must use the key is_init; it is false unless the caller passes
            // true.
            bundle.putBoolean("is_init", isInit)
            UIUtils.startActivity(BjQhActivity::class.java, bundle)
        }
    }

}
