/*
 * Builds a Markwon renderer with table, inline-parser, linkify, HTML and table-aware movement
 * plugins, and hands link clicks to a listener the caller supplies. The renderer is cached in the
 * object after the first call, so the context and listener passed then stay in use and arguments
 * given on later calls are ignored.
 */
package com.renromex.lib.tool

import android.content.Context
import android.view.View
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.movement.MovementMethodPlugin

object MarkdownRenderer {
    private var markwon: Markwon? = null

    fun getMarkwon(context: Context, clickListener: (view: View, link: String) -> Unit): Markwon {
        if (markwon == null) {
            markwon = createFullMarkwon(context, clickListener)
        }
        return markwon!!
    }

    private fun createFullMarkwon(context: Context, clickListener: (view: View, link: String) -> Unit): Markwon {
        return Markwon.builder(context)
            .usePlugin(TablePlugin.create(context)) // 表格插件
            .usePlugin(MarkwonInlineParserPlugin.create())
            .usePlugin(MyLinkifyPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()))
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    // Every link that Markwon resolves is routed to clickListener instead of the
                    // default link handling.
                    builder.linkResolver { view, link -> clickListener(view, link) }
                }

                // Returns the input unchanged, so no text is rewritten before parsing.
                override fun processMarkdown(markdown: String): String {
                    return markdown
                }
            })
            .build()
    }
}
