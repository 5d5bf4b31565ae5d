/*
 * Shows a paged, scrollable list of the user's shop orders, filtered by order status or by a
 * search keyword, and handles the actions on each order card. The base list fragment pulls each
 * page from the URL built in getUrl and hands the response to parseData, which fills the row list
 * and the page total. Then setData binds every row. Button taps start dialogs or requests tagged
 * "ok", "delayed" or "add_cart", and on2Success routes each reply by that tag. The "buy again"
 * flow shares noAddSuccessList between setData, addToCart and on2Success, so that the cart screen
 * opens only after every non-gift item has been added.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.HolderAllOrderBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.ZYSCWuLiuInfoActivity
import com.landario.zhuyitong.zysc.bean.OrderGood
import com.landario.zhuyitong.zysc.bean.ZYSCOrderListItemBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZYSCAllOrderListFragment :
    BaseRecycleListVBFragment<ZYSCOrderListItemBean, HolderAllOrderBinding>() {

    /**
     * The getter picks a page label from type, and the empty setter means assigned values are
     * dropped.
     */
    override var pageChineseName: String
        get() = when (type) {
            ORDER_TYPE_ALL -> "全部订单列表页"
            ORDER_TYPE_NEED_PAY -> "待付款列表页"
            ORDER_TYPE_NEED_FH -> "待发货列表页"
            ORDER_TYPE_NEED_GET -> "待收货列表页"
            ORDER_TYPE_SEARCH -> "订单搜索结果页"
            else -> ""
        }
        set(value) {}
    override var pageAppId: String = "zhueshop"

    companion object {
        const val ORDER_TYPE_ALL = 1 //全部
        const val ORDER_TYPE_NEED_PAY = 2 //待付款
        const val ORDER_TYPE_NEED_FH = 3 //待发货
        const val ORDER_TYPE_NEED_GET = 4 //待收货
        const val ORDER_TYPE_SEARCH = 10 //搜索结果
        /**
         * type and keyword go into the arguments Bundle, where the lazy type property and initData
         * read them back.
         */
        fun getInstance(type: Int = 1, keyword: String? = null): ZYSCAllOrderListFragment {
            return ZYSCAllOrderListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("keyword", keyword)
                }
            }
        }
    }

    /**
     * The ORDER_TYPE_ALL fallback applies only when arguments is null. A Bundle that lacks "type"
     * gives 0 from getInt.
     */
    val type: Int by lazy {
        arguments?.getInt("type") ?: ORDER_TYPE_ALL
    }
    var keyword: String? = null
    var request_id: String? = null

    /**
     * A search uses status 1, the same status as the full list, and narrows the results by keyword
     * instead. For example, type 10, keyword "abc" and page 2 format the template with (1, "abc",
     * 2).
     */
    override fun getUrl(new_page: Int): String {
        return String.format(
            URLDataNew.ORDER_LIST,
            if (ORDER_TYPE_SEARCH == type) 1 else type,
            keyword ?: "",
            new_page
        )
    }

    override fun initData() {
        keyword = arguments?.getString("keyword")
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): HolderAllOrderBinding {
        return HolderAllOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Rows come from data.data and the page total comes from data.page.page_all_num. A missing
     * object gives 0 pages and adds no rows.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCOrderListItemBean>
    ) {
        val obj = jsonObject?.optJSONObject("data")
        val page = obj?.optJSONObject("page")
        val all = page?.optInt("page_all_num") ?: 0
        new_total = all
        val data = GsonUtils.fromJsonArray(
            obj?.optJSONArray("data"),
            ZYSCOrderListItemBean::class.java
        )
        if (data != null) {
            list.addAll(data)
        }
    }

    /**
     * Holds the goods ids from a "buy again" tap that are still waiting for a successful add_cart
     * reply.
     */
    private val noAddSuccessList: ArrayList<String> = ArrayList()
    override fun setData(
        itemViewBinding: HolderAllOrderBinding,
        data: ZYSCOrderListItemBean,
        position: Int,
        type: Int,
        helper: BaseViewHolder
    ) {
        // Despite its name, tvList collects the ImageView children of llImages. Every other child
        // is hidden and collected in imgList, so that the thumbnail loop below can show them
        // again.
        val tvList: ArrayList<View> = ArrayList()
        val imgList: ArrayList<View> = ArrayList()
        itemViewBinding.llImages.apply {
            for (i in 0 until childCount) {
                val item = getChildAt(i)
                if (item is ImageView) {
                    tvList.add(item)
                } else {
                    item.visibility = View.GONE
                    imgList.add(item)
                }
            }
        }
        val orderId = data.order_id
        // Row views are recycled, so the button is enabled again here after a previous confirm may
        // have disabled it.
        itemViewBinding.tvGet.isEnabled = true
        itemViewBinding.tvGet.setOnClickListener {
            BaseMessageDialog(requireActivity(), false)
                .setOnDialogSubmit {
                    // Disabled before the request goes out, so repeated taps during the request
                    // can't send a second confirm.
                    itemViewBinding.tvGet.isEnabled = false
                    val params = RequestParams().apply {
                        put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
                    }
                    // The "ok" tag routes the reply in on2Success. The id is appended to the URL,
                    // and the stats string is sent as the "scpre" parameter.
                    loadNetData_post(
                        AppHttpHelper.changeGet2Post(URLData.ZYSC_MAKE_TRUE_ORDER + orderId!!, params),
                        params,
                        "ok",
                        itemViewBinding.tvGet
                    )
                }
                .setSubmitText("确认收货")
                .setBackground(BaseMessageDialog.RED)
                .setMessage("您确认已经收到所有产品？")
        }
        // The thumbnail of the first item is passed to the logistics screen, or null if the order
        // has no goods.
        itemViewBinding.tvWuliu.setOnClickListener {
            requireActivity().startActivity(
                Intent(activity, ZYSCWuLiuInfoActivity::class.java)
                    .putExtra("order_id", orderId)
                    .putExtra("goods_thumb", data.goods?.get(0)?.goods_thumb)
            )
        }
        itemViewBinding.tvDelayed.setOnClickListener {
            BaseMessageDialog(requireActivity(), false)
                .setOnDialogSubmit {
                    // On success the "delayed" tag reloads the list and shows the server message.
                    loadNetData_get(URLData.ZYSC_DELAYED_GET + orderId, null, "delayed")
                }
                .setSubmitText("确认")
                .setBackground(BaseMessageDialog.RED)
                .setMessage("确定要延迟收货吗？")
        }
        itemViewBinding.tvBuyAgain.visibility = View.VISIBLE
        itemViewBinding.tvBuyAgain.setOnClickListener {
            // Only items that aren't gifts (is_gift empty or 0) are queued, so gifts are never
            // re-added to the cart.
            noAddSuccessList.clear()
            data.goods?.let {
                for (good in it) {
                    if (UIUtils.isEmptyAnd0(good.is_gift)) {
                        val goodsId = good.goods_id ?: ""
                        noAddSuccessList.add(goodsId)
                    }
                }
            }
            // A separate pass posts one add_cart request for each queued item. This way the list
            // is complete before any reply can remove an entry.
            data.goods?.let {
                for (good in it) {
                    if (noAddSuccessList.contains(good.goods_id)) {
                        addToCart(good)
                    }
                }
            }
        }
        // Each ImageView slot gets the thumbnail of the good at the same index, or the bg_2 colour
        // once the goods run out.
        tvList.forEachIndexed { index, view ->
            val imgView = view as ImageView
            if (index < (data.goods?.size ?: 0)) {
                loadImage(
                    data.goods!![index].goods_thumb,
                    imgView,
                    FitCenter()
                )
                // For the image at index i, the non-image child at index i-1 is shown again. With
                // 3 goods, the first two hidden children become visible.
                val j = index - 1
                if (j >= 0) {
                    imgList[j].visibility = View.VISIBLE
                }
            } else {
                imgView.setImageResource(R.color.bg_2)
            }
        }
        itemViewBinding.tvNumber.text = "订单号: " + data.order_sn
        itemViewBinding.tvTime.text = "下单时间: " + data.order_time
        itemViewBinding.tvTopayTrue.text = data.order_status_desc
        // An unpaid order that isn't in status 2 shows the amount still due. Every other order
        // shows the amount paid.
        val payFlag = (data.pay_status == "0" && data.order_status != "2")
        itemViewBinding.tvPayPriceN.text = if (payFlag) "应付款: " else "实付款: "
        itemViewBinding.tvPayPrice.text =
            UIUtils.formatMidPrice(if (payFlag) data.order_amount else data.money_paid, 12)
        // The pay button appears only for unpaid orders whose status isn't 2, 3 or 4.
        itemViewBinding.tvTopay.visibility =
            if (data.pay_status == "0"
                && data.order_status != "2"
                && data.order_status != "3"
                && data.order_status != "4"
            ) View.VISIBLE else View.GONE
        itemViewBinding.tvPayPrice.visibility =
            if (data.order_status != "2"
                && data.order_status != "3"
                && data.order_status != "4"
            ) View.VISIBLE else View.GONE
        itemViewBinding.tvPayPriceN.visibility =
            if (data.order_status != "2"
                && data.order_status != "3"
                && data.order_status != "4"
            ) View.VISIBLE else View.GONE
        // Confirm receipt is offered when shipping_status is 1, unless the order status is 2.
        itemViewBinding.tvGet.visibility =
            if (data.order_status != "2"
                && data.shipping_status == "1"
            ) View.VISIBLE else View.GONE
        itemViewBinding.tvWuliu.visibility =
            if (data.shipping_status != "0" && data.shipping_status != "5")
                View.VISIBLE else View.GONE

        itemViewBinding.tvDelayed.visibility =
            if (!data.delay_desc.isNullOrEmpty())
                View.VISIBLE else View.GONE
        // This overrides the VISIBLE set earlier. Buy again shows for status 2, 3 or 4, or when
        // both pay and shipping status are 2. For example, status 1 with pay 2 and shipping 2
        // shows it, while status 1 with pay 0 hides it.
        itemViewBinding.tvBuyAgain.visibility =
            if (data.order_status != "2"
                && data.order_status != "3"
                && data.order_status != "4"
                && (data.pay_status != "2" || data.shipping_status != "2")
            ) View.GONE else View.VISIBLE
    }

    /**
     * The from_ad source is recorded for statistics only when both it and goods_id are present.
     */
    private fun addToCart(data: OrderGood) {
        if (data.from_ad != null) {
            val goodsId = data.goods_id
            if (goodsId != null) {//数据统计
                ZYTTongJiHelper.getDefault().saveFromAdToGoods(goodsId, data.from_ad, activity)
            }
        }
        val goods = JSONObject()
        try {
            val spec = JSONArray()
            // Empty pieces are skipped, so "12,,34" becomes ["12","34"].
            val specS = data.goods_attr_id?.split(",")
            specS?.forEach {
                if (it.isNotEmpty()) {
                    spec.put(it)
                }
            }
            goods
                .put("quick", "1")
                .put("spec", spec)
                .put("goods_id", data.goods_id)
                .put("number", data.goods_number)
                .put("parent", "0")
                .put("from_ad", data.from_ad ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestParams().apply {
            put("goods", goods.toString())
        }
        // goods_id is passed as the extra argument and comes back as obj_arr[0] in on2Success,
        // which uses it to remove the item from the pending list.
        loadNetData_post(URLData.ADD_TO_CART, params, "add_cart", null, data.goods_id)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        hasLoad = false
        // Replies are matched by the tag given when each request was sent, not by the real URL.
        when (url) {
            "ok", "delayed" -> {
                loadData()
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
            //加入购物车成功
            "add_cart" -> {
                // remove drops one occurrence at a time. So when two items share an id, that id
                // must get two successes before the list is empty.
                val goodId = obj_arr!![0] as String
                noAddSuccessList.remove(goodId)
                // The cart opens and this screen closes only after the last pending item succeeds.
                // If any add fails, the user stays on this screen.
                if (noAddSuccessList.size == 0) {
                    CartActivity.goHere()
                    activity?.finish()
                }
            }
        }
    }

    /**
     * A refresh replaces the keyword with the bundle's "search" value (null if the bundle is
     * missing) and reloads from the first request.
     */
    override fun onRefreshBundle(bundle: Bundle?) {
        keyword = bundle?.getString("search")
        request_id = bundle?.getString("request_id")
        loadData()
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * Tapping a row opens that order's detail screen.
     */
    override fun onItemClick(
        data: ZYSCOrderListItemBean, adapter: BaseQuickAdapter<*, *>?,
        view: View?, position: Int
    ) {
        ZYSCOrderDetailActivity.goHere(data.order_id)
    }

    override fun getUrlName(): String {
        return "订单列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
