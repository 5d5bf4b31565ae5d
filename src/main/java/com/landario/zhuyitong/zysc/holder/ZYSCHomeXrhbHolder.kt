/*
 * Shows a horizontal list of new-user bonus cards and lets the user claim one by tapping it.
 * refreshView builds the adapter over data with this holder as the row binder, so setData fills
 * each row. onItemClick sends a GET request for that item's type_id and passes the row's iv_get_hb
 * image along with it. on2Success reads that image back, reveals it and opens the coupon list.
 * Tapping the more area opens GetBonusXrActivity instead.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GetBonusXrActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.bean.ZYSCHomeXrhbItem
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCHomeXrhbHolder : BaseHolder<MutableList<ZYSCHomeXrhbItem>>(),
        View.OnClickListener,
        OnItemClickListener,
        DefaultRecyclerAdapter.BaseAdapterInterface<ZYSCHomeXrhbItem>,
        AsyncHttpInterface {
    private var more_temai_holder: View? = null
    private var mRecyclerView: RecyclerView? = null

    var mAdapter: DefaultRecyclerAdapter<ZYSCHomeXrhbItem>? = null

    private var from_ad: String? = null

    /**
     * Element 0 is cast to View, so the extra argument given to getHttp must be a View or null. A
     * null array leaves nothing to reveal, but the toast and the navigation still happen.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        val objpost = obj_arr?.get(0) as View?
        objpost?.visibility = View.VISIBLE
        UIUtils.showToastSafe("领取成功")
        ZYSCMyYouHuiQuanActivity.goHere()
    }

    /**
     * Nothing is restored on failure; the tapped row comes back enabled by the timer set in
     * onItemClick.
     */
    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_home_mrtj, activity)
        more_temai_holder = view.findViewById(R.id.more_temai_holder)
        mRecyclerView = view.findViewById<View>(R.id.recyclerView_temai_holder) as RecyclerView
        (view.findViewById<View>(R.id.tv_title) as TextView).text = "新人红包"
        return view
    }

    override fun refreshView() {
        more_temai_holder!!.visibility = View.VISIBLE
        // A new adapter is created on every refresh, replacing any earlier one along with its
        // click listener.
        mAdapter = DefaultRecyclerAdapter(R.layout.holder_zysc_home_xrhb_item, data, this)
        mRecyclerView!!.layoutManager = MyLayoutManager(activity, 183).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()
        mRecyclerView!!.setHasFixedSize(true)
        mRecyclerView!!.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)

        more_temai_holder!!.setOnClickListener(this)

        // The rebind after one second runs setData again for the bound rows, which hides any
        // iv_get_hb image a claim revealed in the meantime.
        rootView?.postDelayed({
            mAdapter?.notifyDataSetChanged()
        }, 1000)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Disabling the row for 1000 ms means a second tap in that window is not handled as a
        // click, so a quick double tap does not send two claim requests.
        view.isEnabled = false
        view.postDelayed({
            view.isEnabled = true
        }, 1000)
        //点击领取红包
        val type_id = data[position].type_id
        val requestUrl = String.format(URLData.GOODS_GET_BOUNS, type_id)

        getHttp(requestUrl, null, "get", view.findViewById<ImageView>(R.id.iv_get_hb), this)
    }

    override fun onClick(v: View) {
        GetBonusXrActivity.goHere()
    }

    override fun setData(v: View, item: ZYSCHomeXrhbItem, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_money).text = item.type_money + "元"
        val tvDesc = v.findViewById<TextView>(R.id.tv_desc)
        tvDesc.text = item.type_name

        // Hidden on every bind; only on2Success makes it visible.
        v.findViewById<ImageView>(R.id.iv_get_hb)?.visibility = View.GONE
    }

}
