/*
 * Builds the app's home screen: it inflates a collapsing app-bar layout, adds a set of holder
 * views into their frame containers, and builds a six-page tabbed pager of child list fragments.
 * The current region lives in the companion's province, city and county fields, which are shared
 * by every instance. That region is resolved from cache, location or a dialog in doInitNext, and
 * is updated by a city broadcast, LocateBean events and the area picker result. Each region change
 * goes through loadNewDataTask, which also re-requests the two popup ads. Network replies return
 * to on2Success and is0tiao, keyed by the tag string passed with each request. EventBus and the
 * broadcast receiver are registered in initView and released, with the region persisted, in
 * onDestroyView.
 */
package com.landario.zhuyitong

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.exposureview.ExposureLayout
import com.freddy.silhouette.widget.button.SleImageButton
import com.freddy.silhouette.widget.layout.SleLinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.hjq.permissions.XXPermissions
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity
import com.landario.zhuyitong.base.adapter.FeedMultiAdapter
import com.landario.zhuyitong.base.bean.ChangeAppHomeIndex
import com.landario.zhuyitong.base.bean.HomeBjBean
import com.landario.zhuyitong.base.bean.LocateBean
import com.landario.zhuyitong.base.bean.QianDaoState
import com.landario.zhuyitong.base.behavior.LeftHideBehavior
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.HomeJgwChangeBean
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.eventbean.TabSelect
import com.landario.zhuyitong.base.eventbean.ZBPoint
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BasePermissionTcHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.gkk.GKKActivity
import com.landario.zhuyitong.home.AppQianDaoActivity
import com.landario.zhuyitong.home.JjrListActivity
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity
import com.landario.zhuyitong.home.ZhuYouZhiJia
import com.landario.zhuyitong.home.bean.HomeJjtsBean
import com.landario.zhuyitong.home.fragment.HomeGKKListFragment
import com.landario.zhuyitong.home.fragment.NewHomeCartAllListFragment
import com.landario.zhuyitong.home.fragment.NewHomeCartZjListFragment
import com.landario.zhuyitong.home.holder.AppHomeSearchBoxHolder
import com.landario.zhuyitong.home.holder.AppHomeXrzxHolder
import com.landario.zhuyitong.home.holder.AppHomeZYSCCateHolder
import com.landario.zhuyitong.home.holder.HomeGGTcHolder
import com.landario.zhuyitong.home.holder.HomeJgwHolder
import com.landario.zhuyitong.home.holder.HomeTsHolder
import com.landario.zhuyitong.home.holder.HomeZjHolder
import com.landario.zhuyitong.home.holder.HomeZyscHolder
import com.landario.zhuyitong.home.holder.TabARuiQiZhiShuHolder
import com.landario.zhuyitong.home.holder.ZYZBHomeZbTsHolder
import com.landario.zhuyitong.kdf.fragment.KDFNewestListFragment
import com.landario.zhuyitong.luntan.bean.RemainBean
import com.landario.zhuyitong.luntan.fragment.LiveListFragment
import com.landario.zhuyitong.luntan.fragment.TabLunTanListFragment
import com.landario.zhuyitong.person.PhoneAuthActivity
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.pigtool.PigToolGJFWActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity
import com.landario.zhuyitong.util.LocationAppSuccess
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.getSp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zyh.ZyhDrAuthActivity
import com.landario.zhuyitong.zyh.ZyhQysmActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder

import io.rong.eventbus.EventBus

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN
import tools.shenle.slbaseandroid.baseall.extensions.toIntWithNull

/**
 * Acts as its own network callback, pull-to-refresh header listener, click listener and app-bar
 * offset listener, so every request below passes `this` or relies on the base class to route
 * replies back here.
 */
class AppHomeFragment : BaseFragment(), PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, PullToRefreshInterface, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    override var pageChineseName = "猪易通首页"
    override var pageAppId = "index"
    private var rootView: View? = null
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Cache preferences holding the region under "p", "c" and "d", plus the "daren_ts_count" and
     * "phonets" prompt markers; when MainActivity supplies none, it is reopened lazily as
     * "cacheA".
     */
    private var spfCacheA: SharedPreferences? = null
    /**
     * Kept in a field so onDestroyView can unregister the same receiver instance.
     */
    private var receiver: CityBroadcastReceiver? = null
    /**
     * Created once by initDwHolder, which loadZBInfo calls on every region load.
     */
    var dwHolder: AppHomeSearchBoxHolder? = null

    /**
     * The big and small ad results arrive as two separate replies; each HasLoad flag marks that
     * its reply has come back, and initHomeGgtc runs only when the second of the pair lands.
     */
    var bigTcBean: BaseZyscAdBean? = null
    var bigTcBeanHasLoad = false
    var smallTcBean: BaseZyscAdBean? = null
    var smallTcBeanHasLoad = false
    /**
     * Built on first use in initHomeGgtc; the close button sets its hasCloseGG flag.
     */
    var homeGGTcHolder: HomeGGTcHolder? = null
    /**
     * Held in a field so the clickable link inside the dialog's own message can dismiss it.
     */
    var darenTsTc: BaseMessageDialog? = null

    /**
     * Registers tracking properties for the region label, the sign-in icon and the floating ad
     * button, looked up from the given root view.
     */
    override fun setKw(rootView: View?) {
        super.setKw(rootView)
        if (rootView != null) {
            val helper = ZYTTongJiHelper.getDefault()
            helper.setClickViewPropertiesKwNew(rootView.findViewById<TextView>(R.id.tv_left), "顶部通栏", "地区切换", 1)
            helper.setClickViewPropertiesKwNew(rootView.findViewById<ImageView>(R.id.tv_more), "顶部通栏", "签到", 3)
            helper.setClickViewPropertiesKwNew(rootView.findViewById<SleImageButton>(R.id.iv_gg), "APP首页悬浮广告")
        }
    }

    /**
     * Raw space-separated region string, e.g. "P C D", taken from MainActivity's selection or
     * location before it is split.
     */
    var search = ""
    /**
     * Space-joined region as last returned by the server or chosen by the user; it is passed to
     * the TabAMoreActivity screens.
     */
    var area = "" // 地区
    /**
     * Persisted counter under "count" in spfCount; it is read in initView, advanced by showXRYD,
     * and a value of exactly 1 triggers the default-region question in doInitNext.
     */
    private var count = 0

    // 询问时展示的地区，用户同意后作为默认地区
    private var s: String? = null
    /**
     * Order matters here: the Timer must exist before initView(), because initZyscHolder hands it
     * to HomeZyscHolder, and spfCount must be set before count is read. The `!!` on spfCount
     * throws if MainActivity has no instance yet.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_app_home_behavior, container, false)
        val statusHeight = UIUtils.getStatusHeight(activity)
        // The status bar spacer is sized only when a positive height is reported; otherwise it
        // keeps its layout height.
        if (statusHeight > 0) {
            val view = rootView!!.findViewById<View>(R.id.v_status)
            view.layoutParams.height = statusHeight
        }
        // Paired with the unregister in onDestroyView; all the onEvent methods below depend on
        // this registration.
        EventBus.getDefault().register(this)
        mPullToRefreshView = rootView!!.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // No footer because loadNextPage does nothing; paging is left to the child lists in the
        // pager.
        mPullToRefreshView!!.setHasFoot(false)
        hideDialog = true
        timer = Timer()
        sharedPreferences = MainActivity.mainActivity?.preferencesBase
        spfCacheA = MainActivity.mainActivity?.spfCacheA
        spfCount = MainActivity.mainActivity?.spfCount
        count = spfCount!!.getInt("count", 0)
        // A stored value of 0 means the throttle time has already passed, so on first launch
        // startLocation may show its dialog.
        initPermissionLocation(spfCount!!.getLong("permissionsTimeClick", 0))
        initView()
        //监听地址广播
        val filter = IntentFilter()
        filter.addAction(MainActivity.ACTION_SEND_CITY)
        // The receiver instance is stored in `receiver` as it is passed in, so it can be
        // unregistered later.
        requireActivity().registerReceiverN(CityBroadcastReceiver().also { receiver = it }, filter, false)
        // The holders were created by initView() just above, so these first loads reach real
        // objects; the quote holder gets its data later, from the NewDataTask reply.
        jgwHolder?.setData("")
        zyzbHomeTsHolder?.setData("")
        rqHolder?.setData("")
        appHomeXrzxHolder?.setData("")

        homeZyscHolder?.setData("")

        setOnClick()
        // Runs five seconds later and only if the fragment is still attached. It asks for the
        // quote notice at most once per TimeUtil.getDate() value: the day is stored as soon as the
        // request is sent, whatever the reply, and is0tiao shows the dialog.
        UIUtils.postDelayed({
            if (!isAdded) return@postDelayed
            val havePost = MainActivity.mainActivity?.spfCount?.getString("baojia_notice_day", null)
            val nowTime = TimeUtil.getDate()
            if (havePost == null || nowTime != havePost) {
                loadhttp_get("报价提示", ConstantsUrl.BAOJIA_NOTICE, null, "baojia_notice")
                MainActivity.mainActivity?.spfCount?.edit()?.putString("baojia_notice_day", nowTime)?.apply()
            }
        }, 5000)
        return rootView!!
    }

    /**
     * Holder creation order fixes where each view is added; initCartHolder defers the pager by 500
     * ms, so vpHolder stays null for that long.
     */
    private fun initView() {
        rootView!!.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        val tvQdNum: TextView? = rootView?.findViewById<TextView>(R.id.tv_qd_num)
        // MainActivity.isSign == 1 hides the sign-in badge; the QianDaoState event keeps it in
        // sync afterwards.
        tvQdNum?.visibility = if (MainActivity.isSign == 1) View.GONE else View.VISIBLE
        loadImage(R.drawable.ic_qd_home, rootView!!.findViewById<ImageView>(R.id.tv_more))
        rqHolder = TabARuiQiZhiShuHolder(this)
        rootView!!.findViewById<FrameLayout>(R.id.fl_rq)!!.addView(rqHolder!!.rootView)
        initZjHolder()
        initZbHolder()
        initJgwHolder()
        initZyscHolder()
        initXrzxHolder()
        initCartHolder()
        // The urgent-tip request waits three seconds and adds the version code to the URL; any
        // exception from building or sending it is only printed.
        UIUtils.postDelayed({
            try {
                loadNetData_get(ConstantsUrl.HOME_JINJI_TISI + PackageUtils.getVersionName2Code(), null, "jjts")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 3000)
    }

    var isDoInit = false
    /**
     * Runs at most once per fragment instance, because isDoInit is never reset.
     */
    fun doInitNext() {
        if (isDoInit) {
            return
        }
        isDoInit = true
        // A manually selected region wins over the located one when both exist.
        search = if (MainActivity.mainActivity!!.locationSelected.isEmpty()) {
            MainActivity.mainActivity!!.location
        } else {
            MainActivity.mainActivity!!.locationSelected
        }
        // With count == 1, the user is asked whether to use the located region instead of the
        // cached one being restored silently.
        if (count == 1) {
            // 询问用户是否使用定位到的地区作为默认查询地区，不同意则由用户自己选择
            if (MainActivity.mainActivity!!.location.isNotEmpty()) {
                search = MainActivity.mainActivity!!.location
            }
            // An unusable location, such as "null null null" or blank text, falls back to "全国"
            // with a no-location message, and the dialog is still shown.
            val message = if (search == "null null null" || UIUtils.isEmpty(search.trim())) {
                search = "全国"
                "当前没有定位信息"
            } else {
                "是否使用${search}作为默认查猪价地址"
            }
            // Copied into s because the confirm lambda runs later, after search may have been
            // overwritten by the broadcast receiver.
            s = search

            // The confirm lambda splits s into the companion fields, labels the deepest non-empty
            // level and loads that region. The other lambda opens the area picker, whose result is
            // handled in onActivityResult.
            MyZYT.showTC(activity, { dialog ->
                MainActivity.mainActivity?.locationSelected = s ?: ""
                splitArea(s ?: "")
                Log.e("debug 3", search)
                // Label rule used throughout: show county if present, else city, else province;
                // e.g. "P C" with no county shows C.
                if (city.isNullOrEmpty()) {
                    rootView!!.findViewById<TextView>(R.id.tv_left).text = province
                } else if (county.isNullOrEmpty()) {
                    rootView!!.findViewById<TextView>(R.id.tv_left).text = city
                } else {
                    rootView!!.findViewById<TextView>(R.id.tv_left).text = county
                }
                loadNewDataTask(province, city, county)
                afterLocation()
            }, message, null, BaseMessageDialog.ORANGE, {
                val intent = Intent(activity, AreaSelectorOfBjActivity::class.java)
                activity?.startActivityForResult(intent, MainActivity.Companion.requestCode_home_dialog_address)
            }, "使用其他").setMessageGravity(Gravity.START)
        } else {
            // Restore path: the region saved by onDestroyView or LocateBean under p/c/d is used,
            // unless the province is empty or "全国".
            if (spfCacheA == null) {
                spfCacheA = requireActivity().getSharedPreferences("cacheA", Context.MODE_PRIVATE)
            }
            province = spfCacheA!!.getString("p", "")!!
            city = spfCacheA!!.getString("c", "")!!
            county = spfCacheA!!.getString("d", "")!!

            if (province == "全国" || province == "") {
                if (sharedPreferences == null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                }
                val location = sharedPreferences!!.getString("location", "")!!
                // Splitting on single spaces and dropping trailing empties turns "P C " into [P,
                // C]; a location with more than three parts matches no branch and leaves the
                // cached fields unchanged.
                val listTemp = location.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                if (listTemp.isNotEmpty() && listTemp[0] != "") {
                    if (listTemp.size == 1) {
                        province = listTemp[0]
                    } else if (listTemp.size == 2) {
                        province = listTemp[0]
                        city = listTemp[1]
                    } else if (listTemp.size == 3) {
                        province = listTemp[0]
                        city = listTemp[1]
                        county = listTemp[2]
                    }
                }
            }
            // Empty levels still add their separators, e.g. "P  " for a province alone; splitArea
            // later drops the trailing empty parts.
            MainActivity.mainActivity?.locationSelected = "$province $city $county"
            if (city.isNullOrEmpty()) {
                rootView!!.findViewById<TextView>(R.id.tv_left).text = province
            } else if (county.isNullOrEmpty()) {
                rootView!!.findViewById<TextView>(R.id.tv_left).text = city
            } else {
                rootView!!.findViewById<TextView>(R.id.tv_left).text = county
            }
            loadNewDataTask(province, city, county)
            afterLocation()
        }
        // Last fallback, so the label is never blank after this method.
        val tx = rootView!!.findViewById<TextView>(R.id.tv_left)
        if (UIUtils.isEmpty(tx.text.toString())) {
            rootView!!.findViewById<TextView>(R.id.tv_left).text = "全国"
        }
    }

    private fun afterLocation() {
        MainActivity.mainActivity?.afterLocationMain()
    }

    /**
     * The explanatory dialog is requested only when the target SDK is M or later and XXPermissions
     * does not report both location permissions as granted.
     */
    private fun initPermissionLocation(permissionsTimeClick: Long) {
        if (AppInstance.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
            && !XXPermissions.isGranted(UIUtils.getContext(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        ) {
            startLocation(permissionsTimeClick, true)
        } else {
            startLocation(permissionsTimeClick, false)
        }
    }

    /**
     * Throttled by permissionsTimeClick: once a request runs, the next is allowed only after now +
     * 172800000 ms (48 hours); e.g. accepting at time T stores T + 172800000. When still
     * throttled, or when the target SDK is below M, location starts with false flags.
     */
    fun startLocation(permissionsTimeClick: Long, isShowTc: Boolean = true) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis > permissionsTimeClick && AppInstance.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (isShowTc) {
                // The dialog appears until it has been accepted once. Rejecting only posts
                // LocationAppSuccess(null, true) and stores nothing, so the dialog is offered
                // again on the next eligible call.
                if (spfCount == null || !spfCount!!.getBoolean("permissionsShowLocationTc", false)) {
                    activity?.showTc(
                        "是否允许app获取当前位置？用于展示当地的猪价信息",
                        "允许",
                        onCancel = { EventBus.getDefault().post(LocationAppSuccess(null, true)) },
                        cancelText = "拒绝"
                    ) { dialog ->
                        spfCount?.edit()?.putLong("permissionsTimeClick", currentTimeMillis + 172800000)?.putBoolean("permissionsShowLocationTc", true)?.apply()
                        // Accepting records both the 48-hour throttle and the shown flag before
                        // location starts.
                        UIUtils.location(true, "用于推荐当前位置猪价信息", true)
                    }
                } else {
                    spfCount?.edit()?.putLong("permissionsTimeClick", currentTimeMillis + 172800000)?.apply()
                    UIUtils.location(true, "用于推荐当前位置猪价信息", true)
                }
            } else {
                spfCount?.edit()?.putLong("permissionsTimeClick", currentTimeMillis + 172800000)?.apply()
                UIUtils.location(true, "用于推荐当前位置猪价信息", true)
            }
        } else {
            UIUtils.location(false, "用于推荐当前位置猪价信息", false)
        }
    }

    /**
     * Only isShowUp decides the back-to-top button's visibility.
     */
    fun setIsStartPosition(isStartPosition: Boolean, isShowUp: Boolean) {
        if (isShowUp) {
            rootView!!.findViewById<ImageView>(R.id.ib_to_top).visibility = View.VISIBLE
        } else {
            rootView!!.findViewById<ImageView>(R.id.ib_to_top).visibility = View.GONE
        }
    }

    /**
     * Called on login: reloads the holders whose content depends on the user, asks the quote
     * holder to re-check its guess, and runs the expert check.
     */
    private fun loadUserTs() {
        jgwHolder?.setData("")
        appHomeXrzxHolder?.setData("")
        homeZyscHolder?.setData("")
        zjHolder?.hasGuess()
        initDrrzTc()
    }

    /**
     * The region label and sign-in area route through onClick; the ad close icon is handled
     * inline.
     */
    private fun setOnClick() {
        rootView!!.findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        rootView!!.findViewById<LinearLayout>(R.id.rl_more).setOnClickListener(this)
        // Hides the close icon's parent container, not the icon alone, and marks the holder closed
        // if it exists.
        rootView!!.findViewById<ImageView>(R.id.iv_gg_close).setOnClickListener { view: View ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            (view.parent as View).visibility = View.GONE
            homeGGTcHolder?.hasCloseGG = true
        }
    }

    /**
     * Every click is reported to tracking before dispatch; unlisted ids fall through and do
     * nothing.
     */
    override fun onClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when (view.id) {
            R.id.ll_bzj -> {
                onBJ()
            }

            R.id.ll_gjfw -> {
                onJob()
            }

            R.id.ll_szjy -> {
                onSheng()
            }

            R.id.ll_zzdg -> {
                onZhong()
            }

            R.id.ll_zst -> {
                onMenuB()
            }

            R.id.ll_icon_change -> {
                onGkk()
            }

            R.id.ib_qd_vip, R.id.rl_more -> {
                OnMainMore()
            }

            R.id.ll_fjzj -> {
                onMore(view)
            }

            R.id.ll_zyzj -> {
                onZhuYou()
            }

            R.id.tv_left -> {
                onLeft()
            }

            else -> {}
        }
    }

    override fun initData() {}
    /**
     * Reloads the header sections and the current region. Then it refreshes only the pager page on
     * screen, or loads the pager if it has no data yet, and finally posts the scroll-to-top event.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        list.clear()
        zyzbHomeTsHolder?.setData("")
        rqHolder?.setData("")
        loadNewDataTask(province, city, county)
        jgwHolder?.setData("")
        appHomeXrzxHolder?.setData("")
        homeZyscHolder?.setData("")
        if (vpHolder?.getData() != null) {
            // Children that implement PullToRefreshInterface get loadRefresh(null); all others get
            // refreshData().
            val fragmentB = fragmentList[vpHolder!!.currentPage]
            if (fragmentB is PullToRefreshInterface) {
                (fragmentB as PullToRefreshInterface).loadRefresh(null)
            } else {
                fragmentB.refreshData()
            }
        } else {
            vpHolder?.setData("")
        }
        toTop()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}
    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    fun zlbToZYZs() {
        TabARuiQiZhiShuActivity.goHere()
    }

    private var rqHolder: TabARuiQiZhiShuHolder? = null


    private var spfCount: SharedPreferences? = null

    /**
     * Shared with HomeZyscHolder and cancelled in onDestroyView; a cancelled java.util.Timer
     * cannot schedule again, so initView makes a fresh one for each view.
     */
    private var timer: Timer? = null

    /**
     * 回到顶部
     */
    fun toTop() {
        // Posted with this class name as its tag, leaving the scroll to whoever handles HomeToTop.
        EventBus.getDefault().post(HomeToTop("AppHomeFragment"))
    }

    fun onBJ() {
        MyZYT.tongJi("bzj")
        startActivity(Intent(activity, SubmitBJActivity::class.java))
    }

    fun onMenuB() {
        MyZYT.tongJi("zst")
        TabAMoreActivity.goHere(area, null, TabAMoreActivity.MAIN_INDEX_ZST)
    }

    /**
     * 签到
     */
    fun OnMainMore() {
        AppQianDaoActivity.goHere()
    }

    fun onMore(view: View) {
        MyZYT.tongJi("fjzj")
        TabAMoreActivity.goHere(area)
    }

    /**
     * Requires a real province: empty or "全国" shows a toast instead of opening the screen.
     */
    fun onZhuYou() {
        MyZYT.tongJi("zyzj")
        if (!province.isNullOrEmpty() && province != "全国") {
            val intent = Intent(activity, ZhuYouZhiJia::class.java)
            intent.putExtra("ZYZJ_PRO", province)
            startActivity(intent)
        } else {
            UIUtils.showToastSafe("请选择您所在地区后再操作")
        }
    }

    fun onSheng() {
        MyZYT.tongJi("szjy")
        JjrListActivity.goHere()
    }

    fun onZhong() {
        MyZYT.tongJi("mztx")
        PigToolRSMZActivity.goHere()
    }

    fun onGkk() {
        MyZYT.tongJi("gkk")
        GKKActivity.goHere()
    }

    fun onJob() {
        PigToolGJFWActivity.goHere()
    }

    override fun loadData() {}

    /**
     * Dispatches on the tag string given when each request was sent; tags not listed are ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "ad_big" -> {
                // Takes the first big ad whose money_str is empty or zero; if none matches,
                // bigTcBean becomes null but still counts as loaded.
                val parsBigList = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
                bigTcBean = parsBigList?.firstOrNull { it.money_str.isEmptyOr0() }
                bigTcBeanHasLoad = true
                // Replies may arrive in either order; whichever of ad_big or ad_small lands second
                // calls initHomeGgtc, with a null bean for any empty list.
                if (smallTcBeanHasLoad) {
                    initHomeGgtc()
                }
            }
            "ad_small" -> {
                val data = jsonObject.optJSONArray("data")
                val parsSmallList = GsonUtils.fromJsonArray(data, BaseZyscAdBean::class.java)
                smallTcBean = if (!parsSmallList.isNullOrEmpty()) parsSmallList[0] else null
                smallTcBeanHasLoad = true
                if (bigTcBeanHasLoad) {
                    initHomeGgtc()
                }
            }

            "jjts" -> {
                // Status 1 shows the urgent tip, creating its holder on demand. Otherwise, when
                // MyZYT.isLoginDoNull() is true, a cart tip is requested instead; when it is
                // false, the bean goes only to a holder that already exists.
                val jjts = jsonObject.optJSONObject("data")
                val json: String? = jjts?.toString()
                val homeJjtsBean = BaseParse.parse<HomeJjtsBean>(json, HomeJjtsBean::class.java)
                homeJjtsBean.type = HomeTsHolder.TYPE_JJTS
                if (homeJjtsBean.status == 1) {
                    if (homeTsHolder == null) {
                        initTsHolder()
                    }
                    homeTsHolder?.setData(homeJjtsBean)
                } else {
                    if (MyZYT.isLoginDoNull()) {
                        loadNetData_get(URLData.CART_CX_TS, null, "cart_ts")
                    } else {
                        homeTsHolder?.setData(homeJjtsBean)
                    }
                }
                // The phone-verification check runs only when the reply carries is_mobile.
                if (jsonObject.has("is_mobile")) {
                    initPhoneAutoInfo(jsonObject.optInt("is_mobile"), jsonObject.optString("mobile"))
                }
            }

            "is_be_dr" -> {
                val data = jsonObject.optJSONObject("data")
                // Only pass == "1" acts; storing daren_ts_count = 1 stops initDrrzTc from asking
                // again.
                if (data?.optString("pass") == "1") {
                    spfCacheA?.edit()?.putInt("daren_ts_count", 1)?.apply()
                    // darenTsTc becomes null when the fragment has no activity, so no dialog is
                    // shown.
                    darenTsTc = activity?.let {
                        val spannableString = UIUtils.replaceTextColor(
                            "点击查看>>",
                            "恭喜您！已满足达人号认证条件\n认证达人享受更多权益\n点击查看>>",
                            R.color.text_color_7, false,
                            object : ClickTextListener {
                                override fun onClick(v: View?, text: String?) {
                                    ZyhQysmActivity.goHere("1")
                                    darenTsTc?.dismiss()
                                }
                            })
                        val styleSpan = StyleSpan(Typeface.BOLD)
                        // The bold span covers the whole message, including the coloured link
                        // text.
                        spannableString.setSpan(styleSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val dialog = it.showTc(spannableString, "立即认证", cancelText = "以后再说") { dialog ->
                            ZyhDrAuthActivity.goHere("1")
                        }
                        // LinkMovementMethod is what lets clickable spans in a TextView receive
                        // taps; without it the link part would not react.
                        dialog?.setMessageGravity(Gravity.CENTER)?.setMovementMethod(LinkMovementMethod.getInstance())
                        dialog
                    }
                }
            }

            "NewDataTask" -> {
                val data = jsonObject.optJSONObject("data")
                // A missing data object returns before showXRYD, so such a reply does not advance
                // count.
                if (data == null) {
                    return
                }
                val homeBjBean = GsonUtils.fromJson(data.toString(), HomeBjBean::class.java)
                area = homeBjBean?.address ?: ""
                // The server's address replaces the selection in default preferences, and
                // splitArea rewrites the companion fields from it.
                sharedPreferences!!.edit().putString("locationSelected", area).apply()
                val message = homeBjBean?.message
                splitArea(area)
                // The toast is skipped only for an empty message.
                if ("" != message) UIUtils.showToastSafe(message)
                zjHolder?.setData(homeBjBean)
                // Each successful quote load may advance the first-run counter.
                showXRYD()
            }

            "cart_ts" -> {
                // Wraps the reply's message as a cart-type tip for the same tip holder.
                val message = jsonObject.optString("message")
                val jjtsBean = HomeJjtsBean()
                jjtsBean.type = HomeTsHolder.TYPE_CXTS
                jjtsBean.title = message
                if (homeTsHolder == null) {
                    initTsHolder()
                }
                homeTsHolder?.setData(jjtsBean)
            }
        }
    }

    /**
     * The holder is built once, on the fragment's ad button, with initDrrzTc passed as its
     * callback; later calls only push the new pair of beans.
     */
    private fun initHomeGgtc() {
        if (homeGGTcHolder == null) {
            // The `!!` throws if the fragment view is gone when an ad reply arrives.
            val ibGg = view?.findViewById<SleImageButton>(R.id.iv_gg)!!
            homeGGTcHolder = HomeGGTcHolder(this, ibGg) { initDrrzTc() }
        }
        homeGGTcHolder?.setAllData(bigTcBean, smallTcBean)
    }

    /**
     * "phonets" stores a time before which the prompt is held back: 0 once verified, or now + 7
     * days after an ignore. With the default of 0, an unverified user sees it at once.
     */
    private fun initPhoneAutoInfo(is_mobile: Int, mobile: String) {
        if (spfCacheA == null) {
            spfCacheA = requireActivity().getSharedPreferences("cacheA", Context.MODE_PRIVATE)
        }
        val getCancelTime = spfCacheA?.getLong("phonets", 0) ?: 0
        if (is_mobile == 1) {
            // 已认证
            spfCacheA?.edit()?.putLong("phonets", 0)?.apply()
        } else {
            // 未认证
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis > getCancelTime) {
                showPhoneTs()
            }
        }
    }

    private fun showPhoneTs() {
        BaseMessageDialog(requireActivity()).setOnDialogSubmit { it ->
            PhoneAuthActivity.goHere()
        }.setSubmitText("立即认证").setCancelText("忽略消息").setOnNOCDialogSubmit {
            // 1000 * 60 * 60 * 24 * 7 = 604800000 ms; e.g. ignoring at T suppresses the prompt
            // until T + 604800000.
            spfCacheA?.edit()?.putLong("phonets", System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7)?.apply()
        }.setMessage("您还没有完成手机认证,立即认证奖励20猪币,还可参加积分抽奖!").setCanceledOnTouchOutside(false).setMessageGravity(Gravity.START)
    }

    /**
     * Same rule as initView: isSign() == 1 hides the badge, any other value shows it.
     */
    fun onEvent(o: QianDaoState) {
        val tv_qd_num: TextView? = rootView?.findViewById<TextView>(R.id.tv_qd_num)
        tv_qd_num?.visibility = if (o.isSign() == 1) View.GONE else View.VISIBLE
    }

    private val list = ArrayList<JSONObject>()


    /**
     * 登录
     */
    fun onEvent(loginDao: LoginDao) {
        // Login triggers the user-dependent reloads in loadUserTs.
        loadUserTs()
    }

    fun onEvent(bean: HomeJgwChangeBean) {
        jgwHolder?.setData("")
    }

    fun onEvent(bean: ChangeAppHomeIndex) {
        vpHolder?.selectIndex(bean.index)
    }

    /**
     * 加载一个地区的报价数据
     */
    fun loadNewDataTask(province: String?, city: String?, county: String?) {
        // Names are URL-encoded as UTF-8 into the act=val_index query; the reply returns under
        // "NewDataTask". Each call also runs loadZBInfo, so every region change refetches both
        // popup ads and refreshes the search box.
        val sbf = StringBuffer()
        sbf.append("act=val_index").append("&province_name=").append(URLEncoder.encode(province, "utf-8")).append("&city_name=").append(URLEncoder.encode(city, "utf-8"))
            .append("&county_name=").append(URLEncoder.encode(county, "utf-8"))
        loadhttp_get("首页报价数据", ConstantsUrl.BASE_BJ + "app/index_test.php?" + sbf, null, "NewDataTask", true)
        loadZBInfo()
    }

    private var homeZyscHolder: HomeZyscHolder? = null

    private var jgwHolder: HomeJgwHolder? = null
    /**
     * The category holder is ensured first, so both holders exist before their first setData.
     */
    private fun initJgwHolder() {
        initCateHolder()
        jgwHolder = HomeJgwHolder(this)
        rootView!!.findViewById<FrameLayout>(R.id.fl_jgw).addView(jgwHolder!!.rootView)
    }

    var appHomeZYSCCateHolder: AppHomeZYSCCateHolder? = null
    /**
     * Guarded by null, so repeated calls add the category view only once.
     */
    private fun initCateHolder() {
        if (null == appHomeZYSCCateHolder) {
            appHomeZYSCCateHolder = AppHomeZYSCCateHolder(this)
            rootView!!.findViewById<FrameLayout>(R.id.fl_zysc_cate).addView(appHomeZYSCCateHolder!!.rootView)
        }
    }

    var permissionTcHolder: BasePermissionTcHolder? = null

    private var appHomeXrzxHolder: AppHomeXrzxHolder? = null
    /**
     * Its view is not added here; showFrist is what puts a view into fl_xrzx1.
     */
    private fun initXrzxHolder() {
        appHomeXrzxHolder = AppHomeXrzxHolder(this)
    }

    private var homeTsHolder: HomeTsHolder? = null
    /**
     * Callers check homeTsHolder for null first, because each call adds another view to fl_ts.
     */
    private fun initTsHolder() {
        homeTsHolder = HomeTsHolder(this)
        rootView!!.findViewById<FrameLayout>(R.id.fl_ts).addView(homeTsHolder!!.rootView)

    }

    private fun initZyscHolder() {
        homeZyscHolder = HomeZyscHolder(this, timer)
        rootView!!.findViewById<FrameLayout>(R.id.container_goods)!!.addView(homeZyscHolder!!.rootView)
    }

    /**
     * Posted on fl_cate so the back-to-top click and the pager are set up after a 500 ms delay;
     * exceptions while building them are only printed.
     */
    private fun initCartHolder() {
        rootView?.findViewById<FrameLayout>(R.id.fl_cate)?.postDelayed({
            try {
                rootView?.findViewById<ImageView>(R.id.ib_to_top)?.setOnClickListener { toTop() }
                initVpHolder()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    private var vpHolder: BaseVpHolder? = null
    private val titleList = arrayListOf("综合", "猪价", "行情", "直播", "课程", "问病")
    private val fragmentList = ArrayList<BaseFragment>()
    /**
     * Six pages are added in the same order as titleList and the INDEX_ constants in the
     * companion; only the first is marked visible and told to hide its dialog.
     */
    private fun initVpHolder() {
        fragmentList.clear()
        NewHomeCartAllListFragment.Companion.getInstance().also {
            it.setUserVisibleHint(true)
            it.setAllHideDialog(true)
            fragmentList.add(it)
        }
        fragmentList.add(NewHomeCartZjListFragment.Companion.getInstance())
        fragmentList.add(TabLunTanListFragment().apply {
            val bundle = Bundle().apply {
                putInt("id", 1)
                putString("tag", "pig")
                putString("fid", NomorlData.FID_ZJJL)
            }
            arguments = bundle
        })
        fragmentList.add(LiveListFragment.Companion.getInstance())
        // The second argument is the literal text %s, so whichever specifier uses it puts a %s
        // back into the URL, leaving it open for the child fragment to format.
        val format = String.format(ConstantsUrl.GKK_ALL_LIST, 0, "%s")
        fragmentList.add(HomeGKKListFragment.Companion.getInstance(format, "home"))
        fragmentList.add(KDFNewestListFragment.Companion.getInstance(KDFNewestListFragment.Companion.ZEAO_QUESTION))
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList).also {
            it.setKwtjListener(object : KwtjListener {})
            it.hasNoFgLine = true
            // With six pages, a limit of 5 covers every page besides the one showing.
            it.setOffscreenPageLimit(5)
            it.setBackgroundResource(R.drawable.edit_shap_white_radius7_up)
            it.isBold = true
            it.defultFullSize = 6
            it.item_size_dp = 14f
            it.item_select_size_dp = 16f
            it.text_color = UIUtils.getColor(R.color.text_color_1)
            val frameLayout = rootView?.findViewById<FrameLayout>(R.id.fl_cate)
            frameLayout?.addView(it.rootView)
            // Overlays an icon on the tab strip; it is added after the pager view, so the
            // FrameLayout draws it on top.
            val textview = rootView?.findViewById<FrameLayout>(R.id.fl_cate)
            textview?.let { tv ->
                val imageView = ImageView(activity)
                val width = getDp(16)
                val height = getDp(12)
                val lp = FrameLayout.LayoutParams(width, height)
                // Integer arithmetic from left to right; e.g. a 1080 px screen gives 1080 / 6 =
                // 180, × 3 = 540, / 2 = 270, the centre of the second of six 180 px slots, plus 14
                // sp.
                val leftMardin = UIUtils.getScreenWidth() / 6 * 3 / 2 + getSp(14)
                lp.setMargins(leftMardin, getDp(7), 0, 0)
                imageView.layoutParams = lp
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setImageResource(R.drawable.ic_vip_jb)
                tv.addView(imageView)
            }
            it.setData("")
        }
    }

    /**
     * Handles only the "baojia_notice" flag, showing the server message in a dialog that leads to
     * SubmitBJActivity, and returns true just for that flag.
     */
    override fun is0tiao(json0: JSONObject, flag: String, params: Array<Any?>?): Boolean {
        if ("baojia_notice" == flag) {
            val message = json0.optString("message")
            BaseMessageDialog(requireActivity()).setOnDialogSubmit {
                SubmitBJActivity.goHere()
            }.setMessage(message).setSubmitText("去报价").setCancelText("取消").setCanceledOnTouchOutside(false).setMessageGravity(Gravity.START)
            return true
        }
        return false
    }

    /**
     * Requests the expert check only when MyZYT.isLoginDoNull() is true and the stored marker is
     * below 1; the "is_be_dr" reply sets the marker once the check passes.
     */
    private fun initDrrzTc() {
        if (spfCacheA == null) {
            spfCacheA = requireActivity().getSharedPreferences("cacheA", Context.MODE_PRIVATE)
        }
        val getbedr = spfCacheA?.getInt("daren_ts_count", 0) ?: 0
        if (MyZYT.isLoginDoNull()) {
            if (getbedr < 1) {
                loadhttp_get("是否满足成为达人条件", URLDataNew.IS_BE_DR, null, "is_be_dr")
            }
        }
    }

    private fun initZbHolder() {
        zyzbHomeTsHolder = ZYZBHomeZbTsHolder(this)
        rootView!!.findViewById<FrameLayout>(R.id.fl_zb).addView(zyzbHomeTsHolder!!.rootView)

    }

    private var zyzbHomeTsHolder: ZYZBHomeZbTsHolder? = null
    /**
     * Reloads the live-stream tip only when the event says to show it.
     */
    fun onEvent(e: ZBPoint) {
        if (e.isShow()) {
            zyzbHomeTsHolder?.setData("")
        }
    }

    /**
     * Reveals fl_xrzx1 and appends the given view; ZYSCPaySuccess uses that visibility to decide
     * whether to refresh.
     */
    fun showFrist(isFree: Boolean, holderView: View) {
        rootView?.let {
            it.findViewById<FrameLayout>(R.id.fl_xrzx1)?.visibility = View.VISIBLE
            it.findViewById<FrameLayout>(R.id.fl_xrzx1)?.addView(holderView)
        }
    }

    /**
     * Advances only while count is 1 or less: 0 becomes 1 on the first load, 1 becomes 2 on the
     * next, and after that it stays unchanged. This makes the question in doInitNext appear for
     * count == 1 only.
     */
    private fun showXRYD() {
        if (count <= 1) {
            ++count
            if (spfCount == null) {
                spfCount = requireActivity().getSharedPreferences("count", Context.MODE_PRIVATE)
            }
            spfCount!!.edit().let {
                it.putInt("count", count)
                it.apply()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result from the home area picker is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == MainActivity.requestCode_home_dialog_address) {
            // The "使用其他" dialog path skipped afterLocation, so it runs here when count is 1.
            if (count == 1) {
                afterLocation()
            }
            if (intent == null) {
                // Without data, a reload happens only if no real province is set yet.
                if (province.isNullOrEmpty() || province == "全国") {
                    loadNewDataTask(province, city, county)
                }
                return
            }
            val result = intent.getStringArrayExtra("valueList")
            result?.let {
                // The picker sends up to three levels; "." marks a level not yet filled, e.g.
                // ["P"] gives P, ".", ".", which then become P, "", "".
                for (i in it.indices) {
                    if (i == 0) {
                        province = it[i]
                        city = "."
                        county = "."
                    } else if (i == 1) {
                        city = it[i]
                        county = "."
                    } else if (i == 2) {
                        county = it[i]
                    }
                }
                if (city == ".") {
                    city = ""
                }
                if (county == ".") {
                    county = ""
                }
                if (city == "") {
                    rootView!!.findViewById<TextView>(R.id.tv_left).text = province
                } else if (county == "") {
                    rootView!!.findViewById<TextView>(R.id.tv_left).text = city
                } else {
                    rootView!!.findViewById<TextView>(R.id.tv_left).text = county
                }
                area = "$province $city $county"
                // The p/c/d cache is not written here; onDestroyView saves it later.
                sharedPreferences!!.edit().putString("locationSelected", area).apply()
                tag_f = "show"
                loadNewDataTask(province, city, county)
            }
        }
    }

    private var tag_f = ""

    /**
     * area and locationSelected are built before the "." placeholders are cleared, so they keep
     * any "." parts.
     */
    fun onEvent(bean: LocateBean) {
        province = bean.province
        city = bean.city
        county = bean.district
        area = "$province $city $county"
        MainActivity.mainActivity?.locationSelected = area
        if (city == ".") {
            city = ""
        }
        if (county == ".") {
            county = ""
        }
        if (city.isNullOrEmpty()) {
            rootView!!.findViewById<TextView>(R.id.tv_left).text = province
        } else if (county.isNullOrEmpty()) {
            rootView!!.findViewById<TextView>(R.id.tv_left).text = city
        } else {
            rootView!!.findViewById<TextView>(R.id.tv_left).text = county
        }
        // The cache is written only if it is already open.
        if (spfCacheA != null) {
            spfCacheA?.edit()?.let {
                it.putString("p", province)
                it.putString("c", city)
                it.putString("d", county)
                it.apply()
            }
        }
        tag_f = "show"
        loadNewDataTask(province, city, county)
    }

    /**
     * 广播接收者
     */
    inner class CityBroadcastReceiver : BroadcastReceiver() {
        /**
         * Broadcasts are debounced by one second: with the last accepted one at 5000 ms, one at
         * 5600 is dropped and one at 6100 is handled. broadTime moves only on accepted broadcasts,
         * and 0 means none yet.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == MainActivity.ACTION_SEND_CITY) {
                val currentTime = System.currentTimeMillis()
                if (broadTime != 0L && currentTime - broadTime < 1000) {
                    return
                } else {
                    broadTime = currentTime
                }
                search = if (MainActivity.mainActivity!!.locationSelected.isEmpty()) {
                    MainActivity.mainActivity!!.location
                } else {
                    MainActivity.mainActivity!!.locationSelected
                }
                splitArea(search)
                // The fragment is itself registered for LocateBean, so onEvent(LocateBean) above
                // updates the label and reloads.
                EventBus.getDefault().post(LocateBean(province, city, county))
            }
        }
    }

    private var broadTime: Long = 0
    /**
     * Only lists of 1 to 3 parts change the fields, and missing levels are cleared. An empty
     * string splits to [""], which dropLastWhile empties, so all three fields stay as they were.
     */
    private fun splitArea(area: String) {
        val listTemp = area.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
        if (listTemp.size == 1) {
            province = listTemp[0]
            city = ""
            county = ""
        } else if (listTemp.size == 2) {
            province = listTemp[0]
            city = listTemp[1]
            county = ""
        } else if (listTemp.size == 3) {
            province = listTemp[0]
            city = listTemp[1]
            county = listTemp[2]
        }
    }

    /**
     * Clears the container before the first holder is added, then refreshes its hint text on every
     * call.
     */
    private fun initDwHolder() {
        if (dwHolder == null) {
            rootView?.findViewById<SleLinearLayout>(R.id.fl_search)?.removeAllViews()
            dwHolder = AppHomeSearchBoxHolder(requireActivity())
            rootView?.findViewById<SleLinearLayout>(R.id.fl_search)?.addView(dwHolder!!.rootView)
        }
        dwHolder?.setData("搜:各地猪价/猪病/资讯/商品")
    }

    private fun loadZBInfo() {
        // Resetting both flags first keeps an old reply from pairing with only one new reply.
        bigTcBeanHasLoad = false
        smallTcBeanHasLoad = false
        // The two requests differ only in the first format argument, and each is tagged so
        // on2Success can tell them apart.
        val big = String.format(URLDataNew.ZYSC_AD_LIST, "677", "1", "0", "1", "1", "")
        loadhttp_get("首页弹框大图", big, null, "ad_big", true, null, null, this)
        val small = String.format(URLDataNew.ZYSC_AD_LIST, "678", "1", "0", "1", "1", "")
        loadhttp_get("首页弹框小图", small, null, "ad_small", true, null, null, this)
        initDwHolder()
    }

    /**
     * Releases EventBus and the receiver, saves p/c/d and the quote holder's cache in one apply,
     * then cancels the timer and the countdown. The cached values restore the region on the next
     * doInitNext.
     */
    override fun onDestroyView() {
        fragmentList.clear()
        EventBus.getDefault().unregister(this)
        if (spfCacheA == null) {
            spfCacheA = requireActivity().getSharedPreferences("cacheA", Context.MODE_PRIVATE)
        }
        spfCacheA!!.let {
            val edit = it.edit()
            edit.putString("p", province)
            edit.putString("c", city)
            edit.putString("d", county)
            zjHolder?.saveCache(edit)
            edit.apply()
        }
        requireActivity().unregisterReceiver(receiver)
        timer?.cancel()
        zyscDjsTaskHolder?.onDestroy()
        super.onDestroyView()
    }

    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null

    /**
     * Refreshes only when the fl_xrzx1 section is visible and the payment succeeded.
     */
    fun onEvent(dao: ZYSCPaySuccess) {
        var boolean: Boolean = false
        rootView?.findViewById<FrameLayout>(R.id.fl_xrzx1)?.let {
            boolean = (it.visibility == View.VISIBLE)
        } ?: run {
            boolean = false
        }
        if (boolean) {
            if (dao.isSuccess) {
                onHeaderRefresh(mPullToRefreshView)
            }
        }
    }

    fun onEvent(remainBean: RemainBean) {}

    /**
     * setPackage limits the broadcast to this app's own receivers.
     */
    fun onLeft() {
        tag_f = "show"
        requireActivity().sendBroadcast(
            Intent(MainActivity.ACTION_ON_LEFT)
                .setPackage(requireActivity().packageName)
        )
    }

    /**
     * Moves the app bar by setting its behavior's offset to -y; e.g. y = 200 shifts it up 200 px.
     */
    fun scrollToView(x: Int, y: Int, scrollTo: Int) {
        val appBarLayout = rootView!!.findViewById<AppBarLayout?>(R.id.appBarLayout)
        val p = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = p.behavior as AppBarLayout.Behavior?
        behavior?.setTopAndBottomOffset(-y)
    }

    /**
     * Passes this fragment as the refresh interface to the base overload.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(view, this)
    }

    fun initAiGuide() {}

    private var vpCurrentPage = -1
    override fun onStop() {
        super.onStop()
        zyscDjsTaskHolder?.onStop()
    }

    override fun onPause() {
        super.onPause()
        zyscDjsTaskHolder?.onStop()
        dwHolder?.onStopMove()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On return to portrait, a neighbouring page is selected and the original one is
            // reselected 100 ms later. The neighbour is page + 1 unless that exceeds 3, then page
            // - 1: page 0 uses 1, page 3 uses 2, page 5 uses 4.
            vpCurrentPage = vpHolder?.currentPage ?: -1
            if (vpCurrentPage != -1) {
                if (vpHolder?.getData() != null) {
                    vpHolder?.onPageSelected(if (vpCurrentPage + 1 > 3) vpCurrentPage - 1 else vpCurrentPage + 1)
                    UIUtils.postDelayed({ vpHolder?.onPageSelected(vpCurrentPage) }, 100)
                }
            }
        }
    }

    fun onEvent(o: TabSelect) {
        // Acts only for the home tab. A numeric "dingwei" selects that pager page and collapses
        // the app bar, and the bundle is also checked for a countdown task.
        if (o.position == MainActivity.Companion.INDEX_HOME) {
            LogUtils.d("onEvent: " + o.bundle)
            o.bundle?.let {
                val dingwei = it.getString("dingwei")
                if (!dingwei.isNullOrEmpty()) {
                    val index = dingwei.toIntWithNull()
                    vpHolder?.selectIndex(index)
                    rootView!!.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false)
                }
                initDjsTime(it, rootView?.findViewById<ViewGroup>(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_djs))
            }
        }
    }

    private fun initDjsTime(it: Bundle, fl: ViewGroup?) {
        val time_zh = it.getString("times")
        val id_zh = it.getString("from_ad")
        // Runs only when MyZYT.isLoginDoNull() is true, both "from_ad" and "times" are neither
        // empty nor zero, and the container exists. Any old countdown is destroyed before it is
        // replaced.
        if (MyZYT.isLoginDoNull() && !UIUtils.isEmptyAnd0(id_zh) && !UIUtils.isEmptyAnd0(time_zh) && fl != null) {
            fl.removeAllViews()
            zyscDjsTaskHolder?.onDestroy()
            zyscDjsTaskHolder = ZYSCDjsTaskHolder(activity, time_zh!!)
            fl.addView(zyscDjsTaskHolder!!.getRootView())
            zyscDjsTaskHolder!!.setData(String.format(URLData.ZYSC_TIME_DJS, "", "", "", id_zh))
        }
    }

    /**
     * Pauses the countdown while the fragment is not user-visible and resumes it when it is.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            zyscDjsTaskHolder?.onStop()
        } else {
            zyscDjsTaskHolder?.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        dwHolder?.onStartMove()
        zyscDjsTaskHolder?.onResume()
    }

    /**
     * Forwards the hidden state to the child page on screen, then pauses or resumes the countdown
     * the same way.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        vpHolder?.let {
            val fragmentB: BaseFragment = fragmentList[it.currentPage]
            fragmentB.onHiddenChanged(hidden)
        }
        if (hidden) {
            zyscDjsTaskHolder?.onStop()
        } else {
            zyscDjsTaskHolder?.onResume()
        }
    }

    private var zjHolder: HomeZjHolder? = null
    private fun initZjHolder() {
        zjHolder = HomeZjHolder(this)
        rootView!!.findViewById<FrameLayout>(R.id.fl_bj).addView(zjHolder!!.rootView)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // 底部区域完全出现后通知列表曝光
        val el = rootView?.findViewById<ExposureLayout>(R.id.el_gg)
        // The listener is attached once to the ad view's LeftHideBehavior; on state 2 with isHide,
        // the first tab's feed adapter runs its idle-scroll handler.
        val layoutParams = el?.layoutParams as CoordinatorLayout.LayoutParams?
        val behavior = layoutParams?.behavior as LeftHideBehavior?
        if (behavior != null) {
            if (behavior.onChangeStateListener == null) {
                behavior.onChangeStateListener = { state, isHide ->
                    try {
                        if (2 == state) {
                            if (isHide) {
                                if (fragmentList.size > 0) {
                                    ((fragmentList[0] as NewHomeCartAllListFragment?)?.adapter as FeedMultiAdapter<*, *>?)?.let { feedAdapter ->
                                        feedAdapter.feedListScrollListener.onScrollIdle(feedAdapter.mRecyclerView)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // 接口数据加载
        val homeHeight = rootView?.findViewById<PullToRefreshView>(R.id.main_pull_refresh_view)?.height ?: 0
        // AppBarLayout offsets run from 0 when expanded to negative values when collapsed. With a
        // 2000 px screen area, a 1500 px bar and 50 dp = 150 px, limitY = 350, so every offset
        // triggers loadFirstMdUp. With a 2200 px bar, limitY = -350, so it fires only past -350.
        val viewHeight = appBarLayout?.height ?: 0
        val limitY = homeHeight - (viewHeight + getDp(50))
        if (fragmentList.size > 0 && homeHeight != 0 && viewHeight != 0 && verticalOffset < limitY) {
            // Cast or load failures on the first tab are caught and printed.
            try {
                (fragmentList[0] as NewHomeCartAllListFragment?)?.loadFirstMdUp()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getTitleList() = titleList

    fun getFragmentList() = fragmentList

    /**
     * The INDEX_ values are the pager positions of the six titles.
     */
    companion object {
        const val INDEX_ZH = 0
        const val INDEX_ZJ = 1
        const val INDEX_HQ = 2
        const val INDEX_ZB = 3
        const val INDEX_KC = 4
        const val INDEX_WB = 5
        /**
         * Kept in the companion, so every instance shares them and they last beyond view
         * recreation for the life of the process.
         */
        var province: String? = ""
        var city: String? = ""
        var county: String? = ""
    }
}
