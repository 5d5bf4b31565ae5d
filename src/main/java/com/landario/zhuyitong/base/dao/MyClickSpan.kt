/*
 * Styles linked text with a color resource, using text_color_8 when the color is zero, and an
 * optional underline. A click is tracked, then the span's text goes to MyZYT.goWeb along with the
 * current activity from UIUtils.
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
class MyClickSpan(private val text: String?, private var color: Int, private val underline: Boolean) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        if (color == 0) color = R.color.text_color_8
        ds.color = UIUtils.getColor(color)
        ds.isUnderlineText = underline
    }

    override fun onClick(widget: View) {
        SlDataAutoTrackHelper.trackViewOnClick(widget)
        MyZYT.goWeb(UIUtils.getActivity(), text, null, false)
    }
}
