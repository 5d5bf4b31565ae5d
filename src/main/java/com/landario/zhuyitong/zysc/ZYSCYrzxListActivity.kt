/*
 * Shows a paged product list and opens a product's detail screen when a row is tapped. getUrl
 * appends new_page to a fixed endpoint. parseData reads the page count into new_total and turns
 * each entry of data.list into a DaySaleBean. setData then binds each bean to one item_ad_goods
 * row.
 */
package com.landario.zhuyitong.zysc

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
import com.landario.zhuyitong.base.BaseListActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DaySaleBean
import com.landario.zhuyitong.zysc.data.URLData

import java.util.ArrayList

import org.json.JSONObject

class ZYSCYrzxListActivity :
    BaseListActivity<DaySaleBean>(), FromAdInterface {
    override fun parseData(
        jsonObject: JSONObject?,
        isRefresh: Boolean,
        arrayList: ArrayList<DaySaleBean>
    ) {
        val dataObject = jsonObject?.optJSONObject("data")
        // Falls back to 1 when data or page is absent; if page exists but lacks page_all_num,
        // optInt yields 0 instead.
        new_total = dataObject?.optJSONObject("page")?.optInt("page_all_num") ?: 1
        val jsonArray = dataObject?.optJSONArray("list")
        // len is 0 when list is missing, so the loop is skipped and the !! below is never reached
        // on a null array.
        val len = jsonArray?.length() ?: 0
        for (i in 0 until len) {
            val jsonObject = jsonArray!!.optJSONObject(i)
            arrayList.add(
                BaseParse.parse(
                    jsonObject.toString(),
                    DaySaleBean::class.java
                )
            )
        }
    }


    override fun getUrl(): String {
        // The page number is concatenated as-is, so page 2 gives the base URL followed by "2".
        return URLData.ZYSC_XRZX_LIST + new_page
    }

    override fun setData(v: View, item: DaySaleBean, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this@ZYSCYrzxListActivity)
            .asDrawable()
            .apply(MyGlideOption.OPTION_NOCATHE)
            .load(item.goods_thumb)
            .into(v.findViewById<SleImageButton>(R.id.img_sale_item))
        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        // A null shop_price is shown as "0.00"; a value of "12.5" becomes "12.50".
        v.findViewById<TextView>(R.id.current_price_itewm).text = String.format(
            "%.2f",
            if (item.shop_price != null) item.shop_price!!.toDouble() else 0.0
        )

        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<SleTextButton>(R.id.tv_zk))

        v.findViewById<TextView>(R.id.sPrice_sale_item).text =
            UIUtils.formatPriceWithFh(item.mshop_price)

        // OR-ing keeps the paint's existing flags and only adds the strike-through, so mshop_price
        // appears crossed out.
        v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags =
            v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override var pageChineseName = "新人专享列表页"
    override var pageAppId = "zhueshop"
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Disabling the row for 1000 ms means a quick double tap opens the detail screen only
        // once.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)
        val item = adapter.data[position] as DaySaleBean
        GoodsDetailsActivity.goHere(item)
    }

    override fun getActivityTitle(): String {
        return "新人专享"
    }


    companion object {
        fun goHere(
            isInit: Boolean = false
        ) {
            val bundle = Bundle()
            // Stored under "is_init" and false unless the caller passes true.
            bundle.putBoolean("is_init", isInit)
            UIUtils.startActivity(ZYSCYrzxListActivity::class.java, bundle)
        }
    }

    override var from_ad: String? = null
    override fun getItemLayoutId(): Int {
        return R.layout.item_ad_goods
    }
}
