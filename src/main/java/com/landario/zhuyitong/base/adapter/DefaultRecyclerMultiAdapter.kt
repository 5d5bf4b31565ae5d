/*
 * Multi-type adapter that passes each bound row's root view, item, layoutPosition and view type to
 * inter.setData, and offers a plain function for setting the base headerWithEmptyEnable flag.
 */
package com.landario.zhuyitong.base.adapter

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * An ArrayList given as data is passed on as is, any other list as a mutable copy, and null as
 * null.
 */
class DefaultRecyclerMultiAdapter<T> constructor
(layoutResId: Int = 0, data: List<T>? = null,
var inter: DefaultRecyclerAdapter.BaseAdapterInterface<T>) :
    BaseDelegateMultiAdapter<T, BaseViewHolder>((data as? ArrayList<T>) ?: data?.toMutableList()), LoadMoreModule, UpFetchModule,
        DraggableModule {
    override fun convert(helper: BaseViewHolder, item: T) {
        inter.setData(helper.itemView,item,helper.layoutPosition,helper.itemViewType)
    }

    // Kotlin 调用方在 adapter 上当函数调用它；它设置基类 adapter 的属性。
    @JvmName("setHeaderWithEmptyEnableFun")
    fun setHeaderWithEmptyEnable(enable: Boolean) {
        headerWithEmptyEnable = enable
    }
}
