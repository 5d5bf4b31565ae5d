/*
 * Fills a paged list of MyBjBean rows from JSON responses, with the base list fragment driving
 * paging through getUrl(new_page) and handing each response to parseData. parseData sets new_total
 * from "pagenum", parses each entry of the "data" array into the list, and on the first page also
 * passes the raw response to a hosting MyOfferActivity. setData greys out rows whose is_delete is
 * "1" and shows tv_del on them. Tapping such a row opens a dialog with its delete_reason.
 */
package com.landario.zhuyitong.person.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.MyOfferActivity
import com.landario.zhuyitong.person.bean.MyBjBean
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONObject

class MyBjMsgListFragment : BaseRecycleListFragment<MyBjBean>() {
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<MyBjBean>) {
        // A null response or a missing "pagenum" key gives a total of 0.
        new_total=jsonObject?.optInt("pagenum")?:0
        val data = jsonObject?.optJSONArray("data")
        // When "data" is absent the length is 0, so the loop body and its data!! are never
        // reached.
        val length = data?.length()?:0
        for (i in 0 until length) {
            val obj=data!!.optJSONObject(i)
            list.add( BaseParse.parse(obj.toString(),MyBjBean::class.java))
        }
        // This runs only for the first page, only when the host is a MyOfferActivity, and only
        // with a non-null response, which is handed over whole.
        if(isFrist&&activity is MyOfferActivity&&jsonObject!=null){
            (activity as MyOfferActivity).setInfo(jsonObject)
        }
    }

    override fun getItemLayoutId(): Int
        = R.layout.layout_myoffer_item
    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.setText("暂无报价")
    }

    override fun getUrl(new_page: Int): String {
        // The page number is appended straight onto the base string; for example, page 2 gives
        // my_BJ_LIST followed by "2".
        return ConstantsUrl.my_BJ_LIST + new_page
    }

    override fun onItemClick(item: MyBjBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only rows flagged "1" respond to a click; any other value does nothing.
        if("1".equals(item.is_delete)){
            MyZYT.showTSTC(activity, "审核未通过原因", item.delete_reason, "知道了")
        }
    }


    override fun setData(v: View, item: MyBjBean, layoutPosition: Int, itemViewType: Int) {
        // Both branches set the same five views, so a recycled row never keeps the colours or
        // tv_del visibility of the row it showed before.
        if ("1"==(item.is_delete)) {
            v.findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
            v.findViewById<TextView>(R.id.tv_del)?.visibility=View.VISIBLE
            v.findViewById<TextView>(R.id.tv_time)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_type)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_price)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
            v.findViewById<TextView>(R.id.tv_del)?.visibility=View.GONE
            v.findViewById<TextView>(R.id.tv_time)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.tv_type)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.tv_price)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        // Unlike the ?. calls above, these use !!, so binding throws if the layout lacks one of
        // these ids.
        v.findViewById<TextView>(R.id.tv_time)!!.text=item.add_time
        // The two names are joined with an underscore; for example, "A" and "B" show as "A_B".
        v.findViewById<TextView>(R.id.tv_type)!!.text=item.puote_bname + "_" + item.puote_sname
                v.findViewById<TextView>(R.id.tv_price)!!.text=item.money
    }

    override fun initData() {

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun getInstance(): MyBjMsgListFragment {
            return MyBjMsgListFragment()
        }
    }
}
