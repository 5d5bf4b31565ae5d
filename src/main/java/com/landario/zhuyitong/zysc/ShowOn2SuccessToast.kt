/*
 * Holds a JSON response and, when invoked, toasts its "message" field through
 * UIUtils.showToastSafe.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

internal class ShowOn2SuccessToast(private val jsonObject: JSONObject) :
    () -> Unit {
    override fun invoke() = UIUtils.showToastSafe(jsonObject.optString("message"))
}
