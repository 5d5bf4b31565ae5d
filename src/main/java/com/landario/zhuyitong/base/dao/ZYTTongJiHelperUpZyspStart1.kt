/*
 * Callback that sets $is_first_time to false on the JSONObject it receives.
 */
package com.landario.zhuyitong.base.dao

import org.json.JSONObject

internal object ZYTTongJiHelperUpZyspStart1 : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("\$is_first_time", false)
    }
}
