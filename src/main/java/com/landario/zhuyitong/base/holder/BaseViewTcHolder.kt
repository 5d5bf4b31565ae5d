/*
 * Adds ways to show a binding-based holder either as a centred dialog (BaseViewDialog) or as a
 * bottom popup (MyPopupWindow), both through MyZYT. The last dialog and popup are kept in fields
 * and passed back to MyZYT on the next call. dismissTc closes whichever of the inherited dialog,
 * the view dialog and the popup are present.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.viewbinding.ViewBinding

import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.MyPopupWindow

abstract class BaseViewTcHolder<VB: ViewBinding, T>(activity: Activity) : BaseVbHolder<VB, T>(activity) {
    private var tcPop: MyPopupWindow? = null
    var tc: BaseViewDialog? = null

    fun setBgWidth(bg: View) {
        // Example: a screen 1080px wide gives a background width of 1080 * 7 / 10 = 756px.
        val width = UIUtils.getScreenWidth() * 7 / 10
        bg.layoutParams.width = width
    }

    fun showViewTc(): BaseViewDialog? {
        // The previous dialog is passed in, and the one returned replaces it in tc.
        tc = MyZYT.showViewTC(activity, this, tc, false, false)
        return tc
    }

    /**
     * 显示底部_popupWindow
     */
    fun showBottomTc(rl_all: ViewGroup, onDismissListener: PopupWindow.OnDismissListener?) {
        // The previous popup is passed in and replaced by the result; the dismiss listener is
        // attached only when one is given.
        tcPop = MyZYT.showPoPBotmNew(activity, this, tcPop, rl_all, true)
        if (onDismissListener != null)
            tcPop!!.addOnDismissListener(onDismissListener)
    }

    fun dismissTc() {
        // Each of the three is checked for null on its own, so whichever ones were never created
        // are skipped.
        if (dialog != null)
            dialog.dismiss()
        if (tc != null)
            tc!!.dismiss()
        if (tcPop != null)
            tcPop!!.dismiss()
    }
}
