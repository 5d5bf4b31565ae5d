/*
 * Turns URL-like substrings of a text into clickable, colored spans. Linkify first marks matches
 * of REGEX with URLSpans, and each one is then replaced by a UrlLinkSpan that hands a
 * scheme-prefixed URL to the caller's lambda. setClickListener later swaps that lambda on every
 * UrlLinkSpan already in a Spanned.
 */
package tools.shenle.slbaseandroid.baseall.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import java.util.regex.Pattern

object HyperLinkHelper {
    /**
     * Matches a host ending in a 2 to 4 letter suffix, with an optional scheme, port and path, or
     * the same shape starting with "www".
     */
    private const val REGEX = "(((http[s]?|ftp?|file?)://)?[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#$%^&*+?:_/=<>]*)?)"

    /**
     * 转化所有url为UrlLinkSpan，原有URLSpan会被去除
     * @param text  文本
     * @param clickListener url文本点击事件
     * @param underline 是否有下划线
     */
    fun transUrlSpan(
        text: CharSequence,
        highColor: Int = 0xFF576B95.toInt(),
        underline: Boolean = false,
        clickListener: (View,String) -> Unit
    ): Spannable {
        val ret = SpannableString.valueOf(text)
        if (text.isNullOrEmpty()) return ret

        // With an empty default scheme, each URLSpan keeps the matched text as its URL, so
        // formatUrl supplies the scheme afterwards.
        Linkify.addLinks(ret, Pattern.compile(REGEX), "")
        val spans = ret.getSpans(0, ret.length, URLSpan::class.java) ?: return ret
        for (span in spans) {
            val start = ret.getSpanStart(span)
            val end = ret.getSpanEnd(span)
            // The old span is removed first so only the new span covers the range.
            ret.removeSpan(span)
            val url = span.url
            val encodedUrl = formatUrl(url)
            ret.setSpan(
                UrlLinkSpan(
                    encodedUrl, highColor, underline, clickListener
                ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return ret
    }

    /**
     * 替换[spanned]里所有[UrlLinkSpan]的点击事件
     */
    fun setClickListener(spanned: Spanned, listener: (View,String) -> Unit) {
        val spans = spanned.getSpans(0, spanned.length, UrlLinkSpan::class.java)
        for (span in spans) {
            span.clickListener = listener
        }
    }

    private fun formatUrl(url: String): String {
        return if (url.indexOf("http") != 0 && url.indexOf("ftp") != 0 && url.indexOf("file") != 0) "http://$url" else url
    }

    class UrlLinkSpan(
        val url: String,
        val highColor: Int,
        val underline: Boolean = false,
        var clickListener: (View, String) -> Unit
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // The click is reported to the tracker before the caller's listener runs.
            SlDataAutoTrackHelper.trackViewOnClick(widget)
            clickListener(widget, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // A value of -1 keeps the link color that the superclass has just set.
            if (highColor != -1) ds.color = highColor
            ds.isUnderlineText = underline
        }
    }
}
