package com.landario.zhuyitong.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.landario.zhuyitong.base.bean.ImageBucket
import com.landario.zhuyitong.base.bean.ImageItem

/**
 * 从 MediaStore 读手机上的图片和视频，按文件夹（bucket）分组。
 * 第一次读过后列表会保留；refresh = true 时重新读。
 */
class AlbumHelper private constructor() {

    private var context: Context? = null
    private var imageBuckets: List<ImageBucket>? = null
    private var vedioBuckets: List<ImageBucket>? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getImagesBucketList(refresh: Boolean): List<ImageBucket> {
        if (refresh || imageBuckets == null) {
            imageBuckets = readBuckets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false)
        }
        return imageBuckets!!
    }

    fun getVedioBucketList(refresh: Boolean): List<ImageBucket> {
        if (refresh || vedioBuckets == null) {
            vedioBuckets = readBuckets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
        }
        return vedioBuckets!!
    }

    /** 同一个文件夹的图片和视频共用一个 bucket */
    fun getAllImagesVedioBucketList(refresh: Boolean): List<ImageBucket> {
        val all = LinkedHashMap<String, ImageBucket>()
        for (bucket in getImagesBucketList(refresh) + getVedioBucketList(refresh)) {
            val target = all.getOrPut(bucket.bucketName ?: "") {
                ImageBucket().also {
                    it.bucketName = bucket.bucketName
                    it.imageList = ArrayList()
                }
            }
            (target.imageList as ArrayList<ImageItem>).addAll(bucket.imageList)
            target.count = target.imageList.size
        }
        return ArrayList(all.values)
    }

    private fun readBuckets(uri: Uri, isVedio: Boolean): List<ImageBucket> {
        val buckets = LinkedHashMap<String, ImageBucket>()
        val resolver = context?.contentResolver ?: return ArrayList()
        val columns = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
        )
        resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val name = cursor.getString(bucketIndex) ?: ""
                val bucket = buckets.getOrPut(name) {
                    ImageBucket().also {
                        it.bucketName = name
                        it.imageList = ArrayList()
                    }
                }
                val item = ImageItem()
                item.imageId = id.toString()
                item.imagePath = cursor.getString(dataIndex)
                item.imageUrl = ContentUris.withAppendedId(uri, id)
                item.isVedio = isVedio
                (bucket.imageList as ArrayList<ImageItem>).add(item)
                bucket.count = bucket.imageList.size
            }
        }
        return ArrayList(buckets.values)
    }

    companion object {
        private val instance = AlbumHelper()

        @JvmStatic
        fun getHelper(): AlbumHelper = instance
    }
}
