/*
 * Builds a shop home screen: a collapsing app bar holding a banner carousel, an icon grid and
 * several content sections, above a view pager of goods-list tabs. Loading runs as a chain of
 * requests, each named by a tag string that on2Success switches on: "pf_style" leads to "home_vp",
 * then "guide", then "fxjc", which sends "shaidan_one" and "xrzx"; "xrzx" leads to "hdad" and then
 * "new_gg". Two sections load lazily once the bar is scrolled past 50dp and 200dp, and the tab
 * pager is bound past 400dp. Pull-to-refresh resets the lazy flags, expands the bar and restarts
 * the chain.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixLollipopWebView
import com.renromex.lib.view.exposureview.ExposureLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.PersonalizationChange
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.BaseCallBackResult
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.HomeFxhd
import com.landario.zhuyitong.zysc.bean.HomeGridView
import com.landario.zhuyitong.zysc.bean.HomePinPai
import com.landario.zhuyitong.zysc.bean.HomeTemai
import com.landario.zhuyitong.zysc.bean.ZYSCHomeFxjcItem
import com.landario.zhuyitong.zysc.bean.ZYSCHomeFxjcZbItem
import com.landario.zhuyitong.zysc.bean.ZYSCHomePfBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCGgTcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeFxhdHolder1
import com.landario.zhuyitong.zysc.holder.ZYSCHomeFxjcHolder1
import com.landario.zhuyitong.zysc.holder.ZYSCHomeHuadongHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeSpecralServiceHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTitleHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTjsyHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeXrzxHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeZxpcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCPpgHolder
import com.landario.zhuyitong.zysc.holder.ZymsHomeHolder
import com.landario.zhuyitong.zysc.parse.HomeParse

import java.util.Timer

import org.json.JSONException
import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

import unnamed.HomeGGTcDialogFragment

/**
 * The fragment is its own listener for several roles. It handles clicks on iv_tj, pull-down
 * refresh and app bar offset changes. Each tab list reports back through BaseCallBackResult when
 * its view is ready, and the fragment parses goods lists through ParseDataListInterface.
 */
class ZYSCNewHomeFragment:BaseFragment(), ParseDataListInterface<AllGoodsGridInface>, View.OnClickListener,
    PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
    AppBarLayout.OnOffsetChangedListener, BaseCallBackResult {




    /**
     * Banner carousel at the top of the bar. It is paused and resumed with the fragment's
     * lifecycle and visibility, and is filled by the "home_vp" reply.
     */
    private var imgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    /**
     * Shows the first entry of the style reply's block list, when there is one.
     */
    private var adImgHolder: BaseADImgHolder? = null
    /**
     * Five-column icon grid. It starts with no data and is filled by the "guide" reply.
     */
    private var gridViewHomeAdapter: DefaultRecyclerAdapter<HomeGridView>? = null
    /**
     * Pop-up ad content from the "new_gg" reply. It is created once and reused for later replies.
     */
    private var ggTcHolder: ZYSCGgTcHolder? = null
    /**
     * Read from the arguments under PARAMS1 and formatted into the grid URL. A null value is
     * formatted as the text null.
     */
    private var province: String? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    var zymsHomeHolder: ZymsHomeHolder? = null
    private var vpHolder: BaseVpHeaderHolder? = null
    /**
     * Created in initView before the carousel and the fxhd holder, which both receive it, and
     * cancelled in onDestroyView.
     */
    var timer: Timer? = null
    private var fxhdHolder: ZYSCHomeFxhdHolder1? = null
    private var fxjcHolder: ZYSCHomeFxjcHolder1? = null
    private var xrzxHolder: ZYSCHomeXrzxHolder? = null
    private var tjsyHolder: ZYSCHomeTjsyHolder? = null
    private var ppgHolder: ZYSCPpgHolder? = null
    private var zxpcHolder: ZYSCHomeZxpcHolder? = null
    private var huaDongHolder: ZYSCHomeHuadongHolder? = null
    private var teSeHolder: ZYSCHomeSpecralServiceHolder? = null
    /**
     * The dialog returned by MyZYT.showViewTC is kept and passed back on the next call, so the
     * same dialog object can be reused.
     */
    private var showViewTC: BaseViewDialog? = null
    /**
     * False until the first pull-to-refresh. After that, reaching 400dp refreshes the current tab
     * instead of binding the pager again.
     */
    private var isBottomRefresh: Boolean = false
    /**
     * Set from the "xrzx" reply. It chooses which holder fills fl_xrzx, and it gates the refresh
     * that follows a payment-success event.
     */
    private var is_new_user: Boolean = false
    /**
     * Set to true only by setDhbj when the style gives a banner image. Grid label colours are
     * chosen from it.
     */
    private var is_open_pfdh: Boolean = false //是否装修头部背景 true 是 false 不启动
    /**
     * Set once a non-zero red-bag amount has been shown. After that, loadLoginRedBag skips the
     * request, refreshes included.
     */
    private var hasShowLoginRedBag: Boolean = false
    /**
     * Cached from the host activity on the first banner request. Once it is non-null, later banner
     * requests no longer add a source parameter.
     */
    private var preFromName: String? = null


    override var pageChineseName: String = "商城首页"

    override var pageAppId: String = "zhueshop"

    /**
     * Rebuilt from scratch on every "home_vp" reply before it is handed to the carousel.
     */
    private val list_top = ArrayList<GoodsDetailsData.PicturesGoodsDetails>()
    /**
     * Colour string from the style reply. onCallBack reads it to paint tab lists whose views
     * finish after the style has arrived.
     */
    private var background_color: String? = null

    /**
     * Shared by the new-user and regular holders. It is cleared at the start of each "xrzx" reply.
     */
    private val xrzxGoodsLists = ArrayList<HomeTemai.GoodsList>()
    /**
     * Holds two item types, hence Any. The order is the first find_wonderful item, then the live
     * items, then the remaining find_wonderful items, then one appended shaidan item.
     */
    private val fxjcList = ArrayList<Any>()
    private val HdggList = ArrayList<HomePinPai>()

    /**
     * Index order matches titleList and the pager's currentPage. Index 0 is a
     * ZYSCHomeGoodsListFragment and indices 1 to 4 are BaseGoodsListFragment instances. It is
     * empty until initVpHolder runs.
     */
    val fragmentList = ArrayList<BaseFragment>()

    /**
     * Starts the load chain and the red-bag check. It is used both for the first load and for
     * every refresh.
     */
    private fun loadNetData() {
        loadNetData_get(URLData.ZYSC_HOME_STYLE, null, "pf_style")
        loadLoginRedBag()
    }

    private fun loadLoginRedBag() {
        // A shown red bag is not requested again for the life of this fragment instance.
        if (hasShowLoginRedBag) return
        this.loadhttp_get(
            "商城首页登录红包",
            URLDataNew.ZYSC_SEND_MONEY, null, "login_red_bag", true
        )
    }

    /**
     * Rebuilds the first tab's URL with is_close=0 when the setting is checked and is_close=1
     * otherwise, then stores it in that tab's arguments and reloads it. For example, checked gives
     * MY_STREET followed by &is_close=0. fragmentList must already be filled, or get(0) throws.
     */
    fun onEvent(bean: PersonalizationChange) {
        val fragment = fragmentList.get(0) as BaseGoodsListFragment
        val s = URLData.MY_STREET + "&is_close=" + if (bean.checked) 0 else 1
        val bundle = Bundle()
        bundle.putString("url", s)
        fragment.setArguments(bundle)
        fragment.onRefresh(s)
    }

    fun onEvent(dao: LoginDao) {
        // Cookies are reloaded before the full refresh, so the restarted chain uses the new login.
        val appHttpHelper: AppHttpHelper = this.appHttpHelper!!
        appHttpHelper.reLoadCookie()
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * Called by each tab list once its view is built. It adds 10dp side padding to the list and a
     * 5dp spacer header, then paints the list with the style colour, or bg_5 when there is none.
     * Color.parseColor throws on a malformed colour string.
     */
    override fun onCallBack(baseFragment: Any?): Any? {
        if (baseFragment is BaseGoodsListFragment) {
            val dip2px = UIUtils.dip2px(10)
            val dip2px1 = UIUtils.dip2px(5)
            val fragment: BaseGoodsListFragment = baseFragment
            if (fragment.mPullToRefreshView != null) {
                fragment.mPullToRefreshView!!.setPadding(dip2px, 0, dip2px, 0)
            }
            // The elvis operator binds tighter than ==, so a null adapter counts as zero headers.
            // Checking for existing headers keeps repeated callbacks from stacking spacers.
            if (fragment.adapter?.headerLayoutCount ?: 0 == 0) {
                val view = View(getActivity())
                view.layoutParams = ViewGroup.LayoutParams(-1, dip2px1)
                fragment.adapter?.addHeaderView(view)
                // Lets the spacer header show even while the list is empty.
                fragment.adapter?.headerWithEmptyEnable = true
            }

            if (!UIUtils.isEmpty(background_color)) {
                fragment.mPullToRefreshView?.setBackgroundColor(Color.parseColor(background_color))
            } else {
                fragment.mPullToRefreshView?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            }
        }
        return null
    }

    override fun onPause() {
        super.onPause()
        imgHolder?.onPause()
        fxhdHolder?.onPause()
    }

    override fun onResume() {
        super.onResume()
        imgHolder?.onResume()
        fxhdHolder?.onResume()
    }

    /**
     * Covers visibility changes reported by a hosting pager, which do not pass through onPause and
     * onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            imgHolder?.onResume()
            fxhdHolder?.onResume()
        } else {
            imgHolder?.onPause()
            fxhdHolder?.onPause()
        }
    }

    /**
     * Undoes initView: it unregisters from the event bus and stops the shared timer. The lazily
     * built holders are nulled so that the next view creates and attaches fresh ones instead of
     * reusing views tied to the old layout.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        timer?.cancel()
        timer = null
        imgHolder?.onDestroy()
        fxhdHolder?.onDestroy()
        fragmentList.clear()
        xrzxHolder = null
        tjsyHolder = null
        ppgHolder = null
        zxpcHolder = null
        huaDongHolder = null
        super.onDestroyView()
    }

    /**
     * Only iv_tj is handled. Its tag is true in back-to-top mode and false in recommend mode, and
     * onOffsetChanged keeps that tag in step with the scroll.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.iv_tj -> {//回到顶部

                val layoutParams =
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.layoutParams as CoordinatorLayout.LayoutParams?
                val behavior = layoutParams?.behavior as AppBarLayout.Behavior?

                val tag = view?.findViewById<ImageView>(R.id.iv_tj)?.tag
                // Back-to-top mode sets the offset to 0, which fully expands the bar, and then
                // scrolls the current tab's list to its first item. A null vpHolder returns before
                // any list is touched.
                if (tag is Boolean && tag) {
                    behavior?.topAndBottomOffset = 0
                    val fragment = fragmentList[(vpHolder ?: return).currentPage] as BaseGoodsListFragment
                    fragment.toTop()
                } else {
                    // Recommend mode collapses the bar so that only the tab header stays visible.
                    // For example, a 2000px bar with a 120px header gives an offset of -1880.
                    behavior?.topAndBottomOffset =
                        -view?.findViewById<AppBarLayout>(R.id.appBarLayout)!!.height + view?.findViewById<FrameLayout>(
                            R.id.fl_vp_header
                        )!!.height
                    // Setting the offset moves the bar without calling its listeners, so they are called
                    // here as a scroll calls them: past 400dp that loads the feed below.
                    onOffsetChanged(view?.findViewById(R.id.appBarLayout), behavior?.topAndBottomOffset ?: 0)
                    // The button switches to back-to-top mode straight away, since the list is now
                    // showing.
                    view?.findViewById<ImageView>(R.id.iv_tj)!!.setImageResource(R.drawable.zysc_top)
                    view?.findViewById<TextView>(R.id.iv_tj_word)?.text = "回到顶部"
                    view?.findViewById<ImageView>(R.id.iv_tj)?.tag = true
                }
            }
            else -> {}
        }
    }


    /**
     * The order of setup matters. The timer must exist before initTopImgHolder and initFxhd pass
     * it on, and the sections are attached here empty, waiting for the load chain to fill them.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        val arguments = getArguments()
        province = arguments?.getString(PARAMS1)
        val view = inflater.inflate(R.layout.fragment_zysc_home, container, false)
        mPullToRefreshView = view.findViewById<PullToRefreshView>(R.id.pullToRefresh_home)
        timer = Timer()
        initTopImgHolder(view)
        initTopAdHolder(view)
        initZymsHolder(view)
        initFxjc(view)
        initFxhd(view)
        initSpecralService(view)
        setLinstenerAndAdapter(view)
        initVpHolder(view)
        view.findViewById<ImageView>(R.id.iv_tj).setOnClickListener(this)
        return view
    }

    /**
     * Attached empty here. The "guide" reply later calls setData on it with an empty string.
     */
    private fun initZymsHolder(view: View) {
        zymsHomeHolder = ZymsHomeHolder(getActivity())
        view.findViewById<FrameLayout>(R.id.fl_zymc)?.addView(zymsHomeHolder!!.rootView)

    }

    /**
     * Kept parallel to titleList. Entries 1 to 4 are formatted into tab URLs, while entry 0 is not
     * read because the first tab is built separately.
     */
    private val tabIds = arrayOf(
        "mystreet",
        "284",
        "121",
        "317",
        "314"
    )

    /**
     * Tab titles in pager order. The list has the same length as tabIds and fragmentList.
     */
    val titleList = arrayListOf("精选", "兽药", "饲料", "添加剂", "设备")

    /**
     * Creates the five tab fragments, none with its own header, and each one reports back through
     * onCallBack. The pager is not bound here; onOffsetChanged binds it on the first scroll past
     * 400dp, so the tab feeds load lazily.
     */
    private fun initVpHolder(view: View) {
        fragmentList.clear()
        val allGoodsFragment = ZYSCHomeGoodsListFragment()
        allGoodsFragment.hasHead = false
        allGoodsFragment.setAllHideDialog(true)
        allGoodsFragment.setInitViewCompleteCallBack(this)
        fragmentList.add(allGoodsFragment)
        for (i in 1 until tabIds.size) {
            // Passing "%s" as the first argument writes that same text back into the first
            // placeholder, leaving it for a later format, while the tab id fills the next one.
            val urlformat = String.format(URLData.HOME_BOTTON_GOODS, "%s", tabIds[i])
            val allGoodsFragment1 = BaseGoodsListFragment.getInstance(urlformat, this)
            allGoodsFragment1.hasHead = false
            allGoodsFragment1.setInitViewCompleteCallBack(this)
            fragmentList.add(allGoodsFragment1)
        }
        val vp = view.findViewById<ViewPager>(R.id.vp)
        // Keeps two pages on each side of the current one alive.
        vp?.setOffscreenPageLimit(2)
        vpHolder = BaseVpHeaderHolder(this, null, titleList, fragmentList)
        vpHolder!!.line_color = UIUtils.getColor(R.color.text_color_7)
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.isBold = true
        vpHolder?.item_size_dp = 14f
        vpHolder?.line_bottom = UIUtils.dip2px(1)
        view.findViewById<FrameLayout>(R.id.fl_vp_header).addView(vpHolder!!.rootView)
    }


    companion object {

        private val PARAMS1 = "HomeFragment"


        /**
         * The province is stored under the same PARAMS1 key that initView reads.
         */
        fun getInstance(province: String?): Fragment {
            val homeFragment = ZYSCNewHomeFragment()
            val bundle = Bundle()
            bundle.putString(PARAMS1, province)
            homeFragment.setArguments(bundle)
            return homeFragment
        }
    }

    private fun initTopAdHolder(view: View) {
        adImgHolder = BaseADImgHolder(getActivity(), 0f)
        view.findViewById<FrameLayout>(R.id.fl_ad_1).addView(adImgHolder?.rootView)
    }

    private fun initTopImgHolder(view: View) {
        // The carousel height is 300/640 of the screen width. On a 1080px screen, 1080*300/640
        // gives 506px after integer division, which is then converted to dp for the holder.
        val barHeight_px = UIUtils.getScreenWidth() * 300L / 640
        val dip2px = UIUtils.px2dip(barHeight_px.toInt())
        imgHolder = BaseTopImgHolder(this, dip2px, null, timer)
        view.findViewById<ExposureLayout>(R.id.viewPager_container).addView(imgHolder!!.getRootView())
    }

    private fun initSpecralService(view: View) {
        teSeHolder = ZYSCHomeSpecralServiceHolder(getActivity())
        view.findViewById<FrameLayout>(R.id.fl_special_service).addView(teSeHolder?.rootView)
    }

    /**
     * Starts with the bundled title image. setIconPf replaces it and setNomorlPf restores it.
     */
    private fun initFxhd(view: View) {
        fxhdHolder = ZYSCHomeFxhdHolder1(getActivity(), timer)
        fxhdHolder?.setTitleImg(R.drawable.fxhd1)
        view.findViewById<FrameLayout>(R.id.fl_fxhd).addView(fxhdHolder?.rootView)
    }

    private fun initFxjc(view: View) {
        fxjcHolder = ZYSCHomeFxjcHolder1(getActivity())
        fxjcHolder?.setTitleImg(R.drawable.fxjc1)
        view.findViewById<FrameLayout>(R.id.fl_fxjc).addView(fxjcHolder?.rootView)
    }

    /**
     * Moves a title view into fl_title. If this fragment has no view yet, it retries once after
     * 100ms, and the safe calls make that retry do nothing if the view is still missing. The
     * holder's view is detached from any earlier parent first, because addView refuses a child
     * that already has a parent.
     */
    fun addTitleHolder(titleHolder: ZYSCHomeTitleHolder) {
        if (view == null) {
            UIUtils.postDelayed(Runnable {
                if (titleHolder.rootView.parent != null) {
                    (titleHolder.rootView.parent as ViewGroup).removeView(titleHolder.rootView)
                }
                view?.findViewById<FrameLayout>(R.id.fl_title)?.removeAllViews()
                view?.findViewById<FrameLayout>(R.id.fl_title)?.addView(titleHolder.rootView)
                titleHolder.setData(R.id.tv_more)
            }, 100)
        } else {
            if (titleHolder.rootView.parent != null) {
                (titleHolder.rootView.parent as ViewGroup).removeView(titleHolder.rootView)
            }
            view?.findViewById<FrameLayout>(R.id.fl_title)?.removeAllViews()
            view?.findViewById<FrameLayout>(R.id.fl_title)?.addView(titleHolder.rootView)
            titleHolder.setData(R.id.tv_more)
        }
    }

    /**
     * The footer is turned off because this screen has no page loading of its own; loadNextPage is
     * empty. The offset listener registered at the end drives lazy loading and the iv_tj button.
     */
    private fun setLinstenerAndAdapter(view: View) {
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        val gridLayoutManager = MyScrollGirdLayoutManager(getActivity(), 5)
        view.findViewById<RecyclerView>(R.id.gridView_home)!!.setLayoutManager(gridLayoutManager)
        gridViewHomeAdapter = DefaultRecyclerAdapter(R.layout.gridview_item_home, null,
            object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeGridView> {
                // Records tracking properties for each bound cell with a 1-based position. It then
                // finds the badge in either of two item layouts: a new badge on the icon when the
                // icon is the first child, or an existing BadgeView inside a FrameLayout. A
                // non-zero order number shows a count, otherwise a marker shows text with a
                // looping wiggle, otherwise the badge is hidden.
                override fun setData(v: View, item: HomeGridView, layoutPosition: Int, itemViewType: Int) {
                    val tongJiHelper = ZYTTongJiHelper.default
                    tongJiHelper.setClickViewPropertiesKw(
                        v, "金刚位", item.getName(), layoutPosition + 1, null, item.getUrl()
                    )
                    val relativeLayout = v.findViewById<RelativeLayout>(R.id.rl_icon_p)
                    val view1 = relativeLayout.getChildAt(0)
                    if (view1 == v.findViewById<ImageView>(R.id.imageView_itemGrid_home)) {
                        val badgeView = UIUtils.initBadge(
                            v.findViewById<ImageView>(R.id.imageView_itemGrid_home), "0"
                        )
                        badgeView.setBadgeBackgroundColor(R.color.bg_11)
                        badgeView.setTextColor(UIUtils.getColor(R.color.bg_2))
                        badgeView.setCardPadding(2)
                        if (item.getOrder_number() != 0) {
                            UIUtils.showBadge(badgeView, item.getOrder_number())
                        } else if (!UIUtils.isEmpty(item.getMarker())) {
                            badgeView.setBadgeMarginTopAndRight(0, 0)
                            // The start of the wiggle is staggered by position, (p % 3) * 100 + p
                            // * 100 ms. Position 2 starts at 400ms and position 4 at 500ms, so
                            // neighbouring badges do not move in step.
                            v.postDelayed({

                                // Any animation left on the card from an earlier bind is cancelled
                                // before the new set starts.
                                val animation = badgeView.cardView.animation
                                animation?.cancel()
                                val set = initAni()
                                badgeView.cardView.startAnimation(set)
                                // Restarting the set from its own end listener keeps the wiggle
                                // looping for as long as the card is shown.
                                set.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                    }

                                    override fun onAnimationEnd(animation: Animation?) {
                                        badgeView.cardView.startAnimation(set)
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }

                                })
                            }, layoutPosition % 3 * 100 + layoutPosition * 100L)

                            UIUtils.showBadgeStr(badgeView, item.getMarker())
                        } else {
                            badgeView.hide()
                        }
                    } else if (view1 is FrameLayout) {
                        // In this layout the badge is the first child of the FrameLayout's second
                        // child. These casts throw if the item layout differs.
                        val frameLayout = view1.getChildAt(1) as FrameLayout
                        val view2 = frameLayout.getChildAt(0)
                        val badgeView = view2 as BadgeView
                        if (item.getOrder_number() != 0) {
                            UIUtils.showBadge(badgeView, item.getOrder_number())
                        } else if (!UIUtils.isEmpty(item.getMarker())) {
                            badgeView.setBadgeMarginTopAndRight(0, 0)
                            v.postDelayed({
                                val animation = badgeView.cardView.animation
                                animation?.cancel()
                                val set = initAni()
                                badgeView.cardView.startAnimation(set)
                                set.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                    }

                                    override fun onAnimationEnd(animation: Animation?) {
                                        badgeView.cardView.startAnimation(set)
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }

                                })
                            }, layoutPosition % 3 * 100 + layoutPosition * 100L)

                            UIUtils.showBadgeStr(badgeView, item.getMarker())
                        } else {
                            badgeView.hide()
                        }
                    }
                    v.findViewById<TextView>(R.id.textView_itemGrid_home).text = item.getName()
                    v.findViewById<TextView>(R.id.textView_itemGrid_home)
                        .setTextColor(UIUtils.getColor(if (is_open_pfdh) R.color.text_color_5 else R.color.text_color_1))
                    // The icon load is tied to this fragment's lifecycle.
                    Glide.with(this@ZYSCNewHomeFragment).load(item.getPic())
                        .apply(MyGlideOption.OPTION)
                        .into(v.findViewById<ImageView>(R.id.imageView_itemGrid_home))

                }
            })

        view.findViewById<RecyclerView>(R.id.gridView_home).setAdapter(gridViewHomeAdapter)
        // Opens the tapped cell's URL through MyZYT.goWeb.
        gridViewHomeAdapter?.setOnItemClickListener { baseQuickAdapter, _, i ->
            MyZYT.goWeb(
                mContext,
                (baseQuickAdapter.data.get(i) as HomeGridView).getUrl(),
                null, false
            )
        }
        (view.findViewById<AppBarLayout>(R.id.appBarLayout)).addOnOffsetChangedListener(this)
    }

    /**
     * One cycle lasts 7000ms, set by animation6's 3000ms offset plus its 4000ms duration. In that
     * cycle the badge shrinks towards 0.8 over the first second and rocks by 5, -10, 10 and -5
     * degrees between 500ms and 1100ms. It then scales by 1.3 from 1000ms to 1500ms and by 0.96
     * from 1500ms to 2000ms, and stays still until the end. Every part pivots on the centre of the
     * view.
     */
    private fun initAni(): AnimationSet {
        val set = AnimationSet(true)
        val animation =
            RotateAnimation(0f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val animation1 =
            RotateAnimation(0f, -10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val animation2 =
            RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val animation3 =
            RotateAnimation(0f, -5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val animation7 =
            ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val animation4 =
            ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val animation5 =
            ScaleAnimation(1f, 0.96f, 1f, 0.96f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        // Scaling from 1 to 1 changes nothing on screen. It only stretches the cycle so that a
        // pause follows each wiggle.
        val animation6 =
            ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        set.addAnimation(animation)
        set.addAnimation(animation1)
        set.addAnimation(animation2)
        set.addAnimation(animation3)
        set.addAnimation(animation7)
        set.addAnimation(animation4)
        set.addAnimation(animation5)
        set.addAnimation(animation6)
        animation.setDuration(100)
        animation1.setDuration(200)
        animation2.setDuration(200)
        animation3.setDuration(100)

        animation.startOffset = 500
        animation1.startOffset = 600
        animation2.startOffset = 800
        animation3.startOffset = 1000

        animation7.duration = 1000
        animation7.repeatMode = Animation.REVERSE
        animation7.interpolator = DecelerateInterpolator()
        animation4.startOffset = 1000
        animation4.duration = 500
        animation4.interpolator = DecelerateInterpolator()
        animation5.startOffset = 1500
        animation5.duration = 500

        animation6.startOffset = 3000
        animation6.duration = 4000
        set.repeatCount = Animation.INFINITE
        return set
    }

    /**
     * Nothing is prepared here; all loading starts from loadData.
     */
    override fun initData() {
    }

    override fun loadData() {
        loadNetData()
    }


    /**
     * Switches on the request tag. Most branches send the next request in the chain, so a branch
     * that throws, such as getJSONArray on a missing array, stops the rest of the chain.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, args: Array<Any>?) {
        val jsonStr = jsonObject.toString()

        // An empty or zero money_str shows nothing and leaves the flag false, so the next load
        // asks again.
        if (url == "login_red_bag") {
            jsonObject.optJSONObject("data")?.optString("money_str")?.let {
                val moneyStr = if (it.isEmptyOr0()) null else it
                moneyStr?.let {
                    hasShowLoginRedBag = true
                    val gg = BaseZyscAdBean()
                    gg.money_str = it
                    HomeGGTcDialogFragment().setImageData(this, gg, null)
                }
            }
        }else if (url == "pf_style") {
            // The chain carries on to the banner request whether or not the style is open or could
            // be parsed. A null or closed style resets the screen to the plain look.
            val pf = BaseParse.parse(
                jsonObject.optJSONObject("data")?.toString(), ZYSCHomePfBean::class.java
            )
            if (pf != null && pf.is_open == 1) {
                setDhbj(pf)
                setPfhdAd(pf)
                setPfbjColor(pf)
                setIconPf(pf)
            } else {
                setNomorlPf()
            }
            loadDbhdData()
        } else if(url == "home_vp"){
            // A reply without a data array throws here, before the carousel is filled or the grid
            // is requested.
            val data = jsonObject.getJSONArray("data")
            list_top.clear()
            for (i in 0 until data.length()) {
                val obj = data.optJSONObject(i)
                list_top.add(BaseParse.parse(obj?.toString(), GoodsDetailsData.PicturesGoodsDetails::class.java))
            }
            imgHolder!!.setData(list_top)
            loadNetData_get(String.format(URLData.HOME_GRIDVIEW, province), null, "guide")
        } else if(url == "guide"){
            // When is_adv_html is 1, the web view is shown and loads the ZDMS page. Its settings
            // object is created on the first such reply and reused afterwards.
            if (jsonObject.optInt("is_adv_html") == 1) {
                view?.findViewById<FixLollipopWebView>(R.id.wv_hd)?.visibility = View.VISIBLE
                if (myWebViewSetting == null) {
                    myWebViewSetting = MyWebViewSetting(
                       requireActivity() as Activity,
                        view?.findViewById<FixLollipopWebView>(R.id.wv_hd), false
                    )
                }
                myWebViewSetting?.setLocOnTouchByUrl(URLDataNew.ZYSC_ZDMS_H5, null)
            } else {
               view?.findViewById<FixLollipopWebView>(R.id.wv_hd)?.visibility =
                    View.GONE
            }
            // The grid is filled, then the fxjc request is sent and the zxpc section is attached.
            // That section is built without a request of its own here.
            val listGrid = HomeParse.parseGridView(jsonStr)
            gridViewHomeAdapter!!.setList(listGrid)
            zymsHomeHolder?.setData("")

            loadNetData_get(URLData.ZYSC_HOME_FXJC, null, "fxjc")
            loadZxpc()

        } else if(url == "fxjc"){
            // live_data is inserted at index 1 when find_wonderful gave any items. For example,
            // wonderful [A, B, C] and live [L1, L2] give [A, L1, L2, B, C]. Missing arrays leave
            // their part out.
            val data = jsonObject.optJSONObject("data")
            fxjcList.clear()
            GsonUtils.fromJsonArray(
                data?.optJSONArray("find_wonderful"), ZYSCHomeFxjcItem::class.java
            )?.let {
                fxjcList.addAll(it)
            }
            GsonUtils.fromJsonArray(
                data?.optJSONArray("live_data"), ZYSCHomeFxjcZbItem::class.java
            )?.let {
                if (fxjcList.size != 0) {
                    fxjcList.addAll(1, it)
                } else {
                    fxjcList.addAll(it)
                }
            }

            fxjcHolder?.setData(fxjcList)
            // The two requests are sent together, so their replies may arrive in either order.
            loadNetData_get(ConstantsUrl.ZYSC_HOME_XRZX_SHAIDAN, null, "shaidan_one")
            loadNetData_get(URLDataNew.ZYSC_HOME_XRZX, null, "xrzx")

        } else if(url == "shaidan_one"){
            // Appends one item with type_id 4 built from the reply's img field. The list is
            // cleared on each fxjc reply, so every load cycle adds it once.
            val item = ZYSCHomeFxjcItem()
            val data = jsonObject.optJSONObject("data")
            item.thumb_img = data?.optString("img")
            item.type_id = 4
            fxjcList.add(item)
            fxjcHolder?.setData(fxjcList)

        }else if(url == "xrzx"){
            // New users get coupon_price as the final price. Others get shop_price plus a short
            // brief. mshop_price is formatted into shop_price in both cases.
            val data = jsonObject.optJSONObject("data")
            is_new_user = (data?.optInt("is_new_user") ?: 0) == 1
            val title = data?.optString("module_name")
            val goodsArray = data?.optJSONArray("goods_list")
            xrzxGoodsLists.clear()
            if (is_new_user) {
                for (i in 0 until (goodsArray?.length()?:0)) {
                    val it = goodsArray!!.optJSONObject(i)
                    val goodsList1 = HomeTemai.GoodsList()
                    goodsList1.id = it.optString("goods_id")
                    goodsList1.goods_sort_name = it.optString("goods_name")
                    goodsList1.thumb = it.optString("goods_thumb")
                    goodsList1.final_price = it.optString("coupon_price")
                    goodsList1.shop_price =
                        UIUtils.formatPrice(it.optString("mshop_price"))
                    xrzxGoodsLists.add(goodsList1)
                }
            } else {
                for (i in 0 until ( goodsArray?.length()?:0)) {
                    val it = goodsArray!!.optJSONObject(i)
                    val goodsList1 = HomeTemai.GoodsList()
                    goodsList1.id = it.optString("goods_id")
                    goodsList1.goods_sort_name = it.optString("goods_name")
                    goodsList1.thumb = it.optString("goods_thumb")
                    goodsList1.final_price = it.optString("shop_price")
                    goodsList1.shop_price = UIUtils.formatPrice(
                        it.optString("mshop_price")
                    )
                    goodsList1.goods_sort_brief = it.optString("goods_sort_brief")
                    xrzxGoodsLists.add(goodsList1)
                }
            }

            // No goods hides fl_xrzx. Otherwise the container is emptied and one holder is
            // attached.
            if ((goodsArray?.length() ?: 0) == 0) {
                view?.findViewById<FrameLayout>(R.id.fl_xrzx)!!
                    .visibility = View.GONE
            } else {
                view?.findViewById<FrameLayout>(R.id.fl_xrzx)!!
                    .visibility = View.VISIBLE
                view?.findViewById<FrameLayout>(R.id.fl_xrzx)?.removeAllViews()
                if (is_new_user) {
                    // Created once per view and kept. Later replies detach it through
                    // removeAllViews and attach it again with fresh data.
                    if (xrzxHolder == null) {
                        xrzxHolder = ZYSCHomeXrzxHolder(getActivity())
                    }
                    view?.findViewById<FrameLayout>(R.id.fl_xrzx)!!
                        .addView(
                            xrzxHolder!!.getRootView(),
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (UIUtils.getScreenWidth() / 2 - getDp(10)) * 97 / 142 + getDp(47)
                            )
                        )
                    xrzxHolder!!.module_name = title
                    xrzxHolder!!.setData(xrzxGoodsLists)
                } else {
                    if (tjsyHolder == null) {
                        tjsyHolder = ZYSCHomeTjsyHolder(getActivity())
                    }
                    view?.findViewById<FrameLayout>(R.id.fl_xrzx)!!.addView(
                        tjsyHolder!!.getRootView(),
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (UIUtils.getScreenWidth() / 2 - getDp(10)) * 97 / 142 + getDp(47)
                        )
                    )
                    // The regular-user holder takes a HomeTemai wrapper with a fixed type name,
                    // the module title and the shared goods list.
                    val temai = HomeTemai()
                    temai.type_name = "9.9元包邮"
                    temai.module_name = title
                    temai.goods_list = xrzxGoodsLists
                    tjsyHolder!!.setData(temai)
                }
            }

            // This holder is created and attached once per view. Later xrzx replies only rebind its data.
            if (ppgHolder == null) {
                ppgHolder = ZYSCPpgHolder(this@ZYSCNewHomeFragment)
                view?.findViewById<FrameLayout>(R.id.temai_container_home)
                    ?.let { contianer ->
                        contianer.removeAllViews()
                        contianer.addView(
                            ppgHolder!!.getRootView(),
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (UIUtils.getScreenWidth() / 2 - getDp(10)) * 97 / 142 + getDp(47)
                            )
                        )
                    }
            }
            // The holder is rebound with an empty string on every reply, then the activity ad
            // request continues the chain.
            ppgHolder?.setData("")
            this@ZYSCNewHomeFragment.loadhttp_get(
                "商城首页活动广告", URLData.HOME_HDAD, null, "hdad"
            )
        } else if(url == "hdad"){
            HdggList.clear()
            val data = jsonObject.getJSONArray("data")
            // An empty array hides the section. The holder is created and attached only on the
            // first non-empty reply for each view.
            if (data.length() == 0) {
                view?.findViewById<FrameLayout>(R.id.fl_huadong)!!
                    .visibility = View.GONE
            } else {
                view?.findViewById<FrameLayout>(R.id.fl_huadong)!!
                    .visibility = View.VISIBLE
                if (huaDongHolder == null) {
                    huaDongHolder = ZYSCHomeHuadongHolder()
                    view?.findViewById<FrameLayout>(R.id.fl_huadong)!!
                        .addView(huaDongHolder!!.getRootView())
                }
                for (i in 0 until data.length()) {
                    val obj = data.getJSONObject(i)
                    val homePinPai = BaseParse.parse(obj.toString(), HomePinPai::class.java)
                    HdggList.add(homePinPai)
                }

                huaDongHolder!!.setData(HdggList)
            }
            // Sent whether or not the section was shown, so the chain always reaches the pop-up
            // ad.
            loadNetData_get(URLData.HOME_NEW_GG, null, "new_gg")
        } else if(url == "new_gg"){
            // Only the first element is used. A reply with any data shows the pop-up again, which
            // happens on every refresh. The pop-up cannot be closed by touching outside it.
            val data = jsonObject.optJSONArray("data")
            if ((data?.length() ?: 0) != 0) {
                val ggBean = BaseParse.parse(
                    data!!.getJSONObject(0).toString(),
                    GoodsDetailsData.PicturesGoodsDetails::class.java
                )
                if (ggTcHolder == null) {
                    ggTcHolder = ZYSCGgTcHolder(getActivity())
                }
                showViewTC = MyZYT.showViewTC(getActivity(), ggTcHolder, showViewTC)
                showViewTC?.setCanceledOnTouchOutside(false)
                ggTcHolder?.setData(ggBean)
            }
        } else if(url == "发现好店"){
            // The flag was already cleared when the request was sent. A failure sets it back to
            // true, so the next scroll past 50dp retries.
            isFxhdFail = false
            val list = ArrayList<HomeFxhd>()
            val data = jsonObject.getJSONArray("data")
            for (i in 0 until data.length()) {
                val obj = data.getJSONObject(i)
                val homePinPai = BaseParse.parse(obj.toString(), HomeFxhd::class.java)
                list.add(homePinPai)
            }
            fxhdHolder!!.setData(list)
        } else if(url == "特色服务"){
            // An empty list hides the section. As with the fxhd section, the failure flag controls
            // whether a later scroll retries.
            isSpecialFail = false
            val list = ArrayList<HomePinPai>()
            val data = jsonObject.getJSONArray("data")
            for (i in 0 until data.length()) {
                val obj = data.getJSONObject(i)
                val homePinPai = BaseParse.parse(obj.toString(), HomePinPai::class.java)
                list.add(homePinPai)
            }
            if (list.size == 0) {
                view?.findViewById<FrameLayout>(R.id.fl_special_service)
                    ?.visibility = View.GONE
            } else {
                view?.findViewById<FrameLayout>(R.id.fl_special_service)
                    ?.visibility = View.VISIBLE
                teSeHolder!!.setData(list)
            }
        } else if(url == ConstantsUrl.LUNTAN_FATIE_DETAIL){
            val data = jsonObject.getJSONObject("data")
            val todayPosts = data.optString("todayposts")
            val status = data.optString("status")
            val allPosts = data.optString("posts")
            val it = Intent(mContext, LunTanPigDiaryActivity::class.java)
            it.putExtra("title", "网购晒单")
            it.putExtra("fid", "453")
            it.putExtra("today", todayPosts)
            it.putExtra("status", status)
            it.putExtra("icon", data.optString("icon"))
            it.putExtra("rank", data.optString("rank"))
            it.putExtra("all", allPosts)
            mContext?.startActivity(it)
        }
    }


    /**
     * Attaches the holder once per view and rebinds it with an empty string, without making a
     * request here.
     */
    private fun loadZxpc() {
        if (zxpcHolder == null) {
            zxpcHolder = ZYSCHomeZxpcHolder(getActivity())
            view?.findViewById<FrameLayout>(R.id.fl_zxpc)?.addView(zxpcHolder!!.getRootView())
        }
        zxpcHolder?.setData("")
    }

    fun onEvent(event: ZYSCPaySuccess) {
        // Only a new user's successful payment reloads the page, because the new-user section and
        // its prices come from that state.
        if (is_new_user && event.isSuccess) {
            onHeaderRefresh(mPullToRefreshView)
        }
    }


    /**
     * True means the section still needs loading. It is cleared when the request goes out and set
     * again on failure or refresh.
     */
    private var isFxhdFail = true
    private var isSpecialFail = true

    /**
     * True until the tab pager has been bound or refreshed in the current load cycle.
     */
    private var bottomData = true

    /**
     * Replaces the two section title images with URLs from the style reply.
     */
    private fun setIconPf(pfBean: ZYSCHomePfBean) {
        fxhdHolder?.setTitleImg(pfBean.shop_img)
        fxjcHolder?.setTitleImg(pfBean.find_img)
    }

    /**
     * The source parameter is added only while the cached name is unset. After the activity
     * returns a non-empty name once, later banner requests go out without it.
     */
    private fun loadDbhdData() {
        var preFromName: String = ""
        if (mContext is BaseNoScrollActivity && this.preFromName == null) {
            this.preFromName= (mContext as BaseNoScrollActivity?)?.getPreFromName()
            if (!UIUtils.isEmpty(this.preFromName)) {
                preFromName = "&source=" + this.preFromName
                LogUtils.e(preFromName)
            }
        }
        this@ZYSCNewHomeFragment.loadhttp_get(
            "顶部幻灯广告", URLData.HOME_VIEWPAGER + preFromName, null, "home_vp"
        )
    }

    /**
     * Plain look: it hides the banner background and the ad, paints the bar, the refresh view and
     * each tab list with bg_5, and restores the bundled title images. Each entry of fragmentList
     * must be a BaseRecycleListFragment for the cast to pass.
     */
    private fun setNomorlPf() {
        is_open_pfdh = false
        view?.findViewById<ImageView>(R.id.iv_banner_bg)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.fl_ad_1)?.visibility = View.GONE
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)
            ?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        view?.findViewById<PullToRefreshView>(R.id.pullToRefresh_home)
            ?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        for (fragment in fragmentList) {
            (fragment as BaseRecycleListFragment<*>).setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        }
        fxjcHolder?.setTitleImg(R.drawable.fxjc1)
        fxhdHolder?.setTitleImg(R.drawable.fxhd1)
    }

    /**
     * Paints the bar, the refresh view and every tab list with the style colour, or with bg_5 when
     * it is empty. An invalid colour string throws from Color.parseColor.
     */
    private fun setPfbjColor(pfBean: ZYSCHomePfBean) {
        background_color = pfBean.background_color
        if (!UIUtils.isEmpty(background_color)) {
            view?.findViewById<AppBarLayout>(R.id.appBarLayout)
                ?.setBackgroundColor(Color.parseColor(background_color))
            view?.findViewById<PullToRefreshView>(R.id.pullToRefresh_home)
                ?.setBackgroundColor(Color.parseColor(background_color))
            for (fragment in fragmentList) {
                (fragment as BaseRecycleListFragment<*>).setBackgroundColor(Color.parseColor(background_color))
            }
        } else {
            view?.findViewById<AppBarLayout>(R.id.appBarLayout)
                ?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            view?.findViewById<PullToRefreshView>(R.id.pullToRefresh_home)
                ?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            for (fragment in fragmentList) {
                (fragment as BaseRecycleListFragment<*>)
                    .setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            }
        }
    }

    /**
     * Only the first block is shown. No blocks hides the ad container.
     */
    private fun setPfhdAd(pfBean: ZYSCHomePfBean) {
        val block = pfBean.block
        if (block != null && block.size > 0) {
            adImgHolder?.setData(block[0])
        } else {
            view?.findViewById<FrameLayout>(R.id.fl_ad_1)?.visibility = View.GONE
        }
    }

    /**
     * Loads the banner in two stages. A first bitmap load through submit() reads the image's size,
     * and the view height is set from it. After 100ms the same URL is loaded into the ImageView.
     * An empty banner_img hides the view and clears is_open_pfdh.
     */
    private fun setDhbj(pfBean: ZYSCHomePfBean) {
        val isEmpty = UIUtils.isEmpty(pfBean.banner_img)
        if (!isEmpty) {
            is_open_pfdh = true
            view?.findViewById<ImageView>(R.id.iv_banner_bg)?.visibility = View.VISIBLE
            Glide.with(this).asBitmap().load(pfBean.banner_img)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource?.let {
                            // Height keeps the image's aspect ratio at full screen width, with a
                            // floor of 181dp. A 750x400 image on a 1080px screen gives 400 * 1080
                            // / 750 = 576px.
                            var height = it.height * UIUtils.getScreenWidth() / it.width
                            val minHeight = UIUtils.dip2px(181)
                            if (height < minHeight) {
                                height = minHeight
                            }

                            view?.findViewById<ImageView>(R.id.iv_banner_bg)
                                ?.layoutParams?.height = height
                            UIUtils.postDelayed({
                                // The load is skipped if the view is gone by then. Any exception
                                // from starting it is printed rather than thrown.
                                try {
                                    Glide.with(this@ZYSCNewHomeFragment).load(pfBean.banner_img)
                                        .apply(MyGlideOption.getOption())
                                        .into(view?.findViewById<ImageView>(R.id.iv_banner_bg)
                                            ?: return@postDelayed)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 100)

                        }
                        // Returning false lets Glide finish the request as usual.
                        return false
                    }

                })
                .submit()
        } else {
            is_open_pfdh = false
            view?.findViewById<ImageView>(R.id.iv_banner_bg)?.visibility = View.GONE
        }
    }

    /**
     * Besides the error toast, failures of the two lazy sections set their flags back so that the
     * next scroll past the threshold asks again.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        if (TextUtils.equals(url, "发现好店")) {
            isFxhdFail = true
        } else if (TextUtils.equals(url, "特色服务")) {
            isSpecialFail = true
        }
    }

    /**
     * Every request except the banner one dismisses the base dialog when it starts.
     */
    override fun on2Start(url: String) {
        if (!TextUtils.equals(url, "home_vp")) {
            dialog?.dismiss()
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Hands this fragment to the base refresh as the refresh interface.
        super.onHeaderRefresh(view, this)
    }

    /**
     * The frame is made focusable first, because requestFocus has no effect on a view that is not
     * focusable.
     */
    fun toTop() {
        view?.findViewById<FrameLayout>(R.id.fl_title)?.setFocusable(true)
        view?.findViewById<FrameLayout>(R.id.fl_title)?.setFocusableInTouchMode(true)
        view?.findViewById<FrameLayout>(R.id.fl_title)?.requestFocus()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }


    /**
     * Starts a new load cycle. The lazy sections and the tab feed are marked unloaded, and
     * isBottomRefresh makes the next pass over 400dp refresh the current tab. The bar is then
     * expanded and the chain restarts.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        isBottomRefresh = true
        bottomData = true
        isFxhdFail = true
        isSpecialFail = true
        toTop()
        val layoutParams =
            view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.layoutParams as CoordinatorLayout.LayoutParams?
        val behavior = layoutParams?.behavior as AppBarLayout.Behavior?
        behavior?.topAndBottomOffset = 0
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(true)
        loadNetData()
    }

    /**
     * Reads data.page.page_all_count and returns 0 when any level is missing.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        jsonObject?.let {
            it.optJSONObject("data")?.let {
                return it.optJSONObject("page")?.optInt("page_all_count") ?: 0
            }
        }
        return 0
    }

    /**
     * Reads page_all_num from the top-level page object, not from under data, and appends each
     * data entry as a DisplayGoodsGridView. A null object, or a missing page or data, throws.
     */
    @Throws(JSONException::class)
    override fun parseData(
        jsonObject: JSONObject?, isFrist: Boolean, url: String,
        list: ArrayList<AllGoodsGridInface>
    ): Int {
        val page = jsonObject!!.getJSONObject("page")
        val page_all_num = page.optInt("page_all_num")

        val data = jsonObject.getJSONArray("data")

        for (i in 0 until data.length()) {
            val obj = data.getJSONObject(i)
            val goods =
                BaseParse.parse(obj.toString(), DisplayGoodsGridView::class.java)
            list.add(goods)
        }
        return page_all_num
    }

    /**
     * top is the number of pixels the bar has scrolled. This listener pauses the fxhd section
     * while it is off screen, starts the lazy section loads, switches the iv_tj button between
     * modes, and binds or refreshes the tab feed once per cycle.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val top = -verticalOffset
        val height = view?.findViewById<FrameLayout>(R.id.fl_fxhd)!!.bottom
        val bh = view?.findViewById<FrameLayout>(R.id.fl_fxhd)!!.top + UIUtils.dip2px(50)
        // Pauses when layout has not run yet (bottom is 0), when the section's bottom is still
        // below the visible area, or once the scroll has passed the section's top plus 50dp. With
        // top 900, bottom 1300, a refresh view 1800 high and 50dp as 150px, it plays for scrolls
        // from -500 up to 1049.
        if (height == 0 || top < height - mPullToRefreshView!!.height || top >= bh) {
            fxhdHolder?.otherPause = true
        } else {
            fxhdHolder?.otherPause = false
        }
        // The first scroll past 50dp requests the fxhd section, with the app version appended to
        // the URL.
        if (top > UIUtils.dip2px(50)) {
            if (isFxhdFail) {
                isFxhdFail = false
                loadNetData_get(
                    URLData.ZYSC_FIND_GOOD_STORE + PackageUtils.versionName2Code,
                    null,
                    "发现好店"
                )
            }
        }
        // Past 200dp the special-service section is requested once, and the button appears in
        // recommend mode. Below 200dp the button is hidden.
        if (top > UIUtils.dip2px(200)) {
            if (isSpecialFail) {
                isSpecialFail = false
                loadNetData_get(URLData.ZYSC_SPECIAL_SERVICE, null, "特色服务")
            }
            view?.findViewById<ImageView>(R.id.iv_tj)?.tag = false
            view?.findViewById<ImageView>(R.id.iv_tj)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_tj)!!
                .setImageResource(R.drawable.zysc_tj)
            view?.findViewById<TextView>(R.id.iv_tj_word)?.text = "推荐"
        } else {
            view?.findViewById<ImageView>(R.id.iv_tj)?.visibility = View.GONE
        }
        if (top > UIUtils.dip2px(400)) {
            // Falls back to 1000 when the bar cannot be found.
            val height = view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.height ?: 1000
            // Within 200px of the bar's full height the button switches to back-to-top. For
            // example, a 2400px bar changes mode at 2200px.
            if (top >= height - 200) {
                view?.findViewById<ImageView>(R.id.iv_tj)?.tag = true
                view?.findViewById<ImageView>(R.id.iv_tj)!!.setImageResource(R.drawable.zysc_top)
                view?.findViewById<TextView>(R.id.iv_tj_word)?.text = "回到顶部"
            } else {
                view?.findViewById<ImageView>(R.id.iv_tj)?.tag = false
                view?.findViewById<ImageView>(R.id.iv_tj)!!
                    .setImageResource(R.drawable.zysc_tj)
                view?.findViewById<TextView>(R.id.iv_tj_word)?.text = "推荐"
            }
            // Runs once per cycle. The first time, it binds the pager. After a refresh, it reloads
            // the current tab if the pager already has data, or binds it if not.
            if (bottomData) {
                bottomData = false
                if (isBottomRefresh) {
                    if (vpHolder?.data == null) {
                        vpHolder?.setData(view?.findViewById<ViewPager>(R.id.vp))
                    } else {
                        val fragment = fragmentList[(vpHolder ?: return).currentPage] as BaseGoodsListFragment
                        fragment.onRefresh(null)
                    }
                } else {
                    vpHolder?.setData(view?.findViewById<ViewPager>(R.id.vp))
                }
            }
        }
    }


}
