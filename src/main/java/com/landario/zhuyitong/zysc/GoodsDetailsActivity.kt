/*
 * Shows the detail screen for one goods item. Goods id and tracking extras come from the launching
 * Intent, or from a "goods_id" query on its URI, and a GoodsDetailsFragment that renders the
 * content is created from them. Around that fragment the activity runs the tab strip, the two
 * fading headers, the cart badge, the add-to-cart or buy-now popup, sharing and customer service.
 * Network results come back through on2Success, keyed by the tag given to getHttp, and loaded
 * goods data comes through dataSuccess. EventBus events for login, cart adds, share platforms and
 * service messages refresh state. A share counts as finished through the Platform event plus the
 * onPause/onResume counter, and the deferred needShareSuccessDo runs on return.
 */
package com.landario.zhuyitong.zysc

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.view.NiceImageView
import com.google.android.material.appbar.AppBarLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.BaseShareUtils
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.eventbean.GoodsDetailsChangeGoodsId
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.zysc.bean.AddCartSuccess
import com.landario.zhuyitong.zysc.bean.ChangeAttrChangePriceBean
import com.landario.zhuyitong.zysc.bean.CommentsFoot2
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.DrpUidInface
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.GoodsDetailsFragment
import com.landario.zhuyitong.zysc.holder.ZYSCAddGwcNewTcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsCdHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsDetailsMzFbHolder
import com.landario.zhuyitong.zysc.holder.ZYSCShareBonusDialogHolder
import com.landario.zhuyitong.zysc.holder.ZYZBWindowHolder
import com.sobot.chat.api.model.ConsultingContent

import io.rong.eventbus.EventBus

import java.util.HashMap

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

/**
 * The activity is also the callback target for HTTP results, popup dismissal, the title menu, tab
 * changes, share results and app-bar scrolling. Many members use `!!` on views and on the
 * fragment, so they must run only after new_initView has called initView.
 */
class GoodsDetailsActivity : BaseNoScrollActivity(), RootViewGetInterface, AsyncHttpInterface,
    PopupWindow.OnDismissListener, TitlePopup.OnItemOnClickListener, IGoodsFragment,
    RadioGroup.OnCheckedChangeListener, FromAdInterface, PlatformActionListener,
    AppBarLayout.OnOffsetChangedListener, HasKeyWordsInterface, HasLiveIdInterface {

    private var shareUtils: BaseShareUtils? = null

    /**
     * Created in initView from goods_id and the extras. onDismiss, onActivityResult and initMz
     * dereference it with `!!`, so they need initView to have run first.
     */
    var fragment: GoodsDetailsFragment? = null

    /**
     * 选中的tab
     */
    var currentIndex = 0

    /**
     * 滚动线条的当前位置
     */
    private var currentPosition = 0f

    /**
     * 滚动线条的目标位置
     */
    private var targetPosition = 0f
    /**
     * Reused output buffer for PathMeasure.getPosTan in addCartAni. Index 0 receives x and index 1
     * receives y, and only x is read.
     */
    val mCurrentPosition = FloatArray(2)

    /**
     * 判断是否已经登录
     */
    private var isLogin: Boolean = false
    /**
     * Read from the "keyword" extra. It is passed to the fragment, and when it is non-empty
     * dataSuccess reports a search-result click.
     */
    override var keyword: String? = null

    override var live_id: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * 商品id
     */
    private var goods_id: String? = null
    private val collect_id = ""

    /**
     * 购物车数目的红点
     */
    private var badge: BadgeView? = null

    /**
     * Reads ignore the backing field and go through keyWordsBean, so a value assigned here is
     * never returned, and the result is null whenever keyWordsBean is null.
     */
    override var keywordSplitFields: KeCxBean? = null
        get() {
            return keyWordsBean?.keywordSplitFields
        }

    /**
     * Read from the "request_id" extra and handed to the fragment only.
     */
    var request_id: String? = null

    /**
     * Passed to the fragment and used to build the countdown URL. An empty value also stops the
     * countdown unless time_gourl is set.
     */
    override var from_ad: String? = null

    /**
     * share_id and zhue_share_id are filled by the "get_share_id" response and are appended to
     * share links in doShare. share_id also gates the share-success report in shareSuccess.
     */
    var share_id: String? = null
    var zhue_share_id: String? = null
    /**
     * Comes from the "drp_uid" extra. When it is non-null doShare appends it to the web link and
     * picks the plain share panel instead of the mini-program one.
     */
    var drp_uid: String? = null
        get() {
            return field
        }
        set(drp_uid) {
            field = drp_uid
        }
    private var suppliers_id: String? = null
    /**
     * True while the popup is open for buy-now and false for add-to-cart. clickButton sets it
     * before handing it to the popup holder.
     */
    private var is_bug_now = false
    /**
     * Header fade percentages written by onOffsetChanged. currentP0 is the alpha of rl_top0 in
     * percent, currentP1 the alpha of rl_top1, and currentP1_icon the alpha of the back and menu
     * icons in rl_top1. onCheckedChanged reads them to restore the headers when the first tab is
     * chosen again.
     */
    private var currentP0 = 100
    private var currentP1: Int = 0 //已滑动的百分比
    private var currentP1_icon: Int = 0
    var goodsData: GoodsDetailsData? = null
    private var lldp: LinearLayout? = null
    /**
     * Set in dataSuccess when goods_share is 1. Only then does shareSuccess report the share id to
     * the server.
     */
    private var fxyjShare = false
    private var addCart_details: TextView? = null
    private var imageView_cart_details: ImageView? = null

    private var sharePopHolder: ZYSCShareBonusDialogHolder? = null
    private var shareDialog: BaseViewDialog? = null
    private var shareView: View? = null

    var mzFbHolder: ZYSCGoodsDetailsMzFbHolder? = null
    /**
     * Scroll bounds for the header fade. They stay 0 until the first onOffsetChanged call, which
     * derives them from the screen width.
     */
    private var start_title_ani = 0
    private var mid_title_ani = 0
    private var end_title_ani = 0
    private var rl_top0: RelativeLayout? = null
    private var rl_top1: RelativeLayout? = null
    private var popupTitle: TitlePopup? = null
    private var badge_menu: BadgeView? = null


    /**
     * Parsed once, on first access, from the "keyWordsBean" extra. goHere writes that extra only
     * when the calling activity's keyword equals the keyword being passed.
     */
    val keyWordsBean: KeyWordsSimpleBean? by lazy {
        GsonUtils.fromJson(
            intent.getStringExtra("keyWordsBean"),
            KeyWordsSimpleBean::class.java
        )
    }

    /**
     * Countdown URL from the "time_gourl" extra. When it is non-empty it is used as given instead
     * of a URL built from the template.
     */
    private var time_gourl: String? = null

    var shareImg: String? = null

    //弹窗
    private var gucPop: MyPopupWindow? = null
    private var addGwcTcHolder: ZYSCAddGwcNewTcHolder<GoodsDetailsData>? = null
    /**
     * Written by the add-to-cart response when it asks for immediate purchase, then sent to the
     * checkout request and forwarded to ConfirmActivity.
     */
    var sel_goods: String? = null
    override var commentsFoot2: CommentsFoot2? = null

    //分享标志
    private var shareOk = false

    //分享去别人那里打开，返回isSharePaush 判断是不是分享去别人那里需要分享成功回调
    private var isSharePaush = false

    //分享的时候暂停次数
    private var pauseTime = 0
    /**
     * A value of 1 selects the share-bonus flow in shareSuccess and adds the bonus from_ad in
     * doShare. It is set through setShareTag.
     */
    private var shareTag = 0

    //分享完成后判断是否成功后去做
    var needShareSuccessDo: (() -> Unit)? = null

    override fun getRootView(): RelativeLayout {
        return findViewById<RelativeLayout>(R.id.rl_all)
    }

    //是否是立即购买商品
    fun is_bug_now(): Boolean {
        return is_bug_now
    }

    fun set_bug_now(is_bug_now: Boolean) {
        this.is_bug_now = is_bug_now
    }

    fun getAddCart_details(): TextView? {
        return addCart_details
    }

    fun getGoods_id(): String? {
        return goods_id
    }

    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    /**
     * The order matters here. The EventBus subscription and the content view come first. The
     * extras must be read before initView, because initView builds the fragment from goods_id with
     * `!!`. A launch with neither a goods_id extra nor a goods_id query fails there.
     */
    override fun new_initView() {
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_goods_details)
        isLogin = isLogin()
        goods_id = intent.getStringExtra("goods_id")
        keyword = intent.getStringExtra("keyword")
        request_id = intent.getStringExtra("request_id")
        drp_uid = intent.getStringExtra("drp_uid")
        live_id = intent.getStringExtra("live_id")
        time_gourl = intent.getStringExtra("time_gourl")//时间倒计时接口
        from_ad = intent.getStringExtra("from_ad")
        val times = intent.getStringExtra("times")//时间
        //用于直接打开h5 地址跳转到的新地址
        val data = intent.data
        // For links opened from a web address, a non-empty "goods_id" query parameter overrides
        // the extra and sets is_init.
        if (data != null) {
            val queryGoodsId = data.getQueryParameter("goods_id")
            if (!UIUtils.isEmpty(queryGoodsId)) {
                goods_id = queryGoodsId
                is_init = true
            }
        }
        initView()
        loadNetData()
        initZbWindowHolder()
        initDjsTime(times)
    }

    private var zyzbWindowHolder: ZYZBWindowHolder? = null

    /**
     *初始化倒计时
     */
    private fun initDjsTime(times: String?) {
        if (MyZYT.isLoginDoNull()) {
            //没有from_ad也没有time_gourl时不显示倒计时
            if (UIUtils.isEmptyAnd0(from_ad)) {
                if (time_gourl == null || time_gourl!!.isEmpty()) {
                    return
                }
            }
            if (!UIUtils.isEmptyAnd0(times)) {
                zyscDjsTaskHolder = ZYSCDjsTaskHolder(this, times!!)
                (findViewById<FrameLayout>(R.id.fl_goods_detail_djs)).addView(zyscDjsTaskHolder!!.rootView)
                if (goods_id != null) {
                    // A given time_gourl wins over the template. The holder is fed nothing when
                    // goods_id is null, although its view is still added.
                    if (time_gourl == null || time_gourl!!.isEmpty()) {
                        zyscDjsTaskHolder!!.setData(
                            String.format(
                                URLData.ZYSC_TIME_DJS, "", goods_id, "", from_ad
                            )
                        )
                    } else {
                        zyscDjsTaskHolder!!.setData(time_gourl)
                    }
                }
            }
        }
    }


    /**
     * Creates the holder and loads ZYZB_GOODS_URL formatted with an empty first argument and the
     * current goods_id. It runs once, from new_initView.
     */
    fun initZbWindowHolder() {
        zyzbWindowHolder = ZYZBWindowHolder(
            this
        )
        zyzbWindowHolder!!.setData(URLDataNew.ZYZB_GOODS_URL.format("", goods_id))
    }


    /**
     * After a login the flag is re-read and the HTTP helper reloads its cookies before
     * loadNetData, so the cart count request carries the new session.
     */
    fun onEvent(dao: LoginDao) {
        isLogin = isLogin()
        appHttpHelper!!.reLoadCookie()
        loadNetData()
    }

    /**
     * The radio listener is attached before the first button is checked, so onCheckedChanged
     * styles tab 0 right away. rl_top0 and rl_top1 must be looked up before that, because the
     * callback dereferences them. The fragment replaces the container with
     * commitAllowingStateLoss, which does not throw if state was already saved.
     */
    private fun initView() {
        rl_top0 = findViewById<RelativeLayout>(R.id.rl_top0)
        rl_top1 = findViewById<RelativeLayout>(R.id.rl_top1)
        lldp = findViewById<View>(R.id.ll_dp) as LinearLayout
        badge_menu = MyUtils.initBadge(this, findViewById<View>(R.id.iv_kf) as ImageView)
        addCart_details = findViewById<View>(R.id.addCart_details) as TextView
        imageView_cart_details = findViewById<View>(R.id.imageView_cart_details) as ImageView
        badge = initBadge(imageView_cart_details)
        fragment = GoodsDetailsFragment.getInstance(
            goods_id!!, keyword,
            from_ad, live_id, request_id
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.viewPager_goods_details, fragment!!).commitAllowingStateLoss()

        //初始化radiogroup
        radioGroup_title = findViewById<View>(R.id.radioGroup_title) as RadioGroup
        radioGroup_title!!.setOnCheckedChangeListener(this)
        (radioGroup_title!!.getChildAt(0) as FixedAnimatedRadioButton).isChecked = true
        ImageHelp.loadImage(this, R.drawable.fxyl, findViewById<ImageView>(R.id.iv_share_1))
        initPosition()
    }

    private var radioGroup_title: RadioGroup? = null

    /**
     * Loops over every tab. The checked one gets 15dp bold text and the underline, and the others
     * go back to 14dp. The fragment scrolls only when the index actually changes, which keeps
     * setCurrentItem, which updates currentIndex first, from bouncing the fragment back. Returning
     * to tab 0 also hides the floating shortcuts.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group,checkedId)
        for (i in 0 until group.childCount) {
            val radioButton = group.getChildAt(i) as FixedAnimatedRadioButton
            if (radioButton.getId() == checkedId && radioButton.isChecked) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                radioButton.paint.isFakeBoldText = true
                setLinePosition(i)
                if (currentIndex != i) {
                    fragment?.scrollToPosition(i)
                    if (i == 0) {
                        mzFbHolder?.hide()
                        findViewById<ImageView>(R.id.to_top_goods_details)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.to_position_goods_details)?.visibility =
                            View.GONE
                        findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
                    }
                }
                currentIndex = i
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                radioButton.paint.isFakeBoldText = false
            }
        }
        // A tab other than the first shows only the solid rl_top1. The first tab restores both
        // headers from the last scroll percentages, so the fade matches the current scroll.
        if (checkedId != group.getChildAt(0).id) {
            rl_top1!!.alpha = 1f
            rl_top0!!.visibility = View.GONE
            rl_top1!!.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.iv_back_1)?.alpha = 1f
            findViewById<ImageView>(R.id.iv_menu_1)?.alpha = 1f
        } else {

            findViewById<ImageView>(R.id.iv_back_1)?.alpha = currentP1_icon / 100f
            findViewById<ImageView>(R.id.iv_menu_1)?.alpha = currentP1_icon / 100f

            rl_top1!!.alpha = currentP1 / 100f
            // Both percentages at zero would leave neither header visible, so rl_top0 is forced
            // opaque in that case.
            if (currentP0 == currentP1 && currentP0 == 0) {
                rl_top0!!.alpha = 1f
            } else {
                rl_top0!!.alpha = currentP0 / 100f
            }
            rl_top1!!.visibility = View.VISIBLE
            rl_top0!!.visibility = View.VISIBLE
        }
    }

    fun onEvent(b: AddCartSuccess) {
        initCdHolder()
    }


    /**
     * 把线移动到需要的位置
     *
     * @param position
     */
    private fun setLinePosition(position: Int) {
        val radioButton = radioGroup_title!!.getChildAt(position) as FixedAnimatedRadioButton
        targetPosition = radioButton.left.toFloat() //要移动的位置,radiobutton的左边的位置
        val animation = TranslateAnimation(
            currentPosition, targetPosition, 0f, 0f
        )
        animation.duration = 10
        animation.fillAfter = true //动画执行后保持结束的状态
        val layout_title = findViewById<RelativeLayout>(R.id.line_title)
        layout_title!!.animation = animation
        layout_title.startAnimation(animation)
        currentPosition = targetPosition //重置当前位置
    }

    /**
     * Does nothing when logged out. Otherwise it refreshes the cart holder, and fetches the cart
     * count under the tag "cart_number" only when UIUtils.isEmptyAnd0 reports the shared cached
     * count.
     */
    private fun loadNetData() {
        if (isLogin) {
            initCdHolder()

            if (UIUtils.isEmptyAnd0(CartCount.getInstance().cart_count)) {
                getHttp(URLDataNew.ZYSC_CART_NUM, null, "cart_number", this)
            }
        }
    }

    /**
     * The null check allows a call before initView has found the button.
     */
    override fun setAddCartBtnEnable(enable: Boolean) {
        if (addCart_details != null) {
            addCart_details!!.isEnabled = enable
        }
    }

    /**
     * smoothScroll is ignored. currentIndex is updated before the radio is checked, so the
     * resulting onCheckedChanged sees no change and does not scroll the fragment again.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (currentIndex == item) return
        currentIndex = item
        val rbChecked =
            radioGroup_title!!.getChildAt(currentIndex) as FixedAnimatedRadioButton
        rbChecked.isChecked = true
    }

    /**
     * `dialog` is the shared loading dialog. It is dismissed on failure and on finish, whatever
     * the request was.
     */
    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun on2Finish(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        super<AsyncHttpInterface>.on2Finish(url)
    }

    /**
     * The loading dialog is shown only while this exact instance is the foreground activity, so
     * requests started in the background do not raise it.
     */
    override fun on2Start(url: String) {
        if (dialog != null && AppInstance.getForegroundActivity() === this) {
            dialog!!.show()
        }
    }

    /**
     * Dispatches on `url`, which holds the tag passed to getHttp. For add-to-cart it is the URL
     * constant itself, and for the others it is a short tag such as "cart_number".
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        if (url == URLData.ADD_TO_CART) { //点击加入购物车的回调
            val jsonObject_data = jsonObject.optJSONObject("data")
            LogUtils.d("jsonObject_data=$jsonObject_data")
            // An immediate-purchase reply sends no badge or animation. It goes straight to a
            // checkout request, which needs a non-empty sel_goods.
            if (jsonObject_data.optString("is_immediate") == "1") { //返回是立即购买
                // `also` stores sel_goods before the emptiness check, so the later "checkout"
                // branch can forward the same value.
                if (!UIUtils.isEmpty(jsonObject_data.optString("sel_goods").also { sel_goods = it })) {
                    val requestParams = RequestParams()
                    requestParams.put("step", "checkout") // 步骤
                    requestParams.put("sel_goods", sel_goods)
                    getHttp(URLData.CHECK_OUT_CART, requestParams, "checkout", this)
                } else {
                    UIUtils.showToastSafe("立即购买参数错误，sel_goods不能为空")
                }
            } else {
                // all_num must parse as an integer. The badge is capped, so "120" shows "99+" and
                // "5" shows "5". obj_arr[0] must be the Drawable the caller attached, because it
                // is the image that flies to the cart.
                val count = jsonObject_data.getString("all_num")
                var num = count
                if (num.toInt() >= 99) {
                    num = "99+"
                }
                val drawable = obj_arr!![0] as Drawable
                addCartAni(drawable, findViewById<ImageView>(R.id.iv_gwc))
                showBadge(num)
                CartCount.getInstance().cart_count = num
                // The capped text is cached in the CartCount singleton so other screens and
                // onResume show the same count. Subscribers to AddCartSuccess, including this
                // activity, refresh the cart holder.
                EventBus.getDefault().post(AddCartSuccess())
            }
        } else if (url == "cart_number") {
            // A missing data object falls back to "0", which showBadge treats as "hide".
            val cart_number = jsonObject.optJSONObject("data")?.optString("cart_number") ?: "0"
            showBadge(cart_number)
            CartCount.getInstance().cart_count = cart_number
        } else if (url == "share_id_success") {
            // The server message is not shown at once. It becomes the deferred callback that
            // onResume runs once the return from sharing is detected.
            needShareSuccessDo = {
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
        } else if ("get_share_img" == url) {
            // onShare can start the image and id requests together, and whichever reply arrives
            // second calls doShare. The image branch also accepts zhue_share_id alone, while the
            // id branch needs shareImg.
            shareImg = jsonObject.optString("img")
            if (share_id != null || zhue_share_id != null) {
                doShare()
            }
        } else if ("get_share_id" == url) {
            share_id = jsonObject.optJSONObject("data")?.optString("share_id")
            zhue_share_id = jsonObject.optJSONObject("data")?.optString("zhue_share_id")
            if (shareImg != null) {
                doShare()
            }
        } else if (url == "checkout") {
            ConfirmActivity.goHere(jsonObject.toString(), sel_goods)
        }
    }

    /**
     * The badge is redrawn from the cached count, which another screen may have changed. The share
     * check runs before initCdHolder.
     */
    override fun onResume() {
        super.onResume()
        zyscDjsTaskHolder?.onResume()
        zyzbWindowHolder?.onResume()

        showBadge(CartCount.getInstance().cart_count)
        // Both flags and pauseTime are cleared before the callback runs, so one share triggers it
        // at most once. needShareSuccessDo is also cleared before it runs.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            val doAfterShare = needShareSuccessDo
            needShareSuccessDo = null
            doAfterShare?.invoke()
        }
        initCdHolder()
    }

    /**
     * Counts pauses to detect a return from sharing. While shareOk is false the count alternates
     * between 0 and 1. A pause that finds shareOk set and exactly one counted earlier pause sets
     * isSharePaush. For example, a pause moves 0 to 1, the Platform event sets shareOk, and the
     * next pause sets isSharePaush and resets the count, so the following onResume runs the
     * callback.
     */
    override fun onPause() {
        super.onPause()
        zyzbWindowHolder?.onPause()
        if (!shareOk && pauseTime == 0) {
            pauseTime++
            //未分享，暂停次数为0 进行+1
        } else if (shareOk) {//已经分享
            if (pauseTime == 1) {//此时是第一次跳出应用进行分享
                pauseTime = 0
                isSharePaush = true
            } else { //此时是二次进入应用，无需回调
                isSharePaush = false
                pauseTime = 0
            }
        } else {
            //未知，无需回调
            pauseTime = 0
            isSharePaush = false
        }
        println("isSharePaush:" + isSharePaush + ",pauseTime:" + pauseTime + ",shareOk:" + shareOk)
    }

    override fun onStop() {
        super.onStop()
        zyzbWindowHolder?.onStop()
        zyscDjsTaskHolder?.onStop()
    }

    /**
     * The holders are torn down before super.onDestroy, and the EventBus registration from
     * new_initView is removed last.
     */
    override fun onDestroy() {
        zyzbWindowHolder?.onDestroy()
        zyscDjsTaskHolder?.onDestroy()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Set by doShare and consumed by the first Platform event. A share started from another
     * screen, or a second event for the same share, is therefore ignored.
     */
    private var isDoShare = false
    fun isDoShare(): Boolean {
        return isDoShare
    }

    fun setDoShare(doShare: Boolean) {
        isDoShare = doShare
    }

    /**
     * Records the share with the platform name under the "右上角" button type, then decides the
     * follow-up in shareSuccess.
     */
    fun onEvent(oks: Platform) {
        if (isDoShare) {
            shareOk = true
            tjShare("右上角", oks.name)
            shareSuccess()
            isDoShare = false
        }
    }

    /**
     * With shareTag 1 the bonus dialog is deferred until return. It is built from the first entry
     * of share_bonus_list, which needs goodsData and a non-empty list, and the holder and dialog
     * are reused across shares. Otherwise, when logged in with a share_id and fxyjShare true, the
     * share is reported under "share_id_success", whose reply defers a toast.
     */
    private fun shareSuccess() {
        if (shareTag == 1) {
            needShareSuccessDo = {
                if (sharePopHolder == null) {
                    sharePopHolder = ZYSCShareBonusDialogHolder(
                        this,
                        goods_id!!
                    )
                }
                sharePopHolder!!.dialog = dialog
                sharePopHolder!!.setData(goodsData!!.share_bonus_list!![0])
                shareDialog = MyZYT.showViewTC(this, sharePopHolder, shareDialog)
                sharePopHolder!!.setSomething(
                    shareDialog
                )
                shareDialog!!.setCanceledOnTouchOutside(false)
            }
        } else {
            if (isLogin && share_id != null && fxyjShare
            ) {
                getHttp(
                    URLData.ZYSC_SHARE_ID_SUCCESS + share_id, null,
                    "share_id_success", this
                )
            }
        }
    }

    /**
     * 收到消息后刷新
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        if (goodsData != null) {
            if (ZhiChiHelper.sobotKeyMap.containsKey(goodsData!!.sobot_key)) {
                UIUtils.showBadge(
                    badge_menu,
                    ZhiChiHelper.sobotKeyMap[goodsData!!.sobot_key]!!
                )
            }
        }
    }


    /**
     * Sets the buy-now label. It reads "领券购买" when is_bonus_show is "1" or the goods has at least
     * one bonus. For example, is_bonus_show "0" with two bonuses still gives "领券购买", and a null
     * bonus_list counts as 0 and gives "立即购买". This replaces any two-line new-user label that
     * dataSuccess set.
     */
    override fun onChangePriceNew(bean: ChangeAttrChangePriceBean) {
        val price = bean.shop_price
        val promote_price = bean.promote_price.isEmptyOr0()

        addGwcTcHolder?.changeYhqPrice(bean)
        mzFbHolder?.refreshView()
        findViewById<TextView>(R.id.tv_buy_now).text = if (bean.is_bonus_show == "1") {
            "领券购买"
        } else {
            if ((goodsData?.bonus_list?.size ?: 0) <= 0) {
                "立即购买"
            } else {
                "领券购买"
            }
        }
    }

    /**
     * Dispatches bottom-bar clicks by view id. The shop entry opens StoreActivity only when a
     * supplier id is known, and the cart entry runs through MyZYT.isLoginBack before CartActivity
     * opens.
     */
    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        when (v.id) {
            R.id.ll_dp -> {
                if (!UIUtils.isEmpty(suppliers_id)) {
                    val intent = Intent()
                    intent.putExtra("suppliers_id", suppliers_id)
                    intent.setClass(
                        mContext!!,
                        StoreActivity::class.java
                    )
                    mContext!!.startActivity(intent)
                }
            }
            R.id.ll_kf -> {
                openKf()
            }
            R.id.cart_details -> MyZYT.isLoginBack(null, null) {
                CartActivity.goHere()
            }
            // The button is disabled before the login check, and it comes back only when the check
            // fails or the popup is dismissed through onDismiss. The holder gets goodsData when it
            // is created. After that, reuse only switches the mode and calls onChangeAttr, and
            // dataSuccess keeps its data current.
            R.id.addCart_details -> {
                if (goodsData == null) return
                addCart_details!!.isEnabled = false
                if (MyZYT.isLoginBack(null, null, null)) {
                    addCart_details!!.isEnabled = false
                    is_bug_now = false
                    if (addGwcTcHolder == null) {
                        addGwcTcHolder = ZYSCAddGwcNewTcHolder<GoodsDetailsData>(this)
                        addGwcTcHolder!!.setIs_bug_now(is_bug_now)
                        addGwcTcHolder?.setData(goodsData)
                    } else {
                        addGwcTcHolder?.setIs_bug_now(false)
                        addGwcTcHolder?.onChangeAttr()
                    }
                    gucPop = MyZYT.showPoPBotmNew(
                        this,
                        addGwcTcHolder,
                        gucPop,
                        findViewById<RelativeLayout>(R.id.rl_all),
                        true
                    )
                    gucPop!!.addOnDismissListener(this)
                } else {
                    addCart_details!!.isEnabled = true
                }
            }
            // Mirrors add-to-cart with is_bug_now set to true, so the same popup holder completes
            // a purchase instead of a cart add.
            R.id.tv_buy_now -> {
                if (goodsData == null) return
                findViewById<TextView>(R.id.tv_buy_now)!!.isEnabled = false
                if (MyZYT.isLoginBack(null, null, null)) {
                    findViewById<TextView>(R.id.tv_buy_now)!!.isEnabled = false
                    is_bug_now = true
                    if (addGwcTcHolder == null) {
                        addGwcTcHolder = ZYSCAddGwcNewTcHolder<GoodsDetailsData>(this)
                        addGwcTcHolder!!.setIs_bug_now(is_bug_now)
                        addGwcTcHolder?.setData(goodsData)
                    } else {
                        addGwcTcHolder?.setIs_bug_now(true)
                        addGwcTcHolder?.onChangeAttr()
                    }
                    gucPop = MyZYT.showPoPBotmNew(
                        this,
                        addGwcTcHolder,
                        gucPop,
                        findViewById<RelativeLayout>(R.id.rl_all),
                        true
                    )
                    gucPop!!.addOnDismissListener(this)
                } else {
                    findViewById<TextView>(R.id.tv_buy_now)!!.isEnabled = true
                }
            }
            else -> {
            }
        }
    }

    override fun openKf() {
        openZCKF()
    }

    /**
     * Needs goodsData. The unread count is reset and KeFuMsgTsBean is posted so badges refresh.
     * The goods card carries the name, the first picture (thumb_url for pictures of type 1,
     * img_url otherwise) and the page URL. For example, goods_id "123" gives BASE_URL +
     * "goods-123.html".
     */
    private fun openZCKF() {
        if (goodsData == null) return
        MainActivity.setNoKfReadNum(0)
        EventBus.getDefault().post(KeFuMsgTsBean())
        val content = ConsultingContent()
        content.sobotGoodsTitle = goodsData!!.goods?.goods_name //商品标题
        val pictures = goodsData!!.pictures
        if ((pictures?.size ?: 0) > 0) {
            val ppa = pictures!![0]
            val goodsImgUrl = ppa.img_url
            content.sobotGoodsImgUrl = if (ppa.type == 1) {
                ppa.thumb_url
            } else {
                goodsImgUrl
            } //商品图片
        }
        content.sobotGoodsFromUrl =
            URLData.BASE_URL + "goods-" + goods_id + ".html" //商品的网址
        ZhiChiHelper.startKf(
            this,
            goodsData!!.sobot_key,
            content,
            null,
            null,
            goods_id,
            goodsData!!.goods?.suppliers_id,
            goodsData!!.goods?.user_name
        )
    }


    /**
     * Re-enables both purchase buttons after the popup closes. It then has the fragment remember a
     * position for every entry in listGroup, matched by index.
     */
    override fun onDismiss() {
        findViewById<TextView>(R.id.tv_buy_now)!!.isEnabled = true
        addCart_details!!.isEnabled = true
        if (fragment!!.listGroup != null) {
            for (i in fragment!!.listGroup!!.indices) {
                fragment!!.rememberPosition(i, fragment!!.listGroup!![i])
            }
        }
    }

    /**
     * Changes which goods the screen is for. Later share and cart requests use the new id, and
     * subscribers to GoodsDetailsChangeGoodsId are told about the change.
     */
    override fun setGoods_id(goods_id: String?) {
        this.goods_id = goods_id
        EventBus.getDefault().post(
            GoodsDetailsChangeGoodsId(
                goods_id
            )
        )
    }

    /**
     * Logged in means the "uname" entry in the "login" preferences is non-empty after trimming
     * every character up to the space. A value of "  " counts as logged out.
     */
    private fun isLogin(): Boolean {
        val str = getSharedPreferences(
            "login",
            MODE_PRIVATE
        ).getString("uname", "")
        return "" != str!!.trim { it <= ' ' }
    }

    /**
     * The badge starts at "0" with a 5dp margin. Every other change goes through showBadge.
     */
    private fun initBadge(v: View?): BadgeView {
        val badge = BadgeView(mContext, v)
        // The badge's wrapper took the icon's 20dp, too narrow beside the 5dp margin for a count of two digits
        // ("11" showed "1"); it is as wide as the icon and the count.
        (v?.parent as? View)?.layoutParams?.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        badge.textSize = 9f
        badge.text = "0"
        badge.setBadgePosition(2)
        badge.setBadgeMargin(UIUtils.dip2px(5))
        return badge
    }

    /**
     * Only the exact string "0" hides the badge. Any other value is shown as is, including "99+".
     * initView must have created `badge` first.
     */
    fun showBadge(goods_count: String?) {
        if ("0" == goods_count) {
            badge!!.hide()
        } else {
            badge!!.text = goods_count
            badge?.show()
        }
    }

    @SlDataTrackViewOnClick
    override fun onShare(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v);

        if (shareImg != null && share_id != null) {
            doShare()
        } else {
            if (shareImg == null) {
                getHttp(
                    String.format(URLData.ZYSC_GOODS_SHARE_IMG, goods_id), null,
                    "get_share_img", this
                )
            }
            if (share_id == null) {
                getHttp(
                    URLData.ZYSC_GET_SHARE_ID + goods_id!!,
                    null, "get_share_id", this
                )
            }
        }
    }

    /**
     * Builds a web link and a mini-program path from goods_id and appends, in order, the bonus
     * from_ad (shareTag 1), share_id with share_from_ad, and zhue_share_id. drp_uid goes only into
     * the web link and chooses the plain share panel. The brief falls back to a default sentence
     * when it is empty. Nothing happens until goodsData has loaded.
     */
    fun doShare() {
        if (goodsData != null) {
            isDoShare = true //标识这是在此界面去了分享界面
            var link = URLData.BASE_URL + "goods-" + goods_id + ".html?fisad=23943"
            var pathquan = "pages/goods/goods?goods_id=$goods_id&fisad=23943"
            if (shareTag == 1) {
                link = link + "&from_ad=" + goodsData!!.share_bonus_from_ad
                pathquan = pathquan + "&from_ad=" + goodsData!!.share_bonus_from_ad
            }
            if (share_id != null) {
                link =
                    link + "&share_id=" + share_id + "&from_ad=" + goodsData!!.share_from_ad
                pathquan =
                    "$pathquan&share_id=$share_id&from_ad=${goodsData!!.share_from_ad}"
            }
            if (zhue_share_id != null) {
                link = "$link&zhue_share_id=$zhue_share_id"
                pathquan = "$pathquan&zhue_share_id=$zhue_share_id"
            }
            if (drp_uid!=null){
                link = "$link&drp_uid=$drp_uid"
            }

            val goods = goodsData!!.goods
            var text = goods?.goods_brief
            if (TextUtils.isEmpty(text)) {
                text = "我在示例商城看到这个产品还不错"
            }

            if(drp_uid!=null){
                MyZYT.showShareAndFzlj(
                    this,
                    link,
                    goods?.goods_name,
                    text,
                    shareImg
                )
            } else {
                MyZYT.showShareMiniAndFzlj(
                    this,
                    link,
                    goods?.goods_name,
                    text,
                    shareImg,
                    pathquan,
                    "YOUR_MINI_PROGRAM_ID",
                    null
                )
            }



        }
    }

    /**
     * Sends a "shareClick" event with the button type, the platform name and the current goods id.
     */
    fun tjShare(
        share_button_type: String,
        share_type: String
    ) {
        ZYTTongJiHelper.getDefault()
            .track("shareClick") {
                it.put("share_button_type", share_button_type)
                it.put("share_type", share_type)
                it.put("commodity_item_id", goods_id)
            }
    }

    fun getPopupTitle(): TitlePopup? {
        return popupTitle
    }

    fun setPopupTitle(popupTitle: TitlePopup?) {
        this.popupTitle = popupTitle
    }

    /**
     * The menu is built once. Five text actions and five icons are added in the same order, and
     * onItemClick depends on that order for positions 0 to 4. The x offset is the screen width
     * minus 110dp, so at density 3 a 1080px screen gives 1080 − 330 = 750px.
     */
    @SlDataTrackViewOnClick
    fun onMenu(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view);

        if (popupTitle == null) {
            popupTitle = TitlePopup(this)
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
            popupTitle!!.setItemOnClickListener(this)
        }
        popupTitle!!.show(
            rl_top0,
            UIUtils.getScreenWidth() - UIUtils.dip2px(110),
            UIUtils.dip2px(-10)
        )
    }

    /**
     * Each entry logs its 1-based index before acting. Entry 4 reuses onShare with no view.
     */
    override fun onItemClick(item: String, position: Int) {
        when (position) {
            0 -> {
                ZYTTongJiHelper.getDefault().trackKw(
                    "详情页顶部导航更多", "客服", 1
                )
                openKf()
            }
            1 -> {
                ZYTTongJiHelper.getDefault().trackKw(
                    "详情页顶部导航更多", "首页", 2
                )
                MainActivity.goHere(
                    this,
                    false,
                    MainActivity.INDEX_ZYSC, ZYSCFragment.INDEX_HOME
                )
            }
            2 -> {
                ZYTTongJiHelper.getDefault().trackKw(
                    "详情页顶部导航更多", "搜索", 3
                )
                ZYSCSearchActivity.goHere()
            }
            3 -> {
                ZYTTongJiHelper.getDefault().trackKw(
                    "详情页顶部导航更多", "收藏", 4
                )
                ZYSCMyStreetActivity.goHere(1, 0, null)
            }
            4 -> {
                ZYTTongJiHelper.getDefault().trackKw(
                    "详情页顶部导航更多", "分享", 5
                )
                onShare(null)
            }
        }
    }

    /**
     * Stores the loaded goods and refreshes everything that depends on it: the share gate, the
     * shop entry, an existing popup holder and pageStoreId. initMz runs even when data is not a
     * GoodsDetailsData.
     */
    override fun dataSuccess(data: Any?) {
        if(data is GoodsDetailsData) {
            goodsData = data
            fxyjShare = data.goods_share == 1
            val suppliers_idd = data.goods?.suppliers_id
            setStoreId(suppliers_idd)
            if (addGwcTcHolder != null) {
                addGwcTcHolder!!.setData(data)
            }
            pageStoreId = suppliers_idd ?: ""
            //关键词不为空且上一个页面是搜索相关页面时上报搜索结果点击
            if (!keyword.isNullOrEmpty()) {
                val upActivity = AppInstance.getCurrentUpActivity(this)
                if (upActivity is KeyWordsInterface) {
                    if(ZYTTongJiHelper.getDefault()
                            .clickPosition != -1
                    ) {
                        ZYTTongJiHelper.getDefault().trackNew(
                                "searchResultClick", "点击搜索结果"

                        ) {
                            it.put("page_type",  ZYTTongJiHelper.getDefault().upPageChineseName)
                            it.put("page_name",  ZYTTongJiHelper.getDefault().upPageChineseName)
                            it.put(
                                "keyword",
                                keyword
                            )
                            it.put(
                                "keyword_type",
                                (upActivity as KeyWordsInterface).keyword_type_ids
                            )
                            val keyword_type = (upActivity as KeyWordsInterface).keyword_type
                            // Maps the search source label to its report code, and any other label
                            // gives 0.
                            val keywordFromType =when(keyword_type){
                                "下拉提示"->2
                                "历史搜索"->4
                                "搜索发现"->3
                                "直接输入"->1
                                else->0
                            }
                            it.put(
                                "keyword_from_type", keywordFromType
                            )
                            // Converts the 0-based position to 1-based, so position 0 is reported
                            // as 1. This put must come before the reset two lines below, or it
                            // would report 0.
                            it.put(
                                "position_number",
                                ZYTTongJiHelper.getDefault().clickPosition + 1
                            )
                            ZYTTongJiHelper.getDefault()
                                .clickPosition = -1
                            it.put(
                                "commodity_item_id",
                                data.goods?.goods_id
                            )
                            it.put("commodity_type", "商品")
                            it.put(
                                "commodity_name",
                                data.goods?.goods_name
                            )
                            it.put(
                                "first_commodity_classification",
                                data.goods?.first_commodity_classification
                            )
                            it.put(
                                "second_commodity_classification",
                                data.goods?.second_commodity_classification
                            )
                            it.put(
                                "third_commodity_classification",
                                data.goods?.third_commodity_classification
                            )
                            it.put(
                                "suppliers_id",
                                data.goods?.suppliers_id
                            )
                            it.put(
                                "suppliers_name",
                                data.goods?.user_name
                            )
                            it.put(
                                "search_channel", (upActivity as KeyWordsInterface).search_channel,
                            )
                        }
                    }
                }
            }
            // New-user goods show a two-line label, the coupon price above "立即购买", at 12dp. All
            // other goods show the single label at 14dp.
            val goods = data.goods
            if(goods !=null){
                MyZYT.setShopFonntsNum(findViewById<TextView>(R.id.tv_buy_now))
                findViewById<TextView>(R.id.tv_buy_now).setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (goods.is_new_user == "1") 12f else 14f
                )
                findViewById<TextView>(R.id.tv_buy_now).text =  if (goods.is_new_user == "1") "券后价"+ UIUtils.formatPrice(goods.coupon_price)+"\n立即购买" else "立即购买"
            }
        }
        initMz()
    }

    /**
     * An empty id hides the shop entry. A non-empty one shows it and becomes the target of the
     * shop click.
     */
    fun setStoreId( suppliers_idd:String?){
        if (UIUtils.isEmpty(suppliers_idd)) {
            lldp!!.visibility = View.GONE
        } else {
            lldp!!.visibility = View.VISIBLE
            suppliers_id = suppliers_idd
        }
    }

    /**
     * The holder is created once from the fragment's timer and added to fl_mz_fb, which starts
     * GONE. It gets the current goods on every call, and onOffsetChanged and the tab handler show
     * and hide it.
     */
    private fun initMz() {
        if (mzFbHolder==null){
            mzFbHolder = ZYSCGoodsDetailsMzFbHolder(this,fragment!!.timer)
            findViewById<FrameLayout>(R.id.fl_mz_fb)?.addView(mzFbHolder!!.rootView)
            val fl_mz_fb = findViewById<FrameLayout>(R.id.fl_mz_fb)
            fl_mz_fb?.visibility=View.GONE
        }
        mzFbHolder?.setData(goodsData?.goods)
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        UIUtils.showToastSafe("分享失败")
    }

    override fun onComplete(
        platform: Platform?,
        i: Int,
        hashMap: HashMap<String, Any>?
    ) {
    }

    override fun onCancel(platform: Platform?, i: Int) {
        UIUtils.showToastSafe("分享取消")
    }

    /**
     * Activity results are forwarded to the fragment, which must already exist.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Flies a round copy of the goods image into the cart icon. The image view is added to rl_all
     * with no layout rules, so it sits at the top-left corner and its translations act as
     * coordinates inside rl_all. That is why the window positions subtract pRoot. The path goes
     * from a point in the lower middle to one fifth across endView, and its control point is 150dp
     * to the right of the end and 350dp above the start.
     */
    fun addCartAni(drawable: Drawable, endView: View) {
        var endViewTemp: View = endView

        val rl_root = findViewById<RelativeLayout>(R.id.rl_all)
        val startX = UIUtils.dip2px(50)
        val startY = UIUtils.dip2px(50)
        val niceImageView = NiceImageView(this)
        niceImageView.isCircle(true)
        niceImageView.setImageDrawable(drawable)
        rl_root.addView(niceImageView, RelativeLayout.LayoutParams(100, 100))
        val pRoot = IntArray(2)
        rl_root.getLocationInWindow(pRoot)
        val pStart =
            intArrayOf(50, UIUtils.getScreenHeight() - UIUtils.dip2px(350))
        val pEnd = IntArray(2)
        endViewTemp.getLocationInWindow(pEnd)
        // pStart[0] is a raw 50px, while startX is in dp. At density 3, startX is 150, so
        // startXAni = 50 − pRoot[0] + 75.
        val startXAni = pStart[0] - pRoot[0] + startX / 2
        val startYAni = pRoot[1] + UIUtils.getScreenHeight() / 2 - UIUtils.dip2px(80) - startY * 1.5
        val endXAni = pEnd[0] - pRoot[0] + endViewTemp.width / 5
        val endYAni = pEnd[1] - pRoot[1]
        val path = Path()
        path.moveTo(startXAni.toFloat(), startYAni.toFloat())
        path.quadTo(
            UIUtils.dip2px(150) + endXAni.toFloat(),
            startYAni.toFloat() - UIUtils.dip2px(350),
            endXAni.toFloat(),
            endYAni.toFloat()
        )
        val pathMeasure = PathMeasure(path, false)
        // Y runs straight from the start to the end over 1500 ms with acceleration. Only X comes
        // from the curved path, so the arc comes from pairing a linear path walk with an
        // accelerating Y.
        val valueAnimatorY = MyAnimationUtils.defaultAnimationNew(niceImageView,
            { f: Float, view: View, floatEvaluator: FloatEvaluator, animatedFraction: Float ->
                view.translationY = f
            }, 1500, startYAni.toFloat(), endYAni.toFloat(), null)
        valueAnimatorY!!.interpolator = AccelerateInterpolator(1.0f)
        // The image grows from 0.5 to 2 over 400 ms. After a 600 ms delay it shrinks from 2 to 0.5
        // over 900 ms, while a separate 900 ms rotation swings it from −100° to 100°.
        MyAnimationUtils.defaultAnimationNew(niceImageView,
            { f: Float, view: View, floatEvaluator: FloatEvaluator, animatedFraction: Float ->
                view.scaleX = f
                view.scaleY = f
            }, 400, 0.5f, 2f, null)
        UIUtils.postDelayed({
            MyAnimationUtils.defaultAnimationNew(niceImageView,
                { f: Float, view: View, floatEvaluator: FloatEvaluator, animatedFraction: Float ->
                    view.scaleX = f
                    view.scaleY = f
                }, 900, 2f, 0.5f, null)
        }, 600)
        val valueAnimatorR = MyAnimationUtils.defaultAnimationNew(niceImageView,
            { f: Float, view: View, floatEvaluator: FloatEvaluator, animatedFraction: Float -> view.rotation = f }, 900, -100f, 100f, null)
        valueAnimatorR!!.interpolator = DecelerateInterpolator()
        val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        valueAnimator.duration = 1500
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            pathMeasure.getPosTan(value, mCurrentPosition, null)
            niceImageView.translationX = mCurrentPosition[0]
        }
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // When the path walk ends the cart icon plays its bounce animation and the flying
            // image is removed, so each add leaves no extra view behind.
            override fun onAnimationEnd(animation: Animator) {
                val addAnimation = AnimationUtils.loadAnimation(
                    this@GoodsDetailsActivity,
                    R.anim.translate_add_cart
                )
                endViewTemp.startAnimation(addAnimation)
                rl_root.removeView(niceImageView)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Registers an analytics group, label and order index for each clickable view, and it must run
     * after the layout is inflated. Both menu icons share the label "更多" with index 2.
     */
    override fun setKw() {
        super.setKw()
        val zyt = ZYTTongJiHelper.getDefault()
        zyt.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.iv_menu_0), "详情页顶部导航", "更多", 2
        )
        zyt.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.iv_menu_1), "详情页顶部导航", "更多", 2
        )
        zyt.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.iv_share_1), "详情页顶部导航", "分享", 1
        )
        zyt.setClickViewPropertiesKw(
            findViewById<FixedAnimatedRadioButton>(R.id.rb1), "详情页顶部导航", "商品", 3
        )
        zyt.setClickViewPropertiesKw(
            findViewById<FixedAnimatedRadioButton>(R.id.rb2), "详情页顶部导航", "评价", 4
        )
        zyt.setClickViewPropertiesKw(
            findViewById<FixedAnimatedRadioButton>(R.id.rb3), "详情页顶部导航", "详情", 6
        )
        zyt.setClickViewPropertiesKw(
            findViewById<FixedAnimatedRadioButton>(R.id.rb4), "详情页顶部导航", "推荐", 5
        )
        zyt.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_dp), "详情页底部导航", "店铺", 1
        )
        zyt.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.ll_kf), "详情页底部导航", "客服", 2
        )
        zyt.setClickViewPropertiesKw(
            findViewById<RelativeLayout>(R.id.cart_details), "详情页底部导航", "购物车", 3
        )
        zyt.setClickViewPropertiesKw(
            addCart_details!!, "详情页底部导航", "加入购物车", 4
        )
        zyt.setClickViewPropertiesKw(
            findViewById<TextView>(R.id.tv_buy_now), "详情页底部导航", "立即购买", 5
        )
        zyt.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.to_position_goods_details), "页面快捷定位", "分类快捷入口", 7
        )
        zyt.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_to_cnxh), "页面快捷定位", "定位猜你喜欢", 1
        )
        zyt.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_to_lqyh), "页面快捷定位", "定位领券优惠", 2
        )
        zyt.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_to_dpyh), "页面快捷定位", "定位店铺优惠", 3
        )
        zyt.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_to_spwd), "页面快捷定位", "定位商品咨询", 4
        )
        zyt.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.iv_to_position_close), "页面快捷定位", "闭关快捷定位", 6
        )
        zyt.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.to_top_goods_details), "返回顶部"
        )
    }


    fun getZyscGoodsCdHolder(): ZYSCGoodsCdHolder? {
        return zyscGoodsCdHolder
    }

    fun setZyscGoodsCdHolder(zyscGoodsCdHolder: ZYSCGoodsCdHolder?) {
        this.zyscGoodsCdHolder = zyscGoodsCdHolder
    }

    private var zyscGoodsCdHolder: ZYSCGoodsCdHolder? = null

    /**
     * The holder is created once, shares the loading dialog with hideDialog set, and is added to
     * fl_cd. It reloads for the current goods_id on each call, from loadNetData, onResume and
     * AddCartSuccess.
     */
    fun initCdHolder() {
        if (zyscGoodsCdHolder == null) {
            zyscGoodsCdHolder = ZYSCGoodsCdHolder(
                this, findViewById<RelativeLayout>(R.id.rl_all)
            )
            zyscGoodsCdHolder!!.dialog = dialog
            zyscGoodsCdHolder!!.hideDialog = true
            findViewById<FrameLayout>(R.id.fl_cd).addView(zyscGoodsCdHolder!!.rootView)
        }
        zyscGoodsCdHolder!!.setData(goods_id)
    }


    /**
     * AppBarLayout偏移变更监听
     *
     * @param appBarLayout
     * @param verticalOffset
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        var verticalOffset = verticalOffset
        verticalOffset = -verticalOffset //滚动总高度（负值，所以进行了修改）
        if (end_title_ani == 0) { //根据屏幕宽度设置渐变范围
            start_title_ani = 0
            mid_title_ani = (UIUtils.getScreenWidth() * 0.7 * 0.5).toInt()
            end_title_ani = (UIUtils.getScreenWidth() * 0.7).toInt()
        }
        if (verticalOffset < start_title_ani) { //起始状态
            //[头部渐变阴影处理]
            if (currentPosition == 0f) {
                rl_top0!!.visibility = View.VISIBLE
                rl_top1!!.visibility = View.GONE
            }
        } else if (verticalOffset in start_title_ani..mid_title_ani) {
            val deltaY = (end_title_ani - start_title_ani).toFloat() //滚动变化阶段1范围
            val yuShu = verticalOffset - start_title_ani
            val y = yuShu * 100.toFloat() //参与计算的y值
            currentP0 = 100 - (y / (mid_title_ani - start_title_ani)).toInt()
            currentP1 = (y / deltaY).toInt()
            currentP1_icon = 100
            //[头部渐变阴影处理]
            if (currentPosition == 0f) {
                rl_top1!!.alpha = currentP1 / 100f
                rl_top0!!.alpha = currentP0 / 100f
                rl_top0!!.visibility = View.VISIBLE
                rl_top1!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_back_1)?.alpha = 0f
                findViewById<ImageView>(R.id.iv_menu_1)?.alpha = 0f
            }
            mzFbHolder?.hide()
            findViewById<ImageView>(R.id.to_top_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
        } else if (verticalOffset in (mid_title_ani + 1)..end_title_ani) {
            val deltaY = (end_title_ani - start_title_ani).toFloat() //滚动变化阶段2范围
            var yuShu = verticalOffset - start_title_ani
            var y = yuShu * 100.toFloat() //参与计算的y值
            currentP0 = 100 - (y / (mid_title_ani - start_title_ani)).toInt()
            currentP1 = (y / deltaY).toInt()
            yuShu = verticalOffset - mid_title_ani
            y = yuShu * 100.toFloat() //参与计算的y值
            currentP1_icon = (y / deltaY).toInt()
            //[头部渐变阴影处理]
            if (currentPosition == 0f) {
                rl_top1!!.alpha = currentP1 / 100f
                rl_top0!!.alpha = currentP0 / 100f
                rl_top0!!.visibility = View.VISIBLE
                rl_top1!!.visibility = View.VISIBLE

                findViewById<ImageView>(R.id.iv_back_1)?.alpha = currentP1_icon / 100f
                findViewById<ImageView>(R.id.iv_menu_1)?.alpha = currentP1_icon / 100f
            }
            mzFbHolder?.hide()
            findViewById<ImageView>(R.id.to_top_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE

        } else if (verticalOffset > end_title_ani) { //最终状态
            //[头部渐变阴影处理]

            currentP0 = 0
            currentP1 = 100
            currentP1_icon = 100
            if (currentPosition == 0f) {
                rl_top0!!.alpha = 0f
                rl_top1!!.alpha = 1f
                rl_top0!!.visibility = View.GONE
                rl_top1!!.visibility = View.VISIBLE

                findViewById<ImageView>(R.id.iv_back_1)?.alpha =1f
                findViewById<ImageView>(R.id.iv_menu_1)?.alpha = 1f
            }
            if (verticalOffset > end_title_ani + UIUtils.dip2px(50)) {
                mzFbHolder?.show()
                findViewById<ImageView>(R.id.to_top_goods_details)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
            }
        }
    }

    /**
     * Remembers the last non-null view and shows it only for tag 1. Tag 0 also clears goodsData's
     * share_bonus_list, which needs goodsData loaded whenever a view is known.
     */
    override fun setShareTag(shareTag: Int, view: View?) {
        this.shareTag = shareTag
        view?.let {
            this.shareView = it
        }
        shareView?.let {
            it.visibility = if (shareTag == 1) View.VISIBLE else View.GONE
            if (shareTag == 0) {
                goodsData!!.share_bonus_list?.clear()
            }
        }
    }

    companion object {
        /**
         * Null goods does nothing. Ad goods are tracked first, and FSAdBean goods also copy their
         * ad markers and click position for the search report in dataSuccess. The keyword falls
         * back to the passed activity, and from_ad, drp_uid and request_id come from whichever
         * interfaces the goods implements.
         */
        fun goHere(
            goods: GoodsIdInterface?,
            live_id: String? = null,
            keyword: String? = null,
            position: Int = -1,
            activity: Activity? = null,
            video_id: String? = null
        ) {
            if (goods is AdPayTjInface) {
                ZYTTongJiHelper.getDefault()
                    .trackAdClickNew(
                        goods,
                        position,
                        activity
                    )
            }
            if (goods != null) {
                if(goods is FSAdBean){
                    ZYTTongJiHelper.getDefault().fisad_copy = goods.getFisad()
                    ZYTTongJiHelper.getDefault().fosad_copy = goods.getFosad()
                    ZYTTongJiHelper.getDefault().clickPosition = position
                }
                var keyword = keyword
                if (keyword == null && activity is HasKeyWordsInterface) keyword =
                    (activity as HasKeyWordsInterface).keyword

                val from_ad =
                    if (goods is FromAdInterface) (goods as FromAdInterface).from_ad else null
                val drp_uid = if (goods is DrpUidInface) (goods as DrpUidInface).drp_uid else null
                val request_id =
                    if (goods is DisplayGoodsGridView) goods.request_id else null

                goHere(
                    goods.goods_id,
                    from_ad,
                    keyword,
                    drp_uid,
                    live_id,
                    request_id = request_id,
                    video_id = video_id
                )
            }
        }

        /**
         * The id "mystreet" opens ZYSCMyStreetActivity instead. Missing from_ad, keyword, drp_uid
         * and video_id are filled from UIUtils.getActivity() when it implements the matching
         * interface. Only non-null values are put in the bundle, and from_ad needs
         * isEmptyReturnNull() to be non-null. Each stored id is also saved to the analytics helper
         * against goods_id.
         */
        fun goHere(
            goods_id: String?,
            from_ad: String? = null,
            keyword: String? = null,
            drp_uid: String? = null,
            live_id: String? = null,
            is_init: Boolean = false,
            times: String? = null,
            time_gourl: String? = null,
            request_id: String? = null,
            video_id: String? = null
        ) {
            var from_ad = from_ad
            var keyword = keyword
            var drp_uid = drp_uid
            var video_id = video_id
            // Matched by exact string, and no bundle is built for it.
            if ("mystreet" == goods_id) {
                ZYSCMyStreetActivity.goHere()
                return
            }
            val bundle = Bundle()
            val activity = UIUtils.getActivity()

            if (from_ad == null && activity is FromAdInterface) {
                from_ad = (activity as FromAdInterface).from_ad
            }
            if (keyword == null && activity is KeyWordsInterface) {
                keyword = (activity as KeyWordsInterface).keyword
            }

            if(keyword!=null && activity is KeyWordsInterface){
                val keyWordsBean = activity.getSimpleBean()
                if(keyWordsBean.keyword==keyword){
                    bundle.putString("keyWordsBean", GsonUtils.toJson(keyWordsBean))
                }
                ZYTTongJiHelper.getDefault().saveSearchZcToGoods(goods_id, activity)
            }
            if (drp_uid == null && activity is DrpUidKeyInterface) {
                drp_uid = (activity as DrpUidKeyInterface).drp_uid
            }

            if (video_id==null && activity is HasVideoIdInterface) {
                video_id = (activity as HasVideoIdInterface).video_id
            }
            if (drp_uid != null) {
                bundle.putString("drp_uid", drp_uid)
            }
            if (goods_id != null) {
                bundle.putString("goods_id", goods_id)
            }
            if (from_ad.isEmptyReturnNull() != null) {
                bundle.putString("from_ad", from_ad)
                if (goods_id != null) {
                    ZYTTongJiHelper.getDefault().saveFromAdToGoods(goods_id, from_ad!!, activity)
                }
            }
            if (request_id != null) {
                bundle.putString("request_id", request_id)
            }
            if (keyword != null) {
                bundle.putString("keyword", keyword)
            }
            if (live_id != null) {
                bundle.putString("live_id", live_id)
                ZYTTongJiHelper.getDefault().saveLiveIdToGoods(live_id,goods_id)
            }
            if (video_id != null) {
                bundle.putString("video_id", video_id)
                ZYTTongJiHelper.getDefault().saveVideoIdToGoods(video_id,drp_uid,goods_id,activity)
            }
            if(activity is PigFormActivity) {
                //缓存广告统计信息
                val adTjBeanSimple = activity.adTjBean
                if (adTjBeanSimple != null) {
                    adTjBeanSimple.goods_id=goods_id
                    ZYTTongJiHelper.getDefault().saveAdIdToGoods(adTjBeanSimple,activity)
                }
            }


            if (time_gourl != null) {
                bundle.putString("time_gourl", time_gourl)
            }
            if (times != null) {
                bundle.putString("times", times)
            }
            // is_init is always written, false by default, unlike the other extras, which are
            // written only when present.
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(
                GoodsDetailsActivity::class.java,
                bundle
            )
        }

        val TAG = "GoodsDetailsActivity"
    }

    /**
     * Wires the quick-jump panel. The toggle shows the panel and hides itself. Each entry closes
     * the panel, brings the toggle back and scrolls the fragment to that entry's section constant.
     * The close button does the same without scrolling, and to-top scrolls to position 0.
     */
    private fun initPosition() {
        findViewById<ImageView>(R.id.iv_to_position_close).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.to_top_goods_details).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            fragment?.scrollToPosition(0)
        }

        findViewById<LinearLayout>(R.id.ll_to_cnxh).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.VISIBLE

            fragment?.scrollToPosition(GoodsDetailsFragment.CNXH_POSITION)
        }

        findViewById<LinearLayout>(R.id.ll_to_lqyh).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.VISIBLE

            fragment?.scrollToPosition(GoodsDetailsFragment.LQYH_POSITION)

        }

        findViewById<LinearLayout>(R.id.ll_to_dpyh).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.VISIBLE

            fragment?.scrollToPosition(GoodsDetailsFragment.DPYH_POSITION)
        }

        findViewById<LinearLayout>(R.id.ll_to_spwd).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.GONE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.VISIBLE

            fragment?.scrollToPosition(GoodsDetailsFragment.SPWD_POSITION)
        }

        findViewById<ImageView>(R.id.to_position_goods_details).setOnClickListener { view1 ->
            SlDataAutoTrackHelper.trackViewOnClick(view1)
            findViewById<RelativeLayout>(R.id.rl_to_position_goods_details)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.to_position_goods_details)?.visibility = View.GONE
        }
    }



    /**
     * Hides or shows the coupon jump entry in the quick-jump panel.
     */
    fun hideYhqPositionView(hide: Boolean) {
        findViewById<LinearLayout>(R.id.ll_to_lqyh).visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Hides or shows the shop-offer jump entry in the quick-jump panel.
     */
    fun hideDpYhPositionView(hide: Boolean) {
        findViewById<LinearLayout>(R.id.ll_to_dpyh).visibility = if (hide) View.GONE else View.VISIBLE
    }

}
