/*
 * Shows a list of goods in three row layouts: an ad-style card, a card with a recommender count
 * and a forum-style card. setMoreTypeView registers a type delegate that picks the layout for each
 * row. initItemViewBinding inflates the matching binding for that type, and setData fills it by
 * checking the binding's runtime class. When typeItem is passed to the constructor, every row uses
 * that one layout. Otherwise is_hot chooses between the two layouts driven by the data. Clicking a
 * row opens GoodsDetailsActivity for that item.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.ItemAdGoodsBinding
import com.renromex.lib.databinding.ItemLuntanCcGoodsBinding
import com.renromex.lib.databinding.ItemZxGoodsHBinding
import com.renromex.lib.databinding.RecycleListBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean

import java.util.ArrayList

import org.json.JSONObject

/**
 * 功能描述: 热卖list
 */
open class BaseGoodsListAdHolder constructor(activity: Activity,val typeItem:Int? = null) : BaseRecycleListVbHolder<RecycleListBinding, ViewBinding,GoodsBaseBean>(activity) {

    /**
     * View-type codes shared by getItemType, addItemType and initItemViewBinding. 0 maps to
     * item_ad_goods, 1 to item_zx_goods_h and 2 to item_luntan_cc_goods.
     */
    companion object {
        const val TYPE_NOMORL = 0
        const val TYPE_ZXPC = 1
        const val TYPE_LTCC = 2
    }

    override fun setData(
        itemViewBinding: ViewBinding,
        item: GoodsBaseBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // The index passed here is one-based and skips header rows. For example, with one header
        // and layoutPosition 3 it is 3 - 1 + 1 = 3. The call is skipped when kwtjListener is null.
        kwtjListener?.setKw(
            itemViewBinding.root,
            item.goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            item.goods_name,
            "setData"
        )
        // The branch is chosen by the binding's class, which initItemViewBinding fixed from the
        // view type. Any other binding is left unfilled.
        when (itemViewBinding) {
            is ItemAdGoodsBinding -> {
                //广告
                val url = item.goods_img ?: item.goods_thumb
                // Uses goods_img and falls back to goods_thumb only when goods_img is null.
                activity.loadImage(url, itemViewBinding.imgSaleItem, CenterCrop())

                itemViewBinding.titleSaleItem.text = item.goods_name
                itemViewBinding.currentPriceItewm.text = item.shop_price
                itemViewBinding.stateSaleItem.text = "去加购"
                MyUtils.setInfoSelf(
                    item.goods_sort_brief,
                    itemViewBinding.tvZk
                )
                itemViewBinding.sPriceSaleItem.text = UIUtils.formatPrice(item.mshop_price)
                // Strike-through is added to the paint's existing flags.
                itemViewBinding.sPriceSaleItem.paint.flags = itemViewBinding.sPriceSaleItem.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            }
            is ItemLuntanCcGoodsBinding -> {
                //论坛
                val url = item.goods_img ?: item.goods_thumb
                activity.loadImage(url, itemViewBinding.ivPic, CenterCrop())

                itemViewBinding.tvGoodsName.text = item.goods_name
                itemViewBinding.tvPrice.text = item.shop_price
                itemViewBinding.tvZk.run {
                    // INVISIBLE rather than GONE keeps the label's space, so rows with and without
                    // a brief keep the same layout.
                    visibility =
                        if (item.goods_sort_brief.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                    text = item.goods_sort_brief
                }
            }
            is ItemZxGoodsHBinding -> {
                //资讯评测
                val url = item.goods_img ?: item.goods_thumb
                activity.loadImage(url, itemViewBinding.ivImg, CenterCrop())
                itemViewBinding.tvGoodsName.text = item.goods_name
                itemViewBinding.tvPrice.text = item.shop_price
                // The count is shown as it is, including "null" if select_user_number is null.
                itemViewBinding.tvZxcpNum.text =
                    "${item.select_user_number}名甄选官推荐"

            }
            else -> {}
        }

    }

    /**
     * Clears the RecyclerView background and adds a divider decoration drawn with fenge_line_2.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.background = null
        val divider = DividerItemDecoration(
            activity,
            1,
            R.drawable.fenge_line_2
        )
        divider.setLastHide(true)
        rv.addItemDecoration(divider)
    }

    override fun getUrl() :String?{
        return null
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GoodsBaseBean>) {

    }
    override fun onItemClick(
        item: GoodsBaseBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The keyword is sent only when the activity implements HasKeyWordsInterface; otherwise it
        // is null. Unlike the index in setData, position is passed without a header adjustment.
        GoodsDetailsActivity.goHere(
            item,
            null,
            (activity as? HasKeyWordsInterface)?.keyword,
            position,
            activity
        )

    }

    /**
     * Returning true makes the holder use the multi-type path that setMoreTypeView configures.
     */
    override fun isMulti() = true

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<GoodsBaseBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // The cast throws ClassCastException if the adapter is not a BaseDelegateMultiAdapter. The
        // delegate must be set before getMultiTypeDelegate is used to register layouts, otherwise
        // the safe-call chain below does nothing.
        super.setMoreTypeView(adapter, rv, view)
        (adapter as BaseDelegateMultiAdapter<GoodsBaseBean, BaseViewHolder>).setMultiTypeDelegate(
            object : BaseMultiTypeDelegate<GoodsBaseBean>() {
                override fun getItemType(data: List<GoodsBaseBean>, position: Int): Int {
                    // A typeItem passed to the constructor forces one type for every row. This is
                    // the only way TYPE_LTCC is chosen.
                    typeItem?.let {
                        return it
                    }
                    // With no typeItem, is_hot == 1 gives TYPE_ZXPC (item_zx_goods_h) and any
                    // other value, including 0, gives TYPE_NOMORL.
                    return if (data[position].is_hot == 1) {
                        TYPE_ZXPC
                    } else {
                        TYPE_NOMORL
                    }
                }
            })
            // Links each type code to a layout resource, so it must agree with the codes handled
            // in initItemViewBinding.
            adapter.getMultiTypeDelegate()?.addItemType(TYPE_NOMORL, R.layout.item_ad_goods)?.addItemType(
                TYPE_ZXPC, R.layout.item_zx_goods_h
            )?.addItemType(TYPE_LTCC, R.layout.item_luntan_cc_goods)
    }
    override fun getRecyclerView(): MaxHeightRecyclerView {
        // The root of RecycleListBinding is itself the MaxHeightRecyclerView.
        return binding.root
    }

    override fun getViewBinding(): RecycleListBinding {
        // Calls the binding's static inflate(LayoutInflater) through reflection, using the
        // activity's inflater.
        return RecycleListBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater)
                as RecycleListBinding
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // TYPE_NOMORL and any type code not listed fall to the else branch and get the ad layout.
        return when (viewType) {
            TYPE_ZXPC -> {
                // Reflective inflate(LayoutInflater, ViewGroup, boolean). Boolean::class.java is
                // the primitive boolean type, which matches that signature. Passing false leaves
                // attaching the view to the RecyclerView.
                val viewBindings = ItemZxGoodsHBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                    .invoke(
                        null,
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ) as ItemZxGoodsHBinding
                viewBindings
            }
            TYPE_LTCC -> {
                val viewBindings = ItemLuntanCcGoodsBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                    .invoke(
                        null,
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ) as ItemLuntanCcGoodsBinding
                viewBindings
            }
            else -> {
                val viewBindings = ItemAdGoodsBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                    .invoke(
                        null,
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ) as ItemAdGoodsBinding
                viewBindings
            }
        }
    }




}
