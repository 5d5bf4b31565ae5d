/*
 * Shows the signed-in user's reward ("悬赏") entries as a paged list built on
 * BaseRecycleListFragment. For each page, getUrl builds the request, parseData turns the
 * response's "data" array into item beans, and setData fills one row. Tapping a row opens the
 * question detail screen for that entry's thread.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanXuanShangItemBean

import org.json.JSONObject

/**
 * 我的悬赏
 */
class LunTanMyXSFragment : BaseRecycleListFragment<LunTanXuanShangItemBean>() {
    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_xuanshang
    }

    override fun initData() {
    }

    companion object {
        fun getInstance(): LunTanMyXSFragment {
            return LunTanMyXSFragment()
        }
    }

    /**
     * Each element of "data" is re-serialised and parsed into its own bean, so items keep the
     * array's order; a missing "data" array adds nothing to list.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<LunTanXuanShangItemBean>) {
        val data = jsonObject?.optJSONArray("data")
        // The page count is read from "total_page" and falls back to 0 when the response object is
        // null.
        new_total = jsonObject?.optInt("total_page") ?: 0
        data?.let {
            for (i in 0 until it.length()) {
                val item = it.optJSONObject(i)
                list.add(BaseParse.parse(item.toString(), LunTanXuanShangItemBean::class.java))
            }
        }
    }

    /**
     * The page number is appended straight onto the end of the URL constant with no separator, so
     * page 2 adds the single character "2".
     */
    override fun getUrl(new_page: Int) = ConstantsUrl.LUNTAN_MY_XUANSHANG + new_page

    override fun setData(v: View, item: LunTanXuanShangItemBean, layoutPosition: Int, itemViewType: Int) {
        // The title gets a fixed "您的回答 " label in front of the subject, and the amount gets a "元"
        // suffix on the next line.
        v.findViewById<TextView>(R.id.tv_title).text = "您的回答 " + item.subject
        v.findViewById<TextView>(R.id.tv_money).text = item.money + "元"
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
    }

    override fun onItemClick(item: LunTanXuanShangItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The thread id and forum id both come from the tapped item; false is passed as the middle
        // argument for every row.
        KDFNewQuestionDetailActivity.goHere(item.tid,false,item.fid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
