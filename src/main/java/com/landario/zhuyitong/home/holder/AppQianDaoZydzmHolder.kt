/*
 * Shows a two-column grid of goods on the home screen, built on BaseRecycleListHolder, whose
 * overrides set up the list, fetch and parse the page, and bind each cell. getUrl supplies the
 * request. parseData appends each entry of data.goods_list as a GoodsBaseBean. setData fills one
 * cell with its image, name, coupon price and struck-through shop price. Tapping a cell opens
 * GoodsDetailsActivity for that item, and getEmptyHide returns true for the base class's
 * empty-list handling.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.graphics.Paint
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
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import java.util.ArrayList
import org.json.JSONObject

class AppQianDaoZydzmHolder(activity: Activity) : BaseRecycleListHolder<GoodsBaseBean>(activity) {
    /**
     * Cell image height in pixels, where 0 means not yet computed; setData fills it on the first
     * bind and reuses it for every later cell.
     */
    var width = 0

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_13_tran))
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_13_tran))
    }

    override fun getSpancount(): Int {
        return 2
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBaseBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        view.background = null
        rv.setBackgroundResource(R.drawable.white_10_shape)
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // Reports the click with a 1-based position among data items by subtracting header cells,
        // so with one header the first goods cell (layoutPosition 1) reports 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "猪友都在买（新人专享）", item.goods_id, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1, item.goods_name)
        if (width == 0) {
            // Subtracts three 13dp gaps, two of which match the list's 13dp side padding, then
            // halves the rest for two columns; on a 1080px screen where dip2px(39) gives 117,
            // integer division yields (1080-117)/2 = 481.
            width = (UIUtils.getScreenWidth() - UIUtils.dip2px(13 * 3)) / 2
        }
        // The height is set before the image loads, so the cell has a fixed size before the
        // picture arrives.
        v.findViewById<NiceImageView>(R.id.iv_item_dzm_img).layoutParams.height = width
        ImageHelp.loadImage(activity, item.goods_thumb, v.findViewById(R.id.iv_item_dzm_img))
        v.findViewById<TextView>(R.id.tv_item_dzm_name).text = item.goods_name
        v.findViewById<TextView>(R.id.tv_item_dzm_jhj).text = "券后价 ${UIUtils.formatPrice(item.coupon_price)}"
        v.findViewById<TextView>(R.id.tv_item_dzm_old_price).text = UIUtils.formatPrice(item.shop_price)
        // OR-ing keeps the paint's existing flags and only adds strikethrough to the original
        // price.
        v.findViewById<TextView>(R.id.tv_item_dzm_old_price).getPaint().flags = v.findViewById<TextView>(R.id.tv_item_dzm_old_price).getPaint().flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zydzm_goods
    }

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun parseData(res: JSONObject?, isFrist: Boolean, list: ArrayList<GoodsBaseBean>) {
        // A missing data object or goods_list leaves the list unchanged; isFrist is not read, so
        // entries are always appended, and getJSONObject throws if an element is not an object.
        res?.optJSONObject("data")?.optJSONArray("goods_list")?.let {
            val len = it.length()
            for (i in 0 until len) {
                val jsonObject = it.getJSONObject(i)
                list.add(BaseParse.parse(jsonObject?.toString(), GoodsBaseBean::class.java))
            }
        }
    }

    override fun getUrl(): String {
        return String.format(URLDataNew.APPHOME_XRZX, 4)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "猪友都在买"
        tv_title.background = null
        rl_holder_title.background = null
        view.background = null
        tv_title.textSize = 16f
        tv_title.setPadding(UIUtils.dip2px(13), 0, 0, 0)
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_title.getPaint()?.setFakeBoldText(true)
    }

    override fun getEmptyHide(): Boolean {
        return true
    }
}
