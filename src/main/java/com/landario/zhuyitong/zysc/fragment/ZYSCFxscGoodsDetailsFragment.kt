/*
 * Builds and drives a scrolling product detail page. initView attaches empty section holders to
 * the frames of one layout. loadData requests the product, and on2Success hands the parsed data to
 * those holders and then chains follow-up requests tagged "foot2" and then "foot1". Spec rows are
 * built as radio groups whose selections live in speMap and integerMap. A full selection triggers
 * a "speChangePrice" request, while picking a value tied to another goods id replaces goods_id and
 * reloads the whole page. A nested scroll listener and scrollToPosition keep the host activity's
 * section tabs in step with the scroll offset, and the shared Timer and the EventBus registration
 * last from initView to onDestroy.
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
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.renromex.lib.view.FlowRadioGroup
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCWyzxSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity
import com.landario.zhuyitong.zysc.ZYSCYHTCActivity
import com.landario.zhuyitong.zysc.bean.CommentsFoot1
import com.landario.zhuyitong.zysc.bean.CommentsFoot2
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.FxscGoodsDetailsHolder1
import com.landario.zhuyitong.zysc.holder.GFxscDetailsCarryHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailFxjcWebHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsBdtjHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsCommentHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCommentsFoot1
import com.landario.zhuyitong.zysc.holder.ZYSCDetailGWZXHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxscZjfwHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsDetailsMzHolder

import io.rong.eventbus.EventBus

import java.io.UnsupportedEncodingException
import java.util.Timer

import org.json.JSONObject

class ZYSCFxscGoodsDetailsFragment : BaseFragment(), View.OnClickListener,
    Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails>, NestedScrollView.OnScrollChangeListener {
    /**
     * Shared by topImgHolder, holder1 and mzHolder; created in initView and cancelled and cleared
     * in onDestroy.
     */
    private var timer: Timer? = null
    private var topImgHolder: GoodsDetailTopImgHolder? = null
    private var holder1: FxscGoodsDetailsHolder1? = null
    private var carryHolder: GFxscDetailsCarryHolder? = null
    private var mzHolder: ZYSCGoodsDetailsMzHolder? = null

    /**
     * Kept from initView so spec and package rows can be inflated later, when the data arrives.
     */
    private var inflater: LayoutInflater? = null
    private var mind_view: View? = null
    private var fl_zjfw: FrameLayout? = null
    private var zjfwHolder: ZYSCFxscZjfwHolder? = null

    /**
     * 评论头部holder
     */
    private var commentHolder: GoodsDetailsCommentHolder? = null

    /**
     * 店铺店铺热卖
     */
    private var foot_store: ZYSCCommentsFoot1? = null
    private var frame_store: FrameLayout? = null
    private var container_comment: FrameLayout? = null

    /**
     * 不得不推荐
     */
    private var instanceBdtj: GoodsDetailsBdtjHolder? = null
    /**
     * 规格
     */
    var speMap = SparseArray<String?>()
    /**
     * Maps a spec row index to the position of its checked button, alongside speMap, which maps
     * the same row index to the selected value id. rememberPosition reads this map, and
     * SparseIntArray returns 0 for a missing key, so a row with no entry falls back to its first
     * button.
     */
    private val integerMap = SparseIntArray()

    /**
     * Spec radio groups from the last initSpeLayout call, one per spec row, in row order.
     */
    var listGroup: List<RadioGroup>? = null

    /**
     * Set when a spec switch starts from the popup rows, so the next successful "GoodsData"
     * response rebuilds the popup rows too.
     */
    private var isPopUp = false

    private var gwzxHolder: ZYSCDetailGWZXHolder? = null
    private var to_top_goods_details: ImageView? = null
    /**
     * Read from the host once and then cached; see loadData.
     */
    private var preFromName: String? = null

    /**
     * 套餐
     */
    private var ll_tc_all: LinearLayout? = null
    private var ll_tc: LinearLayout? = null

    private var goodsDetailWebHolder: GoodsDetailFxjcWebHolder? = null

    override var pageChineseName = "猪易云店商品详情页"

    override var pageAppId = "zhueshop"

    /**
     * 滑动监听 对应产品详情 评价 详情 产品成分
     */
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // scrollToPosition lands exactly on a section boundary, and the <= tests below would map
        // that offset to the previous tab. Skipping the first callback after a click-driven scroll
        // keeps the tab chosen by the click.
        if (isScrollto) {
            isScrollto = false
            return
        }
        // Edges of three section frames inside the scroll content; a value of 0 means the frame is
        // missing or not laid out yet, and its branch is then skipped.
        val commentTop = view?.findViewById<FrameLayout>(R.id.container_comment)?.top ?: 0
        val gwzxBottom = view?.findViewById<FrameLayout>(R.id.fl_gwzx)?.bottom ?: 0
        val goodsDetailTop = view?.findViewById<FrameLayout>(R.id.fl_goods_detail)?.top ?: 0
        // Branches are tested top-down, each against its section edge minus 50 dp. Example: if
        // commentTop is 1200, gwzxBottom is 2000 and the offset converts to 150 px, scrollY 1000
        // selects tab 0 and scrollY 1500 selects tab 1. A scrollY past the goods detail threshold
        // selects tab 3.
        when {
            commentTop != 0 && scrollY <= commentTop - UIUtils.dip2px(50) -> {
                // The host must be a ZYSCFxscGoodsDetailActivity, since every branch casts to it
                // to move the tab.
                to_top_goods_details!!.visibility = View.GONE
                (activity as ZYSCFxscGoodsDetailActivity).setCurrentItem(0)
            }
            gwzxBottom != 0 && scrollY <= gwzxBottom - UIUtils.dip2px(50) -> {
                to_top_goods_details!!.visibility = View.GONE
                (activity as ZYSCFxscGoodsDetailActivity).setCurrentItem(1)
            }
            goodsDetailTop != 0 && scrollY <= goodsDetailTop - UIUtils.dip2px(50) -> {
                to_top_goods_details!!.visibility = View.GONE
                (activity as ZYSCFxscGoodsDetailActivity).setCurrentItem(2)
            }
            else -> {
                // The back-to-top button only appears once the scroll reaches the goods detail
                // section.
                to_top_goods_details!!.visibility = View.VISIBLE
                (activity as ZYSCFxscGoodsDetailActivity).setCurrentItem(3)
            }
        }
    }

    /**
     * 点击 滑动
     */
    fun scrollToPosition(position: Int, isSelectScroll: Boolean = true) {
        // When true, the next onScrollChange is ignored. The back-to-top click passes false, so
        // that callback runs and resets the tab to 0.
        isScrollto = isSelectScroll
        val commentTop = view?.findViewById<FrameLayout>(R.id.container_comment)?.top ?: 0
        val gwzxBottom = view?.findViewById<FrameLayout>(R.id.fl_gwzx)?.bottom ?: 0
        val goodsDetailTop = view?.findViewById<FrameLayout>(R.id.fl_goods_detail)?.top ?: 0
        // Position 1 scrolls to the comments, 2 to the bottom of fl_gwzx and 3 to the goods
        // detail, each 50 dp above its target, matching the thresholds in onScrollChange. A target
        // edge of 0 leaves the scroll unchanged.
        when (position) {
            0 -> {
                // fling(0) stops any running fling before the jump. Position 0 expands the app bar
                // while the other positions collapse it, all without animation.
                view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(true, false)
                view?.findViewById<NestedScrollView>(R.id.ns)?.scrollTo(0, 0)
            }
            1 -> {
                if (commentTop != 0) {
                    view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false, false)
                    view?.findViewById<NestedScrollView>(R.id.ns)
                        ?.scrollTo(0, commentTop - UIUtils.dip2px(50))
                }
            }
            2 -> {
                if (gwzxBottom != 0) {
                    view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false, false)
                    view?.findViewById<NestedScrollView>(R.id.ns)
                        ?.scrollTo(0, gwzxBottom - UIUtils.dip2px(50))
                }
            }
            3 -> {
                if (goodsDetailTop != 0) {
                    view?.findViewById<NestedScrollView>(R.id.ns)?.fling(0)
                    view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false, false)
                    view?.findViewById<NestedScrollView>(R.id.ns)
                        ?.scrollTo(0, goodsDetailTop - UIUtils.dip2px(50))
                }
            }
        }
    }

    /**
     * One-shot flag written by scrollToPosition and cleared by onScrollChange.
     */
    var isScrollto = false

    private var linear_speValue_details: LinearLayout? = null

    /**
     * Pauses and resumes topImgHolder with the fragment's user-visible hint.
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
     * EventBus handler for LoginDao posts: reloads the HTTP helper's cookies, then requests the
     * product again with them.
     */
    fun onEvent(dao: LoginDao) {
        appHttpHelper!!.reLoadCookie()
        loadData()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This registration is undone in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this)
        this.inflater = inflater
        timer = Timer()
        val view = inflater.inflate(R.layout.fragment_zysc_fxsc_goods_details, container, false)
        to_top_goods_details = view.findViewById<View>(R.id.to_top_goods_details) as ImageView
        to_top_goods_details!!.setOnClickListener(this)

        // Full screen width converted to dp, passed to topImgHolder.
        val width = UIUtils.px2dip((UIUtils.getScreenWidth() * 1 / 1).toInt())
        topImgHolder = GoodsDetailTopImgHolder(this, width, null, timer)
        val topLayout = view.findViewById<FrameLayout>(R.id.fl_top_img)
        topLayout.addView(topImgHolder!!.rootView)

        initMz(view)

        val frameLayout = view.findViewById<FrameLayout>(R.id.fl_gwgwk)
        // Must be created before ll_tc and ll_tc_all are looked up below, because those views live
        // inside this holder's root view.
        holder1 = FxscGoodsDetailsHolder1(activity, timer, true)
        holder1?.dialog = dialog
        frameLayout.addView(holder1!!.rootView)

        val flcarry = view.findViewById<FrameLayout>(R.id.frame_carry)
        carryHolder = GFxscDetailsCarryHolder(activity)
        flcarry.addView(carryHolder!!.rootView)

        mind_view = view.findViewById(R.id.mind_details)
        linear_speValue_details = view.findViewById<View>(R.id.spe_value_details) as LinearLayout
        ll_tc = holder1!!.rootView.findViewById<View>(R.id.ll_tc) as LinearLayout
        ll_tc_all = holder1!!.rootView.findViewById<View>(R.id.ll_tc_all) as LinearLayout
        fl_zjfw = view.findViewById<View>(R.id.fl_zjfw) as FrameLayout
        // mContext must implement RootViewGetInterface, or this cast throws.
        zjfwHolder =
            ZYSCFxscZjfwHolder(mContext, (mContext as RootViewGetInterface).rootView)
        fl_zjfw?.addView(zjfwHolder!!.rootView)

        /**
         * 底部推荐列表
         */
        frame_store = view.findViewById<View>(R.id.fl_store) as FrameLayout
        foot_store = ZYSCCommentsFoot1()
        frame_store?.addView(foot_store!!.rootView)

        /**
         * 评论很多信息
         */
        container_comment = view.findViewById<View>(R.id.container_comment) as FrameLayout
        commentHolder = GoodsDetailsCommentHolder(mContext)
        container_comment?.addView(commentHolder!!.rootView)

        val fl_gwzx = view.findViewById<FrameLayout>(R.id.fl_gwzx)
        gwzxHolder = ZYSCDetailGWZXHolder(activity)
        fl_gwzx.addView(gwzxHolder!!.rootView)
        // Every holder is attached empty here and receives its data later, in on2Success.
        initDetailHolder(view)

        initScrollow(view)
        return view
    }

    private fun initDetailHolder(view: View) {
        goodsDetailWebHolder = GoodsDetailFxjcWebHolder(activity)
        val flGoodsDetail = view.findViewById<FrameLayout>(R.id.fl_goods_detail)
        flGoodsDetail.addView(goodsDetailWebHolder!!.rootView)
    }

    private fun initScrollow(view: View) {
        // The host activity receives app bar offset changes only if it implements the listener.
        if (activity is AppBarLayout.OnOffsetChangedListener) {
            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)
            appBarLayout.addOnOffsetChangedListener(activity as AppBarLayout.OnOffsetChangedListener)
        }
        // Feeds onScrollChange, which keeps the host's tabs in step with the scroll.
        view.findViewById<NestedScrollView>(R.id.ns).setOnScrollChangeListener(this)
    }

    private fun initMz(view: View?) {
        // The holder still gets goods data in on2Success, but its frame is hidden here.
        mzHolder = ZYSCGoodsDetailsMzHolder(activity, timer)
        view?.findViewById<FrameLayout>(R.id.fl_mz)?.addView(mzHolder!!.rootView)
        view?.findViewById<FrameLayout>(R.id.fl_mz)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        goodsDetailWebHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        goodsDetailWebHolder?.onPause()
    }

    /**
     * These two holders are released with the view; topImgHolder and the timer are released later,
     * in onDestroy.
     */
    override fun onDestroyView() {
        mzHolder?.onDestroy()
        goodsDetailWebHolder?.onDestroy()
        super.onDestroyView()
    }

    /**
     * 不得不推荐
     */
    private fun initBdtj(data: CommentsFoot2) {
        // A null or empty shop_list hides the ll_bdtj block.
        if (data.shop_list == null || data.shop_list?.size == 0) {
            view?.findViewById<LinearLayout>(R.id.ll_bdtj)?.visibility = View.GONE
            return
        }
        view?.findViewById<LinearLayout>(R.id.ll_bdtj)?.visibility = View.VISIBLE
        // The holder is created once and reused, so a repeated foot2 response replaces its data
        // instead of adding a second view.
        if (instanceBdtj == null) {
            instanceBdtj = GoodsDetailsBdtjHolder(this)
            view?.findViewById<FrameLayout>(R.id.fl_bdtj)?.addView(instanceBdtj!!.rootView)
        }
        instanceBdtj!!.setData(data.shop_list as ArrayList<DisplayGoodsGridView>?)
    }

    /**
     * Reads the arguments set by getInstance; a missing keyword or from_ad becomes "", so later
     * string use never sees null.
     */
    override fun initData() {
        val args = arguments
        if (args != null) {
            goods_id = args.getString(ARG_PARAM1)
            keyword = args.getString(ARG_PARAM2)
            from_ad = args.getString(ARG_PARAM3, "")
            if (keyword == null) keyword = ""
            if (from_ad == null) from_ad = ""
            gwzxHolder?.setGoodid(goods_id)
            holder1?.keyword = keyword
        }
        // listen stays null when the host doesn't implement IGoodsFragment, and every call made
        // through it is then skipped.
        if (mContext is IGoodsFragment) {
            listen = mContext as IGoodsFragment
        }
    }

    override fun loadData() {
        // The source parameter is appended only on a call where preFromName is still null and the
        // host returns a non-empty name; once it is cached, later reloads send no source. The host
        // must be a BaseNoScrollActivity.
        var fromName = ""
        if (preFromName == null) {
            preFromName = (mContext as BaseNoScrollActivity).preFromName
            if (!UIUtils.isEmpty(preFromName)) {
                fromName = "&source=$preFromName"
                LogUtils.e(fromName)
            }
        }
        try {
            val url = String.format(URLData.FXSC_DETAILS_GOODS, goods_id)
            // The tag "GoodsData" routes the callbacks for this request in on2Start, on2Success
            // and on2Failure.
            loadNetData_get(url + fromName, null, "GoodsData")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    override fun on2Failure(url: String) {
        // Only a failed product request shows a toast and keeps the cart button disabled; failures
        // of the foot requests are ignored.
        if (url == "GoodsData") {
            UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
            /**
             * 点击底层按钮传递给activity 按钮是否可以点击
             */
            listen?.setAddCartBtnEnable(false)
        } else if (url.contains("foot")) {
        }
    }

    override fun on2Start(url: String) {
        // The cart button stays disabled while the product loads; the start of any other request
        // dismisses the dialog.
        if (url == "GoodsData") {
            listen?.setAddCartBtnEnable(false)
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * Product parsed from the last "GoodsData" response; initTcLayout and initSpeLayout assume it
     * is set.
     */
    private var goodsData: FxscGoodsDetailsData? = null

    /**
     * Current goods id, replaced when a spec value with a different attr_sn is picked.
     */
    private var goods_id: String? = null
    private var keyword: String? = ""
    private var from_ad: String? = ""

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Requests form a chain: "GoodsData" starts "foot2", and "foot2" starts "foot1".
        // "speChangePrice" is started separately, by spec selection.
        when (url) {
            "GoodsData" -> {
                // The follow-up request is issued before the product is parsed below.
                val url2 = String.format(URLData.COMMENTS_TUIJIAN, goods_id)
                loadNetData_get(url2, null, "foot2")
                //得到商品数据
                goodsData = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    FxscGoodsDetailsData::class.java
                )
                //描述
                view?.findViewById<TextView>(R.id.tv_zpbz)?.text = goodsData?.quality_desc
                //监听
                listen?.dataSuccess(goodsData)
                //设置图片
                topImgHolder!!.setData(goodsData!!.pictures)
                //设置文字说明
                mzHolder?.setData(goodsData!!.goods)
                //设置
                holder1!!.setData(goodsData)
                zjfwHolder!!.setData(goodsData)
                carryHolder!!.setData(goodsData)
                // Old spec rows are removed first, because initSpeLayout only appends.
                linear_speValue_details?.removeAllViews()
                //规格
                listGroup = initSpeLayout(linear_speValue_details)
                initTcLayout(ll_tc)
                //注意事项
                val goods = goodsData!!.goods
                val special_remind = goods?.special_remind
                // mind_view is hidden when special_remind is null or empty.
                if (TextUtils.isEmpty(special_remind as CharSequence?)) {
                    mind_view!!.visibility = View.GONE
                } else {
                    mind_view!!.visibility = View.VISIBLE
                    mind_view!!.findViewById<TextView>(R.id.tv_mind).text =
                        special_remind
                }
                //购物咨询
                gwzxHolder?.setDataList(goodsData?.zxcomment_list)
                // The consultation count is set separately from the list passed in just above.
                gwzxHolder!!.setNum(goodsData!!.zxcomment_count)
                //评论
                commentHolder!!.setData(goods_id)
                // After a spec switch made in the popup, the popup rows are rebuilt for the new
                // product; popContainerSpe exists only once initSpePopLayout has been called.
                if (isPopUp) {
                    if (popContainerSpe != null) {
                        initSpePopLayout(popContainerSpe!!)
                        isPopUp = false
                    }
                }

            }
            "foot1" -> {
                // A message of "off" hides the store frame; otherwise the data object is parsed
                // into CommentsFoot1.
                if ("off" == jsonObject.getString("message")) {
                    frame_store!!.visibility = View.GONE
                    return
                }
                frame_store!!.visibility = View.VISIBLE
                val foot1 = BaseParse.parse(
                    jsonObject.getJSONObject("data").toString(),
                    CommentsFoot1::class.java
                )
                foot_store!!.data = foot1
            }
            "foot2" -> {
                // Starts the last request of the chain before handling this response.
                val foot = String.format(URLData.COMMENTS_STORE, goods_id)
                loadNetData_get(foot, null, "foot1")
                val foot2 = BaseParse.parse(
                    jsonObject.getJSONObject("data").toString(),
                    CommentsFoot2::class.java
                )
                // The parsed result goes to the host, to the web detail holder together with the
                // current goods id, and to the ll_bdtj block.
                listen?.commentsFoot2 = foot2
                goodsDetailWebHolder?.goodsId = goods_id
                goodsDetailWebHolder?.setData(foot2.linked_goods)
                initBdtj(foot2)
            }
            "speChangePrice" -> {
                // The price is read from data.result, and the goods' SKU id and package fields are
                // overwritten with the values for the chosen combination.
                val result = jsonObject.optJSONObject("data")
                val price = result?.getString("result")
                //切换商品的编码
                goodsData?.goods?.commodity_skuid = result?.optString("commodity_skuid")
                goodsData?.goods?.commodity_package = result?.optString("commodity_package")
                // The new price is shown by holder1 and also passed to the host.
                holder1!!.speChangePrice(price)
                listen?.onChangePrice(price)
            }
        }
    }

    /**
     * Popup container passed to initSpePopLayout, kept so that spec switches and reloads can clear
     * and rebuild it.
     */
    private var popContainerSpe: LinearLayout? = null

    fun initTcLayout(containerSpe: LinearLayout?) {
        // Builds one "套餐" row in holder1 with a button per package; the whole ll_tc_all block is
        // hidden when package_goods_list is null or empty. The first button starts checked, and
        // tapping a button opens ZYSCYHTCActivity with the act_id and goods_id of the package
        // stored in its tag.
        containerSpe!!.removeAllViews()
        val goodsData: FxscGoodsDetailsData = goodsData!!
        val list = goodsData.package_goods_list
        if (list.isNullOrEmpty()) ll_tc_all!!.setVisibility(View.GONE) else {
            ll_tc_all!!.setVisibility(View.VISIBLE)
            val tcSpeDetail =
                inflater!!.inflate(
                    R.layout.item_spevalue_details,
                    containerSpe,
                    false
                )
            containerSpe.addView(tcSpeDetail)
            val speName = tcSpeDetail.findViewById<View>(R.id.speName_item_details) as TextView

            val tv_more = tcSpeDetail.findViewById<View>(R.id.tv_more) as TextView

            speName.text = "套餐"
            val groupTc =
                tcSpeDetail.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
            val size = list.size
            for (i in 0 until size) {
                val button: FixedAnimatedRadioButton =
                    initRadioButton(groupTc, list[i].name, "套餐")
                if (i == 0) {
                    button.isChecked = true
                }
                button.tag = list[i]
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val tag =
                            button.tag as FxscGoodsDetailsData.PackageGoodsListBean
                        ZYSCYHTCActivity.goHere(tag.act_id, tag.goods_id)
                    }
                })
            }

            // tv_more opens the first package, read back from the first button's tag.
            if (list.size != 0) {
                tv_more.setVisibility(View.VISIBLE)
                tv_more.setOnClickListener {
                    val checkinstance = groupTc.getChildAt(0).tag as FxscGoodsDetailsData.PackageGoodsListBean
                    ZYSCYHTCActivity.goHere(checkinstance.act_id, checkinstance.goods_id)
                }
            }
        }

    }

    /**
     * 规格
     */
    fun initSpeLayout(containerSpe: LinearLayout?): List<RadioGroup> {
        // Adds one radio-group row per spec dimension to containerSpe and returns the groups in
        // row order; containerSpe is hidden when spe is null or empty. Each group's tag is its row
        // index, used as the key into speMap and integerMap.
        val result = ArrayList<RadioGroup>()
        val goodsData: FxscGoodsDetailsData = goodsData!!
        val list = goodsData.spe
        if (list.isNullOrEmpty()) containerSpe!!.visibility = View.GONE else {
            containerSpe!!.visibility = View.VISIBLE
            val size = list.size
            for (i in 0 until size) {
                val spe_detail_layout =
                    inflater!!.inflate(
                        R.layout.item_spevalue_details,
                        containerSpe,
                        false
                    )
                containerSpe.addView(spe_detail_layout)
                val speName =
                    spe_detail_layout.findViewById<View>(R.id.speName_item_details) as TextView
                val speGoodsDetails = list[i]
                speName.text = speGoodsDetails.name
                val groupspe =
                    spe_detail_layout.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
                result.add(groupspe)
                val values = speGoodsDetails.values
                groupspe.tag = i
                // Button positions match values indices, because the buttons are added in values
                // order. A group's first check, made by rememberPosition, only records the
                // selection. A later pick whose attr_sn is non-empty and differs from goods_id
                // switches products: both maps and the rows are cleared, and loadData rebuilds the
                // page. Any other pick stores the value id for the row and, once every row has
                // one, calls speChangePrice.
                groupspe.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    //记录第一次进来
                    private var isFrist = true
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        val count = group!!.childCount
                        for (i in 0 until count) {
                            // index is the row; inside this listener, i is the child position and
                            // shadows the outer row loop.
                            val index = group.tag as Int
                            if (group.getChildAt(i).id == checkedId) {
                                //点击的商品 获得编码
                                val goodsiD = values!![i].attr_sn
                                if (!isFrist && !UIUtils.isEmpty(goodsiD) && goodsiD != goods_id) { //如果选中的不是当前商品那么跳转，相当于切换数据
                                    isFrist = true
                                    goods_id = goodsiD
                                    listen?.setGoods_id(goods_id)
                                    //切换全部清完
                                    linear_speValue_details!!.removeAllViews()
                                    if (popContainerSpe != null)
                                        popContainerSpe!!.removeAllViews()
                                    integerMap.clear()
                                    speMap.clear()
                                    loadData()
                                    return
                                } else {
                                    isFrist = false
                                }
                                speMap.put(index, values[i].id)
                                integerMap.put(index, i)
                                // Example: with a color row and a size row, the price is requested
                                // only when both have a selection, so speMap then holds keys 0 and
                                // 1.
                                if (speMap.size() == list.size) {
                                    speChangePrice()
                                }
                            }
                        }
                    }
                })
                for (j in values!!.indices) {
                    initRadioButton(groupspe, values[j].label, speGoodsDetails.name!!)
                }
                val count = groupspe.childCount
                // The row defaults to its first button, replaced by the first value whose attr_sn
                // equals goods_id, so the row opens on the product being shown.
                integerMap.put(i, 0)
                for (k in 0 until count) {
                    val goodsid = values[k].attr_sn
                    if (!UIUtils.isEmpty(goodsid)) {
                        if (goods_id == goodsid) {
                            integerMap.put(i, k)
                            break
                        }
                    }
                }
                // Checking the remembered button goes through the listener above, which records
                // this row's selection.
                rememberPosition(i, groupspe)
            }
        }
        return result
    }

    /**
     * Does the same as initSpeLayout for a popup container supplied by the caller, with the popup
     * item layout, and shares speMap and integerMap with the main rows. It sets no default
     * position, so a row keeps whatever integerMap already holds, and when several values match
     * goods_id the last one wins.
     */
    fun initSpePopLayout(containerSpe: LinearLayout): List<RadioGroup> {
        val result = ArrayList<RadioGroup>()
        val goodsData = goodsData
        val list = goodsData?.spe
        popContainerSpe = containerSpe
        if (list.isNullOrEmpty()) containerSpe.visibility = View.GONE else {
            containerSpe.visibility = View.VISIBLE
            containerSpe.removeAllViews()
            val size = list.size
            for (i in 0 until size) {
                val spe_detail_layout =
                    inflater!!.inflate(
                        R.layout.item_pop_spevalue_details,
                        containerSpe,
                        false
                    )
                containerSpe.addView(spe_detail_layout)
                val speName =
                    spe_detail_layout.findViewById<View>(R.id.speName_item_details) as TextView
                val speGoodsDetails = list[i]
                speName.text = speGoodsDetails.name
                val groupspe =
                    spe_detail_layout.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
                result.add(groupspe)
                val values = speGoodsDetails.values
                groupspe.tag = i
                groupspe.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    //记录第一次进来
                    private var isFrist = true
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        val count = group.childCount
                        for (i in 0 until count) {
                            val index = group.tag as Int
                            if (group.getChildAt(i).id == checkedId) {
                                //点击的商品 获得编码
                                val goodsiD: String? = values!![i].attr_sn
                                if (!isFrist && !UIUtils.isEmpty(goodsiD) && goodsiD != goods_id) { //如果选中的不是当前商品那么跳转，相当于切换数据
                                    isFrist = true
                                    goods_id = goodsiD
                                    listen?.setGoods_id(goods_id)
                                    //切换全部清完
                                    integerMap.clear()
                                    speMap.clear()
                                    linear_speValue_details!!.removeAllViews()
                                    popContainerSpe!!.removeAllViews()
                                    // Marks the switch so that on2Success rebuilds the popup rows
                                    // after the reload.
                                    isPopUp = true
                                    loadData()
                                    return
                                } else {
                                    isFrist = false
                                }
                                speMap.put(index, values[i].id)
                                integerMap.put(index, i)
                                if (speMap.size() == list.size) {
                                    speChangePrice()
                                }
                            }
                        }
                    }
                })
                for (j in values!!.indices) {
                    initPopRadioButton(groupspe, values[j].label, speGoodsDetails.name!!)
                }
                val count = groupspe.childCount
                for (k in 0 until count) {
                    val goodsid = values[k].attr_sn
                    if (!UIUtils.isEmpty(goodsid)) {
                        if (goods_id == goodsid) {
                            integerMap.put(i, k)
                        }
                    }
                }
                rememberPosition(i, groupspe)
            }
        }
        return result
    }

    /**
     * Adds a wrap-content button with a 30 dp minimum height, 12 dp right and bottom margins and
     * 10 dp horizontal padding, and hides the radio circle. Rows whose name contains "规格" also go
     * through MyZYT.setShopFonntsNum. The button is returned so callers can tag or check it.
     */
    private fun initRadioButton(
        fg: FlowRadioGroup,
        text: String?,
        spname: String
    ): FixedAnimatedRadioButton {
        val btn = FixedAnimatedRadioButton(mContext)
        fg.addView(btn)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT
        )
        btn.minHeight = UIUtils.dip2px(30)
        btn.minimumHeight = UIUtils.dip2px(30)
        lp.setMargins(0, 0, UIUtils.dip2px(12), UIUtils.dip2px(12))
        btn.layoutParams = lp
        // 设置内边距(可在shape里面配置position)
        btn.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0)
        btn.gravity = Gravity.CENTER_VERTICAL
        btn.setButtonDrawable(android.R.color.transparent)
        btn.text = text

        if (spname.contains("规格")) {
            MyZYT.setShopFonntsNum(btn)
            btn.setTextSize(14f)
        } else {
            btn.setTextSize(14f)
        }
        btn.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        btn.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        return btn
    }

    /**
     * Same button setup as initRadioButton, used for the popup rows.
     */
    private fun initPopRadioButton(
        fg: FlowRadioGroup,
        text: String?,
        spname: String
    ): FixedAnimatedRadioButton {
        val btn = FixedAnimatedRadioButton(mContext)
        fg.addView(btn)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT
        )
        btn.minHeight = UIUtils.dip2px(30)
        btn.minimumHeight = UIUtils.dip2px(30)
        lp.setMargins(0, 0, UIUtils.dip2px(12), UIUtils.dip2px(12))
        btn.layoutParams = lp
        // 设置内边距(可在shape里面配置position)
        btn.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0)
        btn.gravity = Gravity.CENTER_VERTICAL
        btn.setButtonDrawable(android.R.color.transparent)
        btn.text = text
        if (spname.contains("规格")) {
            MyZYT.setShopFonntsNum(btn)
            btn.setTextSize(14f)
        } else {
            btn.setTextSize(14f)
        }
        btn.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        btn.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        return btn
    }

    /**
     * Checks the button at the position stored in integerMap for this row; a missing entry yields
     * position 0.
     */
    fun rememberPosition(position: Int, radioGroup: RadioGroup) {
        val count = radioGroup.childCount
        for (i in 0 until count) {
            val radioButton = radioGroup.getChildAt(integerMap.get(position)) as CompoundButton
            radioButton.isChecked = true
        }
    }


    /**
     * Joins the selected value ids with commas, reading keys 0 to n-1 in row order. Example:
     * speMap {0:"12", 1:"30"} gives "12,30", which is formatted with goods_id into the price URL.
     * Callers run this only when every row has an entry, so each key is present.
     */
    private fun speChangePrice() {
        val ids = StringBuilder()
        for (i in 0 until speMap.size()) {
            ids.append(speMap[i])
            if (i != speMap.size() - 1) {
                ids.append(",")
            }
        }
        val url = String.format(URLData.ZYSC_SPE_PRICE, goods_id, ids)
        loadNetData_get(url, null, "speChangePrice")
    }


    companion object {
        /**
         * Argument keys read back in initData.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "from_ad"
        /**
         * goodsId is always stored; keyword and from_ad are stored only when non-null, and
         * initData falls back to "".
         */
        fun getInstance(
            goodsId: String,
            keyword: String? = null,
            from_ad: String? = null
        ): ZYSCFxscGoodsDetailsFragment {
            val fragment = ZYSCFxscGoodsDetailsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, goodsId)
            if (keyword != null)
                args.putString(ARG_PARAM2, keyword)
            if (from_ad != null)
                args.putString(ARG_PARAM3, from_ad)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * EventBus handler that forwards the event to gwzxHolder.
     */
    fun onEvent(zyscWyzxSuccess: ZYSCWyzxSuccess) {
        gwzxHolder!!.setZYSCWyzxSuccess(zyscWyzxSuccess)
    }

    /**
     * Unregisters from EventBus, cancels the shared timer and releases topImgHolder.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (topImgHolder != null) topImgHolder?.onDestroy()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.to_top_goods_details -> {
                scrollToPosition(0, false)
            }
        }
    }

    /**
     * A long press on an image saves it locally through the helper's HTTP client; returning true
     * consumes the press.
     */
    override fun on2LongClickListener(imgURL: String): Boolean {
        MyUtils.loadImageToLocal(appHttpHelper!!.defaultHttpClient, imgURL, mContext, null)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 200 with an "index" extra passes the chosen position to
        // carryHolder.setAddress; -1 means the extra was missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (data == null) {
                return
            }
            val i = data.getIntExtra("index", -1)
            if (i != -1) {
                carryHolder?.setAddress(i)
            }
        }
    }

    override fun on2ClickListener(goods: GoodsDetailsData.PicturesGoodsDetails) {

    }

    /**
     * Host callback set in initData; null when the host does not implement IGoodsFragment.
     */
    private var listen: IGoodsFragment? = null
}
