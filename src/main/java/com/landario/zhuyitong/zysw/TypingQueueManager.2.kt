package com.landario.zhuyitong.zysw

import android.util.Log
import android.widget.TextView
import io.noties.markwon.Markwon

fun TextView.typewriterAppend(
    text: String?,
    markwon: Markwon? = null,
    intervalMillis: Long = 20L,
    onCharAdded: (() -> Unit)? = null,
    onCompleted: (() -> Unit)? = null
) {
    // Null or empty text finishes at once: onCompleted runs without onCharAdded ever being called.
    if (text.isNullOrEmpty()) {
        onCompleted?.invoke()
        return
    }
    TypingQueueManager.appendTextToTextView(
        this, text, markwon, intervalMillis, onCharAdded, onCompleted
    )
}

// Types text into this view, then types nextText into nextTextView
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
        // Empty text still goes through the manager, so nextText starts from its completion
        // callback rather than right away.
        TypingQueueManager.appendCompletedToTextView(
            this, onCharAdded
        ) {
            Log.d("zhuyitongApp", "ZyswHelp：typewriterAppendThen:onCompleted6")
            // Posting starts the second typing on nextTextView's queue, after this callback
            // returns.
            nextTextView.post {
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
            nextTextView.post {
                // onCompleted is passed only here, so it fires once, after nextText finishes.
                nextTextView.typewriterAppend(
                    nextText, markwon_next, intervalMillis, onCharAdded, onCompleted
                )

            }
        }
    }
}
