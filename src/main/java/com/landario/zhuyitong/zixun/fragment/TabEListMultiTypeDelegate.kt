/*
 * Picks each row's view type from the item's type field, but a type of 0 is rewritten to 2 on the
 * item itself, so lookups change the data they read.
 */
package com.landario.zhuyitong.zixun.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

class TabEListMultiTypeDelegate : BaseMultiTypeDelegate<AllTieBeanInface>() {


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
