/*
 * Shows a product list for one category and lets the user narrow it by sort order, brand and
 * attribute filters, or switch to a store listing. Intent extras seed catId, brand_id, filterAttri
 * and related fields. The private url getter turns the current sort, order, brand, attribute
 * string and the isPro and isStore flags into a request URL, which is handed to
 * BaseGoodsListFragment or ZYSCStoreCateFragment on each refresh. parseData, the callback given to
 * the list fragment, fills the list and adds or removes a header holder. On the first page it also
 * loads the brand and attribute data for the right-hand drawer and the horizontal attribute bar,
 * but only once. Drawer and popup picks are held in brand_id, filter_brand_position and
 * filterAttrMap, and are applied only through onDragGridItemClick when the drawer closes or the
 * attribute popup is dismissed.
 */
package com.landario.zhuyitong.zysc

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.DragGridView
import com.landario.zhuyitong.view.DragRecycleView
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand
import com.landario.zhuyitong.zysc.bean.DisplayGoodsFilterAttr
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateListBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.landario.zhuyitong.zysc.data.DisplayGoodsBrands
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.fragment.ZYSCStoreCateFragment
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder
import com.landario.zhuyitong.zysc.holder.ZYSCZzcxRemainHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own listener for the drawer, the sort popup, popup dismissal and brand-grid clicks,
 * and as the list parser for BaseGoodsListFragment, so most state changes come back into this
 * class through these interface methods.
 */
class GoodsCategoryActivity : BaseNoScrollActivity(),
    DrawerLayout.DrawerListener, DragView.IDragSelectListener, PopupWindow.OnDismissListener,
    DragGridView.IDragGridItemClickListener, FromAdInterface,
    ParseDataListInterface<AllGoodsGridInface> {

    override var pageChineseName = "商品列表页"
    override var pageAppId = "zhueshop"

// --- 本地字段 ---
    var cz_clear = false
    /**
     * Filled from the "from_ad" extra in initData; initDjsTime reads the same extra straight from
     * the bundle rather than from this field.
     */
    override var from_ad: String? = null
    /**
     * Sort popup built in new_initView with three options. A pick arrives in dragSelectListener
     * and closing it arrives in onDismiss.
     */
    private var dragView: DragView? = null
    /**
     * Popup under the attribute bar. It is created only in initCateRv when there is at least one
     * attribute group, so it stays null when the server sends none.
     */
    private var dragRecycleView: DragRecycleView? = null
    /**
     * Direction of the next price sort. When true, the next price tap sorts ASC and sets this to
     * false. changeTabColor puts it back to true whenever another tab is chosen.
     */
    private var isUp = true
    /**
     * From the "id" extra. The value "area" switches the url getter to another endpoint and makes
     * onEvent return at once.
     */
    private var catId: String? = null
    /**
     * Brand filter, with "0" or empty meaning none. Drawer grid clicks change it right away, but
     * the list is reloaded with it only after onDragGridItemClick finds a change.
     */
    private var brand_id = "0"
    private var instance: BaseGoodsListFragment? = null
    /**
     * True once a sort option has been picked, so onDismiss keeps the sort tab highlighted.
     * changeTabColor clears it for every tab except index 0.
     */
    private var zongheSelected = false
    /**
     * Tabs in a fixed order: 0 sort, 1 sales, 2 price, 3 store. changeTabColor and the click
     * handlers index into this order.
     */
    private val textViews = arrayOfNulls<TextView>(4)

    /**
     * Created in initDjsTime only when its conditions hold. The stop, resume and destroy callbacks
     * are forwarded to it null-safely.
     */
    private var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    /**
     * Chosen value per attribute group, keyed by filter_attr_id, with no entry meaning none. The
     * same map is passed to DragRecycleView, so the drawer grid and the popup share selections.
     * Reset clears it.
     */
    private val filterAttrMap = HashMap<String, DisplayGoodsFilterAttr.DisplayGoodsAttr>()
    /**
     * Created lazily on the first switch to the store tab and kept afterwards; it is hidden rather
     * than removed when leaving that tab.
     */
    private var storeCateFragment: ZYSCStoreCateFragment? = null
    /**
     * Whichever fragment is currently shown. isShowStoreCateFragment compares it with instance so
     * it switches only on a real change.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Keeps sendDrawrData to one run per activity, even when later first pages arrive after a
     * refresh.
     */
    private var isDrawerDataLoad = false
    /**
     * Attribute groups in server order. Entry i matches dot-separated segment i of filterAttri.
     */
    private var listFilter = ArrayList<DisplayGoodsFilterAttr>()
    private var attrTitlerecyclerAdapter: DefaultRecyclerAdapter<DisplayGoodsFilterAttr>? = null
    private var sxAttrAllAdapter: DefaultRecyclerAdapter<Any>? = null
    /**
     * Header shown above the list when the response carries pro_str. It is created on first need
     * and reused after that.
     */
    private var zzcxRemainHolder: ZYSCZzcxRemainHolder? = null
    /**
     * Set once onEvent has handled the header. From then on parseData no longer shows the header
     * on later first pages.
     */
    private var isDis = false
    /**
     * Adds "&is_pro=1" to the category URL. It is set by the sort option with id "is_pro" or by a
     * header event whose type is not 1.
     */
    private var isPro = false
    /**
     * Selects the store URL and the store fragment. Only the store tab sets it to true; every
     * other tab and filter path sets it back to false.
     */
    private var isStore = false
    /**
     * filter_attr_id of the group whose popup is open, or null. The bar adapter draws that group
     * as expanded.
     */
    private var checkAttId: String? = null
    /**
     * Index in the shared brand list that the drawer close and popup dismiss replay through
     * onDragGridItemClick.
     */
    private var filter_brand_position = 0
    private var un_suppliers_id = ""
    private var goods_id = ""
    /**
     * One attribute id per entry of listFilter, joined by dots, with "0" for no choice. Example:
     * three groups with only the second set to id 12 gives "0.12.0". An empty string also means no
     * attribute filter.
     */
    private var filterAttri = ""
    /**
     * brand_id and filterAttri as last applied by refreshCartData. onDragGridItemClick compares
     * against them to decide whether a reload is needed.
     */
    private var old_brandId = "0"
    private var old_filterAttri = ""
    /**
     * An empty string gives the default order. Other values set here are "sales_count",
     * "shop_price" or the id of a picked DragBean.
     */
    private var sort = ""
    private var order = "DESC"

    // -------------------------------------------------------------------------
    // 基类重写
    // -------------------------------------------------------------------------

    override var pageUrl: String = ""
        get() = URLData.BASE_URL + "mobile/category-" + catId + "-b0.html"

    /**
     * Page detail sent as a JSON object holding only cat_id, which is null when no "id" extra was
     * given.
     */
    override var pageDiy: String = ""
        @Throws(JSONException::class)
        get() = JSONObject().put("cat_id", catId).toString()

    override fun StatusBarColor(isNightMode: Boolean) {
        StatusBarSelfUtil.compatNoRootPadding(isNightMode, this, -1)
    }

    /**
     * Reads data.page.page_all_count and falls back to 0 when the object or any nested level is
     * missing.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?) =
        jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0

    /**
     * Parses one page of the response into list and returns data.page.page_all_num, or 0 when it
     * is missing. Header, best block, scroll listener and drawer data are handled only when
     * isFrist is true; every page then appends its goodslist entries as DisplayGoodsGridView
     * beans.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<AllGoodsGridInface>
    ): Int {
        val dataJsonObject = jsonObject?.optJSONObject("data")
        if (isFrist) {
            val proString = dataJsonObject?.optString("pro_str")
            val proStrTree = dataJsonObject?.optInt("pro_str_tree")
            // The header needs a non-empty pro_str and is skipped once the user has acted on it
            // (isDis).
            if (!UIUtils.isEmpty(proString) && !isDis) {
                if (null == zzcxRemainHolder) zzcxRemainHolder =
                    ZYSCZzcxRemainHolder(this)
                zzcxRemainHolder!!.setData(proString)
                zzcxRemainHolder!!.setSomething(proStrTree)
                // The header-count check stops a refreshed first page from adding the same header
                // twice. Enabling header-with-empty keeps the header visible even when no goods
                // come back.
                if (instance?.adapter?.headerLayoutCount == 0) {
                    instance?.adapter?.addHeaderView(zzcxRemainHolder!!.rootView)
                    instance?.adapter?.headerWithEmptyEnable = true
                }
            } else if (null != zzcxRemainHolder) {
                instance?.adapter?.removeHeaderView(zzcxRemainHolder!!.rootView)
            }

            // The best-category and best-supplier block is built only when no brand and no
            // attribute filter is active. An empty or all-"0" attribute string, or brand "0",
            // counts as inactive.
            if ((filterAttri.split(".").all { it == "0" } || UIUtils.isEmpty(filterAttri)) && (brand_id == "0" || UIUtils.isEmpty(brand_id))) {
                // best_list is optional. When it is absent, nothing is inserted.
                dataJsonObject!!.optJSONObject("best_list")?.let {
                    val cateList = it.optJSONArray("best_cate_list")
                    val supList = it.optJSONArray("best_sup_list")
                    val cateSize = cateList?.length() ?: 0
                    val supSize = supList?.length() ?: 0
                    // The block is added only when at least one of the two arrays has entries;
                    // with both empty or missing, nothing is inserted.
                    if (cateSize + supSize != 0) {
                        val beans = ZYSCBestCateListBean()
                        for (i in 0 until cateSize) {
                            val jsonObject1 = cateList!!.getJSONObject(i)
                            val bean = BaseParse.parse(
                                jsonObject1.toString(),
                                ZYSCBestCateBean::class.java
                            )
                            beans.cateBean.add(bean)
                        }
                        for (i in 0 until supSize) {
                            val jsonObject1 = supList!!.getJSONObject(i)
                            val bean = BaseParse.parse(
                                jsonObject1.toString(),
                                ZYSCBestSuppliersBean::class.java
                            )
                            beans.suppliersBean.add(bean)
                        }
                        // Put at index 0 so the block sits ahead of the goods appended below.
                        list.add(0, beans)
                    }
                }
            }
            // Set rather than added, so repeated first pages leave one scroll listener in place.
            instance?.recyclerView?.setOnScrollListener(onScrollListener)
            // Runs only on the first call because of the isDrawerDataLoad guard.
            sendDrawrData(dataJsonObject)
        }
        // Recorded before the goods are appended, so it counts only the entries already ahead of
        // them. For example, a first page with an empty incoming list gives 1 when the best block
        // was inserted and 0 when it was not.
        instance?.zwItemNum = list.size
        val jsonArray = dataJsonObject?.optJSONArray("goodslist")
        for (k in 0 until (jsonArray?.length() ?: 0)) {
            val bean = BaseParse.parse(
                jsonArray!!.getJSONObject(k).toString(),
                DisplayGoodsGridView::class.java
            )
            list.add(bean)
        }
        // Returned to the caller as the page figure. A missing data or page object gives 0.
        return dataJsonObject?.optJSONObject("page")?.optInt("page_all_num") ?: 0
    }

    /**
     * Handles the header holder's event, delivered through the UIUtils registration made in
     * new_initView; it is ignored for the "area" listing. A refresh of type 1 opens the street
     * screen with the current filters, any other type turns isPro on and reloads, and a
     * non-refresh event only turns isPro off. In every non-area case the header is then removed
     * and isDis set so it does not return.
     */
    fun onEvent(zl: ZYSCZzcxRemainHolder.RemainHolderZL) {
        if ("area" == catId) return
        if (zl.isRefresh) {
            if (zl.type != 1) {
                isPro = true
                refreshFragment(instance)
            } else {
                // Example: catId "5", brand_id "0" and filterAttri "" give
                // "&id=5&brand=0&filter_attr=".
                val format = String.format("&id=%s&brand=%s&filter_attr=%s", catId, brand_id, filterAttri)
                ZYSCMyStreetActivity.goHere(0, zl.type, format)
            }
        } else {
            isPro = false
        }
        zzcxRemainHolder?.rootView?.let {
            instance?.adapter?.removeHeaderView(it)
        }
        isDis = true
    }

    /**
     * Shows the back-to-top button once the first completely visible item is past position 4, that
     * is from position 5 on. Layout managers other than the two handled leave the position at 0,
     * so the button stays hidden.
     */
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var firstVisibleItemPosition = 0
                when (val layoutManager = recyclerView.layoutManager) {
                    is GridLayoutManager -> {
                        firstVisibleItemPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                    }

                    is StaggeredGridLayoutManager -> {
                        // Passing null lets the layout manager allocate an array with one entry
                        // per span; only the first span's position is used.
                        val lastPositions: IntArray? =
                            layoutManager.findFirstCompletelyVisibleItemPositions(null)
                        firstVisibleItemPosition = lastPositions!![0]
                    }
                }

                if (firstVisibleItemPosition > 4) {
                    findViewById<ImageView>(R.id.to_top_goods_category).visibility =
                        View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.to_top_goods_category).visibility =
                        View.GONE
                }
            }
        }

    /**
     * Back first closes the drawer, then the attribute popup, and leaves the screen only when
     * neither is open.
     */
    override fun onBackPressed() {
        val layout = findViewById<DrawerLayout>(R.id.drawerLayout_goods_category)
        val view = findViewById<CardView>(R.id.linear_drawer_category)
        val drawerOpen: Boolean = layout.isDrawerOpen(view)
        if (drawerOpen) {
            layout.closeDrawer(view)
            return
        }
        if (dragRecycleView != null && dragRecycleView!!.isShow()) {
            dragRecycleView?.dismiss()
            return
        }
        super.onBackPressed()
    }

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_goods_category)
        StatusBarSelfUtil.applyTopMarginInsets(findViewById(R.id.actionBar_goods_category))
        StatusBarSelfUtil.applyTopPaddingInsets(findViewById(R.id.linear_drawer_category))
        StatusBarSelfUtil.applyBottomPaddingInsets(findViewById(R.id.ll_bottom))
        StatusBarSelfUtil.applyBottomMarginInsets(
            findViewById(R.id.to_top_goods_category),
            findViewById(R.id.fl_djs)
        )
        // initData must run before initFragment, because the fragment is created with the url
        // getter, which reads catId, brand_id and filterAttri.
        initData()
        initView()
        initFragment()
        // The countdown block is set up only when extras exist; initDjsTime checks the individual
        // values itself.
        intent.extras?.let {
            initDjsTime(it, findViewById(R.id.fl_djs))
        }

        // The first option's empty id sets sort to "" and isPro to false in dragSelectListener,
        // which gives the default order. Only "is_pro" turns isPro on.
        val list = ArrayList<DragBean>()
        list.add(DragBean("综合排序", ""))
        list.add(DragBean("新品优先", "last_update"))
        list.add(DragBean("促销优先", "is_pro"))
        dragView = MyZYT.initDragView(this, list, this, true)
        // The dismiss listener resets the sort tab's look unless a sort option was picked.
        dragView!!.setOnDismissListener(this)
    }

    override fun onDestroy() {
        // The holder is torn down before event unregistering and the base onDestroy.
        zyscDjsTaskHolder?.onDestroy()
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val bundle = intent.extras
        // catId may end up null when the "id" extra is missing; the URLs then carry that null.
        catId = bundle!!.getString("id")
        from_ad = bundle.getString("from_ad")
        // Defaults match the "no filter" values used everywhere else: brand "0" and empty
        // attributes.
        brand_id = bundle.getString("brand_id", "0")
        filterAttri = bundle.getString("attr", "")
        un_suppliers_id = bundle.getString("un_suppliers_id", "")
        goods_id = bundle.getString("goods_id", "")
    }

    private fun initView() {
        val drawerLayout =
            findViewById<DrawerLayout>(R.id.drawerLayout_goods_category)
        // Registering here is what lets onDrawerClosed apply the drawer picks.
        drawerLayout.setDrawerListener(this)
        // Filled in the same order changeTabColor and the click handlers index by.
        textViews[0] = findViewById(R.id.zonghe_category)
        textViews[1] = findViewById(R.id.salesCount_category)
        textViews[2] = findViewById(R.id.price_category)
        textViews[3] = findViewById(R.id.tv_store)
    }

    /**
     * Loads the drawer's brand and attribute data once, pre-selects the values passed in by
     * intent, and builds both the drawer list and the attribute bar from that data.
     */
    fun sendDrawrData(jsonObject: JSONObject?) {
        if (isDrawerDataLoad) return
        isDrawerDataLoad = true
        listFilter.clear()
        val jsonArrayFilter = jsonObject?.optJSONArray("brands")
        // The brand list lives in a shared singleton that onDrawerClosed and the popup dismiss
        // also read, so it is cleared before refilling.
        val list = DisplayGoodsBrands.getInstence().list
        list.clear()
        for (i in 0 until (jsonArrayFilter?.length() ?: 0)) {
            val bean = BaseParse.parse(
                jsonArrayFilter!!.optJSONObject(i).toString(),
                DisplayGoodsBrand::class.java
            )
            list.add(bean)
        }

        val json = jsonObject?.optJSONArray("all_attr_list")
        for (i in 0 until (json?.length() ?: 0)) {
            val bean = BaseParse.parse(
                json!!.optJSONObject(i).toString(),
                DisplayGoodsFilterAttr::class.java
            )
            listFilter.add(bean)
        }
        val listAll = ArrayList<Any>()
        for (ii in list.indices) {
            // A matching non-zero brand marks the filter entry as active and records where that
            // brand sits in the list.
            if (list[ii].brand_id == brand_id && brand_id != "0") {// 得到 品牌筛选选中的位置
                filter_brand_position = ii
                findViewById<ImageView>(R.id.filter_image_category)
                    .setImageResource(R.drawable.filter_select_unnormal)
                findViewById<TextView>(R.id.filter_category)
                    .setTextColor(UIUtils.getColor(R.color.text_color_7))
            }
        }
        // The first element is the brand list itself, followed by one entry per attribute group.
        // initAllSX tells the two kinds apart by type.
        listAll.add(list)
        if (!UIUtils.isEmpty(filterAttri)) {
            val split = filterAttri.split(".")
            // Segments are mapped only when their count equals the number of groups; otherwise no
            // attribute is pre-selected. Example: "0.12" against two groups skips the first group
            // and looks up attr_id "12" in the second.
            if (split.size == listFilter.size) {
                for (i in listFilter.indices) {
                    val key = listFilter[i].filter_attr_id
                    val attrList = listFilter[i].attr_list
                    if (split[i] != "0") {
                        for (j in attrList.indices) {
                            if (attrList[j].attr_id == split[i]) {
                                filterAttrMap[key] = attrList[j]
                            }
                        }
                    }
                }
            }
        }
        listAll.addAll(listFilter)
        initAllSX(listAll)
        initCateRv(listFilter)
    }

    /**
     * Builds the drawer list. Each row is either the brand list or one attribute group, and shows
     * a three-column grid trimmed to the first 9 values with an arrow to expand or collapse it.
     */
    private fun initAllSX(listAll: ArrayList<Any>) {
        findViewById<RecyclerView>(R.id.rv_cx).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_cx).setHasFixedSize(true)
        sxAttrAllAdapter = DefaultRecyclerAdapter(
            R.layout.include_drawer_categotry_item, listAll,
            object : DefaultRecyclerAdapter.BaseAdapterInterface<Any> {
                override fun setData(v: View, item: Any, position: Int, viewType: Int) {
                    // Arrow tap: when the grid already shows every value and is visible, it
                    // collapses; otherwise it shows all values. Example with 15 values: 9 shown,
                    // so tap expands to 15; 15 shown, so tap trims back to 9. With 6 values, a
                    // visible grid is hidden and a hidden one is shown again.
                    v.findViewById<ImageView>(R.id.iv_up_down).setOnClickListener { iv: View ->
                        SlDataAutoTrackHelper.trackViewOnClick(iv)
                        val isFilterAttr = item is DisplayGoodsFilterAttr
                        val list = if (isFilterAttr) (item as DisplayGoodsFilterAttr).attr_list else item as List<*>
                        val gridAdapter = v.findViewById<RecyclerView>(R.id.ngv).adapter as DefaultRecyclerAdapter<Any>?
                        val shown = gridAdapter?.data
                        if (list.size == shown?.size ?: 0 && v.findViewById<RecyclerView>(R.id.ngv).visibility != View.GONE) {
                            v.findViewById<ImageView>(R.id.iv_up_down)
                                .setImageResource(R.drawable.down_zysc)
                            // Lists of 9 or fewer cannot be trimmed, so collapsing hides the grid
                            // instead.
                            if (list.size <= 9) {
                                v.findViewById<RecyclerView>(R.id.ngv).visibility =
                                    View.GONE
                            } else {
                                if (isFilterAttr) {
                                    val adapter = v.findViewById<RecyclerView>(R.id.ngv).adapter as DefaultRecyclerAdapter<Any?>?
                                    adapter?.setList(ArrayList<Any?>((item as DisplayGoodsFilterAttr).attr_list).subList(0, 9))
                                } else {
                                    val adapter = v.findViewById<RecyclerView>(R.id.ngv).adapter as DefaultRecyclerAdapter<Any?>?
                                    adapter?.setList(ArrayList<Any?>(item as List<*>).subList(0, 9))
                                }
                                v.findViewById<RecyclerView>(R.id.ngv).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            if (isFilterAttr) {
                                val adapter = v.findViewById<RecyclerView>(R.id.ngv).adapter as DefaultRecyclerAdapter<Any?>?
                                adapter?.setList((item as DisplayGoodsFilterAttr).attr_list)
                            } else {
                                val adapter = v.findViewById<RecyclerView>(R.id.ngv).adapter as DefaultRecyclerAdapter<Any?>?
                                adapter?.setList(item as List<*>)
                            }
                            v.findViewById<RecyclerView>(R.id.ngv).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.iv_up_down)
                                .setImageResource(R.drawable.up_zysc)
                        }
                    }
                    // Works out which cell to check. With no stored choice, or a brand that is not
                    // found, it stays 0 and the first cell is checked.
                    var index = 0
                    if (item is DisplayGoodsFilterAttr) {
                        v.findViewById<TextView>(R.id.tv_attr_name).text = item.filter_attr_name
                        val attr = filterAttrMap[item.filter_attr_id]
                        if (attr != null) {
                            // indexOf gives -1 when the stored value is not in this list, and then
                            // no cell matches.
                            index = item.attr_list.indexOf(attr)
                        }
                        // Each rebind, for example after notifyDataSetChanged from a grid click,
                        // installs a fresh adapter trimmed to 9 values, so an expanded grid shows
                        // 9 again.
                        initItemAttrAdapter(v.findViewById(R.id.ngv), item, index)
                    } else if (item is List<*>) {
                        v.findViewById<TextView>(R.id.tv_attr_name).text = "品牌"
                        index = 0
                        for (i in item.indices) {
                            if (brand_id == (item[i] as DisplayGoodsBrand).brand_id) {
                                index = i
                                break
                            }
                        }
                        initItemAttrAdapter(v.findViewById(R.id.ngv), item, index)
                    }
                    // Initial arrow: down when there are more than 9 values to expand, up
                    // otherwise.
                    val list = if (item is DisplayGoodsFilterAttr) item.attr_list else item as List<*>
                    if (list.size > 9) {
                        v.findViewById<ImageView>(R.id.iv_up_down)
                            .setImageResource(R.drawable.down_zysc)
                    } else {
                        v.findViewById<ImageView>(R.id.iv_up_down)
                            .setImageResource(
                                R.drawable.up_zysc
                            )
                    }
                }
            }
        )
        findViewById<RecyclerView>(R.id.rv_cx).adapter = sxAttrAllAdapter
    }

    /**
     * Puts the first 9 values of item (brand list or attribute group) into a grid and checks the
     * cell at indexOf. A click only records the choice; nothing reloads until the drawer closes.
     */
    private fun initItemAttrAdapter(
        ngv: RecyclerView,
        item: Any,
        indexOf: Int,
    ) {
        // Trimming copies the list first, so the source list stays whole for the expand path.
        val list =
            (if (item is DisplayGoodsFilterAttr) item.attr_list else (item as List<*>)).let {
                if (it.size > 9) {
                    return@let ArrayList<Any?>(it).subList(0, 9)
                }
                it
            }
        val adapter = DefaultRecyclerAdapter(
            R.layout.gridview_item_goods_category_drawer,
            list,
            object : DefaultRecyclerAdapter.BaseAdapterInterface<Any?> {
                override fun setData(v: View, item: Any?, layoutPosition: Int, itemViewType: Int) {
                    // 显示品牌名或属性值，并选中当前筛选项
                    val tvName = v.findViewById<CheckedTextView>(R.id.tv_name)
                    tvName.text = when (item) {
                        is DisplayGoodsBrand -> item.brand_name
                        is DisplayGoodsFilterAttr.DisplayGoodsAttr -> item.attr_value
                        else -> null
                    }
                    // Only one cell can match. A selected value at index 9 or later is cut off in
                    // the trimmed grid, so no cell appears checked.
                    tvName.isChecked = layoutPosition == indexOf
                }
            }
        )
        // Stores the pick in filterAttrMap for an attribute or in brand_id and
        // filter_brand_position for a brand. It then refreshes the outer adapter so every row
        // rebinds with its new checked cell.
        adapter.setOnItemClickListener { recyclerView, _, position ->
            val data = recyclerView.data[position]
            if (data is DisplayGoodsFilterAttr.DisplayGoodsAttr) {
                // item here is the group this grid was built for, captured from the enclosing
                // call.
                filterAttrMap[(item as DisplayGoodsFilterAttr).filter_attr_id] = data
            } else if (data is DisplayGoodsBrand) {
                filter_brand_position = position
                brand_id = data.brand_id
            }
            sxAttrAllAdapter?.notifyDataSetChanged()
        }
        // Layout manager and dividers are set only the first time this grid gets an adapter, so
        // recycled rows do not pile up decorations; later binds only swap the adapter.
        if (ngv.adapter == null) {
            ngv.layoutManager = GridLayoutManager(this, 3)
            ngv.setHasFixedSize(true)
            ngv.addItemDecoration(
                DividerItemDecoration(
                    this,
                    1,
                    R.drawable.fenge_line_12_white
                )
            )
            ngv.addItemDecoration(
                DividerItemDecoration(
                    this,
                    0,
                    R.drawable.fenge_line_12_white
                )
            )
            ngv.adapter = adapter
        } else {
            ngv.adapter = adapter
        }
    }

    /**
     * Builds the horizontal attribute bar and its popup. With no groups, the bar is hidden and a
     * separator line is shown in its place.
     */
    private fun initCateRv(listFilter: MutableList<DisplayGoodsFilterAttr>?) {
        if (listFilter.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_sx).visibility = View.GONE
            findViewById<View>(R.id.ic_line_category2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_sx).visibility = View.VISIBLE
            findViewById<View>(R.id.ic_line_category2).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_cate).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The popup gets the same filterAttrMap, so its picks show up in the drawer and in
            // this bar.
            dragRecycleView = DragRecycleView(this, filterAttrMap)
            attrTitlerecyclerAdapter = DefaultRecyclerAdapter(
                R.layout.holder_zysc_goods_attr_item,
                listFilter,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<DisplayGoodsFilterAttr> {
                    override fun setData(
                        v: View,
                        item: DisplayGoodsFilterAttr,
                        layoutPosition: Int,
                        itemViewType: Int,
                    ) {
                        // The group whose popup is open gets the expanded style.
                        if (checkAttId == item.filter_attr_id) {
                            v.findViewById<ImageView>(R.id.iv_down)
                                .setImageResource(R.drawable.btn_price_up_normal)

                            v.findViewById<RelativeLayout>(R.id.ll_check_nomorl1).visibility =
                                View.VISIBLE
                            v.findViewById<RelativeLayout>(R.id.ll_check_nomorl).background =
                                null
                            v.findViewById<View>(R.id.v_line_w).visibility = View.VISIBLE
                        } else {
                            v.findViewById<ImageView>(R.id.iv_down)
                                .setImageResource(R.drawable.btn_price_down_normal)

                            v.findViewById<RelativeLayout>(R.id.ll_check_nomorl1).visibility =
                                View.INVISIBLE
                            v.findViewById<RelativeLayout>(R.id.ll_check_nomorl)
                                .setBackgroundResource(R.drawable.edit_gray_litter_radius_5_selector)

                            v.findViewById<View>(R.id.v_line_w).visibility = View.GONE
                        }

                        v.findViewById<CheckedTextView>(R.id.tv_name).text = item.filter_attr_name
                        v.findViewById<CheckedTextView>(R.id.tv_name1).text = item.filter_attr_name
                        v.findViewById<CheckedTextView>(R.id.tv_name2).text = item.filter_attr_name
                        // A chosen value replaces the group name on all three labels and is drawn
                        // in the highlight color.
                        val containsKey = filterAttrMap.containsKey(item.filter_attr_id)
                        if (containsKey) {
                            val attr = filterAttrMap[item.filter_attr_id]
                            v.findViewById<CheckedTextView>(R.id.tv_name).text = attr?.attr_value
                            v.findViewById<CheckedTextView>(R.id.tv_name1).text = attr?.attr_value
                            v.findViewById<CheckedTextView>(R.id.tv_name2).text = attr?.attr_value
                            v.findViewById<ImageView>(R.id.iv_down)
                                .setImageResource(R.drawable.btn_price_down)

                            v.findViewById<CheckedTextView>(R.id.tv_name)
                                .setTextColor(UIUtils.getColor(R.color.text_color_7))
                        } else {
                            v.findViewById<ImageView>(R.id.iv_down)
                                .setImageResource(R.drawable.btn_price_down_normal)

                            v.findViewById<CheckedTextView>(R.id.tv_name)
                                .setTextColor(UIUtils.getColor(R.color.text_color_1))
                        }
                        // Tracking position is 1-based and counts only data rows. Example:
                        // layoutPosition 0 with no headers gives 1.
                        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                            v,
                            "产品属性",
                            v.findViewById<CheckedTextView>(R.id.tv_name).text
                                .toString(),
                            layoutPosition - (attrTitlerecyclerAdapter?.headerLayoutCount ?: 0) + 1
                        )
                    }
                }
            )
            findViewById<RecyclerView>(R.id.rv_cate).adapter = attrTitlerecyclerAdapter
            // Tapping a group opens the popup if it is closed. Tapping the group already open
            // clears checkAttId and dismisses the popup; tapping another group switches to it. The
            // popup is then reloaded with the tapped group's values either way.
            attrTitlerecyclerAdapter!!.setOnItemClickListener { recyclerView, view, position ->
                val item =
                    recyclerView.data[position] as DisplayGoodsFilterAttr
                if (!dragRecycleView!!.isShow()) {
                    dragRecycleView!!.showAsDropDown(
                        findViewById(R.id.rv_cate),
                        0,
                        0
                    )
                }
                if (checkAttId == item.filter_attr_id) {
                    checkAttId = null
                    dragRecycleView?.dismiss()
                } else {
                    checkAttId = item.filter_attr_id
                }
                attrTitlerecyclerAdapter!!.notifyDataSetChanged()
                dragRecycleView!!.reloadData(
                    item.attr_list,
                    item.filter_attr_id
                )
            }
            // On dismiss the popup's choices are applied by replaying the current brand through
            // onDragGridItemClick, which rebuilds filterAttri and reloads if anything changed.
            // When the brand list has no entry at filter_brand_position, nothing is replayed.
            dragRecycleView!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    checkAttId = null
                    dragRecycleView?.revert()
                    val list: MutableList<DisplayGoodsBrand> =
                        DisplayGoodsBrands.getInstence().list
                    if (list.size > filter_brand_position) {
                        val bean = list[filter_brand_position]
                        onDragGridItemClick(bean, filter_brand_position, 0)
                    }
                    attrTitlerecyclerAdapter!!.notifyDataSetChanged()
                    sxAttrAllAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * The fragment is created from the url getter, so it needs the fields that initData fills.
     * old_filterAttri starts at the initial attribute string so the first drawer close has a
     * baseline to compare against.
     */
    private fun initFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        instance = BaseGoodsListFragment.getInstance(url, this)
        instance?.userVisibleHint = true
        transaction.add(R.id.container_categotry, instance!!)
        transaction.commitAllowingStateLoss()
        old_filterAttri = filterAttri
        currentFragment = instance
    }

    /**
     * Switches fragments only on a transition: to the store fragment when isStore is set and the
     * list is showing, and back to the list when isStore is cleared and the store is showing. In
     * any other state it does nothing. Hiding instead of removing keeps each fragment's state.
     */
    private fun isShowStoreCateFragment() {
        if (isStore && currentFragment == instance) {
            findViewById<ImageView>(R.id.filter_image_category)
                .setImageResource(R.drawable.filter_select_normal)
            findViewById<TextView>(R.id.filter_category)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
            findViewById<LinearLayout>(R.id.ll_sx).visibility = View.GONE
            if (storeCateFragment == null) {
                storeCateFragment = ZYSCStoreCateFragment.getInstance()
            }
            val transaction = supportFragmentManager.beginTransaction()
            storeCateFragment!!.userVisibleHint = true
            instance!!.userVisibleHint = false
            // The first switch adds the store fragment; later switches only show it.
            if (!storeCateFragment!!.isAdded) {
                transaction.hide(instance!!).add(
                    R.id.container_categotry,
                    storeCateFragment!!
                )
            } else {
                transaction.hide(instance!!).show(storeCateFragment!!)
            }
            transaction.commitAllowingStateLoss()
            currentFragment = storeCateFragment
        } else if (!isStore && currentFragment != instance) {
            if (listFilter.size != 0) {
                findViewById<LinearLayout>(R.id.ll_sx).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_store)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
            // Returning to the list restores the filter entry's look from whether a brand or
            // attribute filter is active.
            if ((filterAttri == "" || filterAttri.split(".").all { it == "0" }) && (brand_id == "" || brand_id == "0")) {
                findViewById<ImageView>(R.id.filter_image_category)
                    .setImageResource(R.drawable.filter_select_normal)
                findViewById<TextView>(R.id.filter_category)
                    .setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else {
                findViewById<ImageView>(R.id.filter_image_category)
                    .setImageResource(R.drawable.filter_select_unnormal)
                findViewById<TextView>(R.id.filter_category)
                    .setTextColor(UIUtils.getColor(R.color.text_color_7))
            }
            val transaction = supportFragmentManager.beginTransaction()
            if (null != storeCateFragment && storeCateFragment!!.isAdded) {
                storeCateFragment?.userVisibleHint = false
                transaction.hide(
                    storeCateFragment!!
                )
            }
            instance!!.userVisibleHint = true
            transaction.show(
                instance!!
            ).commitAllowingStateLoss()
            currentFragment = instance
        }
    }

    /**
     * Builds the request URL from the current state. One format slot receives a literal "%s", so
     * the result still holds a %s placeholder at that spot.
     */
    @get:SuppressLint("DefaultLocale")
    private val url: String
        get() {
            var url = if (!isStore) {
                // When catId is "area", a different endpoint is used that takes no category id.
                if ("area" == catId) {
                    // The "area" endpoint takes no category id; its arguments start at the
                    // placeholder slot.
                    String.format(URLData.HOME_AREA_MORE, "%s", sort, order, brand_id, filterAttri)
                } else {
                    if (isPro) {
                        String.format(
                            URLData.GOODS_CATEGORY + "&is_pro=1",
                            catId,
                            "%s",
                            sort,
                            order,
                            brand_id,
                            filterAttri
                        )
                    } else {
                        String.format(
                            URLData.GOODS_CATEGORY,
                            catId,
                            "%s",
                            sort,
                            order,
                            brand_id,
                            filterAttri
                        )
                    }
                }
            } else {
                // The store URL uses only catId and the placeholder; sort, brand and attribute
                // filters are left out.
                String.format(URLData.ZYSC_SHOP_CATE_LIST, catId, "%s")
            }
            // The source parameter is added only when the base class's preFromName is non-empty.
            val source = if (!UIUtils.isEmpty(preFromName)) "&source=" + preFromName else ""
            url += source
            if (un_suppliers_id.isNotEmpty()) {
                url += "&un_suppliers_id=$un_suppliers_id"
            }
            // A goods_id of "0" is treated the same as none.
            if (goods_id.isNotEmpty() && goods_id != "0") {
                url += "&goods_id=$goods_id"
            }
            LogUtils.e(source)
            return url
        }

    /**
     * Handles the screen's buttons. Any click first dismisses the attribute popup, then acts on
     * the view id.
     */
    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        dragRecycleView?.dismiss()
        when (v.id) {
            R.id.search_goods_category, R.id.textview_search_category -> {
                // When the screen below is the search screen, finishing returns to it instead of
                // opening another search screen on top.
                val currentUpActivity = AppInstance.getCurrentUpActivity(this)
                if (currentUpActivity is ZYSCSearchActivity) {
                    finish()
                } else {
                    ZYSCSearchActivity.goHere()
                }
            }

            R.id.to_top_goods_category -> {
                instance?.recyclerView?.smoothScrollToPosition(0)
            }

            R.id.ll_zonghe_category -> {
                // Opening the sort popup highlights the tab; onDismiss clears that highlight
                // unless an option was picked.
                dragView!!.showAsDropDown(findViewById(R.id.ll_zonghe_category), 0, 1)
                findViewById<ImageView>(R.id.iv_zonghe_category)
                    .setImageResource(R.drawable.btn_price_down)
                textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_7))
            }

            R.id.salesCount_category -> {
                changeTabColor(1)
                // Disabled so repeat taps do nothing until changeTabColor enables all tabs again.
                textViews[1]?.isEnabled = false
                order = "DESC"
                sort = "sales_count"
                isPro = false
                isStore = false
                isShowStoreCateFragment()
                refreshFragment(instance)
            }

            R.id.price_category_parent -> {
                changeTabColor(2)
                // Alternates the price direction. From the default, the first tap sorts ASC and
                // the second sorts DESC.
                if (isUp) {
                    findViewById<ImageView>(R.id.iv_price_up)
                        .setImageResource(R.drawable.btn_price_up)
                    findViewById<ImageView>(R.id.iv_price_down)
                        .setImageResource(R.drawable.btn_price_down_normal)
                    order = "ASC"
                    isUp = false
                } else {
                    findViewById<ImageView>(R.id.iv_price_up)
                        .setImageResource(R.drawable.btn_price_up_normal)
                    findViewById<ImageView>(R.id.iv_price_down)
                        .setImageResource(R.drawable.btn_price_down)
                    order = "DESC"
                    isUp = true
                }
                sort = "shop_price"
                isStore = false
                isShowStoreCateFragment()
                refreshFragment(instance)
            }

            R.id.tv_store -> {
                changeTabColor(3)
                textViews[3]?.isEnabled = false
                isStore = true
                // This creates the store fragment on first use before refreshFragment receives it,
                // so the order of these two calls matters.
                isShowStoreCateFragment()
                refreshFragment(storeCateFragment)
            }

            // Only closes the drawer; onDrawerClosed applies the picks.
            R.id.confirm_drawer_category -> {
                val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout_goods_category)
                val view = findViewById<CardView>(R.id.linear_drawer_category)
                drawerLayout.closeDrawer(view)
            }

            R.id.filter_category_parent -> {
                val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout_goods_category)
                drawerLayout.openDrawer(Gravity.RIGHT)
            }

            R.id.reset_drawer_category -> {
                // Clears the drawer picks and redraws both lists without reloading. The cleared
                // state is applied when the drawer closes.
                cz_clear = true
                filterAttrMap.clear()
                brand_id = "0"
                filter_brand_position = 0
                sxAttrAllAdapter?.notifyDataSetChanged()
                attrTitlerecyclerAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reloads whichever fragment type is given with the current URL. null or any other type is
     * ignored.
     */
    private fun refreshFragment(f: Fragment?) {
        if (f is BaseGoodsListFragment) {
            f.onRefresh(url)
        } else if (f is ZYSCStoreCateFragment) {
            f.onRefresh(url)
        }
    }

    // ========================== 实现的接口 =============================
    override fun dragSelectListener(dragBean: DragBean) {
        // Applies a sort option. Order is always DESC here, isPro follows whether the option's id
        // is "is_pro", and the list is shown and reloaded.
        changeTabColor(0)
        textViews[0]?.text = dragBean.name
        order = "DESC"
        sort = dragBean.id
        isPro = sort == "is_pro"
        isStore = false
        zongheSelected = true
        textViews[0]?.text = dragBean.name
        isShowStoreCateFragment()
        refreshFragment(instance)
    }

    /**
     * Resets the sort tab's arrow and color when the popup closes without a pick. Once a pick has
     * been made, the highlight stays through later opens until another tab is chosen.
     */
    override fun onDismiss() {
        if (!zongheSelected) {
            findViewById<ImageView>(R.id.iv_zonghe_category)
                .setImageResource(R.drawable.btn_price_down_normal)
            textViews[0]?.setTextColor(
                UIUtils.getColor(R.color.text_color_1)
            )
        }
    }

    /**
     * Rebuilds filterAttri from filterAttrMap in listFilter order, then reloads through
     * refreshCartData when the brand or attributes differ from the last applied values. Example:
     * groups A and B with only B set to 12 give "0.12". When nothing changed, the filter entry
     * gets its inactive look.
     */
    override fun onDragGridItemClick(brand: DisplayGoodsBrand, position: Int, id: Long) {
        filterAttri = ""
        // Same length as filterAttri but all zeros, for example "0.0" for two groups. It stands in
        // as the baseline when no attribute string was ever applied.
        var attri_normal = ""
        for (i in listFilter.indices) {
            if (attri_normal.isEmpty()) {
                attri_normal += "0"
            } else {
                attri_normal += ".0"
            }
            val key = listFilter[i].filter_attr_id
            val attrs = filterAttrMap[key]
            if (attrs == null) {
                filterAttri += if (filterAttri.isEmpty()) {
                    "0"
                } else {
                    ".0"
                }
            } else {
                filterAttri += if (filterAttri.isEmpty()) {
                    attrs.attr_id
                } else {
                    "." + attrs.attr_id
                }
            }
        }
        if (old_filterAttri == "") {
            old_filterAttri = attri_normal
        }
        brand_id = brand.brand_id
        // Reload triggers: the brand was cleared after being set, the brand changed to another
        // non-zero one, or the attribute string differs from the one last applied.
        if (brand.brand_id == "0" && old_brandId != "0" || brand.brand_id != "0"
            && old_brandId != brand.brand_id || old_filterAttri != filterAttri) {
            // An empty brand id or the brand named "全部" counts as no brand; the entry is then
            // active only if some attribute is set.
            if (brand.brand_id != "" && brand.brand_name != "全部") {
                findViewById<ImageView>(R.id.filter_image_category)
                    .setImageResource(R.drawable.filter_select_unnormal)
                findViewById<TextView>(R.id.filter_category)
                    .setTextColor(UIUtils.getColor(R.color.text_color_7))
            } else {
                if (filterAttri == "" || filterAttri.split(".").all { it == "0" }) {
                    findViewById<ImageView>(R.id.filter_image_category)
                        .setImageResource(R.drawable.filter_select_normal)
                    findViewById<TextView>(R.id.filter_category)
                        .setTextColor(UIUtils.getColor(R.color.text_color_1))
                } else {
                    findViewById<ImageView>(R.id.filter_image_category)
                        .setImageResource(R.drawable.filter_select_unnormal)
                    findViewById<TextView>(R.id.filter_category)
                        .setTextColor(UIUtils.getColor(R.color.text_color_7))
                }
            }
            filter_brand_position = position
            refreshCartData(brand.brand_id)
        } else {
            findViewById<ImageView>(R.id.filter_image_category)
                .setImageResource(R.drawable.filter_select_normal)
            findViewById<TextView>(R.id.filter_category)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }

    /**
     * Applies the filters. It returns to the list fragment, reloads it, redraws the brand row
     * (index 0 of the drawer list) and the bar, and records brand and attributes as the last
     * applied values.
     */
    private fun refreshCartData(brand_id: String) {
        this.brand_id = brand_id
        isStore = false
        isShowStoreCateFragment()
        refreshFragment(instance)
        sxAttrAllAdapter?.notifyItemChanged(0)
        attrTitlerecyclerAdapter?.notifyDataSetChanged()
        old_brandId = this.brand_id
        old_filterAttri = filterAttri
    }

    /**
     * Highlights tab index and resets the others, enabling every tab again. Leaving the price tab
     * resets its arrows and sets the next direction back to ASC; leaving the sort tab resets its
     * arrow and clears zongheSelected.
     */
    private fun changeTabColor(index: Int) {
        for (i in textViews.indices) {
            textViews[i]?.setTextColor(
                resources.getColor(R.color.text_color_1)
            )
            textViews[i]?.isEnabled = true
        }
        textViews[index]
            ?.setTextColor(resources.getColor(R.color.text_color_7))
        if (index != 2) {
            findViewById<ImageView>(R.id.iv_price_up)
                .setImageResource(R.drawable.btn_price_up_normal)
            findViewById<ImageView>(R.id.iv_price_down)
                .setImageResource(R.drawable.btn_price_down_normal)
            isUp = true
        }
        if (index != 0) {
            findViewById<ImageView>(R.id.iv_zonghe_category)
                .setImageResource(R.drawable.btn_price_down_normal)
            zongheSelected = false
        }
    }

    /**
     * Applies the drawer's picks by replaying the brand at filter_brand_position. When the brand
     * list is empty, or shorter than that index, nothing is replayed.
     */
    override fun onDrawerClosed(arg0: View) {
        SlDataAutoTrackHelper.trackDrawerClosed(arg0)
        val list: MutableList<DisplayGoodsBrand> =
            DisplayGoodsBrands.getInstence().list
        if (list.size != 0 && list.size > filter_brand_position) {
            val brand = list[filter_brand_position]
            onDragGridItemClick(brand, filter_brand_position, 0)
        }
    }

    override fun onDrawerOpened(arg0: View) {
        SlDataAutoTrackHelper.trackDrawerOpened(arg0)
    }

    override fun onDrawerSlide(arg0: View, arg1: Float) {
    }

    override fun onDrawerStateChanged(arg0: Int) {
    }

    /**
     * Tags the search views and the five top tabs for click tracking. The numbers 1 to 5 follow
     * the tabs' left-to-right order.
     */
    override fun setKw() {
        super.setKw()
        val instence = ZYTTongJiHelper.getDefault()
        instence.setClickViewPropertiesKw(
            findViewById<TextView>(R.id.search_goods_category),
            "搜索"
        )
        instence.setClickViewPropertiesKw(
            findViewById<TextView>(R.id.textview_search_category),
            "搜索"
        )
        instence.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.ll_zonghe_category),
            "顶部筛选框",
            "综合",
            1
        )
        instence.setClickViewPropertiesKw(
            findViewById<TextView>(R.id.salesCount_category),
            "顶部筛选框",
            "销量",
            2
        )
        instence.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.price_category_parent),
            "顶部筛选框",
            "价格",
            3
        )
        instence.setClickViewPropertiesKw(
            findViewById<TextView>(R.id.tv_store),
            "顶部筛选框",
            "店铺",
            4
        )
        instence.setClickViewPropertiesKw(
            findViewById<LinearLayout>(R.id.filter_category_parent),
            "顶部筛选框",
            "筛选",
            5
        )
    }

    /**
     * Shows the countdown holder only when isLoginDoNull passes, both "from_ad" and "times" are
     * neither empty nor "0", and the container exists. Any earlier holder is destroyed and its
     * view removed before the new one is added.
     */
    private fun initDjsTime(bundle: Bundle, fl: ViewGroup?) {
        val fromTime = bundle.getString("times")
        val fromAd = bundle.getString("from_ad")
        if (MyZYT.isLoginDoNull() &&
            !UIUtils.isEmptyAnd0(fromAd) && !UIUtils.isEmptyAnd0(fromTime) && null != fl
        ) {
            fl.removeAllViews()
            zyscDjsTaskHolder?.onDestroy()
            zyscDjsTaskHolder = ZYSCDjsTaskHolder(mContext as Activity?, fromTime!!)
            fl.addView(zyscDjsTaskHolder!!.rootView)
            // The first three format arguments are left empty and only the from_ad value is filled
            // in.
            zyscDjsTaskHolder!!.setData(String.format(URLData.ZYSC_TIME_DJS, "", "", "", fromAd))
        }
    }

    override fun onStop() {
        super.onStop()
        // Forwarded after the base class so the holder follows the activity's lifecycle.
        zyscDjsTaskHolder?.onStop()
    }

    override fun onResume() {
        super.onResume()
        zyscDjsTaskHolder?.onResume()
    }

    companion object {
        /**
         * Same as goHereWithGoodsId with no goods id.
         */
        fun goHere(
            category_id: String?,
            from_ad: String? = null,
            brand_id: String? = null,
            attr: String? = null,
            un_suppliers_id: String? = null,
            times: String? = null,
        ) {
            goHereWithGoodsId(category_id, from_ad, brand_id, attr, un_suppliers_id, times, null)
        }

        /**
         * Opens this screen. Null arguments are not put in the bundle, so initData falls back to
         * its defaults: brand "0" and empty attribute, supplier and goods ids. A null category id
         * leaves catId null.
         */
        fun goHereWithGoodsId(
            category_id: String?,
            from_ad: String? = null,
            brand_id: String? = null,
            attr: String? = null,
            un_suppliers_id: String? = null,
            times: String? = null,
            goods_id: String? = null,
        ) {
            Bundle().also { bundle ->
                category_id?.apply { bundle.putString("id", this) }
                brand_id?.apply { bundle.putString("brand_id", this) }
                from_ad?.apply { bundle.putString("from_ad", this) }
                attr?.apply { bundle.putString("attr", this) }
                un_suppliers_id?.apply { bundle.putString("un_suppliers_id", this) }
                times?.apply { bundle.putString("times", this) }
                goods_id?.apply { bundle.putString("goods_id", this) }
            }.let { UIUtils.startActivity(GoodsCategoryActivity::class.java, it) }
        }
    }
}
