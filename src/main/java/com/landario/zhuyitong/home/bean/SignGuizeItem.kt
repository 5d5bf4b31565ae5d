/*
 * Eight nullable string fields carried as a BaseNode so a node-based adapter can list them.
 */
package com.landario.zhuyitong.home.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class SignGuizeItem(
    var button: String?,
    var img: String?,
    var mes: String?,
    var points: String?,
    var status: String?,
    var mini_appid: String?,
    var title: String?,
    var url: String?
) : BaseNode() {
    /**
     * Returning null gives the item no child list, so it is a leaf.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
