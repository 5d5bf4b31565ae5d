/*
 * Shows a five-tab price ranking list with a banner ad above it and a lazily loaded list of
 * recommended goods. initVbView works out the starting type id from the host activity or the
 * fragment arguments and maps it to a tab index. It then builds the ad holder, whose request comes
 * back through on2Success, then the goods holder and the pager. After that, page swipes
 * (onPageSelectedSelf) and onEvent keep index and typeId in step, and onShare reads index to build
 * the share link.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.databinding.FragmentRanklistBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.renromex.lib.view.exposureview.ExposureLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseVbLazyFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListUrlHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.ShareEnableInterface
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

/**
 * 排行榜fragment
 *
 */
class RankFragment : BaseVbLazyFragment<FragmentRanklistBinding>(),ShareEnableInterface,
    IViewPagerListener {

    private var vpHolder: BaseVpHolder? = null

    /**
     * Position of the selected tab in ids and titleList; every assignment falls back to 0 or takes
     * a pager position, so it stays a valid index.
     */
    private var index: Int = 0;
    override var pageChineseName: String = "猪易数据排行榜"
    override var pageAppId: String = "zhuebj"
    /**
     * Runs parallel to titleList, so position i in each describes the same tab. Two entries are
     * combined ids, which is why a bare "8" or "9" is expanded before lookup.
     */
    private val ids=arrayOf("19","22","20","8,31,32","9,25,29")
    val titleList = arrayListOf("外三元","内三元","土杂猪","玉米","豆粕")

    companion object {
        // Arguments are set only when typeId is non-null; without them, initVbView falls back to
        // "19".
        fun getInstance(typeId:String?=null): RankFragment {
            val ranlistFragment = RankFragment()
            typeId?.let {
                val args = Bundle()
                args.putString("typeId", it)
                ranlistFragment.arguments = args
            }

            return ranlistFragment
        }
    }

    // Inflates the view binding through its generated static inflate method
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRanklistBinding {
        return FragmentRanklistBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as FragmentRanklistBinding
    }

    override fun on2Start(url: String) {//加载前

    }

    override fun on2Failure(url: String) {//加载失败

    }

    /**
     * Dispatches on the tag given to loadhttp_get. Only "ad" is handled, and it uses the first
     * element of the "data" array; a missing or empty array leaves the ad holder untouched.
     */
    override fun on2Success(url: String, jObject: JSONObject, obj_arr: Array<Any>?) {//加载完成
        when (url) {
            "ad" -> {
                val c = jObject.optJSONArray("data")
                val baseZyscAdBeans = GsonUtils.fromJsonArray(
                    c,
                    BaseZyscAdBean::class.java
                )
                val adBean =
                    if ((baseZyscAdBeans != null) && baseZyscAdBeans.size > 0) baseZyscAdBeans[0] else null
                if (adBean != null) {
                    adImgHolder?.setData(adBean)
                }
            }
        }
    }

    val fragmentList = ArrayList<BaseFragment>()


    var adImgHolder: BaseADImgHolder? = null

    private fun initVpHolder() {
        // Cleared first so that running this again does not append a second set of five pages.
        fragmentList.clear()
        for (i in titleList.indices) {
            fragmentList.add(TabARankListFragment.getInstance(ids[i],titleList[i]))
        }
        vpHolder = BaseVpHolder(this, this, titleList, fragmentList)
        vpHolder!!.isBold = false
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder!!.item_Height = UIUtils.dip2px(40)
        binding.flPages.addView(vpHolder!!.getRootView())
        // The limit equals the tab count, so once created, all five ranking pages are kept rather
        // than recreated when swiping.
        vpHolder!!.setOffscreenPageLimit(ids.size)
        vpHolder?.setData("");
        // Runs after setData so the pager opens on the tab resolved in initVbView rather than on
        // the first one.
        vpHolder?.selectIndex(index)

    }

    var baseGoodsListHolder: BaseGoodsListUrlHolder? = null

    private fun initCnxhHolder() {
        // Builds the holder only once per view; onDestroyView nulls it so a recreated view gets a
        // fresh one.
        if (baseGoodsListHolder == null) {
            baseGoodsListHolder = object : BaseGoodsListUrlHolder(requireActivity()) {
                override fun getActivityTitle(
                    tv_title: TextView,
                    rl_holder_title: View,
                    v_line1: View,
                    v_line2: View,
                    tv_more: TextView,
                    view: View
                ) {
                    rl_holder_title.visibility = View.GONE
                }

                override fun parseData(
                    jObject: JSONObject?,
                    isFrist: Boolean,
                    list: ArrayList<DisplayGoodsGridView>
                ) {
                    val jsonArray = jObject?.optJSONObject("data")?.optJSONArray("data")
                    val homeGoodsList =
                        GsonUtils.fromJsonArray(jsonArray, DisplayGoodsGridView::class.java)
                    if (homeGoodsList != null) {
                        list.addAll(homeGoodsList)
                    }
                    // Stores the total page count from data.page.page_all_num, or 0 when any level
                    // of that path is missing.
                    new_total = jObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
                }

                override var userRefreshLayoutLoadMore: Boolean = true

                override fun setMoreTypeView(
                    adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>,
                    rv: MaxHeightRecyclerView,
                    view: View
                ) {
                    super.setMoreTypeView(adapter, rv, view)
                    // Turns off nested scrolling on the goods list, so its scroll gestures do not
                    // take part in nested scrolling with its parent.
                    rv.isNestedScrollingEnabled = false
                }

            }.apply {
                setHideDialog(true)
                setKwtjListener(object :
                    KwtjListener {
                    override fun setKw(
                        v: View,
                        cateId: String?,
                        subCateId: Int,
                        subCateId2: String?,
                        kw: String?,
                        blockId: String?
                    ) {
                        ZYTTongJiHelper.getDefault()
                            .setClickViewPropertiesKwNew(v, "猪易精选", cateId, subCateId, subCateId2, blockId);
                    }
                })
            }

        }

    }

    fun loadCnxh() {
        // Fills the template with two fixed values and a literal "%s", so the resulting URL still
        // carries a %s placeholder when it is handed to the holder.
        baseGoodsListHolder?.setData(
            String.format(
                URLDataNew.CNXH_GOODS_LIST,
                "545",
                "18951",
                "%s"
            )
        )
    }

    private fun initAdHolder(flAd: ExposureLayout) {
        adImgHolder = BaseADImgHolder(this, 6.4f)
        flAd.addView(adImgHolder!!.rootView)
        val url = String.format(
            URLDataNew.ZYSC_AD_LIST,
            "3067", "1", "0", "1", "1", "")
        // The "ad" tag here is the value on2Success matches on to route the response to
        // adImgHolder.
        loadhttp_get(
            "排行榜横幅广告",
            url,
            null,
            "ad",
            asyncHttpInterface = this
        );
    }

    /**
     * Defaults to "19", the first entry of ids, matching index 0.
     */
    var typeId="19"
    fun getCurrentId(): String? {
        return typeId
    }

    override fun initVbView() {
        UIUtils.register(this)
        // An id supplied by a TabAMoreActivity host takes priority over the fragment argument;
        // either source falls back to "19".
        if(activity is TabAMoreActivity){
            val tabMoreActivity = activity as TabAMoreActivity
            typeId = tabMoreActivity.typeId ?: "19"
        }else{
            typeId=arguments?.getString("typeId")?:"19"
        }
        // The bare id is expanded to the combined form stored in ids. Without this, indexOf would
        // return -1 and the page would open on tab 0; with it, "8" maps to index 3 (玉米).
        if(typeId=="8"){
            typeId="8,31,32"
        }else if(typeId=="9"){
            typeId="9,25,29"
        }
        // For example, typeId "20" gives index 2 (土杂猪), and an unknown id gives -1, which is reset
        // to 0 below.
        index=ids.indexOf(typeId)
        if(index==-1){
            index=0
        }
        // The order matters: the ad request starts right away, and the goods holder must exist
        // before loadData calls loadCnxh.
        val flAd = binding.flAd
        initAdHolder(flAd)
        initCnxhHolder()
        initVpHolder()
    }

    override fun onShare() {
        // Built from the current tab. At index 4 the URL ends in typeid=9,25,29 and the titles use
        // 豆粕.
        val cyxhUrl = ConstantsUrl.BASE_BJ+"mobi/mpriceph.php?act=list&typeid="+ids[index]
        val content = "我在猪易通里看到全国"+titleList[index]+"排行榜，分享给大家。"
        MyZYT.showShareBase(
            activity, cyxhUrl, "全国"+titleList[index]+"猪价排行榜——猪易通报价", content,
            "pages/index/list/list", "YOUR_MINI_PROGRAM_ID"
        )
    }


    override fun onPageScrolledSelf(p0: Int, p1: Float, p2: Int, vp: ViewPager) {

    }

    /**
     * Keeps index and typeId following the visible tab, so onShare and getCurrentId report the
     * page the user is looking at.
     */
    override fun onPageSelectedSelf(pos: Int) {
        index=pos
        typeId=ids[pos]
    }

    override fun loadData() {
        loadCnxh()
    }

    /**
     * Applies the same 8/9 expansion as initVbView. It switches tabs only when the id differs from
     * the current one and appears in ids; anything else is ignored.
     */
    fun onEvent(obj: ZstSelectChangeBean) {
        var typeId2=obj.cateId
        if(typeId2=="8"){
            typeId2="8,31,32"
        }else if(typeId2=="9"){
            typeId2="9,25,29"
        }
        if(typeId2!=typeId&&ids.contains(typeId2)){
            typeId=typeId2
            index=ids.indexOf(typeId2)
            if(index==-1){
                index=0
            }
            vpHolder?.selectIndex(index)
        }
    }

    /**
     * Pairs with UIUtils.register in initVbView. Nulling the goods holder lets the next initVbView
     * build one for the new view instead of reusing the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
        baseGoodsListHolder=null
    }
}
