/*
 * Shows a paged list of interaction messages, each row with a time, title, image and a comment
 * plus reply that can be expanded past three lines. The base list fragment supplies the adapter,
 * the paging state and the hooks overridden here. getUrl builds the request for a page, parseData
 * fills the list and the total page count from the JSON, initItemViewBinding inflates each row and
 * setData binds it. Tapping a row opens its web url when one is set, otherwise a native screen
 * chosen by type_id.
 */
package com.landario.zhuyitong.msg.fragment

import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.renromex.lib.databinding.LayoutZyscMymessageHudongItemBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.msg.bean.ZYSCMyMessageRemainBean
import com.landario.zhuyitong.person.MyZYSCJifenActivity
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

import org.json.JSONObject

// 关于-互动消息
class ZyscMsgHudongListFragment : BaseRecycleListVBFragment<ZYSCMyMessageRemainBean, LayoutZyscMymessageHudongItemBinding>() {
    /**
     * Plain factory; the fragment takes no arguments.
     */
    companion object {
        fun getInstance(): ZyscMsgHudongListFragment {
            return ZyscMsgHudongListFragment()
        }
    }

    override fun initData() {
    }

    /**
     * Binds one row. The time label shows on the first row and on any row whose add_time differs
     * from the previous row's, so three consecutive messages with equal add_time show it only on
     * the first.
     */
    override fun setData(
        itemViewBinding: LayoutZyscMymessageHudongItemBinding,
        item: ZYSCMyMessageRemainBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // 与上一条时间相同时隐藏时间
        itemViewBinding.tvTime.isVisible =
            layoutPosition <= 0 || adapter?.getItem(layoutPosition - 1)?.add_time != item.add_time
        itemViewBinding.tvTime.text = item.add_time
        itemViewBinding.tvTitle.text = item.message_title
        // 图片
        loadImage(item.imageurl, itemViewBinding.ivImg, CenterCrop())
        // 评论信息
        itemViewBinding.tvContent.text = "${item.comment_info?.content.orEmpty()}\n${item.comment_info?.recontent.orEmpty()}"
        // Lays out the same content-plus-reply text off screen, using the TextView's paint and a
        // width of screen width minus 126dp, to count its lines. If the row's real text width
        // differs from that, the toggle decision will not match what is displayed.
        val staticLayout = StaticLayout(
            "${item.comment_info?.content.orEmpty()}\n${item.comment_info?.recontent.orEmpty()}",
            itemViewBinding.tvContent.paint, UIUtils.getScreenWidth() - getDp(126),
            Layout.Alignment.ALIGN_CENTER, 1f, 0f, true
        )
        // 默认展示3行
        if (staticLayout.lineCount > 3) {
            // For example, text measuring 5 lines shows the arrow and is cut to 3 lines, while
            // text measuring 3 lines hides the arrow and shows in full.
            itemViewBinding.ivTobottom.isVisible = true
            itemViewBinding.ivTobottom.setImageResource(R.drawable.to_down_gray)
            itemViewBinding.tvContent.maxLines = 3
            // Expansion state lives in this local, captured by the listener, so each rebind,
            // including a recycled row, starts collapsed with a fresh listener.
            var isTop = false
            itemViewBinding.ivTobottom.setOnClickListener {
                isTop = !isTop
                itemViewBinding.ivTobottom.setImageResource(if (isTop) R.drawable.to_up else R.drawable.to_down_gray)
                itemViewBinding.tvContent.maxLines = (if (isTop) Int.MAX_VALUE else 3)
            }
        } else {
            itemViewBinding.ivTobottom.isVisible = false
        }
    }

    override fun onItemClick(
        item: ZYSCMyMessageRemainBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A non-empty url always wins; type_id is only checked when url is empty, and type_ids not
        // listed here do nothing.
        if (UIUtils.isEmpty(item.url)) {
            when (item.type_id) {
                "1", "2", "4" -> {
                    ZYSCOrderDetailActivity.goHere(item.item_id)
                }

                "3" -> {
                    // Types 3 and 13 open the same screen with the same argument.
                    ZYSCAllOrderActivity.goHere(4)
                }

                "5", "11" -> {
                    GoodsDetailsActivity.goHere(item.item_id, item.from_ad)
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
                    AfterSaleRateActivity.goHere(item.item_id)
                }

                "10" -> {
                    StoreActivity.goHere(item.item_id)
                }

                "12" -> {
                    ZYSCAllMyQuestionListActivity.goHere()
                }

                "13" -> {
                    ZYSCAllOrderActivity.goHere(4)
                }

                "14" -> {
                    // Type 14 opens nothing and only logs.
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
        // If data or page is missing, new_total becomes 1; a present page without page_all_num
        // gives 0 from optInt.
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        new_total = page?.optInt("page_all_num") ?: 1
        // Parsed items are appended, so earlier pages stay in the list; a null result from the
        // parser leaves the list unchanged.
        GsonUtils.fromJsonArray(data?.optJSONArray("list"), ZYSCMyMessageRemainBean::class.java)
            ?.let {
                list.addAll(it)
            }
    }

    override fun getUrl(new_page: Int): String {
        // The page number fills the second format slot, after a fixed 4.
        return String.format(URLData.ZYSC_MY_MESSAGE, 4, new_page)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): LayoutZyscMymessageHudongItemBinding {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return LayoutZyscMymessageHudongItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getUrlName(): String {
        return "活动消息列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
