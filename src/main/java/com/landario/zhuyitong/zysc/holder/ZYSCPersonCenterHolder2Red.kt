/*
 * Builds an order-status row from holder_zysc_person_2_red. initView makes this holder the click
 * listener for the pending-payment, pending-shipment, pending-receipt, pending-review and
 * after-sale entries, and puts a badge on each entry's icon. refreshView copies the ZYSCPersonBean
 * counts into the badges and then tags the entries for analytics. onClick reports the click and
 * opens either the order list on the matching tab or the after-sale list. Unlike
 * ZYSCPersonCenterHolder2, it takes the activity in its constructor and reaches data and badges
 * only through safe calls.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.AfterSaleListActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class ZYSCPersonCenterHolder2Red(activity: Activity) : BaseHolder<ZYSCPersonBean>(activity),
        View.OnClickListener {

    private var bv1: BadgeView? = null
    private var bv2: BadgeView? = null
    private var bv3: BadgeView? = null
    private var bv4: BadgeView? = null
    /**
     * Badge for the pending-shipment entry on iv_dfh, fed from send_order_conut.
     */
    private var bvDfh: BadgeView? = null

    private fun assignViews(v: View) {
        v.findViewById<LinearLayout>(R.id.ll_dfk)?.setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_dpj)?.setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_dsh)?.setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_after_sale).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_dfh).setOnClickListener(this)

        bv1 = setBadge(v.findViewById<ImageView>(R.id.iv_1))
        bv2 = setBadge(v.findViewById<ImageView>(R.id.iv_2))
        bv3 = setBadge(v.findViewById<ImageView>(R.id.iv_3))
        bv4 = setBadge(v.findViewById<ImageView>(R.id.iv_4))
        bvDfh = setBadge(v.findViewById<ImageView>(R.id.iv_dfh))
    }

    /**
     * Badge text is sized at 10 dp. The badge sits 12 dp from the top and, from the left, half of
     * a fifth of the screen width plus 5 dp. On a 1080 px wide screen, the integer division gives
     * 1080 / 5 / 2 = 108 px, before the 5 dp is added.
     */
    private fun setBadge(v: View): BadgeView {
        return BadgeView(UIUtils.getContext(), v).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            text = "0"
            setBadgeMarginTopAndLeft(getDp(12), UIUtils.getScreenWidth() / 5 / 2 + getDp(5))
            setBadgePosition(1)
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val v = UIUtils.inflate(R.layout.holder_zysc_person_2_red, activity)
        assignViews(v)
        return v
    }

    /**
     * Safe calls mean neither a null bean nor a null badge is dereferenced here. With null data,
     * every count reads as null, so each badge's text is set to null.
     */
    override fun refreshView() {
        with(data) {
            if (this?.watpay_order_count.isEmptyOr0()) bv1?.hide() else bv1?.show()
            if (this?.wat_order_conut.isEmptyOr0()) bv2?.hide() else bv2?.show()
            if (this?.comment_order_count.isEmptyOr0()) bv3?.hide() else bv3?.show()
            if (this?.customer_service_count.isEmptyOr0()) bv4?.hide() else bv4?.show()
            if (this?.send_order_conut.isEmptyOr0()) bvDfh?.hide() else bvDfh?.show()

            bv1?.text = this?.watpay_order_count
            bv2?.text = this?.wat_order_conut
            bv3?.text = this?.comment_order_count
            bv4?.text = this?.customer_service_count
            bvDfh?.text = this?.send_order_conut
        }
        // The tracking positions here run from 2 to 6 and differ from the tab indices in onClick.
        // For example, ll_dsh is reported as 5 but opens tab 3, and ll_dfh is reported as 3 but
        // opens tab 2.
        val tongJiHelper = ZYTTongJiHelper.getDefault()
        tongJiHelper.setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dfk),
                "我的订单", "待付款", 2)
        tongJiHelper.setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dfh),
                "我的订单", "待发货", 3)
        tongJiHelper.setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dsh),
                "我的订单", "待收货", 5)
        tongJiHelper.setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dpj),
                "我的订单", "待评价", 4)
        tongJiHelper.setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_after_sale),
                "我的订单", "售后/退换", 6)
    }

    /**
     * Reports the click first, then opens the order list on tab 1, 2, 3 or 4 for pending payment,
     * shipment, receipt or review. This row has no all-orders entry.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ll_dfk -> //待付款
                ZYSCAllOrderActivity.goHere(1)
            R.id.ll_dsh -> //待收货
                ZYSCAllOrderActivity.goHere(3)
            R.id.ll_dfh -> //待发货
                ZYSCAllOrderActivity.goHere(2)
            R.id.ll_dpj -> //待评价
                ZYSCAllOrderActivity.goHere(4)
            R.id.ll_after_sale -> //售后列表
                activity.startActivity(Intent(activity, AfterSaleListActivity::class.java))
        }
    }
}
