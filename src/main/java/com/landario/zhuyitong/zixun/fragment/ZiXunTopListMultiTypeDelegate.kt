/*
 * Maps each item's type field to a view type; type 0 is written back into the item as 2, so later
 * calls return 2 directly.
 */
package com.landario.zhuyitong.zixun.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

class ZiXunTopListMultiTypeDelegate : BaseMultiTypeDelegate<AllTieBeanInface>() {

    override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
        var int: AllTieBeanInface = data[position]
        return if(int.type==0){
            int.type = 2
            return 2;
        }else{
            int.type
        }
    }

}
