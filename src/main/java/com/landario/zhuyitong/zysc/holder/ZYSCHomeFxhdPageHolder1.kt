/*
 * Shows a list of HomeFxhd shops in a NoScrollGridView using the holder_home_fxhd_page1 layout,
 * with one ZYSCHomeFxhdItemHolder1 card per shop. initView creates the DefaultAdapter with this
 * holder as its interface, and refreshView gives it the current list. The load-more and refresh
 * hooks return null or do nothing, so only data is shown.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.HomeFxhd
import org.json.JSONObject

/**
 * 发现好店
 */
class ZYSCHomeFxhdPageHolder1(activity: Activity) : BaseHolder<List<HomeFxhd>>(activity), DefaultAdapterInterface<HomeFxhd> {
    override fun getMoreUrl(): String? {
        return null
    }

    override fun onLoadMore(`object`: JSONObject): List<HomeFxhd>? {
        return null
    }

    override fun movePage() {

    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val rootView = UIUtils.inflate(R.layout.holder_home_fxhd_page1, activity)
        mAdapter = DefaultAdapter<HomeFxhd>(rootView.findViewById<View>(R.id.gridView_holder) as NoScrollGridView?, null, this, null, true, true)
        rootView.findViewById<NoScrollGridView>(R.id.gridView_holder).adapter = mAdapter
        return rootView
    }

    override fun getHolder(position: Int): BaseHolder<HomeFxhd> {
        // The default radius of 5 means each card's refreshView leaves cv_bg's corner radius as
        // inflated. Position is ignored.
        return ZYSCHomeFxhdItemHolder1(activity)
    }

    /**
     * 数据适配器
     */
    private var mAdapter: DefaultAdapter<HomeFxhd>? = null

    override fun refreshView() {
        // mAdapter is only set in initView, so calling this earlier throws at the !!.
        mAdapter!!.reLoadAdapter(data as List<HomeFxhd>)
    }

    /**
     * Empty because taps are handled by the listeners inside each card holder.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, objects: List<*>?) {

    }
}
