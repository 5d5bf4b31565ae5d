/*
 * Builds a prompt dialog whose data is a price string. It offers to replay, to buy at that price,
 * to open VIP, or to close. refreshView writes the price label and shows the view in a dialog
 * through MyZYT.showViewTC. onClick forwards each choice to the hosting GKKTieDetailActivity and
 * then dismisses the dialog.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.BaseViewDialog

class GKKOpenVIPTsDialogHolder(activity: Activity?) : BaseHolder<String>(activity), View.OnClickListener {

    /**
     * Stays null until refreshView first runs, so a click before that dismisses nothing.
     */
    private var viewDialog: BaseViewDialog? = null

    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Every branch closes the dialog. The first three also act on the page behind it, but only
        // when the host is a GKKTieDetailActivity; in any other activity they only dismiss.
        when (v?.id) {
            // If getPlayHolder returns null, nothing replays, but the dialog still closes.
            R.id.ll_refresh -> {
                if (activity is GKKTieDetailActivity) {
                    (activity as GKKTieDetailActivity).getPlayHolder()?.rePlay()
                }
                viewDialog?.dismiss()
            }
            // Simulates a click on the page's ll_b_black button so the purchase runs through that
            // button's own handler. tv_open_vip does the same with ll_b_red.
            R.id.tv_money -> {
                if (activity is GKKTieDetailActivity) {
                    (activity as GKKTieDetailActivity).findViewById<BaseSubmitButton>(R.id.ll_b_black).performClick()
                }
                viewDialog?.dismiss()
            }
            R.id.tv_open_vip -> {
                if (activity is GKKTieDetailActivity) {
                    (activity as GKKTieDetailActivity).findViewById<BaseSubmitButton>(R.id.ll_b_red).performClick()
                }
                viewDialog?.dismiss()
            }
            R.id.ib_open_vip_close -> {
                viewDialog?.dismiss()
            }
        }
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_gkk_open_vip_ts, activity)
        view.findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_money).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_open_vip).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ib_open_vip_close).setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        // For example, data "9.9" gives the label "9.9元购买".
        rootView?.findViewById<TextView>(R.id.tv_money)?.text = "${data.toString()}元购买"

        // The previous dialog is passed back in and the returned one is kept. Outside touches are
        // then disabled so a tap beside the dialog does not close it.
        viewDialog = MyZYT.showViewTC(activity, this, viewDialog)
        viewDialog?.setCanceledOnTouchOutside(false)
    }

}
