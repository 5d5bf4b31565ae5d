/*
 * Builds a titled list section around a RecyclerView, configured once in initView and filled from
 * data in refreshView. initView inflates the section, lets the subclass fill the title views,
 * picks a layout manager from getListStyle, runs the divider and beforeBindRv hooks, binds a
 * DefaultRecyclerMultiAdapter and inflates the empty view. refreshView pushes the current list
 * into that adapter and attaches the empty view. initView must run before refreshView, because
 * refreshView skips all adapter work while adapter is null. Item clicks disable the tapped view
 * for about one second before reaching the abstract onItemClick.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager

abstract class BaseRecycleMultiDataListHolder<T>(activity: Activity?) :
    BaseHolder<List<T>?>(activity), DefaultRecyclerAdapter.BaseAdapterInterface<T>,
    OnItemClickListener {
    /**
     * Stays null until initView creates it.
     */
    var adapter: DefaultRecyclerMultiAdapter<T>? = null
    private var recycleView: RecyclerView? = null
    private var emptyView: View? = null
    override fun refreshView() {
        // The title views are looked up again on every refresh, so getActivityTitle can change
        // them to follow new data.
        val tv_title_brl = rootView.findViewById<View>(R.id.tv_title_brl) as TextView
        val rl_holder_title = rootView.findViewById<View>(R.id.rl_holder_title) as RelativeLayout
        val v_line1 = rootView.findViewById<View>(R.id.v_line1)
        val v_line2 = rootView.findViewById<View>(R.id.v_line2)
        val tv_more = rootView.findViewById<View>(R.id.tv_more) as TextView
        getActivityTitle(tv_title_brl, rl_holder_title, v_line1, v_line2, tv_more, rootView)
        val list = data
        // A null list leaves the adapter's previous items in place.
        if (list != null && adapter != null) {
            adapter!!.setList(list)
        }
        // A null or zero-size list hides the whole section, title included; a list of three items
        // shows it.
        rootView.visibility =
            if (list != null && list.size != 0) View.VISIBLE else View.GONE
        // The empty view is attached only here, not in initView, so it first appears after a
        // refresh.
        if (emptyView != null && adapter != null) {
            adapter!!.setEmptyView(emptyView!!)
        }
    }

    abstract fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    )

    abstract val itemLayoutId: Int
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view: View = UIUtils.inflate(R.layout.holder_base_recycle_list, activity)
        //titlelayout
        recycleView = view.findViewById<View>(R.id.rv) as RecyclerView
        val tv_title_brl = view.findViewById<View>(R.id.tv_title_brl) as TextView
        val rl_holder_title = view.findViewById<RelativeLayout>(R.id.rl_holder_title)
        val v_line1 = view.findViewById<View>(R.id.v_line1)
        val v_line2 = view.findViewById<View>(R.id.v_line2)
        val tv_more = view.findViewById<View>(R.id.tv_more) as TextView
        getActivityTitle(tv_title_brl, rl_holder_title, v_line1, v_line2, tv_more, view)
        //list layout
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        // Any value other than the three handled styles leaves the RecyclerView without a layout
        // manager from this class.
        val recycleListStytle: Int = getListStyle(rv)
        // The adapter starts with no data, and this holder is passed to it as its
        // BaseAdapterInterface callback.
        adapter = DefaultRecyclerMultiAdapter<T>(itemLayoutId, null, this)
        // Keeps header views showing while the adapter displays its empty view.
        adapter!!.setHeaderWithEmptyEnable(true)
        if (recycleListStytle == RecycleListStytle.list_style) {
            val linearLayoutManager: MyScrollLinearLayoutManager =
                MyScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            view.findViewById<RecyclerView>(R.id.rv).layoutManager =
                linearLayoutManager
            // isCanScroll is read only for the list style and only at this point, so overriding it
            // later has no effect.
            linearLayoutManager.canScrollVertically = isCanScroll
        } else if (recycleListStytle == RecycleListStytle.grid_style) {
            val linearLayoutManager =
                GridLayoutManager(activity, getSpancount())
            view.findViewById<RecyclerView>(R.id.rv).layoutManager =
                linearLayoutManager
        } else if (recycleListStytle == RecycleListStytle.staggered_grid_style) {
            val linearLayoutManager =
                StaggeredGridLayoutManager(getSpancount(), StaggeredGridLayoutManager.VERTICAL)
            view.findViewById<RecyclerView>(R.id.rv).layoutManager =
                linearLayoutManager
        } else if (recycleListStytle == RecycleListStytle.other_style) {
        }
        //分割线
        setFGLine(view.findViewById<View>(R.id.rv) as RecyclerView)
        // Runs after the layout manager and divider are set but before the adapter is attached to
        // the RecyclerView.
        beforeBindRv(adapter!!, view.findViewById<View>(R.id.rv) as RecyclerView, view)
        view.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        if (adapter != null) {
            adapter!!.setOnItemClickListener(this)
        }
        //列表空布局
        emptyView = UIUtils.inflate(R.layout.layout_empty, activity)
        val tv_empty = emptyView!!.findViewById<View>(R.id.tv_empty) as TextView
        setEmptyText(tv_empty)
        // The image is shown only when setEmptyText left non-empty, visible text. Without an
        // override, the text keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(tv_empty.text) && emptyView!!.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE) {
            val iv_img = emptyView!!.findViewById<View>(R.id.iv_view_empty_img) as ImageView?
            iv_img?.visibility = View.VISIBLE
        } else {
            val iv_img = emptyView!!.findViewById<View>(R.id.iv_view_empty_img) as ImageView?
            iv_img?.visibility = View.GONE
        }
        // This is the last hook, called once the adapter, item click listener and empty view all
        // exist.
        setMoreTypeView(adapter!!, view.findViewById<View>(R.id.rv) as RecyclerView, view)
        return view
    }

    /**
     * 空布局标题
     *
     * @param tv_empty
     */
    open fun setEmptyText(tv_empty: TextView) {}

    /**
     * 初始化适配器之前  设置分割线背景
     *
     * @param rv
     */
    open fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1, R.drawable.fenge_line_2
            )
        )
    }

    open fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.list_style
    }

    open fun getSpancount(): Int {
        return 2
    }

    open fun beforeBindRv(adapter: DefaultRecyclerMultiAdapter<T>, rv: RecyclerView, view: View) {}
    open fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<T>, rv: RecyclerView, view: View) {}
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Negative positions are ignored before any view state changes.
        if (position < 0) return
        // The view is disabled for 1000 ms even when the item turns out to be null.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)
        // This is an unchecked cast. The position is used as an index into the adapter's data
        // without a bounds check.
        val t: T? = adapter.data?.get(position) as T?
        if (t != null) {
            // Each posted callback re-enables the view on its own, so the view comes back about
            // one second after the click. This happens whether or not the subclass handler has
            // finished.
            view.isEnabled = false
            onItemClick(t, adapter, view, position)
            view.postDelayed({ view.isEnabled = true }, 1000)
        }
    }

    abstract fun onItemClick(
        item: T,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    )

    /**
     * Read only when the list style is used.
     */
    open val isCanScroll: Boolean
        get() = true
    /**
     * Null until initView has run.
     */
    val recyclerView: RecyclerView?
        get() = recycleView
}
