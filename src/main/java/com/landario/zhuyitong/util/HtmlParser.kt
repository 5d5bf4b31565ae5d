package com.landario.zhuyitong.util

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * html 文字转成可显示的 Spanned
 */
object HtmlParser {
    @JvmStatic
    fun fromHtml(html: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html ?: "")
        }
    }
}
