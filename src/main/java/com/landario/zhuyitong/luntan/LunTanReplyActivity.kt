/*
 * A forum reply screen where the user replies to a thread's author, replies to a comment, or edits
 * an existing reply, depending on the "type" extra read in new_init. Text can be typed, built from
 * an emoji panel, or dictated through the speech callbacks; new replies can also carry pictures
 * uploaded through MoreImageLoadingHolder. The flags isKeyBoardShow and isBQViewShow are set by
 * button clicks and read by a global layout listener, which shows or hides the emoji panel after
 * each layout pass. Sending posts to one of two endpoints. The AsyncHttpInterface callbacks drive
 * the dialog and the send button, and a successful send closes the screen and posts a
 * LunTanDetailCommentItemBean on the EventBus.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.XunFeiDao
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import java.util.ArrayList

import org.json.JSONObject

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

class LunTanReplyActivity : BaseNoScrollActivity(), View.OnClickListener, AsyncHttpInterface,
    EmojiconGridFragment.OnEmojiconClickedListener, ResultBackListener {
    private var tid: String? = null
    private var uname: String? = null
    private var pid: String? = null
    private var write: String? = null
    private var content: String? = null
    /**
     * Read from the "position" extra, which defaults to -1, and passed unchanged into the posted
     * event.
     */
    private var position: Int = 0
    private var type: Int = 0
    private var comment: String? = null
    private lateinit var ib_tupian: ImageView
    private lateinit var ib_biaoqing: ImageView
    private lateinit var ib_jianpan: ImageView
    private lateinit var ib_luyin: ImageView
    private var voice2Text: Voice2Text? = null
    private lateinit var setGifText: SetGifText
    /**
     * Running value handed to setSpannableText. Each emoji click adds that emoji's index in the
     * face list, so picks at indices 3 and 5 give 103 and then 108.
     */
    private var index = 100

    override var pageChineseName: String = "回复帖子页"
    override var pageAppId: String = "zhuebbs"
    /**
     * Means the soft keyboard is the chosen input window. isBQViewShow means the emoji panel is
     * the chosen one; the layout listener compares both flags with the real keyboard state.
     */
    private var isKeyBoardShow = false
    private var isBQViewShow = false

    /**
     * Rebuilt on every new-reply send from the holder's idMap values.
     */
    private val id_map = ArrayList<String>()
    private lateinit var mh: MoreImageLoadingHolder
    private lateinit var emojicons_fragment: View
    private lateinit var fl: FrameLayout
    private var emojicons: View? = null
    private lateinit var et_input: EditText
    private lateinit var tv_send: TextView
    private lateinit var tv_title: TextView
    private lateinit var mrl: View
    private var picture: ImageView? = null

    override fun onBack(view: View?) {
        UIUtils.closeWindowKeyBoard()
        super.onBack(view)
    }

    /**
     * Any key press, back included, re-enables a send button that was disabled while a request
     * ran.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        tv_send.isEnabled = true
        return super.onKeyDown(keyCode, event)
    }

    override fun new_initView() {
        setContentView(R.layout.activity_luntan_reply)
        mrl = findViewById(R.id.main_rl)
        et_input = findViewById(R.id.et_input)
        tv_send = findViewById(R.id.tv_send)
        // Only the label colour changes here, and the button stays clickable, so onSubmit and
        // onSend check for empty text themselves. afterTextChanged does not call super, so the
        // parent watcher's formatting step never runs.
        et_input.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    tv_send.setTextColor(UIUtils.getColor(R.color.text_color_4));
                } else {
                    tv_send.setTextColor(UIUtils.getColor(R.color.text_color_1));
                }
            }
        });
        tv_title = findViewById(R.id.tv_title)
        initEmoj()
    }

    private fun initEmoj() {
        setGifText = SetGifText(this)
        ib_tupian = findViewById(R.id.ib_tupian)

        ib_biaoqing = findViewById(R.id.ib_biaoqing)
        ib_jianpan = findViewById(R.id.ib_jianpan)
        ib_luyin = findViewById(R.id.ib_luyin)
        ib_luyin.setVisibility(View.VISIBLE)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        // The holder's root view goes into fl, which openBiaoqingBox hides in edit mode.
        mh = MoreImageLoadingHolder(14, true)
        fl = findViewById(R.id.fl)
        fl.addView(mh.getRootView())
        emojicons = findViewById(R.id.emojicons)
        ib_biaoqing.setOnClickListener(this)
        ib_jianpan.setOnClickListener(this)
        ib_tupian.setOnClickListener(this)
        ib_luyin.setOnClickListener(this)

        // Runs after every layout pass. Keyboard up while in keyboard mode: the panel follows
        // isBQViewShow. Keyboard up while in emoji mode (for example, the user tapped the field):
        // the keyboard wins, so the flag is cleared and the panel hidden. Keyboard up with neither
        // flag set: the keyboard is recorded as the input window.
        mrl.getViewTreeObserver().addOnGlobalLayoutListener(OnGlobalLayoutListener {
            if (AndroidBug5497Workaround.isKeyboardVisible(mrl)) { // 键盘已打开
                if (isKeyBoardShow) { // 键盘是键盘窗口
                    emojicons?.visibility = View.VISIBLE
                    if (isBQViewShow) { // 表情窗口
                        showBQView()
                    } else {
                        hideBQView()
                    }
                } else if (!isKeyBoardShow && isBQViewShow) { // 键盘不是键盘窗口，是表情窗口
                    emojicons?.visibility = View.VISIBLE
                    isBQViewShow = false
                    hideBQView()
                    return@OnGlobalLayoutListener
                } else if (!isKeyBoardShow && !isBQViewShow) { // 其它窗口
                    emojicons?.visibility = View.VISIBLE
                    isKeyBoardShow = true
                }
            } else {// 键盘已关闭
                if (!isKeyBoardShow) { // 不是键盘窗口
                    emojicons?.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                }
            }
        })
        // Starts hidden; the first layout pass that reaches a branch setting VISIBLE reveals it.
        emojicons?.visibility = View.GONE
    }

    /**
     * showBQView and hideBQView keep the emoji and keyboard buttons mutually exclusive, so only
     * the one that switches away from the current mode is shown.
     */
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

    override fun new_init(baseBundle: Bundle?) {
        tid = intent.getStringExtra("tid")
        uname = intent.getStringExtra("uname")
        pid = intent.getStringExtra("pid")
        write = intent.getStringExtra("type")
        content = intent.getStringExtra("content")
        position = intent.getIntExtra("position", -1)
        openBiaoqingBox(write, uname)
        // Goes through onClick, which clears both flags that openBiaoqingBox just set, closes the
        // keyboard and opens the photo dialog.
        ib_tupian.performClick()
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        synchronized(view) {
            // Checks the untrimmed text, so whitespace-only input passes here. onSend then trims
            // it and, for new replies, rejects it with its own toast.
            if (et_input!!.text.toString().length > 0) {
                onSend()
                isKeyBoardShow = false
                isBQViewShow = false
                UIUtils.closeWindowKeyBoard()
            } else
                UIUtils.showToastSafe("内容不能为空")
        }
    }

    /**
     * aname is the uname extra. In edit mode it becomes the starting text with the cursor at its
     * end, so it must not be null there. A non-empty content extra then replaces the text in every
     * mode.
     */
    private fun openBiaoqingBox(write: String?, aname: String?) {
        ib_tupian!!.visibility = View.VISIBLE
        // Any other type value leaves the title and hint from the layout.
        if (TYPE2 == write) {
            tv_title.text = "回复"
            et_input.hint = "回复$aname.."
        } else if (TYPE1 == write) {
            tv_title.text = "回复"
            et_input.hint = "回复楼主.."
        } else if (TYPE3 == write) {
            fl!!.visibility = View.GONE
            ib_tupian!!.visibility = View.GONE
            tv_title.text = "编辑回帖"
            et_input.hint = "编辑回帖 .."
            et_input.setText(aname)
            et_input.setSelection(aname!!.length)
        }
        if (!UIUtils.isEmpty(content)) et_input.setText(content)
        et_input.requestFocus()
        // Marks keyboard mode so the first layout pass with the keyboard up keeps the panel
        // hidden.
        isKeyBoardShow = true
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ib_biaoqing -> {
                // Closing the keyboard triggers a layout pass. There, isKeyBoardShow is false and
                // isBQViewShow is true, so showBQView runs. When both flags are true, this click
                // does nothing.
                if (isKeyBoardShow && !isBQViewShow) { // 键盘是键盘窗口，不是表情窗口，点击打开表情窗口
                    isBQViewShow = true
                    isKeyBoardShow = false
                    UIUtils.closeWindowKeyBoard()
                } else if (isBQViewShow && !isKeyBoardShow) { // 键盘不是键盘窗口，是表情窗口，点击打开键盘
                    isBQViewShow = false
                    isKeyBoardShow = true
                    UIUtils.openWindowKeyBoard()
                } else if (!isBQViewShow && !isKeyBoardShow) { // 不是键盘窗口也不是表情窗口
                    isKeyBoardShow = false
                    isBQViewShow = true
                    showBQView()
                }
            }

            R.id.ib_luyin -> {
                isKeyBoardShow = false
                isBQViewShow = false
                UIUtils.closeWindowKeyBoard()
                // Created once and reused. Dictated text comes back through onResult.
                if (voice2Text == null) voice2Text = Voice2Text(this)
                XunFeiDao.start(voice2Text, null, true, this, true)
                ib_biaoqing!!.visibility = View.VISIBLE
                ib_jianpan!!.visibility = View.GONE
            }

            R.id.ib_jianpan -> {
                // Unlike the emoji button, this hides the keyboard without opening the panel.
                if (isKeyBoardShow && !isBQViewShow) { // 键盘是键盘窗口，不是表情窗口，点击关闭键盘
                    isKeyBoardShow = false
                    isBQViewShow = false
                    UIUtils.closeWindowKeyBoard()
                } else if (isBQViewShow && !isKeyBoardShow) { // 键盘不是键盘窗口，是表情窗口，点击打开键盘
                    isKeyBoardShow = true
                    isBQViewShow = false
                    UIUtils.openWindowKeyBoard()
                } else if (!isBQViewShow && !isKeyBoardShow) { // 不是键盘窗口也不是表情窗口，点击打开键盘
                    isKeyBoardShow = true
                    isBQViewShow = false
                    UIUtils.openWindowKeyBoard()
                }
            }

            R.id.ib_tupian -> {
                // Clears both flags so the layout pass after the keyboard closes hides the emoji
                // panel while the photo dialog is up.
                isKeyBoardShow = false
                isBQViewShow = false
                UIUtils.closeWindowKeyBoard()
                mh.onShowPhotoDialog()
            }

            else -> {
            }
        }
    }

    /**
     * The send button is re-enabled on finish and on failure, undoing the disable in onSend.
     */
    override fun on2Finish(url: String) {
        dialog!!.dismiss()
        tv_send!!.isEnabled = true
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        dialog!!.dismiss()
        tv_send.isEnabled = true
    }

    override fun on2Start(url: String) {
        dialog!!.show()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, arr: Array<Any>?) {
        dialog!!.dismiss()
        UIUtils.showToastSafe(jsonObject.optString("message"))
        val replyPid = jsonObject.optString("data")
        if (replyPid.length != 0)
            pid = replyPid
        setResult(Activity.RESULT_OK)
        finish()
        tv_send.isEnabled = true
        sentData()
    }

    /**
     * 回帖事件
     */
    private fun sentData() {
        // Built from fields as they were at send time: comment holds the trimmed text from onSend,
        // and is_edit is set to 1 whatever the mode.
        val eventItem = LunTanDetailCommentItemBean()
        eventItem.type = write
        eventItem.position = position

        eventItem.hf_message = comment
        eventItem.is_edit = 1
        eventItem.author = MyZYT.getUserInfo(this).userName
        eventItem.authorid = MyZYT.getUserInfo(this).userId
        eventItem.dateline = "刚刚"
        eventItem.pid = pid
        eventItem.tid = tid
        // Uses the local paths of the picked bitmaps, not the attachment ids that were sent to the
        // server.
        val imagePaths = ArrayList<String>()
        val selected = Bimp.tempSelectBitmap
        for (i in selected.indices) {
            imagePaths.add(selected[i].imagePath)
        }
        eventItem.images_url = imagePaths
        eventItem.social = ""
        eventItem.avatar = MyZYT.getUserInfo(this).userPhoto
        EventBus.getDefault().post(eventItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picks reach the image holder; cancelled results are dropped.
        if (resultCode == Activity.RESULT_OK){
            mh.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    fun onSend() {
        // Removes leading and trailing characters whose code is at or below a space, control
        // characters included.
        comment = et_input!!.text.toString().trim { it <= ' ' }
        // The edit path sends pid, tid and content to its own endpoint, with no attachments and no
        // length check of its own.
        if (write == TYPE3) { // 编辑回帖
            val params = RequestParams()
            params.put("pid", pid)
            params.put("tid", tid)
            params.put("content", comment)
            tv_send.isEnabled = false
            postHttp(ConstantsUrl.SUBMIT_EDIT_TIE, params, this)
            return
        }

        if (comment!!.length > 0) {
            try {
                var pictures = ""
                id_map.clear()
                // With no idMap the method returns quietly: nothing is sent, no toast is shown and
                // the button stays enabled.
                if (mh.idMap == null) {
                    return
                }
                id_map.addAll(mh.idMap!!.values)

                // Joins the ids with commas and no trailing comma: ids 12 and 15 give "12,15", and
                // no ids give an empty string.
                for (i in id_map.indices) {
                    pictures += if (i == id_map.size - 1) {
                        id_map[i]
                    }else{
                        id_map[i] + ","
                    }
                }
                val params = RequestParams()
                // A reply to the author omits pid. Any other type value sends only attachnew.
                if (TYPE2 == write) {// 回复评论的评论
                    params.put("pid", pid)
                    params.put("tid", tid)
                    params.put("message", comment)
                } else if (TYPE1 == write) {
                    params.put("tid", tid)
                    params.put("message", comment)
                }
                params.put("attachnew", pictures)
                tv_send.isEnabled = false
                postHttp(ConstantsUrl.LUNTAN_COMMENT_MSG, params, "comment", this)

            } catch (e: Exception) {
            }
        } else {
            UIUtils.showToastSafe("评论不能为空")
        }
    }

    override fun onDestroy() {
        dialog!!.dismiss()
        mh.onDestroy()
        voice2Text?.onDestroy()
        super.onDestroy()
    }


    override fun onEmojiconClicked(emojicon: String) {
        // ":del" is a delete key rather than a face; it removes one unit before the cursor.
        if (emojicon == ":del") {
            EmojiconsFragment.backspace(et_input)
            return
        }
        val index = FaceDate.getFaceList().indexOf(emojicon)
        this.index += index
        setGifText.setSpannableText(et_input, emojicon, this.index)
    }

    override fun onResult(results: String, isLast: Boolean) {
        // Partial results are ignored; only the final chunk is written.
        if (isLast) {
            if (et_input!!.isFocused) {
                val start = et_input!!.selectionStart
                val editable = et_input.editableText
                // With the cursor inside the text, the result is inserted there: "abc" with the
                // cursor at 1 and result "xy" gives "axybc". A cursor at the end or at -1 appends
                // instead.
                if (start < 0 || start >= editable.length)
                    editable.append(results)
                else
                    editable.insert(start, results)
            }

            // After dictation, input returns to the keyboard.
            isBQViewShow = false
            isKeyBoardShow = true
            UIUtils.openWindowKeyBoard()
        }
    }

    companion object {
        /**
         * Compared against the "type" extra in openBiaoqingBox, onSend and the event's type field.
         * They are var, so they can be reassigned.
         */
        var TYPE1 = "replyAuthor" // 回复楼主
        var TYPE2 = "item" // 回复评论 的评论
        var TYPE3 = "edit_item" // 编辑评论
    }
}
