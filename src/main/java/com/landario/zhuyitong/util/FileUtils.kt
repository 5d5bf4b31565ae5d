package com.landario.zhuyitong.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * 文件的删除、清理、解压和打开
 */
object FileUtils {

    /**
     * 应用的缓存目录(外部存储不可用时用内部缓存)
     */
    @JvmStatic
    fun getCacheDir(): File {
        val context = UIUtils.getContext()
        return context.externalCacheDir ?: context.cacheDir
    }

    /**
     * 删除一个文件，路径为空或文件不存在时返回 false
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.isFile && file.delete()
    }

    /**
     * 清空目录里的所有文件和子目录，目录本身保留
     */
    @JvmStatic
    fun clearFile(dirPath: String?) {
        if (dirPath.isNullOrEmpty()) return
        File(dirPath).listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * 把 zip 文件解压到 outDir，出错时只打印
     */
    @JvmStatic
    fun unZip(zipPath: String?, outDir: String?) {
        if (zipPath.isNullOrEmpty() || outDir.isNullOrEmpty()) return
        val root = File(outDir)
        root.mkdirs()
        val rootPath = root.canonicalPath + File.separator
        try {
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(root, entry.name)
                    // 只写到 outDir 里面
                    if (target.canonicalPath.startsWith(rootPath)) {
                        if (entry.isDirectory) {
                            target.mkdirs()
                        } else {
                            target.parentFile?.mkdirs()
                            FileOutputStream(target).use { zip.copyTo(it) }
                        }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用其他应用打开文件的 Intent，类型按扩展名判断
     */
    @JvmStatic
    fun getFileIntent(file: File): Intent {
        val extension = file.extension.lowercase(Locale.ROOT)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(PhotoUtil.getUriForFile(UIUtils.getContext(), file), type)
        return intent
    }

    /**
     * 安装 apk 的 Intent
     */
    @JvmStatic
    fun getInstallIntent(file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(
            PhotoUtil.getUriForFile(UIUtils.getContext(), file),
            "application/vnd.android.package-archive"
        )
        return intent
    }

    /**
     * content:// 或 file:// 地址对应的本地文件路径，查不到时为 null
     */
    @JvmStatic
    fun getRealPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file" == uri.scheme || uri.scheme == null) return uri.path
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (index >= 0) cursor.getString(index) else null
                    } else null
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
