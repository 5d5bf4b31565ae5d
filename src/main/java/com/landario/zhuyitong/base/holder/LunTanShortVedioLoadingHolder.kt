/*
 * Drives the upload of either one selected short video, with an optional replacement cover, or a
 * batch of images, and shows its progress on a ProcessImageView. The selection lives in the shared
 * list Bimp.tempSelectBitmap. A video goes through getVedioSign, then on2Success("sign"), then
 * publish, and finishes in itxVideoPublishListener, which hands the result to okDo. Images go
 * through onUpLoadImage, which fills ual and ual_str; upGoOn then compresses one image at a time,
 * onImgZoomSuccess posts it, and on2Success or on2Failure advance num to the next. The state field
 * decides what a click or loading() does, and onSaveVedio and setTieDraft store and restore that
 * state as a TieDraft.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.moreimage.AlbumActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublish
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublishTypeDef
import com.landario.zhuyitong.base.vedio.txupload.impl.TVCNetWorkStateReceiver
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.shortvedio.LunTanShortVedioFmSelectActivity
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.SystemUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ProcessImageView
import com.landario.zhuyitong.zysc.data.URLData

import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * The launcher is passed on to the cover selection screen, and okDo is called once with the result
 * after a video publishes successfully.
 */
class LunTanShortVedioLoadingHolder(activty: Activity, val launch: ActivityResultLauncher<Intent>, okDo:(result:TXUGCPublishTypeDef.TXPublishResult)->Unit) :
    BaseHolder<Boolean>(activty), PhotoUtil.MoreImageZoomCallBack, AsyncHttpInterface {


    companion object {
        /**
         * Kept in the companion object, so every holder shares it; selectPaiPhoto overwrites it
         * with the caller's request code.
         */
        var paiZB: Int = 0

        /**
         * Builds a MINI_KIND frame from the video file and returns null when the SDK level is
         * below 8; it is used when a video comes back without a cover and when a draft has no
         * cover URL.
         */
        fun getBitmap(imgPath: String): Bitmap? {
            var bitmap: Bitmap? = null
            if (SystemUtils.getOSVersionSDKINT() >= 8) {
                bitmap =
                    ThumbnailUtils.createVideoThumbnail(imgPath, MediaStore.Video.Thumbnails.MINI_KIND)
            }
            return bitmap
        }
    }

    var updataProgress = 0//上传进度
    var state = 0//当前状态0 未上传1网络中断上传暂停，2 网络正常上传中 3 上传完成 4 错误或未执行
    /**
     * Holds the last successful video publish result, or one rebuilt from a finished draft. Cover
     * uploads and onPublishComplete overwrite its coverURL, and onSaveVedio saves it.
     */
    var result: TXUGCPublishTypeDef.TXPublishResult?=null

    /**
     * Set by refreshView from the first selected item, and passed to the cover selection screen.
     */
    var upVideoPath: String? = null
    var upVideoThumbPath: String? = null
    /**
     * Remote URL of a cover uploaded by publishImg. onPublishComplete copies it into result and
     * clears it, so one cover upload is applied to one video result.
     */
    var upVideoThumbHttpUrl:String? = null
    private var vedioId: String? = null
    /**
     * Signature fetched from the server; while it is null, video and cover uploads are parked in
     * needUploadVedio or needUploadImg until on2Success receives it.
     */
    private var vedioSign: String? = null
    private var txugcPublish: TXUGCPublish? = null
    private var soBar: ProgressDialog? = null
    private var mNetWorkStateReceiver: TVCNetWorkStateReceiver? = null
    //是不是视频
    var isVedio: Boolean = true

    /**
     * Collects into id_map_copy the server id of every selected item whose path has one in id_map.
     * For images, a selection larger than the collected ids means something failed to upload, so
     * it shows a toast and returns null; for a video it always returns the map.
     */
    fun getIdMap(): MutableMap<String,String>? {
        val keySet: Set<String?> = id_map.keys
        val size = Bimp.tempSelectBitmap.size
        for (i in 0 until size) {
            val imagePath = Bimp.tempSelectBitmap[i].imagePath
            if (keySet.contains(imagePath)) {
                // Safe to force here because the key was just found in id_map's key set.
                val s = id_map[imagePath]!!
                id_map_copy[imagePath] = s
            }
        }
        if (!isVedio) {
            if (Bimp.tempSelectBitmap.size > id_map_copy.size) {
                UIUtils.showToastSafe("您有未上传成功的图片")
                return null
            }
        }
        return id_map_copy
    }

    /**
     * Joins the ids from getIdMap with commas, for example ids a and b give "a,b". The order
     * follows HashMap iteration, not the selection order. It returns null when getIdMap refuses,
     * and an empty string when there are no ids.
     */
    fun getAttach(): String? {
        val imgIdMap = getIdMap() ?: return null
        val list = ArrayList(imgIdMap.values)
        val size = list.size
        var attach = ""
        for (i in 0 until size) {
            if (i == list.size - 1) {
                attach += list[i]
            } else {
                attach += list[i].toString() + ","
            }
        }
        return attach
    }

    private var cropWight = 0
    private var cropHeight = 0
    private var isCrop: Boolean = false

    //是否需要裁切图片
    fun setRequestCrop(iscrop: Boolean, wight: Int, height: Int) {
        isCrop = iscrop
        cropWight = wight
        cropHeight = height
    }

    fun setRequestCrop(wight: Int, height: Int) {
        cropWight = wight
        cropHeight = height
    }

    /**
     * Starts the camera through PhotoUtil and keeps the returned URI in MyUtils.currentImgUri,
     * where on2ActivityResult reads it. With cropping on, the result comes back as 800 and is
     * cropped first; otherwise it comes back as 803.
     */
    fun selectPaiPhoto(requestCode: Int) {
        paiZB = requestCode
        val cameraUri = PhotoUtil.takePhotoCustomerPath(
            activity, "", if (isCrop) 800 else 803
        )
        MyUtils.currentImgUri = cameraUri
    }

    //******************************真正的业务区*****************************************
    private fun initVedioSoBar(): ProgressDialog {
        if (soBar == null) {
            soBar = ProgressDialog(UIUtils.getActivity(), 3)
            soBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            soBar!!.setTitle("加载拍视频相关文件")
            soBar!!.setMessage("请稍候...")
            soBar!!.setIndeterminate(false)
            soBar!!.setCanceledOnTouchOutside(true)
        }
        return soBar!!
    }

    fun setVedioSign(vedioSign: String) {
        this.vedioSign = vedioSign
    }

    /**
     * clear() runs first and also empties the shared Bimp.tempSelectBitmap. Any running publish is
     * then cancelled and the connectivity receiver registered in init is unregistered.
     */
    override fun onDestroy() {
        clear()
        super.onDestroy()
        if (txugcPublish != null) {
            txugcPublish!!.canclePublish()
        }
        unRegisterNetReceiver()
    }

    private fun registerNetReceiver() {
        // The null check keeps the receiver from being registered twice by one holder.
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = TVCNetWorkStateReceiver()
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            if (activity != null) {
                activity.registerReceiverN(mNetWorkStateReceiver, filter)
            }
        }
    }

    private fun unRegisterNetReceiver() {
        if (mNetWorkStateReceiver != null) {
            if (activity != null) {
                activity.unregisterReceiver(mNetWorkStateReceiver)
            }
        }
    }

    /**
     * The root click dispatches on state: 3 or an unknown value opens the browser on the
     * selection, 2 only shows a toast, and 0, 1 or 4 restart the upload the same way loading()
     * does. The signature is requested right away so that it is usually ready before the first
     * upload.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_short_vedio_loading,activity)
        val upLoadImg = view.findViewById<ProcessImageView>(R.id.item_grida_image)
        upLoadImg.setPressedText("上传进度:", 24)
        view.setOnClickListener(View.OnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)

            when(state){
                3->{
                    PicVedioBrowserActivity.goHere(Bimp.tempSelectBitmap,0)
                }
                2->{
                    UIUtils.showToastSafe("正在上传")
                }
                1,0,4->{
                    if (isVedio) {
                        // Without a signature, the first selected item is parked and the upload
                        // resumes in on2Success once the sign reply arrives.
                        if (vedioSign == null) {
                                needUploadVedio = Bimp.tempSelectBitmap.get(0)
                                getVedioSign()
                        } else {
                            val vedioPath = Bimp.tempSelectBitmap.get(0).imagePath
                            val coverImagePath = Bimp.tempSelectBitmap.get(0).thumbnailPath
                            publish(vedioSign, vedioPath, coverImagePath, itxVideoPublishListener)
                            needUploadVedio = null
                        }
                    } else {
                        onUpLoadImage()
                    }
                }
                else -> {
                    PicVedioBrowserActivity.goHere(Bimp.tempSelectBitmap,0)
                }
            }
        })
        view.findViewById<TextView>(R.id.tv_yl).setOnClickListenerOnce {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Passes the current video and cover paths to the cover selection screen through the
            // launcher given to the constructor.
            LunTanShortVedioFmSelectActivity.goHere(launch,upVideoPath,upVideoThumbPath)
        }
        //获得签名
        getVedioSign()
        return view
    }

    override fun refreshView() {
        // A false data value means a new selection. The preview then shows the first item's
        // thumbnail, or the video file itself when there is no thumbnail, with caching disabled,
        // and loading() starts the upload.
        if (!data){
            var uri = "file://"+((Bimp.tempSelectBitmap.get(0).thumbnailPath)?:Bimp.tempSelectBitmap.get(0).imagePath)
            var uri2 = Uri.parse(uri)
            Glide.with(activity).load(uri2).apply(MyGlideOption.OPTION_NOCATHE)
                .into(rootView.findViewById<ImageView>(R.id.iv_yl))
            loading()
        }
        if(Bimp.tempSelectBitmap.size>0){
            upVideoPath = Bimp.tempSelectBitmap.get(0).imagePath
        }
    }

    /**
     * Empties every bookkeeping map and list as well as the shared selection list that other
     * screens read.
     */
    private fun clear() {
        id_map.clear()
        attachimg_map.clear()
        id_map_copy.clear()
        file_str.clear()
        id_str.clear()
        Bimp.tempSelectBitmap.clear()
    }

    /**
     * 第一步，请求签名
     */
    fun getVedioSign() {
            // The tag "sign" comes back as the url argument of on2Success or on2Failure, which is
            // how those callbacks recognise the signature reply.
            getHttp(URLData.ZYSC_GET_VEDIO_SIGN, null, "sign", this)
    }


    /**
     * 第二步，开始上传视频
     */
    fun publish(
        vedioSign: String?,
        mVideoPath: String,
        mCoverImagePath: String,
       listener: TXUGCPublishTypeDef.ITXVideoPublishListener
    ) {
        // Without a signature nothing is started; the callers park the item and request a
        // signature instead.
        if(vedioSign == null){
            return
        }
        if (activity != null) {
            // Keeps the screen on while the video uploads; onPublishComplete clears the flag
            // again.
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // One TXUGCPublish is created lazily and reused by video and cover uploads; onDestroy
        // cancels it.
        if (txugcPublish == null) {
            txugcPublish = TXUGCPublish(UIUtils.getContext())
        }
        txugcPublish!!.setListener(listener)
        val param = TXUGCPublishTypeDef.TXPublishParam()
        param.signature = vedioSign
        param.videoPath = mVideoPath
        param.coverPath = mCoverImagePath
        txugcPublish!!.publishVideo(param)
    }

    private var needUploadImg: String? = null

    /**
     * 第三步，开始上传封面
     *
     */
    fun publishImg(mCoverImagePath: String) {
        LogUtils.d("publishImg,mCoverImagePath:$mCoverImagePath")
        getDialog()
        if (this.dialog != null) {
            this.dialog.setProgress(0L)
        }
        if (this.dialog != null) {
            this.dialog.setText("正在上传封面..")
        }
        if (this.dialog != null) {
            this.dialog.showTextAndProgress()
        }
        if (vedioSign == null) {
            needUploadImg = mCoverImagePath
            getVedioSign()
        } else {
            if (txugcPublish == null) {
                txugcPublish = TXUGCPublish(UIUtils.getContext())
            }
            txugcPublish!!.setListener(object : TXUGCPublishTypeDef.ITXMediaPublishListener {
                // Converts bytes to a whole percent, for example 512 of 2048 bytes gives 25.
                override fun onMediaPublishProgress(uploadBytes: Long, totalBytes: Long) {
                    if (dialog != null) {
                        dialog.setProgress(uploadBytes * 100 / totalBytes)
                    }
                    if (dialog != null) {
                        dialog.setText("正在上传封面..")
                    }
                    if (dialog != null) {
                        dialog.showTextAndProgress()
                    }
                }

                override fun onMediaPublishComplete(mediaResult: TXUGCPublishTypeDef.TXMediaPublishResult?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    // Stops before touching views once the activity is gone or finishing.
                    if (activity == null || activity.isFinishing) {
                        return
                    }
                    // On success the preview switches to the remote cover, the local and remote
                    // paths are stored, and an existing video result gets the new cover URL. If
                    // the video has not finished yet, onPublishComplete applies
                    // upVideoThumbHttpUrl later.
                    if (mediaResult != null && mediaResult.retCode == 0) {
                        UIUtils.showToastSafe("封面上传成功")
                            loadImage(activity,mediaResult.mediaURL,rootView.findViewById(R.id.iv_yl),CenterCrop())
                        rootView.findViewById<TextView>(R.id.tv_yl).text="更换封面"
                        upVideoThumbPath = mCoverImagePath
                        upVideoThumbHttpUrl = mediaResult.mediaURL
                        result?.coverURL = mediaResult.mediaURL
                    } else {
                        UIUtils.showToastSafe(
                            "错误码" + mediaResult?.retCode + "," + mediaResult?.descMsg
                                    + ",上传失败,请重试"
                        )
                    }
                }
            })
            val param = TXUGCPublishTypeDef.TXMediaPublishParam()
            param.signature = vedioSign
            param.mediaPath = mCoverImagePath
            txugcPublish!!.publishMedia(param)
        }
    }

    private var needUploadVedio: ImageItem? = null

    /**
     * 加载视频第一步
     */
    fun loading() {
        when(state) {
            3, 2 -> {
            }
            else -> {
                    if (isVedio) {
                        if (vedioSign == null) {
                            needUploadVedio = Bimp.tempSelectBitmap[0]
                                getVedioSign()
                        } else {
                            val vedioPath =
                                Bimp.tempSelectBitmap[0].imagePath
                            val coverImagePath =
                                Bimp.tempSelectBitmap[0].thumbnailPath
                            publish(vedioSign, vedioPath, coverImagePath, itxVideoPublishListener)
                            needUploadVedio = null
                        }
                    } else {
                        onUpLoadImage()
                    }
            }
        }
    }

    fun getString(s: String?): String? {
        if (s == null) return ""
        for (i in s.length - 1 downTo 1) {
            s[i]
        }
        return null
    }

    /**
     * 处理拍照、裁剪、选图以及短视频选择返回的结果
     */
    fun on2ActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each request code leads to a different step: a returned video, a camera photo to crop,
        // an album selection to crop, a finished crop, a plain camera photo, or a retry of the
        // image upload.
        when (requestCode) {
            1946 ->{
                // The video comes back in the "path" extra and an optional cover in "coverPath".
                val video = data?.getStringExtra("path")
                val cover = data?.getStringExtra("coverPath")
                if(video!=null){
                    var item = ImageItem()
                    item.setImagePath(video)
//                    仅仅是封面为空，说明是拍摄的短视频，不是相册选择的视频,相册选视频默认图片没有了
                    if(cover==null){
                        // With no cover supplied, a frame of the video is saved to the cache under
                        // one fixed name and used as the thumbnail.
                        val bitmap = getBitmap(video)
                        val cacheName = "tx_vedio_svt.png"
                        val s = FileTools.saveBitmap(bitmap, cacheName, null)
                        item.setBitmap(bitmap)
                        item.setThumbnailPath(s)
                    }else{
                        item.setThumbnailPath(cover)
                    }
                    // The item is marked as a fully processed video before loading() starts its
                    // upload.
                    item.setUpLoad(100)
                    item.isVedio = true
                    Bimp.tempSelectBitmap.add(item)
                    loading()
                }
                return
            }

            800 -> {
                //“网络图片重新拍照”裁切
                if (MyUtils.currentImgUri != null) {
                    PhotoUtil.crop(
                        activity, MyUtils.currentImgUri,
                        802,
                        cropWight, cropHeight, false
                    )
                }
                return
            }
            801 -> {
                // Builds the same ual and ual_str queue as onUpLoadImage, without skipping videos,
                // but only the first queued URI (num is 0) is sent to the cropper instead of being
                // uploaded.
                val listImageItemBitmaps = Bimp.tempSelectBitmap
                ual.clear()
                ual_str.clear()
                num = 0
                val items = listImageItemBitmaps.size
                for (i in 0 until items) {
                    val url = listImageItemBitmaps[i].imageUrl
                    val path = listImageItemBitmaps[i].imagePath
                    if (path != null) {
                        if (!id_str.contains(path)) {
                            id_str.add(path)
                            if (url != null) {
                                ual.add(url)
                            } else {
                                val uri = PhotoUtil.getUriForPath(activity, path)
                                if (uri != null) {
                                    ual.add(uri)
                                }
                            }
                            ual_str.add(path)
                        }
                    } else {
                        //Uri只关心path
                        if (url != null) {
                            val realPath = url.toString()
                            listImageItemBitmaps[i].imagePath = realPath
                            id_str.add(realPath)
                            ual.add(url)
                            ual_str.add(realPath)
                        }
                    }
                }
                if (ual.size != 0) {
                    PhotoUtil.crop(
                        activity,
                        ual[num],
                        802,
                        cropWight, cropHeight, true
                    )
                }
                return
            }
            802 -> {
                // The selection is replaced by the single cropped image, decoded at most 2048 by
                // 2048. The upload still runs when decoding throws, and then the selection stays
                // empty.
                Bimp.tempSelectBitmap.clear()
                try {
                    val cBitmap = PhotoUtil.getPathBitmap(activity,
                        PhotoUtil.currentCropURI,
                        2048, 2048)
                    val item = ImageItem()
                    item.setBitmap(cBitmap)
                    item.setImageUrl(PhotoUtil.currentCropURI)
                    Bimp.tempSelectBitmap.add(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onUpLoadImage()
                return
            }
            803 -> {
                // Accepts the photo only when the result is OK and the selection is below
                // AlbumActivity.photo_num, which init sets to 9.
                if (Bimp.tempSelectBitmap.size < AlbumActivity.photo_num && resultCode == Activity.RESULT_OK) {
                    try {
                        val pathBitmap = PhotoUtil.getPathBitmap(
                            activity, MyUtils.currentImgUri,
                            2048,
                            2048
                        )
                        // Rotates the decoded image by the degree that PhotoUtil reads from the
                        // photo's path before adding it.
                        val degree = PhotoUtil.readPictureDegree(MyUtils.currentImgUri?.path)
                        val bitmap = PhotoUtil.rotateBitmap(pathBitmap, degree)
                        val item = ImageItem()
                        item.setBitmap(bitmap)
                        item.setImageUrl(MyUtils.currentImgUri)
                        Bimp.tempSelectBitmap.add(item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    onUpLoadImage()
                }
                return
            }
            804 -> {
                onUpLoadImage()
                return
            }
        }
    }

    /**
     * Rebuilds the queue of images to send: ual holds URIs and ual_str holds paths, both at the
     * same index. Videos and paths already in id_str are skipped, so repeated calls only pick up
     * new or failed images. An item with only a URI gets that URI's string as its imagePath, so
     * later callbacks can match it by path.
     */
    private fun onUpLoadImage() {
            val listImageItemBitmaps = Bimp.tempSelectBitmap
            ual.clear()
            ual_str.clear()
            num = 0
            val items = listImageItemBitmaps.size
            for (i in 0 until items) {
                val url = listImageItemBitmaps[i].imageUrl
                val path = listImageItemBitmaps[i].imagePath
                if (listImageItemBitmaps[i].isVedio) {
                    continue
                }
                if (path != null) {
                    if (!id_str.contains(path)) {
                        id_str.add(path)
                        if (url != null) {
                            ual.add(url)
                        } else {
                            val uri = PhotoUtil.getUriForPath(activity, path)
                            if (uri != null) {
                                ual.add(uri)
                            }
                        }
                        ual_str.add(path)
                    }
                } else {
                    //Uri只关心path
                    if (url != null) {
                        val realPath = url.toString()
                        listImageItemBitmaps[i].imagePath = realPath
                        id_str.add(realPath)
                        ual.add(url)
                        ual_str.add(realPath)
                    }
                }
            }

        // With something queued, state 2 shows the progress view and starts the chain at num 0. An
        // empty queue counts as done: state 3 hides the view.
        if (ual.size != 0) {
            state = 2
            rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.visibility = View.VISIBLE
            upGoOn()
        }else{
            state = 3
            rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.visibility = View.GONE
        }
    }

    /**
     * 能压缩一张就压缩一张，压缩完成后上传
     */
    private fun upGoOn() {
        //先建立一个缓存数据
        val finalPath = creatF()
        // Compresses ual[num] into the image cache directory. The result arrives in
        // onImgZoomSuccess or onImgZoomFail, because this holder is the callback.
        PhotoUtil.zoomMoreImage(
            activity, ual[num], ual_str[num],
            ConstantsUrl.CACHE_DIR_IMG + finalPath,
            ConstantsUrl.IMAGE_MAX_WIDTH,
            ConstantsUrl.IMAGE_MAX_HEIGHT,
            ConstantsUrl.IMAGE_QUALITY, this
        )
    }

    /**
     * Ensures the cache directory exists and creates an empty file named with the current time to
     * the second plus ".jpg", then returns only that name. Two calls in the same second get the
     * same name; createNewFile then returns false, and the existing file is reused.
     */
    private fun creatF(): String {
        val file = File(ConstantsUrl.CACHE_DIR_IMG)
        if (!file.exists()) {
            file.mkdirs()
        }
        val filePath: String
        // 获取系统时间 ，设置新文件名
        val nowFormat = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val cacheName = format.format(nowFormat)
        val tempPlaceStr = StringBuilder(cacheName)
        tempPlaceStr.append(".jpg")
        filePath = tempPlaceStr.toString()
        val tempPathStr = StringBuilder(file.getAbsolutePath())
        tempPathStr.append("/")
        tempPathStr.append(filePath)
        val bmpFile = File(tempPathStr.toString())
        try {
            if (!bmpFile.createNewFile()) {
                System.out.println("File already exists")
            }
        } catch (ioe: IOException) {
            System.out.println(ioe)
        }
        return filePath
    }

    override fun onImgZoomSuccess(oldPath: String, newPath: String) {
        // With state 2 during an image upload, this loading() call does nothing.
        loading()
        try {
            val file = File(newPath)
            if (file.exists() && file.length() > 0) { // 如果文件存在

                val params = RequestParams()
                params.put("goods_upload_file", file)
                postHttp(
                    ConstantsUrl.LUNTAN_IMAGE_UPDATE, params, oldPath.replace("file://", ""),
                    this
                )
            } else {
                UIUtils.showToastSafe("图片不存在")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Drops the failed path from id_str so a later onUpLoadImage queues it again, then moves to
     * the next image. After the last image the state becomes 4.
     */
    override fun onImgZoomFail(oldPath: String) {
        id_str.remove(oldPath)
        if (ual.size > ++num) upGoOn() else state = 4
    }

    override fun onImgZoomStart() {}

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>) {
        // The signature reply stores the "data" field and resumes any video or cover upload parked
        // while it was missing.
        if (url == "sign") {
            vedioSign = jsonObject.optString("data")

            val suc = vedioSign
            if(needUploadVedio!=null){
                val vedioPath = needUploadVedio!!.imagePath
                val coverImagePath = needUploadVedio!!.thumbnailPath
                publish(suc,vedioPath,coverImagePath, itxVideoPublishListener)
                needUploadVedio = null
            }

            if(needUploadImg!=null){
                publishImg(needUploadImg!!)
                needUploadImg = null
            }
            return
        }

        // num advances and the next image starts compressing before this reply is examined, so
        // images upload one after another. For two queued images, the first reply moves num from 0
        // to 1 and starts the second, and the second reply moves num to 2 and starts nothing.
        if (ual.size > ++num) {
            upGoOn()
        }
        // A reply whose "code" is "0" shows the server message, resets the matching item to 0 and
        // removes its path from id_str. No id is recorded for it, and it is queued again on the
        // next onUpLoadImage.
        if (jsonObject.optString("code") == "0") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            val items = Bimp.tempSelectBitmap.size
            for (i in 0 until items) {
                val imageItem = Bimp.tempSelectBitmap[i]
                // Both sides are URL-decoded, so an encoded path and a plain path still match.
                if (URLDecoder.decode(imageItem.imagePath, "UTF-8") == URLDecoder.decode(url, "UTF-8")) {
                    imageItem.setUpLoad(0)
                    imageItem.setTag(false)
                    loading()
                    break
                }
            }
            id_str.remove(url)
            if (ual.size == num) state = 4
            return
        }

        // This only holds after the last reply, when num has been pushed to ual.size by the
        // increment above. Only then, and only if no image of the batch failed, does the holder
        // switch to state 3.
        if (ual.size == num && ual_str.all { id_str.contains(it) }) {
            state = 3
            rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.visibility = View.GONE
            UIUtils.showToastSafe("图片上传成功")
        }
        // The reply's "id" and "coverURL" are stored under the image path; id_map feeds getIdMap
        // and getAttach.
        val attach = jsonObject.optString("id")
        val attachimg = jsonObject.optString("coverURL")
        attachimg_map[url] = attachimg
        val listImageItemBitmaps = Bimp.tempSelectBitmap
        val items = listImageItemBitmaps.size
        for (i in 0 until items) {
            val imageItem = Bimp.tempSelectBitmap[i]
            if (!imageItem.isVedio) {
                if (imageItem.imagePath == url) {
                    imageItem.setUpLoad(100)
                    imageItem.setTag(false)
                    loading()
                    break
                }
            }
        }
        println("sl$url")
        id_map[url] = attach
        // Still being in state 2 after the last reply means the batch did not all succeed, so the
        // state becomes 4 and a later click retries.
        if (ual.size == num && state == 2) state = 4
    }

    override fun on2Finish(url: String) {}

    /**
     * A failed signature request only closes the dialog. The parked upload stays in
     * needUploadVedio or needUploadImg until another signature reply arrives.
     */
    override fun on2Failure(url: String) {
        if (url == "sign") {
            UIUtils.showToastSafe("获取签名失败")
            if (dialog != null) {
                dialog.dismiss()
            }
            return
        }
        ual.size
        id_str.remove(url)
        // num is still the zero-based index of the failed image, so the first image is reported as
        // 0.
        val s = "上传图片" + num + "失败,点击图片可以继续上传"
        UIUtils.showToastSafe(s)
        val listImageItemBitmaps = Bimp.tempSelectBitmap
        val items = listImageItemBitmaps.size
        for (i in 0 until items) {
            val imageItem = Bimp.tempSelectBitmap[i]
            if (URLDecoder.decode(imageItem.imagePath, "UTF-8") == URLDecoder.decode(url, "UTF-8")) {
                imageItem.setUpLoad(0)
                loading()
                break
            }
        }
        // Continues the chain with the next image, or ends in state 4 after the last one.
        if (ual.size > ++num) upGoOn() else state = 4
    }

    override fun onProgress(bytesWritten: Long, totalSize: Long, url: String) {
        // Computed in floating point, so 300 of 1200 bytes gives 25.
        val v = bytesWritten * 1.0 / totalSize * 100
        val progress = v.toInt()
        val listImageItemBitmaps = Bimp.tempSelectBitmap
        val items = listImageItemBitmaps.size
        for (i in 0 until items) {
            val imageItem = Bimp.tempSelectBitmap[i]
            if (!imageItem.isVedio) {
                if (imageItem.imagePath == url) {
                    imageItem.setUpLoad(progress)
                    loading()
                    break
                }
            }
        }
    }

    private var tieDraft: TieDraft? = null

    /**
     * Only drafts of type 2, the type onSaveVedio writes, are restored.
     */
    fun setTieDraftVedio(tieDraft: TieDraft) {
        if (tieDraft.type == 2) {
            setTieDraft(tieDraft)
        }
    }

    /**
     * Replaces the selection with the draft's video and restores progress and state into the view.
     * A draft saved in state 2 is restored as 1 ("点击续传"), because no upload runs after the
     * restore. A draft in state 3 gets its result rebuilt from the cover, video URL and video id.
     * The cover shown is the draft's cover URL, or a frame of the video when there is none.
     */
    fun setTieDraft(tieDraft: TieDraft) {
        this.tieDraft = tieDraft
        Bimp.tempSelectBitmap.clear()
        if(!UIUtils.isEmpty(tieDraft.filePath)){
            // The tag field holds the local cover path that onSaveVedio stores.
            this.upVideoThumbPath = tieDraft.tag
            val item = ImageItem()
            item.isVedio = true
            item.thumbnailPath = tieDraft.attachimg
            item.imagePath = tieDraft.filePath
            Bimp.tempSelectBitmap.add(item)
            updataProgress = tieDraft.updataProgress
            state = tieDraft.vedioState
            rootView.findViewById<ProcessImageView>(R.id.item_grida_image).progress = updataProgress
            when(tieDraft.vedioState){
                0->{
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText("点击上传")
                }
                1->{
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText("点击续传")
                }
                2->{
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText("点击续传")
                    tieDraft.vedioState = 1
                    state=1
                }
                3->{
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText(null)

                        val txPublishResult = TXUGCPublishTypeDef.TXPublishResult()
                        txPublishResult.coverURL=tieDraft.attachimg
                        result = txPublishResult
                    result?.videoURL=  tieDraft.imageItem
                        result?.videoId=tieDraft.videoId
                }
                4->{
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText("点击续传")
                }
            }
            //没有封面时取视频缩略图
            if(tieDraft.attachimg.isNullOrEmpty()){
                rootView.findViewById<ImageView>(R.id.iv_yl).setImageBitmap(getBitmap(tieDraft.filePath))
            }else{
                loadImage(activity,tieDraft.attachimg,rootView.findViewById<ImageView>(R.id.iv_yl),CenterCrop())
            }
        }

    }

    /**
     * Saves nothing while the selection is empty. The first call creates a type 2 draft with num
     * 100 and the given origin; later calls update the same draft.
     */
    fun onSaveVedio(from: Int) {
        if(Bimp.tempSelectBitmap.size==0){
            return
        }
        if (tieDraft == null) {
            tieDraft = TieDraft()
            tieDraft!!.from = from
            tieDraft!!.num = 100
            tieDraft!!.type = 2
        }
        tieDraft!!.vedioState = state
        tieDraft!!.filePath = Bimp.tempSelectBitmap[0].imagePath
        // Prefers the remote cover from the publish result and falls back to the local thumbnail.
        tieDraft!!.attachimg = result?.coverURL?:Bimp.tempSelectBitmap[0].thumbnailPath
        val upVideoThumbHttpUrl = upVideoThumbHttpUrl
        // The local cover path is kept only when a custom cover was uploaded, so setTieDraft can
        // restore upVideoThumbPath.
        if (!upVideoThumbHttpUrl.isNullOrEmpty()) {
            tieDraft!!.tag = upVideoThumbPath
        }
        tieDraft!!.videoId = result?.videoId
        tieDraft!!.imageItem = result?.videoURL
        tieDraft!!.updataProgress = updataProgress
        tieDraft!!.save()
    }

    /**
     * Receives the path of the cover the user picked and uploads it through publishImg.
     */
    fun setFmData(path:String){
        publishImg(path)
    }


    /**
     * 视频上传进度
     */
    val itxVideoPublishListener: TXUGCPublishTypeDef.ITXVideoPublishListener =
        object : TXUGCPublishTypeDef.ITXVideoPublishListener {
            // Any progress event sets state 2 and shows the bar, for example 3,000,000 of
            // 12,000,000 bytes gives 25.
            override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {
                rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.visibility = View.VISIBLE
                updataProgress =(uploadBytes * 100 / totalBytes).toInt()
                rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.setProgress(updataProgress)
                state = 2
            }

            override fun onPublishComplete(result: TXUGCPublishTypeDef.TXPublishResult) {
                // Once the activity is gone or finishing, it returns before clearing the
                // keep-screen-on flag or touching state.
                if (activity == null || activity.isFinishing) {
                    return
                }
                if (activity != null) {
                    activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                if (result.retCode == 0) {
                    rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.visibility = View.GONE
                    state = 3
                    updataProgress = 100
                    UIUtils.showToastSafe("上传成功")
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText(null)
                    // The outer result is replaced and then given any custom cover uploaded before
                    // the video finished, before okDo sees it.
                    this@LunTanShortVedioLoadingHolder.result = result

                    if(!upVideoThumbHttpUrl.isNullOrEmpty()){
                        this@LunTanShortVedioLoadingHolder.result?.coverURL = upVideoThumbHttpUrl
                        upVideoThumbHttpUrl = null
                    }

                    okDo(result)
                } else {
                    rootView?.findViewById<ProcessImageView?>(R.id.item_grida_image)?.visibility = View.VISIBLE
                    // A failed publish sets state 4, so the next click or loading() publishes
                    // again with the same signature.
                    state = 4
                    UIUtils.showToastSafe(
                        ("错误码" + result.retCode + "," + result.descMsg
                                + ",上传失败,请重试")
                    )
                    rootView.findViewById<ProcessImageView>(R.id.item_grida_image).setErrText("点击重试")
                }
            }
        }

    /**
     * Maps each uploaded image path to the id returned by the server.
     */
    var id_map: MutableMap<String,String> = HashMap() //提交唯一标示
    /**
     * Maps each uploaded image path to the "coverURL" returned with it.
     */
    var attachimg_map: MutableMap<String,String> = HashMap()
    private val id_map_copy = HashMap<String,String> ()
    private val file_str = HashMap<String,File>()
    /**
     * Paths already queued or uploaded; onUpLoadImage skips them, and failures remove them.
     */
    private val id_str = ArrayList<String>()
    /**
     * URIs of the current batch; ual_str holds their paths at the same indexes.
     */
    private val ual = ArrayList<Uri>()
    private val ual_str = ArrayList<String>()
    /**
     * Index of the image in ual that is being compressed or uploaded; the callbacks advance it.
     */
    private var num = 0

    init {
        // The receiver listens for connectivity changes for as long as the holder lives, until
        // onDestroy. Setting photo_num to 9 changes the shared selection limit that the 803 branch
        // checks.
        registerNetReceiver()
        AlbumActivity.photo_num = 9
    }
}
