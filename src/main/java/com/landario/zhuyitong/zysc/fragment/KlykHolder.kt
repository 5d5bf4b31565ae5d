/*
 * Fills a goods list for the base goods-list holder from a JSON page of DisplayGoodsGridView items
 * and records the total count in new_total. The holder also turns off nested scrolling on its
 * list, enables load-more and hides its title row.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseGoodsListUrlHolder
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView

import org.json.JSONObject

/**
 * 猜你喜欢实现
 */
class KlykHolder(activity: FragmentActivity) : BaseGoodsListUrlHolder(activity) {
    /**
     * Items come from the array at data.data and are appended to the caller's list. A null
     * response, or a missing object or array, adds nothing.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<DisplayGoodsGridView>) {
        //数据集合
        jsonObject?.optJSONObject("data")?.optJSONArray("data")?.apply {
            0.until(length()).forEach {
                val userJson = getJSONObject(it)
                val userSummary =
                    BaseParse.parse(userJson?.toString(), DisplayGoodsGridView::class.java)
                // Whatever parse returns is added.
                list.add(userSummary)
            }
        }
        //数据总数
        val allCount = jsonObject?.optJSONObject("data")?.optJSONObject("page")
            ?.optInt("page_all_num") ?: 0
        // page_all_num under data.page becomes new_total. If the response or page object is
        // missing, the total is 0.
        new_total = allCount
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Runs after the base setup, so this nested-scrolling setting is the one left in force.
        rv.setNestedScrollingEnabled(false)
    }

    override var userRefreshLayoutLoadMore: Boolean = true
    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        rl_holder_title.visibility = View.GONE
    }
}
