/*
 * Builds the 排行榜 section as a horizontal list of category cards loaded from
 * URLDataNew.ZYSC_SEARCH_BD. parseData turns the response's data array into ZYSCSearchHotBdItem
 * entries. setData binds each card's category name and hands its goods_list to a nested
 * ZYSCSearchHotBdListHolder, which lives inside the card's fl_hotbd_list frame and receives a
 * tracking callback for that category.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCSearchHotBdListHolder

import java.util.ArrayList

import org.json.JSONObject

/**
 * 排行榜
 */
class ZYSCSearchHotBdHolder(activity: Activity?) : BaseRecycleListHolder<ZYSCSearchHotBdItem>(activity) {
    /**
     * Only hides the base title row.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_search_hotbd
    }

    override fun getUrl(): String {
        return URLDataNew.ZYSC_SEARCH_BD
    }

    override fun getLinearManagerOrientation(): Int {
        return RecyclerView.HORIZONTAL
    }

    /**
     * Applies a gradient background and 10dp padding on every side after the base setup.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCSearchHotBdItem>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rv.setBackgroundResource(R.drawable.gradient_gray_2_white)
        rv.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10))
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView?, emptyView: View) {
        tv_empty.text = "当前搜索发现已隐藏"
    }
    /**
     * Uses the same paired vertical and horizontal dividers as the search-find holder, spacing
     * cards on both axes.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(
                activity, RecyclerView.VERTICAL,
                R.drawable.fenge_line_10_tran))
        rv.addItemDecoration(DividerItemDecoration(
                activity, RecyclerView.HORIZONTAL,
                R.drawable.fenge_line_10_tran))
    }

    override fun onItemClick(item: ZYSCSearchHotBdItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    /**
     * The nested holder is created once per card view. If the frame is empty, a new holder's
     * rootView is added. Otherwise the existing child's tag is cast back to the holder, which
     * throws if that tag is not a ZYSCSearchHotBdListHolder.
     */
    override fun setData(v: View, item: ZYSCSearchHotBdItem, layoutPosition: Int, itemViewType: Int) {
        val holder = if (v.findViewById<FrameLayout>(R.id.fl_hotbd_list).childCount == 0) {
            ZYSCSearchHotBdListHolder(activity).also { v.findViewById<FrameLayout>(R.id.fl_hotbd_list).addView(it.rootView) }
        } else {
            v.findViewById<FrameLayout>(R.id.fl_hotbd_list).getChildAt(0).tag as ZYSCSearchHotBdListHolder
        }
        // Reassigned on every bind so the callback carries this item's cat_name and position, not
        // those of an earlier row. The position counts from 1 past headers, e.g. one header and
        // layoutPosition 2 give 2. adapter!! throws if the adapter is null.
        holder.tj = { tjV: View ->
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(tjV, "排行榜", item.cat_name + "排行查看", layoutPosition - adapter!!.headerLayoutCount + 1)
        }
        holder.setData(item.goods_list)
        v.findViewById<TextView>(R.id.tv_hotbd_cate_name).text = item.cat_name
    }

    /**
     * getJSONObject throws JSONException on a non-object element, which ends the loop with earlier
     * items already in list. A null obj or a missing data array adds nothing.
     */
    override fun parseData(obj: JSONObject?, isFrist: Boolean, list: ArrayList<ZYSCSearchHotBdItem>) {
        if (obj != null) {
            val array = obj.optJSONArray("data")
            if (array != null) {
                val len = array.length()
                for (i in 0 until len) {
                    val jsonObject = array.getJSONObject(i)
                    list.add(BaseParse.parse(jsonObject?.toString(), ZYSCSearchHotBdItem::class.java))
                }
            }
        }
    }

    var isHide = false
}
