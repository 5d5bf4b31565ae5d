/*
 * Shows an expert's photo, name, description and service in a bottom popup, and lets the user call
 * the expert or close the popup. showPop stores goodsId and shopId, records a "contactExpert"
 * event and opens the popup through MyZYT.showPoPBotm. The window that call returns is kept in
 * poPBotm and passed back on the next showPop. The submit button reuses the stored ids when it
 * records "callExpert" before dialing data.expert_tel, so the ids are only set if showPop ran
 * first.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData

class ZYSCZjfwTCHolder(activity: Activity?) : BaseHolder<FxscGoodsDetailsData.ExpertInfoBean>(activity), View.OnClickListener {
    private var poPBotm: MyPopupWindow? = null
    var goodsId: String? = null
    var shopId: String? = null

    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v!!.id) {
            R.id.tv_submit -> {
                // A null id is sent as an empty string, so the event always carries both keys.
                ZYTTongJiHelper.getDefault().track("callExpert") {
                    it.put("contact_expert_entrance", ZYTTongJiHelper.getDefault().pageChineseName)
                    it.put("commodity_spuid", goodsId ?: "")
                    it.put("shop_id", shopId ?: "")
                }
                MyZYT.on2Call(activity, data.expert_tel)
            }
            R.id.ib_zjfw_close -> {
                // The close icon only dismisses when something is a MyPopupWindow; otherwise the
                // tap does nothing beyond the click tracking.
                if (something is MyPopupWindow) {
                    (something as MyPopupWindow).dismiss()
                }
            }
        }
    }

    /**
     * Routes both the submit button and the close icon to this holder's onClick.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.popup_goods_details_zjfw, activity)
        view.findViewById<BaseSubmitButton>(R.id.tv_submit).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ib_zjfw_close).setOnClickListener(this)
        return view
    }

    /**
     * Reads data, so data must be set before this runs; the picture loads through Glide with the
     * OPTION_R10 options, and the three texts are shown as given.
     */
    override fun refreshView() {
        Glide.with(activity).load(data.expert_pic).apply(MyGlideOption.OPTION_R10).into(rootView.findViewById<ImageView>(R.id.iv_icon))
        rootView.findViewById<TextView>(R.id.tv_name).text = data.expert_name
        rootView.findViewById<TextView>(R.id.tv_detail).text = data.expert_desc
        rootView.findViewById<TextView>(R.id.tv_content).text = data.expert_service
    }

    fun showPop(mll: ViewGroup?, goodsId: String? = null, shopId: String? = null) {
        this.goodsId = goodsId
        this.shopId = shopId
        ZYTTongJiHelper.getDefault().track("contactExpert") {
            it.put("contact_expert_entrance", ZYTTongJiHelper.getDefault().pageChineseName)
            it.put("commodity_spuid", goodsId ?: "")
            it.put("shop_id", shopId ?: "")
        }
        poPBotm = MyZYT.showPoPBotm(activity, this, poPBotm, mll, null, true)
    }
}
