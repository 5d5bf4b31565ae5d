/*
 * Shows a paged list of statement rows, each with a time label, an order count and a commission
 * amount, above a header holder that summarises the current month. getUrl puts the page number
 * into the statement URL. parseData appends rows from the response and, on a first load, passes
 * the month summary to the header. setData binds each row, and a row click opens the detail screen
 * for that row's time span. Event registration made in setMoreTypeView is undone in onDestroyView,
 * and WeChat binding events and activity results are forwarded to the header holder.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean
import com.landario.zhuyitong.base.eventbean.WXBangDingSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscZdDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCFxscMyzdItem
import com.landario.zhuyitong.zysc.bean.ZYSCFxscYgMyzdBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscMyzdHeaderHolder

import org.json.JSONObject

class ZYSCFxscMyzdFragment : BaseRecycleListFragment<ZYSCFxscMyzdItem>() {
    //上方信息展示
    private var headerHolder: ZYSCFxscMyzdHeaderHolder? = null
    /**
     * The holder must be created before addHeaderView, because the !! on the next line throws if
     * headerHolder is still null; headerWithEmptyEnable keeps the header visible when the list has
     * no rows.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCFxscMyzdItem>, rv: RecyclerView, view: View) {
        UIUtils.register(this)
        initHeaderHolder()
        adapter.addHeaderView(headerHolder!!.getRootView())
        adapter.headerWithEmptyEnable = true
    }

    /**
     * Unregisters before super so the onEvent handlers below stop receiving events once the view
     * is gone, matching the register call in setMoreTypeView.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    private fun initHeaderHolder() {
        headerHolder = ZYSCFxscMyzdHeaderHolder(this)
    }

    override fun getItemLayoutId() = R.layout.item_fxsc_myzd

    override fun initData() {
    }

    companion object {
        fun getInstance(): ZYSCFxscMyzdFragment {
            return ZYSCFxscMyzdFragment()
        }
    }


    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCFxscMyzdItem>) {
        val data = jsonObject?.optJSONObject("data")
        // A missing data object gives a page total of 0.
        new_total = data?.optInt("page_all") ?: 0
        val drp_statement_list = data?.optJSONArray("drp_statement_list")
        // When the array is missing the range is empty, so the !! inside the loop only runs on a
        // non-null array.
        for (i in 0 until (drp_statement_list?.length() ?: 0)) {
            list.add(BaseParse.parse(drp_statement_list!!.optJSONObject(i).toString(), ZYSCFxscMyzdItem::class.java))
        }
        // The header is only filled on a first load; this step expects data and to_month to be
        // present, and heji_money is copied in because it sits beside to_month rather than inside
        // it.
        if (isFrist) {
            val to_month = BaseParse.parse(data!!.optJSONObject("to_month").toString(), ZYSCFxscYgMyzdBean::class.java)
            to_month.heji_money = data.optString("heji_money")
            headerHolder?.setData(to_month)
        }

    }

    fun onEvent(success: WXBangDingSuccess) {
        headerHolder?.onWXBangDing(success)
    }

    /**
     * Only isDismiss == 0 closes the fragment's dialog; any other value is ignored.
     */
    fun onEvent(b: DisMissDialogBean) {
        if (b.isDismiss == 0) {
            val dialog = this.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page number fills the single format placeholder, for example page 2 requests the
        // second page of statements.
        return String.format(URLData.FXSC_STORE_JS_CENTER, new_page)
    }

    override fun setData(v: View, item: ZYSCFxscMyzdItem, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_title).text = item.time.toString()
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_ygsr_money))
        // For example order_number 3 is shown as "3笔 >".
        v.findViewById<TextView>(R.id.tv_num).text = item.order_number.toString() + "笔 >"
        v.findViewById<TextView>(R.id.tv_ygsr_money).text = UIUtils.formatPrice(item.commission.toString())

    }

    override fun onItemClick(item: ZYSCFxscMyzdItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both received times must be non-null, otherwise the !! throws before navigation.
        ZYSCFxscZdDetailActivity.goHere(item.received_start_time!!, item.received_end_time!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code with RESULT_OK refreshes the binding state; super is still called for
        // every result.
        if (resultCode == Activity.RESULT_OK) {//微信绑定成功
            //更新绑定信息
            headerHolder?.getBdState()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
