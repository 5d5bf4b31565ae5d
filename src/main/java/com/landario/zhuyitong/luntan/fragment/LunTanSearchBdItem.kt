/*
 * Holds one ranked forum topic: fid, tid, video_id and subject, all nullable.
 */
package com.landario.zhuyitong.luntan.fragment

data class LunTanSearchBdItem(val fid: String?,val tid: String?,val video_id: String?,val subject: String?)
