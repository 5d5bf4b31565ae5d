/*
 * Shows pages of items fetched over HTTP in a RecyclerView, with pull-to-refresh, load-more at the
 * bottom and fetching an earlier page at the top. initView inflates the layout, picks a layout
 * manager from getListStyle, builds the DefaultRecyclerAdapter and wires the refresh and load-more
 * listeners. Each request passes a tag ("list", "up" or "next") as its url argument, and
 * on2Success and on2Failure branch on that tag to replace, prepend or append the parsed items.
 * Subclasses supply getUrl, parseData and getItemLayoutId. initView must run before any "list"
 * response arrives, because it creates the adapter and the lateinit emptyView.
 */
package com.landario.zhuyitong.base.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.MyLoadMoreView
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

abstract class BaseNewRecycleListFragment<T> : BaseLazyFragment(), AsyncHttpInterface, DefaultRecyclerAdapter.BaseAdapterInterface<T>, BaseQuickAdapter.OnItemClickListener {

    /**
     * Becomes true after the first successful "list" response and is what isHasLoad returns.
     */
    open var hasLoad = false
        get() = field
        set(hasLoad) {
            field = hasLoad
        }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    var adapter: DefaultRecyclerAdapter<T>? = null
    /**
     * Set by pull-to-refresh and cleared by the next success or failure callback, which then ends
     * the refresh animation.
     */
    private var isReFresh = false

    /**
     * Inflated at the end of initView and handed to the adapter only when a "list" response
     * succeeds.
     */
    lateinit var emptyView: View

    /**
     * Hook called once at the end of initView with the bound adapter and the root view; the
     * default does nothing.
     */
    open fun setMoreTypeView(adapter: DefaultRecyclerAdapter<T>, view: View) {

    }

    /**
     * 获取listview的视图方式，需要重写
     *
     * @return
     */
    open fun getListStyle(rv: RecyclerView): Int {
        return list_style
    }

    /**
     * 获取加载数据的方式，需要重写
     *
     * @return
     */
    open fun getLoadStyle(): Int {
        return list_load_style
    }

    /**
     * Called once in initView, before the adapter is bound to the RecyclerView.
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

    /**
     * Earliest page loaded so far. For example, with page_up 3, loadUpData requests page 2; on
     * success page_up drops to 2 and up-fetch stays enabled, and after the next success it is 1
     * and up-fetch is turned off.
     */
    open var page_up = 1
    /**
     * 加载上一页的数据
     */
    open fun loadUpData() {
        setHideDialog(true)
        adapter?.setUpFetching(true)
        loadNetData_get(getUrl(page_up - 1), null, "up")
    }

    open var number_tiao = 1

    /**
     * 加载下一页的数据
     */
    fun loadNextData() {
        setHideDialog(true)
        // Requests page new_page under the "next" tag; new_page is not advanced here.
        loadNetData_get(getUrl(new_page), null, "next")
    }


    override fun loadData() {
        setHideDialog(false)
        // Fetches only for list_load_style; pull-to-refresh also reaches this after resetting
        // new_page to 1.
        if (getLoadStyle() == list_load_style) {
            loadNetData_get(getUrl(new_page), null, "list")
        }
    }

    override fun on2Start(url: String?) {

    }

    override fun on2Finish(url: String?) {

    }

    /**
     * An "up" failure only clears the up-fetching state; every other tag, "list" included, reports
     * a load-more failure.
     */
    override fun on2Failure(url: String?) {
        if (isReFresh) {
            isReFresh = false
            view?.findViewById<EasyRefreshLayout?>(R.id.easylayout)?.refreshComplete()
        }
        if (url == "up") {
            adapter?.setUpFetching(false)
        } else {
            // Runs on every other failed request, including "list".
            adapter?.loadMoreFail()
        }
    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any>?) {
        if (isReFresh) {
            isReFresh = false
            view?.findViewById<EasyRefreshLayout?>(R.id.easylayout)?.refreshComplete()
        }
        when (url) {
            "list" -> {
                adapter?.setEmptyView(emptyView)
                hasLoad = true
                // isFrist is true only for "list"; the whole data set is replaced, not appended.
                adapter?.replaceData(parseData(jsonObject, true, url))
                // Example: number_tiao 5 scrolls to position 4, then it is reset so later
                // refreshes stay at the top.
                if (number_tiao != 1) {
                    view?.findViewById<RecyclerView>(R.id.rv)
                        ?.scrollToPosition(number_tiao - 1)
                    number_tiao = 1
                }
                adapter?.loadMoreComplete()
            }
            "up" -> {
                adapter?.addData(0, parseData(jsonObject, false, url))
                adapter?.setUpFetching(false)
                // Decremented only after the earlier page has been prepended successfully.
                page_up--

                if (page_up > 1) {
                    adapter?.setUpFetchEnable(true)
                } else {
                    adapter?.setUpFetchEnable(false)
                }


            }
            "next" -> {
                adapter?.addData(parseData(jsonObject, false, url))
                adapter?.loadMoreComplete()
            }
        }

    }

    /**
     * 解析数据，需要重写获取
     *
     * @return
     */
    abstract fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String): List<T>

    /**
     * 通过new_page获取Url
     *
     */
    abstract fun getUrl(new_page: Int): String

    /**
     * item的布局
     *
     * @return
     */
    abstract fun getItemLayoutId(): Int

    /**
     * 视图内容
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout must contain views with ids easylayout and rv; later lookups use !! and throw
        // if rv is missing.
        val view = inflater?.inflate(R.layout.base_new_recycleview_notitle, container, false)
        view?.findViewById<EasyRefreshLayout?>(R.id.easylayout)?.apply {
            // The refresh layout's own load-more is disabled; bottom paging is driven by the
            // adapter's load-more listener below.
            setLoadMoreModel(LoadModel.NONE)
        }?.addEasyEvent(object : EasyRefreshLayout.EasyEvent {
            override fun onLoadMore() {
            }

            override fun onRefreshing() {
                // new_page and isReFresh are set before loadData so the response restarts from
                // page 1 and ends the refresh animation.
                new_page = 1
                isReFresh = true
                loadData()
            }
        })

        val listStyle = getListStyle(view?.findViewById<RecyclerView>(R.id.rv)!!)
        adapter = DefaultRecyclerAdapter(getItemLayoutId(), null, this)
        if (listStyle == list_style) {
            view.findViewById<RecyclerView>(R.id.rv).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        } else if (listStyle == grid_style) {
            view.findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(activity, 2)
            // Grid and staggered styles swap in MyLoadMoreView; the linear style keeps the
            // adapter's default footer.
            adapter?.setLoadMoreView(MyLoadMoreView())
        } else if (listStyle == staggered_grid_style) {
            view.findViewById<RecyclerView>(R.id.rv).layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter?.setLoadMoreView(MyLoadMoreView())
        } else if (listStyle == other_style) {

        }
        setFGLine(view.findViewById<RecyclerView>(R.id.rv)!!)
        // Bound after the layout manager and divider are set on the RecyclerView.
        adapter?.bindToRecyclerView(view.findViewById<RecyclerView>(R.id.rv)!!)
        adapter?.isFirstOnly(true)
        adapter?.openLoadAnimation(1)
        adapter?.setOnItemClickListener(this)
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // When isLasePage is true the footer is switched to its end state and no request
                // is made.
                if (isLasePage) {
                    adapter?.loadMoreEnd()
                } else {
                    loadNextData()
                }
            }
        }, view.findViewById<RecyclerView>(R.id.rv)!!)

        emptyView = UIUtils.inflate(R.layout.layout_empty)

        setMoreTypeView(adapter!!, view)

        return view
    }



    /**
     * Only the two zero values are read-only vals; the others have private setters, so only this
     * class can change them.
     */
    companion object {
        /**
         * 加载数据的类型
         */
        val list_load_style = 0 // 列表形式刷新
        var other_load_style = 1 // 其他
            private set
        /**
         * listview的视图类型
         */
        val list_style = 0 // 列表形式
        var grid_style: Int = 1
            private set
        var staggered_grid_style: Int = 2
            private set
        var other_style: Int = 3 // 其他
            private set
    }
}
