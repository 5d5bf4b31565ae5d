/*
 * Loads one goods record for the data string and shows it as a clickable card. refreshView appends
 * data to ConstantsUrl.KLXM_WGSD and calls getHttp with this holder as the callback. The root view
 * stays GONE until on2Success makes it visible and fills in the name, formatted price and
 * thumbnail from the first element of the response's data array.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import org.json.JSONObject

class PigGoodsHolder(activity: Activity) : BaseHolder<String>(activity), View.OnClickListener, AsyncHttpInterface{
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_pig_goods, activity)
        view.setOnClickListener(this)
        view.visibility = View.GONE
        return view
    }

    override fun refreshView() {
        // Null or empty data sends no request, so the card stays hidden.
        if (data != null && data.length != 0) {
            getHttp(ConstantsUrl.KLXM_WGSD + data, null, this)
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        when (v.id) {
            // Opens the goods detail only for a view whose id is rl_detail.
            R.id.rl_detail -> if (data != null)
                GoodsDetailsActivity.goHere(data)
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * A failure leaves the card as it was, hidden if no request has succeeded.
     */
    override fun on2Failure(url: String) {
    }

    /**
     * The card becomes visible even when the data array is missing or empty, which leaves the
     * layout's default text and image; the local data shadows the holder's data here.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        rootView.visibility = View.VISIBLE
        val data = jsonObject.optJSONArray("data")
        if (data != null) {
            val json = data.optJSONObject(0)
            if (json != null) {
                val goodsName = json.optString("goods_name")
                val goodsThumb = json.optString("goods_thumb")
                val shopPrice = json.optString("shop_price")
                rootView.findViewById<TextView>(R.id.tv_detail).text = goodsName
                rootView.findViewById<TextView>(R.id.tv_money).text = UIUtils.formatPrice(shopPrice)
                val ivImg = rootView.findViewById<ImageView>(R.id.iv_img)
                ImageHelp.loadImage(activity, goodsThumb, ivImg)
            }
        }
    }
}
