/*
 * Shows a paged list of store goods fetched from a URL template supplied by the caller, which the
 * host can swap later to reload the list. getInstance puts the template in the arguments, initData
 * copies it to currentUrl, and getUrl fills in the page number for each request. parseData adds
 * one bean per entry in data.goodslist and records data.page_all in new_total. setData binds beans
 * to item_ad_goods, and a tap opens GoodsDetailsActivity.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.ZYSCFxspStoreGoodsBean
import java.util.ArrayList
import org.json.JSONObject

class ZYSCFxscStoreGoodsFragment : BaseRecycleListFragment<ZYSCFxspStoreGoodsBean>() {

    private var drp_uid = ""
    /**
     * Holds a String.format template whose first argument is the page number. It changes only in
     * initData and onRefresh.
     */
    private var currentUrl = ""
    override fun onItemClick(
        item: ZYSCFxspStoreGoodsBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCFxspStoreGoodsBean>,
    ) {
        // A missing data object or goodslist adds nothing and leaves new_total at 0.
        val array = jsonObject?.optJSONObject("data")?.optJSONArray("goodslist")
        new_total = jsonObject?.optJSONObject("data")?.optInt("page_all") ?: 0
        val length = array?.length() ?: 0
        for (i in 0 until length) {
            val bean = BaseParse.parse(array?.optJSONObject(i).toString(), ZYSCFxspStoreGoodsBean::class.java)
            list.add(bean)
        }
    }

    override fun getUrl(new_page: Int): String {
        // A template ending in page=%d gives page=3 for new_page 3. A template with no format
        // specifier requests the same URL for every page.
        return String.format(currentUrl, new_page)
    }

    override fun initData() {
        currentUrl = arguments?.getString("url") ?: ""
        drp_uid = arguments?.getString("drp_uid") ?: ""
    }

    override fun setData(
        v: View,
        item: ZYSCFxspStoreGoodsBean,
        layoutPosition: Int,
        itemViewType: Int,
    ) {
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load(item.goods_thumb).into(v.findViewById<SleImageButton>(R.id.img_sale_item))
        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.current_price_itewm))
        // The current price is shown without its ￥ sign, and a null shop_price leaves the text
        // null.
        v.findViewById<TextView>(R.id.current_price_itewm).text = item.shop_price?.replace("￥", "")
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<SleTextButton>(R.id.tv_zk))
        v.findViewById<TextView>(R.id.sPrice_sale_item).text = UIUtils.formatPriceWithFh(item.mshop_price)
        // Original price is shown struck through
        v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags = v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Reloads only when url differs from currentUrl. An empty or null url keeps the old template
     * but still reloads, and because currentUrl is never null, passing null always reloads with
     * the current template.
     */
    fun onRefresh(url: String?) {
        if (url != currentUrl) {
            if (!UIUtils.isEmpty(url)) {
                currentUrl = url!!
            }
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_ad_goods
    }

    companion object {
        fun getInstance(url: String, drp_uid: String? = null): ZYSCFxscStoreGoodsFragment {
            val fragment = ZYSCFxscStoreGoodsFragment()
            val bundle = Bundle()
            // The url is stored as given and later used as the format template, while drp_uid is
            // stored only when it is non-null.
            bundle.putString("url", url)
            if (drp_uid != null) {
                bundle.putString("drp_uid", drp_uid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
