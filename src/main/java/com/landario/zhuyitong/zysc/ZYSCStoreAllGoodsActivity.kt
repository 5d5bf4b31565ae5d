/*
 * Shows one store's goods in a hosted BaseGoodsListFragment, with sort tabs that rebuild the list
 * URL and ask the fragment to refresh. new_init reads the store and filter extras from the launch
 * bundle. Only when store_id is present does it wire the buttons, add the bottom bar (only when
 * sobot_key is also present), create the fragment and request the store info. The sort state is
 * kept in sx, sort and zh_type, which every tab handler writes before it formats
 * ZYSC_STORE_CATE_GOODS_LIST. A literal "%s" is left in each URL for the fragment to fill. The
 * activity also parses list JSON for the fragment and, once store info arrives, records a shop
 * page-view event.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.holder.ZYSCStoreBottomBtnHolder

import org.json.JSONObject

class ZYSCStoreAllGoodsActivity : BaseActivity(), ParseDataListInterface<AllGoodsGridInface>, DpKfInterface, AsyncHttpInterface {

    private var store_id: String? = null
    var type_id: String? = null

    private var dragView: DragView? = null
    private var bottomBtnHolder: ZYSCStoreBottomBtnHolder? = null
    private var zongheSelected: Boolean = false
    /**
     * Returns data.page.page_all_count, or 0 when the object, "data" or "page" is missing.
     */
    override fun parseAllCountTz(`object`: JSONObject?): Int {
        if (`object` != null) {
            val data = `object`.optJSONObject("data")
            if (null != data) {
                val page = data.optJSONObject("page")
                if (null != page) {
                    return page.optInt("page_all_count")
                }
            }
        }
        return 0
    }

    /**
     * Unlike parseAllCountTz, this assumes the object, "data", "page" and the inner "data" array
     * all exist; a missing one throws. Each array element is parsed into a DisplayGoodsGridView
     * and appended to the caller's list, and page_all_num is returned.
     */
    override fun parseData(`object`: JSONObject?, IsFrist: Boolean, tag: String, list: ArrayList<AllGoodsGridInface>): Int {
        val data = `object`!!.optJSONObject("data")
        val pages = data.optJSONObject("page")
        val jsonArray = data.getJSONArray("data")
        for (i in 0 until jsonArray.length()) {
            val object1 = jsonArray.getJSONObject(i)
            list.add(BaseParse.parse(object1.toString(), DisplayGoodsGridView::class.java))
        }
        return pages.optInt("page_all_num")
    }


    var cat_id: String = ""
    private var fragment: BaseGoodsListFragment? = null


    /**
     * Tab labels by index: 0 composite drop-down, 1 sales, 2 price; changeTabColor highlights by
     * the same index.
     */
    private val textViews = arrayOfNulls<TextView>(3)
    override var sobot_key: String? = null

    /**
     * The getter ignores the backing field and always builds {"supid": store_id}, so a value set
     * here is not what is read back.
     */
    @get:Override
    override var pageDiy: String = ""
        get() {
            return JSONObject().put("supid", store_id).toString()
        }
        set(pageDiy) {
            field = pageDiy
        }

    /**
     * Reads store_id directly, or "" when it is null; the setter's value is not returned.
     */
    @get:Override
    override var pageStoreId: String = ""
        get() {
            return store_id?:""
        }
        set(pageStoreId) {
            field = pageStoreId
        }

    @get:Override
    override var visitTitle: String? = null
    @get:Override
    override var visitUrl: String? = null

    @get:Override
    override var pageAppId: String = "zhuestore"
        get() {
            return field
        }
        set(pageAppId) {
            field = pageAppId
        }

    @get:Override
    override var pageChineseName: String = "店铺商品列表页"
        get() {
            return field
        }
        set(pageChineseName) {
            field = pageChineseName
        }

    /**
     * Registration here is paired with unregister in onDestroy.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_store_allgoods_list)
    }

    /**
     * bottomBtnHolder exists only when sobot_key was supplied; otherwise the event is dropped.
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        bottomBtnHolder?.onEvent(tp)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    private fun initDbtHolder() {
        bottomBtnHolder = ZYSCStoreBottomBtnHolder(this)
        val fl = findViewById<FrameLayout>(R.id.fl_di)
        fl.addView(bottomBtnHolder?.rootView)
    }

    private fun initBtn() {
        // initBtn runs only after new_init has found store_id non-null, so these !! hold.
        findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener { StoreSearchActivity.goHere(store_id!!) }
        findViewById<LinearLayout>(R.id.ll_fl).setOnClickListener { ZYSCStoreAllFlActivity.goHere(this, sobot_key, store_id!!) }
        val list = ArrayList<DragBean>()
        // Each option's id goes into the first format slot of the list URL in place of zh_type,
        // e.g. "新品优先" sends "1".
        list.add(DragBean("综合排序", "0"))
        list.add(DragBean("新品优先", "1"))
        list.add(DragBean("促销优先", "3"))
        // Picking an option resets to the composite tab, clears sort and sets sx to "desc". The id
        // is used directly and the zh_type field is left unchanged.
        dragView = MyZYT.initDragView(this, list, {
            changeTabColor(0)
            sx = "desc"
            sort = ""
            zongheSelected = true
            textViews[0]?.text = it.name
            if (null != fragment) {
                fragment!!.onRefresh(String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, it.id, cat_id, store_id, sort, sx, "%s") + if (type_id.isNullOrEmpty()) "" else "&type_id=$type_id")
            }
        }, true)
        dragView!!.setOnDismissListener { }
        textViews[0] = findViewById<TextView>(R.id.zonghe_category)
        textViews[1] = findViewById<TextView>(R.id.salesCount_category)
        textViews[2] = findViewById<TextView>(R.id.price_category)
        // Opening the drop-down only highlights the label and arrow; the list refreshes only when
        // an option is picked.
        findViewById<View>(R.id.ll_zonghe_category).setOnClickListener {
            dragView!!.showAsDropDown(findViewById<View>(R.id.ll_zonghe_category), 0, 1)
            findViewById<ImageView>(R.id.iv_zonghe_category)!!.setImageResource(R.drawable.btn_price_down)
            textViews[0]?.setTextColor(UIUtils.getColor(R.color.text_color_7))

        }
        // Price toggles direction: with isUp true (its value after any other tab) the first tap
        // sends "asc" and sets isUp false, and the next tap sends "desc". changeTabColor(2) leaves
        // isUp alone, so the toggle persists while price stays selected.
        findViewById<View>(R.id.price_category_parent).setOnClickListener {
            changeTabColor(2)
            if (isUp) {
                findViewById<ImageView>(R.id.iv_price_up)!!.setImageResource(R.drawable.btn_price_up)
                findViewById<ImageView>(R.id.iv_price_down)!!.setImageResource(R.drawable.btn_price_down_normal)
                sx = "asc"
                isUp = false
            } else {
                findViewById<ImageView>(R.id.iv_price_up)!!.setImageResource(R.drawable.btn_price_up_normal)
                findViewById<ImageView>(R.id.iv_price_down)!!.setImageResource(R.drawable.btn_price_down)
                sx = "desc"
                isUp = true
            }
            sort = "shop_price"
            zh_type = "0"
            if (null != fragment) {
                fragment!!.onRefresh(String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, zh_type, cat_id, store_id, sort, sx, "%s") + if (type_id.isNullOrEmpty()) "" else "&type_id=$type_id")
            }
        }
        // The sales label is disabled once chosen so repeat taps don't refresh again;
        // changeTabColor re-enables it when another tab is picked.
        findViewById<TextView>(R.id.salesCount_category).setOnClickListener {
            changeTabColor(1)
            textViews[1]?.isEnabled = false
            sx = "desc"
            sort = "sales_count"
            zh_type = "0"
            if (null != fragment) {
                fragment!!.onRefresh(String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, zh_type, cat_id, store_id, sort, sx, "%s") + if (type_id.isNullOrEmpty()) "" else "&type_id=$type_id")
            }
        }
    }

    /**
     * True means the next price tap sorts ascending.
     */
    private var isUp: Boolean = true

    /**
     * Absent extras fall back: zh_type and type_id to "0", cat_id to "". Because "0" is non-empty,
     * a launch without type_id still appends "&type_id=0" to every list URL.
     */
    override fun new_init(baseBundle: Bundle?) {
        if (null != baseBundle) {
            store_id = baseBundle.getString("store_id")
            sobot_key = baseBundle.getString("sobot_key")
            cat_id = baseBundle.getString("cat_id") ?: ""
            zh_type = baseBundle.getString("zh_type") ?: "0"
            type_id = baseBundle.getString("type_id") ?: "0"
        }
        if (null != store_id) {
            initBtn()
            if (null != sobot_key) {
                initDbtHolder()
                bottomBtnHolder?.setData(store_id!!)
            }
            sx = "desc"
            // A non-"0" zh_type from the caller preselects the composite tab labelled "促销优先",
            // whatever the value is.
            if (zh_type != "0") {
                changeTabColor(0)
                sx = "desc"
                sort = ""
                zongheSelected = true
                textViews[0]?.text = "促销优先"
                fragment = BaseGoodsListFragment.getInstance(String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, zh_type, cat_id, store_id, sort, sx, "%s") + if (type_id.isNullOrEmpty()) "" else "&type_id=$type_id", this)
            } else {
                fragment = BaseGoodsListFragment.getInstance(String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, zh_type, cat_id, store_id, sort, sx, "%s") + if (type_id.isNullOrEmpty()) "" else "&type_id=$type_id", this)
            }
            // The fragment replaces the content of fl_main. commitAllowingStateLoss lets the
            // commit go through even if the activity state has already been saved.
            fragment!!.userVisibleHint = true
            supportFragmentManager.beginTransaction().replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_main, fragment!!)
                    .commitAllowingStateLoss()
            // The "store_info" tag is what on2Success matches to handle this response.
            getHttp(String.format(URLDataNew.ZYSC_STORE_INFO, store_id), null, "store_info", this)
        }
    }

    /**
     * Restores the default composite ordering (zh_type "0", empty sort, "desc") and refreshes the
     * list if the fragment exists.
     */
    fun refreshInit() {
        changeTabColor(0)
        sx = "desc"
        sort = ""
        zh_type = "0"
        zongheSelected = true
        textViews[0]?.text = "综合排序"
        if (fragment != null) {
            fragment!!.onRefresh(String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, zh_type, cat_id, store_id, sort, sx, "%s") + if (type_id.isNullOrEmpty()) "" else "&type_id=$type_id")
        }
    }

    /**
     * Resets every label to the normal colour and enabled, then highlights the chosen one. The
     * price arrows and isUp are reset unless price is chosen, and the composite arrow and
     * zongheSelected are reset unless composite is chosen.
     */
    private fun changeTabColor(index: Int) {
        for (i in textViews.indices) {
            textViews[i]?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            textViews[i]?.isEnabled = true
        }
        textViews[index]?.setTextColor(UIUtils.getColor(R.color.text_color_7))

        if (index != 2) {
            findViewById<ImageView>(R.id.iv_price_up)!!.setImageResource(R.drawable.btn_price_up_normal)
            findViewById<ImageView>(R.id.iv_price_down)!!.setImageResource(R.drawable.btn_price_down_normal)
            isUp = true
        }
        if (index != 0) {
            findViewById<ImageView>(R.id.iv_zonghe_category)!!.setImageResource(R.drawable.btn_price_down_normal)
            zongheSelected = false
        }
    }

    /**
     * Current ordering, written by the tab handlers before each URL is built: sx is the direction,
     * sort is the field ("" by default, "shop_price" or "sales_count"), and zh_type fills the
     * first format slot.
     */
    private var sx = "desc"
    private var sort = ""
    private var zh_type = "0"


    companion object {
        /**
         * Only non-null optional extras are put in the bundle, so new_init applies its defaults
         * for the rest. A caller that is the store category or store detail activity is finished,
         * so that screen is replaced.
         */
        fun goHere(activity: Activity, sobot_key: String?, store_id: String, cat_id: String? = null, zh_type: String? = null, type_id: String? = null) {
            val bundle = Bundle()
            sobot_key?.let { bundle.putString("sobot_key", sobot_key) }
            bundle.putString("store_id", store_id)
            cat_id?.let { bundle.putString("cat_id", cat_id) }
            zh_type?.let { bundle.putString("zh_type", zh_type) }
            type_id?.let { bundle.putString("type_id", type_id) }
            UIUtils.startActivity(ZYSCStoreAllGoodsActivity::class.java, bundle)
            if (activity is ZYSCStoreAllFlActivity || activity is ZYSCStoreDetailActivity) {
                activity.finish()
            }

        }
    }

    private var shop_name: String? = null

    /**
     * Acts only on the "store_info" tag. It parses "data" into GoodsStoreInfo and hands user_name
     * to the bottom bar. It then tracks "shopPageView", taking the referrer's pageStoreId when the
     * previous activity implements ZytTongJiInterface, or "" otherwise.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "store_info") {
            run {
                val data = jsonObject.optJSONObject("data")
                val storeinfo = BaseParse.parse(data?.toString(), GoodsStoreInfo::class.java)
                shop_name = storeinfo.user_name
                bottomBtnHolder?.shop_name = shop_name
                ZYTTongJiHelper.getDefault().trackNew("shopPageView", "店铺浏览",
                        { jsonObj ->
                            val previous = AppInstance.getCurrentUpActivity(this)
                            var referrer_suppliers_id = ""
                            if (previous is ZytTongJiInterface) {
                                referrer_suppliers_id = (previous as ZytTongJiInterface).pageStoreId
                            }
                            jsonObj.put("referrer_suppliers_id", referrer_suppliers_id)
                            jsonObj.put("page_name", pageChineseName)
                            jsonObj.put("suppliers_id", pageStoreId)
                            jsonObj.put("suppliers_name", shop_name)
                            jsonObj.put("suppliers_cate_id", storeinfo.cate_id)
                            jsonObj.put("is_first_time", false)
                        }
                )
            }
        }
    }

    /**
     * Failures and request starts are ignored, so a failed store-info call leaves shop_name null
     * and records no page-view event.
     */
    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }
}
