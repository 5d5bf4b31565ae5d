/*
 * Builds RecyclerView adapters whose rows come from view bindings. onCreateDefViewHolder asks
 * interVb for a binding per view type and wraps it in a BaseAdapterViewBindingHolder, and convert
 * hands that binding and the item back to interVb.setData. When leftSideDelEnable is set, convert
 * also wires each LeftSlideView row's menu tap and content tap, and keeps the menu's open state on
 * the item as a LeftSideDelBean. Item clicks go through a wrapper that finds the item by data
 * position and locks the clicked view for 1000 ms. Companion factories attach a new empty adapter,
 * a layout manager, optional dividers and that wrapper to a RecyclerView.
 */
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
 * Returns the holder's binding only when the holder is a BaseAdapterViewBindingHolder and its
 * binding is a VB; the reified VB lets that type check run against the real class, so a mismatch
 * gives null rather than a cast failure.
 */
inline fun<reified VB:ViewBinding> BaseViewHolder.getViewBinding():VB?{
    if (this is BaseAdapterViewBindingHolder){
        if (vb is VB){
            return vb
        }
    }
    return null
}

/**
 * Single-view-type adapter; the base class gets layout id 0 because onCreateDefViewHolder builds
 * every row from a binding rather than a layout resource.
 */
class DefaultRecyclerVBAdapter<T, VBI : ViewBinding>(
    data: List<T>?, var interVb: BaseAdapterVBInterface<T, VBI>
) : BaseQuickAdapter<T, BaseViewHolder>(0, data as MutableList<T>?), LoadMoreModule, UpFetchModule, DraggableModule {
    /**
     * Typed click callback that receives the item itself besides the adapter, the clicked view and
     * the data position; as a fun interface it can be passed as a lambda.
     */
    fun interface OnItemClick<T> {
        fun onItemClick(
            item: T, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
        )
    }

    var something: Any? = null

    /**
     * Read on every bind; the slide-menu wiring in convert runs only while it is true and the
     * row's root view is a LeftSlideView.
     */
    var leftSideDelEnable = false

    /**
     * Called on a menu tap with the row view, the item, the layoutPosition and the view type;
     * unlike item clicks, the position here still counts headers.
     */
    var leftSideDelListener : ((View, T, Int, Int)->Unit) ?= null

    /**
     * Gets the binding of each row holder that leaves the window, after the base class has handled
     * the detach.
     */
    var onViewDetachedFromWindowListener : ((VBI)->Unit) ?= null

    /**
     * Slide-menu wiring comes first, then the binding, item, layoutPosition, view type and holder
     * go to interVb.setData; the holder cast holds because onCreateDefViewHolder wraps each row it
     * creates in a BaseAdapterViewBindingHolder.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: T
    ) {
        // 每次绑定都重新设置监听，因为复用的 LeftSlideView 要作用于它现在显示的条目，而不是之前的。
        if (leftSideDelEnable && helper.itemView is LeftSlideView) {
            (helper.itemView as LeftSlideView).menuView?.setOnClickListener {
                // item is the one captured at this bind, while layoutPosition is read when the tap
                // happens.
                leftSideDelListener?.invoke(helper.itemView, item, helper.layoutPosition, helper.itemViewType)
            }
            (helper.itemView as LeftSlideView).contentView?.setOnClickListener {
                // 删除菜单展开时点内容只收起菜单，不算条目点击。
                if ((helper.itemView as LeftSlideView).isShowEdit) {
                    (helper.itemView as LeftSlideView).hideMenu()
                } else {
                    // 条目正在移除或 adapter 在等待布局时 adapterPosition 为 -1，这次点击直接丢掉，
                    // 以免用错下标。
                    val position = helper.adapterPosition
                    if (position == -1) {
                        return@setOnClickListener
                    }
                    // adapterPosition 把头部也算在内，所以要换算成数据下标：有一个头部时，位置 3 是数据下标 2。
                    val realPositon = position - headerLayoutCount
                    // Sends the tap into the base class's item click dispatch, the path a plain
                    // row tap takes, so the wrapper from setOnItemClickListener handles it with
                    // the data index.
                    setOnItemClick(it, realPositon)
                }
            }
            (helper.itemView as LeftSlideView).setStatusChangeLister { isShow ->
                if (item is LeftSideDelBean) {
                    // 展开或收起的状态存在条目上，滚动后重新绑定时由下面的 showMenu 恢复。
                    item.isShowDel = isShow
                }
            }
            // Restores the menu state saved on this item, so a recycled LeftSlideView does not
            // keep the previous item's open or closed menu.
            if (item is LeftSideDelBean) {
                (helper.itemView as LeftSlideView).showMenu(
                    item.isShowDel
                )
            } else {
                // 开启 leftSideDelEnable 且条目布局用 LeftSlideView 时，每个条目都要实现 LeftSideDelBean，
                // 否则这里绑定失败。
                throw Exception("item must implements LeftSideDelBean!!")
            }
        }
        (helper as BaseAdapterViewBindingHolder).let { it ->
            interVb.setData(it.vb as VBI, item, it.layoutPosition, helper.itemViewType, helper)

        }

    }

    /**
     * 监听为 null 时什么也不改，之前设的条目点击监听保持不变。
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClick<T>?) {
        // The call below resolves to the base class overload, whose lambda takes three arguments,
        // not back to this method; the wrapper looks up the item and calls the typed callback.
        onItemClickListener?.let { mTmpOnItemClickListener ->
            setOnItemClickListener { adapter, view, position ->

                if (position < 0) {
                    // A negative position returns before the view is disabled, so nothing is left
                    // locked.
                    return@setOnItemClickListener;
                }
                // 一秒内重复点同一个控件无效
                view.isEnabled = false
                // 基类 adapter 已经从 position 里去掉了头部，所以直接作数据下标。
                val realData = adapter.data[position] as T?
                if (realData != null){
                    // position is the same data index used for the lookup, so with one header the
                    // second row arrives as 0.
                    mTmpOnItemClickListener.onItemClick(realData, adapter, view, position)
                    // 1000 毫秒后控件才重新可点，而且只在找到条目时；条目为 null 时立即恢复，这一行不会一直锁住。
                    UIUtils.postDelayed({ view.isEnabled = true }, 1000)
                }else{
                    view.isEnabled = true
                }
            }
        }
    }

    /**
     * Each factory creates an empty adapter, sets it and a layout manager on rv, adds dividers
     * only when fgLineDrawable is above 0, and installs the click wrapper; the Multi variants
     * build a DefaultRecyclerVBMultiAdapter and also run doMulitType.
     */
    companion object {
        val list_style = 0
        val grid_style = 1
        val staggered_grid_style = 2
        val other_style = 3

        /**
         * 给 rv 同时设置 adapter 和布局管理器。只有 fgLineDrawable 是正的资源 id 时才加分隔线，这时
         * context 不能为 null。context 默认取 UIUtils.getActivity()。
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
            // fgLineDrawable is a resource id and 0, the default, means none; only the divider
            // matching the list orientation is added.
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

            // The adapter is new, so a null listener leaves it with no item click listener at all.
            adapter.setOnItemClickListener(onItemClickListener)
            return adapter
        }

        /**
         * 用 inline 是为了让 doMulitType 可以是带接收者的 lambda。它在设置点击监听之后运行，调用方可以在
         * 返回的 adapter 上登记条目类型。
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
            // Unlike getInstanceLinearLayout, this takes no fgLinePadding or lastHide; dividers
            // get only context, orientation and fgLineDrawable.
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
            // The adapter is attached to rv but still empty here, so the block can set up item
            // types before any row is bound.
            adapter.doMulitType()
            return adapter
        }

        /**
         * spancount sets the column count; it follows the optional onItemClickListener, so a
         * positional call must pass a listener or null first.
         */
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
            // 表格加两个分隔装饰，每个方向一个，行与行、列与列之间都画出间隔。
            rv.layoutManager = GridLayoutManager(context, spancount)
            // context!! on the first divider smart-casts context to non-null, which is why the
            // second divider can pass it without !!.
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

        /**
         * Grid version of getInstanceMultiLinearLayout: same adapter type and doMulitType step,
         * with spancount columns and dividers in both directions.
         */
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
            // Runs last, on the attached but empty adapter.
            adapter.doMulitType()
            return adapter
        }

        /**
         * No span count or orientation is taken; any divider is added in both directions.
         */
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
            // FlowLayoutManager 不要 context，context 只给分隔线用。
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

        /**
         * Flow version of the multi factories; doMulitType again runs last.
         */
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

        /**
         * Argument order differs from the linear factory: spancount, then orientation, then
         * fgLineDrawable, so positional calls must match this order.
         */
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
            // StaggeredGridLayoutManager 先取列数再取方向，不要 context。下面的分隔线不管这里的方向，
            // 两个方向都加。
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

    /**
     * initItemViewBinding must return a binding for every viewType it is asked for; null fails at
     * the !! here when the row is created.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 把 viewType 传下去，interVb 可以为每种条目类型加载不同的 binding。
        return BaseAdapterViewBindingHolder(interVb.initItemViewBinding(parent, viewType)!!)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // 先调 super，基类 adapter 做完自己的解绑处理后监听才拿到 binding。
        super.onViewDetachedFromWindow(holder)
        // 只有 BaseAdapterViewBindingHolder 会交给监听，其他类型的 holder 跳过。
        if (holder is BaseAdapterViewBindingHolder) {
            onViewDetachedFromWindowListener?.invoke(holder.vb as VBI)
        }
    }

    /**
     * With one header, data item 0 is at layout position 1, so pass position plus
     * headerLayoutCount for a data index.
     */
    fun getViewBindingByPosition(position: Int) : VBI? {
        // adapter 没有 RecyclerView，或这个位置没有布局出的 holder（比如在屏幕外）时返回 null。位置是
        // 布局位置，把头部算在内。
        return (recyclerViewOrNull?.findViewHolderForLayoutPosition(position) as? BaseAdapterViewBindingHolder)?.vb as VBI?
    }
}
