package com.landario.zhuyitong.base.vedio.bean

/**
 * VideoProvider 找到的手机上的一个视频：MediaStore 里的 id、文件路径（没有时为 null）和字节数（不知道时为 0）。
 */
class Video(
    var id: Long,
    var path: String?,
    var size: Long
)
