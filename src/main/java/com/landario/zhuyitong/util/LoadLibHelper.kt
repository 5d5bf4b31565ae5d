/*
 * Makes sure a zip of native libraries is on the device and unpacked, then points TXLiveBase at
 * the unpacked folder, downloading the zip when it is missing or has the wrong length.
 * checkHaveload picks where the zip lives and compares its length with size. If it matches, the
 * zip is unpacked when needed and the callback fires at once; otherwise loadSoFiles fetches it
 * through the async HTTP client, and onSuccess writes the bytes and hands over to down on the UI
 * thread. loadState is true while a request runs; it blocks a second request and stops getInstance
 * from moving the helper to another activity. One shared instance comes from getInstance, which
 * must be called first so the latest callback is set.
 */
package com.landario.zhuyitong.util

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.FrameLayout

import com.loopj.android.http.BinaryHttpResponseHandler
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.view.LoadingDialog
import com.tencent.rtmp.TXLiveBase

import org.apache.http.Header

import io.rong.app.utils.Constants

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

/**
 * size is the exact byte length the zip must have, fileName is its name on disk, and url is where
 * it is fetched from.
 */
class LoadLibHelper(activity: Activity,
                    var size: Long, var fileName: String, var url: String) : BaseHolder<String>(activity) {
    /**
     * Shown only when a callback is set; getInstance replaces it when the helper moves to a new
     * activity.
     */
    private var pBar: LoadingDialog?
    private var callback: BaseCallBack? = null
    /**
     * file and path are set only by checkHaveload; if loadSoFiles runs first, the write in
     * onSuccess throws, is caught, and down reports failure.
     */
    private var file: File? = null
    private var path: String? = null
    /**
     * True from onStart until onSuccess or onFailure finishes.
     */
    private var loadState = false

    init {
        pBar = LoadingDialog(activity, R.style.LoadingDialog)
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return null
    }

    override fun refreshView() {

    }

    /**
     * Returns true only when a zip of exactly size bytes is already present; on false a download
     * starts and the outcome arrives later through the callback.
     */
    fun checkHaveload(): Boolean {
        var isHave = false
        val cachepath = File(ConstantsUrl.CACHE_DIR_SO)
        val uZipFile = File(uZipPath)
        // Both folders are created first so that uZipFile.list() returns an array rather than
        // null.
        if (!cachepath.exists()) {
            cachepath.mkdirs()
        }
        if (!uZipFile.exists()) {
            uZipFile.mkdirs()
        }
        // Uses the external cache folder when storage is mounted, otherwise the app's internal
        // files folder.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            file = File(ConstantsUrl.CACHE_DIR_SO, fileName)
            path = if (null != file) file!!.absolutePath else null
        } else {
            file = File(activity.getFilesDir().toString(), fileName)
            path = if (null != file) file!!.absolutePath else null
        }
        // A length that is not exactly size, such as a partial 1000-byte file, takes the download
        // path.
        if (file!!.exists() && file!!.length() == size) {
            // Any entry at all in the unzip folder counts as already unpacked, so extraction is
            // skipped.
            if (uZipFile.list().size == 0)
                FileUtils.unZip(path, uZipPath)
            TXLiveBase.setLibraryPath(uZipPath)
            if (null != callback) {
                callback!!.onCallBack(uZipPath)
            }
            isHave = true
        } else {
            isHave = false
            loadSoFiles()
        }

        return isHave
    }

    fun getloadState(): Boolean {
        return loadState
    }

    fun loadSoFiles() {
        // Ignored while a request is in flight, so repeated calls do not start parallel downloads.
        if (!loadState) {
            getAppHttpHelper()!!.getDefaultHttpClient().setConnectTimeout(60 * 1000)
            // The handler accepts only the application/zip content type; the library routes other
            // responses to onFailure.
            getAppHttpHelper()!!.getDefaultHttpClient().get(url, object : BinaryHttpResponseHandler(arrayOf("application/zip")) {

                // The dialog is shown only when a callback is set, but loadState is raised
                // regardless.
                override fun onStart() {
                    if (null != callback) {
                        if (pBar != null) {
                            pBar!!.setText("正在加载视频相关文件..")
                        }
                        if (pBar != null) {
                            pBar!!.showTextAndProgress()
                        }
                    }
                    loadState = true

                }

                override fun onProgress(bytesWritten: Long, totalSize: Long) {
                    if (null != callback) {
                        if (null != pBar && pBar!!.isShowing) {
                            // Multiplying before dividing keeps the Long result a percentage: 1000
                            // of 4000 bytes gives 100000 / 4000 = 25.
                            pBar!!.setProgress(100 * bytesWritten / totalSize)
                        }
                    }

                    super.onProgress(bytesWritten, totalSize)
                }

                // Only a toast and the dialog cancel happen here; down is not called, so the
                // callback's onFailure is not invoked on a network failure.
                override fun onFailure(statusCode: Int, headers: Array<Header>?, binaryData: ByteArray?, error: Throwable?) {
                    UIUtils.showToastSafe("下载失败,请检查您的网络")
                    if (null != callback) {
                        if (null != pBar) {
                            pBar!!.cancel()
                        }
                    }
                    loadState = false
                }

                override fun onSuccess(statusCode: Int, headers: Array<Header>?, binaryData: ByteArray?) {
                    // Copies the bytes into file in 1024-byte chunks; any exception, including
                    // null data, lands in the catch and reports failure through down(null).
                    try {
                        val fos = FileOutputStream(file)
                        try {
                            val bis = ByteArrayInputStream(binaryData)
                            var len = 0
                            val buf = ByteArray(1024)
                            len = bis.read(buf)
                            while (len != -1) {
                                fos.write(buf, 0, len)
                                len = bis.read(buf)
                            }

                            fos.flush()
                        } finally {
                            // Closing in finally releases the file even when a write throws.
                            fos.close()
                        }
                        down(file)
                        // Cleared right after down posts its work, before that work has run on the
                        // UI thread.
                        loadState = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadState = false
                        down(null)
                    }

                }
            })
        }
    }

    /**
     * Runs on the UI thread and checks the length against size again. On a match it always unzips
     * path into uZipPath, sets the library path and passes that folder to onCallBack; otherwise it
     * shows a toast and passes the file, possibly null, to onFailure.
     */
    fun down(downloadedFile: File?) {
        activity.runOnUiThread {
            if (null != callback) {
                if (null != pBar && pBar!!.isShowing) {
                    pBar!!.cancel()
                }
            }
            if (downloadedFile != null && downloadedFile.length() == size) {
                FileUtils.unZip(path, uZipPath)
                TXLiveBase.setLibraryPath(uZipPath)
                if (null != callback) {
                    callback!!.onCallBack(uZipPath)
                }

            } else {
                UIUtils.showToastSafe("下载失败")
                if (null != callback) {
                    callback!!.onFailure(downloadedFile)
                }

            }
        }
    }

    companion object {
        val uZipPath = "data/data/com.landario.zhuyitong/so/"

        /**
         * Built on first access, with whatever activity UIUtils reports at that moment.
         */
        private object Inner {
            val sInstance = LoadLibHelper(UIUtils.getActivity(), 3407616L, "tencentso.zip", Constants.BASE_BBS + "data/tencentso.zip")
        }

        /**
         * Each call overwrites the callback, so only the most recent caller hears the result.
         */
        fun getInstance(callback: BaseCallBack?): LoadLibHelper {
            val sInstance = Inner.sInstance
            // The helper outlives the screen it was built on, so it moves to the screen in front,
            // with a dialog of its own, unless a download is still showing on the first one.
            val current = UIUtils.getActivity()
            if (current != null && current != sInstance.activity && !sInstance.loadState) {
                sInstance.activity = current
                sInstance.appHttpHelper = AppHttpHelper.getInstance(current)
                sInstance.pBar = LoadingDialog(current, R.style.LoadingDialog)
            }
            sInstance.callback = callback
            return sInstance
        }
    }
}
