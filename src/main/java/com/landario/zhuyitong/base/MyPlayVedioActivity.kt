/*
 * Plays a video full screen by hosting a TxPlayVedioHolder inside a FrameLayout and forwarding
 * lifecycle and configuration events to it. new_initView sets up the window and creates the
 * holder. new_init then reads the bundle and passes the whole bundle to holder.setData, so the
 * holder must already exist by then.
 */
package com.landario.zhuyitong.base

import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.TxPlayVedioHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils

class MyPlayVedioActivity() : BaseNoScrollActivity() {

    /**
     * Values a caller can pass under the "from" key to identify the source screen.
     */
    companion object {
        // 从论坛帖子
        const val FROM_LUNTANFRIEND_LIST: Int = 1

        // 从论坛帖子
        const val FROM_LUNTANFRIEND_DETAIL: Int = 2

        // 从论坛帖子
        const val FROM_LUNTANDETAIL_LIST: Int = 3

        // 从论坛帖子
        const val FROM_LUNTANDETAIL_DETAIL: Int = 4

    }

    private var from = 0
    private var tid: String? = null
    private var fid: String? = null
    private var path: String? = null
    override var pageChineseName: String = "本地播放视频页"
    override var pageAppId: String = "other"

    override fun StatusBarColor(night: Boolean) {
        StatusBarSelfUtil.compat(night, this, UIUtils.getColor(R.color.black))
    }

    private var holder: TxPlayVedioHolder? = null

    override fun new_initView() {

        // Sets a translucent window format before the content view is attached.
        window.setFormat(PixelFormat.TRANSLUCENT)

        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_fl)
        val FL = findViewById<View>(R.id.fl) as FrameLayout


            holder = TxPlayVedioHolder(this)
            FL.addView(holder!!.rootView)

        MyUtils.requestMusicFocus(this)

    }

    override fun new_init(baseBundle: Bundle?) {
        // A missing bundle or a missing key both yield 0.
        from = baseBundle?.getInt("from", 0)?:0
        tid = baseBundle?.getString("tid")
        fid = baseBundle?.getString("fid")
        holder!!.setData(baseBundle)
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    protected override fun onResume() {
        super.onResume()

        holder!!.onResume()

    }

    protected override fun onPause() {
        super.onPause()

        holder!!.onPause()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        holder!!.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // The player is released before the superclass tears down the activity.
        holder!!.onDestroy()
        super.onDestroy()
    }
}
