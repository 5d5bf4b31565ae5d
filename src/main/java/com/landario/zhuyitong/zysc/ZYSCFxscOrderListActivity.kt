/*
 * Shows four order-list tabs in a BaseVpHolder rather than one hosted fragment.
 * initFragmentInstance builds the holder and attaches its root view to the layout's fl container.
 * It then selects the tab named by the "index" extra and returns null. goHere packs "is_init" and
 * "index" into the bundle, but only "index" is read here.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscOrderListFragment

class ZYSCFxscOrderListActivity : BaseFragmentMainActivity() {
    private var vpHolder: BaseVpHolder? = null
    override var pageChineseName: String = "猪易云店订单管理页"
    override var pageAppId: String = "zhueshop"
    /**
     * Titles pair by position with fragmentList, so both lists must keep the same order and
     * length.
     */
    val titleList = arrayListOf("待付款", "待发货", "退货", "已完成")
    val fragmentList = ArrayList<BaseFragment>()
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        initVpHolder()
        vpHolder?.setData("")
        // A missing bundle or key falls back to tab 0, and a non-numeric string makes toInt throw.
        // For example, goHere(index = "2") opens the third tab.
        vpHolder?.selectIndex(baseBundle?.getString("index")?.toInt() ?: 0)
        return null
    }

    private fun initVpHolder() {
        // Clearing first keeps the list at four entries if the holder is built again.
        fragmentList.clear()
        fragmentList += ZYSCFxscOrderListFragment.getInstance(0,0,0)
        fragmentList += ZYSCFxscOrderListFragment.getInstance(2,0,0)
        fragmentList += ZYSCFxscOrderListFragment.getInstance(0,0,4)
        fragmentList += ZYSCFxscOrderListFragment.getInstance(2,2,1)
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.apply {
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            item_Height = UIUtils.dip2px(50)
            item_size_dp = 14F
        }
        val fl = findViewById<FrameLayout>(R.id.fl)
        fl.addView(vpHolder!!.rootView)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "订单列表"
    }

    companion object {
        fun goHere(is_init: Boolean = false, index: String = "0") {
            val b = Bundle()
            b.putBoolean("is_init", is_init)
            b.putString("index", index)
            UIUtils.startActivity(ZYSCFxscOrderListActivity::class.java, b)
        }
    }
}
