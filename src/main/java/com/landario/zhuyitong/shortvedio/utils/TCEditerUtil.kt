package com.landario.zhuyitong.shortvedio.utils

import com.landario.zhuyitong.base.cons.ConstantsUrl
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 视频编辑的工具
 */
object TCEditerUtil {

    /**
     * A new file path for an edited video, beside the recordings: "<cache dir>vedio/TXUGC_edit_<time>.mp4".
     * Only the folder is made; the editor writes the file.
     */
    @JvmStatic
    fun generateVideoPath(): String {
        val time = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(Date())
        val outputFile = File(ConstantsUrl.CACHE_DIR + "vedio", "TXUGC_edit_$time.mp4")
        outputFile.parentFile?.mkdirs()
        return outputFile.absolutePath
    }
}
