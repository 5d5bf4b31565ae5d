/*
 * Shows a store's coupons as a horizontal strip inside the live room and lets the viewer claim one
 * by tapping it. setData styles each card from the item's auser_bonus flag, and onItemClick sends
 * a claim request keyed "getYHQ" with the tapped position. on2Success reads that position back
 * from obj_arr, marks the item claimed and rebinds it, which flips the card's look. It then posts
 * a room message and notifies the hosting activity. setSuppliersInfo must run with non-null values
 * before any click, because the tracking call asserts both fields.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleTextButton
import com.freddy.silhouette.widget.layout.SleRelativeLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.Store
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYZBLiveDpYhqHolder(activity: Activity) : BaseRecycleDataListHolder<Store.BonusListBean>(activity), AsyncHttpInterface {
    /**
     * Store name and id passed to coupon tracking on click; both stay null until setSuppliersInfo
     * is called.
     */
    var suppliers_name: String? = null
    var suppliers_id: String? = null

    /**
     * The coupon strip never shows an empty-list label.
     */
    override fun setEmptyText(tv_empty: TextView) {
        tv_empty.visibility = View.GONE
    }

    /**
     * Forces the whole holder visible after each refresh, whatever the base class set.
     */
    override fun refreshView() {
        super.refreshView()
        rootView.visibility = View.VISIBLE
    }

    override fun setFGLine(rv: RecyclerView) {
        // Adds the transparent 10-spacing divider between cards in the horizontal list.
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_10_tran))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_dp_yhq
    }

    override fun setManagerOrientation(): Int {
        return RecyclerView.HORIZONTAL
    }

    /**
     * Gives the strip a gray-toned background and 5dp padding on every side.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Store.BonusListBean>, rv: MaxHeightRecyclerView, view: View) {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        rv.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(5), UIUtils.dip2px(5), UIUtils.dip2px(5))
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // Hides the base holder's title row, so the strip has no heading or "more" link.
        rl_holder_title.visibility = View.GONE
    }

    fun setSuppliersInfo(suppliers_name: String?, suppliers_id: String?) {
        this.suppliers_name = suppliers_name
        this.suppliers_id = suppliers_id
    }

    override fun setData(v: View, item: Store.BonusListBean, layoutPosition: Int, itemViewType: Int) {
        // This is true once auser_bonus is nonzero, meaning the coupon is already claimed, and it
        // drives every selected state below.
        val usableBonus = item.auser_bonus != 0
        //背景
        val slRelativeLayout = v.findViewById<SleRelativeLayout>(R.id.rl_b_main)
        slRelativeLayout.isSelected = usableBonus
        //优惠券面额
        val tvBonusPrice = v.findViewById<SleTextButton>(R.id.tv_bonus_price)
        tvBonusPrice.isSelected = usableBonus
        //优惠券使用需要满足价格
        val tvMinGoodsAmount = v.findViewById<SleTextButton>(R.id.tv_min_goods_amount)
        tvMinGoodsAmount.isSelected = usableBonus
        //优惠券说明
        val tvYhqDesm = v.findViewById<SleTextButton>(R.id.tv_yhq_desm)
        tvYhqDesm.isSelected = usableBonus
        //领取状态
        val tvLq = v.findViewById<SleTextButton>(R.id.tv_lq)
        tvLq.isSelected = usableBonus
        val t0 = v.findViewById<SleTextButton>(R.id.t0)
        t0.isSelected = usableBonus
        val t1 = v.findViewById<SleTextButton>(R.id.t1)
        t1.isSelected = usableBonus
        val bonusDashLayout = v.findViewById<View>(R.id.bonus_line)
        // A claimed coupon gets the gray dash line and an unclaimed one the red.
        bonusDashLayout.background = UIUtils.getDrawable(
            if (usableBonus) {
                R.drawable.bonus_dash_line_gray_v
            } else {
                R.drawable.bonus_dash_line_red_v
            }
        )
        tvBonusPrice.text = UIUtils.formatPrice(item.type_money)
        tvMinGoodsAmount.text = "满${item.min_goods_amount}元可用"
        // The label follows the same flag: 0 shows "立即领取", and any other value shows "已领取". For
        // example, after on2Success sets 1, the card rebinds as selected with a gray line and
        // "已领取".
        tvLq.text = if (item.auser_bonus == 0) "立即领取" else "已领取"
        val supplierName = item.bonus_suppliers_name
        // A null or blank store name hides the description line.
        tvYhqDesm.visibility =
            if (supplierName == null || supplierName.isBlank()) View.GONE else View.VISIBLE
        tvYhqDesm.text = supplierName
    }

    override fun onItemClick(item: Store.BonusListBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.isLoginBackDoNull {
            // The "getYHQ" key and position given here come back in on2Success, which uses the
            // position to find the card to update.
            getHttp(URLData.ZYSC_GET_STORE_YHQ + item.type_id, null, "getYHQ", position, this@ZYZBLiveDpYhqHolder)
            // The !! checks throw if setSuppliersInfo was not called with non-null values first.
            ZYTTongJiHelper.getDefault().trackYhq(item, suppliers_name!!, suppliers_id!!)
        }
    }

    override fun on2Start(url: String) {
        // The progress dialog opens at request start, and every later callback dismisses it.
        if (dialog != null) dialog.show()
    }

    override fun on2Failure(url: String) {
        if (dialog != null) dialog.dismiss()

        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (dialog != null) dialog.dismiss()

        when (url) {
            "getYHQ" -> {
                if (obj_arr != null && obj_arr.size > 0) {
                    val position = obj_arr[0] as Int
                    // Marks the tapped coupon claimed, and notifyItemChanged rebinds only that
                    // card through setData.
                    adapter!!.data[position].auser_bonus = 1
                    adapter!!.notifyItemChanged(position)

                    // Tells the room the coupon was claimed, using message type 6.
                    IMHelper.sendRoomCustomMsg("领取了优惠券", 6, null)
                    val selfAccountInfo = MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo
                    if (selfAccountInfo != null) {
                        // Casts the holder's activity, so the holder must be built with a
                        // ZYZBLiveRoomActivity; the local echo is skipped when there is no account
                        // or user name.
                        selfAccountInfo.userName?.let { (activity as ZYZBLiveRoomActivity).handleGetYhqMsg(it, "领取了优惠券") }
                    }
                }
            }
        }
    }

    override fun on2Finish(url: String) {
        if (dialog != null) dialog.dismiss()
    }
}
