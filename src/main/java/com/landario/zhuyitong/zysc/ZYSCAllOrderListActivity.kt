/*
 * Shows the all-orders list by placing a ZYSCAllOrderListFragment inside the base fragment
 * activity, with a fixed title and page-tracking names; goHere is the static entry point that
 * opens it.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCAllOrderListFragment

/**
 * description：全部订单
 */
class ZYSCAllOrderListActivity : BaseFragmentMainActivity() {
    /**
     * The bundle, frame layout and divider view go unused here; the fragment comes from
     * getInstance() with no arguments.
     */
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment =
            ZYSCAllOrderListFragment.getInstance()


    override fun getActivityTitle(baseBundle: Bundle?): String =
            "全部订单"

    override var pageChineseName: String = "全部订单列表页"
    override var pageAppId: String = "zhueshop"

    companion object {
        @JvmStatic
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            // is_init defaults to false, so callers that omit it still send the key.
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCAllOrderListActivity::class.java, bundle)
        }
    }

}
