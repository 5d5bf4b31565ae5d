/*
 * Lists the device's local videos, loads their thumbnails in the background, and returns the
 * chosen video's path to the caller. new_initView shows a dialog and fetches the list from
 * VideoProvider, stopping with a toast if the list is empty. Otherwise it sets up the ListView,
 * adapter and click handler, then starts thumbnail loading. Thumbnails come back through an
 * AsyncTask's progress updates and are added to the adapter one at a time. A click checks the path
 * and the size limit, then sets RESULT_OK with a "path" extra and finishes.
 */
package com.landario.zhuyitong.base.vedio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.provider.MediaStore
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.vedio.adapter.JieVideoListViewAdapter
import com.landario.zhuyitong.base.vedio.bean.LoadedImage
import com.landario.zhuyitong.base.vedio.bean.MediaChooserConstants
import com.landario.zhuyitong.base.vedio.bean.Video
import com.landario.zhuyitong.base.vedio.bean.VideoProvider
import com.landario.zhuyitong.util.UIUtils

import java.io.File

class JieVideo : BaseActivity() {
    var instance: JieVideo? = null
    var videoSize = 0
    var listVideos: List<Video>? = null
    override var pageChineseName: String = "本地视频列表页"
    override var pageAppId: String = "other"

    override fun new_initView() {
        setContentView(R.layout.base_nopull_list)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "本地视频"
        instance = this
        val dialog = dialog
        dialog?.show()
        listVideos = VideoProvider(instance!!).getList()
        // Only a non-null empty list stops here; a null list goes on with videoSize 0, so no
        // thumbnails are loaded.
        if (listVideos != null && listVideos!!.isEmpty()) {
            val dialog1 = this.dialog
            dialog1?.dismiss()
            UIUtils.showToastSafe("还没有本地视频")
            return
        }
        videoSize = listVideos?.size
            ?: 0
        mJieVideoListViewAdapter = JieVideoListViewAdapter(this, listVideos)
        mJieVideoListView = findViewById(R.id.base_nopull_list_listview)
        mJieVideoListView!!.setDivider(ColorDrawable(resources.getColor(R.color.fg_line_2)))
        mJieVideoListView!!.dividerHeight = 1
        mJieVideoListView!!.adapter = mJieVideoListViewAdapter
        mJieVideoListView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, _ ->
            SlDataAutoTrackHelper.trackListView(parent, view, position)
            val selectedImage = listVideos?.get(position) ?: return@OnItemClickListener
            val resolvedPath = VideoProvider.resolveVideoPath(this@JieVideo, selectedImage)
            if (resolvedPath.isNullOrEmpty()) {
                UIUtils.showToastSafe("视频读取失败，请重新选择")
                return@OnItemClickListener
            }
            // A positive reported size is compared in bytes against SELECTED_VIDEO_SIZE_IN_MB
            // megabytes, so with a limit of 10, anything above 10485760 bytes is rejected. With no
            // reported size, the file on disk is measured by ChekcMediaFileSize, and any nonzero
            // return counts as over the limit.
            val isOverSize = if (selectedImage.size > 0L) {
                selectedImage.size > 1024L * 1024L * MediaChooserConstants.SELECTED_VIDEO_SIZE_IN_MB
            } else {
                MediaChooserConstants.ChekcMediaFileSize(File(resolvedPath), true) != 0L
            }
            if (isOverSize) {
                Toast.makeText(this@JieVideo, "上传视频不能大于" + MediaChooserConstants.SELECTED_VIDEO_SIZE_IN_MB + "M", Toast.LENGTH_SHORT).show()
                return@OnItemClickListener
            }
            val intent = Intent()
            // The caller reads the resolved path from the "path" extra, not the raw Video path.
            intent.putExtra("path", resolvedPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Loading starts only after the adapter is assigned, because addImage dereferences
        // mJieVideoListViewAdapter with !!.
        loadImages()
        val dialog2 = this.dialog
        dialog2?.dismiss()
    }

    private fun loadImages() {
        // This is whatever a previous instance of the activity retained across a configuration
        // change. A non-empty Array<LoadedImage> is reused instead of decoding the thumbnails
        // again.
        val data = lastNonConfigurationInstance
        if (data == null) {
            LoadImagesFromSDCard().execute()
        } else {
            val photos = data as Array<LoadedImage>
            if (photos.isEmpty()) {
                LoadImagesFromSDCard().execute()
            } else {
                for (photo in photos) {
                    addImage(photo)
                }
            }
        }
    }

    /**
     * Notifying after each image refreshes the list as each thumbnail arrives rather than once at
     * the end.
     */
    private fun addImage(vararg value: LoadedImage) {
        for (image in value) {
            mJieVideoListViewAdapter!!.addPhoto(image)
            mJieVideoListViewAdapter!!.notifyDataSetChanged()
        }
    }

    var mJieVideoListView: ListView? = null
    var mJieVideoListViewAdapter: JieVideoListViewAdapter? = null

    inner class LoadImagesFromSDCard : AsyncTask<Any, LoadedImage, Any>() {
        override fun doInBackground(vararg params: Any): Any? {
            // The loop uses the videoSize counted in new_initView. Each thumbnail is requested at
            // 120x120 with MINI_KIND, and a null result is skipped without publishing anything.
            for (i in 0 until videoSize) {
                val bmp = getVideoThumbnail(listVideos!![i], 120, 120, MediaStore.Images.Thumbnails.MINI_KIND)
                if (bmp != null) {
                    val photo = LoadedImage(bmp)
                    publishProgress(photo)
                }
            }
            return null
        }

        override fun onProgressUpdate(vararg value: LoadedImage) {
            // onProgressUpdate runs on the main thread, so it can change the adapter here.
            addImage(*value)
        }
    }

    // Uses the file on disk when present, otherwise the MediaStore thumbnail
    private fun getVideoThumbnail(video: Video, width: Int, height: Int, kind: Int): Bitmap? {
        val filePath = video.path
        val bitmap: Bitmap? = if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
            ThumbnailUtils.createVideoThumbnail(filePath, kind)
        } else {
            MediaStore.Video.Thumbnails.getThumbnail(contentResolver, video.id, kind, null)
        }
        // extractThumbnail scales the bitmap to width by height. OPTIONS_RECYCLE_INPUT recycles
        // the source bitmap, so only the returned one may be used.
        if (bitmap != null)
            return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        else
            return bitmap
    }
}
