/*
 * Shows a paged list of invited users, with each row giving a phone number, order state, reward
 * state and share time. The list calls getUrl with a page number, passes the response to
 * parseData, builds each row with initItemViewBinding and fills it in setData. parseData also sets
 * new_total, the page count that caps further loading. setMoreTypeView shrinks the list to its
 * content height and hides the loading indicator, and setEmptyText styles the empty state.
 */
package com.landario.zhuyitong.person.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemPullNewuserListBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.person.bean.PullNewUserListItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class PullNewUserListFragment :
    BaseRecycleListVBFragment<PullNewUserListItem, ItemPullNewuserListBinding>() {
    override fun initData() {

    }

    /**
     * The response is nested: the rows sit at data.data and the paging info at data.page. If
     * either part is missing, no rows are added and the count falls back to 0.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<PullNewUserListItem>) {
        val data = jsonObject?.optJSONObject("data")
        val parseArr = GsonUtils.fromJsonArray(data?.optJSONArray("data"), PullNewUserListItem::class.java)
        if (parseArr != null) {
            list.addAll(parseArr)
        }
        val page = data?.optJSONObject("page")
        // For example, page_all_count 3 gives new_total 3, and a missing page object gives 0.
        val pageAllCount = page?.optInt("page_all_count") ?: 0
        new_total = pageAllCount //设置页数
    }

    override fun getUrl(new_page: Int): String {
        // The template is filled by format, so the page number, for example 2, replaces the
        // placeholder in URLDataNew.PULL_NEWUSER_LIST.
        return java.lang.String.format(URLDataNew.PULL_NEWUSER_LIST, new_page)

    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<PullNewUserListItem, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Wrap-content heights on both the refresh container and the RecyclerView make the list
        // only as tall as its rows, not the full screen.
        mPullToRefreshView?.getLayoutParams()?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        rv.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT
        view.findViewById<View?>(R.id.load_progressbar)?.visibility = View.GONE
        setLoadMoreEndGone(true)
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        (tv_empty.parent as View).setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        tv_empty.text = "还没有邀请好友..."
    }

    override fun getUrlName(): String {
        return "查看邀请明细"
    }

    override fun onItemClick(
        item: PullNewUserListItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemPullNewuserListBinding {
        // Reflection finds the binding's static inflate(LayoutInflater, ViewGroup, boolean) and
        // calls it with a null receiver. Passing false with the parent gives correct layout params
        // without attaching the row, because the adapter does the attaching.
        return ItemPullNewuserListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemPullNewuserListBinding
    }

    override fun setData(
        itemViewBinding: ItemPullNewuserListBinding,
        item: PullNewUserListItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        UIUtils.hidePhone(itemViewBinding.tvPhone, item.mobile)
        // Only pay_status "2" shows as ordered, and only is_send "1" shows as issued. Any other
        // value, null included, shows the negative label.
        itemViewBinding.tvOrderState.text = if ((item.pay_status == "2")) "已下单" else "未下单"
        itemViewBinding.tvJpState.text = if ((item.is_send == "1")) "已发放" else "未发放"
        itemViewBinding.tvTime.text = item.share_time
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
