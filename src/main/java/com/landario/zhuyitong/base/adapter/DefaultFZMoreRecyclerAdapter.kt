/*
 * Builds a node adapter whose providers, child-click ids and item-type choice all come from a
 * BaseNodeAdapterInterface, read once when the adapter is constructed.
 */
package com.landario.zhuyitong.base.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class DefaultFZMoreRecyclerAdapter(
    nodeList: MutableList<BaseNode>? = null,
    var inter: BaseNodeAdapterInterface
) :
    BaseNodeAdapter(nodeList) {
    companion object {
        /**
         * DefaultProvider sends this payload with expand/collapse and matches it in its payload
         * convert.
         */
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    /**
     * Registration runs only here, so assigning a new inter later changes getItemType but not the
     * registered providers or click ids.
     */
    init {
        inter.getFullSpanNodeProvider()?.forEach { addFullSpanNodeProvider(it) }
        inter.getNodeProvider()?.forEach { addNodeProvider(it) }
        inter.getChildClickViewId()?.let { addChildClickViewIds(*it.toIntArray()) }
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return inter.getItemType(data, position)
    }
}
