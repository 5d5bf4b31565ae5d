/*
 * A BaseNode tree node whose nullable list of ZzxZsItem supplies its children.
 */
package com.landario.zhuyitong.zyh.bean

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * Erasure lets the childNode cast pass for any list, so childNode returns child itself rather than
 * a copy, or null when child is null.
 */
data class ZzxAllZcItem(
        var cover: String?,
        var farm_address: String?,
        var farm_name: String?,
        var mobile: String?,
        var pig_farm_id: String?,
        var pre_status: String?,
        var scale: String?,
        var child: MutableList<ZzxZsItem>?
) :
        BaseNode() {
    // Yields null when the child list is not mutable
    override val childNode: MutableList<BaseNode>?
        get() = child as? MutableList<BaseNode>
}
