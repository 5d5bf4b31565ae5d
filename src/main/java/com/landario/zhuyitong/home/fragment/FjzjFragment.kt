/*
 * Shows a pager of ten TabAMoreListFragment tabs, one per category id, each built from the area
 * text and its id. The area comes from the host TabAMoreActivity when there is one, and otherwise
 * from the "area" argument. Two HTTP requests go out through loadhttp_get: an ad list and quote
 * data. Their responses return to on2Success, keyed by tag, and are posted on EventBus as
 * FjzjEventBean or HomeBjBean. A received ZstSelectChangeBean reloads data when the province
 * changes and switches tabs when the category changes. Selecting a page posts a
 * ZstSelectChangeBean of its own.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.databinding.FragmentFjzjBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.HomeBjBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.base.newinterface.ShareEnableInterface
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import java.net.URLEncoder
import org.json.JSONObject

class FjzjFragment : BaseVbFragment<FragmentFjzjBinding>(), AsyncHttpInterface,
    ShareEnableInterface, IViewPagerListener {

    companion object {
        /**
         * The default typeId "19" is ids[0], so the first tab opens.
         */
        fun getInstance(area: String?, typeId: String? = "19"): FjzjFragment {
            val fragment = FjzjFragment()
            val bundle = Bundle()
            bundle.putString("area", area)
            bundle.putString("typeId", typeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Last quote data parsed in on2Success and also posted on EventBus.
     */
    var bjBean: HomeBjBean? = null
    override var pageChineseName: String = "附近猪价"
    override var pageAppId: String = "zhuebj"

    /**
     * Space-separated text of up to three parts, such as "province city county". It is read once
     * and is empty without the argument.
     */
    val area: String by lazy { arguments?.getString("area") ?: "" }
    /**
     * Compared in onEvent to detect a province change, and rewritten by loadData.
     */
    var province = ""

    /**
     * Position i matches titleList[i] and fragmentList[i], so ids.indexOf gives the tab index.
     */
    private val ids = arrayOf("19", "22", "20", "58", "1", "61", "40", "10", "8", "9")
    /**
     * Id of the chosen tab, set in initVpHolder and onEvent.
     */
    var typeId: String? = null
    private var vpHolder: BaseVpHolder? = null

    var zyInfo: FjzjEventBean? = null

    /**
     * Same order and count (ten) as ids.
     */
    val titleList = arrayListOf<String>("外三元", "内三元", "土杂猪", "肥猪", "仔猪", "淘汰母猪", "二元母猪", "白条肉", "玉米(14%水分)", "豆粕(43%蛋白)")
    val fragmentList = ArrayList<BaseFragment>()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    )=  FragmentFjzjBinding.inflate(inflater, container, false)

    /**
     * The pager is built before the ad request, so the tabs exist before any response arrives.
     */
    override fun initVbView() {
        UIUtils.register(this)
        binding.ivFb.setOnClickListener { SubmitBJActivity.goHere() }
        initVpHolder()
        loadAD()
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * On a new province, loadData runs, but it then recomputes province from the activity or the
     * area text. The stored value ends up being that one.
     */
    fun onEvent(change: ZstSelectChangeBean) {
        if (change.province != province) {
            province = change.province ?: ""
            loadData()
        }

        // Combined category ids map to the tab of their main category
        var cateId: String? = change.cateId
        // For example, "8,31,32" becomes "8", which is tab index 7.
        if (cateId == "8,31,32") cateId = "8"
        else if (cateId == "9,25,29") cateId = "9"

        // Ids outside ids are ignored. For example, "22" selects index 1.
        if (cateId != typeId && ids.contains(cateId)) {
            typeId = cateId
            val currentPage = ids.indexOf(typeId).let { if (it != -1) it else 0 }
            vpHolder?.selectIndex(currentPage)
        }
    }

    override fun loadData() {
        // City and county stay empty unless they are found below.
        var city = ""
        var county = ""
        if (activity is TabAMoreActivity) {
            val act: TabAMoreActivity = activity as TabAMoreActivity
            province = act.province
            city = act.city
            county = act.county
        } else {
            // dropLastWhile removes empties left by trailing spaces, so "A B " gives [A, B] with
            // province A and city B. With four or more parts, province keeps its previous value
            // and city and county stay empty.
            val list: List<String> = area.split(" ").dropLastWhile { it.isEmpty() }
            val size = list.size
            if (size == 1) {
                province = list[0]
            } else if (size == 2) {
                province = list[0]
                city = list[1]
            } else if (size == 3) {
                province = list[0]
                city = list[1]
                county = list[2]
            }
        }
        // Each part is URL-encoded as UTF-8, and an empty part gives an empty parameter.
        val buffer =
            StringBuffer("act=val_index&province_name=")
                .append(URLEncoder.encode(province, "utf-8"))
                .append("&city_name=").append(URLEncoder.encode(city, "utf-8"))
                .append("&county_name=").append(URLEncoder.encode(county, "utf-8"))
        // The tag "NewDataTask" is how on2Success recognises this response.
        loadhttp_get(
            this, "报价数据",
            ConstantsUrl.BASE_BJ + "app/index_test.php?" + buffer, null, "NewDataTask"
        )
    }

    private fun loadAD() {
        // The URL_DATA template is filled with fixed values, the last one empty. The tag "ad"
        // routes the response.
        val url = String.format(URLDataNew.ZYSC_AD_LIST, "3010", "1", "0", "1", "1", "")
        loadhttp_get(this, "附近猪价广告", url, null, "ad")
    }

    private fun initVpHolder() {
        fragmentList.clear()
        for (id in ids) {
            val fragment: BaseFragment
            if (activity is TabAMoreActivity) {
                val act: TabAMoreActivity = activity as TabAMoreActivity
                val city = act.city
                val county = act.county
                // Empty city or county is skipped. For example, province P, city "" and county X
                // gives "P X".
                val builder = StringBuilder().append(act.province)
                    .append(if (city.isEmpty()) "" else " $city")
                    .append(if (county.isEmpty()) "" else " $county")
                fragment = TabAMoreListFragment.getInstance(builder.toString(), id)
            } else {
                fragment = TabAMoreListFragment.getInstance(area, id)
            }
            fragmentList.add(fragment)
        }

        val vpHolder = BaseVpHolder(this, this, titleList, fragmentList)
        // Kept in the field so that onEvent and onShare can switch or read the page.
        this@FjzjFragment.vpHolder = vpHolder
        vpHolder.isBold = true
        vpHolder.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder.item_Height = UIUtils.dip2px(40)
        binding.flMain.addView(vpHolder.rootView)
        // Sets the off-screen limit to the tab count, so all ten tabs stay alive.
        vpHolder.setOffscreenPageLimit(ids.size)
        vpHolder.setData("")
        if (activity is TabAMoreActivity) {
            val act: TabAMoreActivity = activity as TabAMoreActivity
            typeId = act.typeId
        } else {
            typeId = arguments?.getString("typeId")
        }
        // A null or unknown typeId falls back to index 0.
        val currentPage = ids.indexOf(typeId).let { if (it != -1) it else 0 }
        vpHolder.selectIndex(currentPage)
    }

    override fun onShare() {
        // Unlike loadData, empty parts are not dropped here. split always yields at least one
        // element, so split[0] is always present.
        val split = area.split(" ")
        val size = split.size
        // Parts are encoded as GBK here, whereas loadData uses UTF-8.
        val bannerUrl = (ConstantsUrl.BASE_BJ + "mobi/weizhi.php?" + "province="
                + URLEncoder.encode(split[0], "GBK") + "&city="
                + (if (size > 1) URLEncoder.encode(split[1], "GBK") else "") + "&county="
                + (if (size > 2) URLEncoder.encode(split[2], "GBK") else "")
                )
        val shareText = "我在猪易通里看到${area}猪价，分享给大家。"
        val shareTxt = area + "附近--猪易通报价"
        // Uses the id of the current tab, or ids[0] when the pager is missing.
        val path = "pages/index/near/near?sortid=" + ids[vpHolder?.currentPage ?: 0]
        MyZYT.showShareMiniShoot(
            activity,
            bannerUrl,
            shareTxt,
            shareText,
            null, path, "gh_000000000000"
        )
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {

        // Only the first ad is used. A null or empty list posts nothing.
        if (url == "ad") {
            val list = GsonUtils.fromJsonArray<BaseZyscAdBean>(
                jsonObject.optJSONArray("data"),
                BaseZyscAdBean::class.java
            )
            if (list != null) {
                val baseZyscAdBean = if (list.size > 0) { list[0] } else { null }
                if (baseZyscAdBean != null) {

                    zyInfo = FjzjEventBean(baseZyscAdBean)
                    EventBus.getDefault().post(zyInfo)
                }
            }
        } else if (url == "NewDataTask") {
            // A missing "data" object passes null to fromJson, and the result is posted either
            // way.
            bjBean = GsonUtils.fromJson<HomeBjBean>(jsonObject.optJSONObject("data")?.toString(),HomeBjBean::class.java)
            EventBus.getDefault().post(bjBean)
        }
    }

    override fun on2Failure(url: String) {
        // Any failed request, ad or quote, shows the same error.
        UIUtils.showErr()
    }

    override fun onPageSelectedSelf(position: Int) {
        // Broadcasts the current province with the selected tab's id.
        EventBus.getDefault().post(ZstSelectChangeBean(province, ids[position]))
    }

    override fun onPageScrolledSelf(
        position: Int,
        offsetRate: Float,
        arg2: Int,
        viewPager: ViewPager
    ) {
    }
}
