/*
 * Shows the live-stream tip amounts in a three-column grid and starts payment for the chosen
 * amount. Tapping a preset cell, or confirming a typed amount in the last cell, calls payMoney.
 * payMoney records the amount and sends a "pay" request whose URL is built from the amount and the
 * uid and live_id of the dialog holder's data. This holder is the callback for that request: it
 * shows the loading dialog on start, hides it on finish or failure, and on success passes the
 * parsed order to MyZYT.toPay.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleMultiDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.bean.ZYZBLiveDsMoney
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import org.json.JSONObject

/**
 * Grid of tip amounts for a live stream; the last item lets the user enter a custom amount.
 */
class ZYZBLiveDsMoneyHolder(activity: Activity, var zyzbLiveJcTcHolder: ZYZBLiveDashangTcHolder?) : BaseRecycleMultiDataListHolder<ZYZBLiveDsMoney>(activity),
    AsyncHttpInterface {
    /**
     * Set only by payMoney, before the request is sent, so it keeps the last amount tried even if
     * payment fails; it is null until the first attempt.
     */
    private var moneySelect: String? = null

    val money: String?
        get() = moneySelect
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }
    override fun getSpancount(): Int =
        3

    override fun onItemClick(
        item: ZYZBLiveDsMoney,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A null amount is skipped here; an empty string still reaches payMoney, which rejects it
        // with a toast.
        if (item.money != null) {
            payMoney(item.money)
        }
    }

    override fun setData(v: View, item: ZYZBLiveDsMoney, layoutPosition: Int, itemViewType: Int) {
        // The view type comes from the delegate set in setMoreTypeView, so only the last position
        // takes the custom-amount branch.
        when (itemViewType) {
            // For example, an amount of "10" is shown as "10元".
            DS_MONEY_NOMORL -> v.findViewById<TextView>(R.id.tv_ds_item_money).text =
                item.money + "元"

            DS_MONEY_OTHER -> {
                // Each bind resets the custom cell to its collapsed state, with the label shown
                // and the input row hidden.
                v.findViewById<RelativeLayout>(R.id.ll_ds_other).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_ds_item_other).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_ds_item_other)
                    .setOnClickListener { clickView ->
                        SlDataAutoTrackHelper.trackViewOnClick(clickView)
                        v.findViewById<RelativeLayout>(R.id.ll_ds_other).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_ds_item_other).visibility = View.GONE
                        // The input is made focusable before requestFocus, so the focus request
                        // and the keyboard have a target.
                        v.findViewById<EditText>(R.id.et_ds_item_other).isFocusable = true
                        v.findViewById<EditText>(R.id.et_ds_item_other).isFocusableInTouchMode =
                            true
                        v.findViewById<EditText>(R.id.et_ds_item_other).requestFocus()
                        UIUtils.openWindowKeyBoard(v.findViewById<EditText>(R.id.et_ds_item_other))
                    }
                // Closing the tip dialog collapses the input back to the label; each bind of this
                // cell registers the listener again.
                this.zyzbLiveJcTcHolder?.setOnDismissListener(object :
                    DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        val ll_ds_other = v.findViewById<RelativeLayout>(
                            R.id.ll_ds_other
                        )
                        // The safe calls leave a view alone if findViewById does not find it.
                        ll_ds_other?.visibility = View.GONE
                        val tv_ds_item_other = v.findViewById<TextView>(
                            R.id.tv_ds_item_other
                        )
                        tv_ds_item_other?.visibility = View.VISIBLE
                    }
                })
                v.findViewById<TextView>(R.id.tv_ds_other_ok).setOnClickListener { clickView ->
                    SlDataAutoTrackHelper.trackViewOnClick(clickView)
                    // The typed text is passed as it stands; no numeric check is done here, and
                    // empty input is caught by payMoney.
                    payMoney(v.findViewById<EditText>(R.id.et_ds_item_other).text.toString())
                }
            }
        }
    }

    fun payMoney(price: String?) {
        // Rejects a null or empty amount before any state changes or a request is sent.
        if (price == null || price.isEmpty()) {
            UIUtils.showToastSafe("打赏金额不能为空")
            return
        }
        moneySelect = price
        // The format arguments go in the order amount, uid, live_id; if the holder or its data is
        // null, String.format writes "null" in that place.
        val s = String.format(
            ConstantsUrl.ZYZB_DSAHNG_PAY,
            price,
            zyzbLiveJcTcHolder?.data?.uid,
            zyzbLiveJcTcHolder?.data?.live_id
        )
        // The "pay" tag is the value on2Success matches on to handle the response.
        getHttp(s, null, "pay", this)
    }

    override fun beforeBindRv(
        adapter: DefaultRecyclerMultiAdapter<ZYZBLiveDsMoney>,
        rv: RecyclerView,
        view: View
    ) {
        // The custom-amount item spans two columns
        adapter.setGridSpanSizeLookup { gridLayoutManager, viewType, position -> if (viewType == 1) 2 else 1 }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerMultiAdapter<ZYZBLiveDsMoney>,
        rv: RecyclerView,
        view: View
    ) {
        view.background = null
        rv.isNestedScrollingEnabled = false
        rv.isNestedScrollingEnabled = false
        rv.isFocusable = false
        rv.isFocusableInTouchMode = false
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<ZYZBLiveDsMoney>() {
            override fun getItemType(data: List<ZYZBLiveDsMoney>, position: Int): Int {
                // With seven items, positions 0 to 5 are preset amounts and position 6 is the
                // custom-amount cell.
                return if (position == data.size - 1) DS_MONEY_OTHER else DS_MONEY_NOMORL
            }
        })
        // Each view type gets its own layout, which setData fills by the same type constants.
        adapter.getMultiTypeDelegate()
            ?.addItemType(DS_MONEY_NOMORL, R.layout.item_zyzb_live_ds_money)
            ?.addItemType(DS_MONEY_OTHER, R.layout.item_zyzb_live_ds_money_other)
    }

    override fun clearHolder() {}

    override fun setFGLine(rv: RecyclerView) {}

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The holder's title bar is hidden, so the grid shows without a header.
        rl_holder_title.visibility = View.GONE
    }

    override val itemLayoutId: Int
        get() = R.layout.item_zyzb_live_ds_money

    override fun on2Finish(url: String) {
        // The loading dialog shown in on2Start is closed again here, in on2Success and in
        // on2Failure.
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>) {
        dialog?.dismiss()
        // Only the response tagged "pay" is handled; any other tag only closes the loading dialog.
        if ("pay" == url) {
            val data = jsonObject.optJSONObject("data")
            // With no "data" object, the server's "message" is shown instead of starting payment.
            if (data == null) {
                UIUtils.showToastSafe(jsonObject.optString("message"))
            } else {
                // The !! throws if the parse returns null.
                val orderEntity =
                    BaseParse.parse(data.toString(), ZYSCOrderDetailBean.OrderEntity::class.java)!!
                // Payment type is fixed to WeChat ("2")
                if ("2" == "1") {
                    orderEntity.pay_type = "alipay_app"
                } else if ("2" == "2") {
                    orderEntity.pay_type = "wx_new_jspay_app"
                }
                var parameter_str: ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity? = orderEntity.parameter_str
                if (parameter_str != null) {
                    // The package value is read from the raw JSON's parameter_str object rather
                    // than taken from the parsed entity.
                    parameter_str.`package` = data.getJSONObject("parameter_str").optString("package")
                }

                orderEntity.parameter_str = parameter_str
                // The completed order, with its pay type and package set, is handed to
                // MyZYT.toPay.
                MyZYT.toPay(activity, orderEntity, 16)
            }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    companion object {
        const val DS_MONEY_NOMORL = 0
        const val DS_MONEY_OTHER = 1
    }
}
