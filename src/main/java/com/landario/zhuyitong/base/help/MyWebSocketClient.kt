package com.landario.zhuyitong.base.help

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 商城客服消息的 WebSocket 连接（okhttp3）。收到的每条消息按 SocketMsgBack 解析后交给 onMessageCallback
 * （解析不了时为 null）；sendMessage 以 "say" 发送一条文字消息给 recipient。
 */
class MyWebSocketClient(
    private val serverUri: URI,
    private val recipient_id: String?,
    private val recipient_name: String?,
    private val store_id: String?,
    private val onMessageCallback: ((SocketMsgBack?) -> Unit)? = null
) {

    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null
    private var openLatch = CountDownLatch(1)

    @Volatile
    var isOpen = false
        private set

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            isOpen = true
            openLatch.countDown()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = try {
                Gson().fromJson(text, SocketMsgBack::class.java)
            } catch (e: Exception) {
                null
            }
            onMessageCallback?.invoke(msg)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            isOpen = false
            openLatch.countDown()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            isOpen = false
            openLatch.countDown()
        }
    }

    /** 连接并等待连上（最多 10 秒），返回是否连上 */
    fun connectBlocking(): Boolean {
        openLatch = CountDownLatch(1)
        webSocket = client.newWebSocket(Request.Builder().url(serverUri.toString()).build(), listener)
        openLatch.await(10, TimeUnit.SECONDS)
        return isOpen
    }

    /** 发送一条文字消息，未连上时不发送 */
    fun sendMessage(text: String?): Boolean {
        if (text.isNullOrEmpty() || !isOpen) return false
        val json = JSONObject()
        json.put("operation_type", "say")
        json.put("msg_type", "text")
        json.put("recipient_id", recipient_id)
        json.put("recipient_name", recipient_name)
        json.put("suppliers_id", store_id)
        json.put("platform", "android")
        json.put("content", JSONObject().put("text", text))
        return webSocket?.send(json.toString()) ?: false
    }

    /** 关闭连接 */
    fun destory() {
        webSocket?.close(1000, null)
        webSocket = null
        isOpen = false
        client.dispatcher().executorService().shutdown()
    }
}
