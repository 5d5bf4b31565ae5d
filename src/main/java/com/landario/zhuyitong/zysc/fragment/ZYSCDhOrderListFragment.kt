/*
 * Shows a paged list of exchange orders and lets the user confirm receipt, delay receipt, view
 * logistics or buy an order's goods again. The base list fragment drives the flow: getUrl builds
 * each page's address, parseData turns the response into ZYSCNeedPayBean rows, setData binds one
 * row, and on2Success handles the tag strings "ok", "delayed" and "add_cart". Buy-again fills the
 * shared noAddSuccessList with goods ids and posts one add-to-cart request per id. Each success
 * removes its id, and once the list is empty the cart opens and the host activity finishes.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.ItemOrderBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.ZYSCWuLiuInfoActivity
import com.landario.zhuyitong.zysc.bean.OrderGood
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 兑换订单列表
 */
class ZYSCDhOrderListFragment :
    BaseRecycleListVBFragment<ZYSCNeedPayBean, ItemOrderBinding>() {

    override fun onItemClick(
        item: ZYSCNeedPayBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {
        // Tapping a row opens the order detail screen for that row's order_id.
        ZYSCOrderDetailActivity.goHere(item.order_id)
    }

    override fun parseData(
        jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCNeedPayBean>
    ) {
        // new_total is taken from data.page.page_all_num and falls back to 0 when either object or
        // the field is absent.
        val obj = jsonObject?.optJSONObject("data")
        val optInt = obj?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        new_total = optInt
        if (obj != null) {
            val addresses = obj.optJSONArray("order_list")
            if (addresses != null) {
                addresses.length().also { nums ->
                    for (i in 0 until nums) {
                        val optJSONObject = addresses.optJSONObject(i)
                        // A row's thumbnails are collected from its goods array first, and are
                        // then attached to the bean that BaseParse builds from the whole order
                        // object.
                        val jsonArray = optJSONObject.getJSONArray("goods")
                        val thumbs = ArrayList<String>()
                        val length: Int = jsonArray.length()
                        // At most four thumbnails are kept to match the four image slots in
                        // setData, so an order with 6 goods yields 4 thumbs.
                        for (j in 0 until kotlin.math.min(length, 4)) {
                            thumbs.add(jsonArray.getJSONObject(j).optString("goods_thumb"))
                        }
                        val dingdanBean = BaseParse.parse(
                            optJSONObject.toString(), ZYSCNeedPayBean::class.java
                        )
                        dingdanBean.goods_thumbs = thumbs
                        list.add(dingdanBean)
                    }
                }
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page number is substituted into the ZYD_DH_ORDER format string.
        return String.format(URLData.ZYD_DH_ORDER, new_page)
    }

    override fun initData() {

    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun initItemViewBinding(
        parent: ViewGroup, viewType: Int
    ): ItemOrderBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection,
        // passing false so the row is not attached to the parent.
        return ItemOrderBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemOrderBinding
    }

    override fun setData(
        itemViewBinding: ItemOrderBinding,
        item: ZYSCNeedPayBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        val tongJiHelper = ZYTTongJiHelper.getDefault()
        tongJiHelper.setClickViewPropertiesKw(
             itemViewBinding.tvWuliu, "订单列表", "查看物流", 1
        )
        tongJiHelper.setClickViewPropertiesKw(
             itemViewBinding.tvBuyAgain, "订单列表", "再次购买", 2
        )
        // llImages children alternate image and separator, so 7 children give images at 0, 2, 4, 6
        // and separators at 1, 3, 5.
        val imageViews = arrayOfNulls<ImageView>(4)
        val back = arrayOfNulls<View>(3)
        var imageIndex = 0
        var i = 0
        while (i < itemViewBinding.llImages.childCount) {
            val childAt = itemViewBinding.llImages.getChildAt(i)
            imageViews[imageIndex++] = childAt as ImageView
            i += 2
        }
        var backIndex = 0
        var i2 = 1
        // Every separator is hidden here and re-shown only between loaded thumbnails, because a
        // recycled row may still show separators from its previous order.
        while (i2 < itemViewBinding.llImages.childCount) {
            back[backIndex++] = itemViewBinding.llImages.getChildAt(i2)
            back[backIndex - 1]?.visibility = View.GONE
            i2 += 2
        }
        // 确认收货
        itemViewBinding.tvTopay.isEnabled = true
        itemViewBinding.tvTopay.setOnClickListener {
            BaseMessageDialog(requireActivity(), false)
                .setOnDialogSubmit {
                    // The button is disabled before the request goes out so the confirm cannot be
                    // sent twice while it is in flight.
                    itemViewBinding.tvTopay.isEnabled = false
                    val params = RequestParams()
                    params.put("scpre", ZYTTongJiHelper.getDefault().getUpParamsStr())
                    // The "ok" tag routes the response to on2Success, which reloads the list and
                    // shows the server message.
                    loadNetData_post(
                        AppHttpHelper.changeGet2Post(
                            URLData.ZYSC_MAKE_TRUE_ORDER + item.order_id!!,
                            params
                        ), params, "ok", itemViewBinding.tvTopay
                    )
                }
                .setSubmitText("确认收货").setBackground(BaseMessageDialog.RED)
                .setMessage("您确认已经收到所有产品？")
        }

        // 物流
        itemViewBinding.tvWuliu.setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    getActivity(), ZYSCWuLiuInfoActivity::class.java
                ).putExtra("order_id", item.order_id)
                    .putExtra("goods_thumb", item.goods_thumbs?.get(0))
            )
        }
        // 延迟收货
        itemViewBinding.tvDelayed.setOnClickListener {
            BaseMessageDialog(
                requireActivity(), false
            )
                .setOnDialogSubmit {
                    // The "delayed" tag makes on2Success reload the list and show the message.
                    loadNetData_get(
                        URLData.ZYSC_DELAYED_GET + item.order_id,
                        null,
                        "delayed"
                    )
                }
                .setSubmitText("确认")
                .setBackground(BaseMessageDialog.RED)
                .setMessage("确定要延迟收货吗？")
        }
        // 再次购买
        if (item.shipping_status == "0" || item.shipping_status == "2") {
            itemViewBinding.tvTopay.visibility = View.GONE
            if (item.shipping_status == "2") {
                itemViewBinding.tvBuyAgain.visibility = View.VISIBLE
                itemViewBinding.tvBuyAgain.setOnClickListener {
                    // This list is held by the fragment, not the row, and is refilled whenever
                    // buy-again is tapped on a row with shipping_status "2".
                    noAddSuccessList.clear()
                    item.goods?.let {
                        run {
                            for (goodsIt in it) {
                                // Only goods for which UIUtils.isEmptyAnd0(is_gift) holds are
                                // queued, and a null goods_id is stored as "".
                                if (UIUtils.isEmptyAnd0(goodsIt.is_gift)) {
                                    noAddSuccessList.add(goodsIt.goods_id ?: "")
                                }
                            }
                        }
                    }
                    item.goods?.let { goodArr ->
                        run {
                            for (j in goodArr.indices) {
                                // A request is sent only for goods whose id was queued by the loop
                                // above.
                                if (noAddSuccessList.contains(goodArr[j].goods_id)) { // 如果还没成功添加就去添加
                                    addToCart(goodArr[j])
                                }
                            }
                        }
                    }
                }
            } else {
                itemViewBinding.tvBuyAgain.visibility = View.GONE
            }
        } else {
            itemViewBinding.tvBuyAgain.visibility = View.GONE
            itemViewBinding.tvTopay.visibility = View.VISIBLE
        }
        // The delay button appears only when the order carries a non-empty delay_desc.
        if (TextUtils.isEmpty(item.delay_desc)) {
            itemViewBinding.tvDelayed.visibility = View.GONE
        } else {
            itemViewBinding.tvDelayed.visibility = View.VISIBLE
        }

        for (i in item.goods_thumbs!!.indices) {
            loadImage(
                item.goods_thumbs!![i],
                imageViews[i]!!,
                FitCenter()
            )
            // The separator before slot i is shown, so 3 thumbs load images 0 to 2 and show
            // separators 0 and 1.
            val k = i - 1
            if (k >= 0) {
                back[k]?.visibility = View.VISIBLE
            }
        }
        // The unused slots from size up to 3 are filled with the bg_2 colour, so 3 thumbs blank
        // slot 3 and 4 thumbs blank none.
        for (i in item.goods_thumbs!!.size..3) {
            imageViews[i]?.setImageResource(R.color.bg_2)
        }
        // These texts are rebound on every bind, so a recycled row always shows the current order.
        itemViewBinding.tvNumber.text = ("订单号: " + item.order_sn)
        itemViewBinding.tvTime.text = ("下单时间: " + item.order_time)
        itemViewBinding.tvTopayTrue.text = item.order_status
        itemViewBinding.tvPayPrice.text = ("花费猪易豆: " + item.integral)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // url is the tag string given when the request was made, not the request address.
        when (url) {
            "ok" -> {
                loadData()
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }

            "delayed" -> {
                loadData()
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }

            "add_cart" -> {
                // obj_arr[0] is the goods_id passed as the extra argument in addToCart. Ids may be
                // removed in any order, and an id whose request fails stays in the list, so the
                // cart does not open.
                noAddSuccessList.remove((obj_arr!![0] as String))
                if (noAddSuccessList.size == 0) {
                    CartActivity.goHere()
                    activity?.finish()
                }
            }
        }
    }

    /**
     * This list is shared by all rows and holds the goods ids still waiting for add-to-cart
     * success.
     */
    private val noAddSuccessList = ArrayList<String>()
    private fun addToCart(data: OrderGood) {
        // When the good came from an ad, that link is recorded through ZYTTongJiHelper before the
        // cart request is sent.
        if (data.from_ad != null) {
            data.goods_id?.let {
                ZYTTongJiHelper.getDefault().saveFromAdToGoods(
                    it, data.from_ad, activity
                )
            }
        }
        val `object` = JSONObject()
        try {
            val spec = JSONArray()
            // goods_attr_id is split on commas and empty parts are dropped, so "12,,15," becomes
            // spec ["12","15"].
            val goods_attr_id_arr = data.goods_attr_id?.split(",")
            if (goods_attr_id_arr != null) {
                for (j in goods_attr_id_arr) {
                    if (j.isNotEmpty()) {
                        spec.put(j)
                    }
                }
            }
            `object`.put("quick", "1")
            `object`.put("spec", spec)
            `object`.put("goods_id", data.goods_id)
            `object`.put("number", data.goods_number)
            `object`.put("parent", "0")
            // A null from_ad is sent as an empty string rather than being left out.
            `object`.put("from_ad", if (data.from_ad == null) "" else data.from_ad!!)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestParams()
        // The whole cart payload travels as one JSON string in the form field "goods".
        params.put("goods", `object`.toString())
        loadNetData_post(
            URLData.ADD_TO_CART, params, "add_cart", null, data.goods_id
        )
    }


    override fun getUrlName(): String {
        return "兑换订单列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Each read of instance builds a new fragment, so no instance is shared between callers.
         */
        val instance: ZYSCDhOrderListFragment
            get() = ZYSCDhOrderListFragment()
    }
}
