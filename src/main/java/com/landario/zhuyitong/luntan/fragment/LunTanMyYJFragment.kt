/*
 * Shows the user's commission ("佣金") records as a paged list on BaseRecycleListFragment. getUrl
 * formats the page into a URL template, and parseData turns each object in the "data" array into a
 * bean and stores the page count. setData fills the title, amount and date of each row. Tapping a
 * row does nothing.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.bean.LunTanMyYJBean

import org.json.JSONObject

class LunTanMyYJFragment : BaseRecycleListFragment<LunTanMyYJBean>() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_my_yj
    }

    override fun initData() {

    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<LunTanMyYJBean>) {
        // Unlike the other list fragments here, the count is read from "total" rather than
        // "total_page", and it becomes 0 when the response is null.
        new_total = jsonObject?.optInt("total")?:0
        val data = jsonObject?.optJSONArray("data")
        data?.let {
            // Each array element is re-serialised to a string and parsed into a separate bean, so
            // the order of the response is kept.
            for (i in 0 until it.length()){
                val item = it.optJSONObject(i)
                list.add(BaseParse.parse(item.toString(), LunTanMyYJBean::class.java))
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page is substituted into the format specifier inside the URL template, rather than
        // being appended to the end of it.
        return String.format(ConstantsUrl.LUNTAN_MY_YONGJING_LIST, new_page)
    }

    override fun setData(v: View, item: LunTanMyYJBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_name).text = item.title
        // The number styling is applied to both amount views before their text is set; tv_fh
        // receives the styling but no text from this method.
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_price))
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_fh))
        v.findViewById<TextView>(R.id.tv_price).text = item.total_fee
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
    }

    override fun onItemClick(item: LunTanMyYJBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): LunTanMyYJFragment {
            return LunTanMyYJFragment()
        }
    }
}
