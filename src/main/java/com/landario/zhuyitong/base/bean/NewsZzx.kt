/*
 * Wraps a list of ad entries as one feed item that plays video, with currentIndex choosing which
 * entry both video getters return.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.adapter.HasVideoData
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.tencent.liteav.demo.vodcommon.entity.VideoModel

data class NewsZzx(
    var data: MutableList<BaseZyscAdBean>?,
    override var type: Int = 15
) : AllTieBeanInface, HasVideoData {
    var currentIndex: Int = 0
    var currentVIndex: Int = 0
    var videoDataS: List<VideoModel>? = null
    override var videoWidth: Int = 0
    override var videoHeight: Int = 0

    override val videoDate: VideoModel? get() {
        // Build the player models lazily from the ad entries
        if (videoDataS == null) {
            // The models are built once and cached, so later changes to data are not picked up; a
            // null data leaves the cache null, so building is retried on the next read.
            videoDataS = data?.map {
                VideoModel().apply {
                    appid = "1234567890".toInt()
                    playAction = 2
                    videoURL = it.video_src
                    placeholderImage = it.imageurl
                }
            }
        }
        // currentIndex must lie within the list, or get throws.
        return videoDataS?.get(currentIndex)
    }

    override val videoUrl: String? get() {
        return data?.get(currentIndex)?.video_src
    }
}
