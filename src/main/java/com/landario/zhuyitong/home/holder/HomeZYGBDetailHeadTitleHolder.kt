/*
 * Runs the audio player header of a detail screen: a cover image, a seek bar, play, previous, next
 * and list buttons, and a notice that blocks playback of paid items. refreshView reads the item's
 * JSON, chooses between a downloaded file and the remote attachment, and stores the ids of the
 * item and its neighbours. Clicks and seek-bar drags go through onPlay, onPause and onStop to the
 * shared MainActivity.musicService, and each posts a ZYGBPlayState code on EventBus: 3 before
 * play, 1 on pause, 2 on stop. The service reports back through updateBar, setMaxBar and
 * onPrepared. One ServiceConnection is kept in the companion object; initView binds it and
 * onDestroy unbinds it and clears the service reference.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYGBPlayState
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.PlayUpdateProgressListener
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.ZYZSInfo
import com.landario.zhuyitong.service.MusicService
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * rl is the parent for the playlist popup. list_mp3_title holds the file names already downloaded,
 * which refreshView matches against the attachment's file name.
 */
class HomeZYGBDetailHeadTitleHolder(
    activity: Activity?,
    private val rl: ViewGroup?,
    private val myDownLoadUtil: MyDownLoadUtil?,
    private val list_mp3_title: List<String>?
) : BaseHolder<JSONObject>(activity), View.OnClickListener,
    PlayUpdateProgressListener, SeekBar.OnSeekBarChangeListener {

    private var seekbar: SeekBar? = null
    private var rlplay: RelativeLayout? = null

    private var linext: LinearLayout? = null
    private var ivnext: ImageView? = null

    private var liplay: LinearLayout? = null
    private var ivplay: ImageView? = null
    private var lipre: LinearLayout? = null
    private var ivpre: ImageView? = null
    var lllist: LinearLayout? = null
    private var ivlist: ImageView? = null
    private var iv: ImageView? = null

    /**
     * Empty or "0" means the item is free. Any other value blocks playing and seeking, keeps the
     * bar at 0 and shows the payment notice.
     */
    var price: String = ""
        private set
    private var tvmoneyts: TextView? = null

    private var isStart: Boolean = false

    var listPopHolder: HomeZYGBListPopHolder? = null
        private set

    private var animation: Int = 0
    private var zygbPlayState: ZYGBPlayState? = null
    /**
     * refreshView sets this to the local download path when the file name is in list_mp3_title,
     * and otherwise to the remote attachment.
     */
    var path: String? = null
    private var file_url: String? = null

    private var title: String? = null
    private var aid: String? = null
    private var catid: String? = null
    private var pre_aid: String? = null
    private var next_aid: String? = null
    private var coverimg: String? = null
    /**
     * Setting false pauses the player, zeroes the bar and shows the play icon. The field is
     * assigned before onPause runs, so the isPlaying check inside onPause sees false and the
     * setter does not run again.
     */
    var isPlaying = false
        set(playing) {
            field = playing
            if (!playing) {
                onPause()
                seekbar?.progress = 0
                ivplay?.setImageResource(R.drawable.btn_play_text)
            }
        }
    private var fristPlay: Boolean = false
    /**
     * Becomes true after the first finished drag and stays true. It is passed to every later play
     * call, including play-button presses.
     */
    private var isTouchSeek: Boolean = false
    private var attachment: String? = null
    val progress: Int
        get() = seekbar?.progress ?: 0

    /**
     * Views must be inflated before any other method touches them. Every call binds the service,
     * and when the connection completes onServiceConnected starts playback at once.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_home_zygb_head_title, activity)

        seekbar = view.findViewById<View>(R.id.seekbar) as SeekBar
        rlplay = view.findViewById<View>(R.id.rl_play) as RelativeLayout

        linext = view.findViewById<View>(R.id.li_next) as LinearLayout
        ivnext = view.findViewById<View>(R.id.iv_next) as ImageView

        liplay = view.findViewById<View>(R.id.li_play) as LinearLayout
        ivplay = view.findViewById<View>(R.id.iv_play) as ImageView
        lipre = view.findViewById<View>(R.id.li_pre) as LinearLayout
        ivpre = view.findViewById<View>(R.id.iv_pre) as ImageView

        lllist = view.findViewById<View>(R.id.ll_list) as LinearLayout
        ivlist = view.findViewById<View>(R.id.iv_list) as ImageView

        iv = view.findViewById<View>(R.id.iv) as ImageView

        tvmoneyts = view.findViewById<View>(R.id.tv_money_ts) as TextView
        // The cover's height is set to the screen width.
        val width = UIUtils.getScreenWidth()
        val layoutParams = iv?.getLayoutParams()
        layoutParams?.height = width
        iv?.setLayoutParams(layoutParams)

        linext?.setOnClickListener(this)
        liplay?.setOnClickListener(this)
        lipre?.setOnClickListener(this)
        lllist?.setOnClickListener(this)
        seekbar?.setOnSeekBarChangeListener(this)


        // The connection object sits in the companion, so a later holder reuses the existing
        // instance instead of making another.
        if (connectionService == null)
            connectionService = ConnectionService()
        val intent = Intent(UIUtils.getContext(), MusicService::class.java)

        UIUtils.getContext().bindService(intent, connectionService!!, Context.BIND_AUTO_CREATE)

        // A service left over from an earlier screen is picked up here. The bar max and the pause
        // icon are synced to it, and this holder becomes its progress listener.
        if (MainActivity.musicService != null) {
            if (MainActivity.musicService?.mMediaPlayer != null) {
                val duration = MainActivity.musicService?.mMediaPlayer?.duration ?: 0
                setMaxBar(duration)
                if (MusicService.isPlaying) {
                    isPlaying = true
                    ivplay?.setImageResource(R.drawable.btn_pause_text)
                }
            }
            MainActivity.musicService?.setPlayUpdateOnProgressBarListener(this)
        }
        // bindService delivers onServiceConnected later on the main thread, so this state object
        // exists before the callback posts it.
        zygbPlayState = ZYGBPlayState()
        return view
    }

    override fun updateBar(size: Int) {
        // Unpurchased audio keeps the bar at the start
        if (!UIUtils.isEmpty(price) && price != "0") {
            seekbar?.progress = 0
        } else
            seekbar?.progress = size
    }

    /**
     * This fires for programmatic changes as well as drags, so any move on a paid item shows the
     * toast and snaps back to 0.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!UIUtils.isEmpty(price) && price != "0") {
            UIUtils.showToastSafe("您还未购买该音频")
            seekBar?.progress = 0
        }
    }

    /**
     * Tells the service a drag has started. Paid items never set this flag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (!UIUtils.isEmpty(price) && price != "0") {
            return
        }
        if (MainActivity.musicService != null)
            MainActivity.musicService?.setChanging(true)
    }

    /**
     * Releasing the bar plays from the dropped position. For example, a drop at 30000 gives
     * play(path, 30000, true, dialog). When no path is set, the changing flag is cleared so the
     * service is not left in drag mode.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        SlDataAutoTrackHelper.trackViewOnClick(seekBar)
        if (!UIUtils.isEmpty(price) && price != "0") {
            return
        } else {
            if (UIUtils.isEmpty(path)) {
                UIUtils.showToastSafe("音频文件缺失,请联系管理员")
                MainActivity.musicService?.setChanging(false)
                return
            }
            isPlaying = true
            isTouchSeek = true
            ivplay?.setImageResource(R.drawable.btn_pause_text)
            if (MainActivity.musicService != null) {
                EventBus.getDefault().post(zygbPlayState?.setState(3))
                MainActivity.musicService?.setAid(aid)
                MainActivity.musicService?.setNextAid(next_aid)
                MainActivity.musicService?.play(path, seekbar?.progress ?: 0, isTouchSeek, dialog)
            }
        }

    }

    /**
     * This shares iv with the cover that refreshView loads, so whichever call runs last sets the
     * image. A tap always opens the ad.
     */
    fun setHeadAD(zyzsInfo: ZYZSInfo?) {
        iv?.let { imageView ->
            activity.loadImage(zyzsInfo?.img_url, imageView)
            imageView.setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                MyZYT.goWebAd(activity, zyzsInfo, null, false)
            }
        }
    }

    override fun refreshView() {
        // optString returns "" for a missing key, so the "0" fallback applies only when data
        // itself is null.
        price = data?.optString("price") ?: "0"
        if (!UIUtils.isEmpty(price) && price != "0") {
            tvmoneyts?.visibility = View.VISIBLE
            tvmoneyts?.text = String.format("付费%s元，才能收听该音频", price)
            // A paid item stops any playback and zeroes the bar.
            if (MainActivity.musicService != null) {
                EventBus.getDefault().post(zygbPlayState?.setState(2))
                MainActivity.musicService?.stop()
                seekbar?.progress = 0
            }
        } else
            tvmoneyts?.visibility = View.GONE
        attachment = data?.optString("attachment")
        // Takes the text after the last slash, so "…/audio/a.mp3" gives "a.mp3". With no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        val fileName = attachment?.substring(attachment!!.lastIndexOf("/") + 1)
        file_url = ConstantsUrl.CACHE_DIR_ZYGB_DOWNLOAD + fileName
        // Reset so the previous item's path does not carry over when this item has no local file.
        path = null
        // Prefer the already downloaded file
        if (list_mp3_title != null && list_mp3_title.contains(fileName)) {
            path = file_url
        }
        if (UIUtils.isEmpty(path)) {
            path = attachment
        }
        aid = data?.optString("aid")
        zygbPlayState?.aid = aid
        catid = data?.optString("catid")
        pre_aid = data?.optString("pre_aid")
        next_aid = data?.optString("next_aid")
        coverimg = data?.optString("coverimg")
        iv?.let {
            activity.loadImage(
                coverimg,
                it,
                FitCenter()
            )
        }
        title = data?.optString("title")
        // An empty neighbour id shows the greyed "no" icon. onPre and onNext then do nothing.
        if (UIUtils.isEmpty(pre_aid)) {
            ivpre?.setImageResource(R.drawable.btn_pre_text_no)
        } else
            ivpre?.setImageResource(R.drawable.btn_pre_text)
        if (UIUtils.isEmpty(next_aid)) {
            ivnext?.setImageResource(R.drawable.btn_next_text_no)
        } else
            ivnext?.setImageResource(R.drawable.btn_next_text)
        // Emptying the popup list makes the next list click take the full setData load path.
        listPopHolder?.list?.clear()
    }

    /**
     * The paid check runs first, so a paid item with a valid path still shows the purchase toast.
     * The seek bar is moved only when the service exists.
     */
    override fun onPlay(path: String?, progress: Int) {
        if (!UIUtils.isEmpty(price) && price != "0") {
            UIUtils.showToastSafe("您还未购买该音频")
            return
        }
        if (UIUtils.isEmpty(path)) {
            UIUtils.showToastSafe("音频文件缺失,请联系管理员")
            return
        }
        isPlaying = true
        ivplay?.setImageResource(R.drawable.btn_pause_text)
        if (MainActivity.musicService != null) {
            seekbar?.progress = progress
            EventBus.getDefault().post(zygbPlayState?.setState(3))
            MainActivity.musicService?.setAid(aid)
            MainActivity.musicService?.setNextAid(next_aid)
            MainActivity.musicService?.play(path, progress, isTouchSeek, dialog)
        }
    }

    /**
     * Setting isPlaying to false already pauses the player and zeroes the bar. stop then ends
     * playback and state 2 is posted.
     */
    override fun onStop() {
        isPlaying = false
        if (MainActivity.musicService != null) {
            EventBus.getDefault().post(zygbPlayState?.setState(2))
            MainActivity.musicService?.stop()
        }
    }

    override fun onPause() {
        if (MainActivity.musicService != null) {
            // The position is read before the setter zeroes the bar, then written back. With the
            // bar at 4200, 4200 is captured, the setter resets it to 0, and 4200 is restored.
            if (isPlaying) progress.let { isPlaying = false; seekbar?.progress = it }
            ivplay?.setImageResource(R.drawable.btn_play_text)
            EventBus.getDefault().post(zygbPlayState?.setState(1))
            MainActivity.musicService?.pause()
        }
    }

    /**
     * Stops playback, then asks the host to reload with the next id. The cast requires the host to
     * be HomeZYGBDetailActivity.
     */
    override fun onNext() {
        if (!UIUtils.isEmpty(next_aid)) {
            isPlaying = false
            onStop()
            (activity as HomeZYGBDetailActivity).onReload(next_aid!!, true)
        }
    }

    override fun onPre() {
        if (!UIUtils.isEmpty(pre_aid)) {
            isPlaying = false
            onStop()
            (activity as HomeZYGBDetailActivity).onReload(pre_aid!!, true)
        }
    }

    override fun setMaxBar(duration: Int) {
        seekbar?.max = duration
    }

    /**
     * The service calls this once its media is ready, and the loading dialog is closed.
     */
    override fun onPrepared() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Toggles play and pause from the current bar position.
            R.id.li_play -> play(path, seekbar?.progress ?: 0)
            R.id.li_next -> onNext()
            R.id.li_pre -> onPre()
            R.id.ll_list -> {
                // The popup is built once, and only when aid, rl and myDownLoadUtil are all
                // present. Until then later clicks change nothing.
                if (listPopHolder == null && aid != null && rl != null && myDownLoadUtil != null) {
                    listPopHolder = HomeZYGBListPopHolder(activity as HomeZYGBDetailActivity, rl, aid!!, myDownLoadUtil)
                    listPopHolder?.setLocateList(list_mp3_title)
                }
                // An empty list has not been loaded yet
                val isFData = listPopHolder?.list?.size == 0
                if (isFData) {
                    if (aid != null)
                        listPopHolder?.setAid(aid!!)
                    listPopHolder?.setData(catid)
                } else {
                    // A list that is already loaded only switches the highlighted item to the
                    // current aid within catid.
                    if (aid != null)
                        listPopHolder?.changeAid(catid, aid!!)
                }
            }
        }

    }

    /**
     * The toggle follows the service's static MusicService.isPlaying, not this holder's field. It
     * can therefore pause audio that another screen started.
     */
    fun play(path: String?, progress: Int) {
        if (MusicService.isPlaying) {
            onPause()
        } else {
            if (path != null)
                onPlay(path, progress)
        }
    }

    /**
     * On connect, the service is fetched with a bundle holding the current title and aid and
     * stored in MainActivity's static. Then the current path plays from the bar's position, so a
     * bind starts playback straight away.
     */
    inner class ConnectionService : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("aid", aid)
            MainActivity.musicService = (service as MusicService.MyBinder?)?.getService(bundle)
            MainActivity.musicService?.setPlayUpdateOnProgressBarListener(this@HomeZYGBDetailHeadTitleHolder)
            zygbPlayState?.setState(3)
            EventBus.getDefault().post(zygbPlayState?.setState(3))
            MainActivity.musicService?.setAid(aid)
            MainActivity.musicService?.setNextAid(next_aid)
            MainActivity.musicService?.play(path, seekbar?.progress ?: 0, isTouchSeek, dialog)
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun onDestroy() {
        // Unbinds whenever the connection exists. unbindService throws
        // IllegalArgumentException if the connection is not bound, which is swallowed. Both
        // statics are cleared so the next holder binds afresh.
        if (connectionService != null) {
            try {
                UIUtils.getContext().unbindService(connectionService!!)
            } catch (e: Exception) {
            }

            connectionService = null
            MainActivity.musicService = null
        }
    }

    companion object {

        /**
         * Shared by every holder instance. onDestroy sets it to null so the next initView creates
         * and binds a new connection.
         */
        var connectionService: ConnectionService? = null
    }


}
