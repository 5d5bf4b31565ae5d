/*
 * Hooks that a list screen uses to turn a JSON response into items of T and to customise clicks,
 * empty states, keyword tracking, paging and extra list views. Only parseData and parseAllCountTz
 * must be implemented. The other members default to doing nothing, returning an empty page name,
 * or returning true for an item click.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter

import org.json.JSONException
import org.json.JSONObject

interface ParseDataListInterface<T> {
    fun getParsePageChineseName(): String? = ""

    /**
     * @param isFrist true 表示第一次请求此数据，false 加载更多
     */
    @Throws(JSONException::class)
    fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url : String,
        list: java.util.ArrayList<T>
    ): Int

    /**
     * Returns true unless overridden, and accepts a null item, adapter or view.
     */
    fun onParseItemClick(item: T?, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        return true
    }
    fun parseAllCountTz(jsonObject: JSONObject?): Int

    fun initEmpty(isEmpty: Boolean){}

    fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View){
    }

    fun setGoodsKw(
        v: View,
        item: Any,
        layoutPosition: Int,
        where: String?,
        adapter: DefaultRecyclerAdapter<T>?,
        ){ }

    fun nextPageTj(page: Int,page_size : Int,isFirst : Boolean){
    }

    fun setParseMoreTypeView(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ){

    }
}
