/*
 * Shows the user's group-buy coupons as four swipeable tabs instead of a single fragment.
 * initFragmentInstance hides the divider, builds a pager holder over four status-filtered
 * fragments and their titles, and returns null so the base hosts no fragment of its own. A
 * separate bottom holder fills the bottom frame. Tab clicks and the back button report click
 * statistics.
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
import com.landario.zhuyitong.zysc.fragment.ZYSCMyPtYhqFragment
import com.landario.zhuyitong.zysc.holder.ZYSCBunusCenterBottomHolder

class ZYSCMyPtYhqActivity : BaseFragmentMainActivity() {

    /**
     * The bottom holder's root view goes into the bottom frame that the base passes in.
     */
    override fun initBottomFl(fl_df: FrameLayout) {
        bottomHolder = ZYSCBunusCenterBottomHolder(this)
        fl_df.addView(bottomHolder?.rootView)
    }

    /**
     * fragmentList is cleared first so a repeated call does not add a second set. Fragments are
     * added in tab order, so index i pairs with titleList[i]: ALL pairs with 全部, ING ("2") with
     * 进行中, OK ("1") with 已拼成 and OVER ("3") with 已结束.
     */
    private fun initVpHolder(fl: FrameLayout) {
        fragmentList.clear()
        fragmentList.add(ZYSCMyPtYhqFragment.getInstance(PJ_STATE_ALL))
        fragmentList.add(ZYSCMyPtYhqFragment.getInstance(PJ_STATE_ING))
        fragmentList.add(ZYSCMyPtYhqFragment.getInstance(PJ_STATE_OK))
        fragmentList.add(ZYSCMyPtYhqFragment.getInstance(PJ_STATE_OVER))
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.apply {
            // Each tab click is logged under the category-nav group with the tab's position.
            setKwtjListener(object : KwtjListener {
                override fun setKw(v: View, activityName: String?, position: Int, ggname: String?, where: String?, url: String?) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "分类导航栏", activityName, position)
                }
            })
            line_color = UIUtils.getColor(R.color.text_color_7)
            item_size_dp = 14f
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            item_Height = UIUtils.dip2px(40)
            fl.addView(rootView)
        }
    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "拼团券"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        vLine.visibility = View.GONE
        // initVpHolder must run first, because vpHolder is null until then and the safe call would
        // skip the data assignment.
        initVpHolder(fl)
        vpHolder?.data = ""
        return null
    }

    val titleList = arrayListOf("全部", "进行中", "已拼成", "已结束")
    val fragmentList = ArrayList<BaseFragment>()
    private var vpHolder: BaseVpHolder? = null
    private var bottomHolder: ZYSCBunusCenterBottomHolder? = null
    override var pageChineseName: String = "商城我的拼券列表页"
    override var pageAppId = "zhueshop"

    companion object {
        const val PJ_STATE_ALL = ""
        const val PJ_STATE_ING = "2"
        const val PJ_STATE_OVER = "3"
        const val PJ_STATE_OK = "1"
        fun goHere() {
            UIUtils.startActivity(ZYSCMyPtYhqActivity::class.java)
        }
    }
}
