/*
 * Screen for composing and posting a short-video forum thread: it gathers a title, body text with
 * emoji and @-mention spans, voice-dictated text, tags, a topic, a location, and either a video or
 * picked images, then sends them in one POST. The companion goHere functions put an integer "type"
 * (4, 5 or 8) plus media or topic extras into a Bundle, and new_init reads the same keys from the
 * Bundle it receives to decide which media holder to build. on2Submit validates the inputs and
 * calls postHttp, and the AsyncHttpInterface callbacks toggle the progress dialog and send button,
 * clearing the draft and closing on a successful "submit". Leaving without success either saves or
 * deletes the draft in the TieDraft and SpanText tables, through the back-press dialog or through
 * onDestroy, guarded by hasChoiceSave and hasSuccess. Whether the keyboard or the emoji panel is
 * up is tracked in isKeyBoardShow and isBQViewShow; button clicks change these flags and a global
 * layout listener re-applies them.
 */
package com.landario.zhuyitong.shortvedio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.LocationHolder
import com.landario.zhuyitong.base.holder.LunTanShortVedioLoadingHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.db.bean.SpanText
import com.landario.zhuyitong.db.bean.SpanText_Table
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TieDraft_Table
import com.landario.zhuyitong.luntan.CloseLuntanFatie
import com.landario.zhuyitong.luntan.FatieSuccess
import com.landario.zhuyitong.luntan.LunTanATUserActivity
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.luntan.holder.LunTanFatieTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanTopicFlowHolder
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.LocationAppSuccess
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.raizlabs.android.dbflow.kotlinextensions.or
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_luntan_short_vedio_fabu.*

import org.json.JSONObject

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

class LunTanShortVedioFaBuActivity : BaseNoScrollActivity(), EmojiconGridFragment.OnEmojiconClickedListener, View.OnClickListener, AsyncHttpInterface, ResultBackListener {
    private var emojicons_fragment: View? = null
    private var spf: SharedPreferences? = null
    private var spf_caogao: SharedPreferences? = null
    /**
     * Set once the user picked save, discard or delete in a dialog, so onDestroy does not autosave
     * a second time.
     */
    private var hasChoiceSave = false
    private var isKeyBoardShow = false
    private var isBQViewShow = false
    private var setGifText: SetGifText? = null
    /**
     * Running span index: starts at 100 and grows by the emoji's position in FaceDate's list on
     * each insert, e.g. emojis at positions 3 then 5 give 103 then 108.
     */
    private var index = 100
    /**
     * Forum id sent as the "fid" query parameter; nothing in this class reassigns it.
     */
    private var fid = "1407"

    override var pageChineseName: String = "短视频发布页"

    override var pageAppId: String = "zhuebbs"

    /**
     * 图片
     */
    private var mh_pic: MoreImageLoadingHolder? = null

    /**
     * 视频
     */
    private var mh_video: LunTanShortVedioLoadingHolder? = null

    /**
     * Becomes true only in on2Success for "submit"; it lets back press leave without asking and
     * stops onDestroy from saving a draft.
     */
    private var hasSuccess = false

    override fun new_initView() {
        UIUtils.register(this)
        setADJUST_RESIZE()
        setContentView(R.layout.activity_luntan_short_vedio_fabu)
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        // finish() does not return, so the rest of this method still runs for a user with an empty
        // name.
        if (userName == "") {
            MyZYT.on2Login(null)
            finish()
        }
        setGifText = SetGifText(this)
        initView()
        initLuYinBtn()
        initAtBtn()
        initAddress()
        initTag()
        initTopic()
        // The title takes focus first, so its focus listener hides the emoji and @ toolbar at
        // start.
        et_title.setFocusable(true)
        et_title.setFocusableInTouchMode(true)
        et_title.requestFocus()
    }

    private fun initTag() {
        val fl_tag = findViewById<View>(R.id.fl_tag) as FrameLayout
        tagHolder = LunTanFatieTagHolder(mContext as Activity)
        fl_tag.addView(tagHolder!!.getRootView())
        // The tag holder starts with a single "新增" entry before initTags builds its views.
        val list = ArrayList<String>()
        list.add("新增")
        tagHolder!!.setDataList(list)
        tagHolder?.initTags()
    }

    private fun initTopic() {
        val flTopic = findViewById<View>(R.id.fl_topic) as FrameLayout
        // The callback ignores its argument and scrolls the page so the title's top is in view.
        topicHolder = LunTanTopicFlowHolder(mContext as Activity, et_title) { _ ->
            scv?.scrollTo(0, et_title?.getTop() ?: 0)
        }
        val topic_id: String? = intent.getStringExtra("topic_id")
        val topic_name: String? = intent.getStringExtra("topic_name")
        this.topicHolder?.let {
            flTopic.addView(it.getRootView())
            // Without both topic extras the holder gets "fatie"; otherwise it gets the topic id,
            // and the topic name becomes a span in the title in a posted runnable, where any
            // exception is only logged.
            if (topic_id.isNullOrEmpty() || topic_name.isNullOrEmpty()) {
                it.setData("fatie")
            } else {
                it.setData(topic_id)
                et_title?.post {
                    try {
                        et_title?.initSpans(2)
                        et_title?.setSpans(topic_name, topic_id)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }

    private var locationHolder: LocationHolder? = null
    private var scv: NestedScrollView? = null

    private fun initAddress() {
        locationHolder = LocationHolder(this, 400)
        val fl_address = findViewById<FrameLayout>(R.id.fl_address)
        fl_address.addView(locationHolder!!.getRootView())
    }

    /**
     * Receives LocationAppSuccess events; when isSettingClose is true the location is ignored and
     * the holder keeps its data.
     */
    fun onEvent(locationSuccess: LocationAppSuccess) {
        if (!locationSuccess.isSettingClose) {
            locationHolder?.setData(locationSuccess.location)
        }
    }

    override fun new_init(savedInstanceState: Bundle?) {
        // With no Bundle, no media holder is created, so on2Submit later stops with "必须添加视频才能发表".
        if (savedInstanceState == null) return
        // One-shot listener: it removes itself before initSpans(1, setGifText), so the body spans
        // are set up once, after the first layout.
        et_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                et_content.viewTreeObserver.removeGlobalOnLayoutListener(this)
                et_content.initSpans(1, setGifText)
            }
        })
        val type: Int = savedInstanceState.getInt("type")
        when (type) {
            // Type 4, a freshly recorded video: old drafts with from 1 are deleted, the
            // delete-draft button is hidden, and the path and cover go into slot 0 of the shared
            // Bimp.tempSelectBitmap, added when the list is empty and overwritten otherwise.
            4 -> {
                Delete.table<TieDraft>(TieDraft::class.java, TieDraft_Table.from.eq(1))
                bt_del_cg.visibility = View.GONE
                mh_video = LunTanShortVedioLoadingHolder(this, requestFmLauncher) {
                    //不用实现
                }
                fl_video.addView(mh_video!!.getRootView())
                mh_video?.isVedio = true
                val videoPath = savedInstanceState.getString("path")
                val coverUrl = savedInstanceState.getString("coverpath")
                if (Bimp.tempSelectBitmap.size == 0) {
                    val imageItem = ImageItem()
                    imageItem.isVedio = true
                    imageItem.imagePath = videoPath
                    imageItem.thumbnailPath = coverUrl
                    Bimp.tempSelectBitmap.add(imageItem)
                } else {
                    Bimp.tempSelectBitmap[0].apply {
                        imagePath = videoPath
                        thumbnailPath = coverUrl
                    }
                }
                mh_video?.setData(false)
            }
            // Type 5, images: the forwarded result is replayed through onActivityResult as
            // RESULT_OK; -1 is the default for a missing requestCode and skips the replay.
            5 -> {
                Delete.table<TieDraft>(TieDraft::class.java, TieDraft_Table.from.eq(1))
                bt_del_cg.visibility = View.GONE
                mh_pic = MoreImageLoadingHolder(11, false)
                fl_pic.addView(mh_pic!!.getRootView())
                val requestFmResult: Intent? = savedInstanceState.getParcelable<Intent>("data")
                val requestCode = savedInstanceState.getInt("requestCode", -1)
                if (requestCode != -1) {
                    // Any code other than 501 reaches the else branch there, so mh_pic receives
                    // this result.
                    onActivityResult(requestCode, RESULT_OK, requestFmResult)
                }
            }
            // Type 8 resumes a saved draft with type 2 and from 1; a video holder is built only
            // when that draft has a non-empty filePath, otherwise submit rejects for a missing
            // video.
            8 -> {
                SQLite.select().from(TieDraft::class.java).where(TieDraft_Table.type.eq(2), TieDraft_Table.from.eq(1)).querySingle()?.let {
                    if (it.type == 2) {
                        if (!it.filePath.isNullOrEmpty()) {
                            mh_video = LunTanShortVedioLoadingHolder(this, requestFmLauncher) {
                                //不用实现
                            }
                            fl_video.addView(mh_video!!.getRootView())
                            mh_video?.isVedio = true
                            mh_video?.setTieDraftVedio(it)
                            mh_video?.setData(true)
                        }
                    }
                }
                bt_del_cg.visibility = View.VISIBLE
                // The confirm dialog is built on the first click and reused; confirming deletes
                // all draft rows, clears the shared image list, opens LunTanFaTieActivity and
                // closes this screen.
                bt_del_cg.setOnClickListener { view ->
                    SlDataAutoTrackHelper.trackViewOnClick(view)
                    //发帖页,删除草稿按钮(视频)
                    if (showDelTC == null) {
                        showDelTC = MyZYT.showTC(this, {
                            delCg()//删除编辑框数据
                            hasChoiceSave = true //用户选择不保存
                            Bimp.tempSelectBitmap.clear()
                            LunTanFaTieActivity.goHere() //去发帖页
                            this@LunTanShortVedioFaBuActivity.finish()
                        }, "确定要删除草稿,重新拍摄吗", "确定", BaseMessageDialog.ORANGE)
                    } else showDelTC?.show()
                }
            }
        }
    }

    private fun initLuYinBtn() {
        ib_luyin.visibility = View.VISIBLE
        ib_luyin.setOnClickListener(this)
    }

    private fun initView() {
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        scv = findViewById<NestedScrollView>(R.id.sc)
        ib_tupian.visibility = View.GONE
        ib_biaoqing.setOnClickListener(this)
        ib_jianpan.setOnClickListener(this)
        // Runs on every layout pass, so the three checks below act in sequence on the same flags:
        // with the keyboard visible, isKeyBoardShow false and isBQViewShow true, the second check
        // clears isBQViewShow and hides the panel, and the third then sees both false and sets
        // isKeyBoardShow.
        mrl.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            if (AndroidBug5497Workaround.isKeyboardVisible(mrl)) {
                if (isKeyBoardShow) {
                    emojicons.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
                if (!isKeyBoardShow && isBQViewShow) {
                    emojicons.visibility = View.VISIBLE
                    isBQViewShow = false
                    hideBQView()
                }
                if (!isKeyBoardShow && !isBQViewShow) {
                    emojicons.visibility = View.VISIBLE
                    isKeyBoardShow = true
                }
            } else if (!isKeyBoardShow) {
                emojicons.visibility = View.VISIBLE
                if (isBQViewShow) {
                    showBQView()
                } else {
                    hideBQView()
                }
            }
        })
        // The title gets no emoji, @ or toolbar buttons; all of them are hidden while it has
        // focus.
        et_title.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                if (v is EditText) {
                    if (v.text.length == 0) {
                        v.setSelection(0)
                    }
                }
                findViewById<View>(R.id.rl_all)?.visibility = View.GONE
                ib_at.visibility = View.GONE
                emojicons.visibility = View.GONE
                ib_biaoqing.visibility = View.GONE
                ib_jianpan.visibility = View.GONE
                ib_tupian.visibility = View.GONE
            }
        }
        // Only the body shows the @ and emoji controls, and the keyboard button stays hidden until
        // showBQView reveals it; when the body loses focus every control is hidden.
        et_content.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                if (v is EditText) {
                    if (v.text.length == 0) {
                        v.setSelection(0)
                    }
                }
                findViewById<View>(R.id.rl_all)?.visibility = View.VISIBLE
                ib_at.visibility = View.VISIBLE
                emojicons.visibility = View.VISIBLE
                ib_biaoqing.visibility = View.VISIBLE
                ib_jianpan.visibility = View.GONE
                ib_tupian.visibility = View.GONE
            } else {
                findViewById<View>(R.id.rl_all)?.visibility = View.GONE
                ib_at.visibility = View.GONE
                emojicons.visibility = View.GONE
                ib_biaoqing.visibility = View.GONE
                ib_jianpan.visibility = View.GONE
                ib_tupian.visibility = View.GONE
            }
        }
        UIUtils.setClipboard(et_content)
    }

    override fun onResume() {
        super.onResume()
        if (locationHolder?.state == 2) {
            UIUtils.location(true, "用于帖子内展示位置信息", false)
        }
    }

    private fun initAtBtn() {
        ib_at.visibility = View.VISIBLE
        ib_at.setOnClickListener(this)
        rl_at!!.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results are handled. 501 is the code onClick passes to
        // LunTanATUserActivity; any other code is offered to all three holders, and null holders
        // are skipped.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                501 -> {
                    //@用户页面的回调
                    if (data == null) return
                    val name = data.getStringExtra("name")
                    val uid = data.getStringExtra("uid")
                    // The chosen name becomes a mention span in the body, carrying uid, which may
                    // be null.
                    name?.let { et_content?.addSpan(it, uid) }
                }
                else -> {
                    locationHolder?.on2ActivityResult(requestCode, resultCode, data)
                    mh_pic?.on2ActivityResult(requestCode, resultCode, data)
                    mh_video?.on2ActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.getId()) {
            R.id.ib_at, R.id.rl_at -> LunTanATUserActivity.goHere(501)
            // Keyboard to emoji sets the flags and closes the keyboard, and the layout listener
            // then shows the panel; emoji to keyboard swaps the flags and opens it; with neither
            // shown, the panel opens directly; with both flags true nothing happens.
            R.id.ib_biaoqing ->                 //显示表情界面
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
            // From the emoji panel or from neither, the keyboard opens with isBQViewShow false,
            // and the layout listener then hides the panel; from the keyboard, both flags clear
            // and it closes.
            R.id.ib_jianpan ->                 //显示键盘界面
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
            R.id.ib_luyin -> {
                // One recognizer is created on first use and reused; its final text arrives
                // through onResult.
                voice2Text = voice2Text ?: Voice2Text(this)
                voice2Text?.start(null, true, this, true)
            }
        }
    }

    /**
     * The emoji button comes back only when the body, not the title, is the field in use; the
     * keyboard button always hides.
     */
    private fun hideBQView() {
        emojicons_fragment?.visibility = View.GONE
        if (et_title.hasFocus()) {
            ib_biaoqing.visibility = View.GONE
            ib_jianpan.visibility = View.GONE
        } else {
            ib_biaoqing.visibility = View.VISIBLE
            ib_jianpan.visibility = View.GONE
        }
    }

    private fun showBQView() {
        emojicons_fragment?.visibility = View.VISIBLE
        ib_biaoqing.visibility = View.GONE
        ib_jianpan.visibility = View.VISIBLE
    }

    private fun setADJUST_RESIZE() {
        // The window resizes for the keyboard and starts with the keyboard hidden.
        val mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        window.setSoftInputMode(mode)
    }

    /**
     * After a successful post the holders are released and the screen closes at once; otherwise a
     * save-or-discard dialog, built once and reused, decides the draft's fate, and both choices
     * set hasChoiceSave.
     */
    override fun onBackPressed() {
        closeWindowKeyBoard()
        if (hasSuccess) {
            mh_video?.onDestroy()
            mh_pic?.onDestroy()
            voice2Text?.onDestroy()
            dialog?.dismiss()
            super.onBackPressed()
        } else {
            if (showTC == null) {
                showTC = MyZYT.showTC(this, {
                    hasChoiceSave = true
                    dialog?.show()
                    saveTie() //保存草稿
                    mh_video?.onDestroy()
                    mh_pic?.onDestroy()
                    voice2Text?.onDestroy()
                    dialog?.dismiss()
                    super.onBackPressed()
                }, "您还未发布,是否保存为草稿", "保存", BaseMessageDialog.ORANGE, {
                    hasChoiceSave = true
                    delCg()
                    mh_video?.onDestroy()
                    mh_pic?.onDestroy()
                    voice2Text?.onDestroy()
                    dialog?.dismiss()
                    super.onBackPressed()
                }, "不保存")
            } else showTC?.show()
        }
    }

    private var showTC: BaseMessageDialog? = null
    private var showDelTC: BaseMessageDialog? = null

    /**
     * 发表帖子
     */
    @SlDataTrackViewOnClick
    fun onSubmit(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        on2Submit()
    }

    /**
     * apply returns mh_video itself, so the image branch after ?: runs only when there is no video
     * holder; a return inside apply leaves on2Submit.
     */
    private fun on2Submit() {
        try {
            val params = RequestParams()
            val paramsHtml = RequestParams()
            mh_video?.apply {
                // Any holder state other than 3 calls loading(), shows a wait message and stops
                // the submit.
                if (state != 3) {
                    loading()
                    UIUtils.showToastSafe("正在上传中,请稍等")
                    return
                }
                if (result == null) {
                    UIUtils.showToastSafe("必须添加视频才能发表")
                    return
                }
                paramsHtml.put("video_newid", result!!.videoId)
                paramsHtml.put("video_url", result!!.videoURL)
                paramsHtml.put("video_img", result!!.coverURL)
            } ?:
            if (mh_pic == null) {
                UIUtils.showToastSafe("必须添加视频才能发表")
                return
            } else {
                val attach: String? = mh_pic!!.getAttach()
                if (UIUtils.isEmpty(attach)) {
                    UIUtils.showToastSafe("必须添加视频才能发表")
                    return
                } else {
                    // Only the first entry of attachimg_url_map is sent as video_img, and the loop
                    // breaks after one value. A null map throws at the !! below, and the catch
                    // ends the submit with a message.
                    val map = mh_pic!!.attachimg_url_map
                    val iterator: MutableIterator<Map.Entry<String, String>> = map?.iterator()!!
                    while (iterator.hasNext()) {
                        val next: Map.Entry<String, String> = iterator.next()
                        paramsHtml.put("video_img", next.value)
                        break
                    }
                    // The attachment string travels in the URL query, not in the body.
                    params.put("gp_attachnew", attach)
                }
            }
            // trim { it <= ' ' } strips spaces and control characters; these text checks run after
            // the media checks, so a missing video is reported first.
            if (et_title.text.toString().trim { it <= ' ' }.length == 0) {
                UIUtils.showToastSafe("发帖标题不能为空")
                return
            }
            if (et_content.text.toString().trim { it <= ' ' } == "") {
                Toast.makeText(this, "发帖正文不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            // For example "  abc " trims to "abc", length 3, which fails the five-character
            // minimum.
            if (et_content.text.toString().trim { it <= ' ' }.length < 5) {
                Toast.makeText(this, "发帖正文不能少于5字", Toast.LENGTH_SHORT).show()
                return
            }
            // Tags and topic are added only when the holders return non-null values.
            tagHolder?.getTags()?.let { paramsHtml.put("tags", it) }
            topicHolder?.currentTopicId?.let { paramsHtml.put("topic_id", it) }
            paramsHtml.put("subject", et_title?.text.toString())
            paramsHtml.put("message", et_content?.text.toString())
            paramsHtml.put("dingwei", locationHolder?.address)
            // params is appended to the URL through its string form, while paramsHtml is sent as
            // the POST body.
            params.put("mod", "post")
            params.put("action", "newthread")
            params.put("topicsubmit", "1")
            params.put("fid", fid)
            params.put("device", "Android")
            params.put("latx", locationLat)
            params.put("laty", locationLng)
            dialog?.show()
            // The send button stays disabled until on2Success, on2Failure, on2Finish or the catch
            // below enables it again.
            send.setEnabled(false)
            postHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL + params, paramsHtml, "submit", this)
        } catch (e: Exception) {
            e.printStackTrace()
            dialog?.dismiss()
            send.setEnabled(true)
            UIUtils.showToastSafe("发表失败,请重试")
        }
    }

    /**
     * As a property initializer this registers before the activity starts, which
     * registerForActivityResult requires; the video holders get this launcher in new_init, and a
     * returned "request_code" string is passed to setFmData as a path.
     */
    val requestFmLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val requestFmResult: Intent? = it.data
            val path = requestFmResult?.getStringExtra("request_code")
            path?.let {
                mh_video?.setFmData(path)
            }
        }
    }

    override fun onDestroy() {
        setGifText?.onDestroy()
        mh_video?.onDestroy()
        mh_pic?.onDestroy()
        voice2Text?.onDestroy()
        UIUtils.unregister(this)
        // Leaving in any way other than a dialog choice or a successful post still writes a draft.
        if (!hasChoiceSave && !hasSuccess) {
            saveTie()
        }
        super.onDestroy()
    }

    /*
     * 语音识别
     */
    private var voice2Text: Voice2Text? = null
    /**
     * 标签
     */
    var tagHolder: LunTanFatieTagHolder? = null

    var topicHolder: LunTanTopicFlowHolder? = null
    /**
     * Only the final result is inserted, at the cursor of whichever field has focus: "abcd" with
     * the cursor at 2 and result "xy" gives "abxycd"; a cursor at the end or below 0 appends.
     */
    override fun onResult(results: String, isLast: Boolean) {
        if (isLast) {
            if (et_title.isFocused) {
                val index = et_title.selectionStart
                val edit = et_title.editableText //获取EditText的文字
                if (index < 0 || index >= edit.length) {
                    edit.append(results)
                } else {
                    edit.insert(index, results) //光标所在位置插入文字
                }
            } else if (et_content.isFocused) {
                val index = et_content.selectionStart
                val edit = et_content.editableText //获取EditText的文字
                if (index < 0 || index >= edit.length) {
                    edit.append(results)
                } else {
                    edit.insert(index, results) //光标所在位置插入文字
                }
            }
        }
    }

    /**
     * ":del" deletes backwards in the focused field; any other code becomes a GIF span through
     * setGifText.
     */
    override fun onEmojiconClicked(emojicon: String) {
        if (emojicon == ":del") {
            if (et_title.isFocused) {
                EmojiconsFragment.backspace(et_title)
            } else if (et_content.isFocused) {
                EmojiconsFragment.backspace(et_content)
            }
            return
        }
        if (et_title.isFocused) {
            index += FaceDate.getFaceList().indexOf(emojicon)
            setGifText!!.setSpannableText(et_title, emojicon, index)
        } else if (et_content.isFocused) {
            index += FaceDate.getFaceList().indexOf(emojicon)
            setGifText!!.setSpannableText(et_content, emojicon, index)
        }
    }

    /**
     * Here the dialog is hidden rather than dismissed.
     */
    override fun on2Failure(url: String) {
        dialog?.hide()
        send.setEnabled(true)
        UIUtils.showToastSafe("网络请求失败,请检查网络")
    }

    override fun on2Finish(url: String) {
        send.setEnabled(true)
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * Only the "submit" tag acts; -1 passed to setResult equals RESULT_OK, and the two events are
     * posted after finish() is called.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        send.setEnabled(true)
        val msg = jsonObject.optString("message")
        if (url == "submit") {
            hasSuccess = true //发表成功
            UIUtils.showToastSafe(msg)
            setResult(-1)
            Bimp.tempSelectBitmap.clear()
            delCg()
            this@LunTanShortVedioFaBuActivity.finish()
            EventBus.getDefault().post(CloseShortVedio())
            EventBus.getDefault().post(FatieSuccess())
        }
    }

    /**
     * SpanText rows with from 1 or 2 are removed, and every TieDraft row is removed whatever its
     * from value.
     */
    private fun delCg() {
        Delete.table(SpanText::class.java, SpanText_Table.from.eq(1) or SpanText_Table.from.eq(2))
        Delete.table(TieDraft::class.java)
    }

    private fun closeWindowKeyBoard() {
        UIUtils.closeWindowKeyBoard()
    }

    private fun openWindowKeyBoard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current state, so it opens the keyboard only when it is
        // hidden, as every caller in onClick expects.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        if (et_title != null && et_title.hasFocus()) {
            ib_biaoqing?.visibility = View.GONE
            ib_jianpan?.visibility = View.GONE
        } else {
            ib_biaoqing?.visibility = View.VISIBLE
            ib_jianpan?.visibility = View.GONE
        }
    }

    /**
     * Old from-1 draft rows are deleted before the holders save with argument 1, so repeated saves
     * do not stack drafts for this screen.
     */
    private fun saveTie() {
        et_content?.saveSpantext()
        et_title?.saveSpantext()
        Delete.table<TieDraft>(TieDraft::class.java, TieDraft_Table.from.eq(1))
        mh_video?.onSaveVedio(1)
        mh_pic?.onSavePic(1)
        tagHolder?.saveTags()
    }

    companion object {
        /**
         * Type 5: forwards another screen's request code and result Intent, which new_init
         * replays.
         */
        fun goHere(requestCode: Int, data: Intent?) {
            val extras = Bundle()
            extras.putInt("requestCode", requestCode)
            extras.putInt("type", 5)
            extras.putParcelable("data", data)
            MyZYT.isLoginBack(LunTanShortVedioFaBuActivity::class.java, extras, null)
        }

        /**
         * Type 8: resumes the saved draft, carries the topic extras that initTopic reads, and
         * posts events that close the regular posting screen and any open short-video screen.
         */
        fun goHere(topic_id: String? = null, topic_name: String? = null) {
            val extras = Bundle()
            extras.putString("topic_id", topic_id)
            extras.putString("topic_name", topic_name)
            extras.putInt("type", 8)
            MyZYT.isLoginBack(LunTanShortVedioFaBuActivity::class.java, extras, null)
            EventBus.getDefault().post(CloseLuntanFatie())
            EventBus.getDefault().post(CloseShortVedio())
        }

        /**
         * Type 4: carries the recorded video path, and the cover path only when thumbPath is
         * non-null, so new_init then stores a null thumbnail.
         */
        fun goHere(from: Int, retCode: Int, descMsg: String?, mVideoOutputPath: String?, thumbPath: String?, duration: Long, topic_id: String? = null, topic_name: String? = null) {
            val extras = Bundle()
            extras.putInt("type", 4)
            extras.putString("path", mVideoOutputPath)
            thumbPath?.let {
                extras.putString("coverpath", it)
            }
            extras.putLong("duration", duration)
            extras.putString("topic_id", topic_id)
            extras.putString("topic_name", topic_name)
            MyZYT.isLoginBack(LunTanShortVedioFaBuActivity::class.java, extras, null)
            EventBus.getDefault().post(CloseLuntanFatie())
            EventBus.getDefault().post(CloseShortVedio())
        }
    }
}
