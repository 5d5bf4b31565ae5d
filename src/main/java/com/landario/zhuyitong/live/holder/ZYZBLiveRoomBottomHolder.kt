/*
 * Builds and drives the bottom bar of a live room screen: chat input, goods list and current-goods
 * strip, manager dialog, likes, rewards, and a replay progress bar. initView inflates the layout
 * and wires every click once, and refreshView then applies a ZYZBLiveRoomDetail to decide which
 * controls are visible. The hosting activity pushes later changes in through the public methods
 * for playback state, progress, current goods, goods list and full screen. Like taps update the
 * shared mHeartCount at once and report to the server through a TCFrequeControl, and the reply
 * comes back through on2Success. Most handlers cast the activity to ZYZBLiveRoomActivity, so the
 * holder only works inside that screen.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.extensions.loadImage
import com.freddy.silhouette.widget.button.SleImageButton
import com.freddy.silhouette.widget.layout.SleLinearLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.GoodsNowLive
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.IMLVBLiveRoomListener
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.live.dao.TCFrequeControl
import com.landario.zhuyitong.live.inteface.RecycleViewNotifyItem
import com.landario.zhuyitong.live.like.KsgLikeView
import com.landario.zhuyitong.live.widget.TCInputTextMsgDialog
import com.landario.zhuyitong.live.widget.ZYZBLiveGoodsDialog
import com.landario.zhuyitong.live.widget.ZYZBManagerDialog
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.sobot.chat.notchlib.NotchScreenManager
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.liteav.demo.play.view.TCPointSeekBar

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0ReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.toWanN

import org.json.JSONObject

/**
 * The type Zyzb live room bottom holder.
 */
class ZYZBLiveRoomBottomHolder(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity), AsyncHttpInterface {
    /**
     * Created in initView and set to null in onDestroy, so later use must go through safe calls.
     */
    private var mInputTextMsgDialog: TCInputTextMsgDialog? = null
    private var zyzbLiveGoodsDialog: ZYZBLiveGoodsDialog? = null
    /**
     * Created lazily on the first manager-button tap and then reused, with fresh data set before
     * each show.
     */
    private var zyzbManagerDialog: ZYZBManagerDialog? = null
    /**
     * Created lazily on the first reward tap. paySuccess dismisses it and reads the amount back
     * from it.
     */
    private var dashangTcHolder: ZYZBLiveDashangTcHolder? = null
    /**
     * Created lazily on the first like tap and reused, so successive taps share one timing window.
     */
    private var mLikeFrequeControl: TCFrequeControl? = null

    /**
     * Like count shown in tv_zan_num. refreshView seeds it from live_info.givelike, own taps add
     * one each, and addPraiseMsg adds counts from others.
     */
    private var mHeartCount: Int = 0

    private var goodsBadge: BadgeView? = null

    private var singleGoodsRuabble: Runnable? = null

    override fun initView(container: FrameLayout): View {
        // Inflation and inset padding happen before any findViewById, because every later lookup
        // reads this view.
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_room_bottom, activity)
        StatusBarSelfUtil.applyBottomPaddingInsets(view)
        MyZYT.setShopFonntsNum(view.findViewById<TextView>(R.id.tv_bottom_goods_price))
        goodsBadge = MyUtils.initBadge(activity, view.findViewById<ImageView>(R.id.iv_bottom_show_goods))
        mInputTextMsgDialog = TCInputTextMsgDialog(activity, R.style.InputDialog)
        // The activity must implement OnTextSendListener, otherwise this cast throws
        // ClassCastException.
        mInputTextMsgDialog?.setmOnTextSendListener(activity as TCInputTextMsgDialog.OnTextSendListener)
        zyzbLiveGoodsDialog = ZYZBLiveGoodsDialog(activity, R.style.ZYZBGoodsDialog, UIUtils.getScreenWidth())

        view.findViewById<View>(R.id.tv_bottom_edit).setOnClickListener {
            mInputTextMsgDialog?.showDialog(activity)
        }
        // The play view is scrolled before the goods dialog opens, and the dismiss listener set
        // below scrolls it back.
        view.findViewById<View>(R.id.iv_bottom_show_goods).setOnClickListener {
            (activity as ZYZBLiveRoomActivity).scrollPlayView(true)
            zyzbLiveGoodsDialog?.showDialog(activity)
            (activity as ZYZBLiveRoomActivity).actionTjUp("我", "点击商品按钮")
        }
        view.findViewById<View>(R.id.rv_bottom_manager).setOnClickListener {
            if (zyzbManagerDialog == null) {
                zyzbManagerDialog = ZYZBManagerDialog(activity, R.style.ZYZBGoodsDialog)
            }
            // Data is passed on every tap rather than once, so the dialog always shows the latest
            // detail.
            zyzbManagerDialog?.setData(this.data)
            zyzbManagerDialog?.showDialog(activity)
        }
        zyzbLiveGoodsDialog?.setOnDismissListener { (activity as ZYZBLiveRoomActivity).scrollPlayView(false) }
        view.findViewById<View>(R.id.iv_bottom_dz).setOnClickListener {
            // isSelf is true here, so addPraiseMsg only plays the heart animation; the count is
            // raised on the next lines instead, which keeps one tap from adding two.
            addPraiseMsg(1, true)
            if (mLikeFrequeControl == null) {
                mLikeFrequeControl = TCFrequeControl()
            }
            rootView?.findViewById<TextView>(R.id.tv_zan_num)?.let {
                it.text = (++mHeartCount).toString().toWanN()
            }
            // The callback runs once the 1000 window of the throttle is reached. It sends the
            // praise request only when isTimeEnough is false, passing time both into the URL and
            // as the extra value that on2Success reads back as the count.
            mLikeFrequeControl!!.doSomethingAfter({ time: Any, isTimeEnough: Boolean ->
                if (!isTimeEnough) {
                    val url = String.format(URLDataNew.ZYZB_ADD_PRAISE, data.id, time.toString())
                    getHttp(url, null, "add_praise", time.toString(), (this as AsyncHttpInterface?))
                }
            }, 1000)
        }
        // Supplier data is reset on each tap so the reward popup matches the current detail.
        view.findViewById<View>(R.id.iv_bottom_ds).setOnClickListener {
            if (dashangTcHolder == null) {
                dashangTcHolder = ZYZBLiveDashangTcHolder(activity)
            }
            dashangTcHolder?.setData(data.suppliers)
            dashangTcHolder?.show()
        }
        //初始化VOD
        initVodView(view)
        return view
    }

    /**
     * Change play state.动态改变播放状态
     *
     */
    fun changePlayState() {
        // Toggles on the shared player: a playing stream is paused, otherwise it resumes with the
        // URL, view and listener the activity currently holds.
        val instance = MLVBLiveRoomImpl.sharedInstance()
        if (instance.isPlaying) {
            instance.onPausePlay()
            updatePlayState(false)
        } else {
            (activity as ZYZBLiveRoomActivity?)?.let {
                instance.onResumePlay(it.currentPlayUrl, it.currentPlayView, it as IMLVBLiveRoomListener)
            }
            updatePlayState(true)
        }
    }

    /**
     * Update play state.
     *
     * @param isStart the is start
     */
    fun updatePlayState(isStart: Boolean) {
        // The tag caches the last applied state. It starts as null, so the first call always sets
        // the icon, and later calls with the same value change nothing.
        if (rootView.findViewById<ImageView>(R.id.iv_pause_bottom).tag != isStart) {
            if (isStart) {
                rootView.findViewById<ImageView>(R.id.iv_pause_bottom).tag = isStart
                rootView.findViewById<ImageView>(R.id.iv_pause_bottom).setImageResource(R.drawable.ic_vod_pause_normal)
            } else {
                rootView.findViewById<ImageView>(R.id.iv_pause_bottom).tag = isStart
                rootView.findViewById<ImageView>(R.id.iv_pause_bottom).setImageResource(R.drawable.ic_vod_play_normal)
            }
        }
    }

    /**
     * Update video progress.
     *
     * @param current    the current
     * @param duration   the duration
     */
    fun updateVideoProgress(current: Long, duration: Long) {
        // Negative inputs are clamped to 0 before any formatting or division.
        var curl = current
        var durationl = duration
        if (curl < 0) {
            curl = 0
        }
        if (durationl < 0) {
            durationl = 0
        }
        rootView.findViewById<TextView>(R.id.tv_current_bottom).text = TCTimeUtils.formattedTime(curl)
        // Progress defaults to 1 when the duration is 0, so the bar shows full unless current is
        // also 0. For example, current 30 and duration 120 give 0.25, which on a bar with max 100
        // is position 25.
        var progress = 1.0f
        if (durationl > 0) {
            progress = curl.toFloat() / durationl.toFloat()
        }
        if (curl == 0L) {
            progress = 0f
        }
        // Values above 1, where current exceeds duration, leave both the bar and the duration text
        // unchanged.
        if (progress < 0 || progress > 1) {
            return
        }
        val seekPos = Math.round(progress * rootView.findViewById<TCPointSeekBar>(R.id.seekbar_progress_bottom).max)
        // While the user drags, the bar is not moved, so player updates don't fight the touch.
        if (!mIsChangingSeekBarProgress) {
            rootView.findViewById<TCPointSeekBar>(R.id.seekbar_progress_bottom).progress = seekPos
        }
        rootView.findViewById<TextView>(R.id.tv_duration_bottom).text = TCTimeUtils.formattedTime(durationl)
    }

    private fun initVodView(contentView: View) {
        contentView.findViewById<View>(R.id.iv_pause_bottom).setOnClickListener { changePlayState() }
        contentView.findViewById<TCPointSeekBar>(R.id.seekbar_progress_bottom).setOnSeekBarChangeListener(object : TCPointSeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: TCPointSeekBar) {
                mIsChangingSeekBarProgress = true
            }

            // Seeks to the same fraction of the player's duration. For example, progress 50 of max
            // 100 on duration 200 seeks to 100. Playback is then resumed, so releasing the bar
            // also restarts a paused replay.
            override fun onStopTrackingTouch(seekBar: TCPointSeekBar) {
                mIsChangingSeekBarProgress = false
                val progress = seekBar.progress
                val max = seekBar.max
                if (progress < 0 || progress > max)
                    return
                val impl = MLVBLiveRoomImpl.sharedInstance()
                impl.seekTo((impl.getVedioDuration() * (progress.toFloat() / max.toFloat())).toInt())
                (activity as ZYZBLiveRoomActivity?)?.let {
                    impl.onResumePlay(it.currentPlayUrl, it.currentPlayView, (it as IMLVBLiveRoomListener))
                }
            }

            override fun onProgressChanged(seekBar: TCPointSeekBar, progress: Int,
                                           fromUser: Boolean) {

            }
        })
    }


    override fun refreshView() {
        // Nothing is applied until the detail has an id, so an empty detail keeps the previous
        // layout.
        if (data?.id.isNullOrEmpty() || activity == null) {
            return
        }
        // The bar is hidden only for a replay (status "3") with display_type "2" that is not in
        // full screen; showFullScreen applies the same rule.
        rootView.visibility = if (data?.live_info?.status == "3" && data?.live_info?.display_type == "2" && !(activity as ZYZBLiveRoomActivity).currentfullScreen) View.GONE else View.VISIBLE
        mHeartCount = data?.live_info?.givelike ?: 0
        //赞
        rootView.findViewById<TextView>(R.id.tv_zan_num).let {
            // A zero count becomes null here, which hides the label instead of showing 0.
            val praiseCount = mHeartCount.toString().toWanN().isEmptyOr0ReturnNull()
            it.visibility = if (praiseCount.isNullOrBlank()) View.GONE else View.VISIBLE
            it.text = praiseCount
        }
        val goodsSize = data?.goods_list?.size ?: 0
        goodsBadge?.showNumL(goodsSize)
        rootView.findViewById<View>(R.id.rv_bottom_show_goods).visibility = if (goodsSize == 0) View.GONE else View.VISIBLE
        // The reward button follows is_reward, but it is hidden further down when the live room's
        // uid equals the viewer's userId_2.
        rootView.findViewById<View>(R.id.iv_bottom_ds).visibility = if (data?.live_info?.is_reward == "1") View.VISIBLE else View.GONE
        zyzbLiveGoodsDialog?.setData(data)
        showVodView(data?.live_info?.status == "3")
        if (data?.live_info?.uid == (activity as BaseNoScrollActivity).userId_2) {
            rootView.findViewById<View>(R.id.iv_bottom_ds).visibility = View.GONE
        }
        // This only ever makes the manager button visible; nothing in refreshView hides it again.
        if (data?.live_info?.is_redpackage == 1 && "3" != data?.live_info
                        ?.status) {
            rootView.findViewById<View>(R.id.rv_bottom_manager).visibility = View.VISIBLE
        }

    }

    /**
     * Replay mode swaps the like, heart, chat and reward areas for the progress bar; live mode
     * does the reverse. ll_bottom_ds is hidden in both modes.
     */
    private fun showVodView(isVod: Boolean) {
        rootView.run {
            if (isVod) {
                findViewById<View>(R.id.rv_bottom_dz).visibility = View.GONE
                findViewById<View>(R.id.heartlayout_bottom).visibility = View.GONE
                findViewById<View>(R.id.ll_edit_bottom).visibility = View.GONE
                findViewById<View>(R.id.ll_bottom_ds).visibility = View.GONE
                findViewById<View>(R.id.ll_jdt_bottom).visibility = View.VISIBLE
                findViewById<View>(R.id.v_b_r).visibility = View.GONE
            } else {
                findViewById<View>(R.id.rv_bottom_dz).visibility = View.VISIBLE
                findViewById<View>(R.id.heartlayout_bottom).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_edit_bottom).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_jdt_bottom).visibility = View.GONE
                findViewById<View>(R.id.ll_bottom_ds).visibility = View.GONE
                findViewById<View>(R.id.v_b_r).visibility = View.VISIBLE
            }
        }
    }


    /**
     * Add praise msg.
     * @param num      the num
     * @param isSelf   是不是自己给自己点赞
     */
    fun addPraiseMsg(num: Int, isSelf: Boolean = false) {
        // Own likes skip the count because the click handler has already counted them.
        if (!isSelf) {
            mHeartCount += num
            rootView?.findViewById<TextView>(R.id.tv_zan_num)?.let {
                it.text = mHeartCount.toString().toWanN()
            }
        }
        // Counts above 1 are spread over time. For example, 3 plays hearts at about 200, 400 and
        // 600 ms, so even the first heart is delayed, while 1 plays at once.
        if (num > 1) {
            recycleAddFavor(num)
        } else {
            rootView?.findViewById<KsgLikeView>(R.id.heartlayout_bottom)?.addFavor()
        }
        notifly()
    }

    /**
     * Each run plays one heart and schedules itself again with n-1 until n reaches 0.
     */
    private fun recycleAddFavor(num: Int) {
        var n = num
        UIUtils.postDelayed({
            rootView?.findViewById<KsgLikeView>(R.id.heartlayout_bottom)?.addFavor()
            n--
            if (n > 0) {
                recycleAddFavor(n)
            }
        }, 200L)
    }


    /**
     * Asks the activity, when it is a RecycleViewNotifyItem, to refresh the list item that holds
     * this holder.
     */
    fun notifly() {
        if (activity is RecycleViewNotifyItem) {
            LogUtils.d("notifyItem,bottom")
            (activity as RecycleViewNotifyItem).notifyItem(this)
        }
    }


    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

        if (url == "add_praise") {
            // The count falls back to 1 when no extra value came back. At 50 or more, a local
            // "點赞狂" title message is also shown.
            var count = obj_arr?.get(0)?.toString()?.toInt() ?: 1
            IMHelper.sendRoomCustomMsg("点赞了" + count + "次", 11, null)
            if (count >= 50) {
                (activity as ZYZBLiveRoomActivity?)?.handleTextMsg("我", "狂赞了" + count + "次，获得“点赞狂”称号", "点赞狂")
            }
            (activity as ZYZBLiveRoomActivity).actionTjUp("我", "点赞")
        }
    }

    /**
     * Every failed request, praise included, shows the generic error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    fun showNowGoods(goodsData: GoodsNowLive?) {
        // The current-goods strip is shown only when the goods button row is visible and the goods
        // id is non-empty.
        val displayedChild = rootView.findViewById<View>(R.id.rv_bottom_show_goods).visibility == View.VISIBLE
        if (!displayedChild) {
            rootView?.findViewById<SleLinearLayout>(R.id.ll_bottom_goods)?.visibility = View.GONE
        } else {
            rootView?.findViewById<SleLinearLayout>(R.id.ll_bottom_goods)?.visibility =
                    if (!goodsData?.goods_id.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        zyzbLiveGoodsDialog?.setCurrenJjGoods(data.suppliers, goodsData?.live_id, goodsData?.goods_id)
        // The listener is replaced on every call, so a tap opens the goods passed most recently.
        rootView?.findViewById<SleLinearLayout>(R.id.ll_bottom_goods)?.setOnClickListener {
            goodsData?.goods_id?.let { goodsId ->
                GoodsDetailsActivity.goHere(goodsId)
            }
        }
        goodsData?.let {
            // Image, price, title and tag are only updated when a thumbnail exists; otherwise the
            // previous values stay.
            it.goods_thumb?.let { thumb ->
                rootView.findViewById<SleImageButton>(R.id.iv_bottom_goods).run {
                    activity.loadImage(thumb, this)
                }
                rootView.findViewById<TextView>(R.id.tv_bottom_goods_price).text = goodsData.shop_price
                rootView.findViewById<TextView>(R.id.tv_bottom_goods_title).text = goodsData.goods_name
                rootView.findViewById<TextView>(R.id.tv_bottom_goods_tag).run {
                    visibility = if (!goodsData.goods_sort_brief.isNullOrBlank()) View.VISIBLE else View.GONE
                    text = goodsData.goods_sort_brief
                }
            }
        }
    }


    fun refreshGoods(list: List<GoodsBaseBean>) {
        // Keeps the goods button, its badge and the dialog list in step with the new list; an
        // empty list hides the button.
        rootView.findViewById<View>(R.id.rv_bottom_show_goods).visibility = if (list.size == 0) View.GONE else View.VISIBLE
        goodsBadge?.showNumL(list.size)
        zyzbLiveGoodsDialog?.refreshGoodsList(list)
    }

    /**
     * Returns null when the reward popup was never opened.
     */
    fun paySuccess():String? {
        dashangTcHolder?.dismiss()
        return dashangTcHolder?.getMoney()
    }

    fun showFullScreen(isFullScreen: Boolean) {
        // The chat field gets weight 4 in full screen and 0 otherwise.
        rootView.visibility = if (data?.live_info?.status == "3" && data?.live_info?.display_type == "2" && !isFullScreen) View.GONE else View.VISIBLE
        (rootView.findViewById<TextView>(R.id.tv_bottom_edit).layoutParams as LinearLayout.LayoutParams).weight =
                if (isFullScreen) 4f else 0f
        if (isFullScreen) {
            NotchScreenManager.getInstance().getNotchInfo(activity) { notchScreenInfo ->
                if (notchScreenInfo.hasNotch) {
                    // Each notch rect overwrites the left padding with its right edge, so when
                    // there are several rects the last one wins.
                    for (rect in notchScreenInfo.notchRects) {
                        //没有做兼容刘海屏的刘海转向
                        rootView.setPadding(rect.right, 0, 0, 0)
                    }
                } else {
                    rootView.setPadding(0, 0, 0, 0)
                }
            }
        } else {
            rootView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Resets the bar for reuse: hides the goods strip and closes the dialogs without releasing
     * them, unlike onDestroy.
     */
    override fun clearHolder() {
        rootView.findViewById<SleLinearLayout>(R.id.ll_bottom_goods).visibility = View.GONE
        mInputTextMsgDialog?.dismiss()
        dashangTcHolder?.dismiss()
        zyzbLiveGoodsDialog?.dismiss()
        singleGoodsRuabble?.let { UIUtils.removeCallbacks(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        singleGoodsRuabble?.let { UIUtils.removeCallbacks(it) }
        singleGoodsRuabble = null
        // Listeners are cleared before dismissing, so the dismiss does not call back into the
        // activity during teardown.
        mInputTextMsgDialog?.setOnDismissListener(null)
        mInputTextMsgDialog?.setmOnTextSendListener(null)
        zyzbLiveGoodsDialog?.setOnDismissListener(null)
        mInputTextMsgDialog?.dismiss()
        zyzbLiveGoodsDialog?.dismiss()
        mInputTextMsgDialog = null
        zyzbLiveGoodsDialog = null
    }

    fun dissmissManagerDialog() {
        zyzbManagerDialog?.dismiss()
    }

    /**
     * True from touch start to touch stop on the seek bar; updateVideoProgress reads it to skip
     * moving the bar.
     */
    protected var mIsChangingSeekBarProgress: Boolean = false
    fun hideProcressBar() {}
}
