/*
 * Shows a full-screen vertical pager of short forum video or image posts, one per page, working on
 * the list owned by the fragment that opened it. goHere stores that fragment in its class's static
 * instanceFragment slot, and the from string decides which fragment's adapter, next-page list,
 * page total and start position the other* properties read. Refresh and load-more are asked for by
 * posting ShortVedioLoadZL events, and onEvent(ShortVedioLoadOk) copies the fragment's data into
 * mAdapter. When a scroll settles, the fully visible position becomes current, the old player or
 * image holder is stopped and the new item is rebound. Like, follow, comment and share requests
 * come back through on2Success by tag, and zanState and careState refuse a second like or follow
 * while one is in flight.
 */
package com.landario.zhuyitong.shortvedio

import android.animation.IntEvaluator
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import cn.ixlefen.view.SetGifText
import cn.sharesdk.framework.Platform

import com.landario.zhuyitong.view.dianzanview.DianZanView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.person.fragment.MyCollectShortVideoFragment
import com.landario.zhuyitong.person.holder.MyShortVideoListFragment
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.shortvedio.fragment.ShortVedioListFragment
import com.landario.zhuyitong.shortvedio.holder.LunTanShortVideoImgHolder
import com.landario.zhuyitong.shortvedio.holder.LuntanShortVideoPlListPopHolder
import com.landario.zhuyitong.shortvedio.holder.LuntanShortVideoPlPopHolder
import com.landario.zhuyitong.shortvedio.view.ShortVedioPlayView
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.WrapContentLinearLayoutManager
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.GetFocusScrollView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.rtmp.TXVodPlayer

import io.rong.eventbus.EventBus

import kotlin.math.abs

import org.json.JSONObject

/**
 * The pull-to-refresh callbacks turn into event posts, and the AsyncHttpInterface callbacks
 * receive the tag string each request was sent with ("zan", "care", "comment" and so on).
 */
class LunTanShortVedioDetailActivity : BaseActivity(),
    PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface, AsyncHttpInterface {
    /**
     * Backing store for otherCurrentPosition. It is seeded from the launching fragment in new_init
     * and moved only when a scroll settles on a different fully visible page.
     */
    private var otherCurrentPositionField = 0
    override var pageChineseName = "短视频详情" //页面的中文标题
    override var pageAppId = "zhuebbs"
    /**
     * This and currentImgHolder are never assigned in this class. The lifecycle methods pause,
     * resume or destroy whichever one is set.
     */
    var currentPlayView: ShortVedioPlayView? = null
    var currentImgHolder: LunTanShortVideoImgHolder? = null
    var currentLove //点赞
            : ImageView? = null
    var currentLoveTx //点赞数量
            : TextView? = null
    var currentShare //分享数量
            : TextView? = null
    var currentComment //评论数量
            : TextView? = null
    var currentCare //关注
            : ImageView? = null
    var currentCareOk //已关注
            : ImageView? = null
    /**
     * True when the current image post's pager shows its last image. Only then may a right-to-left
     * fling open the author's centre.
     */
    var canScrollCenter = false
    /**
     * pauseTime, shareOk and isSharePaush together decide when onResume sends the share reward
     * request; the trace is in onPause.
     */
    private var pauseTime = 0
    private var shareOk = false
    private var isSharePaush = false
    var pid: String? = null
    var tid: String? = null
    /**
     * Set by showPlEdit and sent as "pid" when the reply targets a comment rather than the thread.
     */
    var pid_c: String? = null
    var setGifText: SetGifText? = null
    /**
     * The adapter of this pager. Its list is replaced or extended from the launching fragment's
     * adapter and next-page list.
     */
    var mAdapter: DefaultRecyclerAdapter<LunTanShortVideoListItem>? = null
    var luntanShortVideoPlListPopHolder: LuntanShortVideoPlListPopHolder? =
        null //评论列表
    private var luntanShortVideoPlPopHolder: LuntanShortVideoPlPopHolder? = null //发表评论
    /**
     * True from the moment a like or unlike request is sent until success, finish or failure
     * clears it; addZan returns at once while it is set.
     */
    private var zanState = false //点赞状态
    /**
     * Lets a like response find its item by tid even after the user has scrolled to another page.
     */
    private var zanTid: String? = null //点赞请求对应的帖子
    /**
     * Same role as zanState for follow and unfollow requests.
     */
    private var careState = false //关注状态
    /**
     * First completely visible position, set each time a scroll goes idle. It is -1 when no item
     * is fully visible, and on2Success then ignores the response.
     */
    private var visibleItemPosition = 0
    /**
     * Compared with the companion constants; any value other than "1" or "2" reads from
     * ShortVedioListFragment.
     */
    var from =
        "0" // 0 ShortVedioListFragment 默认 ，1 MyShortVideoListFragment 我的, 2 MyCollectShortVideoFragment 我的收藏
    /**
     * InputEditHelper.TYPE2 sends a reply to the comment in pid_c. Any other value, including the
     * TYPE1 default, replies to the thread.
     */
    private var write: String? = InputEditHelper.TYPE1
    /**
     * 1 means the detail views are shown, 0 means hidden, and -1 means a fade is running; -1
     * blocks further toggles until the fade ends.
     */
    var isShowDetail = 1 //是否显示详情布局
    private var detector_viewpage //左右滑动
            : GestureDetector? = null
    private var current_zan_view: TextView? = null
    private var current_zan_iv_view: ImageView? = null
    private var current_care_view: TextView? = null
    private var detector //上下滑动
            : GestureDetector? = null
    /**
     * Views faded together by showDetail. The visibility of index 0 decides whether a tap hides or
     * shows them.
     */
    var viewCurrentArr //需要隐藏的view集合
            : Array<View>? = null
    /**
     * Read by the layout manager's canScrollVertically override, so the gesture listeners can lock
     * or unlock paging from touch to touch.
     */
    var canScrollVertically = true

    override fun StatusBarColor(isNight: Boolean) { //状态栏颜色
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
    }

    /**
     * The reply arrives as a ShortVedioLoadOk event with zl "refresh".
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        EventBus.getDefault().post(ShortVedioLoadZL("refresh", from))
    }

    /**
     * Left empty because paging here runs through the adapter's load-more listener set up in
     * new_init.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    /**
     * Destroys the gif text, player, image holder and both pop holders, then drops the view
     * references. UIUtils.unregister pairs with the register call in new_initView.
     */
    override fun onDestroy() {
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
        if (currentPlayView != null) {
            currentPlayView!!.onDestroy()
        }
        if (currentImgHolder != null) {
            currentImgHolder!!.onDestroy()
        }
        viewCurrentArr = null
        currentLove = null //点赞
        currentLoveTx = null //点赞数量
        currentPlayView = null
        currentShare = null //分享数量
        currentComment = null //评论数量
        currentCare = null //关注
        currentCareOk = null //已关注
        if (luntanShortVideoPlPopHolder != null) {
            luntanShortVideoPlPopHolder!!.onDestroy()
        }
        if (luntanShortVideoPlListPopHolder != null) {
            luntanShortVideoPlListPopHolder!!.onDestroy()
        }
        luntanShortVideoPlPopHolder = null
        luntanShortVideoPlListPopHolder = null
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * "refresh" replaces the whole list with the fragment adapter's data. "next" appends the
     * fragment's latest page. Both end the load-more spinner.
     */
    fun onEvent(im: ShortVedioLoadOk) {
        when (im.zl) {
            "refresh" -> {
                isRe(mPullToRefreshView)
                mAdapter?.setList(otherAdapter!!.data)
                mAdapter?.loadMoreModule?.loadMoreComplete()
            }
            "next" -> {
                mAdapter?.addData(otherNextList!!)
                mAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    /**
     * Every item by the same author is updated, because one author can own several items in the
     * list. getOrNull keeps a -1 or stale visibleItemPosition from throwing.
     */
    fun onEvent(bean: CareSuccess) {
        val list = mAdapter?.data
        if (list != null) {
            for (item in list) {
                if (item.authorid == bean.beCareUid) {
                    item.isfollow = bean.isfollow
                }
            }
        }
        val uid = mAdapter?.data?.getOrNull(visibleItemPosition)?.authorid
        if (uid == bean.beCareUid) {
            showCareAni(bean.isfollow == 1)
        }
    }

    /**
     * Registers before inflating the layout. The "sp" spacer is given the status bar height so
     * content starts below it in full-screen mode. Both pop holders share the R.id.rl container.
     */
    override fun new_initView() { //初始化UI
        UIUtils.register(this)
        UIUtils.fullScreen(this)
        setContentView(R.layout.activity_luntan_short_vedio_detail)
        val heigt = UIUtils.getStatusHeight(this)
        val spView = findViewById<View>(R.id.sp)
        spView.layoutParams.height = heigt
        luntanShortVideoPlListPopHolder =
            LuntanShortVideoPlListPopHolder(this, findViewById<RelativeLayout>(R.id.rl))
        luntanShortVideoPlPopHolder =
            LuntanShortVideoPlPopHolder(this, findViewById<RelativeLayout>(R.id.rl))
    }

    /**
     * Keeps write and pid_c for onSendPl, which runs when the user sends the text.
     */
    fun showPlEdit(write: String?, author: String?, pid_c: String?) { //显示自己输入评论
        luntanShortVideoPlPopHolder?.setHint(write, author)
        luntanShortVideoPlPopHolder?.show()
        this.write = write
        this.pid_c = pid_c
    }

    /**
     * Runs the same teardown as onDestroy before super. The pop holders are nulled here, so
     * onDestroy skips them later.
     */
    override fun onBackPressed() { //返回按键
        if (currentImgHolder != null) {
            currentImgHolder!!.onDestroy()
        }
        currentImgHolder = null
        if (currentPlayView != null) {
            currentPlayView!!.onDestroy()
        }
        viewCurrentArr = null
        currentLove = null //点赞
        currentLoveTx = null //点赞数量
        currentPlayView = null
        currentShare = null //分享数量
        currentComment = null //评论数量
        currentCare = null //关注
        currentCareOk = null //已关注
        if (luntanShortVideoPlPopHolder != null) {
            luntanShortVideoPlPopHolder!!.onDestroy()
        }
        if (luntanShortVideoPlListPopHolder != null) {
            luntanShortVideoPlListPopHolder!!.onDestroy()
        }
        luntanShortVideoPlPopHolder = null
        luntanShortVideoPlListPopHolder = null
        super.onBackPressed()
    }

    /**
     * An empty comment only shows a toast. Both branches use the tag "comment", so on2Success
     * treats a comment reply and a thread reply alike.
     */
    fun onSendPl(v: View, comment: String) { //评论完成
        if (comment.isEmpty()) {
            UIUtils.showToastSafe("评论不能为空")
        } else {
            val params = RequestParams()
            params.put("new", "new") //论坛新接口参数
            if (write == InputEditHelper.TYPE2) { //评论
                params.put("pid", pid_c)
                params.put("tid", tid)
                params.put("message", comment)
                loadhttp_post(
                    "回复评论",
                    ConstantsUrl.KDF_COMMENT, params, "comment", "", v, false, this
                )
            } else {
                params.put("tid", tid)
                params.put("message", comment)
                params.put("attachnew", "")
                loadhttp_post(
                    "回复帖子",
                    ConstantsUrl.LUNTAN_COMMENT_MSG, params, "comment", "", v, false, this
                )
            }
        }
    }

    /**
     * Only sets shareOk; onPause and onResume decide whether it leads to a reward request.
     */
    fun onEvent(im: Platform) {
        shareOk = true
    }

    /**
     * Each response applies to the item at visibleItemPosition when the response arrives, which is
     * the page on screen. Like responses apply to the item whose tid was sent.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, os: Array<Any>?) {
        // With no fully visible page there is no item to apply the response to, so nothing is
        // changed.
        if (visibleItemPosition == -1) {
            return
        }
        when (url) {
            "zan" -> {
                zanState = false
                val zanPosition = zanItemPosition()
                val item = otherAdapter?.data?.getOrNull(zanPosition) ?: return
                item.is_zan = 1
                item.recommend_add = item.recommend_add!! + 1
                // Adapter positions count header views first, so headerLayoutCount is added to the
                // data index.
                otherAdapter?.notifyItemChanged(zanPosition + otherAdapter!!.headerLayoutCount)
                if (zanPosition == visibleItemPosition) {
                    currentLove?.setImageResource(R.drawable.love_red_big)
                    currentLoveTx?.text = item.recommend_add.toString()
                }
            }
            "cancel_zan" -> {
                zanState = false
                val zanPosition = zanItemPosition()
                val item = otherAdapter?.data?.getOrNull(zanPosition) ?: return
                item.is_zan = 0
                item.recommend_add = item.recommend_add!! - 1
                otherAdapter?.notifyItemChanged(zanPosition + otherAdapter!!.headerLayoutCount)
                if (zanPosition == visibleItemPosition) {
                    currentLove?.setImageResource(R.drawable.love_white_big)
                    currentLoveTx?.text = item.recommend_add.toString()
                }
            }
            "care" -> {
                // Follow results apply to the visible item. The posted CareSuccess is the event
                // that onEvent(CareSuccess) uses to mark every item by this author.
                careState = false
                val item = otherAdapter?.data?.get(visibleItemPosition)!!
                val uid = item.authorid
                item.isfollow = 1
                EventBus.getDefault().post(CareSuccess(1, uid))
            }
            "del_care" -> {
                careState = false
                val item = otherAdapter?.data?.get(visibleItemPosition)!!
                val uid = item.authorid
                item.isfollow = 0
                EventBus.getDefault().post(CareSuccess(0, uid))
            }
            "comment" -> { //论坛评论
                val item = otherAdapter?.data?.get(visibleItemPosition)
                item?.replies = item?.replies!! + 1
                UIUtils.showToastSafe(jsonObject.optString("message"))
                luntanShortVideoPlListPopHolder?.onRefresh(tid)
                luntanShortVideoPlPopHolder?.clear()
                currentComment?.text = item!!.replies.toString()
                // After this single write currentComment is null, so later comment responses
                // update only the item and its row until the view is set again.
                currentComment = null //评论数量
                otherAdapter?.notifyItemChanged(visibleItemPosition + otherAdapter!!.headerLayoutCount)
            }
            "share_jl" -> {
                val item = otherAdapter?.data?.get(visibleItemPosition)
                item?.sharetimes = item?.sharetimes!! + 1
                currentShare?.text = item?.sharetimes.toString()
                currentShare = null
                otherAdapter?.notifyItemChanged(visibleItemPosition + otherAdapter!!.headerLayoutCount)
            }
        }
    }

    override fun on2Start(url: String) {}
    /**
     * Clears the in-flight flags so the next like or follow tap can start a request.
     */
    override fun on2Finish(url: String) {
        if (url == "zan" || url == "cancel_zan") {
            zanState = false
        }
        if (url == "care" || url == "del_care") {
            careState = false
        }
    }

    override fun on2Failure(url: String) {
        if (url == "zan" || url == "cancel_zan") {
            zanState = false
        }
        if (url == "care" || url == "del_care") {
            careState = false
        }
    }

    /**
     * The qualified super calls pick the AsyncHttpInterface implementation for these overridden
     * members.
     */
    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        os: Array<Any>?
    ): Boolean {
        return super<AsyncHttpInterface>.is0tiao(jsonObject, url, os)
    }

    override fun isNullToDo(url: String) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        super<AsyncHttpInterface>.onFileErrToDo(url, e)
    }

    /**
     * Read fresh on every access from the fragment chosen by from; 0 when that fragment slot is
     * null.
     */
    var otherTotalPage: Int = 0
        get() {
            return if (from == TYPE_FROM_NORMAL_LIST) {
                ShortVedioListFragment.instanceFragment?.totalPage ?: 0
            } else if (from == TYPE_FROM_MY_LIST) {
                MyShortVideoListFragment.instanceFragment?.totalPage ?: 0
            } else if (from == TYPE_FROM_MY_COLLECT_LIST) {
                MyCollectShortVideoFragment.instanceFragment?.totalPage ?: 0
            } else {
                ShortVedioListFragment.instanceFragment?.totalPage ?: 0
            }
        }
        set(value) {
            field = value
        }

    /**
     * The launching fragment's adapter, read live on every access. on2Success writes like, follow,
     * comment and share counts to its items.
     */
    var otherAdapter: DefaultRecyclerAdapter<LunTanShortVideoListItem>? = null
        get(){
            return if (from == TYPE_FROM_NORMAL_LIST) {
                ShortVedioListFragment.instanceFragment?.mAdapter
            } else if (from == TYPE_FROM_MY_LIST) {
                MyShortVideoListFragment.instanceFragment?.mAdapter
            } else if (from == TYPE_FROM_MY_COLLECT_LIST) {
                MyCollectShortVideoFragment.instanceFragment?.mAdapter
            } else {
                ShortVedioListFragment.instanceFragment?.mAdapter
            }
        }
        set(value) {
            field = value
        }

    /**
     * The fragment's most recently fetched page, appended to mAdapter on a "next" event.
     */
    var otherNextList: ArrayList<LunTanShortVideoListItem>? = null
        get(){
            return if (from == TYPE_FROM_NORMAL_LIST) {
                ShortVedioListFragment.instanceFragment?.nextList
            } else if (from == TYPE_FROM_MY_LIST) {
                MyShortVideoListFragment.instanceFragment?.nextList
            } else if (from == TYPE_FROM_MY_COLLECT_LIST) {
                MyCollectShortVideoFragment.instanceFragment?.nextList
            } else {
                ShortVedioListFragment.instanceFragment?.nextList
            }
        }
        set(value) {
            field = value
        }

    var otherCurrentPosition: Int
        get() {
            return otherCurrentPositionField
        }
        set(value) {
            otherCurrentPositionField = value
        }
    /**
     * Following plays an animation on currentCareOk through MyAnimationUtils. Unfollowing switches
     * back to the yellow add button and hides the followed icon at once.
     */
    private fun showCareAni(show: Boolean) {
        if (show) {
            MyAnimationUtils.defaultAnimationNew(
                currentCareOk,
                ShowCareAniInterface,
                400,
                0f,
                1f,
                ShowCareAniListener(this)
            )
        } else {
            currentCare?.setImageResource(R.drawable.care_add_yellow)
            currentCare?.visibility = View.VISIBLE
            currentCareOk?.visibility = View.GONE
        }
    }

    /**
     * Resumes the image holder and player. Then, if a share was reported and the pause sequence
     * marked it, sends the share reward request once and resets the three flags.
     */
    override fun onResume() {
        super.onResume()
        if (currentImgHolder != null) {
            currentImgHolder!!.isPause = false
        }
        if (currentPlayView != null) {
            currentPlayView!!.onResume()
        }
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            // The reward request is sent only when a user id is present.
            if (getUserId().isNotEmpty()) {
                val s = String.format(URLDataNew.LUNTAN_SHARE_JL, tid, "9")
                loadhttp_get(
                    "分享送猪易豆",
                    s, null, "share_jl", "", null, false, this
                )
            }
        }
    }

    /**
     * Trace: the first pause with no share sets pauseTime to 1. If a share is then reported, the
     * next pause sees pauseTime == 1 and sets isSharePaush, which onResume acts on. A share seen
     * with pauseTime 0, or a pause with no share and pauseTime 1, resets both.
     */
    override fun onPause() {
        super.onPause()
        if (currentImgHolder != null) {
            currentImgHolder!!.isPause = true
        }
        if (currentPlayView != null) {
            currentPlayView!!.onPause()
        }
        if (!shareOk && pauseTime == 0) {
            pauseTime++
            return
        } else if (shareOk) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
            }
        } else {
            pauseTime = 0
            isSharePaush = false
        }
    }

    /**
     * Reads from, and takes the start position from the matching fragment's currentPosition, which
     * is 0 when the slot is null. It then builds the pager, gestures and scroll tracking.
     */
    override fun new_init(bundle: Bundle?) { //获取上一页传进来的数据，初始化数据
        from = bundle?.getString("from", TYPE_FROM_NORMAL_LIST) ?: TYPE_FROM_NORMAL_LIST
        otherCurrentPosition =
            if (from == TYPE_FROM_NORMAL_LIST) {
                ShortVedioListFragment.instanceFragment?.currentPosition ?: 0
            } else if (from == TYPE_FROM_MY_LIST) {
                MyShortVideoListFragment.instanceFragment?.currentPosition ?: 0
            } else if (from == TYPE_FROM_MY_COLLECT_LIST) {
                MyCollectShortVideoFragment.instanceFragment?.currentPosition ?: 0
            } else {
                ShortVedioListFragment.instanceFragment?.currentPosition ?: 0
            }
        setGifText = SetGifText(this)
        // The override asks the activity field on every check, so a gesture can freeze vertical
        // paging.
        val linearLayoutManager: WrapContentLinearLayoutManager =
            object : WrapContentLinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return this@LunTanShortVedioDetailActivity.canScrollVertically
                }
            }
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val rv = findViewById<GetFocusScrollView>(R.id.rv)
        rv.layoutManager = linearLayoutManager
        // PagerSnapHelper settles each fling on exactly one page.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rv)
        // One player is created here and handed to the item binder for every page.
        val player = TXVodPlayer(this)
        // Likes the current item only while the list is idle, and returns false during a scroll.
        // cancelAble is false, so on an item already liked (is_zan 1) addZan sends nothing.
        findViewById<DianZanView>(R.id.dzv_short_video).setDoSuccess {
            if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) { //没滚动
                val size: Int = mAdapter?.data?.size ?: 0
                if (size > otherCurrentPosition) {
                    val item: LunTanShortVideoListItem? = mAdapter?.data?.get(otherCurrentPosition)
                    if (item != null) {
                        addZan(item.is_zan, item.tid, false)
                    }
                }
                true
            } else {
                false
            }
        }
        // Starts with no data. The fragment's list is copied in below, after the empty view is
        // set.
        mAdapter =
            DefaultRecyclerAdapter<LunTanShortVideoListItem>(
                R.layout.holder_short_vedio_detail,
                null,
                NewInitBaseAdapterInterface<LunTanShortVideoListItem>(this, player)
            )
        rv.adapter = mAdapter
        mAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // isLasePage ends load-more. Otherwise the fragment is asked for the next page and
                // answers through onEvent(ShortVedioLoadOk).
                if (isLasePage()) {
                    mAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    EventBus.getDefault().post(ShortVedioLoadZL("next",from))
                }
            }
        })
        mAdapter?.setEmptyView(R.layout.layout_empty)
        if (otherAdapter?.data != null) {
            mAdapter?.setList(otherAdapter?.data)
        }
        rv.setLongClickable(true)
        // Gestures on the pager itself. A scroll re-enables vertical paging, while a mostly
        // horizontal fling disables it.
        detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            var FLIP_DISTANCE = 50f
            override fun onDoubleTap(e: MotionEvent): Boolean {
                canScrollVertically = false
                if (otherCurrentPosition < mAdapter!!.data.size) {
                }
                return false
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                canScrollVertically = true
                LogUtils.d("event,e1=$e1,e2=$e2")
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (otherCurrentPosition < mAdapter!!.data.size) {
                    val item: LunTanShortVideoListItem = mAdapter!!.data[otherCurrentPosition]
                    LogUtils.d("onFling------" + (e1.x - e2.x))
                    // Example: e1.x = 600, e2.x = 500, |dy| = 20 gives 100 > 50 and 20 < 50, a
                    // right-to-left swipe. On an image post it opens the author's centre only from
                    // the last image, and never when the activity below is already
                    // MyLunTanCenterActivity.
                    if (e1.x - e2.x > FLIP_DISTANCE && abs(e1.y - e2.y) < FLIP_DISTANCE) { //从右向左滑动
                        canScrollVertically = false
                        if (currentImgHolder != null) {
                            canScrollCenter = if (currentImgHolder!!.viewPager_img!!
                                    .getCurrentItem() == (currentImgHolder!!.viewPager_img!!
                                    .adapter?.count ?: 0) - 1
                            ) {
                                true
                            } else {
                                false
                            }
                            if (canScrollCenter && !(AppInstance.getActivities()[AppInstance.getActivities().size - 2] is MyLunTanCenterActivity)) {
                                MyZYT.onToCenter(item.authorid)
                            }
                        } else if (!(AppInstance.getActivities()[AppInstance.getActivities().size - 2] is MyLunTanCenterActivity)) {
                            MyZYT.onToCenter(item.authorid)
                        }
                        return true
                    } else if (abs(e1.y - e2.y) < FLIP_DISTANCE) {
                        canScrollVertically = false
                        return true
                    }
                }
                return false
            }

            // Ignored while a fade runs (-1). Otherwise isShowDetail is set from the first view's
            // current visibility and showDetail toggles it.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (viewCurrentArr != null && isShowDetail != -1) {
                    isShowDetail = if (viewCurrentArr!![0].visibility == View.VISIBLE) {
                        1
                    } else {
                        0
                    }
                    showDetail(viewCurrentArr)
                }
                return false
            }
        })
        // Unlike detector, this one opens the author's centre only when canScrollCenter is already
        // true, and it never changes canScrollVertically.
        detector_viewpage = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            var FLIP_DISTANCE = 50f
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (otherCurrentPosition < mAdapter!!.data.size) {
                }
                return false
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (otherCurrentPosition < mAdapter!!.data.size) {
                    val item: LunTanShortVideoListItem = mAdapter!!.data[otherCurrentPosition]
                    if (e1.x - e2.x > FLIP_DISTANCE && abs(e1.y - e2.y) < FLIP_DISTANCE) {
                        if (canScrollCenter) {
                            if (!(AppInstance.getActivities()[AppInstance.getActivities().size - 2] is MyLunTanCenterActivity)) {
                                MyZYT.onToCenter(item.authorid)
                            }
                            return true
                        }
                    }
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (viewCurrentArr != null && isShowDetail != -1) {
                    isShowDetail = if (viewCurrentArr!![0].visibility == View.VISIBLE) {
                        1
                    } else {
                        0
                    }
                    showDetail(viewCurrentArr)
                }
                return false
            }
        })
        rv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event == null) {
                    return true
                }
                // The image holder stops looping while a finger is down and resumes when it lifts.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (currentImgHolder != null) {
                        currentImgHolder!!.isLoop = true
                    }
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    if (currentImgHolder != null) {
                        currentImgHolder!!.isLoop = false
                    }
                }
                // Exceptions thrown by the gesture detector are logged, and the touch is then
                // reported as not handled.
                try {
                    return detector?.onTouchEvent(event) ?: false
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.i("event=$event")
                }
                return false
            }
        })
        // Seeded so that responses arriving before the first scroll apply to the opening page.
        visibleItemPosition = otherCurrentPosition
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> { //滚动停止
                        val firstVisibleItemPosition =
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                        visibleItemPosition = firstVisibleItemPosition
                        LogUtils.d(
                            "onScrollStateChanged------,visibleItemPosition=" + visibleItemPosition + ",otherCurrentPosition=" + otherCurrentPosition
                        )
                        // A new page settled: the detail views are faded back in if they were
                        // hidden, the old video is stopped, the images are paused and the new row
                        // is rebound.
                        if (otherCurrentPosition != visibleItemPosition && visibleItemPosition != -1) { //结束上一次播放和加载
                            val currentPositionOld = otherCurrentPosition
                            otherCurrentPosition = visibleItemPosition
                            if (isShowDetail == 0) { //是否显示详情布局
                                showDetail(viewCurrentArr)
                                viewCurrentArr = null
                            }
                            if (currentPlayView != null) {
                                currentPlayView!!.stopPlay(false)
                            }
                            if (currentImgHolder != null) {
                                currentImgHolder!!.onPause()
                            }
                            mAdapter?.notifyItemChanged(visibleItemPosition) //这个刷新的item是currentPlayView的另一个item
                        } else {
                            LogUtils.d("onScrollStateChanged------currentPlayView?.mVideoPlay" + (currentPlayView?.mVideoPlay))
                            // Same page: a player still running a different video_url is stopped
                            // and the row rebound; a stopped player just gets the row rebound.
                            if (visibleItemPosition != -1 && currentPlayView != null && currentPlayView!!.mVideoPlay) { //正在播放视频
                                if (currentPlayView?.mVideoPath != mAdapter!!.data[visibleItemPosition].video_url) {
                                    currentPlayView?.stopPlay(false)
                                    currentImgHolder?.onPause()
                                    mAdapter?.notifyItemChanged(visibleItemPosition) //这个刷新的item是currentPlayView的另一个item
                                    return
                                }
                            }
                            if (visibleItemPosition != -1 && currentPlayView != null && !currentPlayView!!.mVideoPlay) { //未在播放视频
                                mAdapter?.notifyItemChanged(visibleItemPosition)
                            }
                        }
                    }
                }
            }
        })
        rv.scrollToPosition(otherCurrentPosition)
        // Copies the fragment's page total into new_total when the pager opens.
        new_total = otherTotalPage
    }

    /**
     * -1 when the adapter is null or no item has zanTid. on2Success's getOrNull then yields null
     * and the branch returns.
     */
    private fun zanItemPosition(): Int {
        return otherAdapter?.data?.indexOfFirst { it.tid == zanTid } ?: -1
    }

    /**
     * The "tongji" tag has no branch in on2Success, so its response changes nothing here.
     */
    fun tongjiSeeNum(tid: String) { //统计看秀的数量
        MyZYT.tongJi("dsp")
        val url = ConstantsUrl.TONGJI_SHORT_VIDEO + tid
        getHttp(url, null, "tongji", this)
    }

    /**
     * Nothing happens while a like request is pending or the user is logged out. is_zan 1 sends an
     * unlike only when cancelAble is true; otherwise it just leaves zanState false.
     */
    fun addZan(is_zan: Int, tid: String, cancelAble: Boolean) {
        if (zanState) { //请求进行中
            return
        }
        if (MyZYT.isLogin()) {
            zanTid = tid
            if (is_zan == 1) { //取消赞
                if (cancelAble) {
                    zanState = true
                    getHttp(
                        ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + tid,
                        null,
                        "cancel_zan",
                        this
                    )
                } else {
                    zanState = false
                }
            } else { //添加赞
                val requestParams = RequestParams()
                requestParams.put("mod", "misc")
                requestParams.put("action", "recommend")
                requestParams.put("tid", tid)
                requestParams.put("do", "add")
                zanState = true
                getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, requestParams, "zan", this)
            }
        }
    }

    /**
     * careState is set before the request and cleared by any of the three callbacks. isfollow 1
     * sends the unfollow request, and any other value sends follow.
     */
    fun addCare(isfollow: Int, authorid: String) { //关注
        if (careState) { //请求进行中
            return
        }
        if (MyZYT.isLogin()) {
            careState = true
            val requestParams = RequestParams()
            requestParams.put("fuid", authorid.toString() + "")
            if (isfollow == 1) { //取消关注
                getHttp(ConstantsUrl.DELETE_FRIENT, requestParams, "del_care", this)
            } else { //关注
                getHttp(ConstantsUrl.ADD_FRIEND, requestParams, "care", this)
            }
        }
    }

    /**
     * Only fades the views back in when they are hidden (0); it does nothing while they are shown
     * or fading.
     */
    fun showView() { if (isShowDetail == 0) { //隐藏
            showDetail()
        }
    }

    /**
     * isShowDetail is set to -1 before a fade and only gets its final value in the last animation
     * step. onDoView sets alpha to integer / 100, so 50 gives 0.5. At 0 the view is made GONE, and
     * at 100 the state returns to 1.
     */
    fun showDetail(viewArr: Array<View>? = viewCurrentArr) { //显示详情 点赞 评论 动画，
        if (isShowDetail == -1) { return
        } else if (viewArr != null) {
            if (isShowDetail == 1) { //当前显示，渐隐
                isShowDetail = -1 //防止反复点击
                MyAnimationUtils.defaultAnimationAll(viewArr, object : DefaultAnimationInterface {
                    override fun onDoView(
                        integer: Int,
                        v: View,
                        mIntEvaluator: IntEvaluator,
                        i: Int
                    ) {
                        v.alpha = integer / 100f
                        if (integer == 0) { //隐藏
                            v.visibility = View.GONE
                            isShowDetail = 0
                        }
                    }
                }, 200, 100, 0)
            } else { //当前隐藏，渐显
                isShowDetail = -1 //防止反复点击
                MyAnimationUtils.defaultAnimationAll(viewArr, object : DefaultAnimationInterface {
                    override fun onDoView(
                        integer: Int,
                        v: View,
                        mIntEvaluator: IntEvaluator,
                        i: Int
                    ) {
                        v.visibility = View.VISIBLE
                        v.alpha = integer / 100f
                        if (integer == 100) {
                            isShowDetail = 1
                        }
                    }
                }, 200, 0, 100)
            }
        }
    }

    /**
     * Adds the back button to the click statistics under the "短视频互动" label.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.default.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.iv_back),
            "短视频互动",
            "返回",
            6
        )
    }

    companion object {
        val TYPE_FROM_NORMAL_LIST = "0" //来源为短视频列表
        val TYPE_FROM_MY_LIST = "1" //来源为我的列表
        val TYPE_FROM_MY_COLLECT_LIST = "2" //来源为我的收藏列表
        /**
         * The fragment is stored only when its class matches from. On a mismatch the slot keeps
         * its previous fragment, possibly null, and the activity then reads from that.
         */
        fun goHere(fragment: BaseFragment, from: String = TYPE_FROM_NORMAL_LIST) {
            val bundle = Bundle()
            bundle.putString("from", from)
            if (from == TYPE_FROM_NORMAL_LIST) {
                if (fragment is ShortVedioListFragment) {
                    ShortVedioListFragment.instanceFragment = fragment
                }
            } else if (from == TYPE_FROM_MY_LIST) {
                if (fragment is MyShortVideoListFragment) {
                    MyShortVideoListFragment.instanceFragment = fragment
                }
            } else if (from == TYPE_FROM_MY_COLLECT_LIST) {
                if (fragment is MyCollectShortVideoFragment) {
                    MyCollectShortVideoFragment.instanceFragment = fragment
                }
            }
            UIUtils.startActivity(LunTanShortVedioDetailActivity::class.java, bundle)
        }
    }
}
