/*
 * Lets callers read and set a nullable video id on implementers.
 */
package com.landario.zhuyitong.zysc

interface HasVideoIdInterface {
    var video_id: String?
}
