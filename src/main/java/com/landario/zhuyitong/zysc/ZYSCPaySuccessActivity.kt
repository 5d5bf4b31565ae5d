/*
 * Shows the mall's payment-result screen for the order whose id is read from the OrderId
 * singleton. new_initView builds a two-column goods grid with a header that holds the paid amount,
 * a coupon list and the action buttons, and it also asks for an ad. new_init then requests the
 * grid data at once and the order's pay status two seconds later. Every response comes back
 * through on2Success, which tells them apart by the tag string given to getHttp. The grid response
 * fills both the goods adapter and the header's coupon adapter. Tapping a coupon claims it,
 * passing the row position along so that the reply can mark that row.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.OrderId
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.ZYSCPaySuccessAdDialogFragment
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

import org.json.JSONObject

/**
 * Acts as the network callback for every request it makes and, passed as `this`, as the cell
 * binder for the main goods adapter.
 */
class ZYSCPaySuccessActivity : BaseNoScrollActivity(), AsyncHttpInterface,
    DefaultRecyclerAdapter.BaseAdapterInterface<AllGoodsGridInface> {

    /**
     * Main grid adapter. Its header count is subtracted from layout positions to get the 1-based
     * rank used in tracking.
     */
    private var adapter: DefaultRecyclerAdapter<AllGoodsGridInface>? = null
    /**
     * Coupon adapter inside the header's rv_yhq list, filled from the grid response's bonus_list.
     */
    private var adapter_yhq: DefaultRecyclerAdapter<Bonus>? = null
    /**
     * Header inflated once in new_initView; on2Success and setKw look up the price, coupon and
     * button views inside it.
     */
    private var headerView: View? = null

    /**
     * Cell image height in pixels, where 0 means not measured yet. Example: an rv width of 720 and
     * dip2px(5) of 10 give (720 - 10) / 2 = 355.
     */
    private var height_img = 0

    /**
     * Null until new_initView reads it. It is used in the request URLs, in the order-detail jump
     * and in pageDiy.
     */
    private var order_id:String?=null

    /**
     * Backing list for the grid, cleared and refilled on each "grid" response.
     */
    private val totalList = ArrayList<AllGoodsGridInface>()

    override var pageChineseName: String = "商城支付完成页"

    override var pageAppId: String = "zhueshop"

    /**
     * Rebuilt on every read as {"order_id": ...}; with a null order_id, org.json's put removes the
     * key, so the result is "{}".
     */
    override var pageDiy: String = ""
        get() {
            val jsonObject = JSONObject()
            jsonObject.put("order_id",order_id)
            return jsonObject.toString()
        }

    companion object {
        /**
         * Passes no order id, so the caller must set it in OrderId before calling. The target is
         * started from UIUtils.getTiaoActivity() with FLAG_ACTIVITY_CLEAR_TOP.
         */
        fun goHere() {
            val intent = Intent()
            intent.setClass(UIUtils.getTiaoActivity(), ZYSCPaySuccessActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            UIUtils.startActivity(intent)
        }
    }

    /**
     * Binds one goods cell. Because views are recycled, each branch sets every visibility it
     * depends on instead of relying on earlier values.
     */
    override fun setData(
        v: View,
        data: AllGoodsGridInface,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Measured on the first bind, when the rv already has a width. Later binds reuse the
        // cached value.
        if (height_img == 0) {
            height_img = (findViewById<RecyclerView>(R.id.rv).width - UIUtils.dip2px(5)) / 2
        }
        v.findViewById<RelativeLayout>(R.id.rl_video_griditem).layoutParams.height = height_img
        // Items that are not DisplayGoodsGridView are left unbound.
        if (data is DisplayGoodsGridView) {
            // Rank is layout position minus header count plus 1. With one header, the first goods
            // cell at layout position 1 gets rank 1.
            ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(
                    v,
                    "继续购买商品推荐",
                    data.goods_id,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                    data.goods_name
                )
            // The "mystreet" id shows the bg card in place of the goods image, and none of the
            // goods fields are bound.
            if ("mystreet" == data.goods_id) {
                v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility =
                    View.INVISIBLE
                v.findViewById<CardView>(R.id.bg).visibility = View.VISIBLE
                v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
            } else {
                val sales = data.sales_count
                // type is private and never reassigned in this class, so only the TYPE_HOME branch
                // runs. The other two branches differ in which sales and purchase views they show.
                when (type) {
                    ZYSCGoodsShowHolder.TYPE_HOME -> {
                        v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.GONE
                        v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility =
                            View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE

                        // The click listener is attached even though ll_kxs was just set to GONE,
                        // so it can only fire if the view is shown again.
                        v.findViewById<LinearLayout>(R.id.ll_kxs)?.setOnClickListener {
                            ZYSCKxsActivity.goHere(data.goods_id)
                        }
                        // An empty sales value uses INVISIBLE rather than GONE, so the view still
                        // takes its space in the cell.
                        if (!TextUtils.isEmpty(sales)) {
                            v.findViewById<TextView>(R.id.sales_griditem_homeBottom).text =
                                "销量: " + (sales ?: "0")
                            v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                                View.VISIBLE
                        } else {
                            v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                                View.INVISIBLE
                        }
                    }
                    ZYSCGoodsShowHolder.TYPE_SEARCH -> {
                        v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility =
                            View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE

                        if (!TextUtils.isEmpty(sales)) {
                            v.findViewById<TextView>(R.id.sales_griditem_homeBottom).text =
                                "销量: " + (sales ?: "0")
                            v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                                View.VISIBLE
                        } else {
                            v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                                View.INVISIBLE
                        }
                    }
                    // This layout shows sales in tv_xl_nomorl and hides the home-style sales and
                    // review views.
                    ZYSCGoodsShowHolder.TYPE_NOMORL -> {
                        v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.GONE
                        v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility =
                            View.GONE
                        v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.VISIBLE

                        if (!TextUtils.isEmpty(sales)) {
                            v.findViewById<TextView>(R.id.tv_xl_nomorl).text =
                                "销量: " + (sales ?: "0")
                            v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility = View.VISIBLE
                        } else {
                            v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility = View.GONE
                        }
                    }
                }

                // A null comment count shows as "0条评价".
                v.findViewById<TextView>(R.id.tv_pj_num)?.text =
                    "${data.comment_count ?: 0}条评价"

                val is_video = data.`is_video`

                // The video badge shows only when is_video is exactly "1".
                v.findViewById<ImageView>(R.id.iv_vedio)?.visibility =
                    if ("1" == is_video) View.VISIBLE else View.GONE

                v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility =
                    View.VISIBLE
                v.findViewById<CardView>(R.id.bg).visibility = View.GONE
                v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE

                var label: String

                // With no tag picture the tag view is hidden and the name gets no prefix.
                // Otherwise the tag image is loaded and the name is prefixed with four full-width
                // spaces.
                if (data.label_picture_url.isNullOrEmpty()) {
                    v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.GONE
                    label = ""
                } else {
                    v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.VISIBLE
                    ImageHelp.loadImage(
                        this, data.label_picture_url,
                        v.findViewById<ImageView>(R.id.iv_griditem_goods_tag)
                    )

                    label = "　　　　"
                }
                v.findViewById<TextView>(R.id.name_griditem_homeBottom).text =
                    label + data.goods_name
                // The goods thumbnail is loaded with the shared Glide options from MyGlideOption.
                Glide.with(this)
                    .asDrawable()
                    .apply(MyGlideOption.OPTION)
                    .load(data.goods_thumb)
                    .into(v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom))

                val price = data.shop_price
                // The price view's font is set through MyZYT before the formatted price is
                // assigned.
                MyZYT.setShopFonntsNum(v.findViewById(R.id.price_griditem_homeBottom))
                v.findViewById<TextView>(R.id.price_griditem_homeBottom).text =
                    UIUtils.formatPrice(price)

                //简介
                val brief = data.goods_sort_brief
                // A null or empty brief hides the description line.
                if (TextUtils.isEmpty(brief)) {
                    v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.GONE
                } else {
                    v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_sale_desc).text = brief
                }
                val is_buy = data.`is_buy`
                // Runs after the type branch, so this visibility for is_buy_griditem is the one
                // that stands: shown only when is_buy is "1".
                if (is_buy != null && "1" == is_buy) {
                    v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.GONE
                }
                // Applied a second time after full binding, now with the "继续购买" label, using the
                // same rank formula as above.
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(
                        v,
                        "继续购买",
                        data.goods_id,
                        layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                        data.goods_name
                    )
            }
        }
    }

    /**
     * Declared here but read in setData. It starts as TYPE_HOME and stays that way.
     */
    private var type = ZYSCGoodsShowHolder.TYPE_HOME

    /**
     * Must run before new_init, because order_id is read here and new_init builds its URLs from
     * it.
     */
    override fun new_initView() {
        // 接受传递过来的订单id
        order_id = OrderId.getInstance().getOrder_id()
        setContentView(R.layout.activity_zysc_pay_result)
        // Starts with no data; items arrive with the "grid" response, and binding goes through
        // this activity's setData.
        adapter = DefaultRecyclerAdapter(R.layout.gridview_item_goods_display, null, this)
        val manager = MyScrollGirdLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        // The negative horizontal padding of 2.5dp on each side widens the grid's content area.
        findViewById<RecyclerView>(R.id.rv).setPadding(-getDp(2.5f), 0, -getDp(2.5f), 0)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // A tap opens goods detail only for DisplayGoodsGridView items, taken from the adapter's
        // data at the given position.
        adapter?.setOnItemClickListener { adapter1, view, position ->
            val data = adapter1.data?.get(position)
            if (data is DisplayGoodsGridView) {
                GoodsDetailsActivity.goHere(data)
            }
        }

        // The header is inflated before initYHQ so that the coupon list is wired into it before it
        // is added to the adapter.
        headerView = UIUtils.inflate(R.layout.head_zysc_pay_success, this)
        initYHQ(headerView)
        adapter?.addHeaderView(headerView!!)
        adapter?.headerWithEmptyEnable = true

        // The ad frame inside the header is passed to initImgTop.
        val fl_ztt_top = headerView!!.findViewById<FrameLayout>(R.id.fl_result_ad)

        initImgTop(fl_ztt_top)
    }

    private fun initImgTop(fl_top: FrameLayout) {
        // The frame is hidden and nothing in this class shows it again. The ad response is shown
        // as a dialog instead.
        fl_top.visibility = View.GONE

        // The ad list URL is filled with fixed arguments, and its reply arrives under the
        // "pay_success_ad" tag.
        val url = String.format(
            URLDataNew.ZYSC_AD_LIST,
            "3167",
            "1",
            "0",
            "1",
            "1",
            ""
        )
        getHttp(url, null, "pay_success_ad", this)
    }

    private fun initYHQ(headerView: View?) {
        // Binds one coupon row. The claimed mark iv_ylq shows when is_selected is "1", and tv_ky
        // joins send_type and type_name with no separator.
        adapter_yhq =
            DefaultRecyclerAdapter<Bonus>(R.layout.item_zysc_pay_success_red_bag, null,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<Bonus> {
                    override fun setData(v: View, item: Bonus, layoutPosition: Int, itemViewType: Int) {
                        v.findViewById<ImageView>(R.id.iv_ylq).visibility = if ("1"==item.`is_selected`) View.VISIBLE else View.GONE
                        v.findViewById<TextView>(R.id.tv_gs).text = item.`suppliers_name`
                        v.findViewById<TextView>(R.id.tv_money).text = UIUtils.formatPriceMoney(item.`type_money`, 16)
                        v.findViewById<TextView>(R.id.tv_ky).text = item.`send_type` + item.`type_name`
                        v.findViewById<TextView>(R.id.tv_yxq).text = "有效期至${item.`use_end_date`}"
                    }
                })

        // Sets up a vertical list with a divider drawable between the coupon rows.
        val manager = MyScrollLinearLayoutManager(this)
        headerView?.findViewById<RecyclerView>(R.id.rv_yhq)?.layoutManager = manager
        headerView?.findViewById<RecyclerView>(R.id.rv_yhq)?.addItemDecoration(
            DividerItemDecoration(
                this, 1, R.drawable.fenge_line_5_white
            )
        )
        headerView?.findViewById<RecyclerView>(R.id.rv_yhq)?.adapter = adapter_yhq
        // The claim runs only for a logged-in user, through MyZYT.isLoginBackDoNull. The row
        // position is passed as an extra argument to getHttp and comes back as obj_arr[0] under
        // "getYHQ".
        adapter_yhq?.setOnItemClickListener { adapter, view, position ->
            MyZYT.isLoginBackDoNull {
                val data = adapter.data?.get(position)
                val bonus = data as Bonus
                // The loading dialog is dismissed when this request finishes or fails.
                dialog?.show()
                //获取商铺优惠券
                getHttp(
                    URLData.ZYSC_GET_STORE_YHQ + bonus.`type_id`,
                    null, "getYHQ", this, position
                )
                // The coupon click is tracked right after the claim request is sent, without
                // waiting for its result.
                ZYTTongJiHelper.getDefault().trackYhq(bonus)
            }
        }
    }

    override fun new_init(baseBundle: Bundle?) {

        // The grid request goes out at once. Its finish does not close the dialog, which is left
        // to the delayed status request.
        getHttp(URLData.ZYSC_SUCCESS_GRID+order_id, null, "grid", this)

        val handler = Handler()
        val urlStr = String.format(URLData.ORDER_STATUS, order_id)
        dialog?.show()
        // The pay-status request is sent 2000 ms later, with the loading dialog already showing.
        handler.postDelayed({
            getHttp(urlStr, null, "pay_state", this)
        }, 2000)
    }

    @SlDataTrackViewOnClick
    fun clickButton(v:View){
        when (v.id) {
            R.id.toMain_pay_result -> {
                MainActivity.goHere(
                    this,
                    false,
                    MainActivity.INDEX_ZYSC,
                    ZYSCFragment.INDEX_HOME
                )
                finish()
            }
            R.id.toOrder_pay_result -> {
                ZYSCOrderDetailActivity.goHere(order_id, true)
                finish()
            }
            R.id.finish_pay_result -> {
                ZYSCAllOrderActivity.goHere(2)
                finish()
            }
        }
    }

    /**
     * Intentionally empty: starting a request needs no UI change here.
     */
    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        // Skips "grid" so that its early finish does not close the dialog still waiting on the
        // delayed pay-status request.
        if ("grid" != url)
            dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        // Dismisses for any tag, including "grid".
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        // Dispatches on the tag string that was passed to getHttp.
        when (url) {
            "grid" -> {
                totalList!!.clear()
                // getJSONArray throws if goods_list is missing, so the list is filled only when
                // the key is present. Each element is parsed into a DisplayGoodsGridView.
                val goodslist = jsonObject.getJSONArray("goods_list")
                var i = 0
                val j = goodslist.length()
                while (i < j) {
                    val onegoodsbodyobject = goodslist.getJSONObject(i).toString()
                    val goodsbeen = BaseParse.parse(
                        onegoodsbodyobject,
                        DisplayGoodsGridView::class.java
                    )
                    totalList!!.add(goodsbeen)
                    i++
                }
                adapter?.setList(totalList)

                // optJSONArray gives null when the key is missing. A null or empty array hides the
                // coupon block; three coupons show "恭喜您获得3张优惠券!".
                val bonusList = jsonObject.optJSONArray("bonus_list")
                if (bonusList != null && bonusList.length()!=0) {
                    headerView?.findViewById<LinearLayout>(R.id.ll_red_bag)?.visibility =
                        View.VISIBLE
                    headerView?.findViewById<TextView>(R.id.tv_num)?.text =
                        "恭喜您获得${bonusList.length()}张优惠券!"
                    // Coupons are parsed into a fresh list each time and handed to the coupon
                    // adapter.
                    val list: MutableList<Bonus> = ArrayList<Bonus>()

                    var i = 0
                    val j = bonusList.length()
                    while (i < j) {
                        val onegoodsbodyobject = bonusList.getJSONObject(i).toString()
                        val goodsbeen = BaseParse.parse(
                            onegoodsbodyobject,
                            Bonus::class.java
                        )
                        list.add(goodsbeen)
                        i++
                    }

                    adapter_yhq?.setList(list)
                } else {
                    headerView?.findViewById<LinearLayout>(R.id.ll_red_bag)?.visibility =
                        View.GONE
                }
            }
            "pay_state" -> {
                dialog?.dismiss()
                // The paid amount is written to the header only when pay_status is "2". Any other
                // status leaves the price view as it was.
                val datajp = jsonObject.getJSONObject("data")
                val formated_order_amount = datajp.getString("formated_order_amount")
                val pay_status = datajp.getString("pay_status")
                if ("2" == pay_status) {
                    headerView?.findViewById<TextView>(R.id.tv_price_pay_result)!!.setText(
                        UIUtils.formatPrice(
                            formated_order_amount
                        )
                    )
                }
            }
            "getYHQ" -> {
                dialog?.dismiss()
                // The index is the row position passed with the claim request. Setting is_selected
                // and refreshing that row makes its claimed mark appear.
                val index = obj_arr!![0] as Int
                adapter_yhq?.data?.run {
                    get(index).`is_selected`="1"
                }
                adapter_yhq?.notifyItemChanged(index)
            }
            "pay_success_ad" -> {
                // Only the first ad is shown, as a dialog. A null or empty list shows nothing.
                val list: List<BaseZyscAdBean>? = GsonUtils.fromJsonArray(
                    jsonObject.optJSONArray("data"),
                    BaseZyscAdBean::class.java
                )
                if (list != null) {
                    list.getOrNull(0)?.let { item ->
                        ZYSCPaySuccessAdDialogFragment.show(this@ZYSCPaySuccessActivity, item)
                    }
                }
            }
        }
    }

    /**
     * Registers tracking labels on the top bar's done and back views, with ranks 1 and 2, and on
     * the header's two action buttons.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(
                findViewById<TextView>(R.id.finish_pay_result),
                "顶部通栏",
                "完成",
                1
            )
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(
                findViewById<ImageView>(R.id.iv_back),
                "顶部通栏",
                "返回",
                2
            )
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(
                headerView?.findViewById<TextView>(R.id.toMain_pay_result),
                "继续购买"
            )
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(
                headerView?.findViewById<TextView>(R.id.toOrder_pay_result),
                "查看订单"
            )
    }
}
