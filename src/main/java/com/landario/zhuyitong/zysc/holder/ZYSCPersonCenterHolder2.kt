/*
 * Builds a five-entry order row for a personal-centre page. initView inflates
 * holder_zysc_person_2, makes this holder the click listener for each entry and puts a count badge
 * on each of five icons. refreshView tags the entries for ZYTTongJiHelper analytics and shows or
 * hides each badge from the ZYSCPersonBean counts. onClick records the click, then opens the
 * matching order list. The badge fields are filled only in initView and are read with !! in
 * refreshView, so refreshView must not run before initView has built the view.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.AfterSaleListActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean

class ZYSCPersonCenterHolder2 : BaseHolder<ZYSCPersonBean>(), View.OnClickListener {

    /**
     * Badges bv1 to bv5 sit on iv_1 to iv_5. In that order they show watpay_order_count,
     * wat_order_conut, comment_order_count, customer_service_count and pay_order_count.
     */
    private var bv1: BadgeView? = null
    private var bv2: BadgeView? = null
    private var bv3: BadgeView? = null
    private var bv4: BadgeView? = null
    private var bv5: BadgeView? = null

    private fun assignViews(v: View) {
        v.findViewById<LinearLayout>(R.id.ll_dfk)!!.setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_dpj)!!.setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_dsh)!!.setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_after_sale).setOnClickListener(this)
        v.findViewById<RelativeLayout>(R.id.ll_all_order).setOnClickListener(this)

        bv1 = setBadge(v.findViewById<ImageView>(R.id.iv_1))
        bv2 = setBadge(v.findViewById<ImageView>(R.id.iv_2))
        bv3 = setBadge(v.findViewById<ImageView>(R.id.iv_3))
        bv4 = setBadge(v.findViewById<ImageView>(R.id.iv_4))
        bv5 = setBadge(v.findViewById<ImageView>(R.id.iv_5))
    }

    /**
     * Wraps the given icon in a new badge that reads "0" until refreshView supplies a real count.
     */
    private fun setBadge(v: View): BadgeView {
        return BadgeView(UIUtils.getContext(), v).apply {
            setTextSize(9f)
            text = "0"
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val v = UIUtils.inflate(R.layout.holder_zysc_person_2, activity)
        assignViews(v)
        return v
    }

    /**
     * The analytics tags are set again on every refresh. The trailing number is the position
     * reported to ZYTTongJiHelper, not the tab index used in onClick; for example, ll_dsh is
     * tracked as 2 but opens tab 3.
     */
    override fun refreshView() {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dfk),
                "我的订单",
                "待付款", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dsh),
                "我的订单",
                "待收货", 2)

        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_dpj),
                "我的订单",
                "待评价", 3)

        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_after_sale),
                "我的订单",
                "售后退换", 4)

        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById<RelativeLayout>(R.id.ll_all_order),
                "我的订单",
                "全部订单", 5)
        // data!! throws if no bean has been set, so a bean must be assigned before this holder is
        // refreshed.
        with(data!!) {
            // A badge is hidden only when its count is exactly the string "0". Any other text,
            // including an empty string or "00", leaves it visible.
            if (watpay_order_count == "0") bv1!!.hide() else bv1!!.show()
            if (wat_order_conut == "0") bv2!!.hide() else bv2!!.show()
            if (comment_order_count == "0") bv3!!.hide() else bv3!!.show()
            if (customer_service_count == "0") bv4!!.hide() else bv4!!.show()
            if (pay_order_count == "0") bv5!!.hide() else bv5!!.show()

            bv1!!.text = watpay_order_count
            bv2!!.text = wat_order_conut
            bv3!!.text = comment_order_count
            bv4!!.text = customer_service_count
            bv5!!.text = pay_order_count
        }
    }


    /**
     * The click is reported to SlDataAutoTrackHelper before navigating. The order list opens on
     * tab 0 for all orders, 1 for pending payment, 3 for pending receipt or 4 for pending review;
     * the after-sale entry starts a separate activity.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ll_dfk -> //待付款
                ZYSCAllOrderActivity.goHere(1)
            R.id.ll_dsh -> //待收货
                ZYSCAllOrderActivity.goHere(3)
            R.id.ll_dpj -> //待评价
                ZYSCAllOrderActivity.goHere(4)
            R.id.ll_after_sale -> //售后列表
                activity.startActivity(Intent(activity, AfterSaleListActivity::class.java))

            R.id.ll_all_order -> //全部订单
                ZYSCAllOrderActivity.goHere(0)
        }
    }

}
