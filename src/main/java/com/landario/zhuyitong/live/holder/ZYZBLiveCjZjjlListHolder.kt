/*
 * Shows a non-scrolling list with no title bar, loaded from a URL built from this holder's data,
 * where each row can open an address-editing popup. The base holder calls getUrl to fetch the list
 * and parseData to turn the response's data.mylottuser array into items. It then calls setData to
 * bind each row. Tapping a row's address area builds the address popup on first use, fills it with
 * that record's contact fields, shows it, and dismisses the popup holder passed to the
 * constructor.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.live.bean.ZYZBCjZjjlItem
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZYZBLiveCjZjjlListHolder(activity: Activity, var zyzbLiveCZjjlTcHolder: ZYZBLiveMyCjjlTcHolder) : BaseRecycleListHolder<ZYZBCjZjjlItem>(activity) {

     /**
      * Created on the first address tap and reused for later taps. It is given this holder's
      * dialog when created.
      */
     private var addressSubmitHolder :ZYZBLiveCjAddressTcHolder? =null

    /**
     * Turns off nested scrolling and focus so the list does not scroll on its own or take focus
     * inside its container.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYZBCjZjjlItem>, rv: MaxHeightRecyclerView, view: View) {
        view.setBackground(null)
        rv.isNestedScrollingEnabled = false
        rv.isFocusable = false
        rv.isFocusableInTouchMode = false
    }

    /**
     * If the data object or the mylottuser array is missing, the list is left unchanged. Otherwise
     * each array element is parsed into one item and appended in array order.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZYZBCjZjjlItem>) {
        val dataObject = jsonObject?.optJSONObject("data")
        val array = dataObject?.optJSONArray("mylottuser")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(BaseParse.parse(array.optJSONObject(i).toString(), ZYZBCjZjjlItem::class.java))
            }
        }


    }

    override fun getUrl(): String {
        // String.format inserts the holder's data into the URL template.
        return String.format(URLDataNew.ZYZB_CJ_ZJJL_LIST, data)
    }

    override fun onItemClick(item: ZYZBCjZjjlItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(v: View, item: ZYZBCjZjjlItem, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_zj_id).text = item.id
        v.findViewById<TextView>(R.id.tv_zj_name).text = item.goods_name
        // For goods_type "4" the address link is set to INVISIBLE rather than GONE, so the row
        // keeps its layout space.
        v.findViewById<LinearLayout>(R.id.ll_modify_address).visibility = if(item.goods_type == "4") View.INVISIBLE else View.VISIBLE
        v.findViewById<LinearLayout>(R.id.ll_modify_address).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            if(addressSubmitHolder == null) {
                addressSubmitHolder = ZYZBLiveCjAddressTcHolder(activity)
                addressSubmitHolder?.dialog = dialog
            }
            // The record's id is passed as lottery_id, so the popup edits the address of this
            // record. Consignee, address and tel carry over as initial values.
            val result = ZYSCStoreCjResult()
             result.consignee = item.consignee
             result.address = item.address
             result.lottery_id = item.id
             result.tel =  item.tel
            addressSubmitHolder?.setData(result)
            addressSubmitHolder?.show()
            // Dismisses the list popup right after showing the address popup, so only the address
            // popup remains on screen.
            zyzbLiveCZjjlTcHolder.dissmiss()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_cj_zjjl
    }

}
