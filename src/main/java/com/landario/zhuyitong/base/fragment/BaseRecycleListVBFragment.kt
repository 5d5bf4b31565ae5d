/*
 * Base fragment for a paged list screen built on a RecyclerView and a BaseQuickAdapter, which
 * fetches pages over HTTP and fills the list from the parsed JSON. initView builds the layout,
 * layout manager, adapter, load-more hooks and empty view. loadData, loadNextData and loadUpData
 * each send a request tagged "list", "next" or "up", and on2Success branches on that tag to
 * replace, append or prepend rows. Subclasses supply getUrl, getUrlName and parseData; an optional
 * parseDataListInterface can take over parsing, empty-state text and statistics. Paging state
 * (new_page, new_total, page_up, hasLoad) is shared between the request methods and the callbacks.
 */
package com.landario.zhuyitong.base.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBMultiAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.PageViewTjInterface
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.MyScrollStaggeredGridLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

/**
 *描述：可处理数据的基层List布局
 */
abstract class BaseRecycleListVBFragment<T, VBI : ViewBinding> :
    BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
    BaseAdapterVBInterface<T, VBI>, OnItemClickListener, OnItemLongClickListener,PageViewTjInterface {
    private var recycleView: RecyclerView? = null
    /**
     * The setter wires both SmartRefreshLayout listeners when the layout is assigned: load-more
     * either marks no more data (when isLasePage) or fetches the next page, and pull-down reloads
     * from page one.
     */
    var smartRefreshLayout: SmartRefreshLayout? = null
        set(value) {
            field = value
            smartRefreshLayout?.setOnLoadMoreListener {
                if (isLasePage) {
                    (smartRefreshLayout)?.finishLoadMore()
                    (smartRefreshLayout)?.setNoMoreData(true)
                } else {
                    loadNextData()
                }
            }
            smartRefreshLayout?.setOnRefreshListener {
                loadData()
            }

        }
    /**
     * When true, load-more is driven by smartRefreshLayout instead of the adapter's
     * loadMoreModule. Every finish or end call in this class checks this flag to pick the right
     * widget.
     */
    open var userRefreshLayoutLoadMore = false//是否是自定义加载更新
    /**
     * Stays true until the first list result, empty result or list failure, so onUpFragment and
     * the first-page statistics fire only once.
     */
    override var isPageLoadIng = true
    /**
     * Read in initView to choose between upward fetching (setUpLoad) and the adapter's bottom
     * load-more listener.
     */
    open var enableUpLoad = false
    open var hasLoad = false

    /**
     * When false, loadFrist sends no request even if getUrl returns a URL.
     */
    open var otherLoadEnable = true

    /**
     * Chooses POST over GET for all three request kinds.
     */
    open var isPost = false

    open var isLoadMoreGone = false

    /**
     * Read only in initView, so it must be set before the view is created to affect the empty view
     * layout.
     */
    var isTopEmpty = false

    // Kotlin 调用方也调用 setTopEmpty(Boolean)
    @JvmName("topEmptyValue")
    fun setTopEmpty(topEmpty: Boolean) {
        isTopEmpty = topEmpty
    }

    /**
     * Filled from parseAllCountTz on each first-page load; it is not used elsewhere in this class.
     */
    var page_all_count_tz = 0

    //无数据时显示的view
    private var emptyView: View? = null
    /**
     * Inflated in initView and queried again in on2Success for its text and image views when
     * reporting the empty state.
     */
    var emptyViewNomorl: View? = null
        private set

    /**
     * Passed to the pull-to-refresh view once in initView; changing it afterwards has no effect on
     * an already built view.
     */
    open var hasHead:Boolean = true

    // Kotlin 调用方也调用 setHasHead(Boolean)
    @JvmName("hasHeadValue")
    fun setHasHead(hasHead: Boolean) {
        this.hasHead = hasHead
    }

    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    var allHideDialogShow = false

    /**
     * Set to the size of the last first-page result, counting topList rows as well.
     */
    override var onePageSize = 0
    /**
     * Passed to loadMoreEnd; true hides the end-of-list footer instead of showing it.
     */
    private var isloadMoreEndGone = false
    /**
     * Rows placed before the first page's parsed data. loadData clears it, so fill it after
     * loadData starts (for example in loadHeader) for it to show.
     */
    var topList = arrayListOf<T>()
    /**
     * Page counter for upward loading: loadUpData requests page_up - 1 and a successful "up"
     * result decrements it.
     */
    open var page_up = 1

    open var number_tiao = 1  //默认定的列表第几个值-1（1为一个都没有，2为只有一个，也是基于可能会有顶部等嵌套）

    /**
     * Steps run in a fixed order: the default adapter is created before the layout manager, and
     * initAdapter runs after that so a subclass can replace the adapter before it is attached and
     * given its listeners. new_total starts at -1 and hasLoad at false for every new view.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        hasLoad = false
        new_total = -1
        val conView = getContentView(inflater, container)
        mPullToRefreshView= setPullToRefreshView(conView)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setHasHead(hasHead)
        recycleView=setRecyclerView(conView)
        // getListStyle may be overridden. other_style sets no layout manager here, leaving it to
        // the subclass.
        val listStyle = getListStyle(recycleView!!)
        initDefaultAdapter()
        if (listStyle == RecycleListStytle.list_style) {
            // Vertical list whose vertical scrolling can be turned off through isCanScroll.
            recycleView!!.layoutManager = MyScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false).apply {
                    canScrollVertically = isCanScroll()
                    }
        } else if (listStyle == RecycleListStytle.grid_style) {
            recycleView!!.layoutManager = MyScrollGirdLayoutManager(activity, getSpanCount())
        } else if (listStyle == RecycleListStytle.staggered_grid_style) {
            recycleView!!.layoutManager = MyScrollStaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL)
        } else if (listStyle == RecycleListStytle.other_style) {
        }
        initAdapter()
        setFGLine(recycleView!!)
        recycleView!!.adapter = adapter
        // Lets the empty view show even when the adapter has header views.
        adapter?.headerWithEmptyEnable=true
        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemLongClickListener(this)
        //上拉加载更多 //下拉刷新默认只刷新第一页
        if (enableUpLoad) {
            setUpLoad()
        } else if (!userRefreshLayoutLoadMore) {
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                if (isLasePage) {
                    // On the last page the end footer is hidden when only a short first page is
                    // shown. For example, new_page 1 with 6 items passes true; otherwise
                    // isloadMoreEndGone decides.
                    adapter?.loadMoreModule?.loadMoreEnd(if (new_page ==1&&adapter!!.itemCount<10) true else isloadMoreEndGone)
                } else {
                    loadNextData()
                }
            }
        }
        //empty
        emptyViewNomorl = UIUtils.inflate(R.layout.layout_empty, activity)
        setEmptyView(emptyViewNomorl)
        setEmptyText(emptyViewNomorl!!.findViewById<View>(R.id.tv_empty) as TextView, emptyViewNomorl!!.findViewById<View>(R.id.iv_view_empty_img) as ImageView, emptyViewNomorl!!)
       // An image made INVISIBLE by setEmptyText is left as is. Otherwise the image shows only
       // when the empty text is non-empty and visible, and is GONE in every other case.
       if (emptyViewNomorl?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility != View.INVISIBLE) {
           if (!emptyViewNomorl?.findViewById<TextView>(R.id.tv_empty)?.text.isNullOrEmpty() && emptyViewNomorl?.findViewById<TextView>(R.id.tv_empty)?.visibility == View.VISIBLE) {
               emptyViewNomorl?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility = View.VISIBLE
           } else {
               emptyViewNomorl?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility = View.GONE
           }
       }
        // A top-aligned empty view is centred horizontally and pushed 90dp down, but only while
        // its image is visible.
        if (isTopEmpty){
            emptyViewNomorl!!.findViewById<LinearLayout>(R.id.ll_e_main).gravity = Gravity.CENTER_HORIZONTAL
            if (emptyViewNomorl != null && emptyViewNomorl!!.findViewById<View>(R.id.iv_view_empty_img) != null&&  emptyViewNomorl!!.findViewById<View>(R.id.iv_view_empty_img).visibility ==View.VISIBLE) {
                val ll_e_main = emptyViewNomorl!!.findViewById<LinearLayout>(R.id.ll_e_main)
                if (ll_e_main!=null)ll_e_main.setPadding(0, 90.dp, 0, 0)
            }
        }
        // Last hook, run with the adapter already attached, so extra view types can be registered
        // on a live list.
        setMoreTypeView(adapter!!, recycleView!!, conView!!)
        return conView
    }

    /**
     * Looks up the pull-to-refresh view by id. A null result leaves header refresh unwired,
     * because every later use of mPullToRefreshView is null-safe.
     */
    open fun setPullToRefreshView(localLayoutView:View?):PullToRefreshView?{
        mPullToRefreshView =localLayoutView?.findViewById<View>(R.id.v_base_recycleview_all) as PullToRefreshView?
        return mPullToRefreshView
    }
    open fun initDefaultAdapter(){
        // The two defaults differ only by isMulti(). Both start with no data and use this fragment
        // as their binding callback.
        adapter=if (isMulti()){
           DefaultRecyclerVBMultiAdapter<T, VBI>(null,this)
        }else{
        DefaultRecyclerVBAdapter<T, VBI>(null,this)
        }
    }
    open fun setRecyclerView(localLayoutView:View?):RecyclerView?{
        return localLayoutView?.findViewById<View>(R.id.rv) as RecyclerView?
    }

    /**
     * Inflates the shared list layout without attaching it to the parent, then gives subclasses
     * the top, bottom and floating containers to fill through the three init hooks below.
     */
    open fun getContentView(inflater: LayoutInflater, conteiner: ViewGroup?): View? {
        val conView = inflater.inflate(R.layout.base_recycleview_notitle, null, false)
        val fl_other = conView.findViewById<View>(R.id.fl_head_other) as FrameLayout
        initflTop(fl_other)
        val fl_bottom = conView.findViewById<View>(R.id.fl_base_recycleview_bottom) as FrameLayout
        initflBottom(fl_bottom)
        val fl_botton_float = conView.findViewById<View>(R.id.fl_fb) as FrameLayout
        initflFb(fl_botton_float)
        return conView
    }

    open fun initflTop(fl_other: FrameLayout) {
    }

    open fun initflBottom(fl_bottom: FrameLayout) {
    }

    open fun initflFb(fl_bottom: FrameLayout) {
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    /**
     * Delegates to parseDataListInterface when present; with none, the layout's default text is
     * kept.
     */
    open fun setEmptyText(tv_empty: TextView,ivViewEmptyImg: ImageView,emptyViewNomorl:View){
        parseDataListInterface?.setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl)
    }
    /**
     * Resets paging to page one, but only reloads while the fragment is visible; hasLoad stays
     * false so a later load is not skipped as already done.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        hasLoad = false
        new_page = 1
        if (isVisibleState) loadData()
    }

    /**
     * Left empty: next pages come from the adapter or smartRefreshLayout load-more listeners
     * instead of the pull-to-refresh footer.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    open fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.list_style
    }

    /**
     * Adds a vertical divider drawable between rows. Override it with an empty body for a list
     * without dividers.
     */
    open fun setFGLine(rv: RecyclerView){
            rv.addItemDecoration(DividerItemDecoration(
                this@BaseRecycleListVBFragment.activity,
                RecyclerView.VERTICAL,
                R.drawable.fenge_line_2)
            )
    }
    open fun setMoreTypeView(adapter: BaseQuickAdapter<T, BaseViewHolder>,rv: RecyclerView, view:View) {
        parseDataListInterface?.setParseMoreTypeView(adapter, rv, view)
    }
    /**
     * Turning it on calls setHideDialog(true) at once, and the load methods then stop changing the
     * dialog setting.
     */
    open fun setAllHideDialog(allHideDialog: Boolean) {
        this.allHideDialogShow = allHideDialog
        if (allHideDialogShow) setHideDialog(true)
    }

    /**
     * Enables upward fetching when page_up is past the first page or enableUpLoad is set. Fetching
     * triggers when the list nears position 2.
     */
    fun setUpLoad(){
        if (page_up>1||enableUpLoad){
            adapter?.upFetchModule?.isUpFetchEnable=true
            adapter?.upFetchModule?.setOnUpFetchListener{
                loadUpData()
            }
            adapter?.upFetchModule?.startUpFetchPosition = 2
        }else{
            adapter?.upFetchModule?.isUpFetchEnable=false
        }
    }
    /**
     * 获得加载url
     */
    /**
     * @param new_page 加载下一页的page
     * @return 返回加载的url
     */
    abstract fun getUrl(new_page: Int): String?
    /**
     * @return 返回getUrl加载url时对应的key
     */
    abstract fun getUrlName(): String

    // read as urlName here; subclasses override getUrlName()
    @get:JvmName("urlNameValue")
    val urlName: String
        get() = getUrlName()
    /**
     * Null means no extra params. For POST a fresh RequestParams is built instead.
     */
    open fun getUrlParams(): RequestParams? = null

    // read as urlParams here; subclasses override getUrlParams()
    @get:JvmName("urlParamsValue")
    val urlParams: RequestParams?
        get() = getUrlParams()

    /**
     * Marks the up-fetch as running and requests page page_up - 1. For example, page_up 3 loads
     * page 2. A null URL turns upward fetching off for good.
     */
    open fun loadUpData() {
        if (!allHideDialogShow) setHideDialog(true)
        adapter?.upFetchModule?.isUpFetching=true
        val url = getUrl(page_up - 1)
        if (url != null) {
            if (isPost) {
                // With no params, AppHttpHelper.changeGet2Post turns the URL and a new empty
                // RequestParams into the URL and params that are actually posted.
                if (urlParams == null) {
                    val params = RequestParams()
                    val requestUrl = AppHttpHelper.changeGet2Post(url, params)
                    loadhttp_post(urlName, requestUrl, params, "up")
                } else {
                    loadhttp_post(urlName, url, urlParams, "up")
                }
            } else {
                loadhttp_get(urlName, url, urlParams, "up")
            }
        } else {
            adapter?.upFetchModule?.isUpFetchEnable = false
        }
    }
    /**
     * Requests page new_page, so new_page must already point at the wanted page; this method does
     * not change it. A null URL ends load-more on whichever widget is active.
     */
    fun loadNextData() {
        if (!allHideDialogShow) setHideDialog(true)
        val url = getUrl(new_page)
        if (url != null) {
            if (isPost) {
                if (urlParams == null) {
                    val params = RequestParams()
                    val requestUrl = AppHttpHelper.changeGet2Post(url, params)
                    loadhttp_post(urlName, requestUrl, params, "next")
                } else {
                    loadhttp_post(urlName, url, urlParams, "next")
                }
            } else {
                loadhttp_get(urlName, url, urlParams, "next")
            }
        } else {
            if (userRefreshLayoutLoadMore){
                smartRefreshLayout?.finishLoadMore()
                smartRefreshLayout?.setNoMoreData(true)
            }else {
                adapter?.loadMoreModule?.loadMoreEnd(isloadMoreEndGone)
            }
        }
    }
    /**
     * A full reload: resets the page to 1, sets new_total to -1, clears hasLoad and the top rows,
     * then runs loadHeader before the first-page request.
     */
    override fun loadData() {
        new_page =1
        new_total = -1
        hasLoad=false
        topList.clear()
        loadHeader()
        loadFrist()
    }

    open fun loadHeader() {}

    /**
     * Unlike next and up loads, a first load calls setHideDialog(false). An empty URL or
     * otherLoadEnable false skips the request silently.
     */
    open fun loadFrist() {
        new_page =1
        if (!allHideDialogShow) setHideDialog(false)
        val url = getUrl(new_page)
        if (!UIUtils.isEmpty(url) && otherLoadEnable) {
            if (isPost) {
                if (url != null) {
                    if (urlParams == null) {
                        val params = RequestParams()
                        val requestUrl = AppHttpHelper.changeGet2Post(url, params)
                        loadhttp_post(urlName, requestUrl, params, "list")
                    } else {
                        loadhttp_post(urlName, url, urlParams, "list")
                    }
                }
            } else {
                loadhttp_get(urlName, url, urlParams, "list")
            }
        }
    }

    override fun on2Start(url: String) {}
    /**
     * The url argument carries the request tag, not the address.
     */
    override fun on2Success(url: String, obj: JSONObject, obj_arr:Array<Any?>?) {
            when (url) {
                "list" -> {
                    hasLoad=true
                    val listLoad = ArrayList<T>()
                    // A parseData result of -1 from parseDataListInterface means it did not handle
                    // the response, so the fragment's own parseData runs. Any other value is
                    // stored as new_total.
                    if (parseDataListInterface != null) {
                        page_all_count_tz = parseDataListInterface!!.parseAllCountTz(obj)
                        new_total = parseDataListInterface!!.parseData(obj, true, url, listLoad)
                        if (new_total == -1) {
                            parseData(obj, true, url, listLoad)
                        }
                    }else{
                        page_all_count_tz = parseAllCountTz(obj)
                        parseData(obj, true, url, listLoad)
                    }
                    // An empty first page sets new_total to 1. The top rows are then prepended,
                    // and setNewInstance replaces all existing rows.
                    if (listLoad.size == 0) new_total=1
                    listLoad.addAll(0, topList)
                    adapter?.setNewInstance(listLoad)
                    if (new_page ==1) {
                        // Jumps back to the top only when there is no header, so a header stays in
                        // view.
                        if (adapter != null && adapter!!.headerLayoutCount == 0) {
                            recycleView?.scrollToPosition(0)
                        }
                    }
                    // A pending number_tiao scrolls once and is reset. For example, 3 scrolls to
                    // position 2, and 1 means no jump.
                    if (number_tiao!=1) {
                        recycleView?.scrollToPosition(number_tiao-1)
                        number_tiao = 1
                    }
                    smartRefreshLayout?.finishRefresh()
                    if (userRefreshLayoutLoadMore){
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.setNoMoreData(false)
                    }else {
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                    // Reports emptiness from the adapter's data, which includes topList rows,
                    // before the stored empty view is attached to the adapter.
                    initEmpty(adapter?.data.isNullOrEmpty(),emptyViewNomorl?.findViewById<View>(R.id.tv_empty) as TextView?,emptyViewNomorl?.findViewById<View>(R.id.iv_view_empty_img) as ImageView?,emptyViewNomorl)
                    if (emptyView != null) adapter?.setEmptyView(emptyView!!)
                    onePageSize = listLoad.size
                    // The first load of this fragment instance registers the page through
                    // onUpFragment and reports with isFirst set, so nextPageTj skips trackPageTurn
                    // for it.
                    if (isPageLoadIng){
                        isPageLoadIng = false
                        ZYTTongJiHelper.getDefault().onUpFragment(this)
                        nextPageTj(new_page,listLoad.size,true)
                    }else{
                        nextPageTj(new_page,listLoad.size)
                    }
                }
                "next" -> {
                    val listNext = ArrayList<T>()
                    if (parseDataListInterface != null) {
                        new_total = parseDataListInterface!!.parseData(obj, false, url, listNext)
                        if (new_total == -1) {
                            parseData(obj, false, url, listNext)
                        }
                    }else{
                        parseData(obj, false, url, listNext)
                    }
                    // An empty next page sets new_total to the current page number and ends
                    // load-more. Data is appended only when rows arrived.
                    if (listNext.size == 0) {
                        new_total=new_page
                        if (userRefreshLayoutLoadMore){
                            smartRefreshLayout?.finishLoadMore()
                            smartRefreshLayout?.setNoMoreData(true)
                        }else {
                            adapter?.loadMoreModule?.loadMoreEnd(isloadMoreEndGone)
                        }
                    } else {
                        adapter?.addData(listNext)
                        if (userRefreshLayoutLoadMore){
                            smartRefreshLayout?.finishLoadMore()
                            smartRefreshLayout?.setNoMoreData(false)
                        }else {
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                        // The pageTurn event is sent only for these two page app ids, using the
                        // page's Chinese name as both type and name.
                        if ("zhueshop" == ZYTTongJiHelper.getDefault().pageAppId || "zhuestore" == ZYTTongJiHelper.getDefault().pageAppId) {
                            ZYTTongJiHelper.getDefault().track("pageTurn") {
                                it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
                                it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
                            }
                        }
                    }
                    nextPageTj(new_page,listNext.size)
                }
                "up" -> {
                    val listUp = ArrayList<T>()
                    if (parseDataListInterface != null) {
                        new_total = parseDataListInterface!!.parseData(obj, false, url, listUp)
                        if (new_total == -1) {
                            parseData(obj, false, url, listUp)
                        }
                    }else{
                        parseData(obj, false, url, listUp)
                    }
                    // Rows are added above the current list. page_up goes down by one, and
                    // fetching stays on only while earlier pages remain. For example, page_up 2
                    // becomes 1 and disables it.
                    adapter?.addData(0, listUp)
                    adapter?.upFetchModule?.isUpFetching = false
                    page_up--
                    if (page_up>1){
                        adapter?.upFetchModule?.isUpFetchEnable = true
                    }else{
                        adapter?.upFetchModule?.isUpFetchEnable = false
                    }
                    nextPageTj(new_page,listUp.size)
                }
            }
    }

    /**
     * With isFirst true only the delegate is told, not ZYTTongJiHelper.trackPageTurn.
     */
    open fun nextPageTj(page:Int,page_size:Int,isFirst:Boolean=false){
        if (!isFirst){
            ZYTTongJiHelper.getDefault().trackPageTurn(page,page_size)
        }
        if (parseDataListInterface != null){
          parseDataListInterface!!.nextPageTj(page,page_size,isFirst)
        }
    }

    /**
     * For zero-row list or next results, load-more ends with the footer hidden and statistics
     * report a page size of 0. The first such report also runs onUpFragment. The decision itself
     * is left to the superclass.
     */
    override fun is0tiao(obj: JSONObject,url:String, obj_arr:Array<Any>?):Boolean {
        if ("list" == url||"next" == url) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
            if (isPageLoadIng){
                isPageLoadIng = false
                ZYTTongJiHelper.getDefault().onUpFragment(this)
                nextPageTj(new_page,0,true)
            }else {
                nextPageTj(new_page, 0)
            }
        }
        return super.is0tiao(obj, url, obj_arr)
    }

    /**
     * A failed first page shows an error, stops refresh and marks load-more as failed, and keeps
     * hasLoad false so the list counts as not loaded. A failed next page only marks load-more as
     * failed. Other tags are ignored.
     */
    override fun on2Failure(url: String) {
        if ("list" == url) {
            hasLoad=false
            UIUtils.showErr()
            smartRefreshLayout?.finishRefresh()
            if (userRefreshLayoutLoadMore) {
                smartRefreshLayout?.finishLoadMore(false)
            }else {
                adapter?.loadMoreModule?.loadMoreFail()
            }
            if (isPageLoadIng){
                isPageLoadIng = false
                ZYTTongJiHelper.getDefault().onUpFragment(this)
            }
        }else if ("next" == url){
            if (userRefreshLayoutLoadMore) {
                smartRefreshLayout?.finishLoadMore(false)
            }else {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    /**
     * The text and image arguments are not used here; only the emptiness flag reaches
     * parseDataListInterface.
     */
    open fun initEmpty(empty:Boolean,tv_empty:TextView?=null,ivViewEmptyImg:ImageView?=null,emptyViewNomorl:View?=null){
        if (parseDataListInterface != null) parseDataListInterface!!.initEmpty(empty)
    }
    override fun on2Finish(url: String) {
    }

    /**
     * Forwards to the two-argument onHeaderRefresh with the stored pull view, not the view passed
     * in.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    val currentEmptyView: View?
        get() = emptyView

    /**
     * Default count is 0. Used only when no parseDataListInterface is set.
     */
    open fun parseAllCountTz(obj: JSONObject?): Int {
        return 0
    }

    /**
     * Must add the rows for one page to list. isFrist is true only for the "list" tag.
     */
    abstract fun parseData(obj: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<T>)

    fun getRecyclerView(): RecyclerView? {
        return recycleView
    }

    // subclasses read recyclerView too
    @get:JvmName("recyclerViewValue")
    val recyclerView: RecyclerView?
        get() = recycleView

    fun setLoadMoreEndGone(loadMoreEndGone: Boolean) {
        isloadMoreEndGone = loadMoreEndGone
    }

    /**
     * The clicked view is disabled for 1000 ms to absorb repeated taps. Null items and negative
     * positions are ignored. parseDataListInterface can return false to stop the subclass handler
     * from running.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position<0) return
        val item = adapter.data[position]
        if (item != null) {
            view.isEnabled=false
            var base =true
            if (parseDataListInterface != null) base = parseDataListInterface!!.onParseItemClick(item,adapter,view,position)
            // Unchecked cast: assumes the adapter holds items of type T.
            if (base)onItemClick(item as T,adapter,view,position)
            view.postDelayed({ view.isEnabled=true },1000)
        }
    }

    abstract fun onItemClick(item: T,adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        return false
    }
    /**
     * The argument goes straight to setBackgroundColor, so it is used as a color value rather than
     * resolved as a resource id.
     */
    fun setBackgroundColor(colorRes:Int){
        mPullToRefreshView?.setBackgroundColor(colorRes)
    }

    /**
     * Clearing hasLoad before the view is destroyed makes isHasLoad report false for the next view
     * of this fragment.
     */
    override fun onDestroyView() {
        hasLoad=false
        super.onDestroyView()
    }
    open fun isMulti():Boolean{
        return false
    }
    open fun isCanScroll():Boolean{
        return true
    }
    /**
     * Column count for the grid and staggered styles; default 2.
     */
    open fun getSpanCount():Int{
        return 2
    }
    /**
     * Hook run after the layout manager is set and before the adapter is attached; reassign
     * adapter here to replace the default one.
     */
    open fun initAdapter(){
    }
}
