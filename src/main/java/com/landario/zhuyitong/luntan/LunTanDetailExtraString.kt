/*
 * Reads an intent extra by key and returns it only when it is a String.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity

internal class LunTanDetailExtraString(private val activity: Activity, private val key: String) : () -> String? {
    override fun invoke(): String? {
        val any = activity.intent?.extras?.get(key)
        // A non-String value, such as an Int stored under the key, gives null.
        return if (any is String) {
            any
        } else null
    }

}
