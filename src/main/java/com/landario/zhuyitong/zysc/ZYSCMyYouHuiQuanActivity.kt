/*
 * Shows the user's coupons in three tabs: unused, used and expired. It builds a pager holder over
 * three fragments and returns null, so the base activity hosts no single fragment. Tab clicks and
 * the back button send click statistics.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCMyYouHuiQuanFragment

class ZYSCMyYouHuiQuanActivity : BaseFragmentMainActivity() {

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // vpHolder stays null until initVpHolder returns, so the data assignment must come after
        // it.
        initVpHolder()
        vpHolder?.data = ""
        return null
    }

    /**
     * Fragments get indices 0, 1 and 2 in the same order as titleList, so 0 pairs with 未使用 and 2
     * pairs with 已过期. The list is cleared first so a second call does not double it.
     */
    private fun initVpHolder() {
        fragmentList.clear()
        fragmentList.add(ZYSCMyYouHuiQuanFragment.getInstance(0))
        fragmentList.add(ZYSCMyYouHuiQuanFragment.getInstance(1))
        fragmentList.add(ZYSCMyYouHuiQuanFragment.getInstance(2))
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.apply {
            // Tab clicks are logged under the category-nav group with the tab's position.
            setKwtjListener(object : KwtjListener {
                override fun setKw(v: View, activityName: String?, position: Int, ggname: String?, where: String?, url: String?) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "分类导航栏", activityName, position)
                }
            })
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            item_Height = UIUtils.dip2px(40)
            val layout = findViewById<FrameLayout>(R.id.fl)
            layout.addView(rootView)
        }
    }

    override fun setKw() {
        super.setKw()
        // The back button is logged in the top-bar group at position 1, after whatever the base
        // setKw records.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "我的优惠券"
    }

    val titleList = arrayListOf("未使用", "已使用", "已过期")
    val fragmentList = ArrayList<BaseFragment>()
    private var vpHolder: BaseVpHolder? = null
    override var pageChineseName: String = "我的优惠券页"

    override var pageAppId = "zhueshop"

    companion object {
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCMyYouHuiQuanActivity::class.java, bundle)
        }
    }
}
