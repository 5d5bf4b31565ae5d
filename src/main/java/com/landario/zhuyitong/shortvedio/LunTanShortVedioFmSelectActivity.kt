/*
 * Lets the user pick a cover image for a local video and crops it in an embedded uCrop view. The
 * image is either a frame chosen by dragging a seek bar over a thumbnail strip, or a photo from
 * the camera or album. new_initView reads the video's info, builds the thumbnail strip, the crop
 * view and a paused video preview, then applies the screen state held in currentState. The crop
 * view is rebuilt from scratch whenever its source changes: after a seek drag ends, after a photo
 * arrives, or after the photo is removed. Cropping writes to one cache file whose path becomes
 * coverPath, and the save step hands that path back to the caller under REQUEST_CODE.
 */
package com.landario.zhuyitong.shortvedio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.renromex.lib.databinding.ActivityVideoFmSelectBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.shortplay.SelectVideoFmSeekBar
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.OpenCamera
import com.landario.zhuyitong.base.holder.SingleImageLoadingHolder
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.shortvedio.holder.LunTanVedioThumbListHolder
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import com.tencent.ugc.TXVideoInfoReader
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView

import java.io.File

class LunTanShortVedioFmSelectActivity :
    BaseVbActivity<ActivityVideoFmSelectBinding>() {
    /**
     * REQUESTCODE_XC is shared by the album launch, SingleImageLoadingHolder.paiZB and the onEvent
     * filter. The three STATE_ values are what currentState holds and what changeState, tvOk,
     * tvBack and onBackPressed switch on.
     */
    companion object {
        const val REQUESTCODE_XC = 463
        const val REQUEST_CODE = "request_code"

        // 状态：选择，保存，预览
        const val STATE_SELECT = "0"
        const val STATE_SAVE = "1"
        const val STATE_PERVIEW = "2"

        /**
         * Puts the video path and optional cover path under the extra keys that mVideoPath and
         * new_initView read back. A non-empty cover path opens the screen in STATE_PERVIEW instead
         * of STATE_SELECT.
         */
        fun goHere(
            laucher: ActivityResultLauncher<Intent>, videoPath: String?, coverPath: String?
        ) {
            val bundle = Bundle()
            bundle.putString("key_video_editer_path", videoPath)
            bundle.putString("coverpath", coverPath)
            UIUtils.startActivityForResult(laucher, LunTanShortVedioFmSelectActivity::class.java, bundle)
        }

        // 用 MediaMetadataRetriever 提取视频帧
        fun extractFrameFromVideo(
            videoPath: String, timeMs: Long = 0// 目标时间点
        ): Bitmap? {
            // Returns null when the source cannot be opened or no frame is found, because the
            // exception is caught and only printed; the retriever is released in every case. The
            // time value goes straight to getFrameAtTime, which takes microseconds, so
            // setCropImgData multiplies its millisecond preview time by 1000 before calling.
            var bitmap: Bitmap? = null
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                // 提取目标时间点最接近的帧
                bitmap = retriever.getFrameAtTime(
                    timeMs, MediaMetadataRetriever.OPTION_CLOSEST
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    retriever.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return bitmap
        }
    }

    /**
     * Lazy, so the extra is read once. A null here makes getTXVideoInfo return null, and
     * new_initView then finishes the screen.
     */
    val mVideoPath by lazy { intent.getStringExtra("key_video_editer_path") }

    //预览视图容器
    var mVideoPlayerLayout: FrameLayout? = null
    /**
     * Starts as STATE_SELECT; new_initView switches it to STATE_PERVIEW when a cover path was
     * passed in.
     */
    var currentState = STATE_SELECT
    private var coverPath: String? = null

    /**
     * 视频预览句柄
     */
    private var mTXVideoEditer: TXVideoEditer? = null

    /**
     * Filled by getTXVideoInfo. Its duration becomes mVideoDuration, the range used for
     * thumbnails, playback and the mapping from seek progress to time.
     */
    private var mTXVideoInfo: TXVideoEditConstants.TXVideoInfo? = null

    /**
     * 视频预览时间
     */
    var mPreviewAtTime: Long = 0

    private var mVideoDuration: Long = 0
    var lunTanVedioThumbListHolder: LunTanVedioThumbListHolder? = null

    override var pageChineseName: String = "封面选择"
    override var pageAppId: String = "zhuebbs"
    override val enableSwipeBack: Boolean = false

    override val binding by lazy { ActivityVideoFmSelectBinding.inflate(layoutInflater) }

    override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compat(isNight, this, UIUtils.getColor(R.color.black))
    }

    override fun new_initView() {
        // Video info must load first: without it there is no duration, so the screen shows a toast
        // and closes before any view or editor is created.
        mTXVideoInfo = getTXVideoInfo()

        if (mTXVideoInfo == null) {
            Toast.makeText(this, "状态异常，未知文件或本地文件不存在", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Paired with UIUtils.unregister in onDestroy and placed after the early return, so a
        // screen that closes at once never registers.
        UIUtils.register(this)
        coverPath = intent.getStringExtra("coverpath")
        if (coverPath.isNullOrEmpty()) {
            currentState = STATE_SELECT
        } else {
            currentState = STATE_PERVIEW
            loadImage(this, coverPath, binding.ivFmSelect, CenterCrop())
        }
        // The editor needs its path and mVideoDuration before previewVideo requests thumbnails
        // over 0..mVideoDuration and attaches the preview.
        mTXVideoEditer = TXVideoEditer(mContext)

        mTXVideoEditer!!.setVideoPath(mVideoPath)
        mVideoDuration = mTXVideoInfo!!.duration

        // Order matters. initViews creates the thumbnail holder that startProcess fills and the
        // crop view that setCropImgData loads. previewVideo then starts the thumbnail request and
        // the paused preview, and changeState runs last to show the panels for the chosen state.
        initViews()
        previewVideo()
        changeState()
    }


    /**
     * With no path it returns whatever is already stored, which is null on the first call.
     * Otherwise it reads the info fresh from the file and stores it, so the result is null when
     * the reader finds nothing.
     */
    fun getTXVideoInfo(): TXVideoEditConstants.TXVideoInfo? {
        LogUtils.e("getTXVideoInfo,mVideoPath=" + mVideoPath)
        if (mVideoPath == null) {
            return mTXVideoInfo
        }
        mTXVideoInfo = TXVideoInfoReader.getInstance(mContext).getVideoFileInfo(mVideoPath)
        if (mTXVideoInfo != null) {
            LogUtils.d("setTXVideoInfo duration:" + mTXVideoInfo?.duration)
        }
        return mTXVideoInfo
    }

    //生成视频缩略图
    var thumbCount = 5
    /**
     * Clears earlier thumbnails, then sizes the strip: the width left after the getDp(79) and
     * getDp(15) margins, divided by getDp(56), gives how many thumbnails fit. If that rounds below
     * 5, exactly 5 are requested and share the width equally; otherwise that many are requested at
     * getDp(56) each. E.g. with 798 left over and getDp(56) = 168, 4.75 rounds to 5, so the else
     * branch gives 5 thumbnails of 168. The cut range is set to the full duration so the
     * thumbnails cover the whole video.
     */
    fun initThumbnailList(listener: TXVideoEditer.TXThumbnailListener) {
        lunTanVedioThumbListHolder?.adapter
            ?.data?.clear()
        val videoAspectRatio = (UIUtils.getScreenWidth() - getDp(79) - getDp(15)).toFloat() / getDp(56)
        if (Math.round(videoAspectRatio) < 5) {
            thumbCount = 5
            lunTanVedioThumbListHolder?.imgWith = (UIUtils.getScreenWidth() - getDp(79) - getDp(15)) / 5
        } else {
            thumbCount = Math.round(videoAspectRatio)
            lunTanVedioThumbListHolder?.imgWith = getDp(56)
        }

        LogUtils.d("thumbCount:" + thumbCount)
        mTXVideoEditer?.apply {
            setCutFromTime(0, mVideoDuration)
            getThumbnail(
                thumbCount, 100, 100, false, listener
            )
        }
    }

    private var mUCropView: UCropView? = null
    private var mBlockingView: View? = null
    private val CONTROLS_ANIMATION_DURATION: Long = 50
    private val TABS_COUNT = 3
    private val SCALE_WIDGET_SENSITIVITY_COEFFICIENT = 15000
    private val ROTATE_WIDGET_SENSITIVITY_COEFFICIENT = 42


    val DEFAULT_COMPRESS_QUALITY = 100
    val DEFAULT_COMPRESS_FORMAT: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    private var mShowLoader = true
    /**
     * mCompressFormat stays JPEG, while processOptions overwrites mCompressQuality from the uCrop
     * intent; both are passed to cropAndSaveImage.
     */
    private var mCompressFormat: Bitmap.CompressFormat = DEFAULT_COMPRESS_FORMAT
    private var mCompressQuality = 100


    /**
     * initCropView runs before initPlayView, so the first setCropImgData sees width_init and
     * height_init still at 0. The real ratio only applies once the layout listener added in
     * initPlayView has measured flUcrop.
     */
    private fun initViews() {
        initThumbListHolder() // 初始化滑动图
        /* 显示  裁剪相关 */
        initCropView()

        // 设置 封面图展示相关

        initOtherView()

        // 初始化 视频预览布局

        initPlayView()
    }


    // 初始化封面选择等相关操作
    private fun initOtherView() {
        // ivFmDel being visible means a photo is the current source. While the photo is still
        // highlighted (non-zero stroke), a tap does nothing. Once a seek drag has cleared the
        // highlight, a tap reloads the photo from inputXcUri into the crop view. Without a photo,
        // the tap asks for camera permission and opens the album for one image under
        // REQUESTCODE_XC.
        binding.ivFmSelect.setOnClickListener {
            if (binding.ivFmDel.visibility == View.VISIBLE) {
                if (binding.ivFmSelect.strokeWidth == 0f) {
                    inputXcUri?.let { showCropImgData(it) }
                }
            } else { // 选择新拍照片 处理

                PermissionUtils.initPermissionsCamera(mContext as Activity, object : BaseCallBack {
                    override fun onCallBack(`object`: Any?) {
                        // REQUESTCODE_XC is also the code checked in onEvent.
                        SingleImageLoadingHolder.paiZB = REQUESTCODE_XC
                        NewAlbumActivity.photo_num = 1
                        NewAlbumActivity.img_num = 1
                        NewAlbumActivity.goHere(
                            REQUESTCODE_XC, true, false, true, false
                        )
                    }
                }, false)
            }
        }
        // Drops the photo and any cover and restores the placeholder. It then rebuilds the crop
        // view from the video frame at mPreviewAtTime, which also brings the seek bar thumb back
        // through addThumbView.
        binding.ivFmDel.setOnClickListener {
            coverPath = null
            binding.ivFmSelect.strokeWidth = 0f
            binding.ivFmDel.visibility = View.GONE
            binding.ivFmSelect.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_fm_select))
            resetCropImageView()
            setCropImgData()
        }

        // tvOk advances the flow. SELECT crops and, on success, moves to SAVE. SAVE returns
        // coverPath to the caller under REQUEST_CODE. PERVIEW, where the cover passed in is
        // unchanged, goes through onBack instead of returning a result.
        binding.tvOk.setOnClickListener {
            when (currentState) {
                STATE_SELECT -> {
                    cropAndSaveImage()
                }

                STATE_SAVE -> {
                    setResult(RESULT_OK, Intent().putExtra(REQUEST_CODE, coverPath))
                    finish()
                }

                STATE_PERVIEW -> {
                    onBack(it)
                }
            }
        }
        // Back from SAVE returns to SELECT with the crop view as it was, so the user can adjust
        // and crop again. In the other states it leaves through onBack.
        binding.tvBack.setOnClickListener {
            when (currentState) {
                STATE_SELECT -> {
                    onBack(it)
                }

                STATE_SAVE -> {
                    currentState = STATE_SELECT
                    changeState()
                }

                STATE_PERVIEW -> {
                    onBack(it)
                }
            }
        }
        // Visible only in PERVIEW; switches to SELECT so a new cover can be cut from a frame or a
        // photo.
        binding.ivFmChange.setOnClickListener {
            currentState = STATE_SELECT
            changeState()
        }
    }

    /**
     * SELECT shows the crop area flMain and the thumbnail strip. SAVE and PERVIEW hide both and
     * show coverPath full size in ivMain, differing only in that PERVIEW also shows
     * flBottomChange. Any other value leaves the views untouched.
     */
    fun changeState() {
        when (currentState) {
            STATE_SELECT -> {
                binding.tvOk.text = "下一步"
                binding.flMain.visibility = View.VISIBLE
                binding.ivMain.visibility = View.GONE
                binding.flBottom.visibility = View.VISIBLE
                binding.flBottomChange.visibility = View.GONE
            }

            STATE_SAVE -> {
                binding.tvOk.text = "保存封面"
                binding.flMain.visibility = View.GONE
                binding.ivMain.visibility = View.VISIBLE
                binding.flBottom.visibility = View.GONE
                binding.flBottomChange.visibility = View.GONE
                LogUtils.d("changeState: $coverPath")
                showCoverPerview()
            }

            STATE_PERVIEW -> {
                binding.tvOk.text = "保存封面"
                binding.flMain.visibility = View.GONE
                binding.ivMain.visibility = View.VISIBLE
                binding.flBottom.visibility = View.GONE
                binding.flBottomChange.visibility = View.VISIBLE
                showCoverPerview()
            }

            else -> {}
        }

    }

    private fun showCoverPerview() {
        if (coverPath?.startsWith("http") != true && coverPath?.startsWith("file:") != true) {
            loadImage(this, "file://" + coverPath, binding.ivMain, FitCenter())
        } else {
            loadImage(
                this, coverPath, binding.ivMain, FitCenter(), loadOriginalImage = coverPath?.startsWith("http") == true
            )
        }
    }

    /**
     * Lazy, so every crop in this screen targets the same cache file. A directory left at that
     * name is deleted first so that a file can be written there.
     */
    val outPath: Uri by lazy {
        val file = File(FileUtils.getCacheDir(), ConstantsUrl.CACHE_IMG_FM)
        if (file.exists() && file.isDirectory) {
            file.delete()
            file.parentFile?.mkdirs()
        } else if (!file.exists()) {
            file.parentFile?.mkdirs()
        }
        // 裁剪结果按 resultUri.path 当作文件路径交回，所以这里用 file:// 地址
        Uri.fromFile(file)
    }

    /**
     * Kept so a tap on ivFmSelect can reload the same photo after seeking has swapped the crop
     * source to a video frame.
     */
    var inputXcUri: Uri? = null

    /**
     * 显示截取的视频预览时间点的帧数据
     * 为裁剪图像做准备
     */
    fun setCropImgData() {
        // Restores the frame thumb on the seek bar, which showCropImgData removes while a photo is
        // the source. The frame at mPreviewAtTime (0 until the user seeks) is saved to a bitmap
        // file named by the literal plus the format's enum name, JPEG. That file becomes a Uri
        // through PhotoUtil.getUriForFile and is loaded into the crop view with outPath as the
        // target. The !! throws if no Uri comes back.
        binding.seekbarProgress.addThumbView()
        LogUtils.d("setCropImgData,${mPreviewAtTime}")
        //获取视频中预览时间点的图像
        var firstBitmap = extractFrameFromVideo(mVideoPath!!, mPreviewAtTime * 1000)
        val uri = FileTools.saveBitmap(firstBitmap, "tx_vedio_fm_svt.png${DEFAULT_COMPRESS_FORMAT}", null).let {
            File(it)
        }.let {
            PhotoUtil.getUriForFile(this, it)
        }!!
        setImageData(uri, outPath)
        mUCropView!!.visibility = View.VISIBLE
        mUCropView?.cropImageView?.visibility = View.VISIBLE
    }

    /**
     * Width-to-height ratio of the video's first frame, defaulting to 9/16 = 0.5625. width_init
     * and height_init are built from flUcrop's height and this ratio, and setImageData uses them
     * as the crop aspect ratio.
     */
    var wbh = 0.5625f
    private var height_init = 0f
    private var width_init = 0f

    /**
     * Rebuilding the UCropView discards the previous image, zoom and crop position.
     */
    fun resetCropImageView() {
        initiateRootViews()
    }

    /**
     * 显示裁图内容
     */
    fun showCropImgData(inputUri: Uri) {
        // Stores the photo Uri for later reloads and rebuilds the crop view with the photo. It
        // shows the thumbnail highlighted with a getDp(2) stroke plus the delete button, and
        // removes the seek thumb while the photo is the source.
        inputXcUri = inputUri
        resetCropImageView()
        LogUtils.d("showCropImgData,inputUri=$inputUri")
        setImageData(inputUri, outPath)
        loadImage(this, inputUri.path, binding.ivFmSelect, CenterCrop())
        binding.ivFmSelect.strokeWidth = getDp(2).toFloat()
        binding.ivFmDel.visibility = View.VISIBLE
        mUCropView?.visibility = View.VISIBLE
        mUCropView?.cropImageView?.visibility = View.VISIBLE
        binding.seekbarProgress.removeThumb()
    }

    /**
     * 显示 截图相关布局
     */
    private fun initCropView() {
        /* 初始化  裁剪布局 */
        initiateRootViews()
        // Loads the video frame at mPreviewAtTime, still 0 here, as the first crop source; a
        // passed-in cover replaces it later from the layout listener in initPlayView.
        setCropImgData()

        /* 添加 裁剪控制布局 */
        addBlockingView()
    }


    /**
     * The holder's adapter data is filled by startProcess and read by previewZ for the seek bar's
     * thumb image.
     */
    private fun initThumbListHolder() {
        lunTanVedioThumbListHolder = LunTanVedioThumbListHolder(mContext as Activity)

        binding.cvFmList.addView(lunTanVedioThumbListHolder!!.rootView)

        // 设置进度条
        binding.seekbarProgress.setOnSeekBarChangeListener(mVideoProgressSeekListener)

    }


    /**
     * Starts at -1 so the first user move always passes the duplicate check.
     */
    var currentProgress = -1
    private val mVideoProgressSeekListener = object : SelectVideoFmSeekBar.OnSeekBarChangeListener {
        // Only user drags count, and a repeat of the same progress value is ignored, so the editor
        // is not asked to seek to the same time again.
        override fun onProgressChanged(seekBar: SelectVideoFmSeekBar, progress: Int, fromUser: Boolean) {
            /* 拖动SEEK条事件  */
            if (fromUser) {
                if (currentProgress == progress) return
                currentProgress = progress
                LogUtils.d("onProgressChanged: ${mVideoDuration * progress / 100}")
                previewZ(seekBar, progress)
            }
        }

        // While dragging, the live video preview replaces the crop image. The photo highlight is
        // cleared, marking the photo as no longer the crop source.
        override fun onStartTrackingTouch(seekBar: SelectVideoFmSeekBar?) {
            /* 开始拖动SEEK条事件 */
            seekBar?.pressThumb(true)
            binding.ivFmSelect.strokeWidth = 0f
            LogUtils.d("onStartTrackingTouch")
            binding.editerFlVideo.visibility = View.VISIBLE
            mUCropView?.cropImageView?.visibility = View.GONE
        }

        // On release the crop view is rebuilt and reloaded with the frame at mPreviewAtTime, the
        // time last set through previewZ.
        override fun onStopTrackingTouch(seekBar: SelectVideoFmSeekBar?) {
            /* 停止拖动SEEK条事件 */
            LogUtils.d("onStopTrackingTouch")
            seekBar?.pressThumb(false)
            binding.editerFlVideo.visibility = View.GONE
            resetCropImageView()
            setCropImgData()
        }

    }


    /**
     * Measures the first frame's ratio once. The layout listener waits until flUcrop has a
     * non-zero height: e.g. a 720×1280 frame gives wbh 0.5625, and a 1200 px high flUcrop then
     * gives width_init 675. While the measured height is 0, height_init stays 0, so the check runs
     * again on the next layout and the listener stays attached. If the frame cannot be read, no
     * listener is added and both sizes stay 0.
     */
    private fun initPlayView() {
        mVideoPlayerLayout = binding.editerFlVideo
        var firstBitmap = extractFrameFromVideo(mVideoPath!!, 0)
        if (firstBitmap != null){
            if(firstBitmap!!.height != 0){
                wbh = firstBitmap!!.width/firstBitmap!!.height.toFloat()
            }
            binding.flUcrop.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if(height_init == 0f){
                        height_init = binding.flUcrop.height.toFloat()
                        width_init = (height_init * wbh).toFloat()
                        LogUtils.d("initPlayView,height_init:${height_init},width_init:${width_init}")
                        // Errors turning the passed-in cover into a Uri are caught and printed,
                        // leaving the video frame as the crop source.
                        if(height_init != 0f && !coverPath.isNullOrEmpty()){
                            try {
                                var coverUri = PhotoUtil.getUriForFile(this@LunTanShortVedioFmSelectActivity,
                                    File(coverPath))
                                showCropImgData(coverUri)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        if (height_init > 0){
                            binding.flUcrop.viewTreeObserver.removeOnGlobalLayoutListener ( this)
                        }
                    }
                }
            })
        }
    }


    /**
     *  开启预览
     */
    private fun previewVideo() {
        startProcess()
        initPlayerLayout()
    }

    // 缩略图处理
    private fun startProcess() {
        // The callback's index is used as 1-based and lands in slot index - 1. Adapter changes go
        // through UIUtils.post.
        initThumbnailList { index, timeMs, bitmap ->
            LogUtils.d("ThumbnailList,index:${index},timeMs:${timeMs}")
            UIUtils.post {
                lunTanVedioThumbListHolder?.adapter?.addData(index - 1, bitmap)
            }

        }
    }


    /**
     * Starts playback over the whole video, pauses at once, then previews time 0, so the preview
     * layer holds the first frame until the user seeks.
     */
    private fun initPlayerLayout() {
        val previewParam = TXVideoEditConstants.TXPreviewParam()
        previewParam.videoView = mVideoPlayerLayout
        previewParam.renderMode = 2
        mTXVideoEditer?.initWithPreview(previewParam)
        mTXVideoEditer?.startPlayFromTime(0, mVideoDuration) //0 - mVideoDuration
        mTXVideoEditer?.pausePlay()
        mTXVideoEditer?.previewAtTime(0)
    }


    /**
     * 暂停播放，按进度预览
     */
    fun previewZ(seekBar: SelectVideoFmSeekBar, progress: Int) { //暂停视频播放
        // Maps progress 0–100 to a preview time and a thumb image. E.g. duration 20000 and
        // progress 37 give 7400 ms. With thumbCount 5, ceil(5 × 37 / 100) = ceil(1.85) = 2, so
        // data[1], the second thumbnail, becomes the seek thumb. Progress 0 gives index 0, and an
        // index beyond the thumbnails loaded so far is only logged.
        mTXVideoEditer?.pausePlay()
        //根据进度条的时间段进行预览
        val currentTimeMs = mVideoDuration * progress / 100
        previewAtTime(currentTimeMs)
        // 用对应的缩略图更新进度条滑块
        val index = Math.ceil((thumbCount * progress * 1.0f / 100).toDouble()).toInt()
        if (index > 0) {
            val size = lunTanVedioThumbListHolder?.adapter?.data?.size ?: 0
            if (size >= index) {
                lunTanVedioThumbListHolder?.adapter?.data?.get(index - 1)?.let {
                    seekBar.mThumbView?.setImageBitmap(it)
                }
                return
            }
        }
        LogUtils.e("previewZ: ${lunTanVedioThumbListHolder?.adapter?.data?.size} $index")
    }

    /**
     * 视频预览
     */
    fun previewAtTime(timeMs: Long) { //视频预览
        // Stored because setCropImgData later extracts this frame as the crop source.
        mPreviewAtTime = timeMs
        mTXVideoEditer?.previewAtTime(timeMs)
    }

    /**
     * Clears the listener and releases the editor, then drops the reference so that later
     * null-safe calls skip it.
     */
    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
        mTXVideoEditer?.setVideoGenerateListener(null)
        mTXVideoEditer?.release()
        mTXVideoEditer = null
    }

    /**
     * Each call throws away the old view with its state and adds a new full-size UCropView
     * carrying the load listener and gesture settings.
     */
    private fun initiateRootViews() {
        binding.flUcrop.removeAllViews()
        mUCropView = UCropView(mContext, null)
        binding.flUcrop.addView(mUCropView, ViewGroup.LayoutParams(-1, -1))
        mUCropView!!.cropImageView.setTransformImageListener(mImageListener)
        setInitialState()
    }

    /**
     * Only scaling is enabled; rotation stays off.
     */
    private fun setAllowedGestures() {
        mUCropView!!.cropImageView.setScaleEnabled(true)
        mUCropView!!.cropImageView.isRotateEnabled = false
    }

    /**
     * Added only once, as the last child of flMain. It is made clickable while an image loads or a
     * crop runs, and released in onLoadComplete and in the crop callbacks.
     */
    private fun addBlockingView() {
        if (mBlockingView == null) {
            mBlockingView = View(this)
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            mBlockingView!!.layoutParams = lp
            mBlockingView!!.isClickable = true
            binding.flMain.addView(mBlockingView)
        }
    }



    /**
     * The uCrop builder only produces an intent that processOptions reads back into the embedded
     * view; no crop screen is started. The aspect ratio is width_init:height_init and the result
     * size is limited to 2048×2048. These settings are applied before setImageUri, and if loading
     * throws, the screen closes.
     */
    private fun setImageData(inputUri: Uri, outputUri: Uri?) {
        val uCrop = UCrop.of(inputUri, outputUri).withAspectRatio(
            width_init,
            height_init
        ).withMaxResultSize(2048, 2048)
        val options = UCrop.Options()
        options.setShowCropGrid(false)
        val intent = uCrop.withOptions(options).getIntent(mContext)
        processOptions(intent)
        try {
            mUCropView?.cropImageView?.setImageUri(inputUri, outputUri)
        } catch (e: Exception) {
            LogUtils.e(e)
            finish()
        }
    }

    private fun setInitialState() {
        setAllowedGestures()
    }


    private val mImageListener: TransformImageView.TransformImageListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {}
        override fun onScale(currentScale: Float) {}
        // Releases the blocking view once the image has loaded; a load failure below closes the
        // screen instead.
        override fun onLoadComplete() {
            val animator2 = mUCropView?.animate()?.alpha(1f)?.setDuration(300)
            animator2?.setInterpolator(AccelerateInterpolator())
            mBlockingView?.isClickable = false
            mShowLoader = false
            supportInvalidateOptionsMenu()
        }

        override fun onLoadFailure(e: Exception) {
            LogUtils.e(e)
            finish()
        }
    }

    /**
     * 从 intent 中读取裁剪配置并设置到裁剪控件上
     */
    private fun processOptions(intent: Intent) {

        // Crop image view options
        mCompressQuality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", DEFAULT_COMPRESS_QUALITY)
        mUCropView?.cropImageView?.maxBitmapSize = intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0)
        mUCropView?.cropImageView?.setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0F))
        mUCropView?.cropImageView?.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500).toLong())

        // Overlay view options
        mUCropView?.overlayView?.isFreestyleCropEnabled = intent.getBooleanExtra("com.yalantis.ucrop.FreeStyleCrop", false)
        mUCropView?.overlayView?.setDimmedColor(intent.getIntExtra("com.yalantis.ucrop.DimmedLayerColor", resources.getColor(R.color.ucrop_color_default_dimmed)))
        mUCropView?.overlayView?.setCircleDimmedLayer(intent.getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false))
        mUCropView?.overlayView?.setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true))
        mUCropView?.overlayView?.setCropFrameColor(intent.getIntExtra("com.yalantis.ucrop.CropFrameColor", resources.getColor(R.color.ucrop_color_default_crop_frame)))
        mUCropView?.overlayView?.setCropFrameStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropFrameStrokeWidth", resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)))
        mUCropView?.overlayView?.setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true))
        mUCropView?.overlayView?.setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2))
        mUCropView?.overlayView?.setCropGridColumnCount(intent.getIntExtra("com.yalantis.ucrop.CropGridColumnCount", 2))
        mUCropView?.overlayView?.setCropGridColor(intent.getIntExtra("com.yalantis.ucrop.CropGridColor", resources.getColor(R.color.ucrop_color_default_crop_grid)))
        mUCropView?.overlayView?.setCropGridStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropGridStrokeWidth", resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)))

        // Aspect ratio options
        val aspectRatioX: Float = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", -1.0F)
        val aspectRatioY: Float = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", -1.0F)
        val aspectRationSelectedByDefault: Int = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0)
        val aspectRatioList = intent.getParcelableArrayListExtra<AspectRatio>("com.yalantis.ucrop.AspectRatioOptions")
        // UCrop.withAspectRatio always sets both X and Y, so this branch is the one taken. A 0:0
        // ratio before layout gives 0/0 = NaN, which is stored as 0f instead. The preset list only
        // applies when no explicit ratio is present.
        if (aspectRatioX >= 0 && aspectRatioY >= 0) {
            val targetAspectRatio: Float = aspectRatioX / aspectRatioY
            mUCropView?.cropImageView?.targetAspectRatio = if (java.lang.Float.isNaN(targetAspectRatio)) 0f else targetAspectRatio
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size) {
            val targetAspectRatio: Float =
                aspectRatioList[aspectRationSelectedByDefault].aspectRatioX / aspectRatioList[aspectRationSelectedByDefault].aspectRatioY
            mUCropView?.cropImageView?.targetAspectRatio = if (java.lang.Float.isNaN(targetAspectRatio)) 0f else targetAspectRatio
        } else {
            mUCropView?.cropImageView?.targetAspectRatio = 0f
        }

        // Result bitmap max size options
        val maxSizeX: Int = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxSizeY: Int = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        // withMaxResultSize(2048, 2048) in setImageData puts 2048 into both extras, so this limit
        // is always applied.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mUCropView?.cropImageView?.setMaxResultImageSizeX(maxSizeX)
            mUCropView?.cropImageView?.setMaxResultImageSizeY(maxSizeY)
        }
    }

    protected fun cropAndSaveImage() {
        mBlockingView?.isClickable = true
        mShowLoader = true
        mUCropView?.cropImageView?.cropAndSaveImage(mCompressFormat, mCompressQuality, object : BitmapCropCallback {
            override fun onBitmapCropped(
                resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int
            ) {
                mBlockingView?.isClickable = false
                currentState = STATE_SAVE
                coverPath = resultUri.path
                changeState()
            }

            override fun onCropFailure(t: Throwable) {
                mBlockingView?.isClickable = false
                LogUtils.e(t)
                UIUtils.showToastSafe("裁剪失败,请重试")
            }
        })
    }

    override fun onStop() {
        super.onStop()
        mUCropView?.cropImageView?.cancelAllAnimations()
    }

    /**
     * Code 800 comes from cameraCallBack's takePhotoCustomerPath call, which also stores the
     * photo's Uri in MyUtils.currentImgUri. Code 801 takes the first non-video item from
     * Bimp.tempSelectBitmap. Either way the photo becomes the crop source, and non-video entries
     * are then cleared so they are not picked up again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            800 -> {
                if (MyUtils.currentImgUri != null) {
                    // 剪裁
                    showCropImgData(MyUtils.currentImgUri!!)
                    clearBimpData()
                }
            }

            801 -> {
                val imageItem: ImageItem = getBimpData() ?: return
                getImageUri(imageItem)?.apply {
                    showCropImgData(this)
                    clearBimpData()
                }
            }
        }
    }

    /**
     * Only OpenCamera events with REQUESTCODE_XC, the code this screen sets on paiZB, open the camera.
     */
    fun onEvent(openCamera: OpenCamera) {
        if (openCamera.requestCode == REQUESTCODE_XC) {
            selectPaiPhoto()
        }
    }

    //获取拍照后放入列表里面的bimp数据
    private fun getBimpData(): ImageItem? {
        // Returns the first non-video entry, or null when there is none.
        for (imageItem in Bimp.tempSelectBitmap) {
            if (!imageItem.isVedio) {
                return imageItem
            }
        }
        return null
    }

    private fun getImageUri(imageItem: ImageItem): Uri? {
        return imageItem.imageUrl ?: run {
            if (imageItem.imagePath.isNullOrEmpty()) {
                return null
            } else {
                if (imageItem.imagePath.startsWith("content://")) {
                    Uri.parse(imageItem.imagePath)
                } else {
                    PhotoUtil.getUriForFile(this, File(imageItem.imagePath))
                }
            }
        }

    }

    //清空bimp数据
    private fun clearBimpData() {
        // Iterates over a copy, because removing from the list being iterated would throw
        // ConcurrentModificationException.
        for (imageItem in ArrayList<ImageItem>(Bimp.tempSelectBitmap)) {
            if (!imageItem.isVedio) {
                Bimp.tempSelectBitmap.remove(imageItem)
            }
        }
    }

    /**
     * 拍照选择图片
     */
    fun selectPaiPhoto() {
        PermissionUtils.initPermissionsCamera(mContext as Activity, cameraCallBack, false)
    }

    /**
     * 拍摄照片
     */
    var cameraCallBack: BaseCallBack = object : BaseCallBack {
        // Clears old picks, marks the capture with REQUESTCODE_XC and launches the camera with
        // request code 800. The returned Uri is kept for onActivityResult.
        override fun onCallBack(`object`: Any?) {
            //清空数据
            clearBimpData()
            SingleImageLoadingHolder.paiZB = REQUESTCODE_XC
            MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(mContext as Activity, "", 800)
        }

        override fun onFailure(`object`: Any?) {}
    }

    /**
     * System back from SAVE returns to SELECT, the same as tvBack; other states leave normally.
     */
    override fun onBackPressed() {
        when (currentState) {
            STATE_SAVE -> {
                currentState = STATE_SELECT
                changeState()
            }
            else -> super.onBackPressed()
        }
    }
}
