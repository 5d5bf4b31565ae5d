/*
 * Shows a price trend chart in a WebView, driven by three selectors (region, province, category)
 * and a time span, with an ad banner and a paged goods list below it. loadData starts a chain of
 * requests: for a known province the "get_quyu" reply picks the region, "get_province" then picks
 * the province, and loadInitData calls loading, which builds the chart URL from cate, province and
 * day. The fields cate, province, quyu, day and needRefresh are shared by selector callbacks,
 * network replies and event handlers. Selection changes are posted as ZstSelectChangeBean, and
 * incoming ones move the category selector. Sharing first saves a record, and the "save_share"
 * reply opens the share sheet.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import cn.sharesdk.framework.Platform

import com.renromex.lib.databinding.FragmentZstBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.renromex.lib.view.OverVpCt
import com.renromex.lib.view.exposureview.ExposureLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.LoginDao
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
import com.landario.zhuyitong.home.holder.ZjNoLoginHolder
import com.landario.zhuyitong.home.holder.ZstAddressSelectHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import java.net.URLEncoder

import org.json.JSONObject

class ZstFragment : BaseVbLazyFragment<FragmentZstBinding>(), ShareEnableInterface {
    companion object {
        /**
         * Stores province and typeId in the arguments, where initVbView reads them back; the
         * default "19" is the id of the first cates entry.
         */
        fun getInstance(province: String?, typeId: String? = "19"): ZstFragment {
            val fragment = ZstFragment()
            val arguments = Bundle()
            arguments.putString("province", province)
            arguments.putString("typeId", typeId)
            fragment.arguments = arguments
            return fragment
        }
    }

    var sfSelectHolder: ZstAddressSelectHolder? = null
    var dqSelectHolder: ZstAddressSelectHolder? = null
    var flSelectHolder: ZstAddressSelectHolder? = null
    /**
     * Set to true by showShare and cleared by onEvent(Platform).
     */
    var isDoShare = false
    private var noLoginHolder: ZjNoLoginHolder? = null
    private var province: String? = null
    var adImgHolder: BaseADImgHolder? = null
    override var pageChineseName = "走势图"
    override var pageAppId = "zhuebj"
    /**
     * Should hold one of the cates values so that indexOf finds the selector position; the
     * composite ids "8,31,32" and "9,25,29" are collapsed to "8" and "9" before use.
     */
    private var cate = "19"
    /**
     * Gates the reload at the end of the time listener; it is set to false when the login prompt
     * is cancelled, so switching back to the 30-day button does not reload.
     */
    var needRefresh = true
    /**
     * The region name; "全国" means no province filter and hides the province row.
     */
    var quyu = "全国"
    /**
     * Span of the chart in days: 30, 365 or 1095.
     */
    var day = 30
    /**
     * Maps display labels to category ids; mapOf keeps insertion order, so positions in
     * keys.toList() line up with values.indexOf.
     */
    private val cates = mapOf(
        "外三元" to "19",
        "内三元" to "22",
        "土杂猪" to "20",
        "白条肉" to "10",
        "玉米" to "8",
        "豆粕" to "9"
    )
    /**
     * The order defines positions in the region selector; a reply region not in this list gets
     * index -1.
     */
    private val quyus = arrayListOf(
        "全国", "东北", "华北", "华东", "华中", "华南", "西北", "西南"
    )

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentZstBinding {
        return FragmentZstBinding.inflate(inflater!!, container, false)
    }

    /**
     * A TabAMoreActivity host's typeId takes precedence over the "typeId" argument;
     * UIUtils.register is paired with unregister in onDestroyView.
     */
    override fun initVbView() {
        UIUtils.register(this)
        province = arguments?.getString("province")
        cate = if (activity is TabAMoreActivity) {
            (activity as TabAMoreActivity).typeId ?: "19"
        } else {
            arguments?.getString("typeId") ?: "19"
        }
        // Collapses a composite id to its first id so it matches a cates value, e.g. "9,25,29"
        // becomes "9", labelled 豆粕.
        if (cate == "8,31,32") {
            cate = "8"
        } else if (cate == "9,25,29") {
            cate = "9"
        }
        initRvHolder()
        val settings = binding.wvContent.settings
        settings.userAgentString += "; app/zhuyitong" + PackageUtils.getVersionName2Code()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Copies the loaded page's title into tvTitle, skipping the blank placeholder page.
        binding.wvContent.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String) {
                if (view?.title != "about:blank") {
                    binding.tvTitle.text = view?.title
                }
                super.onPageFinished(view, url)
            }
        }
        // Shows a blank page until loading() is called with the real chart URL.
        binding.wvContent.loadUrl("about:blank")
        initAdHolder(binding.flZstAd)
        binding.tvYzdsj.setOnClickListener {
            BigPigDataActivity.goHere()
        }
        binding.tvTzsgj.setOnClickListener {
            RuiQiDataListActivity.goHere()
        }
        //切换时间
        binding.rgNy.setOnCheckedChangeListener { group, checkedId ->
            run {
                // A true isLoginDoNull() is the logged-in branch here; otherwise the longer spans
                // prompt for login first.
                when (checkedId) {
                    R.id.rb_yzs -> day = 30
                    // On cancel, the 30-day button is checked again, which re-enters this listener
                    // with rb_yzs, sets day to 30 and skips the reload because needRefresh is
                    // false; after a successful login, isLoginBack sets day to 365 and loads
                    // directly.
                    R.id.rb_nzs -> {//一年的需要登录
                        if (MyZYT.isLoginDoNull()) {
                            day = 365
                            needRefresh = true
                        } else {
                            showTc(activity, "您需要登录后才能查看更长时间的走势图", "去登录", 0, {
                                needRefresh = false
                                binding.rbYzs.isChecked = true
                            }, null, null) {
                                MyZYT.isLoginBack { needRefresh = true;day = 365;loading() }
                            }
                            // Returns before the needRefresh check so the chart is not reloaded
                            // while the login prompt is open.
                            return@setOnCheckedChangeListener
                        }
                    }
                    // Same flow as the one-year case, with 1095 days.
                    R.id.rb_3nzs -> {
                        if (MyZYT.isLoginDoNull()) {
                            day = 1095
                            needRefresh = true
                        } else {
                            showTc(activity, "您需要登录后才能查看更长时间的走势图", "去登录", 0, {
                                needRefresh = false
                                binding.rbYzs.isChecked = true
                            }, null, null) {
                                MyZYT.isLoginBack { needRefresh = true;day = 1095;loading() }
                            }
                            return@setOnCheckedChangeListener
                        }
                    }
                }
                if (needRefresh) {
                    loading()
                }
            }
        }
        // Passes the WebView to a host activity that implements OverVpCt.
        if (activity is OverVpCt) {
            (activity as OverVpCt).addCtView(binding.wvContent)
        }
        initCnxhHolder()
        initLoginViewHolder()
    }

    /**
     * Adds the not-logged-in overlay to the root view; for a logged-out user it is placed below
     * llUnit once layout has run.
     */
    private fun initLoginViewHolder() {
        noLoginHolder = ZjNoLoginHolder(activity)
        binding.root.addView(noLoginHolder!!.rootView)
        if (!MyZYT.isLoginDoNull()) {
            noLoginHolder?.onResume()
            binding.llUnit?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val top = binding.llUnit?.top ?: 0
                    // Waits for the first layout where llUnit has a non-zero top, then removes
                    // itself so the margin is set once; e.g. a top of 120 px plus 36 dp at density
                    // 3 (108 px) gives 228 px.
                    if (top != 0) {
                        binding.llUnit?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        noLoginHolder?.setTopMargin(top + getDp(36))
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the overlay only when the user is logged in, e.g. on returning from a login
        // screen.
        if (MyZYT.isLoginDoNull()) {
            noLoginHolder?.onResume()
        }
    }

    /**
     * Called for a LoginDao event; refreshes the overlay whatever the login state.
     */
    fun onEvent(dao: LoginDao) {
        noLoginHolder?.onResume()
    }

    /**
     * Each selector's callback updates the shared state and returns true.
     */
    private fun initRvHolder() {
        dqSelectHolder = ZstAddressSelectHolder(activity) {
            quyu = it
            // The province row is shown only for a specific region; the old province is dropped
            // and, for a region, the server is asked for its provinces under the "get_province"
            // tag.
            binding.llSf.visibility = if (quyu != "全国") View.VISIBLE else View.GONE
            province = null
            if (quyu != "全国") {
                loadhttp_get(
                    this@ZstFragment,
                    "获取省",
                    ConstantsUrl.FIND_SHENG + URLEncoder.encode(quyu, "utf-8"),
                    null,
                    "get_province",
                    true,
                    null,
                    null,
                    this@ZstFragment,
                    false
                )
            } else {
                // An empty province is encoded as is by loading(), whereas null would be replaced
                // there with "全国".
                province = ""
                loading()
            }
            true
        }
        // Picking a province reloads the chart and posts the new province with the current
        // category.
        sfSelectHolder = ZstAddressSelectHolder(activity) {
            province = it
            loading()
            EventBus.getDefault().post(ZstSelectChangeBean(province, cate))
            true
        }
        flSelectHolder = ZstAddressSelectHolder(activity) {
            // The label always comes from cates.keys (set below), so the lookup finds an id.
            cate = cates[it]!!
            // Corn (玉米) and soybean meal (豆粕) are priced per ton; the other categories per
            // kilogram.
            binding.tvUnit.text = if (it == "玉米" || it == "豆粕") "单位:元/吨" else "单位:元/公斤"
            loading()
            EventBus.getDefault().post(ZstSelectChangeBean(province, cate))
            true
        }
        // Set before setDataList; the result is -1 if cate is not one of the cates values.
        flSelectHolder?.currentSelect = cates.values.indexOf(cate)
        flSelectHolder?.setDataList(cates.keys.toList())
        binding.llDq.addView(dqSelectHolder!!.rootView)
        binding.llSf.addView(sfSelectHolder!!.rootView)
        binding.llFl.addView(flSelectHolder!!.rootView)
    }

    var baseGoodsListHolder: BaseGoodsListUrlHolder? = null

    /**
     * The goods list holder is created only once, even if this method runs again.
     */
    private fun initCnxhHolder() {
        if (baseGoodsListHolder == null) {
            baseGoodsListHolder =
                object : BaseGoodsListUrlHolder(mContext) {
                    override fun parseData(
                        jsonObject: JSONObject?,
                        isFrist: Boolean,
                        goodsLsit: ArrayList<DisplayGoodsGridView>
                    ) {
                        // Adds the "data.data" array to the list and reads the total page count
                        // from "data.page.page_all_num", using 0 when it is missing.
                        val list = GsonUtils.fromJsonArray(
                            jsonObject?.optJSONObject("data")?.optJSONArray("data"),
                            DisplayGoodsGridView::class.java
                        )
                        if (list != null) goodsLsit.addAll(list)
                        new_total = jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
                    }

                    override var userRefreshLayoutLoadMore = true

                    override fun setMoreTypeView(
                        adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>,
                        rv: MaxHeightRecyclerView,
                        nomoreView: View
                    ) {
                        super.setMoreTypeView(adapter, rv, nomoreView)
                        // Turns off nested scrolling on the goods list's RecyclerView.
                        rv.isNestedScrollingEnabled = false
                    }

                    override fun getActivityTitle(
                        tv_title: TextView,
                        rl_holder_title: View,
                        v_line1: View,
                        v_line2: View,
                        tv_more: TextView,
                        rl_content: View
                    ) {
                        // Hides the holder's own title row.
                        rl_holder_title.visibility = View.GONE
                    }
                }
            // Reports item clicks with the fixed label "猪易精选" and the item's type, position, title
            // and back URL.
            baseGoodsListHolder!!.setKwtjListener(object : KwtjListener {
                override fun setKw(view: View, typeName: String?, position: Int, title: String?, where: String?, backUrl: String?) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(view, "猪易精选", typeName, position, title, backUrl)
                }

            })
            baseGoodsListHolder!!.setSmartRefreshLayout(binding.srlGoodsdetailRecycleview)
            baseGoodsListHolder!!.hideDialog = true
            binding.flCnxh.addView(baseGoodsListHolder!!.rootView)
        }
    }

    /**
     * Sets hasLoad, which on2Failure clears, and shows the province row only for a specific
     * province.
     */
    private fun loadInitData(province: String?) {
        hasLoad = true
        binding.llSf.visibility = if (province.isNullOrEmpty() || province == "全国") View.GONE else View.VISIBLE
        loading()
    }

    /**
     * For a specific province, asks the server for its region ("get_quyu"); otherwise resets the
     * region selector to its first entry, "全国", and loads the chart directly.
     */
    private fun loadDayBjNum() {
        if (!province.isNullOrEmpty() && province != "全国") {
            loadhttp_get(
                this,
                "获取区域",
                String.format(ConstantsUrl.FIND_QUYU, URLEncoder.encode(province, "utf-8")),
                null,
                "get_quyu",
                true,
                null,
                null,
                this,
                false
            )
        } else {
            dqSelectHolder?.currentSelect = 0
            dqSelectHolder?.setDataList(quyus)
            loadInitData(province)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    /**
     * Collapses composite ids as initVbView does, then moves the category selector only for a
     * known id that differs from cate. This fragment's own posts already carry the current cate,
     * so they change nothing.
     */
    fun onEvent(change: ZstSelectChangeBean) {
        var cateId = change.cateId
        if (cateId == "8,31,32") {
            cateId = "8"
        } else if (cateId == "9,25,29") {
            cateId = "9"
        }
        if (cateId != cate && cates.values.contains(cateId)) {
            cate = cateId
            flSelectHolder?.changePosition(cates.values.indexOf(cate))
        }
        LogUtils.d("change=$change")
    }

    /**
     * On becoming visible, calls moveP(false) on each selector.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dqSelectHolder?.moveP(false)
            sfSelectHolder?.moveP(false)
            flSelectHolder?.moveP(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The same moveP(false) calls run when the fragment is shown again after being hidden.
        if (!hidden) {
            dqSelectHolder?.moveP(false)
            sfSelectHolder?.moveP(false)
            flSelectHolder?.moveP(false)
        }
    }

    /**
     * Starts three independent requests: the province and region chain, the goods list, and the
     * banner ad tagged "ad_url".
     */
    override fun loadData() {
        loadDayBjNum()
        // "%s" is passed as an argument, so the formatted URL keeps a literal %s for the holder to
        // fill.
        baseGoodsListHolder?.setData(
            String.format(
                URLDataNew.CNXH_GOODS_LIST, "545",
                "18951", "%s"
            )
        )
        loadhttp_get(
            this@ZstFragment, "走势图横幅广告", String.format(
                URLDataNew.ZYSC_AD_LIST, "3011", "1", "0", "1", "1", ""
            ), null, "ad_url", true, null, null, this
        )
    }

    private fun initAdHolder(adImg: ExposureLayout) {
        adImgHolder = BaseADImgHolder(this, 6.4f)
        adImg.addView(adImgHolder!!.rootView)
    }

    /**
     * Called for a Platform event; clears the sharing flag.
     */
    fun onEvent(oks: Platform) {
        if (isDoShare) {
            isDoShare = false
        }
    }

    /**
     * Saves a share record of type 4 for this device id; the "save_share" reply continues in
     * showShare.
     */
    override fun onShare() {
        loadhttp_post(
            this, "保存分享记录", URLDataNew.SAVE_ZST_SHARE,
            RequestParams().apply {
                put("distinct_id", MainActivity.um_uuid)
                put("type", 4)
            }, "save_share", null, null, null, this
        )
    }

    /**
     * The web URL and the mini-program path both carry the returned share id; a null id is written
     * into both as the text null.
     */
    fun showShare(zhue_share_id: String?) {
        isDoShare = true
        val title = "全国各地猪价走势图--猪易通报价"
        val content = "我在猪易通里看到全国各地猪价走势图，分享给大家。"
        val url = ConstantsUrl.BASE_BJ + "mobi/zoushi.php?zhue_share_id=$zhue_share_id"
        val path = "pages/index/charts/charts?zhue_share_id=$zhue_share_id"
        MyZYT.showShareMiniShoot(
            activity,
            url,
            title,
            content,
            null,
            path,
            "gh_000000000000"
        )
    }

    /**
     * Builds the chart URL from cate, the encoded province (null becomes "全国") and day, e.g. cate
     * "9", province null and day 365. Any exception is logged, and the WebView is left as it was.
     */
    private fun loading() {
        try {
            binding.wvContent.setBackgroundColor(resources.getColor(R.color.White))
            val url =
                String.format(ConstantsUrl.BJ_ZST, cate, URLEncoder.encode(province ?: "全国", "utf-8"), day)
            binding.wvContent.loadUrl(url)
            println(url)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    override fun on2Start(url: String) {
    }

    /**
     * Clears hasLoad, which loadInitData sets.
     */
    override fun on2Failure(url: String) {
        hasLoad = false
    }

    /**
     * Dispatches each reply by the tag given to its request.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "get_province" -> {
                val shengs = ArrayList<String>()
                val array = jsonObject.optJSONArray("data")
                // Selects the last province whose name contains the current province, e.g. "河南"
                // matches "河南省". If nothing matches, the first province is chosen and posted. An
                // empty list leaves index at -1 and province unchanged.
                var index = -1
                if (array != null) {
                    for (i in 0 until array.length()) {
                        val name = array.optJSONObject(i).optString("name")
                        if (!province.isNullOrEmpty() && province != "全国") {
                            if (name.contains(province!!)) {
                                index = i
                            }
                        }
                        shengs.add(name)
                    }
                }
                if (index == -1 && shengs.size > 0) {
                    province = shengs[0]
                    index = 0
                    EventBus.getDefault().post(ZstSelectChangeBean(province, cate))
                }
                sfSelectHolder?.currentSelect = index
                sfSelectHolder?.setDataList(shengs)
                loadInitData(province)
            }

            "ad_url" -> {
                // Only the first ad in the reply is shown.
                val adBeans = GsonUtils.fromJsonArray(
                    jsonObject.optJSONArray("data"),
                    BaseZyscAdBean::class.java
                )
                adBeans?.firstOrNull()?.let {
                    adImgHolder?.setData(it)
                }
            }

            "get_quyu" -> {
                // A reply without "data" or without quyu falls back to "全国".
                quyu = jsonObject.optJSONObject("data")?.optString("quyu")?.takeIf { it.isNotEmpty() } ?: "全国"
                // Index is -1 if the reply's region is not in quyus.
                dqSelectHolder?.currentSelect = quyus.indexOf(quyu)
                dqSelectHolder?.setDataList(quyus)
                // Continues the chain; province still holds the requested name, so the
                // "get_province" reply can match it.
                loadhttp_get(
                    this,
                    "获取省",
                    ConstantsUrl.FIND_SHENG + URLEncoder.encode(quyu, "utf-8"),
                    null,
                    "get_province",
                    true,
                    null,
                    null,
                    this,
                    false
                )
            }

            "save_share" -> {
                // The share id is null when "data" or the field is missing.
                val saveZstShare = jsonObject.optJSONObject("data")?.optString("zhue_share_id")
                showShare(saveZstShare)
            }
        }
    }

}
