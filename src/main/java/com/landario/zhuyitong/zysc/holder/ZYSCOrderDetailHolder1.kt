/*
 * Fills the order-detail header from the first entry of data.order: order number, order time,
 * payment method, status and shipping time. It also shows a snapshot row when the order has one.
 * refreshView needs non-null data and a non-empty order list. Tapping the snapshot row opens
 * ZYSCDdkzActivity with an order id.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCDdkzActivity
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

class ZYSCOrderDetailHolder1(activity: Activity?) :
    BaseHolder<ZYSCOrderDetailBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_zysc_order_detail1, activity)
        view.findViewById<android.widget.LinearLayout>(R.id.ll_ddkz)
            .setOnClickListener {
                // 没有子订单号时使用第一个订单的订单号
                val id = if (data?.order_son_ids.isNullOrEmpty()) data?.order?.get(0)?.order_id else data?.order_son_ids
                // If neither the sub-order ids nor the first order's id is available, the tap does
                // nothing.
                if (id != null)
                ZYSCDdkzActivity.goHere(id)
            }
        return view
    }

    override fun refreshView() {
        val data1 = data
        // The !! and the index 0 throw if data or its order list is null, or if the list is empty.
        val order = data1!!.order!![0]
        val order_sn = order.order_sn
        val formated_add_time = order.formated_add_time
        val shipping_time = order.shipping_time
        val pay_status = data1.pay_status

        rootView.findViewById<TextView>(R.id.tv_order_num)
            .text = "订单号:  $order_sn"

        rootView.findViewById<TextView>(R.id.tv_order_time)
            .text = "下单时间:  $formated_add_time"

        // The payment line is hidden while pay_status contains the unpaid text. A null pay_status
        // does not match, so the payment method is shown.
        if (pay_status?.contains("未付款") == true) {
            rootView.findViewById<TextView>(R.id.tv_zf).visibility =
                View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_zf).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_zf)
                .text = "支付方式:  ${order.pay_name}"
        }


        rootView.findViewById<TextView>(R.id.tv_order_status)
            .text = "订单状态:  ${data1.order_status_desc}"

        // Only an exact empty string hides the shipping-time row; any other value is shown after
        // the label.
        if (shipping_time == "") {
            rootView.findViewById<TextView>(R.id.tv_shipping_time)
                .text = "发货时间:  未发货"
            rootView.findViewById<TextView>(R.id.tv_shipping_time).visibility =
                View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_shipping_time).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_shipping_time)
                .text = "发货时间:  $shipping_time"
        }
        // The snapshot row is shown only when is_snapshot is "1"; its click handler is set up in
        // initView.
        rootView.findViewById<android.widget.LinearLayout>(R.id.ll_ddkz).visibility =
            if (data1.is_snapshot == "1") View.VISIBLE else View.GONE
        // Tags the snapshot row for click tracking with these labels. This runs again on every
        // refresh.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById(R.id.ll_ddkz), "订单号", "交易快照", 1
        )
    }

}
