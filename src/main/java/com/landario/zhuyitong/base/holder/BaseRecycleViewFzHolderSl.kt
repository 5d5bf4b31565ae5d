/*
 * Shows a list of multi-level nodes in a RecyclerView, built from RecycleListBinding. During
 * construction, unless bulidFun is true, bulid picks a layout manager from getListStyle, creates a
 * DefaultFZMoreRecyclerAdapter that calls back into this holder, adds a divider and registers this
 * holder for item, child and long clicks. It also sets up the empty view and, if enabled,
 * load-more paging. refreshView loads data into the adapter, and click callbacks find the clicked
 * node, can expand its children, and pass it to the abstract handlers.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.LayoutAppEmptyBinding
import com.renromex.lib.databinding.RecycleListBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseNodeAdapterInterface
import com.landario.zhuyitong.base.adapter.DefaultFZMoreRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.MyScrollStaggeredGridLayoutManager
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

/**
 * rv holder
 * 多级
 */


abstract class BaseRecycleViewFzHolderSl<D : BaseNode>(activity: Activity) :
    BaseVbHolder<RecycleListBinding, MutableList<D>>(activity),
    BaseNodeAdapterInterface, OnItemClickListener, OnItemLongClickListener,
    OnItemChildClickListener {

    // Inflated reflectively through the generated static inflate(LayoutInflater)
    private val emptyView: LayoutAppEmptyBinding by lazy {
        LayoutAppEmptyBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as LayoutAppEmptyBinding
    }
    /**
     * This class only sets page back to 1 in refreshView and asks for page + 1 on load-more, so a
     * subclass must advance page itself after a page loads.
     */
    var page = 1
    /**
     * When true, init skips bulid and the subclass must call bulid() itself, for example once its
     * own fields are set.
     */
    open val bulidFun: Boolean
        get() = false

    open fun isUseDefault(): Boolean = true

    /**
     * When true and the data is null or empty, refreshView passes true to hideParentView.
     */
    open val emptyHide: Boolean
        get() = false
    open fun getListStyle(rv: RecyclerView) = RecycleListStytle.list_style

    var adapter: DefaultFZMoreRecyclerAdapter? = null

    open fun isEnableLoadMore() = false
    open fun loadMore(page: Int) {}

    /**
     * When false, a click never expands or collapses a node, but it is still passed to the
     * abstract onItemClick.
     */
    open val enableClickExpand: Boolean
        get() = true

    /**
     * This runs inside the base constructor, so any override that bulid calls runs before the
     * subclass's own property initializers.
     */
    init {
        if (!bulidFun) {
            bulid()
        }
    }

    open val spanCount: Int
        get() = 2
    open fun setManagerOrientation(): Int {
        return RecyclerView.VERTICAL
    }

    /**
     * The adapter is created before initListener runs, so initListener can use adapter.
     */
    fun bulid() {
        initAdapter()
        initListener()
    }

    abstract fun initListener()

    override fun getViewBinding(): RecycleListBinding {
        return RecycleListBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as RecycleListBinding
    }

    open fun getRecyclerView():MaxHeightRecyclerView{
        return binding.root
    }

    /**
     * setList runs only for non-null data, but null and empty both count as empty. Non-empty data
     * passes false to hideParentView, which shows the parent again.
     */
    override fun refreshView() {
        page = 1
        data?.run {
            adapter?.setList(this)
        }
        val empty = data.isNullOrEmpty()
        hideParentView(empty && emptyHide)
        if (empty) {
            adapter?.setEmptyView(emptyView.root)
        }

    }

    private fun initAdapter() {
        val listStyle = getListStyle(getRecyclerView())
        // The adapter starts with no data, and refreshView fills it later.
        adapter = DefaultFZMoreRecyclerAdapter(null, this)
        when (listStyle) {
            RecycleListStytle.list_style -> {
                val linearLayoutManager =
                    MyScrollLinearLayoutManager(activity, setManagerOrientation(), false)
                getRecyclerView().layoutManager = linearLayoutManager
                setFGLine(getRecyclerView())
            }
            RecycleListStytle.grid_style -> {
                val gridLayoutManager = MyScrollGirdLayoutManager(activity, spanCount)
                getRecyclerView().layoutManager = gridLayoutManager
                setFGLine(getRecyclerView())
            }
            RecycleListStytle.staggered_grid_style -> {
                val staggeredGridLayoutManager =
                    MyScrollStaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
                getRecyclerView().layoutManager = staggeredGridLayoutManager
                setFGLine(getRecyclerView())
            }
            RecycleListStytle.flow_style -> {
                val flowLayoutManager = FlowLayoutManager().setAlignment(Alignment.LEFT)
                flowLayoutManager.setAutoMeasureEnabled(true)
                getRecyclerView().layoutManager = flowLayoutManager
                setFGLine(getRecyclerView())
            }
            RecycleListStytle.flow_style_old -> {
                val flowLayoutManager =
                    com.landario.zhuyitong.view.FlowLayoutManager()
                getRecyclerView().layoutManager = flowLayoutManager
                setFGLine(getRecyclerView())
            }
            // No layout manager or divider is set here, so a subclass using this style must set a
            // manager itself, for example in beforeBindRv.
            RecycleListStytle.other_style -> {

            }
        }
        // This runs before the adapter is attached and before the listeners and load-more are set
        // up.
        beforeBindRv(adapter!!, getRecyclerView(), rootView)
        getRecyclerView().adapter = adapter
        adapter?.setOnItemChildClickListener(this)
        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemLongClickListener(this)
        emptyView.tvEmpty.run {
            setEmptyText(this)
        }
        // The empty image is shown only when setEmptyText left the text view visible with some
        // text in it.
        if (emptyView.tvEmpty.text.isNullOrEmpty() || emptyView.tvEmpty.visibility != View.VISIBLE) {
            emptyView.ivViewEmptyImg.visibility = (View.GONE)
        } else {
            emptyView.ivViewEmptyImg.visibility = (View.VISIBLE)
        }
        if (isEnableLoadMore()) {
            // The listener requests the page after the current one, so with page at 1 it calls
            // loadMore(2).
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                loadMore(page + 1)
            }
        }
        setMoreTypeView(adapter!!, getRecyclerView())
    }

    open fun beforeBindRv(adapter: DefaultFZMoreRecyclerAdapter, rv: RecyclerView, view: View) {

    }

    open fun setMoreTypeView(
        adapter: DefaultFZMoreRecyclerAdapter,
        rv: MaxHeightRecyclerView
    ) {

    }

    open fun setEmptyText(tv_empty: TextView) {
    }

    /**
     * Each style except other_style calls this once during initAdapter, so an override with an
     * empty body leaves the list without dividers.
     */
    open fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_2
            )
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Negative positions, such as RecyclerView's NO_POSITION of -1, are ignored.
        if (position < 0) {
            return
        }
        var itemData: D? =
            adapter.getItem(position) as D?
        itemData?.run {
            // The clicked view is disabled for 500 ms to absorb quick repeated taps, then
            // re-enabled by a delayed post.
            view.setEnabled(false)
            // Expansion happens only when the node has children and the adapter is a
            // DefaultFZMoreRecyclerAdapter. Otherwise the click still goes on to the handler.
            if (enableClickExpand && this.childNode?.isNotEmpty() == true) {
                (adapter as? DefaultFZMoreRecyclerAdapter)?.expandOrCollapse(
                    position,
                    animate = true,
                    notify = true, 110
                )
            }
            onItemClick(itemData!!, adapter, view, position)
            view?.postDelayed({
                view?.setEnabled(true)
            }, 500)
        }
    }

    abstract fun onItemClick(item: D, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < 0) {
            return
        }
        var itemData: D? =
            adapter.getItem(position) as D?
        itemData?.run {
            view.setEnabled(false)
            // Child clicks disable the view for 500 ms the same way item clicks do, but never
            // expand a node.
            onItemChildClick(itemData!!, adapter, view, position)
            view?.postDelayed({
                view?.setEnabled(true)
            }, 500)
        }
    }

    abstract fun onItemChildClick(
        item: D,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    )

    /**
     * Returning false leaves the long click unconsumed, so ordinary click handling still applies.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        return false
    }
}
