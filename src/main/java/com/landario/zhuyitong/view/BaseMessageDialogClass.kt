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
 * 提示框：一段提示（下面可再加一行、图标或自己的 view），一个取消和一个确定按钮。创建后立即显示；
 * 各 set 方法返回自身以便连写。确定的回调拿到 setOkViewTag 设的 tag，没设时拿到提示文字。
 *
 * @param hasInput 显示的 view 里有输入框时为 true，窗口让软键盘弹出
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

    /** 返回键（和点外面）能否关闭对话框 */
    var backDissmiss: Boolean = true
        set(value) {
            field = value
            ad.setCancelable(value)
        }

    init {
        if (hasInput) ad.setView(EditText(context))
        // 先 show() 再 setContentView，布局才会替换对话框自己装上的内容。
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

    /** @param padding 提示文字左右的内边距（dp），-1 表示沿用布局里的 */
    @JvmOverloads
    fun setMessageGravity(gravity: Int, padding: Int = -1): BaseMessageDialog {
        tv_message.gravity = gravity
        if (padding >= 0) {
            val px = dp(padding)
            tv_message.setPadding(px, tv_message.paddingTop, px, tv_message.paddingBottom)
        }
        return this
    }

    /** 提示文字的字号（sp） */
    fun setMessageSize(size: Int): BaseMessageDialog {
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        return this
    }

    /** 让提示文字（和下面那行）里的 span 能响应点击 */
    fun setMovementMethod(movementMethod: MovementMethod?): BaseMessageDialog {
        tv_message.movementMethod = movementMethod
        tv_dsc.movementMethod = movementMethod
        return this
    }

    /** 提示下面的小字；为空时隐藏 */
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

    /** 在提示下面显示调用方的 view（为 null 时对话框不变） */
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

    /** 按钮的颜色：ORANGE（默认）、RED、GREEN 或 WHITE */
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

    /** 代替提示文字交给确定回调的 tag */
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
        // 先关闭对话框，回调里才能再次显示它。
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
