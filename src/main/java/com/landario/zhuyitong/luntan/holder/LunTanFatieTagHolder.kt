/*
 * Manages the tag list of a forum post editor as a flow-styled multi-type list in which position 0
 * is a control row and every later position holds one tag string. The string in data slot 0, "新增"
 * or "编辑", decides whether that row shows its add button or its text field. Typing in the field
 * feeds a suggestion holder shown in flPop, and confirming text or picking a suggestion appends a
 * tag while skipping duplicates. saveTags and initTags store and restore the tags through a
 * TieDraft row of type 5, and getTags builds the string they exchange.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.HolderLuntanFatieTagBinding
import com.renromex.lib.databinding.ItemLuntanFatieTagBinding
import com.renromex.lib.databinding.ItemLuntanTagBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.renromex.lib.view.openWindowKeyBoard
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TieDraft_Table
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.addWithF
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

class LunTanFatieTagHolder(activity: Activity) : BaseRecycleListVbHolder<HolderLuntanFatieTagBinding, ViewBinding, String>(activity) {

    companion object {
        const val TAG_EDIT = 0
        const val TAG_ITEM = 1
    }

    /**
     * Tags are local only: there is no URL and nothing is parsed from a response.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<String>) {
    }

    override fun getViewBinding(): HolderLuntanFatieTagBinding = HolderLuntanFatieTagBinding.inflate(activity.layoutInflater)

    override fun getUrl(): String? {
        return null
    }

    override fun isMulti(): Boolean = true

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.flow_style
    }

    /**
     * Reassigned on every bind of the control row, so it points at the EditText that was bound
     * most recently. A picked suggestion clears its focus.
     */
    var currentEt: EditText? = null

    /**
     * Row 0 binds to ItemLuntanFatieTagBinding, and every other row binds to ItemLuntanTagBinding.
     */
    override fun setData(itemViewBinding: ViewBinding, item: String, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        when (itemViewBinding) {
            is ItemLuntanFatieTagBinding -> {
                currentEt = itemViewBinding.etTag
                // Slot 0 counts toward the size, so more than 5 entries means at least five tags.
                // For example, the marker plus five tags is 6, and the whole control is hidden.
                if ((adapter?.data?.size ?: 0) > 5) {
                    itemViewBinding.llAdd.visibility = View.GONE
                    itemViewBinding.llEdit.visibility = View.GONE
                } else {
                    itemViewBinding.llAdd.visibility = if (item == "新增") View.VISIBLE else View.GONE
                    itemViewBinding.llEdit.visibility = if (item != "新增") View.VISIBLE else View.GONE
                    if (item == "新增") {
                        itemViewBinding.etTag.setText("")
                        itemViewBinding.etTag.clearFocus()
                    }
                    itemViewBinding.llAdd.setOnClickListener {
                        SlDataAutoTrackHelper.trackViewOnClick(it)
                        itemViewBinding.llAdd.visibility = View.GONE
                        itemViewBinding.llEdit.visibility = View.VISIBLE
                        itemViewBinding.etTag.openWindowKeyBoard()
                        // Marks slot 0 as "编辑" without notifying the adapter. A later rebind of
                        // this row then keeps the text field open instead of resetting it.
                        adapter?.data!![0] = "编辑"
                    }
                    itemViewBinding.llOk.setOnClickListener {
                        SlDataAutoTrackHelper.trackViewOnClick(it)
                        itemViewBinding.llAdd.visibility = View.VISIBLE
                        itemViewBinding.llEdit.visibility = View.GONE
                        val content = itemViewBinding.etTag.text.toString().trim()
                        if (content.isNotEmpty()) {
                            // A content string that is already in the list is not added again. If
                            // the adapter is null, the comparison fails and nothing is added.
                            if (adapter?.data?.contains(content) == false) {
                                //不包含时候
                                adapter?.addData(content)
                            }
                        }
                        itemViewBinding.etTag.setText("")
                        itemViewBinding.etTag.clearFocus()
                        // Restores the marker so that the next bind shows the add button. The size
                        // check below runs after the new tag is added, so it can hide the control
                        // at once.
                        adapter?.data!![0] = "新增"
                        if ((adapter?.data?.size ?: 0) > 5) {
                            itemViewBinding.llAdd.visibility = View.GONE
                            itemViewBinding.llEdit.visibility = View.GONE
                        }
                        UIUtils.closeWindowKeyBoard(itemViewBinding.etTag)
                    }
                    // Each text change is passed to the suggestion holder. Losing focus passes
                    // null to it instead.
                    itemViewBinding.etTag.setTextAfterChange {
                        tsListHolder?.setData(it.toString())
                    }
                    itemViewBinding.etTag.onFocusChangeListenerClearEditText = { v, hasFocus ->
                        if (!hasFocus) {
                            tsListHolder?.setData(null)
                        }
                    }
                }
            }
            is ItemLuntanTagBinding -> {
                itemViewBinding.tvName.text = item
                itemViewBinding.ivDel.visibility = View.VISIBLE
                itemViewBinding.ivDel.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    // The size is read before removal. If it was 6 (the marker plus five tags,
                    // control hidden), removing one brings it down to 5, and row 0 is reset and
                    // redrawn so the add button shows again.
                    val size = adapter?.data?.size ?: 0
                    adapter?.remove(item)
                    if (size > 5) {
                        adapter?.data!![0] = "新增"
                        adapter?.notifyItemChanged(0)
                    }

                }
            }
        }

    }

    var tsListHolder: LunTanTagTsHolder? = null

    private fun initTsPopHolder() {
        // Picking a suggestion removes any existing copy and then appends the tag, so it ends up
        // last and appears only once.
        tsListHolder = LunTanTagTsHolder(activity) {
            val tagName = it?.tagname
            if (!tagName.isNullOrEmpty()) {
                currentEt?.clearFocus()
                adapter?.remove(tagName)
                adapter?.addData(tagName)
                adapter?.data!![0] = "新增"
                adapter?.notifyItemChanged(0)
                UIUtils.closeWindowKeyBoard()
            }
        }
        // Until setMoreTypeView runs, tsListHolder stays null, and the safe calls in setData do
        // nothing.
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<String, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        (adapter as BaseDelegateMultiAdapter<String, BaseViewHolder>).setMultiTypeDelegate(object : BaseMultiTypeDelegate<String>() {
            override fun getItemType(data: List<String>, position: Int): Int {
                // Only position 0 maps to TAG_EDIT. Every later position maps to TAG_ITEM.
                if (position == 0) {
                    //新增
                    return 0
                }
                return 1
            }
        })
        adapter.getMultiTypeDelegate()?.run {
            // The inflated bindings come from initItemViewBinding, which checks the view type
            // against TAG_EDIT.
            addItemType(TAG_EDIT, com.landario.zhuyitong.R.layout.item_base_video_list)
            addItemType(TAG_ITEM, com.landario.zhuyitong.R.layout.item_video_list_zb)
        }
        initTsPopHolder()
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == TAG_EDIT) ItemLuntanFatieTagBinding.inflate(LayoutInflater.from(parent.context), parent, false) else ItemLuntanTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * 保存数据
     */
    fun saveTags() {
        val tag = getTags()
        // When there are no tags, the stored draft is cleared.
        if (tag != null) {
            // The values 5, 0 and 200 are written as they stand. Only type 5 is read back by
            // initTags and deleted by saveTags.
            TieDraft().apply {
                type = 5
                this.tag = tag
                from = 0
                num = 200
            }.save()
        } else {
            // Removes every TieDraft row whose type is 5.
            Delete.table(TieDraft::class.java, TieDraft_Table.type.eq(5))
        }
    }

    /**
     * 初始化操作
     */
    fun initTags() {
        // Only a single row of type 5 is read back.
        val tieDraft = SQLite.select().from(TieDraft::class.java).where(TieDraft_Table.type.eq(5)).querySingle()
        if (tieDraft != null) {
            // The stored string is split on commas and appended after whatever the list already
            // holds.
            adapter?.addData(tieDraft.tag.split(",").toList())
            // Rebinds row 0 so that its size check counts the restored tags.
            adapter?.notifyItemChanged(0)
        }
    }

    /**
     * 获取tags
     */
    fun getTags(): String? {
        var tag = ""
        // Index 0 is skipped so that the marker never becomes part of the tag string.
        adapter?.data?.forEachIndexed { index, bean ->
            if (index != 0) {
                tag = tag.addWithF(bean)
            }
        }
        // With no tags the string stays empty and null is returned, which leads saveTags to delete
        // the draft.
        return tag.isEmptyReturnNull()
    }


}
