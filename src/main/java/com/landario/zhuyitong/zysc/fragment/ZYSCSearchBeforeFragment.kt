/*
 * Builds the shop search screen shown before a query: a header column stacking hot terms, search
 * history, a find section and a hidden ad frame, with a scrollable ranking holder underneath. Hot
 * terms and the banner ad are fetched with loadhttp_get under the tags "hot_search" and
 * "search_ad", and on2Success routes each reply to its holder by that tag. History rows come from
 * the local database on a background pool and reach their holder through UIUtils.post. refreshData
 * and LoginDao events reload the find section, and onDestroyView unregisters and drops the
 * holders.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.renromex.lib.databinding.LayoutBaseHeadVpBinding
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.home.holder.ZYSCSearchFindHolder
import com.landario.zhuyitong.home.holder.ZYSCSearchHotBdHolder
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.ZYSCHotKey
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCSearchHotHolder
import com.raizlabs.android.dbflow.sql.language.SQLite

import java.util.ArrayList

import org.json.JSONObject

class ZYSCSearchBeforeFragment : BaseVbFragment<LayoutBaseHeadVpBinding>() {
    var index = 0
    var vpHolder: ZYSCSearchHotBdHolder?=null
    var adHolder:BaseADImgHolder?=null
    var searchFindHolder:ZYSCSearchFindHolder?=null
    override var pageChineseName: String = "商城搜索页"
    override var pageAppId: String = "zhueshop"
    companion object {
        fun getInstance(): ZYSCSearchBeforeFragment {
            return ZYSCSearchBeforeFragment()
        }
    }
    /**
     * Only the find section and history reload here; hot terms and the ad are fetched once, when
     * the header is built.
     */
    override fun refreshData() {
        searchFindHolder?.setData("")
        initHistoryDate()
    }

    override fun initVbView() {
        // Paired with UIUtils.unregister in onDestroyView.
        UIUtils.register(this)
        val flHeader = binding.flHeader
        addBeforeHeadView(flHeader)

        initHotBdHolder()
    }

    /**
     * Reloads cookies before the find section reloads, so its request goes out with the new login
     * cookies.
     */
    fun onEvent(dao: LoginDao) {
        appHttpHelper.reLoadCookie()
        searchFindHolder?.setData("")
    }

    /**
     * Each init call must come before the addView that follows it, since the !! reads throw if a
     * holder is still null. The ad frame is added only while an activity is attached and starts
     * GONE.
     */
    private fun addBeforeHeadView(flHeader: LinearLayout) {
        initHotHolder()
        initHistoryHolder()
        initSearchFindHolder()
        initAdHolder()
        flHeader.addView(hotHolder!!.rootView)
        flHeader.addView(historyHolder!!.rootView)
        flHeader.addView(searchFindHolder!!.rootView)
        val activity = activity
        if (activity != null) {
            val fl = FrameLayout(activity)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(getDp(12), getDp(10), getDp(12), getDp(10))
            fl.layoutParams = lp
            fl.visibility = View.GONE
            fl.addView(adHolder!!.rootView)
            flHeader.addView(fl)
        }
    }

    private fun initAdHolder() {
        if (adHolder == null) {
            // The width is the screen width minus 24dp, matching the 12dp left and right margins
            // given to the ad frame.
            adHolder =BaseADImgHolder(this,
                6.4038463f,
                null,
                UIUtils.getScreenWidth().toFloat() - UIUtils.dip2px(24),
                0)
            adHolder?.setKwtjListener(object : KwtjListener {
                override fun setKw(v: View, code: String?, index: Int, goodName: String?, where: String?, link: String?) {
                    ZYTTongJiHelper.getDefault()
                        .setClickViewPropertiesKw(v, "搜索banner广告", code, index, goodName, link)
                }
            })
        }
        // The request is tagged "search_ad", which on2Success matches to parse the reply.
        val url = String.format(
            URLDataNew.ZYSC_AD_LIST, "2594",
            "1",
            "0",
            "0",
            "1",
            ""
        )
        loadhttp_get("商城搜索页横幅广告", url, null, "search_ad", null, null, null, this)
    }

    private fun initHotHolder() {
        // The holder is created once, but the request is sent on every call.
        if (hotHolder == null) hotHolder = ZYSCSearchHotHolder(activity)
        val url = String.format(URLDataNew.ZYSC_SEARCH_HOT, 0)
        loadhttp_get("商城热搜词", url, null, "hot_search", null, null, null, this)
    }

    private var hotHolder: ZYSCSearchHotHolder? = null
    private var historyHolder:SearchHistoryHolder?=null

    private fun initHistoryHolder() {
        if (historyHolder == null) {
            // Creation and the first history load run only once; later loads come from
            // refreshData.
            historyHolder = SearchHistoryHolder(requireActivity(), 3)
            initHistoryDate()
        }
    }

    fun initHistoryDate() {
        ThreadManager.getShortPool().execute {
            // Rows of type 3 or 9, newest first by descending id.
            var r = SQLite.select()
                .from(History::class.java)
                .where(History_Table.type.eq(3))
                .or(History_Table.type.eq(9))
                .orderBy(History_Table.id, false)
                .queryList()
            // Keep only the newest 50 entries
            if (r.size > 50) {
                val s = r.size
                // Rows past the first 50 are deleted from the database as well as dropped from the
                // list, e.g. with 53 rows, indices 50 to 52 are deleted.
                for (i in 50 until s) {
                    r[i]?.delete()
                }
                r = r.subList(0, 50)
            }
            // After onDestroyView historyHolder is null, so a late result does nothing.
            UIUtils.post {
                try {
                    historyHolder?.setData(r)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initSearchFindHolder() {
        if (searchFindHolder == null) {
            searchFindHolder = ZYSCSearchFindHolder(activity)
        }
        // When isLoginDoNull() returns false, the section is hidden and nothing is requested;
        // otherwise it loads.
        if (!MyZYT.isLoginDoNull()) {
            searchFindHolder?.rootView?.visibility = View.GONE
        } else {
            searchFindHolder?.setData("")
        }
    }

    private fun initHotBdHolder() {
        // Unlike the other holders, this one is created on every call, with no null check.
        vpHolder = ZYSCSearchHotBdHolder(activity)
        val flPages = binding.flPages
        val nestedScrollView = NestedScrollView(requireActivity())
        // With WRAP_CONTENT height the scroll view sizes to the holder's content inside flPages.
        nestedScrollView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        nestedScrollView.addView(vpHolder?.rootView)
        flPages.addView(nestedScrollView)
        vpHolder?.setData("")
    }

    override fun loadData() {
    }

    override fun on2Start(url: String) {
    }

    /**
     * Every failed request shows the same error, whatever its tag.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // url carries the tag given to loadhttp_get, not the request address.
        if (url == "search_ad") {
            val jsonArray = jsonObject.optJSONArray("data")
            // Only the first ad in the array is used; a missing or empty array leaves the ad
            // holder as it was.
            if (jsonArray != null && jsonArray.length() > 0) {
                adHolder?.setData(BaseParse.parse(jsonArray.getJSONObject(0).toString(), BaseZyscAdBean::class.java))
            }
        } else if (url == "hot_search") {
            // A missing "data" array still hands the holder an empty list.
            val listHot = ArrayList<ZYSCHotKey>()
            val dataJson = jsonObject.optJSONArray("data")
            dataJson?.let{
                for (i in 0 until it.length()) {
                    listHot.add(
                        BaseParse.parse(
                            it.getJSONObject(i).toString(),
                            ZYSCHotKey::class.java
                        )
                    )
                }
            }
            hotHolder?.setData(listHot)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): LayoutBaseHeadVpBinding {
        return LayoutBaseHeadVpBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
        // Nulling the holders turns later network or database callbacks into no-ops through the
        // safe calls.
        searchFindHolder = null
        historyHolder = null
        hotHolder = null
        adHolder = null
    }
}
