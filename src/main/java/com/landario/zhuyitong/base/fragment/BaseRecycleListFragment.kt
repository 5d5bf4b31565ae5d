/*
 * Shows a server-paged list in a RecyclerView and fills it from responses keyed by the tags
 * "list", "next" and "up". initView builds the content view, layout manager, adapter, load-more
 * listener and empty view. loadData/loadFrist then send the first-page request, loadNextData
 * appends pages and loadUpData prepends them. on2Success, on2Failure and is0tiao route each
 * response by its tag. Parsing goes to parseDataListInterface first and falls back to the abstract
 * parseData. Load-more state is reported either to the adapter's loadMoreModule or to
 * smartRefreshLayout, chosen by userRefreshLayoutLoadMore. Page-view tracking is sent through
 * ZYTTongJiHelper.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.PageViewTjInterface
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.MyScrollStaggeredGridLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONException
import org.json.JSONObject

/**
 * 基于RecycleView的基类
 */
@Deprecated("改用[BaseRecycleListVBFragment]")
abstract class BaseRecycleListFragment<T> : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface, DefaultRecyclerAdapter.BaseAdapterInterface<T>,
    OnItemClickListener, OnItemLongClickListener, PageViewTjInterface {
    /**
     * Created in initView with no data; every use goes through ?. so response handlers that run
     * before initView do nothing to the list.
     */
    var adapter: DefaultRecyclerAdapter<T>? = null
    /**
     * The view actually registered with the adapter on each "list" success; starts as
     * emptyViewNomorl but setEmptyView can replace it.
     */
    private var emptyView: View? = null
    /**
     * Inflated from layout_empty in initView; only this class assigns it.
     */
    var emptyViewNomorl: View? = null
        private set

    // 是否加载数据成功
    open var hasLoad: Boolean = false

    //判断方式
    var isPost: Boolean = false
    /**
     * Passed as the "gone" flag to loadMoreEnd when the adapter's load-more listener finds the
     * last page.
     */
    private var isloadMoreEndGone: Boolean = false

    /* recyclerview */
    private var recycleView: RecyclerView? = null
    /**
     * Each assignment attaches a load-more listener, whatever userRefreshLayoutLoadMore is. On the
     * last page it finishes and sets no-more-data; otherwise it requests the "next" page.
     */
    var smartRefreshLayout: SmartRefreshLayout? = null
        set(value) {
            field=value
            value?.setOnLoadMoreListener {
                if (isLasePage()) {
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(true)
                } else {
                    loadNextData()
                }
            }
        }
    /**
     * True makes response handlers report load-more to smartRefreshLayout instead of the adapter.
     * It is read in initView, so it must be set before that to suppress the adapter's listener.
     */
    open var userRefreshLayoutLoadMore =false

    /**************页面埋点需要  */
    override var onePageSize: Int = 0

    /**
     * Starts true; the first "list" success or failure, or is0tiao for "list"/"next", clears it
     * and calls onUpFragment once. Later responses only record page turns.
     */
    override var isPageLoadIng: Boolean = true

    override fun isHasLoad(): Boolean {
        return hasLoad
    }


    /*************所有对话框标志  */
    var allHideDialogShow: Boolean = false

    /**************等等其他开关 */
    open var otherLoadEnable: Boolean = true

    /**
     * Ignores negative positions and null items. The view is disabled for one second against
     * double taps. The delegate may veto the subclass handler by returning false from
     * onParseItemClick.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < 0) {
            return
        }
        val item = adapter.data[position]
        if (item != null) {
            // 防止重复点击
            view.isEnabled = false
            // With no delegate set, the elvis yields true, so the subclass onItemClick always
            // runs.
            if (parseDataListInterface?.onParseItemClick(item, adapter, view, position) ?: true) {
                @Suppress("UNCHECKED_CAST")
                onItemClick(item as T, adapter, view, position)
            }
            // Re-enabling is scheduled whether or not a handler ran.
            view.postDelayed({ view.isEnabled = true }, 1000L)
        }
    }

    /**
     * Only "list" and "next" are handled here. A "list" failure clears hasLoad, marks load-more as
     * failed on the active component and sends the first-view event if it has not gone out yet.
     */
    override fun on2Failure(url: String) {
        if ("list" == url) {
            hasLoad = false
            if (userRefreshLayoutLoadMore){
                smartRefreshLayout?.finishLoadMore(false)
            }else
                adapter?.loadMoreModule?.loadMoreFail()
            if (isPageLoadIng) {
                isPageLoadIng = false
                ZYTTongJiHelper.getDefault().onUpFragment(this)
            }

        } else if ("next" == url) {
            if (userRefreshLayoutLoadMore){
                smartRefreshLayout?.finishLoadMore(false)
            }else{
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    /**
     * For "list" and "next" this ends the adapter's load-more with the footer gone and records a
     * page of size 0. On the first load it also calls onUpFragment and passes isfrist=true, so
     * trackPageTurn is skipped. The result comes from the superclass.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if ("list" == url || "next" == url) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
            if (isPageLoadIng) {
                isPageLoadIng = false
                ZYTTongJiHelper.getDefault().onUpFragment(this)
                nextPageTj(new_page,0, true)

            } else {
                nextPageTj(new_page,0)

            }
        }


        return super.is0tiao(jsonObject, url, obj_arr)
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Dispatches on the tag passed to loadNetData_get/loadNetData_post by loadFrist ("list"),
        // loadNextData ("next") and loadUpData ("up").
        when (url) {
            "list" -> {
                // Only loadFrist sends "list", and it always sets new_page to 1 first, so this
                // branch always handles page 1.
                hasLoad = true
                val list = ArrayList<T>()
                if (parseDataListInterface != null) {
                    page_all_count_tz = parseDataListInterface?.parseAllCountTz(jsonObject) ?: 0
                    // The delegate's return value becomes new_total. Returning -1 means the
                    // delegate did not parse, and the subclass parseData fills the list instead.
                    new_total = parseDataListInterface?.parseData(jsonObject, true, url, list) ?: 0
                    if (new_total == -1) {
                        parseData(jsonObject, true, url, list)
                    }
                } else {
                    // Without a delegate, new_total is not changed by parsing here.
                    page_all_count_tz = parseAllCountTz(jsonObject)
                    parseData(jsonObject, true, url, list)

                }
                // An empty first page forces new_total to 1, equal to new_page, which marks page 1
                // as the last.
                if (list.size == 0) {
                    new_total = 1
                }
                // Replaces all adapter data, so rows from earlier pages are dropped.
                adapter?.setNewInstance(list)
                if (new_page == 1) {
                    // Jumps to the top only when no header is present.
                    if (adapter?.headerLayoutCount == 0) {
                        recycleView?.scrollToPosition(0)
                    }
                }
                //锚点 跳转 然后清空
                if (number_tiao != 1) {
                    recycleView?.scrollToPosition(number_tiao - 1)
                    number_tiao = 1
                }
                if (userRefreshLayoutLoadMore){
                    smartRefreshLayout?.finishLoadMore()
                    smartRefreshLayout?.setNoMoreData(false)
                }else{
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                val collection = adapter?.data
                // initEmpty receives true when the adapter holds no rows. The empty view is then
                // re-registered on every first-page load.
                initEmpty(collection == null || collection.isEmpty())
                emptyView?.let { adapter?.setEmptyView(it) }
                //页面埋点上传页面埋点需要传递的次数
                onePageSize = list.size
                //如果是一加载，上传打开页面
                if (isPageLoadIng) {
                    isPageLoadIng = false
                    ZYTTongJiHelper.getDefault().onUpFragment(this)
                    nextPageTj(new_page, list.size, true)
                } else {
                    nextPageTj(new_page, list.size)
                }
            }
            "next" -> {
                // Parses like the "list" branch but with isList=false and no total count.
                val nextlist = ArrayList<T>()
                if (parseDataListInterface != null) {
                    new_total = parseDataListInterface?.parseData(jsonObject, false, url, nextlist) ?: 0
                    if (new_total == -1) {
                        parseData(jsonObject, false, url, nextlist)
                    }
                } else {
                    parseData(jsonObject, false, url, nextlist)
                }

                // An empty page sets new_total to the current new_page so it counts as the last
                // page, and shows no-more-data without hiding the footer.
                if (nextlist.size == 0) {
                    new_total = new_page
                    if (userRefreshLayoutLoadMore){
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.setNoMoreData(true)
                    }else{
                        adapter?.loadMoreModule?.loadMoreEnd(false)
                    }
                } else {
                    adapter?.addData(nextlist)
                    if (userRefreshLayoutLoadMore){
                        smartRefreshLayout?.finishLoadMore()
                        smartRefreshLayout?.setNoMoreData(false)
                    }else{
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                    // 上传新页面
                    if (ZYTTongJiHelper.getDefault().pageAppId == "zhueshop" || ZYTTongJiHelper.getDefault().pageAppId == "zhuestore") {
                        ZYTTongJiHelper.getDefault().track("pageTurn"){
                            it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
                            it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
                        }
                    }
                }
                // Recorded for empty and non-empty pages alike, using the actual row count.
                nextPageTj(new_page, nextlist.size)
            }
            "up" -> {
                // Rows are inserted at index 0. page_up then drops by one, and up-fetch stays
                // enabled while it is above 1. Example: page_up=3 requests page 2, and after the
                // response it is 2 and still enabled. The next request fetches page 1 and leaves
                // page_up at 1, which disables up-fetch.
                val uplist = ArrayList<T>()
                if (parseDataListInterface != null) {
                    new_total = parseDataListInterface?.parseData(jsonObject, false, url, uplist) ?: 0
                    if (new_total == -1) {
                        parseData(jsonObject, false, url, uplist)
                    }
                } else {
                    parseData(jsonObject, false, url, uplist)
                }
                adapter?.addData(0, uplist)
                // 数据设置之后, 调用一次, 更新loading的状态
                adapter?.upFetchModule?.isUpFetching = false
                // 是否全部加载结束
                page_up--
                if (page_up > 1) {
                    adapter?.upFetchModule?.isUpFetchEnable = true
                } else {
                    adapter?.upFetchModule?.isUpFetchEnable = false
                }
                nextPageTj(new_page, uplist.size)
            }
        }
    }

    //================================================页面埋点上传
    /**
     * 下一页上传埋点需要
     *
     * @param page
     * @param page_size
     */
    open fun nextPageTj(page: Int, page_size: Int,isfrist:Boolean=false) {
        // The helper's page-turn event is skipped for the first page, where onUpFragment has
        // already run. The delegate is still called with the flag.
        if (!isfrist) {
            ZYTTongJiHelper.getDefault().trackPageTurn(page, page_size)
        }
        val parseDataListInterface = this.parseDataListInterface
        parseDataListInterface?.nextPageTj(page, page_size,isfrist)
    }



    /**
     * Init empty
     *
     */
    open fun initEmpty(empty: Boolean) {
        // Only forwards to the delegate; with none set, nothing happens unless a subclass
        // overrides this.
        val parseDataListInterface = this.parseDataListInterface
        parseDataListInterface?.initEmpty(empty)


    }

    //===================================================加载监听部分
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    //================================================分页变量定义 >>>>========================
    open var number_tiao = 1//跳转的页码分页后面变量
    /**
     * loadUpData requests page page_up - 1, and each "up" success decrements it.
     */
    open var page_up = 1//上拉加载分页logid
    /**
     * Refreshed on every "list" success from the delegate or parseAllCountTz; stays 0 when neither
     * supplies a count.
     */
    var page_all_count_tz = 0//总共有多少条信息

    /**
     * Resets to page 1 and reloads only while the fragment is visible; otherwise only the flags
     * change.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        hasLoad = false
        new_page = 1
        if (isVisibleState) {
            loadData()
        }
    }

    //===================================================分页变量定义 <<<<================================

    //===================================================xml布局关联 >>>>=============================


    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // The view argument is ignored; the stored mPullToRefreshView is passed with this fragment
        // as the listener.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    fun setLoadMoreEndGone(isloadMoreEndGone: Boolean) {
        this.isloadMoreEndGone = isloadMoreEndGone
    }

    /**
     * Order matters: the recycler must exist before getListStyle and the layout manager, and
     * initAdapter runs before the adapter is attached. The empty view is built after listeners are
     * set. A null from setRecyclerView makes the !! below throw.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hasLoad = false
        val view = getContentView(inflater, container)
        recycleView = setRecyclerView(view)


        mPullToRefreshView = view?.findViewById(R.id.v_base_recycleview_all)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // /上下啦效果
        mPullToRefreshView?.setHasFoot(false)
        // The footer is always off; the header follows hasHead, so setHasHead only takes effect if
        // called before initView.
        mPullToRefreshView?.setHasHead(hasHead)


        //recycleview 创建啦
        val listStyle = getListStyle(recycleView!!)
        // Built with null data and this fragment as its BaseAdapterInterface.
        adapter = DefaultRecyclerAdapter<T>(getItemLayoutId(), null, this)
        // The layout manager comes from getListStyle; other_style installs none here.
        if (listStyle == RecycleListStytle.list_style) {
            val manager = MyScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            this.recycleView!!.layoutManager = manager
        } else if (listStyle == RecycleListStytle.grid_style) {
            val manager = MyScrollGirdLayoutManager(activity, getSpanCount())
            this.recycleView!!.layoutManager = manager
        } else if (listStyle == RecycleListStytle.staggered_grid_style) {
            val manager = MyScrollStaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL)
            this.recycleView!!.layoutManager = manager
        } else if (listStyle == RecycleListStytle.other_style) {
        }
        initAdapter(adapter!!)
        //分割线
        setFGLine(recycleView!!)
        recycleView!!.adapter = adapter
        // Keeps header views shown alongside the empty view.
        adapter?.headerWithEmptyEnable = true
        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemLongClickListener(this)
        // Checked once here; changing userRefreshLayoutLoadMore later does not add or remove this
        // listener.
        if (!userRefreshLayoutLoadMore) {
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                if (isLasePage()) {
                    // The footer is hidden if page 1 holds fewer than 10 items or
                    // isloadMoreEndGone is set (&& binds before ||). Example: new_page=1 with 6
                    // items gives true; on new_page=3 only isloadMoreEndGone decides.
                    adapter
                            ?.loadMoreModule
                            ?.loadMoreEnd(new_page == 1 && adapter!!.itemCount < 10 || isloadMoreEndGone)
                } else {
                    loadNextData()
                }
            }
        }



        //empty
        emptyViewNomorl = UIUtils.inflate(R.layout.layout_empty, activity)
        // isTopEmpty is read only here, so setTopEmpty must precede initView.
        if (isTopEmpty) {
            emptyViewNomorl!!.findViewById<LinearLayout>(R.id.ll_e_main).gravity = Gravity.CENTER_HORIZONTAL
        }
        emptyView = emptyViewNomorl
        val tv_empty = emptyViewNomorl!!.findViewById<TextView>(R.id.tv_empty)
        val ivViewEmptyImg = emptyViewNomorl!!.findViewById<ImageView>(R.id.iv_view_empty_img)

        //扩展实现
        setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl!!)

        //安全处理
        val text = emptyViewNomorl?.findViewById<TextView>(R.id.tv_empty)?.text
        // The image is hidden when the text is null, empty or tv_empty is not visible; otherwise
        // it is shown, so the hook's result decides.
        if (text == null || text.isEmpty() || !(emptyViewNomorl?.findViewById<TextView>(R.id.tv_empty)?.let { emptyViewNomorl != null && it.visibility == View.VISIBLE }
                        ?: false)) {
            emptyViewNomorl?.findViewById<View>(R.id.iv_view_empty_img)?.visibility = View.GONE
        } else {
            emptyViewNomorl?.findViewById<View>(R.id.iv_view_empty_img)?.visibility = View.VISIBLE
        }
        //添加多行人view
        setMoreTypeView(adapter!!, recycleView!!, view!!)
        return view
    }

    /**
     * emptyview置顶 默认：false
     */
    var isTopEmpty = false

    // Kotlin 调用方也调用 setTopEmpty(Boolean)
    @JvmName("topEmptyValue")
    fun setTopEmpty(topEmpty: Boolean) {
        isTopEmpty = topEmpty
    }

    /**
     * Looks for R.id.rv; override it for a layout that uses another id.
     */
    open fun setRecyclerView(view: View?): RecyclerView? {
        var recyclerView: RecyclerView? = null
        recyclerView = view?.findViewById(R.id.rv)
        return recyclerView
    }

    open fun initflTop(fl: FrameLayout) {

    }

    open fun initflBottom(fl: FrameLayout) {

    }

    /**
     * Gets content view.
     *
     * @param inflater  the inflater
     * @param container the container
     * @return the content view
     */
    open fun getContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // Inflated without a parent; a null inflater throws here. The top and bottom frame hooks
        // receive the two FrameLayouts from this layout.
        val view = inflater?.inflate(R.layout.base_recycleview_notitle, null, false)!!
        val flTop = view.findViewById<FrameLayout>(R.id.fl_head_other)
        initflTop(flTop)
        val flBottom = view.findViewById<FrameLayout>(R.id.fl_base_recycleview_bottom)
        initflBottom(flBottom)
        return view
    }

    /**
     * Not applied immediately; the new view is registered on the next "list" success.
     */
    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    /**
     * 空值处理 展示
     */
    open fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        val parseDataListInterface = this.parseDataListInterface
        parseDataListInterface?.setEmptyText(tv_empty,ivViewEmptyImg,emptyViewNomorl)
    }

    val currentEmptyView: View?
        get() = emptyView

    //===================================================xml布局关联 <<<<==============================


    /**
     * 列表布局样式，默认为线性列表
     *
     * @param recyclerView
     * @return
     */
    open fun getListStyle(recyclerView: RecyclerView): Int {
        // Overrides can return grid_style, staggered_grid_style or other_style.
        return RecycleListStytle.list_style
    }


    /**
     * Sets fgline.
     *
     * @param recyclerView the recycler view
     */
    open fun setFGLine(recyclerView: RecyclerView) {
        //recycleview分割线，竖直方向
        recyclerView.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2))
    }

    /**
     * Sets more type view.
     *
     * @param adapter      the adapter
     * @param recyclerView the recycler view
     * @param view         the view
     */
    open fun setMoreTypeView(adapter: DefaultRecyclerAdapter<T>, recyclerView: RecyclerView, view: View) {
        val parseDataListInterface = this.parseDataListInterface
        parseDataListInterface?.setParseMoreTypeView(adapter, recyclerView, view)

    }


    /**
     * Sets allhide dialog.
     *
     * @param show True是，dialog以始终不显示方式进行加载中的显示，False 为首次正常显示，其余页次不显示
     */
    open fun setAllHideDialog(show: Boolean) {
        // With true, the loader is set hidden now, and loadFrist, loadNextData and loadUpData skip
        // their own setHideDialog calls. With false, the first load passes false and later pages
        // pass true.
        this.allHideDialogShow = show
        if (allHideDialogShow) {
            setHideDialog(true)
        }
    }

    //==================================================分页变量定义<<<<=================================
    //=================================================加载数据=>逻辑实现部分
    /**
     * Load update data.
     */
    open fun loadUpData() {
        if (!allHideDialogShow) {
            setHideDialog(true)
        }
        // Cleared in the "up" success branch once the rows are inserted.
        adapter?.upFetchModule?.isUpFetching = true
        //上拉加载更多
        val url = getUrl(page_up - 1)
        // In POST mode a null URL sends nothing. Without params, an empty RequestParams goes
        // through changeGet2Post together with the URL, and the result is posted.
        if (isPost) {
            if (url != null) {
                if (getUrlParams() == null) {
                    val params = RequestParams()
                    loadNetData_post(AppHttpHelper.changeGet2Post(url, params), params, "up")
                } else {
                    loadNetData_post(url, getUrlParams(), "up")
                }
            }
        } else {
            // In GET mode the URL is passed on even when null.
            loadNetData_get(url, getUrlParams(), "up")
        }
    }

    /**
     * 加载下一页
     */
    fun loadNextData() {
        if (!allHideDialogShow) {
            setHideDialog(true)
        }
        // Requests new_page exactly as it stands.
        val url = getUrl(new_page)
        if (isPost) {
            if (url != null) {
                if (getUrlParams() == null) {
                    val params = RequestParams()
                    loadNetData_post(AppHttpHelper.changeGet2Post(url, params), params, "next")
                } else {
                    loadNetData_post(url, getUrlParams(), "next")
                }
            }
        } else {
            loadNetData_get(url, getUrlParams(), "next")
        }
    }

    /**
     * 加载头部 为了扩展方便
     */
    open fun loadHeader() {

    }

    /**
     * 加载显示数据
     *
     * @see BaseLazyFragment.loadData
     */
    override fun loadData() {
        // Resets to page 1 and calls the loadHeader hook before the list request.
        new_page = 1
        loadHeader()
        loadFrist()
    }


    /**
     * 首次加载数据
     * isPost 为真时用POST请求，否则用GET请求
     */
    open fun loadFrist() {

        new_page = 1

        if (!allHideDialogShow) {
            setHideDialog(false)
        }

        val url = getUrl(new_page)
        // The first page is requested only when a URL is present and otherLoadEnable is true.
        // otherLoadEnable has no effect on loadNextData or loadUpData.
        if (!UIUtils.isEmpty(url)) {
            if (otherLoadEnable) {
                if (isPost) {
                    if (url != null) {
                        if (getUrlParams() == null) {
                            val params = RequestParams()
                            val post = AppHttpHelper.changeGet2Post(url, params)
                            loadNetData_post( post,params,
                                    "list")
                        } else {
                            loadNetData_post(url, getUrlParams(),
                                    "list")
                        }
                    }
                } else {
                    loadNetData_get(url, getUrlParams(),
                            "list")
                }
            }
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * Gets item layout id.
     *
     * @return the item layout id
     */
    abstract fun getItemLayoutId(): Int

    /**
     * 可以返回总共显示几个双列（3列）单列为1
     *
     * @return the span count
     */
    open fun getSpanCount(): Int {
        // Used only by grid_style and staggered_grid_style.
        return 2
    }

    /**
     * Gets url.
     *
     * @param newpage the newpage
     * @return the url
     */
    abstract fun getUrl(newpage: Int): String?

    /**
     * Gets url params.
     *
     * @return the url params
     */
    open fun getUrlParams(): RequestParams? {
        return null
    }


    /**
     * 设置adapter
     *
     * @param adapter
     */
    open fun initAdapter(adapter: DefaultRecyclerAdapter<T>) {

    }


    /**
     * 列表项点击事件
     *
     * @param item     item
     * @param adapter  adapter
     * @param view     view 当前布局
     * @param position position
     */
    abstract fun onItemClick(item: T, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)

    /**
     * 列表项长按事件，默认不处理
     *
     * @param adapter  adapter
     * @param view     view 当前布局
     * @param position position
     * @return boolean
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Returning false leaves the long press unconsumed.
        return false
    }


    override fun onDestroyView() {
        // Cleared so isHasLoad reports false once the view is gone.
        hasLoad = false

        super.onDestroyView()
    }

    /**
     * Sets background color.
     *
     * @param color the color
     */
    fun setBackgroundColor(color: Int) {
        // Does nothing before initView has looked up mPullToRefreshView.
        if (mPullToRefreshView != null) {
            mPullToRefreshView!!.setBackgroundColor(color)
        }
    }

    val recyclerView: RecyclerView?
        get() = recycleView

    /**
     * Has head :equals to mPullToRefreshView.setHasHead(hasHaead)
     */
    open var hasHead = true

    // Kotlin 调用方也调用 setHasHead(Boolean)
    @JvmName("hasHeadValue")
    fun setHasHead(hasHead: Boolean) {
        this.hasHead = hasHead
    }

    /**
     * Subclasses append parsed rows to list. isList is true only for "list" responses and false
     * for "next" and "up".
     */
    @Throws(JSONException::class)
    abstract fun parseData(jsonObject: JSONObject?, isList: Boolean, url: String, list: ArrayList<T>)


    /**
     * 解析信息总条数
     *
     * @param jsonObject json对象
     * @return int
     */
    open fun parseAllCountTz(jsonObject: JSONObject?): Int {
        // Consulted only when no delegate is set.
        return 0
    }


}
