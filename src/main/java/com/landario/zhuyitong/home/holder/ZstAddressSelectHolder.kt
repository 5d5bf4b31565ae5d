/*
 * Shows a horizontal list of address strings with at most one selected item, tracked by
 * `currentSelect`. `getUrl` returns null and `parseData` is empty, so items arrive only through
 * `setDataList`. A tap, or `changePosition`, goes through `onItemClick`, which asks `callback`
 * first. Only a true result moves the selection, scrolls to it, and rebinds the old and new rows
 * so `setData` updates their selected state.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemZstAddressSelectBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.moveToPosition

class ZstAddressSelectHolder(
    activity: Activity,
    val callback: (address: String) -> Boolean
) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemZstAddressSelectBinding, String>(activity) {
    /**
     * -1 means nothing is selected. `setDataList` does not reset it, so the index carries over to
     * new data.
     */
    var currentSelect = -1
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<String, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Adds 5dp of padding at the top and bottom, converted through `getDp`.
        rv.setPadding(0, getDp(5), 0, getDp(5))
        rv.setInsertRecycle(true)
        rv.setInsertRecycleStopAll(true)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }


    override fun getLinearManagerOrientation(): Int {
        return RecyclerView.HORIZONTAL
    }


    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZstAddressSelectBinding {
        return ItemZstAddressSelectBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemZstAddressSelectBinding
    }

    override fun getUrl(): String? {
        return null
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        listVideo: ArrayList<String>
    ) {
    }

    override fun setData(
        itemViewBinding: ItemZstAddressSelectBinding,
        item: String,
        position: Int,
        viewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvStr.text = item
        // Only the row at `currentSelect` is marked selected. This is why `onItemClick` must
        // rebind both the previous and the new row.
        itemViewBinding.tvStr.isSelected = currentSelect == position
    }

    override fun setDataList(listData: List<String>?) {
        super.setDataList(listData)
        // Scrolls without animation after new data is set.
        moveP(false)
    }

    fun changePosition(index: Int) {
        if (currentSelect != index) {
            // Indexes at or past the list size are ignored, and a null adapter counts as size 0.
            // For example, with 3 items `changePosition(3)` does nothing.
            if ((adapter?.data?.size ?: 0) > index) {
                // Reuses the click path with a null view, so `callback` can still refuse the
                // change.
                onItemClick(
                    adapter?.data?.get(index)!!,
                    adapter, null, index
                )
            }
        }
    }

    fun moveP(isSmooth: Boolean = true) {
        if (isSmooth) {
            // Targets the item before the selection so its left neighbour stays visible. For
            // example, selection 4 scrolls to 3, while 0 or -1 scrolls to 0.
            binding.rv.moveToPosition(if (currentSelect > 0) (currentSelect - 1) else 0, isSmooth);
        } else {
            // Posting defers the move until the RecyclerView has handled the new data, and any
            // exception from the move is caught and printed.
            binding.rv.post {
                try {
                    binding.rv.moveToPosition(
                        if (currentSelect > 0) (currentSelect - 1) else 0, isSmooth
                    );
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        }
    }

    override fun setFGLine(recyclerView: RecyclerView) {
        // Inserts the `fenge_line_10_tran` drawable between items.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity, 0, R.drawable.fenge_line_10_tran
            )
        )
    }

    override fun onItemClick(
        item: String,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

        // Tapping the item that is already selected does nothing.
        if (currentSelect != position) {
            if (callback(item)) {
                // The old index is saved before it is overwritten, so that row can be refreshed.
                val selectN = currentSelect
                currentSelect = position;
                moveP()
                // No row needs clearing when nothing was selected before.
                if (selectN != -1) {
                    adapter?.notifyItemChanged(selectN)
                }
                adapter?.notifyItemChanged(currentSelect)
            }
        }
    }
}
