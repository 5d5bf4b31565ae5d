/*
 * Shows a paged order list filtered by one combination of pay, shipping and order status.
 * getInstance stores the three statuses in a Bundle, initData reads them back into fields, and
 * getUrl passes them together with the page number into the list URL, so the filter only applies
 * once initData has run. parseData appends orders from orderlist and sets the page total, while
 * setData uses the same status fields to choose which time and income label each row shows.
 * Clicking an order does nothing.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxscOrderItem
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCFxscOrderListFragment : BaseRecycleListFragment<ZYSCFxscOrderItem>() {
    companion object {
        fun getInstance(pay_status: Int, shipping_status: Int, order_status: Int): ZYSCFxscOrderListFragment {
            val instance = ZYSCFxscOrderListFragment()
            val bundle = Bundle()
            bundle.putInt("pay_status", pay_status)
            bundle.putInt("shipping_status", shipping_status)
            bundle.putInt("order_status", order_status)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * These three fields stay 0 until initData copies them from the arguments.
     */
    var pay_status = 0//是否支付
    var shipping_status = 0//发货状态
    var order_status = 0//订单状态

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCFxscOrderItem>) {
        val data = jsonObject?.optJSONObject("data")
        // A missing data object gives a page total of 0, and a missing orderlist means no rows are
        // added.
        new_total = data?.optInt("page_all") ?: 0
        val info_list = data?.optJSONArray("orderlist")
        for (i in 0 until (info_list?.length() ?: 0)) {
            list.add(BaseParse.parse(info_list!!.optJSONObject(i).toString(), ZYSCFxscOrderItem::class.java))
        }
    }

    override fun getItemLayoutId() = R.layout.item_fxsc_order

    /**
     * Only delegates to super; this fragment registers nothing that needs releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getUrl(new_page: Int): String {
        // The arguments must follow the placeholder order of FXSC_STORE_ORDER_LIST: pay, shipping,
        // order, then page.
        return String.format(URLData.FXSC_STORE_ORDER_LIST, pay_status, shipping_status, order_status, new_page)
    }

    override fun initData() {
        // Missing arguments leave each status at 0.
        pay_status = arguments?.getInt("pay_status") ?: 0
        shipping_status = arguments?.getInt("shipping_status") ?: 0
        order_status = arguments?.getInt("order_status") ?: 0
    }

    override fun setData(v: View, item: ZYSCFxscOrderItem, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_photo))
        v.findViewById<TextView>(R.id.tv_order_num).text = "订单号：" + item.order_sn.toString()
        v.findViewById<TextView>(R.id.tv_title_name).text = item.goods_name.toString()
        v.findViewById<TextView>(R.id.tv_user_name).text = "会员名：" + item.user_name.toString()
        // Unpaid lists show add_time, unless order_status is 1. For example pay_status 0 with
        // order_status 1 shows pay_time, and pay_status 0 with order_status 2 shows add_time.
        if (pay_status == 0 && order_status != 1) {//未支付
            v.findViewById<TextView>(R.id.tv_jysj).text = "交易时间：" + item.add_time.toString()
        } else {
            v.findViewById<TextView>(R.id.tv_jysj).text = "交易时间：" + item.pay_time.toString()
        }
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_ygsr_money))
        // Because order_status is fixed for the fragment, every row gets the same branch: 1 labels
        // the amount as income, 4 hides the income block, and any other value labels it as
        // estimated earnings.
        when (order_status) {
            1 -> {//显示收入金额
                v.findViewById<LinearLayout>(R.id.ll_sr).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_ygsr).text = "收入金额："
            }
            4 -> {//隐藏预估收入
                v.findViewById<LinearLayout>(R.id.ll_sr).visibility = View.GONE

            }
            else -> {
                v.findViewById<LinearLayout>(R.id.ll_sr).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_ygsr).text = "预估收益："
            }
        }
        v.findViewById<TextView>(R.id.tv_zfje).text = "支付金额：" + UIUtils.formatPriceWithFh(item.pay_money)
        // The commission is converted to a string before formatting.
        v.findViewById<TextView>(R.id.tv_ygsr_money).text = UIUtils.formatPriceMoney(item.commission_money.toString(), 12)
    }

    /**
     * Intentionally empty, so tapping an order opens nothing.
     */
    override fun onItemClick(item: ZYSCFxscOrderItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
