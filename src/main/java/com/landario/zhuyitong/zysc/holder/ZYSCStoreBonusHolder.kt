/*
 * Lists a store's coupons as a horizontal strip, with the holder title and empty text hidden. The
 * casts assume the host activity is StoreActivity. setData fills each card and picks its label
 * from show_type, is_team and auser_bonus. onItemClick opens the store's goods for a coupon with
 * auser_bonus 1, opens a group-buy detail page, or claims the coupon. The claim request carries
 * the tapped position so on2Success can mark that row.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity
import com.landario.zhuyitong.zysc.bean.Store
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * 商铺-优惠券
 */
class ZYSCStoreBonusHolder(activity: Activity) : BaseRecycleDataListHolder<Store.BonusListBean>(activity), AsyncHttpInterface {

    /**
     * The padding values are in dp, converted by dip2px; only the left and bottom edges are
     * padded.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Store.BonusListBean>, rv: MaxHeightRecyclerView, view: View) {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(UIUtils.dip2px(10), 0, 0, UIUtils.dip2px(13))
    }

    /**
     * Hidden so that a store without coupons shows no message at all.
     */
    override fun setEmptyText(tv_empty: TextView) {
        tv_empty.visibility = View.GONE
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_7_white))
    }

    override fun onItemClick(item: Store.BonusListBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The branch runs through MyZYT.isLoginBackDoNull. The `!!` on store_id and type_id throws
        // if either is null.
        MyZYT.isLoginBackDoNull {
            // auser_bonus 1 is the state labelled 去使用 with the watermark, so the tap opens the
            // store's goods filtered by this type_id.
            if (item.auser_bonus == 1) {
                ZYSCStoreAllGoodsActivity.goHere(activity, (activity as StoreActivity).sobot_key, (activity as StoreActivity).store_id!!, null, null, item.type_id)
            } else {
                if (item.show_type == 3) {
                    ZYSCPtYhqDetailActivity.goHere(item.type_id!!)
                } else {
                    // The tag "getYHQ" reaches the callbacks in place of the URL, and position
                    // reaches them as obj_arr[0]. Tracking happens at once, before the claim
                    // result is known.
                    getHttp(URLData.ZYSC_GET_STORE_YHQ + item.type_id, null, "getYHQ", position, this)
                    ZYTTongJiHelper.getDefault().trackYhq(item, (activity as StoreActivity).store_name!!, (activity as StoreActivity).store_id!!)
                }
            }
        }
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(v: View, item: Store.BonusListBean, layoutPosition: Int, itemViewType: Int) {
        // The tracked index is 1-based and skips headers. With one header, layoutPosition 1 gives
        // 1 - 1 + 1 = 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "优惠券", "${(activity as StoreActivity).store_name}_${item.type_id}", layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1)
        val tv_head_bonus_price = v.findViewById<TextView>(R.id.tv_head_bonus_price)
        tv_head_bonus_price.text = item.type_money?.replace(".00", "")
        val tv_head_min_goods_amount = v.findViewById<TextView>(R.id.tv_head_min_goods_amount)
        tv_head_min_goods_amount.text = "满${item.min_goods_amount?.replace(".00", "")}元可用"
        val tv_head_cat = v.findViewById<TextView>(R.id.tv_head_cat)
        tv_head_cat.text = item.send_type
        val tv_head_bonus_state = v.findViewById<TextView>(R.id.tv_head_bonus_state)
        // Group-buy coupons are labelled by is_team, where 1 is formed and 2 invites friends.
        // Other coupons depend only on auser_bonus.
        tv_head_bonus_state.text = if (item.show_type == 3) {//拼团
            when (item.is_team) {
                1 -> "已拼成"
                2 -> "邀请好友"
                else -> "立即开团"
            }
        } else {
            if (item.auser_bonus == 0) "去领取"
            else "去使用"
        }
        val img_water = v.findViewById<ImageView>(R.id.img_water)
        // The watermark marks exactly the coupons that tap through to the store's goods.
        img_water.visibility = if (item.auser_bonus == 1) View.VISIBLE else View.GONE
    }

    override fun setManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_store_bonus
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
        // Only the claim request updates a row. Other successes just close the progress dialog.
        if ("getYHQ" == url) {
            if (obj_arr != null && obj_arr.isNotEmpty()) {
                // obj_arr[0] is the position sent with the claim. Setting auser_bonus to 1 and
                // redrawing the row flips its label to 去使用, shows the watermark, and makes the
                // next tap open the goods list.
                val intValue = obj_arr[0] as Int
                adapter!!.data[intValue].auser_bonus = 1
                adapter!!.notifyItemChanged(intValue)
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }
}
