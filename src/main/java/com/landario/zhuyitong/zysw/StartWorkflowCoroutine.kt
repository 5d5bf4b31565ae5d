/*
 * Runs one workflow request on the IO dispatcher, then hands its data string to the callback on
 * the main dispatcher.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.workflows.run.RunWorkflowReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 开始Workflow请求
 */
class StartWorkflowCoroutine(
    private val req: RunWorkflowReq,
    private val back: (message: String) -> Unit
) {

    suspend fun run() {
        var data = ""
        // A null client, a null response or a thrown exception all leave data empty, so back
        // always receives a String, never null.
        withContext(Dispatchers.IO) {
            try {
                val resp = ZyswHelp.coze?.workflows()?.runs()?.create(req)
                data = resp?.data ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This block runs only after the IO block has finished, so back sees the final value of
        // data.
        withContext(Dispatchers.Main) {
            back.invoke(data)
        }
    }
}
