/*
 * Shows one news column as a pull-to-refresh list, drawn either from a per-column ACache snapshot
 * or from the network. initData uses persisted refresh counters to decide whether the snapshot is
 * still usable. loadData then routes to readCache or loadData_go, and network replies come back
 * through on2Success under the tags "list", "refresh" and "ad". Every reply ends up in progress.
 * The fields cache, cun, list, fen and old_fen are shared state: cache holds the current JSON
 * reply, cun the accumulated raw rows that onCunlist persists, and list the beans the adapter
 * shows.
 */
package com.landario.zhuyitong.zixun.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.HomeTieHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEFinanceActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zixun.holder.ZXColumnHeadHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment is its own header-refresh listener and adapter callback, so the adapter asks it for
 * row holders, click handling and load-more URLs.
 */
class TabEListFragment1 : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<AllTieBeanInface> {
    private var id1: String? = null       //资讯栏目id
    private var name1: String? = null       //资讯栏目name
    private lateinit var listView: ListView
    private lateinit var adapter: DefaultAdapter<AllTieBeanInface>        //适配器
    private var cache: JSONObject? = null                     //缓存列表
    private var cun: JSONArray? = null				//待缓存的列表数据
    /**
     * The "0" array of whichever reply progress or onLoadMore read last; rows are parsed from it.
     */
    private var data_list: JSONArray? = null
    override var pageChineseName = "资讯其他栏目"
    override var pageAppId = "zhuebbs"
    /**
     * The getter ignores the initial value and builds the column's portal list URL from id1 on
     * every read.
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/portal.php?mod=list&catid=" + id1
    /**
     * Beans shown by the adapter, in display order; a refresh prepends to it and paging appends to
     * it.
     */
    private val list: MutableList<AllTieBeanInface> = ArrayList()
    /**
     * Ids of opened articles, loaded from and written back to the "haveRead" set in sp_favours;
     * the row holder receives it to mark read rows.
     */
    var haveRead_set: MutableSet<String>? = null
    /**
     * Same as haveRead_set, but for question tids under "haveRead_kdf".
     */
    var haveRead_set_kdf: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    /**
     * Rows parsed from the latest refresh reply, the tip row included, inserted at the top of list
     * in one step.
     */
    private val list_add: MutableList<AllTieBeanInface> = ArrayList()
    private var mCache: ACache? = null            //首页缓存数据
    /**
     * True when the snapshot must be skipped: a first visit, an expired snapshot, or a province
     * change in the locate column.
     */
    private var noCache = false
    /**
     * Bundle taken from the "topView" argument and handed to the column header only when type is
     * "栏目".
     */
    private var topViewData: Bundle? = null
    private lateinit var columnHolder: ZXColumnHeadHolder
    /**
     * Stays true until a network page or refresh has been applied. While it is true, on2Failure
     * falls back to the snapshot and a pull takes the first-load path.
     */
    private var refresh_one = true
    private val text_tis = "惠农宝为您推荐了%s篇新文章"
    private var type: String = ""
    /**
     * hasLoad2 is a val fixed at true, so this follows hasLoad1 alone.
     */
    override val isHasLoad: Boolean
        get() = hasLoad1 && hasLoad2
    private var hasLoad1 = false
    private val hasLoad2 = true
    /**
     * Refilled from AppHomeFragment.province each time a URL getter runs and null until then, so
     * onEvent ignores location events that arrive before the first request.
     */
    private var province: String? = null
    private lateinit var tv_tis: TextView
    /**
     * Sequence number sent with each refresh request. It is persisted per column as
     * "refresh_num"+id1 and rises by one on each refresh that returns rows.
     */
    private var refresh_num = 0
    /**
     * Start time of the current refresh sequence, persisted as "refresh_time"+id1; it dates the
     * snapshot for the three-hour expiry.
     */
    private var refresh_time: Long = 0
    /**
     * Index of the tip row in the current list. After a refresh it equals the number of new rows,
     * because the tip follows them.
     */
    private var fen: Int = 0
    /**
     * Tip position from the previous refresh, used to remove that stale tip before a new one is
     * shown.
     */
    private var old_fen: Int = 0
    /**
     * Resets the locate column when the located province changes, so the next load fetches fresh
     * data instead of the old province's snapshot. It only clears state and starts no request
     * itself.
     */
    fun onEvent(bean: LocateBean) {
        if (province == null) {
            return
        }
        // Other columns do not depend on province, so they keep their data.
        if (id1 == NomorlData.LOCATE_ID) {
            if (province != bean.province) {
                province = bean.province
                hasLoad1 = false
                refresh_one = true
                refresh_num = 1
                new_page = 1
                noCache = true
                list.clear()
                list_add.clear()
            }
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each new view starts unloaded, so the first pull or load takes the first-load path.
        refresh_one = true
        hasLoad1 = false
        mCache = ACache.get(activity)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getString("type") ?: ""
            topViewData = bundle.getBundle("topView")
        }
        val view = UIUtils.inflate(inflater, R.layout.layout_tab_fragment)
        listView = view.findViewById(R.id.lv)
        tv_tis = view.findViewById(R.id.tv_tis)
        columnHolder = ZXColumnHeadHolder()
        if ("栏目" == type) {
            // The header is added before setAdapter below, which ListView requires on older
            // platform versions.
            listView.addHeaderView(columnHolder.rootView)
        }
        mPullToRefreshView = view.findViewById(R.id.pull_refresh_view)
        // Only the header pull is wired to this fragment; no footer pull is enabled.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        adapter = DefaultAdapter(listView, list, this, mContext as? TabEFinanceActivity)
        listView.adapter = adapter
        return view
    }

    /**
     * The snapshot is read only when initData or onEvent left noCache false.
     */
    override fun loadData() {
        if (noCache) {
            loadData_go()
        } else {
            readCache()
        }
    }

    /**
     * Picks the ACache key "cache"+id1 for the listed ids and for the video and locate ids. For
     * any other id, cache keeps its previous value (null on a fresh instance), and the list is
     * then fetched.
     */
    private fun readCache() {
        if (mCache != null) {
            if (id1 == "0") {
                cache = mCache!!.getAsJSONObject("cache0")
            } else if (id1 == "94") {
                cache = mCache!!.getAsJSONObject("cache94")
            } else if (id1 == "4") {
                cache = mCache!!.getAsJSONObject("cache4")
            } else if (id1 == "43") {
                cache = mCache!!.getAsJSONObject("cache43")
            } else if (id1 == "86") {
                cache = mCache!!.getAsJSONObject("cache86")
            } else if (id1 == "87") {
                cache = mCache!!.getAsJSONObject("cache87")
            } else if (id1 == "89") {
                cache = mCache!!.getAsJSONObject("cache89")
            } else if (id1 == "88") {
                cache = mCache!!.getAsJSONObject("cache88")
            } else if (id1 == "95") {
                cache = mCache!!.getAsJSONObject("cache95")
            } else if (id1 == "96") {
                cache = mCache!!.getAsJSONObject("cache96")
            } else if (id1 == NomorlData.VEDIO_ID) {
                cache = mCache!!.getAsJSONObject("cache" + NomorlData.VEDIO_ID)
            } else if (id1 == NomorlData.LOCATE_ID) {
                cache = mCache!!.getAsJSONObject("cache" + NomorlData.LOCATE_ID)
            }
            try {
                // A non-empty snapshot is replayed through progress("") and counts as loaded; an
                // empty or missing one falls through to the first network page.
                if (cache != null && cache!!.length() != 0) {
                    hasLoad1 = true
                    progress("")
                } else {
                    loadNetData_get(urlList, null, "list")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hasLoad1 = false
                loadNetData_get(urlList, null, "list")
            }
        } else {
            // Without an ACache instance the snapshot path is skipped entirely.
            loadData_go()
        }
    }

    /**
     * Decides whether the snapshot may be used, from the per-column refresh counter and start
     * time. Example: a stored count of 4 saved two hours ago gives refresh_num 5 and noCache
     * false. The same count saved four hours ago resets the stored count to 0 and the time to now,
     * sets refresh_num to 1 and sets noCache.
     */
    override fun initData() {
        id1 = arguments!!.getString("id")
        name1 = arguments!!.getString("name")
        sp_favours = AppInstance.instance.getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        haveRead_set_kdf = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_kdf", HashSet())
        // When nothing is stored, this gives 0 + 1 = 1, which the next check treats as a first
        // visit.
        refresh_num = sp_favours!!.getInt("refresh_num" + id1, 0) + 1
        refresh_time = sp_favours!!.getLong("refresh_time" + id1, 0)
        val time = System.currentTimeMillis()
        if (refresh_num == 1 || refresh_time == 0L) {
            noCache = true
            // Starts the three-hour window now; the counter itself is saved later by onCunlist.
            sp_favours!!.edit().putLong("refresh_time" + id1, time).apply()
        } else {
            // 超过3小时不再使用缓存
            if (time - refresh_time > 3 * 3600 * 1000) {
                noCache = true
                sp_favours!!.edit().putInt("refresh_num" + id1, 0).putLong("refresh_time" + id1, time).apply()
                refresh_num = 1
                refresh_time = 0
            } else {
                noCache = false
            }
        }
    }

    /**
     * URL for page new_page. The locate column formats province and page, column "0" formats id,
     * page and province, and every other column formats id and page.
     */
    private val urlList: String
        get() {
            var url = ""
            province = AppHomeFragment.province
            if (id1 == NomorlData.LOCATE_ID) {
                url = String.format(ConstantsUrl.ZIXUN_LIST_LOCATE, province, new_page)
            } else if (id1 == "0") {
                url = String.format(ConstantsUrl.ZIXUN_LIST_FIRST, id1, new_page, province)
            } else {
                url = String.format(ConstantsUrl.ZIXUN_LIST, id1, new_page)
            }
            return url
        }
    /**
     * Refresh URL built with refresh_num instead of a page number; the locate column uses province
     * in place of the id.
     */
    private val urlRe: String
        get() {
            var url = ""
            province = AppHomeFragment.province
            if (id1 == NomorlData.LOCATE_ID) {
                url = String.format(ConstantsUrl.ZIXUN_RE_LOCATE, province, refresh_num)
            } else {
                url = String.format(ConstantsUrl.ZIXUN_RE, id1, refresh_num)
            }
            return url
        }
    /**
     * Header-image URL, requested by loadData_go only while hasLoad2 is false.
     */
    private val urlImg: String
        get() {
            var url = ""
            province = AppHomeFragment.province
            if (id1 == NomorlData.LOCATE_ID) {
                url = String.format(ConstantsUrl.ZIXUN_IMG_LOCATE, province)
            } else {
                url = String.format(ConstantsUrl.ZIXUN_IMG, id1)
            }
            return url
        }

    /**
     * Dispatches on the tag passed to loadNetData_get, not on the real URL.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        when (url) {
            "list" -> {
                cache = jsonObject
                progress(url)
            }
            "refresh" -> {
                // The count of new rows sets the tip text even when it is 0. Only a non-zero count
                // advances refresh_num and replaces cache with the reply.
                val tislen = jsonObject.optJSONObject("data").optJSONArray("0").length()
                showTis(tislen)
                if (tislen != 0) {
                    refresh_num = refresh_num + 1
                    cache = jsonObject
                    progress(url)
                }
            }
            "ad" -> {
                val data = jsonObject.optJSONObject("data")
                if (data != null) {
                    val item = BaseParse.parse(data.toString(), TabEListItemBean::class.java)
                    // The index arrives as the extra argument of the ad request in onLoadMore. It
                    // is the list size before that page was appended, which is the first slot of
                    // the new page.
                    val index = obj_arr[0] as Int
                    // The list may change while the ad request is in flight, so an index past the
                    // end is dropped rather than inserted.
                    if (index <= list.size) {
                        list.add(index, item)
                        adapter.reLoadAdapter(list)
                    }
                }
            }
        }
    }

    /**
     * Shows the new-articles banner above the list, then slides both up after a second. Example:
     * with a 60-pixel banner the list first gets a 60 top margin. When the animated value reaches
     * -30 the list margin is -30 - (-60) = 30, and at -60 it is 0 and the banner is hidden.
     */
    private fun showTis(tislen: Int) {
        tv_tis.clearAnimation()
        // A zero count never becomes old_fen, so the previous tip position survives a refresh that
        // returned nothing.
        if (fen != 0) {
            old_fen = fen
        }
        // Set before progress("refresh") runs, where it becomes the index of the new tip row.
        fen = tislen
        tv_tis.text = String.format(text_tis, tislen)
        var layoutParams = tv_tis.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = 0
        var layoutParams1 = listView.layoutParams as LinearLayout.LayoutParams
        layoutParams1.topMargin = tv_tis.height
        listView.setSelection(1)
        tv_tis.visibility = View.VISIBLE
        // After a 1000 ms delay, the banner's top margin is animated toward minus its height, and
        // the list margin follows it.
        tv_tis.postDelayed(Runnable {
            val end = -tv_tis.height
            MyAnimationUtils.defaultAnimation(tv_tis,
                    { value, view, fanim, start ->
                        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.topMargin = value
                        val layoutParams1 = listView.layoutParams as LinearLayout.LayoutParams
                        layoutParams1.topMargin = value - end
                        // Reassigning the layout params makes both views lay out again with the
                        // new margins.
                        listView.setLayoutParams(listView.layoutParams)
                        view.layoutParams = view.layoutParams
                        if (value == end) {
                            tv_tis.visibility = View.INVISIBLE
                        }
                    }, 1000L, 0, end)
        }, 1000)
    }

    /**
     * Before the first successful load, a failed list or refresh request falls back to the
     * snapshot so the screen is not left empty. After that, failures only show a toast.
     */
    override fun on2Failure(url: String) {
        if (refresh_one) {
            // During first load, a failed ad or image request shows nothing.
            if ("refresh" == url || "list" == url) {
                if (mCache != null) {
                    if (id1 == "0") {
                        cache = mCache!!.getAsJSONObject("cache0")
                    } else if (id1 == "94") {
                        cache = mCache!!.getAsJSONObject("cache94")
                    } else if (id1 == "4") {
                        cache = mCache!!.getAsJSONObject("cache4")
                    } else if (id1 == "43") {
                        cache = mCache!!.getAsJSONObject("cache43")
                    } else if (id1 == "86") {
                        cache = mCache!!.getAsJSONObject("cache86")
                    } else if (id1 == "87") {
                        cache = mCache!!.getAsJSONObject("cache87")
                    } else if (id1 == "89") {
                        cache = mCache!!.getAsJSONObject("cache89")
                    } else if (id1 == "88") {
                        cache = mCache!!.getAsJSONObject("cache88")
                    } else if (id1 == "95") {
                        cache = mCache!!.getAsJSONObject("cache95")
                    } else if (id1 == "96") {
                        cache = mCache!!.getAsJSONObject("cache96")
                    } else if (id1 == NomorlData.VEDIO_ID) {
                        cache = mCache!!.getAsJSONObject("cache" + NomorlData.VEDIO_ID)
                    } else if (id1 == NomorlData.LOCATE_ID) {
                        cache = mCache!!.getAsJSONObject("cache" + NomorlData.LOCATE_ID)
                    }
                    // A snapshot found here is rendered. Otherwise the loaded flag stays false, so
                    // the next pull retries the first page.
                    if (cache != null) {
                        progress("")
                    } else {
                        hasLoad1 = false
                    }
                } else {
                    hasLoad1 = false
                }
                UIUtils.showToastSafe("网络异常,请检查您的网络")
            }
        } else {
            UIUtils.showToastSafe("网络异常,请检查您的网络")
        }
    }

    /**
     * Applies cache to the screen in one of three modes chosen by the tag. "list" appends a
     * fetched page and "refresh" prepends new rows and merges them into the snapshot. Any other
     * tag, as used for the snapshot and the offline fallback, rebuilds list from the cached rows.
     */
    private fun progress(url: String) {
        val data = cache!!.optJSONObject("data")
        data_list = data.optJSONArray("0")
        var i = 0
        if ("list" == url) {
            // Page 1 replaces the list and later pages append. onLoadMore runs before addAll, so
            // the ad index it requests is the old list size.
            if (new_page == 1) {
                list.clear()
            }
            list.addAll(onLoadMore(cache!!))
            adapter.reLoadAdapter(list)
        } else if ("refresh" == url) {
            // This path needs cun to hold the rows already shown; progress("") or onLoadMore set
            // it.
            hasLoad1 = true
            if (hasLoad2) {
                refresh_one = false
            }
            list_add!!.clear()
            val jsonArray = JSONArray()
            var item: TabEListItemBean? = null
            var obj: JSONObject? = null
            val size = if (data_list != null) data_list!!.length() else 0
            // Refresh rows are parsed as plain list items whatever their ty_value. An item of type
            // -1 with no pic takes img_url instead.
            while (i < size) {
                obj = data_list!!.optJSONObject(i)
                item = BaseParse.parse(obj.toString(), TabEListItemBean::class.java)
                if (item.type == -1) {
                    if (UIUtils.isEmpty(item.pic)) {
                        item.pic = obj!!.optString("img_url")
                    }
                }
                list_add!!.add(item)
                jsonArray.put(i, obj)
                i++
            }
            // The tip row is a built item marked is_ad 2 and stamped with the current time;
            // onItemClick treats is_ad 2 as a request to refresh again.
            var tis_jo: JSONObject? = JSONObject()
            tis_jo!!.put("is_ts", true)
            tis_jo!!.put("is_ad", 2)
            tis_jo!!.put("time", System.currentTimeMillis())
            val tis_item = BaseParse.parse(tis_jo!!.toString(), TabEListItemBean::class.java)
            list_add!!.add(tis_item)
            // fen equals the count of new rows, so the tip lands right after them, and length is
            // that count plus one.
            jsonArray.put(fen, tis_jo)
            val length = jsonArray.length()
            // Drops the previous tip from the displayed list, but only if that slot still holds an
            // is_ad 2 item.
            if (old_fen != 0 && old_fen < list.size && (list.get(old_fen) as? TabEListItemBean)?.is_ad == 2) {
                list.removeAt(old_fen)
            }
            //记录旧提示条的位置，其后的条目前移一位
            var weitop = cun!!.length()
            for (i in 0 until cun!!.length()) {
                obj = cun!!.getJSONObject(i)
                val is_ad = obj.optInt("is_ad")
                if (is_ad != 2) {
                    if (i < weitop) {
                        jsonArray.put(length + i, obj)
                    } else {
                        jsonArray.put(length + i - 1, obj)
                    }
                } else {
                    weitop = i
                }
            }
            // The merged array becomes the snapshot body. The page counters are copied from the
            // current paging state so that a replay resumes at the same page.
            cun = jsonArray
            data.put("0", jsonArray)
            data.put("zywy_totalpage", new_total)
            data.put("zywy_curpage", new_page)
            cache!!.put("data", data)
            list.addAll(0, list_add!!)
            adapter.reLoadAdapter(list)
            // Saves both the merged snapshot and the raised refresh_num.
            onCunlist()
        } else {
            //cache是当前页面的数据
            cun = data_list
            // Replay restores paging from the snapshot, so load-more continues after the cached
            // pages. getInt throws if a key is missing, and readCache catches that and fetches
            // instead.
            new_total = data.getInt("zywy_totalpage")
            new_page = data.getInt("zywy_curpage")
            list.clear()
            var item1: AllTieBeanInface? = null
            var obj1: JSONObject? = null
            val size1 = if (data_list != null) data_list!!.length() else 0
            i = 0
            while (i < size1) {
                obj1 = data_list!!.optJSONObject(i)
                val ty_value = obj1.optInt("ty_value")
                // ty_value 1 and 2 map to other bean types. Every other value, including a missing
                // one read as 0, is a plain list item.
                when (ty_value) {
                    1 -> {
                        item1 = BaseParse.parse(obj1.toString(), HomeZYGBItemBean::class.java)
                        list.add(item1)
                    }
                    2 -> {
                        item1 = BaseParse.parse(obj1.toString(), NewestQuestion::class.java)
                        list.add(item1)
                    }
                    else -> {
                        item1 = BaseParse.parse(obj1.toString(), TabEListItemBean::class.java)
                        if (item1.type == -1) {
                            if (UIUtils.isEmpty(item1.pic)) {
                                item1.pic = obj1.optString("img_url")
                            }
                        }
                        // A replayed tip row records its index, so the next refresh can remove it
                        // through old_fen.
                        if (item1.is_ad == 2) {
                            fen = i
                        }
                        list.add(item1)
                    }
                }
                i++
            }
            if (!list.isEmpty()) {
                // The column header is filled only when at least one row was restored.
                if ("栏目" == type) {
                    columnHolder.setData(topViewData)
                }
            }
            adapter.reLoadAdapter(list)
            listView.setSelection(0)
        }
    }

    /**
     * Before the first network load completes, a pull either starts the refresh sequence on top of
     * a replayed snapshot or, if nothing is loaded, reloads page 1. After that, every pull is a
     * refresh.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        setRe("head")
        if (refresh_one) {
            if (hasLoad1 && hasLoad2) {
                loadRefresh(mPullToRefreshView)
                refresh_one = false
            } else if (id1 == NomorlData.VEDIO_ID && hasLoad1) {
                loadRefresh(mPullToRefreshView)
            } else {
                // Reset so that urlList asks for the first page.
                new_page = 1
                loadData_go()
            }
        } else {
            loadRefresh(mPullToRefreshView)
        }
    }

    /**
     * Issues only the requests whose data is not loaded yet.
     */
    private fun loadData_go() {
        if (!hasLoad1) {
            loadNetData_get(urlList, null, "list")
        }
        if (!hasLoad2) {
            loadNetData_get(urlImg, null, "img")
        }
    }

    override fun getHolder(position: Int): BaseHolder<AllTieBeanInface> {
        // Every row uses HomeTieHolder whatever its bean type; the read set lets it mark opened
        // articles.
        return HomeTieHolder(getActivity(), haveRead_set, null)
    }

    /**
     * Opens the topic list, passing the title and cid as extras.
     */
    private fun goZt(title: String, cid: String) {
        //专题栏目列表
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        refresh()
    }

    /**
     * Requests the next batch of new rows under the "refresh" tag; a tap on the tip row also calls
     * it.
     */
    fun refresh() {
        loadNetData_get(urlRe, null, "refresh")
    }

    /**
     * Saves refresh_num and writes cache under the same per-column key readCache uses, so columns
     * without a key are not cached. Any exception, including one from a missing ACache, is
     * swallowed.
     */
    fun onCunlist() {
        try {
            sp_favours!!.edit().putInt("refresh_num" + id1, refresh_num).apply()
            if (id1 == "0") {
                mCache!!.put("cache0", cache)
            } else if (id1 == "94") {
                mCache!!.put("cache94", cache)
            } else if (id1 == "4") {
                mCache!!.put("cache4", cache)
            } else if (id1 == "43") {
                mCache!!.put("cache43", cache)
            } else if (id1 == "86") {
                mCache!!.put("cache86", cache)
            } else if (id1 == "87") {
                mCache!!.put("cache87", cache)
            } else if (id1 == "89") {
                mCache!!.put("cache89", cache)
            } else if (id1 == "88") {
                mCache!!.put("cache88", cache)
            } else if (id1 == "95") {
                mCache!!.put("cache95", cache)
            } else if (id1 == "96") {
                mCache!!.put("cache96", cache)
            } else if (id1 == NomorlData.VEDIO_ID) {
                mCache!!.put("cache" + NomorlData.VEDIO_ID, cache)
            } else if (id1 == NomorlData.LOCATE_ID) {
                mCache!!.put("cache" + NomorlData.LOCATE_ID, cache)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes a tapped row by its bean type. Articles and questions are recorded as read and saved
     * with commit before opening, so their ids persist across visits.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, pid: Long, list: List<*>) {
        val o = list[position]!!
        if (o is TabEListItemBean) {
            // The tip row is not an article; tapping it fetches more new rows.
            if (o.is_ad == 2) {
                refresh()
            } else {
                val aid = o.aid
                val is_ad = o.is_ad
                // Topic rows open the topic list and are not added to the read set.
                if (o.is_zt == 1) {
                    //专题
                    ZYTTongJiHelper.getDefault().trackKw(name1 + "资讯列表", aid, position + 1, o.title)
                    goZt(o.title, aid)
                } else {
                    // Every non-topic row is marked read before the is_ad switch, ads included;
                    // is_ad values other than 0 and 1 open nothing.
                    if (aid != null) {
                        haveRead_set!!.add(aid)
                        SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead", haveRead_set).commit()
                    }
                    when (is_ad) {
                        0 -> {
                            val tv = view.findViewById<TextView>(R.id.tv_content)
                            // Greying the tapped row's text directly gives instant feedback
                            // without reloading the adapter.
                            tv.setTextColor(resources.getColor(R.color.Gray))
                            ZYTTongJiHelper.getDefault().trackKw(name1 + "资讯列表", aid, position + 1, o.title)
                            TabEDetailActivity.goHere(aid, o.pic, o.isvideo)
                        }
                        1 -> {
                            //广告
                            ZYTTongJiHelper.getDefault().trackKw(name1 + "资讯列表", o.title, position + 1, null, o.ad_url)
                            MyZYT.goWebAd(activity, o, null, false)
                        }
                    }
                }
            }
        } else if (o is HomeZYGBItemBean) {
            val tv = view.findViewById<TextView>(R.id.tv_content)
            ZYTTongJiHelper.getDefault().trackKw(name1 + "资讯列表", o.aid, position + 1, o.title)
            tv.setTextColor(resources.getColor(R.color.Gray))
            HomeZYGBDetailActivity.goHere(o.aid, true, false)
        } else if (o is NewestQuestion) {
            val tv = view.findViewById<TextView>(R.id.tv_content)
            tv.setTextColor(resources.getColor(R.color.Gray))

            val tid = o.tid
            // A question without a tid is greyed but neither recorded nor opened.
            if (tid != null) {
                haveRead_set_kdf!!.add(tid)
                SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_kdf", haveRead_set_kdf).commit()
                ZYTTongJiHelper.getDefault().trackKw(name1 + "资讯列表", o.tid, position + 1, o.subject)
                KDFNewQuestionDetailActivity.goHere(o.tid, false, o.fid)
            }
        }
    }

    /**
     * Parses one fetched page into beans and appends its raw rows to cun, so the snapshot grows
     * with every page loaded; page 1 starts cun afresh. It also marks the first load complete.
     */
    override fun onLoadMore(jsonObject: JSONObject): MutableList<AllTieBeanInface> {
        cache = jsonObject
        val data = cache!!.optJSONObject("data")
        data_list = data?.optJSONArray("0")
        val list: MutableList<AllTieBeanInface> = ArrayList()
        hasLoad1 = true
        if (hasLoad2) {
            refresh_one = false
        }
        if (new_page == 1) {
            cun = JSONArray()
        }
        // A reply without data leaves both page counters at 0.
        new_total = data?.getInt("zywy_totalpage") ?: 0
        new_page = data?.getInt("zywy_curpage") ?: 0
        val size = if (data_list != null) data_list!!.length() else 0
        var type: Int? = null
        var ad = 0
        for (i in 0 until size) {
            val obj1 = data_list?.optJSONObject(i)
            // The raw row is stored whatever its type, so a snapshot replay can parse it again.
            cun!!.put(obj1)
            type = obj1?.optInt("ty_value")
            when (type) {
                1 -> {
                    val item1 = BaseParse.parse(obj1.toString(), HomeZYGBItemBean::class.java)
                    list.add(item1)
                }
                2 -> {
                    val item1 = BaseParse.parse(obj1.toString(), NewestQuestion::class.java)
                    list.add(item1)
                }
                else -> {
                    val item = BaseParse.parse(obj1.toString(), TabEListItemBean::class.java)
                    if (item != null) {
                        if (item.type == -1) {
                            if (UIUtils.isEmpty(item.pic)) {
                                item.pic = obj1?.optString("img_url")
                            }
                        }
                        // Any ad already in the page suppresses the separate ad request.
                        if (item.is_ad == 1) {
                            ad = 1
                        }
                        list.add(item as AllTieBeanInface)
                    }
                }
            }
        }
        if (ad == 0) {
            hideDialog = true
            // The index is the displayed list size before this page is appended, so the ad lands
            // at the top of the new page. Example: with 20 rows shown, the ad for the next page is
            // inserted at 20.
            loadNetData_get(ConstantsUrl.TABE_LIST_AD + new_page, null, "ad", this.list.size)
        }

        // Writes the accumulated rows back into the reply and saves it, so the snapshot holds
        // every page loaded so far with the latest counters.
        data?.put("0", cun)
        cache!!.put("data", data)
        onCunlist()
        return list
    }

    /**
     * Returning null on the last page stops paging; otherwise the result is the URL for the
     * current new_page.
     */
    override fun getMoreUrl(): String? {
        return if (isLasePage) {
            null
        } else urlList
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    /**
     * Steps new_page back by one, so the next urlList uses the previous page number.
     */
    override fun movePage() {
        new_page = new_page - 1
    }

    override fun on2Start(url: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
