/*
 * Records a short video in segments with the TXUGCRecord recorder, or takes a video picked from
 * the album, and hands the result to VedioToEditProcessHolder. The camera preview starts in
 * onResume once PermissionUtils reports the camera permission; the shoot button then moves the
 * recorder through start, pause and resume, and the mStartPreview, mRecording and mPause flags are
 * shared by every lifecycle callback. Recorder callbacks drive the progress bar and show the next
 * button once the minimum length is reached. A successful onRecordComplete clears the segments and
 * passes the output paths on. The companion goHere checks login and drafts before opening the
 * screen.
 */
package com.landario.zhuyitong.shortvedio

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TieDraft_Table
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.shortvedio.holder.VedioToEditProcessHolder
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.tencent.ugc.TXRecordCommon
import com.tencent.ugc.TXUGCRecord

import kotlinx.android.synthetic.main.activity_luntan_short_vedio_pai.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 短视频拍摄界面
 */
class LunTanShortVedioPaiActivity : BaseNoScrollActivity(), TXRecordCommon.ITXVideoRecordListener {
    override var pageAppId: String = "zhuebbs"
    override var pageChineseName="短视频拍摄界面"
    /**
     * Holds the first tap of the two-tap delete in deleteLastPart: true once the last segment is
     * highlighted, and cleared by the second tap or a successful resume.
     */
    private var isSelected: Boolean = false
    /**
     * Guard for startCameraPreview; onPause, onStop, configuration changes, the post-recording
     * reset and onDestroy all set it back to false so the next start is not skipped.
     */
    private var mStartPreview = false
    /**
     * mRecording is set by a successful startRecord and cleared by stopRecord or a failed
     * completion; mPause marks a pause within it, and the pair picks the branch in switchRecord
     * and back.
     */
    private var mRecording = false
    private var mPause = false
    private var mFront = false
    private val mPortrait = true
    /**
     * A value of -1 selects the custom-config branch in startCameraPreview; getData always sets
     * -1.
     */
    private var mRecommendQuality = -1
    private var mIsTorchOpen = false
    private var mAspectRatio = 0
    private var mCurrentAspectRatio = 0
    /**
     * Recomputed by onActivityRotation: rotation 0 gives 1, 90 gives 0, 270 gives 2, and 180 keeps
     * 1.
     */
    private var mHomeOrientation = 1
    private var mRenderRotation = 0

    /**
     * Bitrate, fps and GOP feed only the custom preview config; getData sets them again to these
     * same values.
     */
    private var mBiteRate = 6500
    private var mFps = 20
    private var mGop = 3
    private var mNeedEditer = true
    private var mTXCameraRecord: TXUGCRecord? = null
    private var mTXRecordResult: TXRecordCommon.TXRecordResult? = null
    private var mDuration: Long = 0    //当前录制时长
    private var mVideoPath: String? = null    //视频路径
    private var mCoverImagePath: String? = null    //封面路径
    private var mLastScaleFactor = 0f
    /**
     * Time of the last accepted shoot-button tap, used by the 200 ms debounce in switchRecord.
     */
    private var mLastClickTime: Long = 0

    /**
     * 倍速录制相关参数
     */
    private var mRecordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL
    /**
     * Created once in requestAudioFocus and kept, so abandonAudioFocus releases focus with the
     * same listener instance that requested it.
     */
    private var mOnAudioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var mAudioManager: AudioManager? = null

    override fun new_initView() {
        // Paired with UIUtils.unregister in onDestroy.
        UIUtils.register(this)
        //屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //点亮屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_luntan_short_vedio_pai)
        StatusBarSelfUtil.applyBottomMarginInsets(findViewById(R.id.rl_bottom))
    }

    /**
     * Read from the launch bundle; it sets the maximum duration in getData, the album mode for
     * menu_a, the routing in onActivityResult, and is passed to the editing holder. getInt yields
     * 0 when the key is absent, which takes the else branch in getData.
     */
    var from: Int = 3

    override fun new_init(baseBundle: Bundle?) {
        // The listeners read from when they fire, so they may be wired first; getData must run
        // after from is read because the maximum duration depends on it.
        initBtn()
        if (baseBundle != null) {
            from = baseBundle.getInt("from")
        }
        getData()
    }


    @TargetApi(23)
    private fun hasPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionsList = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsList.add(Manifest.permission.CAMERA)
            }
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO)
            }

            if (permissionsList.size != 0) {
                ActivityCompat.requestPermissions(
                    this,
                    permissionsList.toTypedArray(),
                    100
                )
                return false
            }
        }
        return true
    }

    override fun onStart() {
        // Orientation is refreshed here, before onResume starts the preview, so setHomeOrientation
        // receives the current value.
        super.onStart()
        onActivityRotation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with requestCode 1946 are forwarded to this screen's caller unchanged. Other
        // results, such as the album pick started with 111, are routed by from. For 9 or 6, the
        // first video in Bimp.tempSelectBitmap goes to editing; an empty selection goes to
        // LunTanFaTieActivity; a selection with no video does nothing further. For any other from,
        // a single video goes to editing and anything else goes to LunTanFaTieActivity.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1946) {
                dialog?.show()
                setResult(Activity.RESULT_OK, data)
                finish()
            } else if (from == 9 || 6 == from) {
                if (Bimp.tempSelectBitmap.size >= 1) {
                    for (item in Bimp.tempSelectBitmap) {
                        if (item.isVedio) {
                            // Only the first video found is used, and returning here also skips
                            // the super call below.
                            toWhere(getLocalMediaPath(item), null, -1, from, true)
                            return;
                        }
                    }
                } else {
                    dialog?.show()
                    LunTanFaTieActivity.goHere(requestCode, data)
                }
            } else if (Bimp.tempSelectBitmap.size == 1 && Bimp.tempSelectBitmap[0].isVedio) {
                val imageItem = Bimp.tempSelectBitmap[0]
                // is_locate is true and the resolution is -1 for album picks, unlike recorded
                // clips.
                toWhere(getLocalMediaPath(imageItem), null, -1, from, true)
            } else {
                dialog?.show()
                LunTanFaTieActivity.goHere(requestCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun pauseRecord() {
        // mPause is set before the recorder call. This method is also called from the audio-focus
        // listener when focus is lost.
        mPause = true
        mTXCameraRecord?.pauseRecord()
        abandonAudioFocus()
        pauseViewInRecord()
    }

    private fun switchRecord() {
        // Taps within 200 ms of the last accepted tap are ignored, e.g. accepted at 1000, ignored
        // at 1150, accepted at 1250; only accepted taps update mLastClickTime. Not recording
        // starts a recording; running pauses it and shows delete; paused either resumes or starts
        // fresh.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - mLastClickTime < 200) {
            return
        }
        if (mRecording) {
            if (mPause) {
                val partsPathList = mTXCameraRecord?.partsManager?.partsPathList
                // If every segment was deleted while paused, a new recording is started instead of
                // a resume; a null list falls to the resume branch.
                if (partsPathList != null && partsPathList.size==0) {
                    ll_del.visibility = View.GONE
                    startRecord()
                } else {
                    ll_del.visibility = View.VISIBLE
                    resumeRecord()
                }
            } else {
                ll_del.visibility = View.VISIBLE
                pauseRecord()
            }
        } else {
            ll_del.visibility = View.GONE
            startRecord()
        }
        mLastClickTime = currentTimeMillis
    }

    //放弃焦点
    private fun abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager!!.abandonAudioFocus(mOnAudioFocusListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun resumeRecord() {
        if (mTXCameraRecord == null) {
            return
        }
        // On a non-zero result nothing changes: -1 and -4 show the "unfinished task" and "preview
        // not ready" toasts, and other codes are silent.
        val result = mTXCameraRecord!!.resumeRecord()
        if (result != 0) {
            if (result == -1) {
                UIUtils.showToastSafe("还有录制的任务没有结束")
            } else if (result == -4) {
                UIUtils.showToastSafe("别着急，画面还没出来")
            }
            return
        }
        mTXCameraRecord!!.resumeBGM()
        mPause = false
        // Clearing the selection means the next delete tap highlights the segment again rather
        // than deleting it.
        isSelected = false
        requestAudioFocus()
        //隐藏录制开始和配乐的按钮
        hideViewInRecord()
    }

    private fun stopRecord() {
        if (mTXCameraRecord != null) {
            // Background music is stopped before the recording. The flags below are cleared even
            // when there is no recorder.
            mTXCameraRecord!!.stopBGM()//先停止音乐
            mTXCameraRecord!!.stopRecord()
        }

        mRecording = false
        mPause = false
        abandonAudioFocus()
    }

    protected fun onActivityRotation() {
        // mRenderRotation is always reset to 0 here; only mHomeOrientation follows the display.
        val display = windowManager?.defaultDisplay
        val displayRotaion = display?.rotation ?: 0
        mRenderRotation = 0
        mHomeOrientation = 1

        when (displayRotaion) {
            Surface.ROTATION_0 -> mHomeOrientation = 1
            Surface.ROTATION_90 -> mHomeOrientation = 0
            Surface.ROTATION_270 -> mHomeOrientation = 2
        }
    }

    override fun onResume() {
        super.onResume()
        // Checking menu_b fires the tab listener, which animates the indicator back if another tab
        // was active. The dialog shown by onGet, onNext or the result handlers is dismissed. The
        // preview starts only from the PermissionUtils success callback; a failure is ignored.
        v_zd.visibility = View.GONE
        rg_bottom.check(R.id.menu_b)
        dialog?.dismiss()
        PermissionUtils.initPermissionsCamera(this, object : BaseCallBack {
            override fun onCallBack(obj: Any?) {
                startCameraPreview()
            }

            override fun onFailure(obj: Any?) {
            }
        }, true)

    }

    override fun onPause() {
        super.onPause()
        // The preview is stopped and the flag cleared so that onResume starts it again.
        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.stopCameraPreview()
        }
        mStartPreview = false
    }

    override fun onStop() {
        super.onStop()
        // The editing holder is stopped, the recorder's video process listener is detached, and an
        // active recording is paused before the music is paused.
        if (vedioToEditProcessHolder != null) {
            vedioToEditProcessHolder?.onStop()
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.setVideoProcessListener(null)
            mTXCameraRecord!!.stopCameraPreview()
            mStartPreview = false
            if (mIsTorchOpen) {
                mIsTorchOpen = false
            }
        }

        if (mRecording && !mPause) {
            pauseRecord()
        }

        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.pauseBGM()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is refreshed, a running recording is paused, and the preview is restarted
        // with the new orientation; clearing mStartPreview first keeps startCameraPreview from
        // returning early.
        onActivityRotation()
        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.stopCameraPreview()
        }

        if (mRecording && !mPause) {
            pauseRecord()
        }

        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.pauseBGM()
        }
        mStartPreview = false
        startCameraPreview()
    }

    // 开始录制
    private fun startRecord() {
        // requestedOrientation is locked to the current orientation so that the screen keeps it
        // while recording.
        val orientation = this.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        if (mTXCameraRecord == null) {
            // Normally startCameraPreview has already fetched the instance; it is fetched here
            // only if it is still missing.
            mTXCameraRecord = TXUGCRecord.getInstance(applicationContext)
        }

        val outputVideoPath = getCustomVideoOutputPath()
        // The cover sits beside the video, e.g. TXUGC_<time>.mp4 gives TXUGC_<time>.jpg.
        val outputCoverPath = outputVideoPath.replace(".mp4", ".jpg")
        val ret = mTXCameraRecord?.startRecord(outputVideoPath, outputCoverPath)
        // 0 means success; -3, -1, -4 and -2 each show a toast. Any other value, or null when
        // there is no recorder, changes nothing.
        when (ret) {
            0 -> {
                //隐藏录制开始和配乐的按钮
                hideViewInRecord()
                mRecording = true
                mPause = false
                requestAudioFocus()
            }
            -3 -> Toast.makeText(
                applicationContext,
                "版本太低",
                Toast.LENGTH_SHORT
            ).show()
            -1 -> Toast.makeText(
                applicationContext,
                "还有录制的任务没有结束",
                Toast.LENGTH_SHORT
            ).show()
            -4 -> Toast.makeText(
                applicationContext,
                "别着急，画面还没出来",
                Toast.LENGTH_SHORT
            ).show()
            -2 -> Toast.makeText(
                applicationContext,
                "传入的视频路径为空",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    //删除上一段录制的内容
    private fun deleteLastPart() {
        // Ignored while recording is running. The first tap highlights the last segment on the
        // progress bar; the second removes it from both the bar and the recorder's parts manager.
        if (mRecording && !mPause) {
            return
        }
        if (!isSelected) {
            isSelected = true
            progressBar.selectLast()
        } else {
            isSelected = false
            progressBar.deleteLast()
            mTXCameraRecord!!.partsManager.deleteLastPart()
            // The comparison uses whole seconds by integer division: 4900 ms gives 4 < 5, hiding
            // next, while 5200 ms gives 5, showing it.
            if (mTXCameraRecord!!.partsManager.duration / 1000 < (mMinDuration / 1000)) {
                tv_next.visibility = View.GONE
            } else {
                tv_next.visibility = View.VISIBLE
            }
            // With no segments left, the screen returns to its initial, not-yet-recording layout.
            if (mTXCameraRecord!!.partsManager.partsPathList.size == 0) {
                initViewInit()
            }
        }
    }

    //申请焦点
    private fun requestAudioFocus() {
        // The AudioManager and the listener are created on first use. Any focus change other than
        // AUDIOFOCUS_GAIN, such as a transient loss, pauses the recording.
        if (mAudioManager == null) {
            mAudioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                    try {
                        pauseRecord()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
        try {
            mAudioManager!!.requestAudioFocus(
                mOnAudioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // 隐藏UI区域
    private fun hideViewInRecord() {
        // While recording runs, only the shoot button and progress bar stay visible; rl_bottom is
        // INVISIBLE, so it keeps its space in the layout.
        shoot_button.text = "停止拍"
        ll_del.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        shoot_button.visibility = View.VISIBLE
        ll_top.visibility = View.GONE
        rl_bottom.visibility = View.INVISIBLE
        rl_sd.visibility = View.GONE
    }

    private fun pauseViewInRecord() {
        // Delete-button visibility is left to switchRecord; the speed panel reappears only if it
        // was fully shown (isShowSd 1).
        shoot_button.text = "继续拍"
        progressBar.visibility = View.VISIBLE
        shoot_button.visibility = View.VISIBLE
        ll_top.visibility = View.VISIBLE
        rl_bottom.visibility = View.INVISIBLE
        rl_sd.visibility = if (isShowSd == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initViewInit() {
        shoot_button.text = "开始拍"
        shoot_button.visibility = View.VISIBLE
        ll_del.visibility = View.GONE
        tv_next.visibility = View.GONE
        tv_get.visibility = View.GONE
        tv_repai.visibility = View.GONE

        progressBar.visibility = View.VISIBLE
        ll_top.visibility = View.VISIBLE
        rl_bottom.visibility = View.VISIBLE
        // If the speed panel is fully shown, onSd fades it out; a panel that is mid-animation is
        // left alone.
        if (isShowSd == 1) {
            onSd(rl_sd)
        }

    }

    // 录制结束后重置录制画面
    private fun initViewInRecord() {

        //隐藏回删除按钮，底部的按钮
        initViewInit()
        //删除所有视频文件
        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.stopBGM()
            mTXCameraRecord!!.stopCameraPreview()
            mTXCameraRecord!!.setVideoRecordListener(null)
            mTXCameraRecord!!.partsManager.deleteAllParts()
            mStartPreview = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back goes through back(), which may only pause a running recording; false is
            // returned after handling it.
            KeyEvent.KEYCODE_BACK -> {
                onBackPressed()
                return false
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    //录制事件回调
    override fun onRecordEvent(i: Int, bundle: Bundle?) {
        // Event 3 reports a camera-open failure and event 4 a microphone-open failure; event 1
        // marks the end of a clip on the progress bar. Other events are ignored.
        when (i) {
            3 -> Toast.makeText(this, "摄像头打开失败，请检查权限", Toast.LENGTH_SHORT).show()
            4 -> Toast.makeText(this, "麦克风打开失败，请检查权限", Toast.LENGTH_SHORT).show()
            1 -> progressBar.clipComplete()
        }
    }

    private var timeSecond: Int = 0
    // 录制进度的回调
    override fun onRecordProgress(milliSecond: Long) {
        // The synthetic view can be null once the layout is gone, so late callbacks are dropped.
        if (progressBar == null) return
        progressBar.setProgress(milliSecond.toInt())
        // Seconds are rounded here, so 4600 ms gives 5 and shows next, whereas deleteLastPart
        // truncates the same 4600 ms to 4.
        timeSecond = Math.round(milliSecond / 1000F)
        if (timeSecond < (mMinDuration / 1000)) {
            tv_next.visibility = View.GONE
        } else {
            tv_next.visibility = View.VISIBLE
        }
    }

    //录制结束的回调
    override fun onRecordComplete(result: TXRecordCommon.TXRecordResult) {
        // A negative retCode only clears mRecording and shows the reason. On success, the duration
        // is read before initViewInRecord deletes the parts, then the paths go to editing with
        // mRecordResolution and is_locate false.
        mTXRecordResult = result
        if (mTXRecordResult!!.retCode < 0) {
            mRecording = false
            Toast.makeText(applicationContext, "录制失败，原因：" + mTXRecordResult!!.descMsg, Toast.LENGTH_SHORT).show()
        } else {
            mDuration = mTXCameraRecord!!.partsManager.duration.toLong()
            initViewInRecord()
            progressBar.clearInit()
            mVideoPath = mTXRecordResult!!.videoPath
            mCoverImagePath = mTXRecordResult!!.coverPath
            toWhere(mVideoPath, mTXRecordResult!!.coverPath, mRecordResolution, from, false)
        }
    }

    private var vedioToEditProcessHolder: VedioToEditProcessHolder? = null


    private fun getLocalMediaPath(imageItem: ImageItem): String? {
        val path = imageItem.imagePath
        if (!TextUtils.isEmpty(path) && !path!!.startsWith("content://")) {
            return path
        }
        var contentUri: Uri? = imageItem.imageUrl
        if (contentUri == null) {
            contentUri = if (path != null) Uri.parse(path) else return null
        }
        return FileUtils.getRealPathFromUri(this, contentUri)
    }


    private fun toWhere(videoPath: String?, coverPath: String?, recordResolution: Int = -1, from: Int, is_locate: Boolean) {
        // A new holder replaces any previous one; topic_id and topic_name come from the extras
        // that goHere put in the launch bundle. The holder shares this screen's dialog, and
        // setData starts its work.
        vedioToEditProcessHolder = VedioToEditProcessHolder(
            this, videoPath, coverPath, recordResolution, from, is_locate,
            intent.getStringExtra("topic_id"),
            intent.getStringExtra("topic_name")
        )
        vedioToEditProcessHolder!!.dialog = dialog
        vedioToEditProcessHolder!!.setData("")
    }

    private val OUTPUT_DIR_NAME = "vedio"
    private fun getCustomVideoOutputPath(): String {
        // Milliseconds in the timestamp give each recording its own file. If the file does not
        // exist, the parent directories are created and the mkdirs result is logged.
        val c = System.currentTimeMillis()
        val sf = SimpleDateFormat("yyyyMMdd_HHmmssSSS")
        val time = sf.format(Date(c))
        val outputDir = ConstantsUrl.CACHE_DIR + OUTPUT_DIR_NAME
        val outputPath = outputDir + File.separator + "TXUGC_" + time + ".mp4"
        val outputFile = File(outputPath)
        if (!outputFile.exists()) {
            val mkdirs = outputFile.parentFile?.mkdirs()
            LogUtils.i("mkdirs=$mkdirs,tempOutputPath=$outputPath")
        }
        return outputPath
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 matches the request made in hasPermission; the preview starts only if no entry
        // was denied.
        if (requestCode == 100) {
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            startCameraPreview()
        }
    }

    /**
     * Set by getData; the recorder and progress bar take durations in milliseconds.
     */
    private var mRecordResolution: Int = 0                      //录制大画质参数
    private var mVideoResolution = 0                            //视频分辨率
    private var mMinDuration = 0                                //限制最小录制时间
    private var mMaxDuration = 0                                //限制最大录制时间

    private fun startCameraPreview() {
        // Calls made while a preview is already running return here. The instance is fetched again
        // and the record listener reattached each time, since the reset and teardown paths detach
        // it.
        if (mStartPreview) {
            return
        }
        mStartPreview = true
        mTXCameraRecord = TXUGCRecord.getInstance(applicationContext)
        mTXCameraRecord!!.setVideoRecordListener(this)
        mTXCameraRecord!!.setHomeOrientation(mHomeOrientation)
        mTXCameraRecord!!.setRenderRotation(mRenderRotation)

        // Both branches apply the speed before the preview and the aspect ratio after it. With the
        // values from getData, the custom branch runs at 720x1280, 6500 bitrate, 20 fps and GOP 3.
        if (mRecommendQuality >= 0) {
            //如果设置了推荐的清晰度，则使用推荐的方式启动
            val cfgSimple = TXRecordCommon.TXUGCSimpleConfig()
            cfgSimple.videoQuality = mRecommendQuality
            cfgSimple.minDuration = mMinDuration
            cfgSimple.maxDuration = mMaxDuration
            cfgSimple.isFront = mFront
            cfgSimple.needEdit = mNeedEditer
            mTXCameraRecord!!.setRecordSpeed(mRecordSpeed)
            mTXCameraRecord!!.startCameraSimplePreview(
                cfgSimple, movieRecorderView
            )
            mTXCameraRecord!!.setAspectRatio(mCurrentAspectRatio)
        } else {
            val cfgCustom = TXRecordCommon.TXUGCCustomConfig()
            cfgCustom.videoResolution = mRecordResolution
            cfgCustom.minDuration = mMinDuration
            cfgCustom.maxDuration = mMaxDuration
            cfgCustom.videoBitrate = mBiteRate
            cfgCustom.videoGop = mGop
            cfgCustom.videoFps = mFps
            cfgCustom.isFront = mFront
            cfgCustom.needEdit = mNeedEditer
            mTXCameraRecord!!.setRecordSpeed(mRecordSpeed)
            mTXCameraRecord!!.startCameraCustomPreview(
                cfgCustom, movieRecorderView
            )
            mTXCameraRecord!!.setAspectRatio(mCurrentAspectRatio)
        }
    }

    private fun initBtn() {
        ll_del.visibility = View.GONE
        tv_next.visibility = View.GONE
        shoot_button.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        shoot_button.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            switchRecord()
        }
        // menu_a opens the album with request 111, whose result comes back through
        // onActivityResult; the extra flag is passed only for from 9 or 6, and any other from
        // opens nothing but still moves the indicator. Each tab animates only if it is not already
        // the current index.
        rg_bottom.setOnCheckedChangeListener { group, checkedId ->
            SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            when (checkedId) {
                R.id.menu_a -> if (root_index != 0) {
                    moveBottomRb(0)
                    when (from) {
                        3, 7 -> {
                            NewAlbumActivity.goHere(111, false, true, false)
                        }

                        9, 6 -> {
                            NewAlbumActivity.goHere(111, false, true, false, true);
                        }
                    }
                }

                R.id.menu_b -> if (root_index != 1) {
                    moveBottomRb(1)
                }
                R.id.menu_c -> if (root_index != 2) {
                    moveBottomRb(2)
                }
            }
        }
        rg_record_speed.setOnCheckedChangeListener { group, checkedId ->
            SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            // Speed indices run from slowest 0 to fastest 4. The indicator's leftMargin is percent
            // × 58dp / 100; moving from 2 to 4 animates percent 200→400 over 400 ms, i.e.
            // 116dp→232dp. sd_index changes only when the animation reaches its end.
            var newIndex = 2
            when (checkedId) {
                R.id.rb_fastest -> {
                    mRecordSpeed = TXRecordCommon.RECORD_SPEED_FASTEST
                    newIndex = 4
                }
                R.id.rb_fast -> {
                    mRecordSpeed = TXRecordCommon.RECORD_SPEED_FAST
                    newIndex = 3
                }
                R.id.rb_normal -> {
                    mRecordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL
                    newIndex = 2
                }
                R.id.rb_slow -> {
                    mRecordSpeed = TXRecordCommon.RECORD_SPEED_SLOW
                    newIndex = 1
                }
                R.id.rb_slowest -> {
                    mRecordSpeed = TXRecordCommon.RECORD_SPEED_SLOWEST
                    newIndex = 0
                }
            }
            if (mTXCameraRecord != null) {
                mTXCameraRecord!!.setRecordSpeed(mRecordSpeed)
            }
            MyAnimationUtils.defaultAnimation(
                iv_move_speed,
                { percent, _, _, _ ->
                    val params = iv_move_speed.layoutParams as RelativeLayout.LayoutParams
                    params.leftMargin = percent!! * UIUtils.dip2px(58) / 100
                    iv_move_speed.layoutParams = params
                    if (percent == newIndex * 100) {
                        sd_index = newIndex
                    }
                }, 200L * Math.abs(newIndex - sd_index), sd_index * 100, newIndex * 100
            )

        }
        // These checks fire the listeners once at setup. Normal is index 2, which equals sd_index,
        // so its animation has zero length.
        rg_record_speed.check(R.id.rb_normal)
        rg_bottom.check(R.id.menu_b)
        val params_1 = iv_move_line.layoutParams as RelativeLayout.LayoutParams
        // With bottomNum 2, the tab indicator is half the screen wide and starts at root_index
        // halves, so index 1 puts it on the right half.
        params_1.leftMargin = root_index * UIUtils.getScreenWidth() / bottomNum
        params_1.width = UIUtils.getScreenWidth() / bottomNum
        val params = iv_move_speed.layoutParams as RelativeLayout.LayoutParams
        // The speed indicator starts at sd_index × 58dp, matching the animation's formula at
        // percent sd_index × 100.
        params.leftMargin = sd_index * UIUtils.dip2px(58)
    }

    /**
     * Indices of the speed and tab indicators; each is updated only when its animation finishes.
     */
    private var sd_index = 2
    private var root_index = 1


    private fun moveBottomRb(right_index_new: Int) {
        // The animation runs at 200 ms per index step from root_index × 100 to the new index ×
        // 100, and the margin is percent × (screenWidth / bottomNum) / 100; on a 1080 px screen,
        // 0→1 moves from 0 to 540 px.
        MyAnimationUtils.defaultAnimation(
            iv_sd,
            { percent, _, _, _ ->
                val params = iv_move_line.layoutParams as RelativeLayout.LayoutParams
                params.leftMargin = percent!! * (UIUtils.getScreenWidth() / bottomNum) / 100
                iv_move_line.layoutParams = params
                if (percent == right_index_new * 100) {
                    root_index = right_index_new
                }
            }, 200L * Math.abs(right_index_new - root_index), root_index * 100, right_index_new * 100
        )
    }

    private fun getData() {
        // The minimum is 5000 ms. from 6 and 7 allow 300000 ms (five minutes); 3, 9 and any other
        // value allow 60000 ms.
        mMinDuration = 5000
        when (from) {
            3 -> {
                mMaxDuration = 60 * 1000

            }
            9 -> {
                mMaxDuration = 60 * 1000

            }
            6 -> {
                mMaxDuration = 60 * 5 * 1000
            }
            7 -> {
                mMaxDuration = 60 * 5 * 1000
            }
            else -> {
                mMaxDuration = 60 * 1000

            }
        }
        mAspectRatio = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16
        mRecommendQuality = -1
        mNeedEditer = true
        mCurrentAspectRatio = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16
        progressBar.setMaxDuration(mMaxDuration)
        progressBar.setMinDuration(mMinDuration)
        // mRecommendQuality was set to -1 just above, so the custom-config values below are
        // applied.
        if (mRecommendQuality != -1) {
            return
        }
        mRecordResolution = TXRecordCommon.VIDEO_RESOLUTION_720_1280
        mBiteRate = 6500
        mFps = 20
        mGop = 3
    }

    fun onEvent(closeShortVedio: CloseShortVedio) {
        // Finishes the screen when a CloseShortVedio is delivered to this method.
        finish()
    }

    override fun onDestroy() {
        // Teardown order: the editing holder, the progress bar, then the recorder, which has its
        // music and preview stopped, its listener detached, its segment files deleted and is
        // released. Audio focus is released last.
        UIUtils.unregister(this)
        super.onDestroy()
        if (vedioToEditProcessHolder != null) {
            vedioToEditProcessHolder!!.onDestroy()
        }
        if (progressBar != null) {
            progressBar.release()
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord!!.stopBGM()
            mTXCameraRecord!!.stopCameraPreview()
            mTXCameraRecord!!.setVideoRecordListener(null)
            mTXCameraRecord!!.partsManager.deleteAllParts()
            mTXCameraRecord!!.release()
            mTXCameraRecord = null
            mStartPreview = false
        }

        abandonAudioFocus()
    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        // When not recording, this just finishes. When paused, all segment files are discarded
        // before finishing. When running, the first back only pauses, so a second back is needed
        // to leave.
        if (!mRecording) {
            super.finish()
            return
        }
        if (mPause) {
            if (mTXCameraRecord != null && mTXCameraRecord!!.partsManager != null) {
                mTXCameraRecord!!.partsManager.deleteAllParts()
            }
            super.finish()
        } else {
            pauseRecord()
        }
    }

    override fun StatusBarColor(isNight: Boolean) {

    }

    /**
     * Number of bottom tabs; it divides the screen width for the tab indicator.
     */
    private val bottomNum = 2/*底部按钮数量*/

    /**
     * 变速面板状态：0 隐藏，1 显示，-1 动画进行中
     */
    private var isShowSd: Int = 0
    private var valueAnimator_showSd: ValueAnimator? = null
    private var valueAnimator_hideSd: ValueAnimator? = null

    @SlDataTrackViewOnClick
    fun onSd(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        if (isShowSd == -1) return
        if (isShowSd == 1) {
            isShowSd = -1
            iv_sd.setImageResource(R.drawable.sd)
            if (valueAnimator_showSd == null) {
                valueAnimator_showSd = MyAnimationUtils.defaultAnimation(
                    rl_sd,
                    { percent, _, _, _ ->
                        rl_sd.alpha = percent!! / 100f
                        if (percent == 0) {
                            rl_sd.visibility = View.GONE
                            isShowSd = 0
                        }
                    }
                    , 200L, 100, 0
                )
            } else {
                valueAnimator_showSd!!.start()
            }
        } else {
            isShowSd = -1
            iv_sd.setImageResource(R.drawable.sd_select)
            if (valueAnimator_hideSd == null) {
                valueAnimator_hideSd = MyAnimationUtils.defaultAnimation(
                    rl_sd,
                    { percent, _, _, _ ->
                        rl_sd.visibility = View.VISIBLE
                        rl_sd.alpha = percent!! / 100f
                        if (percent == 100) {
                            isShowSd = 1
                        }
                    }
                    , 200L, 0, 100
                )
            } else {
                valueAnimator_hideSd!!.start()
            }
        }
    }


    fun onReversal(view: View) {
        // Flips between front and back cameras and clears mIsTorchOpen; the saved mFront is also
        // used by the next preview start.
        mFront = !mFront
        mIsTorchOpen = false
        mTXCameraRecord?.switchCamera(mFront)
    }

    fun onDel(view: View) {
        // Routed to the two-tap delete in deleteLastPart.
        deleteLastPart()
    }


    fun onRePai(view: View) {
        // Stops the play view, deletes the last output files, resets the recorder and clears the
        // progress bar.
        play.stopPlay(true)
        play.visibility = View.GONE
        deleteVideo()
        initViewInRecord()
        progressBar.clearInit()
    }


    /**
     * 删除视频
     */
    private fun deleteVideo() {
        // The paths come from the last successful onRecordComplete and are null before one.
        FileUtils.deleteFile(mVideoPath)
        FileUtils.deleteFile(mCoverImagePath)
    }

    @SlDataTrackViewOnClick
    fun onGet(view: View) {
        // Shows the dialog and stops recording, then returns path and coverPath as the result to
        // the caller and finishes.
        SlDataAutoTrackHelper.trackViewOnClick(view)
        var dialog = dialog
        if (dialog != null) {
            dialog.show()
        }
        stopRecord()
        val intent = Intent()
        intent.putExtra("path", mVideoPath)
        intent.putExtra("coverPath", mCoverImagePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SlDataTrackViewOnClick
    fun onNext(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Shows the dialog and stops recording; the dialog is dismissed the next time onResume
        // runs.
        var dialog = dialog
        if (dialog != null) {
            dialog.show()
        }
        stopRecord()

    }

    companion object {
        /**
         * 去拍摄短视频界面
         */
        fun goHere(
            requestCode: Int = 1946,
            from: Int = 3,
            topic_id: String? = null,
            topic_name: String? = null
        ): Unit {
            // Runs only after the login check passes. For from 3, any TieDraft row with from equal
            // to 1 sends the user to LunTanShortVedioFaBuActivity instead. Otherwise the screen
            // opens for a result with from and the topic extras in its bundle, and requestCode
            // defaults to 1946.
            MyZYT.isLoginBack(null, null) {
                LogUtils.d("requestCode=" + requestCode + ",from=" + from)
                if (3 == from) {
                    var limit = SQLite.select()
                        .from(TieDraft::class.java)
                        .where(TieDraft_Table.from.eq(1))
                        .queryList()
                    if (limit.size != 0) {
                        LunTanShortVedioFaBuActivity.goHere(topic_id, topic_name)
                        return@isLoginBack
                    }
                }
                var bundle =
                    Bundle();
                bundle.putInt("from", from)
                bundle.putString("topic_id", topic_id)
                bundle.putString("topic_name", topic_name)
                UIUtils.startActivityForResult(
                    LunTanShortVedioPaiActivity::class.java, bundle,
                    requestCode
                )
            }
        }
    }

}
