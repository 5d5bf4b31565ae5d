/*
 * Lists paged order records for the date range held in startTime and endTime, with a summary
 * header above them. initData fills both dates from the arguments, and getUrl formats them with
 * the page number for each request. parseData stores page_all as the total page count and turns
 * each drp_statement_list entry into a ZYSCFxscOrderItem. On the first page only, it also builds
 * the header bean and passes it to the header holder, which setMoreTypeView must have created
 * beforehand for that update to show.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxscOrderItem
import com.landario.zhuyitong.zysc.bean.ZYSCFxscZdDetailHeaderBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscZdDetailHeaderHolder
import kotlinx.android.synthetic.main.item_fxsc_order.view.*
import org.json.JSONObject

class ZYSCFxscZdDetailFragment : BaseRecycleListFragment<ZYSCFxscOrderItem>() {
    /**
     * 开始时间
     */
    var startTime: String = ""
    private var headerHolder: ZYSCFxscZdDetailHeaderHolder? = null
    /**
     * 结束时间
     */
    var endTime = ""

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCFxscOrderItem>, rv: RecyclerView, view: View) {
        initHeaderHolder()
        (adapter as BaseQuickAdapter<ZYSCFxscOrderItem, *>).addHeaderView(headerHolder!!.rootView)
        // Keeps the summary header shown when the range has no orders.
        adapter.headerWithEmptyEnable = true
    }

    /**
     * 初始化header
     */
    private fun initHeaderHolder() {
        headerHolder = ZYSCFxscZdDetailHeaderHolder(this)
    }


    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCFxscOrderItem>
    ) {
        val data = jsonObject?.optJSONObject("data")
        // A missing "data" object gives a total of 0.
        new_total = data?.optInt("page_all") ?: 0

        val orderArr = data?.optJSONArray("drp_statement_list")
        val length = if (orderArr != null) orderArr.length() else 0
        for (i in 0 until length) {
            list.add(
                BaseParse.parse(
                    orderArr!!.optJSONObject(i).toString(),
                    ZYSCFxscOrderItem::class.java
                )
            )
        }
        // The header is filled only from the first page, and later pages add rows only.
        if (isFrist) {
            val headerBean = ZYSCFxscZdDetailHeaderBean()
            headerBean.is_statement = data?.optString("is_statement")
            val received_start_time =
                data?.optString("received_start_time")?.split(" ")?.get(0)
            headerBean.received_start_time = received_start_time
            val received_end_time =
                data?.optString("received_end_time")?.split(" ")?.get(0)
            headerBean.received_end_time = received_end_time
            headerBean.commission_money = data?.optString("commission_money")
            // If the header holder has not been created yet, the summary is dropped.
            if (headerHolder != null) {
                headerHolder!!.setData(headerBean)
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The argument order start, end, page must match the placeholders in FXSC_STORE_ZD_DETAIL.
        return String.format(URLData.FXSC_STORE_ZD_DETAIL, startTime, endTime, new_page)
    }

    override fun initData() {
        // A missing argument becomes an empty string rather than null.
        startTime = arguments?.getString("startTime") ?: ""
        endTime = arguments?.getString("endTime") ?: ""
    }

    override fun setData(
        v: View,
        item: ZYSCFxscOrderItem,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        Glide.with(this).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.iv_photo)
        v.tv_order_num.text = "订单号：" + item.order_sn
        v.tv_title_name.text = item.goods_name.toString()
        v.tv_user_name.text = "会员名：" + item.user_name
        v.tv_jysj.text = "交易时间：" + item.pay_time
        // The font is set on the income view before its text is assigned below.
        MyZYT.setShopFonntsNum(v.tv_ygsr_money)
        v.tv_zfje.text = "支付金额：" + UIUtils.formatPriceWithFh(item.pay_money)
        v.tv_ygsr_money.text = UIUtils.formatPriceMoney(item.commission_money.toString(), 12)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_fxsc_order
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tapping an order row does nothing.
     */
    override fun onItemClick(
        item: ZYSCFxscOrderItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    companion object {
        fun getInstance(startTime: String, endTime: String): ZYSCFxscZdDetailFragment {
            val fragment = ZYSCFxscZdDetailFragment()
            val bundle = Bundle()
            bundle.putString("startTime", startTime)
            bundle.putString("endTime", endTime)
            fragment.arguments = bundle
            return fragment
        }
    }

}
