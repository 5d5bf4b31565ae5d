/*
 * Drives the header shown after an order comment succeeds. It lets the user follow or unfollow the
 * store, shows the order's bonus data through an embedded holder, and re-adds the order's goods to
 * the cart. refreshView fills in the store's follow state and resets noAddSuccessList to every
 * goods index. The buy-again button posts one add-cart request per index still in that list and
 * counts them in pendingAddCart. on2Finish lowers the count and on2Success removes the index,
 * opening the cart and finishing the activity once no index is left.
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
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.bean.OrderGood
import com.landario.zhuyitong.zysc.bean.ZYSCOrderCommentSuccessInfo
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Extends BaseHolder and implements AsyncHttpInterface, so the same object receives the callbacks
 * of the requests it sends. Requests are told apart by their tag: "care", "cancle_care" or
 * "add_cart".
 */
class ZYSCOrderCommentSuccessHeaderHolder(activity: Activity) :
    BaseHolder<ZYSCOrderCommentSuccessInfo>(activity), AsyncHttpInterface {
    //优惠券holder
    private var bonusHolder: ZYSCOrderCommentSuccessBonusHolder? = null
    //尚未成功加入购物车的商品下标
    private val noAddSuccessList: ArrayList<Int> = ArrayList()
    //正在请求中的加入购物车数量
    private var pendingAddCart = 0

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val inflate =
            UIUtils.inflate(R.layout.holder_zysc_ordercomment_success_header, activity)
        //关注
        inflate.findViewById<TextView>(R.id.tv_ordercomment_success_care).setOnClickListener {
            // data can still be null if the user taps before any setData call, so nothing is sent
            // then.
            if (data != null) {
                val suppliers_id = data.suppliers_id
                if (suppliers_id != null) {
                    // Any value other than "1", null included, counts as not followed and sends a
                    // follow request; "1" sends an unfollow request.
                    if (data.is_collected != "1") {
                        dialog?.show()
                        getHttp(URLData.ZYSC_CARE_STORE + suppliers_id, null, "care",this)
                    } else {
                        dialog?.show()
                        getHttp(URLData.ZYSC_CANCLE_CARE_STORE + suppliers_id, null, "cancle_care",this)
                    }
                }
            }
        }
        //再买一次
        inflate.findViewById<TextView>(R.id.tv_ordercomment_success_buy_again)
            .setOnClickListener {
                // While any add-cart request is still in flight the click is ignored, so the same
                // goods cannot be sent twice. Before refreshView has run, noAddSuccessList is
                // empty and a click adds nothing.
                if (data != null && pendingAddCart == 0) {
                    val order_goods = data.order_goods
                    //循环添加进购物车列表
                    if (order_goods != null) {
                        for (i in 0 until order_goods.size) {
                            // Only indexes that have not yet been added are sent. After a partial
                            // failure, a second tap re-posts just the goods that failed.
                            if (noAddSuccessList.contains(i)) {
                                // The in-flight count is raised before each request is sent, so
                                // on2Finish always has a matching increment to undo.
                                pendingAddCart++
                                addToCart(order_goods[i], i)
                            }
                        }
                    }
                }
            }
        //初始化优惠券holder
        bonusHolder = ZYSCOrderCommentSuccessBonusHolder(activity)
        inflate.findViewById<FrameLayout>(R.id.fl_ordercomment_success_bonus)
            .addView(bonusHolder!!.rootView)
        return inflate
    }

    /**
     * 添加到购物车
     */
    private fun addToCart(order_goods: OrderGood, position: Int) {
        val from_ad = order_goods.from_ad
        val goods_id = order_goods.goods_id
        // The ad source is recorded for the goods only when from_ad is non-empty and goods_id is
        // known.
        if (!from_ad.isNullOrEmpty() && goods_id != null) {
            ZYTTongJiHelper.getDefault()
                .saveFromAdToGoods(goods_id, order_goods.from_ad, activity)
        }
        val goods = JSONObject()
        try {
            val spec = JSONArray()
            val attr = order_goods.goods_attr_id
            if (attr != null) {
                // goods_attr_id is a comma-separated list and empty pieces are dropped, so
                // "12,,34," becomes the spec array ["12","34"].
                val spe = attr.split(",")
                for (sp in spe) {
                    if (sp.isNotEmpty()) {
                        spec.put(sp)
                    }
                }
            }
            goods.put("quick", "1")
            goods.put("spec", spec)
            goods.put("goods_id", order_goods.goods_id)
            goods.put("number", order_goods.goods_number)
            goods.put("parent", "0")
            // A null or empty from_ad is sent as an empty string rather than being left out.
            goods.put("from_ad", if (!order_goods.from_ad.isNullOrEmpty()) order_goods.from_ad else "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = RequestParams()
        // The cart endpoint takes the whole goods object as one JSON string under the "goods"
        // parameter.
        params.put("goods", goods.toString())
        // The goods index is passed along with the request; on2Success reads it back as obj_arr[0]
        // to know which goods was added.
        postHttp(URLData.ADD_TO_CART, params, "add_cart",this, position)
    }

    override fun refreshView() {
        // refreshView reads data without a null check, so it must only run after data has been
        // set.
        rootView.findViewById<TextView>(R.id.tv_ordercomment_success_shop_name).text = data.user_name
        rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).text =
            if (data.is_collected == "1") "已关注" else "＋关注"
        rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).setBackgroundResource(
            if (data.is_collected == "1") R.drawable.selector_base_edit_gray else R.drawable.selector_base_shop_red
        )
        rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).setTextColor(
            com.landario.zhuyitong.util.UIUtils.getColor(
                if (data.is_collected == "1") R.color.text_color_4 else R.color.text_color_5
            )
        )
        // The bonus holder is created in initView, so it is already present here and simply
        // receives the new bonus data.
        bonusHolder?.setData(data.bonus_data)
        // Every refresh marks all goods as not yet added. For example, 3 goods give the list [0,
        // 1, 2].
        noAddSuccessList.clear()
        val order_goods = data.order_goods
        if (order_goods != null) {
            (0 until order_goods.size).mapTo(noAddSuccessList) { it }
        } else {
            // With no goods list there is nothing to buy again, so the button is hidden.
            rootView.findViewById<TextView>(R.id.tv_ordercomment_success_buy_again).visibility =
                View.GONE
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // Only follow requests disabled the button in on2Start, so only they re-enable it here. A
        // failed add-cart index stays in noAddSuccessList so that it can be retried.
        if ("care" == url || "cancle_care" == url) {
            rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).isEnabled = true
        }
        com.landario.zhuyitong.util.UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        if ("care" == url || "cancle_care" == url) {
            rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).isEnabled = false
        }
    }

    override fun on2Finish(url: String) {
        // The guard keeps the in-flight count from going below zero. When it reaches zero, buy
        // again can be tapped again.
        if ("add_cart" == url && pendingAddCart > 0) pendingAddCart--
        if ("care" == url || "cancle_care" == url) {
            rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).isEnabled = true
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "cancle_care" -> {
                // The server accepted the unfollow, so the local flag is updated and the button is
                // restyled the same way refreshView would, without reloading the data.
                data.is_collected = "0"
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).text =
                    if (data.is_collected == "1") "已关注" else "＋关注"
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care)
                    .setBackgroundResource(if (data.is_collected != "1") R.drawable.selector_base_shop_red else R.drawable.selector_base_edit_gray)
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).setTextColor(
                    com.landario.zhuyitong.util.UIUtils.getColor(if (data.is_collected != "1") R.color.text_color_5 else R.color.text_color_4)
                )
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).isEnabled =
                    true
            }
            "care" -> {
                // Same as the unfollow branch, with the flag set to "1" so the button shows the
                // followed style.
                data.is_collected = "1"
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).text =
                    if (data.is_collected == "1") "已关注" else "＋关注"
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care)
                    .setBackgroundResource(if (data.is_collected != "1") R.drawable.selector_base_shop_red else R.drawable.selector_base_edit_gray)
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).setTextColor(
                    com.landario.zhuyitong.util.UIUtils.getColor(if (data.is_collected != "1") R.color.text_color_5 else R.color.text_color_4)
                )
                rootView.findViewById<TextView>(R.id.tv_ordercomment_success_care).isEnabled =
                    true
            }
            "add_cart" -> {
                val pos = obj_arr!![0] as Int
                // Removes the index by value, not by position. For example, [0, 1, 2] with pos 1
                // becomes [0, 2].
                noAddSuccessList.remove(pos)
                // Only when every goods has been added does the app move to the cart and close
                // this screen.
                if (noAddSuccessList.size == 0) {
                    CartActivity.goHere()
                    activity?.finish()
                }
            }
        }
    }
}
