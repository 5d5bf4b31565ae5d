/*
 * Fills a detail layout from a MyLunTanSyspDetailBean. initView inflates it, and refreshView loads
 * the goods image and writes the name, application time and a status label. refreshView also wires
 * the click handlers for buying, posting and opening the goods detail. The status code decides
 * whether tv_fatie can be seen, and only status 1 shows it.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.luntan.LunTanSyspDetailActivity
import com.landario.zhuyitong.luntan.bean.MyLunTanSyspDetailBean
import com.landario.zhuyitong.util.UIUtils

class MyLunTanSyspDetailHolder1 : BaseHolder<MyLunTanSyspDetailBean> {

    constructor(activity: Activity) : super(activity)

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_my_luntan_sysp_detail_1, activity);
    }

    override fun refreshView() {
        Glide.with(activity).load(data.goods_image).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_img))
        rootView.findViewById<TextView>(R.id.tv_title).text = data.goods_name
        rootView.findViewById<TextView>(R.id.tv_time).text = "申请时间：${data.dateline}"
        // Each branch hides or shows tv_fatie and also yields the label text. Any code other than
        // 0, 1 or 2 falls to else. For example, status 3 shows the same label as 0 and hides the
        // button.
        val stateStr = when (data.status) {
            0 -> {
                rootView.findViewById<TextView>(R.id.tv_fatie).visibility = View.GONE
                "待审核"
            }
            1 -> {
                rootView.findViewById<TextView>(R.id.tv_fatie).visibility = View.VISIBLE
                "通过"
            }
            2 -> {
                rootView.findViewById<TextView>(R.id.tv_fatie).visibility = View.GONE
                "未通过"
            }
            else -> {
                rootView.findViewById<TextView>(R.id.tv_fatie).visibility = View.GONE
                "待审核"
            }
        }

        rootView.findViewById<TextView>(R.id.tv_state).text = "申请状态：${stateStr}"

        // Listeners are set again on every refreshView, and each call replaces the view's previous
        // listener. The lambdas read data when the click happens, so they use whatever bean is
        // bound at that moment.
        rootView.findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val shopUrl = data.shop_url
            // A null shop_url still records the click but opens nothing.
            if (shopUrl != null) {
                MyZYT.goWeb(shopUrl)
            }
        }

        rootView.findViewById<TextView>(R.id.tv_fatie).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // fid and fname are passed on without a null check, unlike the other two handlers.
            LunTanFaTieActivity.goHere(data.fid, data.fname)
        }
        rootView.findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val goodsId = data.goods_id
            // A null goods_id makes the image tap record the click and do nothing else.
            if (goodsId != null) {
                LunTanSyspDetailActivity.goHere(goodsId)
            }
        }
    }
}
