/*
 * Shows a paged list of records, each row with a title, a status text colored by what it contains,
 * and a time. Each page URL is built from the page number alone, and parseData fills the list from
 * the "data" array and sets new_total from "total". Tapping a row does nothing.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.bean.LunTanTxjlBean
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONObject

class LunTanTxjlFragment : BaseRecycleListFragment<LunTanTxjlBean>() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {

    }

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.LUNTAN_MY_LXJL_LIST, new_page)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_my_txjl
    }

    override fun setData(
        v: View,
        item: LunTanTxjlBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        v.findViewById<TextView>(R.id.tv_title).text = item.title

        // The first match sets the color: "已完成" or "已发放" give text_color_2, "确认中" gives
        // text_color_1, and anything else gives text_color_4; for example, "确认中" gives
        // text_color_1.
        v.findViewById<TextView>(R.id.tv_type).run {
            text = item.finish
            setTextColor(
                UIUtils.getColor(
                    if (item.finish.contains("已完成")) R.color.text_color_2 else if (item.finish.contains(
                            "已发放"
                        )
                    ) R.color.text_color_2 else if (item.finish.contains("确认中")) R.color.text_color_1 else R.color.text_color_4
                )
            )
        }

        v.findViewById<TextView>(R.id.tv_time).text = item.dateline

    }

    override fun onItemClick(
        item: LunTanTxjlBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }


    //解析数据
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<LunTanTxjlBean>
    ) {
        // optInt gives 0 when "total" is missing, and the null check gives 0 when the whole
        // response is null.
        new_total = jsonObject?.optInt("total") ?: 0
        val jsonArray = jsonObject?.optJSONArray("data")
        val length = jsonArray?.length() ?: 0
        // When the array is missing, length is 0 and the loop adds nothing; otherwise each element
        // is parsed into a LunTanTxjlBean in order.
        for (i in 0 until length) {
            list.add(BaseParse.parse(jsonArray!!.optJSONObject(i).toString(), LunTanTxjlBean::class.java))
        }
    }


    companion object {
        /**
         * No arguments are needed, since initData reads nothing.
         */
        fun getInstance(): LunTanTxjlFragment {
            return LunTanTxjlFragment()
        }
    }

}
