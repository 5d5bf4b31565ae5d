/*
 * Shows one category section's grid of brand tiles, and hides the section's container when there
 * are none. initView inflates the grid and gives it a DefaultAdapter that is handed this holder as
 * its callback interface. refreshView sets the parent's visibility from the bound list, then
 * reloads the adapter with that list. getHolder builds one ZYSCPinPaiImgHolder per cell and passes
 * cateId down. onItemClick chooses the destination by the tapped item's class and by cateId.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.holder.ZYSCPinPaiImgHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.bean.HomePinPai
import com.landario.zhuyitong.zysc.bean.HomePinPaiGx
import com.landario.zhuyitong.zysc.fragment.ZYSCHomeCateFragment

import org.json.JSONException
import org.json.JSONObject

class ZYSCCateYxplHolder : BaseHolder<List<*>>, DefaultAdapterInterface<Any> {
    /**
     * Empty unless set by the two-argument constructor; compared with
     * ZYSCHomeCateFragment.CATEID_SL to pick the title artwork and the click target, and passed to
     * every cell holder.
     */
    var cateId = ""

    private var gridView: NoScrollGridView? = null
    private var mAdapter: DefaultAdapter<Any>? = null

    constructor(activity: Activity?, cateId: String) : this(activity) {
        this.cateId = cateId
        val tv_title = rootView.findViewById<TextView>(R.id.tv_title)
        // The sllx background is used only when cateId equals CATEID_SL; every other id, including
        // the default empty string, gets yxpl.
        tv_title.setBackgroundResource(if (ZYSCHomeCateFragment.CATEID_SL == cateId) R.drawable.sllx else R.drawable.yxpl)
    }

    constructor(activity: Activity?) : super(activity) {}

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_home_pinpai, activity)
        gridView = view.findViewById(R.id.gridView_pinpai)
        // This holder is passed as the DefaultAdapterInterface, whose getHolder and onItemClick it
        // implements below.
        mAdapter = DefaultAdapter(gridView, null, this, null, true, true)
        gridView!!.adapter = mAdapter
        return view
    }

    override fun refreshView() {
        // The parent view is toggled rather than rootView, so the whole enclosing section
        // disappears; a null or zero-length list gives GONE, and one or more items give VISIBLE.
        if (data == null || (data as List<*>).size == 0) {
            (rootView?.parent as View?)?.visibility = View.GONE
        } else {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
        }
        // Runs in both branches, so an empty or null list still reaches the adapter; the cast to
        // List<Any> is unchecked.
        mAdapter!!.reLoadAdapter(data as List<Any>?)
    }

    override fun getHolder(position: Int): BaseHolder<Any> {
        return ZYSCPinPaiImgHolder(activity, cateId)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long,
                             mData: List<*>?) {
        // Negative positions are ignored; otherwise mData must be non-null and position must be in
        // range, or the !! and the index throw.
        if (position >= 0) {
            val `object` = mData!![position]
            // HomePinPai opens its url in the web view. HomePinPaiGx opens its url only for the
            // CATEID_SL section and opens GoodsCategoryActivity with its cat_id for any other
            // section. Items of any other class do nothing.
            if (`object` is HomePinPai) {// 品牌
                val homePinPai = `object`
                MyZYT.goWeb(activity, homePinPai.url, "399", false)
            } else if (`object` is HomePinPaiGx) {
                val homePinPaiGx = `object`
                if (ZYSCHomeCateFragment.CATEID_SL == cateId) {
                    MyZYT.goWeb(homePinPaiGx.url)
                } else {
                    GoodsCategoryActivity.goHere(homePinPaiGx.cat_id, "462")
                }
            }
        }
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<Any>? {
        return null
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {}
    override fun movePage() {}
}
