/*
 * Shows an expert-service row on a goods detail page and opens a popup about that service when the
 * row is tapped. initView builds the row hidden and wires its click. refreshView shows the row
 * only when expert_info.is_expert is "1", fills in the service text and builds the popup holder
 * from the current expert_info. A click after such a refresh reuses that holder.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData

class ZYSCFxscZjfwHolder(activity: Activity?, val mll: RelativeLayout) :
    BaseHolder<FxscGoodsDetailsData>(activity) {

    /**
     * Built in refreshView, or on the first click when none exists yet; it shares this holder's
     * dialog.
     */
    private var zyscZjfwTCHolder: ZYSCZjfwTCHolder? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val convertView: View =
            UIUtils.inflate(R.layout.holder_zysc_fxsc_zjfw, activity)

        convertView.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The "zjfu" statistics event is logged only when the popup holder is built here
            // rather than in refreshView.
            if (null == zyscZjfwTCHolder) {
                MyZYT.tongJi("zjfu")
                zyscZjfwTCHolder = ZYSCZjfwTCHolder(activity)
                zyscZjfwTCHolder!!.dialog = dialog
                zyscZjfwTCHolder?.data = data?.expert_info
            }
            // mll is the parent the popup is shown in; the goods and supplier ids are null if data
            // is.
            zyscZjfwTCHolder?.showPop(
                mll as ViewGroup,
                data?.goods?.goods_id,
                data?.goods?.suppliers_id
            )
        }

        // Stays hidden until refreshView finds an expert.
        convertView.visibility = View.GONE

        return convertView
    }

    override fun refreshView() {
        val is_expert = data?.expert_info?.is_expert
        if ("1" == is_expert) {
            rootView.visibility = View.VISIBLE
            val FxscZjfwContent = rootView.findViewById<TextView>(R.id.tv_content)
            FxscZjfwContent.text = data!!.expert_info?.expert_service
            // A new holder is made on each qualifying refresh, so the popup carries the latest
            // expert_info.
            zyscZjfwTCHolder = ZYSCZjfwTCHolder(activity)
            zyscZjfwTCHolder!!.dialog = dialog
            zyscZjfwTCHolder?.data = data?.expert_info
        } else {
            rootView.visibility = View.GONE
        }
    }
}
