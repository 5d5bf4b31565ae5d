/*
 * Shows a horizontal row of name/id tabs where one tab is selected at a time. The selection is
 * kept in two fields: currentId decides which rows are drawn as selected, and currentSelect is the
 * adapter position that scrolling uses. A click updates both fields, scrolls the row, redraws the
 * old and new rows and passes the tapped item to back. When enableCancelClick is set, tapping the
 * selected tab again clears the selection.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemPlateHeadBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseNameIdBean
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.moveToPosition

class LunTanBaseHeadSelectHolder(act: Activity?, val back: (BaseNameIdBean) -> Unit) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPlateHeadBinding, BaseNameIdBean>(act), AsyncHttpInterface {

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPlateHeadBinding {
        return ItemPlateHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(itemViewBinding: ItemPlateHeadBinding, item: BaseNameIdBean, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        itemViewBinding.tvTab.text = item.name
        // A tab is selected if its id matches currentId, or if both its id and currentId are empty
        // or 0. So while nothing is chosen, a tab with an empty or 0 id is shown as selected.
        itemViewBinding.tvTab.isSelected = item.id.isEmptyOr0() && currentId.isEmptyOr0() || currentId == item.id
    }

    /**
     * Null means nothing is chosen.
     */
    var currentId: String? = null
    /**
     * When true, tapping the selected tab again clears the selection instead of being ignored.
     */
    var enableCancelClick = false
    /**
     * -1 means no position is known. onItemClick sets it, so a selection made only through
     * currentId leaves it at -1.
     */
    var currentSelect = -1
    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<BaseNameIdBean, BaseViewHolder>, rv: MaxHeightRecyclerView, emptyView: View) {
        super.setMoreTypeView(adapter, rv, emptyView)
        rv.setPadding(8.getDp(), 0, 0, 0)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    /**
     * Scrolls to the tab before the selected one, but never below 0. For example, currentSelect 5
     * moves to 4, and 0 or -1 moves to 0. The non-smooth path is posted so it runs after pending
     * layout, and any exception it throws is only printed.
     */
    fun moveP(smooth: Boolean = true) {
        if (smooth) {
            //smooth 为true 说明是点击移动
            binding.rv.moveToPosition(if (currentSelect > 0) {
                currentSelect - 1
            } else {
                0
            }, smooth)
        } else {
            binding.rv.post {
                try {
                    binding.rv.moveToPosition(if (currentSelect > 0) {
                        currentSelect - 1
                    } else {
                        0
                    }, smooth)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getLinearManagerOrientation(): Int {
        return androidx.recyclerview.widget.RecyclerView.HORIZONTAL
    }

    override fun onItemClick(item: BaseNameIdBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cancel branch redraws only the tapped row and still passes the item to back.
        if (enableCancelClick && currentId == item.id) {
            currentSelect = -1
            currentId = null
            adapter?.notifyItemChanged(position)
            back.invoke(item)
        } else if (item.id.isEmptyOr0() && currentId.isEmptyOr0() || currentId == item.id) {
        } else {
            // This branch is reached only when the tapped tab is not already shown as selected. p
            // keeps the old position so the previously selected row is redrawn as well.
            val p = currentSelect
            currentSelect = position
            moveP()
            currentId = item.id
            adapter?.notifyItemChanged(p)
            adapter?.notifyItemChanged(position)
            back.invoke(item)
        }
    }

    /**
     * With no URL and a parseData that adds nothing, the tabs come only from data handed to this
     * holder.
     */
    override fun getUrl(): String? {
        return null
    }

    override fun parseData(obj: JSONObject?, isFrist: Boolean, list: ArrayList<BaseNameIdBean>) {
    }
}
