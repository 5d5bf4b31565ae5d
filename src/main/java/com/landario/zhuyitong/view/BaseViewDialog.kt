/*
 * Wraps an AlertDialog that hosts a caller-supplied view inside a fixed frame layout and sizes its
 * window in one of several modes. The constructor builds the dialog and shows it at once, replaces
 * its content with dialog_base_view, adds rootView to the frame and installs a back-key filter. It
 * then calls show(), which picks a sizing mode from the flags. Window attributes are adjusted
 * around ad.show(). The back key is consumed while enableBack is false, and setBackDissmiss
 * changes that flag. The holder constructor reuses the view-based one and then passes this dialog
 * to the holder.
 */
package com.landario.zhuyitong.view

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.sobot.chat.notchlib.utils.ScreenUtil

class BaseViewDialog {
    private var window: Window? = null
    val ad: AlertDialog;
    val context:Activity
    val theme: Int?

    // 是否铺满全屏
    var isFull: Boolean = false;
    // 宽度铺满，高度为内容区高度
    val isFullWeight: Boolean;

    var isShowJp = false
    var isShowFW = false
    var needWindowPadding = true

    constructor(context: Activity, rootView: View?, isFull: Boolean = false, isFullWeight: Boolean = false, theme: Int? = null, needWindowPadding: Boolean = true, isShowJp: Boolean = false
                , isShowFW: Boolean = false){
        this.context = context
        this.isFull = isFull;
        this.isFullWeight = isFullWeight
        this.theme = theme
        this.needWindowPadding = needWindowPadding
        this.isShowJp = isShowJp
        this.isShowFW = isShowFW
        // An explicit theme wins; otherwise isFull chooses between the full-screen and the normal
        // dialog style.
        ad = AlertDialog.Builder(context, theme ?: if (this.isFull) R.style.AlertDialogFullStyle else R.style.AlertDialogStyle).create()
        // This EditText is only the dialog's view for the first show; setContentView below
        // replaces the whole window content.
        val et = EditText(context)
        ad.setView(et)
        // Any exception during showing or setup is printed and swallowed. The object can then
        // exist with a dialog that is not showing or has no rootView attached.
        try {
            ad.show()
            window = ad.window
            if (this.isShowFW) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            window?.setContentView(R.layout.dialog_base_view);
            window?.setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.transparent)));
            if(!this.needWindowPadding){
                window?.decorView?.setPadding(0,0,0,0)
            }
            theme?.apply { window?.setWindowAnimations(this) }
            (window?.findViewById<View>(R.id.fl) as FrameLayout).addView(rootView)
            // Returning true consumes the key, so back is ignored while enableBack is false. The
            // flag is read on each key press, so setBackDissmiss still takes effect after
            // construction.
            ad.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    !enableBack
                } else {
                    false
                }
            }
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Activity, holder: BaseHolder<*>?, isFull: Boolean = false, isFullWeight: Boolean = false, theme: Int? = null, needWindowPadding: Boolean = true, isShowJp: Boolean = false
                , isShowFW: Boolean = false) : this(context, holder?.rootView, isFull, isFullWeight, theme, needWindowPadding, isShowJp, isShowFW) {
        // This runs after the delegated constructor has already shown and sized the dialog.
        holder?.setSomething(this);
    }

    /**
     * The flags are checked in a fixed order: isShowJp, then isShowFW, isFull and isFullWeight.
     * For example, isFull and isShowFW both true gives the match-width mode, not full screen.
     */
    fun show() {
        if (isShowJp) {
            showBottomInput()
        } else if (isShowFW) {
            showMWidth()
        } else if (isFull) {
            showFull()
        } else if (isFullWeight) {
            showFullWeight()
        } else {
            ad.show()
        }
    }

    /**
     * Copies the host activity decor view's current pixel size onto the dialog window. The dialog
     * is shown only when the window attributes exist.
     */
    fun showFull() {
        val decorView = context.window.decorView;
        val width = decorView.width;
        val height = decorView.height
        val attrs: WindowManager.LayoutParams? = ad.window?.attributes
        if (attrs != null) {
            attrs.width = width
            attrs.height = height
            ad.window?.attributes = attrs
            ad.show()
        }
    }

    fun showBottomInput() {
        var window = ad.window
        if(window != null) {
            // Clearing this flag and asking for a visible soft-input state lets the keyboard open
            // with the dialog, which is then pinned to the bottom at full width and content
            // height.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        ad.show()
        val attrs: WindowManager.LayoutParams? = ad.window?.attributes
        if (attrs != null) {
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT //设置高度
            attrs.gravity = Gravity.BOTTOM
            ad.window?.attributes = attrs
        }
    }

    fun showMWidth() {
        ad.show()
        val attrs: WindowManager.LayoutParams? = ad.window?.attributes
        if (attrs != null) {
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT //设置高度
            ad.window?.attributes = attrs
        }
    }

    /**
     * Like showFull for the width, but the height comes from ScreenUtil.getContentViewHeight for
     * the host activity.
     */
    fun showFullWeight() {
        val decorView = context.window.decorView;
        val width = decorView.width;
        val height = decorView.height
        val attrs: WindowManager.LayoutParams? = ad.window?.attributes
        if (attrs != null) {
            attrs.width = width
            attrs.height = ScreenUtil.getContentViewHeight(context)
            ad.window?.attributes = attrs
            ad.show()
        }
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean?){
        // A null argument throws a NullPointerException here.
        ad.setCanceledOnTouchOutside(canceledOnTouchOutside!!)
    }

    fun setOnCancelListener(listener: DialogInterface.OnDismissListener?){
        // This registers a dismiss listener, so it fires on every dismissal, including calls to
        // dismiss(), not only on cancel.
        ad.setOnDismissListener(listener)
    }

    fun setWindowMode(mode:Int){
        ad.window?.setSoftInputMode(mode)
    }

    fun isShow() = ad.isShowing

    fun dismiss(){
        try {
            ad.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var enableBack = true

    fun setBackDissmiss(enableBack:Boolean):BaseViewDialog{
        this.enableBack = enableBack
        return this
    }
}
