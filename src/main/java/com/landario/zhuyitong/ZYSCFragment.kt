/*
 * Hosts the mall home tab: a top bar with search, category, customer-service, cart and login
 * controls sits above a container that switches among one home fragment and four category
 * fragments. initView builds the bar, creates the child fragments once and shows the home one.
 * MainUi wires the badges and clicks and then calls showLogin, whose cart-count and ad requests
 * come back through on2Success or is0tiao. Tab-select, login and service-message events drive
 * fragment switching, reloading and badge counts. A countdown task holder, built from tab-select
 * bundles, is paused and resumed with this fragment's lifecycle and visibility.
 */
package com.landario.zhuyitong

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.eventbean.TabSelect
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.ZYSCAllCategoryActivity
import com.landario.zhuyitong.zysc.ZYSCSearchActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.ZYSCHomeCateFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCNewHomeFragment
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTitleHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSearchBoxHolder

import io.rong.eventbus.EventBus

import org.json.JSONObject

class ZYSCFragment : BaseLazyFragment() {

    private var mainUi: MainUi? = null
    private var rootView: View? = null
    /**
     * Always true, so isHasLoad reports the lazy data as already loaded; initData and loadData are
     * empty.
     */
    private var hasLoad = true
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    private var uid = ""

    private var province:String?=null
    /**
     * The order matters: rootView must exist before MainUi reads views from it, and province must
     * be read before initFragment passes it to the home fragment. titleHolder must also be set
     * before showFragment, which dereferences it.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        rootView = inflater.inflate(R.layout.fragment_zysc, container, false)
        // 修改状态栏高度
        val statusHeight = UIUtils.getStatusHeight(activity)
        // A non-positive status height leaves the spacer at its layout height.
        if (statusHeight > 0) {
            val v_status: View = rootView!!.findViewById(R.id.v_status)
            v_status.layoutParams.height = statusHeight
        }
        // A null activity or a null user id yields an empty string.
        uid = (activity as BaseNeedInterface?)?.userId_2 ?: ""
        hideDialog = true
        // Constructing MainUi runs its init block, which sets up both badges and the click
        // listeners and calls showLogin.
        mainUi = MainUi()

        province = MainActivity.mainActivity?.province

        initTitleHolder()
        initFragment()
        showFragment(0)
        initSearchBox()
        return rootView!!
    }

    /**
     * 添加搜索框
     */
    private var searchBoxHolder: ZYSCSearchBoxHolder? = null
    /**
     * The holder's view is attached to the search container, and onResume and onPause start and
     * stop it through onStartMove and onStopMove.
     */
    private fun initSearchBox() {
        searchBoxHolder = ZYSCSearchBoxHolder(activity)
        rootView?.findViewById<FrameLayout>(R.id.fl_search_zysc_box)?.addView(searchBoxHolder!!.rootView)
        searchBoxHolder!!.setData("搜索商品、品牌、店铺")
    }

    var titleHolder: ZYSCHomeTitleHolder? = null
    /**
     * 推荐分类共用这个Holder
     */
    private fun initTitleHolder() {
        titleHolder = ZYSCHomeTitleHolder(this, 0)
        // The same holder is handed to whichever child fragment showFragment brings forward.
        titleHolder!!.setData(2131299984)
    }

    /**
     * 多个Fragment,为保证效果好，只会创建一次，后面重复使用
     */
    private val listFragment = ArrayList<Fragment>()
    /**
     * Index into listFragment of the child now shown; -1 means none has been added yet, and
     * onDestroyView resets it to -1.
     */
    private var curFragmentPosition = -1
    /**
     * 当前的Fragment对应的position
     */
    private var currentPage = 0

    fun getCurrentPage(): Int {
        return currentPage
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        // Five children in list order: index 0 is the home page and indices 1 to 4 are category
        // pages 2 to 5. Tab tags 2 to 5 map onto them after showFragment subtracts one.
        listFragment.clear()
        listFragment.add(ZYSCNewHomeFragment.getInstance(province)) // 首页
        listFragment.add(ZYSCHomeCateFragment.getInstance(2))
        listFragment.add(ZYSCHomeCateFragment.getInstance(3))
        listFragment.add(ZYSCHomeCateFragment.getInstance(4))
        listFragment.add(ZYSCHomeCateFragment.getInstance(5))
    }


    lateinit var badge_menu: BadgeView

    var badge_cart: BadgeView? = null


    /**
     * 切换Fragment
     *
     * @param position
     */
    fun showFragment(position: Int) {
        // Converts a tab tag to a list index. INDEX_STORE is ignored, INDEX_HOME keeps 0, and tags
        // 2 to 5 drop by one; for example INDEX_TJJ (4) becomes index 3. Each converted tag also
        // sends its own statistics key.
        var position = position
        when (position) {
            INDEX_STORE ->{  return  }
            INDEX_SY -> {
                position--
                MyZYT.tongJi("sysl")
            }
            INDEX_SL -> {
                position--
                MyZYT.tongJi("sysy")
            }
            INDEX_TJJ -> {
                position--
                MyZYT.tongJi("syjtj")
            }
            INDEX_SB -> {
                position--
                MyZYT.tongJi("sysb")
            }

        }
        // Selecting the page already shown does nothing, so its data is not refreshed either.
        if (curFragmentPosition == position) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // An already added child is refreshed and then revealed with hide/show rather than
        // re-added, which keeps its state. A child shown for the first time is added to the fl
        // container.
        if (listFragment[position].isAdded) {
            val baseFragment = listFragment[position] as BaseFragment
            baseFragment.refreshData()
            fragmentTransaction.hide(listFragment[curFragmentPosition])
            listFragment[curFragmentPosition].userVisibleHint = false

            fragmentTransaction.show(listFragment[position])
            listFragment[position].userVisibleHint =
                true
            curFragmentPosition = position
        } else {
            if (curFragmentPosition != -1) {
                fragmentTransaction.hide(
                    listFragment[curFragmentPosition]
                )
                listFragment[curFragmentPosition].userVisibleHint =
                    false
            }
            fragmentTransaction.add(
                R.id.fl,
                listFragment[position]
            )
            listFragment[position].userVisibleHint = true
            curFragmentPosition = position
        }
        // Allows the switch to commit even after the host state has been saved, at the risk of the
        // change being lost.
        fragmentTransaction.commitAllowingStateLoss()
        currentPage = position

        val baseFragment = listFragment[position]
        if (baseFragment is ZYSCNewHomeFragment) {
            baseFragment.addTitleHolder(titleHolder!!)
        } else if (baseFragment is ZYSCHomeCateFragment) {
            // position + 1 turns the list index back into the tab tag; index 3 passes 4.
            baseFragment.addTitleHolder(titleHolder!!, position + 1)
        }
        // Only logged-in users see the service button; a logged-out user keeps whatever visibility
        // the button already had.
        if (!UIUtils.isEmpty(MainActivity.mainActivity?.uName)) {
            rootView!!.findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.VISIBLE
        }
    }

    /**
     * 处理手机返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the home child first and is consumed; on home, or while hidden, it
            // returns false so the host can handle it.
            if (curFragmentPosition != 0) {
                if (isVisible) {
                    showFragment(0)
                    return true
                }
            }
        }
        return false
    }

    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    /**
     * Clearing the list and resetting the position lets the next initView rebuild the children
     * from scratch, and the countdown holder is destroyed with the view.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        listFragment.clear()
        curFragmentPosition = -1
        zyscDjsTaskHolder?.onDestroy()
        super.onDestroyView()
    }


    override fun initData() {

    }

    override fun loadData() {

    }

    override fun onVisible() {
        super.onVisible()
        // Re-reads the shared cart count each time the page becomes visible, because other screens
        // may have changed it.
        if (badge_cart != null) {
            val cart_count = CartCount.getInstance().cart_count
            UIUtils.showBadge(badge_cart!!, cart_count)
        }
    }

    /**
     * Resumes the countdown, refreshes the cart badge and restarts the search box, mirroring what
     * onPause stops.
     */
    override fun onResume() {
        super.onResume()
        zyscDjsTaskHolder?.onResume()
        if (badge_cart != null) {
            val cart_count = CartCount.getInstance().cart_count
            UIUtils.showBadge(badge_cart!!, cart_count)
        }
        searchBoxHolder?.onStartMove()
    }

    override fun onPause() {
        super.onPause()
        zyscDjsTaskHolder?.onStop()
        searchBoxHolder?.onStopMove()
    }

    /*
     * 登录成功刷新本页面，重新请求需要的数据
     */
    fun onEvent(dao: LoginDao) {
        // Cookies are reloaded before showLogin so that the cart-count and ad requests it sends
        // carry the new session.
        appHttpHelper!!.reLoadCookie()
        showLogin()
    }

    /*
     * 商城首页条目点击切换
     */
    fun onEvent(bean: TabSelect) {
        if (bean.position == MainActivity.INDEX_ZYSC) {
            // The tag is mapped the same way as in showFragment before it is compared with
            // currentPage. For example, tag 3 maps to 2, so the switch is skipped when page 2 is
            // already shown.
            if ((if (bean.tag >= INDEX_SY) bean.tag - 1 else bean.tag) != currentPage) {
                showFragment(bean.tag)
            }
            val bundle = bean.bundle
            // A bundle carrying times and from_ad also starts a countdown task in the fl_djs
            // container.
            if (bundle != null) {
                initDjsTime(
                    bundle,
                    rootView?.findViewById<FrameLayout>(R.id.fl_djs)
                )
            }
        }
    }

    /**
     * 统计有更新客服消息
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        // The count reaches the badge only when logged in, and badge_menu must already have been
        // set by MainUi.
        if (!UIUtils.isEmpty(MainActivity.mainActivity?.uName)) {
            val num = tp.num
            UIUtils.showBadge(badge_menu, num)
        }
    }

    /**
     * 购物车数量接口返回空数据
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        // For the cart request the badge is set to 0 and true is returned without calling the base
        // class; any other url gets the base handling.
        if (url == "cart_num") {
            UIUtils.showBadge(badge_cart!!, "0")
            return true
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // A missing data object leaves cartNum null, which becomes "0". The value is stored in
        // CartCount so onVisible and onResume can redraw it.
        if (url == "cart_num") {
            val obj = jsonObject.optJSONObject("data")
            var cartNum: String? = null
            if (obj != null) {
                cartNum = obj.optString("cart_number")
            }
            if (cartNum == null) {
                cartNum = "0"
            }
            CartCount.getInstance().cart_count = cartNum
            UIUtils.showBadge(badge_cart!!, cartNum)
        } else if (url == "ad_title") {
            val array = jsonObject.optJSONArray("data")
            // Only the first ad in the array is parsed. A missing or empty array clears the title
            // ad by passing null.
            if ((array?.length() ?: 0) > 0) {
                titleHolder?.setAdItem(BaseParse.parse(array!!.optJSONObject(0).toString(), BaseZyscAdBean::class.java))
            } else {
                titleHolder?.setAdItem(null)
            }
        }
    }

    /**
     * 根据登录状态切换顶部按钮，并请求购物车数量和广告
     */
    private fun showLogin() {
        // A logged-out user sees only the login text, and the cart count is reset to "0". A
        // logged-in user sees the service and cart buttons, and the cart count is requested. The
        // title ad is requested in both cases.
        if (UIUtils.isEmpty(MainActivity.mainActivity?.uName)) {
            rootView!!.findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
            rootView!!.findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.GONE
            rootView!!.findViewById<RelativeLayout>(R.id.rl_cart).visibility = View.GONE
            CartCount.getInstance().cart_count = "0"
        } else {
            rootView!!.findViewById<TextView>(R.id.tv_login).visibility = View.GONE
            rootView!!.findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.VISIBLE
            rootView!!.findViewById<RelativeLayout>(R.id.rl_cart).visibility = View.VISIBLE
            loadNetData_get(URLDataNew.ZYSC_CART_NUM, null, "cart_num")
        }
        loadNetData_get(
            String.format(URLDataNew.ZYSC_AD_LIST, "2589", "1", "0", "0", "1", ""),
            null,
            "ad_title"
        )
    }

    /**
     * The init block runs once from initView; it needs rootView and assigns the badge_menu
     * lateinit field.
     */
    inner class MainUi : View.OnClickListener {
        init {
            badge_menu = MyUtils.initBadge(activity, rootView!!.findViewById(R.id.rl_kf))
            badge_cart = MyUtils.initBadge(activity, rootView!!.findViewById(R.id.rl_cart))
            badge_menu.setBadgeBackgroundColor(R.color.bg_11)
            badge_cart!!.setBadgeBackgroundColor(R.color.bg_2)
            badge_menu.setBadgeMarginTopAndRight(10, 15)
            badge_cart!!.setBadgeMarginTopAndRight(10, 13)
            badge_menu.setTextColor(UIUtils.getColor(R.color.bg_2))
            badge_cart!!.setTextColor(UIUtils.getColor(R.color.bg_11))
            // Starts the service badge at the unread count kept on MainActivity.
            UIUtils.showBadge(badge_menu, MainActivity.noKfReadNum)
            rootView!!.findViewById<LinearLayout>(R.id.ll_fenlei)
                .setOnClickListener(this)
            rootView!!.findViewById<RelativeLayout>(R.id.rl_kf)
                .setOnClickListener(this)
            rootView!!.findViewById<RelativeLayout>(R.id.rl_cart)
                .setOnClickListener(this)
            rootView!!.findViewById<TextView>(R.id.tv_login)
                .setOnClickListener(this)
            rootView!!.findViewById<RelativeLayout>(R.id.ll_search).setOnClickListener(this)
            // Runs the first login-dependent layout and data requests once the listeners are in
            // place.
            showLogin()
        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when (v.id) {
                R.id.ll_search -> {
                    ZYSCSearchActivity.goHere(null)
                }
                R.id.tv_login -> {
                    MyZYT.on2Login(null)
                }  // 分类列表
                R.id.ll_fenlei -> ZYSCAllCategoryActivity.goHere()
                R.id.rl_kf -> {
                    // Clears the unread count, opens customer service and posts a new
                    // KeFuMsgTsBean so that onEvent handlers can redraw the service badge.
                    MainActivity.noKfReadNum = 0
                    ZhiChiHelper.startKf(activity!!, "YOUR_ZHICHI_GROUP_ID", null, "商城首页", "商城首页")
                    EventBus.getDefault().post(KeFuMsgTsBean())
                }
                // Without a login, tapping the cart does nothing.
                R.id.rl_cart -> if (MyZYT.isLogin()) {
                    CartActivity.goHere()
                }
                else -> Log.e("zyt", "Unknown click event.")
            }
        }


    }

    /**
     * 登录状态下添加倒计时任务视图
     */
    private fun initDjsTime(bundle: Bundle, fl: ViewGroup?) {
        val times = bundle.getString("times")
        val ad_id = bundle.getString("from_ad")
        // Requires a login, a non-empty and non-zero ad id and times value, and a container;
        // otherwise the current countdown is kept.
        if (MyZYT.isLoginDoNull() && !UIUtils.isEmptyAnd0(ad_id)
            && !UIUtils.isEmptyAnd0(times) && fl != null
        ) {
            // The old view is removed and the old holder destroyed before the replacement is
            // built, so only one countdown holder is ever live.
            fl.removeAllViews()
            zyscDjsTaskHolder?.onDestroy()
            zyscDjsTaskHolder = ZYSCDjsTaskHolder(
                activity, times!!
            )
            fl.addView(zyscDjsTaskHolder!!.rootView)
            // The request URL is built from URLData.ZYSC_TIME_DJS, with three empty arguments
            // followed by the ad id.
            zyscDjsTaskHolder!!.setData(
                String.format(
                    URLData.ZYSC_TIME_DJS,
                    "", "", "", ad_id
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        zyscDjsTaskHolder?.onStop()
    }

    /**
     * The countdown stops whenever this fragment is hidden or not visible to the user, and resumes
     * when it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            zyscDjsTaskHolder?.onStop()
        } else {
            zyscDjsTaskHolder?.onResume()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            zyscDjsTaskHolder?.onStop()
        } else {
            zyscDjsTaskHolder?.onResume()
        }
    }

    companion object {
        /**
         * 首页
         */
        val INDEX_HOME = 0

        /**
         * Tab tag values: 0 is home, tags 2 to 5 are category pages stored at list indices 1 to 4,
         * and showFragment ignores 1.
         */
        val INDEX_STORE = 1

        val INDEX_SY = 2

        val INDEX_SL = 3

        val INDEX_TJJ = 4

        val INDEX_SB = 5
    }

    /**
     * Labels three top-bar views for click statistics with indices 1, 2 and 4.
     */
    override fun setKw(view: View?) {
        super.setKw(view)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            rootView?.findViewById<LinearLayout>(R.id.ll_fenlei),
            "顶部通栏", "分类列表按钮", 1
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            rootView?.findViewById<RelativeLayout>(R.id.ll_search),
            "顶部通栏", "搜索框", 2
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            rootView?.findViewById<RelativeLayout>(R.id.rl_cart),
            "顶部通栏", "购物车", 4
        )
    }

}
