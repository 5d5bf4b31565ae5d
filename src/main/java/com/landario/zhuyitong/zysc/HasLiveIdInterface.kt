/*
 * Lets callers read and set a nullable live room id on implementers.
 */
package com.landario.zhuyitong.zysc

interface HasLiveIdInterface {
    var live_id: String?
}
