/*
 * Shows the live-stream categories as a horizontal row of selectable tabs and reports the tapped
 * category. `parseData` builds the list by putting a preselected "全部" entry at index 0, followed
 * by the categories parsed from the response's "data" array. `onItemClick` moves the selection
 * from `oldIndex` to the tapped row, redraws both rows and passes the tapped bean to `back`.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemShapeWhiteNameBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject

class LunTanHomeLiveListHeadHolder(activity: Activity?, val back: (DragBean) -> Unit) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemShapeWhiteNameBinding, DragBean>(activity),
    AsyncHttpInterface {

    /**
     * Position of the currently selected tab. It starts at 0 because `parseData` always puts the
     * preselected "全部" entry first.
     */
    var oldIndex = 0

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemShapeWhiteNameBinding {
        return ItemShapeWhiteNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemShapeWhiteNameBinding,
        item: DragBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Logs a tracking event every time a row is bound, including rebinds caused by
        // `notifyItemChanged`. The position is made 1-based, so the first tab reports 1.
        ZYTTongJiHelper.getDefault().trackKwNew("直播分类", item.name, layoutPosition + 1)
        itemViewBinding.tvZxTab.text = item.name
        // The selected state drives the tab's highlighted look.
        itemViewBinding.tvZxTab.isSelected = item.isCheck
    }

    override fun getUrl(): String {
        return ConstantsUrl.LIVE_TYLE_LIST
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<DragBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Adds 7dp of left padding only, so the first tab does not touch the screen edge.
        rv.setPadding(getDp(7), 0, 0, 0)
    }

    override fun getLinearManagerOrientation(): Int {
        // 0 is the horizontal orientation value for a linear layout manager, which lays the tabs
        // out in a row.
        return 0
    }

    override fun parseData(
        jsonObject: JSONObject?, isFrist: Boolean, list: java.util.ArrayList<DragBean>
    ) {
        // The synthetic "全部" entry is added before the server data and starts checked, so the list
        // always has at least this one item.
        list.add(DragBean("全部", "").also {
            it.isCheck = true
        })
        // If "data" is missing or the parse returns null, `let` is skipped and only "全部" remains.
        GsonUtils.fromJsonArray(
            jsonObject?.optJSONArray("data"), DragBean::class.java
        )?.let { list.addAll(it) }
    }

    override fun onItemClick(item: DragBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Clears the old selection by index and redraws that row before marking the new one. This
        // leaves exactly one checked tab, for example moving from 0 to 3.
        adapter?.data?.get(oldIndex)?.let {
            (it as DragBean).isCheck = false
        }
        adapter?.notifyItemChanged(oldIndex)
        oldIndex = position
        item.isCheck = true
        adapter?.notifyItemChanged(position)
        // The listener is called on every tap, even when the tapped tab was already selected.
        back.invoke(item)
    }

}
