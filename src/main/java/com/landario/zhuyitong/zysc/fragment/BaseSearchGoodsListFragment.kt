/*
 * Shows mall search results for a keyword under four sort tabs, switching between a goods list
 * child fragment and a store list child fragment inside frame_container_search. Loading starts in
 * loadData: when the activity has no keywordSplitFields yet, it fetches them under the key_cx tag
 * and on2Success stores them on the activity, and either path ends in initFragmet, which creates
 * or refreshes the goods list. Each tab handler sets sort, order and isStore, then
 * isShowStoreCateFragment hides one child and shows the other, and the shown child is refreshed
 * with a URL that getUrl builds from that state. The goods list child is always created before the
 * store child, since the switch does nothing without it.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.home.holder.ZYSCSearchEmptyHolder
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCateItem
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.SearchGoodsEmptyHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSearchGoodsListYhqHeaderHolder

import kotlinx.android.synthetic.main.fragment_base_goods_search.*

import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent

import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONObject

class BaseSearchGoodsListFragment : BaseLazyFragment() {

    private var rootView: View? = null
    /**
     * Coupon header added to the goods list in setParseMoreTypeView; it is filled from bonus_data
     * when a first page is parsed.
     */
    private var zyscSearchGoodsListYhqHeaderHolder: ZYSCSearchGoodsListYhqHeaderHolder? = null
    /**
     * Single empty view placed over frame_container_search by showEmpty for whichever child is
     * showing; onDestroyView clears it, so a new one is built for a new view hierarchy.
     */
    private var emptyHolder: ZYSCSearchEmptyHolder? = null

    override var pageAppId: String = "zhueshop"
    /**
     * Also sent as page_type and page_name in the searchButtonClick tracking event.
     */
    override var pageChineseName: String = "APP首页综合搜索商城搜索页"

    /**
     * Only the key_cx response is handled. Its data object becomes the activity's
     * keywordSplitFields, which getUrl reads for keywords_ids and which makes the next loadData
     * skip this request. The results are then loaded through initFragmet if the view still exists.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        when (url) {
            "key_cx" -> {
                var data = jsonObject.optJSONObject("data")
                val fromJson = GsonUtils.fromJson(data?.toString(), KeCxBean::class.java)
                (activity as KeyWordsInterface?)?.keywordSplitFields = fromJson
                rootView?.let { initFragmet(it) }
            }
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    /**
     * The registration here is undone in onDestroyView. textViews and the dropdown are set up
     * before any list loads, because changeTabColor and the click handlers index textViews.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        rootView = inflater.inflate(R.layout.fragment_base_goods_search, null, false)
        initSelectView(rootView!!)
        setClick(rootView!!)
        return rootView
    }

    private var dragView: DragView? = null

    /**
     * True once an entry from the dropdown has been picked. It lets the dismiss listener keep the
     * tab highlighted, and changeTabColor clears it when any other tab is chosen.
     */
    private var zongheSelected = false
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    /**
     * Selects the store list: getUrl switches to store parameters and isShowStoreCateFragment
     * shows the store child while this is true.
     */
    private var isStore: Boolean = false

    /**
     * Each tab follows the same order: highlight with changeTabColor, set sort, order and isStore,
     * swap the visible child, then refresh it. getUrl must run after the state changes, or it
     * would build the previous query.
     */
    fun setClick(view: View) {
        view.findViewById<LinearLayout>(R.id.ll_zonghe_category).setOnClickListener {
            // Opening the dropdown only highlights the tab; the sort itself changes in the
            // callback set up in initSelectView.
            dragView!!.showAsDropDown(ll_zonghe_category, 0, 1)
            iv_zonghe_category!!.setImageResource(R.drawable.btn_price_down)
            textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_7))
        }

        view.findViewById<TextView>(R.id.salesCount_category).setOnClickListener {
            changeTabColor(1)
            // A disabled view does not perform its click, so tapping the active sales tab again
            // sends no repeat request until changeTabColor enables it again.
            textViews[1]?.isEnabled = false
            order = "DESC"
            sort = "sales_count"
            isStore = false
            isShowStoreCateFragment(view)
            instance?.onRefresh(getUrl())
        }

        view.findViewById<TextView>(R.id.tv_store).setOnClickListener {
            changeTabColor(3)
            textViews[3]?.isEnabled = false
            isStore = true
            isShowStoreCateFragment(view)
            // Only the store child is refreshed; the goods list keeps its last results, hidden
            // behind it.
            storeCateFragment?.onRefresh(getUrl())
        }

        view.findViewById<LinearLayout>(R.id.price_category_parent).setOnClickListener {
            changeTabColor(2)
            // When isUp is true, the next tap sorts ascending. The first tap gives ASC and clears
            // isUp, and the second gives DESC and sets it again. changeTabColor resets it to true
            // whenever another tab is picked, so returning to price starts with ASC.
            if (isUp) {
                iv_price_up!!.setImageResource(R.drawable.btn_price_up)
                iv_price_down!!.setImageResource(R.drawable.btn_price_down_normal)
                order = "ASC"
                isUp = false
            } else {
                iv_price_up!!.setImageResource(R.drawable.btn_price_up_normal)
                iv_price_down!!.setImageResource(R.drawable.btn_price_down)
                order = "DESC"
                isUp = true
            }
            sort = "shop_price"
            isStore = false
            isShowStoreCateFragment(view)
            instance?.onRefresh(getUrl())
        }
    }

    /**
     * Goods list child; it is created once in initFragmet and afterwards only refreshed, hidden or
     * shown.
     */
    private var instance: BaseGoodsListFragment? = null

    private var storeCateFragment: ZYSCStoreCateFragment? = null
    /**
     * Child currently shown in frame_container_search; isShowStoreCateFragment compares it with
     * instance to decide which way to switch.
     */
    private var currentFragment: BaseFragment? = null

    private var goodsEmptyHolder: SearchGoodsEmptyHolder? = null
    private var goodsEmptyStoreHolder: SearchGoodsEmptyHolder? = null


    /**
     * Does nothing until the goods list exists. The switch to stores happens only while the goods
     * list is current, and the switch back only while another child is current. Repeated calls in
     * the same mode therefore start no transaction.
     */
    private fun isShowStoreCateFragment(rootView: View) {
        instance?.let {
            if (isStore && currentFragment == it) {
                if (storeCateFragment == null) {
                    // Built on the first switch to stores. Its parser reads the same data.page and
                    // goodslist fields as the goods parser, but it maps items to
                    // ZYSCStoreCateItem.
                    storeCateFragment = ZYSCStoreCateFragment.getInstance(null, object : ParseDataListInterface<ZYSCStoreCateItem> {
                        override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                            // A missing data or page object gives 0.
                            return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                        }

                        override fun setParseMoreTypeView(adapter: BaseQuickAdapter<ZYSCStoreCateItem, BaseViewHolder>, rv: RecyclerView, view: View) {

                        }

                        override fun setGoodsKw(v: View, item: Any, layoutPosition: Int, where: String?, adapter: DefaultRecyclerAdapter<ZYSCStoreCateItem>?) {
                            super.setGoodsKw(v, item, layoutPosition, where, adapter)
                            // The click is tracked with the supplier name only when the host
                            // activity implements HasFragmentEmptyInterface.
                            if(activity is HasFragmentEmptyInterface&&item is ZYSCStoreCateItem){
                                ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v,"相关商品","查看商品（商品）",2,item.suppliers_name)
                            }
                        }

                        override fun initEmpty(isEmpty: Boolean) {
                            // Empty-state callbacks are ignored while this fragment is not
                            // visible, so a hidden page adds no empty view.
                            if (!this@BaseSearchGoodsListFragment.isVisible) return
                            showEmpty(isEmpty)
                        }

                        override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<ZYSCStoreCateItem>): Int {
                            val jsonObject1 = jsonObject?.optJSONObject("data")
                            val pageData = jsonObject1?.optJSONObject("page")
                            // The returned page count comes from page_all_num and is 0 when that
                            // field is absent.
                            val maxPage = pageData?.optInt("page_all_num") ?: 0

                            jsonObject?.optJSONObject("data")?.optJSONArray("goodslist")?.let { array ->
                                for (i in 0 until array.length()) {
                                    list.add(BaseParse.parse<ZYSCStoreCateItem>(array.optJSONObject(i).toString(), ZYSCStoreCateItem::class.java))
                                }
                            }

                            // The first page replaces keyword with the response's keywords string,
                            // so later getUrl calls encode that value.
                            if (isFrist) {
                                keyword = jsonObject1?.optString("keywords")
                            }
                            return maxPage
                        }
                    })
                } else {
                    // A reused store child sends no new empty callback on the switch, so the empty
                    // view is set from the data it already holds.
                    val isEmpy = storeCateFragment?.adapter?.data.isNullOrEmpty()
                    showEmpty(isEmpy)
                }

                val transaction = childFragmentManager.beginTransaction()
                // Visibility hints are swapped along with hide and show, so that only the shown
                // child is marked visible.
                storeCateFragment!!.userVisibleHint = true
                instance!!.userVisibleHint = false
                if (!storeCateFragment!!.isAdded) {
                    // The first switch adds the store child; later switches only show it, since
                    // the same fragment cannot be added twice.
                    transaction.hide(instance!!).add(R.id.frame_container_search, storeCateFragment!!)
                } else {
                    transaction.hide(instance!!).show(storeCateFragment!!)
                }
                // commitAllowingStateLoss lets the switch run even after the state has been saved;
                // such a change can be lost if the activity is restored.
                transaction.commitAllowingStateLoss()
                currentFragment = storeCateFragment
            } else {
                if (!isStore && currentFragment != instance && currentFragment != null) {
                    rootView.findViewById<TextView>(R.id.tv_store).setTextColor(UIUtils.getColor(R.color.text_color_1))
                    val transaction = childFragmentManager.beginTransaction()
                    // The store child is hidden only if it has been added.
                    storeCateFragment?.let {
                        if (it.isAdded) {
                            it.userVisibleHint = false
                            transaction.hide(it)
                        }
                    }
                    instance!!.userVisibleHint = true
                    transaction.show(instance!!).commitAllowingStateLoss()
                    currentFragment = instance
                    // The goods list keeps its data while hidden, so the empty view is restored
                    // from that data without waiting for a load.
                    val isEmpy = instance?.adapter?.data.isNullOrEmpty()
                    showEmpty(isEmpy)
                }
            }
        }
    }

    /**
     * The holder's view is detached from any earlier parent before addView, because a view that
     * still has a parent cannot be added again. A false value only detaches it.
     */
    private fun showEmpty(isEmpy: Boolean) {
        if (isEmpy) {
            if (emptyHolder == null) {
                emptyHolder = ZYSCSearchEmptyHolder(this)
                emptyHolder?.setData("")
            } else {
                emptyHolder?.rootView?.removeFromParent()
            }
            rootView!!.findViewById<FrameLayout>(R.id.frame_container_search).addView(emptyHolder?.rootView)
        } else {
            emptyHolder?.rootView?.removeFromParent()
        }
    }

    /**
     * Creates the goods empty holder once and otherwise detaches its view from its parent; nothing
     * here attaches it to a layout.
     */
    private fun initGoodsEmptyHolder() {
        if (goodsEmptyHolder == null) {
            goodsEmptyHolder = SearchGoodsEmptyHolder(activity)
            goodsEmptyHolder?.setData("")
        } else {
            (goodsEmptyHolder?.rootView?.parent as ViewGroup?)?.removeView(goodsEmptyHolder?.rootView)
        }
    }

    /**
     * Same steps as initGoodsEmptyHolder, for the separate store holder.
     */
    private fun initStoreGoodsEmptyHolder() {
        if (goodsEmptyStoreHolder == null) {
            goodsEmptyStoreHolder = SearchGoodsEmptyHolder(activity)
            goodsEmptyStoreHolder?.setData("")
        } else {
            (goodsEmptyStoreHolder?.rootView?.parent as ViewGroup?)?.removeView(goodsEmptyStoreHolder?.rootView)
        }
    }


    /**
     * hasLoad is cleared so that a recreated view counts as not loaded. rootView and emptyHolder
     * are dropped because they belong to the destroyed hierarchy.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        hasLoad = false
        super.onDestroyView()
        rootView = null
        emptyHolder = null
    }

    /**
     * Set by the goods parser on a first page and reported by isHasLoad. It is cleared when the
     * view is destroyed or when the keyword changes while the page is hidden.
     */
    var hasLoad = false
    /**
     * The keyword-split lookup is requested only while the activity has no keywordSplitFields; its
     * result arrives in on2Success under the key_cx tag. Otherwise loading goes straight to
     * initFragmet.
     */
    override fun loadData() {
        if ((activity as KeyWordsInterface?)?.keywordSplitFields == null) {
            loadhttp_get("获取词性", String.format(URLDataNew.SEARCH_KEY_TYPE, URLEncoder.encode(keyword, "UTF-8")), null, "key_cx",true)
        } else {
            rootView?.let { initFragmet(it) }
        }
    }

    /**
     * Arguments are read back with empty-string defaults, which also replace the nulls stored by
     * getInstance. A usable un_suppliers_id selects and disables the store tab and turns on store
     * mode.
     */
    override fun initData() {
        keyword = arguments?.getString("search", "") ?: ""
        request_id = arguments?.getString("request_id", "") ?: ""
        un_suppliers_id = arguments?.getString("un_suppliers_id", "") ?: ""
        url_add = arguments?.getString("url_add", "") ?: ""
        if (!UIUtils.isEmptyAnd0(un_suppliers_id)) {
            changeTabColor(3)
            textViews[3]?.isEnabled = false
            isStore = true
            rootView?.let { initFragmet(it) }
        }
    }

    /**
     * An event with the same keyword is ignored. A change while visible reloads at once; while
     * hidden, only the keyword, page and url_add are stored, and hasLoad is cleared.
     */
    fun onEvent(change: SearchBeanChange) {
        if (keyword != change.searchStr) {
            if (isVisibleState) {
                new_page = 1
                keyword = change.searchStr
                url_add = change.url_add
                loadData()
            } else {
                new_page = 1
                keyword = change.searchStr
                url_add = change.url_add
                hasLoad = false
            }
        }
    }

    /**
     * In store mode, a missing goods list is first built by a nested call with isStore briefly
     * false; store mode is then restored, and the store child is shown and refreshed. Otherwise
     * the goods list is created with the current URL on the first call and refreshed with it
     * later.
     */
    private fun initFragmet(rootView: View) {
        if (isStore) {
            if (instance == null) {
                isStore = false
                initFragmet(rootView)
                isStore = true
            }
            rootView.findViewById<FrameLayout>(R.id.frame_container_search).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ic_line_category2).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.linearlayout_category).visibility = View.VISIBLE
            isShowStoreCateFragment(rootView)
            currentFragment = storeCateFragment
            // The goods list fragment is created first when missing, because
            // isShowStoreCateFragment returns without doing anything until it exists.
            storeCateFragment?.onRefresh(getUrl())
        } else {
            if (instance == null) {

                val transaction = childFragmentManager.beginTransaction()
                // The URL is passed to getInstance at creation, so the first load uses the sort
                // state and keyword present at that moment.
                instance = BaseGoodsListFragment.getInstance(getUrl(), object : ParseDataListInterface<AllGoodsGridInface> {
                    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
                    }

                    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<AllGoodsGridInface>): Int {
                        val jsonData = jsonObject?.optJSONObject("data")
                        val jsonArray = jsonData?.getJSONArray("goodslist")
                        if (jsonArray != null) {
                            var i = 0
                            val length = jsonArray.length()
                            while (i < length) {
                                val entity = BaseParse.parse(jsonArray.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
                                list.add(entity as AllGoodsGridInface)
                                i++
                            }
                        }
                        // On the first page the tracking call comes before keyword is replaced by
                        // the response's keywords value.
                        if (isFrist) {
                            if (activity is KeyWordsInterface) {
                                ZYTTongJiHelper.getDefault().track("searchButtonClick") {
                                    it.put("page_type", pageChineseName)
                                    it.put("page_name", pageChineseName)
                                    it.put("search_keyword", keyword)
                                    it.put("search_key_word_type", (activity as KeyWordsInterface?)?.keyword_type)
                                }
                            }
                            // The page is marked loaded only after a first page has been parsed.
                            hasLoad = true
                            val bonusData = jsonData?.optJSONObject("bonus_data")
                            // The coupon header is filled only when the response carries
                            // bonus_data; otherwise it keeps its previous content.
                            if (bonusData != null) {
                                val bean = BaseParse.parse<BonusList>(bonusData.toString(), BonusList::class.java)
                                zyscSearchGoodsListYhqHeaderHolder?.setData(bean)
                            }
                            keyword = jsonData?.optString("keywords")
                        }


                        val dataAll = jsonData?.optJSONObject("page")
                        return dataAll?.optInt("page_all_num") ?: 0
                    }

                    override fun setParseMoreTypeView(adapter: BaseQuickAdapter<AllGoodsGridInface, BaseViewHolder>, rv: RecyclerView, view: View) {
                        // With headerWithEmptyEnable set, the coupon header stays shown even when
                        // the list is empty.
                        zyscSearchGoodsListYhqHeaderHolder = ZYSCSearchGoodsListYhqHeaderHolder(activity)
                        adapter.addHeaderView(zyscSearchGoodsListYhqHeaderHolder!!.rootView)
                        adapter.headerWithEmptyEnable = true
                    }

                    override fun setGoodsKw(v: View, item: Any, layoutPosition: Int, where: String?, adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?) {
                        super.setGoodsKw(v, item, layoutPosition, where, adapter)
                        if(activity is HasFragmentEmptyInterface&&item is DisplayGoodsGridView){
                            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v,"相关商品","查看商品（商品）",2,item.goods_name)
                        }
                    }

                    override fun initEmpty(isEmpty: Boolean) {
                        if (!this@BaseSearchGoodsListFragment.isVisible) return
                        showEmpty(isEmpty)
                    }

                })
                instance!!.isPost = true
                instance!!.userVisibleHint = true
                transaction.add(R.id.frame_container_search, instance!!)
                transaction.commitAllowingStateLoss()
            } else {
                // An existing goods list is reloaded with the current sort and keyword.
                instance!!.onRefresh(getUrl())
            }
            rootView.findViewById<TextView>(R.id.tv_store).visibility = View.VISIBLE
            rootView.findViewById<FrameLayout>(R.id.frame_container_search).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ic_line_category2).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.linearlayout_category).visibility = View.VISIBLE
            // Switches back from the store child once store mode has been left. On first creation
            // currentFragment is still null, so this call does nothing.
            isShowStoreCateFragment(rootView)
            currentFragment = instance
        }

    }

    /**
     * Search term; getUrl and loadData URL-encode it, and a parsed first page replaces it with the
     * server's keywords value.
     */
    var keyword: String? = null
    private var isUp: Boolean = true
    private var order: String = "DESC"
    /**
     * Empty by default and for the first dropdown entry; the other choices set it to last_update,
     * sales_count or shop_price.
     */
    private var sort: String = ""
    private var request_id: String? = null
    private var un_suppliers_id: String? = null
    private var url_add: String? = null

    /**
     * Goods mode formats SEARCH_EXECUTE with the encoded keyword, sort and order, then adds
     * request_id when present and the scpre string. Store mode always uses click_count and DESC
     * and adds search_suppliers=1. Both then append source, keywords_ids, keywords_type when the
     * activity supplies it, the page type and name, and url_add as given.
     */
    private fun getUrl(): String {
        val encode = URLEncoder.encode(keyword, "UTF-8")
        var params = ""
        if (!isStore) {
            // The literal %s is passed as the second argument, so the formatted string keeps a %s
            // placeholder where the second specifier stood.
            params += String.format(URLData.SEARCH_EXECUTE, encode, "%s", sort, order)
            params += if (request_id.isNullOrEmpty()) {
                ""
            } else {
                "&request_id=" + request_id
            }
            params += "&scpre="+ZYTTongJiHelper.getDefault().upParamsStr
        } else {
            params += String.format(URLData.SEARCH_EXECUTE, encode, "%s", "click_count", "DESC")
            params += "&search_suppliers=1"
        }

        //渠道来源
        var source = ""
        val preFromName = (activity as BaseNoScrollActivity).preFromName
        if (!UIUtils.isEmpty(preFromName)) {
            source = "&source=$preFromName"
        }

        //keyword_id   &keywords_type= /page_type=商城搜索页 &page_name=商城搜索页
        var keyword_id = ""
        if (activity is KeyWordsInterface) {
            keyword_id = (activity as KeyWordsInterface).keywordSplitFields?.keyword_id ?: ""
            if ((activity as KeyWordsInterface?)?.keywordSplitFields?.split_fields != null) {
                for (split in (activity as KeyWordsInterface?)?.keywordSplitFields?.split_fields!!) {
                    keyword_id += if (keyword_id.isEmpty()) {
                        split.id
                    } else {
                        ",${split.id}"
                    }
                }
            }
        }

        LogUtils.e(source)

        return params + source + "&keywords_ids=$keyword_id" + (if (activity is KeyWordsInterface) "&keywords_type=${(activity as KeyWordsInterface).keyword_type}" else "") + "&page_type=商城搜索页&page_name=商城搜索页" + if (url_add == null) "" else url_add
    }

    /**
     * Tabs by index: 0 is the dropdown tab, 1 sales, 2 price and 3 store; changeTabColor and the
     * click handlers rely on this order.
     */
    private val textViews: Array<TextView?> = arrayOfNulls(4)

    private fun initSelectView(rootView: View) {
        textViews[0] = rootView.findViewById(R.id.zonghe_category)
        textViews[1] = rootView.findViewById(R.id.salesCount_category)
        textViews[2] = rootView.findViewById(R.id.price_category)
        textViews[3] = rootView.findViewById(R.id.tv_store)
        val dragDatas = ArrayList<DragBean>()
        dragDatas.add(DragBean("综合排序", ""))
        dragDatas.add(DragBean("新品优先", "last_update"))
        // Picking an entry sorts descending by the entry's id (empty for the first entry,
        // last_update for the second). It also returns to the goods list and shows the entry's
        // name on the tab.
        dragView = MyZYT.initDragView(activity, dragDatas, { data ->
            changeTabColor(0)
            order = "DESC"
            sort = data.id
            isStore = false
            isShowStoreCateFragment(rootView)
            instance?.onRefresh(getUrl())
            zongheSelected = true
            textViews[0]?.text = data.name
        }, true)
        // Closing the dropdown without a pick removes the highlight added when it opened. After a
        // pick, or while an earlier pick is still the active sort, the tab stays highlighted.
        dragView!!.setOnDismissListener {
            if (!zongheSelected) {
                iv_zonghe_category!!.setImageResource(R.drawable.btn_price_down_normal)
                textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_1))

            }
        }

    }

    /**
     * Resets all four tabs to the normal color and enables them, then highlights position. Moving
     * off the price tab resets its arrows and isUp; moving off tab 0 resets its arrow and
     * zongheSelected.
     */
    private fun changeTabColor(position: Int) {
        for (i in 0 until textViews.count()) {
            textViews[i]?.setTextColor(resources.getColor(R.color.text_color_1))
            textViews[i]?.isEnabled = true
        }
        textViews[position]?.setTextColor(resources.getColor(R.color.text_color_7))

        if (position != 2) {
            view?.findViewById<ImageView>(R.id.iv_price_up)!!.setImageResource(R.drawable.btn_price_up_normal)
            view?.findViewById<ImageView>(R.id.iv_price_down)!!.setImageResource(R.drawable.btn_price_down_normal)
            isUp = true
        }

        if (position != 0) {
            view?.findViewById<ImageView>(R.id.iv_zonghe_category).let {
                view?.findViewById<ImageView>(R.id.iv_zonghe_category)!!.setImageResource(R.drawable.btn_price_down_normal)
                zongheSelected = false
            }
        }
    }

    companion object {
        /**
         * Optional values are stored even when null, and initData turns them into empty strings.
         */
        fun getInstance(search: String, request_id: String? = null, un_suppliers_id: String? = null, url_add: String? = null): BaseSearchGoodsListFragment {
            val fragment = BaseSearchGoodsListFragment()
            val bundle = Bundle()
            bundle.putString("search", search)
            bundle.putString("request_id", request_id)
            bundle.putString("un_suppliers_id", un_suppliers_id)
            bundle.putString("url_add", url_add)
            fragment.arguments = bundle
            return fragment
        }
    }

}
