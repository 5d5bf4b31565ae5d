/*
 * Prepares a recorded or picked video for the editing screen. refreshView checks the path, creates
 * or cancels a TXVideoEditer, hands it to TCVideoEditerWrapper and starts a background thread that
 * checks the file and reads its info. The thread posts a result code to VideoMainHandler, which
 * opens the editor on success, or dismisses the dialog and drops the first video entry from
 * Bimp.tempSelectBitmap on failure. Call-state listeners, onStop and cancelProcessVideo stop the
 * work, gated by isBegin and mGenerateSuccess. onDestroy unregisters the listeners and interrupts
 * the loader thread.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import com.tencent.ugc.TXVideoInfoReader
import java.io.File
import java.lang.ref.WeakReference

/**
 * from, is_locate, topic_id and topic_name are only forwarded to the edit screen in
 * startEditActivity; videoPath is read by the loader thread.
 */
class VedioToEditProcessHolder(activity: Activity?, var videoPath: String?, var coverPath: String?, var mRecordResolution: Int
                               ,var from:Int, var is_locate:Boolean,var topic_id: String? = null
                               ,var topic_name:String? = null)
    : BaseHolder<String>(activity), TXVideoEditer.TXVideoProcessListener{

    private var mVideoResolution=-1
    private var mTXVideoEditer: TXVideoEditer? = null
    /**
     * Set once the edit screen has been opened, so a later cancel does nothing.
     */
    private var mGenerateSuccess = false
    private var mLoadBackgroundThread: Thread? = null
    /**
     * True from refreshView until startEditActivity runs; cancelProcessVideo acts only while it is
     * true.
     */
    private var isBegin: Boolean = false
    private var mVideoMainHandler: VideoMainHandler? = null
    private var confirmDialog: BaseMessageDialog?=null
    private var mPhoneListener: TXPhoneStateListener?=null
    private var mPhoneCallListener: TXPhoneStateCallback?=null

    override fun refreshView() {
        isBegin=true

        // An empty path stops here, before the dialog is shown or any editer or thread is made.
        if (TextUtils.isEmpty(videoPath)) {
            UIUtils.showToastSafe("发生未知错误,路径不能为空")
            return
        }


        dialog?.show()

        // A call with an existing editer cancels its current work and reuses it instead of making
        // a new one.
        try {
            if (mTXVideoEditer == null) {
                mTXVideoEditer = TXVideoEditer(activity)
            } else {
                mTXVideoEditer!!.cancel()
            }
        }catch (e: OutOfMemoryError){
            try {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Glide.get(activity).clearMemory()
                }

                if (mTXVideoEditer == null) {
                    mTXVideoEditer = TXVideoEditer(activity)
                } else {
                    mTXVideoEditer!!.cancel()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // The wrapper singleton holds this editer, so other screens can use the same instance.
        mTXVideoEditer!!.setVideoPath(videoPath)
        TCVideoEditerWrapper.getInstance().setEditer(mTXVideoEditer)
        initPhoneListener()

        // Handler() binds to the Looper of the calling thread, so refreshView needs a thread with
        // a Looper; the handler is kept across calls.
        if (mVideoMainHandler == null) {
            mVideoMainHandler = VideoMainHandler(this)
        }

        // Each call starts a new loader thread and overwrites the previous reference.
        mLoadBackgroundThread = Thread(LoadVideoRunnable(this))
        mLoadBackgroundThread?.start()
    }

    fun loadVideoSuccess() {
        dialog?.dismiss()
        startEditActivity()
    }

    private fun loadVideoFail() {
        dialog?.dismiss()
    }

    /**
     * Both this handler and the runnable hold the holder weakly, so a queued message or a running
     * thread does not keep it alive.
     */
    private class VideoMainHandler(activity: VedioToEditProcessHolder) : Handler() {
        private val mWefActivity: WeakReference<VedioToEditProcessHolder> = WeakReference(activity)
        companion object{
            internal val LOAD_VIDEO_SUCCESS = 0
            internal val LOAD_VIDEO_ERROR = -1
            internal val LOAD_VIDEO_NO_FILE = -2
        }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages that arrive after the holder is collected are ignored.
            val holder = mWefActivity.get() ?: return
            when(msg.what){
                LOAD_VIDEO_ERROR ->{
                    holder.loadVideoFail()
                    MyZYT.showTSTCErr("暂不支持Android 4.3以下的系统")

                    // Removes only the first entry marked as video, then breaks out of the loop.
                    for (i in Bimp.tempSelectBitmap) {
                        if (i.isVedio) {
                            Bimp.tempSelectBitmap.remove(i)
                            break
                        }
                    }
                }
                LOAD_VIDEO_NO_FILE ->{
                    holder.loadVideoFail()
                    MyZYT.showTSTCErr("文件不存在")
                    for (i in Bimp.tempSelectBitmap) {
                        if (i.isVedio) {
                            Bimp.tempSelectBitmap.remove(i)
                            break
                        }
                    }
                }
                LOAD_VIDEO_SUCCESS ->{
                    holder.loadVideoSuccess()
                }
            }
        }
    }


    private class LoadVideoRunnable(activity: VedioToEditProcessHolder) : Runnable {
        private val mWekActivity: WeakReference<VedioToEditProcessHolder> = WeakReference(activity)
        override fun run() {
            // Reads videoPath at run time, so a change made before the thread runs is what gets
            // checked.
            val activity = mWekActivity.get() ?: return

            val videoPath = activity.videoPath
            val file = File(videoPath)
            val isExist = file.exists()
            if (!isExist) {
                //文件不存在
                activity.mVideoMainHandler?.sendEmptyMessage(VedioToEditProcessHolder.VideoMainHandler.LOAD_VIDEO_NO_FILE)
                return
            }
            // A null info result, as opposed to a missing file, is reported as LOAD_VIDEO_ERROR;
            // on success the info is stored in the wrapper before the success message is sent.
            val info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath)
            if (info == null) {
                activity.mVideoMainHandler?.sendEmptyMessage(VedioToEditProcessHolder.VideoMainHandler.LOAD_VIDEO_ERROR)
            } else {
                TCVideoEditerWrapper.getInstance().setTXVideoInfo(info)
                activity.mVideoMainHandler?.sendEmptyMessage(VedioToEditProcessHolder.VideoMainHandler.LOAD_VIDEO_SUCCESS)
            }
        }
    }

    /**
     * Leaving the screen cancels preprocessing that is still running.
     */
    fun onStop() {
        cancelProcessVideo()
    }


    /**
     * Each thumbnail the editer produces is stored in the wrapper, keyed by its timestamp.
     */
    private val mThumbnailListener = TXVideoEditer.TXThumbnailListener { index, timestamp, bitmap ->
        TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timestamp, bitmap)
    }

    private fun startProcess() {
        mTXVideoEditer!!.setVideoProcessListener(this)
        // One thumbnail per 1000 units of duration, using integer division: a duration of 12500
        // gives 12, and anything under 1000 gives 0.
        val count: Int = TCVideoEditerWrapper.getInstance().getTXVideoInfo().duration.toInt() / 1000
        val txThumbnail: TXVideoEditConstants.TXThumbnail = TXVideoEditConstants.TXThumbnail()
        txThumbnail.count = count
        txThumbnail.width = 100
        txThumbnail.height = 100
        mTXVideoEditer!!.setThumbnail(txThumbnail)
        mTXVideoEditer!!.setThumbnailListener(mThumbnailListener)
        mTXVideoEditer!!.processVideo()
    }


    override fun onProcessProgress(progress: Float) {
    }

    /**
     * retCode 0 means success: the cover file is deleted if its path is not empty, then the editor
     * opens.
     */
    override fun onProcessComplete(result: TXVideoEditConstants.TXGenerateResult) {
        if (result.retCode == 0) {
            if (!UIUtils.isEmpty(coverPath)) {
                FileUtils.deleteFile(coverPath)
            }
            startEditActivity()
        } else {
            // The error dialog is created once and then reused, with only its message changed.
            if (confirmDialog == null) {
                confirmDialog = MyZYT.showTSTCErr(result.descMsg)
            } else {
                confirmDialog?.setMessage(result.descMsg)
                confirmDialog?.show()
            }
        }
    }

    fun startEditActivity() {
        isBegin = false
        mGenerateSuccess = true
        // Passes the paths, resolution and flags along with a fixed value of 1946.
        LunTanShortVedioEditActivity.goHere(videoPath, coverPath, mRecordResolution, from,1946,is_locate,topic_id,topic_name)

        // The if covers the whole findViewById chain, so the delayed view change happens only when
        // the host is LunTanShortVedioPaiActivity.
        if(activity is LunTanShortVedioPaiActivity)
        activity?.findViewById<View>(R.id.v_zd)?.let{
            // The view is looked up again after the 1000 ms delay, and any exception is only
            // printed.
            it.postDelayed({
                try {
                    activity?.findViewById<View>(R.id.v_zd)?.visibility = View.VISIBLE
                }catch (e:Exception){
                    e.printStackTrace()
                }
            },1000)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only the listener type that was registered for the running SDK level is removed.
        if(mPhoneListener !=null || mPhoneCallListener !=null){
            val telephonyManager: TelephonyManager = UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                mPhoneCallListener?.let {
                    telephonyManager.unregisterTelephonyCallback(it)
                }
            }else{
                telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE)
            }
        }
        // The thread is interrupted only if it is alive and not already interrupted; in either
        // case the reference is then cleared.
        if(mLoadBackgroundThread?.isInterrupted==false
            && mLoadBackgroundThread?.isAlive==true){
            mLoadBackgroundThread?.interrupt()
            mLoadBackgroundThread = null
        }
    }

    private fun cancelProcessVideo(){
        // Does nothing before refreshView or after the edit screen has opened; otherwise it clears
        // the wrapper's shared state and cancels the editer.
        if (isBegin && !mGenerateSuccess) {
            dialog?.dismiss()
            TCVideoEditerWrapper.getInstance().clear()
            UIUtils.showToastSafe("取消预处理")
            mTXVideoEditer?.cancel()
        }
    }

    private fun initPhoneListener() {
        try {
            // Registers at most once per holder, even when refreshView runs again.
            if (mPhoneListener == null && mPhoneCallListener == null) {
                val telephonyManager: TelephonyManager = UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Below Android S the deprecated PhoneStateListener is used; from S on a
                // TelephonyCallback is used instead.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.S){
                    mPhoneListener = TXPhoneStateListener(this)
                    telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE)
                }else{
                    mPhoneCallListener = TXPhoneStateCallback(this)
                    // mainExecutor delivers call-state changes on the main thread.
                    telephonyManager.registerTelephonyCallback(activity.mainExecutor,mPhoneCallListener!!)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class TXPhoneStateCallback(activity: VedioToEditProcessHolder):TelephonyCallback(), TelephonyCallback.CallStateListener{
        var mWefActivity: WeakReference<VedioToEditProcessHolder> = WeakReference(activity)
        override fun onCallStateChanged(state: Int) {
            val activity: VedioToEditProcessHolder = mWefActivity.get() ?: return
            // Both ringing and an active call cancel preprocessing; going back to idle does
            // nothing.
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                activity.cancelProcessVideo()
            }
        }
    }

    /**
     * No view of its own: the holder only drives the dialog, the editer and navigation.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View? = null



    //来电时取消视频预处理
    @Suppress("DEPRECATION")
    class TXPhoneStateListener(activity: VedioToEditProcessHolder) : PhoneStateListener() {

        var mWefActivity: WeakReference<VedioToEditProcessHolder> = WeakReference(activity)

        /**
         * Same rule as TXPhoneStateCallback for the older API; the caller's number is not used.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            val activity: VedioToEditProcessHolder = mWefActivity.get() ?: return
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                activity.cancelProcessVideo()
            }
        }
    }

}
