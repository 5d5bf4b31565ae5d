package com.landario.zhuyitong.util

import android.graphics.Bitmap
import com.landario.zhuyitong.base.cons.ConstantsUrl
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 图片存文件、读文本
 */
object FileTools {

    /**
     * 把图片存到 dir + name(dir 为 null 时存到图片缓存目录)，名字以 .png 结尾时存 png，否则存 jpg。
     * @return 文件路径(写失败时文件可能不存在)
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, name: String, dir: String?): String {
        val folder = dir ?: ConstantsUrl.CACHE_DIR_IMG
        val file = File(folder, name)
        val format = if (name.lowercase().endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        write(bitmap, file, format)
        return file.absolutePath
    }

    /**
     * 把图片以 jpg 存到 path
     */
    @JvmStatic
    fun saveMoreBitmap(bitmap: Bitmap?, path: String?) {
        if (path.isNullOrEmpty()) return
        write(bitmap, File(path), Bitmap.CompressFormat.JPEG)
    }

    private fun write(bitmap: Bitmap?, file: File, format: Bitmap.CompressFormat) {
        if (bitmap == null || bitmap.isRecycled) return
        try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use {
                bitmap.compress(format, 100, it)
                it.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按 UTF-8 读出全部文本并关闭流
     */
    @JvmStatic
    fun readTxtFile(input: InputStream): String {
        return input.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
