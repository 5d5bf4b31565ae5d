/*
 * Handles hyperlink taps from the Sobot chat SDK: URLs go to MyZYT.goWeb and phone numbers to
 * MyZYT.on2Call, both using the captured context.
 */
package com.landario.zhuyitong.base.dao

import android.content.Context
import com.sobot.chat.listener.HyperlinkListener

internal class ZhiChiHelperInitSdk1(private val context: Context) :
    HyperlinkListener {

    override fun onUrlClick(url: String) {
        MyZYT.goWeb(context, url, null, false)
    }

    override fun onPhoneClick(phone: String) {
        MyZYT.on2Call(context, phone)
    }

    override fun onEmailClick(email: String) {
    }

}
