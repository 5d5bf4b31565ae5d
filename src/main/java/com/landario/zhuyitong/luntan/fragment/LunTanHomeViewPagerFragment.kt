/*
 * Builds a tabbed forum home screen from seven titled tabs, each backed by its own fragment.
 * BaseVpHolder lays out the tab strip and pager inside the supplied FrameLayout. initMainFragment
 * reads "tag" and "fid" from the arguments before the tabs are built, so the child fragments
 * receive them. Page changes are stored in currentPage and passed to a LunTanFragment parent, and
 * refreshData posts that page index on EventBus. A GZPoint event shows or hides the badge that
 * initBadge creates for the GZ_POSITION tab.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.LunTanFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZiXunFragment
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.GZPoint
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.shortvedio.fragment.HomeVideoListLunTanFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView

import io.rong.eventbus.EventBus

class LunTanHomeViewPagerFragment : BaseMainFragment(), IViewPagerListener, BaseVpHolder.ShowBadgeListener {
    /**
     * Only initBadge sets this, to the view id of the TJ_POSITION tab.
     */
    private var currentClickId: Int = 0
    private var tag_luntan: String? = null
    var vpHolder: BaseVpHolder? = null
    private var fid: String? = null

    override fun initMainFragment(view: FrameLayout) {
        UIUtils.register(this)
        // These must be read before initVpHolder, which passes them to the child fragments.
        // getInstance sets only "tag", so fid is null on that path.
        tag_luntan = arguments?.getString("tag")
        fid = arguments?.getString("fid");
        initVpHolder(view)
    }

    /**
     * Each index here must match a *_POSITION constant. For example, ZIXUN_POSITION = 6 selects
     * "资讯" and gets a ZiXunFragment.
     */
    val titleList = arrayListOf<String>("关注", "推荐", "最新", "短视频", "版块", "精华", "资讯")
    val fragmentList = arrayListOf<BaseFragment>()
    var currentPage = 0
    private fun initVpHolder(view: FrameLayout) {
        // Clearing first keeps fragmentList the same size as titleList if this method runs again.
        fragmentList.clear()
        for (index in 0 until titleList.size) {
            // Index 6 gets ZiXunFragment, 4 the plate fragment, 3 the video list and 1 the
            // recommend list. Indexes 0, 2 and 5 get TabLunTanListFragment with their index as id.
            val fragment: BaseFragment = if (index == ZIXUN_POSITION) {
                ZiXunFragment()
            } else if (index == BK_POSITION) {
                val fragment1 = LuntanPlateFragement()
                val args = Bundle()
                args.putInt("id", index)
                args.putString("tag", tag_luntan)
                args.putString("fid", fid)
                try {
                    fragment1.arguments = args
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment1
            } else if (index == VEDIO_POSITION) {
                HomeVideoListLunTanFragment.getInstance()
            } else {
                if (index == TJ_POSITION) {
                    LunTanTuiJianListFragment.getInstance(tag_luntan, index, fid)
                } else {
                    TabLunTanListFragment.getInstance(tag_luntan, index, fid)
                }
            }
            fragmentList.add(fragment)
        }
        vpHolder = BaseVpHolder(this, this, titleList, fragmentList)
        vpHolder?.kwtjListener = object : KwtjListener {
            override fun setKw(v: View, s: String?, i: Int, goodName: String?, where: String?, url: String?) {

                // Each tab click is recorded with a fixed menu label, the tab text and its index.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "顶部标题菜单栏", s, i)
            }

        }
        vpHolder?.isBold = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.line_color = UIUtils.getColor(R.color.transparent)
        vpHolder?.item_size_dp = 16f
        vpHolder?.item_select_size_dp = 17f
        vpHolder?.item_Height = UIUtils.dip2px(47)
        vpHolder?.move_type = BaseVpHolder.MOVE_TYPE_LEFT
        vpHolder?.startMoveHsvIndex = 3
        // A limit of 6 with seven pages keeps every created page attached, so tab switches do not
        // rebuild pages.
        vpHolder?.setOffscreenPageLimit(6)
        vpHolder?.showBadgeListener = this
        // All the styling above is set before the root view is attached and setData runs.
        view.addView(vpHolder!!.getRootView())
        vpHolder?.setData("")
        // The screen opens on the recommend tab (index 1), not on index 0.
        vpHolder?.selectIndex(TJ_POSITION)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (vpHolder != null) {
            // Only the page currently shown in the holder is told that the hidden state changed.
            val currentPage = vpHolder!!.currentPage
            fragmentList[currentPage].onHiddenChanged(hidden)
        }
    }

    companion object {
        val ZIXUN_POSITION = 6
        fun getInstance(): LunTanHomeViewPagerFragment {
            val fragment = LunTanHomeViewPagerFragment()
            val bundle = Bundle()
            // This value reaches every child fragment as tag_luntan.
            bundle.putString("tag", "frist")
            fragment.arguments = bundle
            return fragment
        }

        //关注
        val GZ_POSITION = 0
        //推荐
        val TJ_POSITION = 1
        //最新
        val ZX_POSITION = 2
        //短视频
        val VEDIO_POSITION = 3
        //版块
        val BK_POSITION = 4
        //精华
        val JH_POSITION = 5
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    override fun onPageScrolledSelf(position: Int, positionOffset: Float, positionOffsetPixels: Int, viewPager: ViewPager) {

    }

    override fun onPageSelectedSelf(position: Int) {
        currentPage = position
        // The position is always stored, but it is forwarded only when the parent is a
        // LunTanFragment.
        if (parentFragment is LunTanFragment) {
            (parentFragment as LunTanFragment).changeCheck(position)
        }
    }

    /**
     * Only the GZ_POSITION tab gets a badge. For TJ_POSITION the tab's view id is stored, and
     * every other index returns null.
     */
    override fun initBadge(view: View, index: Int): BadgeView? {
        if (index == GZ_POSITION) {
            return BadgeView(activity, view)
        } else if (index == TJ_POSITION) {
            currentClickId = view.id
        }
        return null
    }

    fun onEvent(gzPoint: GZPoint) {
        if (gzPoint.isShow) {
            // If vpHolder, map_badge or the entry is null, the safe calls make this do nothing.
            vpHolder?.map_badge?.get(GZ_POSITION)?.show()
        } else {
            vpHolder?.map_badge?.get(GZ_POSITION)?.hide()
        }
    }

    override fun refreshData() {
        // currentPage is the last position reported to onPageSelectedSelf, and it is 0 before the
        // first report.
        EventBus.getDefault().post(LuntanHomePageRefresh(currentPage))
    }

}
