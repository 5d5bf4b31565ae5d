/*
 * Handles taps on topic text: removes every '#' from the tapped name, logs a keyword tracking
 * event, then opens VideoSearchActivity for that name.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.View
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.shortvedio.VideoSearchActivity

class TopicKeywordClickListener : ClickTextListener {
    override fun onClick(v: View?, channelName: String?) {
        // A null name does nothing, but a name made only of '#' goes on as an empty string.
        channelName?.replace("#", "")?.let {
            ZYTTongJiHelper.getDefault().trackKwNew("话题关键词", it, 1)
            VideoSearchActivity.goHere(it)
        }
    }
}
