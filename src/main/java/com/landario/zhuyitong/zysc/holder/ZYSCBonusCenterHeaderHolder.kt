/*
 * Shows platform coupons as a horizontal strip with a bold title and lets the user claim or use
 * them. setData renders each BonusList, where status 1 means already claimed; onItemClick chooses
 * between using, opening details, or claiming over HTTP. A claim request carries the tapped
 * position, and the holder itself, as AsyncHttpInterface, receives the result: on2Success flips
 * that item to status 1 and redraws it, while on2Start, on2Finish and on2Failure show or dismiss
 * the shared dialog.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.BonusType
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * 优惠券中心首部
 */
class ZYSCBonusCenterHeaderHolder(activity: Activity) : BaseRecycleDataListHolder<BonusList>(activity), AsyncHttpInterface {

    override fun getItemLayoutId(): Int {
       return R.layout.item_zysc_bonus_center_head
    }

    override fun setManagerOrientation(): Int {
       return RecyclerView.HORIZONTAL
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<BonusList>, rv: MaxHeightRecyclerView, view: View) {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // The strip gets the bg_2 background with 10dp left padding and 13dp bottom padding.
        rv.setPadding(UIUtils.dip2px(10), 0, 0, UIUtils.dip2px(13))
    }



    override fun setEmptyText(tv_empty: TextView) {
        tv_empty.visibility = View.GONE
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_7_white
            )
        )
    }

    override fun onItemClick(item: BonusList, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.isLoginBackDoNull{
            // Branch order matters: a claimed coupon goes to userBonus even if its show_type is
            // "3"; only unclaimed show_type "3" coupons open ZYSCPtYhqDetailActivity, and every
            // other coupon is claimed by request.
            if (item.status == 1){
                userBonus(item)
            } else if (item.show_type == "3"){
                ZYSCPtYhqDetailActivity.goHere(item.type_id)
            } else {
                // The "getYHQ" tag and the position passed here are what on2Success later matches
                // on to mark this item as claimed.
                getHttp(URLData.ZYSC_GET_STORE_YHQ + item.type_id, null, "getYHQ", position, this)

                ZYTTongJiHelper.getDefault().trackYhq(item)
            }
        }
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "平台优惠券"
        tv_title.textSize = 14f
        tv_title.paint.isFakeBoldText = true
        tv_title.gravity = Gravity.CENTER_VERTICAL
        view.setPadding(0,UIUtils.dip2px(10),0,UIUtils.dip2px(10))
    }

    override fun setData(v: View, item: BonusList, layoutPosition: Int, itemViewType: Int) {
        // The tracked label follows the same status rule as the button text, and the index is
        // 1-based after removing header rows.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"平台品类优惠券",if (item.status == 1) "去使用" else "领取",layoutPosition - (adapter?.headerLayoutCount?:0)+1)
        // replace strips every ".00", so "20.00" shows as "20" while "20.50" is kept as it is.
        v.findViewById<TextView>(R.id.tv_head_bonus_price)!!.text = item.type_money?.replace(".00","")
        v.findViewById<TextView>(R.id.tv_head_min_goods_amount)!!.text = "满${item.min_goods_amount?.replace(".00","")}元可用"
        v.findViewById<TextView>(R.id.tv_head_cat)!!.text = item.suppliers_name
        v.findViewById<TextView>(R.id.tv_head_allcate)!!.apply {
           val names = item.names
            visibility = if (names.isNullOrBlank()) View.GONE else View.VISIBLE
            text = names
        }
        v.findViewById<TextView>(R.id.tv_head_bonus_state)!!.apply {
            text = if (item.status == 1) "去使用" else "领取"
            // The unclaimed "领取" label gets 1.5x line spacing; claimed coupons keep normal
            // spacing.
            setLineSpacing(0f,if (item.status == 1) 1f else 1.5f)
        }
        v.findViewById<ImageView>(R.id.img_water)!!.visibility = if (item.status == 1 ) View.VISIBLE else View.GONE
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // A failed request closes the dialog and shows the shared error message.
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // Elvis binds tighter than >, so this reads (size ?: 0) > 0, and a missing or empty
        // obj_arr skips the update.
        if ("getYHQ" == url && obj_arr?.size?:0 >0){
            // obj_arr[0] is the position sent from onItemClick; the item is changed in the
            // adapter's own list and only that row is redrawn.
            val position = obj_arr!![0] as Int
            adapter!!.data[position].status = 1
            adapter!!.notifyItemChanged(position)
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }
}
