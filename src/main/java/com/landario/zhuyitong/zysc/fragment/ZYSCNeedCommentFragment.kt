/*
 * Lists the shop order goods that wait for a first review or allow a follow-up review, with one
 * row per goods item. parseData flattens each order's goods into ZYSCNeedCommentBean rows that
 * carry the order fields plus the item's index and the order's goods count, and setData uses those
 * to draw order grouping. The "type" argument picks both the request URL and the page names.
 * setMoreTypeView registers with UIUtils and onDestroyView unregisters, so a ZYSCCommentRefresh
 * arriving in between reloads the list.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemNeedCommentBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.eventbean.ZYSCCommentRefresh
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCAddCommentActivity
import com.landario.zhuyitong.zysc.ZYSCGoCommentActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCommentItemBean
import com.landario.zhuyitong.zysc.bean.ZYSCNeedCommentBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * 商城订单 - 待评价、可追评
 */
class ZYSCNeedCommentFragment :
    BaseRecycleListVBFragment<ZYSCNeedCommentBean, ItemNeedCommentBinding>() {
    /**
     * With no "type" argument this falls back to TYPE_NEED_COMMENT, so a fragment created without
     * getInstance shows the waiting-for-review list.
     */
    val type: String by lazy { arguments?.getString("type") ?: TYPE_NEED_COMMENT }

    override var pageChineseName = ""
        get() {
        return if (type == TYPE_NEED_COMMENT) {
            "待评价列表页"
        } else
            "可追评列表页"
    }

    override var pageAppId = "zhueshop"

    override fun setData(
        itemViewBinding: ItemNeedCommentBinding,
        item: ZYSCNeedCommentBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.run {
            // Rows of one order are grouped by index; for an order with 3 goods, index 0 shows the
            // title, indexes 0 and 1 show the divider, and index 2 (3 == 2 + 1) shows the spacer
            // instead.
            llTitle.visibility = if (item.position == 0) View.VISIBLE else View.GONE
            vSp.visibility = if (item.size == item.position + 1) View.VISIBLE else View.GONE
            vLine.visibility = if (item.size == item.position + 1) View.GONE else View.VISIBLE
            val order_time = item.order_time
            val goods_name = item.goods_name
            val order_sn = item.order_sn
            val goods_thumb = item.goods_thumb
            this@ZYSCNeedCommentFragment.loadImage(goods_thumb, ivImg, FitCenter())
            tvName.text = goods_name
            tvTime.text = "下单时间:$order_time"
            tvNum.text = "订单号:$order_sn"
            // Only comment_status "1" gets the follow-up label; any other value, null included,
            // gets the first-review label.
            tvTopay.text = if (item.comment_status == "1") "追加评价" else "立即评价"
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZYSCNeedCommentBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        // This registration is paired with the unregister in onDestroyView, and onEvent can only
        // be reached between the two.
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
    }

    /**
     * The body is empty, so the base setFGLine is not run; row separators come from vLine in
     * setData.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    fun onEvent(event: ZYSCCommentRefresh) {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    override fun onItemClick(
        item: ZYSCNeedCommentBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A status "1" row opens the follow-up screen only when comment_id is present, otherwise
        // the tap does nothing; every other status opens the first-review screen.
        if (item.comment_status == "1") {
            if (item.comment_id != null) {
                ZYSCAddCommentActivity.goHere(item.comment_id,item.goods_id)
            }
        } else {
            ZYSCGoCommentActivity.goHere(item.order_id,item.goods_thumb,item.goods_id)
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZYSCNeedCommentBean>
    ) {
        // When fromJson yields null, no rows are added and new_total keeps its previous value.
        val fromJson = GsonUtils.fromJson(
            jsonObject?.optJSONObject("data"),
            ZYSCCommentItemBean::class.java
        )
        fromJson?.let { bean ->
            val intValue = bean.page?.page_all_num ?: 1
            new_total = intValue

            val parentFragment = parentFragment
            // Review counts go to the parent only when it is a ZYSCAllCommentListFragment; under
            // any other host they are dropped.
            if (parentFragment is ZYSCAllCommentListFragment) {
                parentFragment.setTitleNum(bean.not_comment_num, bean.commented_num)

            }
            // Each goods item becomes its own row, and comment_id is copied from the order, so all
            // rows of one order share the same comment_id.
            bean.orders?.forEach { orders ->
                orders.goods?.forEachIndexed { index, goods ->
                    val bean = ZYSCNeedCommentBean()
                    bean.size = orders.goods?.size ?: 0
                    bean.order_id = orders.order_id
                    bean.order_sn = orders.order_sn
                    bean.total_fee = orders.total_fee
                    bean.order_time = orders.order_time

                    bean.position = index
                    bean.comment_status = goods.comment_status
                    bean.goods_id = goods.goods_id
                    bean.goods_name = goods.goods_name
                    bean.goods_thumb = goods.goods_thumb
                    bean.comment_id = orders.comment_id
                    list.add(bean)
                }
            }
        }
    }

    override fun getUrlName(): String {
        // This mirrors pageChineseName, with list names chosen by type.
        return if (type == TYPE_NEED_COMMENT) {
            "待评价列表"
        } else
            "可追评列表"
    }

    override fun getUrl(new_page: Int): String {
        // The template is filled with type first and the page number second.
        return URLData.ZYSC_NEED_COMMENT_NEW.format(type, new_page)
    }

    override fun initData() {

    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemNeedCommentBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection,
        // and false leaves attaching the row to the RecyclerView.
        return ItemNeedCommentBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, layoutInflater, parent, false) as ItemNeedCommentBinding
    }

    companion object {
        /**
         * These are the two values sent as type in the URL and compared in the rest of this class.
         */
        const val TYPE_NEED_COMMENT = "0"
        const val TYPE_ADD_COMMENT = "1"
        fun getInstance(type: String): ZYSCNeedCommentFragment {
            val fragment = ZYSCNeedCommentFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
