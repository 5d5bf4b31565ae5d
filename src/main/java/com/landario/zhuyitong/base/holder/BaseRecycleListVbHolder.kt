/*
 * Drives a paged, network-backed RecyclerView list. initViewVB builds the adapter, layout manager,
 * divider and empty view. loadData then fetches the first page under the tag "list", and
 * loadNextData fetches later pages under the tag "next". The HTTP callbacks branch on that tag:
 * parseData fills a fresh list, which either replaces the adapter data or is appended to it.
 * Paging runs through the adapter's load-more module or, once smartRefreshLayout is assigned, that
 * layout's load-more listener, and userRefreshLayoutLoadMore picks which one each callback
 * finishes.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBMultiAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import org.json.JSONObject

/**
 *
 *recycleView  viewbinding holder
 * vb 是view的binding
 * vbi 是item的vb
 *
 */
abstract class BaseRecycleListVbHolder<VB : ViewBinding, VBI : ViewBinding, T>(activity: Activity?) :
    BaseVbHolder<VB, String>(activity), AsyncHttpInterface, BaseAdapterVBInterface<T, VBI>, OnItemClickListener {
    /**
     * Null until initViewVB creates a multi-type or single-type adapter according to isMulti().
     */
    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    lateinit var recycleView: MaxHeightRecyclerView
    /**
     * Fills list from the response; isFrist is true for the "list" response and false for "next",
     * and the caller then replaces or appends the adapter data.
     */
    abstract fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<T>)
    abstract fun getRecyclerView(): MaxHeightRecyclerView
    /**
     * Typed click hook, reached from the listener onItemClick below only after the clicked item is
     * cast and found non-null.
     */
    abstract fun onItemClick(`object`: T, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)

    /**
     * 获取url
     *
     * @return
     */
    abstract fun getUrl(): String?
    open fun getUrlParams(): RequestParams? = null
    /**
     * Read only once, in initViewVB, so changing it later does not swap the adapter.
     */
    open fun isMulti(): Boolean = false
    /**
     * When true, loadData shows no dialog and the "list" callbacks do not dismiss one.
     */
    open var hideDialog = false
    /**
     * Read on every request by both loaders to pick postHttp over getHttp.
     */
    var isPost = false

    public override fun isNullToDo(url: String?) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    public override fun onFileErrToDo(url: String?, throwable: Exception?) {
        super<AsyncHttpInterface>.onFileErrToDo(url, throwable)
    }

    override fun on2Finish(url: String) {}
    /**
     * A failed first page marks the adapter's load-more as failed. A failed next page finishes
     * whichever load-more mechanism is active, as a failure.
     */
    override fun on2Failure(url: String) {
        if ("list" == url) {
            if (!hideDialog) {
                showNDialog(false)
            }
            adapter?.loadMoreModule?.loadMoreFail()
        } else if ("next" == url) {
            if (userRefreshLayoutLoadMore) {
                smartRefreshLayout?.finishLoadMore(false)
            } else {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    /**
     * For a "next" response this stops the active load-more: the refresh layout finishes as
     * failed, or the adapter ends with its footer gone via loadMoreEnd(true). Both branches return
     * false.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, objArr: Array<Any>?): Boolean = if ("next" == url) {
        if (userRefreshLayoutLoadMore) {
            smartRefreshLayout?.finishLoadMore(false)
        } else {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        }
        false
    } else {
        false
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        if ("list" == url) {
            if (!hideDialog) {
                showNDialog(false)
            }
            val list = ArrayList<T>()
            // A new list is parsed and handed to setNewInstance, so the first page always replaces
            // the previous data.
            parseData(jsonObject, true, list)
            adapter?.setNewInstance(list)
            if (userRefreshLayoutLoadMore) {
                smartRefreshLayout?.finishLoadMore()
                smartRefreshLayout?.setNoMoreData(false)
                // With refresh-layout paging, a short first page pulls the next one at once unless
                // isLasePage is set; for example, 6 items trigger loadNextData and 12 do not.
                if (list.size < 10 && !isLasePage) {
                    loadNextData()
                }
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            if (list.size == 0 && getEmptyHide()) {
                hideParentView(true)
            }
            // Grid style toggles emptyView's visibility directly. Other styles give it to the
            // adapter only while it has no parent, since a view already in a container cannot be
            // added to another.
            if (getListStyle(recycleView) == RecycleListStytle.grid_style) {
                emptyView?.visibility = if (list.size == 0) View.VISIBLE else View.GONE
            } else {
                if (emptyView != null && emptyView!!.parent == null) {
                    adapter?.setEmptyView((emptyView)!!)
                }
            }
        } else if ("next" == url) {
            val list = ArrayList<T>()
            parseData(jsonObject, false, list)
            // An empty next page ends paging: the refresh layout is marked as having no more data,
            // or the adapter's load-more ends with its footer shown.
            if (list.size == 0) {
                if (userRefreshLayoutLoadMore) {
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(true)
                } else {
                    adapter?.loadMoreModule?.loadMoreEnd()
                }
            } else {
                adapter?.addData(list)
                if (userRefreshLayoutLoadMore) {
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(false)
                } else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                // A pageTurn event is tracked only when the helper's pageAppId equals one of the
                // two values; pageChineseName fills both page_type and page_name.
                if (ZYTTongJiHelper.getDefault().pageAppId == "zhueshop"
                    || ZYTTongJiHelper.getDefault().pageAppId == "zhuestore"
                ) {
                    ZYTTongJiHelper.getDefault().track("pageTurn") { datas ->
                        datas.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
                        datas.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
                    }
                }
            }
        }
    }

    open fun showNDialog(isShow: Boolean) {
        if (isShow) {
            dialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * 是否已经第一屏数据null时隐藏整个view
     *
     * @return
     */
    open fun getEmptyHide(): Boolean {
        return false
    }

    /**
     * 线性布局方向
     *
     * @return
     */
    open fun getLinearManagerOrientation(): Int = RecyclerView.VERTICAL

    /**
     * 设置空布局
     */
    var emptyView: View? = null
    /**
     * Hook called once from initViewVB with the inflated empty layout's text view, its image view
     * (may be null) and the layout itself.
     */
    open fun setEmptyText(
        tv_empty: TextView,
        ivViewEmptyImg: ImageView?,
        emptyView: View
    ) {
    }

    /**
     * Disables the tapped view and re-enables it 1000 ms later, so repeat taps within that second
     * are ignored. A null item re-enables the view at once, and negative positions are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < 0) return
        view.isEnabled = false
        val `object` = adapter.data[position] as T
        if (`object` != null) {
            onItemClick(`object`, adapter, view, position)
            UIUtils.postDelayed({
                view.isEnabled = true
            }, 1000)
        } else {
            view.isEnabled = true
        }
    }

    /**
     * Order matters: recycleView must be assigned before getListStyle and the layout manager use
     * it. other_style installs no layout manager here.
     */
    override fun initViewVB(content: FrameLayout?) {
        setRootView(binding.root)
        recycleView = getRecyclerView()
        val listStyle = getListStyle(recycleView)
        if (isMulti()) {
            adapter = DefaultRecyclerVBMultiAdapter<T, VBI>(null, this)
        } else {
            adapter = DefaultRecyclerVBAdapter<T, VBI>(null, this)
        }
        // Keeps headers visible while the adapter shows its empty view.
        adapter!!.headerWithEmptyEnable = true
        recycleView.adapter = adapter
        val layoutManager: RecyclerView.LayoutManager
        if (listStyle == RecycleListStytle.list_style) {
            layoutManager = LinearLayoutManager(activity, getLinearManagerOrientation(), false)
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.grid_style) {
            layoutManager = GridLayoutManager(activity, getSpancount())
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.staggered_grid_style) {
            layoutManager = StaggeredGridLayoutManager(
                getSpancount(),
                StaggeredGridLayoutManager.VERTICAL
            )
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.flow_style) {
            // Left-aligned flow layout with auto-measure enabled, so the RecyclerView can size
            // itself to its wrapped rows.
            layoutManager = FlowLayoutManager().setAlignment(Alignment.LEFT)
            layoutManager.setAutoMeasureEnabled(true)
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.flow_style_old) {
            layoutManager = com.landario.zhuyitong.view.FlowLayoutManager()
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.other_style) {
        }
        setFGLine(recycleView)
        adapter?.setOnItemClickListener(this)
        // The default empty layout is inflated once; its text and image views go to setEmptyText
        // for customisation.
        emptyViewNomorl = UIUtils.inflate(R.layout.layout_empty, activity)
        emptyView = emptyViewNomorl
        val tvEmpty = emptyView!!.findViewById<TextView>(R.id.tv_empty)
        var ivViewEmptyImg: ImageView? = null
        if (emptyViewNomorl != null) {
            ivViewEmptyImg = emptyViewNomorl!!.findViewById(R.id.iv_view_empty_img)
        }
        setEmptyText(tvEmpty, ivViewEmptyImg, emptyView!!)
        // Last hook, run after the adapter, layout manager, decoration and empty view are all in
        // place.
        setMoreTypeView(adapter!!, recycleView, rootView)
    }

    /**
     * Keeps the originally inflated empty layout even if a subclass later reassigns emptyView.
     */
    var emptyViewNomorl: View? = null
        private set
    open fun setMoreTypeView(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        rv: MaxHeightRecyclerView, view: View
    ) {
    }

    /**
     * Switched to true when a non-null smartRefreshLayout is assigned; assigning null does not set
     * it back.
     */
    open var userRefreshLayoutLoadMore = false
    var smartRefreshLayout: SmartRefreshLayout? = null
        set(value) {
            field = value
            if (value != null) {
                userRefreshLayoutLoadMore = true
            }
            // At the last page the layout finishes and is marked as having no more data; otherwise
            // the next page is requested.
            field?.setOnLoadMoreListener {
                if (isLasePage) {
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(true)
                } else {
                    loadNextData()
                }
            }
        }

    var isloadMoreEndGone = true
    /**
     * Installs the adapter's load-more listener only when the refresh layout is not paging and the
     * adapter exists, so it must run after initViewVB. At the last page the footer is hidden only
     * when new_page is 1, fewer than 10 items are shown and isloadMoreEndGone is set. For example,
     * page 1 with 4 items hides it, and page 3 shows the end footer.
     */
    fun setEnableLoadMore() {
        if (!userRefreshLayoutLoadMore && adapter != null) {
            adapter!!.loadMoreModule?.setOnLoadMoreListener {
                if (isLasePage) {
                    if (adapter != null && adapter!!.loadMoreModule != null) {
                        adapter!!.loadMoreModule.loadMoreEnd(
                            if (new_page == 1)
                                if (adapter!!.itemCount < 10 && isloadMoreEndGone) true else false
                            else false)
                    }
                } else {
                    loadNextData()
                }
            }
        }
    }

    /**
     * Queried in initViewVB and again on each first-page success, so an override should return the
     * same value each time.
     */
    open fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.list_style
    }

    /**
     * Adds one divider decoration using fenge_line_2; an override that does not call super gets no
     * divider.
     */
    open fun setFGLine(rv: RecyclerView) {
        activity.let {
            rv.addItemDecoration(
                DividerItemDecoration(
                    it,
                    1,
                    R.drawable.fenge_line_2
                )
            )
        }
    }

    /**
     * 网格布局
     *
     * @return
     */
    open fun getSpancount(): Int = 2

    /**
     * 设置数据
     *
     * @param list
     */
    open fun setDataList(list: List<T>?) {
        // Replaces the whole adapter list without a network call.
        adapter?.setList(list)
    }

    /**
     * Requests a page under "next" without showing the dialog, and returns when getUrl() is null.
     * A %s in the URL takes new_page, so "p=%s" with page 2 becomes "p=2". This method does not
     * change new_page itself.
     */
    fun loadNextData() {
        var url = getUrl() ?: return
        if (url.contains("%s")) {
            url = java.lang.String.format(url, new_page)
        }
        if (isPost) {
            if (getUrlParams() == null) {
                // The same empty RequestParams goes to changeGet2Post and to postHttp, so anything
                // the helper puts into it is sent with the request.
                val requestParams = RequestParams()
                postHttp(
                    AppHttpHelper.changeGet2Post(
                        url,
                        requestParams
                    ), requestParams, "next", this
                )
            } else {
                postHttp(url, getUrlParams(), "next", this)
            }
        } else {
            getHttp(url, getUrlParams(), "next", this)
        }
    }

    /**
     * Same request flow as loadNextData, but under "list" and with the dialog shown unless
     * hideDialog is set.
     */
    open fun loadData() {
        var url = getUrl() ?: return
        if (!hideDialog) showNDialog(true)
        if (url.contains("%s")) {
            url = java.lang.String.format(url, new_page)
        }
        if (isPost) {
            if (getUrlParams() == null) {
                val requestParams = RequestParams()
                postHttp(
                    AppHttpHelper.changeGet2Post(url, requestParams),
                    requestParams, "list", this
                )
            } else {
                postHttp(url, getUrlParams(), "list", this)
            }
        } else {
            getHttp(url, getUrlParams(), "list", this)
        }
    }

    /**
     * Does nothing before rootView exists; otherwise resets new_page to 1 so the first page is
     * fetched again.
     */
    override fun refreshView() {
        if (rootView == null) return
        new_page = 1
        loadData()
    }
}
