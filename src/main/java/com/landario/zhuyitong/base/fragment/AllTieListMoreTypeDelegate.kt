/*
 * Chooses the view type for each post list item, treating type 0 as type 2.
 */
package com.landario.zhuyitong.base.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 功能：帖子列表多类型
 */
class AllTieListMoreTypeDelegate : BaseMultiTypeDelegate<AllTieBeanInface>() {
    override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
        val item = data[position]
        // The item itself is rewritten to 2, so later lookups for it skip this branch.
        if(item.type == 0){
            item.type = 2
            return 2
        }
        return item.type
    }
}
