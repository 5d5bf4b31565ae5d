/*
 * Shows one channel's article list, picked by the "id" argument, in a pull-to-refresh ListView,
 * with a top image carousel (headHolder) or a column header above it. initData reads the per-id
 * refresh counters, and loadData_go issues tagged "list" and "img" requests. on2Success routes
 * each response by its tag into cache or cacheImg, then progress or progress_img parses it into
 * TabEListItemBean rows and reloads the adapter. The accumulated JSON is saved to ACache under
 * "cache"/"cacheImg" plus the id. While refresh_one is true, on2Failure falls back to those saved
 * entries. hasLoad1 and hasLoad2 record whether the list and the carousel have arrived.
 */
package com.landario.zhuyitong.zixun.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.LocateBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEFinanceActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zixun.holder.TabEListItemHolder
import com.landario.zhuyitong.zixun.holder.ZXColumnHeadHolder
import org.json.JSONArray
import org.json.JSONObject

class TabEFinanceListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<TabEListItemBean>, PullToRefreshInterface {
    /**
     * Row index of the refresh marker (a row with is_ad 2): progress's fallback branch sets it to
     * the marker's index in cached data, and showTis sets it to the count of new rows, which is
     * where the refresh branch places the new marker.
     */
    private var fen: Int = 0
    /**
     * Previous nonzero fen; the refresh branch uses it to find and remove the old marker row from
     * list before prepending new rows.
     */
    private var old_fen: Int = 0
    private var listView: ListView? = null
    /**
     * Backing rows of the adapter; every branch of progress, onLoadMore and the "ad" response edit
     * this one instance and then reload from it.
     */
    private val list = mutableListOf<TabEListItemBean>()
    /**
     * Rows from the latest refresh (new articles plus one marker), prepended to list as a block.
     */
    private val list_add = mutableListOf<TabEListItemBean>()

    private var adapter: DefaultAdapter<TabEListItemBean>? = null
    private var columnHolder: ZXColumnHeadHolder? = null
    /**
     * One inflated view per carousel slide; loadData_go re-requests the carousel while this is
     * empty, even if hasLoad2 is true.
     */
    private val slideViewList = mutableListOf<View>()
    /**
     * True until both list and carousel have loaded; while true, on2Failure restores from ACache,
     * and afterwards it only shows a toast.
     */
    private var refresh_one: Boolean = true
    private var mCache: ACache? = null
    /**
     * Raw JSON objects matching the rows in list, in the same order; it is written back into
     * cache's data."0" so that ACache holds every loaded page, not only the last response.
     */
    private var cun: JSONArray? = null

    var tv_tis: TextView? = null//刷新后的新文章数提示
    /**
     * The %s is filled with the new-article count in showTis.
     */
    private val text_tis = "猪易通为您推荐了%s篇新文章"

    /**
     * The fragment counts as loaded only when both the list and the slides have arrived. hasLoad2
     * is only set true while loading the carousel, or when there is no carousel.
     */
    override fun isHasLoad(): Boolean {
        return hasLoad1 && hasLoad2
    }

    /**
     * Channel id from the arguments; it selects the URL templates and is the suffix of every
     * ACache and SharedPreferences key used here.
     */
    private var id: String? = null
    /**
     * Holds the province used for the last URL built; each url getter overwrites it from
     * AppHomeFragment.province, and onEvent compares against it.
     */
    private var province: String? = null
    /**
     * Created only when type is not "栏目"; when null, no carousel is requested and hasLoad2 is set
     * true at once.
     */
    private var headHolder: BaseTopImgHolder<TabEListItemBean>? = null
    private var data_list: JSONArray? = null
    /**
     * Last list response; progress reads data."0", zywy_totalpage and zywy_curpage from it and
     * writes the merged rows back before saving.
     */
    private var cache: JSONObject? = null

    /**
     * Order of checks: marker rows (is_ad 2) start a refresh, topic rows (is_zt 1) open the topic
     * list with aid as cid, and only after those is aid saved as read. is_ad 0 then opens the
     * detail page and 1 opens the ad.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, pid: Long, list: List<*>?) {
        if (position < 0) {
            return
        }
        val bean = list!![position] as TabEListItemBean
        if (bean.getIs_ad() == 2) {
            refresh()
            return
        }
        val aid = bean.getAid()
        val is_ad = bean.getIs_ad()
        val is_zt = bean.getIs_zt()
        if (is_zt == 1) {
            goZt(bean.getTitle(), aid)
            return
        }
        if (aid != null) {
            // haveRead_set is the same instance handed to every TabEListItemHolder, so rows drawn
            // later see the read state; commit writes it synchronously.
            haveRead_set!!.add(aid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead", haveRead_set).commit()
        }

        when (is_ad) {
            0 -> {
                val tv_title = view!!.findViewById<TextView>(R.id.textView)
                // Greys the tapped title at once without reloading the adapter; later redraws rely
                // on the holder reading haveRead_set.
                tv_title.setTextColor(resources.getColor(R.color.Gray))
                TabEDetailActivity.goHere(aid!!, bean.getPic(), bean.getIsvideo())
            }
            1 -> MyZYT.goWebAd(activity, bean, null, false)//单纯加广告
        }
    }

    var haveRead_set: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null

    override fun getHolder(position: Int): BaseHolder<TabEListItemBean> {
        // A new holder per call, all sharing one haveRead_set reference.
        return TabEListItemHolder(getActivity(), haveRead_set)
    }

    private fun goZt(title: String?, cid: String?) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    // 栏目
    private var type = ""
    private var topViewData: Bundle? = null
    /**
     * Resets the load flags so a recreated view loads again. The header is added before the
     * adapter is set, as older ListView versions require. When the host is a TabEFinanceActivity
     * it is passed to DefaultAdapter as the On2ScrollListener; otherwise null is passed. Pull-up
     * footer loading is turned off, and pull-down calls onHeaderRefresh.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?,
                          savedInstanceState: Bundle?): View {
        refresh_one = true
        hasLoad1 = false
        hasLoad2 = false
        mCache = ACache.get(activity)
        val bundle = arguments
        if (bundle != null) {
            // Throws if arguments exist but hold no "type".
            type = bundle.getString("type")!!
            topViewData = bundle.getBundle("topView")
        }
        val root = UIUtils.inflate(inflater, R.layout.layout_tab_e_finance_list)
        listView = root.findViewById(R.id.listview)
        tv_tis = root.findViewById(R.id.tv_tis)
        val activity = if (mContext is TabEFinanceActivity) mContext as TabEFinanceActivity else null
        columnHolder = ZXColumnHeadHolder()
        if (type == "栏目") {
            if (topViewData != null) {
                listView!!.addHeaderView(columnHolder!!.getRootView())
                adapter = DefaultAdapter(listView, list, this, activity as On2ScrollListener?)
            } else {
                adapter = DefaultAdapter(listView, list, this)
            }
        } else {
            initHeadHolder()
            listView!!.addHeaderView(headHolder!!.getRootView())
            adapter = DefaultAdapter(listView, list, this, activity as On2ScrollListener?)
        }
        listView!!.adapter = adapter
        mPullToRefreshView = root.findViewById(R.id.pull_refresh_view)
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        return root
    }

    private fun initHeadHolder() {
        // Height keeps a 640:300 ratio to screen width, in pixels and then in dp; for example, a
        // width of 1080 gives 1080*300/640 = 506 px before px2dip.
        val headImageWidth = UIUtils.getScreenWidth() * 300L / 640L
        val headImageHeight = UIUtils.px2dip(headImageWidth.toInt())
        headHolder = BaseTopImgHolder(this as BaseFragment, headImageHeight)
    }

    /**
     * Requests only the parts whose hasLoad flag is still false.
     */
    override fun loadData() {
        loadData_go()
    }

    /**
     * hasLoad1 marks the list as loaded and hasLoad2 marks the carousel; both must be true for
     * isHasLoad.
     */
    private var hasLoad1 = false
    private var hasLoad2 = false
    private fun readCache() {
        if (mCache == null) {
            loadData_go()
        } else {
            if (id == "0") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg0")
                cache = mCache!!.getAsJSONObject("cache0")
            } else if (id == "94") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg94")
                cache = mCache!!.getAsJSONObject("cache94")
            } else if (id == "4") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg4")
                cache = mCache!!.getAsJSONObject("cache4")
            } else if (id == "43") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg43")
                cache = mCache!!.getAsJSONObject("cache43")
            } else if (id == "86") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg86")
                cache = mCache!!.getAsJSONObject("cache86")
            } else if (id == "87") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg87")
                cache = mCache!!.getAsJSONObject("cache87")
            } else if (id == "89") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg89")
                cache = mCache!!.getAsJSONObject("cache89")
            } else if (id == "88") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg88")
                cache = mCache!!.getAsJSONObject("cache88")
            } else if (id == "95") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg95")
                cache = mCache!!.getAsJSONObject("cache95")
            } else if (id == "96") {
                cacheImg = mCache!!.getAsJSONObject("cacheImg96")
                cache = mCache!!.getAsJSONObject("cache96")
            } else if (id == NomorlData.VEDIO_ID) {
                cacheImg = mCache!!.getAsJSONObject("cacheImg" + NomorlData.VEDIO_ID)
                cache = mCache!!.getAsJSONObject("cache" + NomorlData.VEDIO_ID)
            } else if (id == NomorlData.LOCATE_ID) {
                cacheImg = mCache!!.getAsJSONObject("cacheImg" + NomorlData.LOCATE_ID)
                cache = mCache!!.getAsJSONObject("cache" + NomorlData.LOCATE_ID)
            }
            try {
                if (cache == null) {
                    loadNetData_get(urlList, null, "list")
                } else if (cache!!.length() != 0) {
                    hasLoad1 = true
                    progress("")
                } else {
                    loadNetData_get(urlList, null, "list")
                }
                if (headHolder != null) {
                    if (cacheImg == null) {
                        loadNetData_get(urlImg, null, "img")
                    } else if (cacheImg!!.length() != 0) {
                        hasLoad2 = true
                        progress_img("")
                    } else {
                        loadNetData_get(urlImg, null, "img")
                    }
                } else {
                    hasLoad2 = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var refresh_num: Int = 0
    private var refresh_time: Long = 0
    private var noCache = false
    /**
     * refresh_num is the stored count plus one and is sent with each refresh request. On the first
     * run, or when no time is stored, the current time is saved. If more than 3*60*60*1000 =
     * 10,800,000 ms (3 h) have passed, the stored count is reset to 0, the time to now, and
     * refresh_num to 1. Example: stored 4 and one hour later gives 5, while stored 4 and four
     * hours later gives 1.
     */
    override fun initData() {
        val bundle = arguments
        id = bundle!!.getString("id")
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // 查看此栏目已读的aid
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        // 上一次的刷新时间
        refresh_num = sp_favours!!.getInt("refresh_num" + id, 0) + 1
        refresh_time = sp_favours!!.getLong("refresh_time" + id, 0)
        // 当前时间
        val newRefreshTime = System.currentTimeMillis()
        if (refresh_num == 1 || refresh_time == 0L) {
            noCache = true
            sp_favours!!.edit().putLong("refresh_time" + id, newRefreshTime).apply()
        } else {
            if (newRefreshTime - refresh_time > 3 * 60 * 60 * 1000) {
                noCache = true
                sp_favours!!.edit().putInt("refresh_num" + id, 0).apply()
                sp_favours!!.edit().putLong("refresh_time" + id, newRefreshTime).apply()
                refresh_num = 1
                refresh_time = 0
            } else {
                noCache = false
            }
        }
    }


    /**
     * Three templates: the LOCATE_ID channel takes province then page, id "0" takes id, page,
     * province, and any other id takes id then page.
     */
    private val urlList: String?
        get() {
            var urlString: String? = null
            province = AppHomeFragment.province
            if (id == NomorlData.LOCATE_ID) {
                urlString = String.format(ConstantsUrl.ZIXUN_LIST_LOCATE,
                        province, new_page)
            } else if (id == "0") {
                urlString = String.format(ConstantsUrl.ZIXUN_LIST_FIRST, id,
                        new_page, province)
            } else {
                urlString = String.format(ConstantsUrl.ZIXUN_LIST, id,
                        new_page)
            }
            return urlString
        }

    /**
     * Refresh URL carrying refresh_num, which on2Success increments after each refresh that
     * returns rows.
     */
    private val urlRe: String?
        get() {
            var urlString: String? = null
            province = AppHomeFragment.province
            if (id == NomorlData.LOCATE_ID) {
                urlString = String.format(ConstantsUrl.ZIXUN_RE_LOCATE,
                        province, refresh_num)
            } else {
                urlString = String.format(ConstantsUrl.ZIXUN_RE, id,
                        refresh_num)
            }
            return urlString
        }

    private val urlImg: String?
        get() {
            var urlString: String? = null
            province = AppHomeFragment.province
            if (id == NomorlData.LOCATE_ID) {
                urlString = String.format(ConstantsUrl.ZIXUN_IMG_LOCATE,
                        province)
            } else {
                urlString = String.format(ConstantsUrl.ZIXUN_IMG, id)
            }
            return urlString
        }

    private var cacheImg: JSONObject? = null

    /**
     * No work is needed at request start.
     */
    override fun on2Start(url: String) {
    }

    /**
     * Dispatches on the tag given to loadNetData_get, not on a real URL.
     */
    override fun on2Success(url: String, response: JSONObject, o: Array<out Any?>?) {
        when (url) {
            "list" -> {
                cache = response
                progress(url)
            }
            "img" -> {
                cacheImg = response
                // Passing "list" makes progress_img save this network carousel to ACache; cache
                // restores pass "" and are not re-saved.
                progress_img("list")
            }
            "refresh" -> {
                // The notice is shown even for zero new rows; a zero count returns before cache or
                // refresh_num change, so the next refresh asks with the same number.
                val length = response.optJSONObject("data").optJSONArray("0").length()
                showTis(length)
                if (length == 0) {
                    return
                } else {
                    refresh_num++
                }
                cache = response
                progress(url)
            }
            "ad" -> {
                // An ad row fetched by progress or onLoadMore is appended at the end of list.
                val data = response.optJSONObject("data")
                if (data != null) {
                    val bean = BaseParse.parse<TabEListItemBean>(data.toString(), TabEListItemBean::class.java)
                    list.add(bean)
                    adapter!!.reLoadAdapter(list)
                }
            }
        }
    }

    /**
     * Cancels any running slide-out, moves the current nonzero fen into old_fen and stores len as
     * the new fen. The notice shows for 1000 ms, slides up by its own height over 1000 ms, and is
     * then GONE. Example: fen 3 and a refresh of 5 give old_fen 3 and fen 5; a refresh of 0 sets
     * fen 0 and leaves old_fen alone.
     */
    private fun showTis(len: Int) {
        tv_tis!!.clearAnimation()
        if (fen != 0) {
            old_fen = fen
        }
        fen = len
        var text = String.format(text_tis, "" + len)
        tv_tis!!.text = text
        tv_tis!!.visibility = View.VISIBLE
        tv_tis!!.postDelayed(Runnable {
            val animation = TranslateAnimation(0f, 0f, 0f, -tv_tis!!.height.toFloat())
            animation.duration = 1000
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    tv_tis!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            tv_tis!!.startAnimation(animation)
        }, 1000)
    }


    /**
     * During the first load, a failed list or refresh request renders the cached JSON for this id
     * through progress(""), which does not re-save it. When nothing is cached, the flag stays
     * false so the next loadData_go retries. A failed carousel request shows no toast.
     */
    override fun on2Failure(url: String) {
        if (refresh_one) {
            when (url) {
                "list", "refresh" -> {
                    if (mCache == null) {
                        hasLoad1 = false
                    } else {
                        if (id == "0") {
                            cache = mCache!!.getAsJSONObject("cache0")
                        } else if (id == "94") {
                            cache = mCache!!.getAsJSONObject("cache94")
                        } else if (id == "4") {
                            cache = mCache!!.getAsJSONObject("cache4")
                        } else if (id == "43") {
                            cache = mCache!!.getAsJSONObject("cache43")
                        } else if (id == "86") {
                            cache = mCache!!.getAsJSONObject("cache86")
                        } else if (id == "87") {
                            cache = mCache!!.getAsJSONObject("cache87")
                        } else if (id == "89") {
                            cache = mCache!!.getAsJSONObject("cache89")
                        } else if (id == "88") {
                            cache = mCache!!.getAsJSONObject("cache88")
                        } else if (id == "95") {
                            cache = mCache!!.getAsJSONObject("cache95")
                        } else if (id == "96") {
                            cache = mCache!!.getAsJSONObject("cache96")
                        } else if (id == NomorlData.VEDIO_ID) {
                            cache = mCache!!.getAsJSONObject("cache" + NomorlData.VEDIO_ID)
                        } else if (id == NomorlData.LOCATE_ID) {
                            cache = mCache!!.getAsJSONObject("cache" + NomorlData.LOCATE_ID)
                        }
                        if (cache != null) {
                            progress("")
                        } else {
                            hasLoad1 = false
                        }
                    }
                    UIUtils.showToastSafe("网络异常,请检查您的网络")
                }
                "img" ->
                    if (mCache == null) {
                        hasLoad2 = false
                    } else {
                        if (id == "0") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg0")
                        } else if (id == "94") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg94")
                        } else if (id == "4") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg4")
                        } else if (id == "43") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg43")
                        } else if (id == "86") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg86")
                        } else if (id == "87") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg87")
                        } else if (id == "89") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg89")
                        } else if (id == "88") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg88")
                        } else if (id == "95") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg95")
                        } else if (id == "96") {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg96")
                        } else if (id == NomorlData.VEDIO_ID) {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg" + NomorlData.VEDIO_ID)
                        } else if (id == NomorlData.LOCATE_ID) {
                            cacheImg = mCache!!.getAsJSONObject("cacheImg" + NomorlData.LOCATE_ID)
                        }
                        if (cacheImg != null) {
                            progress_img("")
                        } else {
                            hasLoad2 = false
                        }
                    }
            }
        } else {
            UIUtils.showToastSafe("网络异常,请检查您的网络")
        }

    }

    /**
     * Sets hasLoad2 and ends the first-load phase if the list is in too. Slides come from the
     * first element of the "data" array. An empty set removes the carousel header, and a later
     * non-empty set adds it back when the list has no header. Views and beans are built from the
     * same JSON objects, in the same order.
     */
    private fun progress_img(url: String) {
        hasLoad2 = true
        if (hasLoad1) {
            refresh_one = false
        }
        val data = cacheImg!!.optJSONArray("data").getJSONArray(0)
        if (data.length() == 0) {
            listView!!.removeHeaderView(headHolder!!.getRootView())
        } else {
            var iv_dot: ImageView
            var tv_title: TextView
            if (listView!!.headerViewsCount == 0) {
                listView!!.addHeaderView(headHolder!!.getRootView())
            }
            slideViewList.clear()
            for (i in 0 until data.length()) {
                val obj = data.optJSONObject(i)
                val view = UIUtils.inflate(R.layout.layout_tab_fragment_list_top_item, activity)
                iv_dot = view.findViewById(R.id.mImage)
                iv_dot.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(activity).load(obj.getString("pic"))
                        .apply(MyGlideOption.getOption()).into(iv_dot)
                tv_title = view.findViewById(R.id.tv_title)
                tv_title.text = obj.getString("title")
                slideViewList.add(view)
            }
            if (headHolder != null) {
                val items = mutableListOf<TabEListItemBean>()
                for (i in 0 until data.length()) {
                    items.add(BaseParse.parse(data.optJSONObject(i).toString(), TabEListItemBean::class.java))
                }
                headHolder!!.setData(items)
            }
            if (url == "list") {
                onCunImage()
            }
        }
    }

    /**
     * "list" appends a network page, "refresh" prepends new rows with a marker, and any other tag
     * rebuilds list from cached JSON without saving it or fetching an ad.
     */
    private fun progress(url: String) {
        val allTieResponse = cache!!.optJSONObject("data")
        data_list = allTieResponse!!.optJSONArray("0")
        when (url) {
            "list" -> {
                hasLoad1 = true
                if (hasLoad2) {
                    refresh_one = false
                }
                // Page 1 starts over, so a pull-down refresh (loadRefresh sets new_page 1)
                // replaces list and cun rather than appending.
                if (new_page == 1) {
                    cun = JSONArray()
                    list.clear()
                }
                new_total = allTieResponse.getInt("zywy_totalpage")
                new_page = allTieResponse.getInt("zywy_curpage")
                val len = list.size
                var has_ad: Boolean = false
                val length = data_list?.length() ?: 0
                for (i in 0..length - 1) {
                    val obj = data_list!!.optJSONObject(i)
                    cun!!.put(obj)
                    val bean = BaseParse.parse<TabEListItemBean>(obj.toString(), TabEListItemBean::class.java)
                    if (bean.getIs_ad() == 1) {
                        has_ad = true
                    }
                    list.add(bean)
                    //普通
                }

                if (!list.isEmpty() && type == "栏目") {
                    columnHolder!!.setData(topViewData)
                }
                // When no row in the page has is_ad 1, the "ad" request fetches one ad for this
                // page, and hideDialog is set before it is sent.
                if (!has_ad) {
                    hideDialog = true
                    loadNetData_get(ConstantsUrl.TABE_LIST_AD + new_page, null, "ad")
                }
                //这里还是要刷新list的显示
                adapter!!.reLoadAdapter(list)
                // Jumps to the first row of the new page: 20 existing rows plus a second page
                // gives selection 20.
                listView!!.setSelection(if (new_page == 1) 0 else len)
                // cun now holds every page's raw objects, so the saved cache rebuilds the full
                // list through progress("").
                allTieResponse.put("0", cun)
                cache!!.put("data", allTieResponse)
                onCunlist()
            }
            "refresh" -> {
                hasLoad1 = true
                if (hasLoad2) {
                    refresh_one = false
                }
                list_add.clear()
                val list_tem = JSONArray()
                var bean: TabEListItemBean
                val length = data_list?.length() ?: 0
                for (i in 0..length - 1) {
                    val obj = data_list!!.optJSONObject(i)
                    // 普通
                    bean = with(obj.toString()) {
                        BaseParse.parse(this, TabEListItemBean::class.java)
                    }
                    list_add.add(bean)
                    list_tem.put(i, obj)
                }
                val ad_fen = JSONObject()
                ad_fen.put("is_ts", true)
                ad_fen.put("is_ad", 2)
                ad_fen.put("time", System.currentTimeMillis())
                bean = BaseParse.parse<TabEListItemBean>(ad_fen.toString(), TabEListItemBean::class.java)
                list_add.add(bean)
                // showTis has just set fen to the number of new rows, so the marker object lands
                // right after them, at index newlen - 1.
                list_tem.put(fen, ad_fen)
                val newlen = list_tem.length()
                // 删除此时list中原有的时间提示
                if (old_fen != 0 && list[old_fen].getIs_ad() == 2) {
                    list.removeAt(old_fen)
                }
                // 老cun中原有的时间位置
                var lenCuntime = cun!!.length()
                val end = cun!!.length()
                for (i in 0..end - 1) {
                    val obj = cun!!.getJSONObject(i)
                    if (obj.getInt("is_ad") != 2) {
                        if (i < lenCuntime) {
                            list_tem.put(newlen + i, obj)
                        } else {
                            list_tem.put(newlen + i - 1, obj)
                        }
                    } else {
                        lenCuntime = i
                    }
                }
                cun = list_tem
                allTieResponse.put("0", list_tem)
                // Keeps the paging values already held, since a refresh response replaces data and
                // is not a page.
                allTieResponse.put("zywy_totalpage", new_total)
                allTieResponse.put("zywy_curpage", new_page)
                cache!!.put("data", allTieResponse)
                list.addAll(0, list_add)
                adapter!!.reLoadAdapter(list)
                // Posted so it runs after the reloaded list is laid out; it puts row 1 at the top
                // with a 20 dp offset.
                listView!!.post { listView!!.setSelectionFromTop(1, UIUtils.dip2px(20)) }
                onCunlist()
            }
            else -> {
                cun = data_list
                new_total = allTieResponse.getInt("zywy_totalpage")
                new_page = allTieResponse.getInt("zywy_curpage")
                list.clear()
                var bean: TabEListItemBean
                val length = data_list?.length() ?: 0
                for (i in 0..length - 1) {
                    val obj = data_list!!.optJSONObject(i)
                    // 普通
                    bean = with(obj.toString()) {
                        BaseParse.parse(this, TabEListItemBean::class.java)
                    }
                    if (bean.getIs_ad() == 2) {
                        // Restores fen from the marker's position in cached data, so a later
                        // refresh can find and remove it through old_fen.
                        fen = i
                    }
                    list.add(bean)
                }
                if (!list.isEmpty() && type == "栏目") {
                    columnHolder!!.setData(topViewData)
                }
                adapter!!.reLoadAdapter(list)
                listView!!.setSelection(0)
            }
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Hands off to the inherited two-argument overload, with this fragment as the
        // PullToRefreshInterface.
        onHeaderRefresh(view, this)
    }

    private fun loadData_go() {
        if (!hasLoad1) {
            loadNetData_get(urlList, null, "list")
        }
        if (headHolder != null) {
            // The carousel is fetched again when no slide views exist, even after hasLoad2 was
            // set.
            if (!hasLoad2 || slideViewList.size == 0) {
                loadNetData_get(urlImg, null, "img")
            }
        } else {
            // Without a carousel there is nothing to wait for, so the list alone decides
            // isHasLoad.
            hasLoad2 = true
        }
    }

    override fun getMoreUrl(): String? {
        // null on the last page, otherwise the list URL for the current new_page.
        return if (isLasePage()) null else urlList
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    /**
     * Works like progress("list") but leaves the adapter reload to the caller. The page's rows go
     * into list and cun, and only those rows are returned. The cache is saved with every page
     * loaded so far.
     */
    override fun onLoadMore(response: JSONObject): MutableList<TabEListItemBean> {
        cache = response
        val allTieResponse = cache!!.optJSONObject("data")
        data_list = allTieResponse!!.optJSONArray("0")
        val items = mutableListOf<TabEListItemBean>()
        hasLoad1 = true
        if (hasLoad2) {
            refresh_one = false
        }
        var has_ad: Boolean = false
        if (new_page == 1) {
            cun = JSONArray()
        }
        new_total = allTieResponse.getInt("zywy_totalpage")
        new_page = allTieResponse.getInt("zywy_curpage")
        val len = list.size
        val length = data_list?.length() ?: 0
        for (i in 0..length - 1) {
            val obj = data_list!!.optJSONObject(i)
            cun!!.put(obj)
            val bean = BaseParse.parse<TabEListItemBean>(obj.toString(), TabEListItemBean::class.java)
            if (bean.getIs_ad() == 1) {
                has_ad = true
            }
            list.add(bean)
            items.add(bean)
        }
        if (!has_ad) {
            hideDialog = true
            loadNetData_get(ConstantsUrl.TABE_LIST_AD + new_page, null, "ad")
        }
        allTieResponse.put("0", cun)
        cache!!.put("data", allTieResponse)
        listView!!.setSelection(if (new_page == 1) 0 else len)
        onCunlist()
        return items
    }

    override fun movePage() {
        // Steps new_page back one.
        new_page--
    }

    /**
     * Page 1 with hasLoad1 false makes loadData_go re-request the list, and progress then clears
     * list and cun. The carousel is refetched only if it never loaded or has no slides.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        new_page = 1
        hasLoad1 = false
        loadData_go()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {

    }

    /**
     * Acts only for the LOCATE_ID channel, and only after a URL has set province; a changed
     * province resets paging, flags and rows so the next loadData_go loads both parts again. It
     * starts no request itself and does not redraw the adapter.
     */
    fun onEvent(bean: LocateBean) {
        //当定位是这个时,变化
        if (province == null) {
            return
        } else {
            if (id == NomorlData.LOCATE_ID) {
                if (province != bean.province) {
                    province = bean.province
                    hasLoad1 = false
                    hasLoad2 = false
                    refresh_one = true
                    refresh_num = 1
                    new_page = 1
                    noCache = true
                    list.clear()
                    list_add.clear()
                } else {
                    return
                }
            }
        }
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Started by tapping the marker row; the response reaches the "refresh" branch of
        // on2Success.
        loadNetData_get(urlRe, null, "refresh")
    }

    /**
     * Saves refresh_num, which initData later reads back plus one, then the merged list JSON under
     * "cache" plus id; an id not listed is not cached. Exceptions, including a null mCache, are
     * printed and not rethrown.
     */
    fun onCunlist() {
        try {
            sp_favours!!.edit().putInt("refresh_num" + id, refresh_num).apply()
            if (id == "0") {
                mCache!!.put("cache0", cache)
            } else if (id == "94") {
                mCache!!.put("cache94", cache)
            } else if (id == "4") {
                mCache!!.put("cache4", cache)
            } else if (id == "43") {
                mCache!!.put("cache43", cache)
            } else if (id == "86") {
                mCache!!.put("cache86", cache)
            } else if (id == "87") {
                mCache!!.put("cache87", cache)
            } else if (id == "89") {
                mCache!!.put("cache89", cache)
            } else if (id == "88") {
                mCache!!.put("cache88", cache)
            } else if (id == "95") {
                mCache!!.put("cache95", cache)
            } else if (id == "96") {
                mCache!!.put("cache96", cache)
            } else if (id == NomorlData.VEDIO_ID) {
                mCache!!.put("cache" + NomorlData.VEDIO_ID, cache)
            } else if (id == NomorlData.LOCATE_ID) {
                mCache!!.put("cache" + NomorlData.LOCATE_ID, cache)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called only from progress_img for network carousels; it uses the same per-id key scheme as
     * onCunlist with the "cacheImg" prefix.
     */
    fun onCunImage() {
        try {
            if (id == "0") {
                mCache!!.put("cacheImg0", cacheImg)
            } else if (id == "94") {
                mCache!!.put("cacheImg94", cacheImg)
            } else if (id == "4") {
                mCache!!.put("cacheImg4", cacheImg)
            } else if (id == "43") {
                mCache!!.put("cacheImg43", cacheImg)
            } else if (id == "86") {
                mCache!!.put("cacheImg86", cacheImg)
            } else if (id == "87") {
                mCache!!.put("cacheImg87", cacheImg)
            } else if (id == "89") {
                mCache!!.put("cacheImg89", cacheImg)
            } else if (id == "88") {
                mCache!!.put("cacheImg88", cacheImg)
            } else if (id == "95") {
                mCache!!.put("cacheImg95", cacheImg)
            } else if (id == "96") {
                mCache!!.put("cacheImg96", cacheImg)
            } else if (id == NomorlData.VEDIO_ID) {
                mCache!!.put("cacheImg" + NomorlData.VEDIO_ID, cacheImg)
            } else if (id == NomorlData.LOCATE_ID) {
                mCache!!.put("cacheImg" + NomorlData.LOCATE_ID, cacheImg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The carousel gets onResume, onPause and onDestroy before the fragment's own, and each is
     * skipped when there is no carousel.
     */
    override fun onResume() {
        if (headHolder != null) {
            headHolder!!.onResume()
        }
        super.onResume()
    }

    override fun onDestroyView() {
        if (headHolder != null) {
            headHolder!!.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        if (headHolder != null) {
            headHolder!!.onPause()
        }
        super.onPause()
    }

}
