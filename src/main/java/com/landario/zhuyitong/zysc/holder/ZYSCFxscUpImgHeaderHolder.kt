/*
 * Lets the user pick one image from the album or take one with the camera, crops it, compresses
 * it, uploads it, and then finishes the host activity with the uploaded image's URL. Both buttons
 * go through the camera permission helper into cameraCallBack, which starts the camera or the
 * album with a request code; the host activity must forward its results to on2ActivityResult. That
 * method routes by request code to the crop screen and then, with the cropped result, to
 * onUpLoadImage, upGoOn, PhotoUtil's compression callbacks and finally the HTTP callbacks. All
 * steps share the static Bimp.tempSelectBitmap list and MyUtils.currentImgUri, and they track
 * progress through the parallel lists ual and ual_str with the index num.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseCropActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.moreimage.AlbumActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * cropWight and cropHeight are handed unchanged to BaseCropActivity.goHere, together with their
 * doubled values. The holder is its own compression callback and HTTP callback.
 */
class ZYSCFxscUpImgHeaderHolder(activity: Activity?, private val cropWight: Int, private val cropHeight: Int) : BaseHolder<String>(activity), PhotoUtil.MoreImageZoomCallBack, AsyncHttpInterface {

    /**
     * ual_str and ual are parallel: the same index holds the path string and the URI of one queued
     * image, and both are rebuilt from Bimp.tempSelectBitmap before each crop or upload.
     */
    private val ual_str: ArrayList<String> = ArrayList()
    private val ual: ArrayList<Uri> = ArrayList()
    /**
     * Index into ual and ual_str of the image being compressed or uploaded; it is reset to 0
     * whenever the lists are rebuilt and advanced in on2Success.
     */
    private var num: Int = 0
    private var randomstr: String? = null
    private var url_del_zysc: String? = null
    /**
     * Maps an upload's tag path to the id that the server returned for it.
     */
    var id_map: MutableMap<String, String> = HashMap()
    protected var del_item: Int = 0
    /**
     * Paths already queued, which keeps a path from being queued twice; failures and cancelled
     * results remove entries so the same image can be retried.
     */
    private val id_str: ArrayList<String> = ArrayList()
    /**
     * Written by the click handlers before the permission request and read later in
     * cameraCallBack, so it decides camera (true) or album (false).
     */
    private var isPzClick = false
    /**
     * Maps an upload's tag path to the img_url that the server returned.
     */
    var url_map: MutableMap<String, String> = HashMap()

    /**
     * The static list may still hold items from another screen; clearing it and setting photo_num
     * to 1 limits the album to a single image.
     */
    init {
        Bimp.tempSelectBitmap.clear()

        AlbumActivity.photo_num = 1
    }

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_fxsc_up_img_header, activity)

        // rl_xc opens the album and rl_pz opens the camera, but both must first pass the camera
        // permission check, which calls cameraCallBack.
        view.findViewById<View>(R.id.rl_xc).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            isPzClick = false
            PermissionUtils.initPermissionsCamera(activity, cameraCallBack, false)
        }
        view.findViewById<View>(R.id.rl_pz).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            isPzClick = true
            PermissionUtils.initPermissionsCamera(activity, cameraCallBack, false)
        }
        return view
    }

    override fun refreshView() {

    }

    /**
     * Clears the shared static state so the next screen that uses Bimp or currentImgUri does not
     * start with this holder's leftovers.
     */
    override fun onDestroy() {
        Bimp.tempSelectBitmap.clear()
        MyUtils.currentImgUri = null
        super.onDestroy()
    }

    fun on2ActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On cancel or failure the selection is dropped, so picking the same image again is not
        // filtered out by id_str.
        if (resultCode != Activity.RESULT_OK) {
            id_str.clear()
            Bimp.tempSelectBitmap.clear()
            return
        }

        when (requestCode) {
            // image produced by the crop screen
            802 -> {
                // Clearing first keeps the shared list at exactly the one cropped image that
                // onUpLoadImage will queue.
                Bimp.tempSelectBitmap.clear()
                try {
                    // The cropped file is decoded within a 2048 by 2048 bound; if decoding throws,
                    // the list stays empty and onUpLoadImage queues nothing.
                    val bm = PhotoUtil.getPathBitmap(
                            activity, PhotoUtil.currentCropURI, 2048, 2048)

                    val ii = ImageItem()
                    ii.setBitmap(bm)
                    ii.setImageUrl(PhotoUtil.currentCropURI)
                    Bimp.tempSelectBitmap.add(ii)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onUpLoadImage()
            }
            REQ_PHOTO -> {
                // Runs only while fewer than photo_num (1) images are held, so a second camera
                // result is ignored.
                if (Bimp.tempSelectBitmap.size < AlbumActivity.photo_num && resultCode == Activity.RESULT_OK) {
                    try {
                        val bitmap = PhotoUtil.getPathBitmap(
                                activity, MyUtils.currentImgUri, 2048, 2048)
                        // Camera files can carry an EXIF rotation, so the bitmap is turned by that
                        // angle before it is stored.
                        val angle = PhotoUtil.readPictureDegree(MyUtils.currentImgUri!!.path)
                        val bm = PhotoUtil.rotateBitmap(bitmap, angle)
                        val ii = ImageItem()
                        ii.setBitmap(bm)
                        ii.setImageUrl(MyUtils.currentImgUri)
                        Bimp.tempSelectBitmap.add(ii)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    onUpLoadImage()
                } else {
                    return
                }
            }
            REQ_ALBUM -> onUpLoadImage()
            // The camera wrote its photo to currentImgUri; that photo goes straight to the crop
            // screen and is not uploaded yet.
            GOCROP_REQ_CAMERA -> if (MyUtils.currentImgUri != null) {
                val f = File(ConstantsUrl.CACHE_PUB_IMG + ConstantsUrl.CACHE_IMG_ZB)
                // The crop output path must not be a directory and its parent must exist before a
                // URI is made for it.
                if (f.exists() && f.isDirectory) {
                    f.delete()
                    f.parentFile.mkdirs()
                } else if (!f.exists()) {
                    f.parentFile.mkdirs()
                }
                val destinationUri = PhotoUtil.getUriForFile(activity, f)
                val sourceUri = MyUtils.currentImgUri
                // The crop size and its double are passed on, so a 300 by 200 holder passes 300,
                // 200, 600 and 400.
                BaseCropActivity.goHere(activity, sourceUri, destinationUri, cropWight, cropHeight, cropWight * 2, cropHeight * 2)
                Bimp.tempSelectBitmap.clear()
            }
            GOCROP_REQ_ALBUM -> {
                // Dedups the album picks like onUpLoadImage, but without the video filter, then
                // sends only ual[0] (num is 0) to the crop screen.
                val list = Bimp.tempSelectBitmap
                ual.clear()
                ual_str.clear()
                num = 0
                for (i in list.indices) {
                    val uri = list[i].imageUrl
                    val item_path = list[i].imagePath
                    if (item_path != null) {
                        if (!id_str.contains(item_path)) {
                            id_str.add(item_path)
                            if (uri != null) {
                                ual.add(uri)
                            } else {
                                val uri1 = PhotoUtil.getUriForPath(activity, item_path)
                                if (uri1 != null)
                                    ual.add(uri1)
                            }
                            ual_str.add(item_path)
                        }
                    } else {
                        if (uri != null) {
                            val url = uri.toString()
                            list[i].imagePath = url
                            id_str.add(url)
                            ual.add(uri)
                            ual_str.add(url)
                        }
                    }
                }
                if (ual.size != 0) {
                    val f = File(ConstantsUrl.CACHE_PUB_IMG + ConstantsUrl.CACHE_IMG_ZB)
                    if (f.exists() && f.isDirectory) {
                        f.delete()
                        f.parentFile.mkdirs()
                    } else if (!f.exists()) {
                        f.parentFile.mkdirs()
                    }
                    val destinationUri = PhotoUtil.getUriForFile(activity, f)
                    val sourceUri = ual[num]
                    BaseCropActivity.goHere(activity, sourceUri, destinationUri, cropWight, cropHeight, cropWight * 2, cropHeight * 2)
                    Bimp.tempSelectBitmap.clear()
                }
            }
            // Result of the uCrop screen; data!! throws if the result carries no Intent.
            UCrop.REQUEST_CROP -> {
                Bimp.tempSelectBitmap.clear()
                val resultUri = UCrop.getOutput(data!!)
                try {
                    val bm = PhotoUtil.rotateBitmap(
                            PhotoUtil.getPathBitmap(activity, resultUri, 2048, 2048),
                            PhotoUtil.readPictureDegree(resultUri?.path))
                    val ii = ImageItem()
                    ii.setBitmap(bm)
                    ii.setImageUrl(resultUri)
                    Bimp.tempSelectBitmap.add(ii)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onUpLoadImage()
            }
        }
    }

    /**
     * Rebuilds the queue from the shared list, skipping videos and paths already in id_str; if
     * nothing new is left, no upload starts.
     */
    private fun onUpLoadImage() {
        val list = Bimp.tempSelectBitmap
        ual.clear()
        ual_str.clear()
        num = 0
        for (i in list.indices) {
            val uri = list[i].imageUrl
            val item_path = list[i].imagePath
            if (!list[i].isVedio) {
                if (item_path != null) {
                    if (!id_str.contains(item_path)) {
                        id_str.add(item_path)
                        if (uri != null) {
                            ual.add(uri)
                        } else {
                            val uri1 = PhotoUtil.getUriForPath(activity, item_path)
                            if (uri1 != null)
                                ual.add(uri1)
                        }
                        ual_str.add(item_path)
                    }
                } else {
                    if (uri != null) {
                        val url = uri.toString()
                        list[i].imagePath = url
                        id_str.add(url)
                        ual.add(uri)
                        ual_str.add(url)
                    }
                }
            }
        }
        if (ual.size != 0) {
            upGoOn()
        }
    }

    /**
     * 图片上传方法
     */
    private fun upGoOn() {
        //通过文件路径压缩图片,
        val small_f = creatF()
        // Compression runs through PhotoUtil, which reports through onImgZoomSuccess or
        // onImgZoomFail with ual_str[num] as the old path.
        PhotoUtil.zoomMoreImage(activity, ual[num], ual_str[num],
                ConstantsUrl.CACHE_DIR_IMG + small_f,
                ConstantsUrl.IMAGE_MAX_WIDTH, ConstantsUrl.IMAGE_MAX_HEIGHT,
                ConstantsUrl.IMAGE_QUALITY, this)
    }

    /**
     * Makes sure the cache directory exists and returns a file name from the current time to the
     * second, as 14 digits plus ".jpg". Two calls in the same second give the same name, in which
     * case createNewFile returns false and the name is still returned.
     */
    private fun creatF(): String {
        val path = ConstantsUrl.CACHE_DIR_IMG
        val f = File(path)
        if (!f.exists())
            f.mkdirs()
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val date = Date(System.currentTimeMillis())
        val name = formatter.format(date)
        val nameOld = "$name.jpg"
        val strPath = f.absolutePath + "/" + nameOld
        val Folder = File(strPath)
        try {
            if (!Folder.createNewFile()) {
                println("File already exists")
            }
        } catch (e: IOException) {
            println(e)
        }

        return nameOld
    }

    /**
     * Videos and pictures use different delete URLs; the tags "del_zysc_vedio" and "del_zysc_pic"
     * let the HTTP callbacks tell delete replies from upload replies.
     */
    private fun del_zysc(id: String, code: String, isVedio: Boolean) {
        if (isVedio) {
            getHttp(URLData.ZYSC_DEL_VEDIO + "&fileid=" + id, null,
                    "del_zysc_vedio", this)
        } else {
            url_del_zysc = URLData.ZYSC_DEL_TP + "id=" + id + "&randomstr="+code
            getHttp(url_del_zysc, null, "del_zysc_pic", this)
        }

    }

    /**
     * Called once permission is granted. Because isCrop is fixed true, this callback only requests
     * codes 800 and 801, both of which go through cropping.
     */
    var cameraCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(`object`: Any?) {
            if (isPzClick) {
                val currentCameraURI = PhotoUtil.takePhotoCustomerPath(activity, "", if (!isCrop) REQ_PHOTO else GOCROP_REQ_CAMERA)
                MyUtils.currentImgUri = currentCameraURI
            } else {
                val intent = Intent(activity, AlbumActivity::class.java)
                activity?.startActivityForResult(intent, if (!isCrop) REQ_ALBUM else GOCROP_REQ_ALBUM)
            }

        }

        override fun onFailure(`object`: Any?) {}
    }

    override fun onImgZoomStart() {

    }

    /**
     * Only a non-empty compressed file is posted, as "headpic" together with randomstr.
     */
    override fun onImgZoomSuccess(oldPath: String, newPath: String) {
        try {
            val file = File(newPath)
            if (file.exists() && file.length() > 0) {
                val params = RequestParams()
                params.put("headpic", file)
                params.put("randomstr", randomstr)
                postHttp(URLData.ZYSC_SCTP, params, oldPath.replace("file://", ""), this)
            } else {
                UIUtils.showToastSafe("图片不存在")
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Compression failed, so the path is freed for a later retry.
     */
    override fun onImgZoomFail(oldPath: String) {
        id_str.remove(oldPath)
    }

    override fun on2Start(url: String) {

    }

    /**
     * Always returns false; for an upload tag it first resets the matching item's progress to 0
     * and its tag to false.
     */
    override fun is0tiao(obj: JSONObject, url: String, objArr: Array<Any>?): Boolean {
        if (url == "del_zysc_pic") {
            return false
        }
        val list = Bimp.tempSelectBitmap
        for (i in list.indices) {
            val item = list[i]
            // Both sides are URL-decoded so an encoded and a plain form of the same path still
            // match.
            if (URLDecoder.decode(item.imagePath, "UTF-8") == URLDecoder.decode(url, "UTF-8")) {
                item.setUpLoad(0)
                item.setTag(false)
                break
            }
        }
        return false
    }


    /**
     * A delete reply removes the item at del_item from the shared list; removeAt throws if that
     * index is out of range.
     */
    override fun on2Success(url: String, responeobj: JSONObject, objArr: Array<Any>?) {
        if (url == "del_zysc_pic") {
            UIUtils.showToastSafe("图片删除成功")
            val item = Bimp.tempSelectBitmap.removeAt(del_item)
            val path = item.imagePath
            if (id_str.contains(path)) {
                id_map.remove(path)
                id_str.remove(path)
                url_map.remove(path)
            }
            return
        }
        // num counts finished uploads, and the toast fires when it reaches the queue size, e.g.
        // after 1 of 1.
        num++
        if (ual.size == num) {
            UIUtils.showToastSafe("图片上传成功")
        }
        val id = responeobj.optJSONObject("data").optString("id")
        val url_s = responeobj.optJSONObject("data").optString("img_url")
        url_map[url] = url_s
        val list = Bimp.tempSelectBitmap
        for (i in list.indices) {
            val item = list[i]
            val item_path = item.imagePath
            if (!item.isVedio && item_path == url) {
                item.setUpLoad(100)
                item.setTag(false)
                break
            }
        }
        // After the first successful upload the activity returns RESULT_OK with the server's
        // img_url under "url" and closes.
        id_map[url] = id
        val intent = Intent()
        intent.putExtra("url", url_s)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * For an upload failure the path leaves id_str so tapping the image can queue it again, and
     * the item's progress goes back to 0.
     */
    override fun on2Failure(url: String) {
        if (url == "del_zysc_pic") {
            UIUtils.showToastSafe("图片删除失败")
            return
        }

        id_str.remove(url)
        val str = "上传图片" + num + "失败,点击图片可以继续上传"
        UIUtils.showToastSafe(str)
        val list = Bimp.tempSelectBitmap
        for (i in list.indices) {
            val item = list[i]
            if (URLDecoder.decode(item.imagePath, "UTF-8") == URLDecoder.decode(url, "UTF-8")) {
                item.setUpLoad(0)
                break
            }
        }
    }

    override fun on2Finish(url: String) {

    }

    /**
     * Hides both pick buttons; rootView must already be inflated.
     */
    fun closePai() {
        rootView.findViewById<View>(R.id.rl_xc).visibility = View.GONE
        rootView.findViewById<View>(R.id.rl_pz).visibility = View.GONE
    }

    /**
     * Always true, so cameraCallBack sends every pick through the crop screen.
     */
    private val isCrop = true

    /**
     * Request codes that on2ActivityResult switches on.
     */
    companion object {
        private val REQ_ALBUM = 804
        private val REQ_PHOTO = 803
        private val GOCROP_REQ_CAMERA = 800
        private val GOCROP_REQ_ALBUM = 801
    }
}
