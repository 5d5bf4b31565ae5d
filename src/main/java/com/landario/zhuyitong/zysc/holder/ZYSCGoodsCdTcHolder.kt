/*
 * Drives a bottom popup that lists add-on goods for the goods in goodsId, lets the user change
 * each row's cart quantity in place, and sends the chosen cart rows to checkout. The base holder
 * pages the list through getUrl and parseData, while refresh separately loads a hint line into
 * tv_cd_ts. Each cart request carries a string tag, and on2Success branches on that tag to patch
 * the matching adapter row, reload the hint and update the shared CartCount value. The cart
 * branches of on2Success expect the row position as the first extra value handed back with the
 * response.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.Html
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.ConfirmActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsCdInfoItemBean
import com.landario.zhuyitong.zysc.bean.GoodsCdItemBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * dismissBack is not called directly here; it is only run from the callback that showTc passes to
 * MyPopupWindow creation.
 */
class ZYSCGoodsCdTcHolder(activity: Activity, val dismissBack: () -> Unit) :
    BaseRecycleListHolder<GoodsCdItemBean>(activity) {

    /**
     * Goods whose add-on list is shown; it fills both request URLs and lets onItemClick skip the
     * row for this same goods.
     */
    var goodsId: String? = null

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return rootView.findViewById(R.id.rv_cd)
    }

    override fun onItemClick(
        item: GoodsCdItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Tapping the row of the goods already being viewed does nothing, so the same details page
        // is not opened again.
        if (item.goods_id != goodsId) {
            GoodsDetailsActivity.goHere(item as GoodsIdInterface)
        }
    }

    override fun parseData(
        jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GoodsCdItemBean>
    ) {
        // Expects the rows under data.data; if either level is missing, the list is left unchanged
        // and no row is added.
        val data = jsonObject?.optJSONObject("data")
        data?.let {
            val array = it.optJSONArray("data")
            array?.let {
                for (i in 0..<array.length()) {
                    list.add(BaseParse.parse(array.getJSONObject(i)?.toString(), GoodsCdItemBean::class.java))
                }
            }
        }
    }

    /**
     * Kept so showTc can hand the previous popup back to MyZYT.showPoPBotm and dismiss can close
     * it later.
     */
    var tcPop: MyPopupWindow? = null

    /**
     * Stays a field because the checkout response reuses it: it must still hold the rec_ids that
     * were sent when on2Success opens ConfirmActivity.
     */
    var sel_goods: String = ""

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GoodsCdItemBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        view.findViewById<TextView>(R.id.tv_cd_qjs).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            sel_goods = ""
            // Only rows with a positive cart_number count as selected; a null count is treated as
            // 0.
            for (data in adapter.data) {
                if ((data.cart_number ?: 0) > 0) {
                    // 埋点（立即购买点击）
                    ZYTTongJiHelper.getDefault().track("buyNowClick") { params: JSONObject ->
                        params.put("entrance_type", "凑单结算")
                        var keyword: String? = ""
                        if (activity is HasKeyWordsInterface) {
                            keyword = (activity as HasKeyWordsInterface).keyword
                        }
                        params.put("search_keyword", keyword)
                        params.put("commodity_spuid", data.goods_id)
                        params.put("commodity_skuid", data.commodity_skuid)
                        params.put("commodity_package", data.commodity_package)
                        params.put("commodity_name", data.goods_name)
                        params.put("first_commodity_classification", data.first_commodity_classification)
                        params.put("second_commodity_classification", data.second_commodity_classification)
                        params.put("third_commodity_classification", data.third_commodity_classification)
                        params.put("shop_id", data.suppliers_id)
                        params.put("shop_name", data.user_name)
                        params.put("commodity_sale_tag", data.goods_sort_brief)
                        params.put("is_sale_reduce", data.is_sale_reduce)
                        params.put("is_sale_tag_gift", data.is_sale_tag_gift)
                        params.put("commodity_original_price", data.mshop_price?.toFloat())
                        params.put("commodity_present_price", data.shop_price?.toFloat())
                        params.put("commodity_sales", data.sc_sales_count)
                        params.put("commodity_quantity", data.cart_number)
                        params.put("liveroom_id", "")
                    }
                    // Builds a comma list of rec_ids, e.g. rows with rec_id 11 and 12 give
                    // "11,12".
                    if (sel_goods.isEmpty()) {
                        sel_goods += data.rec_id
                    } else {
                        sel_goods += "," + data.rec_id
                    }
                }
            }
            // Stops before any request when no row has a quantity; the tracking events above only
            // fire for rows that were selected.
            if (sel_goods.isEmpty()) {
                UIUtils.showToastSafe("您还没有选择商品")
                return@setOnClickListener
            }
            val params = RequestParams()
            params.put("step", "checkout")
            params.put("sel_goods", sel_goods)
            getHttp(URLData.CHECK_OUT_CART, params, "checkout", this)
        }
    }

    override fun on2Success(
        url: String, jsonObject: JSONObject, objArr: Array<Any>?
    ) {
        super.on2Success(url, jsonObject, objArr)
        when (url) {
            "refresh" -> {
                // Only the first desc entry is used; an empty or missing array leaves the hint
                // text as it was.
                val data = jsonObject.optJSONObject("data")
                data?.let {
                    val desc = it.optJSONArray("desc")
                    desc?.let {
                        if (it.length() != 0) {
                            val descBean = BaseParse.parse(desc.getJSONObject(0)?.toString(), GoodsCdInfoItemBean::class.java)
                            descBean?.apply {
                                // Rewrites the tag into the color attribute form that
                                // Html.fromHtml reads, e.g. "<font style='color:#f00'>" becomes
                                // "<font color='#f00'>".
                                rootView.findViewById<TextView>(R.id.tv_cd_ts).text = Html.fromHtml(title?.replace("<font style='color:","<font color='"))
                            }
                        }
                    }
                }
            }

            "checkout" -> {
                // Passes the raw checkout response and the same rec_id list on to the confirm
                // screen.
                ConfirmActivity.goHere(jsonObject.toString(), sel_goods)
            }

            "addToCart" -> {
                // Each cart branch reloads the hint line, since it reflects what is now in the
                // cart.
                refresh()
                val position = objArr!![0] as Int
                val recId = jsonObject.optJSONObject("data")?.optString("rec_id")
                // Patches the row locally instead of reloading the list: a new cart line starts at
                // 1 and keeps the rec_id the server returned, which later plus, minus and checkout
                // actions rely on.
                adapter?.data?.get(position)?.apply {
                    cart_number = 1
                    rec_id = recId
                }
                adapter?.notifyItemChanged(position)
                // The server total is capped for display, e.g. "120" becomes "99+" while "5" stays
                // "5"; a value that is not a number makes toInt throw and is passed on unchanged.
                var cart_count: String? = jsonObject.optJSONObject("data")?.optString("all_num") ?: "0"
                try {
                    if (cart_count!!.toInt() >= 99) {
                        cart_count = "99+"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (activity is GoodsDetailsActivity) {
                    (activity as GoodsDetailsActivity).showBadge(cart_count)
                }
                CartCount.getInstance().setCart_count(cart_count)
            }

            "updata" -> {
                refresh()
                val position = objArr!![0] as Int
                // The second extra value is the new quantity that updateGoodsCount sent, so the
                // row shows what the server accepted.
                val count = objArr[1] as Int
                adapter?.data?.get(position)?.apply {
                    cart_number = count
                }
                adapter?.notifyItemChanged(position)
            }

            "delToCart" -> {
                refresh()
                val position = objArr!![0] as Int
                adapter?.data?.get(position)?.apply {
                    cart_number = 0
                }
                adapter?.notifyItemChanged(position)
                try {
                    // Lowers the shared count by one and floors it at 0, e.g. "3" gives 2 and "0"
                    // gives 0; a stored value such as "99+" makes toInt throw, so neither the
                    // badge nor CartCount is changed.
                    var v = CartCount.getInstance().cart_count.toInt()
                    v--
                    if (v == -1) {
                        v = 0
                    }
                    if (activity is GoodsDetailsActivity) {
                        (activity as GoodsDetailsActivity).showBadge(v.toString())
                    }
                    CartCount.getInstance().setCart_count(v.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun loadData() {
        super.loadData()
        // Loads the hint line together with the first list page.
        refresh()
    }

    private fun refresh() {
        val format = String.format(URLDataNew.ZYSC_GOODS_CD_INFO, goodsId, getData())
        getHttp(format, null, "refresh", this)
    }

    override fun getUrl(): String {
        var page = new_page
        // Fills the list URL with goodsId, getData(), a fixed 20 and the page the base holder is
        // about to load.
        return String.format(URLDataNew.ZYSC_GOODS_CD_LIST, goodsId, getData(), 20, page)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_goods_cd
    }

    override fun setData(
        v: View, item: GoodsCdItemBean, layoutPosition: Int, adapteritemViewType: Int
    ) {
        ImageHelp.loadImage(activity, item.goods_thumb, v.findViewById<NiceImageView>(R.id.iv_item_cd))
        v.findViewById<TextView>(R.id.tv_item_cd_goodsname).text = item.goods_name
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_item_cd_price))
        v.findViewById<TextView>(R.id.tv_item_cd_price).text = UIUtils.formatPriceMoneyNew(item.shop_price, 14)
        v.findViewById<TextView>(R.id.tv_item_cd_xl).text = "销量" + item.sales_count
        // Rows not in the cart show their count as 0; a null cart_number prints as "null".
        v.findViewById<TextView>(R.id.tv_count_item_cd).text = item.cart_number.toString()
        v.findViewById<ImageView>(R.id.iv_count_add_item_cd).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // A row with no cart line yet is created through addToCart; otherwise the existing
            // line, which needs a rec_id, is raised by one.
            if ((item.cart_number ?: 0) == 0) {
                addToCart(it!!, item, layoutPosition)
            } else {
                var count = (item.cart_number ?: 0) + 1
                if (count >= Int.MAX_VALUE) {
                    count = Int.MAX_VALUE
                }
                updateGoodsCount(it!!, item.rec_id!!, count, layoutPosition)
            }
        }
        // The minus button shows its disabled image only when cart_number is exactly 0.
        v.findViewById<ImageView>(R.id.iv_count_cut_item_cd).setImageResource(
            if (item.cart_number == 0) R.drawable.btn_count_cut_no
            else R.drawable.btn_count_cut
        )
        v.findViewById<ImageView>(R.id.iv_count_cut_item_cd).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            var count = item.cart_number ?: 0
            if (count <= 0) {
                return@setOnClickListener
            }
            // The lowest allowed quantity is min_number, or 1 when it is null or empty.
            var no = 1
            val min_number = item.min_number
            if (!min_number.isNullOrEmpty()) {
                no = min_number.toInt()
            }
            count--
            // 低于最小起购数量时直接从购物车删除
            if (count < no) {
                // E.g. with min_number "3", a count of 3 drops to 2 and the line is deleted, while
                // 5 drops to 4 and is updated; with no min_number, 1 drops to 0 and is deleted.
                delToCart(it!!, item, layoutPosition)
            } else {
                updateGoodsCount(it!!, item.rec_id!!, count, layoutPosition)
            }
        }
    }

    /**
     * 更新购物车商品数量
     *
     * @param v
     * @param rec_id 商品在购物车中的唯一ID
     * @param count  更新的数量
     */
    private fun updateGoodsCount(v: View, rec_id: String, count: Int, layoutPosition: Int) {
        val params = RequestParams()
        val jsonObject = JSONObject()
        try {
            // The body maps the cart line to its new quantity, e.g. {"123": 4} for rec_id 123.
            jsonObject.put(rec_id, count)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        params.put("goods_number", jsonObject.toString())
        // The position and count come back in objArr for the "updata" branch of on2Success.
        postHttp(URLData.CHANGE_COUNT_CART, params, "updata", this, layoutPosition, count)
    }

    /**
     * Left empty, so none of the title views passed in are set by this holder.
     */
    override fun getActivityTitle(
        tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View,
        tv_more: TextView, top_line: View
    ) {

    }

    override fun isUseDefault(): Boolean {
        return false
    }

    override fun initViewId(): Int {
        return R.layout.tc_zysc_goods_cd
    }

    fun showTc(rl_all: ViewGroup) {
        // The returned popup replaces tcPop; the callback passed here is where dismissBack is run.
        tcPop = MyZYT.showPoPBotm(activity, this, tcPop, rl_all) {
            dismissBack()
        }
    }

    fun dismiss() {
        // Does nothing if the popup was never shown.
        tcPop?.dismiss()
    }

    /**
     * Maps a spec's index to the chosen value id, so addToCart can read the ids back in spec
     * order.
     */
    var speMap: SparseArray<String?> = SparseArray<String?>()

    // 每个规格默认取第一个可选值
    fun initSpe(data: GoodsCdItemBean) {
        // Cleared first so spec ids from an earlier row cannot leak into this row's request.
        speMap.clear()
        data.spe?.let {
            for (position in 0..<it.size) {
                val values = it.get(position).values
                // Each spec must have at least one value, since the first one is taken without a
                // check.
                speMap.put(position, values!![0].id)
            }
        }
    }

    /**
     * 删除购物车商品
     *
     * @param v
     * @param goodsData
     */
    fun delToCart(v: View, goodsData: GoodsCdItemBean, layoutPosition: Int) {
        // Sends the deletion tracking event before the request, whether or not the delete
        // succeeds.
        ZYTTongJiHelper.getDefault().track("editShoppingcart") { params: JSONObject ->
            params.put("edit_type", "删除")
            params.put("commodity_spuid", goodsData.goods_id)
            params.put("commodity_skuid", goodsData.commodity_skuid)
            params.put("commodity_package", goodsData.commodity_package)
            params.put("commodity_name", goodsData.goods_name)
            params.put("first_commodity_classification", goodsData.first_commodity_classification)
            params.put("second_commodity_classification", goodsData.second_commodity_classification)
            params.put("third_commodity_classification", goodsData.third_commodity_classification)
            params.put("shop_id", goodsData.suppliers_id)
            params.put("shop_name", goodsData.user_name)
        }
        // Deletes by cart line id, so the row must already have a rec_id.
        val s = String.format(URLData.DELETE_GOODS_CART, goodsData.rec_id)
        getHttp(s, null, "delToCart", v, this, layoutPosition)
    }

    /**
     * 加入购物车
     *
     * @param v
     * @param goodsData
     */
    private fun addToCart(v: View, goodsData: GoodsCdItemBean, layoutPosition: Int) {
        // The tracked quantity follows the same rule as the request number below: min_number, or
        // 1.
        ZYTTongJiHelper.getDefault().trackAddToShoppingCartNew(activity, goodsData as GoodsBaseBean,
            if (UIUtils.isEmptyAnd0(goodsData.min_number)) 1 else goodsData.min_number?.toInt())
        val jsonObject = JSONObject()
        val array = JSONArray()
        initSpe(goodsData)
        // Turns speMap into a JSON array in index order, one default value id per spec.
        for (i in 0..speMap.size() - 1) {
            array.put(speMap[i])
        }
        try {
            jsonObject.put("quick", "1")
            jsonObject.put("spec", array)
            jsonObject.put("goods_id", goodsData.goods_id)
            // Like the tracking call above, the request falls back to 1 when min_number is null,
            // empty or "0".
            jsonObject.put("number", if (UIUtils.isEmptyAnd0(goodsData.min_number)) 1 else goodsData.min_number)
            // Marks the line as a top-level cart item.
            jsonObject.put("parent", "0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestParams()
        params.put("goods", jsonObject.toString())
        // The "addToCart" branch of on2Success reads the row position from this response to set
        // the row's rec_id and count.
        postHttp(URLData.ADD_TO_CART, params, "addToCart", this, v, layoutPosition)
    }
}
