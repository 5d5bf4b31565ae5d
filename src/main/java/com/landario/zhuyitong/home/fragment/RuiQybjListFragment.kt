/*
 * Shows a paged list of records from a JSON feed, with an ad image header, and greys out rows the
 * user has already opened. parseData turns each entry of the response's "data" array into a
 * RuiQybjItemBean and stores the "pages" count in new_total. The opened ids live in haveRead_set:
 * initData loads it from the "sp_favours" preferences, setData reads it to choose row colours, and
 * the onItemClick callback adds to it and writes it back. Until initData has run the set is null,
 * so every row looks unread and clicks are not recorded. on2Success tells the ad response apart
 * from list responses by their tags.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity
import com.landario.zhuyitong.home.bean.RuiQybjItemBean
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONObject

class RuiQybjListFragment : BaseRecycleListFragment<RuiQybjItemBean>() {
    private var adImgHolder: BaseADImgHolder? = null
    private var ad_success = false
    private var sp_favours: SharedPreferences? = null
    private var haveRead_set: MutableSet<String>? = null
    var currentUrl: String = ConstantsUrl.RUIQI_DATA

    companion object {
        fun getInstance(): RuiQybjListFragment {
            return RuiQybjListFragment()
        }
    }

    /**
     * A null jsonObject gives zero pages and adds no items; a missing "data" array adds no items.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<RuiQybjItemBean>): Unit {
        val totalPages = jsonObject?.optInt("pages") ?: 0
        new_total = totalPages
        val array: JSONArray? = jsonObject?.optJSONArray("data")
        val totalCount = array?.length() ?: 0
        for (i in 0 until totalCount) {
            // The !! holds because totalCount is above zero only when array is non-null.
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), RuiQybjItemBean::class.java))
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<RuiQybjItemBean>, rv: RecyclerView, view: View): Unit {
        adImgHolder = BaseADImgHolder(activity, 6.3905325f)
        adapter.addHeaderView(adImgHolder!!.rootView)
        // Keeps the ad header on screen even when the list is empty.
        adapter.headerWithEmptyEnable = true
    }

    override fun initData(): Unit {
        sp_favours = AppInstance.getInstance()!!
                .getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", HashSet())
    }

    override fun setData(v: View, item: RuiQybjItemBean, layoutPosition: Int, itemViewType: Int): Unit {
        val id = item.tid
        // Matching is on tid, the same key onItemClick stores.
        if (haveRead_set?.contains(id) == true) {
            v.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_1))
            // For unread rows the time is highlighted unless istoday is exactly "0"; for example
            // "1" or null gives text_color_2, and "0" gives text_color_4.
            v.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(if (item.istoday != "0") R.color.text_color_2 else R.color.text_color_4))
        }

        v.findViewById<TextView>(R.id.tv_content).text = item.company_name
        v.findViewById<TextView>(R.id.tv_time).text = item.date
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_ruiqi_data_item
    }

    override fun getUrl(new_page: Int): String? {
        // Joins with '&', so currentUrl must already hold a query part; page 3 adds "&page=3".
        return "$currentUrl&page=$new_page"
    }

    override fun onItemClick(item: RuiQybjItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bundle = Bundle()
        bundle.putString("tid", item.tid)
        // The lambda handed to isLoginBack, together with the detail activity and the tid bundle,
        // greys the tapped row at once rather than waiting for a rebind.
        MyZYT.isLoginBack(RuiQiDataListDetailActivity::class.java, bundle) {
            view?.findViewById<TextView>(R.id.tv_content)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            view?.findViewById<TextView>(R.id.tv_time)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            haveRead_set?.add(item.tid)
            // commit writes synchronously, so the read state is saved before the callback returns.
            SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead_ruiqi", haveRead_set).commit()
        }
    }

    /**
     * Changes the feed and reloads it through a header refresh, so the next getUrl call builds on
     * the new URL.
     */
    fun refreshUrl(url: String) {
        this.currentUrl = url
        onHeaderRefresh(mPullToRefreshView)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        when (url) {
            "top_ad" -> {
                // Set on any "top_ad" success, even if "data" is missing, so loadData stops asking
                // for the ad.
                ad_success = true
                jsonObject.optJSONObject("data")?.let {
                    adImgHolder?.setData(BaseParse.parse(it.toString(), LunTanAD::class.java))
                }
            }
            "list" -> {
                // The parent's VIP button is switched on only when the list response's "type" is
                // 1.
                if (parentFragment is RuiQiDataFragment)
                    (parentFragment as RuiQiDataFragment).setIsVipButton(jsonObject.optInt("type") == 1)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The ad is requested alongside every list load until one ad request succeeds.
        if (!ad_success) {
            val url = String.format(ConstantsUrl.LUNTAN_BASE_AD_URL, 47, "", "")
            loadNetData_get(url, null, "top_ad")
        }
    }

    override fun onDestroyView(): Unit {
        super.onDestroyView()
    }
}
