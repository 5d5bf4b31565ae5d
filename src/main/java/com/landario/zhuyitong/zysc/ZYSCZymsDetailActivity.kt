/*
 * Shows one flash-sale item identified by act_id, and handles its countdown, reminder, favourite,
 * share, shipping-fee and buy actions. new_initView builds the views and holders, new_init reads
 * the extras and requests "detail", and every HTTP reply comes back to on2Success under the tag
 * string given to getHttp, postHttp or loadhttp_post. The "detail" reply fills goodsData, which
 * almost every later handler and click reads, often with !!. It also chains the "storeInfo"
 * request, which chains "bdtj", which finally loads the detail web view. A Timer shared with the
 * top-image holder drives a one-second countdown that sets the buy button's text, colour and
 * enabled state. Buying runs from "go_buy" to "checkOut" and then opens ConfirmActivity.
 */
package com.landario.zhuyitong.zysc

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.FixLollipopWebView
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.renromex.lib.view.FlowRadioGroup
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.bean.RemindSuccess
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.eventbean.ZYSCWyzxSuccess
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IOpenKf
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.CalendarHintUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.bean.ZYSCZymsDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.GoodsDetailsBdtjHolder
import com.landario.zhuyitong.zysc.holder.GoodsDetailsCommentHolder
import com.landario.zhuyitong.zysc.holder.ZYSCAddGwcTcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCDetailGWZXHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsStoreInfoHolder
import com.landario.zhuyitong.zysc.holder.ZYSCZjfwHolder
import com.sobot.chat.api.model.ConsultingContent

import io.rong.eventbus.EventBus

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

/**
 * Gets request callbacks through AsyncHttpInterface, clicks on the top menu items through
 * TitlePopup.OnItemOnClickListener, and the customer-service entry through IOpenKf.
 */
class ZYSCZymsDetailActivity : BaseNoScrollActivity(),AsyncHttpInterface, TitlePopup.OnItemOnClickListener,
    IOpenKf {
    /**
     * Sent as page_name in the shopPageView tracking event built in the "storeInfo" branch.
     */
    override var pageChineseName: String = "秒杀详情页面"
    override var pageAppId: String = "zhueshop"

    //秒杀id
    var act_id: String? = null
    /**
     * Set together with sel_goods from the "go_buy" reply. They are kept as fields because the
     * later "checkOut" reply passes both to ConfirmActivity.
     */
    var flow_type :String? = null
    var sel_goods: String? = null

    /**
     * Receives the shared timer in new_initView and its pictures from the "detail" reply.
     */
    private var topImgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    /**
     * Read from the launch bundle. It goes into the detail URL, or "" when null, and it is
     * recorded against goods_id only when it is non-empty.
     */
    private var from_ad: String? = null
    //商品id
    private var goods_id: String? = null

    //收藏
    private var collect_id = ""
    /**
     * Mirrors goodsData.collect ("1" gives true, "0" gives false) through doCollect, and makes
     * collectClick choose between removing and adding.
     */
    var is_collect: Boolean = false
    /**
     * The current countdown task. promoteCountDown replaces it and cancels the old one, the ended
     * phase cancels it, and onDestroy cancels it.
     */
    private var task: TimerTask? = null
    /**
     * Created in new_initView and handed to topImgHolder too, so cancelling only the countdown
     * task leaves the timer running for the picture holder.
     */
    private var timer: Timer? = null
    /**
     * Built on the first buy click and reused on later clicks.
     */
    private var addGwcTcHolder: ZYSCAddGwcTcHolder<ZYSCZymsDetailBean>? = null
    /**
     * Null until the "detail" reply is parsed. Clicks check for null, but several handlers use !!
     * and assume the reply has arrived.
     */
    var goodsData: ZYSCZymsDetailBean? = null
    var commentHolder: GoodsDetailsCommentHolder? = null
    var gwzxHolder: ZYSCDetailGWZXHolder? = null
    var storeInfoHolder: ZYSCGoodsStoreInfoHolder? = null
    //专家服务
    private var zjfwHolder: ZYSCZjfwHolder? = null
    /**
     * Created while the activity is constructed, so it is tied to the main looper. Timer ticks
     * post through it so that views are only changed on the UI thread.
     */
    private val handler = Handler()
    private var instanceBdtj: GoodsDetailsBdtjHolder? = null
    /**
     * Wraps the wv_ms web view. The "bdtj" branch uses it to load the goods detail URL.
     */
    private var infoWebViewSetting: MyWebViewSetting? = null
    //分享图片
    var shareImg: String? = null
    /**
     * Built lazily by openMenu the first time the menu is opened.
     */
    var popupTitle: TitlePopup? = null

    /**
     * Re-enables the buy button, which the buy click and the reminder path disable while a request
     * is in flight.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
        findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * Also re-enables the buy button, so it does not stay disabled after any request completes.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
    }

    /**
     * Dispatches on the tag string passed with each request. Tags with no branch are ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "detail" -> {
                // optJSONObject returns null for a missing "data" key, and its toString() then
                // yields "null" for the parser. When goodsData ends up null, the whole fill-in
                // block below is skipped.
                goodsData = BaseParse.parse(jsonObject.optJSONObject("data").toString(),ZYSCZymsDetailBean::class.java)
                val tvZpbz = findViewById<TextView>(R.id.tv_zpbz)
                tvZpbz.text = goodsData?.quality_desc
                if (goodsData != null) {
                    goods_id = goodsData!!.goods_id
                    // Records ad attribution only when the page was opened with a from_ad value
                    // and the goods id is known.
                    if (!from_ad.isNullOrEmpty()&& goods_id!=null){
                        ZYTTongJiHelper.getDefault().saveFromAdToGoods(goods_id!!,from_ad,mContext)
                    }
                    topImgHolder?.setData(goodsData!!.pictures)
                    // Pads the name with full-width blank characters under the same two conditions
                    // that show tv_tag_self_goods and tv_tag_cfy_goods. With both flags "1", the
                    // self-run padding comes first and the prescription padding is appended after
                    // it.
                    var tag = ""
                    tag = if (goodsData?.suppliers_is_self == "1") {
                        "　　 "
                    } else ""
                    if (goodsData?.is_prescription == "1") {
                        tag += "　　　 "
                    }
                    findViewById<TextView>(R.id.tv_ms_goods_name).text =
                        tag + goodsData?.goods_name

                    findViewById<TextView>(R.id.tv_tag_self_goods).visibility =if (goodsData?.suppliers_is_self == "1")View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_tag_cfy_goods).visibility =if (goodsData?.is_prescription == "1")View.VISIBLE else View.GONE

                    MyZYT.setShopFonntsNum(findViewById(R.id.tv_ms_price),findViewById(R.id.tv_ms_old_price))
                    findViewById<TextView>(R.id.tv_ms_price).text = goodsData!!.goods_price
                    findViewById<TextView>(R.id.tv_ms_old_price).text =
                        UIUtils.formatPrice(goodsData!!.shop_price)
                    // ORs in the strike-through flag so that the paint's existing flags are kept.
                    findViewById<TextView>(R.id.tv_ms_old_price).paint.flags =
                        findViewById<TextView>(R.id.tv_ms_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    // start_time and end_time are in seconds and are multiplied by 1000 to compare
                    // with System.currentTimeMillis(). For example, 90 s becomes 90000 ms. A null
                    // value throws at the !!.
                    promoteCountDown(
                        goodsData!!.start_time!! * 1000,
                        goodsData!!.end_time!! * 1000
                    )
                    findViewById<TextView>(R.id.tv_ms_xl).text =
                        "销量" + goodsData!!.sales_count
                    MyUtils.setInfoAnd0(
                        goodsData!!.surplus_num,
                        findViewById(R.id.tv_zyms_goods_num),
                        "剩余" + goodsData!!.surplus_num + "件"
                    )
                    MyUtils.setInfoAnd0(
                        goodsData!!.max_number,
                        findViewById(R.id.tv_ms_xg), goodsData!!.purchase_restric
                    )


                    findViewById<TextView>(R.id.tv_ms_goods_detail)
                        .text = goodsData!!.group_desc
                    //运费
                    var address = goodsData?.region_name
                    if (address.isNullOrEmpty()){
                        address = loadProvince()
                    }
                    findViewById<TextView>(R.id.tv_ms_sz)
                        .text = if (address.isNullOrEmpty()) "请选择" else address
                     // is_fee == 1 means free shipping, so no fee request is made. Otherwise the
                     // fee is fetched under "yf" when an address is known, or the label is left
                     // blank.
                     if (goodsData?.is_fee == 1){
                         findViewById<TextView>(R.id.tv_ms_yf)
                             .text = "包邮"
                     } else {
                         if (!address.isNullOrEmpty()){
                             loadYf(address)
                         }else{
                             findViewById<TextView>(R.id.tv_ms_yf)
                                 .text = ""
                         }
                     }

                    // Syncs the favourite icon and is_collect with goodsData.collect.
                    doCollect()

                    // Clears the spec rows first, because initSpeLayout only appends rows. A
                    // repeated "detail" reply would otherwise duplicate them.
                    findViewById<LinearLayout>(R.id.linear_speValue_details)?.removeAllViews()

                    //规格
                    initSpeLayout( findViewById<LinearLayout>(R.id.linear_speValue_details))
                    //需要指导
                    if (goodsData?.special_remind.isNullOrEmpty()){
                        // The guidance row is shown only when special_remind has text.
                        findViewById<RelativeLayout>(R.id.mind_details).visibility = View.GONE
                    }else{
                        findViewById<RelativeLayout>(R.id.mind_details).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_mind).text =goodsData?.special_remind
                    }


                    //顾问中心
                    gwzxHolder?.setGoodid(goods_id)
                    gwzxHolder?.setDataList(goodsData?.zxcomment_list)
                    // Both holders are created in new_initView, so these !! calls rely on the
                    // views being built before the reply arrives.
                    gwzxHolder!!.setNum(goodsData!!.zxcomment_count)
                    commentHolder!!.setData(goods_id)
                    // Stored for tracking. The shopPageView event sends it as suppliers_id, and a
                    // later page can read it as its referrer.
                    pageStoreId = goodsData?.suppliers_id ?: ""
                    val url = String.format(
                        URLDataNew.ZYSC_STORE_INFO,
                        goodsData?.suppliers_id
                    )
                    // Store info is requested only after a detail parses successfully, so
                    // "storeInfo" and the "bdtj" request it chains can rely on goodsData being
                    // non-null.
                    getHttp(url, null, "storeInfo",this)
                    //排行榜
                    MyUtils.setInfo( goodsData?.cate_ranking,findViewById(R.id.tv_goods_phb))
                }
                // Runs whether or not the data parsed, so the loading dialog never stays up after
                // a detail reply.
                dialog?.dismiss()
            }
            "yf"->{
                findViewById<TextView>(R.id.tv_ms_yf)
                    .text = jsonObject.optString("data")
            }
            "save_share"->{
                // The share id may be null when the reply lacks it. doShare then leaves the share
                // URL unchanged.
                doShare(jsonObject.optJSONObject("data")?.optString("zhue_share_id"))
            }
            "storeInfo"->{
                // The recommendation request is issued before this reply is parsed, so it still
                // goes out even if getJSONObject below throws on a missing "data".
                val url = String.format(
                    URLDataNew.ZYSC_DETAILS_GOODS_TJ_LIST,
                    goodsData?.suppliers_id,
                    "",
                    "",
                    "",
                    "",
                    1,
                    0,
                    1,
                    12
                )
                getHttp(url, null, "bdtj",this)
                // getJSONObject throws when "data" is missing, which skips the tracking events and
                // the holder updates below.
                val mData = jsonObject.getJSONObject("data")
                val infoStoreBean =
                    BaseParse.parse(mData.toString(), GoodsStoreInfo::class.java)
                // goodsData!! holds here because "storeInfo" is requested only from the non-null
                // detail branch. The toFloat and toInt calls throw when the server sends
                // non-numeric text.
                ZYTTongJiHelper.getDefault().trackNew("detailPageView", "浏览商详浏览"){
                    kotlin.run {
                        it.put("commodity_actuid", act_id) //活动id
                        it.put("commodity_spuid", goodsData!!.goods_id) //spu
                        it.put("commodity_skuid", goodsData!!.commodity_skuid) //spu对应sku
                        it.put("commodity_package", goodsData!!.commodity_package)//商品库id
                        it.put("commodity_name", goodsData!!.goods_name) //商品名称
                        it.put("first_commodity_classification", goodsData!!.first_commodity_classification)//1级分类
                        it.put("second_commodity_classification", goodsData!!.second_commodity_classification)//	二级分类
                        it.put("third_commodity_classification", goodsData!!.third_commodity_classification)//三级分类
                        it.put("suppliers_id", goodsData!!.suppliers_id)//商家id
                        it.put("suppliers_name", goodsData!!.suppliers_name) //商家名称
                        it.put("commodity_present_price", goodsData!!.shop_price?.toFloat()) //	当前标价
                        it.put("commodity_ms_price", goodsData!!.goods_price?.toFloat()) //当前秒杀价格
                        it.put("commodity_sales", goodsData!!.sales_count_total?.toInt()) //销量
                        it.put("suppliers_cate_id", infoStoreBean?.cate_id)//商家三级分类
                    }
                }
                //商铺浏览
                ZYTTongJiHelper.getDefault().trackNew("shopPageView","店铺浏览"){
                    // Takes the referrer store id from the previous activity, but only when that
                    // activity implements ZytTongJiInterface. Otherwise it sends "".
                    val upActivity =
                        AppInstance.getCurrentUpActivity(this@ZYSCZymsDetailActivity)
                    it.put(
                        "referrer_suppliers_id",
                        if (upActivity is ZytTongJiInterface) upActivity.pageStoreId else ""
                    )
                    it.put("page_name", pageChineseName)
                    it.put("suppliers_id", pageStoreId)
                    it.put("suppliers_name", infoStoreBean?.user_name)
                    it.put("suppliers_cate_id", infoStoreBean?.cate_id)
                    it.put("is_first_time", false)
                }
                zjfwHolder?.setData(infoStoreBean.expert_info?.expert_service)
                storeInfoHolder?.setData(infoStoreBean)
            }
            "get_share_img"->{
                // Caches the image so that later toShare calls skip this request, then continues
                // the share flow by saving a share record.
                shareImg =jsonObject.optString("img")
                getShareId()
            }
            "cancel_collect" -> {
                // Updates the model first so that doCollect switches the icon to the not-favourite
                // image.
                goodsData?.collect = "0"
                doCollect()
                is_collect = false
            }
            "add_collect" -> {
                // After marking the item as a favourite, the returned id is kept in collect_id, so
                // an immediate removal uses it instead of the stale rec_id.
                goodsData?.collect = "1"
                doCollect()
                is_collect = true
                val id = jsonObject.optJSONObject("data")?.optString("id")

                collect_id = id?:""
            }
            "go_buy"->{
                // Stores the cart id and flow type, which both default to "" when missing, and
                // immediately requests checkout with them. The "checkOut" reply then opens the
                // confirmation page.
                findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
                sel_goods = jsonObject.optJSONObject("data")?.optString("cart_id")?:""
                flow_type =jsonObject.optJSONObject("data")?.optString("flow_type")?:""
                val url = URLData.CHECK_OUT_CART
                val params = RequestParams()
                params.put("step", "checkout")
                params.put("sel_goods", sel_goods)
                params.put("flow_type", flow_type)
                getHttp(url, params, "checkOut",this)
            }
            "checkOut"->{
                // Hands the whole checkout reply, plus the cart id and flow type saved from
                // "go_buy", to the confirmation screen.
                ConfirmActivity.goHere(jsonObject.toString(),sel_goods,flow_type)
            }
            "remind"->{
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Marks the item as reminded. The countdown's before-start branch reads is_remind
                // on every tick, so it keeps the button grey and disabled from now on.
                goodsData?.is_remind = "1"
                if (goodsData!=null){
                    // A null remind_count counts as 0, so the first reminder makes it 1.
                    val remind_count = goodsData?.remind_count?:0
                    goodsData!!.remind_count =remind_count+1
                }
                findViewById<TextView>(R.id.tv_buy_now).setBackgroundResource(R.drawable.gradient_base_gray_caca_start_little_h25)
                // Broadcasts the act_id so other EventBus subscribers can update their own
                // reminder state.
                EventBus.getDefault().post(RemindSuccess(act_id))
            }
            "bdtj" -> {
                // A missing inner "data" array leaves mList empty, and initBdtj then hides the
                // recommendation section.
                val mData = jsonObject.getJSONObject("data")
                val mList = ArrayList<DisplayGoodsGridView>()
                val listPage = mData.optJSONArray("data")
                if (listPage != null) {
                    for (i in 0 until listPage.length()) {
                        val goodsTm = listPage.getJSONObject(i)
                        mList.add(
                            BaseParse.parse(
                                goodsTm?.toString(),
                                DisplayGoodsGridView::class.java
                            )
                        )
                    }
                }

                initBdtj(mList)
                // The web view, which stays on about:blank until now, is pointed at the goods
                // detail tab with is_url=1 appended.
                if (infoWebViewSetting!=null){
                    var url = String.format(URLData.DETAILS_TAB_0, goods_id)
                    url ="$url&is_url=1"
                    infoWebViewSetting?.setLocOnTouchByUrl(url,null)
                }
            }
        }
    }

    /**
     * Defaults to "" when the preference is absent, so the caller's isNullOrEmpty check covers
     * both the missing and the blank case.
     */
    private fun loadProvince(): String? {
        return  PreferenceManager.getDefaultSharedPreferences(this@ZYSCZymsDetailActivity).getString("ad_province", "")
    }

    /**
     * Formats goods_id and the address into the fee URL. The reply lands in the "yf" branch, which
     * writes the fee label.
     */
    private fun loadYf(address:String?){
        val url = String.format(
            URLDataNew.ZYSC_GOODS_YF,
            goods_id,
            address
        )
        getHttp(url,null,"yf",this)
    }

    /**
     * EventBus callback that forwards a ZYSCWyzxSuccess event to the consultant-centre holder.
     */
    fun onEvent(data: ZYSCWyzxSuccess) {
        gwzxHolder?.setZYSCWyzxSuccess(data)
    }

    /**
     * Builds the layout and all the holders that the reply handlers later fill.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_zyms_detail)
        UIUtils.register(this)
        // The timer must exist before the top-image holder is built, because the holder takes it
        // as an argument.
        timer = Timer()
        // 顶部图片
        topImgHolder = BaseTopImgHolder(
            this@ZYSCZymsDetailActivity,
            UIUtils.px2dip(UIUtils.getScreenWidth()),
            null,
            timer
        )
        topImgHolder!!.enableJumpPic = true
        findViewById<FrameLayout>(R.id.top_img_container).addView(topImgHolder!!.rootView)
        MyZYT.setShopFonntsNum(findViewById(R.id.tv_ms_old_price),findViewById(R.id.tv_ms_price))
        infoWebViewSetting = MyWebViewSetting(this@ZYSCZymsDetailActivity, findViewById<FixLollipopWebView>(R.id.wv_ms) as WebView, false)
        ImageHelp.loadImage(this@ZYSCZymsDetailActivity,R.drawable.fxyl,findViewById(R.id.iv_share_1))
        // 设置view监听
        initViewListener()
        //空页面
        findViewById<FixLollipopWebView>(R.id.wv_ms).loadUrl("about:blank")
        //评价
        // 初始化评价HOLER
        initPjHolder()
        initGwzxHolder()
        initStoreHolder()
        zjfwHolder = ZYSCZjfwHolder(this@ZYSCZymsDetailActivity)
        findViewById<FrameLayout>(R.id.fl_zjfw).addView(zjfwHolder!!.rootView)
        //排行榜
        findViewById<LinearLayout>(R.id.ll_goods_phb).setOnClickListener {
            // Opens the ranking page only once the detail has loaded and a category id is present.
            if (goodsData!=null&&goodsData!!.cat_id!=null){
                ZYSCGoodsBdActivity.goHere(goods_id,goodsData!!.cat_id!!)
            }
        }
    }

    /**
     * Creates the comment holder and adds it to container_comment. The "detail" branch later gives
     * it the goods id.
     */
    private fun initPjHolder() {
        commentHolder = GoodsDetailsCommentHolder(this@ZYSCZymsDetailActivity)
        findViewById<FrameLayout>(R.id.container_comment).addView(commentHolder!!.rootView)
    }

    /**
     * Creates the consultant-centre holder. The "detail" branch and onEvent feed it.
     */
    private fun initGwzxHolder() {
        gwzxHolder = ZYSCDetailGWZXHolder(this@ZYSCZymsDetailActivity)
        findViewById<FrameLayout>(R.id.fl_gwzx).addView(gwzxHolder!!.rootView)
    }


    /**
     * Creates the store-info holder. The "storeInfo" branch sets its data.
     */
    private fun initStoreHolder() {
        storeInfoHolder = ZYSCGoodsStoreInfoHolder(this@ZYSCZymsDetailActivity)
        findViewById<FrameLayout>(R.id.frame_store).addView(storeInfoHolder!!.rootView)
    }

    /**
     * An empty list hides fl_bdtj and does nothing else. Otherwise the holder is created and added
     * once, then reused, so a second non-empty list only replaces its data.
     */
    private fun initBdtj(listShop: ArrayList<DisplayGoodsGridView>) {
        if (listShop.size == 0) {
            findViewById<FrameLayout>(R.id.fl_bdtj)?.visibility = View.GONE
            return
        }
        findViewById<FrameLayout>(R.id.fl_bdtj)?.visibility = View.VISIBLE
        if (instanceBdtj == null) {
            instanceBdtj = GoodsDetailsBdtjHolder(this@ZYSCZymsDetailActivity)
            val mm = findViewById<FrameLayout>(R.id.fl_bdtj)
            mm?.addView(instanceBdtj!!.rootView)
        }

        instanceBdtj!!.setData(listShop)
    }

    /**
     * Does nothing when the login check fails. Otherwise it toggles based on is_collect, and the
     * reply handlers update is_collect.
     */
    private fun collectClick() {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (is_collect) {
                cancelCollect()
            } else {
                addToCollect()
            }
        }
    }

    /**
     * The reply goes to the "add_collect" branch, which marks the item as a favourite and saves
     * the returned id.
     */
    private fun addToCollect() {
        val addCollectUrl = String.format(URLData.ADD_COLLECT, goods_id, "")
        getHttp(addCollectUrl, null, "add_collect",this)
    }

    /**
     * 商品收藏未收藏
     */
    private fun doCollect() {
        val str = goodsData!!.collect
        if ("0" == str) {
            findViewById<ImageView>(R.id.iv_collect_nomorl)!!.setImageResource(R.drawable.collect_gray)
            is_collect = false
        } else if ("1" == str) {
            findViewById<ImageView>(R.id.iv_collect_nomorl)!!.setImageResource(R.drawable.btn_join_nonormal)
            is_collect = true
        }
    }

    /**
     * 取消收藏接口
     */
    private fun cancelCollect() {
        // Uses the id from this visit's add_collect when there is one, and otherwise the rec_id
        // delivered with the detail.
        val cancelCollectUrl = String.format(URLData.DELETE_COLLECT, if (collect_id.isNotEmpty()) collect_id else goodsData!!.rec_id)
        getHttp(cancelCollectUrl, null, "cancel_collect",this)
    }

    /**
     * Share flow: fetch the image when it is not cached, then save a share record ("save_share"),
     * and the reply runs doShare with the returned share id.
     */
    fun toShare() {
        if (shareImg==null){
            val shareImgUrl = String.format(URLData.ZYMS_GOODS_SHARE_IMG, act_id)
            getHttp(shareImgUrl, null, "get_share_img",this)
        }else{
            getShareId()
        }
    }

    /**
     * Posts the share record. The reply is handled by the "save_share" branch.
     */
    fun getShareId() {
        var url = URLDataNew.SAVE_ZST_SHARE
        val params = RequestParams()
        params.put("distinct_id",MainActivity.um_uuid)
        params.put("type",8)
        loadhttp_post("保存分享记录",url,params,"save_share",null,null,false,this)
    }

    /**
     * Does nothing when goodsData or its share info is null. The share id is appended with "&"
     * when the URL already has a query and with "?" otherwise, for example "a?x=1" becomes
     * "a?x=1&zhue_share_id=5".
     */
    private fun doShare(zhue_share_id: String?) {
        var image = shareImg
        goodsData?.share?.let {
            var url = it.url
            if (!zhue_share_id.isNullOrEmpty()){
                val splitSp = if (url?.contains("?") == true) "&" else "?"
                url = "$url${splitSp}zhue_share_id=$zhue_share_id"
            }
            MyZYT.showShareMiniShootAlone(
                this@ZYSCZymsDetailActivity,
                URLData.BASE_URL,
                it.title,
                "秒杀分享",
                image,
                url,
                "gh_560eaefab7d3",
                null
            )
        }
    }

    /**
     * Wires every click on the page. Most handlers read goodsData, so they act only once the
     * detail has loaded.
     */
    private fun initViewListener() {
        // 设置view监听

        // 分享
        findViewById<ImageView>(R.id.iv_share_1).setOnClickListener {
            toShare()
        }
        // 顶部菜单
        findViewById<ImageView>(R.id.iv_menu_0).setOnClickListener {
            openMenu()
        }
        // 选择收货地址
        findViewById<TextView>(R.id.tv_ms_sz).setOnClickListener {
            // The chosen address comes back through onActivityResult, which refreshes the fee and
            // the address label.
            ChooseAddressActivity.goHere(1, 1)
        }
        // 点击收藏
        findViewById<LinearLayout>(R.id.ll_collect_nomorl).setOnClickListener { collectClick() }
        // 点击店铺
        findViewById<LinearLayout>(R.id.ll_dp).setOnClickListener {
            goodsData?.suppliers_id?.let { suppliersId ->
                StoreActivity.goHere(suppliersId)
            }
        }
        // 点击客服
        findViewById<RelativeLayout>(R.id.ll_kf).setOnClickListener {
            openKf()
        }
        //立即抢购
        findViewById<TextView>(R.id.tv_buy_now).setOnClickListener(View.OnClickListener {
            // The button is disabled to block repeat taps. It is enabled again on a failed login,
            // by on2Finish or on2Failure, or by the popup's callback.
            if (goodsData==null)return@OnClickListener
            findViewById<TextView>(R.id.tv_buy_now).isEnabled = false
            if (!MyZYT.isLoginBack(null, null, null)) {
                findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
                return@OnClickListener
            }

            // The countdown sets the text "提醒我" before the sale starts, so this branch handles a
            // reminder instead of a purchase.
            if (findViewById<TextView>(R.id.tv_buy_now).text.toString()=="提醒我"){
                if (goodsData?.is_remind!="1"){
                    // The start and end seconds are converted to milliseconds before they go to
                    // the calendar entry and to the HH:mm text, for example 1000 s becomes
                    // 1000000 ms.
                    CalendarHintUtils.addCalendarHint(
                        this@ZYSCZymsDetailActivity,
                        goodsData!!.start_time!! * 1000,
                        goodsData!!.end_time!! * 1000,
                        "秒杀预约提醒",
                        "今天" + TimeUtil.getDate2String(
                            goodsData!!.start_time!! * 1000,
                            "HH:mm"
                        ) + "您预约商品秒杀即将开始"
                    )
                    val params = RequestParams()
                    params.put("from_where",3)
                    params.put("act_id",act_id)
                    // The reply goes to the "remind" branch, which updates the count and greys the
                    // button.
                    postHttp(URLDataNew.ZYSC_MS_ADD_REMIND,params,"remind",it,this)
                }else
                    UIUtils.showToastSafe("您已添加提醒")
                return@OnClickListener
            }
            findViewById<TextView>(R.id.tv_buy_now).isEnabled = false
            // The first click builds the popup and gives it goodsData. Later clicks reuse it and
            // call onChangeAttr instead of setting data again.
            if (addGwcTcHolder == null) {
                addGwcTcHolder = ZYSCAddGwcTcHolder(this@ZYSCZymsDetailActivity)
                addGwcTcHolder?.setData(goodsData)
            }else{
                addGwcTcHolder?.onChangeAttr()
            }
            addGwcTcHolder?.setIs_bug_now(true)
            // The trailing lambda passed to showPop re-enables the buy button.
            addGwcTcHolder?.showPop(this@ZYSCZymsDetailActivity,findViewById(R.id.rl_all))
            {
                findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
            }
        })
        //点击购物车
        findViewById<RelativeLayout>(R.id.cart_details).setOnClickListener{
            // The cart opens only through the login check's callback.
            MyZYT.isLoginBack(null,null){
                CartActivity.goHere()
            }

        }

    }

    /**
     * Reads the launch extras and starts the "detail" request, which drives the rest of the page.
     */
    override fun new_init(baseBundle: Bundle?) {
        act_id = baseBundle?.getString("act_id")
        from_ad = baseBundle?.getString("from_ad")
        loadData()
    }

    private fun loadData() {
        // A null from_ad is sent as "".
        val url = String.format(URLDataNew.ZYSC_MS_DETAIL_INFO, act_id,from_ad?:"")
        getHttp(url, null, "detail",this)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the image holder and the web view so they resume together with
        // the page.
        topImgHolder?.onResume()
        findViewById<FixLollipopWebView>(R.id.wv_ms).onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the image holder and the web view along with the activity.
        topImgHolder?.onPause()
        findViewById<FixLollipopWebView>(R.id.wv_ms).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
        topImgHolder?.onDestroy()
        // Stopping the task and the timer ends the per-second posts to handler. The web view is
        // then stopped, unhooked and destroyed.
        task?.cancel()
        timer?.cancel()
        findViewById<FixLollipopWebView>(R.id.wv_ms)?.stopLoading()
        findViewById<FixLollipopWebView>(R.id.wv_ms)?.setWebChromeClient(null)
        findViewById<FixLollipopWebView>(R.id.wv_ms)?.destroy()
    }

    /**
     * Each tick picks a phase from the current time. With startTime 10000 and endTime 20000, now
     * 5000 shows 5000 ms to the start, now 15000 shows 5000 ms to the end, and now 25000 shows the
     * ended state and stops the task. The getHMSTime text is split on ':' and needs at least three
     * parts.
     */
    private fun promoteCountDown(startTime: Long, endTime: Long) {
        val runnable = Runnable {
            val nowTime = System.currentTimeMillis()
            if (nowTime < startTime) {
                val time = startTime - nowTime
                var time2 = TimeUtil.getHMSTime(time)
                val times = time2.split(":")
                findViewById<TextView>(R.id.tv_ms_djs).text = "距开始还剩"
                findViewById<TextView>(R.id.tv_ms_djs_s).text = times[0]
                findViewById<TextView>(R.id.tv_ms_djs_f).text = times[1]
                findViewById<TextView>(R.id.tv_ms_djs_m).text = times[2]
                // The button is re-styled every tick from is_remind, so a reminder made during
                // this visit stays grey and disabled.
                findViewById<TextView>(R.id.tv_buy_now).setBackgroundResource(if(goodsData?.is_remind=="1")R.drawable.gradient_base_gray_caca_start_little_h25 else R.drawable.selector_base_yellow)
                findViewById<TextView>(R.id.tv_buy_now).text = "提醒我"
                findViewById<TextView>(R.id.tv_buy_now).isEnabled = goodsData?.is_remind!="1"
                findViewById<TextView>(R.id.tv_r_str).text = "${goodsData?.remind_count}人\n已提醒"
            } else if (nowTime < endTime) {
                val time = endTime - nowTime
                var time2 = TimeUtil.getHMSTime(time)
                val times = time2.split(":")
                findViewById<TextView>(R.id.tv_ms_djs).text = "距结束还剩"
                findViewById<TextView>(R.id.tv_ms_djs_s).text = times[0]
                findViewById<TextView>(R.id.tv_ms_djs_f).text = times[1]
                findViewById<TextView>(R.id.tv_ms_djs_m).text = times[2]

                // During the sale, an empty or zero surplus_num shows sold out and disables
                // buying. Otherwise the button turns red and is enabled.
                if (UIUtils.isEmptyAnd0(goodsData?.surplus_num)) {
                    findViewById<TextView>(R.id.tv_r_str).text = "已抢完"
                    findViewById<TextView>(R.id.tv_buy_now).text = "已抢完"
                    findViewById<TextView>(R.id.tv_buy_now).setBackgroundResource(R.drawable.gradient_base_gray_caca_start_little_h25)
                    findViewById<TextView>(R.id.tv_buy_now).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.tv_r_str).text = "${goodsData?.remind_count}人\n已预约"
                    findViewById<TextView>(R.id.tv_buy_now).text = "立即抢购"
                    findViewById<TextView>(R.id.tv_buy_now).setBackgroundResource(R.drawable.selector_base_shop_red)
                    findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
                }

            } else {
                findViewById<TextView>(R.id.tv_ms_djs).text = "活动结束"
                findViewById<TextView>(R.id.tv_ms_djs_s).text = "00"
                findViewById<TextView>(R.id.tv_ms_djs_f).text = "00"
                findViewById<TextView>(R.id.tv_ms_djs_m).text = "00"
                findViewById<TextView>(R.id.tv_buy_now).text = "活动已结束"
                findViewById<TextView>(R.id.tv_buy_now).setBackgroundResource(R.drawable.gradient_base_gray_caca_start_little_h25)
                findViewById<TextView>(R.id.tv_buy_now).isEnabled = false
                // Stops later ticks once the sale has ended. The shared timer keeps running for
                // the image holder.
                task?.cancel()
                findViewById<RelativeLayout>(R.id.rl_ms_djs).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_msj).background = null
                findViewById<TextView>(R.id.tv_r_str).text = "活动已结束"
            }
        }
        // Cancels any earlier countdown, so a repeated detail reply never runs two tasks at once.
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        // A delay of 0 runs the first tick immediately, then every 1000 ms.
        timer?.schedule(task, 0, 1000)
    }

    /**
     * Sends the spec as a JSON array string, for example first value ids "3" and "7" become
     * ["3","7"]. A null spe list, or an empty value list, throws. The reply is handled by the
     * "go_buy" branch.
     */
    fun goBuy(goodsNumber: String) {
        val arrayjsonspellspe = JSONArray()
        // 每个规格取第一个规格值
        for (spe in goodsData!!.spe!!) {
            arrayjsonspellspe.put(spe.values!![0].id)
        }
        val params = RequestParams()
        params.put("act_id", act_id)
        params.put("goods_id", goods_id)
        params.put("number", goodsNumber)
        params.put("spec", arrayjsonspellspe.toString())
        postHttp(URLDataNew.ZYSC_MS_BUY, params, "go_buy",this)
    }

    override fun onActivityResult(requestcode: Int, resultcode: Int, data: Intent?) {
        super.onActivityResult(requestcode, resultcode, data)
        data ?: return
        // Only a result whose request code equals its result code is used. The bundle must carry
        // extras, or the !! throws.
        if (requestcode == resultcode) {
            val bundle = data.extras
            val address = bundle!!.getString("address")
            var isfee = false
            if (goodsData!=null&&goodsData?.is_fee ==1)
                isfee = true
            // Items with free shipping keep "包邮" and skip the fee request, but the address label
            // is updated in both cases.
            if (!isfee)
            loadYf(address)
            findViewById<TextView>(R.id.tv_ms_sz)!!.text = address
        }
    }


    /**
     * Adds one row per spec, showing only its first value as a checked radio, and tags each group
     * with the spec's index. It does not clear the container, so the caller removes old rows
     * first. containerSpe must not be null.
     */
    fun initSpeLayout(containerSpe: LinearLayout?): List<RadioGroup> {
        val radioGroupList = ArrayList<RadioGroup>()
        val spes = goodsData!!.spe
        if (spes.isNullOrEmpty()){
            containerSpe!!.visibility = View.GONE
        }else{
            containerSpe!!.visibility = View.VISIBLE
            for (i in spes.indices){
                val view = UIUtils.inflate(R.layout.item_spevalue_details,this@ZYSCZymsDetailActivity)
                containerSpe.addView(view)
                (view.findViewById<View>(R.id.speName_item_details) as TextView).text =spes[i].name
                val radioGroup =
                    view.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
                radioGroupList.add(radioGroup)
                var spevalues =spes[i].values
                if (spevalues == null){
                    spevalues = java.util.ArrayList()
                }
                radioGroup.tag =  i
                if (spevalues.isNotEmpty() ){
                    val btn = initRadioButton(radioGroup,spevalues[0].label,spes[i].name!!)
                    btn.isChecked =true
                }

            }
        }
        return radioGroupList
    }
     /**
      * Same row building as initSpeLayout but for the popup layout. It clears the container itself
      * and requires every first value to have a non-null label.
      */
     fun initSpePopLayout(containerSpe: LinearLayout): List<RadioGroup> {
        val radioGroupList = ArrayList<RadioGroup>()
        val spes = goodsData?.spe
        if (spes==null||spes.isEmpty()){
            containerSpe.visibility = View.GONE
        }else{
            containerSpe.visibility = View.VISIBLE
            containerSpe.removeAllViews()
            for (i in 0 until  spes.size){
                val view = UIUtils.inflate(R.layout.item_pop_spevalue_details,this@ZYSCZymsDetailActivity)
                containerSpe.addView(view)
                (view.findViewById<View>(R.id.speName_item_details) as TextView).text =spes[i].name
                val radioGroup =
                    view.findViewById<View>(R.id.radioGroup_item_details) as FlowRadioGroup
                radioGroupList.add(radioGroup)
                var spevalues =spes[i].values
                if (spevalues == null){
                    spevalues = java.util.ArrayList()
                }
                radioGroup.tag =  i
                if (spevalues.isNotEmpty()) {
                    val btn = initPopRadioButton(radioGroup,spevalues[0].label!!,spes[i].name!!)
                    btn.isChecked =true
                }

            }
        }
        return radioGroupList
    }

    /**
     * Builds a wrap-content radio with a 27 dp minimum height, 10 dp right and 12 dp bottom
     * margins and a transparent button drawable, and registers it for click tracking with its
     * label.
     */
    private fun initRadioButton(fg: FlowRadioGroup, text: String?,spname: String): FixedAnimatedRadioButton {
        val radio = FixedAnimatedRadioButton(this@ZYSCZymsDetailActivity)
        fg.addView(radio)
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        radio.minHeight = UIUtils.dip2px(27)
        radio.minimumHeight = UIUtils.dip2px(27)
        params.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(12))
        radio.layoutParams = params
        radio.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(3), UIUtils.dip2px(13), UIUtils.dip2px(3))
        radio.gravity = Gravity.CENTER_VERTICAL
        radio.setButtonDrawable(android.R.color.transparent)
        radio.text = text
        if (spname.contains("规格")) {
            radio.textSize = 14f
        } else {
            radio.textSize = 14f
        }
        radio.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        radio.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(radio,"产品规格", text)
        return radio
    }

    /**
     * Popup variant with a 30 dp minimum height and 12 dp margins, and no tracking registration.
     */
    private fun initPopRadioButton(fg: FlowRadioGroup, text: String,spname: String): FixedAnimatedRadioButton {
        val radio = FixedAnimatedRadioButton(this@ZYSCZymsDetailActivity)
        fg.addView(radio)
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        radio.minHeight = UIUtils.dip2px(30)
        radio.minimumHeight = UIUtils.dip2px(30)
        params.setMargins(0, 0, UIUtils.dip2px(12), UIUtils.dip2px(12))
        radio.layoutParams = params
        radio.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(3), UIUtils.dip2px(10), UIUtils.dip2px(3))
        radio.gravity = Gravity.CENTER_VERTICAL
        radio.setButtonDrawable(android.R.color.transparent)
        radio.text = text
        if (spname.contains("规格")) {
            radio.textSize = 14f
        } else {
            radio.textSize = 14f
        }
        radio.setTextColor(resources.getColorStateList(R.color.shopred_black_color_selector))
        radio.setBackgroundResource(R.drawable.selector_shape_man_jian_tran)

        return radio
    }

    /**
     * Positions follow the addAction order in openMenu, and each tracking index is position + 1,
     * for example "搜索" is position 2, tracked as 3.
     */
    override fun onItemClick(item: String, position: Int) {
        when (position) {
            0 -> {
                ZYTTongJiHelper.getDefault().trackKw("详情页顶部导航更多","客服",1)
                openKf()
            }
            1 -> {
                ZYTTongJiHelper.getDefault().trackKw("详情页顶部导航更多","首页",2)
                MainActivity.goHere(
                    this as Context,
                    false,
                    MainActivity.INDEX_ZYSC,
                    ZYSCFragment.INDEX_HOME
                )
            }
            2 -> {
                ZYTTongJiHelper.getDefault().trackKw("详情页顶部导航更多","搜索",3)
                ZYSCSearchActivity.goHere()
            }
            3 -> {
                ZYTTongJiHelper.getDefault().trackKw("详情页顶部导航更多","收藏",4)
                ZYSCMyStreetActivity.goHere(1,0,null)
            }
            4 -> {
                ZYTTongJiHelper.getDefault().trackKw("详情页顶部导航更多","分享",5)
                toShare()
            }
        }
    }

    /**
     * Attaches tracking labels to the buy button and the ranking row, on top of whatever the base
     * class tags.
     */
    override fun setKw() {
        super.setKw()
        val trackUtils: ZYTTongJiHelper = ZYTTongJiHelper.getDefault()
        trackUtils.setClickViewPropertiesKw(
            findViewById<TextView>(R.id.tv_buy_now),
            "立即抢购"
        )
        trackUtils.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_goods_phb),
            "点击进入榜单"
        )
    }

    /**
     * The popup is built once, with five text actions followed by five icons in the same order,
     * and then shown under rl_top, shifted left by 110 dp from the screen width and up by 10 dp.
     */
    fun openMenu() {
        if (popupTitle == null) {
            popupTitle = TitlePopup(this@ZYSCZymsDetailActivity)
            popupTitle!!.addAction("客服")
            popupTitle!!.addAction("首页")
            popupTitle!!.addAction("搜索")
            popupTitle!!.addAction("收藏")
            popupTitle!!.addAction("分享")
            popupTitle!!.addAction(R.drawable.ic_menu_service)
            popupTitle!!.addAction(R.drawable.ic_menu_home)
            popupTitle!!.addAction(R.drawable.ic_menu_search)
            popupTitle!!.addAction(R.drawable.ic_menu_collect)
            popupTitle!!.addAction(R.drawable.ic_menu_share)
            popupTitle!!.setItemOnClickListener(this@ZYSCZymsDetailActivity)
        }
        popupTitle!!.show(
            findViewById<View>(R.id.rl_top),
            UIUtils.getScreenWidth() - UIUtils.dip2px(110),
            UIUtils.dip2px(-10)
        )
    }
    /**
     * Clears the unread customer-service count and broadcasts KeFuMsgTsBean. It then opens the
     * chat with the goods title, thumbnail and a source URL built from act_id, using the seller
     * data taken from goodsData.
     */
    override fun openKf() {
        if (goodsData == null) return
        MainActivity.noKfReadNum = 0
        EventBus.getDefault().post(KeFuMsgTsBean())
        if (goodsData == null) return
        val consultingContent = ConsultingContent()
        consultingContent.sobotGoodsTitle = goodsData!!.goods_name //商品标题
        consultingContent.sobotGoodsImgUrl = goodsData!!.goods_thumb
        consultingContent.sobotGoodsFromUrl = URLData.BASE_URL + "mobile/ms_buy.php?act=details&act_id=" + act_id//商品来源地址
        ZhiChiHelper.startKf(
            this@ZYSCZymsDetailActivity,
            goodsData!!.sobot_key,
            consultingContent,
            "秒杀详情页",
            "秒杀详情页",
            goods_id,
            goodsData!!.suppliers_id,
            goodsData!!.suppliers_name,
            "[秒杀标题]"
        )
    }

    companion object {
        /**
         * Packs the extras that new_init reads and starts this activity.
         */
        fun goHere(act_id: String, from_ad: String? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putString("act_id", act_id)
            bundle.putString("from_ad", from_ad)
            UIUtils.startActivity(ZYSCZymsDetailActivity::class.java, bundle)
        }
    }
}
