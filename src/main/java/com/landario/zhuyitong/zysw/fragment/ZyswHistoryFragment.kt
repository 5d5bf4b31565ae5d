/*
 * Shows a paged list of AI chat history on top of BaseRecycleListVBFragment. getUrl builds each
 * page's request URL, parseData turns a response into rows, and initItemViewBinding with setData
 * bind those rows. Tapping a row posts its bean on EventBus. A long press asks for confirmation,
 * then sends a delete request tagged del_history that carries the bean, and on2Success removes the
 * matching row when the request succeeds. onEvent reloads the list when given a
 * ZyswHistoryRefresh, and the UIUtils register call in setMoreTypeView is paired with the
 * unregister call in onDestroyView.
 */
package com.landario.zhuyitong.zysw.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemZyswAiHistoryBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysw.ZyswMainActivity
import com.landario.zhuyitong.zysw.bean.ZyswHistoryBean

import io.rong.eventbus.EventBus

import org.json.JSONObject

class ZyswHistoryFragment : BaseRecycleListVBFragment<ZyswHistoryBean, ItemZyswAiHistoryBinding>() {

    companion object {

        /**
         * The getter builds a new fragment on every access, so each read of instance yields a
         * separate object.
         */
        val instance: ZyswHistoryFragment
            get() = ZyswHistoryFragment()
    }

    override var pageChineseName: String = "猪易AI历史页面"

    override var pageAppId: String = "zhuebbs"

    override fun initData() {}

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZyswAiHistoryBinding {
        return ItemZyswAiHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZyswHistoryBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        UIUtils.register(this)
    }

    override fun onDestroyView() {
        // Undoes the UIUtils.register call made in setMoreTypeView, and runs before the base class
        // tears down the view.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    fun onEvent(bean: ZyswHistoryRefresh) {
        allHideDialogShow = true
        hideDialog = true
        loadData()
    }

    override fun loadData() {
        // hideDialog ends up true on every path, but allHideDialogShow is true only when the host
        // is ZyswMainActivity and main_index is not 0. For example, main_index 2 gives true, while
        // main_index 0 or any other host gives false.
        if (activity is ZyswMainActivity) {
            if ((activity as ZyswMainActivity).main_index != 0) {
                allHideDialogShow = true
                hideDialog = true
            } else {
                allHideDialogShow = false
                hideDialog = true
            }
        } else {
            allHideDialogShow = false
            hideDialog = true
        }
        super.loadData()
    }

    override fun setData(
        itemViewBinding: ItemZyswAiHistoryBinding,
        item: ZyswHistoryBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Surrounding whitespace is trimmed, and a null content leaves the text null.
        itemViewBinding.tvSelect.text = item.content?.trim()
        itemViewBinding.tvTime.text = item.add_time
    }

    override fun onItemClick(
        item: ZyswHistoryBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        EventBus.getDefault().post(item)
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        // An out-of-range position is ignored, and every path returns true to report the long
        // press as handled.
        if (position < 0 || position >= adapter.data.size) {
            return true
        }
        val `object` = adapter.data[position]
        if (`object` is ZyswHistoryBean) {
            activity.showTc("确认删除这条对话记录吗?") {
                // The item travels in obj_arr so on2Success can remove that same row once
                // the server confirms the delete.
                loadhttp_get(
                    "删除我的对话记录",
                    String.format(ConstantsUrl.DEL_AI_HISTORY, `object`.id),
                    tag = "del_history",
                    obj_arr = arrayOf(
                        `object`
                    ),
                    asyncHttpInterface = this
                )
            }
        }
        return true
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "del_history") {
            val deleted = obj_arr!![0] as ZyswHistoryBean
            if(adapter != null) {
                // The row is found by id rather than by the long-pressed position, because the
                // list may change while the request is pending; if no row matches, nothing is
                // removed.
                val index = adapter!!.data.indexOfFirst { it.id == deleted.id }
                if (index >= 0) adapter!!.removeAt(index)
            }
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZyswHistoryBean>
    ) {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        // page_all_num is read as the total page count, and it falls back to -1 when data or page
        // is missing.
        new_total = page?.optInt("page_all_num") ?: -1
        val list1 =
            GsonUtils.fromJsonArray(data?.optJSONArray("data"), ZyswHistoryBean::class.java)
        // Rows are appended to the list supplied by the caller, and a null parse result adds
        // nothing.
        if (list1 != null) list.addAll(list1)
    }

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.GET_AI_HISTORY, new_page)
    }

    override fun getUrlName(): String = "ai聊天历史记录"
}
