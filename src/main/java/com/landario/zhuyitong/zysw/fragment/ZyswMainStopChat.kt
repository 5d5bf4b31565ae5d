/*
 * A callback that takes a nullable cancel response. It clears the fragment's last_chatId, stops
 * all TypingQueueManager output, and then updates the row at pointLastIndex if the adapter is a
 * DefaultRecyclerVBMultiAdapter.
 */
package com.landario.zhuyitong.zysw.fragment

import android.view.View

import androidx.core.view.isVisible

import com.renromex.lib.databinding.ItemAiHfTextBinding
import com.coze.openapi.client.chat.CancelChatResp
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBMultiAdapter
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.zysw.TypingQueueManager

class ZyswMainStopChat(private val fragment: ZyswMainFragment) : (CancelChatResp?) -> Unit {
    override fun invoke(resp: CancelChatResp?) {
        fragment.last_chatId = null
        logD(fragment, "ZyswHelp：stopChat:${resp}")
        TypingQueueManager.stopAll()
        if (fragment.pointLastIndex >= 0 && fragment.adapter is DefaultRecyclerVBMultiAdapter<*, *>) {
            val vb = (fragment.adapter as DefaultRecyclerVBMultiAdapter<*, *>).getViewBindingByPosition(
                fragment.pointLastIndex)
            if(vb != null && vb is ItemAiHfTextBinding) {
                // Only a row whose pbTs is still visible is switched to the "已停止" label, and a row
                // that already finished stays as it is.
                if(vb.pbTs.visibility == View.VISIBLE) {
                    vb.pbTs.isVisible = false
                    vb.tvTs.text = "已停止"
                    vb.llTs.isVisible = true
                }
            }
        }
    }
}
