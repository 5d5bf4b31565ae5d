/*
 * Wraps a titled rule list as an expandable tree node and counts items whose status is "1", giving
 * zero when list is null.
 */
package com.landario.zhuyitong.home.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class AppQianDaoGuize(
    var list: List<SignGuizeItem>?,
    var title: String?) : BaseExpandNode() {
    /**
     * The getter casts list itself, so a null list yields null children.
     */
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = list as MutableList<BaseNode>?

    val okSize: Int
            get() = list?.count { it.status == "1" } ?: 0


}
