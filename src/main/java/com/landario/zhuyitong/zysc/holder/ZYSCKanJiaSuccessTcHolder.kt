/*
 * Shows a popup announcing a successful bargain, with the amount and share and close buttons.
 * initView wires both buttons to dismiss the stored dialog. Share then calls onShare on the host,
 * which must be a ZYSCKanJiaDetailActivity or the cast fails. refreshView formats the String data
 * as the amount and keeps the dialog returned by MyZYT.showViewTC.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity

class ZYSCKanJiaSuccessTcHolder(activity: BaseNoScrollActivity) : BaseHolder<String>(activity) {
    /**
     * Null until the first refreshView, so a button tap before then dismisses nothing.
     */
    private var showTC: BaseViewDialog? = null
    override fun initView(container: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_kanjia_success_tc, activity)
        inflate.findViewById<View>(R.id.bt_share).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            showTC?.dismiss()
            (activity as ZYSCKanJiaDetailActivity).onShare(null)
        }
        inflate.findViewById<View>(R.id.ib_kj_close).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            showTC?.dismiss()
        }
        return inflate
    }

    override fun refreshView() {
        val tv_money =
            rootView?.findViewById<View>(R.id.tv_money) as TextView?

        tv_money?.text = UIUtils.formatPriceMoney(data, 20)

        // The previous dialog is handed back in, and the returned one replaces it for the buttons
        // to dismiss.
        showTC = MyZYT.showViewTC(activity, this, showTC)
    }
}
