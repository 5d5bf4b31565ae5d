/*
 * Shows one market-analysis article: fetches its JSON, renders the HTML body in a WebView, fills
 * the header, like button, recommendation list and previous/next links, and can read the
 * plain-text body aloud through Text2Voice. Each getHttp call passes a tag ("new", "detail" or
 * "zan") that comes back as the url argument of on2Success, which branches on it. new_initView
 * must run first: it reads the extras and builds the views that new_init and the response handlers
 * fill in. The fields aid, body, type and type_id are set by the "detail" response and later read
 * by sharing, liking and the voice player, so those actions have nothing to act on until a detail
 * load has succeeded.
 */
package com.landario.zhuyitong.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.extensions.ImageHelp
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.GBPlay
import com.landario.zhuyitong.base.eventbean.NcfxZanSuccess
import com.landario.zhuyitong.base.eventbean.RuiQiOpenVIPSuccess
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.bj.holder.NcfxCnxhListHolder
import com.landario.zhuyitong.home.bean.HomeViewFlipperBean
import com.landario.zhuyitong.home.bean.PlayList
import com.landario.zhuyitong.home.holder.BjNoJfHolder
import com.landario.zhuyitong.home.holder.PlayPigHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_play_pig.*

import org.json.JSONArray
import org.json.JSONObject

import zyt.xunfeilib.Text2Voice

/**
 * 行情分析详情
 */
class PlayPigActivity : BaseNoScrollActivity(), AsyncHttpInterface,
    MyAdapterInterface<PlayList>,
    SynthesizerListener {

    /**
     * Id of the article on screen; set from the "aid" extra, then replaced by the id from the
     * "new" response and again by arc.aid in each detail response.
     */
    private var aid: String? = null

    /**
     * Neighbour ids are only overwritten when the response has a "pre"/"next" object, so an
     * earlier value survives a response that omits them.
     */
    private var pre_aid: String? = null

    private var next_aid: String? = null

    /**
     * "1" means the current user has already liked the article; any other value lets a click send
     * the like request.
     */
    var is_fabulous: String? = null
    var fabulous: String? = null
    /**
     * Plain-text body used both for speech and for the share excerpt; sharing does nothing while
     * it is still null.
     */
    private var body: String? = null

    /**
     * isStart and isPlaying together give three player states: not started, playing, and paused.
     * onPlay moves between them and onCompleted resets both to false.
     */
    private var isStart: Boolean = false

    /**
     * 是否正在播放
     */
    private var isPlaying: Boolean = false

    private var bdVoice: Text2Voice? =  null
    /**
     * Built while the activity is constructed, so posts from synthesizer callbacks run on the main
     * looper.
     */
    private var handler: android.os.Handler = Handler()
    private var animation: Animation? =  null

    /**
     * Article type from the detail response: 3 shows the membership gate, 1 hides the bottom
     * button, and any other value shows it.
     */
    private var type: Int = 0;
    private var type_id: String? = null

    /**
     * When true, the article id is first looked up through the "new" request instead of being
     * taken from the extras.
     */
    private var isNew: Boolean = false

    /**
     * 是否是点击了播放按钮回来的
     */
    private var isBo: Boolean = false

    private var cnxhListHolder: NcfxCnxhListHolder? = null

    private var myWebViewSetting: MyWebViewSetting? = null

    override var pageChineseName: String = "行情分析详细页"

    override var pageAppId: String = "zhuebj"

    /**
     * Rebuilt from the current aid on every read, so it follows whichever article was loaded last.
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bj + "/mobi/share_list.php?act=detail&aid=${aid}"

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_play_pig)
        aid = intent.getStringExtra("aid")
        // The flag arrives as a string; "true" in any letter case gives true, any other text gives
        // false, and a missing extra leaves the default false.
        var tempIsNew: String?  = intent.getStringExtra("isNew")
        if (!UIUtils.isEmpty(tempIsNew)){
            isNew = tempIsNew!!.toBoolean()
        }
        isBo = intent.getBooleanExtra("isBo", false)
        // Both navigation links start disabled; the detail response enables each one only when the
        // matching neighbour id is non-empty.
        ll_pre.isEnabled = false
        (iv_next?.parent as LinearLayout?)?.isEnabled = false
        myWebViewSetting = MyWebViewSetting(this, wv_ncfx_detail, false)
        initCnxhHolder()
        // The excerpt skips title length + 30 characters of body. For a title of 10 characters and
        // a body of 100, substring(40, 65) gives 25 characters; for a body of 50, the body is
        // shorter than 65, so it takes the rest from index 40, which is 10 characters. A body of
        // 40 characters or fewer gives no excerpt text.
        iv_share_main.setOnClickListener {
            if (body != null) {
                MyZYT.showShareMiniAndFzlj(
                    this,
                    ConstantsUrl.BASE_BJ + "mobi/share_list.php?act=detail&aid=" + aid,
                    tv_ncfx_detail_title?.text.toString(),
                    if (body!!.length < tv_ncfx_detail_title?.text.toString().length + 55) body!!.substring(
                        minOf(tv_ncfx_detail_title?.text.toString().length + 30, body!!.length)) else body!!.substring(
                        tv_ncfx_detail_title?.text.toString().length + 30,
                        tv_ncfx_detail_title?.text.toString().length + 55),
                    AppHttpHelper.bj + "/wxapp/images/share_hqfx.jpg",
                    "pages/index/analysis/analysis?aid=" + aid + "&typeid=" + type_id,
                    "YOUR_MINI_PROGRAM_ID",
                    null)
            }
        }
    }

    /**
     * The holder's root view is added once here; later responses only replace its data through
     * setData.
     */
    private fun initCnxhHolder(){
        // 初始化猜你喜欢数据
        cnxhListHolder = NcfxCnxhListHolder(this)
        fl_ncfx_detail_cnxh.addView(cnxhListHolder!!.rootView)
    }

    /**
     * 行情分析点赞之后会发过来这个通知
     */
    fun onEvent(event: NcfxZanSuccess) {
        // Updates the count of the first recommended item whose aid matches and refreshes only
        // that row. A null list or adapter makes the loop run zero times.
        var ncfxList: MutableList<PlayList>? = cnxhListHolder?.adapter?.data
        for (i in 0 until (ncfxList?.size ?: 0)) {
            if (event.id == ncfxList!![i].getAid()) {
                ncfxList!![i].setFabulous(event.zanNum)
                cnxhListHolder?.adapter?.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * 开通会员之后会发过来这个通知
     */
    fun onEvent(event: RuiQiOpenVIPSuccess) {
        // Only the gated type-3 view reloads after a membership purchase, going back through
        // new_init so the isNew route is kept.
        if (type == 3){
            new_init(null)
        }
    }

    override fun new_init(savedInstanceState: Bundle?) {
        if (isNew) {
            // The "new" response supplies the article id at data.zjbb.aid, and then loadDetail
            // runs with it.
            getHttp(ConstantsUrl.TABA_RUIQI_ZHISHU, null, "new", this)
        } else {
            loadDetail()
        }
    }

    private fun loadDetail() {
        var url: String = String.format(ConstantsUrl.PLAY_PIG_DETAIL, aid)
        // The previous synthesizer is destroyed before a new one is made, so a reload never leaves
        // two engines reporting to this activity.
        bdVoice?.onDestroy()
        bdVoice = Text2Voice(this, this, null)
        bdVoice?.stop()
        getHttp(url, null, "detail", this)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        super.on2Finish(url)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // The url argument carries the tag given to getHttp, not a real address.
        when (url) {
            "new" -> {
                var bean: HomeViewFlipperBean? =
                    BaseParse.parse(jsonObject.optJSONObject("data").toString(),
                        HomeViewFlipperBean::class.java)
                aid = bean?.getZjbb()?.getAid()
                loadDetail()
            }
            "detail" -> {
                // The loading dialog is also closed here so the page shows before on2Finish runs.
                dialog?.dismiss()
                var data = jsonObject.getJSONObject("data")
                var arc = data.getJSONObject("arc")
                type = data.optInt("type")
                // Every "<img" gets a "<click>" prefix and every "img>" gets a "</click>" suffix
                // before the HTML goes to the WebView. A closing "/>" tag does not match "img>",
                // so only the prefix is added to those.
                var d =
                    arc.getString("center").replace("<img", "<click><img", false)
                        .replace("img>", "img></click>", false)
                myWebViewSetting?.loadNomorlData(ConstantsUrl.BASE_BJ,
                    d)
                // The stored id is replaced by the server's aid, which later like and share
                // requests use.
                aid = arc.optString("aid")
                is_fabulous = arc.optString("is_fabulous")
                fabulous = arc.optString("fabulous")
                // An empty count becomes "0", so the like handler's increment starts from a
                // number.
                if (fabulous.isNullOrEmpty()) {
                    fabulous = "0"
                }
                if (is_fabulous == "1") {
                    // 已经点赞
                    iv_ncfx_detail_zan.setImageResource(R.drawable.zan_ok_bjqh)
                    tv_ncfx_detail_zan.setText("赞" + fabulous)
                    tv_ncfx_detail_zan.setTextColor(UIUtils.getColor(R.color.text_color_20))
                } else {
                    // 未点赞
                    iv_ncfx_detail_zan.setImageResource(R.drawable.zan_bjqh)
                    tv_ncfx_detail_zan.setText("喜欢这篇文章，赞一个")
                    tv_ncfx_detail_zan.setTextColor(UIUtils.getColor(R.color.text_color_1))
                }
                // The listener is set again on every detail load and reads is_fabulous at click
                // time, so a like made in this session blocks a second request.
                iv_ncfx_detail_zan.setOnClickListener {
                    if (is_fabulous == "1") {
                        UIUtils.showToastSafe("您已经点过赞啦！")
                    } else {
                        getHttp(String.format(URLDataNew.BJ_QH_TIE_ZAN, aid), null, "zan", this)
                    }
                }
                var userImg = arc.optString("user_img")
                ImageHelp.loadImage(this, userImg, iv_ncfx_detail_author)
                tv_ncfx_detail_title?.setText(arc.optString("title"))
                tv_ncfx_detail_date?.setText(arc.optString("add_time"))
                tv_time_bottom?.setText(arc.optString("add_time"))
                tv_ncfx_detail_author_name?.setText(arc.optString("from_where"))
                tv_from_bottom?.setText(arc.optString("from_where"))
                body = arc.optString("body")
                type_id = arc.optString("type_id")
                // getJSONArray throws JSONException when "like_arc" is absent, which stops the
                // rest of this branch; an empty array just gives an empty list.
                var likeArc: JSONArray? = data.getJSONArray("like_arc")
                var list: ArrayList<PlayList> = arrayListOf()
                for (i in 0 until likeArc!!.length()) {
                    list.add(BaseParse.parse(likeArc.getJSONObject(i).toString(),
                        PlayList::class.java))
                }
                cnxhListHolder?.setData(list)
                // Type 3 hides the normal bottom bar and shows a button that opens the membership
                // screen, plus the no-access panel. The message toast, auto-play and previous/next
                // set-up happen only for other types.
                if(type == 3){
                    rl_bottom?.visibility = View.GONE
                    bt_bottom?.visibility = View.VISIBLE
                    bt_bottom?.setOnClickListener {
                        RuiQiOpenVIPActivity.goHere(0)
                    }
                    fl_no_jf.visibility = View.VISIBLE
                    // The panel holder is built only once; later reloads reuse it unless the
                    // container was emptied.
                    if (fl_no_jf.childCount == 0 || noJfHolder == null) {
                        initNoJfHolder()
                    }
                    // The panel gets true only when type_id is exactly "8".
                    noJfHolder?.showJf(type_id.equals("8"))
                }else{
                    rl_bottom?.visibility = View.VISIBLE
                    bt_bottom?.visibility = if (type == 1) View.GONE else View.VISIBLE
                    fl_no_jf.visibility = View.GONE
                    UIUtils.showToastSafe(jsonObject.getString("message"))
                    // isBo is cleared before playing so that a later reload, such as one after a
                    // membership purchase, does not start reading again.
                    if (isBo) {
                        isBo = false
                        onPlay(null)
                    }
                    var preObj = data.optJSONObject("pre")
                    if (preObj != null) {
                        pre_aid = preObj!!.optString("aid")
                    }
                    var nextObj = data.optJSONObject("next")
                    if (nextObj != null) {
                        next_aid = nextObj!!.optString("aid")
                    }
                    if (!TextUtils.isEmpty(pre_aid)) {
                        (iv_pre?.parent as LinearLayout?)?.isEnabled = true
                        iv_pre?.setImageResource(R.drawable.btn_pre_text)
                    } else {
                        (iv_pre?.parent as LinearLayout?)?.isEnabled = false
                        iv_pre?.setImageResource(R.drawable.btn_pre_text_no)
                    }
                    if (!TextUtils.isEmpty(next_aid)) {
                        (iv_next?.parent as LinearLayout?)?.isEnabled = true
                        iv_next?.setImageResource(R.drawable.btn_next_text)
                    } else {
                        (iv_next?.parent as LinearLayout?)?.isEnabled = false
                        iv_next?.setImageResource(R.drawable.btn_next_text_no)
                    }
                }

            }
            "zan" -> {
                is_fabulous = "1"
                // The local count goes up by one without waiting for a new total from the server,
                // so "5" becomes "6" and the label shows "赞6".
                fabulous = ((fabulous?.toInt() ?: 0) + 1).toString()
                iv_ncfx_detail_zan.setImageResource(R.drawable.zan_ok_bjqh)
                tv_ncfx_detail_zan.setText("赞" + (fabulous ?: 1))
                tv_ncfx_detail_zan.setTextColor(UIUtils.getColor(R.color.text_color_20))
                // Lets other screens that listen for this event, like the handler in this class,
                // update their copy of the count for this aid.
                var event: NcfxZanSuccess = NcfxZanSuccess(aid, fabulous)
                EventBus.getDefault().post(event)
            }
        }
    }

    private var noJfHolder: BjNoJfHolder? = null

    /**
     * Clears the container first so it only ever holds one holder's root view.
     */
    private fun initNoJfHolder() {
        val frameLayout = findViewById<FrameLayout>(R.id.fl_no_jf)
        frameLayout.removeAllViews()
        noJfHolder = BjNoJfHolder(this, 0)
        frameLayout.addView(noJfHolder?.getRootView())
    }

    /**
     * Each recommendation row gets a new PlayPigHolder bound to this activity.
     */
    override fun getHolder(position: Int): BaseHolder<PlayList> {
        return PlayPigHolder(this)
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    @SlDataTrackViewOnClick
    fun onPlay(view: View?) {
        MyUtils.requestMusicFocus(this)
        // From the not-started state, reading begins only when body has text. The rotation is
        // started later in onSpeakBegin, not here.
        if (!isStart) {// 开始播放
            if (!TextUtils.isEmpty(body)) {
                isStart = true
                isPlaying = true
                iv_play?.setImageResource(R.drawable.btn_pause_text)
                // 播放逻辑
                bdVoice?.stop()
                bdVoice?.speak(body)
            }
        } else {// 非初始状态
            if (!isPlaying) {// 暂停中
                isPlaying = true
                iv_play?.setImageResource(R.drawable.btn_pause_text)
                // Loaded lazily because onSpeakBegin may not have created the animation yet when
                // resuming.
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.rotate_rqsj)
                }
                iv_pic?.startAnimation(animation)
                bdVoice?.resume()
            } else {// 播放中
                isPlaying = false
                bdVoice?.pause()
                iv_play?.setImageResource(R.drawable.btn_play_text)
                iv_pic?.clearAnimation()
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onNext(view: View) {
        var intent = Intent()
        intent.setClass(this, PlayPigActivity::class.java)
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of this activity in the task and
        // anything above it are cleared, so paging does not pile up copies. The isBo extra makes
        // the new page start reading as soon as its detail arrives.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("aid", next_aid)
        intent.putExtra("isBo", true)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_right_open, R.anim.activity_left_close)
    }

    @SlDataTrackViewOnClick
    fun onPre(view: View) {
        var intent = Intent()
        intent.setClass(this, PlayPigActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Mirrors onNext with the previous id and the opposite slide animations.
        intent.putExtra("aid", pre_aid)
        intent.putExtra("isBo", true)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_left_open, R.anim.activity_right_close)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        // The WebView is stopped and detached from its chrome client before destroy, and only then
        // is the synthesizer released.
        wv_ncfx_detail.stopLoading()
        wv_ncfx_detail.webChromeClient = null
        wv_ncfx_detail.destroy()
        if (bdVoice != null) {
            bdVoice?.onDestroy()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The engine is released and the field nulled on back press, so onDestroy's null check
        // skips a second release.
        if (bdVoice != null) {
            bdVoice?.onDestroy()
        }
        bdVoice = null
        super.onBackPressed()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
    }

    override fun onResume() {
        super.onResume()
        // onResume and onPause forward the activity lifecycle to the WebView.
        wv_ncfx_detail.onResume()
    }

    override fun onPause() {
        super.onPause()
        wv_ncfx_detail.onPause()
    }

    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        // Same excerpt rule as the header share button, but the title is read from tv_title.
        if (body != null) {
            MyZYT.showShareMiniAndFzlj(
                this,
                ConstantsUrl.BASE_BJ + "mobi/share_list.php?act=detail&aid=" + aid,
                tv_title?.text.toString(),
                if (body!!.length < tv_title?.text.toString().length + 55) body!!.substring(
                    minOf(tv_title?.text.toString().length + 30, body!!.length)) else body!!.substring(
                    tv_title?.text.toString().length + 30,
                    tv_title?.text.toString().length + 55),
                AppHttpHelper.bj + "/wxapp/images/share_hqfx.jpg",
                "pages/index/analysis/analysis?aid=" + aid + "&typeid=" + type_id,
                "YOUR_MINI_PROGRAM_ID",
                null)
        }
    }

    override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}

    override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {}

    override fun onSpeakBegin() {
        // Posted through the handler because the view work must run on the main looper.
        handler.post {
            animation = AnimationUtils.loadAnimation(this, R.anim.rotate_rqsj)
            iv_pic?.setAnimation(animation)
            iv_pic?.startAnimation(animation)
        }
    }

    /**
     * Pause and resume visuals are handled directly in onPlay, so these callbacks stay empty.
     */
    override fun onSpeakPaused() {}

    override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {}

    override fun onSpeakResumed() {}

    override fun onCompleted(error: SpeechError?) {
        // A null error means reading finished normally: the rotation is cleared on the main
        // looper, the state returns to not-started, and a GBPlay event with state 2 is posted. On
        // error the state is reset the same way and a toast shows the engine's description.
        if (error == null) {
            handler!!.post {
                iv_pic?.clearAnimation()
            }
            isStart = false
            isPlaying = false
            bdVoice?.stop()
            iv_play?.setImageResource(R.drawable.btn_play_text)
            EventBus.getDefault().post(GBPlay().setState(2))
        } else {
            animation?.cancel()
            isStart = false
            isPlaying = false
            bdVoice?.stop()
            iv_play?.setImageResource(R.drawable.btn_play_text)
            UIUtils.showToastSafe("播放失败, 请重试${error.getPlainDescription(true)}")
        }
    }

    companion object {
        /**
         * isNew travels as a string that new_initView parses with toBoolean, for example "true" →
         * true. is_init defaults to false and is always written to the bundle.
         */
        fun goHere(aid: String, is_init: Boolean? = false, isNew: String? = null) {
            var bundle = Bundle()
            bundle.putString("aid", aid)
            if (isNew != null) {
                bundle.putString("isNew", isNew)
            }
            bundle.putBoolean("is_init", is_init!!)
            MyZYT.isLoginBack(PlayPigActivity::class.java, bundle, null)
        }
    }

}
