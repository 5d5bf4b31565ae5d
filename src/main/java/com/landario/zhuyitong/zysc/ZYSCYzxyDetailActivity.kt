/*
 * Shows a single article: it fetches the detail JSON for `aid`, fills a list header with a WebView
 * body, author and follow controls, an ad block, a related-articles list and a product block, then
 * loads the comment list below it. Every network call passes a channel string to getHttp or
 * postHttp with this activity as callback. on2Start, on2Success, on2Failure and on2Finish then
 * branch on that string, so one request can start another ("detail" leads to "manager", "bdtj" and
 * "list"). The comment input, emoji panel and soft keyboard share two flags, isKeyBoardShow and
 * isBQViewShow. A layout listener and the click handlers keep those flags in step with the views.
 * Scroll offsets recorded per list row drive the fade-in of the top title bar.
 */
package com.landario.zhuyitong.zysc

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AbsListView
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

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixLollipopWebView
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.ImageAutoBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.base.newinterface.ZiXunDetailInterface
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailCollect
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zixun.holder.TabEDetailListHolder
import com.landario.zhuyitong.zixun.holder.TabEDetailTGHolder
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCYzxyDetailBdtjHolder
import com.landario.zhuyitong.zysc.holder.ZYSCYzxyDetailMoreItemHolder
import com.landario.zhuyitong.zysc.holder.ZYSCYzxyDetailShareHolder

import io.rong.eventbus.EventBus

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the AsyncHttpInterface callbacks for its own requests, On2ScrollListener for the list
 * scroll that drives the title bar, and the emoji and comment-editing callbacks raised by the
 * embedded holders and fragments.
 */
class ZYSCYzxyDetailActivity : BaseNoScrollActivity(), ZiXunDetailInterface, EmojiconGridFragment.OnEmojiconClickedListener, android.view.View.OnClickListener, AsyncHttpInterface, On2ScrollListener {
    private var fl_tg: FrameLayout? = null
    private var tgHolder: TabEDetailTGHolder? = null
    private var aid: String? = null
    private var shop_id:String? = null
    private var content = ""
    private var pic: String? = null
    private var ll_wv: LinearLayout? = null
    private var webView: WebView? = null
    private var name: String? = ""
    private var uid: String? = null
    private var favid: String? = null
    private var catid: String? = null
    private var img_collect: ImageView? = null
    /**
     * Favour and unfavour counts come from the detail response; only bt_favour_int is passed on,
     * to the share holder's data item.
     */
    private var bt_favour_int: Int = 0
    private var bt_unfavour_int: Int = 0
    private var commentnum: Int = 0
    private var isfollow: Int = 0
    /**
     * Per list position, the height and top of that row as last seen in onScroll2; the scrollY
     * getter sums these to estimate the scrolled distance.
     */
    private val recordSp : SparseArray<ItemRecod> = SparseArray<ItemRecod>(0)

    private var ll_pl: LinearLayout? = null
    /**
     * Set while a follow or unfollow request is in flight so that repeated taps send nothing;
     * cleared on success, finish or failure of the "care"/"del_care" channels.
     */
    private var careState: Boolean = false
    private var is_admin: Int = 0
    private var head: View? = null
    /**
     * Which comment mode (normal, reply, or edit reply) the input was opened for; onSend reads it
     * to choose the request, and current_pl_position is the row to scroll back to after a reply.
     */
    var current_pl_from: Int = 0
    var current_pl_position: Int = 0
    /**
     * Set after a comment or reply succeeds so that the next "list" response scrolls to
     * current_pl_position + 1, then cleared.
     */
    private var refresh_list: Boolean = false
    /**
     * isKeyBoardShow and isBQViewShow record whether the soft keyboard or the emoji panel should
     * be showing; each click handler sets both together before it opens or closes the keyboard.
     */
    private var isKeyBoardShow = false
    private var isBQViewShow = false
    private var isShare = false
    /**
     * onPause counts pauses here and uses isShare (set by the Platform event) to decide
     * isSharePaush; onResume clears all three once both flags are true.
     */
    private var pauseTime: Int = 0
    private var isSharePaush: Boolean = false
    private var mCurrentfirstVisibleItem: Int = 0
    private var data_item: ItemTabEDetailCollect? = null
    private var mListHolder: TabEDetailListHolder? = null
    private var setGifText: SetGifText? = null
    private var mShareHolder: ZYSCYzxyDetailShareHolder? = null
    private var mMoreHolder: ZYSCYzxyDetailMoreItemHolder? = null
    private var shareLayout: FrameLayout? = null
    private var moreLayout: FrameLayout? = null
    private var image_lan: ImageView? = null
    private var et_input: EditText? = null
    private var AdPuss: RelativeLayout? = null
    private var AdTitle: TextView? = null
    private var listView: ListView? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    private var cid: String? = null
    private var emojicons: View? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_jianpan: ImageView? = null
    private var emojicons_fragment: View? = null
    private var etInput: EditText? = null
    private var mCache: ACache? = null
    private var badge: BadgeView? = null
    private var ll_count1: View? = null
    /**
     * Starts at 100 and grows by the list index of each inserted emoji; the running value is what
     * setSpannableText receives.
     */
    private var index = 100
    private var spf: SharedPreferences? = null
    private var sp_favours: SharedPreferences? = null
    private val xgxwList = ArrayList<TabEListItemBean>()
    private var edit: SharedPreferences.Editor? = null
    /**
     * True when the detail response carries a non-empty favid; each successful "collect" response
     * flips it and setBTImage redraws the icon.
     */
    private var collected: Boolean = false
    private var tvTitle: TextView? = null


    /**
     * Order matters here: aid has to be resolved before init, because init passes aid!! to the
     * list holder, and the views have to exist before detailUtil starts the request whose response
     * fills them.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_yzxy_detail)
        UIUtils.register(this)
        topViewBundle = Bundle()
        pic = intent.getStringExtra("pic")
        aid = intent.getStringExtra("aid")
        val data = intent.data

        // A launching URI with a non-empty "aid" query parameter overrides the extra and sets
        // is_init.
        if (data != null) {
            val idStr = data.getQueryParameter("aid")
            if (!UIUtils.isEmpty(idStr)) {
                aid =  idStr
                is_init = true
            }
        }


        // `name` is the stored "uname" with "" as default; the login checks in onClick and
        // showEditPl treat "" as not logged in, and onResume refreshes it from userName.
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        sp_favours = getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        edit = sp_favours!!.edit()
        name = spf!!.getString("uname", "")
        init()
        detailUtil()
        // Losing focus closes the whole editing overlay and hides the keyboard from this field's
        // window token.
        et_input!!.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                dismissEditView()
                et_input!!.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_input!!.windowToken,
                        0)
            }
        }
    }

    /**
     * Builds the header view and its holders, wires the comment input, emoji buttons and keyboard
     * detection, then attaches the product block and the author click targets.
     */
    private fun init() {


        listView = findViewById<View>(R.id.detailActivity2) as ListView
        head = UIUtils.inflate(R.layout.layout_zysc_yzxy_detail_head, this)
        // With the header attached, list position 0 is the header, so comment rows start at
        // position 1; this is why setSelection calls elsewhere add 1.
        listView!!.addHeaderView(head)


        fl_tg = head!!.findViewById<FrameLayout>(R.id.fl_tg)
        tgHolder = TabEDetailTGHolder()
        fl_tg!!.addView(tgHolder!!.rootView)

        img_collect = (findViewById<RelativeLayout>(R.id.btn_collect)).getChildAt(0) as ImageView
        shareLayout = head!!.findViewById<FrameLayout>(R.id.fl_share)
        mShareHolder = ZYSCYzxyDetailShareHolder(pic)
        data_item = ItemTabEDetailCollect()
        shareLayout!!.addView(mShareHolder!!.rootView)
        moreLayout = head!!.findViewById<FrameLayout>(R.id.fl_more)
        mMoreHolder = ZYSCYzxyDetailMoreItemHolder(this)
        moreLayout!!.addView(mMoreHolder!!.rootView)
        // The list holder owns the comment adapter and forwards scroll events to onScroll2 through
        // setOnScrollListener.
        mListHolder = TabEDetailListHolder(this, listView!!)
        mListHolder!!.setOnScrollListener(this)
        mListHolder!!.dialog = dialog
        mListHolder!!.setAid(aid!!)
        setGifText = SetGifText(this)

        badge = BadgeView(this, findViewById<RelativeLayout>(R.id.btn_comment))
        badge!!.setTextSize(9f)
        badge!!.setText("0")
        // Tapping the badge jumps to position 1, the first comment row, but only when the adapter
        // has more than the header.
        badge!!.setOnClickListener { if (listView!!.adapter != null) if (listView!!.adapter.count > 1) listView!!.setSelection(1) }

        et_input = findViewById<View>(2131297535) as EditText
        findViewById<View>(R.id.comment_bg).setOnClickListener { dismissEditView() }
        ll_pl = head!!.findViewById<LinearLayout>(R.id.ll_pl)
        tvTitle = head!!.findViewById<TextView>(R.id.tv_d_title)
        ll_count1 = head!!.findViewById<RelativeLayout>(R.id.ll_count1)


        image_lan = head!!.findViewById<ImageView>(R.id.image_lan)
        AdPuss = head!!.findViewById<RelativeLayout>(R.id.puss)
        AdTitle = head!!.findViewById<TextView>(R.id.tv_title)
        webView = head!!.findViewById<FixLollipopWebView>(R.id.webView)
        ll_wv = head!!.findViewById<LinearLayout>(R.id.ll_wv)
        myWebViewSetting = MyWebViewSetting(this, webView, false)
        etInput = findViewById<View>(R.id.et_input) as EditText
        UIUtils.setClipboard(et_input)
        mCache = ACache.get(this)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons = findViewById(R.id.emojicons)
        ib_biaoqing = findViewById<View>(R.id.ib_biaoqing) as ImageView
        ib_jianpan = findViewById<View>(R.id.ib_jianpan) as ImageView
        ib_biaoqing!!.setOnClickListener(this)
        ib_jianpan!!.setOnClickListener(this)
        val send_text = findViewById<View>(R.id.add_cmts) as TextView
        // The send button is enabled, and given the red background, only while the input is
        // non-empty; an empty field turns it gray and disabled.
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
        val resizeLayout = findViewById<ResizeLayout>(R.id.rl_parent)
        // Runs on every layout pass of rl_parent and compares the root view height with the layout
        // height to guess whether the soft keyboard is covering the screen.
        val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

            val heightDifference = findViewById<ResizeLayout>(R.id.rl_parent)!!.rootView.height - findViewById<ResizeLayout>(R.id.rl_parent)!!.height
            // A gap above 100 dp counts as keyboard shown; for example, a 2400 px root with a 1500
            // px layout gives 900 px, well above the threshold at any common density.
            if (heightDifference > UIUtils.dip2px(100)) {
                if (isKeyBoardShow) {
                    emojicons!!.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
                // Keyboard up while the emoji flag is set but the keyboard flag is not: the emoji
                // panel is dropped and its flag cleared.
                if (!isKeyBoardShow && isBQViewShow) {
                    emojicons!!.visibility = View.VISIBLE
                    isBQViewShow = false
                    hideBQView()
                }
                // Keyboard up with both flags false marks the keyboard as shown, so that later
                // passes take the first branch.
                if (!isKeyBoardShow && !isBQViewShow) {
                    emojicons!!.visibility = View.VISIBLE
                    isKeyBoardShow = true
                }
            } else {
                // With no keyboard on screen, the emoji panel visibility follows isBQViewShow only
                // while the keyboard flag is false.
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

        resizeLayout!!.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
        // The emoji area starts hidden; the layout listener sets it visible once the input overlay
        // takes part in a layout.
        emojicons!!.visibility = View.GONE

        initBdtjHolder()

        initPersonInfo()
    }

    /**
     * Both the title-bar author row and the header author row open the author's list, and both
     * follow buttons call addCare through onClick; each view is null-checked because the title bar
     * or header may lack it.
     */
    private fun initPersonInfo() {

        val rl_title = findViewById<RelativeLayout>(R.id.rl_title)
        if (rl_title != null) {
            rl_title.setOnClickListener(this)
        }

        val tv_title_care = findViewById<TextView>(R.id.tv_title_care)
        if (tv_title_care != null) {
            tv_title_care.setOnClickListener(this)
        }

         val rl_img_title = (if (head != null) head!!.findViewById<RelativeLayout>(R.id.rl_img_title) else null)
        if (rl_img_title != null) {
            rl_img_title.setOnClickListener(this)
        }
         val tv_gz = (if (head != null) head!!.findViewById<TextView>(R.id.tv_gz) else null)
        if (tv_gz != null) {
            tv_gz.setOnClickListener(this)
        }
    }
    
    private var bdtjHolder: ZYSCYzxyDetailBdtjHolder? = null
    /**
     * The product block is added to fl_bdtj in the header; its data arrives later through the
     * "bdtj" channel, or as null when the article has no shop_id.
     */
    private fun initBdtjHolder(){
        bdtjHolder = ZYSCYzxyDetailBdtjHolder()
        head?.findViewById<FrameLayout>(R.id.fl_bdtj)?.addView(bdtjHolder!!.rootView)
    }

    /**
     * Starts the "detail" request; its success caches the response and calls processData, and its
     * failure falls back to that cache.
     */
    private fun detailUtil() {
        getHttp(ConstantsUrl.YZXY_CONSULT_DETAIL + aid, null, "detail", this)
    }

    /**
     * The WebView is stopped, detached from its chrome client and destroyed before
     * super.onDestroy; after this webView is null, so nothing may touch it later.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        webView!!.stopLoading()
        webView!!.webChromeClient = null
        webView!!.destroy()
        webView = null
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * The WebView is resumed and paused together with the activity.
     */
    public override fun onResume() {
        super.onResume()
        webView!!.onResume()
        name = userName
        if (isShare && isSharePaush) {
            isShare = false
            isSharePaush = false
            pauseTime = 0
        }

    }

    /**
     * First pause while not sharing: pauseTime goes to 1. A pause while sharing with pauseTime at
     * 1 sets isSharePaush and resets the count. Any other case resets both.
     */
    override fun onPause() {
        super.onPause()
        webView!!.onPause()
        if (!isShare && pauseTime == 0) {
            pauseTime++
        } else {
            if (isShare) {
                if (pauseTime == 1) {
                    isSharePaush = true
                    pauseTime = 0
                } else {
                    isSharePaush = false
                    pauseTime = 0
                }
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        }
    }

    /**
     * EventBus handler: any Platform event marks that a share is in progress.
     */
    fun onEvent(oks: Platform) {
        isShare = true
    }

    /**
     * Closes the comment overlay (R.id.second), restores the status bar colour unless full-window,
     * brings back the bottom comment button and input, hides the emoji panel and then the
     * keyboard.
     */
    private fun dismissEditView() {
        isBQViewShow = false
        isKeyBoardShow = false
        findViewById<View>(R.id.second)!!.visibility = View.GONE
        if (!isFullWindow) {
            StatusBarColor(AppInstance.getInstance().isDayOrNight)
        }
        findViewById<RelativeLayout>(R.id.btn_comment)!!.visibility=View.VISIBLE
        etInput!!.visibility = View.VISIBLE
        hideBQView()
        closeWindowKeyBoard()
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.btn_save_photo -> {
                // An empty name means no login; the login screen is opened with tag and aid so
                // that it can return to this article.
                if (name == "") {
                    val bundle = HashMap<String, String>()
                    bundle["tag"] = "zixun"
                    bundle["aid"] = aid!!
                    MyZYT.on2Login(bundle)
                    return
                }
                // The request depends on the current state: collected articles send the stored
                // favid for deletion, others send aid to add a favourite.
                if (collected) {
                    collect_un()
                } else {
                    collect()
                }
            }
        R.id.btn_comment -> {
            // Skips the header at position 0 and jumps to the first comment, if any.
            if (listView!!.adapter != null) if (listView!!.adapter.count > 1) listView!!.setSelection(1)
        }
            R.id.cancel-> {
                dismissEditView()
            }
            R.id.et_input-> {
                showEditPl(TabEDetailActivity.PL_FROM_NORMAL, null, null, 0)
            }

            R.id.ib_biaoqing-> {
                run {
                    // The emoji button toggles between keyboard and emoji panel: from keyboard it
                    // hides the keyboard, from panel it reopens the keyboard, and with neither it
                    // shows the panel. The layout listener then shows or hides the panel views to
                    // match the flags.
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
                }
            }
            R.id.ib_jianpan-> {
                run {
                    // The keyboard button closes the keyboard if it alone is up; otherwise it
                    // reopens the keyboard and clears the emoji flag.
                    if (isKeyBoardShow && !isBQViewShow) {
                        isKeyBoardShow = false
                        isBQViewShow = false
                        closeWindowKeyBoard()
                    } else if (isBQViewShow && !isKeyBoardShow) {
                        isKeyBoardShow = true
                        isBQViewShow = false
                        openWindowKeyBoard()
                    } else if (!isBQViewShow && !isKeyBoardShow) {
                        isKeyBoardShow = true
                        isBQViewShow = false
                        openWindowKeyBoard()
                    }
                }
            }
            R.id.rl_img_title ,R.id.rl_title-> {
                ZYSCYzxyPersonListActivity.goHere(uid!!)
            }
            // Both branches call addCare with the current isfollow; addCare itself chooses
            // unfollow for 1 and follow otherwise.
            R.id.tv_gz,R.id.tv_title_care-> {
                if (isfollow == 0) {
                    addCare(isfollow, uid!!)
                } else {
                    addCare(isfollow, uid!!)
                }
            }
            R.id.add_cmts-> {
                // The overlay is closed first, then the text goes to onSend, which reads et_input
                // itself, so the field is cleared only after the send.
                dismissEditView()
                comment = "" + et_input!!.text
                onSend(current_pl_from, cid)
                ll_pl!!.visibility = View.VISIBLE
                et_input!!.setText("")
                et_input!!.text.clear()
            }
        }
    }

    /**
     * Does nothing while a previous follow request is pending or when not logged in; otherwise it
     * sets careState and calls DELETE_FRIENT when isfollow is 1, or ADD_FRIEND when it is not.
     */
    private fun addCare(isfollow: Int, authorid: String) {
        if (careState) {
            return
        }
        if (MyZYT.isLogin()) {
            careState = true
            val requestParams = RequestParams()
            requestParams.put("fuid", authorid)
            if (isfollow == 1) {
                getHttp(ConstantsUrl.DELETE_FRIENT, requestParams, "del_care", this)
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, requestParams, "care", this)
            }
        }
    }

    /**
     * The three modes differ only in hint, stored position and, in edit mode, pre-filled text with
     * the cursor at its end; edit mode requires a non-null hint because of hint!!.
     */
    override fun showEditPl(from: Int, hint: String?, cid: String?, position: Int) {
        if ("" == name) {
            val bundle = HashMap<String, String>()
            bundle["tag"] = "zixun"
            bundle["aid"] = aid!!
            MyZYT.on2Login(bundle)
        } else {
            current_pl_from = from
            if (from == TabEDetailActivity.PL_FROM_NORMAL) {
                et_input!!.hint = "写评论.."
            } else if (from == TabEDetailActivity.PL_FROM_HF) {
                current_pl_position = position
                et_input!!.hint = "写回复.."
            } else if (from == TabEDetailActivity.PL_FROM_HF_EDIT) {
                current_pl_position = position
                et_input!!.hint = "写回复.."
                et_input!!.setText(hint)
                et_input!!.setSelection(hint!!.length)
            }
            // cid is stored for onSend: it becomes rpid for a reply and cid for an edit.
            this.cid = cid
            isBQViewShow = false
            isKeyBoardShow = true
            hideBQView()
            // Whenever the observer reports the keyboard as visible, the flags are reset to
            // keyboard-shown and the emoji panel is hidden.
            StatusBarSelfUtil.observeImeVisibility(findViewById<View>(R.id.second)) {
                if (it) {
                    isBQViewShow = false
                    isKeyBoardShow = true
                    hideBQView()
                }
            }
            findViewById<View>(R.id.second)!!.visibility = View.VISIBLE
            if (!isFullWindow) {
                StatusBarSelfUtil.compat(AppInstance.getInstance().isDayOrNight, this, UIUtils.getColor(R.color.bg_trans_gray))
            }
            etInput!!.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.btn_comment)!!.visibility=View.GONE
            openWindowKeyBoard()
            et_input!!.requestFocus()
        }

    }

    /**
     * Both collect() and collect_un() report on the same "collect" channel; the success handler
     * tells them apart only by the current value of collected.
     */
    private fun collect() {
        val requestParams = RequestParams()
        requestParams.put("act", "favorite")
        requestParams.put("aid", aid)
        postHttp(ConstantsUrl.CONSULT_COMMENT, requestParams, "collect", this)
    }

    private fun collect_un() {
        val requestParams = RequestParams()
        requestParams.put("favid", favid)
        postHttp(ConstantsUrl.DELETE_COLLECT, requestParams, "collect", this)
    }

    private fun setBTImage() {
        if (collected) {
            img_collect!!.setImageResource(R.drawable.btn_zx_collected)
        } else {
            img_collect!!.setImageResource(R.drawable.btn_zx_collect)
        }
    }

    internal var flag = false

    override fun onBack(v: View?) {

        finish()
    }

    override fun onEmojiconClicked(emojicon: String) {
        // The ":del" key deletes backward in the input; any other emoji is looked up in FaceDate's
        // list and inserted as a span.
        if (emojicon == ":del") {
            EmojiconsFragment.backspace(et_input!!)
        } else {
            val indext = FaceDate.getFaceList().indexOf(emojicon)
            index += indext
            setGifText!!.setSpannableText(et_input, emojicon, index)
        }
    }

    private fun hideBQView() {
        emojicons_fragment!!.visibility = View.GONE
        ib_biaoqing!!.visibility = View.VISIBLE
        ib_jianpan!!.visibility = View.GONE
    }

    private fun showBQView() {
        emojicons_fragment!!.visibility = View.VISIBLE
        ib_biaoqing!!.visibility = View.GONE
        ib_jianpan!!.visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard using whichever view has focus; with no focused view nothing happens.
     */
    private fun closeWindowKeyBoard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * toggleSoftInput flips the keyboard, so callers only use it when their flags say it is
     * currently hidden.
     */
    private fun openWindowKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // The share link is built from BASE_BBS and aid, and the title is the trimmed header title
        // with a fixed suffix.
        val url = ConstantsUrl.BASE_BBS + "portal.php?mod=view&aid=" + aid
        val title = StringBuilder(tvTitle!!.text.toString().trim { it <= ' ' } + "-猪易通")
        MyZYT.showShare(this, url, title.toString(), "zx_share", pic)
    }

    private var comment = ""

    /**
     * Trims characters up to ' ' from both ends of the input and sends nothing if nothing remains.
     * The mode picks the action: a normal comment is a GET with aid, while a reply or an edit is a
     * POST with rpid or cid.
     */
    private fun onSend(current_pl_from: Int, cid: String?) {
        val string = et_input!!.text.toString()
        val length = string.length
        var st = 0
        var end = length - 1
        var reachBlank = false

        // Trace for "  ab ": i moves 0→2, 'a' stops the front scan, then end moves 4→3 and 'b'
        // breaks, giving subSequence(2, 4) = "ab". An all-blank or empty input yields "", which is
        // not sent.
        var i = st
        var j = end
        while (i <= j) {
            val reachBlankAtPosition = if (!reachBlank) string[i] <= ' ' else string[end] <= ' '
            if (!reachBlank) {
                if (reachBlankAtPosition) {
                    i++
                } else {
                    reachBlank = true
                }
            } else {
                if (reachBlankAtPosition) {
                    end--
                } else {
                    break
                }
            }
            j = end
        }
        st = i
        end = j
        val `val` = string.subSequence(st, end + 1).toString()
        if (`val`.length > 0) {
            val params = RequestParams()

            // Replies and edits report on "comment_hf" and plain comments on "comment", which
            // decides whether the badge count is incremented.
            if (current_pl_from == TabEDetailActivity.PL_FROM_NORMAL) {
                params.put("act", "postcomment")
                params.put("aid", aid)
                params.put("message", `val`)
                getHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment", this)
            } else if (current_pl_from == TabEDetailActivity.PL_FROM_HF) {
                params.put("act", "comment_pl")
                params.put("rpid", cid)
                params.put("message", `val`)
                postHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment_hf", this)
            } else if (current_pl_from == TabEDetailActivity.PL_FROM_HF_EDIT) {
                params.put("act", "update_pinglun")
                params.put("cid", cid)
                params.put("content", `val`)
                postHttp(ConstantsUrl.CONSULT_COMMENT, params, "comment_hf", this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 0 the result's "aid" replaces the current one; a null result intent
        // sets aid to null.
        if (requestCode == 0) {
            aid = data?.getStringExtra("aid")
        }
    }

    @Throws(JSONException::class)
    private fun processData(bean: JSONObject) {
        val data = bean.getJSONObject("data")
        catid = data.optString("catid")
        bt_favour_int = data.getInt("favournum")
        bt_unfavour_int = data.getInt("unfavournum")
        var title = data.getString("title")
        title = title.replace("&quot;", "\"")
        tvTitle!!.text = title
        tvTitle!!.paint.isFakeBoldText = true
        ll_count1!!.visibility = View.VISIBLE
        val rl_img_title = (if (head != null) head!!.findViewById<RelativeLayout>(R.id.rl_img_title) else null)
        rl_img_title!!.visibility = View.VISIBLE
        // topViewBundle is created in new_initView, so it is non-null by the time a response
        // arrives.
        mMoreHolder!!.setSomething(topViewBundle)
        //浏览数
        val viewnum = data.getString("viewnum")
        //店铺id
        shop_id = data.optString("shop_id")
        //作者id
        uid = data.optString("uid")
        //作者
        val username = data.optString("username")
        commentnum = data.optInt("commentnum")
        val author_photo = data.optString("avatar")
        isfollow = data.optInt("isfollow")
        // Paints both follow buttons from the isfollow value in the response.
        initGZ(isfollow)
        val tv_count1 = head!!.findViewById<TextView>(R.id.tv_count1)
        tv_count1!!.text = viewnum
        var tv_from_lan = head!!.findViewById<TextView>(R.id.tv_from_lan)
        tv_from_lan!!.text = username
        //评论数量
        head!!.findViewById<TextView>(R.id.tv_msg_count).text = commentnum.toString()

        tv_from_lan = head!!.findViewById<TextView>(R.id.tv_from_lan)
        tv_from_lan!!.text = username

        // The author avatar is loaded twice with the same circle option: once into the header and
        // once into the title bar.
        val headerGlide = Glide.with(this).load(author_photo).apply(MyGlideOption.OPTION_USER_CIRCLE)
        headerGlide.into(head!!.findViewById<ImageView>(R.id.image_lan))

        Glide.with(this@ZYSCYzxyDetailActivity).load(author_photo)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(findViewById<ImageView>(R.id.iv_title_photo))

        findViewById<TextView>(R.id.tv_title_name).text = username

        // Every "<img" gains a leading "<click>" and every "img>" a trailing "</click>", so each
        // image tag in the content sits between that pair.
        content = data.getString("content").replace("<img", "<click><img").replace("img>", "img></click>")

        Log.d("wv_content", content)
        myWebViewSetting!!.setLocOnTouch(content, ll_wv, null)
        // BASE_BBS is the base URL, so relative links and image paths in the HTML resolve against
        // it.
        webView!!.loadDataWithBaseURL(""+ConstantsUrl.BASE_BBS, content, "text/html", "UTF-8", null)
        //全民团购
        val ads = data.optJSONObject("ads")
        // With no "ads" object both the ad title row and the ad frame are hidden; otherwise the
        // title, picture and link are handed to tgHolder through an ImageAutoBean.
        if (ads == null) {
            AdPuss!!.visibility = View.GONE
            fl_tg!!.visibility = View.GONE
        } else {
            AdPuss!!.visibility = View.VISIBLE
            fl_tg!!.visibility = View.VISIBLE
            AdTitle!!.text = ads.getString("title")
            val pic = ads.getString("pic")
            val href = ads.getString("ad_url")
            val aImage = ImageAutoBean()
            aImage.kg_bl = 2F
            aImage.pic = pic
            aImage.setAd_url(href)
            aImage.magin = UIUtils.dip2px(10)
            tgHolder!!.setData(aImage)
        }
        //相关资讯
        val arc_arr = data.optJSONArray("xgarc")

        // The related-article list is cleared before refilling, so a second processData call (for
        // example from the cache after a failure) does not duplicate entries.
        xgxwList.clear()
        val count = arc_arr.length()
        for (i in 0 until count) {
            val tag = arc_arr.optJSONObject(i)
            val bean_tage = BaseParse.parse(tag.toString(), TabEListItemBean::class.java)
            xgxwList.add(bean_tage)
        }
        mMoreHolder!!.setData(xgxwList)
        Log.d("favorite", "" + data.optString("favorite"))
        favid = data.optString("favid")
        // optString yields "" when favid is missing, so a missing or empty favid means not
        // collected.
        collected = favid != ""
        setBTImage()
        // data_item carries the title in both title and content for the share holder, plus the
        // re_username/re_advar author fields.
        data_item!!.aid = aid
        data_item!!.favid = favid
        data_item!!.title = tvTitle!!.text.toString()
        data_item!!.content = tvTitle!!.text.toString()
        data_item!!.author_username = data.optString("re_username")
        data_item!!.author_photo = data.optString("re_advar")
        data_item!!.bt_favour_int = bt_favour_int
        mShareHolder!!.setData(data_item)

        //判定是否显示评论数量和评论列表
        if (commentnum != 0) {
            // The badge shows the server's comment count; later comment and delete handlers adjust
            // it by parsing this text.
            badge!!.setText("" + commentnum)
            if (badge != null) {
                badge!!.show()
            }
            ll_pl!!.visibility = View.VISIBLE
        } else {
            badge!!.hide()
            ll_pl!!.visibility = View.GONE
        }

        //设置评论

        if (commentnum > 0) {
            loadComment()
        } else {
            // With no comments, the list holder is given null instead of a request being made.
            mListHolder!!.setData(null)
        }
    }

    /**
     * Always asks for page 1 of the comments; the "list" handler replaces the whole comment list
     * with that page.
     */
    private fun loadComment() {
        val sb = StringBuffer("page=1&aid=").append(aid)
        getHttp(ConstantsUrl.CONSULT_COMMENT_LIST + sb, null, "list", this)
    }


    /**
     * Every failure dismisses the dialog and shows the network-failure toast before the
     * channel-specific handling.
     */
    override fun on2Failure(channelId: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        when (channelId) {
            "detail" -> run {
                // A failed "detail" request renders the copy stored under aid by an earlier
                // success, if one exists.
                val bean = mCache!!.getAsJSONObject(aid)
                if (bean != null) {
                    try {
                        processData(bean)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
            "care", "del_care" -> {
                careState = false
            }
        }
    }

    /**
     * The progress dialog is shown for every channel except "list", so comment reloads run without
     * it.
     */
    override fun on2Start(s: String) {
        val dialog = dialog
        if (dialog != null && s != "list") {
            dialog.show()
        }
    }

    /**
     * Resets careState on finish as well, so a follow request that ends without success still
     * unlocks addCare.
     */
    override fun on2Finish(s: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        if ("care" == s || "del_care" == s) {
            careState = false
        }
    }

    /**
     * EventBus handler: follow changes posted for the same author, including this screen's own
     * "care"/"del_care" posts, repaint the follow buttons.
     */
    fun onEvent(bean: CareSuccess) {
        if (uid == bean.beCareUid) {
            isfollow = bean.isfollow
            initGZ(isfollow)
        }
    }


    override fun on2Success(channelId: String, bean: JSONObject, arr: Array<Any>?) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        when (channelId) {
            "detail" -> run {
                // The admin-status request goes out only when MyZYT.isLoginDoNull() returns true;
                // its "manager" reply tells the list holder whether to show admin actions.
                if (MyZYT.isLoginDoNull()) {
                    getHttp(ConstantsUrl.ZIXUN_ISMANAGWER, null, "manager", this)
                }
                // The raw response is cached under aid before parsing, so the cache holds what
                // on2Failure will replay.
                mCache!!.put(aid, bean, 2600000)
                processData(bean)

                // processData has just set shop_id, so this check sees the current article's
                // value.
                if (UIUtils.isEmpty(shop_id)){
                    bdtjHolder?.setData(null)
                }else {
                    getHttp(URLData.ZYSC_YZXY_BDTJ +shop_id,null,"bdtj",this)
                }
            }

            "bdtj"->{
                // Each item of "data" is parsed into a GoodsBaseBean and the whole list is handed
                // to the product block.
                val datas = bean.optJSONArray("data")
                val bdtjList = ArrayList<GoodsBaseBean>()
                val size = datas.length()
                for (i in 0 until size)
                {
                    val itemObj = datas.optJSONObject(i)

                    val goodsBaseBean = BaseParse.parse(itemObj.toString(),GoodsBaseBean::class.java)
                    bdtjList.add(goodsBaseBean)
                }
                bdtjHolder?.setData(bdtjList)
            }

            "comment_hf"//发表回复成功

            -> {
                if (badge != null) {
                    badge!!.show()
                }
                etInput!!.setText("")
                etInput!!.clearComposingText()
                UIUtils.showToastSafe("回复成功")
                // refresh_list makes the reloaded list scroll back to the row that was replied to.
                refresh_list = true
                loadComment()
            }
            "comment"//发表评论成功
            -> {
                // The count is taken from the badge text plus one; the text must hold a plain
                // integer, as set in processData.
                val number = Integer.parseInt(badge!!.text.toString()) + 1
                badge!!.text = "" + number
                if (badge != null) {
                    badge!!.show()
                }
                etInput!!.setText("")
                etInput!!.clearComposingText()
                UIUtils.showToastSafe("评论成功")
                refresh_list = true
                loadComment()
            }
            "list" -> {
                val comment_array = bean.getJSONObject("data").getJSONArray("list")
                val pingLunUserInfos = ArrayList<PingLunUserInfo>()
                val length = comment_array.length()
                for (i in 0 until length) {
                    val obj = comment_array.get(i) as JSONObject
                    val pingLunUserInfo = BaseParse.parse(obj.toString(),
                            PingLunUserInfo::class.java)
                    // Each comment gets its index, the article id as tid and the shared SetGifText
                    // for emoji rendering.
                    pingLunUserInfo!!.setPosition(i)
                    pingLunUserInfo.tid = aid
                    pingLunUserInfo.setSetGifText(setGifText)
                    pingLunUserInfos.add(pingLunUserInfo)
                }

                mListHolder!!.setData(pingLunUserInfos)
                // +1 skips the header row, so the scroll lands on the comment at
                // current_pl_position.
                if (refresh_list) {
                    if (listView!!.adapter != null) {
                        if (listView!!.adapter.count > 1) {
                            listView!!.setSelection(current_pl_position + 1)
                        }
                    }
                    refresh_list = false
                }
            }
            "manager" -> {
                is_admin = bean.optJSONObject("data").optInt("is_admin")
                mListHolder!!.setIs_admin(is_admin == 1)
            }
            "collect" -> {
                // Flips the collected state; only when adding does the response's "data" become
                // the new favid used by a later collect_un.
                if (collected) {
                    collected = false
                } else {
                    collected = true
                    favid = bean.optString("data")
                }
                setBTImage()
            }
            "care" -> {
                // The new follow state is broadcast with the author uid, which also reaches this
                // activity's own onEvent(CareSuccess).
                careState = false
                isfollow = 1
                EventBus.getDefault().post(CareSuccess(isfollow, uid!!))
            }
            "del_care" -> {
                careState = false
                isfollow = 0
                EventBus.getDefault().post(CareSuccess(isfollow, uid!!))
            }
            else -> {
            }
        }
    }

    /**
     * A value of 1 shows the followed text with the gray style; any other value shows the follow
     * text with the submit style. Title bar and header are painted the same.
     */
    private fun initGZ(isfollow: Int) {
        if (1 == isfollow) {
            findViewById<TextView>(R.id.tv_title_care).text = "已关注"
            findViewById<TextView>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_4))
            findViewById<TextView>(R.id.tv_title_care).setBackgroundResource(R.drawable.shape_base_little_gray)
            if (head != null) {
                val tv_gz = head!!.findViewById<TextView>(R.id.tv_gz)

                if (tv_gz != null) {
                    tv_gz.text = "已关注"
                }
            }
            if (head != null) {
                val tv_gz = head!!.findViewById<TextView>(R.id.tv_gz)

                if (tv_gz != null) {
                    tv_gz.setTextColor(UIUtils.getColor(R.color.text_color_4))
                }
            }
            if (head != null) {
                val tv_gz = head!!.findViewById<TextView>(R.id.tv_gz)

                if (tv_gz != null) {
                    tv_gz.setBackgroundResource(R.drawable.shape_base_little_gray)
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_title_care).text = "关注"
            findViewById<TextView>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_5))
            findViewById<TextView>(R.id.tv_title_care).setBackgroundResource(R.drawable.selector_dashang_submit)
            if (head != null) {
                val tv_gz = head!!.findViewById<TextView>(R.id.tv_gz)

                if (tv_gz != null) {
                    tv_gz.text = "关注"
                }
            }
            if (head != null) {
                val tv_gz = head!!.findViewById<TextView>(R.id.tv_gz)

                if (tv_gz != null) {
                    tv_gz.setTextColor(UIUtils.getColor(R.color.text_color_5))
                }
            }
            if (head != null) {
                val tv_gz = head!!.findViewById<TextView>(R.id.tv_gz)
                if (tv_gz != null) {
                    tv_gz.setBackgroundResource(R.drawable.selector_dashang_submit)
                }
            }
        }
    }

    override fun onDelectItem(position: Int) {
        // The list adapter is wrapped by HeaderViewListAdapter because of the header, so the
        // comment adapter is unwrapped before its data is edited.
        val adapter = (listView!!.adapter as HeaderViewListAdapter).wrappedAdapter as DefaultAdapter<*>
        if (adapter.data.size > position) {
            adapter.data.removeAt(position)
            adapter.notifyDataSetChanged()
            if (adapter.data.size > 0) {
                // position + 1 accounts for the header row; when the list is now empty, no scroll
                // happens.
                listView!!.setSelection(position + 1)
            }
            // The badge count drops by one only when a row was actually removed.
            val number = Integer.parseInt(badge!!.text.toString()) - 1
            badge!!.text = "" + number
        }
    }

    /**
     * Back closes the comment overlay when it is open and consumes the key; otherwise the default
     * handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<View>(R.id.second)!!.visibility == View.VISIBLE) {
                dismissEditView()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * arg1 is the first visible position. Its row's height and top are stored before scrollY is
     * read, so the getter sees the current row.
     */
    override fun onScroll2(arg0: AbsListView, arg1: Int, arg2: Int, arg3: Int) {
        mCurrentfirstVisibleItem = arg1
        val firstChild = arg0.getChildAt(0)
        // With no child laid out there is nothing to measure, so the title bar is left as it is.
        firstChild?:return
        var record = recordSp.get(arg1)
        record?:ItemRecod().also {
            record = it
        }
        record!!.height = firstChild.height
        record!!.top = firstChild.top
        recordSp.append(arg1,record)
        val scorllY = scrollY

        val title = head?.let {
            it.findViewById<RelativeLayout>(R.id.rl_img_title)

        } ?: null
        // The fade starts at the header's author row top, or at 15 dp plus 300 px when that row is
        // missing, and completes 30 dp further down.
        val rl_img_title_k = title?.top?: (UIUtils.dip2px(15) + 300)

        val rl_img_title_b = UIUtils.dip2px(30)+rl_img_title_k

        if (scorllY>rl_img_title_k) {
            //随着滑动距离改变百分比
            if (scorllY<= rl_img_title_b){
                // Example: start 300, span 90 px, scrollY 345 gives (45 × 100) / 90 = 50, so alpha
                // 0.5; beyond the span alpha stays 1.
                val costomPercent = ((scorllY-rl_img_title_k)*100L/(rl_img_title_b-rl_img_title_k)).toFloat()
                findViewById<RelativeLayout>(R.id.rl_title)!!.alpha = (costomPercent)/100L
            } else if (scorllY> rl_img_title_b) {
                findViewById<RelativeLayout>(R.id.rl_title)!!.alpha = 1f
            }

            findViewById<RelativeLayout>(R.id.rl_title).visibility=View.VISIBLE
        } else {
            // Above the start point the title bar is fully transparent and removed from layout.
            findViewById<RelativeLayout>(R.id.rl_title)!!.alpha = 0f
            findViewById<RelativeLayout>(R.id.rl_title).visibility=View.GONE
        }
    }

    override fun onScrollStateChanged2(view: AbsListView, scrollState: Int) {

    }

    /**
     * Sums the recorded heights of all rows above the first visible one and subtracts that row's
     * top. Example: heights 800 and 200 with the first visible top at -50 give 1050. Rows never
     * recorded count as 0.
     */
    private val scrollY: Int
        get() {
            var height = 0
            for (i in 0 until mCurrentfirstVisibleItem) {
                val record =  recordSp.get(i)
                if (record != null){
                    height += record.height
                }
            }
            val record = recordSp[mCurrentfirstVisibleItem]
            return (height - (record ?: ItemRecod()).top)
        }


    /**
     * Plain holder for one row's measured height and top offset.
     */
    inner class ItemRecod {
        var height = 0
        var top = 0
    }

    fun onEvent(bean: ZYSCToPayUtils) {

    }


    /**
     * Created in new_initView and passed to the more-items holder during processData.
     */
    private var topViewBundle: Bundle? = null

    companion object {

        /**
         * Convenience entry without a picture and with is_init false.
         */
        fun goHere(aid: String, isVedio: Int) {
            goHere(aid,null, isVedio, false)
        }

        /**
         * Puts aid, the optional pic and isVedio (only when it equals 1) into the bundle. is_init
         * must not be null, because it is read with !!.
         */
        fun goHere(aid: String, pic: String?, isVedio: Int, is_init: Boolean?) {
            val bundle = Bundle()
            bundle.putString("aid", aid)
            if (pic!=null) {
                bundle.putString("pic", pic)
            }
            if (isVedio == 1) {
                bundle.putBoolean("isVedio", true)
            }
            bundle.putBoolean("is_init", is_init!!)
            UIUtils.startActivity(ZYSCYzxyDetailActivity::class.java, bundle)
        }

    }
}
