/*
 * Posts a location result to the default EventBus inside a UIUtils.post call.
 */
package com.landario.zhuyitong.util

import io.rong.eventbus.EventBus

fun notifyLocationChanged(location: LocationAppSuccess) {
    UIUtils.post {
        EventBus.getDefault().post(location)
    }
}
