package com.landario.zhuyitong.base.vedio

import android.content.Context
import android.util.AttributeSet
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 视频播放的画面（布局里用它放置播放器画面），就是一个 TXCloudVideoView
 */
class TCVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TXCloudVideoView(context, attrs)
