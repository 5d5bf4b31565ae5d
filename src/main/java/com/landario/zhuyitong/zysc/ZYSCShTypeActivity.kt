/*
 * Hosts the fragment where an after-sales type is picked for one order. goHere stores the order id
 * and an is_init flag in a bundle and starts the screen, and initFragmentInstance reads the order
 * id back to build the fragment under a fixed title.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCShTypeFragment

class ZYSCShTypeActivity : BaseFragmentMainActivity() {

    companion object {
        fun goHere(order_id: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("order_id", order_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCShTypeActivity::class.java, bundle)
        }
    }

    override var pageChineseName = "选择售后类型页"

    override var pageAppId = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // Throws if the bundle or its order_id is missing, because of the double-bang assertions.
        val order_id = baseBundle!!.getString("order_id")!!
        return ZYSCShTypeFragment.getInstance(order_id)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "选择售后类型"
    }

}
