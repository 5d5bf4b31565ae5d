package com.landario.zhuyitong.base.vedio

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

/**
 * 播放一个本地视频（extra "path"），循环播放；点画面暂停 / 继续，暂停时显示播放图标
 */
class BoActivity : com.landario.zhuyitong.base.BaseNoScrollActivity() {

    override var pageChineseName: String = "视频播放"
    override var pageAppId: String = "other"

    private var mVodPlayer: TXVodPlayer? = null
    private var mPaused = false

    override fun new_initView() {
        setContentView(R.layout.activity_bo_vedio_new)
    }

    override fun new_init(baseBundle: Bundle?) {
        val path = baseBundle?.getString("path")
        if (path.isNullOrEmpty()) {
            UIUtils.showToastSafe("视频读取失败")
            finish()
            return
        }
        val videoView = findViewById<TCVideoView>(R.id.video_view)
        val ivPlay = findViewById<ImageView>(R.id.iv_play)
        ivPlay.visibility = View.GONE
        mVodPlayer = TXVodPlayer(this).apply {
            setPlayerView(videoView)
            setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
            setLoop(true)
            startVodPlay(path)
        }
        val toggle = View.OnClickListener {
            val player = mVodPlayer ?: return@OnClickListener
            mPaused = !mPaused
            if (mPaused) player.pause() else player.resume()
            ivPlay.visibility = if (mPaused) View.VISIBLE else View.GONE
        }
        videoView.setOnClickListener(toggle)
        ivPlay.setOnClickListener(toggle)
    }

    override fun onResume() {
        super.onResume()
        if (!mPaused) mVodPlayer?.resume()
    }

    override fun onPause() {
        super.onPause()
        mVodPlayer?.pause()
    }

    override fun onDestroy() {
        mVodPlayer?.stopPlay(true)
        mVodPlayer = null
        findViewById<TCVideoView>(R.id.video_view)?.onDestroy()
        super.onDestroy()
    }
}
