package com.landario.zhuyitong.base.vedio.bean

import java.io.File

/**
 * Limits of the local video picker.
 */
object MediaChooserConstants {
    /** The largest video that may be picked for upload, in megabytes. */
    const val SELECTED_VIDEO_SIZE_IN_MB = 10

    /**
     * Checks a picked file against the limit: 0 when it is within it (or is no video), otherwise
     * the file's size in bytes.
     */
    fun ChekcMediaFileSize(file: File, isVideo: Boolean): Long {
        if (!isVideo) {
            return 0L
        }
        val length = file.length()
        return if (length > 1024L * 1024L * SELECTED_VIDEO_SIZE_IN_MB) length else 0L
    }
}
