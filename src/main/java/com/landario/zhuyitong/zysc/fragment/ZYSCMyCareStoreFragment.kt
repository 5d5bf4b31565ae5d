/*
 * Shows a paged list of followed stores, binding each row through ViewBinding and parsing each
 * page from data.page and data.goods_list. A row's delete button asks for confirmation and then
 * sends a GET request. The request is tagged "del_care_shop" and carries the row position, which
 * on2Success later uses to remove that row. setMoreTypeView registers the fragment with UIUtils
 * and onDestroyView unregisters it. In between, a ZYSCCareStoreEvent passed to onEvent reloads the
 * list through loadData.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemZyscMycareStoreBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.StoreInfo
import com.landario.zhuyitong.zysc.bean.ZYSCCareStoreEvent
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCMyCareStoreFragment : BaseRecycleListVBFragment<StoreInfo, ItemZyscMycareStoreBinding>() {

    companion object {
        fun getInstance() : ZYSCMyCareStoreFragment = ZYSCMyCareStoreFragment()
    }

    override var pageChineseName: String = "我的街-关注店铺页"
    override var pageAppId: String = "zhueshop"

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemZyscMycareStoreBinding {
        return ItemZyscMycareStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemZyscMycareStoreBinding,
        item: StoreInfo,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.run {
            this@ZYSCMyCareStoreFragment.loadImage(item.shop_logo, ivLogo, FitCenter())
            tvStoreName.text = item.suppliers_name
            // For goods_conut 12 and collect_conut 3 this reads "12个商品 | 3人关注".
            tvGoodsNumber.text = "${item.goods_conut}个商品 | ${item.collect_conut}人关注"
            ivDel.setOnClickListener {
                activity.showTc("确认删除吗?") {
                    // The template is filled with an empty string, the store's suppliers_id and 3,
                    // in that order.
                    val full_url = String.format(URLDataNew.DEL_MY_STREET, "", item.suppliers_id, 3)
                    // The position is passed along so the row can be removed on success
                    loadhttp_get("删除我的足迹", full_url, null, "del_care_shop", null, arrayOf(layoutPosition), ivDel, this@ZYSCMyCareStoreFragment)
                }
            }
        }
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<Any?>?
    ) {
        super.on2Success(url, jsonObject, obj_arr)
        // The branch is chosen by the tag given as the fourth argument to loadhttp_get, not by the
        // full request URL.
        when (url) {
            "del_care_shop" -> {
                // Index 0 holds the layoutPosition captured when the row was bound and packed into
                // arrayOf in setData.
                adapter?.removeAt(obj_arr!![0] as Int)
            }
        }
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "还没有关注店铺哦!"
    }

    override fun getUrl(new_page: Int): String {
        // The page is appended as a query parameter, so page 3 adds "&page=3" to the base URL.
        return URLData.ZYSC_CARE_STORE_LIST + "&page=" + new_page
    }

    override fun getUrlName(): String {
        return "关注店铺列表"
    }

    override fun initData() {

    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<StoreInfo>
    ) {
        val data = jsonObject?.optJSONObject("data")
        val new_Total = data?.optJSONObject("page")?.optInt("page_all_num")
        // A missing data or page object leaves the total at 0.
        new_total = new_Total ?: 0

        val array = GsonUtils.fromJsonArray(data?.optJSONArray("goods_list"), StoreInfo::class.java)
        // Nothing is added for a null or empty goods_list, so the list the base class passed in
        // stays unchanged.
        if (!array.isNullOrEmpty()) list.addAll(array)
    }

    override fun onItemClick(
        item: StoreInfo,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A store with a null suppliers_id does nothing on tap.
        item.suppliers_id?.run {
            StoreActivity.goHere(this)
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<StoreInfo, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        // Registration happens here rather than in initData, so it is matched by the unregister in
        // onDestroyView.
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Any ZYSCCareStoreEvent reloads the list, whatever the event carries.
     */
    fun onEvent(bean: ZYSCCareStoreEvent) {
        loadData()
    }

}
