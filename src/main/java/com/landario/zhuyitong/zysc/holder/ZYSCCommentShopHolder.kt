/*
 * Collects three star ratings for a shop review. The description, service and shipping bars are
 * looked up in initView. Each bar records a tracking event when rated. submit copies the three
 * current ratings into the caller's request parameters. Nothing is bound through refreshView, so
 * the ratings live only in the bars and submit must be called after initView.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.RatingBarView

class ZYSCCommentShopHolder(activity: Activity?) : BaseHolder<Any>(activity) {
    var ratingBar3: RatingBarView? = null
    var ratingBar2: RatingBarView? = null
    var ratingBar1: RatingBarView? = null

    private var suppliersname: TextView? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_shop_comment, activity)
        // The inflated view and each bar are force-unwrapped, so a missing id in
        // holder_zysc_shop_comment fails here or in submit.
        ratingBar3 = view!!.findViewById(R.id.ratingBar_3)
        ratingBar2 = view.findViewById(R.id.ratingBar_2)
        ratingBar1 = view.findViewById(R.id.ratingBar_1)
        suppliersname = view.findViewById(R.id.suppliersname)

        // The listeners ignore the score and bound object; each only sends the fixed label and its
        // index 1, 2 or 3 to ZYTTongJiHelper.
        ratingBar1!!.setOnRatingListener(RatingBarView.OnRatingListener { bindObject, ratingScore ->
            ZYTTongJiHelper.getDefault().trackKw("店铺评价", "商品描述", 1)
        })
        ratingBar2!!.setOnRatingListener(RatingBarView.OnRatingListener { bindObject, ratingScore ->
            ZYTTongJiHelper.getDefault().trackKw("店铺评价", "服务态度", 2)
        })
        ratingBar3!!.setOnRatingListener(RatingBarView.OnRatingListener { bindObject, ratingScore ->
            ZYTTongJiHelper.getDefault().trackKw("店铺评价", "物流发货速度", 3)
        })
        return view!!
    }

    /**
     * Writes into the given params object and returns that same object. For example, bars at 5, 4
     * and 3 add goods_star=5, service_star=4 and send_star=3.
     */
    fun submit(params_shop: RequestParams): RequestParams {
        val starCount = ratingBar1!!.rating
        params_shop.put("goods_star", starCount)
        val starCount2 = ratingBar2!!.rating
        params_shop.put("service_star", starCount2)
        val starCount3 = ratingBar3!!.rating
        params_shop.put("send_star", starCount3)
        return params_shop
    }

    override fun refreshView() {}
}
