/*
 * Shows a dialog offering a coupon as a reward for sharing a product, and claims that coupon over
 * HTTP. initView wires the confirm button to a request whose URL combines the bound coupon's id
 * with goodsId. refreshView fills the texts from data. The request callbacks toggle the progress
 * `dialog` and close the host BaseViewDialog obtained from getSomething().
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * 转发奖励优惠券弹窗
 */
class ZYSCShareBonusDialogHolder(activity: Activity?, var goodsId: String) : BaseHolder<GoodsDetailsData.ShareBonusListBean>(activity), AsyncHttpInterface {

    /**
     * on2Failure closes only the progress dialog and shows a generic error; the host dialog is
     * left open here.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        (getSomething() as BaseViewDialog).dismiss()
        dialog?.dismiss()
        UIUtils.showToastSafe(jsonObject.optString("message"))

        // Only hosts that implement IGoodsFragment are told to reset their share tag, to 0 with no
        // extra object.
        if (activity is IGoodsFragment) {
            (activity as IGoodsFragment).setShareTag(0, null)
        }
    }

    /**
     * Closes both dialogs again, so if this callback runs they end closed whether success or
     * failure came first.
     */
    override fun on2Finish(url: String) {
        (getSomething() as BaseViewDialog).dismiss()
        dialog?.dismiss()
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_share_bonus_tc, activity)
        val bt_ok = view.findViewById<Button>(R.id.bt_ok)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)

        bt_ok.setOnClickListener {
            // The format string takes the coupon id first and goodsId second; swapping them builds
            // a different URL.
            val url = String.format(URLData.ZYSC_SHARE_BONUS, data.id, goodsId)
            // No parameters are sent, and this holder receives all four request callbacks.
            getHttp(url, null, this)
        }

        iv_close.setOnClickListener {
            dialog?.dismiss()
            (getSomething() as BaseViewDialog).dismiss()
        }

        return view
    }

    override fun refreshView() {
        val tv_money = rootView?.findViewById<TextView>(R.id.tv_money)
        // Stripping ".00" shows whole amounts without decimals: "10.00" becomes "10", while
        // "10.50" stays unchanged.
        tv_money?.text = data.type_money?.replace(".00", "")
        val tv_man = rootView?.findViewById<TextView>(R.id.tv_man)
        tv_man?.text = "满${data.min_goods_amount?.replace(".00", "")}元可用"
        val tv_doc = rootView?.findViewById<TextView>(R.id.tv_doc)
        tv_doc?.text = "转发成功奖励${data.type_money?.replace(".00", "")}元，满${data.min_goods_amount?.replace(".00", "")}元可用"
        val tv_yxq = rootView?.findViewById<TextView>(R.id.tv_yxq)
        tv_yxq?.text = "有效期${data.use_start_date}至${data.use_end_date}"
    }
}
