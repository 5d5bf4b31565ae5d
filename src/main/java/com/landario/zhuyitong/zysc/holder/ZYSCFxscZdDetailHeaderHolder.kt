/*
 * Fills a header with a statement's date range, its billing state and its commission total, taken
 * from the bound ZYSCFxscZdDetailHeaderBean.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxscZdDetailHeaderBean

class ZYSCFxscZdDetailHeaderHolder(fragment: BaseFragment) : BaseHolder<ZYSCFxscZdDetailHeaderBean>(fragment) {

    override fun initView(frameLayout: FrameLayout): View {
        val view =
            UIUtils.inflate(R.layout.holder_zysc_fxsc_zd_detail_header, activity)

        // Applied once to the total-money view when it is inflated, before refreshView sets its
        // text.
        MyZYT.setShopFonntsNum(view.findViewById(R.id.tv_zd_totle_money))
        return view
    }

    /**
     * Needs data to be set; the date range reads start, "至", end, and the state text depends only
     * on is_statement being exactly "1".
     */
    override fun refreshView() {
        rootView?.findViewById<TextView>(R.id.tv_zd_date)?.text =
            data.received_start_time + "至" + data.received_end_time
        rootView?.findViewById<TextView>(R.id.tv_zd_state)?.text =
            if (data.is_statement == "1") "已生成账单" else "未生成"
        rootView?.findViewById<TextView>(R.id.tv_zd_totle_money)?.text =
            UIUtils.formatPriceMoney(data.commission_money, 19)
    }
}
