/*
 * Opens the topic post list for the tapped topic.
 */
package com.landario.zhuyitong.luntan

import android.view.View
import com.landario.zhuyitong.shortvedio.bean.TopicItem

internal class LunTanTopicTitleClick(private val topicList: List<TopicItem>) : (View?, String?, Int) -> Unit {
    override fun invoke(view: View?, title: String?, position: Int) {
        // position indexes topicList directly. A null topic_id skips navigation. The title has
        // every '#' removed, so "#Garden#" becomes "Garden".
        topicList[position].topic_id?.let { LunTanTopicTieListActivity.goHere(it, title?.replace("#", "")) }
    }

}
