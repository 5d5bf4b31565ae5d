/*
 * Drives Coze chat and workflow calls for the assistant. Each public entry point first checks the
 * shared coze client; when it is null, the entry point fetches a token through getToken and calls
 * itself again once the token arrives. Chat replies stream over RxJava on the io scheduler: delta
 * events reach back, completion reaches backClose(null), and failures reach backClose as a
 * ZyswMessage with is_err set to 1. Conversation creation, workflows, message listing and
 * cancellation run as coroutines launched in the activity, which must implement CoroutineScope.
 * One in-flight stream call is kept in callRes, and safeDispose cancels it before a new chat or a
 * stop.
 */
package com.landario.zhuyitong.zysw

import android.net.Uri
import android.preference.PreferenceManager
import com.coze.openapi.client.chat.CancelChatReq
import com.coze.openapi.client.chat.CancelChatResp
import com.coze.openapi.client.chat.model.ChatEvent
import com.coze.openapi.client.chat.model.ChatEventType
import com.coze.openapi.client.common.pagination.PageResp
import com.coze.openapi.client.connversations.CreateConversationReq
import com.coze.openapi.client.connversations.message.ListMessageReq
import com.coze.openapi.client.connversations.message.model.Message
import com.coze.openapi.client.workflows.run.RunWorkflowReq
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.newinterface.JsonReqHandle
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.util.logE
import com.landario.zhuyitong.zysw.bean.AiHistoryUpdateBean
import com.landario.zhuyitong.zysw.bean.CzTokenBean
import com.landario.zhuyitong.zysw.bean.ZyswMessage
import com.landario.zhuyitong.zysw.sdkXf.CozeAPICopy
import com.landario.zhuyitong.zysw.sdkXf.CreateChatReqCopy
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.HttpException
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * 智医助手扣子对话/工作流帮助类
 */

object ZyswHelp {
    /**
     * Client built from the token in tokenCallback's handleData; null means no token yet, which
     * sends every entry point through getToken first.
     */
    var coze: CozeAPICopy? = null
    /**
     * Dereferenced with !! in startConversation, so it must be set before a call reaches the
     * branch where coze is non-null.
     */
    var cz_bot_id: String? = null
    /**
     * The same-named parameters in startConversation and startChat shadow this field, so only the
     * explicit this. assignment in startChat writes it.
     */
    var conversation_id: String? = null
    /**
     * Retrofit call behind the current stream; safeDispose cancels and clears it.
     */
    var callRes: Call<ResponseBody>? = null
    /**
     * Subscription to the latest chat stream; safeDispose does not touch it.
     */
    var disposable: Disposable? = null
    /**
     * Ids for which isEmptyOr0 is true go through createConversation first; any other id continues
     * that conversation directly in startChat.
     */
    fun startConversation(
        activity: BaseVbActivity<*>,
        msg: String,
        conversation_id: String? = null,
        isDeepSeek: Int?,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        back: (Message?) -> Unit
    ) {
        // Without a client, the token request runs first, and this same call is repeated with
        // unchanged arguments in its next callback.
        if (coze == null) {
            getToken(activity, backClose) {
                startConversation(
                    activity,
                    msg,
                    conversation_id,
                    isDeepSeek, backClose, back)
            }
        } else {
            if (conversation_id.isEmptyOr0()) {
                createConversation(activity, msg, cz_bot_id!!, isDeepSeek, backClose, back)
            } else {
                startChat(activity, conversation_id!!, msg, cz_bot_id!!, isDeepSeek, backClose, back)
            }
        }
    }

    fun createConversation(
        activity: BaseVbActivity<*>,
        msg: String,
        botID: String,
        isDeepSeek: Int?,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        back: (Message?) -> Unit
    ) {
        if (coze == null) {
            getToken(activity, backClose) {
                createConversation(
                    activity,
                    msg,
                    botID,
                    isDeepSeek,
                    backClose,
                    back
                )
            }
        } else {
            val createReq = CreateConversationReq.builder()
                .botID(botID)
                .build()
            (activity as CoroutineScope).launch {
                createConversationSend(createReq, activity, msg, botID, isDeepSeek, backClose, back)
            }
        }
    }

    private suspend fun createConversationSend(
        createReq: CreateConversationReq,
        mActivity: BaseVbActivity<*>,
        msg: String,
        botID: String,
        isDeepSeek: Int?,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        back: (Message?) -> Unit
    ) {
        // Any failure of the create call goes to startChatError and the method returns, so back is
        // never called and backClose receives the error message.
        val resp = runCatching { coze!!.conversations().create(createReq) }
            .getOrElse { startChatError(mActivity, backClose, it); return }
        // The new conversation's id feeds straight into startChat, so one user message both
        // creates the conversation and sends the first question.
        startChat(mActivity, resp.conversation.id, msg, botID, isDeepSeek, backClose, back)
    }

    fun startChat(
        activity: BaseVbActivity<*>,
        conversation_id: String,
        msg: String,
        botID: String,
        isDeepSeek: Int?,
        backClose: ((ZyswMessage?) -> Unit)?,
        back: (Message?) -> Unit
    ) {
        // Cancels any stream still running before a new one starts, so replies to two questions do
        // not interleave through the shared callRes.
        safeDispose(activity)
        this.conversation_id = conversation_id
        if (coze == null) {
            getToken(activity, backClose) {
                startChat(
                    activity,
                    conversation_id,
                    msg,
                    botID,
                    isDeepSeek,
                    backClose,
                    back
                )
            }
        } else {
            // Location values come from the default shared preferences and are passed as strings,
            // or as null when they were never stored.
            val sp = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
            val ad_province = sp.getString("ad_province", null)
            val ad_city = sp.getString("ad_city", null)
            val ad_district = sp.getString("ad_district", null)
            val locationLat = sp.getString("locationLat", null)
            val locationLng = sp.getString("locationLng", null)
            // The request streams with 60-second read, connect and write timeouts, and the
            // parameters map adds user, conversation, version and location context. is_test is
            // true whenever AppHttpHelper.bj differs from the listed URL, and from_type is empty
            // unless the activity is a ZyswMainActivity.
            val chatReq = CreateChatReqCopy.builder()
                .botID(botID)
                .userID(UserInfoHelp.getUid()!!)
                .conversationID(conversation_id)
                .messages(listOf(Message.buildUserQuestionText(msg)))
                .stream(true)
                .readTimeout(60000)
                .connectTimeout(60000)
                .parameters(mapOf("user_id" to UserInfoHelp.getUid(),
                    "conversation_id" to conversation_id,
                    "is_deepSeek" to isDeepSeek,
                    "is_test" to (AppHttpHelper.bj != "https://bj.example"),
                    "v" to PackageUtils.getVersionName2Code(),
                    "from" to "3",
                    "from_type" to if (activity is ZyswMainActivity) activity.from_type else "",
                    "province" to ad_province,
                    "city" to ad_city,
                    "district" to ad_district,
                    "lat" to locationLat,
                    "lng" to locationLng
                ))
                .writeTimeout(60000)
                .build()
            // streamBefore builds the call and stream turns it into a Flowable; keeping the call
            // in callRes is what lets safeDispose cancel the request later.
            callRes = coze?.chat()?.streamBefore(chatReq)
            val chatFlowable = coze?.chat()?.stream(callRes)
            // With subscribeOn(Schedulers.io()) and no observeOn, all three handlers run on an io
            // thread, which is why event and error work is handed to UIUtils.post.
            disposable = chatFlowable
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    { event: ChatEvent -> startChatEvent(activity, back, backClose, event) },
                    { error: Throwable -> startChatError(activity, backClose, error) },
                    { logDone() }
                )
        }
    }

    /**
     * Only message-delta and chat-completed events are acted on; every other event type is logged
     * and dropped.
     */
    private fun startChatEvent(
        mActivity: BaseVbActivity<*>,
        back: (Message?) -> Unit,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        event: ChatEvent
    ) {
        logD(this, "coze Event:" + event.event.value)
        if (ChatEventType.CONVERSATION_MESSAGE_DELTA == event.event) {
            logD(this, event.message.content)
            // back is called once per delta event, with that event's message carrying one chunk of
            // reply content.
            UIUtils.post { postDelta(mActivity, back, event) }
        }
        if (ChatEventType.CONVERSATION_CHAT_COMPLETED == event.event) {
            logD(this, "Token usage:" + event.chat.usage.tokenCount)
            logD(this, "coze completed:${event.message?.content}")
            // Completion is signalled as backClose(null); callers tell it apart from an error
            // because errors arrive as a non-null ZyswMessage.
            UIUtils.post { postCompleted(mActivity, backClose) }
        }
    }

    private fun postDelta(
        mActivity: BaseVbActivity<*>,
        back: (Message?) -> Unit,
        event: ChatEvent
    ) {
        // Drops the callback once the activity is finishing or destroyed, so stream events that
        // arrive after the screen closes touch no views.
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        back.invoke(event.message)
    }

    private fun postCompleted(
        mActivity: BaseVbActivity<*>,
        backClose: ((ZyswMessage?) -> Unit)? = null
    ) {
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        backClose?.invoke(null)
    }

    /**
     * Shared error path for chat streams, conversation creation and workflows; it logs the error
     * and then reports it through backClose.
     */
    private fun startChatError(
        mActivity: BaseVbActivity<*>,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        error: Throwable
    ) {
        logE(this, "Error occurred: " + error.message)
        UIUtils.post { postError(mActivity, backClose, error) }
    }

    private fun postError(
        mActivity: BaseVbActivity<*>,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        error: Throwable
    ) {
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        backClose?.apply {
            val err = ZyswMessage()
            err.is_err = 1
            // Error messages that begin with the JSON prefix carrying code 4016 get the "too fast,
            // try later" text instead of the raw body.
            if (error.message != null && error.message!!.startsWith("{\"code\":4016,")) {
                err.err_str = "请求过快，请稍后再试"
            } else {
                // Exact matches map to the cancel or timeout text. Any other message is appended
                // to the failure prefix: "boom" gives "请求失败,boom", and a null message gives
                // "请求失败,null".
                err.err_str = (
                    when (error.message) {
                        "Canceled", "stream was reset: CANCEL" -> "请求取消"
                        "timeout" -> "请求超时"
                        else -> "请求失败," + error.message
                    }
                )
            }
            this.invoke(err)
        }
    }

    private fun logDone() {
        logD(this@ZyswHelp, "done")
    }


    /**
     * Runs a workflow once, without streaming; back receives the result string, and failures go to
     * backClose through startChatError.
     */
    fun startWorkflow(
        activity: BaseVbActivity<*>,
        workflowID: String,
        appID: String,
        parameters: Map<String, Any>,
        backClose: ((ZyswMessage?) -> Unit)?,
        back: (String?) -> Unit
    ) {
        if (coze == null) {
            getToken(activity, backClose) {
                startWorkflow(
                    activity,
                    workflowID,
                    appID,
                    parameters,
                    backClose,
                    back
                )
            }
        } else {
            val req = RunWorkflowReq.builder()
                .workflowID(workflowID)
                .appID(appID)
                .parameters(parameters)
                .build()
            (activity as CoroutineScope).launch {
                // runCatching also catches exceptions thrown inside back itself and sends them
                // down the error path.
                runCatching { workflowSend(req, back) }
                    .onFailure { startChatError(activity, backClose, it) }
            }
        }
    }

    private suspend fun workflowSend(req: RunWorkflowReq, back: (String?) -> Unit) {

        val resp = coze!!.workflows().runs().create(req)

        if (resp.data == null) {
            back(null)
        } else {
            var data = resp.data
            // Output that is not wrapped in braces becomes a JSON object, e.g. plain hello becomes
            // {"text":"hello"}, with quoting and escaping done by JSONObject.quote. An array such
            // as [1] is wrapped too, while text that starts with { and ends with } passes
            // unchanged, valid JSON or not.
            if (!(data.startsWith("{")
                        && data.endsWith("}"))
            ) {
                data = "{\"text\":${JSONObject.quote(data)}}"
            }
            back(data)
        }
    }

    /**
     * Fetches the token over HTTP; the activity must be a BaseNoScrollActivity or the cast throws.
     */
    fun getToken(
        activity: BaseVbActivity<*>,
        backClose: ((ZyswMessage?) -> Unit)?,
        next: (() -> Unit)? = null
    ) {
        (activity as BaseNoScrollActivity).loadhttp_get(
            "扣子token",
            ConstantsUrl.GET_CZ_TOKEN, null, "get_token",
            null, null, false,
            // 返回里的 cz_token 和 cz_bot 由 TokenCallback 一起取出，建聊天会话要用 bot id
            TokenCallback(activity, backClose, next)
        )
    }

    /**
     * Retry requests the token again with the same callbacks, close reports an error ZyswMessage,
     * and data builds the shared client from access_token and then resumes the waiting call.
     */
    private fun tokenCallback(
        mActivity: BaseVbActivity<*>,
        backClose: ((ZyswMessage?) -> Unit)? = null,
        next: (() -> Unit)? = null
    ) = object : JsonReqHandle<CzTokenBean>() {
        override fun handleRetry(json: JSONObject?, msg: String?) {
            getToken(mActivity, backClose, next)
        }

        override fun handleClose(json: JSONObject?, msg: String?) {
            backClose?.invoke(
                ZyswMessage().apply {
                    is_err = 1
                    // Falls back to a fixed connection-failure text when the server gives no
                    // message.
                    err_str = msg?:"访问智能助手联网功能失败"
                }
            )
        }

        override fun handleData(t: CzTokenBean, json: JSONObject?) {

            coze = CozeAPICopy(t.access_token)
            next?.invoke()
        }
    }

    /**
     * Sends a question to the history endpoint as a GET. content is URI-encoded into the formatted
     * URL, conversation_id defaults to "0", and from_type is empty outside ZyswMainActivity.
     */
    fun upAskHistory(
        activity: BaseVbActivity<*>,
        content: String,
        conversation_id: String = "0",
        next: (() -> Unit)? = null
    ) {
        (activity as BaseNoScrollActivity).loadhttp_get(
            "上传历史记录",
            String.format(
                ConstantsUrl.UP_AI_HISTORY,
                Uri.encode(content), conversation_id,
                if (activity is ZyswMainActivity) activity.from_type else ""
            ), null, "up_history",
            null, null, false,
            upHistoryCallback(next)
        )
    }

    private fun upHistoryCallback(next: (() -> Unit)? = null) =
        object : JsonReqHandle<AiHistoryUpdateBean>() {
            // next runs only on a successful response; on failure it is never called.
            override fun handleData(t: AiHistoryUpdateBean, json: JSONObject?) {
                next?.invoke()
            }
        }

    fun getListMessage(
        activity: BaseVbActivity<*>,
        conversation_id: String,
        before_id: String? = null,
        after_id: String? = null,
        limit:Int=10,
        back: (PageResp<Message>) -> Unit
    ) {
        if (coze == null) {
            // Passes null for backClose, so a failed token fetch reports nothing and back is never
            // invoked.
            getToken(activity, null) {
                getListMessage(activity, conversation_id, before_id, after_id,
                    limit, back)
            }
        } else {
            val req = ListMessageReq.builder()
                .conversationID(conversation_id)
                .beforeID(before_id)
                .afterID(after_id)
                .limit(limit)
                .build()
            (activity as CoroutineScope).launch {
                // Failures are only logged; back is not called, so the caller receives no empty
                // page.
                runCatching { listMessageSend(req, back) }
                    .onFailure { logE(this@ZyswHelp, "Error occurred: " + it.message) }
            }
        }
    }

    private suspend fun listMessageSend(req: ListMessageReq, back: (PageResp<Message>) -> Unit) {
        back(coze!!.conversations()!!.messages()!!.list(req))
    }

    /**
     * Cancels the local stream first, then asks the server to cancel the chat; if either id is
     * null or empty it stops there and answers back(null).
     */
    fun stopChat(
        activity: BaseVbActivity<*>,
        conversation_id: String?,
        chat_id: String?,
        back: (CancelChatResp?) -> Unit
    ) {
        safeDispose(activity)
        if (conversation_id.isNullOrEmpty() || chat_id.isNullOrEmpty()) {
            back(null)
        } else {
            if (coze == null) {
                // stopChatBack adapts back to the backClose shape, so a token failure still ends
                // the stop request with back(null).
                getToken(
                    activity,
                    stopChatBack(activity, back),
                ) {
                    stopChat(
                        activity,
                        conversation_id,
                        chat_id,
                        back
                    )
                }
            } else {
                val req = CancelChatReq.builder()
                    .conversationID(conversation_id)
                    .chatID(chat_id)
                    .build()
                (activity as CoroutineScope).launch {
                    cancelChatSend(req, back)
                }
            }
        }
    }

    /**
     * Converts a backClose signal into a back call: null becomes a CancelChatResp with no chat,
     * and an error message is logged and becomes back(null).
     */
    private fun stopChatBack(
        mActivity: BaseVbActivity<*>,
        back: (CancelChatResp?) -> Unit
    ): (ZyswMessage?) -> Unit = {
        if (it == null) {
            back(CancelChatResp.builder().chat(null).build())
        } else {
            logE(this, "Error occurred: " + it.err_str)
            back(null)
        }
    }

    private suspend fun cancelChatSend(
        req: CancelChatReq,
        back: (CancelChatResp?) -> Unit
    ) {
        val resp = runCatching { coze!!.chat().cancel(req) }
        // A successful cancel passes its response on; a failure whose cause is an HTTP 404 also
        // takes this branch, where getOrNull yields null.
        if (resp.isSuccess || (resp.exceptionOrNull()?.cause as? HttpException)?.code() == 404) {
            back(resp.getOrNull())
        } else {
            back(null)
        }
    }


    /**
     * Synchronized on the object, so concurrent callers cannot cancel or clear callRes at the same
     * time. Cancel is skipped for an already cancelled call, and the field is cleared in either
     * case.
     */
    @Synchronized
    fun safeDispose(activity: BaseVbActivity<*>) {
        callRes?.apply {
            if (!isCanceled) {
                cancel()
            }
        }
        callRes = null
    }

    fun close() {
    }
}
