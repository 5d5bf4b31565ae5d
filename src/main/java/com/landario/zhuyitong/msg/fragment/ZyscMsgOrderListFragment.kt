/*
 * Shows a paged list of shop order messages, each row showing a time header, title, text and
 * image. Tapping a row opens its web link if it has one, or else an in-app screen chosen by the
 * message's type id. getUrl, parseData, initItemViewBinding and setData override
 * BaseRecycleListVBFragment, which decides when each one runs. For each page number, getUrl builds
 * the request and parseData reads the total page count into new_total, then appends the parsed
 * beans to the list it is given. Each row's time header depends on the bean in the row above it.
 */
package com.landario.zhuyitong.msg.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.renromex.lib.databinding.LayoutZyscMymessageDingdanItemBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.msg.bean.ZYSCMyMessageRemainBean
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCAllMyQuestionListActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * Type arguments pair each message bean with the generated binding for one row.
 */
class ZyscMsgOrderListFragment :
    BaseRecycleListVBFragment<ZYSCMyMessageRemainBean, LayoutZyscMymessageDingdanItemBinding>() {
    companion object {
        /**
         * Returns a new fragment on each call, with no arguments bundled.
         */
        fun getInstance(): ZyscMsgOrderListFragment {
            return ZyscMsgOrderListFragment()
        }
    }

    override fun setData(
        itemViewBinding: LayoutZyscMymessageDingdanItemBinding,
        item: ZYSCMyMessageRemainBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Only show the time header when it differs from the previous item
        itemViewBinding.tvTime.isVisible = if (layoutPosition > 0) {
            // This compares only with the row directly above, so two equal times separated by a
            // different time each get a header. If adapter is null, the safe call yields null and
            // the header shows unless item.add_time is also null.
            adapter?.getItem(layoutPosition - 1)?.add_time != item.add_time
        } else {
            // The first row has nothing above it, so it always shows its time.
            true
        }
        itemViewBinding.tvTime.text = item.add_time
        itemViewBinding.tvTitle.text = item.message_title
        itemViewBinding.tvContent.text = item.message
        loadImage(item.imageurl, itemViewBinding.ivImg, CenterCrop())
    }

    override fun onItemClick(
        item: ZYSCMyMessageRemainBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A non-empty url takes priority; type_id is only read when url is empty.
        if (UIUtils.isEmpty(item.url)) {
            // type_id is matched as a string, and a value not listed here, including null, does
            // nothing. Several ids share a target: "1", "2" and "4" open order detail, "5" and
            // "11" open goods detail, and "3" and "13" open the order list with the same argument.
            when (item.type_id) {
                "1" -> {
                    ZYSCOrderDetailActivity.goHere(
                        item.item_id
                    )
                }
                "2" -> {
                    ZYSCOrderDetailActivity.goHere(
                        item.item_id
                    )
                }
                "3" -> {
                    ZYSCAllOrderActivity.goHere(4)
                }
                "4" -> {
                    ZYSCOrderDetailActivity.goHere(
                        item.item_id
                    )
                }
                "5" -> {
                    // from_ad is passed through along with the goods id.
                    GoodsDetailsActivity.goHere(
                        item.item_id,
                        item.from_ad
                    )
                }
                "6" -> {
                    CartActivity.goHere()
                }
                "7" -> {
                    ZYSCMyYouHuiQuanActivity.goHere()
                }
                "8" -> {
                    MyZYSCJifenActivity.goHere()
                }
                "9" -> {
                    AfterSaleRateActivity.goHere(
                        item.item_id
                    )
                }
                "10" -> {
                    StoreActivity.goHere(
                        item.item_id
                    )
                }
                "11" -> {
                    GoodsDetailsActivity.goHere(
                        item.item_id,
                        item.from_ad
                    )
                }
                "12" -> {
                    ZYSCAllMyQuestionListActivity.goHere()
                }
                "13" -> {
                    ZYSCAllOrderActivity.goHere(4)
                }
                "14" -> {
                    // Type "14" only writes a debug log and opens nothing.
                    LogUtils.d("后台未填写跳转url")
                }
            }
        } else {
            MyZYT.goWeb(activity, item.url, null, false)
        }

    }


    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZYSCMyMessageRemainBean>
    ) {

        // The expected shape is data.page.page_all_num for the page count and data.list for the
        // items.
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        // The default of 1 applies only when data or page is missing; if page exists without
        // page_all_num, optInt gives 0.
        new_total = page?.optInt("page_all_num") ?: 1
        val dataArray = data?.optJSONArray("list")
        val mutableList = GsonUtils.fromJsonArray(
            dataArray,
            ZYSCMyMessageRemainBean::class.java
        )
        // A null parse result leaves the list unchanged.
        mutableList?.let {
            // This appends to the caller's list and never clears it.
            list.addAll(mutableList)
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page number fills the second placeholder of ZYSC_MY_MESSAGE, and the first is always
        // 1.
        return URLData.ZYSC_MY_MESSAGE.format(1, new_page)
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): LayoutZyscMymessageDingdanItemBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
        // reflection. javaPrimitiveType is needed so that the lookup matches the primitive boolean
        // parameter; java.lang.Boolean would not match. Passing false leaves the view unattached
        // to parent.
        return LayoutZyscMymessageDingdanItemBinding::class.java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as LayoutZyscMymessageDingdanItemBinding
    }

    override fun getUrlName(): String {
        // This fixed label names the list's request for the base class.
        return "订单消息列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {

    }
}
