/*
 * Composes and submits a forum post in one of two modes: the "猪友说" mode needs a short text plus
 * images or a video and offers @-mentions and an address, while the board mode has a title with
 * topics, tags, location and a body that mixes text fields with inline images. The body is kept as
 * list_view, an ordered list of EditTexts and photo-holder views mirrored by the children of
 * ll_content; allText turns it into one string with [attachimg] markers. A submit needs a formhash
 * first, fetched by the "md5" request; a board post then sends a "get_goods" request before the
 * real "submit", and a "bind_goods" request may follow. saveTie writes drafts to TieDraft rows on
 * back and pause, and initTieDraft restores them after the first layout. The keyboard and the
 * emoji panel are switched with the isKeyBoardShow and isBQViewShow flags, which a global layout
 * listener brings back in line with what is actually on screen.
 */
package com.landario.zhuyitong.luntan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.XunFeiDao
import com.landario.zhuyitong.base.eventbean.LuntanXRBD
import com.landario.zhuyitong.base.holder.LocationHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OnSubmitClickListener
import com.landario.zhuyitong.db.bean.SpanText
import com.landario.zhuyitong.db.bean.SpanText_Table
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TieDraft_Table
import com.landario.zhuyitong.luntan.holder.LocationKgHolder
import com.landario.zhuyitong.luntan.holder.LunTanFaTiePhotoHolder
import com.landario.zhuyitong.luntan.holder.LunTanFatieTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanTopicFlowHolder
import com.landario.zhuyitong.shortvedio.CloseShortVedio
import com.landario.zhuyitong.shortvedio.LunTanShortVedioFaBuActivity
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.LocationAppSuccess
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.AtEditText
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.view.TopicEditText
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.raizlabs.android.dbflow.kotlinextensions.or
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.rong.eventbus.EventBus

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

/**
 * Implements the emoji, click, HTTP, voice-result and inline-image callbacks, so every helper
 * holder and request reports back to this one activity.
 */
class LunTanFaTieActivity : BaseNoScrollActivity(), EmojiconGridFragment.OnEmojiconClickedListener,
    View.OnClickListener, AsyncHttpInterface, ResultBackListener,
    OnSubmitClickListener {
    private var username: String? = null
    private var formhash: String? = null
    private var tv_type: TextView? = null
    private var ib_tupian: ImageView? = null
    private var ib_luyin: ImageView? = null
    private var ib_at: ImageView? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_jianpan: ImageView? = null
    private var send: TextView? = null
    private var et_title: TopicEditText? = null
    private var et_content: AtEditText? = null
    private var fid_name: String? = null
    private var fid: String? = null
    private var fl: FrameLayout? = null
    /**
     * Holder for the picked images and video; submission and draft saving read its upload maps
     * (idMap, id_map, attachimg_map, attachimg_url_map), its upload state and its video fields.
     */
    private var mh: MoreImageLoadingHolder? = null
    // 是否显示表情
    private var isBQViewShow = false
    // 是否显示键盘
    private var isKeyBoardShow = false
    private var emojicons: View? = null
    private var emojicons_fragment: View? = null
    private var voice2Text: Voice2Text? = null
    private var mrl: ResizeLayout? = null
    private var scv: NestedScrollView? = null
    private var ll_content: LinearLayout? = null
    private var setGifText: SetGifText? = null
    private var onFaTieEditFocusChangeListener: OnFaTieEditFocusChangeListener? = null
    private var onFaTieTextWatchListener: OnFaTieTextWatchListener? = null
    private var spf: SharedPreferences? = null
    private var spf_caogao: SharedPreferences? = null
    /**
     * Editor on the "caogao" preferences; delCaogao blanks its content and title keys after a
     * successful post.
     */
    private var edit_caogao: SharedPreferences.Editor? = null
    private var fl_address: FrameLayout? = null
    private var fl_address_kg: FrameLayout? = null
    private var locationHolder: LocationHolder? = null
    private var locationKgHolder: LocationKgHolder? = null
    /**
     * When this extra is non-empty, it is shown instead of the server message after a successful
     * board post.
     */
    private var ts_message: String? = null
    /**
     * Presence of this extra sets isWGSD, which hides the board picker and adds the shop and
     * goods_id fields to the submit.
     */
    private var goods_id: String? = null
    /**
     * Set only through the goods-showcase confirmation; when non-empty after a successful submit,
     * a bind request runs before the detail page opens.
     */
    var goods_ids: String? = null
    /**
     * Running offset passed to setSpannableText; each inserted emoji adds its face-list position,
     * e.g. 100 then a face at position 5 gives 105, then position 3 gives 108.
     */
    private var index = 100
    /**
     * Upload ids copied from mh.idMap at submit time and joined with commas into the attachnew
     * field.
     */
    private val id_map = ArrayList<String>()
    /**
     * Body hint; replaced by board-specific text in initView and put back whenever the body
     * shrinks to a single child.
     */
    private var hint: String? = "输入内容"
    var tagHolder: LunTanFatieTagHolder? = null
    var topicHolder: LunTanTopicFlowHolder? = null
    /**
     * While false, on2Submit stops after sending the goods-matching request; the "get_goods"
     * result sets it true and calls on2Submit again so the real submit goes out.
     */
    var checkShopGoods = false

    //是否成功发帖
    private var hasSuccess = false

    /**
     * Set by saveTie; onPause saves only while it is false and clears it again afterwards.
     */
    private var hasSave = false

    /**
     * True when the screen was opened with a goods_id extra.
     */
    private var isWGSD: Boolean = false

    //不为-1时发帖成功后回传结果
    private var requestCode: Int = -1

    /**
     * Every finish path, including the delayed finishes after a submit, plays the bottom-close
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_bottom_close, 0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Reads the intent extras, sets the shared layout and loads the login preferences before the
     * views are built; finish() does not return from this method, so the setup below still runs
     * when uname is empty.
     */
    @SuppressLint("CommitPrefEdits")
    override fun new_initView() {
        UIUtils.register(this)
        setADJUST_RESIZE()
        fid_name = getIntent().getStringExtra("fid_name")
        fid = getIntent().getStringExtra("fid")
        ts_message = getIntent().getStringExtra("ts_message")
        goods_id = intent.getStringExtra("goods_id")
        isWGSD = goods_id != null
        setContentView(R.layout.activity_fabu_vedio)
        spf = getSharedPreferences("login", MODE_PRIVATE)
        spf_caogao = getSharedPreferences("caogao", MODE_PRIVATE)
        edit_caogao = spf_caogao!!.edit()
        username = spf!!.getString("uname", "")
        if (username == "") {
            MyZYT.on2Login(null)
            finish()
        }
        //表情处理重写类
        setGifText = SetGifText(this)
        //焦点监听
        onFaTieEditFocusChangeListener = OnFaTieEditFocusChangeListener()
        //文字监听
        onFaTieTextWatchListener = OnFaTieTextWatchListener()
        // The focus and text listeners created above must exist before initView, which attaches
        // them to et_content and et_title.
        initView()
        //点击@
        if ("猪友说" == fid_name) {
            initAtBtn()
            initAddress()
            et_content!!.isFocusable = true
            et_content!!.isFocusableInTouchMode = true
            et_content!!.requestFocus()
        } else {
            initLocationKg()
            initTag()
            initTopic()
        }
        //语音转文字
        initLuYinBtn()
    }

    /**
     * Seeds the tag holder with the single "新增" entry; saved tags are restored later by initTags
     * inside initTieDraft.
     */
    private fun initTag() {
        val fl_tag = findViewById<FrameLayout>(R.id.fl_tag)
        tagHolder = LunTanFatieTagHolder(mContext as Activity)
        fl_tag.addView(tagHolder!!.rootView)
        tagHolder!!.setDataList(arrayListOf("新增"))
    }

    private fun initTopic() {
        // The callback scrolls the page so the title is at the top, whenever the topic holder
        // triggers it.
        topicHolder = LunTanTopicFlowHolder(mContext as Activity, et_title) {
            if (scv != null) scv!!.scrollTo(0, et_title?.top ?: 0)
        }
        findViewById<FrameLayout>(R.id.fl_topic).addView(topicHolder!!.rootView)
        val topic_id = intent.getStringExtra("topic_id")
        val topic_name = intent.getStringExtra("topic_name")
        LogUtils.d("topic_id:$topic_id,topic_name:$topic_name")
        // Without both a topic id and name the holder data is "fatie"; otherwise the id becomes
        // the data and the topic is placed in the title as a span.
        if (topic_id.isNullOrEmpty() || topic_name.isNullOrEmpty()) {
            topicHolder!!.data = "fatie"
        } else {
            topicHolder!!.data = topic_id.toString()
            // Deferred with post so the span is set after et_title is attached; any exception is
            // only printed and the title stays plain.
            et_title?.post {
                try {
                    et_title?.initSpans(2)
                    et_title?.setSpans(topic_name, topic_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initLocationKg() {
        fl_address_kg = findViewById(R.id.fl_address_kg)
        locationKgHolder = LocationKgHolder(this)
        fl_address_kg!!.addView(locationKgHolder!!.rootView)
    }

    private fun initAddress() {
        fl_address = findViewById(R.id.fl_address)
        // The extra 400 argument is passed through to LocationHolder unchanged.
        locationHolder = LocationHolder(this, 400)
        fl_address!!.addView(locationHolder!!.rootView)
    }

    /**
     * Any CloseLuntanFatie event closes the screen through the animated finish.
     */
    fun onEvent(closeLuntanFatie: CloseLuntanFatie) {
        finish()
    }

    /**
     * Only one of the two location holders exists per mode, so the safe calls send the location to
     * whichever one was created; nothing is sent when isSettingClose is set.
     */
    fun onEvent(locationSuccess: LocationAppSuccess) {
        if (!locationSuccess.isSettingClose) {
            locationHolder?.setData(locationSuccess.location)
            locationKgHolder?.setData(locationSuccess.location)
        }
    }

    private fun initAtBtn() {
        ib_at = findViewById(R.id.ib_at)
        ib_at!!.visibility = View.VISIBLE
        ib_at!!.setOnClickListener(this)
    }

    /**
     * When restored with a bundle that holds a requestCode, the stored data intent is replayed
     * through onActivityResult and the field keeps the code so a successful submit calls
     * setResult; the formhash request is always sent.
     */
    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            val mIntent = baseBundle.getParcelable<Intent>("data")
            requestCode = baseBundle.getInt("requestCode", -1)
            if (requestCode != -1) onActivityResult(requestCode, Activity.RESULT_OK, mIntent)
        }
        // Tagged "md5"; on2Success stores the returned data as formhash, which on2Submit requires.
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
    }

    private fun initLuYinBtn() {
        ib_luyin = findViewById(R.id.ib_luyin)
        ib_luyin!!.visibility = View.VISIBLE
        ib_luyin!!.setOnClickListener(this)
    }

    /**
     * In the "猪友说" mode scv, tv_type and ll_content stay null and current_edit is never set here,
     * so onInsideSubmitClick returns before it touches them.
     */
    private fun initView() {
        if ("猪友说" == fid_name) {
            et_title = findViewById(R.id.et_title)
            findViewById<View>(R.id.ll_plate).visibility = View.GONE
            findViewById<View>(R.id.ll_title).visibility = View.GONE
            et_title!!.visibility = View.GONE
            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title.text = "猪友说"
            et_content = findViewById(R.id.et_content)
        } else {
            scv = findViewById(R.id.sc)
            tv_type = findViewById(R.id.tv_type)
            ll_content = findViewById(R.id.ll_content)
            //点击选择版块
            tv_type!!.setOnClickListener(this)
            tv_type!!.text = fid_name
            et_title = findViewById(R.id.et_title)
            et_content = findViewById(R.id.et_content)
            // The body starts as the single et_content entry in list_view, which is also the field
            // that inline images split.
            current_edit = et_content
            list_view.clear()
            list_view.add(et_content!!)
            val tv_title = findViewById<TextView>(R.id.tv_title)
            // Board "536" gets a fixed template hint and its own page title; otherwise a non-empty
            // MainActivity.zhutie is used.
            if (fid == "536") {
                hint = "各位朋友大家好!\n我来自**。\n养猪*年。\n目前存栏*头。\n其他:"
                tv_title.text = fid_name
            } else if (!UIUtils.isEmpty(MainActivity.zhutie)) {
                hint = MainActivity.zhutie
            }
            // Checked last, so a goods post always gets the consultation hint, whatever the board.
            if (isWGSD) {//商城来的
                findViewById<View>(R.id.ll_plate).visibility = View.GONE
                tv_title.text = fid_name
                hint = "请输入咨询内容或者或者产品使用反馈"
            }
            et_content!!.hint = hint
            et_content!!.onFocusChangeListener = onFaTieEditFocusChangeListener
            et_title!!.onFocusChangeListener = onFaTieEditFocusChangeListener
            et_content!!.addTextChangedListener(onFaTieTextWatchListener)
        }
        send = findViewById(R.id.send)

        ib_tupian = findViewById(R.id.ib_tupian)
        ib_biaoqing = findViewById(R.id.ib_biaoqing)
        ib_jianpan = findViewById(R.id.ib_jianpan)
        // 主布局
        mrl = findViewById(R.id.mrl)
        // 表情
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons = findViewById(R.id.emojicons)
        //点击表情
        ib_biaoqing!!.setOnClickListener(this)
        // 点击键盘
        ib_jianpan!!.setOnClickListener(this)
        //获取照片
        ib_tupian!!.setOnClickListener(this)
        // 监听键盘弹出事件
        mrl!!.viewTreeObserver.addOnGlobalLayoutListener {
            if (ib_biaoqing!!.visibility == View.VISIBLE || ib_jianpan!!.visibility == View.VISIBLE) {
                // 监听布局总体高度变化，有变化多数情况是键盘弹出或收回了
                // 判断键盘是否显示
                if (AndroidBug5497Workaround.isKeyboardVisible(mrl!!)) { // 键盘弹起
                    if (isKeyBoardShow) {
                        emojicons?.visibility = View.VISIBLE
                        if (isBQViewShow) showBQView() else hideBQView()
                    }
                    if (!isKeyBoardShow && isBQViewShow) {
                        emojicons?.visibility = View.VISIBLE
                        isBQViewShow = false
                        hideBQView()
                    }
                    if (!isKeyBoardShow && !isBQViewShow) {
                        emojicons?.visibility = View.VISIBLE
                        isKeyBoardShow = true
                    }
                } else {
                    // While the flags say keyboard, a pass with no keyboard is ignored, so the
                    // state changes only after the next button tap.
                    if (isKeyBoardShow) return@addOnGlobalLayoutListener
                    emojicons?.visibility = View.VISIBLE
                    if (isBQViewShow) showBQView() else hideBQView()
                }
            }
        }
        fl = findViewById(R.id.fl)
        // The holder is built with different arguments per mode; only the "猪友说" mode passes the
        // root layout mrl.
        if ("猪友说" != fid_name) {
            mh = MoreImageLoadingHolder(9, this, true)
        } else {
            mh = MoreImageLoadingHolder(this, 3, mrl!!, false)
        }
        mh!!.pai_img_src = R.drawable.pai_fatie
        fl!!.addView(mh!!.rootView)
        val extras = intent.extras
        // Type 5 comes from goHere(requestCode, data): the carried result is replayed here; this
        // local requestCode shadows the field, so the field stays -1 on this path.
        if (extras != null) if (extras.getInt("type") == 5) {
            val mIntent = extras.getParcelable<Intent>("data")
            val requestCode = extras.getInt("requestCode", -1)
            if (requestCode != -1) onActivityResult(requestCode, Activity.RESULT_OK, mIntent)
        }
        UIUtils.setClipboard(et_content)
        UIUtils.setClipboard(et_title)
        // One-shot listener: it removes itself first so the draft restore runs exactly once, after
        // et_content has been laid out.
        et_content!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                et_content!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initTieDraft()
            }
        })
    }

    private fun initTieDraft() {
        if ("猪友说" == fid_name) return  //发短视频不用加载草稿
        // The plain-text fallback draft is read before the database work and used only when no
        // body rows exist.
        val caogao = spf_caogao!!.getString("content", "")
        tagHolder?.initTags()
        // Three queries on the long pool, all limited to from 0: body rows (every type but 2, 3
        // and 5) ordered by num, images kept outside the body (type 3), and the single video row
        // (type 2).
        ThreadManager.getLongPool().execute {
            //获取所有存入帖子的文字、图片
            val tieDrafts = SQLite.select().from(TieDraft::class.java).where(
                TieDraft_Table.type.isNot(3),
                TieDraft_Table.type.isNot(2),
                TieDraft_Table.type.isNot(5),
                TieDraft_Table.from.eq(0)
            ).orderBy(TieDraft_Table.num, true).queryList()
            //草稿箱图片集合
            val tieDraftImageList = SQLite.select().from(TieDraft::class.java).where(
                TieDraft_Table.type.eq(3),
                TieDraft_Table.from.eq(0)
            ).queryList()
            //草稿箱视频
            val tieDraftVedio = SQLite.select().from(TieDraft::class.java).where(
                TieDraft_Table.type.eq(2),
                TieDraft_Table.from.eq(0)
            ).querySingle()
            // The results are applied through UIUtils.post, because the rebuild below changes
            // views and the queries ran on a pool thread.
            UIUtils.post {
                // Rows rebuild list_view and ll_content in num order. Example rows text(num 0),
                // photo(num 1), text(num 2): size 3, so the first text gets a new EditText, the
                // photo a holder, and the last text, with 2+1 == 3, goes back into et_content.
                if (tieDrafts.size != 0) {
                    list_view.clear()
                    ll_content!!.removeAllViews()
                    for (tieDraft in tieDrafts) {
                        when (tieDraft.type) {
                            1 -> {
                                val holder: LunTanFaTiePhotoHolder = LunTanFaTiePhotoHolder(
                                    this@LunTanFaTieActivity, tieDraft.attachimg, tieDraft.imgId
                                )
                                val imageItem: ImageItem =
                                    BaseParse.parse(tieDraft.imageItem, ImageItem::class.java)
                                // 本地路径为空时使用已上传的图片地址
                                if (imageItem.imagePath.isNullOrEmpty() && !UIUtils.isEmpty(tieDraft.tag)) {
                                    imageItem.imagePath = tieDraft.tag
                                }

                                holder.setData(imageItem)
                                list_view.add(holder.rootView)
                                ll_content!!.addView(holder.rootView)
                                // The restored body image is also registered with mh, so its
                                // upload id is included in the next submit.
                                mh!!.setTieDraftImage(tieDraft, imageItem)
                            }

                            0 -> {
                                // Only the text row with the highest num reuses et_content;
                                // earlier text rows get fresh EditTexts with the same listeners,
                                // and each text gets num*100 as its span offset.
                                if (tieDrafts.size == tieDraft.num + 1) {
                                    setGifText!!.setSpannableTextTXGuangBiao(
                                        et_content,
                                        tieDraft.text,
                                        tieDraft.num * 100
                                    )
                                    list_view.add(et_content!!)
                                    ll_content!!.addView(et_content)
                                    et_content!!.isFocusable = true
                                    et_content!!.isFocusableInTouchMode = true
                                    et_content!!.requestFocus()
                                    et_content!!.setSelection(et_content!!.text.length)
                                } else {
                                    val fl_fabu_edittext =
                                        UIUtils.inflate(
                                            R.layout.layout_fabu_edittext,
                                            this@LunTanFaTieActivity
                                        ) as EditText
                                    // 监听焦点改变
                                    fl_fabu_edittext.onFocusChangeListener =
                                        onFaTieEditFocusChangeListener
                                    // 监听文字改变中
                                    fl_fabu_edittext.addTextChangedListener(onFaTieTextWatchListener)
                                    setGifText!!.setSpannableTextTXGuangBiao(
                                        fl_fabu_edittext,
                                        tieDraft.text,
                                        tieDraft.num * 100
                                    )
                                    list_view.add(fl_fabu_edittext)
                                    ll_content!!.addView(fl_fabu_edittext)
                                }
                            }

                            2 -> mh!!.setTieDraftVedio(tieDraft)
                        }
                    }
                } else {
                    // With no rows, the "caogao" preference text is loaded into et_content at
                    // offset 200.
                    if (!UIUtils.isEmpty(caogao)) {
                        et_content!!.isFocusable = true
                        et_content!!.isFocusableInTouchMode = true
                        et_content!!.requestFocus()
                        setGifText!!.setSpannableTextTXGuangBiao(et_content, caogao, 200)
                    }
                }
                if (tieDraftImageList.size != 0) {
                    for (tieDraft in tieDraftImageList) {
                        val imageItem: ImageItem =
                            BaseParse.parse(tieDraft.imageItem, ImageItem::class.java)
                        mh!!.setTieDraftImage(tieDraft, imageItem)
                    }
                }
                if (tieDraftVedio != null) if (tieDraftVedio.type == 2) mh!!.setTieDraftVedio(
                    tieDraftVedio
                )
                // More than one body child means text is split by images, so the leftover hint
                // would be misleading and is cleared.
                if (ll_content!!.childCount > 1) et_content!!.hint = ""
                // An empty title takes focus after the restore, which overrides the body focus
                // requested above.
                if (et_title != null) if (et_title!!.text.toString().isEmpty()) {
                    et_title!!.isFocusable = true
                    et_title!!.isFocusableInTouchMode = true
                    et_title!!.requestFocus()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the image holder on each resume; a location holder in state 2 causes a new
        // location request with the usage text shown.
        mh?.setData("")
        if (locationHolder?.state == 2 || locationKgHolder?.state == 2) {
            UIUtils.location(true, "用于帖子内展示位置信息", false)
        }
    }

    /**
     * Also called directly from new_init and initView to replay a carried result. Only RESULT_OK
     * counts: 200 updates the board, 501 adds an @ span for a non-null name, and every other code
     * goes to the location holder and then to mh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d(
            "requestCode=" + requestCode + ("resultCode=" + resultCode) + (data == null)
        )
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                if (data == null) return
                fid = data.getStringExtra("fid")
                fid_name = data.getStringExtra("fid_name")
                tv_type!!.text = fid_name
            } else if (requestCode == 501) { //@返回数据
                if (data == null) return
                val name: String? = data.getStringExtra("name")
                val uid: String? = data.getStringExtra("uid")
                if (name != null) {
                    et_content!!.addSpan(name, uid)
                }
            } else {
                locationHolder?.on2ActivityResult(requestCode, resultCode, data)
                mh?.on2ActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // 501 is the request code onActivityResult matches for the picked user.
            R.id.ib_at -> LunTanATUserActivity.goHere(501)

            // 200 is the request code onActivityResult matches for the picked board.
            R.id.tv_type -> startActivityForResult(
                Intent(
                    this,
                    LuntanSelectPlateActivity::class.java
                ), 200
            )

            R.id.ib_luyin -> {
                // Created on first use and reused; recognition results come back through onResult.
                if (voice2Text == null) {
                    voice2Text = Voice2Text(this)
                }
                XunFeiDao.start(voice2Text, null, true, this, true)
                return
            }

            // Keyboard shown switches to the panel by closing the keyboard, and the layout
            // listener then shows the panel; panel shown switches back by opening the keyboard;
            // neither shown opens the panel directly. Both flags true matches no branch and does
            // nothing.
            R.id.ib_biaoqing -> if (isKeyBoardShow && !isBQViewShow) {
                isBQViewShow = true
                isKeyBoardShow = false
                // 隐藏键盘
                closeWindowKeyBoard()
            } else if (isBQViewShow && !isKeyBoardShow) {
                isBQViewShow = false
                isKeyBoardShow = true
                // 弹出键盘
                openWindowKeyBoard()
            } else if (!isBQViewShow && !isKeyBoardShow) {
                // 当表情和键盘都未弹出时，点击表情按键，显示表情
                isKeyBoardShow = false
                isBQViewShow = true
                showBQView()
            }

            // Keyboard shown closes it and clears both flags; panel shown or nothing shown both
            // open the keyboard with the keyboard flag set.
            R.id.ib_jianpan -> if (isKeyBoardShow && !isBQViewShow) {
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

            // Both flags are cleared and the keyboard closed before the photo dialog, so the
            // layout listener does not reopen the panel underneath it.
            R.id.ib_tupian -> {
                isKeyBoardShow = false
                isBQViewShow = false
                closeWindowKeyBoard()
                mh!!.onShowPhotoDialog()
            }

            else -> {}
        }
    }

    /**
     * <p>隐藏表情
     * <p>Title: hideBQView
     */
    private fun hideBQView() {
        emojicons_fragment!!.visibility = View.GONE
        // With the title focused both toggle buttons stay hidden, the same as the focus listener
        // does for the title.
        if (et_title!!.hasFocus()) {
            ib_biaoqing!!.visibility = View.GONE
            ib_jianpan!!.visibility = View.GONE
            return
        }
        ib_biaoqing!!.visibility = View.VISIBLE
        ib_jianpan!!.visibility = View.GONE
    }

    /**
     * <p>显示表情
     * <p>Title: showBQView
     */
    private fun showBQView() {
        emojicons_fragment!!.visibility = View.VISIBLE
        ib_biaoqing!!.visibility = View.GONE
        ib_jianpan!!.visibility = View.VISIBLE
    }

    // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
// 从而方便我们计算软件盘的位置。使表情按钮永远检测到键盘顶部
    private fun setADJUST_RESIZE() {
        // STATE_HIDDEN keeps the keyboard closed when the screen opens, until a field asks for it.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * The draft is saved before super finishes the screen; the voice recognizer is released
     * afterwards.
     */
    override fun onBackPressed() {
        closeWindowKeyBoard()
        saveTie()
        dialog?.dismiss()
        if (mh != null) mh!!.onDestroy()
        super.onBackPressed()
        if (voice2Text != null) {
            voice2Text!!.onDestroy()
            voice2Text = null
        }
    }

    fun onSubmit(v: View?) {
        // Clears the goods choice on every press, so each new attempt runs the goods matching
        // again.
        checkShopGoods = false //每次点发帖默认状态
        goods_ids = null
        on2Submit()
    }

    private fun on2Submit() {
        // Without a formhash the request is sent again and this attempt is dropped; the user has
        // to press send once more.
        if (UIUtils.isEmpty(formhash)) {
            getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
            UIUtils.showToastSafe("正在请求加密,请稍后再试..")
            return
        }
        // Latitude and longitude from the base class are appended to the submit URL as query
        // pairs.
        val attachments =
            "latx=" + locationLat + "&" + "laty=" + locationLng + "&"
        id_map.clear()
        // A null id map ends the attempt silently; a false upload state shows the "uploading"
        // toast instead.
        if (mh!!.idMap == null) {
            return
        }
        if (!mh!!.state) {
            UIUtils.showToastSafe("正在上传中,请稍等")
            return
        }
        //提交数据
        id_map.addAll(mh!!.idMap!!.values)
        val size = id_map.size
        var str = ""
        // Joins the ids with commas, e.g. ["11","12","13"] gives "11,12,13"; an empty map gives
        // "".
        for (i in 0 until size) {
            str = str + if (i == id_map.size - 1) id_map.get(i) else id_map.get(i) + ","
        }
        try {
            val params = RequestParams()
            if ("猪友说" == fid_name) {
                // The "猪友说" mode always posts to fid "872", whatever was passed in.
                fid = "872"
                if (mh!!.videoId != null) {
                    params.put("video_newid", mh!!.videoId)
                    params.put("video_img", mh!!.coverURL)
                    params.put("video_url", mh!!.videoURL)
                }
                // Without a video at least one uploaded image id is required.
                if (mh!!.videoId == null) {
                    if (UIUtils.isEmpty(str)) {
                        UIUtils.showToastSafe("必须添加图片或视频才能发表")
                        return
                    }
                }
                // trim drops every char up to and including space; e.g. "  ab c " becomes "ab c",
                // length 4, which the five-character rule rejects.
                if (et_content!!.text.toString().trim { it <= ' ' } == "") {
                    Toast.makeText(this, "发帖正文不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_content!!.text.toString().trim { it <= ' ' }.length < 5) {
                    Toast.makeText(this, "发帖正文不能少于5字", Toast.LENGTH_SHORT).show()
                    return
                }
                params.put("message", et_content!!.text.toString())
                params.put("at_friend", "friend")
                params.put("dingwei", locationHolder!!.address)
            } else {
                if (fid.isNullOrEmpty()) {
                    UIUtils.showToastSafe("请先选择版块")
                    return
                }
                if (isWGSD) {
                    params.put("shop", "shop_goods")
                    params.put("goods_id", goods_id)
                }
                // The title is not trimmed, so a title of only spaces passes this check.
                val subject = et_title!!.text.toString()
                if (subject == "") {
                    Toast.makeText(this, "发帖标题不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                if (mh!!.videoId != null) {
                    params.put("video_newid", mh!!.videoId)
                    params.put("video_img", mh!!.coverURL)
                    params.put("video_url", mh!!.videoURL)
                }
                params.put("subject", subject)
                // The length check runs on allText, so [attachimg] markers count toward the five
                // characters and a body holding just one image passes.
                val editString = allText
                if (editString == "") {
                    Toast.makeText(this, "发帖正文不能为空", Toast.LENGTH_SHORT).show()
                    return
                } else if (editString.length < 5) {
                    Toast.makeText(this, "发帖正文不能少于5字", Toast.LENGTH_SHORT).show()
                    return
                }
                // First pass only: the body text, video id and tags are sent for matching, and the
                // method returns; the "get_goods" reply calls on2Submit again, which repeats all
                // the checks above.
                if (!checkShopGoods) {//检查是否有商品关联
                    loadhttp_post(
                        "根据帖子内容匹配商品",
                        URLDataNew.GET_GOODS_FROM_TIE,
                        RequestParams().apply {
                            put("keywords", editString)
                            put("video_newid", mh?.videoId)
                            put("tags", tagHolder?.getTags())
                        },
                        "get_goods",
                        null,
                        send,
                        false,
                        this
                    )
                    return
                }
                params.put("message", editString)
                // The location holder adds its own address fields to params.
                locationKgHolder?.getAddress(params)
            }
            // Tags and topic are added only when their holders exist, which is the board mode.
            tagHolder?.getTags()?.let { params.put("tags", it) }
            topicHolder?.currentTopicId?.let { params.put("topic_id", it) }
            params.put("mod", "post")
            params.put("action", "newthread")
            params.put("fid", fid)
            params.put("topicsubmit", "1")
            params.put("device", "Android")
            params.put("attachnew", str)
            dialog?.show()
            params.put("formhash", formhash)
            params.put(
                "devid",
                DeviceUtil.getUniquePsuedoID()
            ) //devid:devid	设备ID（加密校验）
            params.put("is_md5", "1") //is_md5:is_md5	是否加密（加密校验）
            params.put("sn_number", MainActivity.um_deviceToken)
            // Tagged "submit"; on2Success handles the reply, and on2Failure hides the dialog on
            // error.
            loadhttp_post(
                "发帖",
                ConstantsUrl.LUNTAN_FATIE_DETAIL + attachments,
                params,
                "submit",
                null,
                send,
                false,
                this
            )
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // saveTie sets hasSave, and it is then set back to false, so every pause after this writes
        // the draft again.
        if (!hasSave) {
            saveTie()
            hasSave = false
        }
    }

    /**
     * Releases the emoji span helper, the image holder and the recognizer, and unregisters from
     * UIUtils before the base teardown.
     */
    override fun onDestroy() {
        if (setGifText != null) setGifText!!.onDestroy()
        if (mh != null) mh!!.onDestroy()
        voice2Text?.onDestroy()
        voice2Text = null
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * 科大讯飞语音识别回调，识别结果会循环调用，直到 isLast为true
     *
     * @param results 识别结果
     * @param isLast  是否是最后的结果
     */
    override fun onResult(results: String, isLast: Boolean) {
        if (isLast) {
            // The title is checked before the body; when neither has focus the result is dropped.
            if (et_title!!.isFocused) {
                // 在光标处插入，光标无效时追加到末尾
                val index = (et_title!!.selectionStart)
                val editable = et_title!!.editableText
                // A cursor at the very end goes to append, e.g. length 5 with the cursor at 5; the
                // result is the same as inserting there.
                if (index >= 0 && index < editable.length) editable.insert(index, results)
                else editable.append(results)
            } else if (et_content!!.isFocused) {
                // 在光标处插入，光标无效时追加到末尾
                val index = (et_content!!.selectionStart)
                val editable = et_content!!.editableText
                if (index >= 0 && index < editable.length) editable.insert(index, results)
                else editable.append(results)
            }
        }
    }

    override fun onEmojiconClicked(emojicon: String) {
        // ":del" deletes one character in the focused field instead of inserting.
        if (emojicon == ":del") {
            if (et_title!!.isFocused) EmojiconsFragment.backspace(et_title)
            else if (et_content!!.isFocused) EmojiconsFragment.backspace(et_content)
            return
        }
        // current_edit is set in board mode, so the final et_content branch runs only when
        // current_edit is null.
        if (et_title!!.isFocused) {
            val del_index = FaceDate.getFaceList().indexOf(emojicon)
            index += del_index
            setGifText!!.setSpannableText(et_title, emojicon, index)
        } else if (current_edit != null) {
            val del_index = FaceDate.getFaceList().indexOf(emojicon)
            index += del_index
            setGifText!!.setSpannableText(current_edit, emojicon, index)
        } else if (et_content!!.isFocused) {
            val del_index = FaceDate.getFaceList().indexOf(emojicon)
            index += del_index
            setGifText!!.setSpannableText(et_content, emojicon, index)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the keyboard before the default back handling, which leads to onBackPressed.
            closeWindowKeyBoard()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The progress dialog is hidden, not dismissed, so a retry can show it again.
     */
    override fun on2Failure(url: String) {
        dialog?.hide()
        UIUtils.showToastSafe("网络请求失败,请检查网络")
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, response: JSONObject, objArr: Array<Any>?) {
        //单独上传成功，没有发帖，装入id
        val show_message = response.optString("message")
        // "image" results are separate uploads with no post; only their ids are collected.
        if ("image" == url) {
            UIUtils.showToastSafe(show_message)
            val id = response.getString("id")
            this.id_map.add(id)
        } else if ("get_goods" == url) {
            val data = response.optJSONObject("data")
            val goodsIds = data?.optString("goods_ids")
            // No match (empty or "0") submits straight away; otherwise the showcase dialog opens,
            // where the button callback submits without goods and onConfirmAction stores goodsIds
            // first; both set checkShopGoods so the next call sends the real post.
            if (goodsIds.isEmptyOr0()) {
                checkShopGoods = true
                on2Submit()
            } else {
                showTc(
                    "本帖可以开启商品橱窗，开启后系统将自动匹配推广商品",
                    "确认开启并发布",
                    0,
                    {
                        checkShopGoods = true
                        on2Submit()
                    },
                    "不开启发布",
                    null,
                    onConfirmAction = { _ ->
                        goods_ids = goodsIds
                        checkShopGoods = true
                        on2Submit()
                    }
                ).setMessageGravity(Gravity.CENTER_HORIZONTAL)
            }
        } else if ("submit" == url) {
            // Marking success stops saveTie from writing a draft while the screen closes.
            hasSuccess = true
            // The "猪友说" success clears the shared image selection and tells the short-video screen
            // to close; no draft is deleted in this mode.
            if ("猪友说" == fid_name) {
                UIUtils.showToastSafe(show_message)
                setResult(Activity.RESULT_OK)
                Bimp.tempSelectBitmap.clear()
                EventBus.getDefault().post(CloseShortVedio())
            } else {
                mh!!.videoId
                if (UIUtils.isEmpty(ts_message)) UIUtils.showToastSafe(show_message)
                else UIUtils.showToastSafe(ts_message)
                // Board "536" also posts LuntanXRBD on success.
                if (fid == "536") {
                    EventBus.getDefault().post(LuntanXRBD())
                }
                delCaogao()
                val tid = response.optString("data")
                // With chosen goods and a thread id, binding runs first and this method returns;
                // the "bind_goods" reply then opens the detail page and finishes.
                if (!goods_ids.isNullOrEmpty()) {//有商品
                    if (!tid.isNullOrEmpty()) {
                        loadhttp_post(
                            "绑定帖子和商品",
                            URLDataNew.BAND_GOODS_AND_TIE,
                            RequestParams().apply {
                                put("tid", tid)
                                put("goods_ids", goods_ids)
                            },
                            "bind_goods",
                            arrayOf(tid),
                            null,
                            false,
                            this
                        )
                        return
                    }
                }
                LunTanDetailActivity.goHere(tid)
            }
            //延时发送关闭事件
            UIUtils.postDelayed({
                EventBus.getDefault().post(FatieSuccess())
                if (requestCode != -1) setResult(Activity.RESULT_OK)
                finish()
            }, 100L)
        } else if ("bind_goods" == url) {
            // The thread id comes back through objArr, passed with the bind request.
            LunTanDetailActivity.goHere(objArr!![0] as String)
            UIUtils.postDelayed({
                if (requestCode != -1) setResult(Activity.RESULT_OK)
                finish()
            }, 100L)
        } else if ("md5" == url) {
            //获取formhash
            formhash = response.optString("data")
        }
    }

    /**
     * Blanks the preference draft, deletes every TieDraft row whatever its from value, and deletes
     * only the SpanText rows with from 1 or 2.
     */
    private fun delCaogao() {
        edit_caogao?.putString("content", "")
        edit_caogao?.putString("title", "")
        edit_caogao?.commit()
        //删除草稿箱图片、文字、视频
        Delete.table(TieDraft::class.java)
        //删除草稿箱表情
        Delete.table(
            SpanText::class.java,
            SpanText_Table.from.eq(1) or SpanText_Table.from.eq(2)
        )
    }

    private fun closeWindowKeyBoard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = currentFocus
        if (currentFocus != null) {
            // 2 is the value of InputMethodManager.HIDE_NOT_ALWAYS; nothing happens when no view
            // has focus.
            imm.hideSoftInputFromWindow(currentFocus.applicationWindowToken, 2)
        }
    }

    private fun openWindowKeyBoard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard, so this opens it only when it is closed; the buttons
        // are then set for the focused field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        if (et_title!!.hasFocus()) {
            ib_biaoqing!!.visibility = View.GONE
            ib_jianpan!!.visibility = View.GONE
            return
        }
        ib_biaoqing!!.visibility = View.VISIBLE
        ib_jianpan!!.visibility = View.GONE
    }

    // 记录正文中文字和图片的顺序
    private val list_view: MutableList<View?> = ArrayList()
    /**
     * Last focused body EditText; inline images are inserted at its cursor and emojis go into it.
     */
    private var current_edit: EditText? = null
    /**
     * Splits current_edit at the cursor. Example: list_view [et_content], text "abc|def": a new
     * EditText gets "abc", et_content keeps "def", and the image lands between them, giving
     * [newEdit, photo, et_content]. With the cursor at the start, only the image is inserted
     * before current_edit.
     */
    override fun onInsideSubmitClick(
        v: View,
        attachimg: String,
        id: String,
        position: Int,
        imageItem: ImageItem
    ) {
        // Returns when there is no current edit or it is not part of the body list.
        val index = if (current_edit?.let { list_view.indexOf(it) } ?: -1 == -1) {
            return
        } else {
            list_view.indexOf(
                current_edit
            )
        }
        val cursorIndex = current_edit!!.selectionEnd
        val editString = current_edit!!.text.toString()
        var textBefore = editString.substring(0, cursorIndex)
        var textAfter = editString.substring(cursorIndex)
        val layoutFaTiePhotoHolder = LunTanFaTiePhotoHolder(this, attachimg, id)
        if (textBefore.isNotEmpty()) {
            // One newline next to the cursor is dropped on each side, because the image now
            // separates the two parts; a lone "\n" after the cursor is kept.
            if (textBefore.endsWith("\n")) {
                textBefore = textBefore.substring(0, textBefore.length - 1)
            }
            if (textAfter.startsWith("\n") && textAfter.length > 1) {
                textAfter = textAfter.substring(1)
            }
            val newEdit = UIUtils.inflate(
                R.layout.layout_fabu_edittext, this
            ) as EditText
            newEdit.onFocusChangeListener = onFaTieEditFocusChangeListener
            newEdit.addTextChangedListener(onFaTieTextWatchListener)
            newEdit.isCursorVisible = true
            current_edit!!.isFocusable = true
            current_edit!!.isFocusableInTouchMode = true
            current_edit!!.requestFocus()
            current_edit!!.isCursorVisible = true
            //将剩余文字在加入光标后,需要计算num
            setGifText!!.setSpannableTextTXGuangBiao(newEdit, textBefore, index * 100)
            setGifText!!.setSpannableTextTXGuangBiao(
                current_edit,
                textAfter,
                index * 100 + 200
            )
            layoutFaTiePhotoHolder.setData(imageItem)
            // Both inserts use the same index, so the later newEdit ends up before the image,
            // which stays before current_edit.
            ll_content!!.addView(layoutFaTiePhotoHolder.rootView, index)
            list_view.add(index, layoutFaTiePhotoHolder.rootView)
            ll_content!!.addView(newEdit, index)
            list_view.add(index, newEdit)
            scv!!.scrollTo(0, current_edit!!.bottom)
        } else {
            current_edit!!.setText(textAfter)
            current_edit!!.setSelection(textAfter.length)
            ll_content!!.addView(layoutFaTiePhotoHolder.rootView, index)
            layoutFaTiePhotoHolder.setData(imageItem)
            list_view.add(index, layoutFaTiePhotoHolder.rootView)
        }
        if (ll_content!!.childCount > 1) et_content!!.hint = ""
    }

    /**
     * Finds the body photo whose holder data is this same ImageItem object and removes only the
     * first match.
     */
    override fun removeBimpImg(imageItem: ImageItem) {
        val size = list_view.size
        for (i in 0 until size) {
            val view = list_view.get(i)
            val tag = view!!.tag
            if (tag != null && tag is LunTanFaTiePhotoHolder) {
                val holder = tag
                if (holder.data === imageItem) {
                    removePhoto(holder)
                    break
                }
            }
        }
    }

    /**
     * Merges every body text into et_content, joining with a newline; e.g. "a", an image, then "b"
     * becomes "a\nb", and all inline images are dropped.
     */
    override fun clearAll() {
        val size = list_view.size
        var content = ""
        for (i in 0 until size) { //需要删除edittext
            val view = list_view.get(i)
            if (view is EditText) {
                if (content.isNotEmpty()) content += "\n"
                content = content + view.text
            }
        }
        list_view.clear()
        current_edit = et_content
        ll_content!!.removeAllViews()
        ll_content!!.addView(et_content)
        et_content!!.hint = hint
        list_view.add(et_content!!)
        et_content!!.setText(content)
        et_content!!.isFocusable = true
        et_content!!.isFocusableInTouchMode = true
        et_content!!.requestFocus()
        et_content!!.setSelection(content.length)
    }

    /**
     * When both neighbours of the image are EditTexts, the text before it is moved into the one
     * after it and the earlier field is removed. Example: [et0 "a", photo, et1 "b"] leaves only
     * et1 holding both texts.
     */
    fun removePhoto(holder: LunTanFaTiePhotoHolder) { //删除图片
        val index = list_view.indexOf(holder.rootView)
        val size = list_view.size
        if (index > 0 && index + 1 < size) {
            val view1 = list_view.get(index - 1)
            val view2 = list_view.get(index + 1)
            if (view1 is EditText && view2 is EditText) {
                val edit2 = view2
                edit2.isFocusable = true
                edit2.isFocusableInTouchMode = true
                edit2.requestFocus()
                setGifText!!.setSpannableTextTXGuangBiao(
                    edit2,
                    """
                        ${view1.text}
                        ${edit2.text}
                        """.trimIndent(),
                    index * 100
                )
                list_view.remove(view1)
                ll_content!!.removeView(view1)
            }
        }
        list_view.remove(holder.rootView)
        ll_content!!.removeView(holder.rootView)
        if (ll_content!!.childCount == 1) et_content!!.hint = hint
        // Clearing the tag marks the image as outside the body; saveTie then stores it as a type 3
        // row when it is fully uploaded.
        holder.data.tag = false
        mh!!.refreshAdapter()
    }

    fun saveTie() {
        // No draft after a successful post; only the board mode writes rows, the "猪友说" mode just
        // sets hasSave.
        if (hasSuccess) return  //如果已经成功，那么不在存
        if ("猪友说" != fid_name) {
            //存入图片
            et_title?.saveSpantext()
            et_content?.saveSpantext()
            // Old from 0 rows are deleted first so every save is a full rewrite in body order.
            Delete.table(TieDraft::class.java, TieDraft_Table.from.eq(0))
            val size = list_view.size
            mh?.saveVedio()
            tagHolder?.saveTags()

            // Each body entry becomes a row with num equal to its position: text as type 0, photos
            // as type 1 with their upload ids and uploaded URL.
            for (i in 0 until size) {
                val view = list_view.get(i)
                if (view is EditText) {
                    val tieDraft = TieDraft().apply {
                        type = 0
                        num = i
                        from = 0
                        text = view.text.toString()
                    }
                    tieDraft.save()
                } else {
                    val holder = view!!.tag as? LunTanFaTiePhotoHolder
                    if (holder != null) {
                        val tieDraft = TieDraft().apply {
                            type = 1
                            num = i
                            from = 0

                            val data: ImageItem = holder.data
                            // Forced to 100 before the item is serialized, so a restored image
                            // counts as uploaded.
                            data.setUpLoad(100)
                            val key: String? = mh?.getImageKey(data)
                            this.imageItem = data.toString()
                            this.imgId = holder.id
                            attachimg = holder.attachimg
                            if (key != null) {
                                tag = mh?.attachimg_url_map?.get(key)
                            }
                        }
                        tieDraft.save()
                    }
                }
            }
            //存入贴外图片
            val size2 =
                Bimp.tempSelectBitmap.size
            for (i in 0 until size2) {
                val imageItem = Bimp.tempSelectBitmap[i]
                val key = mh!!.getImageKey(imageItem)
                if (key != null) {
                    // Only images outside the body, fully uploaded and with an upload id are saved
                    // as type 3; num is negative, e.g. index 0 gives -1 and index 1 gives -2.
                    if (!imageItem.tag && imageItem.isUpLoad >= 100) {
                        if (mh!!.id_map[key] != null) {
                            val tieDraft = TieDraft().apply {
                                type = 3
                                num = -(i + 1) // -1表示所有图片之前
                                from = 0
                                attachimg = mh!!.attachimg_map[key]
                                tag = mh!!.attachimg_url_map[key]
                                imageItem.toString().let {
                                    this.imageItem = it
                                }
                                imgId = mh!!.id_map[key]
                            }
                            tieDraft.save()
                        }
                    }
                }
            }
        }
        // Set in both modes, even when nothing was written.
        hasSave = true
    }

    /**
     * Example: [edit "hi", photo with attachimg "7", edit "yo"] gives
     * "hi[attachimg]7[/attachimg]yo".
     */
    private val allText: String
        get() {
            val size = list_view.size
            var str = ""
            for (i in 0 until size) {
                val view = list_view.get(i)
                val tag = view!!.tag
                if (view is EditText) {
                    str += view.getText()
                } else {
                    if (tag != null && tag is LunTanFaTiePhotoHolder) {
                        val holder = tag
                        str += "[attachimg]" + holder.attachimg + "[/attachimg]"
                    }
                }
            }
            return str
        }

    override var pageChineseName: String
        get() {
            //App中文页面标题
            return "发帖"
        }
        set(pageChineseName) {
            super.pageChineseName = pageChineseName
        }


    /**
     * Attached to every body EditText, but every callback is empty.
     */
    inner class OnFaTieTextWatchListener : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {}
    }

    inner class OnFaTieEditFocusChangeListener : View.OnFocusChangeListener {
        /**
         * An empty field gets its cursor at 0. Title focus hides the emoji, keyboard and photo
         * buttons; any other field becomes current_edit and shows the emoji and photo buttons. The
         * panel is hidden in both cases.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus && v is EditText) {
                val editText: EditText? = v
                if ((editText?.text?.length ?: 0) == 0) {
                    editText?.setSelection(0)
                }
                if (v === et_title) {
                    ib_biaoqing!!.visibility = View.GONE
                    ib_jianpan!!.visibility = View.GONE
                    ib_tupian!!.visibility = View.GONE
                    hideBQView()
                } else {
                    current_edit = editText
                    ib_biaoqing!!.visibility = View.VISIBLE
                    ib_jianpan!!.visibility = View.GONE
                    ib_tupian!!.visibility = View.VISIBLE
                    hideBQView()
                }
            }
        }
    }

    companion object {
        /**
         * JvmOverloads makes the default arguments available to Java callers as overloads.
         */
        @JvmOverloads
        fun goHere(
            fid: String? = null,
            fid_name: String? = null,
            topic_id: String? = null,
            topic_name: String? = null
        ) {
            // Rows with from 1 are short-video drafts; while any exist, a board post opens the
            // short-video publishing screen instead, but a "猪友说" post always opens this one.
            val list = SQLite.select().from(TieDraft::class.java)
                .where(TieDraft_Table.from.eq(1)).queryList()
            if (list.size == 0 || "猪友说" == fid_name) {
                val bundle = Bundle()
                bundle.putString("fid_name", fid_name)
                bundle.putString("fid", fid)
                bundle.putString("topic_id", topic_id)
                bundle.putString("topic_name", topic_name)
                MyZYT.isLoginBack(LunTanFaTieActivity::class.java, bundle, null)
            } else { //有短视频草稿时进入短视频发布
                LunTanShortVedioFaBuActivity.goHere(topic_id, topic_name)
            }
        }

        /**
         * Opens the "猪友说" mode with an empty fid and the requestCode in the bundle, through the
         * login check.
         */
        fun goHereFriend(requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("fid_name", "猪友说")
            bundle.putString("fid", "")
            bundle.putInt("requestCode", requestCode)
            MyZYT.isLoginBack(LunTanFaTieActivity::class.java, bundle, null)
        }

        /**
         * The request code goes only to the launcher, not into the bundle, so the requestCode
         * field stays -1.
         */
        fun goHereForResult(fid: String? = null, fid_name: String? = null, requestcode: Int) {
            val bundle = Bundle()
            bundle.putString("fid_name", fid_name)
            bundle.putString("fid", fid)
            MyZYT.isLoginBackForResult(LunTanFaTieActivity::class.java, bundle, requestcode, null)
        }

        /**
         * Sent with type 5 so initView replays the given result through onActivityResult once the
         * holders exist.
         */
        fun goHere(requestCode: Int, data: Intent?) {
            val bundle = Bundle()
            bundle.putInt("requestCode", requestCode)
            bundle.putInt("type", 5)
            bundle.putParcelable("data", data)
            MyZYT.isLoginBack(LunTanFaTieActivity::class.java, bundle, null)
        }
    }
}
