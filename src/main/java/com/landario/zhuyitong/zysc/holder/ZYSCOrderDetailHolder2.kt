/*
 * Shows the consignee name, phone and address of the first order in an order-detail bean, and lets
 * the user tap that row to open ManageAddressActivity for the order. initView inflates the layout
 * and caches its views. refreshView needs those cached views, so it must run after initView. It
 * reads the order's pay and order status to decide whether the edit icon shows and whether the row
 * takes clicks. onClick hands the stored order id to the address screen.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ManageAddressActivity
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

class ZYSCOrderDetailHolder2 : BaseHolder<ZYSCOrderDetailBean>(), View.OnClickListener {
    private var order_id: String? = null
    private var rl: RelativeLayout? = null
    private var tvName: TextView? = null
    private var tvPhone: TextView? = null
    private var iv_make_address: ImageView? = null
    private var tvAddress: TextView? = null
    private var pay_status: Int = 0
    private var order_status: Int = 0


    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_order_detail2, activity!!)
        rl = view.findViewById<View>(R.id.rl) as RelativeLayout
        tvName = view.findViewById<View>(R.id.tv_name) as TextView
        tvPhone = view.findViewById<View>(R.id.tv_phone) as TextView
        MyZYT.setShopFonntsNum(tvPhone!!)
        iv_make_address = view.findViewById<View>(R.id.iv_make_address) as ImageView
        tvAddress = view.findViewById<View>(R.id.tv_address) as TextView
        return view
    }

    override fun refreshView() {
        // Throws if no data is set, if the order list is null, or if it is empty, because get(0)
        // needs at least one entry.
        val bean = getData()!!

        val datasBean = bean.order!!.get(0)

        order_id = datasBean.order_id
        // The status strings must be non-null integers; a null status or non-numeric text throws
        // here before any view is updated.
        pay_status = Integer.parseInt(datasBean.pay_status!!)
        order_status = Integer.parseInt(datasBean.order_status!!)

        // The address can only be changed while the order is unpaid and neither cancelled (2) nor invalid (4)
        if (pay_status != 0 || order_status == 2 || order_status == 4) {
            iv_make_address!!.visibility = View.INVISIBLE
            // Clearing the listener removes one that an earlier refresh may have attached, so a
            // reused row stops opening the address screen once the order is paid or closed.
            rl!!.setOnClickListener(null)
        } else {
            iv_make_address!!.visibility = View.VISIBLE
            rl!!.setOnClickListener(this)
        }

        val consignee: String? = datasBean.consignee
        val address_desc: String? = datasBean.address_desc
        val tel: String? = datasBean.tel
        tvPhone!!.text = tel
        tvName!!.text = consignee
        tvAddress!!.text = address_desc
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rl!!, "收货信息")
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        intent.setClass(activity, ManageAddressActivity::class.java)
        intent.putExtra("to_manageAddress", 2)
        intent.putExtra("order_id", order_id)
        // The result is delivered to the hosting activity with request code 100, not to this
        // holder.
        activity.startActivityForResult(intent, 100)
    }
}
