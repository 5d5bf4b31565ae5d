/*
 * Shows the exchange-record screen on the BaseFragmentMainActivity shell, with a fixed title and
 * ZYSCDhOrderListFragment.instance as its content. goHere starts it with an is_init flag in the
 * bundle, defaulting to false.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCDhOrderListFragment

import kotlin.jvm.JvmStatic

class ZYSCJfDhjlListActivity:BaseFragmentMainActivity() {
    override var pageChineseName = "兑换记录页"
    override var pageAppId = "zhueshop"

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "兑换记录"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // The bundle, container and divider line are not used here; the fragment comes only from
        // ZYSCDhOrderListFragment.instance.
        return ZYSCDhOrderListFragment.instance
    }

    companion object {

        /**
         * JvmStatic lets Java call this on the class directly, but without JvmOverloads Java
         * callers must pass the boolean themselves.
         */
        @JvmStatic
        fun goHere(is_init:Boolean=false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCJfDhjlListActivity::class.java, bundle)

        }

    }
}
