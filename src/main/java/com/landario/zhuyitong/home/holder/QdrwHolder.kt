/*
 * Renders a two-level expandable list of group heads (AppQianDaoGuize) and task rows
 * (SignGuizeItem), both registered as full-span types. getItemType picks the view type from the
 * node's class, initItemViewBinding inflates the matching binding, and setData fills it. When a
 * head is expanded or collapsed, setExpandedAni updates its arrow and records the new state in
 * headOpenMap, which the caller supplies and can read back, keyed by head title. The click and
 * child-click callbacks are empty, so the only action is the go button on each task row.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.ItemQdrwBinding
import com.renromex.lib.databinding.ItemQdrwHeadBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultFZMoreRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultProvider
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleViewFzHolderSl
import com.landario.zhuyitong.home.bean.AppQianDaoGuize
import com.landario.zhuyitong.home.bean.SignGuizeItem
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.wxapi.WXEntryActivity

class QdrwHolder(
    activity: Activity, val headOpenMap: MutableMap<String?, Boolean>
) : BaseRecycleViewFzHolderSl<AppQianDaoGuize>(activity) {

    /**
     * View type ids shared by the providers, getItemType and initItemViewBinding, so all three
     * must use the same values.
     */
    companion object {
        const val ITEM_TYPE_HEAD = 0
        const val ITEM_TYPE_ITEM = 1
    }

    /**
     * Returning null leaves the normal-span providers empty, because both types are registered in
     * getFullSpanNodeProvider instead.
     */
    override fun getNodeProvider(): MutableList<DefaultProvider>? {
        return null
    }

    override fun getFullSpanNodeProvider(): MutableList<DefaultProvider> {
        return arrayListOf(
            DefaultProvider(ITEM_TYPE_HEAD, this),
            DefaultProvider(ITEM_TYPE_ITEM, this),
        )
    }

    override fun getItemType(
        data: List<BaseNode>, position: Int
    ): Int {
        // Any node that is not a head, including SignGuizeItem, is given ITEM_TYPE_ITEM.
        if (data[position] is AppQianDaoGuize) {
            return ITEM_TYPE_HEAD
        }
        return ITEM_TYPE_ITEM
    }

    override fun initListener() {
    }

    override fun getChildClickViewId(): Array<Int>? {
        return null
    }

    override fun onItemChildClick(
        item: AppQianDaoGuize, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
    }

    override fun onItemClick(
        item: AppQianDaoGuize, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {
    }

    override fun setFGLine(rv: RecyclerView) {
        // Adds a divider between vertical items, passing the fenge_line_2 drawable and a 13dp
        // value to the decoration.
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_2, getDp(13)
            )
        )
    }

    override fun setMoreTypeView(adapter: DefaultFZMoreRecyclerAdapter, rv: MaxHeightRecyclerView) {
        // The background is cleared after the base setup runs, so the base setup cannot set it
        // again afterwards.
        super.setMoreTypeView(adapter, rv)
        rv.background = null
    }

    override fun initViewVB(parent: FrameLayout?) {
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Any view type other than ITEM_TYPE_HEAD falls through to the task row layout.
        return when (viewType) {
            ITEM_TYPE_HEAD -> {
                ItemQdrwHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            else -> {
                ItemQdrwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
    }

    override fun setData(
        itemNodelViewType: Int,
        itemViewBinding: ViewBinding,
        item: BaseNode,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Both the node and the binding are type-checked, so a mismatched pair leaves the view
        // untouched.
        if (item is AppQianDaoGuize && itemViewBinding is ItemQdrwHeadBinding) {
            itemViewBinding.tvHead.text = item.title
            // The arrow's enabled flag carries the expansion state, and setExpandedAni updates it
            // the same way.
            itemViewBinding.ivJt.isEnabled = item.isExpanded
        } else if (item is SignGuizeItem && itemViewBinding is ItemQdrwBinding) {
            // Falls back to a default button label when the item has no button text.
            itemViewBinding.tvBt.text = item.button ?: "去完成"
            activity.loadImage(
                item.img,
                itemViewBinding.ivIcon,
                CenterCrop()
            )
            itemViewBinding.tvName.text = item.title
            itemViewBinding.tvContent.text = item.mes
            // A status of "1" shows the done mark and hides the go button, while any other value,
            // including null, does the reverse.
            itemViewBinding.ivRwYwc.visibility =
                if ("1" == item.status) View.VISIBLE else View.GONE
            itemViewBinding.llGo.visibility =
                if ("1" == item.status) View.GONE else View.VISIBLE
            // Each bind replaces the previous listener, so a recycled view always opens the
            // current item's target.
            itemViewBinding.llGo.setOnClickListener {
                // Opens the WeChat mini program when one is configured, otherwise the web page
                if (!item.mini_appid.isNullOrEmpty()) {
                    WXEntryActivity.lauchWxMini(item.mini_appid, item.url)
                } else {
                    MyZYT.goWeb(item.url)
                }
            }
        }
    }

    override fun setExpandedAni(itemViewBinding: ViewBinding, item: BaseNode, isExpanded: Boolean) {
        if (item is BaseExpandNode && itemViewBinding is ItemQdrwHeadBinding && item is AppQianDaoGuize) {
            itemViewBinding.ivJt.isEnabled = item.isExpanded
            // Because the map is keyed by title, two heads with the same title share one entry,
            // and a null title is also a usable key.
            headOpenMap[item.title] = item.isExpanded
        }
    }
}
