/*
 * Hosts the forum message screen as three swipeable tabs (posts, likes and fans) inside a
 * BaseVpHolder, each tab with a count badge. initMainFragment reads the starting tab and a
 * LunTanRemainAllNumBean from the arguments, then initVpHolder builds the child fragments,
 * configures the holder and selects that tab. initBadge, registered as the holder's badge
 * listener, reads its counts from that bean, so the bean is stored before the holder is built.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.luntan.bean.LunTanRemainAllNumBean
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView

/**
 * Describe:论坛消息活动中列表
 */
class LuntanMessageRemainViewPagerFragment : BaseMainFragment(), BaseVpHolder.ShowBadgeListener {


    private var bundle: Bundle? = null    //传递进来的数据
    private var index: Int = 0     //需要要选择的item

    private var vpHolder: BaseVpHolder? = null
    /**
     * The %s is filled with the host activity's userId_2 to build the fans list URL.
     */
    private val fsUrl = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=my_fouck&user_id=%s&"


    /**
     * Tab indexes 0, 1 and 2 map to the post, like and fan counts, in the same order as titleList
     * and fragmentList; any other index gets no badge.
     */
    override fun initBadge(view: View, index: Int): BadgeView? {
        when (index) {
            0 -> {
                return initCurrentBadge(view, bean?.post_num?.nums)
            }
            1 -> {
                return initCurrentBadge(view, bean?.zan_num?.nums)
            }
            2 -> {
                return initCurrentBadge(view, bean?.fans_num?.nums)
            }
        }
        return null
    }


    private fun initCurrentBadge(view: View, num: String?): BadgeView? {
        val badge = MyUtils.initBadge(activity, view)
        // Right margin for a tab one third of the screen wide: on a 1080 px screen at density 3,
        // (360 - 84) / 2 - 15 = 123 px.
        val horizontal = (UIUtils.getScreenWidth() / 3 - UIUtils.dip2px(28)) / 2 - UIUtils.dip2px(5)
        badge.setBadgeMarginTopAndRight(UIUtils.dip2px(10), horizontal)
        badge.setBadgeBackgroundColor(R.color.bg_1)
        badge.setTextColor(UIUtils.getColor(R.color.bg_2))
        UIUtils.showBadge(badge, num)
        return badge
    }

    /**
     * 初始化
     */
    private fun initVpHolder(view :FrameLayout) {
        // Cleared first so that a rebuilt view does not append a second set of tabs.
        fragmentList.clear()
        fragmentList.add(LunTanRemainTieFragment.getInstance())   //帖子；
        fragmentList.add(LunTanRemainZanFragment.getInstance())   //点赞；
        // The cast requires the current activity to be a BaseNoScrollActivity.
        fragmentList.add(LunTanSuperManListFragment.getInstance(4, String.format(fsUrl, (UIUtils.getActivity() as BaseNoScrollActivity).userId_2)))   //论坛粉丝；/source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=my_fouck&user_id=
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.isBold = false
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_7)
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = true
        vpHolder?.setOffscreenPageLimit(1)    //最多缓存的页面个数
        vpHolder?.showBadgeListener = this
        view.addView(vpHolder!!.rootView)
        vpHolder?.setData("")
        vpHolder?.selectIndex(index)
    }


    val titleList: ArrayList<String> = arrayListOf("帖子", "点赞", "粉丝")    //标题
    val fragmentList: ArrayList<BaseFragment> = ArrayList()    //数据

    private var bean: LunTanRemainAllNumBean? = null


    override fun initMainFragment(view :FrameLayout) {
        //获取传递过来的数据
        bundle = arguments
        // The starting tab arrives as a numeric string under the key id; missing arguments or a
        // missing key give tab 0.
        index = bundle?.getString("id")?.toInt() ?: 0
        bean = bundle?.getParcelable("luntanRemainAllNumBean")
        initVpHolder(view)
    }




    override fun onDestroyView() {
        // The holder is released before the base class tears down the view.
        vpHolder?.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * A null bundle is accepted and gives tab 0 with a null counts bean.
         */
        fun getInstance(bundle: Bundle?): LuntanMessageRemainViewPagerFragment {
            val view = LuntanMessageRemainViewPagerFragment()
            view.arguments = bundle
            return view
        }
    }
}
