package com.landario.zhuyitong.base.adapter

import com.tencent.liteav.demo.vodcommon.entity.VideoModel

/**
 * 带有 VideoData
 */
interface HasVideoData {

    /**
     * Items carrying a playable video: its URL, a VideoModel and a writable width and height.
     */
    fun getVideoUrl(): String
    fun getVideoDate(): VideoModel
    var videoWidth:Int
    var videoHeight:Int
}
