/*
 * Binds a hot-search entry by showing its keyword in the item view.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder
import com.landario.zhuyitong.home.bean.SearchAllHotBean

/**
 * 搜索 - 热门搜索 适配器
 */
class HotSearchHolder(item: View?, activity: Activity) : BaseRecyclerViewHolder<SearchAllHotBean.NewDataBean>(item, activity) {

    var item: View? = item

    override fun initView(view: View?): View? {
        return view!!
    }

    override fun refreshView() {
        // The item view must be a TextView, or this cast throws ClassCastException.
        val tv= item as TextView
        tv.text = data.keyword
    }
}
