/*
 * Manages one image slot in a form. The user picks a picture from the album or the camera and can
 * crop it; the holder then compresses it, uploads it, shows progress on the image view and exposes
 * the id the server returns. The selection lives in the static list Bimp.tempSelectBitmap, and
 * paiZB and NewAlbumActivity's photo limits are static too, so other code that uses them sees this
 * holder's changes. The host activity must pass its onActivityResult to on2ActivityResult. From
 * there onUpLoadImage queues the picture into ual/ual_str, upGoOn compresses entry num,
 * onImgZoomSuccess posts the file to the endpoint chosen by tag, and on2Success stores the
 * returned id for successUpBack and getAttach.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity
import com.landario.zhuyitong.base.moreimage.NewGalleryActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.ProcessImageView
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * tag picks the upload endpoint and form field in onImgZoomSuccess, and is compared against the
 * constants in the companion object. requestCode is handed to the album screen. successUpBack
 * receives the image id after every reply that is not code "0".
 */
class SingleImageLoadingHolder(activity: Activity, private val tag: Int, private val requestCode: Int,
                               val successUpBack: ((String?) -> Unit)? = null)
    : BaseHolder<String>(activity), PhotoUtil.MoreImageZoomCallBack, AsyncHttpInterface,
        OkDialogSubmitInterface {
    var ib_del: ImageView? = null
    /**
     * The progress of this view encodes the slot state: -1 means empty, 0 means the upload failed,
     * values between 0 and 100 mean uploading, and 100 means done. The click handler branches on
     * it.
     */
    var image: ProcessImageView? = null
    /**
     * 初始化的图片地址
     */
    internal var imageItem: ImageItem? = null

    /**
     * 点击时是否将裁剪大小
     */
    private var cropWight: Int = 0
    private var cropHeight: Int = 0
    /**
     * Passed to PermissionUtils.initPermissionsCamera by both the image click and selectPaiPhoto.
     */
    var enableVideo: Boolean = false
    /**
     * 是否进行裁剪
     */
    private var isCrop: Boolean = false
    /**
     * UP图片的个数
     */
    private var num: Int = 0

    /**
     * Colour handed to the removal confirmation dialog.
     */
    private val cur_color: Int

    /**
     * 请求裁剪图片
     *
     * @param iscrop
     * @param wight
     * @param height
     */
    fun setRequestCrop(iscrop: Boolean, wight: Int, height: Int) {
        // With iscrop true, cameraCallBack requests code 800 so the photo goes through
        // PhotoUtil.crop. goXC also passes the flag to the album. The width and height are used by
        // every crop call.
        isCrop = iscrop
        cropWight = wight
        cropHeight = height
    }

    /**
     * The list is static, so clearing it here keeps a later holder from starting with this
     * holder's selection.
     */
    override fun onDestroy() {
        Bimp.tempSelectBitmap.clear()
    }

    /**
     * Limits the album to one picture. The 803 branch compares the selection size against
     * photo_num.
     */
    init {
        cur_color = BaseMessageDialog.ORANGE
        NewAlbumActivity.photo_num = 1
        NewAlbumActivity.img_num = 1
    }

    /**
     * position is ignored. The dialog gets this holder as its submit listener, which is how
     * okDialogSubmit is reached.
     */
    protected fun dialog(position: Int) {
        MyZYT.showTC(activity, this, "确认移除已添加图片吗？", null, cur_color)
    }

    /**
     * Replaces the constructor's activity with the current foreground activity, so later Glide,
     * crop and upload calls use that one.
     */
    override fun initView(parentFrameLayout: FrameLayout): View {
        Bimp.tempSelectBitmap.clear()
        activity = AppInstance.getForegroundActivity()
        rootView = UIUtils.inflate(R.layout.holder_single_photo_update, activity)
        image = rootView?.findViewById(R.id.image)
        // Starts the slot in the empty state, so the first click opens the album.
        image?.progress = -1

        ib_del = rootView?.findViewById(R.id.ib_del)
        ib_del?.visibility = View.GONE
        ib_del?.setOnClickListener { //删除选中图片的
            dialog(0)

        }
        image?.setOnClickListener {
            PermissionUtils.initPermissionsCamera(activity, object : BaseCallBack {
                override fun onCallBack(obj: Any?) {
                    // An empty slot opens the album.
                    if (image?.progress == -1) {//请求打开相册
                        goXC()
                    } else if (imageItem == null && Bimp.tempSelectBitmap.size > 0) {//自动失败再点击自动失败
                        if (Bimp.tempSelectBitmap[0].isUpLoad != 100) {
                            id_str.remove(Bimp.tempSelectBitmap[0].imagePath)
                            onUpLoadImage()
                        } else { //进行预览
                            // imageItem is null on this branch, so the gallery starts without an
                            // item.
                            val bundle = Bundle()
                            if (imageItem != null) {
                                imageItem?.setBitmap(null)
                                bundle.putParcelable("item", imageItem)
                            }
                            bundle.putString("position", "0")
                            bundle.putInt("ID", 0)
                            UIUtils.startActivity(NewGalleryActivity::class.java, bundle)
                        }
                    } else {//进行预览
                        val bundle = Bundle()
                        if (imageItem != null) {
                            imageItem?.setBitmap(null)
                            bundle.putParcelable("item", imageItem)
                        }
                        bundle.putString("position", "0")
                        bundle.putInt("ID", 0)
                        UIUtils.startActivity(NewGalleryActivity::class.java, bundle)
                    }
                }

                override fun onFailure(obj: Any?) {
                    super.onFailure(obj)
                }
            }, enableVideo)

        }

        return rootView!!

    }

    /**
     * Records requestCode in the static paiZB before the album opens. The result handlers reset it
     * to 0.
     */
    fun goXC() {
        paiZB = requestCode
        NewAlbumActivity.goHere(requestCode,
                this.isCrop, false, true, false)
    }

    override fun refreshView() {
        loading()
    }

    /**
     * Redraws from the first selected item, with its upload percentage as progress. With nothing
     * selected it resets the slot through clear().
     */
    private fun loading() {
        if (Bimp.tempSelectBitmap.size != 0) {
            bindImagePreview(Bimp.tempSelectBitmap[0])
            image?.setProgress(Bimp.tempSelectBitmap[0].isUpLoad)
            ib_del?.visibility = View.VISIBLE
        } else {
            clear()
        }

    }

    /**
     * Resets the bookkeeping maps, the shared selection and the view back to the placeholder with
     * progress -1.
     */
    fun clear() {
        id_map.clear()
        id_map_copy.clear()
        file_str.clear()
        id_str.clear()
        Bimp.tempSelectBitmap.clear()
        image?.setImageResource(R.drawable.luntan_pic)
        image?.setProgress(-1)
        ib_del?.visibility = View.GONE
    }

    /**
     * Builds the key used in id_str and ual_str. A set imagePath wins. Otherwise a content URI is
     * kept whole, and any other URI contributes only its path, so a file URI yields its plain file
     * path.
     */
    private fun getImageKey(imageItem: ImageItem): String? {
        if (!imageItem.imagePath.isNullOrEmpty()) {
            return imageItem.imagePath
        }
        val uri = imageItem.imageUrl ?: return null
        return if ("content".equals(uri.scheme, ignoreCase = true)) uri.toString() else uri.path
    }

    /**
     * An in-memory bitmap, from the camera or a crop, is shown directly. Otherwise the imageUrl is
     * loaded through Glide. With neither, the view is blanked.
     */
    private fun bindImagePreview(imageItem: ImageItem) {
        val bitmap = imageItem.bitmap
        if (bitmap != null) {
            image?.setImageBitmap(bitmap)
        } else {
            if (imageItem.imageUrl!= null) {//网络图片访问
                Glide.with(activity).load(imageItem.imageUrl).apply(MyGlideOption.OPTION).into(image!!)
            } else {
                image?.setImageDrawable(null)
            }

        }
        }

    /**
     * These two lists are refilled together by onUpLoadImage and by the 801 branch, and the index
     * num walks both of them. ual holds the URI to read, and ual_str holds the matching key or
     * path.
     */
    private val ual: ArrayList<Uri> = arrayListOf()
    private val ual_str: ArrayList<String> = arrayListOf()

    /**
     * Runs when removal is confirmed. Dropping imageItem and setting attachnew to "" makes
     * getAttach return an empty id, and loading() then falls through to clear() because the list
     * is empty.
     */
    override fun okDialogSubmit(message: String) {
        Bimp.tempSelectBitmap.clear()
        id_map.clear()
        id_str.clear()
        imageItem = null
        attachnew = ""
        loading()

    }

    /**
     * Goes through the same permission check as the click handler and then runs cameraCallBack.
     */
    fun selectPaiPhoto() {
        PermissionUtils.initPermissionsCamera(activity,cameraCallBack,enableVideo)
    }

    fun getString(string: String?): String? {
        if (string == null) {
            return ""
        }
        var i = string.length - 1
        while (i > 0) {
            string[i]
            i--
        }
        return null
    }

    /**
     * 拍照回调
     */
    var cameraCallBack: BaseCallBack = object :BaseCallBack{
        override fun onFailure(obj: Any?) {
        }
        // Discards any previous selection and upload result before the camera opens. The capture
        // URI is stored in MyUtils.currentImgUri, which the 800 and 803 branches read back. Code
        // 800 is requested when cropping and 803 when not.
        override fun onCallBack(obj: Any?) {
            Bimp.tempSelectBitmap.clear()
            id_map.clear()
            id_str.clear()
            imageItem = null
            paiZB = requestCode
            MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(activity, "",
                    if (!isCrop) 803 else 800)
        }
    }

    /**
     * Anything other than RESULT_OK, such as a cancel, leaves all state untouched.
     */
    fun on2ActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The camera photo is sent to the cropper. The cropped result returns as 802.
            800 -> //拍照后进行裁剪
                if (MyUtils.currentImgUri != null) {
                    PhotoUtil.crop(activity, MyUtils.currentImgUri, 802,
                            cropWight,
                            cropHeight, false)
                }
            803 -> { //拍照来的
                paiZB = 0
                // Only adds the photo while the selection is below photo_num, which init set to 1.
                if (Bimp.tempSelectBitmap.size < NewAlbumActivity.photo_num) {
                    var imageItem: ImageItem
                    try {
                        val bm = PhotoUtil.getPathBitmap(activity,
                                MyUtils.currentImgUri, 2048, 2048)
                        // The bitmap is decoded at no more than 2048 by 2048. It is then rotated
                        // by the degree read from the file, so the preview and the upload are
                        // upright.
                        val angle = PhotoUtil.readPictureDegree(
                                MyUtils.currentImgUri!!.getPath())
                        // 图片的旋转角度
                        val photo = PhotoUtil.rotateBitmap(bm, angle)
                        //给图片对象加个旋转角度
                        imageItem = ImageItem()
                        imageItem.bitmap = photo
                        imageItem.imageUrl = MyUtils.currentImgUri
                        Bimp.tempSelectBitmap.add(imageItem)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // If decoding threw, the list may be empty, and onUpLoadImage then queues
                    // nothing.
                    paiZB = 0
                    onUpLoadImage()
                }
            }
            // Album result with cropping. Keys are collected in the same way as in onUpLoadImage,
            // and only the first URI is cropped. The cropped image then comes back as 802.
            801 -> {
                val imgl = Bimp.tempSelectBitmap
                ual.clear()
                ual_str.clear()
                num = 0
                for (i in imgl.indices) {//进行裁剪
                    //获取切图路径
                    val strUri = imgl[i].imageUrl
                    val str = imgl[i].imagePath
                    if (str != null) {
                        if (!id_str.contains(str)) {
                            id_str.add(str)
                            if (strUri != null) {
                                ual.add(strUri)
                            } else {
                                val uri = PhotoUtil.getUriForPath(activity, str)
                                if (uri != null) {
                                    ual.add(uri)
                                }
                            }
                            ual_str.add(str)
                        }
                    } else {
                        val ImageItem = imgl[i]
                        val key = getImageKey(ImageItem)
                        if (strUri != null && key != null) {
                            imgl[i].imagePath = key
                            id_str.add(key)
                            ual.add(strUri)
                            ual_str.add(key)
                        }
                    }
                }

                if (ual.size != 0) {
                    PhotoUtil.crop(activity, ual[num],
                            802, cropWight, cropHeight, true)
                }


            }

            // The crop output replaces the whole selection with one item read from
            // PhotoUtil.currentCropURI, and that item is then uploaded.
            802 -> {
                paiZB = 0
                Bimp.tempSelectBitmap.clear()
                var imageItem2: ImageItem
                try {
                    val bm = PhotoUtil.getPathBitmap(activity,
                            PhotoUtil.currentCropURI, 2048, 2048)
                    imageItem2 = ImageItem()
                    imageItem2.bitmap = bm
                    imageItem2.imageUrl = PhotoUtil.currentCropURI
                    Bimp.tempSelectBitmap.add(imageItem2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onUpLoadImage()
            }
            // Album result without cropping. The album has already filled the selection, so it is
            // uploaded as it is.
            804 -> {
                paiZB = 0
                onUpLoadImage()
            }
        }
    }

    private fun doPaiZ(uri: Uri?) {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val photo = MediaStore.Images.Media
                    .getBitmap(activity.contentResolver, uri)
            // 将取回的Bitmap压缩保存到SD卡中
            FileTools.saveMoreBitmap(photo, uri!!.path)

            val takePhoto = ImageItem()
            takePhoto.bitmap = photo
            Bimp.tempSelectBitmap.add(takePhoto)
        } else {
            Log.v("TestFile",
                    "SD card is not avaiable/writeable right now.")
            return
        }
    }

    /**
     * Each queued key is also added to id_str. A path already in id_str is skipped, so calling
     * this again does not upload the same picture twice. onImgZoomFail and on2Failure remove the
     * key, which lets a retry queue it again.
     */
    internal fun onUpLoadImage() {

        val imgl = Bimp.tempSelectBitmap
        ual.clear()
        ual_str.clear()
        num = 0
        val size = imgl.size
        for (i in 0 until size) {
            val strUri = imgl[i].imageUrl
            val str = imgl[i].imagePath
            if (str != null) {
                if (!id_str.contains(str)) {
                    id_str.add(str)
                    if (strUri != null) {
                        ual.add(strUri)
                    } else {
                        val uri = PhotoUtil.getUriForPath(activity, str)
                        if (uri != null) {
                            ual.add(uri)
                        }
                    }
                    ual_str.add(str)
                }
            } else {
                val imageItem = imgl[i]
                val key = getImageKey(imageItem)
                if (strUri != null && key != null) {
                    imgl[i].imagePath = key
                    id_str.add(key)
                    ual.add(strUri)
                    ual_str.add(key)
                }
            }
        }

        // Uploading starts only if something new was queued, and always at index num, which was
        // just reset to 0.
        if (ual.size != 0) {
            upGoOn()
        }

    }

    /**
     * Handles the single entry at num. For FREE_PASTER, the original path goes straight to the
     * video editor with no compression or upload. Every other tag compresses into the image cache,
     * with onImgZoomSuccess or onImgZoomFail called when that finishes.
     */
    private fun upGoOn() {
        val creatF = creatF()
        if (FREE_PASTER == tag) {
            if (activity is LunTanShortVedioEditActivity) {
                (activity as LunTanShortVedioEditActivity).setPasterBack(ual_str[num])
            }
        } else {
            PhotoUtil.zoomMoreImage(activity, ual[num],
                    ual_str[num], ConstantsUrl.CACHE_DIR_IMG + creatF,
                    ConstantsUrl.IMAGE_MAX_WIDTH, ConstantsUrl.IMAGE_MAX_HEIGHT,
                    ConstantsUrl.IMAGE_QUALITY, this)
        }

    }

    /**
     * Creates the cache directory if it is missing and reserves an empty file named from the
     * current time down to the second. Only the name is returned, and upGoOn prefixes the
     * directory itself.
     */
    private fun creatF(): String {
        val dirStr = ConstantsUrl.CACHE_DIR_IMG
        val imgFile = File(dirStr)
        if (!imgFile.exists()) {
            imgFile.mkdirs()
        }
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val date = Date(System.currentTimeMillis())
        val fileName = df.format(date) + ".jpg"
        val filePath = imgFile.absolutePath + "/" + fileName
        val mFile = File(filePath)
        try {
            // A second call within the same second produces the same name. createNewFile then
            // returns false, and the existing name is still returned.
            if (!mFile.createNewFile()) {
                println("File already exists")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return fileName
    }


    override fun onImgZoomStart() {
    }

    /**
     * Un-queues the original path so a later click can retry it.
     */
    override fun onImgZoomFail(oldPath: String) {
        id_str.remove(oldPath)
    }

    /**
     * 压缩成功
     */
    override fun onImgZoomSuccess(oldPath: String, newPath: String) {
        // Every upload goes through postHttp with this holder as the callback. The compressed file
        // is posted only if it exists and is non-empty, and loading() first redraws the current
        // progress.
        try {
            when (tag) {
                ZYGJ -> {
                    val file = File(newPath)
                    if (file.exists() && file.length() > 0) {
                        loading()
                        val params = RequestParams()
                        params.put("img", file)
                        postHttp(UrlData.UPLOAD_IMG, params, oldPath.replace("file://", ""), this)
                    }
                }
                GQ0, GQ1, GQ2, GQ3 -> {
                    val file = File(newPath)
                    if (file.exists() && file.length() > 0) {
                        loading()
                        val params = RequestParams()
                        // The field name carries the tag value; for example, GQ2, which is 3,
                        // posts the field goods_upload_file_3.
                        params.put("goods_upload_file_$tag", file)
                        postHttp(ConstantsUrl.GQ_UPLOAD_IMG, params, oldPath.replace("file://", ""), this)
                    }


                }
                FREE_PASTER -> {
                    if (activity is LunTanShortVedioEditActivity) {
                        (activity as LunTanShortVedioEditActivity).setPasterBack(newPath)
                    }
                }
                TYPE_NEW_SC ->{
                    val file = File(newPath)
                    if (file.exists() && file.length() > 0) {
                        loading()
                        val params = RequestParams()
                        params.put("file", file)
                        postHttp(URLDataNew.ZYSC_UPLOAD_IMAGE, params, oldPath.replace("file://",""), this)
                    }
                }


            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * In this code these three maps are only ever cleared.
     */
    private val id_map = HashMap<String, String>()
    private val id_map_copy = HashMap<String, String>()
    private val file_str = HashMap<String, File>()
    /**
     * Keys already queued for upload. It guards against duplicates in onUpLoadImage and the 801
     * branch.
     */
    internal val id_str = ArrayList<String>()
    /**
     * False from the start of an upload until an accepted reply for the last queued entry arrives,
     * and it stays false after a failure. getAttach refuses to return an id while it is false.
     */
    var isUpOk = true
    /**
     * Last value returned by getAttach. It is null after a refusal and "" after removal.
     */
    var attachnew: String? = ""

    /**
     * Moves on to the next queued entry before handling this reply. With one image, ual.size is 1,
     * so num becomes 1 and no further upload starts.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj: Any) {
        if (ual.size > ++num) {
            upGoOn()
        }
        // A code of "0" means the server refused the upload. The matching item, compared after
        // URL-decoding both sides, is marked 0 so the view shows the failed state.
        if (jsonObject.optString("code") == "0") {
            isUpOk = false
            UIUtils.showToastSafe(jsonObject.optString("message"))
            for (i in 0 until Bimp.tempSelectBitmap.size) {
                val imageItem = Bimp.tempSelectBitmap[i]
                val decode = URLDecoder.decode(imageItem.imagePath, "UTF-8")
                val url_t = URLDecoder.decode(url, "UTF-8")
                if (decode == url_t) {
                    imageItem.isUpLoad = 0
                    loading()
                    break
                }

            }

        } else {
            // Only after the last queued reply is the item taken out of the selection and promoted
            // to imageItem at 100. The list is then empty, which makes the image click take the
            // preview branch.
            if (ual.size == num) {
                isUpOk = true
                UIUtils.showToastSafe("图片上传成功")
                val remove = Bimp.tempSelectBitmap.removeAt(0)
                imageItem = remove
                imageItem?.isUpLoad = 100
            }

            when (tag) {
                ZYGJ -> {
                    imageItem?.imageId = jsonObject.optString("data")
                }
                GQ0, GQ1, GQ2, GQ3 -> {
                    val imageId = jsonObject.optString("data")
                    imageItem?.imageId = imageId
                }
                TYPE_NEW_SC->{
                    // This endpoint returns an object, and the id comes from its "file" field
                    // rather than from a plain "data" string.
                    val data = jsonObject.optJSONObject("data")
                    val imageId = data?.optString("file")
                    imageItem?.imageId = imageId
                }


            }
            // Called on every reply that is not code "0", with the current id. The id can be null,
            // or can belong to the previous imageItem.
            successUpBack?.invoke(imageItem?.imageId)
        }

    }

    override fun onFileErrToDo(url: String?, e: Exception?) {
        super.onFileErrToDo(url, e)

    }

    /**
     * Un-queues the failed path so a click can retry it. The toast shows the current upload index.
     */
    override fun on2Failure(url: String) {
        isUpOk = false
        id_str.remove(url)
        UIUtils.showToastSafe("上传图片" + num + "失败,点击图片可以继续上传")
        for (i in 0 until Bimp.tempSelectBitmap.size) {
            val imageItem = Bimp.tempSelectBitmap[i]
            val decode = URLDecoder.decode(imageItem.imagePath, "UTF-8")
            val url_t = URLDecoder.decode(url, "UTF-8")
            if (decode == url_t) {
                imageItem.isUpLoad = 0
                loading()
                break
            }

        }
    }

    override fun on2Start(url: String) {
        isUpOk = false

    }

    override fun onProgress(bytesWritten: Long, totalSize: Long, url: String) {
        // For example, 512 bytes written of 2048 gives 25. The value is clamped to 100 before it
        // is stored on the item whose imagePath equals the url.
        val progress = (bytesWritten * 1.0 / totalSize * 100).toInt()
        for (i in 0 until Bimp.tempSelectBitmap.size) {
            val imageItem = Bimp.tempSelectBitmap[i]
            // isUpOk is left false here: only an accepted reply in on2Success sets it, since a
            // rejected reply never reaches on2Success.
            if (imageItem.imagePath == url) {
                imageItem.isUpLoad = if (progress > 100) 100 else progress
                loading()
                break
            }
        }
        Log.e("上传 Progress>>>>>", "$bytesWritten / $totalSize")


    }

    /**
     * @return 图片ID
     */
    fun getAttach(): String? {
        // The caller gets the uploaded image id, or the id from setInitImg. With nothing uploaded
        // and nothing removed, attachnew is returned unchanged, "" at first. null together with a
        // toast means an upload is still running or has failed.
        if (isUpOk) {
            if (imageItem != null && !UIUtils.isEmpty(imageItem?.imageId)) {
                attachnew = imageItem?.imageId
            }

        } else {
            UIUtils.showToastSafe("您有未上传成功的图片")
            attachnew = null
        }
        return attachnew
    }


    /**
     * 初始化图片
     */
    fun setInitImg(img: String?) {
        // Shows an existing remote image. The same string is stored as imageId, so getAttach
        // returns it unchanged if no new picture is uploaded.
        if (UIUtils.isEmpty(img)) return
        if (imageItem == null) {
            imageItem = ImageItem()
        }
        imageItem?.imageId = img
        Glide.with(activity).load(img).apply(MyGlideOption.OPTION).into(image!!)

        // Progress 100 puts the slot in the done state. A click then opens the preview instead of
        // the album.
        image?.setProgress(100)
        ib_del?.visibility = View.VISIBLE
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj: Any): Boolean {
        return false
    }

    override fun isNullToDo(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    companion object {

        const val ZYGJ = 0
        const val GQ0 = 1
        const val GQ1 = 2
        const val GQ2 = 3
        const val GQ3 = 4
        /**
         * 自由贴纸
         */
        const val FREE_PASTER = 5

        const val TYPE_NEW_SC = 6

        /**
         * Holds the requestCode of the holder that last opened the album or camera. It is reset to
         * 0 when a photo, crop or album result is handled.
         */
        @JvmField
        var paiZB = 0
    }


}
