/*
 * Builds the promotions row of the goods details page from GoodsDetailsData. refreshView first
 * runs initJfdx for the points-cash card and initYhqNew for up to three coupon cards. These two
 * methods set isShowCx and isShowLq, which then decide whether the row and its coupon entry are
 * shown. Tapping the row while coupons are listed creates a GoodsDetailsCxTcHolder once, reuses it
 * after that, and shows it over a container taken from the hosting activity.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData

/**
 * 商品详情——促销、优惠券、积分抵现
 */
class GoodsDetailsYhqHolder(activity: Activity) : BaseHolder<GoodsDetailsData>(activity) {
    /**
     * isShowCx decides whether the whole row is visible, and isShowLq decides whether coupons can
     * be claimed from it. Both are set only to true in this class, by initJfdx and initYhqNew.
     */
    var isShowCx = false
    var isShowLq = false
    private var cxTcHolder: GoodsDetailsCxTcHolder? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val rootView = UIUtils.inflate(R.layout.holder_goods_details_yhq, activity)
        // The tap does nothing unless data exists and at least one coupon was listed.
        rootView.findViewById<RelativeLayout>(R.id.rl_cx_main).setOnClickListener {
            if (data != null && isShowLq) {
                ZYTTongJiHelper.getDefault().trackKw("领取更多促销（有券样式）", "领取更多促销（有券样式）", 1)
                // A HasGoodsDialogFragment activity gets the overlay on its dialog fragment's view
                // with inActivity false. A RootViewGetInterface activity gets it on its rootView
                // with the default true. Any other activity shows nothing.
                if (activity is HasGoodsDialogFragment) showCxTc((activity as HasGoodsDialogFragment).goodsDialogFragment?.view as ViewGroup?, false)
                else if (activity is RootViewGetInterface) showCxTc((activity as RootViewGetInterface).rootView as ViewGroup?)
            }
        }
        return rootView
    }

    override fun refreshView() {
        initJfdx()
        initYhqNew()
        // This line must follow both init calls, because they are what set isShowCx.
        hideParentView(!isShowCx)

        //优惠券领取入口
        rootView.findViewById<LinearLayout>(R.id.rl_cx_toright).visibility = if (isShowLq) View.VISIBLE else View.GONE
        // The activity is told to hide its coupon position view when no coupons are listed.
        if (activity is GoodsDetailsActivity) (activity as GoodsDetailsActivity).hideYhqPositionView(!isShowLq)
    }

    /**
     * 初始化优惠券相关的信息
     */
    private fun initYhqNew() {
        // A null or empty list leaves the flags and card visibility as they were. For example,
        // five coupons take the size > 2 branch, and only it[0] to it[2] are shown.
        data.bonus_list?.let {
            if (it.size == 1) {//1个显示
                isShowCx = true
                isShowLq = true
                rootView.findViewById<CardView>(R.id.cv_cx_yhq1).visibility = View.VISIBLE
                rootView.findViewById<CardView>(R.id.cv_cx_yhq2).visibility = View.GONE
                rootView.findViewById<CardView>(R.id.cv_cx_yhq3).visibility = View.GONE

                // Every ".00" is removed from both amounts. For example, "100.00" and "10.00"
                // become 满100减10, while "99.50" stays unchanged.
                rootView.findViewById<TextView>(R.id.tv_cx_yhq1).text = "满${it[0].min_goods_amount?.replace(".00", "")}减${it[0].type_money?.replace(".00", "")}"
            } else if (it.size == 2) {//2个显示
                isShowCx = true
                isShowLq = true
                rootView.findViewById<CardView>(R.id.cv_cx_yhq1).visibility = View.VISIBLE
                rootView.findViewById<CardView>(R.id.cv_cx_yhq2).visibility = View.VISIBLE
                rootView.findViewById<CardView>(R.id.cv_cx_yhq3).visibility = View.GONE

                rootView.findViewById<TextView>(R.id.tv_cx_yhq1).text = "满${it[0].min_goods_amount?.replace(".00", "")}减${it[0].type_money?.replace(".00", "")}"
                rootView.findViewById<TextView>(R.id.tv_cx_yhq2).text = "满${it[1].min_goods_amount?.replace(".00", "")}减${it[1].type_money?.replace(".00", "")}"
            } else if (it.size > 2) {//大于2个只显示前3个
                isShowCx = true
                isShowLq = true
                rootView.findViewById<CardView>(R.id.cv_cx_yhq1).visibility = View.VISIBLE
                rootView.findViewById<CardView>(R.id.cv_cx_yhq2).visibility = View.VISIBLE
                rootView.findViewById<CardView>(R.id.cv_cx_yhq3).visibility = View.VISIBLE

                rootView.findViewById<TextView>(R.id.tv_cx_yhq1).text = "满${it[0].min_goods_amount?.replace(".00", "")}减${it[0].type_money?.replace(".00", "")}"
                rootView.findViewById<TextView>(R.id.tv_cx_yhq2).text = "满${it[1].min_goods_amount?.replace(".00", "")}减${it[1].type_money?.replace(".00", "")}"
                rootView.findViewById<TextView>(R.id.tv_cx_yhq3).text = "满${it[2].min_goods_amount?.replace(".00", "")}减${it[2].type_money?.replace(".00", "")}"
            }
        }
    }

    /**
     * 初始化积分抵现信息
     */
    private fun initJfdx() {
        // Visibility only checks for null or empty. The text and isShowCx depend on the stricter
        // UIUtils.isEmptyAnd0 check, so a value such as "0" can leave the card visible with its
        // text unset.
        rootView.findViewById<CardView>(R.id.cv_cx_jfdx).visibility = if (data.goods?.integral_money.isNullOrEmpty()) View.GONE else View.VISIBLE
        data.goods?.integral_money?.let {
            if (!UIUtils.isEmptyAnd0(it)) {
                isShowCx = true
                rootView.findViewById<TextView>(R.id.tv_cx_jfdx).text = it
            }
        }
    }

    private fun showCxTc(rl_all: ViewGroup?, inActivity: Boolean = true) {
        // The store name is set only when the holder is first created. Later taps reuse the same
        // holder.
        if (cxTcHolder == null) {
            cxTcHolder = GoodsDetailsCxTcHolder(activity)
            cxTcHolder!!.setStoreName(data.goods?.user_name)
        }

        // Data is passed again on every tap, using goods_id and data.currentAttr. This step is
        // skipped when goods or goods_id is null.
        data.goods?.let {
            it.goods_id?.let { id ->
                cxTcHolder?.setData(id, data.currentAttr)
            }
        }
        // inActivity is passed through to showTc together with the chosen container.
        cxTcHolder!!.showTc(rl_all, inActivity)
    }

}
