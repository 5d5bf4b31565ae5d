/*
 * Shows a horizontal, selectable row of forum plates loaded from ConstantsUrl.TJBK. parseData
 * reads the JSON "data" array into Plate items and puts an "全部" entry at the front. setData
 * highlights the item whose fid matches currentFid. onItemClick updates currentFid and
 * currentSelect, redraws the old and new rows, scrolls with moveP, and passes the chosen plate to
 * the back callback. Selection state lives in the holder, not the items, so every redraw reads
 * currentFid.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemPlateHeadBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.Plate
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.moveToPosition

/**
 * back is invoked only when the user picks a plate different from the current one.
 */
class LunTanHomeFirstListHeadHolder(activity: Activity, val back: ((Plate) -> Unit)) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPlateHeadBinding, Plate>(activity),
    AsyncHttpInterface {

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPlateHeadBinding {
        return ItemPlateHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemPlateHeadBinding,
        item: Plate,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        with(itemViewBinding) {
            this.tvTab.text = item.fname
            // A plate counts as selected when its fid equals currentFid, or when both are
            // empty-or-0, so with no current fid a plate without a fid is shown as selected.
            this.tvTab.isSelected =
                item.fid.isEmptyOr0() && currentFid.isEmptyOr0() || currentFid == item.fid
        }
    }


    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getLinearManagerOrientation(): Int = RecyclerView.HORIZONTAL

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<Plate, BaseViewHolder>,
        par: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, par, view)
        // Adds a left padding of 8dp so the first tab is not flush with the edge.
        par.setPadding(8.getDp(), 0, 0, 0)
        par.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    override fun getUrl(): String {
        return ConstantsUrl.TJBK
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<Plate>
    ) {
        val ds = jsonObject?.optJSONArray("data")
        val dataList = GsonUtils.fromJsonArray(ds, Plate::class.java)
        if (dataList != null) {
            // An "全部" plate with no fid set is added only when the server list is non-empty and
            // does not already start with it. An empty list therefore adds nothing, and a null
            // parse leaves the list untouched.
            if (dataList.size > 0 && dataList[0].fname != "全部") {
                val plate = Plate()
                plate.fname = "全部"
                list.add(plate)
            }
            list.addAll(dataList)
        }
    }


    var currentFid: String? = null
    var currentSelect = 0

    // Scrolls so that the item before the selected one stays in view
    fun moveP(isSmooth: Boolean = true) {
        if (isSmooth) {
            binding.rv.moveToPosition(
                if (currentSelect > 0) currentSelect - 1 else 0,
                isSmooth
            )
        } else {
            binding.rv.post {
                try {
                    binding.rv.moveToPosition(
                        if (currentSelect > 0) currentSelect - 1 else 0,
                        isSmooth
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onItemClick(
        item: Plate,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Uses the same rule as setData, so tapping the plate that already looks selected does
        // nothing.
        if (item.fid.isEmptyOr0() && currentFid.isEmptyOr0() || currentFid == item.fid) {
            return
        }
        // The old index is kept so both rows can be redrawn; for example, moving from 0 to 4
        // notifies rows 0 and 4 after currentFid changes.
        val currentSelectTemp = currentSelect
        currentSelect = position
        moveP()
        currentFid = item.fid
        adapter?.notifyItemChanged(currentSelectTemp)
        adapter?.notifyItemChanged(position)
        back.invoke(item)
    }
}
