package com.landario.zhuyitong.base.vedio.bean

/**
 * A video on the device as found by VideoProvider: its MediaStore id, file path (null when the
 * store gives none) and size in bytes (0 when unknown).
 */
class Video(
    var id: Long,
    var path: String?,
    var size: Long
)
