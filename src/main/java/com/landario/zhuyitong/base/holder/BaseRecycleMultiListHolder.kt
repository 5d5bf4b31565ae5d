/*
 * Provides a reusable titled RecyclerView list block whose rows come from a JSON endpoint;
 * subclasses supply the URL, item layout, parsing and click handling. initView inflates the
 * layout, builds a DefaultRecyclerMultiAdapter bound to this holder, picks a layout manager from
 * getListStyle and prepares the empty view. loadData and loadNextData then send requests tagged
 * "list" and "next", and on2Success routes each response by that tag to replace or append adapter
 * data. initView has to run before loading or setEnableLoadMore, because every adapter call is
 * null-safe and is skipped while adapter is null. The page counter new_page and the isLasePage
 * flag come from BaseHolder; they are read here, and refreshView resets new_page.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 * T is the item type that parseData produces and the adapter shows. The holder is its own HTTP
 * callback, adapter interface and item click listener, so all three paths end in the methods
 * below.
 */
abstract class BaseRecycleMultiListHolder<T>(activity: Activity?) : BaseHolder<String>(activity),
    AsyncHttpInterface, DefaultRecyclerAdapter.BaseAdapterInterface<T>, OnItemClickListener {
    /**
     * Assigned only in initView, so recyclerView returns null before that.
     */
    private var recycleView: RecyclerView? = null
    val recyclerView: RecyclerView?
        get() = recycleView
    /**
     * Created in initView with no initial data. Until then it is null, and the callbacks below do
     * nothing.
     */
    var adapter: DefaultRecyclerMultiAdapter<T>? = null
    /**
     * 当前使用的空布局
     */
    private var emptyView: View? = null
    /**
     * 普通空布局
     */
    var emptyViewNomorl: View? = null
        /**
         * Only initView assigns this. It keeps the default empty layout even after setEmptyView
         * swaps emptyView for another view.
         */
        private set

    /**
     * Only loadData shows the dialog, so only a failed "list" request dismisses it. Any failure
     * marks the load-more footer as failed.
     */
    override fun on2Failure(url: String) {
        if ("list" == url) {
            dialog?.dismiss()
        }
        adapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * For a "next" request, load more ends with gone set to true, which hides the end footer. The
     * method returns false for every tag.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if ("next" == url) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        }
        return false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // A "list" response replaces all rows. parseData fills a fresh list with isFrist true, and
        // the adapter takes that list. The current emptyView is then applied again, so a view set
        // through setEmptyView after initView is used.
        if (url == "list") {
            dialog?.dismiss()
            val list = ArrayList<T>()
            parseData(jsonObject, true, list)
            adapter?.setNewInstance(list as MutableList<T>)
            emptyView?.let {
                adapter?.setEmptyView(it)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        } else if (url == "next") {
            val list = ArrayList<T>()
            parseData(jsonObject, false, list)
            // An empty next page ends load more and leaves the end footer visible. Otherwise the
            // rows are appended and the footer is reset for the next scroll.
            if (list?.size == 0) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                adapter?.addData(list as MutableList<T>)
                adapter?.loadMoreModule?.loadMoreComplete()
                // The pageTurn event is tracked only for these two page app ids. trackPageTurn
                // runs on every non-empty next page, with the current new_page and the number of
                // rows just added.
                if (ZYTTongJiHelper.getDefault()?.getPageAppId() == "zhueshop"
                    || ZYTTongJiHelper.getDefault()?.getPageAppId() == "zhuestore"
                ) {
                    ZYTTongJiHelper.getDefault()?.track("pageTurn") {
                        it.put("page_type", ZYTTongJiHelper.getDefault()?.getPageChineseName())
                        it.put("page_name", ZYTTongJiHelper.getDefault()?.getPageChineseName())
                    }
                }
                ZYTTongJiHelper.getDefault()?.trackPageTurn(new_page, list.size)
            }
        }
    }

    override fun on2Start(url: String) {}
    override fun on2Finish(url: String) {}

    /**
     * 条目点击，点击后 1 秒内禁止重复点击
     */
    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < 0) {
            return
        }
        // The row view is disabled at once and enabled again after 1000 ms, so taps within that
        // second are ignored. A negative position, such as RecyclerView.NO_POSITION, returns
        // before any of this.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)
        // The row is looked up in the adapter's data by position and cast to T without a check. It
        // is then passed to the abstract onItemClick.
        adapter.data?.get(position)?.let {
            view.isEnabled = false
            onItemClick(it as T, adapter, view, position)
            view.postDelayed({ view.isEnabled = true }, 1000)
        }
    }

    /**
     * 监听返回数据，并解析
     *
     * @param jsonObject
     * @param isFrist
     * @param list
     */
    abstract fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<T>)

    /**
     * 条目点击
     *
     * @param item
     * @param adapter
     * @param view
     * @param position
     */
    abstract fun onItemClick(
        item: T,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    )

    /**
     * 空布局，用来设置提示文字
     *
     * @param tv_empty
     */
    open fun setEmptyText(tv_empty: TextView) {}

    /**
     * 设置条目布局
     *
     * @return
     */
    abstract fun getItemLayoutId(): Int

    /**
     * 设置标题
     *
     * @param tv_title
     * @param rl_holder_title
     * @param v_line1
     * @param v_line2
     * @param tv_more
     */
    abstract fun getActivityTitle(
        tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View,
        tv_more: TextView
    )

    /**
     * 设置其他标题
     *
     * @param view
     */
    open fun otherActivityTitle(view: View) {}

    /**
     * 请求地址
     */
    abstract fun getUrl(): String

    /**
     * 设置列表类型
     *
     * @param rv
     * @return RecycleListStytle 中的类型值
     */
    open fun getListStyle(rv: RecyclerView): Int {
        // The default is a plain vertical list. grid_style and staggered_grid_style use
        // getSpancount columns. other_style sets no layout manager in initView, so only the
        // RecyclerView passed here or to setMoreTypeView can receive one.
        return RecycleListStytle.list_style
    }

    /**
     * 设置分割线
     *
     * @param rv
     */
    open fun setFGLine(rv: RecyclerView) {
        // Adds a vertical divider between rows. An override that does not call super removes it.
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL, R.drawable.fenge_line_2
            )
        )
    }

    /**
     * 宫格时，显示的列数
     *
     * @return
     */
    open fun getSpancount(): Int {
        // Read only for grid_style and staggered_grid_style. For example, 2 lays out the items two
        // per row.
        return 2
    }

    /**
     * 设置更多类型的布局，例：page、轮播图等
     *
     * @param rv
     */
    open fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<T>, rv: RecyclerView, view: View) {}

    /**
     * 加载下一页
     */
    fun loadNextData() {
        // Requests the same URL as loadData, with no parameters. The "next" tag matches the branch
        // in on2Success that appends instead of replacing.
        getHttp(getUrl(), null, "next", this)
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // The dialog is shown before the request. It is dismissed by the "list" branches of
        // on2Success and on2Failure.
        dialog?.show()
        getHttp(getUrl(), null, "list", this)
    }

    /**
     * 开启加载更多
     */
    fun setEnableLoadMore() {
        // When isLasePage is set, the listener ends load more without a request. gone is true only
        // on page 1 with fewer than 10 items. For example, new_page 1 with 7 items hides the end
        // footer, while new_page 3 shows it.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (this.isLasePage) {
                adapter?.loadMoreModule?.loadMoreEnd((this.new_page == 1 && adapter!!.itemCount < 10))
            } else {
                loadNextData()
            }
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val rootview = UIUtils.inflate(R.layout.holder_base_recycle_list, activity)
        // recycleView holds the same MaxHeightRecyclerView that is looked up again by id below.
        recycleView = rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView

        val tv_title: TextView = rootview.findViewById<View>(R.id.tv_title_brl) as TextView
        val rl_holder_title: View = rootview.findViewById<View>(R.id.rl_holder_title) as RelativeLayout
        val v_line1: View = rootview.findViewById(R.id.v_line1)
        val v_line2: View = rootview.findViewById(R.id.v_line2)
        val tv_more: TextView = rootview.findViewById(R.id.tv_more)
        // Titles are set before the adapter is created, so getActivityTitle cannot rely on
        // adapter.
        getActivityTitle(tv_title, rl_holder_title, v_line1, v_line2, tv_more)
        otherActivityTitle(rootview)
        val listStyle = getListStyle(rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView)
        // The adapter starts with no data and gets this holder as its BaseAdapterInterface.
        // headerWithEmptyEnable keeps headers visible while the empty view is shown.
        adapter = DefaultRecyclerMultiAdapter(getItemLayoutId(), null, this)
        adapter!!.headerWithEmptyEnable = true
        (rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView).adapter = adapter
        if (listStyle == RecycleListStytle.list_style) {
            val layoutManager = LinearLayoutManager(
                activity,
                RecyclerView.VERTICAL, false
            )
            (rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView).layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.grid_style) {
            val layoutManager = GridLayoutManager(
                activity,
                getSpancount()
            )
            (rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView).layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.staggered_grid_style) {
            val layoutManager = StaggeredGridLayoutManager(
                getSpancount(),
                StaggeredGridLayoutManager.VERTICAL
            )
            (rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView).layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.other_style) {
        }
        setFGLine(rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView)
        adapter?.setOnItemClickListener(this)
        // The default empty layout is inflated and made current. setEmptyText can then fill in or
        // hide its text.
        emptyViewNomorl = UIUtils.inflate(R.layout.layout_empty, activity)
        emptyView = emptyViewNomorl
        setEmptyText(emptyView!!.findViewById<View>(R.id.tv_empty) as TextView)
        // 提示文字非空且可见时才显示空布局图片
        if (!emptyView?.findViewById<TextView>(R.id.tv_empty)?.text.isNullOrEmpty()
            && emptyView?.findViewById<TextView>(R.id.tv_empty)?.visibility == View.VISIBLE
        ) {
            // The image is shown only when setEmptyText left the text non-empty and visible;
            // otherwise it is hidden. This check runs once, so a view passed to setEmptyView later
            // is not adjusted.
            emptyView?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility = View.VISIBLE
        } else {
            emptyView?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility = View.GONE
        }
        // setMoreTypeView runs last, after the adapter, list and layout manager are ready, so it
        // can add headers or other item types.
        setMoreTypeView(adapter!!, rootview.findViewById<View>(R.id.rv) as MaxHeightRecyclerView, rootview)
        return rootview
    }

    /**
     * 刷新数据
     */
    override fun refreshView() {
        // Resets paging to the first page and applies the titles again through the stored
        // rootView. It then reloads, and on2Success replaces the data.
        new_page = 1
        val tv_title: TextView = rootView.findViewById<View>(R.id.tv_title_brl) as TextView
        val rl_holder_title: View = rootView.findViewById<View>(R.id.rl_holder_title) as RelativeLayout
        val v_line1: View = rootView.findViewById(R.id.v_line1)
        val v_line2: View = rootView.findViewById(R.id.v_line2)
        val tv_more: TextView = rootView.findViewById(R.id.tv_more)
        getActivityTitle(tv_title, rl_holder_title, v_line1, v_line2, tv_more)
        loadData()
    }

    /**
     * Sets the view that the next "list" success applies. With null, on2Success skips the call and
     * the adapter keeps its current empty view.
     */
    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }
}
