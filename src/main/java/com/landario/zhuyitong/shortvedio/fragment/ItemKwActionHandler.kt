/*
 * Maps player control labels to analytics calls. Play or pause sends a keyword event through the
 * injected helper, and the drag-ended label sends a progressDragging event whose JSON is filled by
 * ProgressDragTrackLambda.
 */
package com.landario.zhuyitong.shortvedio.fragment

import com.renromex.lib.databinding.ItemVideoDetailLuntanBinding
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import kotlin.jvm.functions.Function1

internal class ItemKwActionHandler(
    private val helper: ZYTTongJiHelper,
    private val item: VideoDetailBean,
    private val itemViewBinding: ItemVideoDetailLuntanBinding
) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {

        // A null or any other label falls through, and no event is tracked.
        when (p1) {
            "播放", "暂停" -> {
                helper.trackKwNew("视频广场", "点击播放视频", 1)
            }

            "进度条结束拖动" -> {
                ZYTTongJiHelper.getDefault()
                    .trackNew("progressDragging", "视频进度条拖动", ProgressDragTrackLambda(item, itemViewBinding))
            }
        }
    }
}
