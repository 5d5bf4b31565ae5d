/*
 * Loads a live stream's info and plays it in a small draggable floating window. refreshView sends
 * the "live_info" request, and on2Success reads f_url, live_id and display_type from the response.
 * It then starts playback into the tx_cvv view through the shared MLVBLiveRoomImpl and sizes that
 * view. The window is attached to FloatingView only when the player reports event 2004, so a
 * stream that never starts never shows. The close button sets isClose, after which onResume no
 * longer restarts playback and onPause no longer stops it.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.floatingview.FloatingMagnetView
import com.landario.zhuyitong.view.floatingview.FloatingView
import com.landario.zhuyitong.view.floatingview.MagnetViewListener
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ui.TXCloudVideoView

import org.json.JSONObject

class ZYZBWindowHolder(activity: BaseNoScrollActivity) : BaseHolder<String?>(activity), ITXLivePlayListener, AsyncHttpInterface {
    /**
     * Set in on2Success and non-null whenever the response has a data object; that non-null value
     * gates playback in on2Success, onResume and onPause.
     */
    var f_url: String? = null
    var live_id: String? = null
    /**
     * Becomes true only through the close button and is never reset.
     */
    var isClose = false
    /**
     * Assigned from sharedInstance in both on2Success and onResume, and stopped through this field
     * on close and pause.
     */
    private var mLiveRoom: MLVBLiveRoomImpl? = null
    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_window, null)
        // The window is detached and removed before playback stops; isClose then keeps the
        // lifecycle callbacks from starting it again.
        view.findViewById<RelativeLayout>(R.id.rl_zb_close).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            FloatingView.get().detach(activity)
            FloatingView.get().remove()
            isClose = true
            mLiveRoom?.stopLivePlay()
        }
        // Clears any floating window left over before this holder's view is used.
        FloatingView.get().remove()
        return view
    }

    override fun refreshView() {
        // This holder is passed as the callback, so the reply arrives in on2Success.
        getHttp(data, null, "live_info", null, this)
    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        LogUtils.d("ZYZBWindowHolder,onPlayEvent=" + event + "+,,,,param=" + param)
        when (event) {
            // playback has begun: show the floating window
            2004 -> {
                if (activity == null || activity.isFinishing) return
                MyUtils.requestMusicFocus(activity)
                FloatingView.get().attach(activity)
                // The window's root is this holder's own view, and tapping it opens the live room
                // only when live_id is known.
                FloatingView.get().add(rootView)
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(FloatingView.get().view, "详情页直播窗口")
                FloatingView.get().listener(object : MagnetViewListener {
                    override fun onRemove(magnetView: FloatingMagnetView) {
                    }

                    override fun onClick(magnetView: FloatingMagnetView) {
                        // A local copy lets the null check smart-cast the mutable property.
                        val live_id = this@ZYZBWindowHolder.live_id
                        if (live_id != null) {
                            ZYZBLiveRoomActivity.Companion.goHere(live_id)
                        }
                    }
                })
            }

            // network disconnected: hide the floating window
            -2301 -> {
                if (activity == null || activity.isFinishing) return
                FloatingView.get().detach(activity)
            }

            else -> {}
        }
    }

    override fun onNetStatus(param: Bundle?) {}
    override fun on2Start(url: String) {}
    override fun on2Failure(url: String) {}
    override fun on2Finish(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        val `object` = jsonObject.optJSONObject("data")
        f_url = `object`?.optString("f_url")
        // Stays 1 only when the data object is absent. When the object lacks the key, optInt
        // yields 0, which takes the other size branch below.
        var display_type = 1
        if (`object` != null) {
            display_type = `object`.optInt("display_type")
        }
        live_id = `object`?.optString("live_id")
        val f_url = this.f_url
        if (f_url != null) {
            mLiveRoom = MLVBLiveRoomImpl.Companion.sharedInstance()
            // Registering the listener first means event 2004 from this play call reaches
            // onPlayEvent.
            mLiveRoom?.setLivePlayEventListener(this)
            mLiveRoom?.playUrl(f_url, rootView.findViewById(R.id.tx_cvv), null)
            Glide.with(activity).asGif().load(R.drawable.zyzb_playing).into((rootView.findViewById<View>(R.id.iv_zb_ani) as ImageView))
            // The view is handed to putMoveView only when the host is a BaseActivity.
            if (activity is BaseActivity) {
                (activity as BaseActivity).putMoveView(rootView)
            }
            val layoutParams = rootView.findViewById<TXCloudVideoView>(R.id.tx_cvv).layoutParams
            // With display_type 1 the video is 85dp wide and 152dp tall, and with any other value
            // it is 152dp wide and 85dp tall.
            layoutParams.height = UIUtils.dip2px(if (display_type == 1) 152 else 85).toInt()
            layoutParams.width = UIUtils.dip2px(if (display_type == 1) 85 else 152).toInt()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appHttpHelper = null
    }

    fun onStop() {
    }

    override fun onResume() {
        if (!isClose) {
            val f_url = this.f_url
            if (f_url != null) {
                // After 500 ms the activity and views are checked again, because the activity may
                // have finished or the view may be gone by then; the listener is then set again
                // before playing.
                UIUtils.postDelayed(Runnable {
                    if (activity == null || activity.isFinishing) return@Runnable
                    val rootView = rootView ?: return@Runnable
                    val video_view = rootView.findViewById<TXCloudVideoView>(R.id.tx_cvv) ?: return@Runnable
                    mLiveRoom = MLVBLiveRoomImpl.Companion.sharedInstance()
                    mLiveRoom?.setLivePlayEventListener(this)
                    mLiveRoom?.playUrl(f_url, video_view, null)
                }, 500)
            }
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the stream and detaches the window; the play event from onResume's restart
        // attaches it again.
        if (!isClose && f_url != null) {
            mLiveRoom?.stopLivePlay()
            FloatingView.get().detach(activity)
        }
    }
}
