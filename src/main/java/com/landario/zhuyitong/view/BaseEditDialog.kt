/*
 * Shows an input dialog as soon as it is constructed: the init block creates and shows an
 * AlertDialog, swaps in a custom layout, then looks up the views and attaches the click listeners.
 * When the user submits, the text is trimmed; blank text shows a toast and leaves the dialog open,
 * and anything else is passed to the callback before the dialog closes. setBackground restyles the
 * two buttons and returns the dialog, so it can be chained after the constructor. dismiss and
 * showAgain hide and reopen the dialog together with the soft keyboard.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.UIUtils

class BaseEditDialog(
    private val context: Context,
    private val title: String?,
    private val hint: String?,
    private val submit_str: String?,
    private val empty_ts: String?,
    private val ts_str: String?,
    private val callBack: OkDialogSubmitInterface?
) : View.OnClickListener {
    private val ad: AlertDialog
    private val window: Window
    private lateinit var et_reason: EditText
    private lateinit var close_dialog: TextView
    private lateinit var submit_dialog: TextView
    private lateinit var tv_dialog_edit_ts: TextView
    /**
     * Keeps the last colour passed to setBackground; setting it directly does not restyle the
     * buttons.
     */
    var resid: Int = BaseMessageDialog.ORANGE
    fun showAgain() {
        ad.show()
        UIUtils.openWindowKeyBoard(et_reason)
    }

    private fun initView() {
        et_reason = window.findViewById<View>(R.id.reason) as EditText
        et_reason.setHint(hint)
        close_dialog = window.findViewById<View>(R.id.close_dialog) as TextView
        submit_dialog = window.findViewById<View>(R.id.submit_dialog) as TextView
        tv_dialog_edit_ts = window.findViewById<View>(R.id.tv_dialog_edit_ts) as TextView
        submit_dialog.text = submit_str ?: "确定"
        // The hint line stays at its layout visibility unless ts_str has text.
        if (!UIUtils.isEmpty(ts_str)) {
            tv_dialog_edit_ts.visibility = View.VISIBLE
            tv_dialog_edit_ts.text = ts_str
        }
        submit_dialog.text = if (submit_str == null) "确定" else submit_str
        // Waits 100 ms so the keyboard is requested once the newly shown window can take focus.
        Handler().postDelayed(
            {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et_reason, 0)
            }, 100
        )
    }

    /**
     * Only RED and GREEN have their own drawables; ORANGE and any other value fall to the last
     * branch. The cancel button looks the same in every case.
     */
    fun setBackground(resid: Int = BaseMessageDialog.ORANGE): BaseEditDialog {
        this.resid = resid
        if (resid == BaseMessageDialog.RED) {
            submit_dialog.setBackgroundResource(R.drawable.selector_base_shop_red0_right_bottom10)
            submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5))
            close_dialog.setBackgroundResource(R.drawable.selector_white_dialog_cancel_left_bottom10)
            close_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1))
        } else if (resid == BaseMessageDialog.GREEN) {
            submit_dialog.setBackgroundResource(R.drawable.selector_base_green0_right_bottom10)
            submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5))
            close_dialog.setBackgroundResource(R.drawable.selector_white_dialog_cancel_left_bottom10)
            close_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1))
        } else {
            submit_dialog.setBackgroundResource(R.drawable.selector_base_red0_right_bottom10)
            submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5))
            close_dialog.setBackgroundResource(R.drawable.selector_white_dialog_cancel_left_bottom10)
            close_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        return this
    }

    private fun initLintener() {
        close_dialog.setOnClickListener(this)
        submit_dialog.setOnClickListener(this)
    }

    fun dismiss() {
        ad.dismiss()
        UIUtils.closeWindowKeyBoard(et_reason)
    }

    /**
     * Both buttons share this listener, so the view id picks the action.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.close_dialog -> dismiss()
            R.id.submit_dialog -> run {
                // Trimming every char up to ' ' removes spaces and control characters, so "  "
                // becomes "" and counts as empty.
                val trim = et_reason.getText().toString().trim { it <= ' ' }
                if ("" == trim) {
                    UIUtils.showToastSafe(empty_ts)
                } else {
                    // The callback receives the trimmed text and runs before the dialog is
                    // dismissed.
                    callBack?.okDialogSubmit(trim)
                    dismiss()
                }
            }
        }
    }

    init {
        ad = AlertDialog.Builder(context).create()
        // Giving the dialog an EditText lets AlertDialog allow the soft keyboard; the layout set
        // below replaces this view.
        ad.setView(EditText(context))
        ad.show()
        window = ad.window!!
        // This must follow show() and come before initView, whose findViewById lookups need this
        // layout in place.
        window.setContentView(R.layout.dialog_base_edit)
        window.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.transparent)))
        initView()
        initLintener()
    }
}
