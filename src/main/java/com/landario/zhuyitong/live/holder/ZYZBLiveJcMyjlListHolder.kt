/*
 * Shows the user's records as rows inside a popup owned by zyzbLiveJcMyjlTcHolder. getUrl builds
 * the request from the holder's data, and parseData turns each element of the response's "data"
 * array into a ZYZBJcMyjlItem. setData binds the id, a correct/wrong label and the prize name, and
 * shows an address action only for prize_type "1". Tapping that action copies the row into a new
 * ZYZBLiveJcResult, shows the shared address form, and dismisses the enclosing popup.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.live.bean.ZYZBJcMyjlItem
import com.landario.zhuyitong.live.bean.ZYZBLiveJcResult
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.util.ArrayList

import org.json.JSONObject

class ZYZBLiveJcMyjlListHolder(
    activity: Activity,
    var zyzbLiveJcMyjlTcHolder: ZYZBLiveMyJcjlTcHolder?
) :
    BaseRecycleListHolder<ZYZBJcMyjlItem>(activity) {

    override fun getUrl(): String {
        // The holder's data fills the placeholder in ZYZB_JC_MYJL_LIST.
        return String.format(URLDataNew.ZYZB_JC_MYJL_LIST, data)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYZBJcMyjlItem>
    ) {
        // If "data" is missing, nothing is added; items go into the list passed in, and isFrist is
        // not used.
        val dataListArray = jsonObject?.optJSONArray("data")
        dataListArray?.let {
            for (i in 0 until it.length()) {
                val dataItem =
                    BaseParse.parse(dataListArray.optJSONObject(i).toString(), ZYZBJcMyjlItem::class.java)
                list.add(dataItem)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_jc_myjl
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Hides the holder's title bar, so tv_title and tv_more are left unset.
        rl_holder_title.visibility = View.GONE
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYZBJcMyjlItem>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // Background cleared, and nested scrolling and focus turned off on the recycler so the
        // list does not take focus.
        view.background = null
        rv.isNestedScrollingEnabled = false
        rv.isFocusable = false
        rv.isFocusableInTouchMode = false
    }

    /**
     * Row taps do nothing; only the address action in setData reacts.
     */
    override fun onItemClick(item: ZYZBJcMyjlItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * Created on the first address tap and reused for all later rows.
     */
    private var addressSubmitHolder: ZYZBLiveJcAddressTcHolder? = null

    override fun setData(v: View, item: ZYZBJcMyjlItem, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_jc_id).text = item.id
        // Any value other than "1", null included, shows the wrong label.
        v.findViewById<TextView>(R.id.tv_jc_state).text = if (item.is_correct == "1") "正确" else "错误"
        v.findViewById<TextView>(R.id.tv_jc_name).text = item.prize_name

        // INVISIBLE keeps the row's space, so rows line up whether or not the action shows.
        v.findViewById<LinearLayout>(R.id.ll_modify_address).visibility =
            if (item.prize_type == "1") View.VISIBLE else View.INVISIBLE
        v.findViewById<LinearLayout>(R.id.ll_modify_address).setOnClickListener {
            if (addressSubmitHolder == null) {
                addressSubmitHolder = ZYZBLiveJcAddressTcHolder(activity)
                // The form shares this holder's dialog, so its start, finish and failure callbacks
                // toggle the same dialog.
                addressSubmitHolder!!.dialog = dialog
            }
            // A fresh object per tap, so one row's values never carry over to another; id goes to
            // r_id, which the form posts as "id".
            val data = ZYZBLiveJcResult()

            data.consignee = item.consignee
            data.address = item.address
            data.r_id = item.id
            data.tel = item.tel

            addressSubmitHolder?.data = data

            // The form is shown first, then the list popup is dismissed.
            addressSubmitHolder?.show()

            zyzbLiveJcMyjlTcHolder?.dissmiss()
        }
    }
}
