/*
 * Screen with a profile header above a four-tab pager of course and video lists. initHeaderFl
 * registers the activity with UIUtils for events, adds the header holder and requests header data.
 * initFragmentInstance builds the pager into R.id.fl and returns no single fragment. The "head"
 * response reaches on2Success, which parses data.user into GKKMyKcHeader for the header. An
 * onEvent with where 14 closes the header's popup and fetches the header again, and onDestroy ends
 * the registration made in initHeaderFl.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.bean.GKKMyKcHeader
import com.landario.zhuyitong.gkk.fragment.GKKMyKcListFragment
import com.landario.zhuyitong.gkk.holder.GKKMyKcHeaderHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.shortvedio.fragment.MyCololectVideoListFragment
import com.landario.zhuyitong.shortvedio.fragment.MyDzVideoListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils

import org.json.JSONObject

class GKKMyKcListActivity : BaseFragmentMainNoScrollActivity(),
    AsyncHttpInterface {
    // 顶部topView
    private var headerHolder: GKKMyKcHeaderHolder? = null
    // ViewPager相关
    private var vpHolder: BaseVpHolder? = null
    // 标题集合
    val titleList = arrayListOf("观看历史", "我的课程", "我的点赞", "我的收藏")
    // ViewPager页面集合
    val fragmentList = arrayListOf<BaseFragment>()

    override var pageChineseName: String = "我的课程"
    override var pageAppId: String = "zhuebbs"

    override fun initHeaderFl(fl: LinearLayout, rl_top: RelativeLayout, appBarLayout: AppBarLayout, fl_ftop: FrameLayout) {
        UIUtils.register(this)
        super.initHeaderFl(fl, rl_top, appBarLayout, fl_ftop)
        headerHolder = GKKMyKcHeaderHolder(this)
        // headerHolder must be assigned before loadHeadData, because the response is delivered to
        // it through a safe call and would be dropped while it is null.
        fl.addView(headerHolder!!.rootView)
        loadHeadData()
    }

    fun getAppLayoutView(): AppBarLayout {
        return findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.appBarLayout)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initHeaderFl so
        // events stop reaching a destroyed activity.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    companion object {
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            // The only launch data is is_init; the bundle and this class are handed to
            // MyZYT.isLoginBack rather than started directly.
            MyZYT.isLoginBack(GKKMyKcListActivity::class.java, bundle, null)
        }
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        initVpHolder()
        // Returning null means the base class gets no single fragment; the pager holder built
        // above supplies all page content.
        vpHolder?.setData("")
        return null
    }

    /**
     * 初始化VpHolder
     */
    private fun initVpHolder() {
        // The list is cleared first, so a repeated call does not append a second set of four
        // fragments.
        fragmentList.clear()
        fragmentList.add(GKKMyKcListFragment.getInstance("2"))
        fragmentList.add(GKKMyKcListFragment.getInstance("1"))
        fragmentList.add(MyDzVideoListFragment.getInstance())
        fragmentList.add(MyCololectVideoListFragment.getInstance())
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        // Swiping between pages is turned off, so only the tab strip changes pages.
        vpHolder!!.setVpScrollEnable(false)
        vpHolder!!.setBold(true)
        vpHolder!!.setText_color(UIUtils.getColor(R.color.text_color_2))
        vpHolder!!.setLine_draw_color(R.drawable.gradient_base_red_start_little_h22)
        vpHolder!!.setItem_Height(UIUtils.dip2px(50))
        findViewById<FrameLayout>(R.id.fl).addView(vpHolder!!.rootView)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "head") {
            val data = jsonObject.optJSONObject("data")
            // If data or user is missing, the optional chain yields null and toString() turns it
            // into the text "null", which is what BaseParse receives.
            val bean = BaseParse.parse(data?.optJSONObject("user").toString(), GKKMyKcHeader::class.java)
            headerHolder?.setData(bean)
        }
    }

    override fun on2Failure(url: String) {
    }

    fun onEvent(bean: ZYSCToPayUtils) {
        // Events with any other where value are ignored.
        when (bean.getWhere()) {
            14 -> {
                headerHolder?.tcDismiss()
                loadHeadData()
            }
        }
    }

    /**
     * 获取头部信息
     */
    private fun loadHeadData() {
        // The tag "head" is what on2Success matches to route this response to the header; new_page
        // is an inherited field used as the second format argument.
        getHttp(ConstantsUrl.GKK_MY_LIST.format("1", new_page), null, "head", this)
    }


    fun srcollByMove(smoothMove: Int) {
        val loc = IntArray(2)

        val mAppBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val lp = mAppBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior
        // Feeds smoothMove to the AppBarLayout behavior as a non-touch nested pre-scroll from the
        // fl child, moving the bar without a real gesture. The amounts the behavior consumes are
        // written into loc, which is then discarded.
        behavior?.onNestedPreScroll(
            findViewById<CoordinatorLayout>(R.id.cl),
            mAppBarLayout,
            findViewById<FrameLayout>(R.id.fl),
            0,
            smoothMove,
            loc,
            ViewCompat.TYPE_NON_TOUCH
        )

    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "我的课程"
    }
}
