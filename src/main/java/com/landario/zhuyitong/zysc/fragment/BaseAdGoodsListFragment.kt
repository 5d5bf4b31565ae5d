/*
 * Shows a paged list of goods in two row layouts: the horizontal selection row for items whose
 * is_hot is 1, and the ad row for all others. getInstance puts the URL into the arguments and
 * attaches a ParseDataListInterface. initData reads the URL back, and getUrl writes the page
 * number into it. Parsing each response and supplying the page name are both handed to that
 * interface. onRefresh can swap in a new URL and then reloads through the base class's header
 * refresh.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.ItemAdGoodsBinding
import com.renromex.lib.databinding.ItemZxGoodsHBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DaySaleActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import org.json.JSONException
import org.json.JSONObject

class BaseAdGoodsListFragment :
    BaseRecycleListVBFragment<GoodsBaseBean, ViewBinding>() {
    private var currentUrl: String? = null

    /**
     * Reloads only when url differs from the stored one. A url that UIUtils.isEmpty reports empty
     * keeps the stored URL but still triggers a reload of it. For example, stored "a" and url ""
     * leave currentUrl as "a" and refresh anyway.
     */
    fun onRefresh(url: String?) {
        if (url != currentUrl) {
            if (!UIUtils.isEmpty(url)) {
                currentUrl = url
            }
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    fun toTop() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * The name comes from parseDataListInterface, or "" without one. An assigned value is not
     * read here.
     */
    override var pageChineseName = ""
        get() {
        return parseDataListInterface?.getParsePageChineseName() ?: ""
    }

    override var pageAppId = "zhueshop"

    /**
     * viewType 1 is the type the delegate in setMoreTypeView gives hot items. Any other type
     * inflates the ad row.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            ItemZxGoodsHBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else
            ItemAdGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun isMulti(): Boolean {
        return true
    }

    override fun setData(
        itemViewBinding: ViewBinding,
        item: GoodsBaseBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Click tracking is attached only when the host is DaySaleActivity.
        if (activity is DaySaleActivity)
            // The tracked position is 1-based and skips header rows. For example, layoutPosition 3
            // with one header gives 3 - 1 + 1 = 3.
            ZYTTongJiHelper.default.setClickViewPropertiesKw(
                itemViewBinding.root,
                "9.9元包列表页",
                item.goods_id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                item.goods_name
            )
        if (itemViewBinding is ItemAdGoodsBinding) {
            // Uses goods_img and falls back to goods_thumb only when goods_img is null.
            loadImage(
                item.goods_img ?: item.goods_thumb,
                itemViewBinding.imgSaleItem,
                CenterCrop()
            )
            itemViewBinding.titleSaleItem.text = item.goods_name
            itemViewBinding.currentPriceItewm.text = item.shop_price
            itemViewBinding.stateSaleItem.text = "去加购"
            MyUtils.setInfoSelf(item.goods_sort_brief, itemViewBinding.tvZk)

            itemViewBinding.sPriceSaleItem.text = UIUtils.formatPrice(item.mshop_price)
            // OR-ing in the strike-through flag keeps the paint's other flags, such as
            // anti-aliasing, intact.
            itemViewBinding.sPriceSaleItem.paint.flags = itemViewBinding.sPriceSaleItem.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        } else if (itemViewBinding is ItemZxGoodsHBinding) {
            loadImage(
                item.goods_img ?: item.goods_thumb,
                itemViewBinding.ivImg,
                CenterCrop()
            )
            itemViewBinding.tvGoodsName.text = item.goods_name
            itemViewBinding.tvPrice.text = item.shop_price
            itemViewBinding.tvZxcpNum.text = "${item.select_user_number}名甄选官推荐"
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<GoodsBaseBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // This cast throws ClassCastException unless the base class passed a
        // BaseDelegateMultiAdapter.
        val adapter = adapter as BaseDelegateMultiAdapter<GoodsBaseBean, BaseViewHolder>
        // Hot items (is_hot == 1) use the horizontal selection layout
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<GoodsBaseBean>() {
            override fun getItemType(data: List<GoodsBaseBean>, position: Int): Int {
                if (data[position].is_hot == 1)
                    return 1
                else
                    return 0
            }
        })
        // The layout ids registered for types 0 and 1 must match the types returned by getItemType
        // and the bindings chosen in initItemViewBinding.
        adapter.getMultiTypeDelegate()?.addItemType(
            0,
            R.layout.item_ad_goods
        )?.addItemType(
            1,
            R.layout.item_zx_goods_h
        )
    }

    @Throws(JSONException::class)
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<GoodsBaseBean>
    ) {
        // new_total takes the count returned by the interface. With no interface attached it is 0
        // and list is left unchanged.
        new_total = parseDataListInterface?.parseData(jsonObject, isFrist, url, list) ?: 0
    }

    override fun onItemClick(
        item: GoodsBaseBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        GoodsDetailsActivity.goHere(item as GoodsIdInterface?)
    }

    override fun initData() {
        currentUrl = arguments?.getString("url")
    }

    override fun getUrl(new_page: Int): String {
        // Replaces the literal "page=%s" with the page number, so "?page=%s&n=10" for page 2
        // becomes "?page=2&n=10". A URL without that literal is returned unchanged for every page.
        // currentUrl must already be set by initData or onRefresh, or !! throws.
        return currentUrl!!.replace("page=%s", "page=$new_page")
    }

    override fun getUrlName(): String {
        return "商品列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The interface is set on the instance itself, not in the Bundle, so only the URL travels
         * in arguments.
         */
        fun getInstance(
            url: String? = null,
            inteface: ParseDataListInterface<GoodsBaseBean>
        ): BaseAdGoodsListFragment {
            val instance = BaseAdGoodsListFragment()
            instance.parseDataListInterface = inteface
            val bundle = Bundle()
            bundle.putString("url", url)
            instance.arguments = bundle
            return instance
        }
    }
}
