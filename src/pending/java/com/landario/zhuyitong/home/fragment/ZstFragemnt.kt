/*
 * Shows a price trend chart in a WebView whose URL is built from three shared fields: category id
 * (cate), province and time span in days (day). Loading starts in loadData: for a specific
 * province, get_quyu looks up its region, get_province then lists that region's provinces, and
 * only then does loadInitData call loading() to show the chart. Three ZstAddressSelectHolder
 * pickers write these fields and reload the chart. Province and category picks are also posted on
 * EventBus as ZstSelectChangeBean, and onEvent receives such posts to move the category picker. A
 * banner ad and a paged goods list sit below the chart.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.FragmentZstBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.renromex.lib.view.OverVpCt
import com.renromex.lib.view.exposureview.ExposureLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseVbLazyFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListUrlHolder
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.ShareEnableInterface
import com.landario.zhuyitong.home.BigPigDataActivity
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.home.holder.ZstAddressSelectHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import java.net.URLEncoder
import org.json.JSONObject

class ZstFragemnt : BaseVbLazyFragment<FragmentZstBinding>(), ShareEnableInterface {
    var adImgHolder: BaseADImgHolder? = null

    override var pageChineseName: String = "走势图"
    override var pageAppId: String = "zhuebj"

    var dqSelectHolder: ZstAddressSelectHolder? = null
    var sfSelectHolder: ZstAddressSelectHolder? = null
    var flSelectHolder: ZstAddressSelectHolder? = null
    private var province: String? = null
    /**
     * Category id sent to the chart; it starts at the id of the first cates entry and is replaced
     * in initVbView.
     */
    private var cate: String = "19"
    var quyu: String = "全国"
    /**
     * Chart span in days, set by the radio group to 30, 365 or 1095.
     */
    var day: Int = 30
    /**
     * Maps a display name to a category id; the key order is the picker order, so
     * cates.values.indexOf(id) gives the picker position.
     */
    private val cates = mapOf("外三元" to "19", "内三元" to "22", "土杂猪" to "20", "白条肉" to "10", "玉米" to "8", "豆粕" to "9")
    /**
     * Region names for the first picker; get_quyu looks up the response's region in this list.
     */
    private val quyus = arrayListOf("全国", "东北", "华北", "华东", "华中", "华南", "西北", "西南")

    override fun initVbView() {
        UIUtils.register(this)
        province = arguments?.getString("province")
        // When the host is a TabAMoreActivity its typeId wins and the "typeId" argument is
        // ignored; either way a null falls back to "19".
        cate = if (activity is TabAMoreActivity) (activity as TabAMoreActivity).typeId
                ?: "19" else arguments?.getString("typeId") ?: "19"
        // Combined id lists are cut to their first id so cate matches a value in cates; onEvent
        // applies the same mapping.
        if (cate == "8,31,32") {
            cate = "8"
        } else if (cate == "9,25,29") {
            cate = "9"
        }
        initRvHolder()
        binding.apply {
            val web = binding.wvContent
            web.settings.apply {
                // Appends an app marker with the version to the WebView's default user agent.
                userAgentString = "$userAgentString; app/zhuyitong${PackageUtils.getVersionName2Code()}"
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            wvContent.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String) {
                    // Keeps the "about:blank" placeholder's title out of tvTitle.
                    if (view?.title != "about:blank")
                        tvTitle.text = view?.title
                    super.onPageFinished(view, url)
                }
            }
            // Only a blank page here; the real chart URL is loaded later by loading().
            wvContent.loadUrl("about:blank")
        }
        val flZstAd = binding.flZstAd
        initAdHolder(flZstAd)
        binding.tvYzdsj.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            BigPigDataActivity.goHere()
        }
        binding.tvTzsgj.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            RuiQiDataListActivity.goHere()
        }
        //切换月、年、三年走势
        binding.rgNy.setOnCheckedChangeListener { radioGroup, position ->
            SlDataAutoTrackHelper.trackRadioGroup(radioGroup, position)
            // Each choice sets the span and reloads at once, e.g. rb_3nzs gives 365 * 3 = 1095
            // days.
            when (position) {
                R.id.rb_yzs -> {
                    day = 30
                }

                R.id.rb_nzs -> {
                    day = 365
                }
                R.id.rb_3nzs -> {
                    day = 365 * 3
                }
            }
            loading()
        }
        // Hands the WebView to a host that implements OverVpCt.
        if (activity is OverVpCt) {
            (activity as OverVpCt).addCtView(listOf(binding.wvContent).toTypedArray())
        }
        initCnxhHolder()
    }

    private fun initRvHolder() {
        dqSelectHolder = ZstAddressSelectHolder(activity) {
            // A new region drops the old province. For "全国" the province becomes "" and the chart
            // reloads now. Otherwise the chart waits for get_province, which picks that region's
            // first province because province is null.
            quyu = it
            binding.llSf.visibility = if (it != "全国") View.VISIBLE else View.GONE
            province = null
            if (it != "全国") {
                loadhttp_get("获取省", ConstantsUrl.FIND_SHENG + URLEncoder.encode(quyu, "utf-8"),
                        null, "get_province", true, null, null, this)
            } else {
                province = ""
                loading()
            }
            true
        }

        sfSelectHolder = ZstAddressSelectHolder(activity) {
            // A province pick reloads the chart and announces the new province/category pair on
            // EventBus.
            province = it
            loading()
            EventBus.getDefault().post(ZstSelectChangeBean(province, cate))
            true
        }
        flSelectHolder = ZstAddressSelectHolder(activity) { fl ->
            cate = cates[fl]!!
            binding.tvUnit.text = if (fl == "玉米" || fl == "豆粕") "单位:元/吨" else "单位:元/公斤"
            loading()
            EventBus.getDefault().post(ZstSelectChangeBean(province, cate))
            true
        }
        // Preselects the current category, e.g. cate "22" is position 1; an id not in cates gives
        // -1.
        flSelectHolder?.setCurrentSelect(cates.values.indexOf(cate))
        flSelectHolder?.setDataList(cates.keys.toList())

        binding.llDq.addView(dqSelectHolder!!.rootView)
        binding.llSf.addView(sfSelectHolder!!.rootView)
        binding.llFl.addView(flSelectHolder!!.rootView)
    }

    var baseGoodsListHolder: BaseGoodsListUrlHolder? = null

    private fun initCnxhHolder() {
        if (baseGoodsListHolder == null) {
            baseGoodsListHolder = object : BaseGoodsListUrlHolder(mContext) {
                override var userRefreshLayoutLoadMore: Boolean = true

                override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<DisplayGoodsGridView>) {
                    // Adds the items from data.data to the list the holder passed in.
                    val listx = GsonUtils.fromJsonArray(jsonObject?.optJSONObject("data")?.optJSONArray("data"), DisplayGoodsGridView::class.java)
                    listx?.let {
                        list.addAll(it)
                    }
                    // Page count comes from data.page.page_all_num, or 0 when any level is
                    // missing.
                    new_total = jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
                }

                override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>, rv: MaxHeightRecyclerView, view: View) {
                    super.setMoreTypeView(adapter, rv, view)
                    rv.isNestedScrollingEnabled = false
                }

                override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
                    rl_holder_title.visibility = View.GONE
                }
            }.apply {
                setKwtjListener(object : KwtjListener {
                    override fun setItemClickTj(v: View, where: String?, type: Int, goodName: String?, kw: String?, url: String?) {
                        super.setItemClickTj(v, where, type, goodName, kw, url)
                    }

                    override fun setKw(v: View, where: String?, type: Int, goodName: String?, kw: String?, url: String?) {
                        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "猪易精选", where, type, goodName, url)
                    }


                })
            }
            // The goods list pages through the fragment's SmartRefreshLayout rather than its own.
            baseGoodsListHolder?.setSmartRefreshLayout(binding.srlGoodsdetailRecycleview)
            baseGoodsListHolder?.setHideDialog(true)
            binding.flCnxh.addView(baseGoodsListHolder?.rootView)
        }
    }

    private fun loadInitData(province: String?) {
        // Marks the initial load chain as done; on2Failure clears it again.
        hasLoad = true
        // The province row shows only for a real province, not for null, "" or "全国".
        binding.llSf.visibility = if (!province.isNullOrEmpty() && province != "全国") View.VISIBLE else View.GONE
        loading()
    }

    private fun loadDayBjNum() {
        // With a specific province, region and province lists are fetched first and the chart
        // loads after get_province. Otherwise the region picker resets to "全国" and the chart loads
        // now.
        if (!province.isNullOrEmpty() && province != "全国") {
            val format = String.format(ConstantsUrl.FIND_QUYU, URLEncoder.encode(province, "utf-8"))
            loadhttp_get("获取区域", format, null, "get_quyu", true, null, null, this)
        } else {
            dqSelectHolder?.setCurrentSelect(0)
            dqSelectHolder?.setDataList(quyus)
            loadInitData(province)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    //接收外部联动
    fun onEvent(change: ZstSelectChangeBean) {
        val changeCateId = change.cateId
        val changeCate = when (changeCateId) {
            "8,31,32" -> "8"
            "9,25,29" -> "9"
            else -> changeCateId
        }
        if (changeCate != cate && this.cates.values.contains(changeCate)) {
            cate = changeCate
            flSelectHolder?.changePosition(cates.values.indexOf(cate))
        }
        LogUtils.d("change=$change")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each picker gets moveP(false) whenever the page becomes visible again;
            // onHiddenChanged does the same.
            dqSelectHolder?.moveP(false)
            sfSelectHolder?.moveP(false)
            flSelectHolder?.moveP(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            dqSelectHolder?.moveP(false)
            sfSelectHolder?.moveP(false)
            flSelectHolder?.moveP(false)
        }
    }

    override fun loadData() {
        loadDayBjNum()
        // Passing "%s" as the last argument leaves a literal %s in the resulting URL for the goods
        // holder to fill.
        baseGoodsListHolder?.setData(String.format(URLDataNew.CNXH_GOODS_LIST, "545", "18951", "%s"))
        // Requests the banner ad; the reply arrives in on2Success under "ad_url".
        val format = String.format(URLDataNew.ZYSC_AD_LIST, "3011", "1", "0", "1", "1", "")
        loadhttp_get("走势图横幅广告", format, null, "ad_url", true, null, null, this)
    }


    private fun initAdHolder(flAd: ExposureLayout) {
        adImgHolder = BaseADImgHolder(this, 6.4f)
        flAd.addView(adImgHolder?.rootView)
    }

    override fun onShare() {
        MyZYT.showShareMiniShoot(
                activity,
                ConstantsUrl.BASE_BJ + "mobi/zoushi.php",
                "全国各地猪价走势图--猪易通报价",
                "我在猪易通里看到全国各地猪价走势图，分享给大家。",
                null,
                "pages/index/charts/charts",
                "gh_000000000000"
        )
    }


    /**
     * 加载页面
     */
    private fun loading() {
        try {
            binding.wvContent.apply {
                this.setBackgroundColor(this@ZstFragemnt.resources.getColor(R.color.White))
                // A null province is sent as "全国"; URLEncoder turns the Chinese text into UTF-8
                // percent escapes.
                this.loadUrl(String.format(ConstantsUrl.BJ_ZST, cate, URLEncoder.encode(province ?: "全国", "utf-8"), day))
                println(String.format(ConstantsUrl.BJ_ZST, cate, URLEncoder.encode(province ?: "全国", "utf-8"), day))
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }


    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        // Clearing hasLoad leaves the page marked as not loaded after any failed request.
        hasLoad = false
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, vararg objArr: Any?) {
        when (url) {
            "ad_url" -> {
                // Only the first ad in data is shown; an empty or missing array leaves the banner
                // unchanged.
                val fromJsonArray = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
                fromJsonArray?.let {
                    if (it.size > 0) {
                        val zyscAdBean = it[0]
                        zyscAdBean?.let {
                            adImgHolder?.setData(it)
                        }
                    }
                }
            }
            "get_quyu" -> {
                // A missing or blank region falls back to "全国"; a name not in quyus gives index
                // -1.
                quyu = jsonObject.optJSONObject("data")?.optString("quyu")?.takeIf { it.isNotEmpty() } ?: "全国"
                dqSelectHolder?.setCurrentSelect(quyus.indexOf(quyu))
                dqSelectHolder?.setDataList(quyus)
                loadhttp_get("获取省", ConstantsUrl.FIND_SHENG + URLEncoder.encode(quyu, "utf-8"),
                        null, "get_province", true, null, null, this)
            }
            "get_province" -> {

                val sf = mutableListOf<String>()
                // i holds the picker position of the current province, -1 until a name matches.
                var i = -1
                val optJSONArray = jsonObject.optJSONArray("data")
                optJSONArray?.let {
                    val length = it.length()
                    for (j in 0 until length) {
                        val province = optJSONArray.optJSONObject(j).optString("name")
                        // Matching uses contains, so a short name finds a longer entry; if several
                        // entries match, the last one wins.
                        if (!this.province.isNullOrEmpty() && this.province != "全国" && province.contains(this.province!!)) {
                            i = j
                        }
                        sf.add(province)
                    }
                }
                // With no match the region's first province is chosen and announced. With an empty
                // list i stays -1 and province is unchanged.
                if (i == -1 && sf.size > 0) {
                    this.province = sf[0]
                    EventBus.getDefault().post(ZstSelectChangeBean(this.province, cate))
                    i = 0
                }
                sfSelectHolder?.setCurrentSelect(i)
                sfSelectHolder?.setDataList(sf)

                // Called even when the list is empty, so the chart still loads.
                loadInitData(this.province)
            }
        }
    }

    override fun on2Start(url: String) {
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentZstBinding {
        return FragmentZstBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Builds the fragment with the "province" and "typeId" arguments that initVbView reads;
         * typeId defaults to "19".
         */
        fun getInstance(province: String?, typeId: String? = "19"): ZstFragemnt {
            val sdf = ZstFragemnt()
            val bundle = Bundle()
            bundle.putString("province", province)
            bundle.putString("typeId", typeId)
            sdf.arguments = bundle
            return sdf
        }
    }
}
