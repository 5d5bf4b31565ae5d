/*
 * Runs the mall search screen: a discovery panel with history, hot words, recommendations and an
 * ad, and a result area that swaps between a goods list fragment and a store list fragment. A
 * query from startSearch or onClick is saved as a History row and posted on EventBus.
 * onEvent(History) then calls doSearch, and its key_cx word-analysis response calls initFragmet,
 * which builds the URL with getUrl and loads or refreshes the list. Sort tabs and the store tab
 * set sort, order and isStore, then isShowStoreCateFragment shows the matching fragment before a
 * refresh. The activity also parses goods pages for its own list fragment.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper.Companion.getDefault
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.home.holder.ZYSCSearchFindHolder
import com.landario.zhuyitong.home.holder.ZYSCSearchHotBdHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.zysc.adapters.ListViewSearchHintAdapter
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCHotKey
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCateItem
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.fragment.ZYSCStoreCateFragment
import com.landario.zhuyitong.zysc.holder.SearchGoodsEmptyHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSearchGoodsListYhqHeaderHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSearchHotHolder
import com.landario.zhuyitong.zysc.parse.SearchParse
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.rong.eventbus.EventBus

import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_search_zysc.*

import org.json.JSONObject

/**
 * Acts as the HTTP callback for its own requests (matched by tag in on2Success), the click target
 * for hint rows, the sort drop-down's selection and dismiss listener, and the goods list
 * fragment's page parser.
 */
class ZYSCSearchActivity1 : BaseNoScrollActivity(), AsyncHttpInterface, View.OnClickListener, DragView.IDragSelectListener, PopupWindow.OnDismissListener, FromAdInterface, KeyWordsInterface, ParseDataListInterface<AllGoodsGridInface> {

    /**
     * List inside fl_pop that shows search hint rows; popOnShow and popOnDismiss control whether
     * it is visible.
     */
    private var popListView: ListView? = null

    private var historyAdapter: ListViewSearchHintAdapter? = null

    /**
     * Drop-down for the general sort tab, built in initSelectView; the option picked there reaches
     * dragSelectListener.
     */
    private var dragView: DragView? = null

    /**
     * Turns one goods page into DisplayGoodsGridView items appended to list, and returns
     * page_all_num from data.page, or 0 when it is absent.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<AllGoodsGridInface>
    ): Int {
        val data = jsonObject?.optJSONObject("data")
        var page_all_num = 0
        val goodslist = data?.getJSONArray("goodslist")
        goodslist?.let {
            for (i in 0 until goodslist.length()) {
                val json = goodslist.getJSONObject(i)
                val item =
                    BaseParse.parse(json.toString(), DisplayGoodsGridView::class.java)
                // Ad items are tracked with their absolute position in the list: with 20 items
                // already in the adapter, the third item of this page (i = 2) is reported as 23.
                if ("1" == item.is_adv) {
                    ZYTTongJiHelper.getDefault().trackAdShowNew(
                        item,
                        (this@ZYSCSearchActivity1.instance?.adapter?.data?.size ?: 0) + i + 1,
                        this@ZYSCSearchActivity1
                    )
                }
                list.add(item)
            }
        }
        // Only the first page fills the coupon header, and its keywords value from the server
        // replaces the local keyword.
        if (isFrist) {
            val bonus_data = data?.optJSONObject("bonus_data")
            bonus_data?.let {
                val bonusList =
                    BaseParse.parse(bonus_data.toString(), BonusList::class.java)
                zyscSearchGoodsListYhqHeaderHolder?.setData(bonusList)
            }
            keyword = data?.optString("keywords")
        }
        page_all_num = data?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        return page_all_num
    }

    /**
     * Total result count from data.page.page_all_count, or 0 when any level is missing.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count")
            ?: 0
    }

    /**
     * Sets up the goods list views once the fragment's adapter exists: a coupon header on top and
     * the shared goods empty view.
     */
    override fun setParseMoreTypeView(
        adapter: BaseQuickAdapter<AllGoodsGridInface, BaseViewHolder>,
        rv: RecyclerView, view: View
    ) {
        zyscSearchGoodsListYhqHeaderHolder = ZYSCSearchGoodsListYhqHeaderHolder(this)
        zyscSearchGoodsListYhqHeaderHolder?.rootView?.apply {
            adapter.addHeaderView(this)
        }
        // For a reused holder this first detaches the empty view from its previous parent, so
        // setEmptyView can attach it again.
        initGoodsEmptyHolder()
        instance!!.setEmptyView(goodsEmptyHolder!!.rootView)
        // Keeps the coupon header visible even while the empty view is shown.
        adapter.headerWithEmptyEnable = true
    }

    /**
     * 是否为店铺搜索
     */
    private var isStore = false

    /**
     * Switched between 商城搜索页 and 商城搜索结果页 by new_initView, doSearch and doNomorlView; each switch
     * is reported through onUpActivity.
     */
    override var pageChineseName: String = ""

    override var pageAppId: String = "zhueshop"

    /**
     * Built from the raw keyword, without the URL encoding that getUrl applies.
     */
    override var pageUrl: String = ""
        get() = URLData.BASE_URL + "search.php?keywords=" + keyword

    /**
     * 是否有事件产生，更换提示文字
     */
    var isEvent = false
    /**
     * Set to false at the end of new_initView.
     */
    override var isPageLoadIng = true
    override var from_ad: String? = null

    /**
     * Hint word passed in the launch bundle; its title becomes the field hint and the fallback
     * keyword when the user searches with empty input.
     */
    var hitSearchStr: ZYSCHotKey? = null

    /**
     * 搜索关键词
     */
    override var keyword: String? = null

    /**
     * 词性分析
     */
    override var keywordSplitFields: KeCxBean? = null

    /**
     * Goods result fragment; it is created once and then refreshed with new URLs rather than
     * replaced.
     */
    private var instance: BaseGoodsListFragment? = null

    /**
     * Store result fragment, created on the first switch to store mode in isShowStoreCateFragment.
     */
    private var storeCateFragment: ZYSCStoreCateFragment? = null

    private var searchFindHolder: ZYSCSearchFindHolder? = null

    private var zyscSearchGoodsListYhqHeaderHolder: ZYSCSearchGoodsListYhqHeaderHolder? = null

    private var hotBdHolder: ZYSCSearchHotBdHolder? = null

    private var hotHolder: ZYSCSearchHotHolder? = null

    private var adHolder: BaseADImgHolder? = null

    private var historyHolder: SearchHistoryHolder? = null

    /**
     * Goods and store lists get separate empty holders, so each fragment owns its own empty view.
     */
    private var goodsEmptyHolder: SearchGoodsEmptyHolder? = null

    private var goodsEmptyStoreHolder: SearchGoodsEmptyHolder? = null

    /**
     * Builds the discovery panel and fires the hot word and ad requests, whose responses return in
     * on2Success under the tags hot_search and search_ad.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_search_zysc)
        EventBus.getDefault().register(this)
        initHotHolder()
        initHistoryHolder()
        initSearchFindHolder()
        initHotBdHolder()
        initPopupWindow()
        initSelectView()
        // The page name depends on whether a keyword is already set at this point.
        pageChineseName = if (keyword.isNullOrEmpty()) "商城搜索页" else "商城搜索结果页"
        isPageLoadIng = false
        getDefault().onUpActivity(this)
        getHttp(String.format(URLDataNew.ZYSC_SEARCH_HOT, 0), null, "hot_search", this)
        getHttp(String.format(URLDataNew.ZYSC_AD_LIST, "2594", "1", "0", "0", "1", ""), null, "search_ad", this)
        search()
    }

    private fun initHotBdHolder() {
        hotBdHolder = ZYSCSearchHotBdHolder(this)
        fl_hot_bd.addView(hotBdHolder?.rootView)
        hotBdHolder?.setData("")
    }

    fun getAdHolder(): BaseADImgHolder? {
        return adHolder
    }

    fun setAdHolder(adHolder: BaseADImgHolder?) {
        this.adHolder = adHolder
    }

    /**
     * Creates the ad holder once, sized to the screen width minus 24dp, and attaches it to fl_ad.
     * It is only reached when an ad response has data, so with no ad nothing is added.
     */
    private fun initAdHolder() {
        if (adHolder == null) {
            val width = UIUtils.getScreenWidth().toFloat() - UIUtils.dip2px(24)
            adHolder = BaseADImgHolder(this, 6.4038463f, null, width, 0)
            adHolder?.setKwtjListener(object : KwtjListener {
                override fun setKwtj(v: View, data: Any?, position: Int) {
                    getDefault().setClickViewPropertiesKwNew(v, "搜索", "广告", position + 1)
                }
            })
            fl_ad.addView(adHolder?.rootView)
        }
    }

    private fun initSearchFindHolder() {
        searchFindHolder = ZYSCSearchFindHolder(this)
        fl_find_search.addView(searchFindHolder?.rootView)
        // The recommendation block is shown only to signed-in users; onEvent(LoginDao) reveals it
        // after a login.
        if (getUserId_2().isNullOrEmpty()) {
            fl_find_search.visibility = View.GONE
        } else {
            fl_find_search.visibility = View.VISIBLE
            searchFindHolder?.setData("")
        }
    }

    private fun initHotHolder() {
        hotHolder = ZYSCSearchHotHolder(this)
        fl_hot.addView(hotHolder?.rootView)
    }

    /**
     * Tab labels by index: 0 general sort, 1 sales, 2 price, 3 store. changeTabColor and the click
     * handlers rely on this order.
     */
    private val textViews = arrayOfNulls<TextView>(4)

    private fun initSelectView() {
        textViews[0] = findViewById<TextView>(R.id.zonghe_category)
        textViews[1] = findViewById<TextView>(R.id.salesCount_category)
        textViews[2] = findViewById<TextView>(R.id.price_category)
        textViews[3] = findViewById<TextView>(R.id.tv_store)
        // The DragBean ids become the sort parameter in dragSelectListener, so 综合排序 sends an empty
        // sort and 新品优先 sends last_update.
        val list = ArrayList<DragBean>().apply {
            add(DragBean("综合排序", ""))
            add(DragBean("新品优先", "last_update"))
        }
        dragView = MyZYT.initDragView(this, list, this, true)
        dragView?.setOnDismissListener(this)
    }

    /**
     * The hint list lives in the fl_pop container rather than in a real PopupWindow.
     */
    private fun initPopupWindow() {
        popListView = ListView(this)
        popListView?.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        fl_pop.addView(popListView)
        historyAdapter = ListViewSearchHintAdapter(this)
        popListView?.adapter = historyAdapter
    }

    fun popOnShow() {
        fl_pop.visibility = View.VISIBLE
    }

    /**
     * Hides the hint list and restores the result container, the divider and the tab bar.
     */
    fun popOnDismiss() {
        fl_pop.visibility = View.GONE
        frame_container_search.visibility = View.VISIBLE
        ic_line_category2.visibility = View.VISIBLE
        linearlayout_category.visibility = View.VISIBLE
    }

    /**
     * Builds the list request URL for the current mode. The keyword is URL-encoded as UTF-8, and a
     * literal %s is passed as a format argument, so the returned URL still holds a %s placeholder.
     */
    private fun getUrl(): String {
        val keyword = if (keyword.isNullOrEmpty()) "" else URLEncoder.encode(this.keyword, "UTF-8")
        val url: String
        if (!isStore) {
            // Goods search uses the selected sort and order, adds request_id only when it is set,
            // and always appends scpre with the tracker's upload parameters.
            url = String.format(URLData.SEARCH_EXECUTE, keyword, "%s", sort, order) + (if (request_id.isNullOrEmpty()) {
                ""
            } else {
                "&request_id=$request_id"
            }) + "&scpre=" + getDefault().upParamsStr
        } else {
            // Store search always sorts by click_count DESC and ignores sort, order and
            // request_id. It passes the URL-encoded keyword, as the goods branch does.
            url = String.format(URLData.SEARCH_EXECUTE, keyword, "%s", "click_count", "DESC") + "&search_suppliers=1" + if (UIUtils.isEmptyAnd0(un_suppliers_id)) {
                ""
            } else {
                "&un_suppliers_id=$un_suppliers_id"
            }
        }
        // source is added only when preFromName is non-empty.
        val from = if (!UIUtils.isEmpty(preFromName)){
            "&source=$preFromName"
        } else ""
        LogUtils.e(from)
        // 关键词id在前，拆分字段id以逗号拼接在后
        var keyword_ids = keywordSplitFields?.keyword_id ?: ""
        keywordSplitFields?.split_fields?.forEach {
            keyword_ids += if (keyword_ids.isEmpty()) it.id else "," + it.id
        }
        // The analysis ids, keyword_type and fixed page names are appended in both modes.
        return url + from + "&keywords_ids=" + keyword_ids + "&keywords_type=" + keyword_type + "&page_type=商城搜索页&page_name=商城搜索页"

    }

    /**
     * Fragment currently shown in frame_container_search; isShowStoreCateFragment compares it with
     * instance to decide whether to swap.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Loads a search result. It runs after the key_cx response, or from new_init when a supplier
     * id alone opens the store list.
     */
    private fun initFragmet() {
        if (isStore) {
            frame_container_search.visibility = View.VISIBLE
            ic_line_category2.visibility = View.VISIBLE
            linearlayout_category.visibility = View.VISIBLE
            isShowStoreCateFragment()
            // By this point the store fragment exists, created either just now or on an earlier
            // switch, so the refresh reaches it.
            storeCateFragment?.onRefresh(getUrl())
            currentFragment = storeCateFragment
        } else {
            // The first goods search adds the fragment with the current URL; later searches only
            // refresh it.
            if (instance == null) {
                val ft = supportFragmentManager.beginTransaction()
                instance = BaseGoodsListFragment.getInstance(getUrl(), this)
                    .apply {
                        isPost = true
                        userVisibleHint = true
                    }
                ft.add(R.id.frame_container_search, instance!!)
                // commitAllowingStateLoss lets the transaction run without throwing even after the
                // activity state was saved.
                ft.commitAllowingStateLoss()
            } else {
                instance?.onRefresh(getUrl())
            }
            findViewById<TextView>(R.id.tv_store).visibility = View.VISIBLE
            frame_container_search.visibility = View.VISIBLE
            ic_line_category2.visibility = View.VISIBLE
            linearlayout_category.visibility = View.VISIBLE
            // Makes sure the goods fragment is the one shown, hiding the store fragment if it was
            // visible.
            isShowStoreCateFragment()
            currentFragment = instance
        }
    }

    /**
     * Creates the empty view once. On later calls it removes the existing view from its previous
     * parent so it can be attached to the new list.
     */
    private fun initGoodsEmptyHolder() {
        if (goodsEmptyHolder == null) {
            goodsEmptyHolder = SearchGoodsEmptyHolder(this)
            goodsEmptyHolder?.setData("")
        } else {
            (goodsEmptyHolder?.rootView?.parent as? ViewGroup)?.removeView(goodsEmptyHolder?.rootView)
        }
    }

    private fun initStoreGoodsEmptyHolder() {
        if (goodsEmptyStoreHolder == null) {
            goodsEmptyStoreHolder = SearchGoodsEmptyHolder(this)
            goodsEmptyStoreHolder?.setData("")
        } else {
            (goodsEmptyStoreHolder?.rootView?.parent as? ViewGroup)?.removeView(goodsEmptyStoreHolder?.rootView)
        }
    }

    /**
     * Swaps the visible result fragment to match isStore. The first branch runs in store mode when
     * no goods fragment exists or the goods fragment is shown. The second runs in goods mode when
     * the goods fragment is not shown. Otherwise it does nothing.
     */
    private fun isShowStoreCateFragment() {
        if ((isStore && (null == instance || currentFragment == instance))) {
            if (storeCateFragment == null) {
                // The store fragment parses its pages through this anonymous parser. It follows
                // the goods parser but has no ad tracking and no coupon header.
                storeCateFragment = ZYSCStoreCateFragment.getInstance(null, object : ParseDataListInterface<ZYSCStoreCateItem> {
                    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                    }

                    override fun parseData(
                        jsonObject: JSONObject?,
                        isFrist: Boolean,
                        url: String,
                        list: ArrayList<ZYSCStoreCateItem>
                    ): Int {
                        val data = jsonObject?.optJSONObject("data")
                        val page = data?.optJSONObject("page")
                        val page_all_num = page?.optInt("page_all_num") ?: 0
                        val goodslist = jsonObject?.optJSONObject("data")?.optJSONArray("goodslist")
                        goodslist?.let {
                            for (i in 0 until goodslist.length()) {
                                val json = goodslist.optJSONObject(i)
                                val item = BaseParse.parse(json.toString(), ZYSCStoreCateItem::class.java)
                                list.add(item)
                            }
                        }
                        // On the first store page the server keyword replaces the local one and
                        // the page is reported again.
                        if (isFrist) {
                            keyword = data?.optString("keywords")
                            getDefault().onUpActivity(this@ZYSCSearchActivity1)
                        }
                        return page_all_num
                    }

                    override fun setParseMoreTypeView(
                        adapter: BaseQuickAdapter<ZYSCStoreCateItem, BaseViewHolder>,
                        rv: RecyclerView, view: View
                    ) {
                        initStoreGoodsEmptyHolder()
                        storeCateFragment!!.setEmptyView(goodsEmptyStoreHolder?.rootView)
                    }
                })
            }
            val ft = supportFragmentManager.beginTransaction()
            storeCateFragment!!.userVisibleHint = true
            // Fragments are hidden and shown rather than replaced, so each keeps its state; their
            // user visible hints are flipped to match.
            instance?.userVisibleHint = false
            instance?.let {
                ft.hide(it)
            }
            // The store fragment is added on first use and only shown afterwards.
            if (!storeCateFragment!!.isAdded) {
                ft.add(R.id.frame_container_search, storeCateFragment!!)
            } else {
                ft.show(storeCateFragment!!)
            }
            ft.commitAllowingStateLoss()
            currentFragment = storeCateFragment
        } else if ((!isStore && (currentFragment != instance))) {
            // Leaving store mode resets the store tab's label colour.
            findViewById<TextView>(R.id.tv_store).setTextColor(UIUtils.getColor(R.color.text_color_1))
            val ft = supportFragmentManager.beginTransaction()
            storeCateFragment?.let {
                if (it.isAdded) {
                    it.userVisibleHint = false
                    ft.hide(it)
                }
            }
            if (instance == null) {
                instance = BaseGoodsListFragment.getInstance(getUrl(), this)
                    .apply {
                        isPost = true
                        userVisibleHint = true
                    }
                ft.add(R.id.frame_container_search, instance!!)
            } else {
                instance?.let {
                    it.userVisibleHint = true
                    ft.show(it)
                }
            }
            ft.commitAllowingStateLoss()
            currentFragment = instance
        }
    }

    /**
     * Unregisters from EventBus, matching the register call in new_initView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Tags the back and search buttons for click tracking at positions 1 and 2.
     */
    override fun setKw() {
        super.setKw()
        getDefault().setClickViewPropertiesKwNew(iv_back, "搜索", "返回", 1)
        getDefault().setClickViewPropertiesKwNew(btn_search, "搜索", "搜索", 2)
    }

    override fun setGoodsKw(
        v: View,
        item: Any,
        layoutPosition: Int,
        where: String?,
        adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?
    ) {
        // Casts item to DisplayGoodsGridView, so only goods grid items may be passed here.
        getDefault().setClickViewPropertiesKwNew(
            v, "商品列表", "直通车广告", 1, (item as DisplayGoodsGridView).goods_name
        )
    }

    /**
     * After a login event the cookies are reloaded, and the recommendation block is shown and
     * refreshed.
     */
    fun onEvent(dao: LoginDao) {
        appHttpHelper!!.reLoadCookie()
        fl_find_search.visibility = View.VISIBLE
        searchFindHolder?.setData("")
    }

    /**
     * Runs every search that goes through history. Only types 3 (user word) and 9 (hint word) are
     * handled. An entry with a content_id opens a web page instead of searching; otherwise the
     * keyword and request_id come from the entry and doSearch starts. The history list is reloaded
     * either way.
     */
    fun onEvent(history: History) {
        if (history.type == 3 || history.type == 9) {
            getDefault().track("searchButtonClick") {
                it.put("searchWay", "历史词条")
                it.put("wordOrigin", if (history.type == 9) "官方推荐词" else "用户历史搜索词")
                it.put("additionTwo", if (history.islocal == "2") "商创词" else "本地词")
            }
            if (!UIUtils.isEmpty(history.content_id)) {
                MyZYT.goWeb(this, history.content_id, null, false)
            } else {
                keyword = history.content
                request_id = history.tag
                popOnDismiss()
                doSearch()
                if (getUserId_2().isNullOrEmpty()) {
                    fl_find_search.visibility = View.GONE
                } else {
                    fl_find_search.visibility = View.VISIBLE
                    searchFindHolder?.setData("")
                }
            }
            initHistory()
        }
    }

    /**
     * Hides the discovery panel, switches the page name once, and mirrors the keyword into the
     * field with the cursor at its end. It then asks for the word analysis, and the list load
     * waits for the key_cx response. keyword must be non-null here.
     */
    private fun doSearch() {
        nsv_zysc_search.visibility = View.GONE
        if(pageChineseName != "商城搜索结果页"){
            pageChineseName = "商城搜索结果页"
            getDefault().onUpActivity(this)
        }
        isEvent = true
        et_search.setText(keyword)
        et_search.setSelection(keyword!!.length)
        loadhttp_get("获取词性", String.format(URLDataNew.SEARCH_KEY_TYPE, keyword), null, "key_cx", asyncHttpInterface = this)
    }

    /**
     * Reads the launch extras. A non-empty search keyword starts a search at once; otherwise a
     * non-empty supplier id opens the store list directly.
     */
    override fun new_init(baseBundle: Bundle?) {
        initHistory()
        baseBundle?.let {
            keyword = baseBundle.getString("search") ?: ""
            un_suppliers_id = baseBundle.getString("un_suppliers_id") ?: ""
            hitSearchStr = baseBundle.getParcelable("hitSearchStr")
            // A hint word replaces the field hint; a search with an empty field then falls back to
            // it.
            if (!hitSearchStr?.title.isNullOrEmpty()) {
                isEvent = false
                btn_search.text = "搜索"
                ib_cancel.visibility = View.GONE
                et_search.hint = hitSearchStr?.title ?: ""
            }
            sort = baseBundle.getString("sort") ?: ""
            if (!keyword.isNullOrEmpty()) {
                isEvent = true
                btn_search.text = "搜索"
                ib_cancel.visibility = View.VISIBLE
                et_search.setText(keyword)
                startSearch()
            } else if (!UIUtils.isEmptyAnd0(un_suppliers_id)) {
                changeTabColor(3)
                textViews[3]?.isEnabled = false
                isStore = true
                initFragmet()
            }
        }
    }

    /**
     * Loads history on a background pool thread as rows of type 3 or 9, newest first by id. Rows
     * past the 50 newest are deleted from the database, so with 53 rows the last 3 are removed and
     * 50 are shown. The list reaches the holder on the main thread.
     */
    private fun initHistory() {
        ThreadManager.getShortPool().execute {
            val select = SQLite.select().
                    from(History::class.java).
                    where(History_Table.type.eq(3)).
                    or(History_Table.type.eq(9)).
                    orderBy(History_Table.id, false).
                    queryList()

            val histories: List<History> = if (select.size > 50) {
                for (i in 50 until select.size) {
                    val history = select[i]
                    history.delete()
                }
                select.subList(0, 50)
            } else {
                select
            }
            UIUtils.post {
                historyHolder!!.setData(histories)
            }
        }
    }

    private fun initHistoryHolder() {
        // Reuses an existing holder if there is one.
        historyHolder = historyHolder ?: SearchHistoryHolder(this, 3)
        fl_history.addView(historyHolder!!.rootView)
    }

    /**
     * Clears the field and opens the keyboard; with the field empty, the button turns into 取消.
     */
    fun initOpen() {
        et_search.setText("")
        UIUtils.openWindowKeyBoard(et_search)
    }

    /**
     * The listeners are attached through a post to the field, so they are added on a later
     * main-thread message rather than during setup.
     */
    private fun search() {
        et_search.post(Runnable {
            et_search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // 输入为空时按钮变为取消
                    if (s.isNullOrEmpty()) {
                        btn_search.text = "取消"
                        ib_cancel.visibility = View.GONE
                    } else {
                        btn_search.text = "搜索"
                        ib_cancel.visibility = View.VISIBLE
                    }
                }
            })
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action starts a search; other actions fall
                    // through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        startSearch()
                        return true
                    }
                    return false
                }
            })
        })
    }

    /**
     * Returns from results to the discovery panel, hiding the result area and the tab bar and
     * switching the page name back.
     */
    fun doNomorlView() {
        popOnDismiss()
        frame_container_search.visibility = View.GONE
        if (pageChineseName != "商城搜索页") {
            pageChineseName = "商城搜索页"
            getDefault().onUpActivity(this)
        }
        ic_line_category2.visibility = View.GONE
        linearlayout_category.visibility = View.GONE
        nsv_zysc_search.visibility = View.VISIBLE
    }

    /**
     * 取消按钮响应事件
     *
     * @param view
     * 要处理的按钮
     */
    @SlDataTrackViewOnClick
    fun onCancel(view: View) {
        initOpen()
    }

    /**
     * 搜索按钮响应事件
     *
     * @param view
     * 要处理的按钮
     */
    @SlDataTrackViewOnClick
    fun onSearch(view: View) {
        startSearch()
    }

    /**
     * 获取搜索参数开始搜索
     */
    fun startSearch() {
        // With an empty field the button reads 取消, and this closes the screen instead of
        // searching.
        if (btn_search.text.toString() == "取消") {
            finish()
        } else {
            // 获取搜索框信息
            keyword = et_search.text.toString().trim()
            // Empty input falls back to the hint word, which is saved as type 9 with its url and
            // request_id and marked 底纹. With no hint word a toast is shown and nothing else
            // happens. Typed input is saved as type 3 and marked 自定义.
            if (keyword == "") {
                if (!hitSearchStr?.title.isNullOrEmpty()) {
                    keyword = hitSearchStr?.title
                    keyword_type = "底纹"
                    getDefault().fisad_copy = hitSearchStr!!.fisad
                    getDefault().fosad_copy = hitSearchStr!!.fosad
                    val history = MyZYT.saveHistory(keyword, 9, hitSearchStr!!.url, hitSearchStr!!.request_id)
                    // Posting the history is what leads to the search, through onEvent(History).
                    EventBus.getDefault().post(history)
                } else {
                    UIUtils.showToastSafe("搜索内容不能为空")
                    return
                }
            } else {
                keyword_type = "自定义"
                val history = MyZYT.saveHistory(keyword, 3)
                EventBus.getDefault().post(history)
            }
        }
    }

    @SlDataTrackViewOnClick
    fun clickButton(view: View) {
        when (view.id) {
            // 商品综合排序
            R.id.ll_zonghe_category -> {
                // Opens the sort drop-down below the tab; onDismiss resets the arrow and colour
                // unless an option was picked.
                dragView!!.showAsDropDown(ll_zonghe_category, 0, 1)
                iv_zonghe_category.setImageResource(R.drawable.btn_price_down)
                textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_7))
            }
            R.id.price_category_parent -> {
                changeTabColor(2)
                // isUp means the next click sorts ascending. It is true after a tab reset, so the
                // first price click gives ASC, the second DESC, and so on.
                if (isUp) {
                    iv_price_up.setImageResource(R.drawable.btn_price_up)
                    iv_price_down.setImageResource(R.drawable.btn_price_down_normal)
                    order = "ASC"
                    isUp = false
                } else {
                    iv_price_up.setImageResource(R.drawable.btn_price_up_normal)
                    iv_price_down.setImageResource(R.drawable.btn_price_down)
                    order = "DESC"
                    isUp = true
                }
                sort = "shop_price"
                isStore = false
                isShowStoreCateFragment()
                instance?.onRefresh(getUrl())
            }
            // 商品销量排序
            R.id.salesCount_category -> {
                changeTabColor(1)
                // The selected tab is disabled, so clicks on it are ignored until changeTabColor
                // enables it again.
                textViews[1]?.isEnabled = false
                order = "DESC"
                sort = "sales_count"
                isStore = false
                isShowStoreCateFragment()
                instance?.onRefresh(getUrl())
            }
            R.id.tv_store -> {
                changeTabColor(3)
                textViews[3]?.isEnabled = false
                // The store tab keeps the current keyword, and getUrl then builds the store URL
                // from it.
                isStore = true
                isShowStoreCateFragment()
                storeCateFragment?.onRefresh(getUrl())
            }
        }
    }

    /**
     * Resets every tab to the normal colour and enables it, then highlights index. Price arrows
     * and isUp are reset unless the price tab (2) is chosen, and the sort arrow and zongheSelected
     * are reset unless the general tab (0) is.
     */
    private fun changeTabColor(index: Int) {
        for (i in 0 until textViews.size) {
            textViews[i]?.setTextColor(resources.getColor(R.color.text_color_1))
            textViews[i]?.isEnabled = true
        }
        textViews[index]?.setTextColor(resources.getColor(R.color.text_color_7))
        if (index != 2) {
            iv_price_up.setImageResource(R.drawable.btn_price_up_normal)
            iv_price_down.setImageResource(R.drawable.btn_price_down_normal)
            isUp = true
        }
        if (index != 0) {
            iv_zonghe_category.setImageResource(R.drawable.btn_price_down_normal)
            zongheSelected = false
        }
    }

    /**
     * request_id comes from the history entry's tag and is only sent for goods searches.
     */
    private var request_id: String? = null
    private var isUp = true
    /**
     * sort and order feed the goods URL; store searches use click_count DESC instead.
     */
    private var sort = ""
    private var order = "DESC"
    /**
     * True once an option was picked from the sort drop-down, so onDismiss keeps the tab
     * highlighted.
     */
    private var zongheSelected = false
    /**
     * Supplier filter for store search; it is sent only when UIUtils.isEmptyAnd0 reports it as
     * set.
     */
    var un_suppliers_id:String? = null
    /**
     * Source of the current keyword: 底纹, 自定义 or 下拉提示, as set in startSearch and onClick.
     */
    override var keyword_type: String? = ""
    override var keyword_type_ids:Int = 1
    override var ad_channel: String? = "商城搜索结果页"
    override var search_channel = 2

    /**
     * Dispatches each response by the tag passed with its request.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "hot_search" -> {
                val list = ArrayList<ZYSCHotKey>()
                val jsonArray = jsonObject.optJSONArray("data")
                jsonArray?.let {
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val json = jsonArray.getJSONObject(i)
                        list.add(BaseParse.parse(json?.toString(), ZYSCHotKey::class.java))
                    }
                }
                hotHolder?.setData(list)
            }
            "key_cx" -> {
                val data = jsonObject.optJSONObject("data")
                // The analysis feeds keyword_ids in getUrl, so the list is built only after it
                // arrives.
                keywordSplitFields = GsonUtils.fromJson(data?.toString(), KeCxBean::class.java)
                initFragmet()
            }
            "hint_ts" -> {
                // Hint rows replace the adapter contents, and the number of hints is tracked.
                val searchHints = SearchParse.parseSearchHint(jsonObject.toString())
                historyAdapter!!.reLoadAdapter(searchHints)
                getDefault().trackNew("searchDownTips", "搜索下拉提示") {
                    it.put("linkType", "搜索下拉提示词")
                    it.put("keywordNum", searchHints?.size ?: 0)
                }

            }
            "search_ad" -> {
                val jsonArray = jsonObject.optJSONArray("data")
                // An empty or missing ad array leaves the ad area untouched; otherwise only the
                // first ad is shown.
                if (jsonArray?.length()?:0 <= 0) {
                    return
                }
                initAdHolder()
                adHolder?.let {
                    val json = jsonArray?.getJSONObject(0)
                    val baseZyscAdBean =
                        BaseParse.parse(json?.toString(), BaseZyscAdBean::class.java)
                    it.setData(baseZyscAdBean)
                }
            }
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    /**
     * Handles a click on a hint row: the row's text becomes the keyword and its tag the
     * request_id. keyword_type is set before the post, which leads to the search in
     * onEvent(History).
     */
    override fun onClick(v: View) {
        keyword = (v as TextView).text.toString()
        getDefault().trackKwNew("搜索", "下拉词", 3, keyword)
        isEvent = true
        et_search.setText(keyword)
        val history = MyZYT.saveHistory(keyword, 3, null, v.tag as String?)
        keyword_type = "下拉提示"
        EventBus.getDefault().post(history)
    }

    /**
     * A drop-down choice switches to goods mode and uses the option id as sort with DESC order. It
     * then refreshes the list and shows the option name on the tab.
     */
    override fun dragSelectListener(dragBean: DragBean) {
        changeTabColor(0)
        order = "DESC"
        sort = dragBean.id ?: ""
        isStore = false
        isShowStoreCateFragment()
        instance?.onRefresh(getUrl())
        zongheSelected = true
        textViews[0]?.text = dragBean.name
    }

    /**
     * When the drop-down closes without a pick, the tab's normal arrow and colour are restored.
     */
    override fun onDismiss() {
        if (!zongheSelected) {
            iv_zonghe_category.setImageResource(R.drawable.btn_price_down_normal)
            textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }

    /**
     * While results are visible, back returns to the discovery panel; a second back press closes
     * the screen.
     */
    override fun onBackPressed() {
        if (frame_container_search.visibility == View.VISIBLE) {
            doNomorlView()
        } else {
            super.onBackPressed()
        }
    }

    companion object{
        /**
         * Opens this screen, using the bundle keys that new_init reads. A search-bar click event
         * is tracked only when needUp is true and no search string is given.
         */
        fun goHere(searchStr: String? = null,hitSearchStr: ZYSCHotKey? = null,  is_init:Boolean = false,needUp:Boolean = true,un_suppliers_id:String? = null) {
            if (needUp) {
                if (searchStr.isNullOrEmpty()) {
                    getDefault().track("searchColumClick") {
                        it.put("searchWay", "搜索栏")
                    }
                }
            }
            Bundle().apply {
                searchStr?.let {
                    putString("search", searchStr)
                }
                un_suppliers_id?.let {
                    putString("un_suppliers_id", un_suppliers_id)
                }
                hitSearchStr?.let {
                    putParcelable("hitSearchStr", hitSearchStr)
                }
                putBoolean("is_init", is_init)
                UIUtils.startActivity(ZYSCSearchActivity1::class.java, this)
            }
        }
    }
}
