/*
 * Shows a paged grid of shop goods whose data source, layout and result handling are all chosen by
 * the integer index passed in the arguments Bundle. initData or onRefreshBundle copy id, index,
 * suppliers_id and height from the Bundle, initView inflates a layout and builds a DefaultAdapter
 * for that index, and loadNetData requests the URL built by getUrl. on2Success parses the reply
 * per index and reloads the adapter, and the adapter pulls further pages through getMoreUrl and
 * onLoadMore. The fields new_page, new_total, isPro, isDis and preFromName carry state between
 * these calls.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.fragment.app.Fragment
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.HeaderGridView
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuGridView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateListBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.landario.zhuyitong.zysc.data.Page
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder
import com.landario.zhuyitong.zysc.holder.ZYSCZzcxRemainHolder
import com.landario.zhuyitong.zysc.parse.GoodsDisplayParse
import com.landario.zhuyitong.zysc.parse.HomeParse
import io.rong.eventbus.EventBus
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 功能：陈列商品分类
 */
class DisplayGoodsFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    /**
     * Callback the host activity may implement to receive the raw category-list JSON; on2Success
     * calls it only when index is 1.
     */
    interface ISendDrawerData {
        fun sendDrawrData(content: String)
    }

    /**
     * The page-statistics values below are only filled in for index 8; every other index reports
     * an empty string.
     */
    override var pageChineseName = ""
        get() = if (index == 8) {
            "APP首页综合搜索商城搜索页"
        } else {
            ""
        }

    override var pageAppId = "zhueshop"

    /**
     * For index 8, builds the search page address from the base URL with id appended as the
     * keyword value.
     */
    override var pageUrl = ""
        get() = if (index == 8) {
            URLData.BASE_URL + "search.php?keywords==" + id
        } else {
            ""
        }

    /**
     * For index 8, a JSON string holding the keyword and the total result count, both recorded by
     * on2Success when page 1 arrives; before that it carries the initial values "" and 0.
     */
    override var pageDiy = ""
        get() = if (index == 8) {
            JSONObject()
                    .put("kw", keyword)
                    .put("sf", "1")
                    .put("sc", totalNum.toString())
                    .toString()
        } else {
            ""
        }

    /**
     * Starts true and reads the backing field only for index 8, where on2Success sets it false
     * after the first page; other indexes always report false.
     */
    override var isPageLoadIng = true
        get() = if (index == 8) {
            field
        } else {
            false
        }

    /**
     * Reloads from page 1, but only once initAdapter has built the adapter; calls made before the
     * view exists are ignored.
     */
    fun refreshAvAdapter() {
        if (gvAdapter != null) {
            new_page = 1
            loadNetData()
        }
    }

    private var gvAdapter: DefaultAdapter<AllGoodsGridInface>? = null //GridView适配器
    private var gridView_home_bottom: HeaderGridView? = null //要显示数据的网格列表
    private var zzcxRemainHolder: ZYSCZzcxRemainHolder? = null
    private var gridView_home_bottom_noscroll: XuanFuGridView? = null
    private var gv_home_cate: XuanFuGridView? = null
    private var empty_goods_display: View? = null //数据为空的标记，商品
    private var keyword = ""

    fun getGridView_home_bottom(): GridView? {
        return gridView_home_bottom
    }

    /**
     * Holds a category id, a search keyword or one of the markers "area" or "mystreet", depending
     * on index.
     */
    private var id: String? = null //分类id或搜索关键词
    private var totalNum = 0    //总共多少条数据
    /**
     * Only used by indexes 6 and 9, where it becomes the grid's layout height.
     */
    private var height = 0 //XuanFuGridView的布局高度

    /**
     * 当前列表的index
     */
    private var index = 0
    private var suppliers_id: String? = null //供应商id
    /**
     * Set once the promotion header has been dismissed through onEvent, so on2Success never puts
     * it back.
     */
    private var isDis = false //是否移除过该布局
    private var isPro = false //true 时请求带 is_pro=1
    private val totalListGrid = ArrayList<DisplayGoodsGridView>() //商品列表的集合
    private var preFromName: String? = null //上一次从哪个页面跳转过来
    /**
     * Example: assigning "is_pro" sets isPro to true and leaves the previous sort value in place;
     * assigning "price" clears isPro and stores "price".
     */
    var sort = "" //排序方式
        set(sort) {
            if (sort == "is_pro") {
                isPro = true
            } else {
                isPro = false
                field = sort
            }
        }
    var order = "DESC" //asc从小到大排序，desc从大到小排序
    var brand: String? = "0" //品牌
    var filter_attr = ""
    /**
     * Loads immediately only when the fragment is visible and nothing has loaded yet, and never
     * for indexes 0, 3, 5, 6, 7 or 9. It reads whatever index holds at this point; index is filled
     * from the arguments by initData.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (index == 0 || index == 3 || index == 5 || index == 6 || index == 9 || index == 7) {
            return
        }
        if (!isHasLoad && userVisibleHint) {
            loadData()
        }
    }

    /**
     * The getter is renamed for the JVM because the default getter name, isHasLoad(), would clash
     * with the overridden isHasLoad() function below.
     */
    @get:JvmName("isHasLoadValue")
    var isHasLoad = false
    override fun isHasLoad() = isHasLoad

    override fun initData() {
        id = arguments?.getString(PARAMS1)
        index = arguments?.getInt(PARAMS2) ?: 0
        suppliers_id = arguments?.getString(PARAMS3)
        height = arguments?.getInt(PARAMS4) ?: 0
    }

    /**
     * Replaces the stored parameters only when a Bundle is given. It then reloads in either case,
     * using the previous values when bundle is null.
     */
    override fun onRefreshBundle(bundle: Bundle?) {
        bundle?.let {
            id = it.getString(PARAMS1)
            index = it.getInt(PARAMS2)
            suppliers_id = it.getString(PARAMS3)
            height = it.getInt(PARAMS4)
        }
        loadData()
    }

    override fun loadData() {
        loadNetData()
    }

    /**
     * Resets the loaded flag and registers for EventBus events before building the root view;
     * onDestroyView undoes both, so the two must stay paired.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isHasLoad = false
        EventBus.getDefault().register(this)
        return getRootView(inflater, container)!!
    }

    override fun onDestroyView() {
        isHasLoad = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Handles the promotion header's dismiss or confirm event, but only for a category list (index
     * 1) that isn't the "area" list. Type 1 opens ZYSCMyStreetActivity with a query string; any
     * other refresh type reloads with is_pro=1. A non-refresh event clears isPro. In every handled
     * case the header is removed and isDis is set.
     */
    fun onEvent(zl: ZYSCZzcxRemainHolder.RemainHolderZL) {
        if (index == 1 && ("area" != id)) {
            if (zl.isRefresh) {
                if (zl.type != 1) {
                    isPro = true
                    // Formats with the same argument order getUrl uses for GOODS_CATEGORY, plus
                    // the is_pro flag. The extra "is_pro" argument goes to loadNetData_get
                    // alongside the URL.
                    val url = String.format(URLData.GOODS_CATEGORY + "&is_pro=1", id, "" + new_page, sort, order, brand, filter_attr)
                    loadNetData_get(url, null, "is_pro")
                } else {
                    val url = String.format("&id=%s&brand=%s&filter_attr=%s", id, brand, filter_attr)
                    ZYSCMyStreetActivity.goHere(0, zl.type, url)
                }
            } else {
                isPro = false
            }
            gridView_home_bottom!!.removeHeaderView(zzcxRemainHolder!!.rootView)
            isDis = true
        }
    }

    /**
     * Builds the request URL for the current index, page number, sort order, brand and filter.
     * Indexes without a branch, or an encoding failure, leave the empty string.
     */
    fun getUrl(): String {
        var url = ""
        if (index == 1) {
            // The "area" marker switches index 1 to the regional list URL and returns early, so no
            // source parameter is added.
            if ("area" == id) {//查看更多区地域的
                return String.format(URLData.HOME_AREA_MORE, "" + new_page, sort, order, brand, filter_attr)
            }
            url = if (isPro) {
                String.format(URLData.GOODS_CATEGORY + "&is_pro=1", id, "" + new_page, sort, order, brand, filter_attr)
            } else {
                String.format(URLData.GOODS_CATEGORY, id, "" + new_page, sort, order, brand, filter_attr)
            }
            // The source parameter is appended only while preFromName is still null. After the
            // host has supplied a non-null value once, later pages omit it; a null value from the
            // host keeps retrying on each call.
            if (mContext is BaseNoScrollActivity) {
                if (preFromName == null) {
                    preFromName = (mContext as BaseNoScrollActivity).preFromName
                    val result = if (UIUtils.isEmpty(preFromName)) "" else "&source=$preFromName"
                    LogUtils.e(result)
                    url += result
                }
            }
        } else if (index == 2) {
            // The keyword is URL-encoded as UTF-8 before formatting. If encoding throws, url stays
            // empty.
            try {
                val strGbk = URLEncoder.encode(id, "UTF-8")
                url = String.format(URLData.SEARCH_EXECUTE, strGbk, "" + new_page, sort, order)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else if (index == 8) {
            try {
                val strGbk = URLEncoder.encode(id, "UTF-8")
                // Same search request as index 2, with is_status=1 added.
                url = String.format(URLData.SEARCH_EXECUTE + "&is_status=1", strGbk, "" + new_page, sort, order)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        } else if (index == 3) {
            url = String.format(URLData.STORE_CATEGORIES, id, suppliers_id, "" + new_page)
        } else if (index == 5) {
            url = String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, "0", "", suppliers_id, "", "desc", "" + new_page)
        } else if (index == 6) {
            url = String.format(URLData.GOODS_CATEGORY_ALL, id, "" + new_page)
        } else if (index == 7) {
            // The "mystreet" marker requests the personal street list. Any other id goes to the
            // home bottom goods URL, with the page number before the id.
            url = if ("mystreet" == id) {
                String.format(URLData.MY_STREET, new_page)
            } else {
                String.format(URLData.HOME_BOTTON_GOODS, new_page, id)
            }
        } else if (index == 9) {
            url = String.format(URLData.ZYSC_SELF_SHOP_CATEGORY_LIST, id, "" + new_page)
        }
        return url
    }

    fun loadNetData() {
        loadNetData_get(getUrl(), null)
    }

    /**
     * Inflates a layout per index and binds an adapter. Indexes 6, 7 and 9 use a fixed-height
     * XuanFuGridView with no initial data. Indexes 3 and 5 use an XuanFuGridView backed by
     * totalListGrid. Every other index gets a pull-to-refresh HeaderGridView. The promotion holder
     * is created last for every index.
     */
    private fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        var rootView: View? = null
        when (index) {
            6, 9 -> {
                rootView = inflater.inflate(R.layout.fragment_home_cate_goods_display, container, false)
                empty_goods_display = rootView!!.findViewById(R.id.empty_goods_display)
                gv_home_cate = rootView.findViewById<XuanFuGridView>(R.id.gridView_goods_display)
                // The height comes from the 4-argument getInstance; otherwise it is 0 from the
                // default in initData.
                gv_home_cate!!.layoutParams.height = height
                initAdapter(gv_home_cate!!,null)
            }
            7 -> {
                rootView = inflater.inflate(R.layout.fragment_home_cate_goods_display, container, false)
                empty_goods_display = rootView!!.findViewById(R.id.empty_goods_display)//获取要显示为空的控件
                gv_home_cate = rootView.findViewById<XuanFuGridView>(R.id.gridView_goods_display)
                // Fills the screen minus 125dp; for example, a 1920px screen at density 3 gives
                // 1920 - 375 = 1545px.
                gv_home_cate!!.layoutParams.height = UIUtils.getScreenHeight() - UIUtils.dip2px(125)
                initAdapter(gv_home_cate!!,null)
            }
            3, 5 -> {
                rootView = inflater.inflate(R.layout.fragment_home_goods_display, container, false)
                gridView_home_bottom_noscroll = rootView!!.findViewById<XuanFuGridView>(R.id.gridView_goods_display)
                initAdapter(gridView_home_bottom_noscroll, totalListGrid)
            }
            else -> {
                rootView = inflater.inflate(R.layout.fragment_category_goods_display, container, false)
                mPullToRefreshView = rootView!!.findViewById<PullToRefreshView>(R.id.pullToRefresh_category)
                empty_goods_display = rootView.findViewById(R.id.empty_goods_display)
                mPullToRefreshView!!.setOnHeaderRefreshListener(this)
                //没有加载更多功能
                mPullToRefreshView!!.isHasFoot = false
                gridView_home_bottom = rootView.findViewById<View>(R.id.gridView_goods_display) as HeaderGridView
                initAdapter(gridView_home_bottom!!,totalListGrid)
            }
        }
        initZzcxRemainHolder()
        return rootView
    }

    /**
     * Derives the no-scroll flag from the grid's runtime type and passes it on to the full
     * initializer.
     */
    private fun initAdapter(gridView_home_bottom:GridView?,data:List<AllGoodsGridInface>?){
        initAdapter(gridView_home_bottom,data,gridView_home_bottom is NoScrollGridView)
    }
    /**
     * Creates a new DefaultAdapter and attaches it to the grid. Its callbacks supply holders, item
     * clicks, page parsing, the next-page URL and page rollback.
     */
    private fun initAdapter(gridView_home_bottom:GridView?,data:List<AllGoodsGridInface>?,isNoScroll:Boolean) {
        gvAdapter = DefaultAdapter(gridView_home_bottom, data, object : DefaultAdapterInterface<AllGoodsGridInface> {

            override fun getHolder(position: Int): BaseHolder<AllGoodsGridInface> {
                return ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.TYPE_SEARCH, index)
            }

            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
                // When a HeaderGridView has any header view, the position is shifted down by two
                // before indexing the list. Items that aren't DisplayGoodsGridView, such as the
                // best-category tile, are ignored.
                val tapped = if (gridView_home_bottom is HeaderGridView) {
                    val headCount = gridView_home_bottom.headerViewCount
                    if (headCount != 0) {
                        val goodsItem = list!![position - 2]!!
                        if (goodsItem !is DisplayGoodsGridView) {
                            return
                        }
                        goodsItem
                    } else {
                        val goodsItem = list!![position]!!
                        if (goodsItem !is DisplayGoodsGridView) {
                            return
                        }
                        goodsItem
                    }
                } else {
                    list!![position] as? DisplayGoodsGridView ?: return
                }
                // The synthetic "mystreet" tile added in on2Success opens ZYSCMyStreetActivity
                // only for a logged-in user; otherwise the tap does nothing. Real goods open the
                // detail screen.
                if ("mystreet" == tapped.goods_id!!) {
                    if (MyZYT.isLogin()) {
                        UIUtils.startActivity(ZYSCMyStreetActivity::class.java)
                    }
                } else {
                    GoodsDetailsActivity.goHere(tapped)
                }
            }

            override fun onLoadMore(jsonObject: JSONObject): MutableList<AllGoodsGridInface> {
                return getList(jsonObject)
            }

            // Returning null when isLasePage() is true tells the adapter there is no further page
            // to request.
            override fun getMoreUrl(): String? {
                return if (isLasePage()) {
                    null
                } else getUrl()
            }

            override fun getMoreParams(): RequestParams? {
                return null
            }

            // Steps new_page back by one whenever DefaultAdapter invokes this callback.
            override fun movePage() {
                new_page--
            }

            override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
                loadNetData()
            }
        }, null, true, false, isNoScroll, true)
        gridView_home_bottom!!.adapter = gvAdapter
    }

    /**
     * 初始化列表头部的提醒holder
     */
    private fun initZzcxRemainHolder() {
        // Requires the fragment to be attached, because activity!! throws otherwise.
        zzcxRemainHolder = ZYSCZzcxRemainHolder(activity!!)
    }




    /**
     * 获取上拉加载更多的商品列表
     */
    private fun getList(jsonObject: JSONObject): MutableList<AllGoodsGridInface> {
        val listTemp: MutableList<AllGoodsGridInface>
        when (index) {
            7, 6, 9 -> {
                listTemp = ArrayList()
                val pageJO = jsonObject.getJSONObject("page")
                new_page = pageJO.optInt("page")
                new_total = pageJO.optInt("page_all_num")
                // Example: page 4 of page_all_num 4 shows the last-page toast.
                if (new_total == new_page) {
                    UIUtils.showToastSafe("最后一页了")
                }
                val array = jsonObject.getJSONArray("data")
                for (i in 0 until array.length()) {
                    val goods = BaseParse.parse(array.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
                    listTemp.add(goods)
                }
            }
            3 -> {
                val goodsList = HomeParse.parseDisplayGoods(jsonObject.toString())
                // Paging for index 3 is read from the shared Page instance after HomeParse has
                // run, not from this reply's JSON.
                val page = Page.getInstance()
                new_page = page.page
                new_total = page.page_all_num
                listTemp = goodsList as MutableList<AllGoodsGridInface>
            }
            5 -> {
                listTemp = ArrayList()
                val dataJo = jsonObject.getJSONObject("data")
                val pageJo = dataJo.getJSONObject("page")
                new_page = pageJo.getInt("page")
                new_total = pageJo.getInt("page_all_num")
                val array = dataJo.getJSONArray("data")
                for (i in 0 until array.length()) {
                    val goods = BaseParse.parse(array.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
                    listTemp.add(goods)
                }
            }
            else -> listTemp = GoodsDisplayParse.parseDisplayGoods(jsonObject.toString()) as MutableList<AllGoodsGridInface>
        }
        return listTemp
    }

    /**
     * Marks the fragment as loaded, then parses the reply and refreshes the grid according to
     * index. For indexes 1 and 8 it also manages the promotion header, the best-category tile, the
     * drawer callback and the search statistics.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        isHasLoad = true
        val `object` = jsonObject.toString()
        val instance = Page.getInstance()
        when (index) {
            3, 5 -> {
                var listTemp: MutableList<AllGoodsGridInface>?
                if (index == 5) {
                    listTemp = ArrayList()
                    val dataJo = jsonObject.getJSONObject("data")
                    val pageJo = dataJo.getJSONObject("page")
                    new_page = pageJo.getInt("page")
                    new_total = pageJo.getInt("page_all_num")
                    val array = dataJo.getJSONArray("data")
                    for (i in 0 until array.length()) {
                        val goods = BaseParse.parse(array.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
                        listTemp.add(goods)
                    }
                } else {
                    listTemp = HomeParse.parseDisplayGoods(`object`) as MutableList<AllGoodsGridInface>?
                    new_page = instance.page
                    new_total = instance.page_all_num
                }
                // Page 1 replaces the grid contents and scrolls to the top. Later pages put the
                // existing items in front of the new ones and scroll to the first new item.
                // Example: 20 shown plus 20 received gives 40 items with the selection at position
                // 20.
                if (new_page == 1) {
                    gvAdapter!!.reLoadAdapter(listTemp)
                    gridView_home_bottom_noscroll!!.setSelection(0)
                } else {
                    val posIndex = gvAdapter!!.data!!.size
                    listTemp!!.addAll(0, gvAdapter!!.data!!)
                    gvAdapter!!.reLoadAdapter(listTemp)
                    gridView_home_bottom_noscroll!!.setSelection(posIndex)
                }
            }
            6, 9 -> {
                val list = getList(jsonObject)
                gvAdapter!!.reLoadAdapter(list)
            }
            // Builds the home list in this order: an optional "mystreet" tile, an optional
            // best-category tile, then the goods.
            7 -> {
                val listTemp = ArrayList<Any>()
                val mystreet = jsonObject.optString("mystreet") //我的街使用
                val best_cate_list = jsonObject.optJSONArray("best_cate_list") //按品类划分
                val best_suppliers_list = jsonObject.optJSONArray("best_suppliers_list")
                val cSize = best_cate_list?.length() ?: 0
                val sSize = best_suppliers_list?.length() ?: 0
                val getList = getList(jsonObject)
                if (!UIUtils.isEmpty(mystreet)) {
                    val view = DisplayGoodsGridView()
                    view.goods_thumb = mystreet
                    view.goods_id = "mystreet"
                    listTemp.add(0, view)
                }
                if (cSize + sSize != 0) {
                    val view = ZYSCBestCateListBean()
                    for (i in 0 until cSize) {
                        val parse = BaseParse.parse<ZYSCBestCateBean>(best_cate_list!!.getJSONObject(i).toString(), ZYSCBestCateBean::class.java)
                        view.cateBean.add(parse)
                    }
                    for (i in 0 until sSize) {
                        val parse = BaseParse.parse<ZYSCBestSuppliersBean>(best_suppliers_list!!.getJSONObject(i).toString(), ZYSCBestSuppliersBean::class.java)
                        view.suppliersBean.add(parse)
                    }
                    //没有我的街时放在首位
                    listTemp.add(minOf(1, listTemp.size), view)
                }
                listTemp.addAll(getList)
                gvAdapter!!.reLoadAdapter(listTemp as MutableList<AllGoodsGridInface>?)
            }
            else -> {

                val obJ = jsonObject.optJSONObject("data")
                val pro_str = obJ!!.optString("pro_str")
                val pro_str_tree = obJ.optInt("pro_str_tree")
                val pageJo = obJ.getJSONObject("page")
                new_page = pageJo.getInt("page")
                new_total = pageJo.getInt("page_all_num")
                // Drops the header when the promotion text is empty or the user already dismissed
                // it. Before removing it from the grid, it detaches the header's view from any
                // current parent.
                if (UIUtils.isEmpty(pro_str) || isDis) {//如果该广告为空则不显示该视图，或者该布局被移除过则不再显示
                    (zzcxRemainHolder?.rootView?.parent as ViewGroup?)?.removeAllViews()
                    gridView_home_bottom!!.removeHeaderView(zzcxRemainHolder!!.rootView)
                } else {//显示
                    zzcxRemainHolder!!.setData(pro_str)
                    zzcxRemainHolder!!.something = pro_str_tree
                    // The header is added only once. The adapter is set to null first and
                    // reattached after the list is reloaded below.
                    if (gridView_home_bottom!!.headerViewCount == 0) {
                        gridView_home_bottom!!.adapter = null
                        gridView_home_bottom!!.addHeaderView(zzcxRemainHolder!!.rootView)
                    }
                }
                //gridView没有数据使用的显示提醒
                gridView_home_bottom!!.emptyView = empty_goods_display
               val listTemp = GoodsDisplayParse.parseDisplayGoods(`object`) as MutableList<AllGoodsGridInface>?

                if ((filter_attr == "0.0"||UIUtils.isEmpty(filter_attr)) && (brand == "0"||UIUtils.isEmpty(brand))) {
                    val best_list = obJ.optJSONObject("best_list")
                    if(best_list!=null) {
                        val best_cate_list = best_list.optJSONArray("best_cate_list")
                        val best_suppliers_list = best_list.optJSONArray("best_sup_list")
                        val cSize = best_cate_list?.length() ?: 0;
                        val sSize = best_suppliers_list?.length() ?: 0;
                        if (cSize + sSize != 0) {
                            val view = ZYSCBestCateListBean();
                            for (i in 0..cSize - 1) {
                                val parse = BaseParse.parse<ZYSCBestCateBean>(best_cate_list!!.getJSONObject(i).toString(), ZYSCBestCateBean::class.java);
                                view.cateBean.add(parse);
                            }
                            for (i in 0..sSize - 1) {
                                val parse = BaseParse.parse<ZYSCBestSuppliersBean>(best_suppliers_list!!.getJSONObject(i).toString(), ZYSCBestSuppliersBean::class.java);
                                view.suppliersBean.add(parse);
                            }
                            // The tile goes in front of all goods. If GoodsDisplayParse returned
                            // null, the safe call skips the insert.
                            listTemp?.add(0, view);
                        }
                    }
                }
                gvAdapter!!.reLoadAdapter(listTemp)
                //设置适配器
                gridView_home_bottom!!.adapter = gvAdapter
                // The adapter doubles as the scroll listener, which the paging path appears to
                // rely on to trigger onLoadMore.
                gridView_home_bottom!!.setOnScrollListener(gvAdapter)
                if (index == 1) {
                    if (mContext is ISendDrawerData) {
                        (mContext as ISendDrawerData).sendDrawrData(`object`)
                    }
                } else if (index == 8) {
                    // Statistics are reported once per search, on page 1, after totalNum and
                    // keyword have been filled in for pageDiy.
                    if (new_page == 1) {
                        isPageLoadIng = false
                        totalNum = pageJo.optInt("page_all_count")
                        val kw = obJ?.optString("keywords")
                        keyword = kw ?: ""
                        ZYTTongJiHelper.getDefault().onUpFragment(this)
                    }
                    //商城搜索结果
                }
            }
        }
    }

    /**
     * Only the category list (index 1) reports a failure to the user; other indexes fail silently.
     */
    override fun on2Failure(url: String) {
        if (index == 1) {
            UIUtils.showToastSafe("请检查网络设置")
        }
    }

    /**
     * Dismisses the base class dialog, if any, for indexes 3, 5, 6, 7 and 9 as soon as a request
     * starts.
     */
    override fun on2Start(url: String) {
        if (index == 3 || index == 5 || index == 6 || index == 9 || index == 7) {
            dialog?.dismiss()
        }
    }

    /**
     * Delegates to the base class refresh overload, passing the stored PullToRefreshView rather
     * than the view argument.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
        loadNetData()
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData()
    }

    /**
     * Lets the host set the page number that the next getUrl call will format.
     */
    fun setPage(page: Int) {
        new_page = page
    }

    fun loadNext() {
        gvAdapter?.loadNext()
    }

    /**
     * Argument keys for the Bundle read by initData and onRefreshBundle.
     */
    companion object {
        const val PARAMS1 = "HomeGoodsDisplayFragment1"
        const val PARAMS2 = "HomeGoodsDisplayFragment2"
        const val PARAMS3 = "HomeGoodsDisplayFragment3"
        const val PARAMS4 = "HomeGoodsDisplayFragment4"

        /**
         * Uses an empty suppliers_id and leaves height unset, so it reads as 0.
         */
        fun getInstance(id: String?, index: Int): DisplayGoodsFragment {
            return getInstance(id, "", index)
        }

        fun getInstance(id: String?, suppliers_id: String?, index: Int): DisplayGoodsFragment {
            val goodsDisplayFragment = DisplayGoodsFragment()
            val bundle = Bundle()
            bundle.putString(PARAMS1, id)
            bundle.putInt(PARAMS2, index)
            bundle.putString(PARAMS3, suppliers_id)
            goodsDisplayFragment.arguments = bundle
            return goodsDisplayFragment
        }

        /**
         * @param height  决定fragment中XuanFuGridView的高度
         */
        fun getInstance(id: String?, suppliers_id: String?, index: Int, height: Int): Fragment {
            val goodsDisplayFragment = DisplayGoodsFragment()
            val bundle = Bundle()
            bundle.putString(PARAMS1, id)
            bundle.putInt(PARAMS2, index)
            bundle.putString(PARAMS3, suppliers_id)
            bundle.putInt(PARAMS4, height)
            goodsDisplayFragment.arguments = bundle
            return goodsDisplayFragment
        }
    }

    /**
     * Applies a new search string only while hosted by NewSearchAllActivity and only when the
     * string differs from id. A visible fragment reloads at once. A hidden one stores the string
     * and clears isHasLoad, so the load happens later.
     */
    fun onEvent(change: SearchBeanChange) {
        if(id!==change.searchStr&&activity is NewSearchAllActivity){
            if(isVisibleState){
                id = change.searchStr
                loadData()
            }else{
                id = change.searchStr
                isHasLoad = false
            }
        }
    }
}
