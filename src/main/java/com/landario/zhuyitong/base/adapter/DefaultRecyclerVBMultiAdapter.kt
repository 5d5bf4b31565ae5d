/*
 * Multi-view-type counterpart of DefaultRecyclerVBAdapter: rows are created from bindings that
 * inter returns per view type, each bound row's binding goes back to inter.setData, and item
 * clicks go through the same one-second-lock wrapper. Type handling is left to the base delegate
 * adapter.
 */
package com.landario.zhuyitong.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.util.UIUtils

open class DefaultRecyclerVBMultiAdapter<T, VBI : ViewBinding>(data: List<T>? = null,
                                                               var inter: BaseAdapterVBInterface<T, VBI>) :
        BaseDelegateMultiAdapter<T, BaseViewHolder>(data as MutableList<T>?), LoadMoreModule, UpFetchModule, DraggableModule {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseAdapterViewBindingHolder(inter.initItemViewBinding(parent,viewType)!!)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        val vb = (helper as BaseAdapterViewBindingHolder).vb as VBI
        inter.setData(vb,item, helper.layoutPosition,helper.itemViewType,helper)
    }

    /**
     * Wraps the typed callback in the base listener: negative positions are ignored, and the
     * clicked view is disabled, then re-enabled 1000 ms after a found item or at once when the
     * item is null; a null listener changes nothing.
     */
    fun setOnItemClickListener(onItemClickListener: DefaultRecyclerVBAdapter.OnItemClick<T>?) {

        if (onItemClickListener != null) {
            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, pos: Int ->
                if (pos < 0) {
                    return@setOnItemClickListener
                }
                view.setEnabled(false)
                val t = adapter.data.get(pos) as T
                if (t != null) {
                    onItemClickListener.onItemClick(t, adapter, view, pos)
                    UIUtils.postDelayed(Runnable {
                        view.setEnabled(true)
                    }, 1000)
                }else{
                    view.setEnabled(true)
                }
            }
        }
    }

    /**
     * 根据Position获得 ViewBinding
     */
    fun getViewBindingByPosition(position: Int): VBI?{
        val holder = this.recyclerViewOrNull?.findViewHolderForLayoutPosition(position)
        if (holder !is BaseAdapterViewBindingHolder)return null
        return holder.vb as VBI
    }
}
/**
 * Works on any BaseQuickAdapter, even a null one; the binding is returned only when the holder at
 * that layout position is a BaseAdapterViewBindingHolder whose binding is a VBI, checked at run
 * time through the reified type.
 */
inline fun<reified VBI:ViewBinding> BaseQuickAdapter<*,*>?.getViewBindingByPosition(position: Int):VBI?{
    val holder = this?.recyclerViewOrNull?.findViewHolderForLayoutPosition(position)
    if (holder is BaseAdapterViewBindingHolder && holder.vb is VBI)return holder.vb
    return null
}
