/*
 * Shows the shopping cart as a list of store groups, each holding item rows, with a header for the
 * empty state and a notice banner, and a bottom bar owned by the host CartActivity for select-all,
 * the total and checkout. onResume reloads the list; parseData restores each item's local
 * selection from goods_list_state, updates the select-all box and the cart count, then calls
 * changeSelectGoods. changeSelectGoods rebuilds the selected rec_id list, records every item's
 * state and asks the server for the selected total, which on2Success writes under the
 * "changeSelect" tag. setMoreTypeView must run before parsing or clicks, because it assigns
 * bottomView, which later code dereferences with !!.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixBugCheckBox
import com.renromex.lib.view.MarqueeTextView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.layout.SleLinearLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.ConfirmActivity
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.CartData
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.NewCartStoreHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCartSxGoodsHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCartWntjHolder

import org.json.JSONObject

/**
 * The list item type is one store group, whose goods_list holds the item rows; clicks from the
 * header buttons and the checkout button all come through onClick.
 */
class NewCartFragment : BaseRecycleListFragment<CartData.GoodsList>(), View.OnClickListener {

    /**
     * The host activity's bottom bar, assigned in setMoreTypeView; until then it is null and any
     * !! access on it throws.
     */
    private var bottomView: View? = null

    override var pageAppId: String = "zhueshop"
    /**
     * Switched to "空购物车" when a load yields no items and back to "购物车页" otherwise, before the page
     * is reported again through onUpFragment.
     */
    override var pageChineseName: String = "购物车页"
    override var isPageLoadIng: Boolean = true
    /**
     * Comma-joined rec_ids of the selected non-gift items, rebuilt on each checkout click and
     * passed on to ConfirmActivity when the checkout response arrives.
     */
    var sel_goods = ""
    /**
     * Store groups from the latest parse; null before the first successful parse, in which case
     * the selection loops do nothing.
     */
    private var goods_list: MutableList<CartData.GoodsList>? = null
    private var headView: View? = null
    private var cartSxGoodsHolder: ZYSCCartSxGoodsHolder? = null
    private var zyscWntjHolder: ZYSCCartWntjHolder? = null
    private var loadFlag = false
    /**
     * Guards the recommendation load so it runs once; it is reset by refresh and by the empty-cart
     * path so the next initFootViewHolder call loads it again.
     */
    private var loadFlag_wntj = false
    /**
     * Maps rec_id to the locally chosen selection. changeSelectGoods writes it and parseData reads
     * it, so local choices override the server's is_select_goods after a reload.
     */
    internal var goods_list_state = HashMap<String, Boolean>()

    /**
     * Each bind creates a new NewCartStoreHolder over the row view and fills it with the store
     * group.
     */
    override fun setData(v: View, t: CartData.GoodsList, position: Int, flag: Int) {
        val holder = NewCartStoreHolder(this)
        holder.rootView = v
        holder.setData(t)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(
        item: CartData.GoodsList,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    override fun onResume() {
        super.onResume()
        // Reloads the cart every time the fragment resumes.
        loadData()
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.check_out_cart -> {
                sel_goods = ""
                // Walks every store, then every item. Each selected item sends one buyNowClick
                // event, gifts included, but only items with is_gift "0" join sel_goods. Example:
                // selected items 11 (non-gift), 12 (gift) and 13 (non-gift) give "11,13".
                goods_list?.map { l1 ->
                    l1.goods_list.map { l2 ->
                        if (l2.is_select_goods == "1") {
                            ZYTTongJiHelper.getDefault().track("buyNowClick") { track ->
                                track.put(
                                    "entrance_type",
                                    "购物车结算"
                                )
                                track.put(
                                    "search_keyword",
                                    l2.from_keyword
                                )//搜索词
                                track.put("commodity_spuid", l2.goods_id)//商品spuid
                                track.put("commodity_skuid", l2.commodity_skuid)//商品skuid
                                track.put("commodity_package", l2.commodity_package)//商品包装属性
                                track.put("commodity_name", l2.goods_name)//商品名称
                                track.put(
                                    "first_commodity_classification",
                                    l2.first_commodity_classification
                                )//一级商品分类名称
                                track.put(
                                    "second_commodity_classification",
                                    l2.second_commodity_classification
                                )//二级商品分类名称
                                track.put(
                                    "third_commodity_classification",
                                    l2.third_commodity_classification
                                )//三级商品分类名称
                                track.put("shop_id", l1.suppliers_id)//店铺ID
                                track.put("shop_name", l1.suppliers_name)//店铺名称
                                track.put("commodity_sale_tag", l2.commodity_sale_tag)//商品促销标签
                                track.put("is_sale_reduce", l2.is_sale_reduce)//多商品满减优惠
                                track.put(
                                    "is_sale_tag_gift",
                                    l2.is_sale_tag_gift
                                )//促销标签商品赠品领取
                                track.put(
                                    "commodity_original_price",
                                    l2.mshop_price?.toFloat()
                                )//商品原价
                                track.put(
                                    "commodity_present_price",
                                    l2.goods_price?.toFloat()
                                )//商品现价
                                track.put(
                                    "commodity_sales",
                                    l2.sales_count.toInt()
                                )//商品销量
                                track.put(
                                    "commodity_quantity",
                                    l2.goods_number.toInt()
                                )//商品数量
                                track.put("liveroom_id", l2.live_id)//直播间ID
                            }

                            if (l2.is_gift == "0") {
                                if (sel_goods.isEmpty()) {
                                    sel_goods += l2.rec_id
                                } else {
                                    sel_goods += "," + l2.rec_id
                                }
                            }
                        }
                    }
                }

                // With nothing selected only a toast is shown and no checkout request is made.
                if (sel_goods.isEmpty()) {
                    UIUtils.showToastSafe("您还没有选择商品")
                } else {
                    val params = RequestParams()
                    params.put("step", "checkout")
                    params.put("sel_goods", sel_goods)
                    // on2Success opens ConfirmActivity when a response tagged
                    // URLData.CHECK_OUT_CART arrives, passing the sel_goods built above.
                    loadNetData_get(
                        URLData.CHECK_OUT_CART,
                        params,
                        null
                    )
                }
            }
            R.id.to_collect_cart -> {
                ZYSCMyStreetActivity.goHere(1)
            }
            R.id.to_shop_cart -> {
                // Closes the host activity.
                mContext!!.finish()
            }
        }
    }

    /**
     * For the "list" tag it resets the page to the empty state before returning whatever the
     * superclass decides; other tags go straight to the superclass.
     */
    override fun is0tiao(
        response: JSONObject,
        tag: String,
        obj_arr: Array<Any>?
    ): Boolean {
        if (tag == "list") {
            headView?.findViewById<LinearLayout>(R.id.ll_head)?.visibility = View.VISIBLE
            // Clearing the flag makes the initFootViewHolder call below fetch the recommendations
            // again.
            loadFlag_wntj = false
            bottomView!!.findViewById<RelativeLayout>(R.id.linear_bottom).visibility = View.GONE
            bottomView!!.findViewById<TextView>(R.id.check_out_cart).text = "去结算(0)"
            bottomView!!.findViewById<TextView>(R.id.price_count_cart).text = "合计: ¥0.00"
            CartCount.getInstance().setCart_count("0")
            // Clearing goods_list and handing it to setList empties the adapter while keeping the
            // same list object.
            goods_list?.clear()
            goods_list?.let { adapter?.setList(it) }

            // Drops the invalid-goods footer so an empty cart shows only the recommendations.
            cartSxGoodsHolder?.let {
                adapter?.removeFooterView(it.rootView)
            }

            // Needs both adapter and recyclerView to be present at this point.
            initFootViewHolder(adapter!!, recyclerView!!)

            isPageLoadIng = false
            pageChineseName = "空购物车"
            ZYTTongJiHelper.getDefault().onUpFragment(this)
        }
        return super.is0tiao(response, tag, obj_arr)
    }

    /**
     * Fills result with the store groups from response's "data" object and brings the bottom bar,
     * footers and header in line with the new data.
     */
    override fun parseData(
        response: JSONObject?,
        is_frist: Boolean,
        tag: String,
        result: ArrayList<CartData.GoodsList>
    ) {
        headView?.findViewById<LinearLayout>(R.id.ll_head)?.visibility = View.GONE
        bottomView!!.findViewById<RelativeLayout>(R.id.linear_bottom).visibility = View.VISIBLE
        loadFlag = false
        // If "data" is missing, the null object becomes the text "null" before it reaches
        // BaseParse.parse.
        val data = response?.optJSONObject("data").toString()
        val parse = BaseParse.parse(data, CartData::class.java)

        goods_list = parse?.goods_list
        var is_all_select_goods = true
        var goods_index = 0
        // A stored local choice overrides each item's selection. Select-all stays true only while
        // every non-gift item seen so far is selected; once false, the guard keeps it false.
        // goods_index counts non-gift items. Example: a selected and an unselected non-gift item
        // plus one gift give false and 2; with no non-gift items it stays true.
        goods_list?.map { l1 ->
            l1.goods_list.map { l2 ->
                if (goods_list_state.containsKey(l2.rec_id)) {
                    var it = goods_list_state[l2.rec_id]
                    if (it!!) {
                        l2.is_select_goods = "1"
                    } else {
                        l2.is_select_goods = "0"
                    }
                }
                if (is_all_select_goods && l2.is_gift == "0") {
                    is_all_select_goods = l2.is_select_goods == "1"
                }
                if (l2.is_gift == "0") {
                    goods_index += 1
                }
            }
        }
        goods_list?.let { result.addAll(it) }
        bottomView!!.findViewById<FixBugCheckBox>(R.id.cb_select_all).isChecked =
            is_all_select_goods
        // The cart badge count is the number of non-gift item rows, not the sum of goods_number.
        CartCount.getInstance().setCart_count(goods_index.toString())
        val all_price = parse.goods_amount
        bottomView!!.findViewById<TextView>(R.id.price_count_cart).text =
            if (all_price == null) "合计: ¥0.00" else "合计: ¥$all_price"
        // Recomputes the button count and requests the selected total, replacing the full-cart
        // amount written just above.
        changeSelectGoods()

        // A null or empty cart_invalid removes the invalid-goods footer. Otherwise the holder is
        // created once and added at footer position 0 only if it is not already a child, so
        // reloads don't stack copies.
        if ((parse.cart_invalid?.size ?: 0) != 0) {
            if (cartSxGoodsHolder == null) {
                cartSxGoodsHolder = ZYSCCartSxGoodsHolder(this@NewCartFragment)
            }
            var index = adapter?.footerLayout?.indexOfChild(cartSxGoodsHolder!!.rootView) ?: -1
            if (index == -1) {
                adapter?.addFooterView(cartSxGoodsHolder!!.rootView, 0)
            }
            cartSxGoodsHolder!!.setData(parse.cart_invalid)
        } else {
            cartSxGoodsHolder?.let {
                adapter?.removeFooterView(it.rootView)
            }
        }

        // Recommendations are shown only when drp_uid is null or empty; otherwise that footer is
        // removed.
        if (parse.drp_uid.isNullOrEmpty()) {
            initFootViewHolder(adapter!!, recyclerView!!)
        } else {
            zyscWntjHolder?.let {
                adapter?.removeFooterView(it.rootView)
            }
        }

        // Only the first page updates the page name and the empty header from the result size,
        // then reports the page.
        if (is_frist) {
            isPageLoadIng = false
            pageChineseName = if (result.size == 0) "空购物车" else "购物车页"
            headView?.findViewById<LinearLayout>(R.id.ll_head)?.visibility =
                if (result.size == 0) View.VISIBLE else View.GONE
            ZYTTongJiHelper.getDefault().onUpFragment(this)
        }

    }

    override fun getUrl(newpage: Int): String {
        // Every page number maps to the same URL.
        return URLData.CART_NEW
    }

    override fun getItemLayoutId(): Int {
        return R.layout.listview_new_item_cart
    }

    /**
     * Wires the host's bottom bar and the header. The host must be a CartActivity, or the cast
     * throws.
     */
    override fun setMoreTypeView(
        adapter1: DefaultRecyclerAdapter<CartData.GoodsList>,
        mRecyclerView: RecyclerView,
        headView: View
    ) {
        bottomView = (mContext as CartActivity).getBottomView()
        bottomView!!.findViewById<TextView>(R.id.check_out_cart).setOnClickListener(this)
        MyZYT.setShopFonntsNum(bottomView!!.findViewById<TextView>(R.id.price_count_cart))
        initHeadViewHolder(adapter1)
        setEmptyView(null)
        // While isShowSelectAll is set, the next change only clears the flag. Otherwise the
        // checked state is copied to every item, gifts included, and the list and totals are
        // refreshed. Nothing happens while goods_list is null.
        bottomView!!.findViewById<FixBugCheckBox>(R.id.cb_select_all)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                SlDataAutoTrackHelper.trackViewOnClick(buttonView)
                if (isShowSelectAll) {
                    isShowSelectAll = false
                } else if (goods_list != null) {
                    goods_list?.map { l1 ->
                        l1.goods_list.map { l2 ->
                            l2.is_select_goods = if (isChecked) "1" else "0"
                        }
                    }
                    goods_list?.let { adapter1.setList(it) }
                    changeSelectGoods()
                }
            }

        // The header stays visible with an empty list, while footers are hidden in that case.
        adapter1.headerWithEmptyEnable = true
        adapter1.footerWithEmptyEnable = false
    }

    /**
     * 初始化购物车头部视图
     */
    private fun initHeadViewHolder(adapter1: DefaultRecyclerAdapter<CartData.GoodsList>) {
        // The header is added only when the adapter has none, so repeated calls don't stack
        // headers; the click listeners go on the newly inflated view.
        headView =
            UIUtils.inflate(R.layout.head_new_cart, activity)
        if (adapter1.headerLayoutCount == 0) {
            adapter1.addHeaderView(headView!!)
        }

        headView!!.findViewById<TextView>(R.id.to_shop_cart).setOnClickListener(this)
        headView!!.findViewById<TextView>(R.id.to_collect_cart).setOnClickListener(this)
    }

    /**
     * 初始化购物车列表尾部推荐视图
     */
    private fun initFootViewHolder(
        adapter: DefaultRecyclerAdapter<CartData.GoodsList>,
        rv: RecyclerView
    ) {
        // The holder is created lazily and its view is added as a footer only when it is not
        // already a footer child.
        if (zyscWntjHolder == null) {
            zyscWntjHolder = ZYSCCartWntjHolder(activity)
        }
        var index = adapter.footerLayout?.indexOfChild(zyscWntjHolder!!.rootView) ?: -1
        if (index == -1) {
            adapter.addFooterView(zyscWntjHolder!!.rootView)
        }

        if (!loadFlag_wntj) {
            loadFlag_wntj = true
            zyscWntjHolder?.setData(URLData.ZYSC_CNXH_LIST)
        }

        // When the list can no longer scroll down and has children, the holder's doNext is called;
        // a listener is registered on each call.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) {
                    if (recyclerView.childCount == 0) {
                        //空视图
                    } else {
                        zyscWntjHolder?.doNext()
                    }
                }
            }
        })
    }

    /**
     * A "cart_empty" failure only clears loadFlag; any other tag shows the network-failure toast.
     */
    override fun on2Failure(tag: String) {
        super.on2Failure(tag)
        if (tag == "cart_empty") {
            loadFlag = false
        } else {
            UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        }
    }

    /**
     * One-shot flag that makes the select-all listener ignore the next change, set only by
     * setShowSelectAll.
     */
    private var isShowSelectAll = false
    /**
     * Dispatches by tag after the superclass has handled the response.
     */
    override fun on2Success(
        tag: String,
        response: JSONObject,
        obj: Array<Any>?
    ) {
        super.on2Success(tag, response, obj)
        val result = response.toString()
        when (tag) {
            URLData.CHECK_OUT_CART -> {//提交订单
                ConfirmActivity.goHere(result, sel_goods)
            }
            "changeSelect" -> {//选择了商品
                val data = response.optJSONObject("data")
                // The formatted total can be blank or odd if "data" or goods_amount is missing,
                // depending on UIUtils.formatPrice.
                val goodsAmount = data?.optString("goods_amount")
                bottomView!!.findViewById<TextView>(R.id.price_count_cart).text =
                    "合计: ${UIUtils.formatPrice(goodsAmount)}"
            }
            "gw_jgts" -> {
                val dataAdArray =
                    GsonUtils.fromJsonArray(
                        response.optJSONArray("data"),
                        BaseZyscAdBean::class.java
                    )
                // Only the first ad entry is used; an empty or null array hides the notice row.
                val bean: BaseZyscAdBean? =
                    if (dataAdArray != null && dataAdArray.size > 0) dataAdArray[0] else null
                headView?.findViewById<SleLinearLayout>(R.id.ll_gwts)
                    ?.setVisibility(if (bean?.title.isNullOrEmpty()) View.GONE else View.VISIBLE)

                // For a non-empty title the marquee text is set and started; the icon is shown and
                // loaded only when imageurl is non-empty.
                if (!bean?.title.isNullOrEmpty()) {
                    headView?.findViewById<MarqueeTextView>(R.id.tv_gwts_str)?.text = bean!!.title
                    headView?.findViewById<MarqueeTextView>(R.id.tv_gwts_str)?.start()
                    headView?.findViewById<ImageView>(R.id.iv_gwts_icon)
                        ?.setVisibility(if (bean.imageurl.isNullOrEmpty()) View.GONE else View.VISIBLE)
                    headView?.findViewById<ImageView>(R.id.iv_gwts_icon)
                        ?.let { loadImage(bean.imageurl, it, FitCenter()) }
                }
            }
        }
    }

    override fun on2Start(tag: String) {
        super.on2Start(tag)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing both flags lets a pull-to-refresh fetch the recommendations again.
        loadFlag_wntj = false
        loadFlag = false
        super.loadRefresh(mPullToRefreshView)
    }

    companion object {
        private val PARAMS1 = "CartFragment1"

        val TAG = "CartFragment"

        /**
         * Builds the fragment with params1 stored in its arguments under the PARAMS1 key.
         */
        fun getInstance(params1: String?): NewCartFragment {
            val fragment = NewCartFragment()
            val bundle = Bundle()
            bundle.putString(PARAMS1, params1)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 同步全选框状态，不触发全选逻辑
     */
    fun setShowSelectAll(isShowSelectAll: Boolean) {
        val ct = bottomView!!.findViewById<FixBugCheckBox?>(R.id.cb_select_all)
        // The flag is set only when the state will actually change, so the listener fires and
        // consumes it instead of reselecting every item. When the states already match, no change
        // event fires and the flag stays clear.
        if (ct?.isChecked != isShowSelectAll) {
            this.isShowSelectAll = true
            bottomView!!.findViewById<FixBugCheckBox?>(R.id.cb_select_all)?.isChecked =
                isShowSelectAll
        }
    }

    /**
     * Scans the adapter's data rather than goods_list and needs a non-null adapter. The first
     * unselected non-gift item unchecks the box, and the return inside the inline map leaves the
     * whole method. With no non-gift items the box ends unchecked.
     */
    fun checkIsSelectAll() {
        var is_all_select_goods = false
        adapter?.data!!.map { l1 ->
            l1.goods_list.map { l2 ->
                if (l2.is_gift == "0") {
                    is_all_select_goods = l2.is_select_goods == "1"
                    if (!is_all_select_goods) {
                        setShowSelectAll(is_all_select_goods)
                        return
                    }
                }
            }
        }
        setShowSelectAll(is_all_select_goods)
    }

    override fun loadHeader() {
        super.loadHeader()
        // The fixed arguments fill the format slots of URLDataNew.ZYSC_AD_LIST; the response
        // returns under the "gw_jgts" tag.
        val url = String.format(URLDataNew.ZYSC_AD_LIST, "2965", "1", "0", "1", "1", "")
        loadhttp_get("购物警告提示", url, null, "gw_jgts", asyncHttpInterface = this)
    }

    override fun initData() {
    }

    /**
     * 部分商品选中了
     * 计算选中的数量
     * 计算选中的总价格
     */
    fun changeSelectGoods() {
        // The local sel_goods shadows the field, so the checkout list in the field is left
        // untouched here.
        var total_select_count = 0
        var sel_goods = ""
        // Records a state for every item, and gifts are always stored as false. Example: selected
        // non-gift items 5 and 9 give "5,9" and a count of 2, so the button reads "去结算(2)".
        goods_list?.map { l1 ->
            l1.goods_list.map { l2 ->
                if (l2.is_select_goods == "1" && l2.is_gift == "0") {
                    if (sel_goods.isEmpty()) {
                        sel_goods += l2.rec_id
                    } else {
                        sel_goods += "," + l2.rec_id
                    }
                    total_select_count += 1
                    goods_list_state[l2.rec_id] = true
                } else {
                    goods_list_state[l2.rec_id] = false
                }
            }
        }
        if (goods_list != null) {
            bottomView!!.findViewById<TextView>(R.id.check_out_cart).text =
                "去结算($total_select_count)"
        }
        // With no selection the zero total is set locally; otherwise the server total is requested
        // with step "selcart".
        if (sel_goods.isEmpty()) {
            bottomView!!.findViewById<TextView>(R.id.price_count_cart).text = "合计: ¥0.00"
        } else {
            val params = RequestParams()
            params.put("step", "selcart")
            params.put("sel_goods", sel_goods)
            loadNetData_get(
                URLData.CHANGE_SELECT_CART,
                params,
                "changeSelect"
            )
        }
    }

    /**
     * Gives the two header buttons click-tracking properties for the empty-cart page at positions
     * 1 and 2; headView must already be inflated.
     */
    override fun setKw(view: View?) {
        super.setKw(view)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            headView!!.findViewById<TextView>(R.id.to_shop_cart),
            "购物车无商品页", "去购物", 1
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            headView!!.findViewById<TextView>(R.id.to_collect_cart),
            "购物车无商品页", "收藏商品", 2
        )
    }
}
