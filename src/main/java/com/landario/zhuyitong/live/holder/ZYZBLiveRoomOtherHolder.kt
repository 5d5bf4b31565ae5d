/*
 * Shows a secondary panel of the live room screen in one of two modes, chosen from the room detail
 * in refreshView: a replay player (status "3" with display_type "2") with play/pause, zoom, a seek
 * bar and time labels, or a preview of an upcoming broadcast (status "4") with cover, title, tag,
 * start time, a reminder button and a countdown. initView builds the layout, wires the playback
 * controls and cart badge, and embeds a goods list holder that every refresh past the id check
 * feeds. Playback runs through the shared MLVBLiveRoomImpl instance, using the host
 * ZYZBLiveRoomActivity's current URL and view. Visibility is switched on rootView's parent, so the
 * holder must already sit inside a parent before refresh. The reminder request answers through
 * on2Success under the tag "remain_live".
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.dao.IMLVBLiveRoomListener
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.live.inteface.RecycleViewNotifyItem
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.liteav.demo.play.view.TCPointSeekBar

import java.util.TimerTask

import org.json.JSONObject

class ZYZBLiveRoomOtherHolder(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity), AsyncHttpInterface {
    private var badge: BadgeView? = null
    /**
     * True while the user drags the seek bar; updateVideoProgress then leaves the thumb alone so
     * the drag is not overwritten by player ticks.
     */
    protected var mIsChangingSeekBarProgress = false
    /**
     * Created in initRecycleViewHolder and given the cart badge; stays null until initView has
     * run, hence the safe calls elsewhere.
     */
    private var zyzbLiveGoodsListHolder: ZYZBXgGoodsListHolder? = null

    /**
     * Clears by hiding the parent container; views and data are kept, so a later refresh can show
     * the panel again.
     */
    override fun clearHolder() {
        (rootView.parent as View).visibility = View.GONE
    }

    private fun initRecycleViewHolder(fl: FrameLayout) {
        // Runs after the badge is built in initView, so the goods list receives the real badge
        // rather than null; moving this call earlier would pass null.
        zyzbLiveGoodsListHolder = ZYZBXgGoodsListHolder(activity, badge, null)
        fl.addView(zyzbLiveGoodsListHolder?.rootView)
    }

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_other_live_room, activity)
        initVodView(view)
        view.findViewById<View>(R.id.cv_go_cart_other).setOnClickListener {
            CartActivity.goHere()
        }
        (activity as ZYZBLiveRoomActivity).run {
            // Top padding is the status bar height plus 35dp; the cast throws if the host is not a
            // ZYZBLiveRoomActivity.
            view.setPadding(0, statusBarHeight + UIUtils.dip2px(35), 0, 0)
        }
        // The badge is anchored to the cart button with a 5dp size argument and shows the cart
        // count held by CartCount when the view is inflated.
        badge = UIUtils.initBadge(view.findViewById(R.id.cv_go_cart_other), "", UIUtils.dip2px(5))
        badge?.show()
        UIUtils.showBadge(badge, CartCount.getInstance().cart_count)
        initRecycleViewHolder(view.findViewById(R.id.fl_main_other))

        return view

    }

    /**
     * Pauses when the shared player is playing, otherwise resumes with the activity's current URL
     * and view, passing the activity as listener, so the host must also implement
     * IMLVBLiveRoomListener. The icon is updated in both cases.
     */
    fun changePlayState() {
        val player = MLVBLiveRoomImpl.sharedInstance()
        if (player.isPlaying) {
            player.onPausePlay()
            updatePlayState(false)
        } else {
            (activity as ZYZBLiveRoomActivity?)?.run {
                player.onResumePlay(
                    currentPlayUrl,
                    currentPlayView,
                    this as IMLVBLiveRoomListener
                )
            }
            updatePlayState(true)
        }
    }

    /**
     * While playing the button shows the pause icon, since a tap will pause; otherwise it shows
     * the play icon.
     */
    fun updatePlayState(isStart: Boolean) {
        if (isStart) {
            rootView.findViewById<ImageView>(R.id.iv_pause_other)
                .setImageResource(R.drawable.ic_vod_pause_normal)
        } else {
            rootView.findViewById<ImageView>(R.id.iv_pause_other)
                .setImageResource(R.drawable.ic_vod_play_normal)
        }
    }

    /**
     * Negative inputs are clamped to 0. Example: current 30000, duration 120000 gives 0.25; with a
     * bar max of 100 the thumb goes to 25. With zero duration and a positive position the ratio is
     * 1 (full bar); a zero position always gives 0. A ratio above 1 skips the update entirely,
     * duration label included.
     */
    fun updateVideoProgress(current: Long, duration: Long) {

        val position = if (current < 0) 0L else current
        val playDuration = if (duration < 0) 0L else duration

        rootView.findViewById<TextView>(R.id.tv_current_other).text =
            TCTimeUtils.formattedTime(position)
        var progress: Float = if (playDuration > 0) {
            position.toFloat() / playDuration
        } else {
            1f
        }
        if (position == 0L) {
            progress = 0f
        }
        if (progress >= 0 && progress <= 1) {
            val range = rootView.findViewById<TCPointSeekBar>(R.id.seekbar_progress_other).max
            val value = Math.round(progress * range)
            // Skipped while dragging so the user's thumb position wins until release.
            if (!mIsChangingSeekBarProgress) {
                rootView.findViewById<TCPointSeekBar>(R.id.seekbar_progress_other)
                    .setProgress(value)
            }
            rootView.findViewById<TextView>(R.id.tv_duration_other).text =
                TCTimeUtils.formattedTime(playDuration)
        }


    }

    private fun initVodView(view: View) {
        view.findViewById<ImageView>(R.id.iv_zoom_other).setOnClickListener {
            (activity as ZYZBLiveRoomActivity?)?.fullScreen(true)
        }
        view.findViewById<ImageView>(R.id.iv_pause_other).setOnClickListener {
            changePlayState()
        }
        view.findViewById<TCPointSeekBar>(R.id.seekbar_progress_other)
            .setOnSeekBarChangeListener(object : TCPointSeekBar.OnSeekBarChangeListener {

                override fun onStartTrackingTouch(seekBar: TCPointSeekBar) {
                    mIsChangingSeekBarProgress = true
                }

                // On release the seek target is the bar fraction times the player duration:
                // progress 50 of max 100 on a duration of 600 seeks to 300. Playback is then
                // resumed and the icon set to playing, even if it was paused before the drag.
                override fun onStopTrackingTouch(seekBar: TCPointSeekBar) {
                    mIsChangingSeekBarProgress = false
                    val progress = seekBar.progress
                    val range = seekBar.max
                    if (progress < 0 || progress > range) {
                        return
                    }

                    val player = MLVBLiveRoomImpl.sharedInstance()
                    player.seekTo(((progress.toFloat() / range) * player.getVedioDuration()).toInt())
                    (activity as ZYZBLiveRoomActivity?)?.run {
                        player.onResumePlay(
                            currentPlayUrl,
                            currentPlayView,
                            this as IMLVBLiveRoomListener
                        )
                    }
                    updatePlayState(true)
                }

                override fun onProgressChanged(
                    seekBar: TCPointSeekBar,
                    progress: Int,
                    b: Boolean
                ) {
                }
            })
    }

    /**
     * Leaves everything unchanged when the detail has no id. Any running countdown is cancelled
     * first, so a preview timer cannot fire after the room has switched state.
     */
    override fun refreshView() {
        if (data?.id.isNullOrEmpty()) return
        task?.cancel()
        // Replay mode, only when the activity is not in full screen: the preview widgets and ad
        // slot are hidden, the progress bar shown, and the cover image and mask cleared.
        if (data?.live_info?.status == "3" && data?.live_info?.display_type == "2" && !(activity as ZYZBLiveRoomActivity).currentfullScreen) {
            (rootView.parent as View).visibility = View.VISIBLE
            // 16:9 height by integer maths: a 1080px screen width gives 1080 * 9 / 16 = 607.
            rootView.findViewById<NiceImageView>(R.id.iv_top_other).layoutParams.height =
                UIUtils.getScreenWidth() * 9 / 16
            rootView.findViewById<LinearLayout>(R.id.ll_jdt_other).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_title_bq).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_title_bt).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_time_remain).visibility = View.GONE
            rootView.findViewById<FrameLayout>(R.id.fl_ad_list_other).visibility = View.GONE

            rootView.findViewById<NiceImageView>(R.id.iv_top_other).setMaskColor(0)
            rootView.findViewById<NiceImageView>(R.id.iv_top_other).setImageDrawable(null)
            setGoodsData(data)
            return
        }

        // Upcoming broadcast mode. The activity's ad list view is moved in here; its old parent is
        // emptied first because a view may have only one parent and addView would otherwise throw.
        // That clears every child of the old parent, not just the ad view.
        if (data?.live_info?.status == "4") {
            (rootView.parent as View).visibility = View.VISIBLE
            val adView = (activity as ZYZBLiveRoomActivity?)?.adListHolder?.rootView
            (adView?.parent as ViewGroup?)?.removeAllViews()
            rootView.findViewById<FrameLayout>(R.id.fl_ad_list_other).visibility = View.VISIBLE
            rootView.findViewById<FrameLayout>(R.id.fl_ad_list_other).removeAllViews()
            if (adView != null) {
                rootView.findViewById<FrameLayout>(R.id.fl_ad_list_other).addView(adView)
            }
            // Cover height is 47% of screen width: 1080px gives 1080 * 470 / 1000 = 507.
            rootView.findViewById<NiceImageView>(R.id.iv_top_other).layoutParams.height =
                UIUtils.getScreenWidth() * 470 / 1000
            rootView.findViewById<LinearLayout>(R.id.ll_jdt_other).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_title_bq).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_title_bt).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_time_remain).visibility = View.VISIBLE
            // live_start holds seconds and is scaled to milliseconds; a null value throws on the
            // !! and a non-numeric one throws NumberFormatException.
            val endTime = (data?.live_info?.live_start?.toLong()!! * 1000)
            val liveId = data?.live_info?.live_id
            promoteCountDown(endTime, liveId!!)
            activity.loadImage(
                data?.live_info?.live_pic,
                rootView.findViewById(R.id.iv_top_other), CenterCrop()
            )
            rootView.findViewById<TextView>(R.id.tv_title_bt).text = data?.live_info?.live_name
            rootView.findViewById<TextView>(R.id.tv_title_bq).text = data?.live_info?.live_tag
            // is_subscribe equal to 1 means a reminder is already set: grey background and the
            // "set" label, otherwise green and the "remind me" label.
            val subscribed = data?.live_info?.is_subscribe == 1
            rootView.findViewById<LinearLayout>(R.id.ll_remain)
                .setBackgroundResource(if (subscribed) R.drawable.selector_base_gary else R.drawable.selector_base_green)
            rootView.findViewById<TextView>(R.id.tv_zb_tx).text =
                if (subscribed) "开播已提醒" else "开播提醒我"
            rootView.findViewById<TextView>(R.id.tv_zb_date).text = TimeUtil.getDate2String(
                (data?.live_info?.live_start!!.toLong()) * 1000,
                "MM月dd日 HH:mm开播"
            )
            rootView.findViewById<LinearLayout>(R.id.ll_remain).setOnClickListener {
                // subscription state is read at click time, it changes after a successful reminder request
                if (data?.live_info?.is_subscribe != 1) {
                    // The live id is formatted into the reminder URL; the "remain_live" tag is
                    // what on2Success matches to recognise this response.
                    getHttp(
                        String.format(
                            URLDataNew.ZYZB_REMAIN_LIVE,
                            data?.live_info?.live_id
                        ), null, "remain_live", this
                    )
                }
            }
            rootView.findViewById<NiceImageView>(R.id.iv_top_other).setMaskColor(
                UIUtils.getColor(R.color.ts_trans))
        } else {
            (rootView.parent as View).visibility = View.GONE
        }
        // Reached for status "4" and for every other state that hides the panel, so the goods list
        // is refreshed either way.
        setGoodsData(data)
    }

    /**
     * Passes the goods list and the full detail to the embedded holder with a fixed title; nothing
     * happens if initView has not created it.
     */
    fun setGoodsData(data: ZYZBLiveRoomDetail) {
        zyzbLiveGoodsListHolder?.data = data.goods_list
        zyzbLiveGoodsListHolder?.setDpData(data)
        zyzbLiveGoodsListHolder?.setDpTitleStr(null, "推荐商品")

    }

    /**
     * Asks the host to refresh this holder's list item, only when the activity implements
     * RecycleViewNotifyItem.
     */
    fun notifly() {
        if (activity is RecycleViewNotifyItem) {
            LogUtils.d("notifyItem,other")
            (activity as RecycleViewNotifyItem).notifyItem(this)

        }
    }

    override fun on2Start(url: String) {

    }

    /**
     * Only the reminder response is handled. Marking is_subscribe locally makes later taps skip
     * the request, and the button switches to the grey "set" state before a live_appoint tracking
     * event is sent.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if (url == "remain_live") {
            data?.live_info?.is_subscribe = 1
            rootView.findViewById<TextView>(R.id.tv_zb_tx).text = "开播已提醒"
            rootView.findViewById<LinearLayout>(R.id.ll_remain)
                .setBackgroundResource(R.drawable.selector_base_gary)
            ZYTTongJiHelper.getDefault().track("live_appoint") {
                it.put("liveroom_id", data?.live_info?.live_id)
                it.put("liveroom_belongs", "店铺")
                it.put("shop_id", data?.suppliers?.suppliers_id)
                it.put("shop_name", data?.suppliers?.user_name)
                // A bad live_start only leaves live_time_range out; the other tracking fields are
                // still added.
                try {
                    data?.live_info?.live_start?.toLong()?.let { start ->
                        it.put(
                            "live_time_range", TimeUtil.getDate2String(
                                start * 1000,
                                "MM月dd日HH时mm分"
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("live_concent", data?.live_info?.live_name)
            }
        }
    }

    /**
     * Every failed request shows the same generic error; the reminder button stays clickable for
     * another try.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
    }

    /**
     * Entering full screen hides the whole panel. Leaving it shows the progress bar and background
     * again, but the panel becomes visible only in replay mode.
     */
    fun showFullScreen(isFull: Boolean) {
        if (isFull) {
            (rootView.parent as View).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_jdt_other)?.visibility =
                View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_bg_other)?.visibility =
                View.VISIBLE
            (rootView.parent as View).visibility =
                if (data?.live_info?.status == "3" && data?.live_info?.display_type == "2") View.VISIBLE else View.GONE
        }
    }

    /**
     * Toggles the control bar; the background image follows it, turning INVISIBLE rather than GONE
     * so its layout space is kept.
     */
    fun hideProcressBar() {
        rootView.findViewById<LinearLayout>(R.id.ll_jdt_other)?.visibility =
            if (rootView.findViewById<LinearLayout>(R.id.ll_jdt_other)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        rootView.findViewById<ImageView>(R.id.iv_bg_other)?.visibility =
            if (rootView.findViewById<LinearLayout>(R.id.ll_jdt_other)?.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The single active countdown; it is cancelled both before a new one starts and on each
     * refresh.
     */
    var task: TimerTask? = null
    /**
     * Created with no looper argument, so it posts to the thread that built the holder, which lets
     * timer ticks reach the UI thread.
     */
    val handler = Handler()
    /**
     * Checks every 1000ms, starting at once, on the activity's timer; when the clock passes
     * endTime (milliseconds) it stops playback, reloads the room info for liveId and stops
     * ticking. If the activity has no timer nothing is scheduled.
     */
    private fun promoteCountDown(endTime: Long, liveId: String) {
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                handler.post {
                    try {
                        if (System.currentTimeMillis() >= endTime) {
                            (activity as ZYZBLiveRoomActivity?)?.stopPlay()
                            (activity as ZYZBLiveRoomActivity?)?.getInfo(liveId)
                            // Inside the posted lambda, this is the enclosing TimerTask, so this
                            // cancels the countdown itself.
                            this.cancel()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        (activity as ZYZBLiveRoomActivity?)?.timer?.schedule(task, 0, 1000)
    }

}
