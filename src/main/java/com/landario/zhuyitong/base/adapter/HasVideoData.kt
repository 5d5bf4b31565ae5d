/*
 * Contract for items carrying a video URL, a VideoModel and mutable width and height.
 */
package com.landario.zhuyitong.base.adapter

import com.tencent.liteav.demo.vodcommon.entity.VideoModel

/**
 * 带有 VideoData
 */
interface HasVideoData {

    val videoUrl: String?
    val videoDate: VideoModel?
    var videoWidth:Int
    var videoHeight:Int
}
