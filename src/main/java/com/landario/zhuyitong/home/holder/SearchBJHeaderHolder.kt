/*
 * Fetches price data for the holder's search string and fills six price rows in a search header,
 * each with a value and a trend. refreshView builds a GET request from the search string and the
 * province, city and district saved in default SharedPreferences, and sends it only when the
 * string changes. on2Success then sets the area title, picks one of two title layouts, and feeds
 * an area picker whose choice sends the request again with an addr_id. Shared fields (area,
 * province, city, county, areaUrlStr) are written by responses and refreshView, and are read by
 * click handlers and the picker.
 */
package com.landario.zhuyitong.home.holder

import android.graphics.Color
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.HolderSearchBjHeaderBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity
import com.landario.zhuyitong.home.fragment.NewSearchZHFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.KeyWordsInterface
import org.json.JSONObject
import java.net.URLEncoder

/**
 * successBack is invoked from on2Finish, only for requests tagged "bj_info", which covers both the
 * first load and picker reloads.
 */
class SearchBJHeaderHolder(
    var fragment: BaseFragment, val successBack: (() -> Unit)? = null
) :
    BaseVbHolder<HolderSearchBjHeaderBinding, String>(fragment.activity), AsyncHttpInterface {

    /**
     * Holds the last requested search string so repeat refreshView calls skip the network. It is
     * reset to null when data or activity is missing, so the next valid call loads again.
     */
    private var searchStr: String? = null
    /**
     * Created on the first response with a non-empty area_list and reused after that. Until then
     * it is null and the address click does nothing.
     */
    var areaPopHolder: SelectAreaPopHolder? = null
    /**
     * Holds the location query suffix built in refreshView. The picker appends it too, so a reload
     * for another area keeps the same province, city and county parameters.
     */
    private var areaUrlStr: String = ""
    /**
     * Holds the space-separated address from the last response. It is passed to TabAMoreActivity
     * on row clicks and split by splitArea.
     */
    private var area: String = ""

    /**
     * Set by splitArea on each response. An address with more than three parts leaves the previous
     * values in place.
     */
    var province:String=""
    var city:String=""
    var county:String=""

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        val data = jsonObject.getJSONObject("data")
        val is_area = data.optInt("is_area")
        area = data.optString("address")
        // addr_id is read from the top-level response, while every other field comes from "data".
        val addrId = jsonObject.optString("addr_id")
        initViewData(data)
        val areaL = area.split(" ")
        val showtime = data.optString("showtime")
        // split always returns at least one element, so an empty address becomes [""] and lands in
        // case 1. Four or more parts match no branch and leave the title unchanged.
        if (areaL.isNotEmpty()) {
            when (areaL.size) {
                // For a municipality the first part is dropped. For example, "北京 北京 朝阳" with
                // showtime "T" gives "北京朝阳T报价"; any other province keeps all three parts.
                3 -> {
                    var province = areaL[0]
                    if (areaL[0].contains("北京") || areaL[0].contains("上海") || areaL[0].contains("重庆") || areaL[0].contains(
                            "天津"
                        )
                    ) {
                        province = ""
                    }
                    binding.tvBjTitle.text =
                        province + areaL[1] + areaL[2] + showtime + "报价"
                }

                // The first part is dropped only when it names a municipality and equals the
                // second part. So "天津 天津" gives "天津T报价", while "河北 石家庄" keeps both parts.
                2 -> {
                    var province = areaL[0]
                    if (areaL[0].contains("北京") || areaL[0].contains("上海") || areaL[0].contains("重庆") || areaL[0].contains(
                            "天津"
                        )
                    ) {
                        if (areaL[1] == areaL[0]) {
                            province = ""
                        }
                    }
                    binding.tvBjTitle.text = province + areaL[1] + showtime + "报价"
                }

                1 -> {
                    binding.tvBjTitle.text = areaL[0] + showtime + "报价"
                }

            }
        }

        // The detailed layout is used when the area is anything other than "全国" or when an addr_id
        // came back. area_list is parsed only in this branch.
        if (this.area != "全国" || !addrId.isNullOrEmpty()) {
            binding.rlBjTitle.visibility = View.GONE
            binding.rlBjTitleFj.visibility = View.VISIBLE
            binding.tvSelectAddress.text = area
            binding.tvFjTime.text = showtime + "报价"
            val areaDBeans =
                GsonUtils.fromJsonArray(
                    jsonObject.optJSONArray("area_list"),
                    (SearchBjOtherAreaBean::class.java)
                )
            if (areaDBeans != null && areaDBeans.size > 0) {
                initAreaSelectHolder(areaDBeans)
            }
        } else {
            binding.rlBjTitle.visibility = View.VISIBLE
            binding.rlBjTitleFj.visibility = View.GONE
        }
        binding.root.visibility = View.VISIBLE
    }

    private fun initAreaSelectHolder(areaDBeans: ArrayList<SearchBjOtherAreaBean>) {
        if (areaPopHolder == null) {
            areaPopHolder = SelectAreaPopHolder(activity) {
                // The chosen search_name is URL-encoded and sent with the location suffix and its
                // addr_id. Passing this routes the response back into on2Success, which redraws
                // the whole header.
                val synthesize = URLEncoder.encode(it.search_name, "UTF-8")
                fragment.loadhttp_get(
                    "报价信息",
                    ConstantsUrl.SEARCH_ZJ + synthesize + areaUrlStr + "&addr_id=" + it.addr_id,
                    null,
                    "bj_info",
                    false,
                    null,
                    null,
                    this
                )
            }

        }
        areaPopHolder?.setDataList(areaDBeans)

    }

    private fun initViewData(data: JSONObject?) {
        // Any exception is only printed, so the rows filled before a failure stay updated and the
        // rest keep old text.
        try {
            splitArea(area)
            val wsprice = data?.optString("wsprice")
            val nsprice = data?.optString("nsprice")
            val tzprice = data?.optString("tzprice")
            val dpprice = data?.optString("dpprice")
            val ymprice = data?.optString("ymprice")
            val zlbPrice = data?.optString("zlb")

            val wspriceQushi = data?.optString("wsprice_qushi")
            val nspriceQushi = data?.optString("nsprice_qushi")
            val tzpriceQushi = data?.optString("tzprice_qushi")
            val dppriceQushi = data?.optString("dpprice_qushi")
            val ympriceQushi = data?.optString("ymprice_qushi")
            val zlbPriceQushi = data?.optString("zlb_qushi")

            setDataText(binding.tvBjGa, binding.tvWsyZd, wsprice, wspriceQushi)

            setDataText(binding.tvBjGc, binding.tvNsyZd, nsprice, nspriceQushi)

            setDataText(binding.tvBjGe, binding.tvTzzZd, tzprice, tzpriceQushi)

            setDataText(binding.tvBjGf, binding.tvDpZd, dpprice, dppriceQushi)

            setDataText(binding.tvBjGd, binding.tvYmZd, ymprice, ympriceQushi)

            setDataText(binding.tvBjGb, binding.tvZlbZd, zlbPrice, zlbPriceQushi)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A value of "" or "暂无" shows "暂无" and leaves the trend text as it was. The trend is then
     * styled separately: grey "0.00" when UIUtils.isEmptyAnd0 accepts it, green when it contains
     * "-", and red otherwise.
     */
    private fun setDataText(tvBjGa: TextView, tvWsyZd: TextView, wsprice: String?, wspriceQushi: String?) {
        if (wsprice == "" || wsprice == "暂无") {
            tvBjGa.text = "暂无"
        } else {
            tvBjGa.text = wsprice
            tvWsyZd.text = wspriceQushi
        }
        if (UIUtils.isEmptyAnd0(wspriceQushi)) {
            tvWsyZd.text = "0.00"
            tvBjGa.setTextColor(Color.parseColor("#333333"))
            tvWsyZd.setTextColor(Color.parseColor("#333333"))
        } else if (wspriceQushi!!.contains("-")) {
            tvBjGa.setTextColor(Color.parseColor("#2AB81A"))
            tvWsyZd.setTextColor(Color.parseColor("#2AB81A"))
        } else {
            // Every "+" is stripped and then one is prefixed, so both "1.2" and "+1.2" display as
            // "+1.2".
            tvWsyZd.text = "+${wspriceQushi.replace("+", "")}"
            tvBjGa.setTextColor(Color.parseColor("#FA0300"))
            tvWsyZd.setTextColor(Color.parseColor("#FA0300"))
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
        // Only the "bj_info" tag triggers the callback.
        if ("bj_info" == url) {
            successBack?.invoke()
        }
    }

    override fun on2Failure(url: String) {
        // Shows the error for every failed request, including picker reloads.
        UIUtils.showErr()
    }

    override fun refreshView() {
        if (data == null || activity == null) {
            searchStr = null
            return
        }
        // The same search string as last time just shows the header again, without a new request.
        if (searchStr == data) {
            binding.root.visibility = View.VISIBLE
        } else {
            searchStr = data
            // Missing location keys fall back to "", so the query sends empty province, city or
            // county values.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val ad_province = sharedPreferences.getString("ad_province", "")
            val ad_city = sharedPreferences.getString("ad_city", "")
            val ad_area = sharedPreferences.getString("ad_district", "")
            areaUrlStr =
                "&province=$ad_province&city=$ad_city&county=$ad_area"

            if(fragment is NewSearchZHFragment){
                // Stays 0 when the activity is not a KeyWordsInterface or its split fields or type
                // ids are null.
                var keywordTypeIds = 0
                if(activity is KeyWordsInterface){
                    keywordTypeIds = (activity as KeyWordsInterface).keywordSplitFields?.keyword_type_ids?:0
                }
                areaUrlStr = "$areaUrlStr&note=no&keyword_position_id=$keywordTypeIds"
            }


            // The string template turns a null searchStr into "null". At this point it equals the
            // non-null data.
            val synthesize = URLEncoder.encode("$searchStr", "UTF-8")

            fragment.loadhttp_get(
                "报价信息", ConstantsUrl.SEARCH_ZJ + synthesize + areaUrlStr,
                null, "bj_info", true, null, null, this
            )
        }
    }

    override fun getViewBinding(): HolderSearchBjHeaderBinding {
        return HolderSearchBjHeaderBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(holderRoot: FrameLayout?) {

        // llMore and rlWsy open TabAMoreActivity on its default tab. The other price rows pass a
        // tab id, and every one carries the current area.
        binding.llMore.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabAMoreActivity.goHere(area = area)
            trackTj()
        }
        binding.rlWsy.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabAMoreActivity.goHere(area = area)
            trackTj()
        }
        binding.rlNsy.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabAMoreActivity.goHere(area = area, TabAMoreActivity.ID_NSY)
            trackTj()
        }
        binding.rlTzz.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabAMoreActivity.goHere(area = area, TabAMoreActivity.ID_TZZ)
            trackTj()
        }

        binding.rlYm.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabAMoreActivity.goHere(area = area, TabAMoreActivity.ID_YM)
            trackTj()
        }

        binding.rlDp.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabAMoreActivity.goHere(area = area, TabAMoreActivity.ID_DP)
            trackTj()
        }


        // This row opens its own screen instead of TabAMoreActivity, but records the same tracking
        // events.
        binding.rlZlb.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            TabARuiQiZhiShuActivity.goHere()
            trackTj()
        }

        binding.llSelectAddress.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Does nothing until a response with an area_list has created the picker.
            areaPopHolder?.showPopupWindow(it)
        }


    }

    /**
     * Sends two events on each row click. The search-result event adds keyword fields only when
     * the activity implements KeyWordsInterface.
     */
    private fun trackTj() {
        ZYTTongJiHelper.default.trackKwNew("相关商品", "查看更多猪价", 4)
        ZYTTongJiHelper.default.trackNew("searchResultClick", "点击搜索结果") {
            if (activity is KeyWordsInterface) {
                val p: KeyWordsInterface = activity as KeyWordsInterface
                it.put("keyword", p.keyword)
                it.put("keyword_type", p.keyword_type_ids)
                // Maps the keyword source to 1–4. Any other value, including null, stays 0.
                var keyword_from_type = 0
                when (p.keyword_type) {
                    "直接输入" -> {
                        keyword_from_type = 1
                    }

                    "下拉提示" -> {
                        keyword_from_type = 2
                    }

                    "搜索发现" -> {
                        keyword_from_type = 3
                    }

                    "历史搜索" -> {
                        keyword_from_type = 4
                    }
                }
                it.put("keyword_from_type", keyword_from_type)
                it.put("search_channel", p.search_channel)
            }
            // These fixed values describe this header as the first result of the price commodity
            // type.
            it.put("position_number", 1)
            it.put("commodity_item_id", "0")
            it.put("commodity_type", "猪价")
            it.put("commodity_name", "猪价")
        }
    }

    /**
     * Splits the address into up to three parts. Parts that are missing are cleared, for example
     * "A B" gives city "B" and county "".
     */
    private fun splitArea(area: String) {
        val areaL = area.split(" ")
        if (areaL.size == 1) {
            province=areaL[0]
            city=""
            county=""
        } else if (areaL.size == 2) {
            province=areaL[0]
            city=areaL[1]
            county=""
        } else if (areaL.size == 3) {
            province=areaL[0]
            city=areaL[1]
            county=areaL[2]
        }
    }
}
