package com.landario.zhuyitong.base.vedio.bean

import java.io.File

/**
 * 本地视频选择的限制。
 */
object MediaChooserConstants {
    /** 可选来上传的视频的最大大小（MB） */
    const val SELECTED_VIDEO_SIZE_IN_MB = 10

    /**
     * 按限制检查选中的文件：在限制以内（或不是视频）时为 0，否则为文件的字节数。
     */
    fun ChekcMediaFileSize(file: File, isVideo: Boolean): Long {
        if (!isVideo) {
            return 0L
        }
        val length = file.length()
        return if (length > 1024L * 1024L * SELECTED_VIDEO_SIZE_IN_MB) length else 0L
    }
}
