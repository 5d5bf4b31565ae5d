/*
 * Builds a titled list section: it inflates a layout, puts a RecyclerView layout manager on the
 * list according to the style a subclass returns, and binds a DefaultRecyclerAdapter to it.
 * initView must run first. It picks the list view, either the default layout's or the one from
 * getRecyclerView, then sets up the manager and divider, calls beforeBindRv, attaches the adapter
 * and calls setMoreTypeView last. refreshView later pushes data into the adapter, redraws the
 * default title and hides the root for a null or empty list. For the looper style it also starts
 * auto-scrolling, which onResume and onPause switch on and off.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.looperecycler.LooperLayoutManager
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import kotlinx.android.synthetic.main.holder_base_recycle_list.view.*
import kotlinx.android.synthetic.main.layout_empty.view.*

abstract class BaseRecycleDataListHolder<T>(activity: Activity?) : BaseHolder<List<T>>(activity),
    DefaultRecyclerAdapter.BaseAdapterInterface<T>, OnItemClickListener {

    // Assigned only in initView, so reading it before initView throws.
    lateinit var recycleView: MaxHeightRecyclerView
    // Inflated once in initView and handed to the adapter again on every refreshView.
    private var emptyView: View? = null
    var adapter: DefaultRecyclerAdapter<T>? = null
    // Set only for looper_style and null otherwise, so refreshView, onResume and onPause do
    // nothing for other styles.
    private var autoPollRecyclerView: MaxHeightRecyclerView? = null

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < 0) return
        // Disabling the tapped view for 1000 ms drops quick repeat taps; this first re-enable is
        // already posted if the null-item return below is taken.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)

        val item = adapter.data[position] ?: return

        // The second disable and re-enable wrap the subclass callback, so the view stays disabled
        // until 1000 ms after the callback returns.
        view.isEnabled = false
        // Unchecked cast, relying on the adapter being filled only through setList(data).
        val t: T = item as T
        this.onItemClick(t, adapter, view, position)
        view.postDelayed({ view.isEnabled = true }, 1000)
    }

    abstract fun onItemClick(
        item: T,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    )

    abstract fun getActivityTitle(tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView, view: View)

    /**
     * 是否使用默认标题
     */
    open fun isUseDefault(): Boolean = true

    /**
     * 是否在数据为null 或者为空不显示控件
     */
    open fun getEmptyHide(): Boolean = false

    /**
     * 外部传原始列表
     */
    open fun getRecyclerView(): MaxHeightRecyclerView {
        // initView calls this only when isUseDefault returns false, and the result becomes
        // recycleView.
        return recycleView
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        // When isUseDefault is true, the layout from initViewId must contain rv and the title
        // views read below.
        rootView = UIUtils.inflate(initViewId(), activity)
        if (isUseDefault()) {
            recycleView = rootView.rv
            val tv_title = rootView.tv_title_brl
            val rl_holder_title = rootView.rl_holder_title
            val v_line1 = rootView.v_line1
            val v_line2 = rootView.v_line2
            val tv_more = rootView.tv_more
            getActivityTitle(tv_title, rl_holder_title, v_line1, v_line2, tv_more, rootView)
        } else {
            val recyclerView = getRecyclerView()
            recycleView = recyclerView
        }
        // The style is asked for after recycleView is set, so a subclass can inspect the chosen
        // view.
        val type = getListStyle(recycleView)
        adapter = DefaultRecyclerAdapter(getItemLayoutId(), null, this)
        // Lets header views and the empty view show at the same time.
        adapter!!.setHeaderWithEmptyEnable(true)
        if (type == RecycleListStytle.list_style){
            val manager = MyScrollLinearLayoutManager(activity, setManagerOrientation(), false)
            recycleView.setLayoutManager(manager)
            // The scroll flag comes from isCanScroll, so a subclass can freeze vertical scrolling.
            manager.canScrollVertically = isCanScroll
            setFGLine(recycleView)
        }else if (type == RecycleListStytle.grid_style){
            val manager = GridLayoutManager(activity, getSpancount())
            recycleView.layoutManager=manager
            setFGLine(recycleView)
        }else if (type == RecycleListStytle.staggered_grid_style){
            val manager = StaggeredGridLayoutManager(getSpancount(), StaggeredGridLayoutManager.VERTICAL)
            recycleView.layoutManager=manager
            setFGLine(recycleView)
        }else if (type == RecycleListStytle.looper_style){
            // The looper style gets no divider, and its view becomes the auto-poll target.
            val manager = LooperLayoutManager(activity, setManagerOrientation(), false)
            manager.isLooperEnable = true
            recycleView.layoutManager=manager
            autoPollRecyclerView = recycleView
        }else if (type == RecycleListStytle.flow_style){
            val manager = FlowLayoutManager().setAlignment(Alignment.LEFT)
            manager.setAutoMeasureEnabled(true)
            recycleView.layoutManager=manager
            setFGLine(recycleView)
        }else if (type == RecycleListStytle.flow_style_old){
            val manager = com.landario.zhuyitong.view.FlowLayoutManager()
            recycleView.layoutManager=manager
            setFGLine(recycleView)
        }else if (type == RecycleListStytle.other_style){
            // 不设置布局管理器
        }
        // Runs after the manager is set but before the adapter is attached, the place to supply a
        // manager for other_style.
        beforeBindRv(adapter!!, recycleView, rootView)
        recycleView.adapter = adapter
        adapter?.setOnItemClickListener(this)
        emptyView = UIUtils.inflate(R.layout.layout_empty, activity)
        val tv_empty = emptyView!!.tv_empty
        setEmptyText(tv_empty)
        // The empty image is shown only when setEmptyText left non-empty, visible text. For
        // example, untouched text hides the image.
        if (!(emptyView?.tv_empty?.text.isNullOrEmpty() || emptyView?.tv_empty?.visibility != View.VISIBLE)){
            emptyView?.let {
                it.iv_view_empty_img?.visibility = View.VISIBLE
            }
        }else{
            emptyView?.let {
                it.iv_view_empty_img?.visibility = View.GONE
            }
        }

        // Runs last, when the adapter, the manager and the empty view all exist.
        setMoreTypeView(adapter!!, recycleView, rootView)
        return rootView
    }
    open fun setEmptyText(tv_empty: TextView){}

    /**
     * 列表样式
     * @return
     */
    open fun getListStyle(rv: RecyclerView) :Int{
        return RecycleListStytle.list_style
    }

    /**
     * 设置方向 默认是竖的
     * @return
     */
    open fun setManagerOrientation() : Int{
        return RecyclerView.VERTICAL
    }

    /**
     * 添加更多类型的view （布局在布局文件中实现 地址可参考 holder_base_recycle_list ）
     * @param adapter
     * @param rv
     * @param view
     */
    open fun setMoreTypeView(adapter: DefaultRecyclerAdapter<T>, rv: MaxHeightRecyclerView, view: View) {}

    /**
     * 是否允许滚动
     * @return
     */
    open val isCanScroll: Boolean
        get() = true

    /**
     * 布局管理器绑定后调用
     * @param adapter
     * @param rv
     * @param view
     */
    open fun beforeBindRv(adapter: DefaultRecyclerAdapter<T>, rv: RecyclerView, view: View) {}

    /**
     * 获取行数
     * @return
     */
    open fun getSpancount(): Int = 2

    abstract fun getItemLayoutId(): Int
    open fun initViewId(): Int {
        return R.layout.holder_base_recycle_list
    }

    override fun refreshView() {
        // The title callback runs again on each refresh with the same views, so its changes should
        // be repeatable.
        if (isUseDefault()) {
            val tv_title = rootView.tv_title_brl
            val rl_holder_title = rootView.rl_holder_title
            val v_line1 = rootView.v_line1
            val v_line2 = rootView.v_line2
            val tv_more = rootView.tv_more
            getActivityTitle(tv_title, rl_holder_title, v_line1, v_line2, tv_more, rootView)
        }
        if (adapter != null) {
            // setList replaces the adapter's items with the holder's current data.
            adapter!!.setList(data)
        }
        val dataList = data
        // A null list or one with zero items makes the whole root GONE; any other list shows it.
        rootView.visibility = if (dataList == null || dataList.isEmpty()) View.GONE else View.VISIBLE
        if (getEmptyHide()) {
            // hideParentView is called with true for a null or empty list, and with false
            // otherwise, so the parent comes back when data returns.
            hideParentView(dataList == null || dataList.isEmpty())
        }
        if (emptyView != null && adapter != null) {
            // The empty view is passed to the adapter again after each setList.
            adapter!!.setEmptyView(emptyView!!)
        }
        // Polling starts only above three items: four items start it, three do not.
        if (dataList != null && dataList.size > 3) {
            if (autoPollRecyclerView != null)
                autoPollRecyclerView!!.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume lets polling run and onPause stops it, both only for the looper style.
        if (autoPollRecyclerView != null) autoPollRecyclerView!!.setCanRun(true)
    }

    override fun onPause() {
        super.onPause()
        if (autoPollRecyclerView != null) autoPollRecyclerView!!.setCanRun(false)
    }

    /**
     * 设置分割线
     * @return
     */
    open fun setFGLine(rv: RecyclerView): Unit {
        // Each call adds one more decoration, and initView calls this once for list, grid,
        // staggered and both flow styles.
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2))
    }

}
