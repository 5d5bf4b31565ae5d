/*
 * Loads an existing forum post into an edit form, lets the user switch between the soft keyboard
 * and an emoji panel, and posts the edited title, body, tags and topic back. goHere packs fid, pid
 * and tid into the extras, and onCreate sets the resize input mode, inflates the layout, wires the
 * views and requests the post through EDIT_TIE. on2Success fills the title, body, tag holder and
 * topic holder from that reply. onSubmit sends SUBMIT_EDIT_TIE, and on success the screen returns
 * RESULT_OK. The isKeyBoardShow and isBQViewShow flags are written by onClick and read by the
 * global layout listener, which turns them into what is visible.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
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

import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.holder.LunTanFatieTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanTopicFlowHolder
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.view.TopicEditText

import org.json.JSONObject

/**
 * 编辑帖子
 */
class LunTanEditActivity : BaseActivity(), EmojiconGridFragment.OnEmojiconClickedListener, View.OnClickListener, AsyncHttpInterface {
    /**
     * Toolbar row that holds the emoji controls; it is visible only while the content field has
     * focus.
     */
    private var rl_all: View? = null
    private var emojicons_fragment: View? = null
    private var emojicons: View? = null
    /**
     * Desired emoji-panel state; together with isKeyBoardShow it forms the state the layout
     * listener applies after each layout pass.
     */
    private var isBQViewShow: Boolean = false
    private var ll_plate: LinearLayout? = null
    private var et_content: EditText? = null
    private var et_title: TopicEditText? = null
    private var fid: String? = null
    private var fid_name: String? = null
    private var ib_jianpan: ImageView? = null
    private var tv_title: TextView? = null

    private var isADJUST_RESIZE: Boolean = false
    private var isADJUST_PAN: Boolean = false
    private var isKeyBoardShow: Boolean = false     // 键盘是否在显示
    private var mrl: ResizeLayout? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_tupian: ImageView? = null
    private var pid: String? = null
    private var tid: String? = null
    private var setGifText: SetGifText? = null
    /**
     * Running span index for inserted faces, starting at 100: a face at list position 3 makes it
     * 103, and a face at position 5 after that makes it 108.
     */
    private var index = 100   // 图片的index
    var topicHolder: LunTanTopicFlowHolder? = null
    var tagHolder: LunTanFatieTagHolder? = null
    private var scv: NestedScrollView? = null
    private var send: TextView? = null

    override var pageChineseName: String = "编辑帖子页"
    override var pageAppId: String = "zhuebbs"


    override fun onCreate(savedInstanceState: Bundle?) {
        // Resize mode lets the layout shrink when the keyboard opens, which the global layout
        // listener uses to detect the keyboard.
        setADJUST_RESIZE()
        super.onCreate(savedInstanceState)
        fid_name = intent.getStringExtra("fid_name")
        setContentView(R.layout.activity_fabu)

        setGifText = SetGifText(this)
        initView()
        initData()
    }

    private fun initData() {
        // Throws if the activity is started without extras; goHere always supplies a bundle.
        val bundle = intent.extras!!
        pid = bundle.getString("pid")
        tid = bundle.getString("tid")
        fid = bundle.getString("fid")
        val params = RequestParams()
        params.put("pid", pid)
        params.put("tid", tid)
        params.put("fid", fid)
        // The reply arrives in on2Success, where the EDIT_TIE branch fills the form.
        getHttp(ConstantsUrl.EDIT_TIE, params, this)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        scv = findViewById(R.id.sc)
        tv_title = findViewById(R.id.tv_title)

        ll_plate = findViewById(R.id.ll_plate)
        val fl = findViewById<FrameLayout>(R.id.fl)
        tv_title!!.text = "编辑帖子"
        // The board picker and its frame stay hidden here; fid comes from the extras instead.
        ll_plate!!.visibility = View.GONE
        fl.visibility = View.GONE

        et_title = findViewById(R.id.et_topic)

        rl_all = findViewById(R.id.rl_dd)

        et_content = findViewById(R.id.et_send_content)

        // The emoji views used here are assigned later in initView, but this listener runs only on
        // a later focus change, so they are set by then.
        et_title!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                rl_all?.visibility = View.GONE
                emojicons!!.visibility = View.GONE
                ib_biaoqing!!.visibility = View.GONE
                ib_jianpan!!.visibility = View.GONE
                ib_tupian!!.visibility = View.GONE

            }
        }
        // Focusing the content field shows the toolbar with only the emoji button; losing focus
        // hides the whole toolbar again.
        et_content!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                rl_all?.visibility = View.VISIBLE
                emojicons!!.visibility = View.VISIBLE
                ib_biaoqing!!.visibility = View.VISIBLE
                ib_jianpan!!.visibility = View.GONE
                ib_tupian!!.visibility = View.GONE

            } else {
                rl_all?.visibility = View.GONE
                emojicons!!.visibility = View.GONE
                ib_biaoqing!!.visibility = View.GONE
                ib_jianpan!!.visibility = View.GONE
                ib_tupian!!.visibility = View.GONE

            }
        }
        send = findViewById(R.id.tv_groups_send)

        //图片按钮
        ib_tupian = findViewById(R.id.ib_send_tupian)
        ib_tupian!!.visibility = View.GONE
        //表情按钮
        ib_biaoqing = findViewById(R.id.ib_send_biaoqing)
        //切换成键盘的按钮
        ib_jianpan = findViewById(R.id.ib_send_jianpan)
        //用于判断键盘是否显示的布局
        mrl = findViewById(R.id.mrl)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons = findViewById(R.id.emojicons)
        //按钮的点击事件
        ib_biaoqing!!.setOnClickListener(this)
        ib_jianpan!!.setOnClickListener(this)
        ib_tupian!!.setOnClickListener(this)
        // Runs after every layout pass, and only acts while the emoji button is visible, which is
        // how it tracks the keyboard and the panel together.
        mrl!!.viewTreeObserver.addOnGlobalLayoutListener {
            //表情按钮不在显示状态就直接返回
            if (ib_biaoqing!!.visibility == View.VISIBLE) {
                if (AndroidBug5497Workaround.isKeyboardVisible(mrl!!)) {   //软件盘在显示状态
                    // The keyboard is up as the flags expect, so the panel state is applied again
                    // as the flags say.
                    if (isKeyBoardShow) {
                        emojicons?.visibility = View.VISIBLE
                        if (isBQViewShow) {
                            showBQView()
                        } else {
                            hideBQView()
                        }
                    }

                    // The keyboard rose while the panel was wanted, so the panel is dropped;
                    // because isBQViewShow is now false, the next check also runs and sets
                    // isKeyBoardShow.
                    if (!isKeyBoardShow && isBQViewShow) {
                        emojicons?.visibility = View.VISIBLE
                        isBQViewShow = false
                        hideBQView()
                    }
                    // The keyboard opened without a button press, for example from a tap on the
                    // field, so it is recorded as showing.
                    if (!isKeyBoardShow && !isBQViewShow) {
                        emojicons?.visibility = View.VISIBLE
                        isKeyBoardShow = true
                    }
                } else {
                    // The keyboard is hidden; if the emoji button asked for the panel, this shows
                    // it.
                    if (!isKeyBoardShow) {
                        // 表情框要显示时才设为可见，否则下面又设回隐藏，来回切换会让布局一直重排
                        if (isBQViewShow) emojicons?.visibility = View.VISIBLE
                        if (isBQViewShow) {
                            showBQView()
                        } else {
                            hideBQView()
                        }
                    }

                    // Neither the keyboard nor the panel is wanted, so the whole emoji container
                    // is collapsed.
                    if (!isKeyBoardShow && !isBQViewShow) {
                        emojicons?.visibility = View.GONE
                    }
                }
            }

        }
        // The container starts collapsed until the content field gains focus.
        emojicons?.visibility = View.GONE

        initTag()
        initTopic()
    }

    private fun initTag() {
        val fl_tag = findViewById<FrameLayout>(R.id.fl_tag)
        tagHolder = LunTanFatieTagHolder(mContext as Activity)
        fl_tag.addView(tagHolder!!.rootView)
    }

    private fun initTopic() {
        val fl_topic = findViewById<FrameLayout>(R.id.fl_topic)
        // The callback scrolls the page so the title field sits at the top.
        topicHolder = LunTanTopicFlowHolder(mContext as Activity, et_title) {
            scv?.scrollTo(0, et_title?.top ?: 0)
        }
        fl_topic.addView(topicHolder!!.rootView)
        topicHolder!!.setData("")
    }

    /**
     * Each branch sets the flags first, then opens or closes the keyboard; the layout listener
     * then shows or hides the panel from the new flags. When both flags are true, neither button
     * does anything.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ib_send_biaoqing -> {
                //表情按钮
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
            R.id.ib_send_jianpan// 键盘
            -> {
                // From keyboard only, this closes everything; from the panel or from nothing, it
                // opens the keyboard.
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
    }

    /**
     * 隐藏表情
     */
    private fun hideBQView() {
        // hideBQView and showBQView swap the emoji and keyboard buttons, so exactly one of the two
        // is visible.
        emojicons_fragment!!.visibility = View.GONE
        ib_biaoqing!!.visibility = View.VISIBLE
        ib_jianpan!!.visibility = View.GONE
    }

    /**
     * 显示表情
     */
    private fun showBQView() {
        emojicons_fragment!!.visibility = View.VISIBLE
        ib_biaoqing!!.visibility = View.GONE
        ib_jianpan!!.visibility = View.VISIBLE
    }

    /**
     * 原生方法初始化布局resize
     */
    private fun setADJUST_RESIZE() {
        isADJUST_RESIZE = true
        isADJUST_PAN = false
        window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onBack(view: View?) {
        closeWindowKeyBoard()
        super.onBack(view)
    }


    /**
     * 关闭键盘
     */
    private fun closeWindowKeyBoard() {
        // If no view has focus, currentFocus is null and the token passed is null.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            this.currentFocus?.applicationWindowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    private fun openWindowKeyBoard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard state instead of setting it, then the emoji button is
        // restored as the visible one.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
        ib_biaoqing!!.visibility = View.VISIBLE
        ib_jianpan!!.visibility = View.GONE
    }

    fun onSubmit(v: View) {
        try {
            // Content is checked before the title, so when both are blank only the content message
            // is shown; the request still sends the untrimmed text.
            val sendContent = et_content!!.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(sendContent)) {
                Toast.makeText(this, "发帖正文不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            val title = et_title!!.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(this, "发帖标题不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            val params = RequestParams()
            params.put("subject", et_title!!.text.toString())
            params.put("content", et_content!!.text.toString())
            params.put("tid", tid)
            params.put("pid", pid)
            params.put("tags", tagHolder?.getTags())
            // topic_id is added only when the topic holder has a current id.
            topicHolder?.currentTopicId?.let { params.put("topic_id", it) }
            postHttp(ConstantsUrl.SUBMIT_EDIT_TIE, params, this)
        } catch (e: Exception) {
        }
    }

    override fun onEmojiconClicked(emojicon: String) {
        // The ":del" token deletes one character from whichever field has focus; with neither
        // focused, it does nothing.
        if (emojicon == ":del") {

            if (et_title!!.isFocused) {
                EmojiconsFragment.backspace(et_title!!)
            } else if (et_content!!.isFocused) {
                EmojiconsFragment.backspace(et_content!!)
            }
            return
        }
        if (et_title!!.isFocused) {
            // indexOf returns -1 for a face not in the list, which lowers index by one.
            val indexOf = FaceDate.getFaceList().indexOf(emojicon)
            index += indexOf
            setGifText!!.setSpannableText(et_title!!, emojicon, index)
        } else if (et_content!!.isFocused) {
            val indexOf = FaceDate.getFaceList().indexOf(emojicon)
            index += indexOf
            setGifText!!.setSpannableText(et_content!!, emojicon, index)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWindowKeyBoard()
        }

        return super.onKeyDown(keyCode, event)
    }


    /**
     * The send button stays disabled from on2Start until failure, success or finish re-enables it.
     */
    override fun on2Failure(url: String) {
        dialog!!.dismiss()
        send!!.isEnabled = true
        UIUtils.showErr()
    }


    override fun on2Start(url: String) {
        send!!.isEnabled = false
        dialog!!.show()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<Any>
    ) {
        dialog!!.dismiss()
        send!!.isEnabled = true
        // getInt throws if "code" is missing; any code other than 1 shows the server message and
        // stops, for both requests.
        val code = jsonObject.getInt("code")
        if (code != 1) {
            Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
            return
        }
        if (url == ConstantsUrl.EDIT_TIE) {
            val obj = jsonObject.optJSONObject("data")
            val message = obj?.optString("content")
            val subject = obj?.optString("subject")
            // A null subject leaves the title empty, with the cursor at 0.
            et_title!!.setText(subject ?: "")
            et_title!!.setSelection( subject?.length ?:0)
            // The content field is made focusable before its text is set, so it can take input and
            // the selection.
            et_content!!.isFocusableInTouchMode = true
            et_content!!.isFocusable = true
            setGifText!!.setSpannableTextTX(et_content!!, message, 200)
            et_content!!.setSelection(message?.length ?: 0)
            // The tag list always starts with the fixed "新增" entry, followed by the server tags;
            // if there are none, only that entry remains.
            tagHolder?.adapter?.setList(arrayListOf("新增").apply {
                addAll(GsonUtils.fromJsonArrayString(obj?.optJSONArray("tags")) ?: ArrayList())
            })

            // Only the first topic is used; its id is kept for resubmission, and its name is
            // marked in the title.
            GsonUtils.fromJsonArray(obj?.optJSONArray("topic_list"), TopicItem::class.java)
                ?.firstOrNull()?.let {
                    topicHolder?.currentTopicId = it.topic_id
                    et_title?.checkSpan(it.topic_name, it.topic_id)
                }
        } else if (url == ConstantsUrl.SUBMIT_EDIT_TIE) {
            Toast.makeText(
                this, jsonObject.optString("message"), Toast.LENGTH_SHORT
            ).show()
            // The caller that started this screen through goHere receives RESULT_OK under its
            // requestCode.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun on2Finish(url: String) {
        send!!.isEnabled = true
        dialog!!.dismiss()
    }

    override fun onDestroy() {
        // The gif helper is released before the base class tears down the activity.
        setGifText?.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * fid, pid and tid are read back in initData; any of them may be null and is then sent
         * as-is.
         */
        fun goHere(fid: String?, pid: String?, tid: String?, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("fid", fid)
            bundle.putString("pid", pid)
            bundle.putString("tid", tid)
            UIUtils.startActivityForResult(LunTanEditActivity::class.java, bundle, requestCode)
        }
    }
}
