/*
 * Collects every callback that the node adapter and its providers hand off: building bindings,
 * filling them, supplying provider lists, choosing item types, naming child-click views and
 * running the expand animation.
 */
package com.landario.zhuyitong.base.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.InvocationTargetException

/**
 *描述:   多层级的列表
 */
interface BaseNodeAdapterInterface {
    /**
     * DefaultProvider declares the same reflection exceptions, so Java callers can see the
     * failures that binding creation may raise.
     */
    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding

    /**
     * itemNodelViewType is the calling provider's own type, given ahead of the holder's
     * itemViewType, so one implementation can serve several providers.
     */
    fun setData(

        itemNodelViewType: Int,
        itemViewBinding: ViewBinding,
        item: BaseNode,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    )

    /**
     * DefaultFZMoreRecyclerAdapter registers these before the normal providers, and null registers
     * none.
     */
    fun getFullSpanNodeProvider(): List<DefaultProvider>?

    /**
     * 默认使用NodeProvider
     * 两种状态的view可以创建两个provider
     */
    fun getNodeProvider(): List<DefaultProvider>?

    /**
     * fullSpanNodeProvider：if the item height of the Node is match_parent.
     * nodeProvider：if the item height of the Node is not match_parent.
     */
    fun getItemType(data: List<BaseNode>, position: Int): Int

    /**
     * The adapter registers these ids as child-click views once, at construction.
     */
    fun getChildClickViewId(): Array<Int>?

    fun setExpandedAni(itemViewBinding: ViewBinding, item: BaseNode, isAnimate: Boolean)
}
