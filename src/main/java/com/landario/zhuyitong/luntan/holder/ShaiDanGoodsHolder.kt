/*
 * Requests a goods list from a URL built from the holder's data and parses the response into
 * DaySaleBean entries. Each entry is bound into an item_ad_goods row. The title is set to "推荐商品"
 * in bold, and tapping a row opens GoodsDetailsActivity for that item.
 */
package com.landario.zhuyitong.luntan.holder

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
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DaySaleBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import java.util.ArrayList

class ShaiDanGoodsHolder(activity: Activity) : BaseRecycleListHolder<DaySaleBean>(activity) {

    /**
     * Each response adds at most one bean, because the "data" object is parsed as a single
     * DaySaleBean. A null responseBody adds nothing, and isFrist is not used.
     */
    override fun parseData(responseBody: JSONObject?, isFrist: Boolean, list: ArrayList<DaySaleBean>) {
        responseBody?.let {
            list.add(BaseParse.parse(it.optJSONObject("data")?.toString(), DaySaleBean::class.java))
        }
    }

    override fun getUrl(): String {
        // The holder's data is substituted into the SHAIDAN_LUNTAN_GOODS pattern, so the URL
        // changes with whatever data is bound.
        return String.format(URLData.SHAIDAN_LUNTAN_GOODS, data)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "推荐商品"
        // Vertical centring keeps the bold title level within the title row.
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_title.paint.isFakeBoldText = true
    }

    override fun setData(v: View, item: DaySaleBean, layoutPosition: Int, itemViewType: Int) {
        // The thumbnail uses OPTION_NOCATHE instead of the OPTION used elsewhere in these holders.
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load(item.goods_thumb).into((v.findViewById<SleImageButton>(R.id.img_sale_item)))
        (v.findViewById<TextView>(R.id.title_sale_item)).text = item.goods_name
        (v.findViewById<TextView>(R.id.current_price_itewm)).text = item.shop_price
        // goods_sort_brief is handed to MyUtils.setInfoSelf along with tv_zk, which decides how
        // that view shows it.
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<SleTextButton>(R.id.tv_zk))
        (v.findViewById<TextView>(R.id.sPrice_sale_item)).text = UIUtils.formatPrice(item.mshop_price)
        (v.findViewById<TextView>(R.id.sPrice_sale_item)).paint.flags = (v.findViewById<TextView>(R.id.sPrice_sale_item)).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    }

    override fun onItemClick(item: DaySaleBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item is passed as GoodsIdInterface, so the detail screen receives it through that
        // type.
        GoodsDetailsActivity.goHere(item as GoodsIdInterface)
    }


    override fun getItemLayoutId(): Int {
        return R.layout.item_ad_goods
    }
}
