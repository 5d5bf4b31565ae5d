/*
 * Shows one distributor store's goods for a single category as a paged list. On the first page of
 * the all-categories list it also hands the store header data to the hosting activity. getInstance
 * stores cate_id and drp_uid in the arguments, initData copies them into fields, and getUrl builds
 * every page request from them. parseData turns data.goodslist into beans and records
 * data.page_all in new_total. setData binds each bean to item_ad_goods, and a tap opens
 * GoodsDetailsActivity for that item.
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
import com.landario.zhuyitong.zysc.ZYSCFxscStoreHeaderInfoInterface
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.DrpStoreInfo
import com.landario.zhuyitong.zysc.bean.ZYSCFxspStoreGoodsBean
import com.landario.zhuyitong.zysc.data.URLData
import java.util.ArrayList
import org.json.JSONObject

class ZYSCFxscStoreCateFragment : BaseRecycleListFragment<ZYSCFxspStoreGoodsBean>() {

    /**
     * Stays empty when getInstance was called without drp_uid, because the key is then absent from
     * the arguments.
     */
    private var drp_uid = ""
    /**
     * An empty cate_id marks the all-categories list, the only one that feeds the store header.
     */
    private var cate_id = ""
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
        // A missing data object or goodslist gives a length of 0, so no beans are added, and
        // page_all falls back to 0.
        val array = jsonObject?.optJSONObject("data")?.optJSONArray("goodslist")
        new_total = jsonObject?.optJSONObject("data")?.optInt("page_all") ?: 0
        val length = array?.length() ?: 0
        for (i in 0 until length) {
            val bean = BaseParse.parse(array?.optJSONObject(i).toString(), ZYSCFxspStoreGoodsBean::class.java)
            list.add(bean)
        }
        // The store header is only filled from the first page of the unfiltered (all categories) list
        if (isFrist && activity is ZYSCFxscStoreHeaderInfoInterface && cate_id == "") {
            // The header fields all come from the same first-page response: drp_store becomes the
            // DrpStoreInfo, and share, count, new_count and drp_user_url are copied onto it. A
            // fragment from getInstance("") calls initZYSCFxscStoreHeaderInfo on its first load;
            // one from getInstance("5") never does.
            val drpStoreInfo = BaseParse.parse(jsonObject?.optJSONObject("data")?.optJSONObject("drp_store").toString(), DrpStoreInfo::class.java)
            drpStoreInfo.share_bean = BaseParse.parse(jsonObject?.optJSONObject("data")?.optJSONObject("share").toString(), BaseShareBean::class.java)
            drpStoreInfo.all_num = jsonObject?.optJSONObject("data")?.optInt("count") ?: 0
            drpStoreInfo.new_count = jsonObject?.optJSONObject("data")?.optInt("new_count") ?: 0
            drpStoreInfo.drp_user_url = jsonObject?.optJSONObject("data")?.optString("drp_user_url")
            (activity as ZYSCFxscStoreHeaderInfoInterface).initZYSCFxscStoreHeaderInfo(drpStoreInfo)
        }
    }

    override fun getUrl(new_page: Int): String {
        // Only new_page changes between requests, since drp_uid and cate_id are fixed once
        // initData runs. The first two template arguments are always an empty string and 0.
        return String.format(URLData.FXSC_STORE_DETAILS, "", 0, drp_uid, cate_id, new_page)
    }

    override fun initData() {
        cate_id = arguments?.getString("cate_id") ?: ""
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
        // shop_price is shown with its ￥ sign removed, and a null shop_price leaves the text null.
        v.findViewById<TextView>(R.id.current_price_itewm).text = item.shop_price?.replace("￥", "")
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<SleTextButton>(R.id.tv_zk))
        v.findViewById<TextView>(R.id.sPrice_sale_item).text = UIUtils.formatPriceWithFh(item.mshop_price)
        // Original price is shown struck through
        v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags = v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_ad_goods
    }

    companion object {
        /**
         * drp_uid goes into the bundle only when it is non-null, so getInstance("5") yields
         * cate_id "5" and drp_uid "" after initData.
         */
        fun getInstance(cate_id: String, drp_uid: String? = null): ZYSCFxscStoreCateFragment {
            val fragment = ZYSCFxscStoreCateFragment()
            val bundle = Bundle()
            bundle.putString("cate_id", cate_id)
            if (drp_uid != null) {
                bundle.putString("drp_uid", drp_uid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
