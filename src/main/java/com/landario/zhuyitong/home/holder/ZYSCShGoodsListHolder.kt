/*
 * Shows the goods of an after-sale order as list rows and, when isBf is true, lets the user change
 * how many of each non-gift item to refund. setData binds each row and sets up plus, minus and
 * count-tap controls. Every change writes edit_goods_number on the item, then calls
 * updateGoodsCount, which posts the whole list built by getSubmitData. The reply comes back
 * through the on2 callbacks under the tag "change_num". The host fragment's type decides click
 * handling, the header and the padding, and which screen receives the new paid amount.
 */
package com.landario.zhuyitong.home.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ChangeCountDialog
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.bean.ZYSCShGoods
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderDetailFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderListFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCShSubmitFragment

import org.json.JSONArray
import org.json.JSONObject

/**
 * 售后商品列表
 */
class ZYSCShGoodsListHolder(
    var fragment: Fragment?,
    var isBf: Boolean = false,  // 为 true 时可修改退款数量
    val order_id: String? = null,
    val service_id: String? = null
) : BaseRecycleDataListHolder<ZYSCShGoods>(fragment?.activity), AsyncHttpInterface {

    override fun getItemLayoutId(): Int
        = R.layout.item_zysc_sh_goods

    /**
     * On the submit screen rows ignore clicks. On the order list the click goes to the row's
     * grandparent view so the enclosing order handles it. Anywhere else the item opens its goods
     * details.
     */
    override fun onItemClick(item: ZYSCShGoods, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (fragment is ZYSCShSubmitFragment) return
        if (fragment is ZYSCShOrderListFragment) {
            (rootView?.parent?.parent as View?)?.performClick()
        } else {
            GoodsDetailsActivity.goHere(item as GoodsIdInterface)
        }
    }

    override fun getActivityTitle(
        tvTitle: TextView,
        rlHolderTitle: View,
        vLine1: View,
        vLine2: View,
        tvMore: TextView,
        view: View
    ) {
        // Only the order detail screen shows the header. The layout params cast requires the
        // header to sit in a LinearLayout. The negative 15dp bottom margin pulls the rows up under
        // the title.
        if (fragment is ZYSCShSubmitFragment) {
            rlHolderTitle.visibility = View.GONE
        } else if (fragment is ZYSCShOrderDetailFragment) {
            rlHolderTitle.visibility = View.VISIBLE
            tvTitle.text = "退款信息"
            tvTitle.gravity = Gravity.CENTER_VERTICAL
            tvTitle.textSize = 14f
            val layoutParams = rlHolderTitle.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = -UIUtils.dip2px(15)
            tvTitle.paint.isFakeBoldText = true
        } else {
            rlHolderTitle.visibility = View.GONE
        }
    }

    override fun setData(v: View, item: ZYSCShGoods, layoutPosition: Int, itemViewType: Int) {
        MyUtils.setImageTo(
            activity, item.goods_thumb, v.findViewById<View>(
                R.id.iv_item_img
            ) as ImageView, MyGlideOption.OPTION
        )
        v.findViewById<TextView>(R.id.tv_item_title).text = item.goods_name
        v.findViewById<TextView>(R.id.tv_item_gg).text = item.goods_attr
        // Order list rows drop side padding and hide the price. Every other screen shows the
        // formatted goods_price.
        if (fragment is ZYSCShOrderListFragment) {
            v.setPadding(0, UIUtils.dip2px(13), 0, UIUtils.dip2px(13))
            v.findViewById<TextView>(R.id.tv_item_price).visibility = View.GONE
        } else {
            v.setPadding(
                UIUtils.dip2px(13),
                UIUtils.dip2px(15),
                UIUtils.dip2px(13),
                UIUtils.dip2px(15)
            )
            v.findViewById<TextView>(R.id.tv_item_price).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_item_price).text =
                UIUtils.formatPriceWithFh(item.goods_price)
        }
        // The prefix "[赠品]" is four characters, so the span 0 to 4 colours just the prefix and not
        // the goods name after it.
        if (item.is_gift > 0) {
            val spanText = SpannableString("[赠品]" + item.goods_name)
            spanText.setSpan(
                ForegroundColorSpan(
                    UIUtils.getColor(
                        R.color.text_color_7
                    )
                ), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tvName = v.findViewById<TextView>(R.id.tv_item_title)
            tvName.text = spanText
        }
        // Gift rows never get the quantity editor, even when isBf is true. They always show the
        // fixed goods_number, just like every row when isBf is false.
        if (isBf && item.is_gift <= 0) { //可修改退款数量的商品
            v.findViewById<TextView>(R.id.tv_item_num).visibility = View.GONE
            v.findViewById<RelativeLayout>(R.id.rl_change_num).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.count_item_cart).text = item.edit_goods_number.toString()
            // goods_number is the upper limit for the refund count. The minus and plus buttons are
            // disabled at the ends of 0..goods_number. For example, with goods_number 3 and
            // edit_goods_number 3, plus is disabled and minus stays enabled.
            val maxBuy = item.goods_number
            if (item.edit_goods_number <= 0) {
                v.findViewById<ImageView>(R.id.count_cut_item_cart).isEnabled = false
                v.findViewById<ImageView>(R.id.count_cut_item_cart)
                    .setImageResource(R.drawable.btn_count_cut_no)
            } else {
                v.findViewById<ImageView>(R.id.count_cut_item_cart).isEnabled = true
                v.findViewById<ImageView>(R.id.count_cut_item_cart)
                    .setImageResource(R.drawable.btn_count_cut)
            }
            if (item.edit_goods_number >= maxBuy) {
                v.findViewById<ImageView>(R.id.count_add_item_cart).isEnabled = false
                v.findViewById<ImageView>(R.id.count_add_item_cart)
                    .setImageResource(R.drawable.btn_count_add_no)
            } else {
                v.findViewById<ImageView>(R.id.count_add_item_cart).isEnabled = true
                v.findViewById<ImageView>(R.id.count_add_item_cart)
                    .setImageResource(R.drawable.btn_count_add)
            }
            //商品数量
            v.findViewById<ImageView>(R.id.count_add_item_cart).setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                var count = 0
                try {
                    count = v.findViewById<TextView>(R.id.count_item_cart).text.toString().toInt() + 1
                    // Within the limit, the new count is stored, shown and posted, and the row is
                    // rebound so the button states refresh. Above the limit, only a toast appears
                    // and the item is set to maxBuy, without redrawing the text.
                    if (count <= maxBuy) {
                        item.edit_goods_number = count
                        v.findViewById<TextView>(R.id.count_item_cart).text =
                            item.edit_goods_number.toString()
                        updateGoodsCount(item.rec_id, count)
                        adapter?.notifyItemChanged(position)
                        return@setOnClickListener
                    }
                    UIUtils.showToastSafe("不能超过最大商品数量")
                    count = maxBuy
                    item.edit_goods_number = count
                } catch (e: Exception) {
                    item.edit_goods_number = count
                    v.findViewById<TextView>(R.id.count_item_cart).text =
                        item.edit_goods_number.toString()
                    updateGoodsCount(item.rec_id, 0)
                    adapter?.notifyItemChanged(position)
                }
            }
            v.findViewById<ImageView>(R.id.count_cut_item_cart).setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                // An unparseable count is treated as 0. Pressing minus then takes it to -1, which
                // hits the lower-limit branch.
                var count: Int = try {
                    v.findViewById<TextView>(R.id.count_item_cart).text.toString().toInt()
                } catch (e: Exception) {
                    0
                }
                count--
                if (count < 0) {
                    UIUtils.showToastSafe("不能少于最小商品数量")
                    item.edit_goods_number = 0
                    return@setOnClickListener
                }
                item.edit_goods_number = count
                v.findViewById<TextView>(R.id.count_item_cart).text = item.edit_goods_number.toString()
                updateGoodsCount(item.rec_id, count)
                adapter?.notifyItemChanged(position)
            }
            v.findViewById<TextView>(R.id.count_item_cart).setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                // The dialog starts from the shown count, with 0 and maxBuy as its bounds. The
                // callback repeats the range check and rejects values outside it with a toast.
                // value.toInt() truncates, so 2.7 becomes 2.
                val changeCountDialog = ChangeCountDialog(
                    activity,
                    v.findViewById<TextView>(R.id.count_item_cart).text.toString().toFloat(),
                    0f,
                    false,
                    { value: Float ->
                        val newCount = value.toInt()
                        if (newCount < 0) {
                            UIUtils.showToastSafe("不能少于最小商品数量")
                        } else if (newCount > maxBuy) {
                            UIUtils.showToastSafe("不能超过最大商品数量")
                        } else {
                            item.edit_goods_number = newCount
                            v.findViewById<TextView>(R.id.count_item_cart).text =
                                item.edit_goods_number.toString()
                            updateGoodsCount(item.rec_id, newCount)
                            adapter?.notifyItemChanged(position)
                        }
                    },
                    R.drawable.selector_base_shop_red0,
                    maxBuy.toFloat(),
                    "商品数量"
                )
                changeCountDialog.setTitle("修改退款数量")
            }
        } else {
            v.findViewById<TextView>(R.id.tv_item_num).text = "x " + item.goods_number
            v.findViewById<TextView>(R.id.tv_item_num).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.rl_change_num).visibility = View.GONE
        }
    }

    /**
     * The request carries every non-gift item's edited count from getSubmitData, not a single row.
     * The URL is filled with order_id. The tag "change_num" is what on2Success matches to
     * recognise the reply.
     */
    private fun updateGoodsCount(rec_id: String?, count: Int) {
        val params = RequestParams()
        params.put("order_id", order_id)
        params.put("goods", getSubmitData())
        val url = String.format(URLData.ZYSC_MODFY_GOODS_NUM, order_id)
        postHttp(url, params, "change_num", this as AsyncHttpInterface)
    }

    /**
     * Builds parallel arrays from the non-gift items. For example, two items with edited counts 1
     * and 2 give {"goods_id":[id1,id2],"number":[1,2]}. Gifts are left out of both arrays and out
     * of the total.
     */
    fun getSubmitData(): String? {
        val jsonObject = JSONObject()
        val goods_ids = JSONArray()
        val numbers = JSONArray()
        var count = 0
        if (data != null) {
            for (item in data as List<*>) {
                val goods: ZYSCShGoods = item as ZYSCShGoods
                if (goods.is_gift <= 0) {
                    goods_ids.put(goods.goods_id)
                    numbers.put(goods.edit_goods_number)
                    count += goods.edit_goods_number
                }
            }
        }
        // When the quantity can be edited and every non-gift count is zero, the result is null
        // instead of an object with zero numbers.
        if (count == 0 && isBf) {
            return null
        }
        jsonObject.put("goods_id", goods_ids)
        jsonObject.put("number", numbers)
        return jsonObject.toString()
    }

    /**
     * The loading dialog from on2Start is dismissed when a request finishes, succeeds or fails.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // Only the quantity-change reply is handled. Its data.money_paid string goes to the submit
        // fragment through changePrice. On other screens the value is dropped. org.json's
        // getString throws if money_paid is missing, while a missing "data" object gives null and
        // is skipped.
        if (url == "change_num") {
            val changeNum: String? =
                jsonObject.optJSONObject("data")?.getString("money_paid")
            if (changeNum != null) {
                if (fragment is ZYSCShSubmitFragment) {
                    (fragment as ZYSCShSubmitFragment).changePrice(changeNum)
                }
            }
        }
    }

    /**
     * A failed request shows the shared error message. The row keeps the count the user already
     * set locally.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }
}
