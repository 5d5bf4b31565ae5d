/*
 * Shows a searchable, paged list of JfdxGoodslist goods. getUrl puts the search keyword jf_tag and
 * the page number into the list URL, and parseData adds each page's items and sets new_total.
 * setMoreTypeView adds a search header whose button, keyboard search action and text changes
 * update jf_tag and call loadData. The fragment registers with UIUtils in setMoreTypeView and
 * unregisters in onDestroyView, and onEvent reloads the list on a ZYSCQianDaoChange.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.HeadSearchBinding
import com.renromex.lib.databinding.ItemZyscJfdxBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCQianDaoChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.JfdxBean
import com.landario.zhuyitong.zysc.bean.JfdxGoodslist
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * 猪易豆抵现商品列表
 */
class ZYSCJfdxFragment : BaseRecycleListVBFragment<JfdxGoodslist, ItemZyscJfdxBinding>() {
    override var hasHead: Boolean = false

    /**
     * When true, every text change reloads the list; when false, only clearing the field does.
     */
    var enableChangeSearch: Boolean = false

    /**
     * Search keyword passed to getUrl; it starts empty, and each search path overwrites it with
     * the field's current text.
     */
    var jf_tag: String = ""

    override fun initData() {

    }

    override fun getUrlName(): String {
        return "抵现商品列表"
    }

    override fun onItemClick(
        item: JfdxGoodslist,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Items with a null goods_id open nothing.
        item.goods_id?.let { GoodsDetailsActivity.goHere(it) }

    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<JfdxGoodslist, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)

        UIUtils.register(this)

        val headBinding = HeadSearchBinding.inflate(activity.layoutInflater)
        headBinding.tvSearch.setOnClickListener {
            jf_tag=headBinding.etSearch.text.toString()
            loadData()
        }

        headBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId== EditorInfo.IME_ACTION_SEARCH){
                jf_tag=headBinding.etSearch.text.toString()
                loadData()
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs after the search.
            return@setOnEditorActionListener false
        }

        headBinding.etSearch.setTextAfterChange {
            // The search bar's selected state follows whether the field has any text.
            headBinding.llSearch.isSelected=it.isNotEmpty()
            // For example, with enableChangeSearch false, typing "abc" triggers no load, but
            // deleting it back to "" reloads with an empty jf_tag.
            if (it.isEmpty() || enableChangeSearch){
                jf_tag=headBinding.etSearch.text.toString()
                loadData()
            }

        }

        adapter.addHeaderView(headBinding.root)
        // Keeps the search header visible when the list is empty, so a search with no results can
        // still be changed.
        adapter.headerWithEmptyEnable = true
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<JfdxGoodslist>
    ) {
        // The response's "data" object is parsed, not the root object.
        val bean: JfdxBean? =
            GsonUtils.fromJson<JfdxBean>(jsonObject?.optJSONObject("data"), JfdxBean::class.java)
        if (bean != null) {
            bean.data?.let { list.addAll(it) }
            // A missing page block gives a total of 0; if bean is null, neither the list nor
            // new_total changes.
            new_total = bean.page?.page_all_num ?: 0
        }
    }

    override fun getUrl(newPage: Int): String {
        // JFDX_GOODS_LIST takes the keyword first and the page number second, so this argument
        // order must match its placeholders.
        return String.format(URLDataNew.JFDX_GOODS_LIST, jf_tag, newPage)
    }

    fun onEvent(b: ZYSCQianDaoChange){
        loadData()
    }

    override fun onDestroyView() {
        // Unregisters before super so that no event reaches onEvent while the view is being torn
        // down.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemZyscJfdxBinding {
        return ItemZyscJfdxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemZyscJfdxBinding,
        item: JfdxGoodslist,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        loadImage(item.goods_thumb, itemViewBinding.ivImgItem, CenterCrop())
        itemViewBinding.tvTitleItem.text = item.goods_name
        itemViewBinding.tvNumItem.text = item.integral

        MyZYT.setShopFonntsNum(itemViewBinding.tvPriceItem)
        // The font is set up before the formatted price text is assigned.
        itemViewBinding.tvPriceItem.text = UIUtils.formatPrice(item.shop_price)

        itemViewBinding.tvKdx.text = "可抵现${item.integral_money}元"

        itemViewBinding.tvSubmitItem.text="去加购"

        // Reports a 1-based index that excludes header rows: with one header, the first item at
        // layoutPosition 1 reports 1 - 1 + 1 = 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(itemViewBinding.root,"猪易豆抵现专区",item.goods_id,layoutPosition-(adapter?.headerLayoutCount?:0)+1,item.goods_name)

    }

    companion object {
        fun getInstance(): ZYSCJfdxFragment {
            return ZYSCJfdxFragment()
        }
    }
}
