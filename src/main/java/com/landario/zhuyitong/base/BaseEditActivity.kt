/*
 * An editor screen for writing a comment or a reply. goHere packs the calling activity's class
 * name, a hint text and a type into a Bundle and starts the screen, and new_init reads them back
 * to choose the input hint and, in edit mode, prefill the text. A text watcher enables the send
 * button only while the input is non-empty. A global layout listener and the two toggle buttons
 * keep the flags isKeyBoardShow and isBQViewShow in step with whether the soft keyboard or the
 * emoji panel is on screen. Send posts a ZytEditInfo with the source, text and type on EventBus
 * and closes the screen; emoji clicks insert spans through SetGifText, which is released in
 * onDestroy.
 */
package com.landario.zhuyitong.base

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import cn.ixlefen.view.FaceDate
import cn.ixlefen.view.SetGifText

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.eventbean.ZytEditInfo
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_edit_send.*

//写评论  回复

class BaseEditActivity : BaseActivity(),
    EmojiconGridFragment.OnEmojiconClickedListener {
    override var pageChineseName: String = "编辑页"
    override var pageAppId = "other"
    // One of the PL_FROM_* values, read from "type" in new_init and sent back unchanged in
    // ZytEditInfo.
    var edit_type = PL_FROM_NORMAL
    // Used only in edit mode, as the text prefilled into the input, not as its hint.
    var hintEditText: String? = null
    private var setGifText: SetGifText?= null

    // Running sum of face-list positions passed to setSpannableText; it grows with each emoji
    // click.
    var index = 0

    companion object {
        val PL_FROM_NORMAL = 0//正常普通评论
        val PL_FROM_HF = 1//回复帖子，发起对话
        val PL_FROM_HF_EDIT = 2//编辑回复内容

        fun goHere(
            type: Int = PL_FROM_NORMAL,
            hintText: String = ""
        ) {
            val bu: Bundle = Bundle()
            // The local class name of the current activity is stored as "from" so the receiver of
            // ZytEditInfo can tell which screen opened the editor.
            bu.putString("from", UIUtils.getActivity().getLocalClassName())
            bu.putString("hintEditText", hintText)
            bu.putInt("type", type)
            UIUtils.startActivity(
                BaseEditActivity::class.java,
                bu
            )

        }
    }

    // Assigned only in new_init when a bundle is present; the send branch reads it.
    lateinit var from: String


    override fun new_initView() {
        setContentView(R.layout.activity_edit_send)
        setGifText = SetGifText(this)
        // The override does not call super, so afterTextChanged only toggles the send button and
        // applies no number formatting.
        input_second.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    emojicons?.findViewById<TextView>(R.id.send)?.setEnabled(false)
                    emojicons?.findViewById<TextView>(R.id.send)?.setBackgroundResource(R.drawable.zx_send_comment_gray)
                } else {
                    emojicons?.findViewById<TextView>(R.id.send)?.setEnabled(true)
                    emojicons?.findViewById<TextView>(R.id.send)?.setBackgroundResource(R.drawable.selector_base_red)
                }
            }
        })
        //根据键盘是否弹起切换表情面板的显示
        rl_edit.viewTreeObserver.addOnGlobalLayoutListener {
            if (AndroidBug5497Workaround.isKeyboardVisible(rl_edit)) {
                if (isKeyBoardShow) {
                    emojicons.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                    return@addOnGlobalLayoutListener
                }
                // Keyboard visible while the flags say emoji panel: the panel is hidden and, with
                // both flags now false, the next check sets isKeyBoardShow, so one pass moves the
                // state from (keyboard false, panel true) to (true, false).
                if (!isKeyBoardShow && isBQViewShow) {//点击表情
                    emojicons.visibility = View.VISIBLE
                    isBQViewShow = false
                    hideBQView()
                }
                if (!isKeyBoardShow && !isBQViewShow) {
                    emojicons.visibility = View.VISIBLE
                    isKeyBoardShow = true
                    return@addOnGlobalLayoutListener
                }
            } else {
                // With the keyboard hidden, the panel is redrawn only when the flags agree; if
                // isKeyBoardShow is still true, this pass changes nothing.
                if (!isKeyBoardShow) {
                    emojicons.visibility = View.VISIBLE
                    if (isBQViewShow) {
                        showBQView()
                    } else {
                        hideBQView()
                    }
                    return@addOnGlobalLayoutListener
                }
            }
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // With a null bundle nothing is set and the layout's own hint stays.
        baseBundle?.let {
            edit_type = it.getInt("type", PL_FROM_NORMAL)
            from = it.getString("from", "")
            hintEditText = it.getString("hintEditText")

            if (edit_type == PL_FROM_NORMAL) {
                input_second.hint = "写评论.."
            } else if (edit_type == PL_FROM_HF) {
                input_second.hint = "写回复.."
            } else if (edit_type == PL_FROM_HF_EDIT) {
                input_second.hint = "写回复.."
                input_second.setText(hintEditText)
                // Puts the cursor after the prefilled text.
                input_second.setSelection(hintEditText!!.length)
            } else {
                input_second.hint = "写评论.."
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ib_biaoqing//打开表情
            -> {
                // The flags are switched before the keyboard closes, so the layout pass that
                // follows sees the keyboard hidden with isKeyBoardShow false and shows the panel.
                if (isKeyBoardShow && !isBQViewShow) {
                    isBQViewShow = true
                    isKeyBoardShow = false
                    UIUtils.closeWindowKeyBoard()
                    return
                }
                // Opening the keyboard leads to a layout pass with isKeyBoardShow true and
                // isBQViewShow false, which hides the panel.
                if (isBQViewShow && !isKeyBoardShow) {
                    isBQViewShow = false
                    isKeyBoardShow = true
                    UIUtils.openWindowKeyBoard()
                    return
                }
                // No keyboard change happens here to trigger the listener, so the panel is shown
                // directly.
                if (!isBQViewShow && !isKeyBoardShow) {
                    //没有键盘没有表情就 直接显示表情
                    isKeyBoardShow = false
                    isBQViewShow = true
                    showBQView()
                    return
                }

            }
            R.id.ib_jianpan//打开键盘
            -> {
                // Closing the keyboard with both flags false makes the next layout pass hide the
                // panel.
                if (isKeyBoardShow && !isBQViewShow) {
                    isKeyBoardShow = false
                    isBQViewShow = false
                    UIUtils.closeWindowKeyBoard()
                    return
                }
                if (isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = true
                    isBQViewShow = false
                    UIUtils.openWindowKeyBoard()
                    return
                }
                if (!isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = true
                    isBQViewShow = false
                    UIUtils.openWindowKeyBoard()
                    return
                }
            }
            R.id.cancel -> {
                finish()
            }
            // The text is posted as typed, then the screen closes.
            R.id.send -> {
                var et = input_second.text.toString()
                EventBus.getDefault().post(
                    ZytEditInfo(
                        from,
                        et,
                        edit_type
                    )
                )
                finish()
            }
        }
    }

    override fun onEmojiconClicked(emojicon: String) {
        // The ":del" token deletes one character instead of inserting an emoji.
        if (emojicon == ":del") {
            EmojiconsFragment.backspace(input_second)
            return
        }
        // indexOf gives -1 for a string not in the face list, which is still added.
        index += FaceDate.getFaceList().indexOf(emojicon)
        setGifText!!.setSpannableText(input_second, emojicon, index)
    }

    // Together these form the state the listener and onClick share: (true, false) keyboard,
    // (false, true) emoji panel, (false, false) neither.
    private var isBQViewShow = false
    private var isKeyBoardShow = false

    // Hides the emoji grid and shows the emoji button in place of the keyboard button; showBQView
    // does the reverse.
    private fun hideBQView() {//隐藏表情View
        emojicons.findViewById<View>(R.id.emojicons_fragment).visibility = View.GONE
        emojicons.findViewById<ImageView>(R.id.ib_biaoqing).visibility = View.VISIBLE
        emojicons.findViewById<ImageView>(R.id.ib_jianpan).visibility = View.GONE
    }

    private fun showBQView() {
        emojicons.findViewById<View>(R.id.emojicons_fragment).visibility = View.VISIBLE
        emojicons.findViewById<ImageView>(R.id.ib_biaoqing).visibility = View.GONE
        emojicons.findViewById<ImageView>(R.id.ib_jianpan).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Releases SetGifText before the base activity is torn down.
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
        super.onDestroy()
    }
}
