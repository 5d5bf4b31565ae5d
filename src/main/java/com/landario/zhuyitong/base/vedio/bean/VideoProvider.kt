package com.landario.zhuyitong.base.vedio.bean

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * 从 MediaStore 列出手机上的视频，最新的在前。
 */
class VideoProvider(private val context: Context) {

    /** MediaStore 里的所有视频；没有或查询失败时为空 */
    fun getList(): List<Video> {
        val list = ArrayList<Video>()
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE
        )
        val cursor = try {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC"
            )
        } catch (e: SecurityException) {
            null
        } ?: return list
        cursor.use {
            val idIndex = it.getColumnIndex(MediaStore.Video.Media._ID)
            val pathIndex = it.getColumnIndex(MediaStore.Video.Media.DATA)
            val sizeIndex = it.getColumnIndex(MediaStore.Video.Media.SIZE)
            while (it.moveToNext()) {
                list.add(
                    Video(
                        it.getLong(idIndex),
                        if (pathIndex < 0) null else it.getString(pathIndex),
                        if (sizeIndex < 0) 0L else it.getLong(sizeIndex)
                    )
                )
            }
        }
        return list
    }

    companion object {
        /**
         * 视频可读的文件路径：它自己的路径存在时用它，否则用 MediaStore 按 id 给的路径；都找不到时为 null。
         */
        @JvmStatic
        fun resolveVideoPath(context: Context, video: Video): String? {
            val path = video.path
            if (!path.isNullOrEmpty() && File(path).exists()) {
                return path
            }
            val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)
            return try {
                context.contentResolver.query(uri, arrayOf(MediaStore.Video.Media.DATA), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
            } catch (e: SecurityException) {
                null
            }
        }
    }
}
