/*
 * Shows one audio broadcast item. It requests the item's detail JSON by aid, fills a header view
 * (title, source, subscription, HTML body in a WebView, ads, recommendations) and hands that
 * header to a comment-list fragment placed in fl_main. new_initView binds the views through init,
 * starts the "detail" request and only then builds the fragment, which needs the header already
 * inflated. Every HTTP reply comes back through on2Success or on2Failure, keyed by a tag string
 * such as "detail", "comment", "dingyue" or "bt_favour", and processData turns the detail JSON
 * into view state. EventBus events reload the page for another aid, react to payment, pause
 * playback or update the download state, which other code shares through the static list of
 * downloaded file names.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ChangeZYGB
import com.landario.zhuyitong.base.eventbean.DownLoadOnCompleteBean
import com.landario.zhuyitong.base.eventbean.GBPlay
import com.landario.zhuyitong.base.eventbean.HomeZYGBDetailNewActivityBean
import com.landario.zhuyitong.base.eventbean.ZYGBPaySuccess
import com.landario.zhuyitong.base.eventbean.ZYGBPlayState
import com.landario.zhuyitong.base.holder.BaseTWAdHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OnProgressChangeListener
import com.landario.zhuyitong.gkk.holder.GKKListHolder
import com.landario.zhuyitong.home.bean.ZYZSInfo
import com.landario.zhuyitong.home.fragment.ZYGBDetailFragment
import com.landario.zhuyitong.home.holder.HomeZYGBDetailHeadTitleHolder
import com.landario.zhuyitong.home.holder.HomeZYGBPlayHolder
import com.landario.zhuyitong.service.MusicService
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

import io.rong.eventbus.EventBus

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click, emoji, HTTP-callback and keyboard-visibility listener, so all these paths
 * read and write the same fields (aid, load_state, is_ding, isZan and the keyboard/emoji flags).
 */
class HomeZYGBDetailActivity() : BaseNoScrollActivity(),
    EmojiconGridFragment.OnEmojiconClickedListener, View.OnClickListener, AsyncHttpInterface, AndroidBug5497Workaround.OnKeyBoxChangeListener{
    /**
     * 广播页面
     */
    override var pageChineseName = "广播详细页"
    override var pageAppId = "zhuebbs"
    private var content = ""
    private var name = ""
    /**
     * Item id, read from the "aid" extra in init and replaced by onReload and onActivityResult; it
     * is used in every request, as the cache key and in the share link.
     */
    private var aid: String? = null
    private var commentnum:Int = 0
    private var secondView: View? = null
    private var spf: SharedPreferences? = null
    private var img_collect: ImageView? = null
    /**
     * True when the detail says the user has subscribed. processData sets it from "is_ding", each
     * "dingyue" reply flips it, and the subscribe click uses it to pick the cancel URL or the
     * subscribe URL.
     */
    private var is_ding = false
    /**
     * Comment field inside secondView (input_comment), whose text onSend posts.
     */
    private var et_input: EditText? = null
    private var head: View? = null
    var detailFragment: ZYGBDetailFragment? = null
    private var ll_pl: LinearLayout? = null
    private var edit: SharedPreferences.Editor? = null
    private var stringSet: MutableSet<String>? = null
    /**
     * Reused buffer for getLocationInWindow in onScroll2; index 1 holds the window y of v_fg.
     */
    internal var position = IntArray(2)
    private var price: String? = null
    private var title: String? = null
    /**
     * Starts at 100 and grows by the emoji's position in FaceDate's list on each pick, so the
     * value handed to setSpannableText changes from pick to pick.
     */
    private var index = 100
    private var setGifText: SetGifText? = null
    private var emojicons_fragment: View? = null
    private var emojicons: View? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_jianpan: ImageView? = null
    private var v_fg: View? = null
    private var line_1: View? = null
    private var zxPlayHolder: HomeZYGBPlayHolder? = null
    private var zyscadHolder: BaseTWAdHolder? = null
    var headTitleHolder: HomeZYGBDetailHeadTitleHolder? = null
        private set
    private var fltitle: FrameLayout? = null
    private var myWebViewSetting:MyWebViewSetting? = null
    private var myDownLoadUtil: MyDownLoadUtil? = null
    /**
     * Set by onReload: true when the reload asked for the aid already shown. on2Success uses it to
     * decide whether auto-play has to check the running service.
     */
    private var isSame = false
    /**
     * Download state of this item's attachment: 0 not downloaded, 1 download started, 2 file
     * present. onDownLoad chooses its branch from this value.
     */
    private var load_state = 0
    private var download_id:Long = 0
    private var mCache:ACache? = null
    private var refresh_list:Boolean = false
    /**
     * When true, a successful "detail" reply may start playback; it is set from the launch extra
     * and by onReload.
     */
    private var isAuto = false
    //标题栏渐变效果
    private var start_title_ani:Float = 0.toFloat()
    /**
     * Scroll thresholds for the title fade. Zero means not yet computed, and onScroll2 fills both
     * on its first call.
     */
    private var end_title_ani:Float = 0.toFloat()
    /**
     * Whether the status bar is in the mode used over the header. onScroll2 flips it only when it
     * changes, so StatusBarLightMode is not called on every scroll event.
     */
    private var isStatusStart = true
    /**
     * Draws under the status bar and applies the status-bar mode that onScroll2 last chose.
     */
    override fun StatusBarColor(isNight: Boolean) {
        setFullWindow(true)
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isStatusStart, true)
    }

    /**
     * Called by AndroidBug5497Workaround when the soft keyboard appears or goes. Opening always
     * hides the emoji panel. On closing, the panel is restored only when the close came from the
     * emoji button or cancel (isKeyBoardShow false); a close while the keyboard was the chosen
     * input leaves the views unchanged.
     */
    override fun keyBoxChange(isOpen: Boolean) {
        if (isOpen) {
            hideBQView()
            isKeyBoardShow = true
            isBQViewShow = false
        } else if (!isKeyBoardShow) {
            emojicons?.visibility = View.VISIBLE
            if (isBQViewShow) {
                showBQView()
            } else {
                hideBQView()
            }
        }
    }

    /**
     * Bottom-bar field with id et_input. Tapping it opens secondView and hides this field, while
     * the typed comment goes into et_input.
     */
    private var etInput:EditText? = null

    /**
     * Order matters here. The download list and myDownLoadUtil must exist before init, because
     * initTitleHolder passes both to the title holder. init must also inflate head and read aid
     * before initFragment uses them.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_home_zygb_detail)
        StatusBarSelfUtil.applyBottomMarginInsets(findViewById<RelativeLayout>(R.id.rl_bottom))
        setGifText = SetGifText(this)
        setNoDestoryHttp(true)
        // Registers this activity for keyBoxChange callbacks on the content view.
        AndroidBug5497Workaround.assistActivity(findViewById<View>(android.R.id.content), this)
        // init reads "auto" again with a default of true after this line, so when the extra is
        // absent isAuto ends up true.
        isAuto = intent.getBooleanExtra("auto",false)
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        // An empty name means the user is not logged in; in that case the subscribe click sends
        // the user to login.
        name = spf?.getString("uname", "")!!
        myDownLoadUtil = MyDownLoadUtil.getInstance(1)
        // The static list is shared by all instances and cleared in onBackPressed, so the download
        // folder is scanned only when the list is missing or empty. Only plain file names are
        // kept, and the folder is created if it is absent.
        if (list_mp3_title == null || list_mp3_title!!.size == 0) {
            val file = File(ConstantsUrl.CACHE_DIR_ZYGB_DOWNLOAD)
            list_mp3_title = ArrayList()
            if (file.exists()) {
                val files = file.listFiles()
                files?.forEach {
                    if (!it.isDirectory) {
                        list_mp3_title?.add(it.name)
                    }
                }
            } else {
                file.mkdirs()
            }
        }
        init()
        detailUtil()
        // Snapshot taken at this point. The focus listener's log prints this copy, not the values
        // processData sets later.
        val commentnum = this.commentnum

        // Losing focus in the comment field closes the input panel, brings back the bottom-bar
        // field and hides the keyboard.
        et_input?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    secondView?.visibility = View.GONE
                    println("commentnum:" + commentnum + ",name:" + name)
                    etInput?.visibility = View.VISIBLE
                    et_input?.clearFocus()

                    val manager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(et_input?.windowToken, 0)
                }
            }

        initFragment()
    }

    /**
     * Creates the comment list for aid and places it in fl_main. The header built in init is
     * attached through setParseMoreTypeView, and scrolling the list drives the title-bar fade in
     * onScroll2.
     */
    private fun initFragment() {
        detailFragment = ZYGBDetailFragment.getInstance(aid)
        detailFragment?.setParseDataListInterface(object :
            ParseDataListInterface<PingLunUserInfo> {
            override fun setParseMoreTypeView(
                adapter: BaseQuickAdapter<PingLunUserInfo, BaseViewHolder>,
                rv: RecyclerView,
                view: View
            ) {
                // head is inflated in init, which new_initView calls first. headerWithEmptyEnable
                // keeps the header visible when there are no comments.
                adapter.addHeaderView(head!!)
                adapter.headerWithEmptyEnable = true
            }

            override fun parseData(
                object1: JSONObject?, isqfrist: Boolean, type_url: String,
                list: ArrayList<PingLunUserInfo>
            ): Int {
                return -1
            }

            override fun parseAllCountTz(object1: JSONObject?): Int {
                return 0
            }

        })
        detailFragment?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScroll2()
            }

        })
        detailFragment?.setUserVisibleHint(true)
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, detailFragment!!).commitAllowingStateLoss()
    }

    private var tvTitle: TextView? = null
    private var tv_detail_time: TextView? = null
    private var ll_title: View? = null
    private var rl_img_title: View? = null
    private var tv_from_lan: TextView? = null
    private var tv_time_lan: TextView? = null
    private var image_lan: ImageView? = null
    private var lin_take_lan: LinearLayout? = null
    private var webView: WebView? = null
    private var ll_wv: LinearLayout? = null
    private var iv_down: ImageView? = null
    private var tvbuy: TextView? = null
    private var rl_parent: ResizeLayout? = null
    /**
     * Binds views in the activity layout and in the inflated header. rl_parent must be set before
     * initTitleHolder, which passes it on, and the title holder must exist before
     * initZXPlayHolder, which receives it.
     */
    private fun init() {
        rl_parent = findViewById<View>(R.id.rl_parent) as ResizeLayout
        iv_down = findViewById<View>(R.id.iv_down) as ImageView
        tvbuy = findViewById<View>(R.id.tvbuy) as TextView
        tvbuy!!.setOnClickListener(this)
        line_1 = findViewById(R.id.line_1)
        head = UIUtils.inflate(R.layout.layout_home_zygb_detail_head, this)
        val fl_ad = head!!.findViewById<FrameLayout>(R.id.fl_ad)
        // The ad holder lives inside the header's fl_ad and is released in onDestroy.
        zyscadHolder = BaseTWAdHolder(this,fl_ad, "YOUR_AD_POSITION_ID")
        zyscadHolder?.setData(ConstantsUrl.ZYSC_AD_ZYGB)
        v_fg = head!!.findViewById(R.id.v_fg)
        initTitleHolder()
        // Read here, before initFragment and detailUtil use it.
        aid = intent.getStringExtra("aid")
        isAuto = intent.getBooleanExtra("auto",true)
        secondView = findViewById(R.id.second)
        et_input = findViewById<View>(R.id.input_comment) as EditText
        // Tapping the dimmed area closes the input panel and the keyboard.
        findViewById<View>(R.id.comment_bg).setOnClickListener { v ->
            secondView?.visibility = View.GONE
            closeWindowKeyBoard()
        }
        // The favourite icon is the first child of bt_favour; initZan and the "bt_favour" reply
        // change its image.
        img_collect = (findViewById<View>(R.id.bt_favour) as RelativeLayout).getChildAt(0) as ImageView
        ll_pl = head!!.findViewById<View>(R.id.ll_pl) as LinearLayout
        tvTitle = head!!.findViewById<View>(R.id.tvTitle) as TextView
        tv_detail_time = head!!.findViewById<View>(R.id.tv_detail_time) as TextView
        ll_title = head!!.findViewById(R.id.ll_title)
        rl_img_title = head!!.findViewById(R.id.rl_img_title)
        tv_from_lan = head!!.findViewById<View>(R.id.tv_from_lan) as TextView
        tv_time_lan = head!!.findViewById<View>(R.id.tv_time_lan) as TextView
        image_lan = head!!.findViewById<View>(R.id.image_lan) as ImageView
        lin_take_lan = head!!.findViewById<View>(R.id.lin_take_lan) as LinearLayout
        webView = head!!.findViewById<View>(R.id.webView) as WebView
        ll_wv = head!!.findViewById<View>(R.id.ll_wv) as LinearLayout
        // Clears earlier cache and history. Background 0 is a fully transparent colour, so the
        // header shows through.
        webView!!.clearCache(true)
        webView!!.clearHistory()
        webView!!.setBackgroundColor(0) // 设置背景色
        myWebViewSetting= MyWebViewSetting(this,webView,false)

        etInput = findViewById<View>(R.id.et_input) as EditText
        UIUtils.setClipboard(et_input)
        mCache = ACache.get(this)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons = findViewById(R.id.emojicons)
        ib_biaoqing = findViewById<View>(R.id.ib_biaoqing) as ImageView
        ib_jianpan = findViewById<View>(R.id.ib_jianpan) as ImageView
        ib_biaoqing!!.setOnClickListener(this)
        ib_jianpan!!.setOnClickListener(this)
        val send_text = findViewById<View>(R.id.send) as TextView
        // Only afterTextChanged is overridden and it does not call super, so no phone-number
        // formatting is applied. The send button is enabled and red only while the comment text is
        // non-empty.
        et_input!!.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    send_text.isEnabled = false
                    send_text.setBackgroundResource(R.drawable.zx_send_comment_gray)
                } else {
                    send_text.isEnabled = true
                    send_text.setBackgroundResource(R.drawable.selector_base_red)
                }
            }
        })

        // The emoji container starts hidden; keyBoxChange makes it visible once the keyboard
        // closes while emoji is the chosen input.
        emojicons?.visibility = View.GONE
        initZXPlayHolder()
        initWntjHolder()
    }
    /**
     * Builds a recommended-list holder from GKK_TJ_LIST formatted with 5, "dateline" and 1, gives
     * it 40dp top padding and no background, and adds it to fl_wntj in the header.
     */
    private fun initWntjHolder(){
        var url = String.format(ConstantsUrl.GKK_TJ_LIST,5,"dateline",1)
        var homeWntjHolder= GKKListHolder(this,url)
        homeWntjHolder.getRootView().setPadding(0, UIUtils.dip2px(40),0,0)
        homeWntjHolder.getRootView().background =null
        homeWntjHolder.setData("")
        head?.findViewById<FrameLayout>(R.id.fl_wntj)?.addView(homeWntjHolder.getRootView())

    }
    /**
     * The title holder receives rl_parent, the download util and the shared list of downloaded
     * names. Tapping the source avatar forwards a click on the holder's lllist view to the holder.
     */
    private fun initTitleHolder(){

        fltitle = head?.findViewById(R.id.fl_title)
        headTitleHolder = HomeZYGBDetailHeadTitleHolder(this, rl_parent,myDownLoadUtil,list_mp3_title)
        headTitleHolder!!.dialog = dialog
        fltitle?.addView(headTitleHolder?.rootView)
        val image_lan = head?.findViewById<ImageView>(R.id.image_lan)
        image_lan?.setOnClickListener {
            val lllist = headTitleHolder?.lllist
            if (lllist != null) {
                headTitleHolder?.onClick(lllist)
            }
        }
    }

    /**
     * The player bar in fl_bo works with the title holder, so initTitleHolder must run first.
     * onScroll2 calls its setData with true or false depending on scroll position.
     */
    private fun initZXPlayHolder() {
        val fl_bo = findViewById<View>(R.id.fl_bo) as FrameLayout
        zxPlayHolder = HomeZYGBPlayHolder(this,headTitleHolder)
        fl_bo.addView(zxPlayHolder!!.rootView)
    }

    /**
     * Requests the detail only when aid is known; the reply arrives in on2Success or on2Failure
     * with the tag "detail".
     */
    private fun detailUtil() {
        val aid = aid
        if (aid != null) {
            getHttp(ConstantsUrl.ZYGB_DETAIL + aid, null, "detail", this)
        }
    }

    /**
     * Unregisters, stops and destroys the WebView and clears its chrome client. It then drops the
     * WebView reference, so onResume and onPause skip it, and releases the emoji, player and ad
     * helpers.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        webView?.stopLoading();
        webView?.webChromeClient = null
        webView?.destroy()
        setGifText?.onDestroy()
        webView = null
        zxPlayHolder?.onDestory()
        zyscadHolder?.onDestroy()
        super.onDestroy()
    }

    /**
     * After a successful payment the detail is fetched again, so processData re-evaluates the
     * price and the buy button.
     */
    fun onEvent(bean: ZYGBPaySuccess) {
        if (bean.isSuccess) {
            detailUtil()
        }
    }

    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView!!.onResume()
        }
        // Re-read on every resume, so a login done on another screen is seen by the subscribe
        // click.
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf?.getString("uname", "")!!
    }

    /**
     * Records which input the user chose: isBQViewShow for the emoji panel, isKeyBoardShow for the
     * keyboard. keyBoxChange reads both to decide what to show when the keyboard closes.
     */
    private var isBQViewShow = false
    private var isKeyBoardShow = false
    /**
     * True when this aid is in the saved favourite set; a second like is refused with a toast
     * instead of a request.
     */
    private var isZan = false
    /**
     * The input cases switch between the bottom-bar field, the input panel (secondView), the emoji
     * panel and the keyboard. They set the two flags before showing or hiding the keyboard, so
     * keyBoxChange sees the new choice.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_parent -> if (secondView != null && secondView!!.visibility == View.VISIBLE) {
                secondView?.visibility = View.GONE
                etInput?.visibility = View.VISIBLE
            }
            // Opens the panel only when MyZYT.isLoginBack returns true, then focuses the panel's
            // comment field.
            R.id.et_input -> if (MyZYT.isLoginBack(null, null, null)) {
                isBQViewShow = false
                isKeyBoardShow = true
                secondView?.visibility = View.VISIBLE
                etInput?.visibility = View.GONE
                openWindowKeyBoard()
                findViewById<View>(R.id.input_comment).requestFocus()
            }
            R.id.ib_biaoqing -> {
                isKeyBoardShow = false
                isBQViewShow = true
                // The emoji panel is shown 100 ms later, after the keyboard close has been
                // requested.
                UIUtils.postDelayed(object : Runnable {
                    override fun run() {
                        showBQView()
                    }
                }, 100)
                closeWindowKeyBoard()
            }
            R.id.ib_jianpan -> {
                isKeyBoardShow = true
                isBQViewShow = false
                UIUtils.postDelayed(object : Runnable {
                    override fun run() {
                        hideBQView()
                    }
                }, 100)
                // toggleSoftInput flips the current keyboard state rather than forcing it open.
                // ib_jianpan is visible only after showBQView, that is, while the emoji panel
                // rather than the keyboard is up.
                openWindowKeyBoard()
            }
            R.id.cancel -> {
                isBQViewShow = false
                isKeyBoardShow = false
                secondView?.visibility = View.GONE
                etInput?.visibility = View.VISIBLE
                hideBQView()
                closeWindowKeyBoard()
            }
            // onSend runs before the field is cleared, because it reads its text from
            // input_comment, which is et_input.
            R.id.send -> {
                isBQViewShow = false
                isKeyBoardShow = false
                hideBQView()
                closeWindowKeyBoard()
                secondView?.visibility = View.GONE
                etInput?.visibility = View.VISIBLE
                onSend()
                ll_pl?.visibility = View.VISIBLE
                et_input?.setText("")
                et_input?.text?.clear()
            }
            // Liking needs login and is sent once per aid; on2Success stores the result under the
            // tag "bt_favour".
            R.id.bt_favour -> if (MyZYT.isLogin()) {
                if (!isZan) {
                    val params = RequestParams()
                    params.put("mod", "ajax")
                    params.put("act", "favour")
                    params.put("aid", aid)
                    params.put("favour", "1")
                    getHttp(ConstantsUrl.CONSULT_DETAIL, params, "bt_favour", this)
                } else {
                    UIUtils.showToastSafe("您已经赞过")
                }
            }
            R.id.second -> {
                secondView?.visibility = View.GONE
            }
            // Needs title, aid and price, which processData fills from the detail reply. The
            // button is shown only when price is non-empty and not "0".
            R.id.tvbuy -> {
                ZYGBPayActivity.goHere(title!!, aid!!, price!!)
            }

        }
    }


    private fun collect() {
        val params = RequestParams()
        params.put("act", "favorite")
        params.put("aid", aid)
        postHttp(ConstantsUrl.CONSULT_COMMENT, params, "collect", this)
    }

    private fun collect_un() {
        val params = RequestParams()
        params.put("favid", favid)
        postHttp(ConstantsUrl.DELETE_COLLECT, params, "collect", this)
    }

    private var favid: String? = null
    private var catid: String? = null
    /**
     * ":del" deletes one character instead of inserting; any other code is inserted as a span.
     * Example: with index 100 and an emoji at position 3, index becomes 103; the next pick at
     * position 5 gives 108. A code not in the list subtracts 1, because indexOf returns -1.
     */
    override fun onEmojiconClicked(emojicon: String) {
        if (emojicon == ":del") {
            EmojiconsFragment.backspace(et_input!!)
            return
        }
        index = index + FaceDate.getFaceList().indexOf(emojicon)
        setGifText?.setSpannableText(et_input, emojicon, index)
    }

    private fun hideBQView() {
        emojicons_fragment?.visibility = View.GONE
        ib_biaoqing?.visibility = View.VISIBLE
        ib_jianpan?.visibility = View.GONE
    }

    private fun showBQView() {
        emojicons_fragment?.visibility = View.VISIBLE
        ib_biaoqing?.visibility = View.GONE
        ib_jianpan?.visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard only when a view in the window has focus, using that view's token.
     */
    private fun closeWindowKeyBoard() {
        val inputMethodManager = this
            .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //得到InputMethodManager的实例
        val currentFocus = window.currentFocus
        if (currentFocus != null) {
            //如果当前处于编辑状态
            inputMethodManager.hideSoftInputFromWindow(
                window.currentFocus!!.applicationWindowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            //隐藏软键盘（输入法）
        }
    }

    private fun openWindowKeyBoard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        // The share link is BASE_BBS plus the portal view path with this aid; the message is the
        // trimmed title with the app-name suffix.
        val url = ConstantsUrl.BASE_BBS + "portal.php?mod=view&aid=" + aid
        val message = tvTitle?.text.toString().trim { it <= ' ' } + "-猪易通"
        MyZYT.showShare(this, url, message, "zx_share", null)
    }

    /**
     * Reads the panel's comment field and trims characters up to space. Nothing is posted when the
     * result is empty; otherwise the reply comes back tagged "comment".
     */
    private fun onSend() {
        val content = (secondView?.findViewById<View>(R.id.input_comment) as EditText).text.toString().trim { it <= ' ' }
        if (content.isNotEmpty()) {
            try {
                val params = RequestParams()
                params.put("act", "postcomment")
                params.put("aid", aid)
                params.put("message", content)
                getHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment", this)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * requestCode 0 replaces aid with the returned "aid" extra, or with null if no data came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            aid = data?.getStringExtra("aid")
        }
    }

    private var ding_count = 0
    private var attachment: String? = null
    /**
     * Turns a detail reply, or the cached copy from on2Failure, into view state. It stores catid,
     * price, title, content, attachment and file_title for the click handlers. It throws when
     * "data", "title" or "content" is missing, since those use the get methods.
     */
    @Throws(JSONException::class)
    private fun processData(jsonObject: JSONObject) {
        val data = jsonObject.getJSONObject("data")
        catid = data!!.optString("catid")
        price = data!!.optString("price")
        // An empty or "0" price hides the buy button; any other price shows it and tells the user
        // the audio is not yet bought.
        if (UIUtils.isEmpty(price) || price == "0") {
            tvbuy?.visibility = View.GONE
        } else {
            tvbuy?.visibility = View.VISIBLE
            UIUtils.showToastSafe("您还未购买该音频")
        }
        commentnum = data!!.optInt("commentnum")
        // &quot; entities in the title become plain double quotes before display and before the
        // title is passed on to the pay screen.
        title = data.getString("title").replace("&quot;", "\"")
        tvTitle?.text = title
        tvTitle?.paint?.isFakeBoldText = true
        val logimg = data.optString("logimg")
        val from_lan = data.optString("catname")
        tv_from_lan?.text = from_lan
        // Skips the avatar load once the activity is finishing.
        if(!this.isFinishing) {
            Glide.with(this).load(logimg).apply(MyGlideOption.OPTION_USER_CIRCLE).into(image_lan!!)
        }
        // lin_take_lan's first child is the plus icon and its second is the label; the "dingyue"
        // reply updates the same two children.
        val iv_show_down = lin_take_lan?.getChildAt(0)
        val tv_show_down = lin_take_lan?.getChildAt(1) as TextView


        // The count written in this branch is adjusted by one, but a few lines below both
        // ding_count and the count text are overwritten from the reply's "ding_count".
        if ("1" == data.optString("is_ding")) {
            is_ding = true
            iv_show_down?.visibility = View.GONE
            tv_show_down.text = "已订阅"
            ding_count++
            tv_time_lan?.text = "$ding_count" + "人订阅"
            lin_take_lan?.setBackgroundResource(R.drawable.zx_bg_gray)
        } else {
            is_ding = false
            iv_show_down?.visibility = View.VISIBLE
            ding_count--
            tv_time_lan?.text = "$ding_count" + "人订阅"
            tv_show_down.text = "订阅"
            lin_take_lan?.setBackgroundResource(R.drawable.zx_bg_blue)
        }
        // Without a user name, the login screen opens with tag "zixun" and this aid. Otherwise the
        // subscribe or cancel URL for catid is requested under the tag "dingyue".
        lin_take_lan?.setOnClickListener { v ->
            if (name == "") {
                val map = HashMap<String, String>()
                map["tag"] = "zixun"
                map["aid"] = aid!!
                MyZYT.on2Login(map)
            } else {
                if (is_ding) {
                    getHttp(
                        ConstantsUrl.DINGYUE_CANCEL + catid!!,
                        null,
                        "dingyue",
                        this
                    )
                } else {
                    getHttp(
                        ConstantsUrl.DINGYUE + catid!!,
                        null,
                        "dingyue",
                        this
                    )
                }
            }
        }
        val viewnum = data.optString("viewnum")
        var public_time = data.optString("from")
        public_time = if (public_time.isEmpty()) "" else data.optString("from") + "　"
        var dateline = data.optString("dateline")
        dateline = if (dateline.isEmpty()) "" else data.optString("dateline") + "　"
        ding_count = data.optInt("ding_count")
        tv_detail_time?.text = public_time + dateline + viewnum + "次播放"
        tv_time_lan?.text = "$ding_count" + "人订阅"
        content = data.getString("content")
        // Each "<img" gets "<click>" in front and each "img>" gets "</click>" after it. The marked
        // content goes to setLocOnTouch and is then loaded with BASE_BBS as base URL, so relative
        // links resolve against it.
        content = content.replace("<img", "<click><img").replace("img>", "img></click>")
        Log.d("wv_content", content)
        myWebViewSetting?.setLocOnTouch(content, ll_wv, null)
        webView?.loadDataWithBaseURL(
            ConstantsUrl.BASE_BBS + "",
            content,
            "text/html",
            "UTF-8",
            null
        )
        attachment = data.optString("attachment")
        // file_title is the part after the last "/". Example: ".../a/b.mp3" gives "b.mp3"; with no
        // "/" the whole string is kept, because lastIndexOf returns -1.
        file_title = if(attachment==null){
            null
        }else{
            attachment!!.substring(attachment!!.lastIndexOf("/") + 1)
        }
        // A name already in the downloaded list marks the item as downloaded (state 2); otherwise
        // the download button is offered again (state 0).
        if (list_mp3_title != null && list_mp3_title!!.contains(file_title)) {
            load_state = 2
            iv_down?.setImageResource(R.drawable.have_down)
        } else {
            load_state = 0
            iv_down?.setImageResource(R.drawable.bt_download)
        }
        headTitleHolder?.setData(data)
        initZan()
    }

    /**
     * Loads the saved set of liked aids from "sp_favours" and keeps its editor and set in fields,
     * so the "bt_favour" reply can add this aid and commit.
     */
    private fun initZan() {
        val preferences = getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        edit = preferences.edit()
        stringSet = SharedPreferencesHandler.getStringSet(
            preferences,
            "favour",
            HashSet()
        )
        if (stringSet != null) {
            if (stringSet!!.contains(aid)) {
                isZan = true
                img_collect?.setImageResource(R.drawable.love_red)
            } else {
                isZan = false
                img_collect?.setImageResource(R.drawable.love_gray)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView!!.onPause()
        }
    }

    private fun loadComment() {
        detailFragment?.loadData()
    }

    /**
     * For any failed request the dialog closes and a toast appears. For "detail", the copy cached
     * under aid by the last successful reply is shown instead, if there is one.
     */
    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        val dialog = dialog
        dialog?.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        if ("detail" == url) {
            val `object` = mCache?.getAsJSONObject(aid)
            if (`object` != null) {
                try {
                    processData(`object`)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every request except "list" shows the loading dialog, which on2Finish, on2Success and
     * on2Failure dismiss.
     */
    override fun on2Start(url: String) {
        if ("list" != url) {
            val dialog = dialog
            dialog?.show()
        }
    }

    /**
     * Leaving stops the title holder and posts play state 1 and an empty ChangeZYGB. It also
     * clears the static downloaded list, so the next opening rescans the folder.
     */
    override fun onBackPressed() {
        headTitleHolder?.onStop()
        EventBus.getDefault().post(ZYGBPlayState().setState(1))
        EventBus.getDefault().post(ChangeZYGB(""))
        list_mp3_title = null
        headTitleHolder?.onDestroy()
        super.onBackPressed()
    }

    override fun on2Finish(url: String) {
        val dialog = dialog
        dialog?.dismiss()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        val dialog = dialog
        dialog?.dismiss()
        when (url) {
            "detail" -> {
                // Cached under aid with the lifetime argument 2600000, so on2Failure can fall back
                // on it. The head-ad request needs catid, which processData has just set.
                mCache?.put(aid, jsonObject, 2600000)
                processData(jsonObject)
                getHttp(ConstantsUrl.HOME_ZYZB_DETAIL_AD + catid!!, null, "headAd", this)
                // Auto-play rules, playing path from position 0. For a repeat of the same aid,
                // play only if the music service is absent or not playing. For a new aid, play if
                // there is no service or the service holds another aid; do nothing when it already
                // holds this aid.
                if(isAuto){
                    if(isSame){
                        if(MainActivity.musicService!=null
                            && MusicService.isPlaying
                        ){

                        }else{
                            headTitleHolder?.path?.let { headTitleHolder?.onPlay(it,0) }
                        }
                    }else{
                        if(MainActivity.musicService!=null){
                            if(MainActivity.musicService?.aid!=aid){
                                headTitleHolder?.path?.let { headTitleHolder?.onPlay(it,0) }
                            }
                        }else{
                            headTitleHolder?.path?.let { headTitleHolder?.onPlay(it,0) }
                        }
                    }
                }
            }
            "headAd"->{
                // Only the first element of "data" is parsed as ZYZSInfo and handed to the title
                // holder; an absent or empty array shows no ad.
                val dataArray = jsonObject.optJSONArray("data")
                if(dataArray!=null){
                    if(dataArray.length()>0){
                        val info =
                            BaseParse.parse(dataArray.optJSONObject(0).toString(), ZYZSInfo::class.java)
                        headTitleHolder?.setHeadAD(info)
                    }
                }
            }
            "bt_favour" -> {
                isZan = true;
                stringSet?.add(aid!!)
                SharedPreferencesHandler.putStringSet(edit, "favour", stringSet).commit()
                img_collect?.setImageResource(R.drawable.love_red)
            }
            "comment" -> {
                // Clears the bottom-bar field and reloads the comment list through the fragment.
                etInput?.setText("")
                etInput?.clearComposingText()
                UIUtils.showToastSafe("评论成功")
                refresh_list = true
                loadComment()
            }
            "dingyue" -> {
                // Flips is_ding and the button look; the subscriber count text keeps its last
                // value.
                val iv_show_down = lin_take_lan?.getChildAt(0)
                val tv_show_down = lin_take_lan?.getChildAt(1) as TextView
                if (is_ding) {
                    is_ding = false
                    iv_show_down?.visibility = View.VISIBLE
                    tv_show_down.text = "订阅"
                    lin_take_lan?.setBackgroundResource(R.drawable.zx_bg_blue)
                } else {
                    is_ding = true
                    iv_show_down?.visibility = View.GONE
                    tv_show_down.text = "已订阅"
                    lin_take_lan?.setBackgroundResource(R.drawable.zx_bg_gray)

                }
            }
        }
    }

    /**
     * Back closes an open comment panel first and consumes the key; otherwise normal back handling
     * applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && secondView != null && secondView!!.visibility == View.VISIBLE) {
            secondView!!.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Another aid resets the play flag and refetches the detail, whose reply then applies the
     * auto-play rules with isSame false. The same aid instead resumes from the holder's saved
     * progress if it is not playing.
     */
    public fun onReload(aid: String, isAuto: Boolean) {
        val isSameAid =this.aid==aid
        if(!isSameAid){
            this.isSame = false
            this.aid = aid
            this.isAuto = isAuto
            headTitleHolder?.isPlaying = false
            loadRefresh()
        }else{
            this.isSame = true
            if(headTitleHolder!=null){
                if(!headTitleHolder!!.isPlaying){
                    headTitleHolder?.onPlay(headTitleHolder!!.path,headTitleHolder!!.progress)
                }
            }
        }
    }
    /**
     * Works like the other onReload, but sets the holder's path to filrUrl, forces auto-play for a
     * new aid, and resumes with play instead of onPlay.
     */
    public fun onReload(aid: String,filrUrl:String) {
        val isSameAid =this.aid==aid
        if(!isSameAid){
            this.isSame = false
            this.aid = aid
            this.isAuto = true
            headTitleHolder?.isPlaying = false
            headTitleHolder?.path = filrUrl
            loadRefresh()
        }else{
            this.isSame = true
            if(headTitleHolder!=null){
                if(!headTitleHolder!!.isPlaying){
                    headTitleHolder?.path = filrUrl
                    headTitleHolder?.play(headTitleHolder!!.path,headTitleHolder!!.progress)
                }
            }
        }
    }
    /**
     * Unlike detailUtil, this assumes aid is already set.
     */
    fun loadRefresh(){
        getHttp(ConstantsUrl.ZYGB_DETAIL + aid!!, null, "detail", this)
    }
    /**
     * Fades the top bar in as the header's v_fg moves up the window. Example with start 150 px and
     * end 210 px: y 250 hides the bar, and y 180 gives 100 - 30*100/60 = 50, so alpha 0.5. At y
     * 150 or less, alpha is 1.
     */
    fun onScroll2() {
        v_fg?.getLocationInWindow(position)
        val y = position[1].toFloat()
        if(start_title_ani==0f){
            start_title_ani = (UIUtils.dip2px(50) + UIUtils.getStatusHeight(this)).toFloat()
            end_title_ani = (UIUtils.dip2px(80) + UIUtils.getStatusHeight(this)).toFloat()
        }

        if (y>end_title_ani) {
            if(isStatusStart){
                isStatusStart = false
                StatusBarSelfUtil.StatusBarLightMode(this, isStatusStart, true)
            }
            // The player bar gets false while the header is low and true once the top bar shows.
            zxPlayHolder?.setData(false)
            findViewById<LinearLayout>(R.id.layoutTop)?.visibility = View.GONE
            line_1?.visibility = View.GONE
        } else  {
            if (y<=end_title_ani && y>start_title_ani) {
                val sum_percent = 100
                val per_percent = sum_percent - ((y - start_title_ani) * sum_percent / (end_title_ani - start_title_ani))
                findViewById<LinearLayout>(R.id.layoutTop)?.alpha = per_percent/sum_percent

                if (!isStatusStart) {
                    isStatusStart = true
                    StatusBarSelfUtil.StatusBarLightMode(this, isStatusStart, true)
                }
            }else{
                findViewById<LinearLayout>(R.id.layoutTop)?.alpha = 1f
            }
            zxPlayHolder?.setData(true)
            findViewById<LinearLayout>(R.id.layoutTop)?.visibility = View.VISIBLE
            line_1?.visibility = View.VISIBLE
        }
    }
    private var file_title: String? = null
    /**
     * State 0 starts the download through myDownLoadUtil. onCallBack marks it started and keeps
     * the download id when it is a Long; completion sets state 2 and tells the title holder's list
     * popup. States 1 and 2 only show a toast.
     */
    @SlDataTrackViewOnClick
    fun onDownLoad(view: View) {

        if (load_state == 0) {
            myDownLoadUtil?.initDownloadPre(attachment, "", "", object :
                OnProgressChangeListener {
                override fun setProgress(filesize: Long, count2: Int, count: Int) {}
                override fun setProgressOnComplete(file: File, i: Long) {
                    load_state = 2
                    UIUtils.showToastSafe("下载完成")
                    iv_down?.setImageResource(R.drawable.have_down)
                    if (list_mp3_title != null && list_mp3_title!!.contains(file_title)){

                    }
                    headTitleHolder?.listPopHolder?.setProgressOnComplete()
                }
            },object :BaseCallBack{
                override fun onFailure(obj: Any?) {
                }

                override fun onCallBack(obj: Any?) {
                    load_state = 1
                    UIUtils.showToastSafe("正在后台下载..")
                    if(attachment==null || !attachment!!.contains("http")){
                        UIUtils.showToastSafe("错误下载链接")
                        return
                    }
                    if (obj is Long) {
                        download_id = obj
                    }
                }

            })
        } else if (load_state == 1) {
            UIUtils.showToastSafe("下载中,请稍后..")
        } else if (load_state == 2) {
            UIUtils.showToastSafe("已下载")

        }
    }
    /**
     * list_mp3_title holds the names of downloaded files and is shared by every instance and by
     * the title holder.
     */
    companion object {
        //下载列表
        var list_mp3_title: ArrayList<String>? = null
        /**
         * Builds the extras that new_initView and init read. The callback given to
         * MyZYT.isLoginBack posts HomeZYGBDetailNewActivityBean, which the onEvent handler below
         * turns into onReload.
         */
        fun goHere(aid: String, auto: Boolean =true,is_init:Boolean =false) {
            val bundle = Bundle().apply {
                putString("aid", aid)
                putBoolean("auto",auto)
                putBoolean("is_init",is_init)
            }
            MyZYT.isLoginBack(HomeZYGBDetailActivity::class.java,bundle) {
                EventBus.getDefault().post(HomeZYGBDetailNewActivityBean(aid,auto))
            }

        }
    }
    fun onEvent(bean: HomeZYGBDetailNewActivityBean) {
        val aid = bean.aid
        onReload(aid,bean.isAuto)
    }
    /**
     * Play state 3 pauses the title holder on the main thread.
     */
    fun onEvent(bean: GBPlay) {
        if(bean.state==3){
            UIUtils.runInMainThread {
                headTitleHolder?.onPause()
            }
        }
    }

    /**
     * Applies a finished download only when its file name matches this item's. The name is added
     * to the shared list once, and state 2 switches the icon.
     */
    fun onEvent(bean: DownLoadOnCompleteBean){
        if(bean.file_title==file_title){
            if (list_mp3_title != null && !list_mp3_title!!.contains(file_title)) {
                list_mp3_title!!.add(file_title!!)
            }
            load_state =bean.state
            if(load_state==2){
                iv_down?.setImageResource(R.drawable.have_down)
            }

        }
    }
}
