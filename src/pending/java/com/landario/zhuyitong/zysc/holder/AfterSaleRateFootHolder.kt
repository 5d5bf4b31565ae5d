/*
 * Footer of the after-sale rating screen that adds two child holders into its own layout and shows
 * or hides them from the bound data. Each child is built and attached to its FrameLayout the first
 * time it is needed, then only toggled between visible and gone and given fresh data on later
 * refreshes.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.bean.AfterSaleBean

class AfterSaleRateFootHolder internal constructor(afterSaleRateActivity: AfterSaleRateActivity) :
        BaseHolder<AfterSaleBean.InfoBean>(afterSaleRateActivity) {

    /**
     * Kept after creation so that repeated refreshes never add a second copy of the child view.
     */
    private var fwpjHolder: ZYSCFwpjHolder? = null

    private var bcdHolder: ZYSCBcdHolder? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.holder_zysc_aftersalerate_foot, activity)
    }

    override fun refreshView() {
        // Only an is_scored of exactly 0 shows the rating form; any other value, or null data,
        // hides an existing one.
        if (data?.is_scored == 0) {
            // 该订单没有评价过
            initFWPJHolder()
        } else {
            if (fwpjHolder != null) {
                fwpjHolder!!.rootView.visibility = View.GONE
            }
        }
        // Compared as text, so "0.00" or null data still counts as not "0" and shows the section.
        if (data?.indemnify_money != "0") {
            initBCDHolder()
        } else {
            if (bcdHolder != null) {
                bcdHolder!!.rootView.visibility = View.GONE
            }
        }
    }

    private fun initFWPJHolder() {
        if (fwpjHolder == null) {
            fwpjHolder = ZYSCFwpjHolder(activity)
            rootView.findViewById<FrameLayout>(R.id.fl_fwpj).addView(fwpjHolder!!.rootView)
            // The dialog is handed over only once, when the child is created.
            fwpjHolder!!.setDialog(dialog)
        }
        fwpjHolder!!.rootView.visibility = View.VISIBLE
        fwpjHolder!!.setData(data)
    }

    private fun initBCDHolder() {
        if (bcdHolder == null) {
            bcdHolder = ZYSCBcdHolder(activity)
            rootView.findViewById<FrameLayout>(R.id.fl_bcd).addView(bcdHolder!!.rootView)
        }
        bcdHolder!!.rootView.visibility = View.VISIBLE
        bcdHolder!!.setData(data)
    }
}
