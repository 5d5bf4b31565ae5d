/*
 * Shows a single coupon header that starts hidden and becomes visible once refreshView receives a
 * BonusList with a non-empty type_id, filling in the amount, minimum spend, store name and expiry.
 * Tapping the claim button sends a GET for that type_id with this holder as the AsyncHttpInterface
 * callback, tagged "getYHQ". When the request succeeds, on2Success sets data.status to 1 and
 * switches the button to the claimed text and grey background. Any failure shows the shared error
 * message. The button's text doubles as the claim state, so refreshView and on2Success must write
 * the same label.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCSearchGoodsListYhqHeaderHolder(activity: Activity) : BaseHolder<BonusList>(activity), AsyncHttpInterface {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_search_goodslist_yhq_header, activity)
        view.findViewById<TextView>(R.id.tv_search_yhq_header_money_get).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MyZYT.isLoginBackDoNull {
                // The button's current text, not data.status, decides whether a request goes out,
                // so a second tap after a successful claim sends nothing.
                if (rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_get).text.toString() != "已领取") {
                    data?.type_id?.let {
                        // The third argument is the tag that on2Success compares against, so the
                        // two strings must stay identical or a successful claim will never update
                        // the view.
                        getHttp(URLData.ZYSC_GET_STORE_YHQ + it, null, "getYHQ", v, this)
                        ZYTTongJiHelper.default.trackYhq(data)
                    }
                }
            }
        }
        // The view starts out GONE, and only refreshView makes it visible, and only when a type_id
        // is present.
        view.visibility = View.GONE
        return view
    }

    override fun refreshView() {
        // Null data also counts as empty here, so the parent view is hidden; rootView's own
        // visibility is left unchanged.
        if (data?.type_id.isNullOrEmpty()) {
            if (rootView.parent != null) {
                (rootView.parent as View?)?.visibility = View.GONE
            }
        } else {
            if (rootView.parent != null) {
                (rootView.parent as View?)?.visibility = View.VISIBLE
            }
            rootView.visibility = View.VISIBLE
            // A status of 1 shows the claimed label and grey background, and any other status
            // shows the claim label with the red background.
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_get).text = if (data.status == 1) "已领取" else "立即领取"
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_get).setBackgroundResource(if (data.status == 1) R.drawable.selector_base_gary else R.drawable.selector_base_shop_red)
            // This trims a trailing ".00", so "20.00" becomes "20" while "20.50" stays as it is; a
            // null type_money is formatted by %s as "null".
            val money = data.type_money?.replace(".00", "")
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_title).text = String.format("送你%s元专享优惠券", money)
            MyZYT.setShopFonntsNum(rootView.findViewById(R.id.tv_search_yhq_header_money))
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money).text = UIUtils.formatPrice(money, 23)
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_name).text = data.suppliers_name
            // The minimum spend is trimmed the same way, so "100.00" is shown as "满100元使用".
            val money_man = data.min_goods_amount?.replace(".00", "")
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_man).text = String.format("满%s元使用", money_man)
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_time).text = String.format("%s前有效", data.use_end_date)
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * Only the "getYHQ" tag is handled. Writing data.status keeps a later refreshView showing the
     * claimed state.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if (url.equals("getYHQ")) {
            data.status = 1
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_get).text = "已领取"
            rootView.findViewById<TextView>(R.id.tv_search_yhq_header_money_get).setBackgroundResource(R.drawable.selector_base_gary)
        }
    }

    /**
     * This runs for every failed request, whatever its tag, and leaves the button unchanged so the
     * user can tap again.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

}
