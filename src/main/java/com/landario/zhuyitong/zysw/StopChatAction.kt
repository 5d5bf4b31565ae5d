/*
 * Acts as a stop handler that takes a ZyswMessage and reports the result by launching a coroutine
 * in the activity.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.chat.CancelChatResp
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.zysw.bean.ZyswMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 终止请求
 */
class StopChatAction(
    private val activity: BaseVbActivity<*>,
    private val back: (message: CancelChatResp?) -> Unit
) : (ZyswMessage) -> Unit {

    override fun invoke(message: ZyswMessage) {
        (activity as CoroutineScope).launch {
            // The callback runs on the main dispatcher and always receives null.
            withContext(Dispatchers.Main) {
                back.invoke(null)
            }
        }
    }
}
