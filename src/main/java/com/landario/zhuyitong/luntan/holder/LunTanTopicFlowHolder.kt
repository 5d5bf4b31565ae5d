/*
 * Shows a flow-style list of forum topics fetched from ConstantsUrl.LUNTAN_TOPIC_LIST and lets the
 * user pick one. The base holder fetches the list and passes the response to parseData, which
 * fills the list and hides the parent view when it is empty. setData then draws each row as a
 * "#name" chip. A click marks one item as checked and records its id in currentTopicId. It also
 * writes the topic as a span into the optional TopicEditText and passes the item to the optional
 * callback. clear() drops the checked state again.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.FlowLuntanTopicListBinding
import com.renromex.lib.databinding.ItemFlowTopicBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.view.TopicEditText
import org.json.JSONObject

class LunTanTopicFlowHolder(
    activity: Activity,
    val et: TopicEditText?,
    val back: ((TopicItem) -> Unit)? = null
) :
    BaseRecycleListVbHolder<FlowLuntanTopicListBinding, ItemFlowTopicBinding, TopicItem>(
        activity
    ), AsyncHttpInterface {
    var currentTopicId: String? = null

    override fun setFGLine(rv: RecyclerView) {}
    override fun refreshView() {
        // When data is "fatie", the current topic comes from the edit text's existing spans; for
        // any other value, data itself is taken as the topic id.
        if (data == "fatie") {
            // take the topic already present in the edit text once it is laid out
            et?.post {
                // This is the id of the first span, or null when there is none; because post
                // defers it, the assignment happens after super.refreshView below has already run.
                currentTopicId = et.initSpans(2).firstOrNull()?.uid
            }
        } else {
            currentTopicId = data
        }
        super.refreshView()
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.flow_style
    }

    override fun parseData(json: JSONObject?, isFrist: Boolean, temp: ArrayList<TopicItem>): Unit {
        var list = GsonUtils.fromJsonArray(
            json?.optJSONArray("data"),
            TopicItem::class.java
        )
        list?.run {
            temp.addAll(list)
        }
        // The check uses the whole temp list rather than this page alone, so the view is hidden
        // only when nothing has been collected, including when "data" is missing or null.
        hideParentView(temp.isEmpty())
    }

    override fun setMoreTypeView(
        baseQuickAdapter: BaseQuickAdapter<TopicItem, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(baseQuickAdapter, rv, view)
    }

    override fun getUrl(): String {
        return ConstantsUrl.LUNTAN_TOPIC_LIST
    }

    override fun getViewBinding(): FlowLuntanTopicListBinding {
        return FlowLuntanTopicListBinding.inflate(activity.getLayoutInflater())
    }

    override fun setData(
        itemViewBinding: ItemFlowTopicBinding,
        item: TopicItem,
        mposition: Int,
        viewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvSelect.text = "#" + item.topic_name

    }

    /**
     * Index of the checked row in the adapter; -1 means no row is selected.
     */
    var currentSelectPosition = -1
    override fun onItemClick(
        item: TopicItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        mposition: Int
    ) {
        // For example, with row 2 selected, clicking row 5 flips row 2's flag and redraws it;
        // clicking row 2 again skips this block, so row 2 stays checked.
        if (currentSelectPosition != mposition && currentSelectPosition != -1) {
            (adapter?.data?.get(currentSelectPosition) as TopicItem?)?.run {
                isCheck = !isCheck
            }
            adapter?.notifyItemChanged(currentSelectPosition)
        }

        item.isCheck = true
        currentSelectPosition = mposition
        adapter?.notifyItemChanged(mposition)
        currentTopicId = item.topic_id
        item.topic_name?.run { et?.setSpans(this, item.topic_id) }
        back?.run { invoke(item) }
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemFlowTopicBinding {
        return ItemFlowTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * The selection index is reset and only rows that were checked get redrawn; currentTopicId and
     * the edit text's spans are left unchanged.
     */
    fun clear() {
        currentSelectPosition = -1
        adapter?.data?.run {
            forEachIndexed { adapterPosition, topic ->
                if (topic.isCheck) {
                    topic.isCheck = false
                    adapter?.notifyItemChanged(adapterPosition)
                }
            }
        }
    }
}
