/*
 * Shows a list of LunTanSyspOrdersInfo rows under a header that holds the express company and
 * number. setMoreTypeView inflates the header and attaches it to the adapter, and setHeadData
 * later writes into that same view. The row at layout position 1 gets a highlighted icon and text
 * colour, and every other row is drawn in grey. The holder's own title bar is hidden, and row taps
 * do nothing.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.luntan.bean.LunTanSyspOrdersInfo
import com.landario.zhuyitong.luntan.bean.MyLunTanSyspDetailBean
import com.landario.zhuyitong.util.UIUtils

class MyLunTanSyspDetailHolder2 : BaseRecycleDataListHolder<LunTanSyspOrdersInfo> {


    constructor(activity: Activity) : super(activity)

    /**
     * Stays null until setMoreTypeView runs, and every later access dereferences it with !!.
     */
    private var head: View? = null
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanSyspOrdersInfo>, rv: MaxHeightRecyclerView, view: View) {
        head = UIUtils.inflate(R.layout.holder_my_luntan_sysp_detail_2, activity)
        adapter.addHeaderView(head!!)
        // With this flag set, the BaseQuickAdapter header stays visible alongside the empty view
        // when there are no rows.
        adapter.headerWithEmptyEnable=true
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    /**
     * Must be called after setMoreTypeView, because head is still null before that and the !!
     * would throw.
     */
    fun setHeadData(bean: MyLunTanSyspDetailBean) {

        val company = bean.express
        val code = bean.expressNumber
        // Null, an empty string and the literal text "null" all count as missing. For example,
        // expressNumber "null" displays "快递单号: 暂无".
        if (code == null || code == "" || code == "null") {
            head!!.findViewById<TextView>(R.id.tv_wuliu_id).text = "快递单号: 暂无"
        } else {
            head!!.findViewById<TextView>(R.id.tv_wuliu_id).text = "快递单号: $code"
        }
        // The company uses the same three missing-value checks, but it shows a different fallback
        // text.
        if (company == null || company == "null" || company == "") {
            head!!.findViewById<TextView>(R.id.tv_wuliu_name).text = "暂无快递信息"
        } else {
            head!!.findViewById<TextView>(R.id.tv_wuliu_name).text = "快递公司: $company"
        }
    }

    override fun setData(v: View, item: LunTanSyspOrdersInfo, layoutPosition: Int, itemViewType: Int) {
        // layoutPosition counts the header as position 0, so position 1 is the first data row, and
        // only that row gets the selected icon and text_color_1.
        if (layoutPosition == 1) {
            (v.findViewById<ImageView>(R.id.iv)).setBackgroundResource(R.drawable.btn_address_select)
            (v.findViewById<TextView>(R.id.tv_status)).setTextColor(activity.resources.getColor(R.color.text_color_1))

            (v.findViewById<TextView>(R.id.tv_time)).setTextColor(activity.resources.getColor(R.color.text_color_1))
            // tv_b is made visible in both branches, so its visibility does not depend on
            // position.
            v.findViewById<TextView>(R.id.tv_b).visibility = View.VISIBLE

        } else {
            (v.findViewById<ImageView>(R.id.iv)).setBackgroundResource(R.drawable.radiio_gray)
            (v.findViewById<TextView>(R.id.tv_status)).setTextColor(activity.resources.getColor(R.color.text_color_4))
            (v.findViewById<TextView>(R.id.tv_time)).setTextColor(activity.resources.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_b).visibility = View.VISIBLE

        }
        (v.findViewById<TextView>(R.id.tv_status)).text = item.AcceptStation
        (v.findViewById<TextView>(R.id.tv_time)).text = item.AcceptTime
    }

    /**
     * Left empty, so tapping a row has no effect.
     */
    override fun onItemClick(item: LunTanSyspOrdersInfo, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * Overridden with an empty body, so nothing is done with rv here.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_wuliu_status_item
    }

}
