/*
 * Opens the topic post list for a tapped topic, using the tap index to pick an entry from the
 * item's topic_list.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.View
import com.landario.zhuyitong.luntan.LunTanTopicTieListActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import kotlin.jvm.functions.Function3

internal class RefreshTopicClick12(private val item: VideoDetailBean) :
    Function3<View, String?, Int, Unit> {
    override fun invoke(p1: View, p2: String?, p3: Int) {
        item.topic_list?.let { tpList ->
            tpList[p3]?.let {
                LunTanTopicTieListActivity.goHere(
                    it.topic_id ?: return@let,
                    p2?.replace("#", "")
                )
            }
        }
    }
}
