/*
 * Shows tag suggestions for the keyword held in data, and refreshView hides the view when the
 * keyword is empty. Otherwise the base refresh runs: getUrl builds the request from the keyword,
 * parseData turns the JSON "data" array into rows, and each row highlights the keyword in its
 * name. Tapping a row hands the item to back and hides the parent view. The bindings for the list
 * and for each row are created through their generated static inflate methods.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renromex.lib.databinding.BaseRvBinding
import com.renromex.lib.databinding.ItemAllSearchTsListBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.replaceTextColor
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder

import org.json.JSONObject

class LunTanTagTsHolder(activity: Activity, val back: ((LunTanTagItem) -> Unit)? = null) :
    BaseRecycleListVbHolder<BaseRvBinding, ItemAllSearchTsListBinding, LunTanTagItem>(activity) {

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun onItemClick(
        item: LunTanTagItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        back?.invoke(item)
        // The list is hidden after the callback, so a picked row closes it even when back is null.
        hideParentView(true)
    }

    override fun setData(
        itemViewBinding: ItemAllSearchTsListBinding,
        item: LunTanTagItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvItemName.replaceTextColor(data, item.tagname, R.color.text_color_2)
    }

    /**
     * Example: keyword "ab" with results [abc, ab] gives rows [ab with null id, abc, ab]. Results
     * whose first name is "ab" are added as they are. A null or empty array adds nothing, and the
     * parent is hidden if the list is still empty.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<LunTanTagItem>) {
        val array = GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), LunTanTagItem::class.java)
        array?.apply {
            // Offer the typed keyword itself first when the results don't start with it
            if (size > 0 && this[0].tagname != data) {
                list.add(LunTanTagItem(null, data))
            }
            list.addAll(array)
        }

        hideParentView(list.size == 0)
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<LunTanTagItem, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // This is set after the base setup, so the value chosen here is the one that stays.
        rv.isNestedScrollingEnabled = false
    }


    override fun refreshView() {
        data.apply {
            if (isNullOrEmpty()) {
                hideParentView(true)
            } else {
                super.refreshView()
            }
        }


    }


    override fun getUrl(): String {
        // The keyword fills the pattern's placeholder, so for example "ab" is inserted as ab.
        return String.format(ConstantsUrl.LUNTAN_TAG_TS, data)
    }

    override fun getViewBinding(): BaseRvBinding {
        val layoutInflater = activity.layoutInflater
        // Inflates through the binding's generated static inflate method
        return BaseRvBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as BaseRvBinding
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemAllSearchTsListBinding {
        return ItemAllSearchTsListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAllSearchTsListBinding
    }
}
