/*
 * Picks the row type of each feed item. An item whose type is 0 is rewritten to type 2 on the item
 * itself, so later lookups return 2 directly.
 */
package com.landario.zhuyitong.base.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

class MoreTypeDelegate: BaseMultiTypeDelegate<AllTieBeanInface>() {
    override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
        val item = data[position]
        if (item.type == 0) {
            item.type = 2
            return 2
        }
        return item.type
    }
}
