/*
 * Shows sign-in days as a seven-column grid inside a RecycleListBinding whose root is a
 * MaxHeightRecyclerView with its background cleared. It returns no URL and its parseData is empty,
 * so the SignDay list has to reach the base holder some other way. The only per-item work is in
 * setData, which writes the day label and the "+points" text and sets a selected state.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemLxqdBinding
import com.renromex.lib.databinding.RecycleListBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.home.bean.SignDay
import java.util.ArrayList
import org.json.JSONObject

class LxqdHolder(activity: Activity) :
    BaseRecycleListVbHolder<RecycleListBinding, ItemLxqdBinding, SignDay>(activity) {
    override fun getUrl(): String? {
        return null
    }

    override fun onItemClick(item: SignDay, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<SignDay>) {

    }

    /**
     * Seven columns, so each grid row holds seven SignDay cells.
     */
    override fun getSpancount(): Int {
        return 7
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getViewBinding(): RecycleListBinding {
        return RecycleListBinding.inflate(activity.layoutInflater)

    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        // The binding's root is the list itself, so it is returned directly once its background is
        // removed.
        binding.root.background = null
        return binding.root
    }

    override fun initItemViewBinding(parent : ViewGroup, viewType : Int) : ItemLxqdBinding{
        return ItemLxqdBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }

    /**
     * A day whose is_sign is exactly "1" shows the root and both texts unselected; any other
     * value, null included, shows them selected. An integral of 5 is shown as "+5".
     */
    override fun setData(itemViewBinding : ItemLxqdBinding, item: SignDay, layoutPosition: Int, itemViewType: Int,helper: BaseViewHolder) {
        itemViewBinding.apply {
            tvDay.text = item.day
            tvNum.text = "+${item.integral}"
            tvNum.isSelected = item.is_sign != "1"
            root.isSelected = item.is_sign != "1"
            tvDay.isSelected = item.is_sign != "1"
        }
    }


}
