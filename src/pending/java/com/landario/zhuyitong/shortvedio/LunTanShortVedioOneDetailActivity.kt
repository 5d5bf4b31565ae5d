/*
 * Shows one forum post, either a video or an image gallery, as a single full-screen page in a
 * vertically snapping list, loaded by one detail request keyed by tid. new_initView builds the
 * layout and the two comment popups. new_init wires the list, the like overlay, the adapter
 * binding and two gesture detectors, then requests the detail and records a view. Request results
 * come back through on2Success, on2Failure and on2Finish, keyed by the tag string given when the
 * request was made; they update the item at visibleItemPosition and the view references captured
 * during binding. The zanState and careState flags block duplicate like and follow requests,
 * isShowDetail tracks the fade state of the bottom panel, and a share reward is requested from
 * onResume after a share callback plus a counted pause.
 */
package com.landario.zhuyitong.shortvedio

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.IntEvaluator
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import cn.ixlefen.view.SetGifText
import cn.sharesdk.framework.Platform

import com.renromex.lib.tool.MyGlideOption
import com.landario.zhuyitong.view.NiceImageView
import com.landario.zhuyitong.view.dianzanview.DianZanView
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface
import com.landario.zhuyitong.base.newinterface.DefaultNewAnimationInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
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

import org.json.JSONObject

/**
 * Passes itself as the AsyncHttpInterface on every request, so each response reaches on2Success,
 * on2Failure or on2Finish together with the tag string that was used when the request was made.
 */
class LunTanShortVedioOneDetailActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, AsyncHttpInterface {
    /**
     * Comment mode set by showPlEdit; onSendPl replies to comment pid_c only when this equals
     * InputEditHelper.TYPE2, otherwise it posts on the thread. It starts as TYPE1, so a send with
     * no earlier showPlEdit call goes to the thread.
     */
    private var write: String? = InputEditHelper.TYPE1
    /**
     * Id of the comment being replied to; it is sent as "pid" only in TYPE2 mode.
     */
    var pid_c: String? = null
    /**
     * Copied from the bound item's pid when the comment, message-list or share button is tapped.
     */
    var pid: String? = null
    /**
     * Views of the page bound most recently; the success handlers write new counts and icons into
     * them, so whichever page setData bound last receives the updates.
     */
    internal var currentImgHolder: LunTanShortVideoImgHolder? = null
    internal var currentPlayView: ShortVedioPlayView? = null
    internal var currentLove: ImageView? = null
    internal var currentComment: TextView? = null
    internal var currentShare: TextView? = null
    internal var currentCare: ImageView? = null
    internal var currentCareOk: ImageView? = null
    internal var currentLoveTx: TextView? = null
    /**
     * Wraps listAll; the success handlers read and change the item at visibleItemPosition in its
     * data.
     */
    internal var mAdapter: DefaultRecyclerAdapter<LunTanShortVideoListItem>? = null
    private var luntanShortVideoPlPopHolder: LuntanShortVideoPlPopHolder? = null
    /**
     * Comment-list popup; on2Success refreshes it for tid after a comment is posted.
     */
    internal var luntanShortVideoPlListPopHolder: LuntanShortVideoPlListPopHolder? = null
    /**
     * Thread id. new_init reads it from the launch bundle, and the comment, message and share
     * clicks overwrite it with item.tid; it feeds the detail URL, comment requests and the share
     * reward.
     */
    var tid: String? = null

    override var pageChineseName: String = "单个短视频详情"
    override var pageAppId: String = "zhuebbs"

    /**
     * Marks the window full-screen before compatFull so content runs under the status bar;
     * new_initView then sets spacer R.id.sp to the status bar height to make up for it.
     */
    override fun StatusBarColor(isNight: Boolean) {
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
    }

    /**
     * Sets the input hint and shows the input popup, then stores the mode and the target comment
     * that the next onSendPl uses. For example, the comment button calls it with TYPE1, null,
     * null, so the following send posts on the thread.
     */
    fun showPlEdit(write: String?, author: String?, pid_c: String?) {
        luntanShortVideoPlPopHolder?.setHint(write, author)
        luntanShortVideoPlPopHolder?.show()
        this.write = write
        this.pid_c = pid_c
    }

    /**
     * An empty comment only shows a toast and sends nothing. Both branches use the tag "comment",
     * so on2Success raises the reply count the same way whether the reply was to a comment or to
     * the thread.
     */
    fun onSendPl(v: View, comment: String) {
        if (comment.isEmpty()) {
            UIUtils.showToastSafe("评论不能为空")
        } else {
            val params = RequestParams()
            params.put("new", "new")
            // TYPE2 replies to comment pid_c inside tid at KDF_COMMENT; any other mode posts the
            // message on thread tid at LUNTAN_COMMENT_MSG with an empty attachnew.
            if (write == InputEditHelper.TYPE2) {
                params.put("pid", pid_c)
                params.put("tid", tid)
                params.put("message", comment)
                loadhttp_post("回复评论", ConstantsUrl.KDF_COMMENT, params, "comment", null, v, false, this)
            } else {
                params.put("tid", tid)
                params.put("message", comment)
                params.put("attachnew", "")
                loadhttp_post("回复帖子", ConstantsUrl.LUNTAN_COMMENT_MSG, params, "comment", null, v, false, this)
            }
        }
    }

    private var current_care_view: TextView? = null
    private var current_zan_iv_view: ImageView? = null
    private var current_zan_view: TextView? = null
    /**
     * Sets isfollow on every item whose author matches the event, so several posts by one author
     * stay in step, including after the CareSuccess posts made in on2Success.
     */
    fun onEvent(bean: CareSuccess) {
        if (mAdapter != null) {
            if (mAdapter!!.data != null) {
                for (item in mAdapter!!.data) {
                    if (item.authorid == bean.beCareUid) {
                        item.isfollow = bean.isfollow
                    }
                }
            }
        }
        // getOrNull returns null when the list is empty or too short, so nothing is animated then.
        // For example, a follow gives CareSuccess(1, authorid), and showCareAni(true) plays; an
        // unfollow gives isfollow 0, and showCareAni(false) does nothing.
        if (mAdapter?.data?.getOrNull(visibleItemPosition)?.authorid == bean.beCareUid) {
            showCareAni(bean.isfollow == 1)
        }
    }

    /**
     * Clears the in-flight flag so the user can try again; on2Finish clears the same flags, so
     * they drop whether the request succeeded or failed.
     */
    override fun on2Failure(url: String) {
        when (url) {
            "care", "del_care" -> careState = false
            "zan", "cancel_zan" -> zanState = false
        }
    }

    /**
     * Branches on the request tag. visibleItemPosition is never reassigned in this class, so every
     * branch works on index 0, the single detail item.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "zan" -> {
                // Liking succeeded: the flag is cleared, is_zan becomes 1, the count goes up by
                // one and the heart turns red. For example, 12 becomes 13.
                zanState = false
                val item = mAdapter?.data?.get(visibleItemPosition)
                item?.let { it1 -> it1.is_zan = 1 }
                item?.let { it1 -> it1.recommend_add++ }
                currentLove?.setImageResource(R.drawable.love_red_big)
                currentLoveTx?.text = item?.recommend_add.toString()
            }
            "detail" -> {
                // The list is cleared first so a refresh never duplicates the post. The data
                // object is turned back into a string for BaseParse, and the adapter is notified
                // only when parsing gives an item.
                listAll.clear()
                val item = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), LunTanShortVideoListItem::class.java)
                if (item != null) {
                    listAll.add(item)
                    mAdapter?.notifyDataSetChanged()
                }
            }
            "care" -> {
                // Sets isfollow to 1 and posts CareSuccess, which onEvent uses to update items by
                // the same author and to play the follow animation.
                careState = false
                val item = mAdapter?.data?.get(visibleItemPosition)
                item?.let { it1 -> it1.isfollow = 1 }
                val bus = EventBus.getDefault()
                item?.let { CareSuccess(1, it.authorid) }?.let { bus.post(it) }
            }
            "del_care" -> {
                careState = false
                val item = mAdapter?.data?.get(visibleItemPosition)
                item?.let { it1 -> it1.isfollow = 0 }
                val bus = EventBus.getDefault()
                item?.let { CareSuccess(0, it.authorid) }?.let { bus.post(it) }
            }
            "comment" -> {
                // Raises the reply count, shows the server message, reloads the comment list for
                // tid and clears the input. It then writes the count into the captured view and
                // drops that reference.
                val item = mAdapter?.data?.get(visibleItemPosition)
                item?.let { it1 -> it1.replies++ }
                UIUtils.showToastSafe(jsonObject.optString("message"))
                luntanShortVideoPlListPopHolder?.onRefresh(tid)
                luntanShortVideoPlPopHolder?.clear()
                currentComment?.text = item!!.replies.toString()
                currentComment = null
            }
            "cancel_zan" -> {
                // Mirror of "zan": is_zan becomes 0 and the count goes down by one, for example 13
                // to 12, with the white heart shown.
                zanState = false
                val item = mAdapter?.data?.get(visibleItemPosition)
                item?.let { it1 -> it1.is_zan = 0 }
                item?.let { it1 -> it1.recommend_add-- }
                currentLove?.setImageResource(R.drawable.love_white_big)
                currentLoveTx?.text = item?.recommend_add.toString()
            }
            "share_jl" -> {
                // The share reward request succeeded, so the share count shown on the page goes up
                // by one.
                val item = mAdapter?.data?.get(visibleItemPosition)
                item?.let { it1 -> it1.sharetimes += 1 }
                currentShare?.text = item?.sharetimes.toString()
                currentShare = null
            }
        }
    }

    /**
     * Panel state used by showDetail and the tap handlers: 1 means the panel is visible, 0 hidden,
     * and -1 a fade is running, during which toggles are ignored.
     */
    internal var isShowDetail = 1
    override fun on2Start(url: String) {}
    override fun on2Finish(url: String) {
        when (url) {
            "care", "del_care" -> careState = false
            "zan", "cancel_zan" -> zanState = false
        }
    }
    /**
     * There is only one item, so there is no next page to load.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}
    /**
     * Re-requests the detail with the "detail" tag, so on2Success replaces the list contents.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        getHttp(ConstantsUrl.LUNTAN_SHORT_VEDIO_DETAIL + tid, null, "detail", this)
    }

    /**
     * Read by the layout manager override in new_init. Horizontal flings and double taps set it
     * false and onScroll sets it true, so a sideways swipe does not page the list.
     */
    var canScrollVertically = true//标志位，标志RecyclerView能否垂直滑动
    var detector: GestureDetector? = null
    /**
     * detector handles touches on the list; detector_viewpage handles touches on the image pager.
     */
    var detector_viewpage: GestureDetector? = null
    /**
     * Releases the player and the image holder, then nulls the view references so that late
     * request callbacks write into nothing. The popups are destroyed before super.onDestroy runs.
     */
    override fun onDestroy() {
        currentPlayView?.onDestroy()
        currentImgHolder?.onDestroy()
        viewCurrentArr = null
        currentLove = null
        currentLoveTx = null
        currentPlayView = null
        currentShare = null
        currentComment = null
        currentCare = null
        currentCareOk = null
        luntanShortVideoPlPopHolder?.onDestroy()
        luntanShortVideoPlListPopHolder?.onDestroy()
        luntanShortVideoPlPopHolder = null
        luntanShortVideoPlListPopHolder = null
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Stops playback before leaving so the video does not keep playing until onDestroy.
     */
    override fun onBackPressed() {
        currentPlayView?.onDestroy()
        currentImgHolder?.onDestroy()
        viewCurrentArr = null
        currentLove = null
        currentLoveTx = null
        super.onBackPressed()
    }

    /**
     * Delegates to the inherited two-argument overload, passing this activity as the
     * PullToRefreshInterface.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    /**
     * Renders the post text with emoticon HTML inside setData.
     */
    internal var setGifText: SetGifText? = null
    /**
     * Registers with UIUtils and goes full-screen before setContentView. Both popups attach to the
     * same RelativeLayout R.id.rl.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setGifText = SetGifText(this)
        UIUtils.fullScreen(this)
        setContentView(R.layout.activity_luntan_short_vedio_detail)
        val height = UIUtils.getStatusHeight(this)
        findViewById<View>(R.id.sp).layoutParams.height = height
        luntanShortVideoPlListPopHolder = LuntanShortVideoPlListPopHolder(this, findViewById<RelativeLayout>(R.id.rl))
        luntanShortVideoPlPopHolder = LuntanShortVideoPlPopHolder(this, findViewById<RelativeLayout>(R.id.rl))
    }

    /**
     * Backing list handed to the adapter; the "detail" response clears it and refills it.
     */
    var listAll = ArrayList<LunTanShortVideoListItem>()
    override fun onResume() {
        super.onResume()
        currentImgHolder?.isPause = false
        currentPlayView?.onResume()
        // Share reward flow: a pause seen while shareOk is false raises pauseTime from 0 to 1. A
        // later pause that finds shareOk true and pauseTime 1 sets isSharePaush, and the next
        // resume resets all three and, for a logged-in user, requests the reward.
        if (isSharePaush && shareOk) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            if (getUserId_2().isNotEmpty()) {
                // Fills the reward URL template with tid and a fixed second argument; the
                // "share_jl" response raises the share count.
                val format = String.format(URLDataNew.LUNTAN_SHARE_JL, tid, "9")
                loadhttp_get("分享送猪易豆", format, null, "share_jl", null, null, false, this)
            }
        }
    }

    /**
     * Set by onEvent(Platform) when a share callback arrives.
     */
    private var shareOk = false
    private var pauseTime = 0
    private var isSharePaush = false
    /**
     * Any pause where shareOk or pauseTime is already set resets pauseTime to 0, and it arms
     * isSharePaush only for the shareOk with pauseTime 1 case; otherwise the pause is counted.
     */
    override fun onPause() {
        super.onPause()
        currentImgHolder?.isPause = true
        currentPlayView?.onPause()
        if (shareOk || pauseTime != 0) {
            if (shareOk) {
                if (pauseTime == 1) {
                    pauseTime = 0
                    isSharePaush = true
                } else {
                    pauseTime = 0
                    isSharePaush = false
                }
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        } else {
            pauseTime++
        }
    }

    companion object {
        /**
         * Opens this screen with the thread id under "tid", which new_init reads.
         */
        fun goHere(tid: String) {
            val bundle = Bundle()
            bundle.putString("tid", tid)
            UIUtils.startActivity(LunTanShortVedioOneDetailActivity::class.java, bundle)
        }

        /**
         * Same as goHere(tid), with an extra "is_init" boolean in the bundle.
         */
        fun goHere(tid: String, is_init: Boolean) {
            val bundle = Bundle()
            bundle.putString("tid", tid)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(LunTanShortVedioOneDetailActivity::class.java, bundle)
        }
    }

    /**
     * Handles a share-callback event; only the arrival counts, and the payload is ignored.
     */
    fun onEvent(oks: Platform) {
        shareOk = true
    }

    /**
     * Records a local "dsp" statistic and calls the view-count endpoint with tag "tongji".
     * on2Success has no branch for that tag, so the response is ignored.
     */
    private fun tongjiSeeNum(tid: String?) {
        MyZYT.tongJi("dsp")
        getHttp(ConstantsUrl.TONGJI_SHORT_VIDEO + tid, null, "tongji", this)
    }

    override fun new_init(baseBundle: Bundle?) {
        // The override reads the field each time the RecyclerView asks, so changing
        // canScrollVertically takes effect with no need to swap layout managers.
        val layoutManager = object : WrapContentLinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return canScrollVertically
            }
        }
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<GetFocusScrollView>(R.id.rv).layoutManager = layoutManager
        var pagerSnapHelper: PagerSnapHelper? = null
        // Snaps to one whole page after each fling, giving full-screen paging.
        pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(findViewById<GetFocusScrollView>(R.id.rv))
        // One player instance is shared by every page's ShortVedioPlayView.
        val txLivePlayer = TXVodPlayer(this)
        // Acts only when the list is idle (scrollState 0). It likes the first item with cancelAble
        // false, so this path never removes a like, and returns true; while scrolling it returns
        // false.
        findViewById<DianZanView>(R.id.dzv_short_video).setDoSuccess {
            if (findViewById<GetFocusScrollView>(R.id.rv).scrollState == 0) {
                val size = mAdapter?.data?.size
                if (size != null) {
                    if (size > 0) {
                        val item = mAdapter?.data?.get(0)
                        item?.let { it1 -> addZan(it1.is_zan, it1.tid, false) }
                    }
                }
                true
            } else {
                false
            }
        }
        mAdapter = DefaultRecyclerAdapter(R.layout.holder_short_vedio_detail, listAll, object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanShortVideoListItem> {
            override fun setData(v: View, item: LunTanShortVideoListItem, layoutPosition: Int, itemViewType: Int) {
                // Position in the data, or 0 when the adapter is not ready; passed to showBQHtml.
                val currentPositon = mAdapter?.data?.indexOf(item) ?: 0
                Glide.with(this@LunTanShortVedioOneDetailActivity)
                        .load(item.avadar)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.findViewById<View>(R.id.iv_photo) as NiceImageView)
                v.findViewById<ShortVedioPlayView>(R.id.svp).setPath(txLivePlayer, item.video_url, item.video_img,false)
                // Each bind resets the bottom panel to fully shown: the state becomes 1, any
                // running fade is cleared and the panel is made visible.
                isShowDetail = 1
                v.findViewById<LinearLayout>(R.id.ll_bt).clearAnimation()
                v.findViewById<LinearLayout>(R.id.ll_bt).visibility = View.VISIBLE
                // The location row appears only when dingwei is not empty.
                if (UIUtils.isEmpty(item.dingwei)) {
                    v.findViewById<RelativeLayout>(R.id.ll_wz).visibility = View.GONE
                } else {
                    v.findViewById<RelativeLayout>(R.id.ll_wz).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.tv_wz) as TextView).text = item.dingwei
                }
                (v.findViewById<View>(R.id.tv_see) as TextView).text = item.views.toString()
                // Captures this page's views as the current ones the success handlers update.
                currentLove = v.findViewById<View>(R.id.iv_love) as ImageView
                currentLoveTx = v.findViewById<View>(R.id.tv_love_num) as TextView
                currentShare = v.findViewById<View>(R.id.tv_share_num) as TextView
                currentComment = v.findViewById<View>(R.id.tv_msg_num) as TextView
                currentCare = v.findViewById<View>(R.id.iv_shortview_add_care) as ImageView
                currentCareOk = v.findViewById<View>(R.id.iv_shortview_add_care_ok) as ImageView
                findViewById<GetFocusScrollView>(R.id.rv).setFocusView(v.findViewById<ScrollView>(R.id.sv))
                val content = item.content
                // Measures the caption at screen width minus 20dp with 1.3 line spacing. Past 3
                // lines, the caption's ScrollView is capped at 60dp so it scrolls, so a 5-line
                // caption gets 60dp; otherwise it wraps its content.
                val layout = StaticLayout(content, v.findViewById<TextView>(R.id.tv_content).paint, UIUtils.getScreenWidth() - UIUtils.dip2px(20), Layout.Alignment.ALIGN_NORMAL, 1.3f, 0.0f, true)
                if (layout.getLineCount() > 3) {
                    v.findViewById<View>(R.id.sv).getLayoutParams().height = UIUtils.dip2px(60)
                } else {
                    v.findViewById<View>(R.id.sv).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // An empty video_url means the post is an image gallery.
                if (UIUtils.isEmpty(item.video_url)) {
                    //图片详情页
                    var holder: LunTanShortVideoImgHolder
                    // The first bind adds a new holder's root view. Later binds get the holder
                    // back from the tag of child 0, and the cast assumes the root view carries the
                    // holder as its tag.
                    if (v.findViewById<FrameLayout>(R.id.fl_pic).childCount == 0) {
                        holder = LunTanShortVideoImgHolder(this@LunTanShortVedioOneDetailActivity)
                        v.findViewById<FrameLayout>(R.id.fl_pic).addView(holder.rootView)
                        holder.setSomething(v.findViewById<TextView>(R.id.tv_pic_num))
                    } else {
                        holder = v.findViewById<FrameLayout>(R.id.fl_pic).getChildAt(0).tag as LunTanShortVideoImgHolder
                    }
                    if (holder.viewPager_img != null) {
                        // canScrollCenter is true only on the last image, so only there does a
                        // left fling open the author's center. For example, with 3 images and
                        // currentItem 2 it is true. A touch down stops the auto-loop and a touch
                        // up restarts it.
                        holder.viewPager_img?.setOnTouchListener(object : View.OnTouchListener {
                            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                                val adapter = holder.viewPager_img!!.adapter
                                if (adapter != null && holder.viewPager_img!!.currentItem == adapter.count - 1) {
                                    canScrollCenter = true
                                } else {
                                    canScrollCenter = false
                                }
                                if (event.action == MotionEvent.ACTION_UP) {
                                    currentImgHolder?.isLoop = true
                                } else if (event.action == MotionEvent.ACTION_DOWN) {
                                    currentImgHolder?.isLoop = false
                                }
                                // Returns the detector's result, or false when the detector is not
                                // yet built.
                                return detector_viewpage?.onTouchEvent(event) ?: false
                            }
                        })
                    }
                    currentImgHolder = holder
                    // The counter starts at "1/n", where n is 0 if attachment_data is null.
                    currentImgHolder!!.setData(item.attachment_data)
                    v.findViewById<TextView>(R.id.tv_pic_num).setText("1/" + (item.attachment_data?.size ?: 0))
                    v.findViewById<FrameLayout>(R.id.fl_pic).setVisibility(View.VISIBLE)
                    v.findViewById<TextView>(R.id.tv_pic_num).setVisibility(View.VISIBLE)
                    v.findViewById<ShortVedioPlayView>(R.id.svp).setVisibility(View.GONE)
                    // Cleared so the lifecycle calls reach only the image holder.
                    currentPlayView = null
                } else {
                    //视频详情
                    v.findViewById<FrameLayout>(R.id.fl_pic).setVisibility(View.GONE)
                    v.findViewById<TextView>(R.id.tv_pic_num).setVisibility(View.GONE)
                    v.findViewById<ShortVedioPlayView>(R.id.svp).setVisibility(View.VISIBLE)
                    // Sets the shared player's source and starts playback, and clears the image
                    // holder so the lifecycle calls reach only the video view.
                    v.findViewById<ShortVedioPlayView>(R.id.svp).setPath(txLivePlayer, item.video_url, item.video_img,false)
                    v.findViewById<ShortVedioPlayView>(R.id.svp).startPlay(item.video_url)
                    currentPlayView = v.findViewById<View>(R.id.svp) as ShortVedioPlayView
                    currentImgHolder = null
                }
                // The bottom panel is the target of every showDetail fade.
                viewCurrentArr = arrayOf<View>(v.findViewById<View>(R.id.ll_bt) as LinearLayout)
                // The follow button is hidden once the author is followed, and the whole follow
                // area is hidden on the user's own posts.
                v.findViewById<ImageView>(R.id.iv_shortview_add_care).visibility = if (item.isfollow == 1) View.GONE else View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_shortview_add_care).setImageResource(R.drawable.care_add_yellow)
                val is_me = getUserId_2() == item.authorid
                v.findViewById<RelativeLayout>(R.id.rl_care).visibility = if (is_me) View.GONE else View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_love).setImageResource(if (item.is_zan == 1) R.drawable.love_red_big else R.drawable.love_white_big)
                v.findViewById<TextView>(R.id.tv_love_num).text = item.recommend_add.toString()
                v.findViewById<TextView>(R.id.tv_msg_num).text = item.replies.toString()
                v.findViewById<TextView>(R.id.tv_share_num).text = item.sharetimes.toString()
                setGifText?.showBQHtml(v.findViewById<View>(R.id.tv_content) as TextView, item.content, currentPositon, R.color.bg_2)
                // Refreshes the care views so the animation targets this page. It requests a
                // follow only when isfollow is 0; this button has no unfollow path.
                v.findViewById<RelativeLayout>(R.id.rl_care).setOnClickListener {
                    currentCare = v.findViewById<View>(R.id.iv_shortview_add_care) as ImageView
                    currentCareOk = v.findViewById<View>(R.id.iv_shortview_add_care_ok) as ImageView
                    if (item.isfollow == 0) addCare(item.isfollow, item.authorid)
                }
                // The entry at size - 2 is the activity under this one. If that is the author
                // center, going back avoids opening a second copy of it.
                v.findViewById<NiceImageView>(R.id.iv_photo).setOnClickListener {
                    val size = AppInstance.getActivities().size
                    if (AppInstance.getActivities()[size - 2] is MyLunTanCenterActivity) {
                        onBackPressed()
                    } else
                        MyZYT.onToCenter(item.authorid)
                }
                // A click listener makes the panel clickable, so taps on it are consumed there and
                // do not reach the views beneath.
                v.findViewById<LinearLayout>(R.id.ll_bt).setOnClickListener {

                }
                // Opens the input in thread-reply mode, then fades the panel out, since binding
                // left isShowDetail at 1.
                v.findViewById<LinearLayout>(R.id.ll_pl).setOnClickListener {
                    currentComment = v.findViewById<TextView>(R.id.tv_msg_num) as TextView
                    pid = item.pid
                    tid = item.tid
                    showPlEdit(InputEditHelper.TYPE1, null, null)
                    viewCurrentArr = arrayOf<View>(v.findViewById<View>(R.id.ll_bt) as LinearLayout)
                    showDetail(viewCurrentArr)
                }
                // Loads the comment list popup for this post.
                v.findViewById<LinearLayout>(R.id.ll_msg).setOnClickListener {
                    pid = item.pid
                    tid = item.tid
                    luntanShortVideoPlListPopHolder?.setData(item.tid)
                }
                // Plays the overlay animation only when the post is not yet liked. cancelAble true
                // lets a second tap remove the like.
                v.findViewById<LinearLayout>(R.id.ll_love).setOnClickListener {
                    currentLove = v.findViewById<View>(R.id.iv_love) as ImageView
                    currentLoveTx = v.findViewById<View>(R.id.tv_love_num) as TextView
                    if (item.is_zan != 1) {
                        findViewById<DianZanView>(R.id.dzv_short_video)
                                .doAni(null)
                    }
                    addZan(item.is_zan, item.tid,true)
                }
                // Builds the web link "thread-<tid>-1-1.html" and the mini program path. A
                // completed share arrives through onEvent(Platform) and leads to the reward in
                // onResume.
                v.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
                    currentShare = v.findViewById<View>(R.id.tv_share_num) as TextView
                    pid = item.pid
                    tid = item.tid
                    MyZYT.showShareMiniAndFzlj(this@LunTanShortVedioOneDetailActivity, ConstantsUrl.BASE_BBS + "thread-" + tid + "-1-1.html", item.subject, item.subject, item.video_img, "pages/video/video?tid=" + tid, "MINI_PROGRAM_ORIGINAL_ID", null)
                }
            }
        })
        findViewById<GetFocusScrollView>(R.id.rv).adapter = mAdapter
        // Layout shown while listAll is empty.
        mAdapter?.setEmptyView(R.layout.layout_empty)
        findViewById<GetFocusScrollView>(R.id.rv).isLongClickable = true
        detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            var FLIP_DISTANCE = 50f

            // Copies the panel's real visibility into isShowDetail before calling showDetail,
            // which then inverts it; a visible panel gives 1, and it fades out. Taps during a fade
            // (-1) are ignored.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (viewCurrentArr != null && isShowDetail != -1) {
                    isShowDetail = if (viewCurrentArr!![0].visibility == View.VISIBLE) 1 else 0
                    showDetail(viewCurrentArr)
                }
                return false
            }

            // Any scroll makes vertical paging possible again.
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                canScrollVertically = true
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            // A double tap blocks vertical paging.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                canScrollVertically = false
                return false
            }

            //快速滑动监听并处理
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // A left fling moves x down by more than 50px while y drifts less than 50px; for
                // example, x from 400 to 300 with y drift 10. It locks vertical scrolling and
                // opens the author center, for images only from the last image, unless the
                // activity underneath is already that center.
                if (mAdapter!!.data.size > 0) {
                    val item = mAdapter!!.data[0]
                    LogUtils.d("onFling------" + (e1.x - e2.x))
                    //快速滑动屏幕向左滑动
                    if (e1.x - e2.x > FLIP_DISTANCE && Math.abs(e1.y - e2.y) < FLIP_DISTANCE) {
                        canScrollVertically = false
                        if (currentImgHolder != null) {
                            // Recomputed here because this fling may not have passed through the
                            // pager's touch listener.
                            canScrollCenter = currentImgHolder!!.viewPager_img!!.currentItem == (currentImgHolder!!.viewPager_img!!.adapter?.count ?: 0) - 1
                            if (canScrollCenter) {
                                val size = AppInstance.getActivities().size
                                if (AppInstance.getActivities()[size - 2] is MyLunTanCenterActivity) {
                                } else
                                    MyZYT.onToCenter(item.authorid)
                            }
                        } else {
                            val size = AppInstance.getActivities().size
                            if (AppInstance.getActivities()[size - 2] is MyLunTanCenterActivity) {
                            } else
                                MyZYT.onToCenter(item.authorid)
                        }
                        return true
                    }
                    // Any other fling with little vertical movement, such as a rightward one, also
                    // locks vertical scrolling and is consumed.
                    if (Math.abs(e1.y - e2.y) < FLIP_DISTANCE) {
                        canScrollVertically = false
                        return true
                    }
                }
                return false
            }
        })
        // Same tap toggle as detector. A left fling opens the author center only when the pager
        // listener has set canScrollCenter, and this detector never locks vertical scrolling.
        detector_viewpage = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            var FLIP_DISTANCE = 50f

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (viewCurrentArr != null && isShowDetail != -1) {
                    isShowDetail = if (viewCurrentArr!![0].visibility == View.VISIBLE) 1 else 0
                    showDetail(viewCurrentArr)
                }
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return false
            }

            //快速滑动监听并处理
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (mAdapter!!.data.size > 0) {
                    val item = mAdapter!!.data[0]
                    LogUtils.d("onFling------" + (e1.x - e2.x))
                    //快速滑动屏幕向左滑动
                    if (e1.x - e2.x > FLIP_DISTANCE && Math.abs(e1.y - e2.y) < FLIP_DISTANCE) {
                        if (canScrollCenter) {
                            val size = AppInstance.getActivities().size
                            if (AppInstance.getActivities()[size - 2] is MyLunTanCenterActivity) {
                            } else
                                MyZYT.onToCenter(item.authorid)
                            return true
                        }
                    }
                }
                return false
            }
        })
        // A null event is consumed. Down and up stop and restart the image auto-loop, and the
        // detector's result decides whether the event is consumed; an exception is logged and the
        // event is passed on.
        findViewById<GetFocusScrollView>(R.id.rv).setOnTouchListener { v, event ->
            if (event == null) {
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_UP) {
                currentImgHolder?.isLoop = true
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                currentImgHolder?.isLoop = false
            }
            try {
                detector?.onTouchEvent(event) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.i("event=" + event)
                return@setOnTouchListener false
            }
        }
        // Keeps the current tid when the bundle has no "tid".
        tid = baseBundle?.getString("tid", tid)
        // The detail request is sent only for a non-empty tid.
        if (!UIUtils.isEmpty(tid)) {
            listAll.clear()
            getHttp(ConstantsUrl.LUNTAN_SHORT_VEDIO_DETAIL + tid, null, "detail", this)
        }
        // Records a view even when tid is empty.
        tongjiSeeNum(tid)
    }

    /**
     * Only a follow is animated. The check fades from alpha 0 to 1 over 400ms, and 800ms after it
     * ends the add icon is reset and made INVISIBLE while the check is made GONE.
     */
    private fun showCareAni(isCare: Boolean) {
        //取关时没动画
        if (isCare && currentCareOk != null) {
            MyAnimationUtils.defaultAnimationNew(currentCareOk, object : DefaultNewAnimationInterface {
                override fun onDoView(f: Float, view: View, floatEvaluator: FloatEvaluator, degrees: Float) {
                    view.alpha = f
                }
            }, 400, 0f, 1f, object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    currentCare?.setImageResource(R.drawable.care_yellow_1)
                    currentCare?.visibility = View.VISIBLE
                    currentCareOk?.visibility = View.VISIBLE
                    currentCareOk?.alpha = 0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    UIUtils.postDelayed({
                        currentCare?.setImageResource(R.drawable.care_add_yellow)
                        currentCare?.visibility = View.INVISIBLE
                        currentCareOk?.visibility = View.GONE
                    },800)
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    /**
     * True while a like or unlike request is in flight; the callbacks clear it.
     */
    private var zanState = false
    /**
     * Does nothing while a request is in flight or when logged out. A liked post with cancelAble
     * sends an unlike; a liked post without it does nothing; an unliked post sends the recommend
     * request.
     */
    internal fun addZan(is_zan: Int, tid: String?,cancelAble: Boolean) {
        if (zanState) {
            return
        }
        if (MyZYT.isLogin()) {
            if (is_zan == 1) {
                if(cancelAble){
                    zanState = true
                    getHttp(ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + tid, null, "cancel_zan", this)
                }else{
                    zanState = false
                }
            } else {
                val params = RequestParams()
                params.put("mod", "misc")
                params.put("action", "recommend")
                params.put("tid", tid)
                params.put("do", "add")
                zanState = true
                getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "zan", this)
            }
        }
    }

    /**
     * True while a follow or unfollow request is in flight; set before either request is sent.
     */
    private var careState = false
    /**
     * isfollow 1 removes the friend under tag "del_care"; any other value adds the friend under
     * tag "care".
     */
    internal fun addCare(isfollow: Int, authorid: String?) {
        if (careState) {
            return
        }
        if (MyZYT.isLogin()) {
            careState = true
            val params = RequestParams()
            params.put("fuid", authorid)
            if (isfollow == 1) {
                getHttp(ConstantsUrl.DELETE_FRIENT, params, "del_care", this)
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, params, "care", this)
            }
        }
    }

    /**
     * The panel views that showDetail fades; set on each bind and on each comment click.
     */
    internal var viewCurrentArr: Array<View>? = null
    /**
     * Written by the pager touch listener and by the list's fling handler; read by
     * detector_viewpage.
     */
    internal var canScrollCenter = false

    private var visibleItemPosition = 0
    /**
     * Fades the panel back in only when it is fully hidden; does nothing while it is visible or
     * during a fade.
     */
    fun showView() {
        if (isShowDetail == 0) {
            showDetail()
        }
    }

    /**
     * Sets the state to -1 before animating so taps during the 200ms fade are ignored. Hiding runs
     * the value from 100 to 0, then sets GONE and state 0; showing sets VISIBLE first, runs 0 to
     * 100, then sets state 1. Alpha is the value over 100, so 50 gives 0.5.
     */
    fun showDetail(viewArr: Array<View>? = viewCurrentArr) {
        if (isShowDetail != -1 && viewArr != null) {//没动画时再执行
            if (isShowDetail == 1) {
                isShowDetail = -1
                MyAnimationUtils.defaultAnimationAll(viewArr, object : DefaultAnimationInterface {
                    override fun onDoView(integer: Int?, view: View, intEvaluator: IntEvaluator, degrees: Int) {
                        view.alpha = integer!! / 100f
                        if (integer == 0) {
                            view.visibility = View.GONE
                            isShowDetail = 0
                        }
                    }
                }, 200, 100, 0)
            } else {
                isShowDetail = -1
                MyAnimationUtils.defaultAnimationAll(viewArr, object : DefaultAnimationInterface {
                    override fun onDoView(integer: Int?, view: View, intEvaluator: IntEvaluator, degrees: Int) {
                        view.visibility = View.VISIBLE
                        view.alpha = integer!! / 100f
                        if (integer == 100) {
                            isShowDetail = 1
                        }
                    }
                }, 200, 0, 100)
            }
        }
    }
}
