/*
 * Shows the items of one product's discount package in a plain list. goHere puts the activity id
 * and the product id into the launch bundle. new_init builds the detail URL from them and makes
 * one request, and on2Success parses the "data" object and replaces the list's content. Each row
 * is a ZYSCYHTCItemAllHolder that gets this activity and its dialog, and currentActId exposes the
 * selected package. The paging, refresh and item-click hooks return null or do nothing, so the
 * list only changes on a fresh response.
 */
package com.landario.zhuyitong.zysc

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.ZYSCYHTCDataBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCYHTCItemAllHolder

import java.util.ArrayList

import org.json.JSONObject

class ZYSCYHTCActivity : BaseActivity(), AsyncHttpInterface, DefaultAdapterInterface<ZYSCYHTCDataBean.PackageGoodsListBean> {
    private var tvempty: TextView? = null
    private var listview: ListView? = null
    private var tvtitle: TextView? = null
    private var adapter: DefaultAdapter<ZYSCYHTCDataBean.PackageGoodsListBean>? = null
    private var act_id: String? = null
    private var good_id: String? = null
    /**
     * The adapter's only backing list. It is cleared and refilled on each successful response.
     */
    private val list = ArrayList<ZYSCYHTCDataBean.PackageGoodsListBean>()
    private var url: String? = null
    override var pageChineseName: String = "商城优惠套餐页面"
    override var pageAppId: String = "zhueshop"

    // Changing the selected package refreshes the list
    var currentActId: String?
        get() = act_id
        set(value) {
            // The adapter must already exist, which new_initView ensures. Before that, the !!
            // throws.
            act_id = value
            adapter!!.notifyDataSetChanged()
        }

    override fun new_initView() {
        setContentView(R.layout.base_nopull_list)
        tvempty = findViewById<View>(R.id.tv_empty) as TextView
        listview = findViewById<View>(R.id.listview) as ListView
        tvtitle = findViewById<View>(R.id.tv_title) as TextView
        tvtitle!!.setText("优惠套餐")
        // This activity is passed as the DefaultAdapterInterface, so the adapter gets its row
        // holders and paging hooks from the methods below.
        adapter = DefaultAdapter(listview, null, this, null, true)
        listview!!.divider = ColorDrawable(UIUtils.getColor(R.color.bg_5))
        // ListView takes divider height in pixels, so the gap does not scale with screen density.
        listview!!.dividerHeight = 14
        listview!!.adapter = adapter
    }

    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            act_id = baseBundle.getString("act_id")
            good_id = baseBundle.getString("good_id")
            // The format arguments are filled in the order good_id, then act_id.
            url = String.format(URLData.ZYSC_YHTC_DETAIL, good_id, act_id)
            getHttp(url!!, null, "info", this)
        }
    }

    override fun on2Failure(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        // On failure the dialog is dismissed and the shared error message is shown.
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        val bean = BaseParse.parse(jsonObject.optJSONObject("data").toString(), ZYSCYHTCDataBean::class.java)
        // Clearing first means a second response replaces the rows rather than adding to them. A
        // null package_goods_list leaves the list empty.
        list.clear()
        val package_goods_list = bean.package_goods_list
        if (package_goods_list != null) {
            list.addAll(package_goods_list)
        }
        adapter!!.reLoadAdapter(list)
    }

    override fun getHolder(position: Int): BaseHolder<ZYSCYHTCDataBean.PackageGoodsListBean> {
        // A new holder is built on each call, and each one gets the same dialog.
        val holder = ZYSCYHTCItemAllHolder(this)
        holder.setDialog(dialog)
        return holder
    }

    /**
     * Returning null here and in getMoreUrl and onLoadMore means no further pages are requested.
     */
    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun movePage() {

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>) {

    }

    override fun onLoadMore(jsonObject: JSONObject): List<ZYSCYHTCDataBean.PackageGoodsListBean>? {
        return null
    }

    companion object {
        /**
         * Unlike the consultation screen, this launch has no login check. Either id may be null
         * and is stored as such.
         */
        fun goHere(act_id: String?, good_id: String?) {
            val bundle = Bundle()
            bundle.putString("act_id", act_id)
            bundle.putString("good_id", good_id)
            UIUtils.startActivity(ZYSCYHTCActivity::class.java, bundle)
        }
    }
}
