/*
 * Shows a paged list of goods that can be exchanged for points, with a header button that opens a
 * bottom list for picking a filter tag. The base list fragment asks getUrl for each page, passes
 * the JSON reply to parseData, and draws each item through setData. parseData also feeds the
 * reply's tag array into bottomPopHolder; picking a tag stores it in jf_tag and reloads, so the
 * next URL carries that tag. The fragment registers with UIUtils in setMoreTypeView and
 * unregisters in onDestroyView, and a ZYSCQianDaoChange event also triggers a reload.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.HeadJfdhBinding
import com.renromex.lib.databinding.ItemZyscJfdhBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCQianDaoChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.holder.BaseBottomListPopHolder
import com.landario.zhuyitong.base.newinterface.BaseNameInface
import com.landario.zhuyitong.base.newinterface.BaseNameString
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCJfGoodsDetailActivity
import com.landario.zhuyitong.zysc.bean.JfdhBean
import com.landario.zhuyitong.zysc.bean.JfdhGoodslist
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZYSCJfdhFragment : BaseRecycleListVBFragment<JfdhGoodslist, ItemZyscJfdhBinding>() {
    companion object {
        /**
         * Every access to the getter builds a new fragment, so two reads give two different
         * instances.
         */
        val instance: ZYSCJfdhFragment
            get() = ZYSCJfdhFragment()
    }

    /**
     * Stays null until setMoreTypeView builds it, so header clicks before then do nothing.
     */
    var bottomPopHolder: BaseBottomListPopHolder? = null
    /**
     * Holds the name of the last tag picked from the bottom list and goes into the list URL; it
     * stays empty until a tag is picked.
     */
    var jf_tag = ""
    override var hasHead: Boolean = false

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZyscJfdhBinding {
        return ItemZyscJfdhBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemZyscJfdhBinding,
        item: JfdhGoodslist,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        loadImage(item.goods_thumb, itemViewBinding.ivImgItem, CenterCrop())
        itemViewBinding.tvTitleItem.text = item.goods_name
        itemViewBinding.tvNumItem.text = item.integral
        itemViewBinding.tvPriceItem.text = "市场价 ${UIUtils.formatPrice(item.shop_price)}"
        // The reported position ignores header rows and starts at 1: with one header, the first
        // goods item has layoutPosition 1, giving 1 - 1 + 1 = 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw( itemViewBinding.root,"积分兑换专区",item.goods_id, layoutPosition - (adapter?.headerLayoutCount
            ?: 0) + 1,item.goods_name)
    }

    override fun initData() {

    }

    override fun onItemClick(item: JfdhGoodslist, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Items without a goods_id do not open a detail page.
        item.goods_id?.let {
            ZYSCJfGoodsDetailActivity.goHere(it)
        }
    }

    override fun initflFb(fl: FrameLayout) {
        super.initflFb(fl)
        // The header goes into the frame passed in, which is made visible; its filter button opens
        // bottomPopHolder.
        HeadJfdhBinding.inflate(activity.layoutInflater).apply {
            fl.addView(root)
            fl.visibility = View.VISIBLE
            llSx.setOnClickListener {
                bottomPopHolder?.show()
            }
        }
    }


    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<JfdhGoodslist, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        UIUtils.register(this)
        rv.setPadding(0,12.getDp(),0,0) //recyclerview 顶部加padding
        // This popup's own parseData is empty; its entries arrive only through setList in the
        // fragment's parseData.
        bottomPopHolder = object : BaseBottomListPopHolder(activity) {
            override fun parseData(
                jsonObject: JSONObject?,
                isFrist: Boolean,
                list: ArrayList<BaseNameInface>
            ) {

            }

            override fun onItemClick(
                item: BaseNameInface,
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // A null name becomes an empty tag, and loadData then rebuilds the URL from the
                // new jf_tag before the popup closes.
                jf_tag = item.baseName ?: ""
                this@ZYSCJfdhFragment.loadData()
                this@ZYSCJfdhFragment.bottomPopHolder?.dismiss()
            }

        }
        // Lets the header stay visible while the empty view is shown.
        adapter.headerWithEmptyEnable = true
    }

    override fun getUrlName() = "兑换商品列表"


    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<JfdhGoodslist>
    ) {
        val jfdhBean = GsonUtils.fromJson(
            jsonObject?.optJSONObject("data"),
            JfdhBean::class.java
        )
        // If the reply has no parsable data object, nothing is added and new_total is not changed.
        jfdhBean?.let {
            it.data?.let { it1 -> list.addAll(it1) }
            // Total page count for paging; 0 when the reply has no page info.
            new_total = it.page?.page_all_num ?: 0
            //设置popwindos 数据
            jfdhBean.tapIndex_array?.let {
                var data = arrayListOf<BaseNameInface>()
                data = it.mapTo(data) {
                    BaseNameString(it)
                }
                bottomPopHolder?.setList(data)
            }
        }
    }

    /**
     * The format string takes the tag first and the page number second.
     */
    override fun getUrl(new_page: Int) = String.format(URLDataNew.JFDH_GOODS_LIST, jf_tag, new_page)

    fun onEvent(b: ZYSCQianDaoChange) {
        loadData()
    }

    override fun onDestroyView() {
        // Unregisters before the base view is torn down, so no further events reach this fragment.
        UIUtils.unregister(this)
        super.onDestroyView()
    }
}
