/*
 * Shows the user's activity messages as a paged list whose rows carry a date header, a title and
 * an optional image banner, and opens the right screen on tap. The base list fragment drives the
 * paging: it asks getUrl for each page, hands the JSON response to parseData, and then renders
 * each parsed item through setData. parseData keeps new_total up to date so the base class knows
 * how many pages exist. A tap goes one of two ways. Items with no url are routed by type_id to a
 * native screen. Items with a url open in a web page.
 */
package com.landario.zhuyitong.msg.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.LayoutZyscMymessageHuodongItemBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.msg.bean.ZYSCMyMessageRemainBean
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCAllMyQuestionListActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.getQueryParamsFromUrl
import tools.shenle.slbaseandroid.baseall.extensions.getSingleValue

class ZyscMsgActListFragment :
    BaseRecycleListVBFragment<ZYSCMyMessageRemainBean, LayoutZyscMymessageHuodongItemBinding>() {

    companion object {
        fun getInstance(
        ): ZyscMsgActListFragment {
            return ZyscMsgActListFragment()
        }
    }

    override fun initData() {
    }

    override fun getUrlName(): String {
        return "活动消息列表"
    }

    override fun setData(
        itemViewBinding: LayoutZyscMymessageHuodongItemBinding,
        item: ZYSCMyMessageRemainBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {

        // The date header shows only at the start of a run of equal add_time values. The first row
        // always shows it. For times A, A, B the headers are visible, gone, visible. The check
        // reads the neighbour through the adapter, so it depends on the adapter holding the row
        // just above.
        itemViewBinding.tvTime.visibility =
            if (layoutPosition > 0) if (adapter?.getItem(layoutPosition - 1)?.add_time != item.add_time) View.VISIBLE
            else View.GONE
            else View.VISIBLE
        itemViewBinding.tvTime.text = item.add_time

        itemViewBinding.tvTitle.text = item.message_title
        itemViewBinding.ivImg.visibility =
            if (item.imageurl.isNullOrEmpty()) View.GONE
            else View.VISIBLE
        // Rows without an image stop here, so they never get the height change or the image load
        // below.
        if (item.imageurl.isNullOrEmpty()) return
        // The banner height keeps a 138:290 ratio to the screen width minus a 68 dp inset. For
        // example, a 1080 px screen with a 187 px inset leaves 893, and 893 × 138 / 290 gives a
        // height of about 425.
        itemViewBinding.ivImg.layoutParams.apply {
            height =
                (UIUtils.getScreenWidth() - (getDp(68))) * 138 / 290
        }
        loadImage(
            item.imageurl,
            itemViewBinding.ivImg, CenterCrop()
        )
    }

    override fun onItemClick(
        item: ZYSCMyMessageRemainBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // When UIUtils.isEmpty reports no url, type_id picks the native screen. Several types
        // share a target: 1, 2 and 4 open the order detail, 3 and 13 open the order list with 4,
        // and 5 and 11 open goods details. Type 14 and any unlisted value only log or do nothing.
        if (UIUtils.isEmpty(item.url)) {
            when (item.type_id) {
                "1" -> ZYSCOrderDetailActivity.goHere(item.item_id)//我的订单跳转
                "2" -> ZYSCOrderDetailActivity.goHere(item.item_id) //我的退款列表跳
                "3" -> ZYSCAllOrderActivity.goHere(4)//订单评价
                "4" -> ZYSCOrderDetailActivity.goHere(item.item_id) //物流弹单
                "5" -> GoodsDetailsActivity.goHere(item.item_id, item.from_ad)//商品详情
                "6" -> CartActivity.goHere()//购物车
                "7" -> ZYSCMyYouHuiQuanActivity.goHere()//优惠券跳转
                "8" -> MyZYSCJifenActivity.goHere()//我的积分跳转
                "9" -> AfterSaleRateActivity.goHere(item.item_id) //售后投诉
                "10" -> StoreActivity.goHere(item.item_id)//店铺主页
                "11" -> GoodsDetailsActivity.goHere(item.item_id, item.from_ad)//热销跳转
                "12" -> ZYSCAllMyQuestionListActivity.goHere()//我的提问
                "13" -> ZYSCAllOrderActivity.goHere(4)//退款跳转
                "14" -> LogUtils.d("后台未填写跳转url")
            }
        } else {
            // A type 14 message that has a url first reports a click. It reads push_sum_id from
            // the url's query string and posts it with type 2 to the TUISONG_CLICK endpoint under
            // the "push_click" tag. Any message with a url, type 14 or not, then opens in the web
            // page.
            if (item.type_id == "14") {
                val push_sum_id = item.url.toString().getQueryParamsFromUrl()
                val tuisong_CLICK = push_sum_id.getSingleValue(
                    "push_sum_id"
                )
                (URLDataNew.TUISONG_CLICK).apply {
                    val params = RequestParams().apply {
                        put("push_sum_id", tuisong_CLICK)
                        put("type", 2)
                    }
                    this@ZyscMsgActListFragment.loadhttp_post(
                        "更新消息的点击数",
                        this,
                        params,
                        "push_click",
                        true
                    )
                }
            }
            // 活动消息
            MyZYT.goWeb(
                activity,
                item.url,
                null,
                false
            )
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZYSCMyMessageRemainBean>
    ) {
        val data = jsonObject?.optJSONObject("data")
        // If data or page is missing, the page count falls back to 1.
        new_total = data?.optJSONObject("page")?.optInt("page_all_num") ?: 1
        val listData = data?.optJSONArray("list")
        // A null result from GsonUtils becomes an empty list, so the accumulated list is never
        // handed null. Items are appended, not replaced.
        val fromJson = GsonUtils.fromJsonArray(
            listData,
            ZYSCMyMessageRemainBean::class.java
        ) ?: arrayListOf()
        list.addAll(fromJson)
    }

    /**
     * Fills URLData.ZYSC_MY_MESSAGE with 3, which selects the activity messages, followed by the
     * page number.
     */
    override fun getUrl(new_page: Int): String {
        //3为活动的字段中
        return String.format(URLData.ZYSC_MY_MESSAGE, 3, new_page, )
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZYSCMyMessageRemainBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        // The base class sets up the extra view first, and only then is its background cleared.
        super.setMoreTypeView(adapter, rv, view)
        view.background = null
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): LayoutZyscMymessageHuodongItemBinding =
        LayoutZyscMymessageHuodongItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
