/*
 * Builds the home page's goods list. loadFrist first requests a recommended-goods list tagged
 * "cnxh_list", and on success, failure or an is0tiao result for that tag the base loadFrist runs.
 * parseData turns each response's data array into grid items and, on the first page, puts a street
 * entry, a category/supplier block and the cached recommended items at the head of the list.
 * cnxhList is the state shared by on2Success and parseData, so recommended items are only inserted
 * once that request has succeeded.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Context
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateListBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

/**
 * @function：主页全部商品
 */
class ZYSCHomeGoodsListFragment : BaseGoodsListFragment() {
    /**
     * Recommended items, replaced on each successful "cnxh_list" response and inserted by
     * parseData on the first page.
     */
    private val cnxhList = ArrayList<DisplayGoodsGridView>()

    /**
     * Reads data.page.page_all_count and returns 0 when the object or either nested level is
     * missing.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        if (jsonObject != null) {
            val data = jsonObject.optJSONObject("data")
            data?.apply {
                val page = data.optJSONObject("page")
                if (page != null) {
                    return page.optInt("page_all_count")
                }
            }
        }
        return 0
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllGoodsGridInface>) {
        // Unlike parseAllCountTz, the page object is read from the top level here; new_total falls
        // back to 0 when it is absent.
        val page = jsonObject?.optJSONObject("page")
        val newTotal = if (jsonObject != null && page != null) {
            page.optInt("page_all_num")
        } else {
            0
        }
        new_total = newTotal
        val dataArray = jsonObject?.optJSONArray("data")
        val length = dataArray?.length() ?: 0
        for (i in 0 until length) {
            // The !! cannot fail here because length is 0 whenever dataArray is null.
            val dataBean: DisplayGoodsGridView = BaseParse.parse(dataArray!!.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
            list.add(dataBean)
        }
        if (isFrist) {
            // Counts only the entries inserted during this call, not ones already in the list, and
            // marks where recommended items go.
            var siIndex = 0
            val streetThumb = jsonObject?.optString("mystreet")
            val bestCateArray = jsonObject?.optJSONArray("best_cate_list")
            val bestSuppArray = jsonObject?.optJSONArray("best_suppliers_list")
            val bestCateLength = bestCateArray?.length() ?: 0
            val bestSuppLength = bestSuppArray?.length() ?: 0
            // Example: list [g1, g2], a non-empty street thumb and two categories gives [street,
            // block, g1, g2] with siIndex 2, and recommended items then go in at index 2.
            if (list.size > 0) {
                if (!UIUtils.isEmpty(streetThumb)) {
                    val inface = list[0]
                    // A head item whose id is already "mystreet" is not duplicated.
                    if (inface is DisplayGoodsGridView && inface.goods_id != "mystreet") {
                        val bean = DisplayGoodsGridView()
                        bean.goods_thumb = streetThumb
                        bean.goods_id = "mystreet"
                        list.add(0, bean)
                        siIndex++
                    }
                }
                // The block goes after a street entry, whether it was just added or was already
                // present.
                val cateIndex = if ((list[0] as? DisplayGoodsGridView)?.goods_id == "mystreet") 1 else 0
                if (list.size > cateIndex) {
                    val obj = list[cateIndex]
                    // A category block already at that index means this parse ran before, so no
                    // second block is added.
                    if (obj !is ZYSCBestCateListBean) {
                        // Here the block is added only if there is at least one category or
                        // supplier.
                        if ((bestCateLength + bestSuppLength) != 0) {
                            val cateListBean = ZYSCBestCateListBean()
                            for (i in 0 until bestCateLength) {
                                val parse = BaseParse.parse(bestCateArray!!.get(i).toString(), ZYSCBestCateBean::class.java)
                                cateListBean.cateBean.add(parse)
                            }
                            for (i in 0 until bestSuppLength) {
                                val parse = BaseParse.parse(bestSuppArray!!.get(i).toString(), ZYSCBestSuppliersBean::class.java)
                                cateListBean.suppliersBean.add(parse)
                            }
                            list.add(cateIndex, cateListBean)
                            siIndex++
                        }
                    }
                }
            } else {
                if (!UIUtils.isEmpty(streetThumb)) {
                    val bean = DisplayGoodsGridView()
                    bean.goods_thumb = streetThumb
                    bean.goods_id = "mystreet"
                    list.add(0, bean)
                    siIndex++
                }
                // With an empty list the block is added even when both arrays are empty.
                val cateListBean = ZYSCBestCateListBean()
                for (i in 0 until bestCateLength) {
                    val parse = BaseParse.parse(bestCateArray!!.get(i).toString(), ZYSCBestCateBean::class.java)
                    cateListBean.cateBean.add(parse)
                }
                for (i in 0 until bestSuppLength) {
                    val parse = BaseParse.parse(bestSuppArray!!.get(i).toString(), ZYSCBestSuppliersBean::class.java)
                    cateListBean.suppliersBean.add(parse)
                }
                // insert right after the street entry, or at the head when there is none
                list.add(siIndex, cateListBean)
                siIndex++
            }
            // Recommended items are spliced in only when MyZYT.isLoginDoNull() returns true.
            if(MyZYT.isLoginDoNull() && list.size >= siIndex) {
                list.addAll(siIndex,cnxhList)
            }
        }
    }

    /**
     * Returns 0 when "person_msg" is true or cannot be read (no activity, or the key is missing
     * and the default true is used), and 1 when it is false.
     */
    fun isClose(): Int {
        val sharedPreferences = activity?.getSharedPreferences("setting", Context.MODE_PRIVATE)
        val s = if (sharedPreferences != null) {
            sharedPreferences.getBoolean("person_msg", true)
        } else {
            true
        }
        return if (s) {
            0
        } else {
            1
        }
    }

    override fun initData() {
        // The street URL carries the is_close flag.
        currentUrl = URLData.MY_STREET + "&is_close=" + isClose()
    }

    override fun loadFrist() {
        val url = String.format(URLDataNew.CNXH_GOODS_LIST, "545", "96266", "1")
        // The "cnxh_list" tag is how the callbacks below tell this request apart from the base
        // loads.
        loadhttp_get(this@ZYSCHomeGoodsListFragment, "猜你喜欢商品列表", url, null, "cnxh_list", null, null, null, null, false)
    }

    override fun on2Failure(url: String) {
        super.on2Failure(url)
        // A failed recommendation request still starts the base first load, so the page fills
        // without recommendations.
        if (url == "cnxh_list") {
            super.loadFrist()
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        // An is0tiao result for the recommendation request also starts the base first load; the
        // base class still decides the return value.
        if (url == "cnxh_list") {
            super.loadFrist()
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "cnxh_list") {
            // Cleared first so a repeated success does not stack old items; a null or unparsable
            // array leaves the list empty.
            cnxhList.clear()
            val data = jsonObject.optJSONObject("data")?.optJSONArray("data")
            GsonUtils.fromJsonArray(data, DisplayGoodsGridView::class.java)?.let {
                cnxhList.addAll(it)
            }
            // The base first load starts only after cnxhList has been refilled.
            super.loadFrist()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
