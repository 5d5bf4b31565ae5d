/*
 * Builds a rankings screen: a banner carousel above a tabbed pager of ranking lists, inside a
 * collapsing app bar. new_initView sets the layout, then initAdHolder and initVpHolder each build
 * a holder and add its root view into a frame container from that layout. After that, an app bar
 * offset listener switches the v_status strip. Banner item clicks and tab clicks are sent to
 * ZYTTongJiHelper under fixed labels. The window is drawn full-screen, and the status bar light
 * mode follows isDark().
 */
package com.landario.zhuyitong.zysc

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseXBannerHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.OnBaseVpPageChangeListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.AppBarLayoutStateChangeListener
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCAllBdFragment

import org.json.JSONObject

class ZYSCAllBdActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "榜单聚合页面"
    override var pageAppId: String = "zhueshop"
    /**
     * isFullWindow is set to true before compatFull runs. The light mode uses isDark() rather than
     * the isNight argument.
     */
    override fun StatusBarColor(isNight: Boolean) {
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark(), true)
    }

    companion object {
        /**
         * The flag travels in the start bundle under the key "is_init". It defaults to false when
         * callers omit it.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCAllBdActivity::class.java, bundle)
        }
    }

    private var bannerHolder: BaseXBannerHolder? = null
    private var vpHolder: BaseVpHolder? = null
    /**
     * titleList and titleIdList are parallel: index i of one pairs with index i of the other, and
     * the empty first id goes with the first tab. initVpHolder loops over titleIdList's indices,
     * so titleList must be at least as long.
     */
    val titleList = arrayListOf<String>("推荐", "兽药", "添加剂", "饲料", "设备")
    val titleIdList = arrayOf("", "284", "317", "121", "314")
    val fragmentList = ArrayList<BaseFragment>()
    /**
     * setContentView must come before both init calls, because they look up fl_xbanner and fl_rv
     * in this layout. Without it those lookups find nothing and addView fails.
     */
    override fun new_initView() {
        super.new_initView()
        setContentView(R.layout.activity_zysc_all_bd)
        initAdHolder()
        initVpHolder()

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayoutStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Only COLLAPSED shows v_status. Expanded and any in-between state use GONE, which
                // also removes its layout space.
                if (state == State.COLLAPSED) {
                    findViewById<View>(R.id.v_status).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.v_status).visibility = View.GONE
                }
            }

        })


    }

    private fun initVpHolder() {
        // Clearing first keeps a repeated call from appending a second set of fragments.
        fragmentList.clear()
        for (index in titleIdList.indices) {
            fragmentList.add(ZYSCAllBdFragment.getInstance(titleIdList[index], titleList[index]))
        }
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.setKwtjListener(object : KwtjListener {
            override fun setKw(
                v: View,
                title: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?
            ) {
                // Only the tab title and position are reported, under a fixed label. goodName,
                // where and url are dropped.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    v,
                    "榜单分类导航",
                    title,
                    position

                )
            }

        })
        vpHolder?.setOffscreenPageLimit(2)
        vpHolder?.isWarp = true
        vpHolder?.isBold = true
        vpHolder?.tabViewId = R.layout.item_bd_tab
        vpHolder?.tabBgColor = Color.parseColor("#EE0600")
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_5)
        vpHolder?.text_nomorl_color = UIUtils.getColor(R.color.text_color_5)
        vpHolder?.line_color = UIUtils.getColor(R.color.transparent)
        vpHolder?.hasNoFgLine = true
        vpHolder?.setOffscreenPageLimit(5)
        // The indicator iv_basevp_tab_jb marks the current tab. The old tab's copy is made
        // INVISIBLE rather than GONE, so tab widths stay fixed while switching.
        vpHolder?.pageSelectLisenter = object : OnBaseVpPageChangeListener {
            override fun onPageSelected(position: Int, selectView: View, oldView: View) {
                selectView.findViewById<View>(R.id.iv_basevp_tab_jb).visibility = View.VISIBLE
                oldView.findViewById<View>(R.id.iv_basevp_tab_jb).visibility = View.INVISIBLE

            }

            // This marks the tab that is selected before any page change happens.
            override fun onPageSelectedInit(selectView: View) {
                selectView.findViewById<View>(R.id.iv_basevp_tab_jb).visibility = View.VISIBLE

            }

        }
        // The holder is configured and loaded before its root view is added to fl_rv.
        vpHolder?.setData("")
        val vg = findViewById<FrameLayout>(R.id.fl_rv)
        vg.addView(vpHolder!!.rootView)

    }


    /**
     * For example, with a 1080 px wide screen and a dip2px(26) of 78 px, the height is (1080 − 78)
     * × 338 / 1080 = 338676 / 1080. Integer division truncates this to 313.
     */
    private fun initAdHolder() {
        // Banner height keeps a 338:1080 ratio to the padded screen width
        val imgH = (UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 338 / 1080
        bannerHolder = BaseXBannerHolder(this, imgH, 0, "3")
        bannerHolder!!.setKwtjListener(object : KwtjListener {
            // Tab-style keyword reports are ignored for the banner. Only item clicks are tracked.
            override fun setKw(
                v: View,
                title: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?
            ) {
            }

            override fun setItemClickTj(
                v: View,
                title: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?
            ) {
                super.setItemClickTj(v, title, position, goodName, where, url)
                // super runs first, then the click is logged with the item's title, position and
                // url.
                ZYTTongJiHelper.getDefault().trackKw(
                    "榜单banner",
                    title,
                    position,
                    url = url

                )

            }

        })
        val vg = findViewById<FrameLayout>(R.id.fl_xbanner)
        vg.addView(bannerHolder!!.rootView)
        bannerHolder!!.setData("2612")

    }

    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
    }

    override fun on2Failure(url: String) {
    }

}
