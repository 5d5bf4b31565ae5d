package com.landario.zhuyitong.zysc.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.dao.ZhiChiMessageListFragment
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.person.AllRemindActivity
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.bean.ZYSCRemainBean

import java.util.ArrayList

/**
 * 文件:ZYSCMessageRemainNewViewPagerFragment
 */
class ZYSCMessageRemainNewViewPagerFragment : BaseMainFragment(), BaseVpHolder.ShowBadgeListener {

    private var bean: ZYSCRemainBean? = null
    private var bundle: Bundle? = null
    private var index: Int = 0
    private var vpHolder: BaseVpHolder? = null
    val titleList: ArrayList<String> = arrayListOf(
        "客服消息",
        "订单",
        "通知",
        "活动",
        "互动"
    )
    val fragmentList: ArrayList<BaseFragment> = ArrayList()
    private var userId: String = ""
    private var page_tiao = 1
    private var number_tiao = 1


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            if (vpHolder != null && vpHolder!!.getData() == null) {
                vpHolder?.data = ""
                vpHolder?.selectIndex(index)
            }
        }
    }

    override fun initBadge(view: View, index: Int): BadgeView? {
        when (index) {
            0 -> {
                return initCurrentBadge(
                    view,
                    ZhiChiHelper.getUnRedNum(activity!!, userId).toString()
                )
            }
            1 -> {
                return initCurrentBadge(view, bean?.order_count)
            }
            2 -> {
                return initCurrentBadge(view, bean?.message_count)
            }
            3 -> {
                return initCurrentBadge(view, bean?.act_count)
            }
            4 -> {
                return initCurrentBadge(view, bean?.interaction_count)
            }
            else -> return null
        }
    }

    private fun initCurrentBadge(view: View, num: String?): BadgeView {
        val badge = MyUtils.initBadge(activity, view)
        badge.setBadgeMarginTopAndRight(20, 23)
        badge.setBadgeBackgroundColor(R.color.bg_11)
        badge.setTextColor(UIUtils.getColor(R.color.bg_2))
        UIUtils.showBadge(badge, num)
        return badge
    }

    private fun initVpHolder(view: FrameLayout) {
        fragmentList.clear()
        val zhiChiMessageListFragment = ZhiChiMessageListFragment.getInstance()
        fragmentList.add(zhiChiMessageListFragment)
        fragmentList.add(initMsgFragment(1))
        fragmentList.add(initMsgFragment(2))
        fragmentList.add(initMsgFragment(3))
        fragmentList.add(initMsgFragment(4))
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.isBold = false
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder!!.line_color = UIUtils.getColor(R.color.text_color_7)
        vpHolder!!.item_size_dp = 14f
        vpHolder!!.isWarp = true
        vpHolder!!.offscreenPageLimit = 3
        vpHolder!!.showBadgeListener = this
        view.addView(vpHolder!!.rootView)
    }

    private fun initMsgFragment(index: Int): BaseFragment {
        val fragment = ZYSCMyMessageFragment()
        val bundle = Bundle()
        bundle.putInt("index", index)
        if (index == this.index && page_tiao != 1) {
            bundle.putInt("page", page_tiao)
            bundle.putInt("number", number_tiao)
        }
        fragment.arguments = bundle
        return fragment
    }


    companion object {
        fun getInstance(bundle: Bundle?): ZYSCMessageRemainNewViewPagerFragment {
            val fragment = ZYSCMessageRemainNewViewPagerFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getInstance(
            zyscRemainBean: ZYSCRemainBean? = null, id: String = AllRemindActivity.ZYSC_MESSAGE_DINGDAN,
            page: Int = 1,
            number: Int = 1
        ): ZYSCMessageRemainNewViewPagerFragment {
            val fragment = ZYSCMessageRemainNewViewPagerFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("page", page)
            bundle.putInt("number", number)
            if (null != zyscRemainBean) {
                bundle.putParcelable("bean", zyscRemainBean)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initMainFragment(view: FrameLayout) {
        UIUtils.register(this)
        userId = (activity as BaseNeedInterface).userId_2 ?: ""
        bundle = arguments
        index = Integer.parseInt(bundle?.getString("id") ?: "0")
        page_tiao = bundle?.getInt("page", 1) ?: 1
        number_tiao = bundle?.getInt("number", 1) ?: 1
        bean = bundle?.getParcelable("bean")
        initVpHolder(view)
    }

    /**
     * 红点通知
     */
    @Suppress("unused")
    fun onEvent(bean: KeFuMsgTsBean) {
        if (vpHolder == null || vpHolder!!.currentPage != 0) {
            val view = vpHolder!!.map_badge.get(0) as BadgeView
            UIUtils.showBadge(
                view,
                ZhiChiHelper.getUnRedNum(activity as Context, userId)
            )
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        vpHolder?.onDestroy()
        super.onDestroyView()
    }
}
