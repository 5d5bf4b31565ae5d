/*
 * Generic base for list screens. new_initView sets base_recycleview, chooses a layout manager from
 * getListStyle, and installs a DefaultRecyclerAdapter with an empty view and a load-more listener.
 * new_init, pull-down refresh and load-more all call getHttp with getUrl() and the tag "list" or
 * "next". on2Success and on2Failure compare their url parameter with these tags: "list" replaces
 * the rows and closes the loading dialog, while "next" appends rows. Subclasses supply the title,
 * item layout, URL and parseData.
 */
package com.landario.zhuyitong.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.MyScrollStaggeredGridLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * 公共父类，所有列表页activity集成此类，可自动集成上拉加载更多和下来刷新功能（参考BaseActivity），请不要在页面中再次初始化上拉和下拉刷新功能
 */
abstract class BaseListActivity<T> :  BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, AsyncHttpInterface, DefaultRecyclerAdapter.BaseAdapterInterface<T>, OnItemClickListener {

    /**
     * Null until new_initView creates it with no initial data.
     */
    var adapter: DefaultRecyclerAdapter<T>? = null
    //静止结束loadmore事件，这样就不会又出现“已经到底”的提示了
    var isloadMoreEndGone = false

    abstract fun getActivityTitle(): String

    /**
     * Receives the empty view's tv_empty. If the override leaves it without text or not visible,
     * the empty image is hidden.
     */
    open fun setEmptyText(tv_empty: TextView) {}

    open fun setMoreTypeView(adapter: DefaultRecyclerAdapter<T>) {}

    /**
     * Left empty because paging is driven by the adapter's load-more listener instead.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    /**
     * A refresh reloads the first load through loadData, so all rows are replaced rather than
     * appended.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    /**
     * Passes the view and this activity to the inherited two-argument overload.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(view, this)
    }

    override fun new_initView() {
        setContentView(R.layout.base_recycleview)
        findViewById<TextView>(R.id.tv_title).text = getActivityTitle()
        mPullToRefreshView =
            findViewById<PullToRefreshView>(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // The pull view's footer is turned off because bottom loading is handled by the adapter's
        // load-more module.
        mPullToRefreshView?.setHasFoot(false)
        val rv = findViewById<RecyclerView>(R.id.rv) as RecyclerView
        // With other_style no layout manager is set below, so an override returning it needs to
        // set one on the rv it receives.
        val list_style = getListStyle(rv)
        // Starts with null data. This activity is passed as the BaseAdapterInterface<T>.
        adapter = DefaultRecyclerAdapter<T>(getItemLayoutId(), null, this)
        if (list_style == RecycleListStytle.list_style) {
            val layoutManager = MyScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        } else if (list_style == RecycleListStytle.grid_style) {
            val layoutManager = MyScrollGirdLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        } else if (list_style == RecycleListStytle.staggered_grid_style) {
            val layoutManager = MyScrollStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        } else if (list_style == RecycleListStytle.other_style) {
        }
        //设置分割线区域
        setFGLine((findViewById<RecyclerView>(R.id.rv)))

        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setOnItemClickListener(this)
        // On reaching the end, if isLasePage is true the end state is shown instead of a request.
        // The end footer is hidden when new_page is 1 and itemCount is below 10: for example, 7
        // items on page 1 gives true. On later pages isloadMoreEndGone decides.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (isLasePage()) {
                adapter?.loadMoreModule?.loadMoreEnd(if (new_page == 1 && adapter!!.itemCount < 10) true else isloadMoreEndGone)
            } else {
                loadNextData()
            }
        }
        // The empty view is attached before setEmptyText so that the subclass's text applies to
        // the displayed view.
        val emptyView = UIUtils.inflate(R.layout.layout_empty, this)
        adapter?.setEmptyView(emptyView)
        val tv_empty = emptyView.findViewById<TextView>(R.id.tv_empty)
        setEmptyText(tv_empty)
        var iv_empty_img: ImageView?
        if (emptyView.findViewById<TextView>(R.id.tv_empty) == null || TextUtils.isEmpty(emptyView.findViewById<TextView>(R.id.tv_empty).text) || emptyView.findViewById<TextView>(R.id.tv_empty) == null || emptyView.findViewById<TextView>(R.id.tv_empty).visibility != View.VISIBLE) {
            iv_empty_img = emptyView.findViewById<ImageView>(R.id.iv_view_empty_img)
            iv_empty_img?.visibility = View.GONE
            setMoreTypeView(adapter!!)
        } else {
            iv_empty_img = emptyView.findViewById<ImageView>(R.id.iv_view_empty_img)
            if (iv_empty_img == null) {
                setMoreTypeView(adapter!!)
            } else {
                iv_empty_img?.visibility = View.VISIBLE
                setMoreTypeView(adapter!!)
            }
        }
    }

    open fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.list_style
    }

    open fun setFGLine(rv: RecyclerView) {
        // Adds a drawable divider between items. Override to change or drop it.
        rv.addItemDecoration(DividerItemDecoration(this, 1, R.drawable.fenge_line_2))
    }

    /**
     * 加载下一页
     */
    fun loadNextData() {
        // No page parameter is passed here, so getUrl must already reflect the page to fetch.
        getHttp(getUrl(), null, "next", this)
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // The dialog is shown only for full loads, not for next pages.
        val dialog: LoadingDialog? = dialog
        dialog?.show()
        getHttp(getUrl(), null, "list", this)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        // Only a "list" failure closes the dialog. Both tags mark load-more as failed so the
        // footer can retry.
        if (url == "list") {
            val dialog: LoadingDialog? = dialog
            dialog?.dismiss()
        }
        adapter?.loadMoreModule?.loadMoreFail()
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Parses into a fresh list with isFrist true, and setNewInstance replaces all current
        // rows.
        if (url == "list") {
            val dialog: LoadingDialog? = dialog
            dialog?.dismiss()
            val s_data = ArrayList<T>()
            parseData(jsonObject, true, s_data)
            adapter?.setNewInstance(s_data)
            adapter?.loadMoreModule?.loadMoreComplete()
        } else if (url == "next") {
            val s_data = ArrayList<T>()
            parseData(jsonObject, false, s_data)
            // Appends the new rows. loadMoreComplete lets the next scroll to the end trigger
            // another load.
            adapter?.addData(s_data)
            adapter?.loadMoreModule?.loadMoreComplete()
            // pageTurn is tracked only when the next page returned rows and the page app id is
            // zhueshop or zhuestore. page_type and page_name both receive the page's Chinese name.
            if (s_data.size != 0 && (ZYTTongJiHelper.getDefault().getPageAppId() == "zhueshop" || ZYTTongJiHelper.getDefault().getPageAppId() == "zhuestore")) {
                ZYTTongJiHelper.getDefault().track("pageTurn"){
                  it.put("page_type",ZYTTongJiHelper.getDefault().getPageChineseName())
                  it.put("page_name",ZYTTongJiHelper.getDefault().getPageChineseName())
                }
            }
        }
    }

    abstract fun getItemLayoutId(): Int

    /**
     * 下一页地址
     */
    abstract fun getUrl(): String

    /**
     * 解析数据
     */
    @Throws(JSONException::class)
    abstract fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<T>)


}
