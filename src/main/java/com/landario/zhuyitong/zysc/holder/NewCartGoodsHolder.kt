/*
 * Binds one cart item into a list row that has two layouts: a read-only gift row, and a normal row
 * with a select checkbox, a quantity stepper, a quantity dialog and a delete action. refreshView
 * caches the bound CartData.CartGoods and its minimum quantity, fills the visible layout and
 * routes that layout's clickable views to this holder's onClick. Quantity changes and deletions go
 * to the server through postHttp or getHttp, with this holder as the callback. On success,
 * on2Success flags the item in the fragment and makes the fragment reload, so the row is redrawn
 * from fresh data rather than edited in place.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.ChangeCountDialog
import com.landario.zhuyitong.zysc.bean.CartData
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.NewCartFragment

import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the fragment and the store holder so that selection and quantity changes can reach the
 * cart totals and the store-level select-all state.
 */
class NewCartGoodsHolder(activity: Activity,
                         private val cartFragment: NewCartFragment,
                         val newCartStoreHolder: NewCartStoreHolder) : BaseHolder<CartData.CartGoods>(activity), View.OnClickListener, AsyncHttpInterface, OkDialogSubmitInterface {

    /**
     * Set only in refreshView; onClick, okDialogSubmit, updateGoodsCount and on2Success
     * dereference it with !!, so they assume a bind has already happened.
     */
    private var goods: CartData.CartGoods? = null
    /**
     * The lowest quantity the stepper and the dialog allow; it starts at 1 and is re-read on each
     * bind.
     */
    private var min_number: Int = 1

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.listview_new_item_cart)
    }

    override fun refreshView() {
        goods = getData()
        try {
            // If parsing fails, the value from the previous bind of this holder (or the initial 1)
            // is kept.
            min_number = goods!!.min_number.toInt()
        } catch (e: Exception) {
        }
        // A minimum of zero is raised to 1, so the stepper can never take a quantity down to 0.
        if (min_number == 0) {
            min_number = 1
        }
        // A positive is_gift selects the gift layout, which has no checkbox, stepper or delete
        // action; any other number selects the normal layout.
        if (goods!!.is_gift?.toInt()!! > 0) {
            rootView?.findViewById<RelativeLayout>(R.id.rela_item_mz)?.visibility = View.VISIBLE
            rootView?.findViewById<LinearLayout>(R.id.ll_normal)?.visibility = View.GONE
            goods!!.apply {
                val sbTitle = SpannableString("[赠品]${goods_name}")
                // The span covers indices 0 to 4, which are exactly the four characters of the
                // bracketed prefix, so only the tag is coloured and the goods name keeps the
                // default colour.
                sbTitle.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color
                        .text_color_7)), 0, 4, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE)
                rootView!!.findViewById<TextView>(R.id.goodsName_item_cart_m).apply {
                    text = sbTitle
                }
                // A gift's quantity is shown as text such as "x2" and cannot be tapped, because
                // gifts are not edited from the cart.
                rootView!!.findViewById<TextView>(R.id.count_item_cart_m).apply {
                    isClickable = false
                    setBackgroundResource(R.color.bg_2)
                    text = "x$goods_number"
                }
                Glide.with(activity).load(URLData.BASE_URL + goods_thumb).apply(MyGlideOption.OPTION)
                        .into(rootView!!.findViewById<ImageView>(R.id.imageView_item_cart_m))
                rootView!!.findViewById<ImageView>(R.id.imageView_item_cart_m).setOnClickListener(
                        this@NewCartGoodsHolder)
                rootView!!.findViewById<TextView>(R.id.goodsName_item_cart_m).setOnClickListener(
                        this@NewCartGoodsHolder)
                rootView!!.findViewById<TextView>(R.id.spe_item_cart_m).apply {
                    setOnClickListener(this@NewCartGoodsHolder)
                    text = goods_attr
                }
                rootView!!.findViewById<TextView>(R.id.price_item_cart_m).apply {
                    text = UIUtils.formatPrice(goods_price, 14)
                }
            }
        } else {
            rootView?.findViewById<RelativeLayout>(R.id.rela_item_mz)?.visibility = View.GONE
            rootView?.findViewById<LinearLayout>(R.id.ll_normal)?.visibility = View.VISIBLE
            goods!!.apply {
                // The holder is reused across binds, so the old gift description rows are removed
                // first; without this, every refresh would append another copy.
                rootView!!.findViewById<LinearLayout>(R.id.man_zeng_desc).removeAllViews()
                for (manzengDe in goods!!.manzeng_desc!!) {
                    val inflate = UIUtils.inflate(R.layout.layout_cart_man_zeng_desc)
                    inflate.findViewById<TextView>(R.id.tv_mz_desc).text = "[赠品]${manzengDe}"
                    rootView!!.findViewById<LinearLayout>(R.id.man_zeng_desc).addView(inflate)
                }
                rootView?.findViewById<CheckBox>(R.id.cb_select)?.apply {
                    // The listener is detached before isChecked is set, so restoring the bound
                    // state does not fire the handler and change the selection or notify the store
                    // and fragment.
                    setOnCheckedChangeListener(null)
                    isChecked = getData()!!.is_select_goods == "1"
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Checking an item may complete the store's selection, so the store
                            // recomputes select-all; unchecking one item is enough to clear it.
                            // The fragment then recomputes in both cases.
                            getData()!!.is_select_goods = "1"
                            // 检查购物车是否选中
                            newCartStoreHolder.checkIsSelectAll()
                        } else {
                            getData()!!.is_select_goods = "0"
                            newCartStoreHolder.setShowSelectAll(false)
                        }
                        cartFragment.changeSelectGoods()
                    }
                }
                rootView!!.findViewById<TextView>(R.id.goodsName_item_cart).apply {
                    text = goods_name
                }
                rootView!!.findViewById<TextView>(R.id.count_item_cart).apply {
                    isClickable = true
                    setOnClickListener(this@NewCartGoodsHolder)
                    setBackgroundResource(R.drawable.background_cart_count)
                    text = goods_number
                }
                // The minus button is disabled when the count is at or below the minimum; for
                // example, with a minimum of 2, a count of 2 disables it and a count of 3 enables
                // it.
                if (goods_number?.toInt()!! <= this@NewCartGoodsHolder.min_number) {
                    rootView!!.findViewById<ImageButton>(R.id.count_cut_item_cart).isEnabled = false
                    rootView!!.findViewById<ImageButton>(R.id
                            .count_cut_item_cart).setBackgroundResource(
                            R.drawable.btn_count_cut_no)
                } else {
                    rootView!!.findViewById<ImageButton>(R.id.count_cut_item_cart).isEnabled = true
                    rootView!!.findViewById<ImageButton>(R.id
                            .count_cut_item_cart).setBackgroundResource(
                            R.drawable.btn_count_cut)
                }
                // The mobile-price marker and its label appear only when mobile_price is present
                // and is not "0".
                if (mobile_price == null || mobile_price == "0") {
                    rootView!!.findViewById<ImageView>(R.id.image_mobil).visibility = View.GONE
                    rootView!!.findViewById<TextView>(R.id.textView1).visibility = View.GONE
                } else {
                    rootView!!.findViewById<ImageView>(R.id.image_mobil).visibility = View.VISIBLE
                    rootView!!.findViewById<TextView>(R.id.textView1).visibility = View.VISIBLE
                }
                Glide.with(activity).load(URLData.BASE_URL + goods_thumb).apply(MyGlideOption.OPTION)
                        .into(rootView!!.findViewById<ImageView>(R.id.imageView_item_cart))
                rootView!!.findViewById<ImageView>(R.id.imageView_item_cart).setOnClickListener(
                        this@NewCartGoodsHolder)
                rootView!!.findViewById<TextView>(R.id.goodsName_item_cart).setOnClickListener(
                        this@NewCartGoodsHolder)
                rootView!!.findViewById<TextView>(R.id.spe_item_cart).apply {
                    setOnClickListener(this@NewCartGoodsHolder)
                    text = goods_attr
                }
                rootView!!.findViewById<LinearLayout>(R.id.delete_goods_item_cart).setOnClickListener(
                        this@NewCartGoodsHolder)
                rootView!!.findViewById<TextView>(R.id.price_item_cart).apply {
                    text = UIUtils.formatPrice(goods_price, 14)
                }
                rootView!!.findViewById<ImageButton>(R.id.count_add_item_cart).setOnClickListener(
                        this@NewCartGoodsHolder)
                rootView!!.findViewById<ImageButton>(R.id.count_cut_item_cart).setOnClickListener(
                        this@NewCartGoodsHolder)
            }
        }

    }

    override fun onClick(v: View) {
        // The current count is read from the text shown on screen, which is the goods_number set
        // by the last bind.
        var num = "${rootView!!.findViewById<TextView>(R.id.count_item_cart).text}"
        when (v.id) {
            R.id.count_add_item_cart // 添加
            -> {
                // For plus, text that cannot be parsed sends min_number instead; otherwise the
                // count goes up by one, so "5" sends 6.
                var num_add = min_number
                try {
                    val numInt = Integer.parseInt(num)
                    num_add = numInt + 1
                    if (num_add >= Integer.MAX_VALUE) {
                        num_add = Integer.MAX_VALUE
                    }
                } catch (e: Exception) {
                    updateGoodsCount(min_number)
                    return
                }

                updateGoodsCount(num_add)
            }
            R.id.count_cut_item_cart // 减少
            -> {

                // For minus, text that cannot be parsed falls back to min_number, which drops
                // below the minimum after the decrement and sends nothing. With a minimum of 1,
                // "3" sends 2 and "1" sends nothing.
                var numReduce = min_number
                try {
                    numReduce = Integer.parseInt(num)
                } catch (e: Exception) {
                }

                numReduce -= 1
                if (numReduce < min_number) {
                    return
                }
                updateGoodsCount(numReduce)
            }
            R.id.imageView_item_cart,
            R.id.imageView_item_cart_m,
            R.id.goodsName_item_cart_m,
            R.id.spe_item_cart_m,
            R.id.goodsName_item_cart,
            R.id.spe_item_cart
            -> UIUtils.toGoodsDetailsActivity(activity, goods!!.goods_id)
            // The dialog opens with the current count and the minimum; the Float it returns is
            // truncated to an Int before it is sent.
            R.id.count_item_cart // 点击直接加减数量
            -> ChangeCountDialog(activity, num.toFloat(), min_number.toFloat(), false, object :
                    ChangeCountDialog.IDialogSubmit {
                override fun dialogSubmit(dialogValve: Float) {
                    updateGoodsCount(dialogValve.toInt())
                }

            })
            // This holder is passed as the confirm callback, so the delete request runs only when
            // the user confirms, through okDialogSubmit.
            R.id.delete_goods_item_cart -> // 删除商品
                MyZYT.showTC(activity, this, "确定将此商品移除购物车？", null,
                        BaseMessageDialog.RED)
        }

    }

    override fun okDialogSubmit(message: String) {
        // 删除购物车商品
        val url = String.format(URLData.DELETE_GOODS_CART, goods!!.rec_id)
        getHttp(url, null, this)
    }


    /** 更新数量 */
    private fun updateGoodsCount(num: Int) {
        val params = RequestParams()
        val json = JSONObject()
        try {
            // The body is a JSON object that maps this item's rec_id to the new quantity; it is
            // sent as a string in the goods_number form field.
            json.put(goods!!.rec_id, num)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        params.put("goods_number", json.toString())
        postHttp(URLData.CHANGE_COUNT_CART, params, this)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Both deletion and quantity changes end here. The item's entry in goods_list_state is set
        // to true, then the whole cart reloads, and the reload re-binds this row with the server's
        // count.
        cartFragment.goods_list_state[goods!!.rec_id] = true
        cartFragment.loadData()
    }

    /**
     * Failures do nothing: no reload happens, so the row keeps showing the count from its last
     * bind.
     */
    override fun on2Failure(url: String) {

    }

    override fun on2Finish(url: String) {

    }
}
