/*
 * Shows a post's tags as a flow-style list of plain strings. Each tag's delete icon is hidden.
 * Tapping a tag opens the tag's post list via LunTanTagTieListActivity.goHere. getUrl returns null
 * and parseData does nothing, so this holder never loads tags itself and only displays the list it
 * is given.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemLuntanTagBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.luntan.LunTanTagTieListActivity

import java.util.ArrayList

import org.json.JSONObject

class LunTanDetailTagHolder(activity: Activity?) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemLuntanTagBinding, String>(activity) {
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemLuntanTagBinding {
        // The item is inflated against the parent for correct layout params but not attached. The
        // adapter attaches it.
        return ItemLuntanTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun setData(
        item_vb: ItemLuntanTagBinding,
        item: String,
        position: Int,
        itemType: Int,
        helper: BaseViewHolder
    ) {
        item_vb.tvName.text = item
        // Tags are shown read-only here, so the delete icon that the shared item layout contains
        // stays hidden.
        item_vb.ivDel.visibility = View.GONE
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getListStyle(rv: RecyclerView): Int {
        // Flow style lays the tags out in wrapping rows rather than one per line.
        return RecycleListStytle.flow_style
    }

    /**
     * Left empty so no divider lines are drawn between tags.
     */
    override fun setFGLine(rv: RecyclerView) {}
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<String>
    ) {
    }

    override fun getUrl(): String? {
        return null
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<String, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
    }

    override fun onItemClick(
        item: String,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The tag text itself is the key passed to the tag post list.
        LunTanTagTieListActivity.goHere(item)
    }

}
