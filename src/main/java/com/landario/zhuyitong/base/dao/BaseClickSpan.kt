/*
 * Draws a ClickableSpan with a color resource and optional underline; a click is recorded with
 * SlDataAutoTrackHelper, then the view and the span's text go to the ClickTextListener.
 */
package com.landario.zhuyitong.base.dao

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

/**
 * @Description <p>自定义可点击span</p>
 * <p>可增加下划线</p>
 */
class BaseClickSpan(val text: String, var color: Int = 0, val underline: Boolean = false, val click: ClickTextListener) :
        ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // Zero means no color was given, so the default is stored in the field for later draws.
        if (color == 0) color = R.color.text_color_8
        ds.color = UIUtils.getColor(color)
        ds.isUnderlineText = underline
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        click.onClick(v, text)
    }
}
