/*
 * Shows one pig-farm area's video stream full screen, with a cover image, a call button and a list
 * of other areas, all driven by two GET requests whose results come back through the
 * AsyncHttpInterface callbacks. new_initView builds the player, wires the buttons and calls
 * loadData. on2Success branches on the tag passed to loadhttp_get ("detail" or "all_bean"), not on
 * a real URL. The "detail" response starts playback and fills phone and uid, and the call button
 * and the area-list request both depend on those, so the list can only be requested after a detail
 * load has succeeded. Picking another area in the list replaces pigsty_id and reloads the detail
 * into the same player.
 */
package com.landario.zhuyitong.zyh

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.renromex.lib.databinding.ActivityZzxPlayBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.showCallTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zyh.bean.ZzxAllZcItem
import com.landario.zhuyitong.zyh.bean.ZzxZsDetail
import com.landario.zhuyitong.zyh.holder.ZzxAllZsListHolder
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener
import com.tencent.rtmp.TXVodPlayer
import org.json.JSONObject

class ZzxPlayActivity : BaseVbActivity<ActivityZzxPlayBinding>(), AsyncHttpInterface {

    override val binding: ActivityZzxPlayBinding by lazy {
        ActivityZzxPlayBinding.inflate(layoutInflater)
    }

    override var pageChineseName: String = "场区详情"
    override var pageAppId: String = "zhuebbs"
    override val enableSwipeBack: Boolean = false

    var superPlayerView: SuperPlayerView? = null

    /**
     * After new_initView this is never null: a missing extra becomes an empty string.
     */
    var pigsty_id: String? = null
    var phone: String? = null

    var allZsListHolder: ZzxAllZsListHolder? = null

    /**
     * Set only when the list response parses and never reset, so switching areas keeps showing the
     * first loaded list.
     */
    private var allZsLoaded = false

    /**
     * Filled from the detail response; until it arrives, tapping More neither requests nor shows
     * anything.
     */
    var uid: String? = null

    override fun new_initView() {
        super.new_initView()
        dialog?.setCanceledOnTouchOutside(true)

        pigsty_id = intent.getStringExtra("pigsty_id") ?: ""

        superPlayerView = SuperPlayerView(this, true)
        superPlayerView?.setRenderMode(1)
        superPlayerView?.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN)
        // Both event handlers hide the cover and dismiss the dialog on 2004 or 2013; the VOD
        // handler also dismisses on -2301 but leaves the cover visible.
        superPlayerView?.setSuperPlayerListener(object : ISuperPlayerListener {
            override fun onVodPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                LogUtils.d("onVodPlayEvent: $event")
                when (event) {
                    //直播中断
                    -2301 -> {
                        dialog?.dismiss()
                    }
                    //播放开始loading消失
                    2004, 2013 -> {
                        binding.ivFm.visibility = View.GONE
                        dialog?.dismiss()
                    }
                }
            }

            override fun onLivePlayEvent(event: Int, param: Bundle?) {
                LogUtils.d("onLivePlayEvent: $event")
                when (event) {
                    2004, 2013 -> {
                        // 播放开始loading消失
                        binding.ivFm.visibility = View.GONE
                        dialog?.dismiss()
                    }
                }
            }

            override fun onLiveNetStatus(status: Bundle?) {}
            override fun onVodNetStatus(player: TXVodPlayer?, status: Bundle?) {}
        })

        // Index 0 puts the player beneath the layout's own views, so the cover image and buttons
        // are drawn over the video.
        binding.root.addView(superPlayerView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        binding.llYykz.setOnClickListener {
            showCallTc(phone)
        }
        binding.llMore.setOnClickListener {
            initAllZsHolder()
        }

        loadData()
    }

    override fun onResume() {
        super.onResume()
        superPlayerView?.onResume()
    }


    override fun onPause() {
        super.onPause()
        superPlayerView?.onPause()
    }

    /**
     * Clears the callback, resets and releases the player, then nulls the field, so a second call
     * does nothing.
     */
    fun destory() {
        if (superPlayerView != null) {
            superPlayerView?.setPlayerViewCallback(null)
            superPlayerView?.resetPlayer()
            superPlayerView?.release()
            superPlayerView = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destory()
    }

    private fun initAllZsHolder() {
        if (allZsListHolder == null) {
            // The callback reloads only when a different area is picked; choosing the current one
            // changes nothing.
            allZsListHolder = ZzxAllZsListHolder(this, pigsty_id) {
                if (it.pigsty_id != pigsty_id) {
                    pigsty_id = it.pigsty_id
                    loadData()
                }
            }
        }
        // A tap before the list has loaded requests it; it is shown from on2Success once
        // "all_bean" arrives. Later taps reuse the loaded list without refetching.
        if (allZsLoaded) {
            allZsListHolder?.show(binding.root)
        } else if (!uid.isNullOrEmpty()) {
            loadMore()
        }
    }

    private fun loadData() {
        val url = String.format(URLDataNew.ZZX_ZS_DETAIL, pigsty_id)
        loadhttp_get("猪场详情", url, null, "detail", asyncHttpInterface = this)
    }

    private fun loadMore() {
        val url = String.format(URLDataNew.ZZX_ZC_ALL_LIST, uid)
        loadhttp_get("种猪秀猪区列表", url, null, "all_bean", asyncHttpInterface = this)

    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * The dialog is dismissed whatever the base implementation returns.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any>?): Boolean {
        dialog?.dismiss()
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if (url == "detail") {
            // If parsing yields null, the screen is left as it was and any stream already playing
            // continues.
            val zsDetail = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZzxZsDetail::class.java)
            if (zsDetail != null) {
                loadImage(zsDetail.cover, binding.ivFm)
                // The cover is shown again for each load and stays until the player reports 2004
                // or 2013.
                binding.ivFm.visibility = View.VISIBLE
                val model = SuperPlayerModel()
                // Tencent Cloud player app id
                model.appId = "0".toInt()
                model.url = zsDetail.link
                // Resetting first stops the previous area's stream before the new link plays.
                superPlayerView?.resetPlayer()
                superPlayerView?.playWithModelNeedLicence(model)
                phone = zsDetail.mobile
                uid = zsDetail.uid
                // With no mobile number, the call button is hidden rather than calling showCallTc
                // with nothing.
                binding.llYykz.visibility = if (phone.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        } else if (url == "all_bean") {
            // This branch dismisses the dialog itself; after a detail load it stays up until a
            // player event dismisses it.
            dialog?.dismiss()
            val list = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), ZzxAllZcItem::class.java)
            if (list != null) {
                allZsLoaded = true
                // The holder always exists here, because loadMore is only called from
                // initAllZsHolder after the holder has been created.
                allZsListHolder?.setData(list)
                allZsListHolder?.show(binding.root)
            }
        }


    }

    companion object {

        /**
         * A null or empty id shows a toast and starts nothing; otherwise the start is passed as a
         * block to MyZYT.isLoginBack, carrying the id as the "pigsty_id" extra.
         */
        fun goHere(pigsty_id: String?) {
            if (pigsty_id.isNullOrEmpty()) {
                UIUtils.showToastSafe("当前场区无猪舍信息")
                return
            }
            MyZYT.isLoginBack {
                UIUtils.startActivity(ZzxPlayActivity::class.java, bundleOf("pigsty_id" to pigsty_id))
            }
        }

    }


}
