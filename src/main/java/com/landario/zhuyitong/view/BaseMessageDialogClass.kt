package com.landario.zhuyitong.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.method.MovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.newinterface.NoDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.UIUtils

/**
 * 提示框: a message (with an optional line below it, icon or own view), a cancel and a submit
 * button. It shows as soon as it is built; the setters return this for chaining. The submit
 * callback gets the tag set by setOkViewTag, or else the message text.
 *
 * @param hasInput true when the shown view holds an input, so the window lets the soft keyboard up
 */
class BaseMessageDialog @JvmOverloads constructor(
    private val context: Context,
    private val hasInput: Boolean = false
) : View.OnClickListener {
    val ad: AlertDialog = AlertDialog.Builder(context).create()
    private val window: Window
    private val iv_icon: ImageView
    private val tv_message: TextView
    private val tv_dsc: TextView
    private val fl_view: FrameLayout
    private val tv_cancel: TextView
    private val tv_submit: TextView
    private var okSubmit: OkDialogSubmitInterface? = null
    private var noSubmit: NoDialogSubmitInterface? = null
    private var okViewTag: String? = null

    /** Whether the back key (and a touch outside) closes the dialog. */
    var backDissmiss: Boolean = true
        set(value) {
            field = value
            ad.setCancelable(value)
        }

    init {
        if (hasInput) ad.setView(EditText(context))
        // show() comes before setContentView so the layout replaces the content the dialog installs.
        ad.show()
        window = ad.window!!
        window.setContentView(R.layout.dialog_base_message)
        window.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.transparent)))
        iv_icon = window.findViewById(R.id.iv_message_icon)!!
        tv_message = window.findViewById(R.id.tv_message)!!
        tv_dsc = window.findViewById(R.id.tv_message_dsc)!!
        fl_view = window.findViewById(R.id.fl_message_view)!!
        tv_cancel = window.findViewById(R.id.tv_message_cancel)!!
        tv_submit = window.findViewById(R.id.tv_message_submit)!!
        tv_cancel.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        setBackground()
    }

    fun setMessage(message: CharSequence?): BaseMessageDialog {
        tv_message.text = message
        tv_message.visibility = if (UIUtils.isEmpty(message?.toString())) View.GONE else View.VISIBLE
        return this
    }

    /** @param padding left and right padding of the message in dp, or -1 to keep the layout's */
    @JvmOverloads
    fun setMessageGravity(gravity: Int, padding: Int = -1): BaseMessageDialog {
        tv_message.gravity = gravity
        if (padding >= 0) {
            val px = dp(padding)
            tv_message.setPadding(px, tv_message.paddingTop, px, tv_message.paddingBottom)
        }
        return this
    }

    /** Text size of the message in sp. */
    fun setMessageSize(size: Int): BaseMessageDialog {
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        return this
    }

    /** Lets spans in the message (and the line below it) take taps. */
    fun setMovementMethod(movementMethod: MovementMethod?): BaseMessageDialog {
        tv_message.movementMethod = movementMethod
        tv_dsc.movementMethod = movementMethod
        return this
    }

    /** The smaller line under the message; hidden when empty. */
    @JvmOverloads
    fun setShowDsc(dsc: CharSequence?, gravity: Int = -1, size: Float = -1f): BaseMessageDialog {
        tv_dsc.text = dsc
        tv_dsc.visibility = if (UIUtils.isEmpty(dsc?.toString())) View.GONE else View.VISIBLE
        if (gravity != -1) tv_dsc.gravity = gravity
        if (size > 0) tv_dsc.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        return this
    }

    @JvmOverloads
    fun setShowIcon(resId: Int = R.drawable.ts_gth): BaseMessageDialog {
        iv_icon.setImageResource(resId)
        iv_icon.visibility = View.VISIBLE
        return this
    }

    /** Shows the caller's view under the message (null leaves the dialog as it is). */
    fun setShowView(view: View?): BaseMessageDialog {
        if (view == null) return this
        (view.parent as? ViewGroup)?.removeView(view)
        fl_view.removeAllViews()
        fl_view.addView(view)
        fl_view.visibility = View.VISIBLE
        return this
    }

    fun setCancelGone(gone: Boolean): BaseMessageDialog {
        tv_cancel.visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }

    fun setCancelText(text: CharSequence?): BaseMessageDialog {
        tv_cancel.text = text ?: "取消"
        return this
    }

    @JvmOverloads
    fun setSubmitText(text: CharSequence? = "确定"): BaseMessageDialog {
        tv_submit.text = text ?: "确定"
        return this
    }

    /** Colours of the buttons: ORANGE (default), RED, GREEN or WHITE. */
    @JvmOverloads
    fun setBackground(resid: Int = ORANGE): BaseMessageDialog {
        tv_cancel.setBackgroundResource(R.drawable.selector_white_dialog_cancel_left_bottom10)
        tv_cancel.setTextColor(UIUtils.getColor(R.color.text_color_1))
        when (resid) {
            RED -> {
                tv_submit.setBackgroundResource(R.drawable.selector_base_shop_red0_right_bottom10)
                tv_submit.setTextColor(UIUtils.getColor(R.color.white))
            }
            GREEN -> {
                tv_submit.setBackgroundResource(R.drawable.selector_base_green0_right_bottom10)
                tv_submit.setTextColor(UIUtils.getColor(R.color.white))
            }
            WHITE -> {
                tv_submit.background = null
                tv_submit.setTextColor(UIUtils.getColor(R.color.text_color_2))
            }
            else -> {
                tv_submit.setBackgroundResource(R.drawable.selector_base_red0_right_bottom10)
                tv_submit.setTextColor(UIUtils.getColor(R.color.white))
            }
        }
        return this
    }

    fun setOnDialogSubmit(okSubmit: OkDialogSubmitInterface?): BaseMessageDialog {
        this.okSubmit = okSubmit
        return this
    }

    fun setOnNOCDialogSubmit(noSubmit: NoDialogSubmitInterface?): BaseMessageDialog {
        this.noSubmit = noSubmit
        return this
    }

    /** The tag handed to the submit callback instead of the message. */
    fun setOkViewTag(tag: String?): BaseMessageDialog {
        okViewTag = tag
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): BaseMessageDialog {
        ad.setCanceledOnTouchOutside(cancel)
        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): BaseMessageDialog {
        ad.setOnDismissListener(listener)
        return this
    }

    fun show() {
        ad.show()
    }

    fun dismiss() {
        ad.dismiss()
    }

    override fun onClick(v: View) {
        // The dialog closes first, so a callback may show it again.
        dismiss()
        when (v.id) {
            R.id.tv_message_cancel -> noSubmit?.noDialogSubmit()
            R.id.tv_message_submit -> okSubmit?.okDialogSubmit(okViewTag ?: tv_message.text.toString())
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    companion object {
        val ORANGE = 0
        val RED = 1
        val GREEN = 2
        val WHITE = 3
    }
}
