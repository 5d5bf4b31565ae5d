/*
 * Binds one cell of a category filter grid: the cell shows an attribute value or a brand name
 * depending on the item's type. It is marked selected when its position equals the index fixed at
 * construction, so only one position can appear selected for the life of the callback.
 */
package com.landario.zhuyitong.zysc

import android.view.View
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand
import com.landario.zhuyitong.zysc.bean.DisplayGoodsFilterAttr

class GoodsCategoryItemAttrCallback(private val indexOf: Int) : DefaultRecyclerAdapter.BaseAdapterInterface<Any> {
    override fun setData(v: View, item: Any, layoutPosition: Int, itemViewType: Int) {
        var attr_value: String
        when (item) {
            is DisplayGoodsFilterAttr.DisplayGoodsAttr -> {
                attr_value = item.getAttr_value()
            }
            is DisplayGoodsBrand -> {
                attr_value = item.getBrand_name()
            }
            else -> {
                attr_value = ""
            }
        }
        v.findViewById<TextView>(R.id.name_gridview_item_category).isSelected = layoutPosition == indexOf
        v.findViewById<TextView>(R.id.name_gridview_item_category).text = attr_value
    }
}
