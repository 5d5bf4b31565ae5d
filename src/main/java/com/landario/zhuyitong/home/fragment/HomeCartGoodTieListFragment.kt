/*
 * Shows the home feed as one paged list that mixes news articles, forum posts, live streams and
 * expert questions, all fetched from ConstantsUrl.HOME_GOOD_TIE_LIST with the current page number.
 * loadData starts at page 1 under the tag "list", on2Success parses the reply through onLoadMore
 * and hands the rows to DefaultAdapter, and the adapter asks getMoreUrl and getHolder for later
 * pages and rows. Taps on rows open the matching screen and record the ids in read sets kept in
 * the "sp_favours" preferences. Scroll position is passed on to a parent AppHomeFragment, which
 * can also send HomeToTop events to scroll back to the top.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.HomeTieHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean

import org.json.JSONException
import org.json.JSONObject

class HomeCartGoodTieListFragment : BaseLazyFragment(), DefaultAdapterInterface<AllTieBeanInface>,
    On2ScrollListener {

    /**
     * Set true only after a "list" reply succeeds, and false again on failure or refreshData;
     * isHasLoad reports it.
     */
    var hasLoad: Boolean = false
    var listViewAdapter: DefaultAdapter<AllTieBeanInface>? = null
    /**
     * Ids of opened news items, stored under the "haveRead" key and handed to every HomeTieHolder.
     */
    private var haveRead_zx: MutableSet<String>? = null
    /**
     * Ids of opened forum posts and expert questions, stored under the "haveRead_lunTan" key.
     */
    private var haveRead_lt: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    /**
     * Cached scroll flags from onScroll2, re-sent to the parent in onVisible.
     */
    private var isTop: Boolean = false
    private var nowLiveBean: AboutLive? = null
    private var isShowUp: Boolean = false

    /**
     * Returning null on the last page stops further page loads; otherwise the url getter builds
     * the address from the current new_page.
     */
    override fun getMoreUrl(): String? {
        return if (isLasePage()) null else url
    }

    /**
     * Lowers new_page by one, so the next url built points at the previous page number.
     */
    override fun movePage() {
        new_page--
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        // Undoes the UIUtils.register call in initView, so HomeToTop events stop reaching this
        // fragment once its view is gone.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

//将此Fragment注册
        UIUtils.register(this)

        val layoutId = R.layout.base_xuanfulist_notitle
        val view: View? = inflater.inflate(layoutId, container, false)

        // Both read sets come from the same preferences file, with an empty HashSet when a key has
        // no value yet.
        sp_favours = AppInstance.getInstance()
            .getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_zx = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet<String>())
        haveRead_lt =  SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", HashSet<String>())

        listViewAdapter = DefaultAdapter(
            view?.findViewById<XuanFuListView>(R.id.lv_list),
            null,
            this,
            this, false, true, false
        )
        view?.findViewById<XuanFuListView>(R.id.lv_list)?.setAdapter(listViewAdapter)
        // The error view doubles as a retry button that restarts loading from page 1.
        view?.findViewById<TextView>(R.id.tv_err_refresh)?.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            loadData()
        }

        return view
    }

    override fun loadData() {
        // Resetting to page 1 before the request makes the url getter ask for the first page
        // again.
        new_page = 1
        loadNetData_get(url, null, "list")
    }

    /**
     * 获取列表
     */
    private val url: String
        get() {
            // The page number is filled into the format string, so page 2 gives the same address
            // with 2 in the page slot.
            return java.lang.String.format(ConstantsUrl.HOME_GOOD_TIE_LIST, new_page)
        }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {

        // The tag passed to loadNetData_get arrives here as url, which picks the branch; "list"
        // replies fill the list.
        when (url) {
            "list" -> {
                hasLoad = true
                // new_total is set from "total" before the rows are parsed.
                new_total = jsonObject.optInt("total")
                view?.findViewById<XuanFuListView>(R.id.lv_list)
                    ?.setEmptyView(view?.findViewById<TextView>(R.id.tv_empty))
                view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.GONE
                listViewAdapter!!.reLoadAdapter(onLoadMore(jsonObject))

            }
            "findVedio"->{
            }
        }
    }

    override fun on2Failure(url: String) {
        if ("list" == url) {
            hasLoad = false
            // The retry view appears only when the adapter has no rows, so a failed load keeps
            // rows already shown.
            if (listViewAdapter?.data == null || listViewAdapter?.data?.size == 0)
                view?.findViewById<TextView>(R.id.tv_err_refresh)?.visibility = View.VISIBLE
        }
    }

    override fun refreshData() {
        hasLoad = false
        // A refresh that arrives while the fragment is hidden clears hasLoad but sends no request.
        if (isVisibleState) {
            loadData()
        }
    }

    override fun getHolder(position: Int): BaseHolder<AllTieBeanInface> {
        // Each holder gets the same read sets, so ids added in onItemClick are visible to holders
        // created afterwards.
        return HomeTieHolder(activity, haveRead_zx,haveRead_lt)
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<AllTieBeanInface> {
        val lists = ArrayList<AllTieBeanInface>()
        val jsonArray = jsonObject.optJSONArray("data")
        val len = jsonArray.length()
        // Each element of "data" is sorted by its "type" field; types other than 0 to 4 are
        // dropped from the list.
        for (i in 0 until len) {
            val ob = jsonArray.optJSONObject(i)
            val t = ob.optInt("type")
            val ss = ob.toString()
            when (t) {
                1 -> lists.add(BaseParse.parse(ss, TabEListItemBean::class.java))
                2, 0 -> lists.add(BaseParse.parse(ss, LunTanCenterTieBean::class.java))
                3 -> {//3直播
                    val aboutLive = BaseParse.parse<AboutLive>(ss, AboutLive::class.java)
                    var createTime = aboutLive!!.createTime
                    var endTime = aboutLive!!.endTime
                    var startTime = aboutLive!!.startTime
                    try {
                        // All three time strings are converted before any field is assigned, so if
                        // one conversion throws, the bean keeps all three original strings and is
                        // still added.
                        createTime = "" + TimeUtil.getStringToDateAll(createTime)
                        endTime = "" + TimeUtil.getStringToDateAll(endTime)
                        startTime = "" + TimeUtil.getStringToDateAll(startTime)
                        aboutLive!!.createTime = createTime
                        aboutLive!!.endTime = endTime
                        aboutLive!!.startTime = startTime
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    lists.add(aboutLive)
                }
                4 -> lists.add(BaseParse.parse(ss, NewestQuestion::class.java))//问专家
            }
        }
        return lists
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
        list: MutableList<*>
    ) {
        // The row is picked by its bean class, which matches the classes chosen by "type" in
        // onLoadMore.
        val `object` = list[position]
        if (`object` is LunTanCenterTieBean) {// 论坛帖子
            val lunTanZhuYeTieBean = `object`

            val tid = lunTanZhuYeTieBean.tid
            val fid = lunTanZhuYeTieBean.fid
            // Marking the post read and committing before opening it keeps the id stored even if
            // the user does not come back; the title is grayed at once instead of waiting for a
            // redraw.
            tid?.let { haveRead_lt?.add(it) }
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(),"haveRead_lunTan",haveRead_lt).commit()
            val tv_title = view
                .findViewById<TextView>(R.id.tv_title)
            tv_title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            MyZYT.goAllLunTanDetail(fid, tid, "0", null)

        } else if (`object` is TabEListItemBean) {// 资讯
            val bean = `object`
            val aid = bean.aid
            val isAd = bean.is_ad
            // Topic items with is_zt of 1 open the topic list with aid as its cid and return
            // before the id is marked read.
            if(bean.is_zt==1){
                val title = bean.title
                goZt(title,aid)
                return
            }
            haveRead_zx?.add(aid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(),"haveRead",haveRead_zx).commit()
            // Items whose is_ad is neither 1 nor 0 are still marked read, but no screen opens.
            when (isAd) {
                1 -> MyZYT.goWebAd(
                    activity,
                    `object`,
                    null, false
                )
                0 -> {
                    // title view of the news item
                    val tv_title = view
                        .findViewById<TextView>(2131300459)
                    tv_title.setTextColor(resources.getColor(R.color.Gray))
                    TabEDetailActivity.goHere(
                        aid, bean.pic,
                        bean.isvideo,
                        is_init = false
                    )
                }
            }
        } else if (`object` is AboutLive) { // 直播完成跳转

            nowLiveBean = `object`

            // The "zbtj" request goes out on every tap on a live row, whether or not a page is
            // opened after it.
            loadNetData_get(
                ConstantsUrl.ZB_PLAY_TJ + nowLiveBean?.id,
                null,
                "zbtj"
            )

            // Only rows with is_weizb of 1 open the live web page; the title is grayed in every
            // case.
            if (`object`!!.is_weizb == 1) {
                MyZYT.goToZBWeb(
                    activity,
                    `object`.live_url,
                    nowLiveBean?.id,
                    false
                )
            }

            val tv_title = view
                .findViewById<TextView>(R.id.tv_title)
            tv_title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        } else if (`object` is NewestQuestion) {  //问专家数据
            val tid = `object`.tid
            // Expert questions carry no forum id of their own, so the fixed NomorlData.FID_WZB is
            // used, and their ids share the forum read set.
            val fid = NomorlData.FID_WZB
            haveRead_lt?.add(tid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(),"haveRead_lunTan",haveRead_lt).commit()
            val tv_title = view
                .findViewById<TextView>(R.id.tv_title)
            tv_title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            MyZYT.goAllLunTanDetail(fid, tid, "0", null)
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {

    }


    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {

    }

    override fun onScroll2(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Since && binds tighter than ||, the list counts as at the top when its first row is at
        // position 0 with header Y at 0, or when the adapter has no rows at all.
        isTop = firstVisibleItem == 0 && UIUtils.getHeaderY(view) == 0f || (view?.adapter?.count ?: 0) == 0

        // The flag turns on once the first visible position is 4 or more, which means at least
        // four rows have scrolled past.
        isShowUp = firstVisibleItem > 3

        // Only an AppHomeFragment parent is told; any other parent is left alone.
        if(parentFragment is AppHomeFragment){
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop,isShowUp)
        }
    }

    fun onEvent(toTop: HomeToTop) {
        // Only the visible tab reacts to the event tagged "AppHomeFragment", so hidden tabs keep
        // their scroll position.
        if (toTop.tag=="AppHomeFragment"&&isVisibleState ) {
            view?.findViewById<XuanFuListView>(R.id.lv_list)?.setSelection(0)
        }
    }

    override fun on2Start(url: String) {

    }

    override fun onVisible() {
        super.onVisible()
        // Re-sending the cached flags makes the parent match this tab's scroll state as soon as
        // the tab shows, before any new scroll happens.
        if(parentFragment is AppHomeFragment){
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop,isShowUp)
        }

    }

    /**
     * 进入专题
     */
    private fun goZt(title: String, cid: String) {
        // The title and the id are passed in a Bundle under the keys "title" and "cid".
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)

        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        /**
         * Makes a new fragment with no arguments on every call.
         */
        fun getInstance(): HomeCartGoodTieListFragment {
            return HomeCartGoodTieListFragment()
        }
    }
}
