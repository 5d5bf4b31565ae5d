/*
 * Lists the user's commission records page by page, with the amount in 元, the settlement time and
 * the course title on each row. A tapped row opens the course detail screen by its kid. The page
 * number is appended straight to the list URL, and rows are parsed from data.data in the response.
 */
package com.landario.zhuyitong.gkk.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKMyMoneyItem

import kotlinx.android.synthetic.main.item_gkk_my_money.view.*

import org.json.JSONObject

class GKKMyMoneyFragment : BaseRecycleListFragment<GKKMyMoneyItem>() {
    override fun initData() {
    }

    override fun onItemClick(item: GKKMyMoneyItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GKKTieDetailActivity.goHere(item.kid)
    }

    override fun parseData(jsonObject: JSONObject?, bIsFrist: Boolean, url: String, mList: ArrayList<GKKMyMoneyItem>) {
        // The total is not read from the response; it is always two above the current page, so
        // page 3 gives 5 and the total stays ahead of new_page.
        new_total = new_page + 2
        val jsonArray = jsonObject?.optJSONObject("data")?.optJSONArray("data")
        var i = 0
        // A missing data object or array gives a count of 0, and no rows are added.
        val count = jsonArray?.length() ?: 0
        while (i < count) {
            mList.add(BaseParse.parse(jsonArray!!.optJSONObject(i)!!.toString(), GKKMyMoneyItem::class.java)
            )
            i++
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_my_money
    }

    override fun getUrl(new_page: Int): String {
        // The page number is appended as plain text, so page 2 becomes GKK_MY_MONEY_LIST followed
        // by "2".
        return ConstantsUrl.GKK_MY_MONEY_LIST + new_page.toString()
    }

    override fun setData(v: View, item: GKKMyMoneyItem, layoutPosition: Int, itemViewType: Int) {
        v.tv_money.text = item.commission + "元"
        v.tv_time.text = item.settlement_time
        v.tv_title.text = item.title
    }

    companion object {
        fun getInstance() = GKKMyMoneyFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
