/*
 * Builds the content of a bottom comment-input popup for the short-video detail screens and relays
 * its actions to the host activity. initView inflates the input and send button, keeps the button
 * disabled and gray while the text is empty, and passes sent text to onSendPl. show opens the
 * popup through the login check, focuses the input and raises the keyboard. Dismissing the popup
 * calls showView on the host and closes the keyboard. Hosts other than the two detail activities
 * get no send or dismiss callbacks.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.WindowManager
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.BaseCallSuccessBack
import com.landario.zhuyitong.shortvedio.LunTanShortVedioDetailActivity
import com.landario.zhuyitong.shortvedio.LunTanShortVedioOneDetailActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyPopupWindow

/**
 * 短视频评论输入弹窗
 */
class LuntanShortVideoPlPopHolder(activity: Activity, var rl: RelativeLayout) : BaseHolder<String>(activity) {

    //评论输入框底部弹窗
    var poPBotm: MyPopupWindow? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.layout_shortvedio_edit_send, activity)
        // Reads the input through rootView at click time, so the text sent is whatever is in the
        // field when the button is tapped.
        view?.findViewById<TextView?>(R.id.send)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            if (activity is LunTanShortVedioDetailActivity) {
                (activity as LunTanShortVedioDetailActivity).onSendPl(it, rootView?.findViewById<EditText?>(R.id.input_second)?.text.toString())
            } else if (activity is LunTanShortVedioOneDetailActivity) {
                (activity as LunTanShortVedioOneDetailActivity).onSendPl(it, rootView?.findViewById<EditText?>(R.id.input_second)?.text.toString())
            }
        }
        //输入框
        view?.findViewById<EditText?>(R.id.input_second)?.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            // Overriding afterTextChanged without calling super skips the phone-number formatting
            // of PhoneNumberFormattingTextWatcher. The watcher only toggles the send button's
            // enabled state and background.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    rootView?.findViewById<TextView?>(R.id.send)?.isEnabled = false
                    rootView?.findViewById<TextView?>(R.id.send)?.setBackgroundResource(R.drawable.zx_send_comment_gray)
                } else {
                    rootView?.findViewById<TextView?>(R.id.send)?.isEnabled = true
                    rootView?.findViewById<TextView?>(R.id.send)?.setBackgroundResource(R.drawable.selector_base_red)
                }
            }
        })

        return view
    }

    override fun refreshView() {
    }


    fun show() {
        // Everything below runs only when isLoginBack invokes its callback.
        MyZYT.isLoginBack(BaseCallSuccessBack {
            // 显示底部框
            poPBotm = MyZYT.showPoPBotm(activity, this@LuntanShortVideoPlPopHolder, poPBotm, rl, null, true, false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, null)
            // The dismiss listener is set again on each show.
            poPBotm?.setOnDismissListener {
                if (activity is LunTanShortVedioDetailActivity) {
                    (activity as LunTanShortVedioDetailActivity).showView()
                } else if (activity is LunTanShortVedioOneDetailActivity) {
                    (activity as LunTanShortVedioOneDetailActivity).showView()
                }
                UIUtils.closeWindowKeyBoard()
            }
            // Focus is requested on the input before the keyboard is opened.
            rootView?.findViewById<EditText?>(R.id.input_second)?.isFocusable = true
            rootView?.findViewById<EditText?>(R.id.input_second)?.isFocusableInTouchMode = true
            rootView?.findViewById<EditText?>(R.id.input_second)?.requestFocus()
            UIUtils.openWindowKeyBoard()
        })
    }

    fun dismiss() {
        poPBotm?.dismiss()
        UIUtils.closeWindowKeyBoard()
    }

    /**
     * 设置hint
     * @param write InputEditHelper.TYPE1  InputEditHelper.TYPE2
     * @param author  InputEditHelper.TYPE1 = null  InputEditHelper.TYPE2 = 姓名
     */
    fun setHint(write: String?, author: String?) {
        // Any other write value leaves the current hint unchanged. For TYPE2, a null author
        // appears in the hint as the text "null".
        if (write == InputEditHelper.TYPE1) {
            rootView?.findViewById<EditText?>(R.id.input_second)?.hint = "说点什么"
        } else if (write == InputEditHelper.TYPE2) {
            rootView?.findViewById<EditText?>(R.id.input_second)?.hint = "回复" + author + ".."
        }
    }

    fun clear() {
        // Emptying the text first also fires the watcher, which disables the send button before
        // the popup closes.
        rootView?.findViewById<EditText?>(R.id.input_second)?.setText("")
        dismiss()
    }
}
