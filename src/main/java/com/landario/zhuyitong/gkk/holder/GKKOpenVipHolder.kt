/*
 * Shows a VIP purchase dialog. initView builds the view and requests the plan list tagged
 * "vip_pz", and refreshView sets the open-or-renew wording and shows the view inside the dialog
 * held in tc. When the list arrives, on2Success selects the first plan, and onItemClick moves the
 * selection later; each time the plan's type goes into y_type and its price onto the submit
 * button. Submitting sends y_type, the pay type and product_id as an "order_pay" request, and the
 * reply becomes an order handed to MyZYT.toPay. The progress dialog is shown when a request starts
 * and dismissed on success, failure or finish.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.FixBugCheckBox
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.bean.GKKVipItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import org.json.JSONObject

//开通VIP
class GKKOpenVipHolder(activity: Activity, val product_id: String,var typeKt:Int=TYPE_KT) : BaseHolder<String>(activity), AsyncHttpInterface, DefaultRecyclerAdapter.BaseAdapterInterface<GKKVipItem>,OnItemClickListener {
    /**
     * Type of the selected plan and the first value formatted into the order request; it stays 0
     * until the plan list loads.
     */
    private var y_type: Int = 0
    /**
     * Holds "2" for WeChat and "1" otherwise; it is set on submit and read again in on2Success to
     * pick the payment channel name.
     */
    private var pay_type: String? = null
    /**
     * Agreement page address from the plan-list reply; it is null until that reply arrives.
     */
    private var xieyi: String? = null
    /**
     * Dialog hosting this view; refreshView creates or reuses it, and the close button, dismiss()
     * and onDestroy close it.
     */
    private var tc: BaseViewDialog? = null
    private var adapter: DefaultRecyclerAdapter<GKKVipItem>? = null
    override fun initView(fl: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_gkk_pay_open_vip, activity)
        val tv_submit_money=view.findViewById<TextView>(R.id.tv_submit_money)
        MyZYT.setShopFonntsNum(tv_submit_money)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { if (tc != null) tc!!.dismiss() }
        val tv_xieyi=view.findViewById<TextView>(R.id.tv_xieyi)
        tv_xieyi.text= Html.fromHtml("同意<font color=\"#4680d1\">《示例公开课观看协议》</font>")
        tv_xieyi.setOnClickListener {  MyZYT.goWeb(activity, xieyi, null, false)}
         // An unchecked agreement box gives only a toast, and no request is made.
         view.findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener  {
             if (rootView.findViewById<FixBugCheckBox>(R.id.cb_agree).isChecked) {
                 pay_type = if (rootView.findViewById<FixedAnimatedRadioButton>(R.id.rb_wx).isChecked) "2" else "1"
                 getDd(y_type, pay_type!!, product_id)
             }else {
                 UIUtils.showToastSafe("请先同意示例公开课观看协议后,再支付")
             }
        }
        // The adapter starts empty, the "vip_pz" reply fills it, and each row is bound through
        // setData.
        adapter= DefaultRecyclerAdapter(R.layout.item_gkk_open_vip_pz, null,this)
        val gridLayoutManager=GridLayoutManager(activity,2)
        view.findViewById<RecyclerView>(R.id.rv_money).layoutManager=gridLayoutManager
        view.findViewById<RecyclerView>(R.id.rv_money).adapter=adapter;
        adapter?.setOnItemClickListener(this)
        getHttp(ConstantsUrl.GKK_OPEN_VIP_PZ, null, "vip_pz", this)
        return view
    }

    /**
     * Arguments are formatted in the order type, pay type, product id, so GKK_OPEN_VIP_PAY must
     * take them in that order.
     */
    private fun getDd(type: Int, pay_type: String, product_id: String) {
        getHttp(String.format(ConstantsUrl.GKK_OPEN_VIP_PAY,type,pay_type,product_id), null, "order_pay", this)
    }

    override fun refreshView() {
        // TYPE_XF gives the renewal title and button text; any other typeKt gives the opening
        // wording.
        rootView?.findViewById<TextView>(R.id.tv_1)?.text=if ( typeKt==TYPE_XF)"续费公开课VIP" else "开通公开课VIP"
        rootView?.findViewById<TextView>(R.id.tv_submit_str)?.text=if ( typeKt==TYPE_XF) "立即续费" else "立即开通"
        // Passing the current tc lets showViewTC reuse it, and outside touches are then disabled
        // so only the close button or dismiss() closes it.
        tc = MyZYT.showViewTC(activity, this, tc)
        tc?.setCanceledOnTouchOutside(false)
    }

    override fun on2Failure(url: String) {
        if (dialog != null) dialog!!.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        if (dialog != null) dialog!!.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        if (dialog != null) dialog!!.dismiss()
        if ("vip_pz" == url) {
            xieyi = jsonObject.optString("xieyi")
            val data = jsonObject.optJSONArray("data")
            val parse = java.util.ArrayList<GKKVipItem>()
            // Each new list resets the selection to the first plan so currentSelect matches the
            // isSelector flags; a missing or empty array leaves the list empty and y_type
            // unchanged.
            currentSelect = 0
            for (i in 0.until(data?.length()?:0)) {
                val parse1 = BaseParse.parse(data.optJSONObject(i).toString(), GKKVipItem::class.java)
                parse1.isSelector=currentSelect==i
                if (currentSelect==i){
                    y_type=parse1.type
                    rootView.findViewById<TextView>(R.id.tv_submit_money).text=UIUtils.formatPrice(parse1.price.toString())
                }
                parse.add((parse1))
            }
            adapter?.setList(parse)
        } else if ("order_pay" == url) {
            val array = jsonObject.optJSONObject("data")
            if (array == null) {
                UIUtils.showToastSafe(jsonObject.optString("message"))
            } else {
                val orderEntity = BaseParse.parse(array.toString(), ZYSCOrderDetailBean.OrderEntity::class.java)
                // The code chosen on submit is mapped to a channel name for toPay: "1" gives
                // "alipay_app" and "2" gives "wx_new_jspay_app".
                if (pay_type == "1") {
                    orderEntity.pay_type = "alipay_app"
                } else if (pay_type == "2") {
                    orderEntity.pay_type = "wx_new_jspay_app"
                }
                val parameter_str = orderEntity.parameter_str
                // The package value is copied from the raw parameter_str object into the parsed
                // bean.
                parameter_str?.`package` = array.getJSONObject("parameter_str").optString("package")
                orderEntity.parameter_str=parameter_str
                MyZYT.toPay(activity, orderEntity, 14)
            }
        }
    }
    override fun on2Finish(url: String) {
        if (dialog != null) dialog!!.dismiss()
    }

    override fun onDestroy() {
        if (dialog != null) dialog!!.dismiss()
        if (tc != null) tc!!.dismiss()
        super.onDestroy()
    }

    fun dismiss() {
        tc?.dismiss()
    }

    private var currentSelect: Int = 0
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (currentSelect==position){
            return
        }
        // The tapped cell ignores further taps for one second.
        view.isEnabled=false
        view.postDelayed({view.isEnabled=true},1000)
        val datum = adapter.data[currentSelect] as GKKVipItem
        val datum1 = adapter.data[position] as GKKVipItem
        datum1.isSelector=true
        datum.isSelector=false
        y_type=datum1.type
        rootView.findViewById<TextView>(R.id.tv_submit_money).text=UIUtils.formatPrice(datum1.price.toString())
        // Both cells are redrawn before currentSelect moves, so the old index is still known;
        // moving from 0 to 1 refreshes cell 1, then cell 0.
        adapter.notifyItemChanged(position)
        adapter.notifyItemChanged(currentSelect)
        currentSelect = position
    }

    override fun setData(v: View, item: GKKVipItem, layoutPosition: Int, itemViewType: Int) {
        // The row and its three text views all take the item's selected state, so the layout can
        // style the chosen plan.
        v.isSelected=item.isSelector
        v.findViewById<TextView>(R.id.tv_num_str).isSelected=item.isSelector
        v.findViewById<TextView>(R.id.tv_num).isSelected=item.isSelector
        v.findViewById<TextView>(R.id.tv_money).isSelected=item.isSelector
        (MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_num)))
        // A name of "12个月" shows as "12", and a price of 98 shows as "售98元".
        v.findViewById<TextView>(R.id.tv_num).text=item.name.replace("个月","")
        v.findViewById<TextView>(R.id.tv_money).text="售"+item.price+"元"
    }

  companion object {
      val  TYPE_KT=0;
      val TYPE_XF=1;
  }
}
