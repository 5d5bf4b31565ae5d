/*
 * Draws like BaseClickSpan, but a click sends the view, the text and this span's index to an
 * optional lambda. With a null lambda only the tracking call runs.
 */
package com.landario.zhuyitong.base.dao

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class BaseIndexClickSpan(val text: String, val index: Int, var color: Int = 0, val underline: Boolean = false, val click: ((v: View, txt: String, index: Int) -> Unit)?) :
        ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // A zero color falls back to text_color_8, which is kept in the field.
        if (color == 0) color = R.color.text_color_8
        ds.color = UIUtils.getColor(color)
        ds.isUnderlineText = underline
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        click?.invoke(v, text, index)
    }
}
