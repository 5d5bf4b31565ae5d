package com.landario.zhuyitong.zysw

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.TextView
import com.landario.zhuyitong.base.dao.transUrlSpan
import com.landario.zhuyitong.util.logD
import com.renromex.lib.tool.setMarkdownWithLink
import io.noties.markwon.Markwon
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * 全局打字机队列管理器
 *
 * 特点：
 * 1. 每个 TextView 独立队列，互不干扰。
 * 2. 多条消息按顺序打字展示。
 * 3. 支持 onCharAdded / onCompleted 回调。
 * 4. 可统一停止所有队列。
 */
object TypingQueueManager {
    // oldText：markdown中已完整显示的内容
    // oldAddText：markdown中已打字，但还没有重新toMarkdow转markdown的内容
    // oldHeight：为了保证文字刷出来时，背景不突然缩小了

    data class MessageItem(val rawText: String, val isMarkdown: Boolean = false)

    // 为每个 TextView 维护独立的状态（包含队列、handler、回调等）
    data class TypingState(
        val textView: TextView,
        var oldText: String? = null,
        var oldAddText: String? = null,
        var oldHeight: Int = 0,
        var messageQueue: LinkedList<MessageItem> = LinkedList(),
        val intervalMillis: Long = 20,
        var onCharAdded: (() -> Unit)? = null,
        var onCompleted: (() -> Unit)? = null,
        val handler: Handler = Handler(Looper.getMainLooper()),
        var markwon: Markwon? = null,
        var isRunning: Boolean = false
    )
    /**
     * Default delay in milliseconds between two typed characters, used by appendTextToTextView
     * when no interval is given.
     */
    const val intervalMillis_n =20L

    // 全局管理所有 TextView 的打字状态
    private val typingQueues = WeakHashMap<TextView, TypingState>()

    /**
     * 将一条消息加入队列并展示
     * @param textView 目标 TextView
     * @param text 要打字的文本
     * @param markwon 如果需要 markdown 效果，传入 Markwon 实例
     * @param intervalMillis 每个字符的间隔
     * @param onCharAdded 每个字符出现时回调
     * @param onCompleted 整条消息展示完成回调
     */
    fun appendTextToTextView(
        textView: TextView,
        text: String,
        markwon: Markwon? = null,
        intervalMillis: Long = intervalMillis_n,
        onCharAdded: (() -> Unit)? = null,
        onCompleted: (() -> Unit)? = null
    ) {
        //获取或创建队列
        val state = typingQueues.getOrPut(textView) {
            // The state is created once per TextView, so intervalMillis and markwon come only from
            // the first call for that view; later calls reuse them until stopAll clears the map.
            TypingState(textView = textView, intervalMillis = intervalMillis, markwon = markwon)
        }

        // Each call overwrites both callbacks, so only the latest pair fires;
        // appendCompletedToTextView is the path that chains an extra onCompleted instead of
        // replacing it.
        state.onCharAdded = onCharAdded
        state.onCompleted = onCompleted

        //  添加到对应队列
        state.messageQueue.add(MessageItem(text,markwon != null))

        // 如果该 TextView 没有在打字，则启动新的打字流程
        if (!state.isRunning) {
            // If typing is already running, nothing more is needed: the running loop reads this
            // same queue and reaches the new item after the current one.
            startTyping(state)
        }
    }

    /**
     * Merges optional callbacks. It returns null if all are null and the single callback itself if
     * only one is left; otherwise it returns a lambda that calls them in order. For example, (a,
     * null, b) gives a lambda that calls a, then b.
     */
    private fun combineCallbacks(vararg callbacks: (() -> Unit)?): (() -> Unit)? {
        val validCallbacks = callbacks.filterNotNull()
        return when {
            validCallbacks.isEmpty() -> null
            validCallbacks.size == 1 -> validCallbacks[0]
            else -> {
                {
                    validCallbacks.forEach { it.invoke() }
                }
            }
        }
    }

    /** 停止所有队列 */
    fun stopAll() {
        // Removing every pending runnable ends each typing loop. Clearing the map afterwards means
        // the next append builds a fresh state with its own interval and Markwon.
        typingQueues.forEach { (_, state) ->
            state.handler.removeCallbacksAndMessages(null)
            state.isRunning = false
            state.messageQueue.clear()
            state.oldText = null
            state.oldAddText = null
            state.oldHeight = 0
            state.onCharAdded = null
            state.onCompleted = null
            state.markwon = null
        }
        typingQueues.clear()
    }



    private fun startTyping(state: TypingState) {
        if (state.isRunning) return
        state.isRunning = true

        val textView = state.textView
        // The loop works on the state's own queue and handler, so appends made during typing land
        // in the queue being drained.
        processNextItem(state.messageQueue, state,textView, state.handler)
    }


    private fun processNextItem(
        q: LinkedList<MessageItem>,
        state: TypingState,
        textView: TextView,
        handler: Handler
    ) {
        // 队列空了 → 结束
        if (q.isEmpty()) {
            logD("markwon,processNextItem=${state.oldText ?:""},oldAddText=${state.oldAddText?:""}")
            // Text typed as plain characters but not yet re-rendered is merged into oldText, and
            // the whole text is rendered once. For example, oldText "A" plus oldAddText "B"
            // renders "AB".
            if((state.oldAddText?.length?:0) >0){
                state.oldText = (state.oldText ?:"") +(state.oldAddText ?:"")
                state.oldAddText = null
                textView.setMarkdownWithLink(state.markwon, state.oldText ?:"")
            }
            // isRunning is cleared before onCompleted runs, so an append made inside the callback
            // starts a new run.
            state.isRunning = false
            state.onCompleted?.invoke()
            state.onCompleted = null
            Log.d("zhuyitongApp","ZyswHelp：typewriterAppendThen:onCompleted7")
            return
        }

        // 取队首
        val item = q.peekFirst()!!
        var displayed = 0

        val fullText = item.rawText
        // Markdown is used only when the item was queued with a Markwon and the state holds one.
        val isMarkdown = item.isMarkdown && state.markwon != null
        val contentToUse = if (isMarkdown) {
            // toMarkdown returns styled text and toString drops the styling, so the rendered plain
            // text is what gets typed. For example, "**hi**" types as the two characters "hi".
            state.markwon!!.toMarkdown(fullText).toString() // markdown 渲染完整文本
        } else {
            fullText.toString()
        }
        // The length counts rendered characters, not raw markdown, so raw text and typed text can
        // differ in length.
        val totalLength = contentToUse.length
        // The raw text is buffered so it can be re-rendered as markdown later, either here after
        // 40 characters or when the queue empties.
        state.oldAddText = (state.oldAddText ?:"") +fullText

        val updateRunnable = object : Runnable {
            override fun run() {
                // Each run appends one character and reposts itself. Once displayed reaches
                // totalLength the item is done, and empty content finishes on the first run.
                if (displayed >= totalLength) {
                    // 当前字符串打完
                    q.pollFirst()
                    if (isMarkdown) {
                        // Pending raw text of 40 characters or fewer stays as typed plain
                        // characters until more builds up or the queue drains.
                        if ((state.oldAddText?:"").length>40){
                            // Re-rendering can shrink the view for a moment, so every layout pass
                            // raises minHeight to the tallest height seen. For example, heights of
                            // 300 and then 280 keep minHeight at 300.
                            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    val currentMaxHeight = textView.height
                                    val oldHeight =  state.oldHeight
                                    logD("currentMaxHeight=$currentMaxHeight,oldHeight=$oldHeight,textView.minHeight=${textView.minHeight}")
                                    if (currentMaxHeight > oldHeight) {
                                        textView.minHeight = currentMaxHeight
                                        state.oldHeight = currentMaxHeight
                                    }
                                    // 500毫秒后移除布局监听
                                    handler.postDelayed({
                                        try {
                                            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    },500L)
                                }
                            })
                            logD("markwon,updateRunnable0=${state.oldText ?:""},old:${state.oldAddText?:""}")
                            state.oldText = (state.oldText ?:"") + (state.oldAddText ?:"")
                            state.oldAddText =null
                            textView.setMarkdownWithLink(state.markwon, state.oldText ?:"")
                        }
                    }else{
                        // In the plain-text path, the view's whole current text goes through
                        // transUrlSpan and is set back.
                        val newText = textView.text?.run {
                            this.transUrlSpan()
                        }
                        textView.setText(newText)
                    }
                    // processNextItem only posts a new runnable and returns, so moving from one
                    // item to the next does not deepen the call stack.
                    processNextItem(q, state, textView, handler)// 继续处理下一条
                    return
                }

                // 继续逐字显示
                val nextChar = contentToUse[displayed++]
                textView.append(nextChar.toString())
                state.onCharAdded?.invoke()
                // The next character waits for intervalMillis; stopAll cancels this by removing
                // the handler's callbacks.
                handler.postDelayed(this, state.intervalMillis)
            }
        }
        // The first character is posted, not run at once, so the caller returns before any text
        // appears.
        handler.post(updateRunnable)
    }

    /** 已有消息打印完毕后追加回调 */
    fun appendCompletedToTextView(
        textView: TextView,
        onCharAdded: (() -> Unit)? = null,
        onCompleted: (() -> Unit)? = null
    ) {
        // This only looks up an existing state and never creates one.
        val state = typingQueues[textView]
        if (state != null) {
            state.onCharAdded = onCharAdded
            // The new onCompleted is chained after the one already stored, so both fire when the
            // queue drains, while onCharAdded is replaced.
            state.onCompleted = combineCallbacks(state.onCompleted, onCompleted)
        }

        // When no typing is pending, the new callback runs at once, and the stored callbacks are
        // cleared so nothing fires again later.
        if (state == null || state.messageQueue.isEmpty()) {
            // 队列已空，立即回调 Completed
            onCompleted?.invoke()
            state?.onCharAdded = null
            state?.onCompleted = null
        }
    }


}

/**
 * Extension entry point that forwards non-empty text to the shared manager.
 */
fun TextView.typewriterAppend(
    text: String?,
    markwon: Markwon? = null,
    intervalMillis: Long = 20L,
    onCharAdded: (() -> Unit)? = null,
    onCompleted: (() -> Unit)? = null
) {
    // 文字为 null 或空时立即结束：onCompleted 被调用，onCharAdded 一次也不调用。
    if (text.isNullOrEmpty()) {
        onCompleted?.invoke()
        return
    }
    TypingQueueManager.appendTextToTextView(
        this, text, markwon, intervalMillis, onCharAdded, onCompleted
    )
}

// 在这个 view 里逐字打出 text，然后在 nextTextView 里打出 nextText
fun TextView.typewriterAppendThen(
    text: String?,
    markwon: Markwon? = null,
    markwon_next: Markwon? = null,
    nextTextView: TextView,
    nextText: String,
    intervalMillis: Long = 20L,
    onCharAdded: (() -> Unit)? = null,
    onCompleted: (() -> Unit)? = null
) {
    if (text.isNullOrEmpty()) {
        // 空文字也交给 manager，这样 nextText 从它的完成回调开始，而不是马上开始。
        TypingQueueManager.appendCompletedToTextView(
            this, onCharAdded
        ) {
            Log.d("zhuyitongApp", "ZyswHelp：typewriterAppendThen:onCompleted6")
            // 用 post 把第二段打字排进 nextTextView 的队列，在这个回调返回之后开始。
            nextTextView.post {
                // The second text uses markwon_next, and the caller's onCompleted fires only after
                // it is fully typed.
                nextTextView.typewriterAppend(
                    nextText, markwon_next, intervalMillis, onCharAdded, onCompleted
                )
            }

        }
    } else {
        TypingQueueManager.appendTextToTextView(
            this,
            text,
            markwon,
            intervalMillis,
            onCharAdded
        ) {
            Log.d("zhuyitongApp", "ZyswHelp：typewriterAppendThen:onCompleted5")
            // Posting lets the manager finish its completion step, which nulls onCompleted after
            // calling it, before the second append runs. If nextTextView is this view, the
            // callbacks set for the second text would otherwise be wiped.
            nextTextView.post {
                // onCompleted 只在这里传入，所以它只触发一次，在 nextText 打完之后。
                nextTextView.typewriterAppend(
                    nextText, markwon_next, intervalMillis, onCharAdded, onCompleted
                )

            }
        }
    }
}
