package com.landario.zhuyitong.base.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.leftslideedit.LeftSlideView
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

/**
 * Returns null when the holder has no binding or one of another type.
 */
inline fun<reified VB:ViewBinding> BaseViewHolder.getViewBinding():VB?{
    if (this is BaseAdapterViewBindingHolder){
        if (vb is VB){
            return vb
        }
    }
    return null
}

class DefaultRecyclerVBAdapter<T, VBI : ViewBinding>(
    data: List<T>?, var interVb: BaseAdapterVBInterface<T, VBI>
) : BaseQuickAdapter<T, BaseViewHolder>(0, data as MutableList<T>?), LoadMoreModule, UpFetchModule, DraggableModule {
    fun interface OnItemClick<T> {
        fun onItemClick(
            item: T, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
        )
    }

    var something: Any? = null

    var leftSideDelEnable = false

    var leftSideDelListener : ((View, T, Int, Int)->Unit) ?= null

    var onViewDetachedFromWindowListener : ((VBI)->Unit) ?= null

    override fun convert(
        helper: BaseViewHolder,
        item: T
    ) {
        // Listeners are set again on every bind because a recycled LeftSlideView must act on the
        // item it now shows, not the one it showed before.
        if (leftSideDelEnable && helper.itemView is LeftSlideView) {
            (helper.itemView as LeftSlideView).menuView?.setOnClickListener {
                leftSideDelListener?.invoke(helper.itemView, item, helper.layoutPosition, helper.itemViewType)
            }
            (helper.itemView as LeftSlideView).contentView?.setOnClickListener {
                // A tap on the content while the delete menu is open only closes the menu and does
                // not count as an item click.
                if ((helper.itemView as LeftSlideView).isShowEdit) {
                    (helper.itemView as LeftSlideView).hideMenu()
                } else {
                    // adapterPosition is -1 while the item is being removed or the adapter is
                    // waiting for a layout pass, so the tap is dropped instead of hitting a bad
                    // index.
                    val position = helper.adapterPosition
                    if (position == -1) {
                        return@setOnClickListener
                    }
                    // adapterPosition counts header views, so it is shifted to a data index: with
                    // one header, adapter position 3 becomes data index 2.
                    val realPositon = position - headerLayoutCount
                    setOnItemClick(it, realPositon)
                }
            }
            (helper.itemView as LeftSlideView).setStatusChangeLister { isShow ->
                if (item is LeftSideDelBean) {
                    // The open or closed state is kept on the item, so showMenu below restores it
                    // when the view is bound again after scrolling.
                    item.isShowDel = isShow
                }
            }
            if (item is LeftSideDelBean) {
                (helper.itemView as LeftSlideView).showMenu(
                    item.isShowDel
                )
            } else {
                // Enabling leftSideDelEnable with a LeftSlideView item layout requires every item
                // to implement LeftSideDelBean, or binding fails here.
                throw Exception("item must implements LeftSideDelBean!!")
            }
        }
        (helper as BaseAdapterViewBindingHolder).let { it ->
            interVb.setData(it.vb as VBI, item, it.layoutPosition, helper.itemViewType, helper)

        }

    }

    /**
     * A null listener changes nothing, so any item click listener set earlier stays in place.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClick<T>?) {
        onItemClickListener?.let { mTmpOnItemClickListener ->
            setOnItemClickListener { adapter, view, position ->

                if (position < 0) {
                    return@setOnItemClickListener;
                }
                // Block repeated clicks on the same view for a second
                view.isEnabled = false
                // The base adapter has already removed headers from position, so it indexes data
                // directly.
                val realData = adapter.data[position] as T?
                if (realData != null){
                    mTmpOnItemClickListener.onItemClick(realData, adapter, view, position)
                    // The view is enabled again after 1000 ms, and only when an item was found. A
                    // null item enables it again at once, so the row never stays locked.
                    UIUtils.postDelayed({ view.isEnabled = true }, 1000)
                }else{
                    view.isEnabled = true
                }
            }
        }
    }

    companion object {
        val list_style = 0
        val grid_style = 1
        val staggered_grid_style = 2
        val other_style = 3

        /**
         * Sets both the adapter and the layout manager on rv. A divider is added only when
         * fgLineDrawable is a positive resource id, and then context must be non-null. The default
         * context comes from UIUtils.getActivity().
         */
        fun <T, VBI : ViewBinding> getInstanceLinearLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            fgLineDrawable: Int = 0,
            linearManagerOrientation: Int = LinearLayoutManager.VERTICAL,
            context: Context? = UIUtils.getActivity(),
            fgLinePadding: Int = 0
            , lastHide: Boolean = false
        ): DefaultRecyclerVBAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBAdapter<T, VBI> =
                DefaultRecyclerVBAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(context, linearManagerOrientation, false)
            if (fgLineDrawable > 0) {
                if (linearManagerOrientation == LinearLayoutManager.VERTICAL) {
                    rv.addItemDecoration(
                        DividerItemDecoration(
                            context!!, LinearLayoutManager.VERTICAL, fgLineDrawable, fgLinePadding, landHide = lastHide
                        )
                    )
                } else {
                    rv.addItemDecoration(
                        DividerItemDecoration(
                            context!!, LinearLayoutManager.HORIZONTAL, fgLineDrawable, fgLinePadding, landHide = lastHide
                        )
                    )
                }
            }

            adapter.setOnItemClickListener(onItemClickListener)
            return adapter
        }

        /**
         * This is inline so doMulitType can be a receiver lambda. It runs after the click listener
         * is set, so the caller can register item types on the returned adapter.
         */
        inline fun <T, VBI : ViewBinding> getInstanceMultiLinearLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            fgLineDrawable: Int = 0,
            linearManagerOrientation: Int = LinearLayoutManager.VERTICAL,
            context: Context? = UIUtils.getActivity(),
            doMulitType: DefaultRecyclerVBMultiAdapter<T, VBI>.() -> Unit
        ): DefaultRecyclerVBMultiAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBMultiAdapter<T, VBI> =
                DefaultRecyclerVBMultiAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(context, linearManagerOrientation, false)
            if (fgLineDrawable > 0) {
                if (linearManagerOrientation == LinearLayoutManager.VERTICAL) {
                    rv.addItemDecoration(
                        DividerItemDecoration(
                            context!!, LinearLayoutManager.VERTICAL, fgLineDrawable
                        )
                    )
                } else {
                    rv.addItemDecoration(
                        DividerItemDecoration(
                            context!!, LinearLayoutManager.HORIZONTAL, fgLineDrawable
                        )
                    )
                }
            }

            adapter.setOnItemClickListener(onItemClickListener)
            adapter.doMulitType()
            return adapter
        }

        fun <T, VBI : ViewBinding> getInstanceGridLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            spancount: Int,
            fgLineDrawable: Int = 0,
            context: Context? = UIUtils.getActivity()
        ): DefaultRecyclerVBAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBAdapter<T, VBI> =
                DefaultRecyclerVBAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            // The grid gets two decorations, one per orientation, so spacing is drawn between rows
            // and between columns.
            rv.layoutManager = GridLayoutManager(context, spancount)
            if (fgLineDrawable > 0) {
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context!!, LinearLayoutManager.VERTICAL, fgLineDrawable
                    )
                )
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context, LinearLayoutManager.HORIZONTAL, fgLineDrawable
                    )
                )
            }
            adapter.setOnItemClickListener(onItemClickListener)
            return adapter
        }

        inline fun <T, VBI : ViewBinding> getInstanceMultiGridLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            spancount: Int,
            fgLineDrawable: Int = 0,
            context: Context? = UIUtils.getActivity(),
            doMulitType: DefaultRecyclerVBMultiAdapter<T, VBI>.() -> Unit
        ): DefaultRecyclerVBMultiAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBMultiAdapter<T, VBI> =
                DefaultRecyclerVBMultiAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            rv.layoutManager = GridLayoutManager(context, spancount)
            if (fgLineDrawable > 0) {
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context!!, LinearLayoutManager.VERTICAL, fgLineDrawable
                    )
                )
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context, LinearLayoutManager.HORIZONTAL, fgLineDrawable
                    )
                )
            }
            adapter.setOnItemClickListener(onItemClickListener)
            adapter.doMulitType()
            return adapter
        }

        fun <T, VBI : ViewBinding> getInstanceFlowLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            fgLineDrawable: Int = 0,
            context: Context? = UIUtils.getActivity()
        ): DefaultRecyclerVBAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBAdapter<T, VBI> =
                DefaultRecyclerVBAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            // FlowLayoutManager needs no context, so context is used only by the dividers.
            rv.layoutManager = FlowLayoutManager()
            if (fgLineDrawable > 0) {
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context!!, LinearLayoutManager.VERTICAL, fgLineDrawable
                    )
                )
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        fgLineDrawable
                    )
                )
            }
            adapter.setOnItemClickListener(onItemClickListener)
            return adapter
        }

        inline fun <T, VBI : ViewBinding> getInstanceMultiFlowLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            fgLineDrawable: Int = 0,
            context: Context? = UIUtils.getActivity(),
            doMulitType: DefaultRecyclerVBMultiAdapter<T, VBI>.() -> Unit
        ): DefaultRecyclerVBMultiAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBMultiAdapter<T, VBI> =
                DefaultRecyclerVBMultiAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            rv.layoutManager = FlowLayoutManager()
            if (fgLineDrawable > 0) {
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context!!, LinearLayoutManager.VERTICAL, fgLineDrawable
                    )
                )
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context, LinearLayoutManager.HORIZONTAL, fgLineDrawable
                    )
                )
            }
            adapter.setOnItemClickListener(onItemClickListener)
            adapter.doMulitType()
            return adapter
        }

        fun <T, VBI : ViewBinding> getInstanceStaggeredGridLayout(
            rv: RecyclerView,
            interVb: BaseAdapterVBInterface<T, VBI>,
            onItemClickListener: OnItemClick<T>? = null,
            spancount: Int,
            linearManagerOrientation: Int = StaggeredGridLayoutManager.VERTICAL,
            fgLineDrawable: Int = 0,
            context: Context? = UIUtils.getActivity()
        ): DefaultRecyclerVBAdapter<T, VBI> {
            val adapter: DefaultRecyclerVBAdapter<T, VBI> =
                DefaultRecyclerVBAdapter<T, VBI>(null, interVb)
            rv.adapter = adapter
            // StaggeredGridLayoutManager takes the span count first and then the orientation, with
            // no context. The dividers below are always added in both orientations, whatever the
            // orientation here.
            rv.layoutManager = StaggeredGridLayoutManager(spancount, linearManagerOrientation)

            if (fgLineDrawable > 0) {
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context!!, LinearLayoutManager.VERTICAL, fgLineDrawable
                    )
                )
                rv.addItemDecoration(
                    DividerItemDecoration(
                        context, LinearLayoutManager.HORIZONTAL, fgLineDrawable
                    )
                )
            }
            adapter.setOnItemClickListener(onItemClickListener)
            return adapter
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is passed through so interVb can inflate a different binding for each item
        // type.
        return BaseAdapterViewBindingHolder(interVb.initItemViewBinding(parent, viewType)!!)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // super runs first so the base adapter finishes its own detach handling before the
        // listener sees the binding.
        super.onViewDetachedFromWindow(holder)
        // Only BaseAdapterViewBindingHolder instances reach the listener. Any other holder type is
        // skipped.
        if (holder is BaseAdapterViewBindingHolder) {
            onViewDetachedFromWindowListener?.invoke(holder.vb as VBI)
        }
    }

    fun getViewBindingByPosition(position: Int) : VBI? {
        // Returns null when the adapter has no RecyclerView or the position has no holder laid
        // out, for example when it is off screen. The position is a layout position and counts
        // headers.
        return (recyclerViewOrNull?.findViewHolderForLayoutPosition(position) as BaseAdapterViewBindingHolder?)?.vb as VBI?
    }
}
