/*
 * Builds a single-layout quick adapter with load-more, up-fetch and drag modules that hands row
 * binding to a BaseAdapterInterface. When leftSideDelEnable is set, it wraps each row in a
 * LeftSlideView with a delete menu. In that mode createBaseViewHolder nests the row and a delete
 * view inside the slide view. convert then wires menu clicks to leftSideDelListener, content
 * clicks to the item click or to hiding the menu, and menu state to the item's LeftSideDelBean
 * flag. bindViewClickListener skips slide rows so the base click wiring does not compete with
 * these listeners. The flag should be set before holders are created, since only new holders get
 * wrapped.
 */
package com.landario.zhuyitong.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.view.leftslideedit.LeftSlideView

open class DefaultRecyclerAdapter<T>(
    layoutResId: Int, data: List<T>?,
    var inter: BaseAdapterInterface<T>?
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data as MutableList<T>?),
    LoadMoreModule, UpFetchModule, DraggableModule {

    /**
     * 是否启用左侧滑道删除
     */
    open var leftSideDelEnable = false

    /**
     * The listener receives the row view, its item, the layout position and the view type when the
     * delete menu is tapped.
     */
    open var leftSideDelListener: ((itemView: View, item: T, layoutPosition: Int, itemViewType: Int) -> Unit)? =
        null


    override fun convert(helper: BaseViewHolder, item: T) {
        val itemView = helper.itemView
        // Listeners are set again on every bind, so a recycled view always acts on its current
        // item.
        if (leftSideDelEnable && itemView is LeftSlideView) {
            itemView.menuView?.setOnClickListener {
                leftSideDelListener?.invoke(
                    helper.itemView,
                    item,
                    helper.layoutPosition,
                    helper.itemViewType
                )
            }
            itemView.contentView?.setOnClickListener {
                if (itemView.isShowEdit) {
                    itemView.hideMenu()
                } else {
                    // The position is read at click time rather than at bind time, and NO_POSITION
                    // during removal or relayout skips the click.
                    val layoutPosition = helper.adapterPosition
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    // Subtracting headers turns the adapter position into a data index: with one
                    // header, adapter position 3 becomes item 2.
                    setOnItemClick(it, layoutPosition - headerLayoutCount)
                }

            }
            // The open or closed menu state is saved on the item so that it survives recycling.
            itemView.setStatusChangeLister {
                if (item is LeftSideDelBean) {
                    item.isShowDel = it
                }
            }
            // This restores the saved menu state on each rebind, and items without LeftSideDelBean
            // make convert throw once slide deletion is on.
            if (item is LeftSideDelBean) {
                itemView.showMenu(item.isShowDel)
            } else throw Exception("item must implements LeftSideDelBean!!")

        }
        // A null item or a null inter skips the delegate, but the slide wiring above has still
        // run.
        if (item != null)
            inter?.setData(helper.itemView, item, helper.layoutPosition, helper.itemViewType)
    }

    /**
     * Slide rows get their clicks only from the listeners set in convert.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        if (viewHolder.itemView !is LeftSlideView)
            super.bindViewClickListener(viewHolder, viewType)
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        return if (leftSideDelEnable) {
            // The wrapper fills the width and wraps its height, whatever size the inflated row
            // had.
            val leftSlideView = LeftSlideView(context)
            leftSlideView.layoutParams =
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The delete view is inflated without a parent and added as the menu.
            val delView =
                LayoutInflater.from(context).inflate(R.layout.layout_del, null)
            leftSlideView.addContentView(view)
            leftSlideView.addMenuView(delView)
            leftSlideView.setRecyclerView(recyclerView)
            super.createBaseViewHolder(leftSlideView)
        } else {
            super.createBaseViewHolder(view)
        }
    }

    // Kotlin 调用方在 adapter 上当函数调用它们；它们设置基类 adapter 的属性。
    @JvmName("setHeaderWithEmptyEnableFun")
    fun setHeaderWithEmptyEnable(enable: Boolean) {
        // The explicit JVM names keep these functions from clashing with the base properties'
        // generated setters of the same signature.
        headerWithEmptyEnable = enable
    }

    @JvmName("setFooterWithEmptyEnableFun")
    fun setFooterWithEmptyEnable(enable: Boolean) {
        footerWithEmptyEnable = enable
    }

    interface BaseAdapterInterface<T> {
        fun setData(v: View, item: T, layoutPosition: Int, itemViewType: Int)
    }

    /**
     * Items must implement this when slide deletion is enabled, so that the menu state can be
     * stored.
     */
    interface LeftSideDelBean {
        var isShowDel: Boolean
    }


}
