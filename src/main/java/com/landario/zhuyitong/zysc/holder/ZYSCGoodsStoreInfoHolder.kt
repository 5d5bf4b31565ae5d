/*
 * Shows a shop's card on a goods detail page (logo, name, goods count, score and years) with
 * follow and enter-store controls. initView inflates the layout and wires the listeners, and
 * refreshView binds the current data, so initView must run first because refreshView dereferences
 * the views and rootView with !!. Tapping the card or the enter-store view opens StoreActivity for
 * the supplier. The follow control sends a request whose callbacks mark the shop as followed and
 * dismiss the dialog.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * 商品详情 商家信息
 */
class ZYSCGoodsStoreInfoHolder(activity: Activity?) : BaseHolder<GoodsStoreInfo>(activity), View.OnClickListener, AsyncHttpInterface {
    private var store_logo_foot1: ImageView? = null //店铺头像
    private var store_name_foot1: TextView? = null //店铺标题
    private var goods_count_foot1: TextView? = null //商品数量
    private var tv_shop_pf: TextView? = null //店铺评分
    private var tv_shop_year: TextView? = null //入驻年限
    private var enter_store_foot1: View? = null  //进入店铺
    private var ll_care_store: View? = null  //关注店铺
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.comments_list_foot1, activity)
        store_logo_foot1 = view.findViewById<View>(R.id.store_logo_foot1) as ImageView
        store_name_foot1 = view.findViewById<View>(R.id.store_name_foot1) as TextView
        goods_count_foot1 = view.findViewById<View>(R.id.goods_count_foot1) as TextView
        tv_shop_pf = view.findViewById<View>(R.id.tv_shop_pf) as TextView
        tv_shop_year = view.findViewById<View>(R.id.tv_shop_year) as TextView
        enter_store_foot1 = view.findViewById(R.id.enter_store_foot1)
        ll_care_store = view.findViewById(R.id.ll_care_store)
        // The same onClick handles this view and the whole card, set below.
        enter_store_foot1!!.setOnClickListener(this)
        ll_care_store!!.setOnClickListener {
            // Nothing happens unless MyZYT.isLoginBack returns true, data and suppliers_id are
            // non-null, and the shop is not already followed.
            if (MyZYT.isLoginBack(null, null, null)) {
                data?.let {
                    it.suppliers_id?.let { supplier_id ->
                        if (data!!.is_collected != "1") {
                            dialog?.show()
                            // The supplier id is appended directly to the URL. on2Success acts
                            // only when url equals "care_store", the same string passed here.
                            getHttp(URLData.ZYSC_CARE_STORE + supplier_id, null, "care_store", this@ZYSCGoodsStoreInfoHolder)
                        }
                    }
                }
            }
        }
        view.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        // Hides the parent of rootView, not rootView itself, so the enclosing container collapses;
        // the parent must be a View or the cast throws.
        if (data == null || data!!.suppliers_id == null) {
            (rootView!!.parent as View).visibility = View.GONE
        } else {
            // Only the exact value "1" hides the follow control; null or any other value shows it.
            ll_care_store?.visibility = if (data!!.is_collected != "1") View.VISIBLE else View.GONE
            (rootView!!.parent as View).visibility = View.VISIBLE
            Glide.with(activity!!).load(data!!.mshop_logo).apply(MyGlideOption.OPTION).into(store_logo_foot1!!)
            tv_shop_year!!.text = data!!.year + "年"
            tv_shop_pf!!.text = "评分　" + data!!.score_avg
            goods_count_foot1!!.text = "商品　" + data!!.goods_count
            store_name_foot1!!.text = data!!.user_name
        }
        // Click analytics labels are attached only inside these two activities, and on every
        // refresh, even when the card is hidden.
        if (activity is GoodsDetailsActivity || activity is ZYSCZymsDetailActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(ll_care_store!!, "关注店铺")
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(enter_store_foot1!!, "进入店铺")
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView!!, "进入店铺")
        }
    }

    override fun onClick(v: View) {
        // The clicked view is ignored; any registered view opens the same store page, passing
        // suppliers_id as an extra.
        if (data != null && data!!.suppliers_id != null) {
            val intent = Intent()
            intent.putExtra("suppliers_id", data!!.suppliers_id)
            intent.setClass(activity, StoreActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if ("care_store" == url) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // Updating the local data keeps the follow control hidden on a later refreshView.
            data?.is_collected = "1"
            ll_care_store?.visibility = View.GONE
        }
    }

    override fun on2Failure(url: String) {}
    override fun on2Finish(url: String) {
        // Runs whether the request succeeded or failed, closing the dialog shown when the follow
        // request was sent.
        dialog?.dismiss()
    }
}
