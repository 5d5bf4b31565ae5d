/*
 * An Android screen that shows one article, identified by aid, taken from the launch extras or
 * from an aid query parameter on the launch URI. new_initView builds the views through init, then
 * detailUtil requests the article. Each request passes a tag string, and on2Success, on2Failure
 * and on2Start branch on that same string. The "detail" response is cached and rendered by
 * processData, which then triggers the comment list load. Two flags, isKeyBoardShow and
 * isBQViewShow, are shared by onClick, the layout listener, showEditPl and dismissEditView to
 * switch the comment box between the soft keyboard and the emoji panel.
 */
package com.landario.zhuyitong.zixun

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText
import cn.sharesdk.framework.Platform

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.ImageAutoBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseSearchADImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.ZiXunDetailInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailCollect
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zixun.holder.TabEDetailListHolder
import com.landario.zhuyitong.zixun.holder.TabEDetailMoreItemHolder
import com.landario.zhuyitong.zixun.holder.TabEDetailShareHolder
import com.landario.zhuyitong.zixun.holder.TabEDetailTGHolder
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONException
import org.json.JSONObject

class TabEDetailActivity : BaseActivity(),
    EmojiconGridFragment.OnEmojiconClickedListener,
    View.OnClickListener, AsyncHttpInterface, ZiXunDetailInterface, HasKeyWordsInterface {

    override var pageChineseName: String = "资讯详细"
    override var pageAppId: String = "zhuebbs"
    /**
     * Rebuilt from aid on every read. For example, aid "123" gives AppHttpHelper.bbs +
     * "/article-123-1.html", so the value follows aid after a deep link or onActivityResult
     * changes it.
     */
    override var pageUrl: String = ""
        get() = "${AppHttpHelper.bbs}/article-$aid-1.html"

    private var rl_parent: ResizeLayout? = null
    private var videoLayout: FrameLayout? = null
    private var aid: String? = null
    private var stringSet: MutableSet<String>? = null
    private var listView: ListView? = null
    private var tvFrom: TextView? = null
    private var tgHolder: TabEDetailTGHolder? = null
    private var AdPuss: RelativeLayout? = null
    private var AdTitle: TextView? = null
    private var tv_count: TextView? = null
    private var tv_count1: TextView? = null
    private var ll_count1: View? = null
    private var bt_favour: LinearLayout? = null
    private var img_collect: ImageView? = null
    private var tvTitle: TextView? = null
    private var rl_img_title: View? = null
    private var ll_title: View? = null
    private var tv_from_lan: TextView? = null
    private var tv_time_lan: TextView? = null
    private var ll_pl: LinearLayout? = null
    private var image_lan: ImageView? = null
    private var lin_take_lan: LinearLayout? = null
    private var tv_time: TextView? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    private var mCache: ACache? = null
    private var head: View? = null
    private var mListHolder: TabEDetailListHolder? = null
    private var data_item: ItemTabEDetailCollect? = null
    private var shareLayout: FrameLayout? = null
    private var mShareHolder: TabEDetailShareHolder? = null
    private var moreLayout: FrameLayout? = null
    private var mMoreHolder: TabEDetailMoreItemHolder? = null
    private var setGifText: SetGifText? = null
    private var ll_wv: LinearLayout? = null
    private var emojicons_fragment: View? = null
    private var emojicons: View? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_jianpan: ImageView? = null
    private var btn_comment: RelativeLayout? = null
    private var et_input: EditText? = null
    private var badge: BadgeView? = null
    private var secondView: View? = null
    private var etInput: EditText? = null
    private var mWebView: WebView? = null
    private var favid: String? = null
    /**
     * Running value passed to setSpannableText, and it is never reset. Each picked emoji adds its
     * position in FaceDate.getFaceList(), so picks at positions 3 and then 5 pass 103 and then
     * 108.
     */
    private var index = 100
    /**
     * isKeyBoardShow and isBQViewShow describe which input the comment box is in. Both false means
     * neither the keyboard nor the emoji panel is in use. The layout listener in init reads them
     * to decide whether the emoji panel is shown.
     */
    private var isKeyBoardShow: Boolean = false
    private var isBQViewShow: Boolean = false
    /**
     * Comment count from the "detail" response. It decides whether the badge is shown and whether
     * the comment list is requested.
     */
    private var commentnum: Int = 0
    private var bt_favour_int: Int = 0
    private var isVedio: Boolean = false
    private var fl_tg: FrameLayout? = null
    /**
     * Holds the set of aids already favoured on this device, under the key "favour". processData
     * reads it to highlight the button, and the "bt_favour" response adds to it.
     */
    private var sp_favours: SharedPreferences? = null
    private var news_xg_ads: Int = 0
    private var lm_ads: Int = 0

    private var yuyin_content: String? = null
    private var topViewBundle: Bundle? = null
    private val xgxwList = ArrayList<TabEListItemBean>()
    private var pic: String? = null
    private var content = ""
    private var comment = ""
    private var cid: String? = null
    private var is_ding: Boolean = false
    /**
     * Set after a comment or reply succeeds, so that the next "list" response scrolls back to
     * current_pl_position and then clears the flag.
     */
    private var refresh_list: Boolean = false
    private var is_admin: Int = 0
    /**
     * True when the detail response carried a non-empty favid. It selects between collect and
     * collect_un, and setBTImage draws the icon from it.
     */
    private var collected: Boolean = false
    override var keywordSplitFields: KeCxBean? = null// 当前全部搜索关键字的拆分
    override var keyword: String? = null
    private var creatAd1Success: Boolean = false
    private var creatAd2Success: Boolean = false

    private var keyAdHolder: BaseSearchADImgHolder? = null


    private var spf: SharedPreferences? = null
    /**
     * Mode of the open comment box: one of PL_FROM_NORMAL, PL_FROM_HF or PL_FROM_HF_EDIT. The
     * tv_pl click hands it to onSend.
     */
    var current_pl_from: Int = 0
    var current_pl_position: Int = 0
    /**
     * Decoded on first access from the JSON string that goHere stores only when it is given a
     * bean. A non-null value makes processData show the keyword ad holder instead of the regular
     * ad areas.
     */
    val keyWordsBean: KeyWordsSimpleBean? by lazy {
        GsonUtils.fromJson(intent.getStringExtra("keyWordsBean"), KeyWordsSimpleBean::class.java)
    }

    /**
     * pauseTime, isShare and isSharePaush together track whether a share round-trip took the
     * screen through pause and resume. onPause and onResume update them, and onEvent(Platform)
     * sets isShare.
     */
    private var pauseTime: Int = 0
    private var isShare: Boolean = false
    private var isSharePaush: Boolean = false
    internal var flag = false

    /**
     * setContentView must run before init, because init looks up every view. detailUtil runs after
     * init, so the response finds the header views in place.
     */
    override fun new_initView() {
        UIUtils.register(this)
        MyZYT.tongJi("zixun_detail")
        setContentView(R.layout.activity_tab_e_detail)
        topViewBundle = Bundle()
        isVedio = intent.getBooleanExtra("isVedio", false)
        // A video article hands the flag to setVideo and also requests audio focus.
        setVideo(isVedio)
        if (isVedio)
            MyUtils.requestMusicFocus(this)
        pic = intent.getStringExtra("pic")
        aid = intent.getStringExtra("aid")
        val uri = intent.data
        // An aid query parameter on the launch URI overrides the aid extra, and only in that case
        // is is_init set to true here.
        if (uri != null) {
            val aid1 = uri.getQueryParameter("aid")
            if (!UIUtils.isEmpty(aid1)) {
                aid = aid1
                is_init = true
            }
        }


        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        sp_favours = getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        init()
        detailUtil()
        // Captures commentnum as it is when the listener is built, so the printed value does not
        // follow later updates from processData.
        val finalCommentnum = commentnum
        // Losing focus closes the comment overlay and hides the soft keyboard for this field.
        et_input!!.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                dismissEditView()
                println("commentnum:$finalCommentnum")
                et_input!!.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_input!!.windowToken, 0)
            }
        }
    }

    /**
     * Copies the keyword and its split fields out of the launch bean. Both stay null when no bean
     * was passed.
     */
    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        keyword = keyWordsBean?.keyword
        keywordSplitFields = keyWordsBean?.keywordSplitFields
    }

    /**
     * Finds and wires all views. The article head is added as list header 0, so comment rows start
     * at list position 1, which is why comment jumps use setSelection(1) or position + 1.
     */
    private fun init() {
        listView = findViewById<View>(R.id.listView) as ListView
        head = UIUtils.inflate(R.layout.layout_tab_e_detail_head, this)
        listView!!.addHeaderView(head)
        fl_tg = head!!.findViewById<View>(R.id.fl_tg) as FrameLayout
        tgHolder = TabEDetailTGHolder()
        fl_tg!!.addView(tgHolder!!.rootView)
        val relativeLayout = findViewById<View>(R.id.btn_total) as RelativeLayout
        // The collect icon is taken as the first child of btn_total, so setBTImage depends on that
        // layout order.
        img_collect = relativeLayout.getChildAt(0) as ImageView

        shareLayout = head!!.findViewById(R.id.shareLayout)

        mShareHolder = TabEDetailShareHolder(this, pic)
        data_item = ItemTabEDetailCollect()
        shareLayout!!.addView(mShareHolder!!.rootView)
        moreLayout = head!!.findViewById(R.id.moreLayout)
        mMoreHolder = TabEDetailMoreItemHolder(this)
        moreLayout!!.addView(mMoreHolder!!.rootView)

        mListHolder = TabEDetailListHolder(this, listView!!)
        mListHolder!!.dialog = dialog
        mListHolder!!.setAid(aid)
        setGifText = SetGifText(this)
        secondView = findViewById(com.renromex.lib.R.id.second)
        btn_comment = findViewById<View>(R.id.btn_comment) as RelativeLayout
        badge = BadgeView(this, btn_comment)

        badge!!.setTextSize(9f)
        // Starts at "0" so the "comment" and onDelectItem branches can parse the badge text as an
        // integer before the detail response arrives.
        badge!!.text = "${0}"
        // Jumps to the first comment row, but only when the adapter holds more than the header.
        badge!!.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (listView!!.adapter != null && listView!!.adapter.count > 1) {
                listView!!.setSelection(1)
                return@setOnClickListener
            }
        }

        et_input = findViewById<View>(R.id.input_pl) as EditText


        rl_parent = findViewById<View>(R.id.rl_parent) as ResizeLayout
        findViewById<View>(R.id.comment_bg).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            dismissEditView()
        }
        ll_pl = head!!.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.ll_pl) as LinearLayout

        tvTitle = head!!.findViewById<View>(R.id.tv_detail_title) as TextView
        tv_time = head!!.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time) as TextView
        tv_count = head!!.findViewById<View>(R.id.tv_count) as TextView
        tv_count1 = head!!.findViewById<View>(R.id.tv_count1) as TextView
        tvFrom = head!!.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_from) as TextView
        ll_title = head!!.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.ll_title)
        ll_count1 = head!!.findViewById(R.id.ll_count1)
        rl_img_title = head!!.findViewById(R.id.rl_img_title)
        tv_from_lan = head!!.findViewById<View>(R.id.tv_from_lan) as TextView
        tv_time_lan = head!!.findViewById<View>(R.id.tv_time_lan) as TextView
        image_lan = head!!.findViewById<View>(R.id.image_lan) as ImageView
        lin_take_lan = head!!.findViewById<View>(R.id.lin_take_lan) as LinearLayout
        AdPuss = head!!.findViewById<View>(R.id.AdPuss) as RelativeLayout
        AdTitle = AdPuss!!.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title) as TextView
        mWebView = head!!.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.webView) as WebView
        ll_wv = head!!.findViewById<View>(R.id.ll_wv) as LinearLayout
        videoLayout = findViewById(R.id.videoLayout)
        myWebViewSetting = MyWebViewSetting(this, mWebView, false)

        etInput = findViewById<View>(R.id.et_input) as EditText
        UIUtils.setClipboard(et_input)
        bt_favour = head!!.findViewById<View>(R.id.bt_favour) as LinearLayout
        mCache = ACache.get(this)
        bt_favour!!.setOnClickListener(this)
        head?.findViewById<View>(R.id.ll_pl_go)?.setOnClickListener(this)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons = findViewById(R.id.emojicons)
        ib_biaoqing = findViewById<View>(R.id.ib_biaoqing) as ImageView
        ib_jianpan = findViewById<View>(R.id.ib_jianpan) as ImageView
        ib_biaoqing!!.setOnClickListener(this)
        ib_jianpan!!.setOnClickListener(this)
        val tv_pl = findViewById<View>(R.id.tv_pl) as TextView
        tv_pl.text = "发表"
        // Marks the submit label as selected whenever the input has any text.
        et_input!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // 有输入内容时标记发表按钮
            override fun afterTextChanged(s: Editable?) {
                tv_pl.isSelected = !TextUtils.isEmpty(s)
            }
        })
        // Detects the soft keyboard by comparing the root view height with rl_parent. For example,
        // 2000 px minus 1200 px gives 800 px, above 100 dp, so the keyboard is taken as open.
        // While it is open, the emoji panel follows isBQViewShow if the keyboard flag is set. A
        // stale emoji flag is cleared, and when both flags are false isKeyBoardShow is set. While
        // it is closed and the keyboard flag is false, the panel follows isBQViewShow.
        rl_parent!!.viewTreeObserver.addOnGlobalLayoutListener {
            val rootView = rl_parent!!.rootView
            val rootViewHeight = rootView.height
            val heightDiff = rootViewHeight - rl_parent!!.height
            if (heightDiff > UIUtils.dip2px(100)) {
                if (isKeyBoardShow) {
                    emojicons!!.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
                if (!isKeyBoardShow && isBQViewShow) {
                    emojicons!!.visibility = View.VISIBLE
                    isBQViewShow = false
                    hideBQView()
                }
                if (!isKeyBoardShow && !isBQViewShow) {
                    emojicons!!.visibility = View.VISIBLE
                    isKeyBoardShow = true
                }
            } else {
                if (!isKeyBoardShow) {
                    emojicons!!.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
            }
        }
        // Hidden at start. The layout listener makes it visible once any of its branches runs.
        emojicons!!.visibility = View.GONE
    }

    /**
     * Sends the "detail" request for the current aid. It is also run again by onEvent(LoginDao).
     */
    private fun detailUtil() {
        val params = RequestParams()
        params.put("mod", "view_new")
        params.put("aid", aid)
        params.put("news_xg", "true")

        getHttp(ConstantsUrl.CONSULT_DETAIL, params, "detail", this)
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
        }
        // Both flags set means onPause saw a share while pauseTime was 1. Returning here ends that
        // round-trip and resets the counter.
        if (isShare && isSharePaush) {
            isShare = false
            isSharePaush = false
            pauseTime = 0
        }
    }

    /**
     * Trace: with no share, the first pause moves pauseTime from 0 to 1 and returns, and the next
     * pause sets it back to 0. If isShare is set while pauseTime is 1, the pause sets pauseTime to
     * 0 and isSharePaush to true, and the following onResume clears all three values.
     */
    override fun onPause() {
        super.onPause()
        mWebView!!.onPause()
        if (!isShare && pauseTime == 0) {
            pauseTime++
            return
        }

        if (isShare) {
            //如果下次Pasue执行第二次没有启动Resume
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
            }
        } else {
            pauseTime = 0
            isSharePaush = false
        }
    }

    /**
     * @param oks
     * 是否完成分享
     */
    fun onEvent(oks: Platform) {
        isShare = true
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ib_biaoqing//当点击表情时
            ->
                if (isKeyBoardShow && !isBQViewShow) {
                    isBQViewShow = true
                    isKeyBoardShow = false
                    closeWindowKeyBoard()
                } else if (isBQViewShow && !isKeyBoardShow) {
                    isBQViewShow = false
                    isKeyBoardShow = true
                    openWindowKeyBoard()
                } else if (!isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = false
                    isBQViewShow = true
                    showBQView()
                }

            R.id.ib_jianpan//点击软键盘时
            ->
                if (isKeyBoardShow && !isBQViewShow) {
                    isBQViewShow = false
                    isKeyBoardShow = false
                    closeWindowKeyBoard()
                } else if (isBQViewShow && !isKeyBoardShow) {
                    isBQViewShow = false
                    isKeyBoardShow = true
                    openWindowKeyBoard()
                } else if (!isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = true
                    isBQViewShow = false
                    openWindowKeyBoard()
                }
            R.id.et_input, R.id.fl_pl//当点击编辑框的时候调用
            ->
                showEditPl(PL_FROM_NORMAL, null, null, 0)
            R.id.btn_comment//当点击评论时
            -> {
                val listView = listView
                val adapter = listView!!.adapter
                if (adapter != null && adapter.count > 1) {
                    listView!!.setSelection(1)
                    return
                }
            }
            R.id.tv_pl//评论内容提交
            -> {
                // The text is read by onSend before the field is cleared, so clearing must stay
                // after the send.
                dismissEditView()
                comment = "" + et_input!!.text
                onSend(current_pl_from, cid)
                head?.findViewById<LinearLayout>(R.id.ll_pl_go)!!.visibility = View.GONE
                et_input!!.setText("")
                et_input!!.text.clear()
            }

            R.id.btn_total//收藏按钮
            -> MyZYT.isLoginBackDoNull {
                if (collected) {
                    collect_un()
                } else {
                    collect()
                }
            }
            R.id.bt_favour//喜欢视图
            -> {
                // Requests a favour for this aid. The count and the stored set are updated only in
                // the "bt_favour" success branch.
                val params = RequestParams()
                params.put("mod", "ajax")
                params.put("act", "favour")
                params.put("aid", aid)
                params.put("favour", "1")
                getHttp(ConstantsUrl.CONSULT_DETAIL, params, "bt_favour", this)
            }
            R.id.cancel//点击消失的视图
            -> dismissEditView()
            else -> {
            }
        }
    }

    /**
     * Resets both input flags, hides the overlay and its keyboard or emoji panel, and shows the
     * bottom bar again. The status bar colour is restored unless the window is full screen.
     */
    private fun dismissEditView() {
        isBQViewShow = false
        isKeyBoardShow = false
        secondView!!.visibility = View.GONE
        if (!isFullWindow) {
            StatusBarColor(AppInstance.getInstance().isDayOrNight)
        }
        btn_comment!!.visibility = View.VISIBLE
        etInput!!.visibility = View.VISIBLE
        hideBQView()
        closeWindowKeyBoard()
    }

    /**
     * @param from     0：评论主题，1：回复
     * @param hint     评论提示文字
     * @param cid      评论id
     * @param position list当前位置
     */
    override fun showEditPl(from: Int, hint: String?, cid: String?, position: Int) {
        MyZYT.isLoginBackDoNull {
            current_pl_from = from
            if (from == PL_FROM_NORMAL) {
                et_input!!.hint = "写评论.."
            } else if (from == PL_FROM_HF) {
                current_pl_position = position
                et_input!!.hint = "写回复.."
            } else if (from == PL_FROM_HF_EDIT) {
                current_pl_position = position
                et_input!!.hint = "写回复.."
                et_input!!.setText(hint)
                et_input!!.setSelection(hint!!.length)
            }
            // Rewraps the chosen hint with a 14 dp size span so the hint size does not follow the
            // text size.
            val ss = SpannableString(et_input!!.getHint())
            val ass = AbsoluteSizeSpan(14, true)
            ss.setSpan(ass, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            et_input!!.setHint(ss)

            this.cid = cid
            isBQViewShow = false
            isKeyBoardShow = true
            hideBQView()
            // Whenever the callback reports true, the flags go back to keyboard mode and the emoji
            // panel is hidden.
            StatusBarSelfUtil.observeImeVisibility(secondView) {
                if (it) {
                    isBQViewShow = false
                    isKeyBoardShow = true
                    hideBQView()
                }
            }
            secondView!!.visibility = View.VISIBLE
            etInput!!.visibility = View.GONE
            btn_comment!!.visibility = View.GONE
            // Tints the status bar with the overlay's grey while the editor is open.
            // dismissEditView undoes this.
            if (!isFullWindow) {
                StatusBarSelfUtil.compat(
                    AppInstance.getInstance().isDayOrNight, this, UIUtils.getColor(R.color.bg_trans_gray)
                )
            }
            openWindowKeyBoard()
            et_input!!.requestFocus()
        }
    }

    /**
     * Adds the article to favourites. The "collect" response stores the returned favid for a later
     * collect_un.
     */
    private fun collect() {
        val params = RequestParams()
        params.put("act", "favorite")
        params.put("aid", aid)
        postHttp(ConstantsUrl.CONSULT_COMMENT, params, "collect", this)
    }

    /**
     * Removes the favourite using the favid from the detail response or from the last collect
     * response.
     */
    private fun collect_un() {
        val params = RequestParams()
        params.put("favid", favid)
        postHttp(ConstantsUrl.DELETE_COLLECT, params, "collect", this)
    }

    override fun onBack(v: View?) {
        super.onBack(v)
    }

    //表情键盘准本
    override fun onEmojiconClicked(emojicon: String) {
        // ":del" is the delete key of the emoji grid and removes one character instead of
        // inserting.
        if (emojicon == ":del") {
            EmojiconsFragment.backspace(et_input)
            return
        }
        index += FaceDate.getFaceList().indexOf(emojicon)
        setGifText!!.setSpannableText(et_input, emojicon, index)
    }

    //隐藏表情键盘
    private fun hideBQView() {
        emojicons_fragment!!.visibility = View.GONE
        ib_biaoqing!!.visibility = View.VISIBLE
        ib_jianpan!!.visibility = View.GONE
    }

    //显示表情键盘
    private fun showBQView() {
        emojicons_fragment!!.visibility = View.VISIBLE
        ib_biaoqing!!.visibility = View.GONE
        ib_jianpan!!.visibility = View.VISIBLE
    }

    // 关闭键盘
    private fun closeWindowKeyBoard() {
        // Hiding needs a focused view's window token, so nothing happens when no view has focus.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.applicationWindowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    // 打开键盘
    private fun openWindowKeyBoard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles rather than forces the keyboard, so a call while it is already open closes it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // The shared link is built from aid, and the trimmed title plus a fixed suffix becomes the
        // share title.
        val url = ConstantsUrl.BASE_BBS + "portal.php?mod=view&aid=" + aid

        val stringBuffer = StringBuilder()
        val str = tvTitle!!.text.toString()
        var start = 0
        var isAscii = false
        var end = str.length - 1
        // Trims leading and trailing characters whose code is at most that of a space. In the
        // first phase start moves past them until a visible character sets isAscii. In the second
        // phase end moves back. "  Ab \n" yields "Ab", and an all-blank title yields an empty
        // string.
        while (start <= end) {
            val c = if (isAscii) str[end] else str[start]
            val inspaceAscii = c <= ' '
            if (!isAscii) {
                if (!inspaceAscii) {
                    isAscii = true
                } else {
                    start++
                }
            } else {
                if (!inspaceAscii) {
                    break
                } else {
                    end--
                }
            }
        }
        stringBuffer.append(str.subSequence(start, end + 1).toString())
        val title = stringBuffer.append("-猪易通").toString()
        MyZYT.showShare(this, url, title, "zx_share", pic)
    }

    /**
     * 1.评论主题：current_pl_from==PL_FROM_NORMAL
     * 2.回复评论： current_pl_from==PL_FROM_HF
     * 3.修改回复: current_pl_from== PL_FROM_HF_EDIT
     */
    private fun onSend(current_pl_from: Int, cid: String?) {

        val stringBuffer = et_input!!.text.toString()
        var start = 0
        var isAscii = false
        var end = stringBuffer.length - 1
        while (start <= end) {
            val c = if (isAscii) stringBuffer[end] else stringBuffer[start]
            val inspaceAscii = c <= ' '
            if (!isAscii) {
                if (!inspaceAscii) {
                    isAscii = true
                } else {
                    start++
                }
            } else {
                if (!inspaceAscii) {
                    break
                } else {
                    end--
                }
            }
        }
        // Same two-phase trim as onShare. Text made only of spaces or control characters leaves
        // trim empty, and nothing is sent.
        val trim = stringBuffer.subSequence(start, end + 1).toString()

        if (trim.length > 0) {
            val params = RequestParams()
            if (current_pl_from == PL_FROM_NORMAL) {
                params.put("act", "postcomment")
                params.put("aid", aid)
                params.put("message", trim)
                getHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment", this)
            } else if (current_pl_from == PL_FROM_HF) {
                params.put("act", "comment_pl")
                params.put("rpid", cid)
                params.put("message", trim)
                postHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment_hf", this)
            } else if (current_pl_from == PL_FROM_HF_EDIT) {
                params.put("act", "update_pinglun")
                params.put("cid", cid)
                params.put("content", trim)
                postHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment_hf", this)
            }
        }
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            // Only replaces aid, and data must be non-null for request code 0. No new detail
            // request is made here.
            aid = data!!.getStringExtra("aid")
        }
    }

    private var catid: String? = null

    /**
     * Renders a "detail" payload, either fresh or from the cache. Keys read with getInt or
     * getString ("news_xg_ads", "lm_ads", "favournum", "title", "viewnum", "dateline", "content")
     * must be present or it throws JSONException. Keys read with opt fall back to "" or 0.
     */
    @Throws(JSONException::class)
    private fun processData(jsonObject: JSONObject) {
        val jsonData = jsonObject.getJSONObject("data")
        val jsonObject_da = jsonData
        catid = jsonObject_da.optString("catid")
        news_xg_ads = jsonObject_da.getInt("news_xg_ads")
        lm_ads = jsonObject_da.getInt("lm_ads")
        bt_favour_int = jsonObject_da.getInt("favournum")
        val img_favour = bt_favour!!.getChildAt(0) as ImageView
        val tv_favour = bt_favour!!.getChildAt(1) as TextView
        tv_favour.text = bt_favour_int.toString() + ""
        // Reloads the local favour set each time, so a favour recorded earlier shows as
        // highlighted even though the server count is shown unchanged.
        stringSet = SharedPreferencesHandler.getStringSet(sp_favours!!, "favour", HashSet())
        commentnum = jsonObject_da.optInt("commentnum")
        if (stringSet != null) {
            if (aid in stringSet!!) {
                tv_favour.setTextColor(UIUtils.getColor(R.color.text_color_7))
                img_favour.setImageResource(R.drawable.good_zx_press)
                if (head != null) {
                    val tv_zan_sm = head!!.findViewById<View>(R.id.tv_zan_sm) as TextView?
                    if (tv_zan_sm != null)
                        tv_zan_sm.setTextColor(UIUtils.getColor(R.color.text_color_7))
                }
                if (head != null) {
                    val bt_favour = head!!.findViewById<View>(R.id.bt_favour) as LinearLayout?
                    if (bt_favour != null)
                        bt_favour.setBackgroundResource(R.drawable.shape_oval_shop_red)
                }
            }
        }

        val title = jsonObject_da.getString("title")
        // Only the &quot; entity is decoded before the title is shown.
        tvTitle!!.text = title.replace("&quot;", "\"")
        tvTitle!!.paint.isFakeBoldText = true
        val logimg = jsonObject_da.optString("logimg")
        // With no logimg the plain title block is shown. With one, the column header appears, with
        // its avatar, the column name and a subscribe toggle, and its data is kept in
        // topViewBundle for TabEFinanceActivity and mMoreHolder.
        if (TextUtils.isEmpty(logimg)) {//如果图片没有
            ll_title!!.visibility = View.VISIBLE
            ll_count1!!.visibility = View.GONE
            rl_img_title!!.visibility = View.GONE
        } else {
            ll_count1!!.visibility = View.VISIBLE
            ll_title!!.visibility = View.GONE
            rl_img_title!!.visibility = View.VISIBLE
            topViewBundle!!.putString("imgUrl", logimg)
            topViewBundle!!.putString("catname", jsonObject_da.optString("catname"))
            topViewBundle!!.putString("desc", jsonObject_da.optString("description"))
            topViewBundle!!.putBoolean("is_ding", "1" == jsonObject_da.optString("is_ding"))
            rl_img_title!!.setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                val intent = Intent(mContext, TabEFinanceActivity::class.java)
                intent.putExtra("name", userName)
                intent.putExtra("catid", catid)
                intent.putExtra("topView", topViewBundle)
                UIUtils.startActivity(intent)
            }
            tv_from_lan!!.text = jsonObject_da.optString("catname")
            Glide.with(this).load(logimg)
                .apply(MyGlideOption.OPTION_USER_CIRCLE).into(image_lan!!)

            val tv_dingyue_icon = lin_take_lan!!.getChildAt(0)
            val tv_diangyue = lin_take_lan!!.getChildAt(1) as TextView
            // Server value "1" starts the toggle as subscribed. A click sends the cancel or
            // subscribe request for catid, and the "dingyue" response flips is_ding.
            if ("1" == jsonObject_da.optString("is_ding")) {
                is_ding = true
                tv_dingyue_icon.visibility = View.GONE
                tv_diangyue.text = "已订阅"
                lin_take_lan!!.setBackgroundResource(R.drawable.zx_bg_gray)
            } else {
                is_ding = false
                tv_dingyue_icon.visibility = View.VISIBLE
                tv_diangyue.text = "订阅"
                lin_take_lan!!.setBackgroundResource(R.drawable.zx_bg_blue)
            }
            lin_take_lan!!.setOnClickListener {v->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                MyZYT.isLoginBackDoNull {
                    if (is_ding) {
                        getHttp(ConstantsUrl.DINGYUE_CANCEL + catid!!, null, "dingyue", this)
                    } else {
                        getHttp(ConstantsUrl.DINGYUE + catid!!, null, "dingyue", this)
                    }
                }
            }
        }
        mMoreHolder!!.setSomething(topViewBundle)
        val viewnum = jsonObject_da.getString("viewnum")
        val from = jsonObject_da.optString("from")
        tv_count!!.text = viewnum
        tv_count1!!.text = viewnum
        tvFrom!!.text = from
        val dateline = jsonObject_da.getString("dateline")
        tv_time!!.text = dateline
        tv_time_lan!!.text = dateline
        // Each "<img" gets a "<click>" marker before it, and each "img>" gets "</click>" after it.
        // For example, "<img src=a></img>" becomes "<click><img src=a></img></click>". A
        // self-closing "<img .../>" gets only the opening marker.
        content = jsonObject_da.getString("content")
            .replace("<img", "<click><img").replace("img>", "img></click>")
        Log.d("wv_content", content)
        myWebViewSetting!!.setLocOnTouch(content, ll_wv!!, videoLayout)
        mWebView!!.loadDataWithBaseURL(ConstantsUrl.BASE_BBS + "", content, "text/html", "UTF-8", null)
        yuyin_content = jsonObject_da.optString("yuyin_content")
        val ads = jsonObject_da.optJSONObject("ads")

        // A keyword launch hides the regular ad areas and shows keyAdHolder. The holder is created
        // and added only once, so reprocessing does not add a second copy. Its callback falls back
        // to doNAd with the same ads object.
        if (keyWordsBean == null) {//左上角新广告逻辑
            doNAd(ads)
        } else {//右侧广告逻辑
            AdPuss?.visibility = View.GONE
            fl_tg?.visibility = View.GONE
            head?.findViewById<FrameLayout>(R.id.fl_ad1)?.visibility = View.GONE
            head?.findViewById<FrameLayout>(R.id.fl_ad1)?.visibility = View.GONE
            if (keyAdHolder == null) {
                keyAdHolder = BaseSearchADImgHolder(this, 540 / 169f) { doNAd(ads) }
                head?.findViewById<FrameLayout>(R.id.fl_ad_key)?.addView(keyAdHolder?.rootView)
            }
            // 设置广告图片
            keyAdHolder?.setData(keyWordsBean)
        }


        val xgarc = jsonObject_da.optJSONArray("xgarc")
        // Cleared first, so reprocessing does not duplicate related items.
        xgxwList.clear()
        run {
            var i = 0
            val L = xgarc.length()
            while (i < L) {
                val bean = BaseParse.parse(
                    xgarc.optJSONObject(i).toString(),
                    TabEListItemBean::class.java
                )
                xgxwList.add(bean)
                i++
            }
        }
        mMoreHolder!!.setData(xgxwList)
        val favorite = jsonObject_da.optString("favorite")
        Log.d("favorite", "" + favorite)
        favid = jsonObject_da.optString("favid")
        // optString gives "" when favid is missing, so a missing or empty favid means not
        // collected.
        collected = favid != ""
        setBTImage()
        data_item!!.aid = aid
        data_item!!.favid = favid
        data_item!!.title = tvTitle!!.text.toString()
        data_item!!.content = tvTitle!!.text.toString()
        data_item!!.author_username = jsonObject_da.optString("re_username")
        data_item!!.author_photo = jsonObject_da.optString("re_advar")
        mShareHolder!!.setData(data_item)
        // A non-zero count shows the badge and hides the empty-comments prompt, and zero does the
        // reverse.
        if (commentnum != 0) {
            badge!!.setText("${commentnum}")
            badge?.show()
            val ll_pl_go = head?.findViewById<LinearLayout>(R.id.ll_pl_go)
            ll_pl_go!!.visibility = View.GONE
        } else {
            badge!!.hide()
            val ll_pl_go = head?.findViewById<LinearLayout>(R.id.ll_pl_go)
            ll_pl_go!!.visibility = View.VISIBLE
        }

        // Only a positive count triggers the list request. Otherwise the list holder gets null and
        // no "list" call is made.
        if (commentnum > 0) {
            loadComment()
        } else {
            mListHolder!!.setData(null)
        }
    }

    /**
     * fl_ad2 is shown only when news_xg_ads is 1. With no ads object the promo areas are hidden
     * and fl_ad1 shows unless lm_ads is 1. With ads, lm_ads is forced to 0, fl_ad1 is hidden, and
     * the title, pic and ad_url keys must all be present.
     */
    private fun doNAd(ads: JSONObject?) {
        head?.findViewById<FrameLayout>(R.id.fl_ad2)?.visibility = if (news_xg_ads == 1) View.VISIBLE else View.GONE

        if (ads == null) {
            AdPuss!!.visibility = View.GONE
            fl_tg!!.visibility = View.GONE
            if (lm_ads == 1) {//左上角说是广告
                head?.findViewById<FrameLayout>(R.id.fl_ad1)?.visibility = View.GONE
            } else
                head?.findViewById<FrameLayout>(R.id.fl_ad1)?.visibility = View.VISIBLE
        } else {
            lm_ads = 0

            head?.findViewById<FrameLayout>(R.id.fl_ad1)?.visibility = View.GONE
            AdPuss!!.visibility = View.VISIBLE
            fl_tg!!.visibility = View.VISIBLE
            AdTitle!!.text = ads.getString("title")
            val pic = ads.getString("pic")
            val ad_url = ads.getString("ad_url")
            val itemAutoBean = ImageAutoBean()
            itemAutoBean.kg_bl = 2f
            itemAutoBean.pic = pic
            itemAutoBean.setAd_url(ad_url)
            itemAutoBean.magin = UIUtils.dip2px(10)
            tgHolder!!.setData(itemAutoBean)
        }
    }

    private fun setBTImage() {
        if (collected) {
            img_collect!!.setImageResource(R.drawable.btn_zx_collected)
        } else {
            img_collect!!.setImageResource(R.drawable.btn_zx_collect)
        }
    }

    /**
     * Always requests the first page, with the query built into the URL. For aid "123" the URL
     * ends in "page=1&aid=123".
     */
    private fun loadComment() {
        val sb = StringBuffer()
        sb.append("page=1")
        sb.append("&aid=").append(aid)

        getHttp(ConstantsUrl.CONSULT_COMMENT_LIST + sb, null, "list", this)
    }

    override
    /**
     * Every failed tag dismisses the dialog and shows a toast. Only "detail" falls back to the
     * cached copy under aid, and a parse error there is only printed.
     */
    fun on2Failure(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        if (url == "detail") {
            val `object` = mCache!!.getAsJSONObject(aid)
            if (`object` != null) {
                try {
                    processData(`object`)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        if (url == "detail") {
            UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        }
    }

    override
    /**
     * The loading dialog is shown for every tag except "list", and never while the activity is
     * finishing.
     */
    fun on2Start(url: String) {
        if (url != "list") {
            if (!isFinishing) {
                val loadingDialog = dialog
                if (loadingDialog != null)
                    loadingDialog.show()
            }
        }
    }

    override
    fun on2Finish(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override
    fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (!isFinishing) {
            val loadingDialog = dialog
            if (loadingDialog != null)
                loadingDialog.dismiss()
        }
        when (url) {
            "detail" -> {
                // The admin check is requested only for a logged-in user, and its "manager"
                // response tells the list holder.
                if (MyZYT.isLoginDoNull()) {//判断是否为管理员
                    getHttp(ConstantsUrl.ZIXUN_ISMANAGWER, null, "manager", this)
                }
                // Caching before parsing means the on2Failure fallback holds this raw response
                // even if processData then throws. It is stored with the lifetime value 2600000.
                mCache!!.put(aid, jsonObject, 2600000)

                processData(jsonObject)
            }

            "list" -> {
                // Each comment gets its index as position, aid as tid and the shared gif helper.
                // After a post, the view scrolls to current_pl_position + 1 because of the header
                // row, so position 4 becomes setSelection(5).
                val data = jsonObject.getJSONObject("data")
                val list_data = data.getJSONArray("list")
                val arrayList = ArrayList<PingLunUserInfo>()
                var i = 0
                val L = list_data.length()
                while (i < L) {
                    val o = list_data[i]
                    val bean = BaseParse.parse(
                        (o as JSONObject).toString(),
                        PingLunUserInfo::class.java
                    )
                    bean!!.position = i
                    bean.tid = aid
                    bean.setSetGifText(setGifText)
                    arrayList.add(bean)
                    i++
                }
                mListHolder!!.setData(arrayList)
                if (refresh_list) {
                    if (listView!!.getAdapter() != null && listView!!.getAdapter().count > 1)
                        listView!!.setSelection(current_pl_position + 1)
                    refresh_list = false
                }
            }
            "bt_favour" -> {
                // Updates the count and style locally without refetching. The aid is then added to
                // the stored set and committed synchronously. stringSet is non-null only after
                // processData has run.
                bt_favour_int++
                val bt_favour_image = bt_favour!!.getChildAt(0) as ImageView
                val tv_favour = bt_favour!!.getChildAt(1) as TextView
                tv_favour.text = bt_favour_int.toString() + ""
                tv_favour.setTextColor(UIUtils.getColor(R.color.text_color_7))
                if (head != null) {
                    val tv_zan_sm = head!!.findViewById<View>(R.id.tv_zan_sm) as TextView?
                    if (tv_zan_sm != null)
                        tv_zan_sm.setTextColor(UIUtils.getColor(R.color.text_color_7))
                }
                if (head != null) {
                    val bt_favour = head!!.findViewById<View>(R.id.bt_favour) as LinearLayout?
                    if (bt_favour != null)
                        bt_favour.setBackgroundResource(R.drawable.shape_oval_shop_red)
                }
                stringSet!!.add(aid!!)
                val editor = sp_favours!!.edit()
                SharedPreferencesHandler.putStringSet(editor, "favour", stringSet).commit()
                bt_favour_image.setImageResource(R.drawable.good_red)
            }
            "manager" -> {//判断是否为管理员
                is_admin = jsonObject.optJSONObject("data").optInt("is_admin")
                mListHolder!!.setIs_admin(is_admin == 1)
            }

            "comment_hf" -> {
                badge?.show()
                etInput!!.setText("")
                etInput!!.clearComposingText()
                UIUtils.showToastSafe("回复成功")
                refresh_list = true
                loadComment()
            }
            "collect" -> {
                // One handler serves both directions, so it flips collected. Only an add stores a
                // new favid, taken from the response's "data".
                if (collected) {
                    collected = false
                } else {
                    collected = true
                    favid = jsonObject.optString("data")
                }
                setBTImage()
            }
            "comment" -> {
                // Adds one to the number shown, so "3" becomes "4". The badge text must parse as
                // an integer.
                badge!!.text = "${badge!!.text.toString().toInt() + 1}"
                badge?.show()

                etInput!!.setText("")
                etInput!!.clearComposingText()
                UIUtils.showToastSafe("评论成功")
                refresh_list = true
                loadComment()
            }
            "dingyue" -> {
                val tv_dingyue_icon = lin_take_lan!!.getChildAt(0)
                val tv_diangyue = lin_take_lan!!.getChildAt(1) as TextView
                if (is_ding) {
                    is_ding = false
                    tv_dingyue_icon.visibility = View.VISIBLE
                    tv_diangyue.text = "订阅"
                    lin_take_lan!!.setBackgroundResource(R.drawable.zx_bg_blue)
                } else {
                    is_ding = true
                    tv_dingyue_icon.visibility = View.GONE
                    tv_diangyue.text = "已订阅"
                    lin_take_lan!!.setBackgroundResource(R.drawable.zx_bg_gray)
                }
            }
        }
    }

    // 删除完成后动画时间结束回调
    override fun onDelectItem(position: Int) {
        // The list wraps its adapter because of the header, so position indexes the inner data.
        // The row is removed only when it is in range, the view then selects position + 1 if rows
        // remain, and the badge drops by one.
        val headerViewListAdapter = listView!!.adapter as HeaderViewListAdapter
        val defaultAdapter = headerViewListAdapter.wrappedAdapter as DefaultAdapter<*>
        if (defaultAdapter.data.size > position) {
            defaultAdapter.data.removeAt(position)
            defaultAdapter.notifyDataSetChanged()
            if (defaultAdapter.data.size > 0) {
                listView!!.setSelection(position + 1)
            }
            badge!!.text = "${badge!!.text.toString().toInt() - 1}"
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the comment overlay is showing, Back only closes it.
            if (secondView!!.visibility == View.VISIBLE) {
                dismissEditView()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun onEvent(dao: LoginDao) {
        // Re-requests the article so that login-dependent fields and the admin check are
        // refreshed.
        detailUtil()
    }

    override
    fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
        // Detaches the WebView from its container before the settings helper and the gif helper
        // are torn down.
        if (ll_wv != null) {
            ll_wv!!.removeView(mWebView)
        }
        if (myWebViewSetting != null) {
            myWebViewSetting!!.onDestroy()
        }
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
    }

    fun onEvent(z: ZYSCToPayUtils) {
    }

    companion object {
        /**
         * Comment modes read by showEditPl and onSend: 0 is a new comment, 1 a reply and 2 a reply
         * edit.
         */
        val PL_FROM_NORMAL = 0//提交主题
        val PL_FROM_HF = 1//提交回复
        val PL_FROM_HF_EDIT = 2//修改回复

        /**
         * Launches this screen. isVedio equal to 1 becomes the boolean extra "isVedio". A bean is
         * stored as JSON and read back by keyWordsBean, and is_init is always stored.
         */
        fun goHere(aid: String, pic: String? = null, isVedio: Int = 0, bean: KeyWordsSimpleBean? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("aid", aid)
            if (pic != null)
                bundle.putString("pic", pic)
            if (isVedio == 1)
                bundle.putBoolean("isVedio", true)
            if (bean != null) bundle.putString("keyWordsBean", GsonUtils.toJson(bean))
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(TabEDetailActivity::class.java, bundle)
        }
    }

}
