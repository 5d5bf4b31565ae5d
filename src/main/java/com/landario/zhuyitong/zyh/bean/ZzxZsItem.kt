/*
 * Carries one entry's cover, title, link, flags and farm and pigsty ids as a tree-adapter node;
 * childNode returns null, so it has no children.
 */
package com.landario.zhuyitong.zyh.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class ZzxZsItem(var cover: String?, var is_push: String?, var is_start: String?,
                     var link: String?, var pig_farm_id: String?, var pigsty_id: String?,
                     var title: String?):BaseNode(){

    override val childNode: MutableList<BaseNode>?
        get() = null
}
