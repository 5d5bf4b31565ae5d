/*
 * Handles the result of a history-upload HTTP request. On failure it shows an error and logs. On
 * success it logs, posts a ZyswHistoryRefresh event and then runs the optional follow-up.
 */
package com.landario.zhuyitong.zysw

import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.zysw.fragment.ZyswHistoryRefresh

import io.rong.eventbus.EventBus

import org.json.JSONObject

class ZyswHelpUpAskHistoryCallback(
    private val next: (() -> Unit)?
) : AsyncHttpInterface {
    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        logD("ZyswHelp:上传历史记录失败")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        logD("ZyswHelp:上传历史记录成功")
        EventBus.getDefault().post(ZyswHistoryRefresh())
        // When next is null, success ends after the event is posted.
        next?.invoke()
    }
}
