/*
 * Loads a store's goods list page by page from a formatted URL and shows each item with a
 * thumbnail, name, brief, current price and struck-through original price. parseData fills the
 * list and sets new_total from the response. On the first page it also builds a DrpStoreInfo with
 * share data and counts, then hands it to the activity if it implements the header-info interface.
 * is_new and the base data value shape both the request URL and the section title.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCFxscStoreHeaderInfoInterface
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.DrpStoreInfo
import com.landario.zhuyitong.zysc.bean.ZYSCFxspStoreGoodsBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

class ZYSCFxscStoreGoodsListHolder(activity: Activity, val drp_uid: String?) : BaseRecycleListHolder<ZYSCFxspStoreGoodsBean>(activity) {

    /**
     * 0 selects the all-goods view; any other value selects new arrivals. It is read by both
     * getUrl and getActivityTitle.
     */
    var is_new = 0

    override fun onItemClick(item: ZYSCFxspStoreGoodsBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_base_goods_1
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZYSCFxspStoreGoodsBean>) {
        val data = jsonObject?.optJSONObject("data")
        val goodslist = data?.optJSONArray("goodslist")
        // page_all is the total page count; a missing data object leaves it at 0.
        new_total = data?.optInt("page_all") ?: 0
        val goodslistLen = goodslist?.length() ?: 0
        // A missing goodslist gives a length of 0, so no items are added.
        for (i in 0 until goodslistLen) {
            list.add(BaseParse.parse(goodslist?.optJSONObject(i).toString(), ZYSCFxspStoreGoodsBean::class.java))
        }
        // On the first page, pass the store header info to the hosting activity
        if (isFrist && activity is ZYSCFxscStoreHeaderInfoInterface) {
            // Header fields come from data.drp_store. The count values default to 0 when data is
            // absent.
            val info: DrpStoreInfo = BaseParse.parse(data?.optJSONObject("drp_store").toString(), DrpStoreInfo::class.java)
            info.share_bean = BaseParse.parse(jsonObject?.optJSONObject("data")?.optJSONObject("share").toString(), BaseShareBean::class.java)
            info.all_num = data?.optInt("count") ?: 0
            info.new_count = data?.optInt("new_count") ?: 0
            info.drp_user_url = data?.optString("drp_user_url")

            (activity as ZYSCFxscStoreHeaderInfoInterface).initZYSCFxscStoreHeaderInfo(info)
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCFxspStoreGoodsBean>, rv: MaxHeightRecyclerView, view: View) {
        // Nested scrolling is turned on and the list fills its parent's height, so it can scroll
        // by itself and page through load-more.
        rv.isNestedScrollingEnabled = true
        rv.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        setEnableLoadMore()
    }

    override fun getUrl(): String {
        // The placeholders are filled in this order: data, is_new, drp_uid (empty when null), an
        // empty string, then new_page.
        return String.format(URLData.FXSC_STORE_DETAILS, data, is_new, drp_uid ?: "", "", new_page)
    }

    override fun getActivityTitle(tv_title: TextView, rl: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl.visibility = View.VISIBLE
        // The search case is checked after this line, so it overrides it. For example, is_new = 1
        // with a non-empty data shows "搜索结果", not "上新商品".
        tv_title.text = if (is_new == 0) "全部商品" else "上新商品"
        if (!UIUtils.isEmpty(data)) {
            tv_title.text = "搜索结果"
        }
        tv_title.paint.isFakeBoldText = true
        tv_title.gravity = Gravity.CENTER_VERTICAL
    }

    override fun setData(v: View, item: ZYSCFxspStoreGoodsBean, layoutPosition: Int, itemViewType: Int) {
        // Uses the no-cache Glide option, so thumbnails are reloaded each time.
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load(item.goods_thumb).into(v.findViewById<ImageView>(R.id.img_sale_item))

        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        // The number font style is applied before the price text is set.
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<TextView>(R.id.tv_zk))
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.current_price_item), v.findViewById<TextView>(R.id.sPrice_sale_item))
        v.findViewById<TextView>(R.id.current_price_item).text = UIUtils.formatPriceMoney(item.shop_price, 12)
        v.findViewById<TextView>(R.id.sPrice_sale_item).text = UIUtils.formatPrice(item.mshop_price)
        // The strike-through flag is OR-ed into the existing paint flags, so flags that are
        // already set are kept.
        v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags = v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
