/*
 * Hosts the after-sale order list screen: the base fragment activity asks initFragmentInstance for
 * its content fragment and getActivityTitle for the header title, and goHere starts the activity
 * with an is_init flag in its extras.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderListFragment

class AfterSaleListActivity : BaseFragmentMainActivity() {


    override var pageChineseName: String = "订单售后列表页"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // baseBundle, fl and vLine are all ignored, so nothing from the launch bundle, including
        // is_init, reaches the fragment through this method.
        return ZYSCShOrderListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "售后列表"
    }

    companion object {
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(AfterSaleListActivity::class.java, bundle)
        }
    }
}
