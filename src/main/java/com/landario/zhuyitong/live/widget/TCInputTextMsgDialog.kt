/*
 * Full-screen text entry dialog for the live room. The user sends by tapping tv_send or by
 * pressing done, send or Enter on the keyboard. Both paths trim the text, pass a non-empty result
 * to the OnTextSendListener, hide the keyboard and dismiss the dialog, and then clear the field.
 * showDialog makes the window edge to edge, shows it, and 100 ms later focuses the field and opens
 * the keyboard. The imm field, taken once in init, is used by the send paths and by showDialog.
 */
package com.landario.zhuyitong.live.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class TCInputTextMsgDialog constructor(private val mContext: Context, themeResId: Int) :
    Dialog(mContext, themeResId) {
    //文字输入法
    private val imm: InputMethodManager
    /**
     * Null until setmOnTextSendListener runs. Both send paths use it with !!, so it must be set
     * before the user can send non-empty text.
     */
    private var mOnTextSendListener: OnTextSendListener? = null

    init {
        setContentView(R.layout.dialog_input_text)
        // Plain text with no multi-line flag, so Enter ends up as an editor action rather than a
        // newline.
        findViewById<EditText>(R.id.et_input_second)
            .inputType = InputType.TYPE_CLASS_TEXT
        imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // The trim predicate drops every leading and trailing char at or below a space. For
            // example, "  hi\n" becomes "hi".
            var content =
                findViewById<EditText>(R.id.et_input_second).text.toString()
                    .trim { it <= ' ' }
            // Whitespace-only input sends nothing and leaves the dialog open, but the field is
            // still cleared below.
            if (!TextUtils.isEmpty(content)) {
                mOnTextSendListener!!.onTextSend(
                    content
                )
                imm.showSoftInput(
                    (findViewById<EditText>(R.id.et_input_second)),
                    0
                )
                // Hides the keyboard through the field's window token before dismissing, so the
                // input method does not stay open over the activity.
                imm.hideSoftInputFromWindow(
                    (findViewById<EditText>(R.id.et_input_second)).windowToken, 0
                )
                this@TCInputTextMsgDialog.dismiss()
            }
            // Runs whether or not anything was sent, so every tap clears the field.
            findViewById<EditText>(R.id.et_input_second).setText(
                null
            )
        }
        findViewById<EditText>(R.id.et_input_second)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_SEND) {
                    val content =
                        findViewById<EditText>(R.id.et_input_second).text.toString()
                            .trim { it <= ' ' }
                    if (!TextUtils.isEmpty(content)) {
                        mOnTextSendListener!!.onTextSend(
                            content
                        )
                        imm.showSoftInput(
                            (findViewById<EditText>(R.id.et_input_second)),
                            0
                        )
                        imm.hideSoftInputFromWindow(
                            (findViewById<EditText>(R.id.et_input_second)).windowToken,
                            0
                        )
                        this@TCInputTextMsgDialog.dismiss()
                    }
                    findViewById<EditText>(R.id.et_input_second).setText(
                        null
                    )
                    // Every matching action is consumed, even when the text was empty, so the
                    // default editor handling does not run for it.
                    return@setOnEditorActionListener true
                }
                // Any other action goes to the default handling.
                false
            }
        findViewById<EditText>(R.id.et_input_second)
            .setOnKeyListener { _, _, event ->
                Log.d("My test", "onKey " + event.characters)
                false
            }
        // A tap on the outer layout closes the dialog without sending.
        findViewById<RelativeLayout>(R.id.rl_outside_view).setOnClickListener {
            if (it.id
                != R.id.rl_inputdlg_view
            ) {
                this@TCInputTextMsgDialog.dismiss()
            }
        }
    }

    fun setmOnTextSendListener(mOnTextSendListener: OnTextSendListener?) {
        this.mOnTextSendListener = mOnTextSendListener
    }

    /**
     * 显示键盘
     */
    fun showDialog(activity: Activity) {
        val win = this@TCInputTextMsgDialog.window
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the input method, which
        // the delayed showSoftInput relies on.
        win?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val lp = win?.attributes
        if (lp != null) {
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT
            // Cutout mode only exists from API 28, so older devices keep the default layout around
            // the cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            win?.attributes = lp
            win?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lets the content lay out behind the status bar while the system bars stay visible.
            win?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // Not cancelable, so the back key does not close the dialog. It closes through a send
            // or an outside tap.
            this@TCInputTextMsgDialog.setCancelable(false)
            this@TCInputTextMsgDialog.show()
        }
        // Runs 100 ms after show, so the field's window exists when it requests focus and asks for
        // the keyboard.
        UIUtils.postDelayed({
            findViewById<EditText>(R.id.et_input_second)
                .isFocusable = true
            findViewById<EditText>(R.id.et_input_second)
                .isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_input_second)
                .requestFocus()
            imm.showSoftInput(
                (findViewById<EditText>(R.id.et_input_second)),
                InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        }, 100)
    }

    /**
     * Receives the trimmed, non-empty text from either send path.
     */
    interface OnTextSendListener {
        fun onTextSend(msg: String)
    }
}
