/*
 * Singleton that sets $is_first_time to false on the given JSONObject.
 */
package com.landario.zhuyitong.base.dao

import org.json.JSONObject

object UpZyscStart2 : (JSONObject) -> Unit {
    override fun invoke(jsonObject: JSONObject) {
        // Only this one key is touched; other properties in the object are left unchanged.
        jsonObject.put("\$is_first_time", false)
    }
}
