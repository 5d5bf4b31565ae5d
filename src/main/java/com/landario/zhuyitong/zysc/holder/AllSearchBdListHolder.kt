/*
 * Shows a ranked goods list as one section of a search screen, filled from the GOODS_TOP10_LIST
 * endpoint. The base holder drives it: parseData turns the response's "data" array into
 * GoodsBdItem entries, and setData binds each row's image, name, popularity count and rank number.
 * Tapping a row opens the goods detail screen. The remaining overrides style the title, divider,
 * background and padding.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.holder.GoodsBdItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class AllSearchBdListHolder(activity: Activity) : BaseRecycleListHolder<GoodsBdItem>(activity) {

    override fun setFGLine(rv: RecyclerView) {
        // Adds a divider drawable between the rows of the list.
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_10_white))
    }

    override fun onItemClick(item: GoodsBdItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the item is used; the adapter, view and position arguments are ignored.
        GoodsDetailsActivity.goHere(item)
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBdItem>, rv: MaxHeightRecyclerView, view: View) {
        // Keeps the base setup, then replaces the list background and adds 10dp of top and bottom
        // padding, converted to pixels.
        super.setMoreTypeView(adapter, rv, view)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10))
    }

    override fun getUrl(): String {
        return URLDataNew.GOODS_TOP10_LIST
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "搜索商品排行榜"
        // Only the title is styled; the other header views passed in are left as the base class
        // set them.
        tv_title.textSize = 14f
        tv_title.setPadding(UIUtils.dip2px(13), 0, 0, 0)
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_title.paint.isFakeBoldText = true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_all_search_hotbd_list
    }

    override fun setData(v: View, item: GoodsBdItem, layoutPosition: Int, itemViewType: Int) {
        ImageHelp.loadImage(activity, item.goods_thumb, v.findViewById<NiceImageView>(R.id.iv_item_bd_img))
        v.findViewById<TextView>(R.id.tv_item_bd_name).text = item.goods_name
        v.findViewById<TextView>(R.id.tv_item_bd_zs).text = "人气指数  ${item.counts}"
        // The rank is 1-based and skips header rows: with one header, layoutPosition 1 shows "1";
        // with no adapter, the header count is taken as 0.
        v.findViewById<TextView>(R.id.tv_item_bd_num).text = (layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1).toString()
        // The background uses the unadjusted layoutPosition: positions 0, 1 and 2 get bd_num_bg1
        // to bd_num_bg3, and every later position gets bd_num_bg4.
        v.findViewById<TextView>(R.id.tv_item_bd_num).setBackgroundResource(when (layoutPosition) {
            0 -> {
                R.drawable.bd_num_bg1
            }
            1 -> {
                R.drawable.bd_num_bg2
            }
            2 -> {
                R.drawable.bd_num_bg3
            }
            else -> {
                R.drawable.bd_num_bg4
            }
        })
        // Tracking properties are attached only inside NewSearchAllActivity, using the same
        // header-adjusted rank that the row displays.
        if (activity is NewSearchAllActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "\u641c\u7d20\u5546\u54c1\u6392\u884c\u699c", item.goods_id, layoutPosition - (adapter?.headerLayoutCount
                    ?: 0) + 1, item.goods_name)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GoodsBdItem>) {
        if (jsonObject != null) {
            // A null response, or one without a "data" array, leaves the list unchanged.
            val rows = jsonObject.optJSONArray("data")
            if (rows != null) {
                val size = rows.length()
                for (i in 0 until size) {
                    val obj = rows.getJSONObject(i)
                    // Each element is turned back into a string and parsed into GoodsBdItem, then
                    // appended in response order.
                    val parse = BaseParse.parse(obj?.toString(), GoodsBdItem::class.java)
                    list.add(parse)
                }
            }
        }
    }

}
