/*
 * Builds node rows through a BaseNodeAdapterInterface: it creates a view-binding holder and
 * forwards binding to the interface, tagged with its own itemViewType. A click on a row with
 * children asks the owning adapter to expand or collapse it, with animation and
 * EXPAND_COLLAPSE_PAYLOAD. When that payload comes back through the payload convert, it calls
 * setExpandedAni with animation on rather than doing a full rebind. Rows without children ignore
 * both the click and the payload.
 */
package com.landario.zhuyitong.base.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.freddy.silhouette.widget.button.SleImageButton
import java.lang.reflect.InvocationTargetException

/**
 * itemViewType must match a value returned by the interface's getItemType, or the adapter never
 * picks this provider.
 */
class DefaultProvider(
    override val itemViewType: Int,
    val inter: BaseNodeAdapterInterface
) : BaseNodeProvider() {
    /**
     * No layout resource is used, because onCreateViewHolder builds the view from a binding.
     */
    override val layoutId: Int = 0


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val hold = helper as BaseAdapterViewBindingHolder
        // The provider's own type and the holder's type are both passed, so the interface can tell
        // which provider is calling.
        inter.setData(itemViewType, hold.vb, item, hold.layoutPosition, hold.itemViewType, helper)
    }


    /**
     * create view binding
     */
    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Any exception from the interface propagates, so holder creation fails with it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val item: ViewBinding = inter.initItemViewBinding(parent, viewType)

        return BaseAdapterViewBindingHolder(item)
    }


    /**
     * Other payloads are ignored here and get no binding at all.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // only nodes with children react to the expand/collapse payload
        if (item.childNode.isNullOrEmpty()) {
            return
        }
        payloads.forEach { payload ->
            when (payload) {
                // Each matching payload in the list triggers one animation call, so duplicates
                // animate more than once.
                DefaultFZMoreRecyclerAdapter.EXPAND_COLLAPSE_PAYLOAD -> inter.setExpandedAni(
                    (helper as BaseAdapterViewBindingHolder).vb, item, true
                )
            }
        }
    }

    /**
     * Expanded nodes rotate to 0 degrees and collapsed ones to -90, animated over 200 ms with
     * deceleration or set at once. A null view or a node that is not a BaseExpandNode leaves the
     * rotation unchanged.
     */
    private fun setArrowSpin(imageView: SleImageButton?, data: BaseNode, isAnimate: Boolean) {
        imageView ?: return
        if (data is BaseExpandNode) {
            if (data.isExpanded) {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f)
                        .start()
                } else {
                    imageView.rotation = 0f
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(-90f)
                        .start()
                } else {
                    imageView.rotation = -90f
                }
            }
        }
    }

    /**
     * Leaf rows return before reaching the adapter, so clicking them does nothing.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data.childNode.isNullOrEmpty()) {
            return
        }
        // If the provider is not attached to an adapter, getAdapter() is null and the click is
        // dropped.
        getAdapter()?.expandOrCollapse(
            position, true, true,
            DefaultFZMoreRecyclerAdapter.EXPAND_COLLAPSE_PAYLOAD
        )
    }
}
