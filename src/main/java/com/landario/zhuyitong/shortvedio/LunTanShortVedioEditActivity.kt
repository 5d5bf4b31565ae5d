/*
 * Runs a short-video editing screen on top of the shared TCVideoEditerWrapper singleton, which
 * supplies the editer and the clip's video info. Setup binds the preview to a FrameLayout and
 * plays the cut range in a loop. Tool buttons swap cutter, time, motion and paster fragments into
 * one panel, and play or resume pushes the on-screen pasters into the editer first. Done or next
 * starts generation, which may wait for thumbnail processing and shows progress in the shared
 * dialog. After that a cover frame is written in the background, and the page either opens the
 * publish page or hands the path and cover back to its caller. An integer state field gates play,
 * pause, resume, stop and generation; phone-call callbacks stop playback and cancel generation,
 * and onDestroy releases the editer and clears both singletons.
 */
package com.landario.zhuyitong.shortvedio

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.shortvedio.bean.TCPasterViewInfo
import com.landario.zhuyitong.shortvedio.fragment.TCCutterFragment
import com.landario.zhuyitong.shortvedio.fragment.TCMotionFragment
import com.landario.zhuyitong.shortvedio.fragment.TCPasterFragment
import com.landario.zhuyitong.shortvedio.fragment.TCTimeFragment
import com.landario.zhuyitong.shortvedio.utils.TCEditerUtil
import com.landario.zhuyitong.shortvedio.utils.TCPasterViewInfoManager
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper.TXVideoPreviewListenerWrapper
import com.landario.zhuyitong.shortvedio.view.PasterOperationView
import com.landario.zhuyitong.shortvedio.view.TCLayerViewGroup
import com.landario.zhuyitong.shortvedio.view.TCToolsView
import com.landario.zhuyitong.shortvedio.view.TCToolsView.OnItemClickListener
import com.landario.zhuyitong.shortvedio.view.VideoProgressController
import com.landario.zhuyitong.shortvedio.view.VideoProgressController.VideoProgressSeekListener
import com.landario.zhuyitong.shortvedio.view.VideoProgressView
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.tencent.liteav.basic.log.TXCLog
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditConstants.TXAnimatedPaster
import com.tencent.ugc.TXVideoEditConstants.TXPaster
import com.tencent.ugc.TXVideoEditConstants.TXPreviewParam
import com.tencent.ugc.TXVideoEditConstants.TXRect
import com.tencent.ugc.TXVideoEditConstants.TXVideoInfo
import com.tencent.ugc.TXVideoEditer
import com.tencent.ugc.TXVideoEditer.TXThumbnailListener
import com.tencent.ugc.TXVideoEditer.TXVideoGenerateListener
import com.tencent.ugc.TXVideoEditer.TXVideoProcessListener
import com.tencent.ugc.TXVideoInfoReader

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * The activity is its own tool-click, view-click, preview, generate and process listener, so the
 * editer and the wrapper call straight back into the methods below.
 */
class LunTanShortVedioEditActivity : BaseNoScrollActivity(), OnItemClickListener, OnClickListener,
        TXVideoPreviewListenerWrapper, TXVideoGenerateListener, TXVideoProcessListener {

    override var pageChineseName: String = "编辑短视频"

    override var pageAppId: String = "zhuebbs"

    private val TAG = "LunTanShortVedioEditActivity"
    //预览控件
    var mVideoPlayerLayout: FrameLayout? = null
    // 播放状态：1 播放中，2 恢复播放，3 暂停，4 停止，6 预览某一帧，8 生成视频
    var mCurrentState = 0
    //控制条
    private var mVideoProgressView: VideoProgressView? = null
    /**
     * Built in initVideoProgressLayout from mVideoDuration. Seeks reach previewAtTime through
     * mVideoProgressSeekListener, and playback positions arrive via onPreviewProgressWrapper.
     * Fragments get it through videoProgressViewController.
     */
    private var mVideoProgressController: VideoProgressController? = null
    //截取的总时长
    private var mVideoDuration: Long = 0
    /**
     * Overlay play button. Every start, resume, pause and stop swaps its icon together with the
     * bottom ib_play, so both always show the same state.
     */
    private var mIbPlay: ImageView? = null
    //子View容器
    private var mCurrentFragment: Fragment? = null
    /**
     * Kept with its concrete type so that onResume can read isBacking and addPasterListVideo can
     * read the sticker folder.
     */
    private var mPasterFragment: TCPasterFragment? = null
    /**
     * While null, the cut range is 0 to mVideoDuration. Once created it is cast to
     * TCCutterFragment, and both cut getters read from it.
     */
    private var mCutterFragment: Fragment? = null
    private var mMotionFragment: Fragment? = null
    private var mTimeFragment: Fragment? = null
    //视频生成，特效处理
    private var mTXVideoEditer: TXVideoEditer? = null
    //记录是否是从home键或锁屏进去后台的
    private var mKeyguardManager: KeyguardManager? = null
    /**
     * Non-null once new_initView gets past its check. Reverse-mode seeks mirror their time against
     * its duration.
     */
    private var mTXVideoInfo: TXVideoInfo? = null
    /**
     * Set true only by onPreviewFinishedWrapper. It is reset to false whenever playback starts or
     * a single frame is previewed.
     */
    var isPreviewFinish = false
    //缩略图下方的贴纸效果浮层
    var mTCLayerViewGroup: TCLayerViewGroup? = null
    //progressdialog的progress
    private var currentGenerateProgress: Long = 0
    private var currentGenerateProgress_old: Long = 0
    /**
     * The last time handed to previewAtTime. In state 6, playVideo continues from here if the time
     * lies strictly inside the cut range.
     */
    var mPreviewAtTime: Long = 0
    /**
     * Cover from the launch intent. It is deleted once processing succeeds, and it is passed on as
     * the thumbnail if processVideo throws.
     */
    private var coverPath: String? = null
    private var mToolsView: TCToolsView? = null
    /**
     * Set to a fresh path from TCEditerUtil for each generation, or to the recorded input path in
     * the processing fallback. createThumbFile reads it, and startPreviewActivity passes it out.
     */
    private var mVideoOutputPath: String? = null
    /**
     * Launch type from the "type" extra, defaulting to 4. Types 6, 7 and 9 return their result to
     * the caller; every other value opens the publish page.
     */
    private var mVideoFrom = 0
    /**
     * Only one of these two listeners is created, chosen by SDK level; onDestroy unregisters the
     * matching one.
     */
    private var mPhoneListener: TXPhoneStateListener? = null
    private var mPhoneCallListener: TXPhoneStateCallback? = null

    //处理的录制文件（原始录制文件经过处理后生成新的文件）
    private var mRecordProcessedPath: String? = null
    /**
     * When true, the processed recording file is kept after generation. Otherwise createThumbFile
     * deletes it once the cover is written.
     */
    private var isLocate = false
    /**
     * Created on the first processing failure and reused afterwards, with only its message
     * replaced.
     */
    private var confirmDialog: BaseMessageDialog? = null
    /**
     * A drag and a release both end in previewAtTime. In reverse mode the time is mirrored: with a
     * 10000 ms clip, a seek to 3000 previews 7000.
     */
    private val mVideoProgressSeekListener: VideoProgressSeekListener = object : VideoProgressSeekListener {
        override fun onVideoProgressSeek(currentTimeMs: Long) {
            var currentTimeMs = currentTimeMs
            TXCLog.i(TAG, "onVideoProgressSeek, currentTimeMs = $currentTimeMs")
            if (TCVideoEditerWrapper.getInstance().isReverse) {
                currentTimeMs = mTXVideoInfo!!.duration - currentTimeMs
            }
            previewAtTime(currentTimeMs)
        }

        override fun onVideoProgressSeekFinish(currentTimeMs: Long) {
            var currentTimeMs = currentTimeMs
            TXCLog.i(TAG, "onVideoProgressSeekFinish, currentTimeMs = $currentTimeMs")
            if (TCVideoEditerWrapper.getInstance().isReverse) {
                currentTimeMs = mTXVideoInfo!!.duration - currentTimeMs
            }
            previewAtTime(currentTimeMs)
        }
    }
    /**
     * -1 means the intent carried no resolution, and startGenerateVideo then uses preset 3. The
     * values 0, 2 and 3 are passed to generateVideo as given.
     */
    private var mVideoResolution = -1
    private var isFrist = true
    var thumbnailCount: Long = 1
    /**
     * Thumbnail readiness. previewVideo sets it to true at startup. startGenerateVideo only
     * proceeds when it is true; otherwise it shows the dialog and waits for onProcessComplete.
     */
    private var sltOk = false
    private val mThumbnailListener: TXThumbnailListener = TXThumbnailListener { index, timeMs, bitmap ->
        TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap)
        if (index >= thumbnailCount - 1) {
            sltOk = true
            val thumbnails = TCVideoEditerWrapper.getInstance().allThumbnails
            UIUtils.post {
                if (mVideoProgressView != null) {
                    mVideoProgressView?.setThumbnailData(thumbnails)
                }
            }
        }
    }


    override fun StatusBarColor(isNight: Boolean) {

    }

    /**
     * Order matters here. The wrapper listener is registered and the editer and info are fetched
     * first, and if either is missing the page toasts and finishes before any view is touched.
     * initViews must run before previewVideo, because initPlayerLayout uses mVideoPlayerLayout and
     * startPlay uses mIbPlay.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_video_editer)
        StatusBarSelfUtil.applyBottomPaddingInsets(findViewById(R.id.fl_edit), findViewById(R.id.editer_tools_view), findViewById(R.id.ll_yl_bt))

        val instance = TCVideoEditerWrapper.getInstance()
        // Lets the wrapper forward preview progress and the end of preview to the two *Wrapper
        // callbacks below; onDestroy removes it again.
        instance.addTXVideoPreviewListenerWrapper(this)
        mTXVideoEditer = instance.editer
        mTXVideoInfo = instance.getTXVideoInfo()
        if (mTXVideoEditer == null || mTXVideoInfo == null) {
            UIUtils.showToastSafe("状态异常，结束编辑")
            finish()
            return
        }
        mVideoDuration = mTXVideoInfo!!.duration
        // Sets the wrapper's cut range to the whole clip, from 0 to its duration.
        TCVideoEditerWrapper.getInstance().setCutterStartTime(0, mVideoDuration)
        // These extra keys match the bundle keys written by goHere; the defaults -1 and 4 apply
        // when an extra is absent.
        mVideoResolution = intent.getIntExtra("resolution", -1)
        mVideoFrom = intent.getIntExtra("type", 4)
        isLocate = intent.getBooleanExtra("locate", false)
        mRecordProcessedPath = intent.getStringExtra("key_video_editer_path")
        coverPath = intent.getStringExtra("coverpath")
        initViews()
        initPhoneListener()
        previewVideo()
        // onRestart and onResume use this to skip re-initialising playback while the lock screen
        // is up.
        mKeyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        initButton()
    }

    private fun initButton() {
        findViewById<LinearLayout>(R.id.ll_repai).setOnClickListener {
            onBack(null)
        }
        // Next is disabled before generation begins so that repeated taps cannot start a second
        // run. It is enabled again by stopGenerate, by onGenerateComplete and by cancelling the
        // processing dialog.
        findViewById<LinearLayout>(R.id.ll_next).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_next).isClickable = false
            findViewById<LinearLayout>(R.id.ll_next).isEnabled = false
            startGenerateVideo()
        }


    }

    //初始化电话监听
    private fun initPhoneListener() {
        // Below API 31 the PhoneStateListener path is used; from 31 a TelephonyCallback is
        // registered on the main executor, so its callbacks run on the main thread. Any exception,
        // such as a permission failure, is printed and editing continues without call handling.
        try {
            if (mPhoneListener == null) {
                val telephonyManager = UIUtils.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (Build.VERSION.SDK_INT < 31) {
                    mPhoneListener = TXPhoneStateListener(this)
                    telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE)
                } else {
                    mPhoneCallListener = TXPhoneStateCallback(this)
                    val executor: Executor = this.mainExecutor
                    telephonyManager.registerTelephonyCallback(executor, mPhoneCallListener!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startProcess() {
        //初始化特效处理模块
        mTXVideoEditer!!.setVideoProcessListener(this)
        //获取缩略图
        thumbnailCount = TCVideoEditerWrapper.getInstance().getTXVideoInfo().duration / 1000

        val thumbnail = TXVideoEditConstants.TXThumbnail()
        thumbnail.count = thumbnailCount.toInt()
        thumbnail.width = 100
        thumbnail.height = 100
        mTXVideoEditer!!.setThumbnail(thumbnail)
        mTXVideoEditer!!.setThumbnailListener(mThumbnailListener)

        try {
            mTXVideoEditer!!.processVideo()
        } catch (e: Exception) {
            Log.d("vedioEdit", "onProcessProgress: ${e}")
            e.printStackTrace()
            sltOk = true
            val genResult = TXVideoEditConstants.TXGenerateResult()
            genResult.retCode = 0
            genResult.descMsg = ""
            mVideoOutputPath = mRecordProcessedPath
            startPreviewActivity(genResult, coverPath)
            finish()

        }


    }

    /**
     * Runs on an AsyncTask. The background part grabs the frame at time 0 from the output video,
     * writes it as JPEG quality 100 to thumbnail.jpg under CACHE_DIR/txrtmp/<name>, and returns
     * that path. It returns null if the video file or the frame is missing. onPostExecute then
     * runs on the main thread and passes the path, possibly null, to startPreviewActivity.
     */
    private fun createThumbFile(result: TXVideoEditConstants.TXGenerateResult) {
        object : AsyncTask<Void?, String?, String?>() {
            override fun doInBackground(vararg voids: Void?): String? {
                val videoFile = File(mVideoOutputPath!!)
                if (!videoFile.exists()) return null
                val bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, mVideoOutputPath)
                        ?: return null
                val videoName: String = videoFile.absolutePath
                // For ".../abc.mp4", start is the index of the last "/" and end is the index of
                // the last ".", so dirName is "/abc" with its slash. If there is no extension, the
                // whole absolute path is used.
                val start: Int = videoName.lastIndexOf("/")
                val end: Int = videoName.lastIndexOf(".")
                val dirName = if (start != -1 && end != -1 && end > start) {
                    videoName.substring(start, end)
                } else {
                    videoName
                }
                val srcPath: String = ConstantsUrl.CACHE_DIR + "txrtmp" + File.separator + dirName
                val srcfile = File(srcPath)
                if (!srcfile.exists()) {
                    srcfile.mkdirs()
                }
                // The file name is fixed, so generating the same output path again overwrites the
                // cover.
                val cover = File(srcfile, "thumbnail" + ".jpg")
                // If writing fails, the exception is only printed and the cover path is still
                // returned.
                try {
                    val fos = FileOutputStream(cover)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return cover.absolutePath
            }

            override fun onPostExecute(imagePath: String?) {
                //封面图生成后再删除，不然无封面图

                if ((!isLocate)) FileUtils.deleteFile(mRecordProcessedPath)
                when (mVideoFrom) {

                }
                startPreviewActivity(result, imagePath)
            }
        }.execute()
    }

    //进入发布页或带回生成结果
    private fun startPreviewActivity(result: TXVideoEditConstants.TXGenerateResult, thumbPath: String?) {
        for (item in Bimp.tempSelectBitmap) {
            if (item.isVedio) {
                Bimp.tempSelectBitmap.remove(item)
                break
            }
        }
        // Types 3, 4 and any other value go to the publish page with the cut length; for example,
        // a cut from 2000 to 9000 passes 7000, along with the topic extras. Types 6, 7 and 9 were
        // started for result by goHere, so they return path and coverPath with RESULT_OK and
        // finish.
        when (mVideoFrom) {
            3, 4 -> {
                LunTanShortVedioFaBuActivity.goHere(4, result.retCode, result.descMsg, mVideoOutputPath, thumbPath, getCutterEndTime() - getCutterStartTime(), intent.getStringExtra("topic_id"), intent.getStringExtra("topic_name"))
            }
            6 -> {
                val intent = Intent()
                intent.putExtra("path", mVideoOutputPath)
                intent.putExtra("coverPath", thumbPath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            7 -> {
                val intent = Intent()
                intent.putExtra("path", mVideoOutputPath)
                intent.putExtra("coverPath", thumbPath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            9 -> {
                val intent = Intent()
                intent.putExtra("path", mVideoOutputPath)
                intent.putExtra("coverPath", thumbPath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {
                LunTanShortVedioFaBuActivity.goHere(4, result.retCode, result.descMsg, mVideoOutputPath, thumbPath, getCutterEndTime() - getCutterStartTime(), intent.getStringExtra("topic_id"), intent.getStringExtra("topic_name"))
            }
        }
    }

    /**
     * Showing the thumbnail dialog is allowed again whenever the edit panel is hidden. The dialog
     * appears when generation is waiting, or when the panel is visible, processing is not done and
     * showing is allowed. Progress from 0 to 1 becomes a percentage: 0.42 shows 42.
     */
    override fun onProcessProgress(progress: Float) {
        if (findViewById<LinearLayout>(R.id.fl_edit).visibility != View.VISIBLE) sltDialogShow = true
        if (beginCreatVideo ||
                (findViewById<LinearLayout>(R.id.fl_edit).visibility == View.VISIBLE && progress != 1f && sltDialogShow)) {
            dialog?.setText("正在生成缩略图..")
            // Cancelling re-enables done and next. It also clears beginCreatVideo, so
            // onProcessComplete will not start generation on its own afterwards.
            dialog?.setOnCancelListener {
                sltDialogShow = false
                mTvDone!!.isEnabled = true
                mTvDone!!.isClickable = true
                findViewById<LinearLayout>(R.id.ll_next).isEnabled = true
                findViewById<LinearLayout>(R.id.ll_next).isClickable = true
                if (beginCreatVideo) {
                    UIUtils.showToastSafe("取消视频生成")
                } else {
                    UIUtils.showToastSafe("正在后台生成缩略图")
                }
                beginCreatVideo = false
            }
            dialog?.setProgress((progress * 100).toLong())
            dialog?.showTextAndProgress()
            dialog?.setText("正在生成缩略图..")
        }
    }

    /**
     * On success it marks thumbnails ready and deletes the passed-in cover. If the wrapper lost
     * its editer, it puts one back, creating a new editer when none is held. It then pushes the
     * thumbnails to the progress view and the cutter slider, and resumes generation if one was
     * requested. On failure it only shows the error dialog, and sltOk stays as it was.
     */
    override fun onProcessComplete(result: TXVideoEditConstants.TXGenerateResult) {
        if (findViewById<LinearLayout>(R.id.fl_edit).visibility == View.VISIBLE) {
            dialog?.dismiss()
        }
        if (result.retCode == 0) {
            sltOk = true
            FileUtils.deleteFile(coverPath)
            if (TCVideoEditerWrapper.getInstance().editer == null) {
                if (mTXVideoEditer == null) {
                    mTXVideoEditer = TXVideoEditer(this)
                }
                TCVideoEditerWrapper.getInstance().editer = mTXVideoEditer
            }

            val allThumbnails = TCVideoEditerWrapper.getInstance().allThumbnails
            if (mVideoProgressView != null) {
                mVideoProgressView?.setThumbnailData(allThumbnails)
            }
            if (mCutterFragment != null) {
                (mCutterFragment as TCCutterFragment).refreshRangeSliderView()
            }
            if (beginCreatVideo) startGenerateVideo()
        } else {
            if (confirmDialog == null) {
                confirmDialog = MyZYT.showTSTCErr(result.descMsg)
            } else {
                confirmDialog!!.setMessage(result.descMsg)
                confirmDialog?.show()
            }
        }
    }

    /**
     * mTvDone is assigned here even though it is declared further down; generation and
     * stopGenerate rely on it being non-null.
     */
    private fun initViews() {
        mTCLayerViewGroup = findViewById(R.id.paster_container)
        mToolsView = findViewById(R.id.editer_tools_view)
        mToolsView?.setOnItemClickListener(this)
        mTvDone = findViewById(R.id.editer_tv_done)
        mTvDone?.setOnClickListener(this)
        mVideoPlayerLayout = findViewById(R.id.editer_fl_video)
        mIbPlay = findViewById(R.id.editer_ib_play)
        mIbPlay?.setOnClickListener(this)
        findViewById<View>(R.id.ib_play).setOnClickListener(this)
    }

    /**
     * The progress layout is built first because it needs mVideoDuration. Setting sltOk to true
     * here means generation from this screen never waits for processing. The preview is bound
     * before startPlay uses it.
     */
    private fun previewVideo() {
        initVideoProgressLayout()
        sltOk = true
        initPlayerLayout()
        startPlay(getCutterStartTime(), getCutterEndTime())

        initPaster()
    }

    private fun initPaster() {

    }

    /**
     * Returns 0 until the cutter fragment exists.
     */
    fun getCutterStartTime(): Long {
        var time: Long = 0
        if (mCutterFragment != null) {
            time = (mCutterFragment as TCCutterFragment).cutterStartTime
        }
        return time
    }

    /**
     * Returns the full duration until the cutter fragment exists; for example, a 15000 ms clip
     * without a cutter gives the range 0 to 15000.
     */
    fun getCutterEndTime(): Long {
        var time: Long = 0
        time = if (mCutterFragment != null) {
            (mCutterFragment as TCCutterFragment).cutterEndTime
        } else {
            mVideoDuration
        }
        return time
    }

    /**
     * Uses the screen width in pixels from the default display. If windowManager is null, the
     * Point stays at 0 and the width is 0. That same width is given to the view and to the
     * controller as its display width.
     */
    private fun initVideoProgressLayout() {
        val size = Point()
        val wm = windowManager
        if (wm != null) {
            val dis = wm.defaultDisplay
            dis?.getSize(size)
        }
        val segmentWidth = size.x
        mVideoProgressView = findViewById(R.id.editer_video_progress_view)
        mVideoProgressView!!.viewWidth = segmentWidth
        mVideoProgressController = VideoProgressController(mVideoDuration)
        mVideoProgressController!!.setVideoProgressView(mVideoProgressView)
        mVideoProgressController!!.setVideoProgressSeekListener(mVideoProgressSeekListener)
        mVideoProgressController!!.setVideoProgressDisplayWidth(segmentWidth)
    }

    /**
     * Flips only the progress view. Seek mirroring reads isReverse from the wrapper separately.
     */
    fun switchReverse() {
        mVideoProgressView!!.setReverse()
    }

    /**
     * Binds the editer's preview into mVideoPlayerLayout. It runs at startup and again from
     * onRestart when the device is not locked.
     */
    private fun initPlayerLayout() {
        val previewParam = TXPreviewParam()
        previewParam.videoView = mVideoPlayerLayout
        previewParam.renderMode = 2
        mTXVideoEditer!!.initWithPreview(previewParam)
    }

    /**
     * Pauses first, then asks the editer for a single frame. It records the time and sets state 6,
     * so the next play tap continues from that frame.
     */
    fun previewAtTime(timeMs: Long) {
        pausePlay()
        isPreviewFinish = false
        if (mTXVideoEditer != null) mTXVideoEditer!!.previewAtTime(timeMs)
        mPreviewAtTime = timeMs
        mCurrentState = 6
    }

    /**
     * Behaviour by state: 0 or 4 plays the cut range; 1 or 2 pauses, unless isMotionFilter keeps
     * playback running; 3 resumes; 6 continues from the previewed frame; any other state,
     * including 8, does nothing. In state 6 with a cut of 1000 to 8000 and a preview at 3000,
     * forward playback covers 3000 to 8000 and reverse covers 1000 to 3000. A preview exactly at
     * 1000 is not strictly inside, so the full range plays.
     */
    fun playVideo(isMotionFilter: Boolean) {
        TXCLog.i(TAG, "editer_ib_play clicked, mCurrentState = $mCurrentState")
        if (mCurrentState == 0 || mCurrentState == 4) {
            startPlay(getCutterStartTime(), getCutterEndTime())
        } else if ((mCurrentState == 2 ||
                        mCurrentState == 1) && !isMotionFilter) {
            pausePlay()
        } else if (mCurrentState == 3) {
            resumePlay()
        } else if (mCurrentState == 6) {
            if (mPreviewAtTime < getCutterEndTime() && mPreviewAtTime > getCutterStartTime()) {
                if (!TCVideoEditerWrapper.getInstance().isReverse) {
                    startPlay(mPreviewAtTime, getCutterEndTime())
                } else {
                    startPlay(getCutterStartTime(), mPreviewAtTime)
                }
            } else {
                startPlay(getCutterStartTime(), getCutterEndTime())
            }
        }
    }

    /**
     * Used by onResume and when a phone call ends.
     */
    fun restartPlay() {
        stopPlay()
        startPlay(getCutterStartTime(), getCutterEndTime())
    }

    /**
     * If new_initView returned early, mKeyguardManager is still null and nothing is
     * re-initialised.
     */
    override fun onRestart() {
        super.onRestart()
        // 从后台返回时重新初始化预览
        if (mKeyguardManager != null && !mKeyguardManager!!.inKeyguardRestrictedInputMode()) {
            initPlayerLayout()
        }
    }

    /**
     * This also runs right after creation, so the playback started in new_initView is restarted.
     * Coming back from the sticker page, a 1 ms play refreshes the first frame. After 500 ms it
     * stops, replays the cut range, re-applies the stickers and pauses, leaving a still frame with
     * the stickers on it. isBacking is cleared at once rather than after the delay.
     */
    override fun onResume() {
        super.onResume()
        if (mKeyguardManager != null && !mKeyguardManager!!.inKeyguardRestrictedInputMode()) {
            if (mPasterFragment != null && mPasterFragment!!.isBacking) {
                // 从贴纸页返回：先刷新首帧，延时后重新加载贴纸并暂停
                mTXVideoEditer!!.startPlayFromTime(getCutterStartTime(), getCutterStartTime() + 1L)
                UIUtils.postDelayed({
                    stopPlay()
                    mTXVideoEditer!!.startPlayFromTime(getCutterStartTime(), getCutterEndTime() + 1L)
                    mCurrentState = 1
                    isPreviewFinish = false
                    addPaster()
                    pausePlay()
                }, 500)
                mPasterFragment?.isBacking = false
            } else {
                restartPlay()
            }
        }
    }

    /**
     * Acts only while the paster fragment is shown. It marks the selected slider as finished,
     * pushes the paster lists into the editer, and hides the editing layer so the rendered
     * stickers are visible during playback.
     */
    fun addPaster() {
        if (mCurrentFragment is TCPasterFragment) {
            //将当前选中的Paster设置为完成状态
            val currentSelectView = mTCLayerViewGroup?.selectedViewIndex
            if (currentSelectView == null || currentSelectView != -1) {
                val currentRsView = mVideoProgressController?.getRangeSliderView(currentSelectView!!)
                currentRsView?.setEditComplete()
            }

            //设置Paster特效
            addPasterListVideo()
            mTCLayerViewGroup?.visibility = View.GONE
        }
    }

    /**
     * Stickers are pushed before playback so that the preview includes them. It sets state 1 and
     * the stop icons without checking the current state, so it restarts from any state.
     */
    fun startPlay(startTime: Long, endTime: Long) {
        addPaster()
        mTXVideoEditer!!.startPlayFromTime(startTime, endTime)
        mCurrentState = 1
        isPreviewFinish = false
        mIbPlay!!.setImageResource(R.drawable.stop)
        val videoplay = findViewById<ImageView>(R.id.ib_play)
        videoplay.setImageResource(R.drawable.video_edit_stop)
    }

    /**
     * addPaster always runs, but the editer is resumed only from state 3, which then moves to
     * state 2.
     */
    fun resumePlay() {
        addPaster()
        if (mCurrentState == 3) {
            mTXVideoEditer!!.resumePlay()
            mCurrentState = 2
            mIbPlay!!.setImageResource(R.drawable.stop)
            val videoplay = findViewById<ImageView>(R.id.ib_play)
            videoplay.setImageResource(R.drawable.video_edit_stop)
        }
    }

    /**
     * In paster mode it shows the editing layer and refreshes one frame so stickers can be edited
     * over a still picture, and the selected slider switches to edit mode; otherwise that slider
     * is marked complete. Only states 1 and 2 actually pause, moving to state 3, so onPause can
     * call this at any time for its overlay side effects.
     */
    fun pausePlay() {
        val isShowEdit = mCurrentFragment != null && mCurrentFragment is TCPasterFragment
        if (isShowEdit) {
            mTCLayerViewGroup?.visibility = View.VISIBLE
            if (mTXVideoEditer != null) mTXVideoEditer!!.refreshOneFrame()
        }
        val cutterView = mTCLayerViewGroup?.selectedViewIndex
        if (cutterView == null || cutterView != -1) {
            val cutterRsView = mVideoProgressController?.getRangeSliderView(cutterView!!)
            if (isShowEdit) {
                cutterRsView?.showEdit()
            } else {
                cutterRsView?.setEditComplete()
            }
        }

        if (mCurrentState == 2 || mCurrentState == 1) {
            mTXVideoEditer!!.pausePlay()
            mCurrentState = 3
            mIbPlay!!.setImageResource(R.drawable.luntan_play)
            val videoplay = findViewById<ImageView>(R.id.ib_play)
            videoplay.setImageResource(R.drawable.video_edit_play)
        }
    }

    /**
     * Only states 1 to 4 stop and move to state 4. In states 0, 6 and 8 the editer is not touched,
     * so this never cancels a running generation.
     */
    fun stopPlay() {
        if (mCurrentState == 2 ||
                mCurrentState == 1 ||
                mCurrentState == 4 ||
                mCurrentState == 3
        ) {
            mTXVideoEditer!!.stopPlay()
            mCurrentState = 4
            mIbPlay!!.setImageResource(R.drawable.luntan_play)
            val videoplay = findViewById<ImageView>(R.id.ib_play)
            videoplay.setImageResource(R.drawable.video_edit_play)
        }
    }

    /**
     * A generation in progress (state 8) is cancelled with a toast when the page leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        pausePlay()
        if (mCurrentState == 8) {
            stopGenerate()
        }
    }


    fun onEvent(closeShortVedio: CloseShortVedio) {
        finish()
    }


    /**
     * Unregisters whichever telephony listener matches the SDK level. The generate listener is
     * detached before the editer is released. Both the wrapper and the paster manager are then
     * cleared, so the next editing session starts empty.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
        if (mPhoneListener != null || mPhoneCallListener != null) {
            val telephonyManager = applicationContext
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= 31) {
                mPhoneCallListener?.let { telephonyManager.unregisterTelephonyCallback(it) }
            } else {
                telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE)
            }
        }
        if (mTXVideoEditer != null) {
            stopPlay()
            mTXVideoEditer!!.setVideoGenerateListener(null)
            mTXVideoEditer!!.release()
        }
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this)
        TCVideoEditerWrapper.getInstance().clear()
        TCPasterViewInfoManager.getInstance().clear()
    }

    /**
     * The progress bar moves only while an edit panel is open, no dialog is showing and the state
     * is 1 or 2; on the main tools screen it stays still.
     */
    override fun onPreviewProgressWrapper(timeMs: Int) {
        if (findViewById<LinearLayout>(R.id.fl_edit).visibility == View.VISIBLE) {
            if (dialog?.isShowing == true) return
            if (mCurrentState == 2 ||
                    mCurrentState == 1) {
                if (mVideoProgressController != null) {
                    mVideoProgressController!!.setCurrentTimeMs(timeMs.toLong())
                }
            }
        }
    }

    /**
     * Loops playback from the cut start unless the motion, time or paster fragment is currently
     * added and visible; an open cutter fragment does not stop the loop.
     */
    override fun onPreviewFinishedWrapper() {
        TXCLog.d(TAG, "---------------onPreviewFinished-----------------")
        isPreviewFinish = true
        stopPlay()
        if (mMotionFragment == null || !mMotionFragment!!.isAdded || mMotionFragment!!.isHidden) {
            if (mTimeFragment == null || !mTimeFragment!!.isAdded || mTimeFragment!!.isHidden) {
                if (mPasterFragment == null || !mPasterFragment!!.isAdded || mPasterFragment!!.isHidden) {
                    startPlay(getCutterStartTime(), getCutterEndTime())
                }
            }
        }
    }

    /**
     * Drops the first video entry from the shared selection, the same way startPreviewActivity
     * does, before leaving.
     */
    override fun onBackPressed() {
        for (item in Bimp.tempSelectBitmap) {
            if (item.isVedio) {
                Bimp.tempSelectBitmap.remove(item)
                break
            }
        }
        super.onBackPressed()
    }

    override fun onClickTime() {
        showTimeFragment()
    }

    override fun onClickCutter() {
        showCutterFragment()
    }

    /**
     * Each tool fragment is created once and then only hidden and shown, so its state survives
     * switching between tools.
     */
    override fun onClickMotionFilter() {
        if (mMotionFragment == null) {
            mMotionFragment = TCMotionFragment()
        }
        showFragment(mMotionFragment!!, "动作特效")
    }

    override fun onClickPaster() {
        showPasterFragment()
    }

    private fun showTimeFragment() {
        if (mTimeFragment == null) {
            mTimeFragment = TCTimeFragment()
        }
        showFragment(mTimeFragment!!, "时间特效")
    }

    private fun showCutterFragment() {
        if (mCutterFragment == null) {
            mCutterFragment = TCCutterFragment()
        }
        showFragment(mCutterFragment!!, "剪辑")
    }

    //显示贴纸界面
    private fun showPasterFragment() {
        if (mPasterFragment == null) {
            mPasterFragment = TCPasterFragment()
        }
        showFragment(mPasterFragment!!, "贴纸")
    }

    /**
     * A null fragment closes the edit panel. Leaving the paster tool plays 1 ms from the cut start
     * to refresh the frame, and the label returns to "下一步". The tools come back and the current
     * fragment is hidden and cleared. A non-null fragment hides the play button and returns early
     * if it is already shown. Otherwise the label becomes "完成", and the old fragment is hidden
     * while the new one is added with its tag or shown again. commitAllowingStateLoss lets this
     * run even after the state has been saved.
     */
    fun showFragment(fragment: Fragment?, tag: String) {
        stopPlay()
        if (fragment == null) {
            if (mCurrentFragment is TCPasterFragment) {//判断是否是贴纸返回
                startPlay(getCutterStartTime(), getCutterStartTime() + 1) //做刷新一帧进度处理
                mTCLayerViewGroup?.visibility = View.GONE
            }
            val tvComplete = findViewById<TextView>(R.id.editer_tv_done)
            tvComplete.text = "下一步"
            findViewById<LinearLayout>(R.id.fl_edit).visibility = View.GONE
            findViewById<ImageView>(R.id.editer_ib_play).visibility = View.VISIBLE
            val editToolsView = findViewById<TCToolsView>(R.id.editer_tools_view)
            editToolsView.visibility = View.VISIBLE
            if (mCurrentFragment != null) {
                val mFragmentTransaction = supportFragmentManager.beginTransaction()
                mFragmentTransaction.hide(mCurrentFragment!!).commitAllowingStateLoss()
            }
            mCurrentFragment = null
            return
        }
        val editToolsView = findViewById<ImageView>(R.id.editer_ib_play)
        editToolsView.visibility = View.GONE
        if (fragment === mCurrentFragment) return
        val tvComplete = findViewById<TextView>(R.id.editer_tv_done)
        tvComplete.text = "完成"
        findViewById<LinearLayout>(R.id.fl_edit).visibility = View.VISIBLE
        findViewById<TCToolsView>(R.id.editer_tools_view).visibility = View.GONE
        val mFragmentTransaction = supportFragmentManager.beginTransaction()

        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment!!)
        }

        if (!fragment.isAdded) {
            mFragmentTransaction.add(R.id.editer_fl_container, fragment, tag)
        } else {
            mFragmentTransaction.show(fragment)
        }
        mCurrentFragment = fragment
        mFragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Disabled while generating; enabled again by stopGenerate, onGenerateComplete and cancelling
     * the processing dialog.
     */
    private var mTvDone: TextView? = null

    //保存所有的贴纸对象信息
    private fun saveIntoManager() {
        TXCLog.i(TAG, "saveIntoManager")
        val pasterViewInfoManager = TCPasterViewInfoManager.getInstance()
        pasterViewInfoManager.clear()

        for (index in 0 until mTCLayerViewGroup!!.childCount) {
            val optView = mTCLayerViewGroup!!.getOperationView(index) as PasterOperationView
            TXCLog.i(TAG, "saveIntoManager, view centerX and centerY = " + optView.centerX + ", " + optView
                    .centerY + ", start end time = " + optView.startTime + ", " + optView.endTime)
            val viewInfo = TCPasterViewInfo()
            viewInfo.viewCenterX = optView.centerX
            viewInfo.viewCenterY = optView.centerY
            viewInfo.rotation = optView.imageRotate
            viewInfo.imageScale = optView.imageScale
            viewInfo.pasterPath = optView.pasterPath
            viewInfo.startTime = optView.startTime
            viewInfo.endTime = optView.endTime
            viewInfo.setName(optView.pasterName)
            viewInfo.viewType = optView.childType
            pasterViewInfoManager.add(viewInfo)
        }
    }


    /**
     * The done button does two jobs. With no fragment open it starts generation and disables
     * itself; otherwise it pauses, which finalises the stickers, and closes the panel. Both play
     * buttons toggle through playVideo(false).
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.editer_tv_done) {
            if (mCurrentFragment == null) {
                view!!.isClickable = false
                view.isEnabled = false
                startGenerateVideo()
            } else {
                pausePlay()
                showFragment(null, "编辑视频")
            }
        } else if (id == R.id.editer_ib_play || id == R.id.ib_play) {
            playVideo(false)
        }
    }


    /**
     * Set when generation is requested. While set, onProcessProgress shows its dialog and
     * onProcessComplete starts generation automatically. It is cleared by stopGenerate and by
     * cancelling the processing dialog.
     */
    private var beginCreatVideo = false
    /**
     * Cleared when the user cancels the processing dialog or generation stops. onProcessProgress
     * sets it again whenever the edit panel is hidden.
     */
    private var sltDialogShow = true
    /**
     * If thumbnails are not ready, it only shows the dialog and leaves beginCreatVideo set, so
     * onProcessComplete calls it again later. Otherwise it enters state 8, picks a new output
     * path, links dialog cancel to stopGenerate, applies the current cut range and the listener,
     * then starts generating. stopPlay runs before state 8 is set so that the preview is really
     * stopped.
     */
    private fun startGenerateVideo() {
        beginCreatVideo = true
        stopPlay()
        mIbPlay!!.setImageResource(R.drawable.luntan_play)
        val videoplay = findViewById<ImageView>(R.id.ib_play)
        videoplay.setImageResource(R.drawable.video_edit_play)
        if (!sltOk) {
            dialog?.showTextAndProgress()
        } else {
            currentGenerateProgress_old = 0
            currentGenerateProgress = 0
            mCurrentState = 8
            mTvDone!!.isEnabled = false
            mTvDone!!.isClickable = false
            mVideoOutputPath = TCEditerUtil.generateVideoPath()

            dialog?.setText("正在生成视频..")
            dialog?.setProgress(0)
            dialog?.setOnCancelListener { stopGenerate() }
            dialog?.showTextAndProgress()
            dialog?.setText("正在生成视频..")
            mTXVideoEditer!!.setCutFromTime(getCutterStartTime(), getCutterEndTime())
            mTXVideoEditer!!.setVideoGenerateListener(this)
            // Without a resolution extra, preset 3 is used.
            if (mVideoResolution == -1) {
                mTXVideoEditer!!.generateVideo(3, mVideoOutputPath)
            } else {
                when (mVideoResolution) {
                    0 -> mTXVideoEditer!!.generateVideo(
                            0,
                            mVideoOutputPath)
                    2 -> mTXVideoEditer!!.generateVideo(
                            2,
                            mVideoOutputPath)
                    3 -> mTXVideoEditer!!.generateVideo(
                            3,
                            mVideoOutputPath)
                }
            }

        }
    }

    /**
     * The flags and progress are always reset, but the UI reset, the toast and editer.cancel
     * happen only in state 8. For example, onPause during generation re-enables done and next,
     * toasts, sets state 0 and cancels the job.
     */
    private fun stopGenerate(needToast: Boolean = true) {
        beginCreatVideo = false
        beginCfSc = false
        currentGenerateProgress_old = 0
        currentGenerateProgress = currentGenerateProgress_old
        if (mCurrentState == 8) {
            mTvDone!!.isEnabled = true
            mTvDone!!.isClickable = true
            dialog?.dismiss()
            sltDialogShow = false
            mTvDone!!.isEnabled = true
            mTvDone!!.isClickable = true
            findViewById<LinearLayout>(R.id.ll_next).isEnabled = true
            findViewById<LinearLayout>(R.id.ll_next).isClickable = true
            if (needToast) {
                UIUtils.showToastSafe("取消视频生成")
            }
            mCurrentState = 0
            if (mTXVideoEditer != null) {
                mTXVideoEditer!!.cancel()
            }
        }
    }

    private var beginCfSc = false

    private fun addTailWaterMark() {
        val videoInfo = TCVideoEditerWrapper.getInstance().getTXVideoInfo()
        val watermark = BitmapFactory.decodeResource(resources, R.drawable.tcloud_logo)
        val factor = watermark.width.toFloat() / watermark.height.toFloat()
        // 水印宽度为视频宽度的四分之一，居中放置
        val rect = TXRect()
        rect.width = 0.25f
        rect.x = (videoInfo.width - rect.width * videoInfo.width) / (videoInfo.width * 2f)
        rect.y = (videoInfo.height - rect.width * videoInfo.width / factor) / (videoInfo.height * 2f)
        mTXVideoEditer!!.setTailWaterMark(watermark, rect, 3)
    }

    /**
     * Progress from 0 to 1 is shown as a percentage: 0.57 shows 57.
     */
    override fun onGenerateProgress(progress: Float) {
        currentGenerateProgress = (progress * 100).toLong()

        dialog?.setProgress(currentGenerateProgress)

    }

    /**
     * State 0 is set first, so a later onPause or phone call no longer calls stopGenerate. On
     * success the cover is written before moving on; on failure the SDK message is toasted. Done
     * and next are enabled again in both cases.
     */
    override fun onGenerateComplete(result: TXVideoEditConstants.TXGenerateResult) {
        mCurrentState = 0
        dialog?.dismiss()
        if (result.retCode == 0) {
            createThumbFile(result)
        } else {
            UIUtils.showToastSafe(result.descMsg)
        }
        mTvDone!!.isEnabled = true
        mTvDone!!.isClickable = true
        findViewById<LinearLayout>(R.id.ll_next).isEnabled = true
        findViewById<LinearLayout>(R.id.ll_next).isClickable = true
    }

    //获取progressView底板对象
    val videoProgressViewController: VideoProgressController?
        get() = mVideoProgressController

    //添加特效列表到预览控件
    fun addPasterListVideo() {
        // Acts only while the paster fragment is shown, and rebuilds both lists from every
        // operation view in the layer. Each frame takes the view's x, y and width. Animated
        // stickers point to the sticker folder plus their name and carry a rotation. Static
        // stickers use the already-rotated bitmap. Both lists are set on every call, including
        // empty ones.
        if (mPasterFragment != null && mCurrentFragment == mPasterFragment) {
            val animatedPasterList = ArrayList<TXAnimatedPaster>()
            val pasterList = ArrayList<TXPaster>()
            for (index in 0 until mTCLayerViewGroup!!.childCount) {
                val optView = mTCLayerViewGroup!!.getOperationView(index) as PasterOperationView

                val rect = TXRect()
                rect.x = optView.imageX
                rect.y = optView.imageY
                rect.width = optView.imageWidth
                TXCLog.i(TAG, "addPasterListVideo, adjustPasterRect, paster x y = " + rect.x + "," + rect.y)
                val childType = optView.childType
                if (childType == PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER) {
                    val txAnimatedPaster = TXAnimatedPaster()
                    txAnimatedPaster.animatedPasterPathFolder = mPasterFragment!!.mAnimatedPasterSDcardFolder + optView.pasterName + File.separator
                    txAnimatedPaster.startTime = optView.startTime
                    txAnimatedPaster.endTime = optView.endTime
                    txAnimatedPaster.frame = rect
                    txAnimatedPaster.rotation = optView.imageRotate
                    animatedPasterList.add(txAnimatedPaster)

                    TXCLog.i(TAG, "addPasterListVideo, txAnimatedPaster startTimeMs, endTime is : " + txAnimatedPaster
                            .startTime + ", " + txAnimatedPaster.endTime)
                } else if (childType == PasterOperationView.TYPE_CHILD_VIEW_PASTER) {
                    val txPaster = TXPaster()
                    txPaster.pasterImage = optView.rotateBitmap
                    txPaster.startTime = optView.startTime
                    txPaster.endTime = optView.endTime
                    txPaster.frame = rect
                    pasterList.add(txPaster)
                    TXCLog.i(TAG, "addPasterListVideo, txPaster startTimeMs, endTime is : " + txPaster.startTime + ", " + txPaster.endTime)
                }
            }

            if (mTXVideoEditer != null) {
                mTXVideoEditer!!.setAnimatedPasterList(animatedPasterList)
            }

            if (mTXVideoEditer != null) {
                mTXVideoEditer!!.setPasterList(pasterList)
            }
        }
    }

    /**
     * Only the fragment currently shown receives the result; when no panel is open, nothing is
     * forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mCurrentFragment != null) {
            mCurrentFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Does nothing if the sticker tool has never been opened.
     */
    fun setPasterBack(path: String?) {
        if (mPasterFragment != null) {
            mPasterFragment!!.setPasterBack(path)
        }
    }

    /**
     * Call handling for API levels below 31. It holds the activity through a WeakReference and
     * ignores events once the activity is gone. When the phone goes idle, playback restarts.
     * Ringing or off-hook cancels a running generation (state 8) and then stops playback.
     */
    class TXPhoneStateListener(activity: LunTanShortVedioEditActivity) : PhoneStateListener() {
        var mEditer: WeakReference<LunTanShortVedioEditActivity>
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            val mTXVideoEditer = mEditer.get() ?: return
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                mTXVideoEditer.restartPlay()
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) { //电话接听状态
                if (mTXVideoEditer.mCurrentState == 8) {
                    mTXVideoEditer.stopGenerate()
                }
                mTXVideoEditer.stopPlay()
            } else if (state == TelephonyManager.CALL_STATE_RINGING) { //电话响铃状态
                if (mTXVideoEditer.mCurrentState == 8) {
                    mTXVideoEditer.stopGenerate()
                }
                mTXVideoEditer.stopPlay()
            }
        }

        init {
            mEditer = WeakReference(activity)
        }
    }

    /**
     * The API 31+ version of the same logic; initPhoneListener registers it on the main executor.
     */
    class TXPhoneStateCallback(activity: LunTanShortVedioEditActivity) : TelephonyCallback()
            , TelephonyCallback.CallStateListener {
        var mEditer: WeakReference<LunTanShortVedioEditActivity>
        override fun onCallStateChanged(state: Int) {
            val mTXVideoEditer = mEditer.get() ?: return
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                mTXVideoEditer.restartPlay()
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) { //电话接听状态
                if (mTXVideoEditer.mCurrentState == 8) {
                    mTXVideoEditer.stopGenerate()
                }
                mTXVideoEditer.stopPlay()
            } else if (state == TelephonyManager.CALL_STATE_RINGING) { //电话响铃状态
                if (mTXVideoEditer.mCurrentState == 8) {
                    mTXVideoEditer.stopGenerate()
                }
                mTXVideoEditer.stopPlay()
            }
        }

        init {
            mEditer = WeakReference(activity)
        }
    }

    companion object {
        val FREE_PASTER_REQUESTCODE = 100

        /**
         * Writes exactly the extra keys that new_initView reads. Types 6, 7 and 9 start the page
         * for result with requestcode, so the setResult in startPreviewActivity reaches the
         * caller. Type 3 and all other values start it normally.
         */
        fun goHere(videoPath: String?, coverPath: String?, mRecordResolution: Int = -1, from: Int = 4, requestcode: Int = 0, is_locate: Boolean = false, topic_id: String? = null, topic_name: String? = null) {

            val bundle = Bundle()
            bundle.putString("topic_id", topic_id)
            bundle.putString("topic_name", topic_name)
            bundle.putBoolean("locate", is_locate)
            bundle.putInt("type", from)
            bundle.putString("key_video_editer_path", videoPath)
            bundle.putString("coverpath", coverPath)
            bundle.putInt("resolution", mRecordResolution)
            when (from) {
                3 -> UIUtils.startActivity(LunTanShortVedioEditActivity::class.java, bundle)
                9 -> UIUtils.startActivityForResult(LunTanShortVedioEditActivity::class.java, bundle, requestcode)
                6 -> UIUtils.startActivityForResult(LunTanShortVedioEditActivity::class.java, bundle, requestcode)
                7 -> UIUtils.startActivityForResult(LunTanShortVedioEditActivity::class.java, bundle, requestcode)
                else -> UIUtils.startActivity(LunTanShortVedioEditActivity::class.java, bundle)
            }
        }
    }
}
