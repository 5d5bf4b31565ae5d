package com.renromex.lib.tool

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SpannableBuilder
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.spans.LinkSpan

/**
 * Markwon 插件：把正文里的网址变成链接，点击交给 Markwon 配置的 linkResolver
 */
class MyLinkifyPlugin private constructor() : AbstractMarkwonPlugin() {

    companion object {
        @JvmStatic
        fun create(): MyLinkifyPlugin = MyLinkifyPlugin()
    }

    override fun configure(registry: MarkwonPlugin.Registry) {
        registry.require(CorePlugin::class.java) { corePlugin ->
            corePlugin.addOnTextAddedListener(LinkifyTextAddedListener())
        }
    }

    private class LinkifyTextAddedListener : CorePlugin.OnTextAddedListener {
        override fun onTextAdded(visitor: MarkwonVisitor, text: String, start: Int) {
            val spannable = SpannableStringBuilder(text)
            if (!Linkify.addLinks(spannable, Linkify.WEB_URLS)) return
            val configuration = visitor.configuration()
            for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                SpannableBuilder.setSpans(
                    visitor.builder(),
                    LinkSpan(configuration.theme(), span.url, configuration.linkResolver()),
                    start + spannable.getSpanStart(span),
                    start + spannable.getSpanEnd(span)
                )
            }
        }
    }
}
