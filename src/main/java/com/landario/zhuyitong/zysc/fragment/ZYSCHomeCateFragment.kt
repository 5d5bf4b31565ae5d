/*
 * Builds one mall channel page, chosen by the index_id argument, as a pull-to-refresh scroll view
 * that stacks several holders: a banner, a grid of navigation icons, a supplier activity strip,
 * two list sections and a category pager. getInstance stores index_id, initData maps it to cateId,
 * and cateId goes into every request URL and decides which container each list section uses.
 * MainUi creates all holders when the view is inflated. loadData then starts a chain of GET
 * requests tagged info, fxjc and yxpl: each success handler issues the next request and passes its
 * parsed result to MainUi or a holder. A Timer created in MainUi is shared by the banner and
 * activity holders and cancelled in onDestroyView, while resume, visibility and scroll callbacks
 * pause or resume those two holders.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuViewPagerScrollView
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.HomePinPaiGx
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo
import com.landario.zhuyitong.zysc.bean.ZYSCHomeFxjcItem
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateVpHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateXuanFuViewHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCateYxplHolder
import com.landario.zhuyitong.zysc.holder.ZYSCCpgxHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeFxhdHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeFxjcHolder
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTitleHolder

import java.util.Timer

import org.json.JSONObject

class ZYSCHomeCateFragment : BaseLazyFragment(), AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, XuanFuViewPagerScrollView.OnScrollListener {
    /**
     * Built from index_id on every read. For example, index_id 3 gives 商城饲料频道页, and an unmapped id
     * such as 0 gives 商城频道页.
     */
    override var pageChineseName = ""
        get() {
        return "商城" + when (index_id) {
            3 -> "饲料"
            2 -> "兽药"
            4 -> "添加剂"
            5 -> "设备"
            else -> {
                ""
            }
        } + "频道页"
    }

    override var pageAppId = "zhueshop"

    /**
     * Recomputed on each read from cateId, so it is only meaningful after initData. With cateId
     * 121 it is BASE_URL followed by mobile/channelindex.php?id=121.
     */
    override var pageUrl = ""
        get() = URLData.BASE_URL + "mobile/channelindex.php?id=" + cateId
    /**
     * Set true by every success handler and false by initView, failure and onDestroyView;
     * isHasLoad reports it to the base fragment.
     */
    var hasLoad = false
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    private lateinit var mainUi: MainUi
    /**
     * Resets hasLoad because a recreated view has no data yet. MainUi is built here, so any code
     * touching mainUi must run after initView.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hasLoad = false
        val view = inflater.inflate(R.layout.fragment_zysc_cate, container, false)
        mainUi = MainUi(view)
        return view
    }

    /**
     * Moves a shared title holder into this page's fl_title. When the view does not exist yet, the
     * move is retried once after 100 ms; if the view is still missing then, nothing is added but
     * setData still runs.
     */
    fun addTitleHolder(titleHolder: ZYSCHomeTitleHolder, index_id: Int) {
        if (view == null) {
            // 视图尚未创建，稍后再添加
            UIUtils.postDelayed({
                if (titleHolder.rootView.parent != null) {
                    (titleHolder.rootView.parent as ViewGroup).removeView(titleHolder.rootView)
                }
                view?.findViewById<FrameLayout>(R.id.fl_title)?.removeAllViews()
                view?.findViewById<FrameLayout>(R.id.fl_title)?.addView(titleHolder.rootView)
                // Looks up an id resource by name, for example rb_3 for index_id 3, so the title
                // can mark this page's entry.
                titleHolder.setData(UIUtils.getResId("rb_$index_id", "id"))
            }, 100)
        } else {
            // A view can have only one parent, and addView throws if the child is still attached
            // elsewhere, so the holder is detached from its previous page first.
            if (titleHolder.rootView.parent != null) {
                (titleHolder.rootView.parent as ViewGroup).removeView(titleHolder.rootView)
            }
            view?.findViewById<FrameLayout>(R.id.fl_title)?.removeAllViews()
            view?.findViewById<FrameLayout>(R.id.fl_title)?.addView(titleHolder.rootView)
            titleHolder.setData(UIUtils.getResId("rb_$index_id", "id"))
        }
    }

    /**
     * Owns the view lookups and the holders of one inflated view. Its init block wires the refresh
     * listener and scroll listener, creates the Timer, and then builds each holder into its
     * FrameLayout.
     */
    inner class MainUi(val view: View) : Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails>,
        ZYSCCateXuanFuViewHolder.IScrollToPlace {
        lateinit var cateVpHolder: ZYSCCateVpHolder
        lateinit var cpgxHolder: ZYSCCpgxHolder
        lateinit var yxplHolder: ZYSCCateYxplHolder
        lateinit var dhAdapter: DefaultRecyclerAdapter<ZYSCCateAllInfo.NavMiddleListBean>
        var list_dh = ArrayList<ZYSCCateAllInfo.NavMiddleListBean>()
        /**
         * Number of navigation items from the last setData. Before any data it is 10, so bindings
         * take the more-than-eight path.
         */
        var dhNum = 10

        init {
            mPullToRefreshView = view.findViewById(R.id.pullToRefresh)
            mPullToRefreshView?.setOnHeaderRefreshListener(this@ZYSCHomeCateFragment)
            mPullToRefreshView?.setHasFoot(false)
            // Must come before initVPHolder and initJXHDHolder, which both receive this Timer.
            // onDestroyView cancels it and sets it to null.
            timer = Timer()
            view.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setOnScrollListener(this@ZYSCHomeCateFragment)
            initVPHolder()
            initCateHolder()
            initFxjcHolder()
            initCpgxHolder()
            inityxplHolder()
            initJXHDHolder()
            initCateVPHolder()
        }

        private fun initCateVPHolder() {
            // Deferred until after layout so the measured height is known. cateVpHolder is
            // assigned only inside this runnable, so setData before it runs throws
            // UninitializedPropertyAccessException; onDestroyView catches it.
            mPullToRefreshView?.post {
                val h = mPullToRefreshView!!.height
                // The pager gets the refresh view's height minus 47 dp. For example, an 1800 px
                // view and a dip2px(47) of 141 give 1659.
                val computeHeight = h - UIUtils.dip2px(47)
                cateVpHolder = ZYSCCateVpHolder(this@ZYSCHomeCateFragment, true, null, computeHeight)
                view.findViewById<FrameLayout>(R.id.fl_cate_vp).addView(cateVpHolder.rootView)
            }

        }

        private fun initCpgxHolder() {
            cpgxHolder = ZYSCCpgxHolder(getActivity(), cateId)
            view.findViewById<FrameLayout>(R.id.fl_cpgx).addView(cpgxHolder.rootView)
        }

        private fun inityxplHolder() {
            yxplHolder = ZYSCCateYxplHolder(getActivity(), cateId)
            // For the CATEID_SL channel this section and the fxjc section swap containers. Here
            // yxpl goes into fl_fxjc; every other channel puts it in fl_tjcx.
            if (cateId == CATEID_SL) {
                view.findViewById<FrameLayout>(R.id.fl_fxjc).addView(yxplHolder.rootView)

            } else {
                view.findViewById<FrameLayout>(R.id.fl_tjcx).addView(yxplHolder.rootView)
            }
        }

        private fun initJXHDHolder() {
            jxhdHolder = ZYSCHomeFxhdHolder(getActivity(), timer)
            jxhdHolder?.setTitleImg(R.drawable.jxhd)
            view.findViewById<FrameLayout>(R.id.fl_jxhd).addView(jxhdHolder!!.rootView)
        }

        private fun initFxjcHolder() {
            fxjcHolder = ZYSCHomeFxjcHolder(activity)
            fxjcHolder?.setTitleImg(R.drawable.fxjc)
            // Mirrors inityxplHolder: fxjc uses fl_tjcx for CATEID_SL and fl_fxjc otherwise. The
            // fxjc success handler toggles the same container.
            if (cateId == CATEID_SL) {
                view.findViewById<FrameLayout>(R.id.fl_tjcx).addView(fxjcHolder?.rootView)

            } else {
                view.findViewById<FrameLayout>(R.id.fl_fxjc).addView(fxjcHolder?.rootView)
            }
        }

        override fun scrollToPlace() {
            // Scrolls only when bottom2Top is non-null; its starting value 0 scrolls to the top.
            bottom2Top?.let {
                view.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).scrollTo(0, bottom2Top!!)
            }
        }

        private fun initCateHolder() {
            // Starts with 5 columns; setData later switches to 4 or 5 depending on the item count.
            gridLayoutManager = MyScrollGirdLayoutManager(activity, 5)
            view.findViewById<RecyclerView>(R.id.gv_dh).layoutManager = gridLayoutManager
            dhAdapter = DefaultRecyclerAdapter(R.layout.holder_zysc_dh_item, null, object :
                DefaultRecyclerAdapter.BaseAdapterInterface<ZYSCCateAllInfo.NavMiddleListBean> {
                override fun setData(v: View, item: ZYSCCateAllInfo.NavMiddleListBean, layoutPosition: Int, itemViewType: Int) {
                    // For the CATEID_SL channel, icons are fixed at 41 dp with no caption, and the
                    // grid's vertical padding is set again on every bind.
                    if (cateId == CATEID_SL) {
                        view.findViewById<RecyclerView>(R.id.gv_dh).setPadding(0, UIUtils.dip2px(6), 0, UIUtils.dip2px(6))
                        v.findViewById<ImageView>(R.id.iv_pic).layoutParams.width = UIUtils.dip2px(41)
                        v.findViewById<ImageView>(R.id.iv_pic).layoutParams.height = UIUtils.dip2px(41)
                        Glide.with(this@ZYSCHomeCateFragment).load(item.imageurl).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_pic))
                        v.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    } else {
                        // Other channels enlarge icons to 47 dp only when there are eight or fewer
                        // items, and show the title as the caption.
                        if (dhNum <= 8) {
                            v.findViewById<ImageView>(R.id.iv_pic).layoutParams.width = UIUtils.dip2px(47)
                            v.findViewById<ImageView>(R.id.iv_pic).layoutParams.height = UIUtils.dip2px(47)
                        }
                        Glide.with(this@ZYSCHomeCateFragment).load(item.imageurl).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_pic))
                        v.findViewById<TextView>(R.id.tv_name).text = item.title

                    }
                    // Reports each item's 1-based position among data items by subtracting adapter
                    // headers. For example, layoutPosition 0 with no headers reports 1.
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                        v, "金刚位", item.title, layoutPosition - (dhAdapter?.headerLayoutCount
                            ?: 0) + 1, null, item.url
                    )
                }
            })
            view.findViewById<RecyclerView>(R.id.gv_dh).adapter = dhAdapter
            // The position indexes adapter.data, and a tap opens that item's url through
            // MyZYT.goWeb.
            dhAdapter?.setOnItemClickListener { adapter, view, position ->
                MyZYT.goWeb(mContext, (adapter.data.get(position) as ZYSCCateAllInfo.NavMiddleListBean).url, null, false)
            }
        }

        private fun initVPHolder() {
            // The banner is 300/640 of the screen width, converted to dp. For example, a 1080 px
            // width gives 1080*300/640 = 506 px after Long division truncates, then px2dip.
            var height4VP = UIUtils.px2dip((UIUtils.getScreenWidth() * 300L / 640).toInt())
            imgHolder = GoodsDetailTopImgHolder(this@ZYSCHomeCateFragment, height4VP, this, timer)
            view.findViewById<FrameLayout>(R.id.fl_vp).addView(imgHolder?.rootView)
        }

        /**
         * A banner tap opens the tapped picture's url; a null goods passes a null url.
         */
        override fun on2ClickListener(goods: GoodsDetailsData.PicturesGoodsDetails?) {
            MyZYT.goWeb(getActivity(), goods?.url, null, false)
        }

        /**
         * Returning false leaves long presses on banner images unconsumed.
         */
        override fun on2LongClickListener(imgURL: String?): Boolean {
            return false
        }

        /**
         * Fills every section from one parsed info response. It scrolls to the top first, and
         * calls toTop last so focus lands on the title frame after the lists change.
         */
        fun setData(parse: ZYSCCateAllInfo) {
            view.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).smoothScrollTo(0, 0)
            imgHolder?.setData(parse.flash_banner)
            list_dh.clear()
            dhNum = parse.nav_middle_list.size
            // For example, 10 items use 5 columns (two rows) and 8 items use 4 columns (two rows).
            if (dhNum > 8) {
                gridLayoutManager?.spanCount = 5
            } else {
                gridLayoutManager?.spanCount = 4
            }

            list_dh.addAll(parse.nav_middle_list)
            dhAdapter.setList(list_dh)
            jxhdHolder?.setData(parse.suppliers_list)
            // cateVpHolder 在布局后的 post 里才创建，数据也排在其后
            mPullToRefreshView?.post { cateVpHolder.setData(parse.category_list) }
            toTop()
        }

        fun setYxpl(list_yxpl: java.util.ArrayList<HomePinPaiGx>) {
            yxplHolder.setData(list_yxpl)
        }
    }

    var cateId = ""
    var imgHolder: GoodsDetailTopImgHolder? = null
    var jxhdHolder: ZYSCHomeFxhdHolder? = null
    var fxjcHolder: ZYSCHomeFxjcHolder? = null
    var timer: Timer? = null
    private var gridLayoutManager: MyScrollGirdLayoutManager? = null

    // 页面标识：2 兽药，3 饲料，4 添加剂，5 设备
    val index_id: Int
        get() = arguments?.getInt("index_id") ?: 0

    /**
     * Category ids sent to the server for each channel; initData maps index_id 2 to 284, 3 to 121,
     * 4 to 317 and 5 to 314.
     */
    companion object {
        val CATEID_SY = "284"
        val CATEID_TJJ = "317"
        val CATEID_SB = "314"
        val CATEID_SL = "121"

        /**
         * The index is stored in the arguments Bundle, so it survives fragment recreation, and the
         * index_id getter reads it back.
         */
        @JvmStatic
        fun getInstance(index_id: Int): ZYSCHomeCateFragment {
            val fragment = ZYSCHomeCateFragment()
            val bundle = Bundle()
            bundle.putInt("index_id", index_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * An index_id outside 2 to 5 leaves cateId empty, and requests are then sent with an empty id.
     */
    override fun initData() {
        when (index_id) {
            2 -> cateId = CATEID_SY
            4 -> cateId = CATEID_TJJ
            3 -> cateId = CATEID_SL
            5 -> cateId = CATEID_SB
        }
    }

    override fun loadData() {
        // Starts the info, fxjc, yxpl chain. The URL template gets cateId and the version code
        // from PackageUtils.versionName2Code, and the cpgx holder is loaded with an empty
        // argument.
        loadNetData_get(String.format(URLData.ZYSC_CATE_ALL, cateId, PackageUtils.versionName2Code), null, "info")
        mainUi.cpgxHolder?.setData("")
    }


    /**
     * Only a request tagged submit shows the dialog; on2Finish and on2Failure dismiss it for the
     * same tag.
     */
    override fun on2Start(url: String) {
        if ("submit" == url) {
            dialog?.show()
        }
    }

    private val list_fxjc = ArrayList<ZYSCHomeFxjcItem>()
    /**
     * Each branch starts the next request before parsing its own data. The next request is
     * therefore sent even if parsing this response throws.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "info" -> {
                // The additive channel requests the fxjc list with the veterinary drug id; every
                // other channel uses its own cateId.
                loadNetData_get(String.format(URLData.ZYSC_CATE_FXJC, if (cateId == CATEID_TJJ) CATEID_SY else cateId), null, "fxjc")
                hasLoad = true
                val data = jsonObject.optJSONObject("data")
                val parse = BaseParse.parse(data?.toString(), ZYSCCateAllInfo::class.java)


                // Requires category_list to hold at least one entry, because get(0) on an empty
                // list throws.
                val itemLan1 = parse.category_list.get(0) as ZYSCCateAllInfo.CategoryListBean
                val itemLan2 = ZYSCCateAllInfo.CategoryListBean()
                itemLan2.cat_name = "全部"
                itemLan2.cat_id = cateId
                itemLan2.id = cateId
                itemLan2.name = "全部"
                itemLan2.goods_num = itemLan1.goods_num + "1"
                // Prepends a 全部 entry whose ids are the channel's cateId, so the category pager's
                // first tab covers the whole channel.
                parse.category_list.add(0, itemLan2)

                mainUi.setData(parse)
            }
            "fxjc" -> {
                loadNetData_get(URLData.ZYSC_CATE_YXPL + cateId, null, "yxpl")

                val resultsArr = jsonObject.optJSONArray("data")

                hasLoad = true
                list_fxjc.clear()
                // A missing data array counts as length 0, which clears the list and hides the
                // section.
                for (i in 0 until (resultsArr?.length() ?: 0)) {
                    val item = resultsArr!!.optJSONObject(i)
                    list_fxjc.add(BaseParse.parse(item.toString(), ZYSCHomeFxjcItem::class.java))
                }
                // The container toggled here is the one initFxjcHolder chose: fl_tjcx for
                // CATEID_SL and fl_fxjc otherwise. It is hidden when the list is empty.
                view?.findViewById<FrameLayout>(if (cateId == CATEID_SL) R.id.fl_tjcx else R.id.fl_fxjc)?.visibility = if (list_fxjc.size == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                fxjcHolder?.setData(list_fxjc)

            }
            "yxpl" -> {
                hasLoad = true
                list_yxpl.clear()
                val resultsArr = jsonObject.optJSONArray("data")
                // A null or empty array leaves list_yxpl empty, and the holder still receives it.
                if (resultsArr != null && resultsArr.length() != 0) {
                    for (i in 0..(resultsArr.length() - 1)) {
                        val manufacturer = BaseParse.parse(resultsArr.get(i).toString(), HomePinPaiGx::class.java)
                        list_yxpl.add(manufacturer)
                    }
                }
                mainUi.setYxpl(list_yxpl)
            }
        }
    }

    private val list_yxpl = ArrayList<HomePinPaiGx>()
    override fun on2Finish(url: String) {
        if ("submit" == url) {
            dialog?.dismiss()
        }
    }

    /**
     * Any failed request in the chain resets hasLoad, and the requests after it in the chain are
     * not sent.
     */
    override fun on2Failure(url: String) {
        if ("submit" == url) {
            dialog?.dismiss()
        }
        hasLoad = false
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Passes the fragment as the PullToRefreshInterface to the two-argument overload;
        // loadRefresh in this class reruns loadData.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    /**
     * Cancelling the shared Timer stops the scheduled work of both holders that received it.
     * cateVpHolder may never have been created if the view died before its posted runnable ran, so
     * that case is caught.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
        imgHolder?.onDestroy()
        jxhdHolder?.onDestroy()
        try {
            mainUi.cateVpHolder.onDestroy()
        } catch (e: UninitializedPropertyAccessException) {
        }
        hasLoad = false
    }

    override fun onResume() {
        super.onResume()
        imgHolder?.onResume()
        jxhdHolder?.onResume()

        // A top of 0 means fl_cate_vp is not laid out yet, so the screen height is used instead.
        // For example, a top of 900 px sets 900.
        if (view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top != 0) {
            view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setToTopPosition(view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top)
        } else {
            view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setToTopPosition(UIUtils.getScreenHeight())
        }
    }

    /**
     * Marks the title frame focusable before requestFocus, because requestFocus does nothing on a
     * view that cannot take focus.
     */
    private fun toTop() {

        view!!.findViewById<FrameLayout>(R.id.fl_title).setFocusable(true)
        view!!.findViewById<FrameLayout>(R.id.fl_title).setFocusableInTouchMode(true)
        view!!.findViewById<FrameLayout>(R.id.fl_title).requestFocus()
    }

    override fun onPause() {
        super.onPause()
        imgHolder?.onPause()
        jxhdHolder?.onPause()
    }

    /**
     * Follows pager visibility, so the banner and activity holders run only while this page is
     * shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            imgHolder?.onResume()
            jxhdHolder?.onResume()
        } else {
            imgHolder?.onPause()
            jxhdHolder?.onPause()
        }
    }


    /**
     * Returns early while the refresh view reports istop, or when it is null. Otherwise it
     * refreshes the scroll view's top position and decides whether the activity strip may run.
     */
    override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int): Boolean {
        if (mPullToRefreshView?.istop ?: true) {
            return true
        }
        //处于悬浮状态，外层包裹的scrollview滑走三栏
        if (view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top != 0) {
            view!!.findViewById<XuanFuViewPagerScrollView>(R.id.vpsc).setToTopPosition(view!!.findViewById<FrameLayout>(R.id.fl_cate_vp).top)
        }
        // 根据精选活动区域的位置切换其暂停状态
        val height = view?.findViewById<FrameLayout>(R.id.fl_jxhd)?.bottom!!
        val toTopi = view?.findViewById<FrameLayout>(R.id.fl_jxhd)?.top!! + UIUtils.dip2px(50)

        // The strip runs while t is at least its bottom minus the refresh view's height and below
        // its top plus 50 dp. For example, top 1200, bottom 1600, refresh height 1500 and 150 px
        // for 50 dp give 100 <= t < 1350. A bottom of 0 means no layout yet, so the strip stays
        // paused.
        if (height != 0 && t >= height  - mPullToRefreshView?.height!! && t < toTopi) {
            jxhdHolder?.otherPause = false
        } else {
            jxhdHolder?.otherPause = true
        }

        return true
    }

    // scrollToPlace 时滚动到的位置
    private var bottom2Top: Int? = 0
}
