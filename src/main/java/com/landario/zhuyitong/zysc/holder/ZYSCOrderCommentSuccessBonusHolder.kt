/*
 * Shows a grid of coupons after the user submits an order comment, ending with a "more coupons"
 * tile. refreshView appends an empty BonusList as that tile, and setData and onItemClick both
 * recognise it because suppliers_id and type_id are both null. Once the user is logged in, a tap
 * opens the coupon hub, uses a held coupon, opens platform coupon details or requests a store
 * coupon. The request's success callback marks that position as held and redraws it. The loading
 * dialog shows when a request starts and is dismissed on success, failure and finish.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GetBonusActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.BonusType
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCOrderCommentSuccessBonusHolder(activity: Activity) : BaseRecycleDataListHolder<BonusList>(activity), AsyncHttpInterface {

    override fun getItemLayoutId(): Int = R.layout.item_zysc_ordercomment_success_bonus

    /**
     * Gives the grid a bg_2 backdrop and 13dp side padding. It adds the same white divider
     * drawable in two decorations, passing 1 and 0 as the second argument.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_10_white))
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_10_white))
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun onItemClick(item: BonusList, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Nothing in the branch runs until the login check lets the callback through.
        MyZYT.isLoginBackDoNull { _->

            if (item.suppliers_id == null && item.type_id == null) {//更多优惠券
                GetBonusActivity.goHere()
            } else {
                // Status 1 means the user already holds the coupon, so the tile acts as "use"
                // rather than "claim".
                if (item.status == 1) {//去使用
                    userBonus(item as BonusType)
                } else {//领取
                    if (item.show_type == "3") {//平台优惠券
                        ZYSCPtYhqDetailActivity.goHere(item.type_id)
                    } else {//店铺优惠券
                        // The position travels with the request so on2Success can find the tile to
                        // update. "getYHQ" is the tag the callbacks receive as url.
                        getHttp(URLData.ZYSC_GET_STORE_YHQ + item.type_id, null, "getYHQ", position, this)
                        ZYTTongJiHelper.getDefault().trackYhq(item)
                    }
                }
            }
        }
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "感谢您的评价，精选好券等您领"
        tv_title.textSize = 12f
    }

    override fun refreshView() {
        (data as ArrayList<BonusList>).add(BonusList())
        super.refreshView()

    }
    override fun setData(v: View, item: BonusList, layoutPosition: Int, itemViewType: Int) {
        if (item.suppliers_id == null && item.type_id == null) {//更多优惠券
            v.findViewById<RelativeLayout>(R.id.rl_ordercomment_success_bonus_nomorl).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.ll_ordercomment_success_bonus_more).visibility = View.VISIBLE
        } else {
            v.findViewById<RelativeLayout>(R.id.rl_ordercomment_success_bonus_nomorl).visibility = View.VISIBLE
            v.findViewById<LinearLayout>(R.id.ll_ordercomment_success_bonus_more).visibility = View.GONE
            // A trailing .00 is dropped for display, so 20.00 shows as 20 and a minimum of 99.00
            // as 满99元可用. A null amount is passed on as null here and prints as "null" in the
            // minimum text.
            v.findViewById<TextView>(R.id.tv_ordercomment_success_bonus_price).text = UIUtils.formatPriceMoneyNew(item.type_money?.replace(".00", ""), 16)
            v.findViewById<TextView>(R.id.tv_ordercomment_success_min_goods_amount).text = "满" + item.min_goods_amount?.replace(".00", "") + "元可用"
            v.findViewById<TextView>(R.id.tv_ordercomment_success_cat).text = item.suppliers_name
            v.findViewById<TextView>(R.id.tv_ordercomment_success_yxq).text = "有效期至" + item.use_end_date
            // The label comes from status alone, so a claimed coupon flips to 去使用 as soon as its
            // status is set to 1 and the item is redrawn.
            v.findViewById<TextView>(R.id.tv_ordercomment_success_bonus_state).text = if (item.status == 1) "去使用" else "领取"
            v.findViewById<TextView>(R.id.tv_ordercomment_success_bonus_state).setLineSpacing(0f, if (item.status == 1) 1f else 1.5f)
        }

    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "getYHQ" ->
                if (obj_arr != null && obj_arr.size > 0) {
                    // obj_arr[0] is the position handed to getHttp in onItemClick. Setting status
                    // to 1 switches that tile to its "use" label and spacing when it is redrawn.
                    val index = obj_arr[0] as Int
                    adapter!!.data[index].status = 1
                    adapter!!.notifyItemChanged(index)
                }
        }

    }

    override fun on2Finish(url: String) {
        // Dismisses once more as the last callback, so the dialog closes whatever the outcome.
        dialog?.dismiss()
    }
}
