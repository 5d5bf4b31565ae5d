/*
 * Shows a store's category list inside ZYSCStoreAllFlActivity. parseData reads the response's
 * "data" object, sets the activity title from its supplier name and adds one bean per entry of its
 * "cate_date" array. getUrl formats URLData.ZYSC_STORE_FL_LIST with the holder's data. The holder
 * title row is hidden. Each row shows cat_name, and tapping a row opens ZYSCStoreAllGoodsActivity
 * with that same data value and the row's cat_id.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DpKfInterface
import com.landario.zhuyitong.zysc.ZYSCStoreAllFlActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity
import com.landario.zhuyitong.zysc.bean.ZYSCStoreFlBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

class ZYSCStoreQbflListHolder(zyscStoreAllFlActivity: ZYSCStoreAllFlActivity) :
    BaseRecycleListHolder<ZYSCStoreFlBean>(zyscStoreAllFlActivity) {
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYSCStoreFlBean>
    ) {
        // A missing jsonObject or "data" object leaves data null, so the title is set to null and
        // num is 0, and nothing is added to the list.
        val data = jsonObject?.optJSONObject("data")
        (activity as ZYSCStoreAllFlActivity).setTitleName(data?.optString("suppliers_name"))
        val cate_date = data?.optJSONArray("cate_date")
        val num = cate_date?.length() ?: 0
        for (i in 0 until num) {
            // The !! cannot fail inside the loop, since num is 0 whenever cate_date is null. Each
            // element is turned back into a JSON string and parsed into a ZYSCStoreFlBean.
            val bean = BaseParse.parse(
                cate_date!!.optJSONObject(i).toString(),
                ZYSCStoreFlBean::class.java
            )
            list.add(bean)
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCStoreFlBean>, rv: MaxHeightRecyclerView, view: View
    ) {
        rv.setPadding(0, UIUtils.dip2px(12), 0, 0)
    }

    override fun getUrl(): String {
        // The holder's data goes into the URL template here, and onItemClick casts the same value
        // to String.
        return String.format(URLData.ZYSC_STORE_FL_LIST, data)
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(v: View, item: ZYSCStoreFlBean, layoutPosition: Int, itemViewType: Int) {
        (v.findViewById<View>(R.id.tv_cate_name) as TextView).text = item.cat_name
    }

    override fun onItemClick(item: ZYSCStoreFlBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // sobot_key is null when activity is null, and the cast throws if the activity does not
        // implement DpKfInterface.
        val sobot_key = (activity as DpKfInterface?)?.sobot_key
        ZYSCStoreAllGoodsActivity.goHere(activity, sobot_key, data as String, item.cat_id)
    }

    override fun setFGLine(rv: RecyclerView) {}
    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_store_fl
    }
}
