/*
 * Shows one RecyclerView feed that mixes several item kinds (news articles, forum posts, live
 * streams, ads and others), with an image carousel added as the adapter header. On first display,
 * loadData reads the disk cache on a worker thread and restores the paging counters saved with it.
 * It fetches from the network only when no cache exists or the cache is older than three hours.
 * Network results return through on2Success under the tags "list", "next", "refresh" and "img";
 * list pages go through parseCache and parseAllData into typed beans, while their raw JSON
 * collects in cun and is saved back with the counters. A pull inside the three-hour window
 * prepends a refresh batch plus a type -2 marker row, and onItemClick records read IDs that the
 * row binders use to grey visited titles.
 */
package com.landario.zhuyitong.zixun.fragment

import android.animation.IntEvaluator
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.bean.TSBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZBPoint
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.bean.SZhuBean
import com.landario.zhuyitong.luntan.LunTanActiveListActivity
import com.landario.zhuyitong.luntan.LunTanZTListActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.bean.LunTanZTItemBean
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.ItemYzxyBean
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity
import io.rong.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

/**
 * 资讯头条列表页
 */
class ZiXunTopListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
    OnItemClickListener, DefaultRecyclerAdapter.BaseAdapterInterface<AllTieBeanInface> {

    /**
     * Plain factory with no arguments; every field starts from its declared default, and initView
     * resets the load flags again each time the view is created.
     */
    companion object {
        fun getInstance(): ZiXunTopListFragment {
            return ZiXunTopListFragment()
        }
    }

    override var pageChineseName: String = "资讯头条"
    override var pageAppId: String = "zhuebbs"
    /**
     * Module label passed to every statistics call in this file; because it is a non-empty
     * constant, the modelName.isNotEmpty() guards in the row binders always pass.
     */
    val modelName = "头条资讯列表"

    var rootView: View? = null
    /**
     * Cache lifetime of three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000. loadData,
     * isHasLoad and onHeaderRefresh compare the current time minus refresh_time against it, and
     * the Long literal keeps the product in Long arithmetic.
     */
    private val SAVE_TIME = 3L * 60 * 60 * 1000
    /**
     * Login preferences, read in initView to fill name from the "uname" key.
     */
    private var spf //存储数据和写入改变数据
            : SharedPreferences? = null
    private var name: String? = null
    /**
     * Disk cache that holds the full list JSON and the carousel JSON under two separate keys;
     * created in initView, read by loadLocate and loadLocateImg, written by onCunlist and
     * onCunImage.
     */
    private var mCache //缓存工具
            : ACache? = null
    /**
     * Last full list response. Its "data" is replaced by the accumulated cun, and refresh_num,
     * refresh_time and new_page are stamped into it before it is saved, so loadData can restore
     * paging from it; initView sets it to null so a new view rereads the disk copy once.
     */
    private var cache: JSONObject? = null
    /**
     * Carousel response, read either from disk or from the "img" network result; its data[0] array
     * feeds the header.
     */
    private var cacheImg: JSONObject? = null
    private var adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>? = null
    /**
     * First-page URL last built by loadList; later page requests build a fresh URL from getUri
     * with the current new_page.
     */
    private var uri: String? = null

    /**
     * Items shown in the feed. The "list" load clears and refills it, parseCache appends each
     * later page to it, and cacheRefreshData inserts refresh batches at index 0 before handing it
     * to adapter.setList.
     */
    private val list: MutableList<AllTieBeanInface> = ArrayList()
    /**
     * Raw JSON of every parsed item across the loaded pages, in display order. It is reset when
     * page 1 is parsed, appended to by parseAllData, and saved as the cache's "data" array.
     */
    private var cun: JSONArray? = null
    /**
     * Count of incremental refreshes since the last full load. onHeaderRefresh increments it
     * before each pull, getUrlRe sends it, loadList resets it to 0, and an empty refresh batch
     * rolls it back by one.
     */
    private var refresh_num = 0 //刷新第几页
    /**
     * Epoch milliseconds of the last list parse stamped by cacheData, restored from the cache in
     * loadData. Zero means there is no cache, and a gap above SAVE_TIME forces a full reload.
     */
    private var refresh_time: Long = 0 //刷新时间存储
    /**
     * When true, the next loadData run discards the cached counters as though no cache existed,
     * then clears the flag.
     */
    private var isClearShow = false
    /**
     * Marks the next pull as the first one since a fresh view or a login; onHeaderRefresh tests
     * it, and the parse methods clear it once data is loaded.
     */
    private var refresh_one = true
    /**
     * True once list data exists, whether from the network, from disk or after is0tiao. A failed
     * page request and the login event clear it, which makes the next pull do a full reload.
     */
    private var isHasLoad = false
    /**
     * Set whenever carousel data has been parsed.
     */
    private var isHasLoadHead = false
    /**
     * Outcome of the expiry check in loadData; when true, the main-thread step calls loadList.
     */
    private var noCache = false
    /**
     * Number of items in list right after the last full "list" load.
     */
    private var insertSize = 0

    /**
     * Index of the type -2 marker within the newest batch. showTis sets it to the batch size,
     * which is where cacheRefreshData's marker lands after prepending; parseAllData and loadLocate
     * overwrite it with the index of a marker found in parsed data.
     */
    private var fen = 0
    /**
     * Marker index from the previous refresh, used to remove that stale marker before the next
     * batch is prepended; zero means there is nothing to remove.
     */
    private var old_fen = 0
    /**
     * Banner text with one %s slot, which showTis fills with the size of the refresh batch.
     */
    private val text_tis = "示例应用为您推荐了%s篇新文章"
    /**
     * Items of the latest refresh batch plus its trailing marker bean; cleared at the start of
     * each refresh.
     */
    private val list_add: MutableList<AllTieBeanInface> = ArrayList()

    //已读
    private var haveRead_set_luntan: MutableSet<String>? = null
    /**
     * Read-ID sets for forum posts (keyed by tid) and articles (keyed by aid), loaded from the
     * "sp_favours" preferences in initView. Clicks add to them and commit at once, and the binders
     * test membership to choose the grey or the normal title color.
     */
    private var haveRead_set_zixun: MutableSet<String>? = null
    /**
     * Preferences file that backs both read-ID sets.
     */
    private var sp_favours: SharedPreferences? = null
    /**
     * Carousel header, added to the adapter in initHeadHolder; the fragment forwards its resume,
     * pause and destroy events to it.
     */
    private var headHolder: BaseTopImgHolder<AllTieBeanInface>? = null
    /**
     * Placeholder for an empty feed, attached to the adapter only after the first successful
     * "list" response.
     */
    private var emptyView: View? = null
    /**
     * Builds the view hierarchy and adapter each time the view is created. View-bound fields
     * (adapter, header, empty view) are recreated, and list is cleared so items from an earlier
     * view do not linger; the data itself arrives later through loadData.
     */
    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        isHasLoad = false
        refresh_one = true
        setHideDialog(true)
        // Registering lets onEvent(LoginDao) receive login events. onDestroyView unregisters, and
        // the two calls must stay paired so a destroyed view is never called back.
        EventBus.getDefault().register(this)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", 0)
        // Empty sets are the fallback when the keys are absent; these in-memory sets are what
        // onItemClick adds to and writes back.
        haveRead_set_luntan =
            SharedPreferencesHandler.getStringSet(sp_favours!!, "haveRead_lunTan", HashSet())
        haveRead_set_zixun =
            SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        rootView = UIUtils.inflate(inflater, R.layout.layout_tj_luntan_list_fragment)
        // The pull view handles only the header refresh: setHasFoot(false) leaves paging to the
        // adapter's load-more module, and pulls reach this fragment through onHeaderRefresh.
        mPullToRefreshView = rootView!!.findViewById<View>(R.id.main_pull_refresh_view) as PullToRefreshView
        mPullToRefreshView?.setMoreChange(true)
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        spf = requireActivity().getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        list.clear()
        // Created with no layout id and no data. Row layouts come from the multi-type delegate
        // registered below, rows are bound through this fragment's setData, and data arrives later
        // through setList.
        adapter = DefaultRecyclerMultiAdapter(0, null, this)
        val manager = MyScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val rv = rootView!!.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = manager
        // The divider decoration is added once per created view, so rebinding rows never stacks
        // extra dividers.
        rootView!!.findViewById<RecyclerView>(R.id.rv)
            .addItemDecoration(
                DividerItemDecoration(
                    activity,
                    RecyclerView.VERTICAL,
                    R.drawable.fenge_line_2
                )
            )
        rootView!!.findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
        adapter?.setOnItemClickListener(this)
        // Load-more callback. When isLasePage() is true it ends paging, passing true only if still
        // on page 1 with fewer than 10 adapter items; otherwise loadNextData requests the page
        // held in new_page.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (isLasePage()) {
                adapter?.loadMoreModule?.loadMoreEnd(new_page == 1 && adapter!!.itemCount < 10)
            } else {
                loadNextData()
            }
        }
        // Must come after the adapter is created, because it adds the carousel as an adapter
        // header.
        initHeadHolder()
        // 按条目自身的 type 选择布局
        adapter!!.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            // Each bean carries its server type, so the row type is the same number parseAllData
            // switched on.
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                return data[position].type
            }
        })
        // Layouts per row type, matching the casts in setData and onItemClick. Types 0 and 2 share
        // the forum layout and types 1 and 5 share the article layout; -2 is the locally built
        // refresh marker and -3 is the horizontal recommendation strip.
        adapter!!.getMultiTypeDelegate()
            ?.addItemType(-1, R.layout.item_ad_list)
            ?.addItemType(0, R.layout.item_luntan_list)
            ?.addItemType(1, R.layout.item_zixun_list)
            ?.addItemType(2, R.layout.item_luntan_list)
            ?.addItemType(5, R.layout.item_zixun_list)
            ?.addItemType(3, R.layout.item_luntan_zb_list)
            ?.addItemType(4, R.layout.item_luntan_gb_list)
            ?.addItemType(6, R.layout.item_luntan_gq_list)
            ?.addItemType(7, R.layout.item_luntan_zt_list)
            ?.addItemType(-2, R.layout.item_luntan_ts_list)
            ?.addItemType(-3, R.layout.item_luntan_tjad_list)
            ?.addItemType(8, R.layout.item_gkk_tie_luntan)
        // Inflated here, but attached only in the "list" success branch of on2Success.
        emptyView = UIUtils.inflate(R.layout.layout_empty, activity)
        mCache = ACache.get(activity)
        // Clearing the in-memory copy makes the next loadData reread the list from disk and
        // restore the counters from it.
        cache = null
        return rootView!!
    }

    /**
     * Creates the carousel header with the height of a 640×300 image stretched across the full
     * screen width. Example: a 1080 px wide screen gives 1080 × 300 / 640 = 506 px after integer
     * division, which px2dip then converts; the multiplication runs in Long.
     */
    private fun initHeadHolder() {
        //图片的宽度/图片的高度  默认 640x300
        val height = UIUtils.px2dip((UIUtils.getScreenWidth() * 300L / 640L).toInt())
        headHolder = BaseTopImgHolder(this, height)
        // Header clicks go to the statistics helper with this page's module label and the item
        // type; the other callback arguments are not used.
        headHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(v: View, s: String?, type: Int, goodName: String?, where: String?, url: String?) {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, null, type)
            }
        })
        headHolder?.rootView?.isVisible = false
        // The header is added before any data exists, and headerWithEmptyEnable keeps it on screen
        // alongside the empty view.
        adapter!!.addHeaderView(headHolder!!.rootView)
        adapter?.headerWithEmptyEnable = true
    }

    /**
     * Shows the new-articles banner for a refresh batch, then slides it away. Before fen is
     * replaced by the batch size, a non-zero fen is saved into old_fen so cacheRefreshData can
     * find the previous marker. Example: a first refresh of 8 items leaves old_fen at 0 and fen at
     * 8; a second refresh of 5 moves 8 into old_fen and sets fen to 5.
     */
    private fun showTis(length: Int) {
        // Stops any slide still running from an earlier refresh, so the banner restarts from the
        // top.
        rootView?.findViewById<TextView>(R.id.tv_tis)!!.clearAnimation()
        if (this.fen != 0) {
            this.old_fen = this.fen
        }
        this.fen = length
        rootView!!.findViewById<TextView>(R.id.tv_tis).text = String.format(text_tis, "" + length)
        var rl: RelativeLayout.LayoutParams =
            rootView!!.findViewById<TextView>(R.id.tv_tis).layoutParams as RelativeLayout.LayoutParams
        // Places the banner at the top and pushes the list down by the banner's height; the list
        // keeps this margin until the delayed slide reduces it.
        rl.topMargin = 0
        rootView!!.findViewById<TextView>(R.id.tv_tis).isVisible = true
        var ll: LinearLayout.LayoutParams =
            rootView!!.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams
        ll.topMargin = rootView!!.findViewById<TextView>(R.id.tv_tis).height
        // The slide starts after one second. The runnable rechecks rootView because onDestroyView
        // may have set it to null in the meantime.
        rootView?.findViewById<TextView>(R.id.tv_tis)!!.postDelayed({
            if (rootView != null) {
                val textView = rootView!!.findViewById<TextView>(R.id.tv_tis)
                if (textView != null) {
                    // The target margin is minus the banner height, so the banner ends fully above
                    // its parent's top edge.
                    val t = -textView.height
                    MyAnimationUtils.defaultAnimation(
                        rootView!!.findViewById(R.id.tv_tis),
                        { value: Int?, v: View, _: IntEvaluator, _: Int ->
                            val rl = v.layoutParams as RelativeLayout.LayoutParams
                            // Each frame moves the banner to value and sets the list margin to
                            // value − t, keeping the list directly below the banner. Example: a
                            // height of 60 gives t = −60; value 0 leaves the list at 60, −30 at 30
                            // and −60 at 0. Reassigning layoutParams to themselves makes each view
                            // request a new layout.
                            rl.topMargin = value!!
                            v.layoutParams = v.layoutParams
                            val ll = rootView?.findViewById<RecyclerView?>(R.id.rv)
                                ?.layoutParams as LinearLayout.LayoutParams?
                            ll?.let { it.topMargin = value - t }
                            rootView?.findViewById<RecyclerView?>(R.id.rv)
                                ?.let { it.layoutParams = it.layoutParams }
                            // On the final frame the banner becomes INVISIBLE rather than GONE,
                            // which keeps its measured height for the next showTis and for
                            // customPullToRefreshView.
                            if (value == t) {
                                rootView?.findViewById<TextView>(R.id.tv_tis)?.isInvisible = true
                            }
                        }, 1000L, 0, t
                    )
                }
            }
        }, 1000)
    }

    /**
     * Decides on a worker thread whether the cached feed is still usable. The disk reads in
     * loadLocate and loadLocateImg run here, off the main thread, and those methods post their own
     * UI updates. Only when there is no valid cache does it switch to the main thread and call
     * loadList.
     */
    override fun loadData() {
        Thread(Runnable {
            if (mCache != null) {
                // Disk is reread only when nothing is held in memory.
                if (cache == null) {
                    loadLocate()
                }
                if (cacheImg == null) {
                    loadLocateImg()
                }
            }
            if (cache != null) {
                // Restores the paging counters saved by cacheData; missing keys default to 0, 0
                // and page 1.
                refresh_num = cache!!.optInt("refresh_num", 0)
                refresh_time = cache!!.optLong("refresh_time", 0)
                new_page = cache!!.optInt("new_page", 1)
            }
            if (isClearShow) {
                isClearShow = false
                refresh_num = 0
                refresh_time = 0
                new_page = 1
            }
            val time = System.currentTimeMillis()
            // If either counter is zero there is no usable cache, so paging restarts from page 1
            // and refresh_time starts at the current time.
            if (refresh_num == 0 || refresh_time == 0L) { //无缓存
                refresh_num = 0
                new_page = 1
                refresh_time = time
                noCache = true
            } else { //有缓存
                // Example: a cache stamped 2 h 59 min ago has a gap below 10,800,000 ms and is
                // kept without a network call; one stamped 3 h 1 min ago is treated as missing.
                // The time set here is overwritten once the list response is parsed.
                if (time - refresh_time > SAVE_TIME) {
                    noCache = true
                    refresh_num = 0
                    new_page = 1
                    refresh_time = time
                } else {
                    noCache = false
                }
            }
            // When the cache is still valid, nothing is fetched, and the feed shows what
            // loadLocate already pushed to the adapter.
            UIUtils.runInMainThread {
                if (noCache) {
                    loadList()
                }
            }
        }).start()
    }

    /**
     * Starts a full reload. The marker indices and both paging counters return to their starting
     * values, then the carousel and the first list page are requested; their results come back
     * through on2Success as "img" and "list".
     */
    private fun loadList() {
        fen = 0
        old_fen = 0
        refresh_num = 0
        new_page = 1
        uri = getUri()
        loadNetData_get(headerImg, null, "img") //缓存获取图列表
        loadNetData_get(uri, null, "list")
    }

    /**
     * Carousel URL, formatted with 0.
     */
    private val headerImg: String
        private get() = String.format(ConstantsUrl.ZIXUN_IMG, 0)

    /**
     * Loads the carousel cache from disk and parses it only when it is present and non-empty;
     * called from the loadData worker thread.
     */
    fun loadLocateImg() {
        cacheImg = mCache?.getAsJSONObject("cacheImg0")
        if (cacheImg != null && cacheImg?.length() != 0) {
            parseCacheImg()
        }
    }

    /*****解析轮播图缓存数据 */
    private fun parseCacheImg() {
        // Turns the carousel JSON into beans for the header. This runs both on the loadData worker
        // thread and from on2Success, so the header update is posted to the main thread and
        // skipped once the activity is finishing.
        isHasLoadHead = true
        // Once feed data exists, the next pull no longer counts as the first one.
        if (isHasLoad) {
            refresh_one = false
        }
        val jsonArray = cacheImg?.optJSONArray("data")
        // Expects "data" to be an array whose first element is the array of carousel items; if
        // either is missing, arrayImg is null.
        val arrayImg = jsonArray?.optJSONArray(0)
        val list = mutableListOf<AllTieBeanInface>()
        GsonUtils.fromJsonArray(arrayImg, TabEListItemBean::class.java)?.let { list.addAll(it) }
        UIUtils.runInMainThread {
            if (activity != null && !activity!!.isFinishing) {
                headHolder?.setData(list)
            }
        }
        // The parsed JSON is written back under the same key, even when it was just read from
        // disk.
        onCunImage()
    }

    /**
     * 缓存图轮播数据 存到json
     */
    fun onCunImage() {
        // Write failures are only printed; the in-memory copy keeps serving until the view is
        // recreated.
        try {
            mCache?.put("cacheImg0", cacheImg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Incremental refresh URL, formatted with 0 and the current refresh_num, so each pull asks for
     * the next refresh batch.
     */
    private fun getUrlRe(): String {
        return String.format(ConstantsUrl.ZIXUN_RE, 0, refresh_num)
    }

    /**
     * Returns true when any one of these holds: the adapter holds no data, the RecyclerView has no
     * adapter, or list is empty.
     */
    override fun isRestartNull(): Boolean {
        var result = false
        if (adapter?.data != null && adapter?.data?.size == 0) {
            result = true
        }
        if (!result) {
            if (rootView?.findViewById<RecyclerView>(R.id.rv)?.adapter == null || list.size == 0) {
                result = true
            }
        }
        return result
    }

    override fun initData() {

    }

    /**
     * A stale cache counts as not loaded: once refresh_time is set and more than SAVE_TIME has
     * passed, this returns false whatever the flag says. Example: data loaded 4 h ago gives false;
     * data loaded 1 h ago returns isHasLoad.
     */
    override fun isHasLoad(): Boolean {
        return if (refresh_time != 0L && System.currentTimeMillis() - refresh_time > SAVE_TIME) false else isHasLoad
    }

    /**
     * 刷新页面
     */
    fun onEvent(lb: LoginDao) {
        // Handles LoginDao events after a login. Cookies are reloaded, then setting refresh_one to
        // true and isHasLoad to false steers onHeaderRefresh into its full-reload branch.
        appHttpHelper.reLoadCookie()
        refresh_one = true
        isHasLoad = false
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * Full-reload entry of the pull interface; through loadList it always restarts from page 1.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadList()
    }

    /**
     * Opens the screen that matches the tapped row's type.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is disabled for one second, so a double tap cannot open the same screen twice.
        view.isEnabled = false
        view.postDelayed(postDelayed@ {
            view.isEnabled = true
        }, 1000)
        val item = adapter.data[position] as AllTieBeanInface
        when (item.type) {
            0, 2 -> {
                val dataBean = item as LunTanCenterTieBean
                val tid = dataBean.tid
                val fid = dataBean.fid
                if (tid != null) {
                    // Read state is stored by thread id; a null tid is not added, but the set is
                    // still written.
                    haveRead_set_luntan!!.add(tid)
                }
                // commit writes synchronously, so the read mark is on disk before navigation
                // starts.
                SharedPreferencesHandler.putStringSet(
                    sp_favours!!.edit(),
                    "haveRead_lunTan", haveRead_set_luntan
                )
                    .commit()
                // The tapped row turns grey at once; later rebinds pick their color from the read
                // set.
                view.findViewById<TextView?>(R.id.tv_content_luntan_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                MyZYT.goAllLunTanDetail(fid, tid, dataBean.video_id, null)
            }
            1 -> {
                val dataBean = item as TabEListItemBean
                // Types 1 and 5 share one read set keyed by aid, so an article read under either
                // type shows as read in both binders.
                haveRead_set_zixun?.add(dataBean.aid)
                SharedPreferencesHandler
                    .putStringSet(sp_favours?.edit(), "haveRead", haveRead_set_zixun)
                    .commit()
                view.findViewById<TextView?>(R.id.tv_titleItem_zixun_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                val aid = dataBean.aid
                TabEDetailActivity.goHere(aid, dataBean.pic, dataBean.isvideo)
            }
            5 -> {
                val dataBean = item as ItemYzxyBean
                haveRead_set_zixun?.add(dataBean.aid)
                SharedPreferencesHandler
                    .putStringSet(sp_favours?.edit(), "haveRead", haveRead_set_zixun)
                    .commit()
                view.findViewById<TextView?>(R.id.tv_titleItem_zixun_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                val aid = dataBean.aid
                ZYSCYzxyDetailActivity.goHere(aid, dataBean.pic, dataBean.isvideo, false)
            }
            3 -> {
                // Posts ZBPoint(false) on the EventBus and sends a play-statistics request tagged
                // "zbtj", whose response on2Success ignores. Only rows with is_weizb equal to 1
                // open the live page; all others show a toast.
                EventBus.getDefault().post(ZBPoint(false))
                val live = item as AboutLive
                loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + live.id, null, "zbtj")
                if (live.is_weizb == 1) {
                    MyZYT.goToZBWeb(activity, live.live_url, live.id, false)
                } else {
                    UIUtils.showToastSafe("抱歉,乐视直播已移除!")
                }
                view.findViewById<TextView?>(R.id.tv_content_zb_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            }
            4 -> {
                view.findViewById<TextView?>(R.id.tv_titleItem_gb_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                // Type 4 opens by aid without recording read state.
                HomeZYGBDetailActivity.goHere((item as HomeZYGBItemBean).aid)
            }
            6 -> {
                val dataBean = item as SZhuBean
                view.findViewById<TextView?>(R.id.tv_titleItem_gq_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabBADetailActivity.goHere(dataBean.goods_id)
            }
            7 -> {
                val dataBean = item as LunTanZTItemBean
                view.findViewById<TextView?>(R.id.tv_content_luntan_zt_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                LunTanZTListActivity.goHere(dataBean.id, dataBean.title)
            }
            -1 -> MyZYT.goWebAd(activity, item, null, false)
            -3 -> {}
            // Type 8 opens the course by kid. Type -3 does nothing here because its strip handles
            // taps on its own cells, and a tap on the -2 marker starts a refresh, just like a
            // pull.
            8 -> {
                val gkkItem = item as GKKKcItem
                GKKTieDetailActivity.goHere(gkkItem.kid)
            }
            -2 -> onHeaderRefresh(mPullToRefreshView)
        }
    }


    /**
     * List URL for the page held in new_page, filled with the current province and the version
     * code.
     */
    private fun getUri(): String {
        return String.format(
            ConstantsUrl.ZIXUN_LIST_FIRST_NEW, new_page,
            AppHomeFragment.province, PackageUtils.getVersionName2Code()
        )
    }

    /**
     * Parses a list page and saves the result. The accumulated raw items and the counters go into
     * the field cache, not the argument: for "list" the two are the same object, but for "next"
     * the argument is the new page, so the saved object keeps the first page's other fields with
     * every page's items. refresh_time resets to now, which restarts the three-hour window; only
     * this page's items are returned.
     */
    @Throws(JSONException::class)
    private fun cacheData(cache: JSONObject?): MutableList<AllTieBeanInface> {
        val dat2 = parseCache(cache)
        this.cache!!.put("refresh_num", refresh_num)
        refresh_time = System.currentTimeMillis()
        this.cache!!.put("refresh_time", refresh_time)
        this.cache!!.put("new_page", new_page)
        onCunlist()
        return dat2
    }

    override fun onResume() {
        // The carousel holder follows the fragment's resume and pause.
        headHolder?.onResume()
        super.onResume()
    }

    override fun onPause() {
        headHolder?.onPause()
        super.onPause()
    }

    /**
     * Parses one list response into beans, appends them to list and cun, and returns only the new
     * page. page_count is read as a string and converted with toInt into new_total, so a missing
     * key throws JSONException and a non-numeric value throws NumberFormatException.
     */
    @Throws(JSONException::class)
    private fun parseCache(cache: JSONObject?): MutableList<AllTieBeanInface> {
        if (isHasLoad) {
            refresh_one = false
        }
        new_total = cache!!.getString("page_count").toInt()
        // Page 1 starts a new raw array, so the saved cache holds only the pages of this load;
        // later pages append to the existing array.
        if (new_page == 1 || cun == null) {
            cun = JSONArray()
        }
        val list_copy: MutableList<AllTieBeanInface> = ArrayList()
        val data = cache.optJSONArray("data")
        // An empty page beyond the first rolls new_page back by one, so the same page number is
        // requested next time; an empty page 1 only shows the no-data toast.
        if (data == null || data.length() == 0) {
            if (new_page > 1) {
                new_page--
                UIUtils.showToastSafe("最后一页")
            } else {
                UIUtils.showToastSafe("暂无数据")
            }
        } else {
            // Here list is the field, so the page is added to the shown items as well as to cun
            // and list_copy. Only non-empty data replaces the cache's "data".
            parseAllData(cun!!, list, data, list_copy)
            this.cache?.put("data", cun)
        }
        return list_copy
    }

    /**
     * Maps each raw object to a bean class by its "type" field and appends the bean to up to three
     * outputs, keeping cun, list and list_copy in the same order. A type with no branch (including
     * -3), a missing object, or a null from BaseParse leaves item_id null. Such entries are logged
     * and left out of every output, so the cached JSON holds only rows that could be shown.
     */
    private fun parseAllData(
        cun: JSONArray,
        list: MutableList<AllTieBeanInface>?,
        data: JSONArray, list_copy: MutableList<AllTieBeanInface>,
    ) {
        val size = data.length()
        for (i in 0 until size) {
            val obj = data.optJSONObject(i)
            var item_id: AllTieBeanInface? = null
            val type = obj?.optInt("type")
            when (type) {
                1 -> {
                    item_id = BaseParse.parse(obj.toString(), TabEListItemBean::class.java)
                }
                5 -> {
                    item_id = BaseParse.parse(obj.toString(), ItemYzxyBean::class.java)
                }
                0, 2 -> {
                    item_id = BaseParse.parse(obj.toString(), LunTanCenterTieBean::class.java)
                }
                3 -> {
                    item_id = BaseParse.parse(obj.toString(), AboutLive::class.java)
                }
                4 -> {
                    item_id = BaseParse.parse(obj.toString(), HomeZYGBItemBean::class.java)
                }
                6 -> {
                    item_id = BaseParse.parse(obj.toString(), SZhuBean::class.java)
                }
                7 -> {
                    item_id = BaseParse.parse(obj.toString(), LunTanZTItemBean::class.java)
                }
                -1 -> {
                    item_id = BaseParse.parse(obj.toString(), BannerAd::class.java)
                }
                -2 -> {
                    // fen takes the marker's index within this batch; loadLocate recomputes it
                    // over the whole list afterwards.
                    fen = i
                    item_id = BaseParse.parse(obj.toString(), TSBean::class.java)
                }
                8 -> {
                    item_id = BaseParse.parse(obj.toString(), GKKKcItem::class.java)
                }
            }
            if (item_id != null) {
                list_copy.add(item_id)
                cun.put(obj)
                // Refresh passes null here, so refresh items go only into list_copy, and the
                // caller inserts them into list.
                list?.add(item_id)
            } else {
                LogUtils.e(obj.toString())
            }
        }
    }

    /**
     * 处理刷新
     * @param cache
     * @return
     * @throws JSONException
     */
    @Throws(JSONException::class)
    private fun cacheRefreshData(cache: JSONObject): MutableList<AllTieBeanInface> {
        // Handles an incremental refresh: it shows the banner, builds the batch with a trailing
        // marker bean, and prepends the batch to list. The first-pull flag is cleared once data
        // exists.
        if (isHasLoad) {
            refresh_one = false
        }
        list_add.clear()
        // The refresh response nests its items under data["0"], whereas in list pages "data" is
        // itself the array.
        val dataObj = cache.optJSONObject("data")
        val data: JSONArray = dataObj.optJSONArray("0")
        // The banner appears even for an empty batch, reporting zero.
        showTis(data.length())
        if (data.length() == 0) {
            // An empty batch after more than one refresh rolls refresh_num back, so the next pull
            // asks for the same batch again.
            if (refresh_num > 1) {
                refresh_num--
                UIUtils.showToastSafe("最后一页")
            } else {
                UIUtils.showToastSafe("暂无数据")
            }
        } else {
            val cun = JSONArray()
            parseAllData(cun, null, data, list_add)
            // The marker is built from a JSON object holding type -2 and the current time, and
            // parsed like a server item; setTsData later shows how long ago that time was.
            val obj = JSONObject()
            obj.put("type", -2)
            obj.put("time", System.currentTimeMillis())
            val bean = BaseParse.parse(obj.toString(), TSBean::class.java)
            list_add.add(bean)
            cun.put(fen, obj)
            // The previous marker is removed only if old_fen is inside the list and still holds a
            // type -2 row. Example: after a refresh of 8 the marker sits at index 8; the next
            // refresh of 5 removes index 8, then prepends 5 items and a new marker at index 5.
            if (old_fen != 0) {
                if (old_fen < list.size && list[old_fen].type == -2) {
                    list.removeAt(old_fen)
                }
            }
            // Prepending keeps the newest batch on top; the whole list is then handed to the
            // adapter again.
            list.addAll(0, list_add)
            adapter!!.setList(list)
            // The scroll is posted so it runs after the adapter has applied the new list.
            rootView!!.findViewById<RecyclerView>(R.id.rv).post { rootView!!.findViewById<RecyclerView>(R.id.rv)!!.scrollToPosition(0) }
        }
        return list_add
    }


    /**
     * Chooses between a full reload and an incremental refresh. Without loaded data, the first
     * pull goes to the base refresh, with this fragment passed as the PullToRefreshInterface. With
     * data, each pull increments refresh_num and calls loadRefresh, unless more than SAVE_TIME has
     * passed since refresh_time, in which case the base refresh runs instead. Example: data loaded
     * 1 h ago with refresh_num 0 makes the pull request batch 1.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        isRe = "custom"
        if (refresh_one) { //刷新
            if (isHasLoad) { //有网络数据
                refresh_one = false
                refresh_num++
                val time = System.currentTimeMillis()
                if (time - refresh_time > SAVE_TIME) { //判断是否超过3小时
                    super.onHeaderRefresh(mPullToRefreshView, this)
                } else {
                    loadRefresh()
                }
            } else {
                super.onHeaderRefresh(mPullToRefreshView, this)
            }
        } else { //刷新
            refresh_num++
            val time = System.currentTimeMillis()
            if (time - refresh_time > SAVE_TIME) { //判断是否超过3小时
                super.onHeaderRefresh(mPullToRefreshView, this)
            } else {
                loadRefresh()
            }
        }
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
    }

    /**
     * Requests the refresh batch for the current refresh_num; the result arrives in on2Success as
     * "refresh".
     */
    private fun loadRefresh() {
        val url = getUrlRe()
        loadNetData_get(url, null, "refresh")
    }

    override fun on2Start(url: String) {}
    /**
     * Requests the page held in new_page with the loading dialog hidden; the result arrives as
     * "next" and is appended to the adapter.
     */
    fun loadNextData() {
        setHideDialog(true)
        loadNetData_get(getUri(), null, "next")
    }

    /**
     * Dispatches network results by the tag passed to loadNetData_get. "list" replaces everything
     * and restarts paging, "next" appends only the new page's beans, "refresh" prepends a batch,
     * and "img" feeds the carousel; any other tag, such as the live-statistics call, is ignored.
     */
    @Throws(JSONException::class)
    override fun on2Success(url: String, response: JSONObject, objArr: Array<out Any>?) {
        when (url) {
            "list" -> {
                // Order matters here: cache must hold the response before cacheData runs, because
                // cacheData writes the counters and the accumulated items into the field cache;
                // list is cleared first so parseCache refills it from scratch.
                isHasLoad = true
                cache = response
                new_total = response.getString("page_count").toInt()
                list.clear()
                cacheData(cache)
                adapter!!.setList(list)
                insertSize = list.size
                rootView?.findViewById<RecyclerView>(R.id.rv)
                    ?.post { rootView?.findViewById<RecyclerView>(R.id.rv)?.scrollToPosition(0) }
                // Completing load-more lets the adapter offer the next page again; the empty view
                // is attached only here, once a first list response has arrived.
                adapter?.loadMoreModule?.loadMoreComplete()
                if (emptyView != null) {
                    adapter?.setEmptyView(emptyView!!)
                }
            }
            "refresh" -> {
                cacheRefreshData(response)
            }
            "img" -> {
                cacheImg = response
                parseCacheImg()
            }
            "next" -> {
                // cacheData returns just the new page, which addData appends after the rows
                // already in the adapter.
                adapter?.addData(cacheData(response))
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            else -> {
            }
        }
    }

    /**
     * Called when a base-class refresh finishes. On success the list's top margin is set to the
     * banner's height; in both cases the header is closed with the current local time.
     */
    override fun customPullToRefreshView(
        mPullToRefreshView: PullToRefreshView?,
        success: Boolean,
    ) {
        if (success) {
            var ll: LinearLayout.LayoutParams? =
                rootView!!.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams
            ll!!.topMargin = rootView!!.findViewById<TextView>(R.id.tv_tis).height
            mPullToRefreshView?.onHeaderRefreshComplete(
                "最近更新:" + Date().toLocaleString()
            )
        } else {
            mPullToRefreshView?.onHeaderRefreshComplete(
                "最近更新:" + Date().toLocaleString()
            )
        }
    }

    /**
     * Marks data as loaded before delegating to the base check.
     */
    override fun is0tiao(
        response: JSONObject,
        url: String,
        objArr: Array<out Any>?,
    ): Boolean {
        isHasLoad = true
        return super.is0tiao(response, url, objArr)
    }

    /**
     * Every failure shows a network-error toast. Only a failed "next" or "list" request clears
     * isHasLoad, which makes the next pull start a full reload.
     */
    @Throws(JSONException::class)
    override fun on2Failure(url: String) {
        // A failed page request rolls the page back so that retrying asks for the same page.
        if (url == "next" || url == "list") {
            isHasLoad = false
            if (new_page > 1) {
                new_page--
            }
        }
        UIUtils.showToastSafe("网络异常")
    }

    /**
     * Restores the feed from the disk cache on the loadData worker thread. isHasLoad is set before
     * parsing so parseCache clears the first-pull flag, and list is rebuilt from the saved raw
     * items; the adapter update is posted to the main thread and skipped once the activity is
     * finishing.
     */
    fun loadLocate() {
        cache = mCache?.getAsJSONObject("top_zixun_v686")
        if (cache != null) {
            try {
                isHasLoad = true
                list.clear()
                parseCache(cache)
                val size = list.size
                // Finds the marker saved with the list so that fen points at it; if there are
                // several, the last index wins, and the next refresh's showTis moves it into
                // old_fen.
                for (i in 0 until size) {
                    val item_id = list[i]
                    val type = item_id.type
                    if (type == -2) {
                        fen = i
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            UIUtils.runInMainThread {
                if (activity != null && !activity!!.isFinishing) {
                    adapter?.setList(list)
                }
            }
        }
    }

    /**
     * Saves the list cache; write errors are printed and otherwise ignored.
     */
    private fun onCunlist() {
        try {
            mCache?.put("top_zixun_v686", cache)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Unregistering pairs with the registration in initView. Setting rootView to null makes
        // the delayed banner slide in showTis find no view and stop.
        EventBus.getDefault().unregister(this)
        headHolder?.onDestroy()
        rootView = null
        super.onDestroyView()
    }

    /**
     * 设置数据
     * @param v
     * @param item
     * @param layoutPosition
     * @param itemViewType
     */
    override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
        // Adapter binding callback for every feed row. The casts rely on the type-to-class mapping
        // in parseAllData, and type -3 expects a LunTanADTJListBean.
        when (itemViewType) {
            -1 -> setAdData(
                item as BannerAd,
                v,
                layoutPosition,
            )
            0, 2 -> setLunTanData(
                item as LunTanCenterTieBean, v,
                layoutPosition,
            )
            1 -> setZixunData(
                item as TabEListItemBean, v,
                layoutPosition,
            )
            3 -> setZbData(
                item as AboutLive, v,
                layoutPosition,
            )
            4 -> setGbData(item as HomeZYGBItemBean, v, layoutPosition)
            5 -> setYzxyData(
                item as ItemYzxyBean, v,
                layoutPosition,
            )
            6 -> setGqData(item as SZhuBean, v, layoutPosition)
            7 -> setLuntanZtData(item as LunTanZTItemBean, v, layoutPosition)
            -2 -> setTsData(item as TSBean, v, layoutPosition)
            -3 -> setLuntanRmhdData(
                item as LunTanADTJListBean, v,
                layoutPosition,
            )
            8 -> setGKKData(
                item as GKKKcItem, v,
                layoutPosition,
            )
        }
    }


    /**
     * Binds a course row. Every binder reports a 1-based feed position to statistics:
     * layoutPosition minus the header count plus one, so with one header the first feed row, at
     * layout position 1, reports 1.
     */
    private fun setGKKData(item: GKKKcItem, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                item.kid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                item.title,
            )
        }
        Glide.with(this)
            .load(item.pic)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.iv_img))
        v.findViewById<TextView>(R.id.tv_title).text = item.title
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        v.findViewById<TextView>(R.id.tv_cate_name).text = item.cate_name
    }


    private fun setLuntanRmhdData(
        lunTanADTJListBean: LunTanADTJListBean,
        v: View,
        layoutPosition: Int,
    ) {
        // The horizontal strip is built only the first time this row view is bound. A recycled
        // view already has an adapter and only receives the new data, so the divider and the
        // listeners are never added twice.
        val rvRmhdAdapter = v.findViewById<RecyclerView>(R.id.rv_rmhd_list).adapter
        if (rvRmhdAdapter == null) {
            val manager = MyScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            val rvList = v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
            rvList.layoutManager = manager
            val newAdapter = DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>(R.layout.item_image_luntan_rmhd_list,
                lunTanADTJListBean.data,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanADTJListBean.DataBean> {
                    override fun setData(
                        v: View,
                        item: LunTanADTJListBean.DataBean,
                        layoutPosition: Int,
                        itemViewType: Int,
                    ) {
                        // Each strip cell shows only its image; taps go to the listener set below.
                        Glide.with(this@ZiXunTopListFragment)
                            .load(item.img_url).apply(MyGlideOption.getOption(CenterCrop()))
                            .into(v.findViewById<ImageView>(R.id.iv_ad_rmhd_list))
                    }
                })

            val rvList2 = v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
            rvList2.addItemDecoration(DividerItemDecoration(activity,
                RecyclerView.HORIZONTAL,
                R.drawable.fenge_line_5_white))
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
                .adapter = newAdapter
            // Tapping a cell opens its ad page, and the more button opens the activity list.
            newAdapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val data = adapter1.data[position] as LunTanADTJListBean.DataBean
                MyZYT.goWebAd(activity, data, null, false)
            }
            v.findViewById<TextView>(R.id.tv_more).setOnClickListener {
                LunTanActiveListActivity.goHere()
            }
        } else if (rvRmhdAdapter is DefaultRecyclerAdapter<*>) {
            (rvRmhdAdapter as DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>).setList(
                lunTanADTJListBean.data,
            )
        }
    }


    /**
     * Binds a forum topic row with a fixed source label and the author avatar hidden.
     */
    private fun setLuntanZtData(data: LunTanZTItemBean, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName, data.id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.title)
        }
        Glide.with(this).load(data.cover)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<View>(R.id.iv_imageItem_luntan_zt_list) as ImageView)
        (v.findViewById<View>(R.id.tv_time_luntan_zt_list) as TextView).text =
            data.start_time
        (v.findViewById<View>(R.id.tv_content_luntan_zt_list) as TextView).text =
            data.title
        (v.findViewById<View>(R.id.tv_username_luntan_zt_list) as TextView).text =
            "论坛专题"
        v.findViewById<ImageView>(R.id.iv_photo_luntan_zt_list).visibility = View.GONE
    }


    /**
     * Binds a type 6 row: image, time, title, circular avatar and username.
     */
    private fun setGqData(data: SZhuBean, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                data.goods_id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.goods_title,
            )
        }
        Glide.with(this).load(data.goods_upload_file_1)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<View>(R.id.iv_imageItem_gq_list) as ImageView)
        (v.findViewById<View>(R.id.tv_date_gq_list) as TextView).text = data.goods_time
        (v.findViewById<View>(R.id.tv_titleItem_gq_list) as TextView).text =
            data.goods_title
        Glide.with(this).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<View>(R.id.iv_icon_gq_list) as ImageView)
        (v.findViewById<View>(R.id.tv_from_gq_list) as TextView).text = data.username
    }

    /**
     * Binds a type 4 row. isPlay controls both the play icon and the title color, and the comment
     * count is hidden when isEmptyOr0 holds for comments; the source icon is always hidden.
     */
    private fun setGbData(data: HomeZYGBItemBean, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                data.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.title,
            )
        }
        Glide.with(this).load(data.pic).apply(
            MyGlideOption.getOption(
                isSkipMemoryCache = false, place_id = R.drawable.zygb_tz,
                isDiskCacheStrategy = false,
            )
        )
            .into(v.findViewById<View>(R.id.iv_imageItem_gb_list) as ImageView)
        v.findViewById<View>(R.id.iv_img_gb_list).visibility =
            if (data.isPlay) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.tv_num_gb_list).visibility = if (data.comments.isEmptyOr0()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        v.findViewById<View>(R.id.iv_icon_gb_list).visibility = View.GONE
        (v.findViewById<View>(R.id.tv_from_gb_list) as TextView).text =
            data.catname
        (v.findViewById<View>(R.id.tv_num_gb_list) as TextView).text =
            data.comments + "评论"
        (v.findViewById<View>(R.id.tv_date_gb_list) as TextView).text =
            data.dateline.toString()
        (v.findViewById<View>(R.id.tv_titleItem_gb_list) as TextView).text =
            data.title
        (v.findViewById<View>(R.id.tv_titleItem_gb_list) as TextView).setTextColor(
            UIUtils.getColor(
                if (data.isPlay) R.color.text_color_2 else R.color.text_color_1
            )
        )
    }

    /**
     * Binds a live row. Rows at layout position 0 or 1 get a status badge whose text depends on
     * activityStatus, and their title is indented with three full-width spaces; other rows hide
     * the badge and show the status or the start time in the time field.
     */
    private fun setZbData(aboutLive: AboutLive, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                aboutLive.id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                aboutLive.activityName,
            )
        }
        if (layoutPosition == 0 || layoutPosition == 1) {
            (v.findViewById<View>(R.id.tv_content_zb_list) as TextView).text = "　　　" + aboutLive.activityName
            v.findViewById<View>(R.id.ll_zb_zb_list).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.iv_bb_zb_list) as ImageView).setImageResource(R.drawable.live_play)
            (v.findViewById<View>(R.id.tv_num_zb_list) as TextView).visibility =
                View.GONE
            v.findViewById<View>(R.id.tv_addEssence_zb_list).visibility =
                View.VISIBLE
            when (aboutLive.activityStatus) {
                0 -> (v.findViewById<View>(R.id.tv_addEssence_zb_list) as TextView).text =
                    "直播预告"
                1 -> (v.findViewById<View>(R.id.tv_addEssence_zb_list) as TextView).text =
                    "正在直播"
                else -> {
                }
            }
            val serverImg = aboutLive.coverImgUrl
            // Cover and avatar views are shown or hidden on every bind, because recycled views
            // keep the visibility of their previous item.
            if (UIUtils.isEmpty(serverImg)) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.GONE
            } else {
                Glide.with(this).load(serverImg)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<View>(R.id.iv_imageItem_zb_list) as ImageView)
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.VISIBLE
            }
            (v.findViewById<View>(R.id.tv_username_zb_list) as TextView).text =
                aboutLive.username
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(this).load(aboutLive.avatar)
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(v.findViewById<View>(R.id.iv_photo_zb_list) as ImageView)
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.GONE
            }
        } else {
            v.findViewById<View>(R.id.tv_addEssence_zb_list).visibility =
                View.GONE
            // In the compact style, statuses 0 and 1 show a fixed label, and any other status
            // shows live_start.
            when (aboutLive.activityStatus) {
                0 -> (v.findViewById<View>(R.id.tv_time_zb_list) as TextView).text =
                    "直播预告"
                1 -> (v.findViewById<View>(R.id.tv_time_zb_list) as TextView).text =
                    "直播中"
                else -> {
                    val live_start = aboutLive.live_start
                    (v.findViewById<View>(R.id.tv_time_zb_list) as TextView).text = live_start
                }
            }
            v.findViewById<View>(R.id.ll_zb_zb_list).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.iv_bb_zb_list) as ImageView).setImageResource(R.drawable.live_play)
            (v.findViewById<View>(R.id.tv_num_zb_list) as TextView).visibility =
                View.GONE
            (v.findViewById<View>(R.id.tv_username_zb_list) as TextView).text =
                aboutLive.username
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(this).load(aboutLive.avatar)
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(v.findViewById<View>(R.id.iv_photo_zb_list) as ImageView)
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.GONE
            }
            (v.findViewById<View>(R.id.tv_content_zb_list) as TextView).text = aboutLive.activityName
            val serverImg = aboutLive.coverImgUrl
            if (UIUtils.isEmpty(serverImg)) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.GONE
            } else {
                Glide.with(this).load(serverImg).apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<View>(R.id.iv_imageItem_zb_list) as ImageView)
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Binds forum rows of types 0 and 2. The replies text loses its trailing reply label, then
     * gets the answers label back for the FID_WZB forum (which also gets a fixed source name and
     * no time) or the reply label for any other forum.
     */
    private fun setLunTanData(
        lunTanCenterTieBean: LunTanCenterTieBean,
        v: View,
        position: Int,
    ) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                lunTanCenterTieBean.tid,
                position - (adapter?.headerLayoutCount ?: 0) + 1,
                lunTanCenterTieBean.subject,
            )
        }
        v.findViewById<View>(R.id.ll_zb_luntan_list).visibility = View.GONE
        (v.findViewById<View>(R.id.tv_num_luntan_list) as TextView).visibility =
            View.VISIBLE
        var replis: String? = lunTanCenterTieBean.replies
        replis = replis?.replace("回帖", "")
        if (lunTanCenterTieBean.fid == NomorlData.FID_WZB) {
            (v.findViewById<View>(R.id.tv_time_luntan_list) as TextView).visibility =
                View.GONE
            (v.findViewById<View>(R.id.tv_username_luntan_list) as TextView).text =
                "问猪病"
            (v.findViewById<View>(R.id.tv_num_luntan_list) as TextView).text =
                replis + "回答"
        } else {
            (v.findViewById<View>(R.id.tv_time_luntan_list) as TextView).visibility =
                View.VISIBLE
            (v.findViewById<View>(R.id.tv_time_luntan_list) as TextView).text =
                if (lunTanCenterTieBean.dgmdate != null) {
                    // dgmdate is preferred when present, falling back to lastpost.
                    lunTanCenterTieBean.dgmdate
                } else {
                    lunTanCenterTieBean.lastpost
                }
            (v.findViewById<View>(R.id.tv_num_luntan_list) as TextView).text =
                replis + "回帖"
            (v.findViewById<View>(R.id.tv_username_luntan_list) as TextView).text =
                lunTanCenterTieBean.author
        }
        // The count is hidden when replies is "0" or null, overriding the visibility set above.
        // Example: a replies value of 12 followed by the reply label is stripped to 12 and shown
        // again with the chosen label.
        if (replis == "0" || replis == null) {
            v.findViewById<View>(R.id.tv_num_luntan_list).visibility = View.GONE
        } else {
            v.findViewById<View>(R.id.tv_num_luntan_list).visibility = View.VISIBLE
        }
        val imageFirst = lunTanCenterTieBean.imgs
        // Without an image, both the image and the video badge are hidden; with an image, the
        // badge appears only when video_id is non-empty and not "0".
        if (UIUtils.isEmpty(imageFirst)) {
            v.findViewById<View>(R.id.iv_imageItem_luntan_list).visibility = View.GONE
            v.findViewById<View>(R.id.ll_zb_luntan_list).visibility = View.GONE
        } else {
            Glide.with(this).load(imageFirst)
                .apply(MyGlideOption.getOption(CenterCrop()))
                .into(v.findViewById<View>(R.id.iv_imageItem_luntan_list) as ImageView)
            v.findViewById<View>(R.id.iv_imageItem_luntan_list).visibility = View.VISIBLE
            if (UIUtils.isEmpty(lunTanCenterTieBean.video_id) || lunTanCenterTieBean.video_id == "0") {
                v.findViewById<View>(R.id.ll_zb_luntan_list).visibility = View.GONE
            } else {
                v.findViewById<View>(R.id.ll_zb_luntan_list).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.iv_bb_luntan_list) as ImageView).setImageResource(R.drawable.ic_video_play)
            }
        }
        // Read coloring is applied only when the read set was loaded; it checks the same tid that
        // onItemClick records.
        if (haveRead_set_luntan != null) {
            if (haveRead_set_luntan!!.contains(lunTanCenterTieBean.tid)) {
                (v.findViewById<View>(R.id.tv_content_luntan_list) as TextView).setTextColor(
                    UIUtils.getColor(R.color.text_color_4)
                )
            } else {
                (v.findViewById<View>(R.id.tv_content_luntan_list) as TextView).setTextColor(
                    UIUtils.getColor(R.color.text_color_1)
                )
            }
        }
        // A non-blank stamp_name shows the tag view and prefixes the title with full-width spaces
        // to reserve room at its start; a blank one hides the tag and adds nothing.
        val blank = if (lunTanCenterTieBean.stamp_name.isNullOrBlank()) "" else "　　 "
        val context = blank + lunTanCenterTieBean.subject
        val tvTag = v.findViewById<SleTextButton>(R.id.tv_tag_title)
        tvTag.visibility = if (lunTanCenterTieBean.stamp_name.isNullOrBlank()) View.GONE else View.VISIBLE
        tvTag.text = lunTanCenterTieBean.stamp_name
        (v.findViewById<View>(R.id.tv_content_luntan_list) as TextView).text = context
        val avathar = lunTanCenterTieBean.avatar
        Glide.with(this@ZiXunTopListFragment).load(avathar)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<View>(R.id.iv_photo_luntan_list) as ImageView)
    }

    /**
     * Binds article rows of type 1. is_zt equal to 1 gives the topic style: a label, no view
     * count, no video icon and no read coloring; any other value gets the normal style.
     */
    private fun setZixunData(tabEListItemBean: TabEListItemBean, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                tabEListItemBean.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                tabEListItemBean.title,
            )
        }

        val isZt = tabEListItemBean.is_zt
        val pic = tabEListItemBean.pic
        var title = tabEListItemBean.title
        // Cleans the title: trims characters up to space, then removes carriage returns, line
        // feeds, the text &nbsp and full-width spaces. Example: "  Price update\r\n" becomes
        // "Price update".
        title = title?.trim { it <= ' ' }?.replace("\r".toRegex(), "")
            ?.replace("\n".toRegex(), "")?.replace("&nbsp".toRegex(), "")
            ?.replace("　".toRegex(), "")
        val dateline =
            tabEListItemBean.dgmdate ?: tabEListItemBean.dateline
        val from = tabEListItemBean.from

        // The icon is hidden in both styles.
        v.findViewById<View>(R.id.iv_icon_zixun_list).visibility = View.GONE

        if (isZt == 1) {
            v.findViewById<View>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
            v.findViewById<View>(R.id.tv_tg_zixun_list).visibility = View.VISIBLE
            v.findViewById<View>(R.id.tv_num_zixun_list).visibility = View.GONE
            v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.GONE
            if (pic != null && pic.trim { it <= ' ' }.isNotEmpty()) {
                v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.VISIBLE
                Glide.with(this).load(pic)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView)
            } else {
                v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
            }
            MyUtils.setInfoSelf(dateline, v.findViewById<View>(R.id.tv_date_zixun_list) as TextView)
            MyUtils.setInfoSelf(from, v.findViewById<View>(R.id.tv_from_zixun_list) as TextView)
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).text = title
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).text = "专题"
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).setTextColor(
                UIUtils.getColor(
                    R.color.text_color_2
                )
            )
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).setBackgroundResource(R.drawable.selector_base_edit_red)
        } else {
            v.findViewById<View>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).visibility = View.GONE
            (v.findViewById<View>(R.id.tv_num_zixun_list) as TextView).visibility = View.VISIBLE
            if (haveRead_set_zixun!!.contains(tabEListItemBean.aid)) {
                (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).setTextColor(
                    UIUtils.getColor(
                        R.color.text_color_4
                    )
                )
            } else {
                (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).setTextColor(
                    UIUtils.getColor(
                        R.color.text_color_1
                    )
                )
            }
            // With an image, the video badge is VISIBLE for isvideo 1 and INVISIBLE otherwise,
            // keeping its slot; without an image, both views collapse with GONE.
            if (pic != null && !pic.trim { it <= ' ' }.isEmpty()) {
                v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.VISIBLE
                Glide.with(this).load(pic)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView)
                if (tabEListItemBean.isvideo == 1) {
                    v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.VISIBLE
                } else {
                    v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.INVISIBLE
                }
            } else {
                v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
                v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.GONE
            }
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).text = title
            MyUtils.setInfoSelf(dateline, v.findViewById<View>(R.id.tv_date_zixun_list) as TextView)
            MyUtils.setInfoSelf(from, v.findViewById<View>(R.id.tv_from_zixun_list) as TextView)

            // setInfoSelf receives the isEmptyAnd0 result for viewnum together with the view-count
            // text.
            val viewnum = tabEListItemBean.viewnum
            MyUtils.setInfoSelf(
                UIUtils.isEmptyAnd0(viewnum),
                v.findViewById<View>(R.id.tv_num_zixun_list) as TextView,
                "${viewnum}阅读"
            )
        }
    }

    /**
     * Binds type 5 rows on the article layout: the same title cleanup as setZixunData, author as
     * the source, no video badge, and a comment count instead of a view count.
     */
    private fun setYzxyData(tabEListItemBean: ItemYzxyBean, v: View, layoutPosition: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                tabEListItemBean.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                tabEListItemBean.title,
            )
        }
        val pic = tabEListItemBean.pic
        var title = tabEListItemBean.title
        title = title?.trim { it <= ' ' }?.replace("\r".toRegex(), "")
            ?.replace("\n".toRegex(), "")?.replace("&nbsp".toRegex(), "")
            ?.replace("　".toRegex(), "")
        val dateline = tabEListItemBean.dateline
        val from = tabEListItemBean.author
        val comments = tabEListItemBean.comments
        v.findViewById<View>(R.id.iv_icon_zixun_list).visibility = View.GONE
        v.findViewById<View>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
        (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).visibility = View.GONE
        (v.findViewById<View>(R.id.tv_num_zixun_list) as TextView).visibility = View.VISIBLE
        if (haveRead_set_zixun!!.contains(tabEListItemBean.aid)) {
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).setTextColor(
                UIUtils.getColor(
                    R.color.text_color_4
                )
            )
        } else {
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).setTextColor(
                UIUtils.getColor(
                    R.color.text_color_1
                )
            )
        }
        if (pic != null && !pic.trim { it <= ' ' }.isEmpty()) {
            v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.VISIBLE
            Glide.with(this).load(pic)
                .apply(MyGlideOption.getOption(CenterCrop()))
                .into(v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView)
            // For this type the badge stays INVISIBLE and is never made VISIBLE.
            v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.INVISIBLE
        } else {
            v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
            v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.GONE
        }
        (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).text = title
        MyUtils.setInfoSelf(dateline, v.findViewById<View>(R.id.tv_date_zixun_list) as TextView?)
        MyUtils.setInfoSelf(from, v.findViewById<View>(R.id.tv_from_zixun_list) as TextView)

        // The comment count shows only when comments is non-blank and not "0"; null hides it.
        if (comments?.trim { it <= ' ' }?.isEmpty() == false && comments != "0") {
            (v.findViewById<View>(R.id.tv_num_zixun_list) as TextView).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.tv_num_zixun_list) as TextView).text = "${comments}评论"
        } else {
            (v.findViewById<View>(R.id.tv_num_zixun_list) as TextView).visibility = View.GONE
        }
    }

    /**
     * Binds an ad row. Statistics receive the title as the id, plus the ad URL; display_type 0
     * picks the image-and-text style, and any other value picks the wide banner style.
     */
    private fun setAdData(bannerAd: BannerAd, v: View, position: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                bannerAd.title,
                position - (adapter?.headerLayoutCount ?: 0) + 1,
                null,
                bannerAd.ad_url,
            )
        }
        if (bannerAd.display_type == 0) {
            setViewDataTW(bannerAd, v)
        } else {
            setViewDataHF(bannerAd, v)
        }
    }


    /**
     * Wide banner style: hides the image-and-text block and shows the banner block.
     */
    fun setViewDataHF(data: BannerAd, v: View) {
        v.findViewById<View>(R.id.rl_item_ad_list).visibility = View.GONE
        v.findViewById<View>(R.id.rl_item2_ad_list).visibility = View.VISIBLE
        //---------------------------------修改高度 开始---------------------------------
        val displayWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        val params = v.findViewById<ImageView>(R.id.image_item2_ad_list).layoutParams
        // The banner keeps a 1080:338 ratio across the screen width minus 26 dp of margin.
        // Example: on a 1080 px screen where dip2px(26) is 78, 1080 − 78 = 1002, and 1002 × 338 /
        // 1080 = 313 px after integer division.
        params.height = displayWidth * 338 / 1080
        //---------------------------------修改高度 结束---------------------------------
        Glide.with(this).load(data.img_url)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into((v.findViewById<View>(R.id.image_item2_ad_list) as ImageView))
        (v.findViewById<View>(R.id.text_title_ad_list) as TextView).text = data.title
        (v.findViewById<View>(R.id.tv_name_ad_list) as TextView).text = data.ads_name
        (v.findViewById<View>(R.id.tv_name_ad_list) as TextView).setMaxEms(100)
    }

    /**
     * Image-and-text style with a fixed ad label. Both styles set the max ems of tv_name_ad_list,
     * 7 here and 100 in the banner style, so a recycled row that switches style does not keep the
     * other style's limit.
     */
    fun setViewDataTW(data: BannerAd, v: View) {
        v.findViewById<View>(R.id.rl_item_ad_list).visibility = View.VISIBLE
        v.findViewById<View>(R.id.rl_item2_ad_list).visibility = View.GONE
        Glide.with(this).load(data.img_url)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into((v.findViewById<View>(R.id.iv_imageItem_ad_list) as ImageView))
        (v.findViewById<View>(R.id.tv_titleItem_ad_list) as TextView).text = data.title
        (v.findViewById<View>(R.id.tv_tg_ad_list) as TextView).text = "广告"
        MyUtils.setInfoSelf(
            data.ads_name,
            v.findViewById<View>(R.id.tv_from_ad_list) as TextView
        )
        (v.findViewById<View>(R.id.tv_tg_ad_list) as TextView).setTextColor(
            UIUtils.getColor(
                R.color.LunTanBlue
            )
        )
        (v.findViewById<View>(R.id.tv_tg_ad_list) as TextView).setBackgroundResource(R.drawable.edit_blue_white_selector)
        (v.findViewById<View>(R.id.tv_name_ad_list) as TextView).setMaxEms(7)
    }


    /**
     * Binds the marker row. The time elapsed since the marker's time is computed at bind time and
     * formatted by TimeUtil.getAboutHourTime, so the text shows the age as of the row's last bind;
     * tapping the row refreshes through onItemClick.
     */
    private fun setTsData(tsBean: TSBean, v: View, position: Int) {
        if (modelName.isNotEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName,
                "看到这里  点击刷新",
                position - (adapter?.headerLayoutCount ?: 0) + 1,
            )
        }
        val time = System.currentTimeMillis() - tsBean.time
        val timeStr = "" + TimeUtil.getAboutHourTime(time)
        (v.findViewById<View>(R.id.tv_tis_ts_item) as TextView).text = timeStr + "看到这里  点击刷新"
    }

}
