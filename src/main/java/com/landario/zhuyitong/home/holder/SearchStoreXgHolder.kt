/*
 * Shows one "related store" block in search results: a title built from the search text, the
 * store's name, score and logo, and a three-column grid of that store's goods loaded from a
 * store-info URL. The holder's data is the store id; refreshView hides the block for an empty id
 * and asks the base class to reload only when the id changes. parseData fills the grid from the
 * response's goods_list and writes the store header, and on2Finish then calls successBack. Taps on
 * the store row or "more" log a tracking event and open StoreActivity, while taps on a goods item
 * open its detail page with the search text.
 */
package com.landario.zhuyitong.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemAppSearchStoreGoodsBinding
import com.renromex.lib.databinding.LayoutAppSearchStoreBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.bean.StoreTjGoodsBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

class SearchStoreXgHolder(var fragment: BaseFragment, val successBack: (() -> Unit)?) : BaseRecycleListVbHolder<LayoutAppSearchStoreBinding, ItemAppSearchStoreGoodsBinding, StoreTjGoodsBean>(fragment.activity) {

    /**
     * Last id passed to the base refresh; refreshView compares against it to skip reloading the
     * same store.
     */
    var storeId: String? = null//店铺id
    var searchStr: String? = null
        set(value) {
            field = value
            if (null != value) {
                binding.tvTitle.setTextNameAndSpec(UIUtils.getScreenWidth() - getDp(26), value, "相关的店铺", 3, R.color.text_color_2, true)
            }
        }

    /**
     * Sent as commodity_name in the tracking event.
     */
    var storeName: String? = null

    override fun refreshView() {
        // Clearing both fields on null data means the next non-null id always differs from
        // storeId, so the same store is reloaded after a reset.
        if (data == null) {
            searchStr = null
            storeId = null
            return
        }
        // Visibility is set on every non-null refresh, including when the id is unchanged.
        rootView.visibility = if (!data.isEmptyOr0()) View.VISIBLE else View.GONE

        // With data "12" set twice, the second call finds storeId already "12" and skips
        // super.refreshView, so no second request is made.
        if (storeId != data) {
            storeId = data
            super.refreshView()
        }
    }

    /**
     * 点击搜索结果
     */
    fun clickSearchResultClick() {
        // Keyword fields are added only when the hosting activity implements KeyWordsInterface;
        // the position, id, type and name fields are always added.
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") {
            if (activity is KeyWordsInterface) {
                val keyWords = activity as KeyWordsInterface
                it.put("keyword", keyWords.keyword)
                it.put("keyword_type", keyWords.keyword_type_ids)
                // The four recognized keyword_type labels map to 1–4; for example "历史搜索" gives 4,
                // and any other label leaves 0.
                var keyword_from_type = 0
                when (keyWords.keyword_type) {
                    "直接输入" -> {
                        keyword_from_type = 1
                    }
                    "下拉提示" -> {
                        keyword_from_type = 2
                    }
                    "搜索发现" -> {
                        keyword_from_type = 3
                    }
                    "历史搜索" -> {
                        keyword_from_type = 4
                    }
                }
                it.put("keyword_from_type", keyword_from_type)
                it.put("search_channel", keyWords.search_channel)
            }
            it.put("position_number", 1)
            it.put("commodity_item_id", storeId)
            it.put("commodity_type", "店铺")
            it.put("commodity_name", storeName)
        }
    }

    override fun getViewBinding(): LayoutAppSearchStoreBinding
        {
            // Calls the generated binding's static inflate(LayoutInflater) through reflection,
            // with no parent view.
            return LayoutAppSearchStoreBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, activity.layoutInflater) as LayoutAppSearchStoreBinding
        }
    /**
     * Also the divisor for each goods image height in setData.
     */
    override fun getSpancount(): Int
        = 3

    override fun getRecyclerView(): MaxHeightRecyclerView
        = binding.rvGoods

    override fun setMoreTypeView(adapter: BaseQuickAdapter<StoreTjGoodsBean, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // The store row and the "more" row behave the same: log the click, then open the store
        // page for the current storeId.
        binding.rlStore.setOnClickListener {
            clickSearchResultClick()
            StoreActivity.goHere(storeId)
        }
        binding.llMore.setOnClickListener {
            clickSearchResultClick()
            StoreActivity.goHere(storeId)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_7_tran))
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_7_tran))
    }

    /**
     * Uses the three-argument inflate with attachToParent false, so the RecyclerView attaches the
     * item itself.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int) =
        ItemAppSearchStoreGoodsBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAppSearchStoreGoodsBinding

    override fun setData(itemViewBinding: ItemAppSearchStoreGoodsBinding, item: StoreTjGoodsBean, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.root, "相关店铺", "查看店铺商品", 2, item.goods_name)

        // Sizes the image to one grid column: with a 1080px-wide list and 14dp = 42px, height is
        // (1080 − 42) / 3 = 346px.
        itemViewBinding.ivImg.layoutParams.height = (getRecyclerView().width - getDp(14)) / getSpancount()
        fragment.loadImage(item.goods_thumb, itemViewBinding.ivImg, CenterCrop())
        itemViewBinding.tvPrice.text = UIUtils.formatPrice(item.shop_price)
    }

    override fun onItemClick(item: StoreTjGoodsBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item is cast to GoodsIdInterface, and the current search text is forwarded to the
        // detail page.
        GoodsDetailsActivity.goHere(item as GoodsIdInterface, null, searchStr)
    }

    /**
     * Example: with storeId "12", the result is ZYSC_STORE_INFO formatted with "12", followed by
     * "&is_goods=1".
     */
    override fun getUrl(): String
        = String.format(URLDataNew.ZYSC_STORE_INFO, storeId) + "&is_goods=1"

    override fun on2Finish(url: String) {
        successBack?.invoke()
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<StoreTjGoodsBean>) {
        // Goods go into the list supplied by the base class, while the store header views are
        // written directly from the same "data" object.
        GsonUtils.fromJson(jsonObject?.optJSONObject("data"), GoodsStoreInfo::class.java)?.apply {
            goods_list?.let { list.addAll(it) }
            binding.tvStoreName.text = suppliers_name
            binding.tvStorePf.text = score_avg
            activity.loadImage(mshop_logo, binding.ivLogo, FitCenter())//fitCenter
        }
    }

    override fun getListStyle(rv: RecyclerView) = RecycleListStytle.grid_style
    override var hideDialog: Boolean = true

    override fun setKw() {
        super.setKw()
        // The index values 3 for "more" and 1 for the store row sit alongside 2, which setData
        // gives each goods item.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(binding.llMore, "相关店铺", "查看店铺更多商品", 3);
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(binding.rlStore, "相关店铺", "查看店铺", 1);
    }
}
