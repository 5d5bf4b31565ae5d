/*
 * Turns a CharSequence into a Spannable through HyperLinkHelper, coloring links with text_color_8
 * and opening each clicked URL with MyZYT.goWeb.
 */
@file:JvmName("MyClickSpanKt")

package com.landario.zhuyitong.base.dao

import android.text.Spannable
import android.view.View
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import tools.shenle.slbaseandroid.baseall.extensions.HyperLinkHelper

fun CharSequence.transUrlSpan(): Spannable {
    return HyperLinkHelper.transUrlSpan(this, UIUtils.getColor(R.color.text_color_8), false) { view: View, url: String ->
        MyZYT.goWeb(url)
    }
}
