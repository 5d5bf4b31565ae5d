/*
 * A lazily loaded home tab that shows one mixed, paged feed in a list with an ad image as its
 * header. initView must run first: it creates the adapter, which takes this fragment as both its
 * holder factory and its callback, and it sets the lateinit ad image. loadData resets to page 1
 * and requests the feed under the tag "cnxk". on2Success parses that response through onLoadMore,
 * reloads the adapter, then chains a "top_ad" request that reveals the ad a second later. Scroll
 * callbacks report the top state to the parent AppHomeFragment, and the read-id sets are shared
 * with every holder so that read items appear greyed.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.HomeTieHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity

import org.json.JSONObject

class HomeCartAllListFragment : BaseLazyFragment(), DefaultAdapterInterface<AllTieBeanInface>, On2ScrollListener {

    /**
     * Becomes true once the first visible item index is above 3.
     */
    private var isShowUp: Boolean = false
    private var haveAd: Boolean = false
    private var isTop: Boolean = false
    private lateinit var imgAd: ImageView

    /**
     * Set only by a successful "cnxk" response; cleared by refreshData and by a failed feed
     * request.
     */
    var hasLoad = false

    /**
     * Ids of news items (aid) the user has opened, saved under "haveRead". The same set instance
     * goes to every HomeTieHolder, so additions made in onItemClick reach the holders.
     */
    private var haveRead_zx: MutableSet<String>? = null
    /**
     * Forum tids, including those of NewestQuestion items, saved under "haveRead_lunTan".
     */
    private var haveRead_lt: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    var listViewAdapter: DefaultAdapter<AllTieBeanInface>? = null

    /**
     * The live item clicked last; its id builds the live statistics URL.
     */
    private var nowLiveBean: AboutLive? = null

    companion object {
        fun getInstance(): HomeCartAllListFragment {
            return HomeCartAllListFragment()
        }
    }

    /**
     * 判断是否在顶部，并通知外层
     */
    override fun onScroll2(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        val listAdapter = view?.adapter
        //解决部分手机第一项高度为0的问题
        isTop = if (firstVisibleItem == 0 && UIUtils.getHeaderY(view) == 0f) {
            true
        } else {
            listAdapter == null || listAdapter.count == 0
        }

        // For example, a first visible index of 4 gives true, while 3 gives false.
        isShowUp = firstVisibleItem > 3
        // The state is pushed only to an AppHomeFragment parent; any other parent gets nothing.
        when (val fragment = parentFragment) {
            is AppHomeFragment -> fragment.setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {

    }

    /**
     * 当该fragment可见时，将顶部状态通知外层
     */
    override fun onVisible() {
        super.onVisible()
        // Resends the last cached state, so the parent reflects this tab as soon as it becomes
        // visible again.
        when (val fragment = parentFragment) {
            is AppHomeFragment -> fragment.setIsStartPosition(isTop, isShowUp)
        }
    }

    /**
     * 刷新数据
     */
    override fun refreshData() {
        hasLoad = false
        // When the tab is hidden, only the flag is cleared, so isHasLoad reports false from then
        // on.
        if (isVisible) loadData()
    }

    override fun getMoreUrl(): String? {
        // Returning null when isLasePage is true ends paging; otherwise the URL is built from the
        // current new_page.
        return if (isLasePage()) null else url
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        // Steps new_page back one, so the next URL built uses the previous page number.
        new_page--
    }

    override fun initData() {
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun onDestroyView() {
        // Pairs with UIUtils.register in initView.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    //首页组件刷新刷新回 到顶部 监听
    fun onEvent(toTop: HomeToTop) {
        // Reacts only to the "AppHomeFragment" tag and only while visible; position 0 is the ad
        // header.
        if (toTop.tag == "AppHomeFragment" && isVisible) {
            view?.findViewById<XuanFuListView>(R.id.lv_list)?.setSelection(0)
        }
    }


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        val view = inflater?.inflate(R.layout.fragment_home_cart_all, container, false)

        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_zx = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        haveRead_lt = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", HashSet())

        // initImgAdHolder runs twice here, and each call reassigns imgAd, so imgAd ends up
        // pointing at the image inside the header added below.
        initImgAdHolder()

        listViewAdapter = DefaultAdapter(view?.findViewById<XuanFuListView>(R.id.lv_list), null, this, this, false, true, false)

        view?.findViewById<XuanFuListView>(R.id.lv_list)?.addHeaderView(initImgAdHolder())
        view?.findViewById<XuanFuListView>(R.id.lv_list)?.adapter = listViewAdapter
        isHideDialog = true
        // The retry text reloads from page 1.
        view?.findViewById<TextView>(R.id.tv_err_refresh)?.setOnClickListener { loadData() }

        return view
    }

    private fun initImgAdHolder(): View {
        val view = UIUtils.inflate(R.layout.layout_home_image_top)
        imgAd = view.findViewById(R.id.iv)
        // The height is one ninth of the screen width, so a 1080 px screen gives 120 px. The image
        // stays hidden until an ad arrives.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UIUtils.getScreenWidth() / 9)
        imgAd.layoutParams = layoutParams
        imgAd.visibility = View.GONE
        return view
    }


    override fun loadData() {
        new_page = 1
        // The tag "cnxk" comes back as the url argument of on2Success and on2Failure, and that is
        // how responses are told apart.
        loadNetData_get(url, null, "cnxk")
    }

    private val url: String
        get() = String.format(ConstantsUrl.HOME_CNXK, (activity as BaseNeedInterface).locationLat, (activity as BaseNeedInterface).locationLng, new_page)

    override fun on2Start(url: String?) {

    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>?) {
        when (url) {
            "cnxk" -> {
                hasLoad = true
                // The page count goes into new_total, which the paging checks use.
                new_total = jsonObject!!.optInt("page_count")
                // The empty view is attached only after the first successful response, so the
                // empty text cannot show before data exists.
                view?.findViewById<XuanFuListView>(R.id.lv_list)?.emptyView = view?.findViewById<TextView>(R.id.tv_empty)
                view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.GONE
                val beanList = onLoadMore(jsonObject)
                listViewAdapter!!.reLoadAdapter(beanList)

                // The ad is requested only after the feed has loaded successfully.
                loadNetData_get(ConstantsUrl.HOME_top_AD, null, "top_ad")
            }
            "top_ad" -> {
                // getJSONArray throws when "data" is missing; only the first entry is used.
                val array = jsonObject?.getJSONArray("data")
                if (array != null && array.length() > 0) {
                    haveAd = true
                    val jsonObject1 = array.getJSONObject(0)
                    // Runs after 1000 ms. The check stops it from touching views once the fragment
                    // is detached or its view is gone.
                    imgAd.postDelayed({
                        if (view == null || !isAdded) return@postDelayed
                        imgAd.visibility = View.VISIBLE
                        Glide.with(this)
                                .load(jsonObject1.optString("imageurl"))
                                .apply(MyGlideOption.OPTION)
                                .into(imgAd)

                        // The same image also goes into image_top_ad in the fragment layout, at
                        // the same one-ninth-width height, and it opens the same target.
                        view?.findViewById<ImageView>(R.id.image_top_ad)?.visibility = View.VISIBLE
                        //高度(Height)
                        val params = view?.findViewById<ImageView>(R.id.image_top_ad)?.layoutParams
                        params?.height = UIUtils.getScreenWidth() / 9
                        Glide.with(this@HomeCartAllListFragment)
                                .load(jsonObject1.optString("imageurl"))
                                .apply(MyGlideOption.OPTION)
                                .into(view?.findViewById<ImageView>(R.id.image_top_ad)!!)
                        // A non-empty attr_sn opens the goods detail page; otherwise the entry's
                        // url opens in a web page.
                        imgAd.setOnClickListener {
                            val attr_sn = jsonObject1.optString("attr_sn")
                            if (!TextUtils.isEmpty(attr_sn)) {
                                UIUtils.toGoodsDetailsActivity(activity, attr_sn)
                            } else {
                                MyZYT.goWeb(activity, jsonObject1.optString("url"), null, false)
                            }
                        }
                        view?.findViewById<ImageView>(R.id.image_top_ad)?.setOnClickListener {
                            val attr_sn = jsonObject1.optString("attr_sn")
                            if (!TextUtils.isEmpty(attr_sn)) {
                                UIUtils.toGoodsDetailsActivity(activity, attr_sn)
                            } else {
                                MyZYT.goWeb(activity, jsonObject1.optString("url"), null, false)
                            }
                        }
                    }, 1000)

                } else {
                    // With no ad, both image views are hidden.
                    haveAd = false
                    view?.findViewById<ImageView>(R.id.image_top_ad)?.visibility = View.GONE
                    imgAd.visibility = View.GONE
                }
            }
        }
    }

    override fun on2Failure(url: String?) {
        when (url) {
            "cnxk" -> {
                // The error view appears only when the adapter holds no items, so a list already
                // shown stays in place. Failures with other tags, such as "top_ad", leave the ad
                // hidden.
                hasLoad = false
                if (!(listViewAdapter?.data != null && listViewAdapter?.data?.size != 0)) {
                    view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun getHolder(position: Int): BaseHolder<AllTieBeanInface> {
        // Every holder gets the shared read sets, which it uses to style read items.
        return HomeTieHolder(activity, haveRead_zx, haveRead_lt)
    }

    override fun onLoadMore(jsonObject: JSONObject): List<AllTieBeanInface> {
        // The type of each element picks its bean: 1 is news, 2 a forum post, 3 a live item, 4 a
        // question. Any other type is skipped.
        val array = jsonObject.optJSONArray("data")
        val list = ArrayList<AllTieBeanInface>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i)
            val type = o.optInt("type")
            if (type == 1) {
                list.add(BaseParse.parse(o.toString(), TabEListItemBean::class.java))
            } else if (type == 2) {
                list.add(BaseParse.parse(o.toString(), LunTanCenterTieBean::class.java))
            } else if (type == 3) {
                val liveBean = BaseParse.parse(o.toString(), AboutLive::class.java)!!

                liveBean.let {
                    var startTime = it.startTime
                    var endTime = it.endTime
                    var createTime = it.createTime

                    // The time strings are converted in the order create, end, start, and each
                    // number is stored back as a string. If the end conversion throws, for
                    // example, createTime stays converted while endTime and startTime keep their
                    // received values. The item is added either way.
                    try {
                        val longCreateTime = TimeUtil.getStringToDateAll(createTime)
                        it.createTime = "$longCreateTime"
                        val longEndTime = TimeUtil.getStringToDateAll(endTime)
                        it.endTime = "$longEndTime"
                        val longStartTime = TimeUtil.getStringToDateAll(startTime)
                        it.startTime = "$longStartTime"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    list.add(liveBean)
                }


            } else if (type == 4) {
                list.add(BaseParse.parse(o.toString(), NewestQuestion::class.java))
            }
        }
        return list
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long, list: List<*>) {
        if (position < 0) {
            return
        }
        // Clicks on the first three positions are also counted under the "cnxk" statistics tag.
        if (position < 3) {
            MyZYT.tongJi("cnxk")//首页推荐-统计类型
        }
        val obj = list[position]
        if (obj is LunTanCenterTieBean) {
            val ltTie = obj
            val tid = ltTie.tid
            val fid = ltTie.fid
            tid?.let { haveRead_lt?.add(it) }
            // The whole set is rewritten, and commit writes it synchronously. The title is greyed
            // right away so the list does not have to rebind.
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_lt).commit()

            view.findViewById<TextView>(R.id.tv_title_1).setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            MyZYT.goAllLunTanDetail(fid, tid, "0", null)
        } else if (obj is TabEListItemBean) {
            val zxTie = obj
            val aid = zxTie.aid
            val is_ad = zxTie.is_ad

            // Topic items (is_zt 1) open the topic list with aid as cid and return before being
            // marked read.
            if (zxTie.is_zt == 1) {
                val zt_title = zxTie.title
                goZt(zt_title, aid)
                return
            }

            haveRead_zx?.add(aid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead", haveRead_zx).commit()

            // An is_ad of 0 opens the article and greys its title, and 1 opens the ad page. Any
            // other value only marks the item read.
            when (is_ad) {
                0 -> {
                    view.findViewById<TextView>(R.id.id_tv_title).setTextColor(resources.getColor(R.color.Gray))
                    TabEDetailActivity.goHere(aid, zxTie.pic, zxTie.isvideo, is_init = false)
                }
                1 -> MyZYT.goWebAd(activity, obj, null, false)
            }
        } else if (obj is AboutLive) {//直播

            val aboutLive = obj

            nowLiveBean = aboutLive
            //直播统计
            loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + nowLiveBean?.id, null, "zbtj")

            // Only is_weizb 1 navigates; otherwise the click only records the stats and greys the
            // title.
            if (aboutLive.is_weizb == 1) {
                MyZYT.goToZBWeb(activity, aboutLive.live_url, nowLiveBean?.id, false)
            }

            view.findViewById<TextView>(R.id.tv_title_1).setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        } else if (obj is NewestQuestion) {
            val tid = obj.tid
            //跳转论坛详情
            val fid = NomorlData.FID_WZB
            haveRead_lt?.add(tid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_lt).commit()

            view.findViewById<TextView>(R.id.tv_title_1).setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            MyZYT.goAllLunTanDetail(fid, tid, "0", null)
        }
    }

    /**
     * Opens the topic list and passes the title and the id in the extras "title" and "cid".
     */
    private fun goZt(title: String, cid: String) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
