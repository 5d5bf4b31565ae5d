/*
 * Android activity for composing a new answer, a follow-up or an edit on a question thread, from
 * text fields, optional pictures and an optional voice recording, with speech-to-text input into
 * the focused field. new_init reads the intent extras and, by comparing the "type" extra with
 * TYPE1, TYPE2 or TYPE3, hides fields, sets the title and may create the picture holder. The text
 * watchers and onEvent track whether there is enough content to send. onSubmit builds str, onSend
 * copies it into comment and posts it under the tag "comment", and on2Success closes the page and
 * may post a JSON summary of the reply on EventBus through sentData.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.view.FixBugCheckBox
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.SimpleTextWatcher
import com.landario.zhuyitong.base.dao.XunFeiDao
import com.landario.zhuyitong.base.eventbean.UpdataMp3Success
import com.landario.zhuyitong.base.holder.LuYinTiaoHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.holder.PlayHelperHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PlayGBInteface
import com.landario.zhuyitong.kdf.bean.KDFIdeasListItemBean
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.RecordPopup
import com.landario.zhuyitong.view.ResizeLayout

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

class KDFNewReplyQuestion : BaseNoScrollActivity(), View.OnClickListener, AsyncHttpInterface, PlayGBInteface, ResultBackListener{
    override var pageAppId: String = "zhuewd"
    override var pageChineseName: String = "问猪病回复页面"
    private var uname: String? = null
    private var question_id: String? = null
    private var fid: String? = null
    private var pid: String? = null
    private var rpid: String? = null
    /**
     * Holds the "type" extra; every mode decision compares it with TYPE1, TYPE2 or TYPE3.
     */
    private var write: String? = null
    /**
     * Defaults to -1 when the extra is absent, as it is with the six-argument goHere; sentData
     * includes it only in TYPE2 mode.
     */
    private var position: Int = 0
    private var emojicons_fragment: View? = null
    private var emojicons: View? = null
    /**
     * Created only in TYPE1 mode, so in other modes picture clicks do nothing and no image ids are
     * collected.
     */
    private var mh: MoreImageLoadingHolder? = null
    /**
     * Cleared and refilled from mh's idMap values on each send.
     */
    private val id_map = ArrayList<String>()
    /**
     * Text assembled by onSubmit; onSend copies it into comment, which sentData later reports.
     */
    private var str: String? = null
    private var comment: String? = null
    private var isKeyBoardShow: Boolean = false
    /**
     * True while the matching field is non-empty; new_init forces textOkCbzd to true whenever
     * et_cbzd is hidden, so only et_zlfa then matters.
     */
    private var textOkCbzd: Boolean = false
    private var textOkZlfa: Boolean = false
    /**
     * Recording id taken from UpdataMp3Success; when non-empty it allows sending even with empty
     * text fields.
     */
    private var luyin_id: String? = null
    private var recordPopup: RecordPopup? = null
    private var luYinTiaoHolder: LuYinTiaoHolder? = null
    /**
     * One player shared with LuYinTiaoHolder so recorded clips play through the same instance.
     */
    private val currentMediaPlayer = MediaPlayer()
    /**
     * The holder most recently passed to doPlay, which is stopped when another holder starts
     * playing.
     */
    private var currentPlayHelperHolder: PlayHelperHolder<*>? = null
    private var voice2Text: Voice2Text? =null
    /**
     * Id of the idea chosen through the request-100 selection screen.
     */
    private var idea_id:String ?=null

    override fun onBack(view: View?) {
        UIUtils.closeWindowKeyBoard()
        super.onBack(view)
    }

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_new_kdfreply_question)
        findViewById<LinearLayout>(R.id.ll_select_idea).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tu).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_luyin).setOnClickListener(this)
        UIUtils.setClipboard(findViewById(R.id.et_cbzd))
        UIUtils.setClipboard(findViewById(R.id.et_zlfa))
        // Because && binds tighter than ||, the send label gets the active colour and cb_save
        // appears when both fields have text or when any recording id exists; for example, an
        // empty et_cbzd with a recording still counts as ready.
        findViewById<EditText>(R.id.et_cbzd).addTextChangedListener(SimpleTextWatcher { s ->
            textOkCbzd = !TextUtils.isEmpty(s)
            if (textOkCbzd && textOkZlfa || !UIUtils.isEmpty(luyin_id)) {
                findViewById<TextView>(R.id.tv_send).setTextColor(UIUtils.getColor(R.color.text_color_6))
                findViewById<FixBugCheckBox>(R.id.cb_save).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_send).setTextColor(UIUtils.getColor(R.color.text_color_4))
                findViewById<FixBugCheckBox>(R.id.cb_save).visibility = View.GONE
            }
        })
        // Repeats the et_cbzd check, so a change in either field re-evaluates the combined state.
        findViewById<EditText>(R.id.et_zlfa).addTextChangedListener(SimpleTextWatcher { s ->
            textOkZlfa = !TextUtils.isEmpty(s)
            if (textOkCbzd && textOkZlfa || !UIUtils.isEmpty(luyin_id)) {
                findViewById<TextView>(R.id.tv_send).setTextColor(UIUtils.getColor(R.color.text_color_6))
                findViewById<FixBugCheckBox>(R.id.cb_save).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_send).setTextColor(UIUtils.getColor(R.color.text_color_4))
                findViewById<FixBugCheckBox>(R.id.cb_save).visibility = View.GONE
            }
        })
        initLuYinHolder()
        initInputEdit()
    }
    /**
     * 初始化输入区域并监听键盘的显示状态
     */
    private fun initInputEdit() {
        emojicons = findViewById(R.id.viewpager_emoji)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons_fragment!!.visibility = View.GONE

        findViewById<ImageView>(R.id.ib_luyin).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ib_biaoqing).visibility = View.GONE
        findViewById<ImageView>(R.id.ib_tupian).visibility = View.GONE
        findViewById<ImageView>(R.id.ib_jianpan).visibility = View.GONE

       findViewById<ImageView>(R.id.ib_luyin).setOnClickListener(this)

        // Runs on every layout pass of the root layout and shows viewpager_emoji only while
        // AndroidBug5497Workaround reports the keyboard as visible.
        findViewById<ResizeLayout>(R.id.activity_kdfreply_question).viewTreeObserver.addOnGlobalLayoutListener {
            if (AndroidBug5497Workaround.isKeyboardVisible(findViewById<ResizeLayout>(R.id.activity_kdfreply_question))) {

                emojicons!!.visibility = View.VISIBLE
                isKeyBoardShow = true
            } else {
                emojicons!!.visibility = View.GONE
            }
        }
        // Starts hidden until the first layout pass decides.
        emojicons!!.visibility = View.GONE
    }

    /**
     * Receives a finished recording's id. A non-null id always enables the send colour; a null id
     * greys the label only when a text field is empty. Unlike the watchers, it does not change
     * cb_save.
     */
    fun onEvent(success: UpdataMp3Success) {
        luyin_id = success.mp3Id
        if (luyin_id != null) {
            findViewById<TextView>(R.id.tv_send).setTextColor(UIUtils.getColor(R.color.text_color_6))
        } else {
            if (!textOkCbzd || !textOkZlfa) {
                findViewById<TextView>(R.id.tv_send).setTextColor(UIUtils.getColor(R.color.text_color_4))
            }
        }

    }

    private fun initLuYinHolder() {
        // The recording holder shares currentMediaPlayer, and its view is placed inside fl_luyin.
        luYinTiaoHolder = LuYinTiaoHolder(this, this, currentMediaPlayer)
        findViewById<FrameLayout>(R.id.fl_luyin).addView(luYinTiaoHolder!!.getRootView())
    }
    /**
     * Releases the picture, recording and playback holders and the voice recogniser, and dismisses
     * the record popup before the base class cleans up.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        if (mh != null) mh!!.onDestroy()
        if (luYinTiaoHolder != null) luYinTiaoHolder!!.onDestroy()
        if (currentPlayHelperHolder != null) currentPlayHelperHolder!!.onDestroy()
        voice2Text?.onDestroy()
        if (recordPopup != null) {
            recordPopup!!.onDismiss()
        }
        super.onDestroy()
    }

    override fun onResume() {
        if (luYinTiaoHolder != null)
            luYinTiaoHolder!!.onResume()
        super.onResume()
    }
    override fun onPause() {
        // Unlike onResume, these callbacks dereference luYinTiaoHolder directly, relying on
        // new_initView having created it.
        luYinTiaoHolder!!.onPause()
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Forwards the saved bundle so the recording holder can keep its state across activity
        // recreation.
        luYinTiaoHolder!!.onRestoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        luYinTiaoHolder!!.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun new_init(baseBundle: Bundle?) {
        // Extras written by goHere; rpid and position are absent when the six-argument overload is
        // used.
        question_id = intent.getStringExtra("question_id")
        uname = intent.getStringExtra("uname")
        fid = intent.getStringExtra("fid")
        pid = intent.getStringExtra("pid")
        rpid = intent.getStringExtra("rpid")
        write = intent.getStringExtra("type")
        position = intent.getIntExtra("position", -1)
        // For the FID_WQT forum, the et_cbzd input is hidden and marked as satisfied, so only
        // et_zlfa must be filled.
        if (fid == NomorlData.FID_WQT) {
            findViewById<View>(R.id.tv_cbzd).visibility = View.GONE
            findViewById<View>(R.id.et_cbzd).visibility = View.GONE
            val tv = findViewById<TextView>(R.id.tv_zlfa)
            tv.visibility=View.GONE
            textOkCbzd = true
        }
        // Follow-up mode uses a single text field, like FID_WQT.
        if (TYPE2 == write) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "追问"
            findViewById<View>(R.id.tv_cbzd).visibility = View.GONE
            findViewById<View>(R.id.et_cbzd).visibility = View.GONE
            textOkCbzd = true
            val tv=findViewById<TextView>(R.id.tv_zlfa)
            tv.visibility=View.GONE
        } else if (TYPE1 == write) {
            (findViewById<View>(R.id.tv_title) as TextView).text = "回答问题"
            val fl = findViewById<View>(R.id.fl) as FrameLayout
            val rel=findViewById<RelativeLayout>(R.id.activity_kdfreply_question)
            // TYPE1 is the only mode with picture upload; the holder's view stays hidden until
            // onActivityResult receives a picture result.
            mh = MoreImageLoadingHolder(this, 0x07, rel, 4)
            mh!!.rootView!!.visibility = View.GONE
            fl.addView(mh!!.rootView)
        } else if (TYPE3 == write) {
            findViewById<View>(R.id.tv_cbzd).visibility = View.GONE
            findViewById<View>(R.id.et_cbzd).visibility = View.GONE
            val tv=findViewById<TextView>(R.id.tv_zlfa)
            tv.visibility=View.GONE
            textOkCbzd = true
            (findViewById<View>(R.id.tv_title) as TextView).text = "编辑回帖"
            (findViewById<View>(R.id.et_zlfa) as EditText).hint = "编辑回帖 .."
            (findViewById<View>(R.id.et_zlfa) as EditText).setText(uname)
            (findViewById<View>(R.id.et_zlfa) as EditText).setSelection(uname!!.length)
        }
    }

    /**
     * Builds str according to the mode, checks required fields only when there is no recording,
     * then sends. The block synchronizes on the clicked view.
     */
    @SlDataTrackViewOnClick
    fun onSubmit(v: View) {
        synchronized(v) {
            if (TYPE1 == write) {
                // In FID_WQT answers only et_zlfa is used; if it is empty and a recording exists,
                // the luyin_sm string is sent instead.
                if (fid == NomorlData.FID_WQT) {
                    str = findViewById<EditText>(R.id.et_zlfa).text.toString()
                    if (!textOkZlfa && luyin_id != null) {
                        str = getString(R.string.luyin_sm)
                    }
                } else {
                    // Both fields are required only when no recording exists; either missing field
                    // stops the send with a toast.
                    if (luyin_id == null) {
                        if (!textOkCbzd) {
                            UIUtils.showToastSafe("初步诊断不能为空")
                            return
                        }
                        if (!textOkZlfa) {
                            UIUtils.showToastSafe("治疗方案不能为空")
                            return
                        }
                    }
                    val cbzd = findViewById<EditText>(R.id.et_cbzd).text.toString()
                    val zlfa = findViewById<EditText>(R.id.et_zlfa).text.toString()
                    // For example, et_cbzd "A" and et_zlfa "B" give "初步诊断：A\r\n治疗方案：B". If only
                    // one field is filled and a recording exists, the template keeps an empty
                    // part.
                    str = "初步诊断：$cbzd\r\n治疗方案：$zlfa"
                    // The luyin_sm text replaces the template only when both fields are empty and
                    // a recording exists.
                    if (!textOkCbzd&&!textOkZlfa && luyin_id != null) {
                        str = getString(R.string.luyin_sm)
                    }
                }
            } else {
                // Follow-ups, edits and any unmatched type take et_zlfa alone.
                str = findViewById<EditText>(R.id.et_zlfa).text.toString()
                if (!textOkZlfa && luyin_id != null) {
                    str = getString(R.string.luyin_sm)
                }
            }
            onSend()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_luyin -> {
                // The recogniser is created on first use, then reused, and is released in
                // onDestroy. This activity is passed to XunFeiDao.start as the ResultBackListener,
                // whose onResult handles the text.
                if (voice2Text == null) {

                    voice2Text = Voice2Text(this)
                }
                XunFeiDao.start(
                    voice2Text,
                    null,
                    true, this, true
                )

            }
            R.id.ll_luyin -> {
                UIUtils.closeWindowKeyBoard()
                // The popup is built once against the root layout and the recording holder, then
                // reused for later taps.
                if (recordPopup == null) {
                    recordPopup = RecordPopup(
                        this,
                        findViewById<View>(R.id.activity_kdfreply_question) as RelativeLayout,
                        luYinTiaoHolder
                    )
                }
                recordPopup!!.show()
            }
            // Does nothing outside TYPE1 mode, because mh is null there.
            R.id.ll_tu, R.id.iv_img -> if (mh != null) {
                mh!!.onShowPhotoDialog()
            }
            R.id.ll_select_idea -> {
                // The chosen idea comes back in onActivityResult under request code 100.
                KDFIdeasListSelectActivity.goHere(100)
            }
        }
    }

    /**
     * Both completion paths dismiss the progress dialog and re-enable the send button that onSend
     * disabled.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        findViewById<TextView>(R.id.tv_send).isEnabled = true
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        findViewById<TextView>(R.id.tv_send).isEnabled = true
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Only responses tagged "comment" are handled. finish() does not return, so the remaining
        // steps still run after it.
        if ("comment" == url) {
            dialog?.dismiss()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            findViewById<TextView?>(R.id.tv_send)?.isEnabled = true
            setResult(-1)
            finish()
            // With cb_save checked, the et_zlfa text and question_id go to KDFAddIdeaActivity.
            if (findViewById<FixBugCheckBox?>(R.id.cb_save)?.isChecked==true) {
                KDFAddIdeaActivity.goHere( findViewById<EditText>(R.id.et_zlfa).text.toString(),question_id)
            }
            val json = jsonObject.optJSONObject("data") ?: return
            // Without a data object nothing is broadcast; otherwise the reply summary is posted
            // unless is_check equals "1".
            if ("1" != json.optString("is_check")) {
                sentData(json.optString("pid"))
            }
        }

    }
   /**
    * Builds a JSON object describing the reply just sent and posts it on EventBus. It uses
    * comment, the recording holder's data, the user info and the currently selected image paths. A
    * null pid becomes "", dateline is the fixed string "刚刚", and a JSONException is only printed,
    * so nothing is posted in that case.
    */
   private fun  sentData(pid: String?){

        try {
            val json = JSONObject()
            json.put("type", write)
            json.put("message", comment)
            json.put("mp_three", luYinTiaoHolder!!.data)
            json.put("author", MyZYT.getUserInfo(this).userName)
            json.put("authorid", MyZYT.getUserInfo(this).userId)
            json.put("dateline", "刚刚")
            // Only follow-ups carry the position received from the caller.
            if (write == TYPE2) json.put("position", position)
            if (pid != null)
                json.put("pid", pid)
            else
                json.put("pid", "")
            json.put("tid", question_id)
            json.put("social", "")

            val attachment_list = ArrayList<String>()
            // Attachment paths come from the shared Bimp.tempSelectBitmap list, not from mh's
            // uploaded ids.
            for (image_item in Bimp.tempSelectBitmap) {
                attachment_list.add(image_item.imagePath)
            }
            val attachment_data_arr = JSONArray()
            for (anAttachment_list in attachment_list) {
                attachment_data_arr.put(anAttachment_list)
            }
            json.put("attachment_data", attachment_data_arr)
            json.put("avatar", MyZYT.getUserInfo(this).userPhoto)
            EventBus.getDefault().post(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request 100 is the idea picker. Its result fills et_zlfa with the scenario text,
            // puts the cursor at its end and focuses the field, and the watcher then updates
            // textOkZlfa.
            if (requestCode==100){
                val bean = data?.getParcelableExtra<KDFIdeasListItemBean>("data")
                if (bean!=null){
                    idea_id = bean.getId()
                    findViewById<EditText>(R.id.et_zlfa).setText( bean.scenario_content)
                   findViewById<EditText>(R.id.et_zlfa).setSelection(bean.scenario_content.length)
                    findViewById<EditText>(R.id.et_zlfa).requestFocus()
                }
            }else{
                // Any other successful result is taken as a picture result: mh's view is revealed
                // and the result is forwarded, which assumes TYPE1 mode, where mh exists.
                mh!!.rootView!!.visibility = View.VISIBLE
                mh!!.on2ActivityResult(requestCode, resultCode, data)
            }

        }
    }

    /**
     * Depends on onSubmit having set str first; comment!! throws if it is still null. Edits skip
     * the emptiness check and go to SUBMIT_EDIT_TIE with pid, tid and content.
     */
    fun onSend() {
        comment = str
        if (TYPE3 == write) {

            val params = RequestParams()
            params.put("pid", pid)
            params.put("tid", question_id)
            params.put("content", comment)
            params.put("new", "new")
            findViewById<TextView>(R.id.tv_send).isEnabled = false
            postHttp(ConstantsUrl.SUBMIT_EDIT_TIE, params, "comment", this)
        } else {
            // Other modes refuse an empty comment with a toast.
            if (comment!!.isNotEmpty()) {
                try {
                    id_map.clear()
                    if (mh != null && mh!!.idMap != null) {
                        id_map.addAll(mh!!.idMap!!.values)
                    }
                    var idstr: String = ""
                    // Joins the picture ids with commas and then appends the recording id. For
                    // example, ids 11 and 12 with recording 9 give "11,12,9", and a recording
                    // alone gives "9". Only TYPE1 sends this as attachnew.
                    for (i in id_map.indices) {
                        if (i == id_map.size - 1) {// 匹配最后一个
                            idstr += id_map[i]
                        } else {
                            idstr += id_map[i] + ","
                        }
                    }
                    if (!UIUtils.isEmpty(luyin_id)) {
                        if (UIUtils.isEmpty(idstr)) {
                            idstr += luyin_id
                        } else {
                            idstr += ",$luyin_id"
                        }
                    }


                    val params = RequestParams()

                    params.put("new", "new")
                    var url: String = ""
                    if (TYPE2 == write) {
                        url = ConstantsUrl.KDF_COMMENT
                        params.put("pid", pid)
                        params.put("tid", question_id)
                        // Follow-ups need a non-null rpid extra, which the !! enforces, and
                        // include it only when it is non-empty.
                        if (rpid!!.isNotEmpty())
                            params.put("rpid", rpid)
                        params.put("message", comment)
                    } else if (TYPE1 == write) {
                        params.put("tid", question_id)
                        params.put("message", comment)
                        url = ConstantsUrl.LUNTAN_COMMENT_MSG
                        params.put("attachnew", idstr)
                    }
                    // Disabled until on2Finish or on2Failure runs, so a second tap cannot post
                    // again meanwhile.
                    findViewById<TextView>(R.id.tv_send).isEnabled = false
                    postHttp(url, params, "comment", this)
                } catch (e: Exception) {
                }


            } else {
                UIUtils.showToastSafe("评论不能为空")
            }
        }
    }

    /**
     * Keeps a single active playback: a different holder stops the previous one before it becomes
     * current, and the same holder passed twice is left running.
     */
    override fun doPlay(playHelperHolder: PlayHelperHolder<*>) {
        if (currentPlayHelperHolder != null && currentPlayHelperHolder != playHelperHolder) {
            currentPlayHelperHolder!!.help_stop()
        }
        currentPlayHelperHolder = playHelperHolder
    }

    /**
     * Only the final recognition result is used. It is inserted at the cursor of whichever text
     * field has focus, or appended when the cursor is at or past the end. When neither field has
     * focus, the text is dropped and only the keyboard opens on et_cbzd.
     */
    override fun onResult(results: String, isLast: Boolean) {
        if (isLast){
            if (findViewById<EditText>(R.id.et_cbzd).isFocused){
                val index = findViewById<EditText>(R.id.et_cbzd).selectionStart
                val inString = findViewById<EditText>(R.id.et_cbzd).editableText
                if (index >= 0 && index < inString.length) {
                    inString.insert(index, results)
                } else {
                    inString.append(results)
                }
                UIUtils.openWindowKeyBoard(  findViewById<EditText>(R.id.et_cbzd))
            }else if (findViewById<EditText>(R.id.et_zlfa).isFocused){
                val index = findViewById<EditText>(R.id.et_zlfa).selectionStart
                val inString = findViewById<EditText>(R.id.et_zlfa).editableText
                if (index >= 0 && index < inString.length) {
                    inString.insert(index, results)
                } else {
                    inString.append(results)
                }
                UIUtils.openWindowKeyBoard(  findViewById<EditText>(R.id.et_zlfa))
            }else{
                UIUtils.openWindowKeyBoard(  findViewById<EditText>(R.id.et_cbzd))
            }
        }
    }

    companion object {
        /**
         * Compared by value with the "type" extra in every mode check.
         */
        var TYPE1 = "回复主题"
        var TYPE2 = "回复回复"
        var TYPE3 = "编辑"

        /*
     * @param type        TYPE1 回复问题 TYPE2回复某个人评论
     */
        fun goHere(
            fid: String?,
            question_id: String,
            uname: String?,
            pid: String?,
            rpid: String?,
            type: String?,
            position: Int,
            requestCode: Int
        ) {
            // A null fid defaults to FID_WZB. The bundle, with the request code, goes to
            // MyZYT.isLoginBackForResult.
            val bundle = Bundle()
            bundle.putString("fid", fid ?: NomorlData.FID_WZB)
            bundle.putString("question_id", question_id)
            bundle.putString("uname", uname)
            bundle.putString("pid", pid)
            bundle.putString("rpid", rpid)
            bundle.putString("type", type)
            bundle.putInt("position", position)
            MyZYT.isLoginBackForResult(KDFNewReplyQuestion::class.java, bundle, requestCode, null)
        }

        /**
         * Leaves out rpid and position, so the activity sees a null rpid and position -1; the
         * TYPE2 send path needs rpid, so this overload cannot be used for follow-ups.
         */
        fun goHere(fid:String?, question_id:String?, uname:String?, pid:String?, type:String?, requestCode:Int) {
            val bundle = Bundle()
            bundle.putString("fid", fid ?: NomorlData.FID_WZB)
            bundle.putString("question_id", question_id)
            bundle.putString("uname", uname)
            bundle.putString("pid", pid)
            bundle.putString("type", type)
            MyZYT.isLoginBackForResult(KDFNewReplyQuestion::class.java, bundle, requestCode, null)
        }
    }
}
