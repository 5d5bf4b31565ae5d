/*
 * Shows one goods item as a vertically scrolling page: it fetches the item by id, fills a set of
 * section holders attached to frames in a NestedScrollView, and keeps the host activity's tab
 * index in step with the scroll position. initView creates every holder and adds its root view,
 * initData reads the fragment arguments, and loadData sends the main request tagged "GoodsData".
 * Success callbacks are routed by tag in on2Success, and they chain into each other: "GoodsData"
 * triggers two ad requests and "storeInfo"; "storeInfo" triggers "bdtj"; "bdtj" then loads the web
 * detail and the recommendation list. Spec choices are kept in speMap (labels) and integerMap
 * (button indices) by row, and both the inline spec rows and the popup rows read and write them.
 * speChangePrice turns speMap into the "speChangePrice" and "hd_info" requests, whose results are
 * written back into goodsData and its holders.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.renromex.lib.view.FlowRadioGroup
import com.renromex.lib.view.MarqueeTextView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.freddy.silhouette.widget.layout.SleLinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.getProvince
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.eventbean.ZYSCWyzxSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListUrlHolder
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.StoreSearchActivity
import com.landario.zhuyitong.zysc.ZYSCGoodsBdActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.ChangeAttrChangePriceBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.GDetailsCarryHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailWebHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsBdtjHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsCommentHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsHolder1
import com.landario.zhuyitong.zysc.holder.GoodsDetailsHolder2
import com.landario.zhuyitong.zysc.holder.GoodsDetailsZxpcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCDetailGWZXHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsDetailsMzHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsStoreInfoHolder
import com.landario.zhuyitong.zysc.holder.ZYSCZjfwHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.rong.eventbus.EventBus

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer

import org.json.JSONException
import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.toJsonArray

/**
 * 商品详情fragment
 *
 */
class GoodsDetailsFragment : BaseFragment(), NestedScrollView.OnScrollChangeListener,
    Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails> {

    private var mind_view: View? = null
    /**
     * When true at the end of a "GoodsData" load and popContainerSpe is set, the popup spec rows
     * are rebuilt from the new data, then the flag is cleared.
     */
    var isPopUp = false
    override var pageChineseName: String = "商品详情页"

    /**
     * The getter ignores the backing field and rebuilds the URL from goods_id on each read; before
     * initData runs, goods_id is null and the template writes the text "null".
     */
    override var pageUrl: String = ""
        get() = "${URLData.BASE_URL}mobile/goods-${goods_id}.html"

    override var pageAppId: String = "zhuestore"
    /**
     * Rebuilt as a fresh JSON string on each read, so it reflects the current keyword, store and
     * category, plus the goods id of the previous screen when that screen is also a
     * GoodsDetailsActivity.
     */
    override var pageDiy: String = ""
        get() =
            org.json.JSONObject().put("gid", goods_id)
                .put(
                    "supid",
                    supid ?: ""
                )
                .put(
                    "cat_id",
                    cat_id ?: ""
                )
                .put(
                    "kw",
                    keyword ?: ""
                )
                .put(
                    "rgid",
                    AppInstance.getCurrentUpActivity(activity).let {
                        if (it is GoodsDetailsActivity) it.getGoods_id() else ""
                    }
                )
                .put(
                    "sf",
                    if (keyword.isNotEmpty()) {
                        // "sf" is "2" when a keyword is present and the previous screen is
                        // StoreSearchActivity, "1" for a keyword from any other screen, and empty
                        // when there is no keyword.
                        if (AppInstance.getCurrentUpActivity(activity) is StoreSearchActivity) "2" else "1"
                    } else {
                        ""
                    }
                )
                .toString()

    /**
     * Cleared by whichever of on2Finish or on2Success sees it first, so onUpFragment is reported
     * once per fragment instance, even when a later login event reloads the data.
     */
    override var isPageLoadIng: Boolean = true

    var listen: IGoodsFragment? = null
    private var zjfwHolder: ZYSCZjfwHolder? = null
    /**
     * Set by scrollToPosition so that the next onScrollChange call skips its tab update and the
     * tab the caller picked stays selected.
     */
    var isScrollto: Boolean = false
    private var supid: String? = null
    private var cat_id: String? = null
    var goods_id: String? = null
    private var live_id: String? = ""
    /**
     * Spec row index to the chosen value label; speChangePrice joins these labels in key order to
     * build its request.
     */
    var speMap = SparseArray<String>()
    /**
     * Set by initSpePopLayout so a later "GoodsData" reload can rebuild the popup rows into the
     * same container.
     */
    var popContainerSpe: LinearLayout? = null
    /**
     * Inline container that is cleared and refilled with one spec row per entry of goodsData.spe
     * on every "GoodsData" success.
     */
    var linear_speValue_details: LinearLayout? = null
    private var goodsData: GoodsDetailsData? = null
    private var inflater: LayoutInflater? = null
    /**
     * Ad source taken from the arguments and passed into the goods request URL; empty when not
     * supplied.
     */
    private var from_ad: String? = ""
    /**
     * Search keyword from the arguments; it is URL-encoded into the goods request and also drives
     * the "sf" and search tracking fields.
     */
    private var keyword: String = ""
    /**
     * Appended as "&request_id=..." to the goods request only when non-empty.
     */
    private var request_id = ""

    /**
     * Read from the host activity on the first loadData call only, so the "&source=" parameter
     * goes out with the first request and is left off later reloads.
     */
    private var preFromName: String? = null
    /**
     * Spec row index to the index of the checked button in that row; rememberPosition reads it to
     * restore the check. A missing key reads as 0, the first button.
     */
    val integerMap = SparseIntArray()

    private var topImgHolder: GoodsDetailTopImgHolder? = null
    private var zxcpHolder: GoodsDetailsZxpcHolder? = null
    private var gwzxHolder: ZYSCDetailGWZXHolder? = null
    private var mzHolder: ZYSCGoodsDetailsMzHolder? = null
    private var holder1: GoodsDetailsHolder1? = null
    private var carryHolder: GDetailsCarryHolder? = null
    private var holder2: GoodsDetailsHolder2? = null
    private var commentHolder: GoodsDetailsCommentHolder? = null
    private var container_comment: FrameLayout? = null
    private var fl_zxcp: FrameLayout? = null

    private var goodsDetailWebHolder: GoodsDetailWebHolder? = null
    private var baseGoodsListHolder: BaseGoodsListUrlHolder? = null

    private var adHolder: BaseADImgHolder? = null
    private var instanceBdtj: GoodsDetailsBdtjHolder? = null

    /**
     * Shared by the top image holder and the mz holder; cancelled and nulled in onDestroyView.
     */
    var timer: Timer? = null
    /**
     * Purchase quantity sent with speChangePrice; taken from the goods' min_number, with 0
     * replaced by 1. If the conversion throws, the previous value is kept.
     */
    var selectNum: Int = 1
    private var storeInfoHolder: ZYSCGoodsStoreInfoHolder? = null
    /**
     * The radio groups of the inline spec rows, replaced on every "GoodsData" success.
     */
    var listGroup: List<RadioGroup>? = null

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Passes the scroll as a negative offset to the host, letting an activity that listens for
        // app bar offsets react to the fragment's scrolling.
        if (activity is AppBarLayout.OnOffsetChangedListener) {
            (activity as AppBarLayout.OnOffsetChangedListener).onOffsetChanged(null, -scrollY)
        }
        // One-shot skip: a scroll started by scrollToPosition does not override the tab the caller
        // chose.
        if (isScrollto) {
            isScrollto = false
            return
        }
        // Tops of the comment, detail and recommendation frames in scroll coordinates; 0 stands
        // for a frame that is missing or not laid out, and that section's range is then skipped.
        val containerHeight = view?.findViewById<FrameLayout>(R.id.container_comment)?.top ?: 0
        val detailGoodsHeight = view?.findViewById<FrameLayout>(R.id.fl_goods_detail)?.top ?: 0
        val bottomHeight = view?.findViewById<LinearLayout>(R.id.ll_goods_klyk)?.top ?: 0
        // Each section ends 50dp before the top of the next frame. With a comment top of 1200px
        // and 50dp = 150px, scrollY up to 1050 selects tab 0. The host must be a
        // GoodsDetailsActivity, since the cast throws otherwise.
        if (containerHeight != 0 && scrollY <= containerHeight - UIUtils.dip2px(50)) {
            (activity as GoodsDetailsActivity).setCurrentItem(0)
        } else {
            if (detailGoodsHeight != 0 && scrollY <= detailGoodsHeight - UIUtils.dip2px(50)) {
                (activity as GoodsDetailsActivity).setCurrentItem(1)
            } else {
                if (bottomHeight != 0 && scrollY <= bottomHeight - UIUtils.dip2px(50)) {
                    (activity as GoodsDetailsActivity).setCurrentItem(2)
                } else {
                    (activity as GoodsDetailsActivity).setCurrentItem(3)
                }
            }
        }
    }

    /**
     * Scrolls the page so that the frame for a tab index (0–3) or one of the companion position
     * constants sits 50dp below the top, plus another 48dp when the host's mz bar is shown. A
     * target frame with top 0 leaves the scroll where it is, except position 0, which always
     * scrolls to the very top.
     */
    fun scrollToPosition(position: Int, isSelectScroll: Boolean = true) {
        isScrollto = isSelectScroll
        // Extra upward offset of 48dp when the activity's mzFbHolder is showing, so the target
        // isn't hidden under that bar.
        val hasMz: Int = ((activity as GoodsDetailsActivity).mzFbHolder?.enableShow ?: false).let {
            if (it)
                UIUtils.dip2px(48)
            else 0
        }
        val containerHeight = view?.findViewById<FrameLayout>(R.id.container_comment)?.top ?: 0
        val detailGoodsHeight = view?.findViewById<FrameLayout>(R.id.fl_goods_detail)?.top ?: 0
        val bottomHeight = view?.findViewById<LinearLayout>(R.id.ll_goods_klyk)?.top ?: 0
        if (position == 0) {
            // A zero-velocity fling replaces any fling still running, so momentum does not carry
            // the view past the scrollTo target.
            view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
            view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, 0)
        } else if (position == 1) {
            if (containerHeight != 0) {
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                // Target is the comment frame's top minus 50dp minus hasMz; with a top of 1200px,
                // 50dp = 150px and the bar shown at 48dp = 144px, it scrolls to 906px.
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, containerHeight - UIUtils.dip2px(50) + (-hasMz))
            }
        } else if (position == 2) {
            if (detailGoodsHeight != 0) {
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, detailGoodsHeight - UIUtils.dip2px(50) + (-hasMz))
            }
        } else if (position == 3 || position == CNXH_POSITION) {
            // Tab 3 and CNXH_POSITION both land on the recommendation list frame.
            if (bottomHeight != 0) {
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, bottomHeight - UIUtils.dip2px(50) + (-hasMz))
            }
        } else if (position == LQYH_POSITION) {
            // LQYH_POSITION and DPYH_POSITION target the two detail holder frames, and
            // SPWD_POSITION targets the gwzx frame, using the same 50dp and hasMz offsets.
            val harldert = view?.findViewById<FrameLayout>(R.id.frame_holder_details1)?.top ?: 0
            if (harldert != 0) {
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, harldert - UIUtils.dip2px(50) + (-hasMz))
            }
        } else if (position == DPYH_POSITION) {
            val harldert = view?.findViewById<FrameLayout>(R.id.frame_holder_details2)?.top ?: 0
            if (harldert != 0) {
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, harldert - UIUtils.dip2px(50) + (-hasMz))
            }
        } else if (position == SPWD_POSITION) {
            val harldert = view?.findViewById<FrameLayout>(R.id.fl_gwzx)?.top ?: 0
            if (harldert != 0) {
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, harldert - UIUtils.dip2px(50) + (-hasMz))
            }
        }
    }

    /**
     * The top image holder is also paused and resumed here, so it stops while the fragment is
     * hidden inside a pager even though the fragment itself stays resumed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            topImgHolder?.onResume()
        } else {
            topImgHolder?.onPause()
        }
    }

    /**
     * After a login event the HTTP helper reloads its cookies before the goods is fetched again,
     * so the new request carries the login state.
     */
    fun onEvent(dao: LoginDao) {
        appHttpHelper!!.reLoadCookie()
        loadData()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration is paired with the unregister call in onDestroyView, so a recreated view
        // registers again without a duplicate.
        EventBus.getDefault().register(this)
        this.inflater = inflater
        timer = Timer()
        val view = inflater.inflate(R.layout.fragment_goods_details, container, false)
        // The ratio is 1:1, so the top image area is as tall as the screen is wide, passed to the
        // holder in dp.
        val imageHeight = UIUtils.px2dip((UIUtils.getScreenWidth() * 1L / 1L).toInt())
        topImgHolder = GoodsDetailTopImgHolder(this, imageHeight, null, timer)
        topImgHolder?.enableJumpPic = true
        // Each holder builds its own root view; the fragment only places these roots into the
        // matching frames of its layout.
        val imgParnt = view.findViewById<View>(R.id.container) as FrameLayout
        imgParnt.addView(topImgHolder?.rootView)
        initMz(view)
        // holder1 and holder2 get the fragment's dialog so they can use the same progress dialog
        // that on2Start dismisses.
        holder1 = GoodsDetailsHolder1(activity)
        holder1!!.dialog = dialog
        val holder1Parent: FrameLayout = view.findViewById<View>(R.id.frame_holder_details1) as FrameLayout
        holder1Parent.addView(holder1?.rootView)

        initAd(view)
        linear_speValue_details = view.findViewById<View>(R.id.linear_speValue_details) as LinearLayout

        carryHolder = GDetailsCarryHolder(activity)
        val carryParent: FrameLayout = view.findViewById<View>(R.id.frame_carry) as FrameLayout
        carryParent.addView(carryHolder?.rootView)

        this.mind_view = view.findViewById<View>(R.id.mind_details) as RelativeLayout
        holder2 = GoodsDetailsHolder2(activity)
        this.holder2!!.setDialog(dialog)
        val holder2Parent = view.findViewById<View>(R.id.frame_holder_details2) as FrameLayout
        holder2Parent.addView(holder2?.rootView)

        zjfwHolder = ZYSCZjfwHolder(mContext)
        val zjfwParent = view.findViewById<View>(R.id.fl_zjfw) as FrameLayout
        zjfwParent.addView(zjfwHolder?.rootView)

        storeInfoHolder = ZYSCGoodsStoreInfoHolder(activity)
        val storeInfoParent = view.findViewById<View>(R.id.frame_store) as FrameLayout
        storeInfoParent.addView(storeInfoHolder?.rootView)

        container_comment = view.findViewById<View>(R.id.container_comment) as FrameLayout
        commentHolder = GoodsDetailsCommentHolder(mContext)
        container_comment?.addView(commentHolder?.rootView)

        fl_zxcp = view.findViewById<View>(R.id.fl_zxcp) as FrameLayout
        gwzxHolder = ZYSCDetailGWZXHolder(activity)
        val gwzxHolderParent = view.findViewById<View>(R.id.fl_gwzx) as FrameLayout
        gwzxHolderParent.addView(gwzxHolder?.rootView)
        // The ranking screen opens only after goodsData has loaded with a cat_id; before that the
        // click does nothing.
        view.findViewById<LinearLayout>(R.id.ll_goods_phb).setOnClickListener { _ ->
            goodsData?.goods?.cat_id?.let {
                ZYSCGoodsBdActivity.goHere(this.goods_id, it)
            }
        }
        // The detail holder is added here, but its content is loaded only after the "bdtj"
        // response.
        initDetailHolder(view)
        initScrollow(view)
        return view
    }

    /**
     * Creates the recommendation list holder on first use and attaches it to fl_goods_klyk, then
     * on each call gives it a URL for the current goods and category. If the view is gone, the
     * holder is created but never attached.
     */
    private fun initKlyk() {
        if (baseGoodsListHolder == null) {
            baseGoodsListHolder = object : BaseGoodsListUrlHolder(activity) {

            }
            baseGoodsListHolder?.kwtjListener = object : KwtjListener {
            }
            // The holder is given the page's SmartRefreshLayout so it can drive that refresh
            // layout.
            baseGoodsListHolder?.smartRefreshLayout = view?.findViewById<SmartRefreshLayout?>(R.id.srl_goodsdetail_recycleview)

            view?.let {
                val container = it.findViewById<FrameLayout?>(R.id.fl_goods_klyk) ?: return@let

                container.addView(baseGoodsListHolder?.rootView)

            }
        }
        // The "%s" argument leaves a literal %s in the resulting URL, so the holder receives a URL
        // that still contains a format slot.
        baseGoodsListHolder?.setData(
            String.format(
                URLDataNew.ZYSC_DETAILS_GOODS_CNXH_LIST, goodsData?.goods?.goods_id,
                goodsData?.goods?.cat_id ?: "",
                "%s",
                10
            )
        )
    }

    private fun initDetailHolder(view: View) {
        goodsDetailWebHolder = GoodsDetailWebHolder(activity)
        val pardent = view.findViewById<View>(R.id.fl_goods_detail) as FrameLayout
        pardent.addView(goodsDetailWebHolder?.rootView)
    }

    private fun initScrollow(view: View) {
        view.findViewById<NestedScrollView>(R.id.ns).setOnScrollChangeListener(this)
    }

    /**
     * The mz frame starts hidden here; nothing else in this class sets it visible.
     */
    private fun initMz(view: View?) {
        mzHolder = ZYSCGoodsDetailsMzHolder(activity, timer)
        view?.findViewById<FrameLayout?>(R.id.fl_mz)?.addView(mzHolder?.rootView)
        view?.findViewById<FrameLayout?>(R.id.fl_mz)?.visibility = View.GONE
    }

    /**
     * The ad image width is the screen width less 26dp.
     */
    private fun initAd(view: View?) {
        adHolder = BaseADImgHolder(
            activity,
            6.3905325f,
            screenWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(26)).toFloat()
        )
        adHolder?.kwtjListener = object : KwtjListener {
        }
        view?.findViewById<FrameLayout?>(R.id.fl_ad)?.addView(adHolder?.rootView)
    }

    override fun onResume() {
        super.onResume()
        goodsDetailWebHolder?.onResume()
        topImgHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        goodsDetailWebHolder?.onPause()
        topImgHolder?.onPause()
    }

    /**
     * Order here: holders that own timers or web content are destroyed, the bus is released, and
     * the shared timer is cancelled and nulled before the top image holder is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mzHolder?.onDestroy()
        goodsDetailWebHolder?.onDestroy()
        EventBus.getDefault().unregister(this)
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        topImgHolder?.onDestroy()
    }

    /**
     * An empty list hides the frame and returns; otherwise the holder is created and attached once
     * and then only refreshed, so repeated loads don't stack views.
     */
    private fun initBdtj(listShop: ArrayList<DisplayGoodsGridView>) {
        if (listShop.size == 0) {
            view?.findViewById<FrameLayout?>(R.id.fl_bdtj)?.visibility = View.GONE
            return
        }
        view?.findViewById<FrameLayout?>(R.id.fl_bdtj)?.visibility = View.VISIBLE
        if (instanceBdtj == null) {
            instanceBdtj = GoodsDetailsBdtjHolder(this)
            view?.findViewById<FrameLayout?>(R.id.fl_bdtj)?.apply {
                addView(instanceBdtj?.rootView)
            }
        }
        instanceBdtj?.setData(listShop)
    }

    /**
     * Reads the arguments set by getInstance and hands the goods id, keyword and live id to
     * holders created in initView; if those holders are not created yet, the safe calls skip them.
     */
    override fun initData() {
        arguments?.let {
            goods_id = it.getString(ARG_PARAM1)
            keyword = it.getString(ARG_PARAM2) ?: ""
            request_id = it.getString(ARG_PARAM5) ?: ""
            from_ad = it.getString(ARG_PARAM3, "") ?: ""
            live_id = it.getString(ARG_PARAM4, "") ?: ""
            gwzxHolder?.setGoodid(goods_id)
            holder1?.keyword = keyword
            holder1?.live_id = live_id
        }
        // The add-to-cart callbacks go to the host only when it implements IGoodsFragment;
        // otherwise listen stays null and every listen?. call is skipped.
        if (mContext is IGoodsFragment) {
            listen = mContext as IGoodsFragment
        }
    }

    /**
     * Builds the main goods URL from goods id, province, URL-encoded keyword, ad source and live
     * id, then appends request_id and source when present. With preFromName "home" and no request
     * id, the URL ends in "&source=home". The request is tagged "GoodsData", the key the callbacks
     * below match on.
     */
    override fun loadData() {
        var source = ""
        // mContext must be a BaseNoScrollActivity here; the cast throws otherwise.
        if (preFromName == null) {
            preFromName = (mContext as BaseNoScrollActivity).preFromName
            if (!UIUtils.isEmpty(preFromName)) {
                source = "&source=$preFromName"
                LogUtils.e(source)
            }
        }
        try {
            val province =
                getProvince()
            loadNetData_get(
                String.format(
                    URLDataNew.ZYSC_DETAILS_GOODS,
                    goods_id,
                    province,
                    URLEncoder.encode(keyword ?: "", "UTF-8"),
                    from_ad,
                    live_id
                )
                        + (
                        if (request_id.isNullOrEmpty()) {
                            ""
                        } else {
                            "&request_id=$request_id"
                        }
                        )
                        + source,
                null,
                "GoodsData"
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    @Throws(JSONException::class)
    override fun on2Failure(url: String) {
        // Only a failed goods request gives feedback: a toast, and the add-to-cart button disabled
        // so the user can't add an item that did not load.
        if ("GoodsData" == url) {
            UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
            listen?.setAddCartBtnEnable(false)
        } else if (url.contains("foot")) {

        }
    }

    override fun on2Start(url: String) {
        // The cart button stays disabled while the goods request runs. For every other tag the
        // dialog is dismissed.
        if ("GoodsData" == url) {
            listen?.setAddCartBtnEnable(false)
        } else {
            dialog?.dismiss()
        }
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        // Reports the page view after the goods request ends, unless on2Success already did.
        if (url == "GoodsData" && isPageLoadIng) {
            isPageLoadIng = false
            ZYTTongJiHelper.getDefault().onUpFragment(this)
        }
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Routes each response by the tag it was sent with; "GoodsData" starts "storeInfo", which
        // starts "bdtj", so the later sections fill in that order.
        when (url) {
            "GoodsData" -> {
                // Both ad requests go out before the goods data is parsed, so they are sent even
                // when parsing gives null.
                loadhttp_get(
                    "广告",
                    String.format(
                        URLDataNew.ZYSC_AD_LIST,
                        "2653",
                        "1",
                        "0",
                        "0",
                        "1",
                        ""
                    ),
                    null,
                    "GoodsAd",
                    asyncHttpInterface = this
                )
                loadhttp_get(
                    "购物警告提示",
                    String.format(
                        URLDataNew.ZYSC_AD_LIST,
                        "2965",
                        "1",
                        "0",
                        "1",
                        "1",
                        ""
                    ),
                    null,
                    "gw_jgts",
                    asyncHttpInterface = this
                )
                // goodsData is replaced on each load; null data is still passed on to the listener
                // before the null check further down.
                goodsData = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    GoodsDetailsData::class.java
                )
                view?.findViewById<TextView?>(R.id.tv_zpbz)?.text = goodsData?.quality_desc
                listen?.dataSuccess(goodsData)
                goodsData?.goods?.apply {
                    try {
                        // Inside apply, plain names such as cat_id and suppliers_id resolve to the
                        // goods object, so the fragment fields are reached through
                        // this@GoodsDetailsFragment.
                        this@GoodsDetailsFragment.selectNum = min_number?.toInt() ?: 1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (selectNum == 0) {
                        selectNum = 1
                    }
                    // supid is stored before pageStoreId is set and before the store request is
                    // formatted with it.
                    this@GoodsDetailsFragment.cat_id = cat_id
                    this@GoodsDetailsFragment.supid = suppliers_id
                    // pageStoreId becomes the supplier id, or empty when it is null.
                    pageStoreId = supid.let {
                        if (it == null) {
                            ""
                        } else {
                            it
                        }
                    }
                    user_name
                    ZYTTongJiHelper.getDefault().setCurrentAdFid(
                        activity as ZytTongJiInterface,
                        goods_id,
                        topcat_id
                    )
                    // Reports the page view here as soon as data arrives, and clears the flag so
                    // on2Finish does not report it again.
                    if (isPageLoadIng) {
                        isPageLoadIng = false
                        ZYTTongJiHelper.getDefault().onUpFragment(this@GoodsDetailsFragment)
                    }
                    // Store info is requested only when goods is non-null; its response starts the
                    // "bdtj" request.
                    loadNetData_get(
                        String.format(
                            URLDataNew.ZYSC_STORE_INFO,
                            supid
                        ), null, "storeInfo"
                    )
                }

                // The cart button follows the parse result: enabled only when goodsData is
                // non-null.
                listen?.let {
                    if (goodsData == null) {
                        it.setAddCartBtnEnable(false)
                    } else {
                        it.setAddCartBtnEnable(true)
                    }
                }
                // Everything below uses goodsData!!, so this early return guards each of those
                // calls.
                if (goodsData == null) return
                topImgHolder!!.setData(goodsData!!.pictures)
                mzHolder?.setData(goodsData!!.goods)

                holder1!!.setData(goodsData)
                carryHolder!!.setData(goodsData)

                // Old rows are removed first so a reload doesn't add a second set of spec rows.
                linear_speValue_details?.removeAllViews()
                listGroup = initSpeLayout(linear_speValue_details)
                // The reminder row shows only when special_remind is non-empty.
                goodsData!!.goods?.special_remind.let {
                    if (TextUtils.isEmpty(it)) {
                        mind_view!!.visibility = View.GONE
                    } else {
                        mind_view!!.visibility = View.VISIBLE
                        (mind_view!!.findViewById<View>(R.id.tv_mind) as TextView).text = it
                    }
                }
                MyUtils.setInfo(goodsData?.cate_ranking, view?.findViewById<TextView?>(R.id.tv_goods_phb))
                holder2?.setData(goodsData)
                gwzxHolder?.setGoodid(goods_id)
                gwzxHolder?.setDataList(goodsData?.zxcomment_list)
                gwzxHolder?.setNum(goodsData!!.zxcomment_count)
                commentHolder?.setDataList(goodsData?.comment_list)
                commentHolder?.setNum(goodsData?.comment_count)
                commentHolder?.setData(goods_id)
                // The zxcp section is loaded only for goods with is_hot == 1; for other goods the
                // frame is hidden.
                if (goodsData?.goods?.is_hot == 1) {
                    loadZxcp()
                } else {
                    fl_zxcp?.visibility = View.GONE
                }

                // Rebuilds the popup rows from the new spec list when a popup asked for data while
                // this load was running.
                if (isPopUp && popContainerSpe != null) {
                    initSpePopLayout(popContainerSpe!!)
                    isPopUp = false
                }
            }

            "speChangePrice" -> {
                // obj_arr[0] is the joined label string that speChangePrice sent with this
                // request, so currentAttr records which spec combination the price below belongs
                // to.
                goodsData?.currentAttr = (obj_arr?.get(0) as? String)
                val bean = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    ChangeAttrChangePriceBean::class.java
                )
                // The new SKU, package, prices, promotion end time and single-item gift are copied
                // onto the goods, and then holder1, the mz holder and the listener are refreshed.
                if (bean != null) {
                    val price = bean.shop_price
                    val promotePrice = UIUtils.isEmptyAnd0(bean.promote_price)
                    goodsData?.goods?.commodity_skuid = bean.commodity_skuid
                    goodsData?.goods?.commodity_package = bean.commodity_package
                    goodsData?.goods?.shop_price = bean.shop_price
                    goodsData?.goods?.promote_price = bean.promote_price
                    goodsData?.goods?.get_price = bean.get_price
                    goodsData?.goods?.danpin_manzeng = bean.danpin_manzeng
                    goodsData?.goods?.gmt_end_time = bean.gmt_end_time
                    holder1?.refreshView()
                    mzHolder?.refreshView()
                    listen?.onChangePriceNew(bean)
                }
            }
            "bdtj" -> {
                // The list is nested: an object under "data" holding an array also named "data"; a
                // missing outer object throws JSONException.
                val jsonObject = jsonObject.getJSONObject("data")
                val shop = ArrayList<DisplayGoodsGridView>()
                val jsonArray = jsonObject.optJSONArray("data")
                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject1 = jsonArray.getJSONObject(i)
                        if (null != jsonObject1) {
                            val goods = BaseParse.parse(
                                jsonObject1.toString(),
                                DisplayGoodsGridView::class.java
                            )
                            shop.add(goods)
                        }
                    }
                }
                // Recommendations are shown first; then the web detail and the recommendation list
                // are loaded, so both wait for this response.
                initBdtj(shop)
                goodsDetailWebHolder?.setData(goods_id)
                initKlyk()
            }
            "gw_jgts" -> {
                val datas =
                    GsonUtils.fromJsonArray(
                        jsonObject.optJSONArray("data"),
                        BaseZyscAdBean::class.java
                    )
                // Only the first ad is used; an empty or missing list gives null, which hides the
                // warning row.
                val bean = if (datas != null && datas.size > 0) {
                    datas[0]
                } else {
                    null
                }
                // The warning row is visible only when the first ad has a non-empty title.
                view?.findViewById<SleLinearLayout?>(R.id.ll_gwts)?.apply {
                    visibility = if (!bean?.title.isNullOrEmpty())
                        View.VISIBLE
                    else
                        View.GONE
                }
                if (!bean?.title.isNullOrEmpty()) {
                    view?.findViewById<MarqueeTextView?>(R.id.tv_gwts_str)?.apply {
                        text = bean?.title!!
                    }
                    view?.findViewById<MarqueeTextView?>(R.id.tv_gwts_str)?.start()

                    // The icon is hidden when there is no image URL, but loadImage is still called
                    // with that URL.
                    view?.findViewById<ImageView?>(R.id.iv_gwts_icon)?.apply {
                        visibility =
                            if (bean?.imageurl.isNullOrEmpty())
                                View.GONE
                            else
                                View.VISIBLE

                        loadImage(bean?.imageurl, this, FitCenter())
                    }
                }

            }
            "hd_info" -> {
                // A missing "data" object leaves all four lists empty, so each promotion field
                // below is replaced with empty content rather than left as it was.
                val hd_info =
                    jsonObject.optJSONObject("data")
                val dpmanzeng = ArrayList<String>()
                val manjian = ArrayList<String>()
                val manzeng = ArrayList<String>()
                val zhekou = ArrayList<String>()
                if (hd_info != null) {
                    // dpmanzeng and manzeng items are objects whose "desc" is taken; manjian and
                    // zhekou items are read as plain strings.
                    hd_info.optJSONArray("dpmanzeng")?.let { dpmanzengJA ->
                        for (index in 0 until dpmanzengJA.length()) {
                            dpmanzeng.add(dpmanzengJA.optJSONObject(index).optString("desc"))
                        }
                    }
                }
                if (hd_info != null) {
                    hd_info.optJSONArray("manjian")?.let { manJianJAL ->
                        for (index in 0 until manJianJAL.length()) {
                            manjian.add(manJianJAL.optString(index))
                        }
                    }
                }
                if (hd_info != null) {
                    hd_info.optJSONArray("manzeng")?.let { manzengJAL ->
                        for (index in 0 until manzengJAL.length()) {
                            manzeng.add(manzengJAL.optJSONObject(index).optString("desc"))
                        }
                    }
                }
                if (hd_info != null) {
                    hd_info.optJSONArray("zhekou")?.let { zhekouJAL ->
                        for (index in 0 until zhekouJAL.length()) {
                            zhekou.add(zhekouJAL.optString(index))
                        }
                    }
                }
                // These promotion fields on goodsData are replaced wholesale on every spec change,
                // then holder2 is redrawn from them.
                goodsData?.goods?.integral_money = hd_info?.optString("integral_money")
                goodsData?.goods_manzeng = GoodsDetailsData.GoodsManzeng(
                    null,
                    dpmanzeng
                )
                goodsData?.block_adv = GsonUtils.fromJsonArray(
                    hd_info?.optJSONArray("block_adv"),
                    GoodsDetailsData.BlockAdv::class.java
                )
                goodsData?.manzeng_manjian = GoodsDetailsData.ManJian(
                    manjian,
                    manzeng,
                    zhekou
                )
                holder2?.refreshView()
            }
            "storeInfo" -> {
                // The "bdtj" request is sent before the store info is parsed and the tracking
                // events are recorded.
                loadNetData_get(
                    String.format(
                        URLDataNew.ZYSC_DETAILS_GOODS_TJ_LIST,
                        goodsData?.goods?.suppliers_id,
                        "",
                        "",
                        "",
                        "",
                        1,
                        0,
                        1,
                        12
                    ), null, "bdtj"
                )
                // A missing "data" object makes getJSONObject throw JSONException, which ends this
                // branch before tracking.
                val storeInfo =
                    BaseParse.parse(
                        jsonObject.getJSONObject("data")?.toString(),
                        GoodsStoreInfo::class.java
                    )
                ZYTTongJiHelper.getDefault().trackNew("detailPageView","浏览商详浏览"){
                    it.put("search_keyword",keyword?:"")
                    // Child keywords are sent only for a search visit, taken from the previous
                    // screen's split fields when it implements KeyWordsInterface; with no keyword
                    // the value is null.
                    it.put("search_son_keyword",
                        keyword.isNullOrEmpty().let{
                            if(it){
                                null
                            }else{
                                (AppInstance.getCurrentUpActivity(activity) as? KeyWordsInterface)?.keywordSplitFields?.split_fields?.map {  field ->
                                    field.keyword
                                }?.toJsonArray()
                            }
                        })
                    it.put("commodity_spuid",goodsData?.goods?.goods_id)
                    it.put("commodity_skuid",goodsData?.goods?.commodity_skuid)
                    it.put("commodity_package",goodsData?.goods?.commodity_package)
                    it.put("commodity_name",goodsData?.goods?.goods_name)
                    it.put("first_commodity_classification",goodsData?.goods?.first_commodity_classification)
                    it.put("second_commodity_classification",goodsData?.goods?.second_commodity_classification)
                    it.put("third_commodity_classification",goodsData?.goods?.third_commodity_classification)
                    it.put("suppliers_id",goodsData?.goods?.suppliers_id)
                    it.put("suppliers_name",goodsData?.goods?.user_name)
                    it.put("commodity_sale_tag",goodsData?.goods?.commodity_sale_tag)
                    it.put("is_sale_reduce",goodsData?.goods?.is_sale_reduce)
                    it.put("is_sale_tag_gift",goodsData?.goods?.is_sale_tag_gift)
                    it.put("commodity_original_price",goodsData?.goods?.shop_price?.toFloat())
                    // The present price is the promote price unless UIUtils.isEmptyAnd0 reports
                    // it, in which case the shop price is used.
                    it.put("commodity_present_price",
                        UIUtils.isEmptyAnd0(goodsData?.goods?.promote_price).let {
                        if(it){
                            goodsData?.goods?.shop_price?.toFloat()
                        }else{
                            goodsData?.goods?.promote_price?.toFloat()
                        }
                    })
                    it.put("commodity_sales",
                        goodsData?.goods?.sales_count_total?.toInt()
                    )
                    it.put("liveroom_id",live_id?:"")
                    it.put("suppliers_cate_id",storeInfo?.cate_id)
                }
                // The store view event takes the referring store from the previous screen when
                // that screen implements ZytTongJiInterface, and an empty string otherwise.
                ZYTTongJiHelper.getDefault().trackNew("shopPageView","店铺浏览"){
                    it.put("referrer_suppliers_id",AppInstance.getCurrentUpActivity(activity).let { up ->
                        if (up is ZytTongJiInterface) up.pageStoreId else ""
                    })
                    it.put("page_name",pageChineseName)
                    it.put("suppliers_id",pageStoreId)
                    it.put("suppliers_name",storeInfo?.user_name)
                    it.put("suppliers_cate_id",storeInfo?.cate_id)
                    it.put("is_first_time",false)
                }
                // The expert service and store holders are filled last, after both events are
                // recorded.
                zjfwHolder?.setData(storeInfo.expert_info?.expert_service)
                storeInfoHolder?.setData(storeInfo)

            }
            "GoodsAd" -> {
                // Only the first ad in the list is shown; an empty or missing list passes null to
                // the holder.
                val goodsAd = jsonObject.optJSONArray("data")?.let { jsonArray ->
                    if (jsonArray.length() > 0)
                        BaseParse.parse(
                            jsonArray.getJSONObject(0)?.toString(),
                            BaseZyscAdBean::class.java
                        )
                    else
                        null

                }
                adHolder?.setData(goodsAd)
            }
        }
    }

    fun getZxcpHolder(): GoodsDetailsZxpcHolder? {
        return zxcpHolder
    }

    fun setZxcpHolder(zxcpHolder: GoodsDetailsZxpcHolder?) {
        this.zxcpHolder = zxcpHolder
    }

    /**
     * The holder is created and attached once and then only given the goods id; a holder set from
     * outside through setZxcpHolder skips this creation and is not attached here.
     */
    private fun loadZxcp() {
        if (zxcpHolder == null) {
            fl_zxcp?.removeAllViews()
            zxcpHolder = GoodsDetailsZxpcHolder(activity)
            fl_zxcp?.addView(zxcpHolder!!.rootView)
        }
        zxcpHolder!!.setData(goods_id)
    }

    /**
     * Builds one row per spec entry, with a radio button per value, and returns the row groups.
     * With no specs, the container is hidden and speChangePrice runs at once with an empty spec
     * string, so price and promotions are still loaded.
     */
    fun initSpeLayout(containerSpe: LinearLayout?): List<RadioGroup> {
        val reslutList = ArrayList<RadioGroup>()
        val list = goodsData?.spe
        // containerSpe must be non-null here; the !! throws otherwise.
        if (list == null || list.isEmpty()) {
            containerSpe!!.visibility = View.GONE
            speChangePrice()
        } else {
            containerSpe!!.visibility = View.VISIBLE
            val size = list.size
            for (i in 0 until size) {
                val parentSpe =
                    inflater!!.inflate(R.layout.item_spevalue_details, containerSpe, false)
                containerSpe.addView(parentSpe)
                val tvName = parentSpe.findViewById<View>(R.id.speName_item_details) as TextView
                val sp = list[i]
                tvName.text = sp.name
                val radioGroup =
                    parentSpe.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
                reslutList.add(radioGroup)
                var listValue = sp.values
                if (listValue == null) {
                    listValue = ArrayList()
                }
                // The row index is stored in the tag, and the listener captures i and listValue so
                // each row writes its own key in speMap and integerMap.
                radioGroup.tag = i
                // 选中的规格值按行号记下（关闭弹窗时按 integerMap 恢复选中）
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val z = group.indexOfChild(group.findViewById(checkedId))
                    // indexOfChild returns -1 when checkedId matches no child, as when a check is
                    // cleared, so the maps keep their previous entries.
                    if (z >= 0) { speMap.put(i, listValue[z].label); integerMap.put(i, z) }
                }
                val spName = sp.name
                val sizeV = listValue.size
                for (j in 0 until sizeV) {
                    val spV = listValue[j]
                    initRadioButton(radioGroup, spV.label, spName!!)
                }


                // Each row starts at index 0 and then moves to the first value whose attr_sn
                // equals goods_id. With attr_sn values "", "12", "34" and goods id "34", the row
                // selects index 2.
                integerMap.put(i, 0)
                val childCount = radioGroup.childCount
                for (z in 0 until childCount) {
                    val attrSn = listValue[z].attr_sn
                    if (UIUtils.isEmpty(attrSn) || goods_id != attrSn) {
                        continue
                    }
                    integerMap.put(i, z)//单纯记录按钮的位置
                    break
                }
                // Checking the stored child lets the row listener record the default choice in
                // speMap and integerMap.
                rememberPosition(i, radioGroup)
            }
        }
        return reslutList
    }

    /**
     * Popup version of initSpeLayout: it clears the container and rebuilds the rows with larger
     * buttons, reusing the same speMap and integerMap, so the popup opens with the inline
     * selection.
     */
    fun initSpePopLayout(containerSpe: LinearLayout): List<RadioGroup> {
        val reslutList = ArrayList<RadioGroup>()
        val list = goodsData?.spe
        // Remembered so a "GoodsData" reload with isPopUp set can rebuild these rows.
        popContainerSpe = containerSpe
        if (list == null || list.isEmpty()) {
            containerSpe.visibility = View.GONE
            speChangePrice()
        } else {
            containerSpe.visibility = View.VISIBLE
            // Rows are removed here, unlike the inline version whose caller clears the container
            // before calling.
            containerSpe.removeAllViews()
            val size = list.size
            for (i in 0 until size) {
                val parentSpe =
                    inflater!!.inflate(R.layout.item_pop_spevalue_details, containerSpe, false)
                containerSpe.addView(parentSpe)
                val tvName = parentSpe.findViewById<View>(R.id.speName_item_details) as TextView
                val sp = list[i]
                tvName.text = sp.name

                val radioGroup =
                    parentSpe.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
                reslutList.add(radioGroup)
                var listValue = sp.values
                if (listValue == null) {
                    listValue = ArrayList()
                }
                radioGroup.tag = i
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val z = group.indexOfChild(group.findViewById(checkedId))
                    if (z >= 0) { speMap.put(i, listValue[z].label); integerMap.put(i, z) }
                }
                val spName = sp.name
                val sizeV = listValue.size
                for (j in 0 until sizeV) {
                    val spV = listValue[j]
                    initPopRadioButton(radioGroup, spV.label!!, spName!!)
                }

                // integerMap is not reset here, so the user's earlier choice stays unless some
                // value matches goods_id. There is no break, so the last matching value wins.
                val childCount = radioGroup.childCount
                for (z in 0 until childCount) {
                    val attrSn = listValue[z].attr_sn
                    if (UIUtils.isEmpty(attrSn) || goods_id != attrSn) {
                        continue
                    }
                    integerMap.put(i, z)//单纯记录按钮的位置
                }
                // Restores the check from integerMap, so the popup shows what the inline rows last
                // selected.
                rememberPosition(i, radioGroup)
            }
        }
        return reslutList
    }

    /**
     * Adds a styled button to the group before setting its parameters, so the group is its parent
     * when the layout parameters and text are applied. Inline buttons are 27dp tall, with 13dp
     * side padding and 10dp/12dp right and bottom margins.
     */
    private fun initRadioButton(fg: FlowRadioGroup, text: String?,  spname:String): FixedAnimatedRadioButton {
        val rb = FixedAnimatedRadioButton(mContext)
        fg.addView(rb)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rb.minHeight = UIUtils.dip2px(27)
        rb.minimumHeight = UIUtils.dip2px(27)
        layoutParams.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(12))
        rb.layoutParams = layoutParams
        rb.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(3), UIUtils.dip2px(13), UIUtils.dip2px(3))
        rb.gravity = Gravity.CENTER_VERTICAL
        // A transparent button drawable hides the radio circle, leaving the background and text
        // color selectors to show the checked state.
        rb.setButtonDrawable(android.R.color.transparent)
        rb.text = text
        if (spname.contains("规格")) {
            rb.textSize = 14f
        } else {
            rb.textSize = 14f
        }
        rb.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        rb.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        // Tags the button for click tracking under the spec label; the popup buttons below are not
        // tagged.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rb,"产品规格",text)
        return rb
    }

    /**
     * Popup button: 30dp tall, 10dp side padding and 12dp right and bottom margins; the label must
     * be non-null here.
     */
    private fun initPopRadioButton(fg: FlowRadioGroup, text: String, spname:String): FixedAnimatedRadioButton {
        val rb = FixedAnimatedRadioButton(mContext)
        fg.addView(rb)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rb.minHeight = UIUtils.dip2px(30)
        rb.minimumHeight = UIUtils.dip2px(30)
        layoutParams.setMargins(0, 0, UIUtils.dip2px(12), UIUtils.dip2px(12))
        rb.layoutParams = layoutParams
        rb.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(3), UIUtils.dip2px(10), UIUtils.dip2px(3))
        rb.gravity = Gravity.CENTER_VERTICAL
        rb.setButtonDrawable(android.R.color.transparent)
        rb.text = text
        if (spname.contains("规格")) {
            rb.textSize = 14f
        } else {
            rb.textSize = 14f
        }
        rb.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        rb.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        return rb
    }

    /**
     * Checks the child at integerMap's index for this row. Each pass checks the same child, and a
     * row with no children checks nothing.
     */
    fun rememberPosition(position: Int, radioGroup: RadioGroup) {
        val childCount = radioGroup.childCount
        for (i in 0 until childCount) {
            val childAt = radioGroup.getChildAt(integerMap[position]) as CompoundButton?
            childAt?.isChecked = true
        }
    }

    //改变规格请求地址
    fun speChangePrice() {
        // Joins speMap values for keys 0 up to size-1 with commas; {0:"Red", 1:"L"} gives "Red,L",
        // and an empty map gives an empty string.
        val spb = StringBuilder()
        val length = speMap.size()
        for (i in 0 until length) {
            spb.append(speMap.get(i))
            if (i != speMap.size() - 1) {
                spb.append(",")
            }
        }
        // The price request carries the goods id, the joined specs and selectNum; the joined
        // string is also passed in obj_arr so the response can record it as currentAttr.
        val speChangePrice = String.format(
                URLDataNew.ZYSC_SPE_PRICE,goods_id,spb.toString(),selectNum
        )
        loadhttp_get(
            "切换规格",
            speChangePrice,
            tag = "speChangePrice",
            obj_arr = arrayOf(spb.toString())
        )

        // The promotion request for the same spec string needs login; its response replaces the
        // promotion fields under the "hd_info" tag.
        val speChangePricehd = String.format(URLDataNew.ZYSC_GOODS_CXHD, goods_id, 1, spb.toString())
        loadhttp_get(
            "切换规格商品详情促销/活动",
            speChangePricehd,
            tag = "hd_info",
            needLogin = true
        )
    }

    /**
     * Forwards the bus event to the gwzx holder, skipping it when initView has not created the
     * holder yet.
     */
    fun onEvent(zyscWyzxSuccess: ZYSCWyzxSuccess) {
        if (null != gwzxHolder) {
            gwzxHolder!!.setZYSCWyzxSuccess(zyscWyzxSuccess)
        }
    }

    /**
     * A long press saves the image through the app's HTTP client; returning true consumes the
     * press.
     */
    override fun on2LongClickListener(imgURL: String): Boolean {
        MyUtils.loadImageToLocal(appHttpHelper!!.defaultHttpClient, imgURL, mContext, null)
        return true
    }

    override fun on2ClickListener(goods: GoodsDetailsData.PicturesGoodsDetails) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 200 is handled; a missing "index" extra reads
        // as -1 and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            data ?: return
            val intExtra = data.getIntExtra("index", -1)
            if (intExtra != -1) {
                carryHolder?.setAddress(intExtra)
            }
        }
    }

    /**
     * Adds click tracking to the ranking entry on top of what the base class tags.
     */
    override fun setKw(view: View?) {
        super.setKw(view)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view?.findViewById<LinearLayout?>(R.id.ll_goods_phb),"点击进入榜单")
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "from_ad"
        private const val ARG_PARAM4 = "live_id"
        private const val ARG_PARAM5 = "request_id"
        /**
         * The extra scroll targets start at 4, above the tab indices 0–3, so scrollToPosition can
         * tell them apart from tabs.
         */
        val CNXH_POSITION = 4
        val LQYH_POSITION = 5
        val DPYH_POSITION = 6
        val SPWD_POSITION = 7

        /**
         * Builds the fragment with its arguments; optional values that are null are left out, and
         * initData then reads them as empty strings.
         */
        fun getInstance(
            goodsId: String,
            keyword: String? = null,
            from_ad: String? = null,
            live_id : String? = null,
            request_id : String? = null
        ): GoodsDetailsFragment {
            val fragment = GoodsDetailsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, goodsId)
            keyword?.let { args.putString(ARG_PARAM2, it) }
            request_id?.let { args.putString(ARG_PARAM5, it) }
            from_ad?.let { args.putString(ARG_PARAM3, it) }
            live_id?.let { args.putString(ARG_PARAM4, it) }
            fragment.arguments = args
            return fragment
        }
    }
}
