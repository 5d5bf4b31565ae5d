/*
 * Shows a paged list of after-sale orders. The base list fragment fetches each page from the URL
 * built by getUrl, passes the JSON to parseData to fill the list and the total page count, and
 * binds each row through setData. Tapping a row opens AfterSaleRateActivity for that order. Unless
 * the order's audit status is "7", the tap also marks the list stale so that onResume reloads it
 * when the user returns.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.home.holder.ZYSCShGoodsListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.bean.ZYSCShOrderListItemBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * 售后订单
 */
class ZYSCShOrderListFragment : BaseRecycleListFragment<ZYSCShOrderListItemBean>() {
    //是否需要更新数据
    private var isNeedRefresh: Boolean=false
    override fun onItemClick(
        item: ZYSCShOrderListItemBean, adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The flag is set before navigating so the next onResume reloads the list, while rows
        // whose audit_status is "7" skip that reload.
        if (!item.audit_status.equals("7")) {
            isNeedRefresh=true
        }
        AfterSaleRateActivity.goHere(item.id)
    }


    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_10_tran
            )
        )
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: java.util.ArrayList<ZYSCShOrderListItemBean>
    ) {
        val jsonData = jsonObject?.optJSONObject("data")
        // A missing data or page object leaves new_total at 0.
        val pageNum = jsonData?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        new_total = pageNum
        jsonData?.apply {
            // Each service_list element is converted back to a string and parsed into a bean, then
            // appended in order to the caller's list, and a missing array adds nothing.
            optJSONArray("service_list")?.also {
                (0 until it.length()).forEach { i ->
                    list.add(BaseParse.parse(it.optJSONObject(i).toString(), ZYSCShOrderListItemBean::class.java))
                }
            }
        }


    }

    override fun initData() {

    }

    override fun getUrl(new_page: Int): String {
        // The page number is substituted into the AFTER_SALE_LIST format string.
        return String.format(URLData.AFTER_SALE_LIST,(new_page))
    }

    override fun getItemLayoutId(): Int = R.layout.item_zysc_sh_order_list

    override fun setData(v: View, item: ZYSCShOrderListItemBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_ddh).text =
            ("订单号：${item.order_sn}")
        v.findViewById<TextView>(R.id.tv_state).text =
            (item.parent_type_name)
        v.findViewById<TextView>(R.id.tv_result).text =
            ("${item.pro_status}　退款:${UIUtils.formatPriceWithFh(item.return_goods_money)}")
        // The goods holder is created only once per row view, and later binds of a recycled view
        // update the first child only when its tag is a ZYSCShGoodsListHolder.
        if (v.findViewById<FrameLayout>(R.id.fl_goods).childCount == 0) {
            val holder = ZYSCShGoodsListHolder(this@ZYSCShOrderListFragment)
            v.findViewById<FrameLayout>(R.id.fl_goods).addView(holder.rootView)
        }
        val tag = v.findViewById<FrameLayout>(R.id.fl_goods).getChildAt(0).tag
        if (tag is ZYSCShGoodsListHolder) {
            tag.setData(item.goods)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh){
            // Clearing the flag before loadData makes each return trigger at most one reload.
            isNeedRefresh=false
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments and returns a new fragment on every call.
         */
        fun getInstance(): ZYSCShOrderListFragment {
            return ZYSCShOrderListFragment()
        }
    }
}
