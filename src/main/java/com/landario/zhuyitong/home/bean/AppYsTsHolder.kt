/*
 * Shows a non-cancellable dialog that puts the base web view inside agree and decline buttons.
 * Building the holder hooks MAC address lookups at once. Agreeing dismisses the dialog, closes the
 * hook and calls callBack. Declining swaps in a message dialog that either reopens the first
 * dialog or finishes the activity. The main dialog exists only after show() runs.
 */
package com.landario.zhuyitong.home.bean

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseWebHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBackResult
import com.landario.zhuyitong.util.HookMacAddressUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseViewDialog

/**
 * 隐私提示
 */
class AppYsTsHolder(activity: Activity, callBack: BaseCallBackResult) :
    BaseWebHolder(activity) {

    val callBack = callBack
    private var ystsViewTC: BaseViewDialog? = null

    private var ystsViewTC2: BaseMessageDialog? = null

    /**
     * The hook is applied to the application context always, and to the current activity only when
     * UIUtils returns one.
     */
    init {
        var applicationContext = UIUtils.getContext().applicationContext
        HookMacAddressUtils.hookMacAddress(applicationContext)
        var currentActivity = UIUtils.getActivity()
        if (currentActivity != null)
            HookMacAddressUtils.hookMacAddress(currentActivity)
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_app_ysts, activity)
        val holderView = super.initView(frameLayout)
        view.findViewById<FrameLayout>(R.id.fl_web).addView(holderView)
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            ystsViewTC?.dismiss()
            // The hook is closed only on this path. Declining and exiting leaves it in place.
            HookMacAddressUtils.closeHookMacAddress()
            // The callback always receives null. Only the call itself signals consent.
            callBack.onCallBack(null)
        }
        view.findViewById<TextView>(R.id.tv_no_agree).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            ystsViewTC?.dismiss()
            // Each decline tap builds a new message dialog and overwrites the previous reference.
            ystsViewTC2 = BaseMessageDialog(activity, false).setBackground(BaseMessageDialog.ORANGE)
                .setOnDialogSubmit {
                    ystsViewTC2?.dismiss()
                    // This reopens the main dialog so the text can be read again. It does nothing
                    // if show() never ran.
                    ystsViewTC?.show()
                }.setMessage("您需要同意本隐私权政策才能继续使用猪易通").setMessageGravity(Gravity.CENTER)
                .setShowDsc("若您不同意本隐私权政策，很遗憾我们将无法为您提供服务。").setSubmitText("查看协议")
                .setCancelText("退出应用").setOnNOCDialogSubmit {
                    ystsViewTC2?.dismiss()
                    activity?.finish()
                }
        }
        webView?.isScrollbarFadingEnabled = false
        return view
    }

    fun show() {
        // The existing dialog is passed to showViewTC and the field is replaced by its result.
        // With back dismissal and outside touches both disabled, only the two buttons can close
        // it.
        ystsViewTC = MyZYT.showViewTC(activity, this, ystsViewTC)?.setBackDissmiss(false)
        ystsViewTC?.setCanceledOnTouchOutside(false)
    }

    companion object {
        const val CHANGE_VERSION = 2
    }


}
