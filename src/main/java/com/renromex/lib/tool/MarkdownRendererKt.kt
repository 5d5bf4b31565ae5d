/*
 * Renders Markdown into a TextView when a renderer and non-empty text are given, else sets plain
 * text, and keeps a table-aware movement method so links respond to taps.
 */
@file:JvmName("MarkdownRendererKt")

package com.renromex.lib.tool

import android.widget.TextView
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TableAwareMovementMethod

fun TextView.setMarkdownWithLink(markwon: Markwon?, text: String?) {
    movementMethod = TableAwareMovementMethod.create()
    if (!text.isNullOrEmpty() && markwon != null) {
        markwon.setMarkdown(this, text)
    } else {
        this.text = text
    }
    post { movementMethod = TableAwareMovementMethod.create() }
}
