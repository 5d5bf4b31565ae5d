/*
 * Wraps a BaseBottomSelectListHolder in a bottom dialog with a submit button. refreshView passes
 * this holder's data to the inner list. Submit reports the list's selected index to callback and
 * then closes the dialog. Tapping the top area closes the dialog without reporting anything.
 * onShow builds the dialog on its first call and re-shows the same instance after that.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseIndexBean
import com.landario.zhuyitong.base.newinterface.BaseCallBackResult
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.BaseViewDialog

class BaseBottomSelectTCHolder(activity: Activity, val callback: BaseCallBackResult) : BaseHolder<List<BaseIndexBean>>(activity) {

    private var tcDialog: BaseViewDialog? = null
    private var baseBottomSelectListHolder: BaseBottomSelectListHolder? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_base_bottom_tc, activity)
        view.findViewById<BaseSubmitButton>(R.id.bsb_tc_submit).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Sends null if the inner list holder was never created; otherwise sends the last
            // tapped position, or 0 if nothing was tapped.
            callback.onCallBack(baseBottomSelectListHolder?.getSelectIndex())
            onDismiss()
        }
        // v_tc_top acts as a dismiss area above the list, in addition to touches outside the
        // dialog.
        view.findViewById<View>(R.id.v_tc_top).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            onDismiss()
        }
        baseBottomSelectListHolder = BaseBottomSelectListHolder(activity)
        // Gives the embedded list the bg_2 background before it is added into fl_tc_list.
        baseBottomSelectListHolder?.getRootView()?.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        view.findViewById<FrameLayout>(R.id.fl_tc_list).addView(baseBottomSelectListHolder?.getRootView())
        return view
    }

    override fun refreshView() {
        // The list rebinds from this holder's current data, so the rows change whenever this
        // holder receives new data.
        baseBottomSelectListHolder?.setData(getData())
    }


    fun onShow() {
        // The first call only constructs and configures the dialog; only later calls invoke show()
        // on it.
        if (tcDialog == null) {
            tcDialog = BaseViewDialog(activity, this, false, true, R.style.AlertDialogBottomStyle)
            tcDialog?.setCanceledOnTouchOutside(true)
        } else {
            tcDialog?.show()
        }
    }

    fun onDismiss() {
        tcDialog?.dismiss()
    }

}
