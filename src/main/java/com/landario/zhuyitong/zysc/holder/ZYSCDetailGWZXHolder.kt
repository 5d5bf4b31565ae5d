/*
 * Shows the goods-consultation section of a goods detail page: a count header, at most two
 * question and answer items, and links that open the full list or the ask screen. Items arrive
 * through setDataList, since parseData adds nothing. setNum sets the count, and setZYSCWyzxSuccess
 * raises it by one and appends an item built locally from the submitted text. The links do nothing
 * until setGoodid supplies an id, because each handler skips a null one.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.renromex.lib.databinding.HolderZyscGoodsdetailSpdyBinding
import com.renromex.lib.databinding.ItemZyscGoodsdetailSpdyBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCWyzxSuccess
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCGwzxListActivity
import com.landario.zhuyitong.zysc.ZYSCWyzxActivity
import com.landario.zhuyitong.zysc.bean.ZYSCDetailGWZXItemBean

import org.json.JSONObject

/**
 * 购物资询
 */
class ZYSCDetailGWZXHolder(activity: Activity?) :
    BaseRecycleListVbHolder<HolderZyscGoodsdetailSpdyBinding, ItemZyscGoodsdetailSpdyBinding, ZYSCDetailGWZXItemBean>(
        activity
    ) {

    /**
     * Holds the count shown in the header as a number so that a new question can increment it.
     */
    private var currentNum = 0
    private var goodid: String? = null

    fun setGoodid(id: String?) {
        goodid = id
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZYSCDetailGWZXItemBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View,
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Handlers read goodid at click time, so a setGoodid call after setup still takes effect.
        binding.llGwzxAll.setOnClickListener {
            goodid?.let { ZYSCGwzxListActivity.goHere(
                it
            ) }
        }
        binding.tvAsk.setOnClickListener {
            goodid?.let { ZYSCWyzxActivity.goHere(
                it
            ) }
        }
    }


    override fun getUrl(): String? {
        return null
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int,
    ): ItemZyscGoodsdetailSpdyBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, Boolean) by reflection
        // with attach set to false, which leaves attaching to the RecyclerView.
        return ItemZyscGoodsdetailSpdyBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
            .invoke(
                null,
                LayoutInflater.from(parent.context),
                parent,
                false
            ) as ItemZyscGoodsdetailSpdyBinding
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYSCDetailGWZXItemBean>,
    ) {
    }


    override fun setDataList(list: List<ZYSCDetailGWZXItemBean>?) {
        // Caps the display at two items. A list of 5 shows its first 2 as a subList view of the
        // caller's list, while lists of 0 to 2 items pass through unchanged.
        super.setDataList(if ((list?.size ?: 0) > 2) list?.subList(0, 2) else list)
        // Visibility follows the full list size, so a null or empty list hides the RecyclerView.
        binding.rv.isVisible = ((list?.size ?: 0) != 0)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }


    override fun getViewBinding(): HolderZyscGoodsdetailSpdyBinding {
        // Reflectively calls inflate with only the activity's LayoutInflater, producing an
        // unattached root view.
        return HolderZyscGoodsdetailSpdyBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
            .invoke(null, activity.layoutInflater) as HolderZyscGoodsdetailSpdyBinding
    }


    override fun setData(
        itemViewBinding: ItemZyscGoodsdetailSpdyBinding,
        item: ZYSCDetailGWZXItemBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder,
    ) {
        itemViewBinding.tvTime.text = item.add_time
        itemViewBinding.tvName.text = item.username
        itemViewBinding.tvWen.text = item.content
        // Both branches set visibility because item views are reused, so a row without reply text
        // must hide an answer row left over from a previous item.
        if (UIUtils.isEmpty(item.re_content)) {
            itemViewBinding.llDa.isVisible = false
        } else {
            itemViewBinding.llDa.isVisible = true
            itemViewBinding.tvDa.text = item.re_content
        }
    }

    override fun onItemClick(
        item: ZYSCDetailGWZXItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        goodid?.let { ZYSCGwzxListActivity.goHere(it) }
    }

    /**
     * num must be decimal integer text, because toInt throws otherwise. Null and "0" both give 0
     * and the no-consultation label. For example, "5" stores 5 and shows (5).
     */
    fun setNum(num: String?) {
        if (num != null && num != "0") {
            currentNum = num.toInt()
            binding.tvNum.text = "商品咨询 (" + num + ")"
        } else {
            currentNum = 0
            binding.tvNum.text = "商品咨询 (暂无咨询)"
        }
    }

    fun setZYSCWyzxSuccess(zyscWyzxSuccess: ZYSCWyzxSuccess?) {
        // The pre-increment makes the header show the new total, so after setNum("5") it shows
        // (6).
        binding.tvNum.text = "商品咨询 (" + ++currentNum + ")"
        val bean = ZYSCDetailGWZXItemBean().apply {
            this.add_time = TimeUtil.getChinaDateTime()
            this.username = MyZYT.getUserName()
            this.content = zyscWyzxSuccess?.text
        }
        // Appends only while fewer than two items are shown, matching the two-item cap in
        // setDataList. The count still rises when the item is not added.
        if ((adapter?.data?.size ?: 0) < 2) {
            adapter?.addData(bean)
        }
    }


}
