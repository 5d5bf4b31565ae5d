/*
 * Manages one video attachment for a forum post: picking or recording a video, showing its
 * thumbnail, uploading it through TXUGCPublish and saving or restoring the result through a
 * TieDraft. A picked file comes back through onActivityResult and goes into upDataVideo. That
 * either publishes at once with the cached signature or parks the file in needUploadVedio until
 * the "sign" HTTP request answers in on2Success. The publish listener then moves upLoadState to 3
 * (done) or 1 (retry) and updates the button text, which the click handlers and the state property
 * read back. Views are bound only in initView, so it must run before the tieDraft setter, clear,
 * the judge methods or any upload callback.
 */
package com.landario.zhuyitong.base.vedio.holder

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.braroto.sdk.gandalf.LCUploader
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.vedio.BoActivity
import com.landario.zhuyitong.base.vedio.JieVideo
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublish
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublishTypeDef
import com.landario.zhuyitong.base.vedio.txupload.impl.TVCNetWorkStateReceiver
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.SystemUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN

/**
 * 论坛短视频holder
 */
class LunTanAddVedioTXHolder(private val moreImageLoadingHolder: MoreImageLoadingHolder) : BaseHolder<String>(), View.OnClickListener, AsyncHttpInterface {
    /**
     * These views are bound in initView; every !! use of them below assumes initView has already
     * run.
     */
    private var imageviews: ImageView? = null
    private var imageviews_c: ImageView? = null
    private var upload_img: TextView? = null
    private var tv_jd: TextView? = null
    private var letvUploader: LCUploader? = null
    /**
     * Created and registered once in init, unregistered in onDestroy.
     */
    private var mNetWorkStateReceiver: TVCNetWorkStateReceiver? = null
    /**
     * Created lazily by the first publish and reused for later uploads; clear and onDestroy cancel
     * whatever it is publishing.
     */
    private var txugcPublish: TXUGCPublish? = null
    /**
     * videoId, coverURL and videoURL are filled by a successful publish result or restored from a
     * draft, and reset to null by clear.
     */
    var videoId: String? = null
        private set
    var coverURL: String? = null
        private set
    var videoURL: String? = null
        private set
    /**
     * Local path of the chosen video; an empty value means no video, and both click branches
     * return early on it.
     */
    private var filePath: String? = ""
    /**
     * Cover path returned by the picker; when it is null, publish asks the publisher to generate a
     * thumbnail instead.
     */
    private var mCoverImagePath: String? = ""
    /**
     * State 1 is also set right after a new file is picked, before the upload starts; only publish
     * sets state 2.
     */
    private var upLoadState: Int = 0//0无图片 1失败 2上传中 3上传完成
    /**
     * Last whole percentage reported by onPublishProgress; saved into and restored from the draft.
     */
    var updataProgress: Int = 0
    /**
     * Restores the view only when the draft carries both a videoId and a filePath; any other draft
     * is just stored.
     */
    var tieDraft: TieDraft? = null
        set(tieDraft) {
            field = tieDraft
            if (tieDraft != null && !UIUtils.isEmpty(tieDraft.videoId) && !UIUtils.isEmpty(tieDraft.filePath)) {
                videoId = tieDraft.videoId
                coverURL = tieDraft.attachimg
                videoURL = tieDraft.imageItem
                upload_img!!.isEnabled = true
                var RID = tieDraft.filePath
                filePath = RID
                updataProgress = tieDraft.updataProgress
                upLoadState = tieDraft.vedioState
                tv_jd!!.text = "上传进度" + updataProgress + "%"
                // The draft's saved state picks the button label. For example, a draft saved with
                // state 3 shows the delete label, and a click then goes to selectPai.
                when (tieDraft.vedioState) {
                    0 -> {
                        upload_img!!.text = "上传"
                    }
                    1 -> {
                        upload_img!!.text = "点击续传"
                    }
                    2 -> {
                        upload_img!!.text = "点击续传"
                        // A draft saved mid-upload is rewritten to state 1 in both the draft and
                        // the holder, so the next click resumes the upload instead of showing the
                        // cancel dialog.
                        tieDraft.vedioState = 1
                        upLoadState = 1
                    }
                    3 -> {
                        upload_img!!.text = "删除视频"
                    }
                }
                // The thumbnail is rebuilt from the local file, so it stays blank if that file no
                // longer exists.
                imageviews!!.setImageBitmap(getBitmap(RID))
            }
        }
    /**
     * True unless the button shows the uploading label that upDataVideo sets; success, failure, a
     * failed sign request and clear all replace that label.
     */
    val state: Boolean
        get() = !upload_img!!.getText().toString().contains("上传中")
    /**
     * 论坛Vedio签名
     */
    private var vedioSign: String? = null

    /**
     * File waiting for a signature; set by upDataVideo, consumed and cleared by on2Success.
     */
    private var needUploadVedio: ImageItem? = null

    /**
     * Registration needs an activity; with none, the receiver object is still created but never
     * registered.
     */
    init {
        registerNetReceiver()
        filePath = ""
        mCoverImagePath = ""
    }

    /**
     * Inflates and binds the layout, resets the state to 0 and, when MyZYT.isLoginDoNull() is
     * true, fetches the signature in advance so the first upload can start without waiting.
     */
    override fun initView(parentFrameLayout: FrameLayout): View? {
        var view = UIUtils.inflate(R.layout.holder_add_vedio, activity)
        imageviews = view!!.findViewById(R.id.imageviews) as ImageView
        imageviews_c = view!!.findViewById(R.id.imageviews_c) as ImageView
        upload_img = view!!.findViewById(R.id.upload_img) as TextView
        tv_jd = view!!.findViewById(R.id.tv_jd) as TextView
        imageviews_c!!.setOnClickListener(this)
        upload_img!!.setOnClickListener(this)
        upLoadState = 0
        if (MyZYT.isLoginDoNull()) {
            getVedioSign()
        }
        return view
    }

    /**
     * 获取论坛Vedio签名
     */
    fun getVedioSign() {
        // The "sign" tag is what routes the response to the matching branches of on2Success and
        // on2Failure.
        getHttp(URLData.ZYSC_GET_VEDIO_SIGN, null, "sign", this)
    }

    override fun on2Start(url: String) {

    }

    /**
     * A failed sign request changes the state only when a file is waiting, so a later click
     * retries through upDataVideo.
     */
    override fun on2Failure(url: String) {
        when (url) {
            "sign" -> {
                UIUtils.showToastSafe("获取签名失败")
                if (needUploadVedio != null) {
                    upLoadState = 1
                    upload_img?.text = "点击续传"
                }
            }
        }
    }

    override fun on2Success(url: String, response: JSONObject, obj: Array<out Any>?) {
        when (url) {
            "sign" -> {
                // The signature is cached, so later uploads publish directly without a new
                // request.
                vedioSign = response.optString("data")
                // A file parked by upDataVideo is published as soon as the signature arrives.
                needUploadVedio?.let {
                    publish(vedioSign,
                        it.imagePath,
                        it.thumbnailPath,
                        itxVideoPublishListener)
                    needUploadVedio = null
                }
            }
        }
    }

    override fun on2Finish(url: String) {

    }

    override fun refreshView() {

    }

    /**
     * color is a drawable resource id; 0 keeps the current background.
     */
    fun setColor(color: Int) {
        if (color != 0) {
            upload_img!!.setBackgroundResource(color)
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Opens BoActivity with the local path; nothing happens until a video has been chosen.
            R.id.imageviews_c ->
                if (filePath!!.isEmpty()) {
                    return
                } else {
                    val intent = Intent()
                    intent.setClass(activity, BoActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("path", filePath)
                    intent.putExtras(bundle)
                    UIUtils.startActivity(intent)
                }

            // The upload button acts by state: 2 asks before cancelling, 3 goes to selectPai,
            // which asks before removing the video, and 0 or 1 start or resume the upload.
            R.id.upload_img ->
                if (filePath.isNullOrEmpty()) {
                    return
                } else {
                    if (upLoadState == 2) {
                        MyZYT.showTC(activity, {
                            clear()
                            moreImageLoadingHolder.changeVedio(false)
                            moreImageLoadingHolder.hasVedio = false
                            moreImageLoadingHolder.hasPhoto = false
                        }, "正在上传中,确定要取消上传吗", "确定", BaseMessageDialog.ORANGE)
                        return
                    }
                    if (upLoadState == 3) {
                        selectPai()
                        return
                    }
                    upDataVideo()
                }
        }
    }

    private fun upDataVideo() {
        // This label is what the state property checks to report an upload in progress.
        upload_img!!.text = "上传中.."
        upload_img!!.isEnabled = true
        // With no signature yet, the file is parked in needUploadVedio and the signature is
        // requested. on2Success then publishes it and clears the slot. If the request fails, a
        // toast is shown, the button offers a retry, and the file stays parked until the next
        // sign request succeeds.
        if (vedioSign == null) {
            needUploadVedio = ImageItem().also {
                it.setImagePath(filePath)
                it.setThumbnailPath(mCoverImagePath)
            }
            getVedioSign()
        } else {
            publish(vedioSign,
                filePath!!,
                mCoverImagePath,
                itxVideoPublishListener)
            needUploadVedio = null
        }
    }

    /**
     * Stops any running upload and unregisters the network receiver so neither outlives the
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        letvUploader?.let {
            if (!it.isFinish) {
                letvUploader!!.stop()
            }
        }
        txugcPublish?.canclePublish()
        unRegisterNetReceiver()
    }


    /**
     * 自动重连广播
     */
    private fun registerNetReceiver() {
        // The null check keeps repeated calls from creating or registering a second receiver.
        if (null == mNetWorkStateReceiver) {
            mNetWorkStateReceiver = TVCNetWorkStateReceiver()
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            activity?.let { activity!!.registerReceiverN(mNetWorkStateReceiver!!, filter) }
        }
    }

    private fun unRegisterNetReceiver() {
        if (null != mNetWorkStateReceiver) {
            activity?.let {
                activity!!.unregisterReceiver(mNetWorkStateReceiver)
            }
        }
    }

    /**
     * Saves only when a videoId exists, that is after a successful upload or a restored draft.
     */
    fun onSaveVedio() {
        if (!UIUtils.isEmpty(videoId)) {
            var tieDraft = tieDraft
            if (tieDraft == null) {
                tieDraft = TieDraft()
                // Assigning through the setter stores the new draft; its empty videoId means the
                // setter changes no views.
                this.tieDraft = tieDraft
                tieDraft.from = 0
                tieDraft.num = 100
                tieDraft.type = 2
            }
            tieDraft.vedioState = upLoadState
            tieDraft.filePath = filePath
            tieDraft.videoId = videoId
            tieDraft.imageItem = videoURL
            tieDraft.attachimg = coverURL
            tieDraft.updataProgress = updataProgress
            tieDraft.save()
        }
    }

    /**
     * States 0 and 1 clear at once; states 2 and 3 ask for confirmation first. Each path also
     * resets the video and photo flags on moreImageLoadingHolder.
     */
    fun selectPai() {
        upload_img!!.isEnabled = true
        when (upLoadState) {
            0, 1 -> {
                clear()
                moreImageLoadingHolder.changeVedio(false)
                moreImageLoadingHolder.hasVedio = false
                moreImageLoadingHolder.hasPhoto = false
            }
            2 -> {
                MyZYT.showTC(activity, {
                    clear()
                    moreImageLoadingHolder.changeVedio(false)
                    moreImageLoadingHolder.hasVedio = false
                    moreImageLoadingHolder.hasPhoto = false
                }, "正在上传中,确定要取消上传吗", "确定", BaseMessageDialog.ORANGE)
            }
            3 -> {
                MyZYT.showTC(activity, {
                    clear()
                    moreImageLoadingHolder.changeVedio(false)
                    moreImageLoadingHolder.hasVedio = false
                    moreImageLoadingHolder.hasPhoto = false
                }, "已经上传完,确定要取消视频吗", "确定", BaseMessageDialog.ORANGE)
            }
        }
    }

    private var thread: Thread? = null
    /**
     * Built on first use and shown again on later calls.
     */
    private var alertDialog: AlertDialog? = null

    private fun openSelect() {
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(UIUtils.getActivity())
                .setItems(arrayOf("拍摄短视频", "上传本地视频")) { dialog, which ->
                    SlDataAutoTrackHelper.trackDialog(dialog, which)
                    // Item 0 records a new video; item 1 picks a local file.
                    when (which) {
                        0 -> {
                            paiVideo()
                        }

                        1 -> {
                            locateVideo()
                        }
                    }
                    dialog?.dismiss()
                }
                .setNegativeButton("取消", null)
                .create()
        }
        alertDialog?.show()
    }

    /**
     * 打开本地视频选择
     */
    fun locateVideo() {
        var intent: Intent = Intent(activity, JieVideo::class.java)
        // Recording and picking share request code 1946, so onActivityResult handles both in one
        // branch.
        activity.startActivityForResult(intent, 1946)
    }

    fun paiVideo() {
        LunTanShortVedioPaiActivity.goHere(1946, 6)
    }

    /**
     * This is not an override, so it runs only when the hosting screen forwards its result;
     * anything other than RESULT_OK is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            1946 -> {
                data ?: return
                // A new pick first cancels and resets the previous upload, then starts uploading
                // the new file right away.
                clear()
                filePath = data.getStringExtra("path")
                mCoverImagePath = data.getStringExtra("coverPath")
                LogUtils.d("mCoverImagePath=$mCoverImagePath")
                imageviews!!.setImageBitmap(getBitmap(filePath))
                upLoadState = 1
                upDataVideo()
            }
        }
    }

    /**
     * 清除
     */
    fun clear() {
        // Cancels the publish and resets the fields, state and views; mCoverImagePath and
        // updataProgress are left unchanged.
        txugcPublish?.canclePublish()
        videoId = null
        coverURL = null
        videoURL = null
        filePath = ""
        upLoadState = 0
        letvUploader?.let {
            if (!it.isFinish) {
                letvUploader!!.stop()
            }
        }
        upload_img!!.text = "上传"
        imageviews!!.setImageBitmap(null)
        tv_jd!!.text = "上传进度0%"
    }

    /**
     * Asks for confirmation before re-recording during or after an upload; the old upload is
     * cleared only when a new result arrives in onActivityResult.
     */
    fun paiVedioJudge() {
        upload_img!!.isEnabled = true
        when (upLoadState) {
            0, 1 -> paiVideo()
            2 -> {
                MyZYT.showTC(activity, {
                    paiVideo()
                }, "正在上传中,确定要取消上传,重新选择视频吗", "确定", BaseMessageDialog.ORANGE)
            }
            3 -> {
                MyZYT.showTC(activity, {
                    paiVideo()
                }, "已经上传完,确定要重新选择视频吗", "确定", BaseMessageDialog.ORANGE)
            }
        }
    }


    /**
     * Same confirmation rules as paiVedioJudge, but opens the local picker.
     */
    fun locateVedioJudge() {
        upload_img!!.isEnabled = true
        when (upLoadState) {
            0, 1 -> locateVideo()
            2 -> {
                MyZYT.showTC(activity, {
                    locateVideo()
                }, "正在上传中,确定要取消上传,重新选择视频吗", "确定", BaseMessageDialog.ORANGE)
            }
            3 -> {
                MyZYT.showTC(activity, {
                    locateVideo()
                }, "已经上传完,确定要重新选择视频吗", "确定", BaseMessageDialog.ORANGE)
            }
        }
    }

    /**
     * Every view change in these callbacks is posted with runOnUiThread; the state fields are
     * written directly.
     */
    val itxVideoPublishListener = object : TXUGCPublishTypeDef.ITXVideoPublishListener {
        override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {
            // For example, 3,000,000 of 12,000,000 bytes gives 3,000,000 × 100 / 12,000,000 = 25,
            // shown as a 25 percent progress label.
            val percent = (uploadBytes * 100 / totalBytes).toInt()
            activity?.let {
                activity!!.runOnUiThread(Runnable {
                    tv_jd?.text = "上传进度$percent%"
                })
            }
            updataProgress = percent
        }

        override fun onPublishComplete(result: TXUGCPublishTypeDef.TXPublishResult) {
            // If the activity is gone or finishing, the result is dropped and the state stays 2.
            if (activity == null || activity!!.isFinishing()) {
                return
            }

            // retCode 0 is success: it stores the returned ids and URLs and sets state 3; any
            // other code sets state 1 so the button offers a retry.
            if (result.retCode == 0) {
                upLoadState = 3
                videoId = result.videoId
                videoURL = result.videoURL
                coverURL = result.coverURL//封面地址
                if (activity != null) {
                    activity!!.runOnUiThread(Runnable {
                        upload_img!!.isEnabled = true
                        upload_img!!.text = "删除视频"
                        UIUtils.showToastSafe("上传成功")
                    })
                }
            } else {
                upLoadState = 1
                activity?.let {
                    activity!!.runOnUiThread(Runnable {
                        upload_img!!.isEnabled = true
                        upload_img!!.text = "点击续传"
                        UIUtils.showToastSafe("上传失败,请重试")
                    })
                }
            }

            val msg =
                String.format("%d, %s", result.retCode, R.drawable.message)
            println(msg)
        }
    }

    /**
     * Does nothing when the signature is null. Otherwise it reuses or creates the publisher,
     * attaches the listener, picks the cover path and sets state 2 before starting the upload.
     */
    fun publish(
        vedioSign: String?,
        mVideoPath: String,
        mCoverImagePath: String?,
        listener: TXUGCPublishTypeDef.ITXVideoPublishListener
    ) {
        if (vedioSign != null) {
            if (txugcPublish == null) {
                txugcPublish = TXUGCPublish(UIUtils.getContext())
            }
            txugcPublish!!.setListener(listener)
            val param =
                TXUGCPublishTypeDef.TXPublishParam()
            param.signature = vedioSign
            val mCoverPathTemp: String
            if (null == mCoverImagePath) {
                mCoverPathTemp = txugcPublish!!.getVideoThumb(mVideoPath)
            } else {
                mCoverPathTemp = mCoverImagePath
            }
            param.videoPath = mVideoPath
            param.coverPath = mCoverPathTemp
            upLoadState = 2
            txugcPublish!!.publishVideo(param)
            LogUtils.d("上传param={${param.videoPath},${param.coverPath}}")
        }
    }

    companion object {

        /**
         * Returns null for a null path; otherwise returns a small video frame made by
         * ThumbnailUtils.
         */
        fun getBitmap(imgPath: String?): Bitmap? {
            // 获取视频的缩略图
            return if (SystemUtils.getOSVersionSDKINT() >= 8 && imgPath != null) {
                ThumbnailUtils.createVideoThumbnail(imgPath, MediaStore.Video.Thumbnails.MINI_KIND)
            } else null
        }
    }

}
