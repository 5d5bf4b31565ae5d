/*
 * An activity that shows one user's profile header (follower count, article count, signature,
 * name, avatar, optional store link) above a paged list of that user's articles, and lets the
 * viewer follow or unfollow them. new_initView builds the toolbar, pull-to-refresh view and
 * RecyclerView with header, empty view and load-more, and new_init reads the uid and requests page
 * 1. Each network reply comes back to on2Success tagged "list", "next", "care" or "del_care", and
 * parseData fills the header only for the first page. Follow changes are posted as CareSuccess
 * events and applied in onEvent. Opened article ids are kept in SharedPreferences so their titles
 * can be greyed.
 */
package com.landario.zhuyitong.zysc

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.AppBarLayoutStateChangeListener
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.ZYSCYzxyPersonBean
import com.landario.zhuyitong.zysc.bean.ZYSCYzxyPersonBean.ContentBean.DataBean
import io.rong.eventbus.EventBus
import org.json.JSONObject

class ZYSCYzxyPersonListActivity : BaseActivity(), Toolbar.OnMenuItemClickListener, AsyncHttpInterface,
        View.OnClickListener, DefaultRecyclerAdapter.BaseAdapterInterface<DataBean>, OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    /**
     * Id of the profile being shown: it fills the list URL, is sent as the follow target and
     * filters incoming CareSuccess events.
     */
    var uid = ""
    private var adapter: DefaultRecyclerAdapter<DataBean>? = null
    lateinit var emptyView: View
    private var headerView: View? = null
    private var shop_id: String? = null
    /**
     * Follow state of the viewer toward this user, 1 for followed and anything else for not, read
     * from the first page and changed by follow replies and events.
     */
    private var isfollow = 0
    /**
     * Local follower count, seeded from the server's attention value and then moved by one per
     * follow event so the header updates without a reload.
     */
    private var num_gz = 0
    override fun StatusBarColor(isNight: Boolean) {
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, true, true)
    }

    override fun on2Start(url: String) {}
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * Passes this activity as the PullToRefreshInterface to the base class's two-argument
     * overload, whose refresh path can reach loadRefresh below and reload page 1.
     */
    override fun onHeaderRefresh(view: PullToRefreshView) {
        onHeaderRefresh(view, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadData()
    }

    /**
     * Left empty because paging runs through the adapter's load-more module, and the pull view's
     * footer is switched off in new_initView.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {}
    /**
     * Dispatches on the tag string passed to getHttp rather than on a real URL.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "list" -> {
                dialog?.dismiss()
                // The empty layout is attached only once the first reply arrives, so it does not
                // show while page 1 is still loading.
                adapter?.setEmptyView(emptyView)
                adapter?.setNewInstance(parseData(jsonObject, true, url))
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            "next" -> {
                // parseData can return null when the reply has no content block, in which case
                // nothing is appended.
                val data_list = parseData(jsonObject, false, url)
                if (data_list != null) {
                    adapter?.addData(data_list)
                }
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            "care" -> {
                careState = false
                isfollow = 1
                // The count is not changed here; onEvent receives this event and adjusts num_gz
                // and the button, as can any other subscriber.
                EventBus.getDefault().post(CareSuccess(isfollow, uid))
            }

            "del_care" -> {
                careState = false
                isfollow = 0
                EventBus.getDefault().post(CareSuccess(isfollow, uid))
            }
        }
    }

    private var sp_favours: SharedPreferences? = null
    private var haveRead_set: MutableSet<String>? = null
    /**
     * Ignores events for other users. Example: with num_gz 10, an event with isfollow 1 shows
     * "11人关注", and one with isfollow 0 shows "9人关注".
     */
    fun onEvent(bean: CareSuccess) {
        if (uid == bean.beCareUid) {
            isfollow = bean.isfollow
            num_gz = if (bean.isfollow == 0) num_gz - 1 else num_gz + 1
            findViewById<TextView>(R.id.tv_gz_num).text = "$num_gz" + "人关注"
            initGZ(bean.isfollow)
        }
    }

    /**
     * Fills ZYSC_YZXY_PERSON_LIST with the uid and the page number, in that order.
     */
    fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.ZYSC_YZXY_PERSON_LIST, uid, new_page)
    }

    /**
     * Parses the "data" object into ZYSCYzxyPersonBean and returns its content.data list, or null
     * if there is no content. A null jsonObject throws at the !! call. When isFrist is true it
     * also fills the header views and resets follow state from the server.
     */
    fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String): MutableList<DataBean>? {
        val bean = BaseParse.parse(jsonObject!!.optJSONObject("data")?.toString(), ZYSCYzxyPersonBean::class.java)
        var data: MutableList<DataBean>? = null
        if (isFrist) {
            // attention is held as a string, and toInt throws if it is not a plain integer.
            num_gz = bean.attention.toInt()
            findViewById<TextView>(R.id.tv_gz_num).text = "$num_gz" + "人关注"
            findViewById<TextView>(R.id.tv_content_num).text = "" + bean.article_nums + "篇内容"
            shop_id = bean.shop_id
            isfollow = bean.isfollow
            initGZ(isfollow)
            // The store text and icon appear only when shop_id is non-empty, because onClick opens
            // StoreActivity with that id.
            if (UIUtils.isEmpty(shop_id)) {
                findViewById<TextView>(R.id.tv_store).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_store).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_store).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_store).visibility = View.VISIBLE
            }
            var js = bean.lookingfor
            if (UIUtils.isEmpty(js)) js = "这个人还没有签名~~"
            findViewById<TextView>(R.id.tv_js)?.text = js
            findViewById<TextView>(R.id.tv_name)?.text = bean.username
            Glide.with(this).load(bean.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(findViewById<ImageView>(R.id.iv_photo)!!)
        }
        // The page total is read from the top-level "pages" field, not from inside "data".
        new_total = jsonObject.optInt("pages")
        if (bean != null && bean.content != null) {
            data = bean.content.data
        }
        return data
    }

    /**
     * Styles the follow button: value 1 gives the grey "已关注" look, and any other value gives the
     * "关注" submit look.
     */
    private fun initGZ(isfollow: Int) {
        if (1 == isfollow) {
            findViewById<Button>(R.id.tv_title_care).text = "已关注"
            findViewById<Button>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_4))
            findViewById<Button>(R.id.tv_title_care).setBackgroundResource(R.drawable.shape_base_little_gray)
        } else {
            findViewById<Button>(R.id.tv_title_care).text = "关注"
            findViewById<Button>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_5))
            findViewById<Button>(R.id.tv_title_care).setBackgroundResource(R.drawable.selector_dashang_submit)
        }
    }

    /**
     * Binds one article row in a layout shared with other lists, so it hides the views this screen
     * does not use (tv_tg, tv_tis, tv_date).
     */
    override fun setData(v: View, data: DataBean, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(v.findViewById<ImageView>(R.id.iv_icon)!!)
        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
        // Titles of articles already opened on this device are drawn in the muted colour, based on
        // the ids saved in onItemClick.
        if (haveRead_set?.contains(data.aid) == true) {
            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        // A video badge is only possible on rows with a picture. INVISIBLE keeps the badge's space
        // when the row has a picture but is not a video, and GONE removes both views when there is
        // no picture.
        if (!UIUtils.isEmpty(data.pic)) {
            v.findViewById<ImageView>(R.id.iv_imageItem)!!.visibility = View.VISIBLE
            Glide.with(this).load(data.pic).apply(MyGlideOption.OPTION)
                    .into(v.findViewById<ImageView>(R.id.iv_imageItem)!!)
            if (1 == data.isvideo) {
                v.findViewById<ImageView>(R.id.is_video)!!.visibility = View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.is_video)!!.visibility = View.INVISIBLE
            }
        } else {
            v.findViewById<ImageView>(R.id.iv_imageItem)!!.visibility = View.GONE
            v.findViewById<ImageView>(R.id.is_video)!!.visibility = View.GONE
        }
        v.findViewById<TextView>(R.id.tv_titleItem)?.text = data.title
        MyUtils.setInfoSelf(data.username, v.findViewById<TextView>(R.id.tv_from))

        //设置评论
        val commentnum: String?
        commentnum = data.commentnum
        // The count is hidden for null, blank or "0" values. For example, "12" shows as "12评论",
        // which overrides the VISIBLE set above.
        if (commentnum == null || commentnum.trim { it <= ' ' }.isEmpty() || commentnum == "0") {
            v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        } else {
            v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_num).text = "${commentnum}评论"
        }
        v.findViewById<TextView>(R.id.tv_date).visibility = View.GONE
    }

    /**
     * The row is disabled for one second to block double taps that would open the detail screen
     * twice.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        view.isEnabled = false
        view.postDelayed(Runnable { view.isEnabled = true }, 1000)
        val dataBean = adapter.data[position] as DataBean
        val aid = dataBean.aid
        //本地记录
        haveRead_set?.add(aid)
        // commit writes synchronously, so the read mark is stored before the detail screen opens.
        // The title is recoloured directly because the row is not rebound.
        SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead", haveRead_set).commit()
        (view.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.Gray))
        ZYSCYzxyDetailActivity.goHere(aid, dataBean.pic, dataBean.isvideo, false)
    }

    /**
     * Set while a follow or unfollow request is in flight, so that further taps are ignored until
     * on2Success, on2Finish or on2Failure clears it.
     */
    private var careState = false
    override fun onClick(v: View?) {
        when (v?.id) {
            // The action follows the current isfollow value, so the same button both follows and
            // unfollows.
            R.id.tv_title_care -> addCare(isfollow, uid)
            R.id.tv_store -> StoreActivity.goHere(shop_id)
            R.id.iv_store -> StoreActivity.goHere(shop_id)
        }
    }

    /**
     * Does nothing while a request is pending or when the viewer is not logged in. Otherwise a
     * value of 1 sends DELETE_FRIENT tagged "del_care", and any other value sends ADD_FRIEND
     * tagged "care".
     */
    private fun addCare(isfollow: Int, authorid: String) {
        if (careState) return
        if (MyZYT.isLogin()) {
            careState = true
            val params = RequestParams()
            params.put("fuid", authorid)
            if (isfollow == 1) {//是否关注   1是  0否
                getHttp(ConstantsUrl.DELETE_FRIENT, params, "del_care", this)
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, params, "care", this)
            }
        }
    }

    /**
     * Clears the follow guard for both follow tags, so the button works again even when the reply
     * was not a success.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        if (url == "care" || url == "del_care") careState = false
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        if (url == "care" || url == "del_care") careState = false
    }

    /**
     * Paired with UIUtils.register in new_initView.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * The uid comes from the "uid" bundle key that goHere writes, and falls back to an empty
     * string when the bundle is missing.
     */
    protected override fun new_init(baseBundle: Bundle?) {
        uid = baseBundle?.getString("uid", uid) ?: ""
        dialog?.show()
        loadData()
    }

    protected override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_yzxy_person_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.new_back_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBack(it)
        }
        mPullToRefreshView = findViewById<PullToRefreshView>(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        findViewById<TextView>(R.id.tv_store).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_store).setOnClickListener(this)
        findViewById<Button>(R.id.tv_title_care).setOnClickListener(this)
        //记录已读
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // The read-id set is loaded once, defaulting to an empty HashSet, and is then mutated in
        // place by onItemClick.
        haveRead_set = sp_favours?.let { SharedPreferencesHandler.getStringSet(it, "haveRead", HashSet()) }
        adapter = DefaultRecyclerAdapter(R.layout.layout_tab_fragment_list_item, null, this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(this, 1, R.drawable.fenge_line_2))
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setOnItemClickListener(this)
        // At the end of the data, further loading is marked as finished. Otherwise the next page
        // is requested with the current new_page.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (isLasePage) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                loadNextData()
            }
        }
        emptyView = UIUtils.inflate(R.layout.layout_empty, this)
        headerView = UIUtils.inflate(R.layout.head_zysc_yzxy_person, this)
        adapter?.addHeaderView(headerView!!)
        // Keeps the profile header visible when the article list is empty.
        adapter?.headerWithEmptyEnable = true
        // 列表头部滚出后显示标题栏头像
        findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            // Shows the toolbar avatar once the header row (position 0) has scrolled up by more
            // than 5dp. If that row is no longer laid out, the method returns early and the avatar
            // keeps its last state.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val checkItemView = layoutManager.findViewByPosition(0) ?: return
                if (checkItemView.top <= -UIUtils.dip2px(5)) {
                    findViewById<View>(R.id.head_ic)!!.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.head_ic)!!.visibility = View.GONE
                }
            }
        })

        // Sets istopOther to true only when the app bar is fully expanded. Every other state,
        // collapsed or in between, leaves both flags false.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayoutStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarLayoutStateChangeListener.State) {
                when (state) {
                    AppBarLayoutStateChangeListener.State.EXPANDED -> {
                        mPullToRefreshView?.istopOther = true
                        mPullToRefreshView?.isBottomOther = false
                    }

                    AppBarLayoutStateChangeListener.State.COLLAPSED -> {
                        mPullToRefreshView?.istopOther = false
                        mPullToRefreshView?.isBottomOther = false
                    }

                    else -> {
                        mPullToRefreshView?.istopOther = false
                        mPullToRefreshView?.isBottomOther = false
                    }
                }
            }
        })
    }

    /**
     * Always restarts from page 1 under the "list" tag, so the reply replaces the whole list and
     * refreshes the header.
     */
    fun loadData() {
        new_page = 1
        getHttp(getUrl(new_page), null, "list", this)
    }

    /**
     * Uses the "next" tag, so the reply is appended and the header is left unchanged.
     */
    fun loadNextData() {
        getHttp(getUrl(new_page), null, "next", this)
    }

    companion object {
        /**
         * Starts this screen for the given user by putting the id under the "uid" key that
         * new_init reads.
         */
        fun goHere(uid: String) {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            UIUtils.startActivity(ZYSCYzxyPersonListActivity::class.java, bundle)
        }
    }
}
