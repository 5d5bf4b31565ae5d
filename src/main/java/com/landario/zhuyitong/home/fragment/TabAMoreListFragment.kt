/*
 * Shows a paged list of NearBJ price reports for one type id and one area, with ad items mixed in,
 * under a header that holds an ad banner and the area's average price. initData reads the type id
 * and area from the arguments or from the hosting TabAMoreActivity. setMoreTypeView then builds
 * the header, an empty-state view with a two-tab pager, and the no-bj and no-login holders, and
 * registers the fragment for the events its onEvent overloads handle. parseData turns each page
 * into NearBJ rows and, for early pages, requests a page ad; on2Success inserts that ad at the
 * list index recorded when it was requested. Ad and price data already held by a parent
 * FjzjFragment are pulled in initHeadView, and the isLoadAd and isLoadBjBean flags keep later
 * events from applying them again.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseAppBarLayoutBinding
import com.renromex.lib.databinding.ItemVipTabBinding
import com.renromex.lib.databinding.LayoutNearBjEmptyBinding
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.exposureview.ExposureLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.HomeBjBean
import com.landario.zhuyitong.base.cons.AdAndBeanType
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseRecycleMultiListFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.home.TabAMoreDetailActivity
import com.landario.zhuyitong.home.bean.NearBJ
import com.landario.zhuyitong.home.holder.NearBjLongClickTcHolder
import com.landario.zhuyitong.home.holder.NoBjHolder
import com.landario.zhuyitong.home.holder.ZjNoLoginHolder
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity

import java.net.URLEncoder

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.scrollToTop

class TabAMoreListFragment : BaseRecycleMultiListFragment<Any>() {

    companion object {
        /**
         * Stores index_id under "id", which initData always reads; "area" is only used when the
         * host activity is not a TabAMoreActivity.
         */
        fun getInstance(area: String, index_id: String): TabAMoreListFragment {
            return TabAMoreListFragment().apply {
                arguments = Bundle().apply {
                    putString("area", area)
                    putString("id", index_id);
                }
            }
        }
    }

    /**
     * Chooses the header labels, the price pair in initBjData and the row layout in setData, and
     * goes into the list URL.
     */
    private var typeId: String? = null
    /**
     * Space-separated province, then optional city and county; onEvent(ZstSelectChangeBean)
     * compares only its first part.
     */
    private var area: String? = null
    /**
     * True only for type id "1"; rows then show puote_sname in tv_d and money in tv_c, instead of
     * money in tv_d.
     */
    private var showSname = false
    /**
     * Set once the banner has been given data, whether that came through initHeadView or through
     * onEvent(FjzjEventBean).
     */
    var isLoadAd = false

    private var headView: View? = null
    private var adImgHolder: BaseADImgHolder? = null
    private var noBjHolder: NoBjHolder? = null
    private var nearBjLongClickTcHolder: NearBjLongClickTcHolder? = null
    private var noLoginHolder: ZjNoLoginHolder? = null//去登录和暂未有该信息
    var vpHolder: BaseVpHolder? = null
    var emptyV: View? = null
    /**
     * Must run before initBjData can write into the header; until then the null-safe lookups there
     * change nothing.
     */
    private fun initHeadView() {
        headView = UIUtils.inflate(R.layout.head_listview_nearby, activity)
        val flAd = headView!!.findViewById<ExposureLayout>(R.id.fl_ad)
        initAdImgHolder(flAd)

        // The labels follow typeId so they match which fields setData puts in tv_c and tv_d.
        if ("1" == typeId) {
            headView!!.findViewById<TextView>(R.id.tv_jiage).text = "品种"
            headView!!.findViewById<TextView>(R.id.tv_username).text = "价格"
        } else if ("58" == typeId) {
            headView!!.findViewById<TextView>(R.id.tv_jiage).text = "价格"
            headView!!.findViewById<TextView>(R.id.tv_username).text = "体重"
        } else {
            headView!!.findViewById<TextView>(R.id.tv_jiage).text = "价格"
            headView!!.findViewById<TextView>(R.id.tv_username).text = "会员名"
        }
        // Data the parent received before this header existed is applied here; anything arriving
        // later comes through the onEvent overloads.
        val parentFragment = parentFragment
        if (parentFragment is FjzjFragment){
            val zyInfo = parentFragment.zyInfo
            if (zyInfo != null && !isLoadAd){
                onEvent(zyInfo)
            }

            val bjBean = parentFragment.bjBean
            if (bjBean != null){
                initBjData(bjBean)
            }
        }
    }
    private fun initAdImgHolder(flAd: ExposureLayout) {
        // The ratio passed here is the same divisor setData uses to size inline ad images from the
        // screen width.
        adImgHolder = BaseADImgHolder(this, 6.3905325f)
        flAd.addView(adImgHolder!!.rootView)
    }

    var isLoadBjBean = false
    /**
     * Picks the price and trend pair by typeId: "20" uses tz, "19" uses ws and "22" uses ns; any
     * other id leaves nsprice null, so the average-price row is hidden.
     */
    fun initBjData(homeBjBean: HomeBjBean) {
        isLoadBjBean = true
        var nsprice: String? = null
        var nsprice_qushi: String? = null
        when (typeId) {
            "20" -> {
                nsprice = homeBjBean.tzprice
                nsprice_qushi = homeBjBean.tzprice_qushi
            }

            "19" -> {
                nsprice = homeBjBean.wsprice
                nsprice_qushi = homeBjBean.wsprice_qushi
            }

            "22" -> {
                nsprice = homeBjBean.nsprice
                nsprice_qushi = homeBjBean.nsprice_qushi
            }
        }
        val tv_qs = headView?.findViewById<TextView>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_qs)
        // An empty or zero-like trend shows "0.00"; one containing "-" is shown as is; any other
        // value gets exactly one leading plus, so "1.2" and "+1.2" both show "+1.2".
        if (UIUtils.isEmptyAnd0(nsprice_qushi)) {
            tv_qs?.text = "0.00"
            tv_qs?.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else if (nsprice_qushi!!.contains("-")) {
            tv_qs?.text = nsprice_qushi
            tv_qs?.setTextColor(Color.parseColor("#FF0AAB45"))
        } else {
            tv_qs?.text = "+" + nsprice_qushi.replace("+", "")
            tv_qs?.setTextColor(UIUtils.getColor(R.color.text_color_7))
        }

        // When showtime splits into exactly three parts on "-", only the second and third are
        // shown joined by "-"; otherwise the whole showtime is used.
        val showtimes = homeBjBean.showtime?.split("-")
        val tv_pjj = headView?.findViewById<TextView>(R.id.tv_pjj)
        tv_pjj?.let { tvPjj ->
            val text = if (nsprice != "暂无" && nsprice != null) {
                "本区域${if (showtimes?.size == 3) {
                    "${showtimes[1]}-${showtimes[2]}"
                } else homeBjBean.showtime} 平均价格:$nsprice" + "元/公斤"
            } else null
            // The parent row is hidden whenever the text is null, which happens when there is no
            // price or the price is "暂无".
            tvPjj.parent?.let { parent ->
                (parent as? View)?.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            tvPjj.text = text
        }

    }

    /**
     * Fed to BaseVpHolder together with titleList, so both lists must keep the same order.
     */
    val fragmentList = arrayListOf<BaseFragment>()//viewpager的fragment
    val titleList = arrayListOf("猪价行情", "猪价分析")

    private fun initVpHolder() {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        fragmentList.clear()
        fragmentList.add(ZjhqListFragment.getInstance())
        fragmentList.add(ZjfxListFragment.getInstance())
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        // Each tab uses a custom view, and ivBasevpTabJb is shown only on the tab at index 1.
        vpHolder?.initTabTextView = { position ->
            val mTabTextViewBinding = ItemVipTabBinding.inflate(activity.layoutInflater)
            mTabTextViewBinding.ivBasevpTabJb.visibility =
                if (position == 1) View.VISIBLE else View.GONE
            mTabTextViewBinding.root
        }
        vpHolder?.isBold = true
        vpHolder?.isLeft = true
        vpHolder?.item_size_dp = 14f
        vpHolder?.item_select_size_dp = 16f
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.line_width = 20
        vpHolder?.tabPadding = 10
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerMultiAdapter<Any>,
        rv: RecyclerView,
        view: View
    ) {
        // Paired with the unregister in onDestroyView; the onEvent overloads receive events only
        // between the two calls.
        UIUtils.register(this)
        //这里实现多类型对应多布局
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<Any>() {
            // Every item that is not a NearBJ, which in practice means the LunTanAD added by
            // on2Success, gets the ad layout.
            override fun getItemType(data: List<Any>, position: Int): Int {
                return if (data[position] is NearBJ) {
                    AdAndBeanType.TYPE_LIST
                } else {
                    AdAndBeanType.TYPE_AD
                }
            }
        });
        adapter.getMultiTypeDelegate()?.addItemType(AdAndBeanType.TYPE_LIST, R.layout.layout_tab_a_more_item)
            ?.addItemType(
                AdAndBeanType.TYPE_AD,
                R.layout.holder_base_image_ad
            )

        // The header starts hidden and only appears once parseData sees a non-empty first page;
        // headerWithEmptyEnable keeps it attached when the adapter shows its empty state.
        initHeadView()
        headView!!.visibility = View.GONE
        adapter.addHeaderView(headView!!)
        adapter.headerWithEmptyEnable = true

        // vpHolder must exist before its rootView is added to fl_base below.
        initVpHolder()
        // Builds the empty-state view: an app bar whose header has two action buttons, above the
        // pager. It stays hidden until the first page is empty or a "list" reply reports "暂无".
        val mBaseBinding = BaseAppBarLayoutBinding.inflate(activity.layoutInflater)
        val ll_base_header = mBaseBinding.llBaseHeader
        val headV = LayoutNearBjEmptyBinding.inflate(activity.layoutInflater)
        headV.tvJfsc.setOnClickListener {
            //积分商城
            ZYSCJfdhActivity.goHere()
        }
        headV.tvLjbj.setOnClickListener {
            SubmitBJActivity.goHere()
        }
        ll_base_header.addView(headV.root)

        val fl_base = mBaseBinding.fl
        fl_base.addView(vpHolder?.rootView)
        val app_bar_layout = mBaseBinding.appBarLayout
        app_bar_layout.scrollToTop()
        emptyV = mBaseBinding.root
        emptyV?.visibility = View.GONE

        // The empty view and the no-login holder are added as siblings over the list inside the
        // RelativeLayout container.
        val rv_container = view as RelativeLayout
        rv_container.addView(emptyV)
        noBjHolder = NoBjHolder(activity)
        view.findViewById<FrameLayout>(R.id.fl_base_recycleview_bottom).addView(noBjHolder?.rootView)
        noLoginHolder = ZjNoLoginHolder(activity)
        rv_container.addView(noLoginHolder?.rootView)


        setAllHideDialog(true)
        // The listener waits for the header's first non-zero height, then removes itself so the
        // margin is set only once, to header height plus 36dp.
        if (!MyZYT.isLoginDoNull()) {
            //头部布局完成后，按其高度设置提示布局的上边距
            headView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val topH = headView?.height ?: 0
                    if (topH != 0) {
                        headView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        noLoginHolder?.setTopMargin(topH + getDp(36))
                    }
                }
            })
        }

    }

    /**
     * Both holders are refreshed only while isLoginDoNull() returns true.
     */
    override fun onResume() {
        super.onResume()
        if (MyZYT.isLoginDoNull()) {
            noBjHolder?.onResume()
            noLoginHolder?.onResume()//去登录和暂时没有信息的显示
        }
    }

    /**
     * While isLoginDoNull() is true, clearing noBjHolder's data on each header load makes it
     * refresh its display.
     */
    override fun loadHeader() {
        super.loadHeader()
        if (MyZYT.isLoginDoNull()) {
            noBjHolder?.data = null
        }
    }

    override fun onItemClick(
        item: Any,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A NearBJ row opens the detail screen with its aid, and an ad opens through
        // MyZYT.goWebAd; any other item does nothing.
        if (item is NearBJ) {
            startActivity(
                Intent(activity, TabAMoreDetailActivity::class.java).putExtra(
                    "aid",
                    item.aid
                )
            )
        } else if (item is LunTanAD) {
            MyZYT.goWebAd(activity, item, null, false)
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * A LoginDao event marks that a report exists and that noBjHolder should refresh it.
     */
    fun onEvent(dao: LoginDao) {
        noBjHolder?.hasBj = true
        noBjHolder?.refreshBj = true
    }

    /**
     * Only the first event reaches the banner; later ones are dropped.
     */
    fun onEvent(info: FjzjEventBean) {//广告显示
        if (!isLoadAd) {
            isLoadAd = true
            adImgHolder?.setData(info.bean)
        }
    }

    /**
     * Ignored once initBjData has run by any path, including the direct call in initHeadView.
     */
    fun onEvent(bjBean: HomeBjBean) {
        if (!isLoadBjBean) {
            initBjData(bjBean)
        }
    }


    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<Any>
    ): Int { //解析list数据
        // The "pagesize" value becomes new_total, which limits the page-ad requests below.
        new_total = jsonObject?.optInt("pagesize") ?: 0
        val array = jsonObject?.optJSONArray("data")
        val len = array?.length() ?: 0
        for (i in 0 until len) {
            // Each element of "data" is parsed into a NearBJ and appended to this page's list.
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), NearBJ::class.java))
        }
        // An empty first page swaps the header for the empty view and resets the pager holder's
        // data; any non-empty page shows the header again.
        if (isFrist && list.size == 0) {
            emptyV?.visibility = View.VISIBLE
            vpHolder?.data = ""
            headView?.visibility = View.GONE
        } else {
            emptyV?.visibility = View.GONE
            headView?.visibility = View.VISIBLE
        }

        if (isFrist) {
            // On the first page, the no-login holder is told there is little data when fewer than
            // 4 rows arrived.
            noLoginHolder?.isNoData = list.size < 4
            noLoginHolder?.data = null//刷新暂未有数据显示
        }
        // Requests an ad for the next page while new_page is below both 3 and new_total, so
        // new_page 1 with a total of 5 asks for page 2, and new_page 3 asks for nothing. The
        // insertion index is the rows already in the adapter plus this page's rows, for example 20
        // + 10 = 30, so the ad lands after this page.
        if (new_page < 3 && new_page < new_total) {
            val size = adapter!!.data.size + list.size
            loadhttp_get(
                "page广告",
                ConstantsUrl.FJBJ_PAGE_AD + (new_page + 1),
                null,
                "page_ad",
                true,
                arrayOf(size),
                asyncHttpInterface = this
            )
        }
        // Returns the raw count of entries in "data".
        return array?.length() ?: 0
    }

    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<out Any?>
    ): Boolean {
        // A "list" reply whose message contains "暂无" is treated as no data: the empty view is
        // shown and true is returned without calling the superclass.
        if ("list" == url) {
            val message = jsonObject.optString("message")
            if (message.contains("暂无")) {
                noLoginHolder?.isNoData = true
                noLoginHolder?.data = null
                headView?.visibility = View.GONE
                emptyV?.visibility = View.VISIBLE
                vpHolder?.data = ""
                return true
            }
        }
        // 请求未带参数时 obj_arr 为 null
        val objs: Array<out Any?>? = obj_arr
        return super.is0tiao(jsonObject, url, *(objs ?: arrayOf()))
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>) {
        // 请求未带参数时 obj_arr 为 null
        val objs: Array<out Any?>? = obj_arr
        super.on2Success(url, jsonObject, *(objs ?: arrayOf()))
       //广告条目数据解析
        if ("page_ad" == url) {
            val data = jsonObject.optJSONObject("data")
            val ad = BaseParse.parse(data?.toString(), LunTanAD::class.java)
            if (ad != null) {
                adapter?.addData(obj_arr!![0] as Int, ad)
            }
        }
    }

    fun onEvent(change: ZstSelectChangeBean) {
        // Splits area on spaces and drops trailing empty parts, so "A B " gives ["A","B"] with
        // province "A"; if every part is empty the list is empty and the province is "".
        val pv = area?.split(" ")?.let { strings ->
            strings.subList(0, strings.indexOfLast { it.isNotEmpty() } + 1)
        }
        val s = pv?.firstOrNull() ?: ""
        // A reload happens only for a non-empty province that differs from the current one, and
        // area becomes that province alone, dropping any city and county.
        if (!change.province.isNullOrEmpty() && change.province != s) {
            area = change.province
            loadData()
        }
    }




    /**
     * The list URL combines typeId, the UTF-8 URL-encoded area and the page number.
     */
    override fun getUrl(new_page: Int): String {
        val url = ConstantsUrl.NEAR_BJ_LIST + "&puote_small_id=" + typeId +
                "&address=" + URLEncoder.encode(area, "utf-8") +
                "&page=" + new_page
        return url
    }

    override fun initData() {
        typeId = arguments?.getString("id")
        if (("1" == typeId)) {
            showSname = true
        }
        val activity1 = activity
        // Joins province, city and county with single spaces and skips empty parts, so province P
        // with city C and no county gives "P C".
        if (activity1 is TabAMoreActivity){
            area = "${activity1.province}" +
                    "${if (activity1.city.isNullOrEmpty()) "" else " ${activity1.city}"}" +
                    "${if (activity1.county.isNullOrEmpty()) "" else " ${activity1.county}"}"
        }else {
            area = arguments?.getString("area")
        }
    }


    /**
     * Returns 0 because row layouts come from the multi-type delegate set in setMoreTypeView.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun setData(v: View, item: Any, layoutPosition: Int, itemViewType: Int) {
        if (item is NearBJ) {
            v.findViewById<TextView>(R.id.tv_a).text = item.add_time
            v.findViewById<TextView>(R.id.tv_b).text = item.city_name
            if (showSname) {
                v.findViewById<TextView>(R.id.tv_d).text = item.puote_sname
                v.findViewById<TextView>(R.id.tv_d).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<TextView>(R.id.tv_c).text = item.money
                changeColor(item, v.findViewById<TextView>(R.id.tv_c))
            } else {
                v.findViewById<TextView>(R.id.tv_d).text = item.money
                changeColor(item, v.findViewById<TextView>(R.id.tv_d))
                //通过typeid设置会员名还是体重
                v.findViewById<TextView>(R.id.tv_c).setTextColor(UIUtils.getColor(R.color.text_color_1))
                if ("58" == typeId) {
                    v.findViewById<TextView>(R.id.tv_c).text = item.puote_name//体重typeid==58
                } else {
                    v.findViewById<TextView>(R.id.tv_c).text = item.puote_name//会员名称
                    // "0" or "" hides the badge, and "1", "2" and "3" show the red, green or black
                    // drawable; any other value leaves the icon as it is.
                    when (item.isgf) {
                        "0", "" ->
                            v.findViewById<ImageView>(R.id.iv_guan).visibility = View.GONE

                        "1" -> run {
                            v.findViewById<ImageView>(R.id.iv_guan).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.iv_guan)
                                .setImageResource(R.drawable.guan_red)
                        }

                        "2" -> run {
                            v.findViewById<ImageView>(R.id.iv_guan).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.iv_guan)
                                .setImageResource(R.drawable.guan_green)
                        }

                        "3" -> run {
                            v.findViewById<ImageView>(R.id.iv_guan).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.iv_guan)
                                .setImageResource(R.drawable.guan_black)
                        }
                    }
                }
            }
        } else if (item is LunTanAD) {
            val width = UIUtils.getScreenWidth()
            // Height is screen width divided by the ad ratio, so a 1080px-wide screen gives 169px.
            val height = (width / 6.3905325f).toInt()
            v.findViewById<ImageView>(R.id.iv_base_ad).layoutParams.height = height
            Glide.with(this).load(item.img_url).apply(MyGlideOption.OPTION_NOCATHE)
                .into(v.findViewById<ImageView>(R.id.iv_base_ad))
        }
    }

    /**
     * zhang_die "0", "1" and "-1" select the neutral, rising and falling colours; any other value
     * leaves the colour unchanged.
     */
    private fun changeColor(data: NearBJ, textView: TextView) {
        when (data.zhang_die) {
            "0" -> {
                textView.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }

            "1" -> textView.setTextColor(
                UIUtils.getColor(R.color.text_color_2)
            )//涨

            "-1" -> textView.setTextColor(
                UIUtils.getColor(R.color.text_color_6)
            )//跌
        }
    }

    /**
     * A negative position is ignored, and every long press is consumed. The popup holder is
     * created once with its four options and reused for later rows.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (position < 0) {
            return true
        }
        val o = adapter.data[position]
        if (o is NearBJ) {
            if (null == nearBjLongClickTcHolder) {
                nearBjLongClickTcHolder = NearBjLongClickTcHolder(activity)
                nearBjLongClickTcHolder!!.data = arrayListOf("复制", "可信", "不可信", "举报")
            }
            nearBjLongClickTcHolder?.showTc(o)
        }
        return true
    }
}
