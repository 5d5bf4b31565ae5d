/*
 * Chooses each post item's view type, rewriting type 0 items to type 2 in place so the item keeps
 * the new value.
 */
package com.landario.zhuyitong.base.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

/**
 * 功能：帖子列表多类型
 */
class NewAllTieListMoreTypeDelegate : BaseMultiTypeDelegate<AllTieBeanInface>() {
    override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
        val item = data[position]
        if(item.type == 0){
            //将style0归为style2
            item.type = 2
            return 2
        }
        return item.type
    }
}
