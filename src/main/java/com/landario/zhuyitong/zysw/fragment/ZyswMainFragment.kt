/*
 * Runs a streamed AI chat screen. Sending a question adds a user row and an empty assistant
 * placeholder, and ZyswHelp.startConversation then streams answer chunks. Its back callback folds
 * each chunk into the last data row (pointLastIndex) and types it into that row's binding. History
 * arrives through onEvent, which resets state with clearAll and shows the newest page; loadUpData
 * then inserts older pages above it using the current_after_id cursor. Reasoning fragments are
 * joined to their answers by chatId, and a follow-up question row is held until both isEndChat and
 * isEndDzAni are true.
 */
package com.landario.zhuyitong.zysw.fragment

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.FragmentZyswMainBinding
import com.renromex.lib.databinding.ItemAiHfOtherQuestionBinding
import com.renromex.lib.databinding.ItemAiHfTextBinding
import com.renromex.lib.databinding.ItemAiHfWebBinding
import com.renromex.lib.databinding.ItemAskAiTextBinding
import com.renromex.lib.databinding.LayoutZyswEmptyBinding
import com.renromex.lib.databinding.LayoutZyswFooterBinding
import com.renromex.lib.tool.MarkdownRenderer
import com.renromex.lib.tool.setMarkdownWithLink
import com.renromex.lib.view.OverVpCt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coze.openapi.client.connversations.message.model.Message
import com.coze.openapi.client.connversations.message.model.MessageRole
import com.coze.openapi.client.connversations.message.model.MessageType
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBMultiAdapter
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.dao.transUrlSpan
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.TabAMoreActivity
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.zysw.TypingQueueManager
import com.landario.zhuyitong.zysw.ZyswHelp
import com.landario.zhuyitong.zysw.bean.ZyswHistoryBean
import com.landario.zhuyitong.zysw.bean.ZyswMessage
import com.landario.zhuyitong.zysw.bean.getZyswMessage
import com.landario.zhuyitong.zysw.bean.replaceZyswMessageContent
import com.landario.zhuyitong.zysw.typewriterAppend
import com.landario.zhuyitong.zysw.typewriterAppendThen
import io.noties.markwon.Markwon
import io.rong.eventbus.EventBus
import kotlin.math.max
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.moveToBottom

/**
 * Binds ZyswMessage rows through a view binding chosen by item type, and listens for soft-keyboard
 * changes so the list can follow the keyboard.
 */
class ZyswMainFragment : BaseRecycleListVBFragment<ZyswMessage, ViewBinding>(),
    AndroidBug5497Workaround.OnKeyBoxChangeListener {

    companion object {
        fun getInstance(): ZyswMainFragment {
            return ZyswMainFragment()
        }
    }

    override var pageChineseName: String = "猪易AI聊天页面"
    override var pageAppId: String = "zhuebbs"
    override var enableUpLoad = true
    var bindingA: FragmentZyswMainBinding? = null
    /**
     * Id of the conversation on screen. Null means a new chat; it is set from the first streamed
     * answer chunk or from a history pick.
     */
    var current_conversation_id: String? = null
    /**
     * Cursor for older history, taken from each page's lastID; loadUpData returns without fetching
     * when isEmptyOr0 holds for it.
     */
    var current_after_id: String? = null
    var last_id: String? = null
    var markwon: Markwon? = null
    /**
     * Epoch seconds when reasoning of the current answer began; it feeds the duration label and is
     * cleared once that duration has been taken.
     */
    var startTime: Long? = null
    /**
     * Either 0 or 1. It is toggled by tvDeepseek and passed to startConversation, and it goes back
     * to 0 when an answer reports the deep-thinking quota as used up.
     */
    var isDeepSeek = 0
    /**
     * Follow-up question message held back while streaming; lastQuestionAdd appends it as its own
     * row later.
     */
    var needAddQuestion: Message? = null
    /**
     * Running text of the held follow-up message, since its chunks arrive separately under the
     * same id.
     */
    var needAddQuestionStr: String? = null
    /**
     * Reasoning-only history message waiting to be prefixed onto the next message that has the
     * same chatId.
     */
    var currentRes: Message? = null
    /**
     * chatId of the answer being streamed; it is used to stop that answer and to match the held
     * follow-up question.
     */
    var last_chatId: String? = null
    /**
     * Returns the screen to an idle state before another conversation is shown. A running answer
     * is stopped through llStop's click handler, so the server is told as well. Typing queues are
     * then halted and every flag goes back to its idle value, with up-fetch re-enabled so older
     * history can load again.
     */
    fun clearAll() {
        if (bindingA?.llStop?.isVisible == true) {
            bindingA?.llStop?.performClick()
        }
        currentRes = null
        TypingQueueManager.stopAll()
        isDeepSeek = 0
        bindingA?.tvDeepseek?.isSelected = isDeepSeek == 1
        isEndDzAni = true
        isEndChat = true
        current_conversation_id = null
        current_after_id = null
        last_id = null
        last_chatId = null
        startTime = null
        needAddQuestion = null
        needAddQuestionStr = null
        isAtBottom = true
        isUserScrolling = false
        adapter?.upFetchModule?.isUpFetchEnable = true
        adapter?.upFetchModule?.isUpFetching = false
        bindingA?.cvToDown?.isVisible = false
        bindingA?.llStop?.isVisible = false
    }

    /**
     * Switches to the conversation picked from history. Picking the one already shown does
     * nothing, and an empty id starts a blank chat with the keyboard open. Otherwise the newest
     * page is fetched, then reversed, cleaned and shown in place of the whole list.
     */
    fun onEvent(bean: ZyswHistoryBean) {
        if (!bean.conversation_id.isNullOrEmpty()) {
            if (bean.conversation_id == current_conversation_id) return
            clearAll()
            current_conversation_id = bean.conversation_id
            dialog?.show()
            // Marks up-fetch as busy so reaching the top does not start loadUpData while this
            // first page is still loading.
            adapter?.upFetchModule?.isUpFetching = true
            ZyswHelp.getListMessage(
                activity as BaseVbActivity<*>,
                bean.conversation_id!!
            ) {
                logD(this, "ZyswHelp：getListMessage:onEvent：$it")
                current_after_id = it?.lastID
                last_id = it?.firstID
                val items = it?.items
                adapter?.upFetchModule?.isUpFetching = false
                // An empty page turns up-fetch off, since there is nothing older to load.
                adapter?.upFetchModule?.isUpFetchEnable = !it?.items.isNullOrEmpty()
                // Pages come newest first; reversing puts the oldest message at index 0 to match
                // the chat's top-to-bottom order.
                items?.reverse()
                val lastOrNull = items?.lastOrNull()
                // One pass cleans the page. A follow-up question row is kept only if it is the
                // page's last message. A message wrapped in the reasoning and out tags is removed
                // and held in currentRes, and the next message with the same chatId takes its id
                // and gets its text prepended. Example: [R(chat 7), A(chat 7)] becomes one row
                // with content R+A and R's id.
                items?.iterator()?.also {
                    while (it.hasNext()) {
                        val messageInner = it.next()
                        if (messageInner != lastOrNull && messageInner.content.startsWith(ZyswMessage.tag_other_question)) {
                            it.remove()
                            continue
                        }
                        if (messageInner.content.startsWith(ZyswMessage.tag_reasoning_content) && messageInner.content.endsWith(
                                ZyswMessage.tag_out
                            )
                        ) {
                            currentRes = messageInner
                            it.remove()
                            continue
                        }

                        if (currentRes != null && messageInner.chatId == currentRes?.chatId) {
                            messageInner.id = currentRes?.id
                            messageInner.content = currentRes?.content + messageInner.content
                            currentRes = null
                        }
                    }
                }

                // Replaces the list with the converted rows. An sk_str equal to the
                // quota-exhausted text is blanked, so setData draws no reasoning panel for it.
                adapter?.setNewInstance(
                    items?.map { it.getZyswMessage() }?.map {
                        if (it.sk_str == "当前深度思考可用次数不足") {
                            it.sk_str = ""
                        }
                        it
                    }?.toMutableList()
                )
                smartScrollToBottom()
                dialog?.dismiss()
            }

        } else {
            clearAll()
            //无内容
            adapter?.setNewInstance(null)
            bindingA?.etInputSecond?.setText("")
            UIUtils.openWindowKeyBoard(bindingA?.etInputSecond)
        }
    }

    /**
     * Inserts the next older page when the list is pulled to the top. Both a conversation id and a
     * cursor are required. The page is reversed like the first one, every follow-up question row
     * is dropped, and the rest goes in at position 0 so the rows already shown keep their order
     * below it.
     */
    override fun loadUpData() {
        logD(this, "ZyswHelp：getListMessage:loadUpData0：")
        if (current_conversation_id.isEmptyOr0() || current_after_id.isEmptyOr0()) {
            return
        }
        adapter?.upFetchModule?.isUpFetching = true
        logD(this, "ZyswHelp：getListMessage:loadUpData1：")
        ZyswHelp.getListMessage(
            activity as BaseVbActivity<*>,
            current_conversation_id!!,
            null,
            current_after_id
        ) {
            logD(this, "ZyswHelp：getListMessage:loadUpData2：$it")
            current_after_id = it?.lastID
            val items = it?.items
            adapter?.upFetchModule?.isUpFetching = false
            adapter?.upFetchModule?.isUpFetchEnable = !it?.items.isNullOrEmpty()
            items?.reverse()
            items?.iterator()?.also {
                while (it.hasNext()) {
                    val messageInner = it.next()
                    if (messageInner.content.startsWith(ZyswMessage.tag_other_question)) {
                        it.remove()
                        continue
                    }
                    // Handles a reasoning message whose answer is already on screen, from the top
                    // of the previous page. The content of each matching shown assistant row is
                    // appended after the reasoning, the last match is removed from the adapter,
                    // and the merged message stays in this page. With no match, the message is
                    // held in currentRes as in onEvent.
                    if (messageInner.content.startsWith(ZyswMessage.tag_reasoning_content) && messageInner.content.endsWith(
                            ZyswMessage.tag_out
                        )
                    ) {
                        // 合并已显示的同一次回答
                        var filter: ZyswMessage? = null
                        val dataList = adapter?.data
                        if (dataList != null) {
                            for (data in dataList) {
                                if (data.role == MessageRole.ASSISTANT && data.chatId == messageInner.chatId
                                    && !data.content.startsWith(ZyswMessage.tag_reasoning_content)
                                    && !data.content.startsWith(ZyswMessage.tag_other_question)
                                ) {
                                    messageInner.content += data.content
                                    filter = data
                                }
                            }
                        }
                        if (filter != null) {
                            adapter?.remove(filter)
                            continue
                        } else {
                            currentRes = messageInner
                            it.remove()
                            continue
                        }
                    }

                    // Same prefixing of held reasoning as in onEvent.
                    if (currentRes != null && messageInner.chatId == currentRes?.chatId) {
                        messageInner.id = currentRes?.id
                        messageInner.content = currentRes?.content + messageInner.content
                        currentRes = null
                    }
                }
            }
            if (items != null) {
                // Rows are inserted at index 0, above the existing ones, with the quota text
                // blanked as in onEvent.
                adapter?.addData(0, items.map { it.getZyswMessage() }.map {
                    if (it.sk_str == "当前深度思考可用次数不足") {
                        it.sk_str = ""
                    }
                    it
                })
            }
        }
    }

    /**
     * Maps the types returned by the delegate in setMoreTypeView to bindings: 1 is a user
     * question, 2 a follow-up question list, 3 a web page, and any other type an answer row.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding? {
        return when (viewType) {
            1 -> {
                ItemAskAiTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            2 -> {
                ItemAiHfOtherQuestionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }

            3 -> {
                ItemAiHfWebBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            else -> {
                ItemAiHfTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
    }

    /**
     * Inflates the screen and wires its controls. UIUtils.register here pairs with unregister in
     * onDestroyView. The markdown renderer is built once and reused for every answer row and every
     * streamed chunk.
     */
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        UIUtils.register(this)
        markwon = MarkdownRenderer.getMarkwon(activity) { _, _ -> }
        bindingA = FragmentZyswMainBinding.inflate(inflater, container, false)
        // Sets isAtBottom first, because smartScrollToBottom does nothing while it is false.
        bindingA!!.cvToDown.setOnClickListener {
            isAtBottom = true
            smartScrollToBottom()
        }
        bindingA!!.tvDeepseek.setOnClickListener {
            // Flips the value: 0 becomes 1 and 1 becomes 0.
            isDeepSeek = (isDeepSeek + 1) % 2
            bindingA!!.tvDeepseek.isSelected = isDeepSeek == 1
        }
        // The chatId goes into stopOutputChatIdSet before the server call, so chunks still
        // arriving for it are ignored and its row reads as interrupted. isEndChat is set only when
        // stopChat calls back.
        bindingA!!.llStop.setOnClickListener {
            logD(this, "ZyswHelp：stopChat0")
            last_chatId.isEmptyReturnNull()?.let {
                stopOutputChatIdSet.add(it)
            }
            bindingA?.llStop?.isVisible = false
            ZyswHelp.stopChat(
                activity as BaseVbActivity<*>,
                current_conversation_id,
                last_chatId
            ) {
                isEndChat = true
            }
        }
        bindingA!!.tvSend.setOnClickListener {
            sendText(bindingA?.etInputSecond?.text?.toString())
        }
        // Send, Done and a hardware Enter key-down all go through tvSend, so the empty-input and
        // busy checks in sendText apply to each of them.
        bindingA!!.etInputSecond.setOnEditorActionListener({ _, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                    -> {
                    bindingA?.tvSend?.performClick()
                    true
                }
                else -> {
                    false
                }
            }
        })
        //适配5497
        AndroidBug5497Workaround.assistActivity(bindingA?.root, this)
        return bindingA?.root
    }

    /**
     * True while streamed chunks belong to the reasoning part. A chunk starting with the reasoning
     * tag sets it, and a chunk containing the out tag clears it.
     */
    var startReasoningContent = true
    /**
     * chatIds the user stopped. Rows rebound later read this set, so a stopped answer keeps
     * showing as interrupted rather than thinking.
     */
    var stopOutputChatIdSet = HashSet<String>()

    /**
     * Appends the held follow-up question row once it belongs to the current answer and both the
     * stream (isEndChat) and the typing (isEndDzAni) are done. It is called from both of those end
     * points, so whichever finishes second adds the row. With a negative pointLastIndex it returns
     * and the question stays held.
     */
    fun lastQuestionAdd() {
        if (needAddQuestion != null && last_chatId == needAddQuestion?.chatId && isEndDzAni && isEndChat) {
            bindingA?.llStop?.isVisible = false
            if (pointLastIndex >= 0) {
                adapter?.addData(needAddQuestion!!.getZyswMessage())
                smartScrollToBottom()
            } else {
                return
            }
            needAddQuestion = null
            isEndDzAni = true
            isEndChat = true
        }
    }
    /**
     * Starts a new question. Empty input, and input sent while llStop is visible, are refused with
     * a toast. The user row and an empty assistant placeholder are added in a post, and the stream
     * callbacks then update that placeholder as the row at pointLastIndex.
     */
    fun sendText(inputStr: String?) {
        if (inputStr.isNullOrEmpty()) {
            UIUtils.showToastSafe("请输入内容")
            return
        } else if (bindingA?.llStop?.isVisible == true) {
            UIUtils.showToastSafe("上个问题正在回答中，请稍后")
            return
        }
        // Sending re-pins the view to the bottom and stops any typing still running from the
        // previous answer.
        isAtBottom = true
        isUserScrolling = false
        TypingQueueManager.stopAll()
        UIUtils.post {
            adapter?.addData(Message.buildUserQuestionText(inputStr).getZyswMessage())
            adapter?.addData(Message.buildAssistantAnswer("").getZyswMessage())
            smartScrollToBottom()
        }
        ZyswHelp.startConversation(
            activity as BaseVbActivity<*>,
            inputStr,
            current_conversation_id,
            isDeepSeek,
            backClose = {
                logD(this, "ZyswHelp：backClose" + it)
                if (it == null) {
                    // A null result means the stream closed: the chat is marked ended, and the
                    // held follow-up question may now be added.
                    isEndChat = true
                    lastQuestionAdd()
                } else if (it.is_err == 1 && pointLastIndex >= 0) {
                    // On error the row item stores the flag and text so a later rebind still shows
                    // them, and the visible row is updated directly. A running stop button is then
                    // pressed to stop the chat on the server.
                    adapter?.getItem(pointLastIndex)?.let { item ->
                        item.is_err = 1
                        item.err_str = it.err_str
                    }
                    val viewBinding =
                        (adapter as DefaultRecyclerVBMultiAdapter<ZyswMessage, ViewBinding>?)?.getViewBindingByPosition(
                            pointLastIndex
                        )
                    if (viewBinding is ItemAiHfTextBinding) {
                        viewBinding.pbTs.isVisible = false
                        viewBinding.tvTs.text = it.err_str
                        viewBinding.llTs.isVisible = true
                    }
                    if (bindingA?.llStop?.isVisible == true) {
                        bindingA?.llStop?.performClick()
                    }
                }
            }, back = {
                if (it != null && pointLastIndex >= 0 && it.role == MessageRole.ASSISTANT && it.type == MessageType.ANSWER && it.chatId != null) {
                    // Only assistant answer chunks with a chatId are handled. Once the placeholder
                    // carries a chatId, chunks for any other chatId are dropped.
                    val item = adapter?.getItem(pointLastIndex)
                    if (item?.chatId != null) {
                        if (item.chatId != it.chatId) return@startConversation
                    }
                    // The chunk supplies the conversation id, so the next question continues this
                    // conversation.
                    current_conversation_id = it.conversationId
                    last_chatId = it.chatId
                    isEndChat = false
                    logD(this, "ZyswHelp：startConversation:" + it)
                    val viewBinding =
                        (adapter as DefaultRecyclerVBMultiAdapter<ZyswMessage, ViewBinding>?)?.getViewBindingByPosition(
                            pointLastIndex
                        )
                    // For a stopped answer the spinner stops, a thinking status is relabelled as
                    // interrupted, and the chunk is ignored.
                    if (viewBinding is ItemAiHfTextBinding && stopOutputChatIdSet.contains(it.chatId)) {
                        viewBinding.pbTs.isVisible = false
                        if (viewBinding.tvTs.text == "思考中...") {
                            viewBinding.tvTs.text = "思考中断"
                        }
                        return@startConversation
                    }
                    //预处理 tag_other_question
                    if (it.content.startsWith(ZyswMessage.tag_other_question)) {
                        needAddQuestion = it
                        needAddQuestionStr = it.content
                        return@startConversation
                    } else if (needAddQuestion != null && needAddQuestion?.id == it.id) {
                        needAddQuestionStr += it.content
                        needAddQuestion?.content = needAddQuestionStr
                        return@startConversation
                    }
                    // Reasoning has started, so its start time in seconds is recorded.
                    if (it.content.startsWith(ZyswMessage.tag_reasoning_content)) {
                        startReasoningContent = true
                        startTime = System.currentTimeMillis() / 1000
                    }
                    // This local copy shadows the field. It starts as the reasoning start time and
                    // becomes the end time when the out tag arrives; the row stores the start in
                    // createdAt and the end in updatedAt so a rebind shows the same duration.
                    var startTime = this.startTime
                    if (it.content.contains(ZyswMessage.tag_out)) {
                        startReasoningContent = false
                        startTime = System.currentTimeMillis() / 1000
                        if (item != null) {
                            item.createdAt = this.startTime
                            item.updatedAt = startTime
                        }
                    }

                    // getZyswMessage splits the chunk into reasoning and main parts, which are
                    // appended to the row's running sk_str and main_content, while content keeps
                    // the raw stream.
                    item?.let { item ->
                        val item1 = it.getZyswMessage(startReasoningContent)
                        item.sk_str += (item1.sk_str ?: "")
                        item.main_content += (item1.main_content ?: "")
                        item.type = it.type
                        item.id = it.id
                        item.chatId = it.chatId
                        item.conversationId = it.conversationId
                        item.content += it.content ?: ""
                    }
                    if (viewBinding is ItemAiHfTextBinding) {
                        // An error chunk hides the stop button so a new question can be sent,
                        // marks the row as failed, shows the error text and ends handling of the
                        // chunk.
                        if (it.content.startsWith(ZyswMessage.tag_err)) {
                            bindingA?.llStop?.isVisible = false
                            item?.is_err = 1
                            item?.err_str = it.content.replaceZyswMessageContent()
                            viewBinding.pbTs.isVisible = false
                            viewBinding.tvTs.text = item?.err_str ?: "未知错误"
                            viewBinding.llTs.isVisible = true
                            return@startConversation
                        }
                        // A chunk with tag_ts_tiao, tag_tiao or tag_zst ends the answer: the
                        // markdown gathered so far is rendered at once, the status and reasoning
                        // panels are hidden, and the stop button is hidden.
                        if (it.content.startsWith(ZyswMessage.tag_ts_tiao)) {
                            bindingA?.llStop?.isVisible = false
                            markwon?.let {
                                viewBinding.tvContent.setMarkdownWithLink(
                                    it, item?.main_content
                                )
                            }
                            viewBinding.pbTs.isVisible = false
                            viewBinding.llTs.isVisible = false
                            viewBinding.rlSk.isVisible = false
                            return@startConversation
                        }
                        if (it.content.startsWith(ZyswMessage.tag_tiao)) {
                            bindingA?.llStop?.isVisible = false
                            markwon?.let {
                                viewBinding.tvContent.setMarkdownWithLink(
                                    it, item?.main_content
                                )
                            }
                            viewBinding.pbTs.isVisible = false
                            viewBinding.llTs.isVisible = false
                            viewBinding.rlSk.isVisible = false
                            // tag_tiao also opens the url parsed from the accumulated row, when
                            // there is one.
                            item?.let { it.getZyswMessage().url?.let { MyZYT.goWeb(it) } }
                            return@startConversation
                        }
                        if (it.content.startsWith(ZyswMessage.tag_zst)) {
                            bindingA?.llStop?.isVisible = false
                            markwon?.let {
                                viewBinding.tvContent.setMarkdownWithLink(
                                    it, item?.main_content
                                )
                            }
                            viewBinding.pbTs.isVisible = false
                            viewBinding.llTs.isVisible = false
                            viewBinding.rlSk.isVisible = false
                            // tag_zst also appends the converted row, whose layout is then chosen
                            // by getItemType.
                            item?.let { it.getZyswMessage()?.let { adapter?.addData(it) } }
                            smartScrollToBottom()
                            return@startConversation
                        }
                        // While reasoning, the text is typed into tvSk under a spinner and a
                        // thinking status, scrolling after each character.
                        if (startReasoningContent) {
                            viewBinding.tvSk.typewriterAppend(it.content.replaceZyswMessageContent(),
                                onCompleted = {
                                    smartScrollToBottom()
                                },
                                onCharAdded = {
                                    smartScrollToBottom()
                                }
                            )
                            viewBinding.pbTs.isVisible = true
                            viewBinding.tvTs.text = "思考中..."
                        } else {
                            viewBinding.pbTs.isVisible = false
                            // Past reasoning, the status shows the mode and its duration. A
                            // quota-exhausted reasoning text turns the deep-thinking toggle off
                            // and labels the mode as plain thinking.
                            val str = if (item?.sk_str == "当前深度思考可用次数不足") {
                                bindingA?.tvDeepseek?.isSelected = false
                                isDeepSeek = 0
                                "思考"
                            } else {
                                "深度思考"
                            }
                            // Seconds come first from the chunk's own timestamps, then from the
                            // times captured here (used once, after which startTime is cleared),
                            // then from the row's stored times, with a floor of 1. Example:
                            // reasoning began at 100 and the out tag came at 104, so the label
                            // reads 4 seconds; a 0-second gap shows 1.
                            val seconds = max(
                                if (it.updatedAt != null && it.createdAt != null) {
                                    it.updatedAt!! - it.createdAt!!
                                } else if (this.startTime != null && startTime != null) {
                                    if (startTime!! >= this.startTime!!) {
                                        val elapsed = startTime!! - this.startTime!!
                                        this.startTime = null
                                        elapsed
                                    } else 1L
                                } else if (item?.updatedAt != null && item.createdAt != null) {
                                    item.updatedAt!! - item.createdAt!!
                                } else {
                                    1L
                                }, 1L
                            )
                            viewBinding.tvTs.text = "已$str（用时 ${seconds} 秒）"
                            // Stays false until typing completes, which holds back
                            // lastQuestionAdd.
                            isEndDzAni = false
                            // A chunk with the out tag is split in two: the text before it
                            // finishes tvSk, and the text after it is typed as markdown into
                            // tvContent. For reasoning r, then the tag, then answer a, r goes to
                            // tvSk and a to tvContent; a chunk without the tag is all answer.
                            val split = it.content.split(ZyswMessage.tag_out)
                            viewBinding.tvSk.typewriterAppendThen(
                                (if (split.size > 1 && it.content.contains(ZyswMessage.tag_out)) split[0] else "").replaceZyswMessageContent(),
                                null,
                                markwon,
                                viewBinding.tvContent,
                                (if (split.size > 1 && it.content.contains(
                                        ZyswMessage.tag_out
                                    )
                                ) split[1] else split[0]).replaceZyswMessageContent(),
                                onCompleted = {
                                    isEndDzAni = true
                                    lastQuestionAdd()
                                    smartScrollToBottom()
                                },
                                onCharAdded = {
                                    smartScrollToBottom()
                                }
                            )
                        }
                        // The panels follow the accumulated reasoning text, and the status row
                        // stays hidden on error.
                        viewBinding.rlSk.isVisible = !item?.sk_str.isNullOrEmpty()
                        viewBinding.llTs.isVisible =
                            !item?.sk_str.isNullOrEmpty() && item?.is_err != 1
                    }
                }

            })
        // The stop button shows right after the request starts, so the busy check in sendText
        // blocks a second send.
        bindingA?.etInputSecond?.setText("")
        UIUtils.closeWindowKeyBoard(bindingA?.etInputSecond)
        bindingA?.llStop?.isVisible = true
    }

    /**
     * Index of the last data row: the item count minus one minus the footers. Example: 5 data rows
     * plus one footer give 6 − 1 − 1 = 4. With no adapter it is 0.
     */
    internal val pointLastIndex get() = (adapter?.itemCount ?: 1) - 1 - (adapter?.footerLayoutCount ?: 0)

    /**
     * When the keyboard opens, any fling is stopped and the list is re-pinned to the bottom if the
     * user was already there.
     */
    override fun keyBoxChange(isOpen: Boolean) {
        if (isOpen) {
            recyclerView?.stopScroll()
            smartScrollToBottom()
        }
    }

    override var isPageLoadIng = false
    /**
     * False from the first answer chunk until the stream closes, stopChat calls back, or the
     * screen is reset.
     */
    var isEndChat = true
    /**
     * False while the final answer text is being typed out.
     */
    var isEndDzAni = true
    var isUserScrolling: Boolean = false // 记录用户是否正在主动拖动
    /**
     * Whether new output auto-scrolls. Only a user drag can clear it; sending and the down button
     * set it back to true.
     */
    var isAtBottom: Boolean = true

    /**
     * Sets up the multi-type list after the base setup: type choice, layouts, scroll tracking, the
     * empty view and a footer. The footer is subtracted in pointLastIndex.
     */
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZyswMessage, BaseViewHolder>, rv: RecyclerView, view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        val multiAdapter = adapter as DefaultRecyclerVBMultiAdapter<ZyswMessage, ViewBinding>
        multiAdapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<ZyswMessage>() {
            // 1 用户提问, 2 推荐问题, 3 网页, 其余为回答
            override fun getItemType(data: List<ZyswMessage>, position: Int): Int {
                val item = data[position]
                // Role is checked first, so a user row is always type 1, and follow-up questions
                // take precedence over a url.
                return when {
                    item.role == MessageRole.USER -> 1
                    !item.other_question.isNullOrEmpty() -> 2
                    !item.url.isNullOrEmpty() -> 3
                    else -> 0
                }
            }
        })
        multiAdapter.getMultiTypeDelegate()?.apply {
            this.addItemType(
                0,
                R.layout.item_ai_hf_text
            ).addItemType(
                3,
                R.layout.item_ai_hf_web
            )
                .addItemType(1, R.layout.item_ask_ai_text)
                .addItemType(2, R.layout.item_ai_hf_other_question)
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // A drag sets isUserScrolling and it clears at idle, so onScrolled can tell
                    // user scrolls from code-driven ones.
                    RecyclerView.SCROLL_STATE_IDLE -> isUserScrolling = false
                    RecyclerView.SCROLL_STATE_DRAGGING -> isUserScrolling = true
                }
            }

            // Bottom state changes only while the user is dragging. isAtBottom needs the last
            // adapter position fully visible, and the down button shows when that item's bottom
            // lies more than 50dp below the visible area or that item is not laid out.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount - 1
                val bottomViewHolder = layoutManager.findViewByPosition(totalItemCount)
                if (isUserScrolling) {
                    isAtBottom = lastVisible >= totalItemCount
                    if (bottomViewHolder != null) {
                        val recyclerViewHeight = recyclerView.measuredHeight
                        val lastItemBottom = bottomViewHolder.bottom
                        val currentScrollY = recyclerView.scrollY
                        val isLastItemVisible =
                            lastItemBottom <= recyclerViewHeight + currentScrollY + getDp(50)
                        bindingA?.cvToDown?.isVisible = !isLastItemVisible
                    } else {
                        bindingA?.cvToDown?.isVisible = true
                    }
                }
            }


        })
        // The empty view and the footer are attached last, after the type delegate is set.
        setEmptyView(
            activity?.let { LayoutZyswEmptyBinding.inflate(it.layoutInflater) }?.root
        )
        currentEmptyView?.let { adapter.setEmptyView(it) }
        adapter.addFooterView(
            LayoutZyswFooterBinding.inflate(
                activity.layoutInflater
            ).root
        )
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        return bindingA?.rv
    }

    /**
     * Scrolls only when the user is at the bottom, so reading earlier messages is not interrupted.
     * Every chunk, typed character and added row calls it.
     */
    fun smartScrollToBottom() {
        if (isAtBottom) {
            isUserScrolling = false
            bindingA?.cvToDown?.isVisible = false
            recyclerView?.moveToBottom()
        }
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, and the chat helper is closed with it. The
        // typing queues hold their views, so they are stopped and dropped too.
        bindingA = null
        ZyswHelp.close()
        TypingQueueManager.stopAll()
        UIUtils.unregister(this)
    }

    override fun getUrlName(): String {
        return "获取当前用户的聊天历史"
    }

    override fun isMulti(): Boolean {
        return true
    }

    /**
     * Returns no URL; messages come through ZyswHelp callbacks instead.
     */
    override fun getUrl(new_page: Int): String? {
        return null
    }

    override fun initData() {
    }

    override fun loadFrist() {

    }

    override fun loadHeader() {

    }

    /**
     * Binds a row by its binding type. Answer rows are rebuilt only from the item's fields, so the
     * state written during streaming (times, error, reasoning, a chatId in the stopped set) is
     * what a rebind shows.
     */
    override fun setData(
        itemViewBinding: ViewBinding,
        item: ZyswMessage,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        if (itemViewBinding is ItemAskAiTextBinding) {
            itemViewBinding.tvContent.text = item.content
        } else if (itemViewBinding is ItemAiHfWebBinding) {
            // Each bind loads a blank page before the row's url, so a recycled web view does not
            // keep the previous page. An OverVpCt activity is given the view through addCtView.
            MyWebViewSetting(activity, itemViewBinding.wvContent, false)
            itemViewBinding.wvContent.loadUrl("about:blank")
            item.url?.let { itemViewBinding.wvContent.loadUrl(it) }
            if (activity is OverVpCt) {
                (activity as OverVpCt).addCtView(itemViewBinding.wvContent)
            }
        } else if (itemViewBinding is ItemAiHfTextBinding) {
            itemViewBinding.tvSk.typeface = Typeface.MONOSPACE
            itemViewBinding.tvContent.typeface = Typeface.MONOSPACE
            itemViewBinding.tvContent.minHeight = 0
            itemViewBinding.tvSk.movementMethod = LinkMovementMethod.getInstance()
            // tvSk gets LinkMovementMethod so spans produced by transUrlSpan respond to taps.
            itemViewBinding.tvSk.text = item.sk_str?.transUrlSpan()
            markwon?.let {
                itemViewBinding.tvContent.setMarkdownWithLink(
                    it, item.main_content!!
                )
            }
            // A long press asks before copying the main content; empty content copies nothing.
            itemViewBinding.tvContent.setOnLongClickListener {
                activity?.showTc(
                    "是否复制当前内容？", ok_text = "复制"
                ) {
                    item.main_content.isEmptyReturnNull()?.let {
                        UIUtils.onCopyText(it)
                    }
                }
                true
            }
            // Tapping the status row toggles the reasoning panel and flips its arrow.
            itemViewBinding.llTs.setOnClickListener {
                itemViewBinding.rlSk.isVisible = !itemViewBinding.rlSk.isVisible
                itemViewBinding.ivUp.setImageResource(
                    if (itemViewBinding.rlSk.isVisible) R.drawable.to_up else R.drawable.to_down
                )
            }
            itemViewBinding.llTs.isVisible =
                !item.sk_str.isNullOrEmpty() || item.is_err == 1
            itemViewBinding.rlSk.isVisible = !item.sk_str.isNullOrEmpty()
            val s = if (item.sk_str == "当前深度思考可用次数不足") "思考" else "深度思考"
            // Same duration rule as in the stream, from the stored times with a floor of 1.
            val elapsed = if (item.updatedAt != null && item.createdAt != null) {
                item.updatedAt!! - item.createdAt!!
            } else 1L
            val seconds = max(elapsed, 1L)
            // An error text comes first. Otherwise the row reads thinking or interrupted until
            // main content and both times exist, then shows the mode and the duration.
            itemViewBinding.tvTs.text = if (item.is_err == 1) {
                item.err_str ?: "未知错误"
            } else {
                if (item.main_content.isNullOrEmpty() || item.updatedAt == null || item.createdAt == null) {
                    if (stopOutputChatIdSet.contains(item.chatId)) "思考中断" else "思考中..."
                } else "已$s（用时 ${seconds} 秒）"
            }
            // The spinner shows only while there is no main content, the answer was not stopped
            // and it did not fail.
            itemViewBinding.pbTs.isVisible =
                (item.main_content.isNullOrEmpty() &&
                        !stopOutputChatIdSet.contains(item.chatId)) && item.is_err != 1
        } else if (itemViewBinding is ItemAiHfOtherQuestionBinding) {
            // The inner adapter is created on the first bind of this view and reused afterwards;
            // later binds only replace its list.
            val lists = item.other_question
            var otherAdapter =
                itemViewBinding.rvOther.adapter as DefaultRecyclerVBAdapter<String, ViewBinding>?
            if (otherAdapter == null) {
                otherAdapter = DefaultRecyclerVBAdapter.getInstanceLinearLayout<String, ViewBinding>(
                    itemViewBinding.rvOther,
                    object : BaseAdapterVBInterface<String, ViewBinding> {
                        override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding? {
                            return ItemAskAiTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        }

                        override fun setData(
                            itemViewBinding: ViewBinding,
                            item: String,
                            layoutPosition: Int,
                            itemViewType: Int,
                            helper: BaseViewHolder
                        ) {
                            if (itemViewBinding is ItemAskAiTextBinding) {
                                itemViewBinding.tvContent.text = item
                            }
                        }
                    },
                    object : DefaultRecyclerVBAdapter.OnItemClick<String> {
                        override fun onItemClick(
                            item: String,
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            // The '去搜索:' prefix is four characters, so substring(4) passes the
                            // search term that follows it.
                            if (item.startsWith("去搜索:")) {
                                NewSearchAllActivity.goHere(item.substring(4))
                            } else {
                                // Fixed labels open their screens. The customer-service label
                                // resets MainActivity.noKfReadNum and posts KeFuMsgTsBean; any
                                // other text is sent as a question through sendText and its busy
                                // check.
                                when (item) {
                                    "去问兽医" -> {
                                        AskDiseaseActivity.goHere()
                                    }

                                    "更多报价" -> {
                                        TabAMoreActivity.goHere(null)
                                    }

                                    "更多走势" -> {
                                        TabAMoreActivity.goHere(null, main_index = TabAMoreActivity.MAIN_INDEX_ZST)
                                    }

                                    "找商城客服" -> {
                                        MainActivity.noKfReadNum = 0
                                        ZhiChiHelper.startKf(
                                            activity!!,
                                            "YOUR_ZHICHI_KF_ID",
                                            null,
                                            "猪易AI聊天页面",
                                            "猪易AI聊天页面"
                                        )
                                        EventBus.getDefault().post(KeFuMsgTsBean())
                                    }

                                    else -> {
                                        sendText(item)
                                    }
                                }
                            }
                        }

                    }
                )
            }
            otherAdapter.setList(lists)
        }
    }

    override fun parseData(
        jsonObject: JSONObject?, isFirst: Boolean, url: String, list: java.util.ArrayList<ZyswMessage>
    ) {
    }

    /**
     * The base handling runs and no URL case adds anything, since chat data does not arrive here.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        when (url) {
            "list" -> {

            }
        }
    }

    /**
     * Whole-row taps do nothing; the listeners set in setData handle taps inside rows.
     */
    override fun onItemClick(
        item: ZyswMessage, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {

    }
}
