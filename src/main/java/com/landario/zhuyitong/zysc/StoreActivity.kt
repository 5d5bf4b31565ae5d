/*
 * Shows a store's home page, which has a header with logo, rating and follow buttons, a "store
 * manager recommends" strip, a pager of per-category goods lists, an optional lottery tab and a
 * countdown task banner. new_init builds the store URL from the launch id and sends the "store"
 * request. on2Success parses the Store, fills every holder and rebuilds the category titles and
 * fragments, adding an "all goods" entry at the front. clickButton handles the header and
 * navigation taps. onPause and onResume together detect a return from sharing so it can be
 * reported, and onOffsetChanged fades in the top bar as the app bar collapses.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import cn.sharesdk.framework.Platform
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseGoodsListHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.StringUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.Store
import com.landario.zhuyitong.zysc.bean.ZYSCCareStoreEvent
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.fragment.ZYSCStoreCjFragment
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder
import com.landario.zhuyitong.zysc.holder.ZYSCStoreBottomBtnHolder
import com.landario.zhuyitong.zysc.holder.ZYSCStoreFristVpHolder
import com.landario.zhuyitong.zysc.holder.ZYZBWindowHolder
import com.renromex.lib.tool.MyGlideOption
import io.rong.eventbus.EventBus
import org.json.JSONObject

/**
 * Collects the keyword fields of any KeyWordsInterface into a new KeyWordsSimpleBean each time it
 * is read.
 */
val KeyWordsInterface.simpleBean: KeyWordsSimpleBean
    get() = KeyWordsSimpleBean(keywordSplitFields, keyword, keyword_type, ad_channel, search_channel, keyword_type_ids)

class StoreActivity : BaseNoScrollActivity(), AsyncHttpInterface, FromAdInterface, AppBarLayout.OnOffsetChangedListener, DpKfInterface {


    override fun StatusBarColor(isNight: Boolean) {
        // isFullWindow is set before the full-window call; the light mode follows the current
        // isDark, which onOffsetChanged keeps updating.
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    private var vpHolder: ZYSCStoreFristVpHolder? = null
    private var tjGoodsListHolder: BaseGoodsListHolder? = null
    private var bottomBtnHolder: ZYSCStoreBottomBtnHolder? = null
    // Holds the recommended goods from the latest store response; it is cleared and refilled on
    // each response.
    private val totalList = ArrayList<DisplayGoodsGridView>()
    private var expert_info: Store.ExpertInfoBean? = null
    override var sobot_key: String? = null
    override var visitTitle: String? = null
    override var visitUrl: String? = null
    private var doc_phone: String? = null
    private var url: String? = null
    // Raw id from the launch bundle. It may be non-numeric, in which case store_id stays null
    // until the store response supplies suppliers_id.
    private var store_id_str: String? = null
    override var from_ad: String? = null
    // Lottery fragment, created on the first tap of the lottery tab and then reused.
    var cjHolder: ZYSCStoreCjFragment? = null
        private set
    var store_id: String? = null
    var store_name: String? = null
    private var bottomVpHolder: BaseVpHolder? = null
    // titleList and fragmentList are passed to BaseVpHolder when it is created. They are never
    // reassigned; on2Success refills them in place before calling bottomVpHolder.setData.
    val titleList = ArrayList<String>()
    val fragmentList = ArrayList<BaseFragment>()
    // 0 while the home tab is shown and 4 while the lottery tab is shown; clickButton ignores a
    // tap on the tab that is already selected.
    private var currentSelect = 0
    // Counts pauses; onPause uses it together with shareOk and isSharePaush to recognise a return
    // from a share screen.
    private var pauseTime = 0
    private var store: Store? = null
    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    private var fromName: String? = null
    var time_gourl: String? = null
    private var zyzbWindowHolder: ZYZBWindowHolder? = null
    override var pageAppId: String = "zhuestore"
    override var pageUrl: String = ""
        get() {
            // Uses store_id once it is known and falls back to the raw launch id. If both are
            // null, string concatenation puts the text "null" into the URL.
            return URLData.BASE_URL + "mobile/shop-" + (store_id ?: store_id_str) + ".html"
        }
    override var pageStoreId: String = ""
        get() {
            return store_id ?: ""
        }
    override var pageDiy: String = ""
        get() {
            // Builds a new JSON object on every read, e.g. {"supid":"123"}. With a null id,
            // JSONObject.put removes the key, giving {}.
            return JSONObject().put("supid", store_id ?: store_id_str).toString()
        }

    override var pageChineseName: String = "店铺首页"

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_store)
        //默认底部安全范围
        StatusBarSelfUtil.applyBottomMarginInsets(findViewById<FrameLayout>(R.id.fl_di))
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        // All the holders are created empty here and are filled only when the store response
        // reaches on2Success.
        initHdpHolder()
        initTjHolder()
        initDbtHolder()
        initBottomVpHolder()
        findViewById<View>(R.id.rl_zx).setOnClickListener { view: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            openKf()
        }
    }

    private fun openKf() {
        // Passes the sobot_key, visit title and URL, store id and store name set by the latest
        // store response; before that response they are all null.
        ZhiChiHelper.startKf(
            this@StoreActivity,
            sobot_key,
            null,
            visitTitle,
            visitUrl,
            null,
            store_id,
            store_name
        )
    }

    override fun onStop() {
        super.onStop()
        zyzbWindowHolder?.onStop()
        zyscDjsTaskHolder?.onStop()
    }

    fun initZbWindowHolder() {
        // Called from the store response, so store_id is normally set by then; the second format
        // argument is always empty.
        zyzbWindowHolder = ZYZBWindowHolder(this)
        var format = String.format(URLDataNew.ZYZB_GOODS_URL, store_id, "")
        zyzbWindowHolder?.setData(format)
    }

    private fun initHdpHolder() {
        vpHolder = ZYSCStoreFristVpHolder(this)
        // The header holder shares this activity's progress dialog.
        vpHolder!!.dialog = dialog
        findViewById<FrameLayout>(R.id.fl_frist_vp).addView(vpHolder!!.rootView)
    }

    private fun initBottomVpHolder() {
        bottomVpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        // Tags each category tab click with the "store category navigation bar" section, the tab
        // title and its position.
        bottomVpHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(
                view: View,
                title: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?
            ) {
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(
                        view,
                        "店铺分类导航栏",
                        title,
                        position
                    )
            }
        })
        findViewById<FrameLayout>(R.id.fl_main).addView(bottomVpHolder!!.rootView)
    }

    fun onEvent(tp: KeFuMsgTsBean) {
        // Forwards customer-service message notices to the bottom button holder, which may still
        // be null before new_initView.
        bottomBtnHolder?.onEvent(tp)
    }

    private fun initDbtHolder() {
        bottomBtnHolder = ZYSCStoreBottomBtnHolder(this)
        findViewById<FrameLayout>(R.id.fl_di).addView(bottomBtnHolder?.rootView)
    }

    private fun initTjHolder() {
        // The anonymous subclass only replaces the section title with "store manager recommends",
        // vertically centred.
        tjGoodsListHolder = object : BaseGoodsListHolder(this) {
            override fun getActivityTitle(
                tv_title: TextView,
                rl_holder_title: View,
                v_line1: View,
                v_line2: View,
                tv_more: TextView,
                view: View
            ) {
                tv_title.setText("店长推荐")
                tv_title.gravity = Gravity.CENTER_VERTICAL
            }
        }
        tjGoodsListHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(
                view: View,
                title: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?
            ) {
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(
                        view,
                        "店长推荐",
                        title,
                        position,
                        goodName
                    )
            }
        })
        findViewById<FrameLayout>(R.id.fl_dztj).addView(tjGoodsListHolder?.rootView)
    }

    private fun initDjsTime(time_djs: String?) {
        // The banner needs MyZYT.isLoginDoNull() to be true and either a from_ad that
        // UIUtils.isEmptyAnd0 rejects or a non-empty time_gourl. It is then added only for a times
        // value that isEmptyAnd0 also rejects. Otherwise zyscDjsTaskHolder stays null and every
        // later call on it is skipped.
        if (MyZYT.isLoginDoNull() && (!UIUtils.isEmptyAnd0(from_ad) || !time_gourl.isNullOrEmpty())) {
            if (!UIUtils.isEmptyAnd0(time_djs)) {
                zyscDjsTaskHolder = ZYSCDjsTaskHolder(this, time_djs!!)
                findViewById<FrameLayout>(R.id.fl_store_djs).addView(zyscDjsTaskHolder!!.rootView)
            }
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        store_id_str = baseBundle?.getString("suppliers_id")
        from_ad = baseBundle?.getString("from_ad")
        time_gourl = baseBundle?.getString("time_gourl")
        // Called after from_ad and time_gourl are read, because initDjsTime checks both.
        initDjsTime(baseBundle?.getString("times"))
        // A numeric id (e.g. "123") uses the STORE template and becomes store_id at once. Any
        // other id uses STORE_NEW, and store_id waits for the response.
        url = if (StringUtils.isNumeric(store_id_str)) {
            String.format(
                URLData.STORE,
                store_id_str,
                from_ad ?: "",
                PackageUtils.versionName2Code
            ).also {
                store_id = store_id_str
            }
        } else {
            String.format(
                URLData.STORE_NEW,
                store_id_str,
                from_ad ?: "",
                PackageUtils.versionName2Code
            )
        }
        var source = ""
        // fromName is null only on the first call, so the source parameter is added at most once
        // per instance. For example, preFromName "home" appends "&source=home".
        if (fromName == null) {
            fromName = preFromName
            if (!UIUtils.isEmpty(preFromName)) {
                source = "&source=" + preFromName
                LogUtils.e(source)
            }
        }
        getHttp(url + source, null, "store", this)
        // Posted so it runs after the view is attached; the cast expects an AppBarLayout.Behavior
        // on the layout params by then. The callback always allows dragging the app bar.
        findViewById<AppBarLayout>(R.id.appBarLayout).post {
            val behavior = (findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as AppBarLayout.Behavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }
    }

    // Most header controls exist twice, under a plain id and an _1 id, and both copies get the
    // same section, label and position. "Discover" and "all goods" share position 3 because
    // on2Success shows only one of them.
    override fun setKw() {
        super.setKw()
        val mKwtjInstance = ZYTTongJiHelper.getDefault()
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.rl_search),
            "顶部通栏",
            "搜索栏",
            1
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.rl_search_1),
            "顶部通栏",
            "搜索栏",
            1
        )

        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_care),
            "顶部通栏",
            "关注",
            2
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_care_1),
            "顶部通栏",
            "关注",
            2
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_fl),
            "顶部通栏",
            "分类",
            3
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_fl_1),
            "顶部通栏",
            "分类",
            3
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.share_store),
            "顶部通栏",
            "分享",
            4
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.share_store_1),
            "顶部通栏",
            "分享",
            4
        )

        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.rl_zx),
            "分类导航栏",
            "专家咨询",
            1
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.linear_home_store),
            "分类导航栏",
            "店铺首页",
            2
        )

        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.rl_store_fxjc),
            "分类导航栏",
            "发现精彩",
            3
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.linear_allGoods_store),
            "分类导航栏",
            "全部商品",
            3
        )

        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.linear_promotGoods_store),
            "分类导航栏",
            "促销商品",
            4
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.linear_bonus_store),
            "分类导航栏",
            "优惠券",
            5
        )
        mKwtjInstance.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.rl_cj),
            "分类导航栏",
            "抽奖",
            6
        )
    }

    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Works only once the store response is in and store_id is known. fisad=23943 is added
            // with "&" when shop_url already has a query and with "?" otherwise; for example
            // ".../shop-1.html" becomes ".../shop-1.html?fisad=23943".
            R.id.share_store, R.id.share_store_1 -> {
                val currentStore = store
                if (currentStore != null && store_id != null) {
                    val suppliers = currentStore.suppliers!!
                    val shopUrl = suppliers.shop_url!!
                    val url = if (shopUrl.contains("?")) {
                        "$shopUrl&fisad=23943"
                    } else {
                        "$shopUrl?fisad=23943"
                    }
                    val miniUrl = "pages/suppliers/suppliers?suppliers_id=" + store_id + "&fisad=23943"
                    // Whether the share succeeded is detected later through onEvent(Platform) and
                    // the pause counting in onPause and onResume.
                    MyZYT.showShareMiniAndFzlj(
                        this,
                        url,
                        suppliers.user_name,
                        suppliers.shop_desc,
                        suppliers.shop_logo,
                        miniUrl,
                        "gh_placeholder",
                        null
                    )
                }
            }

            R.id.ll_care, R.id.ll_care_1 -> if (store_id != null) {
                // The follow state is read from tv_care's text, which on2Success and the care
                // responses keep up to date; "+关注" means the store is not followed yet.
                if (findViewById<TextView>(R.id.tv_care).text.toString() == "+关注") {
                    val dialog = dialog
                    dialog?.show()
                    getHttp(URLData.ZYSC_CARE_STORE + store_id, null, "care", this)
                } else {
                    val dialog = dialog
                    dialog?.show()
                    getHttp(URLData.ZYSC_CANCLE_CARE_STORE + store_id, null, "cancle_care", this)
                }
            }

            R.id.linear_bonus_store -> if (store_id != null) {
                GetBonusActivity.goHere(store_id)
            }

            R.id.ll_fl, R.id.ll_fl_1 -> if (store != null) {
                ZYSCStoreAllFlActivity.goHere(
                    this,
                    sobot_key,
                    store!!.suppliers_id!!
                )
            }

            R.id.linear_promotGoods_store -> if (store != null) {
                ZYSCStoreAllGoodsActivity.goHere(
                    this,
                    sobot_key,
                    store!!.suppliers_id!!,
                    null,
                    "3"
                )
            }

            R.id.rl_search, R.id.rl_search_1 -> if (store_id != null) {
                StoreSearchActivity.goHere(store_id!!)
            }

            R.id.rl_store_fxjc -> {
                val currentStore = store
                if (currentStore != null) {
                    ZYSCFxjcActivity.goHere(ZYSCFxjcActivity.TYPE_ALL, currentStore.suppliers_id)
                }
            }

            // Going back to home hides the lottery fragment without removing it and restores
            // nested scrolling and focus on the current page's goods list. The cast holds because
            // on2Success puts only BaseGoodsListFragment instances into fragmentList.
            R.id.linear_home_store -> if (currentSelect != 0) {
                findViewById<View>(R.id.v_home_line).visibility = View.VISIBLE
                findViewById<View>(R.id.v_cj_line).visibility = View.GONE
                findViewById<View>(R.id.ll_home_head).visibility = View.VISIBLE
                currentSelect = 0
                val mCjHolder = cjHolder
                if (mCjHolder != null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.hide(mCjHolder).commitAllowingStateLoss()
                    mCjHolder.setUserVisibleHint(false)
                    ZYTTongJiHelper.getDefault().upTjAgain(this)
                }
                val mBottomVpHolder = bottomVpHolder
                if (mBottomVpHolder != null) {
                    val baseFragment = fragmentList[mBottomVpHolder.currentPage]
                    val recyclerView = (baseFragment as BaseGoodsListFragment).recyclerView
                    recyclerView?.isNestedScrollingEnabled = true
                    recyclerView?.isFocusable = true
                    recyclerView?.isFocusableInTouchMode = true
                    recyclerView?.requestFocus()
                }
            }

            R.id.linear_allGoods_store -> if (store != null) {
                ZYSCStoreAllGoodsActivity.goHere(this, sobot_key, store!!.suppliers_id!!)
            }

            // The tab lines switch even when store_id is null, but the fragment is touched only
            // when store_id is set. The first visit adds the lottery fragment to fl_main over the
            // pager; later visits show the same instance again.
            R.id.rl_cj -> if (currentSelect != 4) {
                findViewById<View>(R.id.v_home_line).visibility = View.GONE
                findViewById<View>(R.id.v_cj_line).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_home_head).visibility = View.GONE
                currentSelect = 4
                val storeId = store_id
                if (storeId != null) {
                    val mCjHolder = cjHolder
                    if (mCjHolder == null) {
                        val frag = ZYSCStoreCjFragment.getInstance(storeId)
                        cjHolder = frag
                        frag.hasHead = false
                        frag.setUserVisibleHint(true)
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.add(R.id.fl_main, frag).commitAllowingStateLoss()
                    } else {
                        mCjHolder.setUserVisibleHint(true)
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.show(mCjHolder).commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun on2Failure(url: String) {
        val dialog = dialog
        dialog?.dismiss()
        when (url) {
            "care", "cancle_care" -> findViewById<LinearLayout>(R.id.ll_care).isEnabled = true
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        // Only ll_care is disabled while a follow or unfollow request runs; on2Finish and
        // on2Failure enable it again.
        when (url) {
            "care", "cancle_care" -> findViewById<LinearLayout>(R.id.ll_care).isEnabled = false
        }
    }

    override fun on2Finish(url: String) {
        when (url) {
            "care", "cancle_care" -> findViewById<LinearLayout>(R.id.ll_care).isEnabled = true
        }
    }

    override fun on2Success(url: String, json: JSONObject, obj_arr: Array<Any>?) {
        val dialog = dialog
        dialog?.dismiss()
        val data = json.optJSONObject("data")
        when (url) {
            "store" -> {
                // The parsed Store is kept for clickButton, which checks it before navigating or
                // sharing.
                store = BaseParse.parse(data.toString(), Store::class.java)
                val suppliers = store!!.suppliers!!
                // The lottery tab is shown only when is_open is 1.
                if (suppliers.is_open == 1) {
                    findViewById<RelativeLayout>(R.id.rl_cj).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_cj).visibility = View.GONE
                }
                // The coupon entry is shown only for a non-null, non-empty bonus_list.
                if (store?.bonus_list != null) {
                    val bonus_list = store?.bonus_list
                    if (bonus_list?.isNotEmpty() == true) {
                        findViewById<RelativeLayout>(R.id.linear_bonus_store).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.linear_bonus_store).visibility =
                            View.GONE
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.linear_bonus_store).visibility = View.GONE
                }
                // store_id is replaced by the response's suppliers_id, so from here on a
                // non-numeric launch id also leads to a usable store_id.
                store_id = store?.suppliers_id
                store_name = suppliers.suppliers_name
                // The referrer id comes from the activity that AppInstance.getCurrentUpActivity
                // returns when it implements ZytTongJiInterface, and is "" otherwise;
                // is_first_time is always false here.
                ZYTTongJiHelper.getDefault().trackNew(
                    "shopPageView",
                    "店铺浏览"
                ) { jsonObject: JSONObject ->
                    val ct = AppInstance.getCurrentUpActivity(this)
                    jsonObject.put(
                        "referrer_suppliers_id",
                        if (ct is ZytTongJiInterface) {
                            ct.pageStoreId
                        } else {
                            ""
                        }
                    )
                    jsonObject.put(
                        "page_name",
                        pageChineseName
                    )
                    jsonObject.put(
                        "suppliers_id",
                        pageStoreId
                    )
                    jsonObject.put(
                        "suppliers_name",
                        store_name
                    )
                    jsonObject.put(
                        "suppliers_cate_id",
                        store?.suppliers?.cate_id
                    )
                    jsonObject.put(
                        "is_first_time",
                        false
                    )
                }
                // Skipped when store_id is null. A given time_gourl is used as is; otherwise the
                // URL is built from ZYSC_TIME_DJS with empty middle arguments and from_ad.
                store_id?.let {
                    if (time_gourl.isNullOrEmpty()) {
                        zyscDjsTaskHolder?.setData(
                            String.format(
                                URLData.ZYSC_TIME_DJS,
                                it,
                                "",
                                "",
                                from_ad
                            )
                        )
                    } else {
                        zyscDjsTaskHolder?.setData(time_gourl)
                    }
                }
                initZbWindowHolder()
                sobot_key = suppliers.sobot_key
                visitTitle = "店铺页：" + suppliers.suppliers_name
                visitUrl = "店铺页：" + suppliers.suppliers_name
                bottomBtnHolder?.shop_name = suppliers.suppliers_name
                bottomBtnHolder?.setData(store!!.suppliers_id)
                // Both follow controls reflect is_collected == 1; the second copy uses a white
                // icon for the not-followed state.
                findViewById<ImageView>(R.id.iv_care).setImageResource(if (store?.is_collected == 1) R.drawable.collect_yellow_shop else R.drawable.btn_zx_collect)
                findViewById<TextView>(R.id.tv_care).text =
                    if (store?.is_collected == 1) "已关注" else "+关注"
                findViewById<ImageView>(R.id.iv_care_1).setImageResource(if (store?.is_collected == 1) R.drawable.collect_yellow_shop else R.drawable.collect_white)
                findViewById<TextView>(R.id.tv_care_1).text =
                    if (store?.is_collected == 1) "已关注" else "+关注"
                // The expert consult entry and its phone number are set only when is_expert is
                // "1".
                if (store?.is_expert == "1") {
                    findViewById<RelativeLayout>(R.id.rl_zx).visibility = View.VISIBLE
                    expert_info = store?.expert_info
                    doc_phone = expert_info?.expert_tel
                } else {
                    findViewById<RelativeLayout>(R.id.rl_zx).visibility = View.GONE
                }
                // find_wonderful_show "1" shows the "discover" entry in place of "all goods"; only
                // one of the two is ever visible.
                if (suppliers.find_wonderful_show == "1") {
                    findViewById<RelativeLayout>(R.id.rl_store_fxjc).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.linear_allGoods_store).visibility =
                        View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.linear_allGoods_store).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_store_fxjc).visibility = View.GONE
                }
                Glide.with(this)
                    .load(store!!.shop_bg)
                    .apply(MyGlideOption.OPTION)
                    .into(findViewById<ImageView>(R.id.iv_bg))
                Glide.with(this)
                    .load(suppliers.shop_logo)
                    .apply(MyGlideOption.OPTION)
                    .into(findViewById<ImageView>(R.id.logo_store))
                findViewById<TextView>(R.id.name_store).text = suppliers.suppliers_name
                findViewById<TextView>(R.id.tv_pingfen).text =
                    "综合评分 " + suppliers.avg_star
                totalList.clear()
                val shop_list = store!!.shop_list
                if (shop_list != null) totalList.addAll(shop_list)
                tjGoodsListHolder?.setData(totalList)
                // 在分类列表最前面插入“全部商品”
                val cata_categories = store!!.cata_categories!!
                // The entry is added at index 0 of the response's own list. Its id acts as a
                // marker that becomes an empty category id in the URL below. Example: categories
                // [A, B] give titles ["全部商品", A, B] and three fragments.
                val all = Store.CataCategories()
                all.name = "全部商品"
                all.id = "全部商品"
                cata_categories.add(0, all)
                store!!.cata_categories = cata_categories
                titleList.clear()
                fragmentList.clear()
                for (cata in cata_categories) {
                    val item_title = cata.name!!
                    titleList.add(item_title)
                    // Passing the literal "%s" as the last argument leaves a %s in item_url for a
                    // later format call.
                    val item_url = String.format(
                        URLDataNew.ZYSC_STORE_CATE_GOODS_LIST,
                        "0",
                        if (cata.id == "全部商品") "" else cata.id,
                        store!!.suppliers_id,
                        "sort_order",
                        "desc",
                        "%s"
                    )
                    val fragment = BaseGoodsListFragment.getInstance(
                        item_url,
                        object : ParseDataListInterface<AllGoodsGridInface> {
                            override fun parseData(
                                json: JSONObject?,
                                isFrist: Boolean,
                                url: String,
                                cms: ArrayList<AllGoodsGridInface>
                            ): Int {
                                // Appends each row of data.data to cms as a DisplayGoodsGridView
                                // and returns page_all_num.
                                val data = json!!.optJSONObject("data")
                                val page = data.optJSONObject("page")
                                val jsonArray = data.getJSONArray("data")
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    val bean = BaseParse.parse(
                                        jsonArray.getJSONObject(i).toString(),
                                        DisplayGoodsGridView::class.java
                                    )
                                    cms.add(bean)
                                }
                                return page.optInt("page_all_num")
                            }

                            // Reads page_all_count and returns 0 when the JSON, data or page level
                            // is missing.
                            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                                if (jsonObject != null) {
                                    val data = jsonObject.optJSONObject("data")
                                    if (data != null) {
                                        val page = data.optJSONObject("page")
                                        if (page != null) {
                                            return page.optInt("page_all_count")
                                        }
                                    }
                                }
                                return 0
                            }
                        }
                    )
                    fragment.hasHead = false
                    fragmentList.add(fragment)
                }
                // The pager is refreshed only after both lists are rebuilt; the header holder
                // receives the whole Store last.
                bottomVpHolder?.setData("")
                vpHolder!!.setData(store)
            }

            "care" -> {
                // Both copies switch to followed and are enabled. A ZYSCCareStoreEvent with "1" is
                // then posted on the EventBus, and the unfollow branch posts "0".
                findViewById<ImageView>(R.id.iv_care).setImageResource(R.drawable.collect_yellow_shop)
                findViewById<TextView>(R.id.tv_care).text = "已关注"
                findViewById<TextView>(R.id.tv_care).setTextColor(UIUtils.getColor(R.color.text_color_1))
                findViewById<LinearLayout>(R.id.ll_care).isEnabled = true
                findViewById<ImageView>(R.id.iv_care_1).setImageResource(R.drawable.collect_yellow_shop)
                findViewById<TextView>(R.id.tv_care_1).text = "已关注"
                findViewById<TextView>(R.id.tv_care_1).setTextColor(UIUtils.getColor(R.color.text_color_5))
                findViewById<LinearLayout>(R.id.ll_care_1).isEnabled = true
                EventBus.getDefault().post(
                    ZYSCCareStoreEvent(
                        store_id,
                        "1"
                    )
                )
            }

            "cancle_care" -> {
                findViewById<ImageView>(R.id.iv_care).setImageResource(R.drawable.btn_zx_collect)
                findViewById<TextView>(R.id.tv_care).text = "+关注"
                findViewById<TextView>(R.id.tv_care).setTextColor(UIUtils.getColor(R.color.text_color_1))
                findViewById<LinearLayout>(R.id.ll_care).isEnabled = true
                findViewById<ImageView>(R.id.iv_care_1).setImageResource(R.drawable.collect_white)
                findViewById<TextView>(R.id.tv_care_1).text = "+关注"
                findViewById<TextView>(R.id.tv_care_1).setTextColor(UIUtils.getColor(R.color.text_color_5))
                findViewById<LinearLayout>(R.id.ll_care_1).isEnabled = true
                EventBus.getDefault().post(
                    ZYSCCareStoreEvent(
                        store_id,
                        "0"
                    )
                )
            }

            "share_success" -> UIUtils.showToastSafe(json.optString("message"))
        }
    }

    // Set by any Platform event; onPause and onResume decide whether it leads to shareSuccess.
    private var shareOk = false

    fun onEvent(oks: Platform) {
        shareOk = true
    }

    private var isSharePaush = false
    override fun onResume() {
        zyscDjsTaskHolder?.onResume()
        vpHolder?.onResume()
        zyzbWindowHolder?.onResume()
        super.onResume()
        LogUtils.d("onResume,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
        // shareSuccess runs only when a share event arrived and onPause marked the pause as a
        // return from sharing; all three flags are reset first.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            shareSuccess()
        }
    }

    private fun shareSuccess() {
        // Reports the share to the server; the reply shows the server's message as a toast in
        // on2Success.
        if (store_id != null) {
            val url = String.format(URLData.ZYSC_SHARE_STORE, store_id)
            getHttp(url, null, "share_success", this)
        }
    }

    override fun onPause() {
        vpHolder?.onPause()
        zyzbWindowHolder?.onPause()
        super.onPause()
        // 根据暂停次数判断是否是从分享界面返回
        if (!shareOk && pauseTime == 0) {
            pauseTime++
        } else if (shareOk) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
                shareOk = false
            }
        } else {
            pauseTime = 0
            isSharePaush = false
        }
        LogUtils.d("onPause,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        vpHolder?.onDestroy()
        cjHolder?.onDestroy()
        zyzbWindowHolder?.onDestroy()
        zyscDjsTaskHolder?.onDestroy()
        super.onDestroy()
    }

    // 随滚动距离渐变显示顶部标题栏并切换状态栏颜色
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is expanded and grows negative as it collapses, so
        // its negation is the collapsed distance. The 63dp and 113dp thresholds are converted to
        // pixels only on the first call.
        val verticalOffset2 = -verticalOffset
        if (start_title_ani == 0) {
            start_title_ani = UIUtils.dip2px(63)
            end_title_ani = UIUtils.dip2px(113)
        }
        if (verticalOffset2 >= start_title_ani) {
            if (verticalOffset2 <= end_title_ani) {
                // The fade is linear between the thresholds, using integer division before
                // toFloat. Example: with 2px per dp the range is 126 to 226, and an offset of 176
                // gives 50, so alpha is 0.5. Above 70, isDark turns true.
                val scaleNum = ((verticalOffset2 - start_title_ani) * 100L / (end_title_ani - start_title_ani)).toFloat()
                findViewById<LinearLayout>(R.id.layoutTop).alpha = scaleNum / 100
                if (scaleNum > 70) {
                    if (!isDark) StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                    isDark = true
                } else {
                    if (isDark) StatusBarSelfUtil.StatusBarLightMode(this, false, true)
                    isDark = false
                }
                findViewById<View>(R.id.line_1).visibility = View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.layoutTop).alpha = 1f
                if (!isDark) StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                findViewById<View>(R.id.line_1).visibility = View.VISIBLE
                isDark = true
            }
            findViewById<LinearLayout>(R.id.layoutTop).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layoutTop).visibility = View.INVISIBLE
            findViewById<View>(R.id.line_1).visibility = View.INVISIBLE
            if (isDark) StatusBarSelfUtil.StatusBarLightMode(this, false, true)
            isDark = false
        }
    }

    // 0 means the thresholds have not been computed yet; onOffsetChanged fills both on its first
    // call.
    private var start_title_ani = 0
    private var end_title_ani = 0

    companion object {

        fun goHere(
            supplie_id: String?,
            is_init: Boolean = false,
            from_ad: String? = null,
            times: String? = null,
            time_gourl: String? = null
        ) {

            // Nothing happens for an empty id. When the current activity is a PigFormActivity with
            // an ad bean, the store id is recorded on that bean first.
            if (!UIUtils.isEmpty(supplie_id)) {
                val activity = UIUtils.getActivity()
                if (activity is PigFormActivity) {
                    val adBean = activity.adTjBean
                    if (adBean != null) {
                        adBean.suppliers_id = supplie_id
                        ZYTTongJiHelper.getDefault().saveAdIdToStore(adBean, activity)
                    }
                }
                // This exact id opens ZYSCSelfActivity instead of this screen.
                if ("76,511" == supplie_id) {
                    ZYSCSelfActivity.goHere()
                } else {
                    val bundle = Bundle()
                    bundle.putString("suppliers_id", supplie_id)
                    // is_init is always put; the other optional values go into the bundle only
                    // when they are non-null, so new_init reads null for any that are missing.
                    bundle.putBoolean("is_init", is_init)
                    if (from_ad != null) bundle.putString("from_ad", from_ad)
                    if (times != null) bundle.putString("times", times)
                    if (time_gourl != null) bundle.putString("time_gourl", time_gourl)
                    UIUtils.startActivity(
                        StoreActivity::class.java,
                        bundle
                    )
                }
            }
        }
    }

}
