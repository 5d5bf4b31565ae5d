/*
 * Shows the user's tips ("打赏") as a paged list on BaseRecycleListFragment. Each response holds one
 * "data" object whose "posts" array becomes the rows. setData fills a row and makes the author
 * name open that user's profile. A row tap opens either an article screen or a forum thread, based
 * on the post's product type.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanDaShangItemBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEDetailActivity

import org.json.JSONObject

/**
 * 我的打赏
 */
class LunTanMyZSFragment : BaseRecycleListFragment<LunTanDaShangItemBean.PostsBean>() {
    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_dashang
    }

    override fun initData() {
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<LunTanDaShangItemBean.PostsBean>
    ) {
        // Here "data" is a single object wrapping a "posts" array, not an array of items. The
        // whole posts list is appended at once, and a null bean or posts list appends nothing.
        val data = jsonObject?.optJSONObject("data")
        // The page count comes from "total_page" and becomes 0 when the response is null.
        new_total = jsonObject?.optInt("total_page") ?: 0
        val bean = BaseParse.parse(data.toString(), LunTanDaShangItemBean::class.java)
        bean?.posts?.let { list.addAll(it) }
    }

    override fun getUrl(new_page: Int): String {
        return ConstantsUrl.LUNTAN_MY_DASHANG + new_page
    }

    override fun setData(
        v: View,
        item: LunTanDaShangItemBean.PostsBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        v.findViewById<TextView>(R.id.tv_username).text = item.author
        // The tip amount gets a "元" suffix, while the date and subject are shown as they are.
        v.findViewById<TextView>(R.id.tv_money).text = item.total_fee + "元"
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        v.findViewById<TextView>(R.id.tv_title).text = item.subject
        // The listener is set again on every bind, so a recycled row always points at its current
        // item's authorid. The click is passed to the tracking helper before the profile screen
        // opens.
        v.findViewById<TextView>(R.id.tv_username).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.onToCenter(item.authorid)
        }
    }

    override fun onItemClick(
        item: LunTanDaShangItemBean.PostsBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // An empty source id leaves no target to open, so the tap is ignored.
        if (UIUtils.isEmpty(item.getFromid())) {
            return
        }
        // Only the product type "article" goes to the article screen, and its last argument is 1
        // when the category equals NomorlData.VEDIO_ID, otherwise 0. For example, an article with
        // any other category passes 0. Every other product type, including null, opens the forum
        // thread detail.
        if (item.getProduct_type() == "article") {
            TabEDetailActivity.goHere(item.getFromid(), null, if (item.getCatid() == NomorlData.VEDIO_ID) 1 else 0)
        } else {
            LunTanDetailActivity.goHere(item.getFromid())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): LunTanMyZSFragment {
            return LunTanMyZSFragment()
        }
    }
}
