/*
 * Shows a dialog offering the user a number of shopping points for signing in, and starts the
 * sign-in request when it is confirmed. show() passes this holder and the previous dialog to
 * MyZYT.showViewTC and keeps the returned dialog in tcDialog. refreshView() writes the holder's
 * data into the prompt. The submit button closes the dialog and sends ZYSC_GO_SIGN under the tag
 * "sign" on behalf of the owning fragment.
 */
package com.landario.zhuyitong.zysc.bean

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCQianDaoFragment

class ZYSCSignTcHolder(val fragment: ZYSCQianDaoFragment) : BaseHolder<String>(fragment){
    private var tcDialog: BaseViewDialog? = null
    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.tc_zysc_sign, activity)
        view.findViewById<TextView>(R.id.tv_submit_dialog).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The ?. skips dismissal when show() has not yet stored a dialog.
            tcDialog?.dismiss()
            getHttp(URLData.ZYSC_GO_SIGN, null,"sign", fragment)//签到
        }
        return view
    }

    override fun refreshView() {
        val rootView = getRootView()
        val tvDsc = rootView.findViewById<TextView>(R.id.tv_ts_dsc)
        // With data "10", the text reads 领取10个购物积分, and the 10 is drawn in text_color_7.
        tvDsc.text = Html.fromHtml("领取<font color=\"${UIUtils.getColor(R.color.text_color_7)}\">${data}</font>个购物积分")
    }

    fun show() {
        tcDialog = MyZYT.showViewTC(activity, this, tcDialog)
    }
}
