/*
 * Section entry for the adapter library's grouped lists, either a header row with a title or a
 * content row holding an item.
 */
package com.landario.zhuyitong.base

import com.chad.library.adapter.base.entity.SectionEntity

class MySection<T> : SectionEntity {


    var item: T? = null


   private var isheader:Boolean=false
    var headerStr:String? = null

    override val isHeader: Boolean
        get() = isheader

    constructor(isHeader: Boolean, header: String) {
        this.isheader = isHeader
        this.headerStr = header
    }

    constructor(t: T) {
        item = t
    }
}
