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
     * 编辑后视频的新文件路径，和录制的视频放在一起："<缓存目录>vedio/TXUGC_edit_<时间>.mp4"。
     * 只建文件夹；文件由编辑器写。
     */
    @JvmStatic
    fun generateVideoPath(): String {
        val time = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(Date())
        val outputFile = File(ConstantsUrl.CACHE_DIR + "vedio", "TXUGC_edit_$time.mp4")
        outputFile.parentFile?.mkdirs()
        return outputFile.absolutePath
    }
}
