/*
 * Shows a server-backed paged list in a RecyclerView. initView inflates the layout, picks a layout
 * manager from getListStyle, creates the adapter and the empty view. loadData asks for the first
 * page under the tag "list" and loadNextData asks for a later page under "next", both with this
 * holder as callback. on2Success, on2Failure and is0tiao branch on that tag, so "list" replaces
 * the adapter data and "next" appends to it. Load-more runs either through an assigned
 * SmartRefreshLayout or through the adapter's loadMoreModule, and each callback finishes whichever
 * one userRefreshLayoutLoadMore selects.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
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
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the URL, item layout, parsing and item clicks. The holder passes itself to the
 * adapter and to every request as the callback.
 */
abstract class BaseRecycleListHolder<T>(activity: Activity?) : BaseHolder<String>(activity),
    AsyncHttpInterface,
    DefaultRecyclerAdapter.BaseAdapterInterface<T>, OnItemClickListener {

    /**
     * Assigned in initView, so reading it earlier throws. With isUseDefault false, initView takes
     * it from getRecyclerView, which must then be overridden to return a real view.
     */
    lateinit var recycleView: MaxHeightRecyclerView
    /**
     * Inflated in initView. emptyView starts as this same instance, and the success handling reads
     * emptyView, so replacing emptyView changes what is shown.
     */
    var emptyViewNomorl: View? = null
        private set
    var emptyView: View? = null
    var adapter: DefaultRecyclerAdapter<T>? = null
    /**
     * When true, loadData and the "list" callbacks neither show nor dismiss the dialog.
     */
    open var hideDialog: Boolean = false
    //子Presenter设置isPost即可拥有post方式的请求体
    var isPost: Boolean = false
    /**
     * Chooses the load-more mechanism. When true, setEnableLoadMore does nothing and the callbacks
     * drive smartRefreshLayout instead of loadMoreModule.
     */
    open var userRefreshLayoutLoadMore: Boolean = false
    var smartRefreshLayout: SmartRefreshLayout? = null
        set(value) {
            // Assigning a non-null layout switches to refresh-layout load-more. Assigning null
            // does not switch back.
            field = value
            if (field != null) {
                userRefreshLayoutLoadMore = true
            }
            // On the last page the listener finishes and marks no more data without a request.
            // Otherwise it fetches the next page.
            field?.setOnLoadMoreListener {
                if (isLasePage()) {
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(true)
                }else{
                    loadNextData()
                }
            }
        }

    // Kotlin 调用方也用这种调用形式设置布局。
    @JvmName("setSmartRefreshLayoutFun")
    fun setSmartRefreshLayout(layout: SmartRefreshLayout?) {
        smartRefreshLayout = layout
    }

    override fun on2Failure(url: String) {
        // A failed "list" request always fails the adapter's load-more, whichever mechanism is
        // active. A failed "next" request fails only the active mechanism. Other tags are ignored.
        when (url) {
            "list" -> {
                if (!hideDialog) {
                    dialog?.dismiss()
                }
                adapter?.loadMoreModule?.loadMoreFail()
            }
            "next" -> {
                if (userRefreshLayoutLoadMore){
                    smartRefreshLayout?.finishLoadMore(false)
                }else{
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        }
    }


    /**
     * For "next", a SmartRefreshLayout is finished as unsuccessful, while the adapter ends
     * load-more with its footer hidden. The result is false for every tag.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (url == "next") {
            //已经请求完成，list已经加载完毕
            if (userRefreshLayoutLoadMore){
                smartRefreshLayout?.finishLoadMore(false)
            }else{
                adapter?.loadMoreModule?.loadMoreEnd(true)
            }
        }
        return false
    }


    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "list" -> {
                if (!hideDialog) {
                    dialog?.dismiss()
                }
                // The first page is parsed with isFrist true into a fresh list that replaces all
                // adapter data.
                val tList = ArrayList<T>()
                parseData(jsonObject, true, tList)
                adapter?.setNewInstance(tList)
                if (userRefreshLayoutLoadMore){
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(false)
                    // A short first page pulls the next one at once. For example, 6 items with
                    // isLasePage false calls loadNextData.
                    if(tList.size < 10 && !isLasePage()){
                        //当前页的数量小于10个，直接加载下一页
                        loadNextData()
                    }
                }else{
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                // Hides the parent only when there are zero items and getEmptyHide is true.
                if (tList.size == 0 && getEmptyHide()) {
                    hideParentView(true)
                }
                // In grid style the empty view is added by hand into rl_holder_rv, only once and
                // only for the default layout, and is shown only at zero items. Other styles hand
                // it to the adapter, but only while it has no parent.
                if (getListStyle(recycleView) == RecycleListStytle.grid_style) {
                    if (emptyView != null) {
                        if (emptyView!!.parent == null && isUseDefault()) {
                            val rlHolderRv: RelativeLayout =
                                rootView.findViewById(R.id.rl_holder_rv)
                            rlHolderRv.addView(
                                emptyView, ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                        emptyView!!.visibility = if(tList.size == 0) View.VISIBLE else View.GONE
                    }
                } else {
                    if(emptyView != null && emptyView!!.parent == null){
                        adapter?.setEmptyView(emptyView!!)
                    }
                }
            }
            "next" -> {
                val tList = ArrayList<T>()
                // Later pages are parsed with isFrist false.
                parseData(jsonObject, false, tList)
                if (tList.size == 0) {// 数据请求完毕
                    if (userRefreshLayoutLoadMore){
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.setNoMoreData(true)
                    }else{
                        adapter?.loadMoreModule?.loadMoreEnd()//不隐藏加载更多
                    }
                } else {
                    // A non-empty page is appended and load-more is reset, so more pages can still
                    // follow.
                    adapter?.addData(tList)
                    if (userRefreshLayoutLoadMore){
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.setNoMoreData(false)
                    }else{
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                    // Sends a page-turn event only when the tracker's pageAppId matches one of
                    // these two ids. pageChineseName fills both fields.
                    if (ZYTTongJiHelper.getDefault().pageAppId == "zhueshop"
                        || ZYTTongJiHelper.getDefault().pageAppId == "zhuestore"
                    ) {
                        ZYTTongJiHelper.getDefault().track("pageTurn") {
                            it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
                            it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Intentionally empty start and finish hooks.
     */
    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * Open so a holder using its own layout can provide the list view.
     */
    open fun getRecyclerView(): MaxHeightRecyclerView {
        return recycleView
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        // The order matters: find the view, set up the title, then the adapter, the layout
        // manager, the divider, the click listener and the empty view. setMoreTypeView runs last
        // so overrides see everything configured.
        rootView = UIUtils.inflate(initViewId(), activity)
        if (isUseDefault()) {
            recycleView = rootView.findViewById(R.id.rv)
            //标题设置
            val tv_titile_rv: TextView = rootView.findViewById(R.id.tv_title_brl)
            val rl_title_rv: RelativeLayout = rootView.findViewById(R.id.rl_holder_title)
            val v_line1_rv: View = rootView.findViewById(R.id.v_line1)
            val v_line2_rv: View = rootView.findViewById(R.id.v_line2)
            val tv_more_rv: TextView = rootView.findViewById(R.id.tv_more)
            getActivityTitle(tv_titile_rv, rl_title_rv, v_line1_rv, v_line2_rv, tv_more_rv, rootView)
        } else {
            recycleView = getRecyclerView()
        }
        otherActivityTitle(rootView)
        //样式可选list形式，gird形式
        val listStyle = getListStyle(recycleView)
        // Created with no initial data. Header-with-empty lets a header and the empty view show
        // together.
        adapter = DefaultRecyclerAdapter<T>(getItemLayoutId(), null, this)
        adapter!!.setHeaderWithEmptyEnable(true)
        recycleView.adapter = adapter
        if (listStyle == RecycleListStytle.list_style) {
            val layoutManager = LinearLayoutManager(activity, getLinearManagerOrientation(), false)
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.grid_style) {
            val layoutManager = GridLayoutManager(activity, getSpancount())
            recycleView.layoutManager = layoutManager
        } else if (listStyle == RecycleListStytle.staggered_grid_style) {
            val staggeredGridLayoutManager =
                StaggeredGridLayoutManager(getSpancount(), StaggeredGridLayoutManager.VERTICAL)
            recycleView.layoutManager = staggeredGridLayoutManager
        } else if (listStyle == RecycleListStytle.flow_style) {
            // flow_style uses the library manager, left aligned with auto-measure. flow_style_old
            // uses the app's own class. other_style and any unknown style leave the layout manager
            // unset here.
            val flowLayoutManager = FlowLayoutManager().setAlignment(Alignment.LEFT)
            flowLayoutManager.setAutoMeasureEnabled(true)
            recycleView.layoutManager = flowLayoutManager
        } else if (listStyle == RecycleListStytle.flow_style_old) {
            val flowLayoutManager = com.landario.zhuyitong.view.FlowLayoutManager()
            recycleView.layoutManager = flowLayoutManager
        } else if (listStyle == RecycleListStytle.other_style) {
        }
        //设置是否加线
        setFGLine(recycleView)
        //设置点击事件
        adapter?.setOnItemClickListener(this)
        // A fresh empty view is inflated on every initView call.
        emptyViewNomorl = UIUtils.inflate(R.layout.layout_empty, activity)
        this.emptyView = emptyViewNomorl
        val tv_empty: TextView = emptyView!!.findViewById(R.id.tv_empty)
        setEmptyText(tv_empty, emptyViewNomorl?.findViewById<ImageView>(R.id.iv_view_empty_img), emptyView!!)

        //暴露给外面
        setMoreTypeView(adapter!!, recycleView, rootView)


        return rootView
    }
    /**
     * 设置多类型
     */
    open fun setMoreTypeView(adapter: DefaultRecyclerAdapter<T>, rv: MaxHeightRecyclerView, view: View) {

    }

    /**
     * 设置标题内容
     * @param tv_title
     * @param rl_holder_title
     */
    abstract fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    )

    /**
     * 设置emptyView提示信息
     * @param tv_empty
     * @param ivViewEmptyImg
     * @param emptyView
     */
    open fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView?, emptyView: View) {

    }

    /**
     * 无数据是否隐藏
     * @return
     */
    open fun getEmptyHide(): Boolean {
        return false
    }

    /**
     * 设置使用默认recyclerview的xml
     * @return
     */
    open fun isUseDefault(): Boolean {
        return true
    }
    /**
     * Needed only for adapter load-more, after initView, because a null adapter makes it a no-op.
     * On the last page the footer is hidden only when new_page is 1 and itemCount is under 10. For
     * example, 7 items hides it, while 25 items keeps the "no more" footer.
     */
    fun setEnableLoadMore() {
        if (!userRefreshLayoutLoadMore) {
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                if (isLasePage()) {
                    adapter?.loadMoreModule?.loadMoreEnd(new_page == 1 && adapter!!.itemCount < 10)
                } else {
                    loadNextData()
                }
            }
        }
    }

    /**
     * 获得布局id
     *
     * @return
     */
    open fun initViewId(): Int {
        return R.layout.holder_base_recycle_list
    }

    /**
     * 外界初始化title使用
     *
     * @param view
     */
    open fun otherActivityTitle(view: View) {

    }

    /**
     * 获取LinearListmanager形式
     * @return
     */
    open fun getLinearManagerOrientation(): Int {
        return LinearLayoutManager.VERTICAL
    }

    /**
     * 获取样式
     * @param rv
     * @return
     */
    open fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.list_style
    }

    /**
     * 获取格子模式下的列数
     * @return
     */
    open fun getSpancount(): Int {
        return 2
    }

    /**
     * 设置分隔线样式。子类重写改样式
     *
     * @param rv
     */
    open fun setFGLine(rv: RecyclerView) {
        // Default divider. Subclasses override setFGLine to change it or drop it.
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2))
    }

    /**
     * 请求参数
     *
     * @return
     */
    open fun getUrlParams(): RequestParams? {
        return null
    }

    /**
     * 请求地址,必须实现
     *
     * @return
     */
    abstract fun getUrl(): String?

    /**
     * 获得item布局id
     *
     * @return
     */
    abstract fun getItemLayoutId(): Int

    /**
     * 结构封装的json
     *
     * @param jsonObject 外层json
     * @param isFrist    是否是第一次
     * @param list       解析结果
     * @throws JSONException
     */
    @Throws(JSONException::class)
    abstract fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<T>)

    /**
     * 点击相应
     *
     * @param item     实体类
     * @param position
     */
    abstract fun onItemClick(
        item: T,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    )

    /**
     * Negative positions are ignored. The row is disabled while the subclass handler runs and
     * re-enabled after 1000 ms, which blocks double taps. A null item re-enables it at once. The
     * cast to T is unchecked.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (position < 0) {
            return
        }
        view.isEnabled = false
        val it = adapter.data.get(position)
        if (it != null) {
            onItemClick(it as T, adapter, view, position)
            UIUtils.postDelayed({ view.isEnabled = true }, 1000)
        } else {
            view.isEnabled = true
        }
    }

    /**
     * A null URL sends nothing. A "%s" in the URL takes new_page, so ".../list?page=%s" with
     * new_page 3 becomes page=3. new_page is not changed here.
     */
    fun loadNextData(){
        var url = getUrl()
        if (url == null) {
            return
        }

        if (url.contains("%s")) {
            url = String.format(url, new_page)
        }
        if (isPost) {
            // POST without params converts the URL through changeGet2Post into fresh
            // RequestParams. Otherwise getUrlParams is called again, so it should return the same
            // params each time.
            if (getUrlParams() == null) {
                val params = RequestParams()
                val postUrl = AppHttpHelper.changeGet2Post(url, params)
                postHttp(postUrl, params, "next", this)
            } else {
                postHttp(url, getUrlParams(), "next", this)
            }
        } else {
            getHttp(url, getUrlParams(), "next", this)
        }
    }

    /**
     * Same request-building steps as loadNextData, but tagged "list". The dialog is shown before
     * the URL is checked.
     */
    open fun loadData() {
        if (!hideDialog) {
            dialog?.show()
        }
        var url = getUrl()
        if (url == null) {
            return
        }

        if (url.contains("%s")) {
            url = String.format(url, new_page)
        }

        if (isPost) {
            if (getUrlParams() == null) {
                val params = RequestParams()
                val postUrl = AppHttpHelper.changeGet2Post(url, params)
                postHttp(postUrl, params, "list", this)
            } else {
                postHttp(url, getUrlParams(), "list", this)
            }
        } else {
            getHttp(url, getUrlParams(), "list", this)
        }
    }

    /**
     * 刷新标题并重新加载数据
     */
    override fun refreshView() {
        // Resets new_page to 1 so the reload starts from the first page. With the default layout,
        // a missing tv_title_brl returns before loadData runs.
        if (rootView == null)
            return
        //标题设置
        new_page = 1
        if (isUseDefault()) {
            if (rootView.findViewById<TextView>(R.id.tv_title_brl) == null) {
                return
            }
            val tv_titile_rv: TextView = rootView.findViewById(R.id.tv_title_brl)
            val rl_title_rv: RelativeLayout = rootView.findViewById(R.id.rl_holder_title)
            val v_line1_rv: View = rootView.findViewById(R.id.v_line1)
            val v_line2_rv: View = rootView.findViewById(R.id.v_line2)
            val tv_more_rv: TextView = rootView.findViewById(R.id.tv_more)
            getActivityTitle(tv_titile_rv, rl_title_rv, v_line1_rv, v_line2_rv, tv_more_rv, rootView)
        }

        //刷新数据
        loadData()
    }


}
