/*
 * A recycler list of nearby goods loaded from ZYZJ_GOODS_AD_LIST. parseData turns each entry of
 * data.goodslist into a GoodsBaseBean, and setData binds image, name, prices and tag into
 * item_ad_goods. getActivityTitle shows a header whose tap opens the store tab in MainActivity,
 * and tapping an item opens GoodsDetailsActivity. Both the title and each row register click
 * properties with ZYTTongJiHelper.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import java.util.ArrayList

/**
 *  TODO 附近商品列表
 ****************/
class GoodsListAdHolder(activity: Activity, var province: String) :
    BaseRecycleListHolder<GoodsBaseBean>(activity) {

    override fun getUrl(): String? {
        return URLData.ZYZJ_GOODS_AD_LIST
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<GoodsBaseBean>,
    ) {
        // A missing data object or goodslist array gives length 0, so nothing is appended.
        val data1 = jsonObject?.optJSONObject("data")
        val jsonArray = data1?.optJSONArray("goodslist")

        val length = jsonArray?.length() ?: 0
        // Entries are appended to the passed list in server order; the list is not cleared here.
        for (i in 0 until length) {
            list.add(
                BaseParse.parse<GoodsBaseBean>(
                    jsonArray?.optJSONObject(i).toString(),
                    GoodsBaseBean::class.java
                )
            )
        }
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View,
    ) {
        rl.visibility = View.VISIBLE
        // The province passed to the constructor prefixes the title, so "河南" becomes "河南猪友都在买".
        tv_title.text = "${province}猪友都在买"
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_more.visibility = View.VISIBLE

        // The statistics label is fixed text and does not change with province.
        ZYTTongJiHelper.getDefault()!!
            .setClickViewPropertiesKw(tv_title, "附近猪友都在买", "更多", 1)
        // The whole header row is clickable, not just tv_more.
        rl.setOnClickListener {
            MainActivity.goHere(
                activity, false,
                MainActivity.INDEX_ZYSC,
                ZYSCFragment.INDEX_HOME
            )
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_ad_goods
    }

    override fun setData(
        v: View,
        item: GoodsBaseBean,
        layoutPosition: Int,
        itemViewType: Int,
    ) {
        // Headers are subtracted and 1 is added to give a 1-based item rank. For example,
        // layoutPosition 3 with one header gives rank 3, and with no header and no adapter gives
        // rank 4.
        ZYTTongJiHelper.getDefault()!!.setClickViewPropertiesKw(
            v,
            "产品列表",
            item.goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            item.goods_name
        )

        // OPTION_NOCATHE is applied to every load of the item image.
        Glide.with(activity)
            .asDrawable()
            .apply(MyGlideOption.OPTION_NOCATHE)
            .load(item.goods_img)
            .into(v.findViewById<View>(R.id.img_sale_item) as SleImageButton)

        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        v.findViewById<TextView>(R.id.current_price_itewm).text = item.shop_price
        MyUtils.setInfoSelf(
            item.goods_sort_brief,
            v.findViewById<SleTextButton>(R.id.tv_zk)
        )
        // The market price goes through UIUtils.formatPrice, while shop_price is shown as
        // received.
        v.findViewById<TextView>(R.id.sPrice_sale_item).text =
            UIUtils.formatPrice(item.mshop_price)
        // The strike-through flag is ORed in, so rebinding a recycled view keeps the existing
        // flags and does not toggle the flag off.
        v.findViewById<TextView>(R.id.sPrice_sale_item).paint
            .let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    override fun onItemClick(
        item: GoodsBaseBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        // The position is passed exactly as the list reports it, with no header offset applied.
        GoodsDetailsActivity.goHere(item, position = position)

    }
}
