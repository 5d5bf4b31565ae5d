/*
 * Lets a screen pick images from the camera or the album, and in forum modes a short video, then
 * optionally crop, compress and upload each image while keeping the server ids for the form that
 * submits them. The picked images live in the shared list Bimp.tempSelectBitmap. The grid adapter,
 * the delete dialog, the draft savers and the upload callbacks all read and change that list. The
 * host must forward its activity results to on2ActivityResult. Those results fill the list and
 * call onUpLoadImage, which queues unsent images in selectedUris and ual_str and walks them by num
 * through upGoOn, onImgZoomSuccess and the HTTP callbacks. Server ids land in id_map, keyed by
 * image path, and leave through getIdMap or getAttach.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseCropActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.ChangeImgSuccess
import com.landario.zhuyitong.base.eventbean.RefreshHeaderImage
import com.landario.zhuyitong.base.moreimage.AlbumActivity
import com.landario.zhuyitong.base.moreimage.GalleryActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OnSubmitClickListener
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.base.vedio.holder.LunTanAddVedioTXHolder
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TieDraft_Table
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.luntan.holder.FaTieBottomPopHolder
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.ProcessImageView
import com.landario.zhuyitong.view.SelectDialog
import com.landario.zhuyitong.zysc.bean.GoodsComment
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.raizlabs.android.dbflow.sql.language.Delete
import com.yalantis.ucrop.UCrop
import io.rong.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * The mode given as isZYSC picks several things: the picker (with or without video), the upload
 * endpoint and form field, the way a delete is done, and whether an external single ImageView
 * mirrors the first image. oldType keeps the mode exactly as passed, while isZYSC may be remapped
 * to LUNTAN_UPDATE by the constructor.
 */
class MoreImageLoadingHolder : BaseHolder<String>, PhotoUtil.MoreImageZoomCallBack,
    AsyncHttpInterface {
    /**
     * Mode codes for the constructors. Upload, delete and response parsing compare against isZYSC.
     * Colour, single-image clicks and video routing compare against oldType. So a mode such as
     * WZB_UPDATE uploads as LUNTAN_UPDATE but still keeps its own code in oldType.
     */
    companion object {
        const val ZYSC_UPDATE = 0
        const val LUNTAN_UPDATE = 1
        const val WZB_UPDATE = 2
        const val LUNTAN_FRIENDS = 3
        const val GONGQIU_UPDATE = 4
        const val DOCTOR_AUTO = 5
        const val WZB_UPDATE_NO_VEDIO = 7
        const val ZYGJ = 8
        const val MOVE_TIE = 9
        const val ZYSC_SH_UPDATE = 10
        const val SHORT_VIDEO_PIC = 11
        const val HEAD_USER = 12//上传用户头像
        const val RED_SINGLE = 13
        const val LUNTAN_REPLY = 14
        const val JJR_AUTO = 15
        const val TYPE_NEW_SC = 16
    }

    /**
     * Inside this class it is only ever set back to false, when a delete leaves the list empty.
     */
    var hasPhoto = false
    /**
     * Set to true by changeVedio(true); changeVedio(false) hides the frame but leaves this flag as
     * it is.
     */
    var hasVedio = false
    private var noScrollgridview: GridView? = null
    private var adapter: GridAdapter? = null
    /**
     * Built lazily by a grid click in the single-image modes and handed to GalleryActivity, with
     * imageId refreshed from imageFileUrl on every click.
     */
    private var showPhoto: ImageItem? = null
    private var oneImageView: ImageView? = null
    private var oneImageDelView: ImageView? = null
    /**
     * Crop size set through setRequestCrop. BaseCropActivity also receives twice each value as its
     * maximum, so 300 by 200 allows an output of up to 600 by 400.
     */
    private var cropWight = 0
    private var cropHeight = 0
    /**
     * Chooses the request codes: the album opens with 801 when true and 804 when false, and the
     * camera opens with 800 when true and 803 when false.
     */
    private var isCrop = false
    /**
     * Holds whichever SelectDialog the dialog getters built last, so their click handlers can
     * dismiss it.
     */
    private var photoSelectDialog: SelectDialog? = null
    /**
     * Rebuilt on each showSelectDialog call in post mode once images exist, so its labels reflect
     * the list at that moment.
     */
    private var photoChangeDialog: SelectDialog? = null
    /**
     * Set to true by the video pickers and to false by the photo-only ones. It is then passed to
     * every camera permission request.
     */
    var enableVideo = false
    /**
     * Maps an image key (see getImageKey) to the attachment id the server returned. getIdMap
     * reports only the entries whose images are still in the list.
     */
    var id_map: MutableMap<String, String> = HashMap()
    /**
     * Image key to the "attachimg" value of a forum upload. The insert button and the draft savers
     * need this value before they act on an image.
     */
    var attachimg_map: MutableMap<String, String> = HashMap()
    /**
     * Filled from "coverURL", or from "data" when that is empty, and saved as a draft's tag.
     */
    var attachimg_url_map: MutableMap<String, String> = HashMap()//视频封面
    private var submitListener: OnSubmitClickListener? = null
    /**
     * Called after every successful upload with the parsed id. The id may be null or an empty
     * string, depending on the mode.
     */
    var successUpBack: ((String?) -> Unit)? = null
    /**
     * Sent with shop uploads and with both delete requests.
     */
    var randomstr: String? = null
    /**
     * Rebuilt on every getIdMap call, so callers get the same map instance back each time.
     */
    private var id_map_copy: MutableMap<String, String> = HashMap()
    val file_str: MutableMap<String, File> = HashMap()
    // Kotlin 调用方把 idMap、state 和 videoId 当属性读；它们和 getIdMap()、getState()、getVideoId() 给的一样。
    var idMap: Map<String, String>? = null
        @JvmName("getIdMapValue") get() = getIdMap()
        @JvmName("setIdMapValue") set
    /**
     * Keys already queued or uploaded. onUpLoadImage skips any path found here, and a failure or a
     * retry removes the path so it can be sent again.
     */
    var id_str: ArrayList<String> = ArrayList()
    /**
     * Index of the queue entry being compressed or uploaded. It is reset to 0 when a queue is
     * built, and advanced once per success, failure or compression failure.
     */
    private var num = 0
    var state = true
        @JvmName("isStateValue") get() = getState()
        @JvmName("setStateValue") set
    /**
     * Compressed file kept for DOCTOR_AUTO, JJR_AUTO and RED_SINGLE, which do not upload here;
     * getImageFile hands it out.
     */
    private var oneFile: File? = null
    var imageFileUrl: String? = null//地址
        @JvmName("getImageFileUrlValue") get
        private set
    /**
     * Placeholder drawable restored in the external ImageView after a delete when clicks are
     * enabled. Only values above 0 are used.
     */
    var oneImgRes = -1
    var oneImgClickEnable = false
    /**
     * Passed to the permission request by onShowPhotoDialog. The three callbacks below serve
     * selectCamera, selectXc and selectVedio, so each of those entry points skips the chooser and
     * goes straight to one action.
     */
    var cameraCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(obj: Any?) {
            showSelectDialog()//同意后弹出选择框
        }
    }

    var cameraOnlyCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(obj: Any?) {
            doPai()//同意后的工作=>拍照
        }
    }

    var xcOnlyCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(obj: Any?) {
            doXc()//同意后的工作=>选择相册
        }
    }

    var cameraVedioCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(obj: Any?) {
            vedioHolder?.paiVedioJudge()//同意后的工作=>选择视频
        }
    }
    /**
     * Drawable shown in the trailing add cell of the grid.
     */
    var pai_img_src = R.drawable.pai_wzb
    /**
     * Container for the video holder's view. addVedioHolder hides it, and changeVedio shows or
     * hides it.
     */
    private var fl_vedio: FrameLayout? = null
    var videoId: String? = null
        @JvmName("getVideoIdValue") get() = getVideoId()
        @JvmName("setVideoIdValue") set

    private val selectedUris = ArrayList<Uri>() //已选择的图片Uri
    /**
     * Original path for each entry in selectedUris at the same index. ual_str[num] goes to
     * compression as oldPath, which later becomes the request tag and the matching key.
     */
    private val ual_str = ArrayList<String>()
    /**
     * Mode exactly as passed to the constructor, never remapped.
     */
    var oldType = 0
    /**
     * Background for the delete confirmation: GREEN for WZB_UPDATE, DOCTOR_AUTO and
     * WZB_UPDATE_NO_VEDIO, ORANGE for every other mode.
     */
    private var cur_color = 0

    /**
     * Set by the constructors without an Activity; the Activity constructors set photoDialog_p
     * instead. showSelectDialog shows whichever is non-null.
     */
    var photoDialog: SelectDialog? = null
    var photoDialog_p: FaTieBottomPopHolder? = null
    var photoPopHolder: FaTieBottomPopHolder? = null

    /**
     * Created in addVedioHolder. Video state, ids and URLs are read from it, and a null holder
     * gives a state of true and null URLs.
     */
    var vedioHolder: LunTanAddVedioTXHolder? = null

    /**
     * Builds a hidden chooser that offers short video, camera and album. In post mode, once images
     * exist, the video entry is dropped, so a post holds either images or a video.
     */
    fun getVideoPhotoDialog(): SelectDialog {
        val workActivity = AppInstance.getForegroundActivity()
        var texts = arrayOf("短视频", "拍照", "从相册选择")
        enableVideo = true
        if (isTie) {
            texts = if (Bimp.tempSelectBitmap.size != 0) {
                arrayOf("拍照", "从相册选择")
            } else {
                arrayOf("短视频", "拍照", "从相册选择")
            }
        }
        photoSelectDialog =
            SelectDialog(workActivity, texts, object : OtherAdapterInterface<Any?, Any?> {
                override fun getHolder(position: Int): BaseHolder<Any?>? {
                    return null
                }

                override fun getOtherHolder(position: Int): BaseHolder<Any?>? {
                    return null
                }

                override fun onItemClick(
                    parent: AdapterView<*>?, view: View?, position: Int,
                    id: Long, mData: List<Any?>?
                ) {
                    // The option is matched by its label, not by its position, because the label
                    // array has two or three entries. With two, position 0 is the camera.
                    if (texts[position] == "短视频") {
                        // Recording goes to the dedicated recorder only from the forum tab of
                        // MainActivity or from LunTanFaTieActivity. Everywhere else the embedded
                        // video holder handles it.
                        if ((UIUtils.getActivity() is MainActivity
                                    && MainActivity.mainActivity?.currentTsSelect == MainActivity.INDEX_LUNTAN)
                            || UIUtils.getActivity() is LunTanFaTieActivity
                        ) {
                            // Drafts whose from column equals 1 are deleted before anything is
                            // saved or closed, so this delete runs ahead of saveTie below.
                            Delete.table(TieDraft::class.java, TieDraft_Table.from.eq(1))
                            // For LUNTAN_FRIENDS the post screen is closed instead of saved. Both
                            // branches then start the recorder with request code 1946, which
                            // on2ActivityResult handles.
                            if (oldType == LUNTAN_FRIENDS) {
                                if (UIUtils.getActivity() is LunTanFaTieActivity) {
                                    UIUtils.getActivity().onBackPressed()
                                }
                                LunTanShortVedioPaiActivity.goHere(1946, LUNTAN_FRIENDS)
                            } else {
                                if (UIUtils.getActivity() is LunTanFaTieActivity) {
                                    val faTieActivity: LunTanFaTieActivity =
                                        UIUtils.getActivity() as LunTanFaTieActivity
                                    faTieActivity.saveTie()
                                }
                                LunTanShortVedioPaiActivity.goHere(1946, LUNTAN_FRIENDS)
                            }
                        } else {
                            vedioHolder?.paiVedioJudge()
                        }
                    } else if (texts[position] == "拍照") {
                        doPai()
                    } else if (texts[position] == "从相册选择") {
                        doXc()
                    }
                    photoSelectDialog!!.dismiss()
                }
            })
        // The dialog is created dismissed. showSelectDialog shows it later.
        photoSelectDialog!!.dismiss()
        return photoSelectDialog!!
    }

    /**
     * Bottom-pop version of the video chooser. Here the rows are fixed, so 0 is short video, 1 is
     * camera and 2 is album.
     */
    fun getVideoPhotoPop(): FaTieBottomPopHolder {
        val workActivity = AppInstance.getForegroundActivity()
        enableVideo = true
        photoPopHolder =
            FaTieBottomPopHolder(workActivity, relativeLayout, true,
                object : OtherAdapterInterface<Any?, Any?> {
                    override fun getHolder(position: Int): BaseHolder<Any?>? {
                        return null
                    }

                    override fun getOtherHolder(position: Int): BaseHolder<Any?>? {
                        return null
                    }

                    override fun onItemClick(
                        parent: AdapterView<*>?, view: View?, position: Int,
                        id: Long, mData: List<Any?>?
                    ) {
                        if (position == 0) {
                            if ((UIUtils.getActivity() is MainActivity
                                        && MainActivity.mainActivity?.currentTsSelect == MainActivity.INDEX_LUNTAN)
                                || UIUtils.getActivity() is LunTanFaTieActivity
                            ) {
                                Delete.table(TieDraft::class.java, TieDraft_Table.from.eq(1))
                                if (oldType == LUNTAN_FRIENDS) {
                                    if (UIUtils.getActivity() is LunTanFaTieActivity) {
                                        UIUtils.getActivity().onBackPressed()
                                    }
                                    LunTanShortVedioPaiActivity.goHere(1946, LUNTAN_FRIENDS)
                                } else {
                                    if (UIUtils.getActivity() is LunTanFaTieActivity) {
                                        val faTieActivity: LunTanFaTieActivity =
                                            UIUtils.getActivity() as LunTanFaTieActivity
                                        faTieActivity.saveTie()
                                    }
                                    LunTanShortVedioPaiActivity.goHere(1946, LUNTAN_FRIENDS)
                                }
                            } else {
                                vedioHolder?.paiVedioJudge()
                            }
                        } else if (position == 1) {
                            doPai()
                        } else if (position == 2) {
                            doXc()
                        }
                        photoPopHolder?.dismiss()
                    }
                })
        photoPopHolder!!.dismiss()
        return photoPopHolder!!
    }

    private var relativeLayout: ViewGroup? = null

    /**
     * Activity-based setup. It stores the mode and colour, builds the bottom pop for the mode and
     * sets a nine-image limit. For example, MOVE_TIE sets isTie and ends as LUNTAN_UPDATE with the
     * video pop.
     */
    constructor(
        workActivity: Activity?, isZYSC: Int, relativeLayout: ViewGroup?,
        isClear: Boolean
    ) : super(workActivity) {
        oldType = isZYSC
        // Clearing the shared list drops anything a previous holder left in Bimp.tempSelectBitmap.
        if (isClear) {
            Bimp.tempSelectBitmap.clear()
        }
        this.relativeLayout = relativeLayout
        if (isZYSC == DOCTOR_AUTO || JJR_AUTO == isZYSC || RED_SINGLE == isZYSC) {
            noScrollgridview?.numColumns = 1
        }
        cur_color =
            if (isZYSC == WZB_UPDATE || isZYSC == DOCTOR_AUTO || isZYSC == WZB_UPDATE_NO_VEDIO) {
                BaseMessageDialog.GREEN
            } else {
                BaseMessageDialog.ORANGE
            }
        this.isZYSC = isZYSC
        // type is a working copy, so MOVE_TIE can take the forum path while this.isZYSC still
        // holds 9 until the branch below overwrites it.
        var type = isZYSC
        if (type == MOVE_TIE) {
            isTie = true
            type = LUNTAN_UPDATE
        }
        // Forum-style modes share the LUNTAN_UPDATE upload and delete paths. WZB_UPDATE_NO_VEDIO,
        // SHORT_VIDEO_PIC and LUNTAN_REPLY get the same treatment but only the photo-only picker.
        if (type == LUNTAN_UPDATE || type == WZB_UPDATE || type == LUNTAN_FRIENDS) {
            photoDialog_p = getVideoPhotoPop()
            if (type == WZB_UPDATE) {
                vedioHolder?.setColor(R.color.text_color_6)
            }
            this.isZYSC = LUNTAN_UPDATE
        } else {
            if (type == WZB_UPDATE_NO_VEDIO || type == SHORT_VIDEO_PIC || type == LUNTAN_REPLY) {
                this.isZYSC = LUNTAN_UPDATE
            }
            photoDialog_p = morePhotoPop
        }
        // The limit is written to a static field on AlbumActivity, so it applies to whatever album
        // screen opens next.
        AlbumActivity.photo_num = 9
    }

    /**
     * Runs after the delegated constructor has set the limit to 9, so num replaces it.
     */
    constructor(workActivity: Activity?, isZYSC: Int, relativeLayout: ViewGroup?, num: Int) :
            this(workActivity, isZYSC, relativeLayout, true) {
        AlbumActivity.photo_num = num
    }

    private var isZYSC = 0
    private var isTie = false//用于发帖页面

    /**
     * Dialog-based setup without an Activity. It makes the same mode mapping as the Activity
     * constructor but stores a SelectDialog in photoDialog.
     */
    constructor(isZYSC: Int, isClear: Boolean) : super() {
        oldType = isZYSC
        if (isZYSC == DOCTOR_AUTO || JJR_AUTO == isZYSC || RED_SINGLE == isZYSC) {
            noScrollgridview?.numColumns = 1
        }
        cur_color =
            if (isZYSC == WZB_UPDATE || isZYSC == DOCTOR_AUTO || isZYSC == WZB_UPDATE_NO_VEDIO) {
                BaseMessageDialog.GREEN
            } else {
                BaseMessageDialog.ORANGE
            }
        this.isZYSC = isZYSC
        var type = isZYSC
        if (type == MOVE_TIE) {
            isTie = true
            type = LUNTAN_UPDATE
        }
        if (type == LUNTAN_UPDATE || type == WZB_UPDATE || type == LUNTAN_FRIENDS) {
            photoDialog = getVideoPhotoDialog()
            if (type == WZB_UPDATE) {
                vedioHolder?.setColor(R.color.text_color_6)
            }
            this.isZYSC = LUNTAN_UPDATE
        } else {
            if (type == WZB_UPDATE_NO_VEDIO || type == SHORT_VIDEO_PIC || type == LUNTAN_REPLY) {
                this.isZYSC = LUNTAN_UPDATE
            }
            photoDialog = morePhotoDialog
        }


        if (isClear) {
            Bimp.tempSelectBitmap.clear()
        }
        AlbumActivity.photo_num = 9
    }

    /**
     * The listener receives inserts from the per-image button in post mode, plus clear and remove
     * notices.
     */
    constructor(isZYSC: Int, listener: OnSubmitClickListener?, isClear: Boolean) :
            this(isZYSC, isClear) {
        submitListener = listener
    }

    /**
     * Always clears the shared list. num becomes the album limit, and 1 also narrows the grid to a
     * single column.
     */
    constructor(isZYSC: Int, num: Int, successUpBack: ((String?) -> Unit)? = null) :
            this(isZYSC, true) {
        if (num == 1) {
            noScrollgridview?.numColumns = 1
        }
        this.successUpBack = successUpBack
        AlbumActivity.photo_num = num
    }

    fun setNumColumns(num: Int) {
        noScrollgridview?.numColumns = num
    }

    /**
     * When true, shop uploads post to ZYSC_UP_PIC instead of ZYSC_SCTP.
     */
    private var isAfterSale = false//是否为申请售后

    fun setZYSC_AfterSale(yesOrNo: Boolean) {
        isAfterSale = yesOrNo
    }

    /**
     * Photo-only bottom pop in which row 0 is the camera and row 1 is the album. It also turns
     * enableVideo off, and like the other builders it returns the pop dismissed.
     */
    private val morePhotoPop: FaTieBottomPopHolder
        get() {
            val workActivity = AppInstance.getForegroundActivity()
            enableVideo = false
            photoPopHolder = FaTieBottomPopHolder(workActivity, relativeLayout, false,
                object : OtherAdapterInterface<Any?, Any?> {
                    override fun getHolder(position: Int): BaseHolder<Any?>? {
                        return null
                    }

                    override fun getOtherHolder(position: Int): BaseHolder<Any?>? {
                        return null
                    }

                    override fun onItemClick(
                        parent: AdapterView<*>?, view: View?, position: Int,
                        id: Long, mData: List<Any?>?
                    ) {
                        if (position == 0) {
                            doPai()
                        } else if (position == 1) {
                            doXc()
                        }
                        photoPopHolder!!.dismiss()
                    }
                })
            photoPopHolder!!.dismiss()
            return photoPopHolder!!
        }

    /**
     * Photo-only SelectDialog with the same row order as morePhotoPop. It is returned dismissed.
     */
    private val morePhotoDialog: SelectDialog
        get() {
            val workActivity = AppInstance.getForegroundActivity()
            enableVideo = false
            val texts = arrayOf("拍照", "从相册选择")
            photoSelectDialog =
                SelectDialog(workActivity, texts, object : OtherAdapterInterface<Any?, Any?> {
                    override fun getHolder(position: Int): BaseHolder<Any?>? {
                        return null
                    }

                    override fun getOtherHolder(position: Int): BaseHolder<Any?>? {
                        return null
                    }

                    override fun onItemClick(
                        parent: AdapterView<*>?, view: View?, position: Int,
                        id: Long, mData: List<Any?>?
                    ) {
                        if (position == 0) {
                            doPai()
                        } else if (position == 1) {
                            doXc()
                        }
                        photoSelectDialog!!.dismiss()
                    }
                })
            photoSelectDialog!!.dismiss()
            return photoSelectDialog!!
        }

    /**
     * The request code tells on2ActivityResult whether the album result must be cropped first
     * (801) or uploaded as is (804).
     */
    fun doXc() {
        val intent = Intent(activity, AlbumActivity::class.java)
        activity!!.startActivityForResult(intent, if (!isCrop) 804 else 801)
    }

    /**
     * The returned capture Uri is kept in MyUtils.currentImgUri, which the 800 and 803 branches of
     * on2ActivityResult read back.
     */
    fun doPai() {
        MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(
            activity, "",
            if (!isCrop) 803 else 800
        )
    }

    fun getImageKey(imageItem: ImageItem): String? {
        if (imageItem.imagePath != null && imageItem.imagePath!!.isNotEmpty()) {
            if (imageItem.imageUrl == null && imageItem.imagePath!!.startsWith("content://")) {
                imageItem.imageUrl = Uri.parse(imageItem.imagePath)
            }
            return imageItem.imagePath
        }
        val imageUri = imageItem.getImageUrl()
        return imageUri?.let { uri ->
            when {
                "content".equals(uri.scheme, ignoreCase = true) ||
                        "http".equals(uri.scheme, ignoreCase = true) ||
                        "https".equals(uri.scheme, ignoreCase = true) -> uri.toString()

                uri.path != null -> uri.path
                else -> uri.toString()
            }
        }
    }

    /**
     * Shows a decoded bitmap when the item has one, and otherwise loads the Uri through Glide.
     */
    private fun bindImagePreview(imageView: ImageView?, imageItem: ImageItem) {
        val previewBitmap = imageItem.getBitmap()
        if (previewBitmap != null) {
            imageView?.setImageBitmap(previewBitmap)
            return
        }
        val imageUri = imageItem.getImageUrl()
        if (imageUri != null && imageView != null) {
            Glide.with(activity!!).load(imageUri)
                .apply(MyGlideOption.OPTION)
                .into(imageView)
        } else {
            // With no source the drawable is cleared, so a recycled grid cell does not keep
            // showing another image.
            imageView?.setImageDrawable(null)
        }
    }


    /**
     * 设置拍照需要裁剪
     */
    fun setRequestCrop(iscrop: Boolean, wight: Int, height: Int) {
        isCrop = iscrop
        cropWight = wight
        cropHeight = height
    }

    /**
     * Bimp.tempSelectBitmap is shared and static, so it is emptied here to keep the next holder
     * from inheriting this one's images.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bimp.tempSelectBitmap.clear()
        vedioHolder?.onDestroy()
    }

    /**
     * Inflates the grid and the hidden video frame, attaches a GridAdapter and syncs the external
     * single view through loading().
     */
    override fun initView(frameLayout: FrameLayout?): View {
        activity = AppInstance.getForegroundActivity()
        rootView = UIUtils.inflate(R.layout.holder_more_imageloading, activity)
        //添加视频Holder
        addVedioHolder(rootView)
        noScrollgridview = rootView?.findViewById<View>(R.id.noScrollgridview) as GridView?
        noScrollgridview?.selector = ColorDrawable(Color.TRANSPARENT)
        adapter = GridAdapter(activity)

        loading()
        noScrollgridview?.adapter = adapter
        noScrollgridview?.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                SlDataAutoTrackHelper.trackListView(parent, view, position)
                //点击拍照的按钮
                if (position == Bimp.tempSelectBitmap.size) {
                    Log.i("ddddddd", "----------")
                    onShowPhotoDialog()
                } else {
                    // paiZB records which image slot the gallery belongs to. The gallery opens at
                    // the tapped index, given as "ID".
                    SingleImageLoadingHolder.paiZB = oldType
                    val intent = Intent(activity, GalleryActivity::class.java)
                    intent.putExtra("position", "1")
                    intent.putExtra("ID", position)
                    // Single-image modes also pass an item carrying imageFileUrl. It is marked
                    // selected and fully uploaded, so the gallery can show the server image.
                    if (oldType == DOCTOR_AUTO || JJR_AUTO == oldType || RED_SINGLE == oldType || oldType == GONGQIU_UPDATE || HEAD_USER == oldType) {
                        if (showPhoto == null) {
                            showPhoto = ImageItem()
                            showPhoto!!.isSelected = true
                            showPhoto?.isUpLoad = 100
                        }
                        showPhoto?.imageId = getImageFileUrl()
                        intent.putExtra("item", showPhoto as Parcelable?)
                    }
                    activity!!.startActivity(intent)
                }
            }
        return rootView!!
    }

    /**
     * The video holder takes this object as its owner and stays hidden until a recording or a
     * draft video calls changeVedio(true).
     */
    private fun addVedioHolder(rootView: View?) {
        fl_vedio = rootView?.findViewById<View>(R.id.fl_vedio) as FrameLayout
        vedioHolder = LunTanAddVedioTXHolder(this)
        fl_vedio?.addView(vedioHolder!!.rootView)
        fl_vedio?.visibility = View.GONE
    }

    fun setState(state: Boolean) {
        this.state = state
    }

    /**
     * Reads the video holder's state and reports true when there is no holder.
     */
    fun getState(): Boolean {
        return if (vedioHolder == null) {
            true
        } else vedioHolder!!.state
    }

    /**
     * In post mode with images already picked, a fresh chooser without the video entry is built
     * and shown. Otherwise the prebuilt dialog or pop is shown; each constructor sets only one of
     * them.
     */
    fun showSelectDialog() {
        if (isTie && Bimp.tempSelectBitmap.size != 0) {
            photoChangeDialog?.dismiss()
            photoChangeDialog = getVideoPhotoDialog()
            photoChangeDialog?.show()
        } else {
            photoDialog?.show()
            photoDialog_p?.show()
        }
    }

    /**
     * The chooser opens only from the permission callback, so it appears only after the camera
     * permission request has run.
     */
    fun onShowPhotoDialog() {
        UIUtils.closeWindowKeyBoard()
        SingleImageLoadingHolder.paiZB = oldType//记下拍照/相册结果属于哪个图片位（如头像 12）
        PermissionUtils.initPermissionsCamera(activity, cameraCallBack, enableVideo)
    }

    override fun refreshView() {
        loading()
    }

    fun setVideoId(videoId: String?) {
        this.videoId = videoId
    }

    /**
     * Comes from the video holder, or null without one.
     */
    fun getVideoId(): String? {
        return vedioHolder?.videoId
    }

    val videoURL: String?
        get() = vedioHolder?.videoURL

    val coverURL: String?
        get() = vedioHolder?.coverURL

    /**
     * 分区列表设置设置草稿回来的视频
     */
    fun setTieDraftVedio(tieDraft: TieDraft) {
        // Draft type 2 carries a video. It reveals the video frame and hands the draft to the
        // holder.
        if (tieDraft.type == 2) {
            changeVedio(true)
            vedioHolder?.tieDraft = tieDraft
        }
    }

    /**
     * 分区列表设置设置草稿回来的图片
     */
    fun setTieDraftImage(tieDraft: TieDraft, imageItem: ImageItem) {
        // Types 1, 3 and 4 carry images. onSavePic writes type 4 and onSaveLoadOkPic writes type
        // 3.
        if (tieDraft.type == 1 || tieDraft.type == 3 || tieDraft.type == 4) {
            // A draft image without a path falls back to the draft's tag, which was saved from
            // attachimg_url_map.
            if (imageItem.imagePath.isNullOrEmpty() && !UIUtils.isEmpty(tieDraft.tag)) {
                imageItem.imagePath = tieDraft.tag
            }
            val imageKey = getImageKey(imageItem) ?: return

            id_map[imageKey] = tieDraft.imgId
            if (!UIUtils.isEmpty(tieDraft.attachimg)) {
                attachimg_map[imageKey] = tieDraft.attachimg
            }
            if (tieDraft.tag != null) {
                attachimg_url_map[imageKey] = tieDraft.tag
            }
            // The key goes into id_str, so onUpLoadImage treats a restored draft image as already
            // uploaded and does not send it again.
            id_str.add(imageKey)
            Bimp.tempSelectBitmap.add(imageItem)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Resets every key map, the shared list and imageFileUrl, so a form can start over without a
     * new holder.
     */
    fun clear() {
        id_map.clear()
        attachimg_map.clear()
        id_map_copy.clear()
        file_str.clear()
        id_str.clear()
        imageFileUrl = null

        Bimp.tempSelectBitmap.clear()
        // 单图位清空后回到未选图的样子（删除钮收起），点图位可重新选图
        oneImageDelView?.visibility = View.GONE
        if (!oneImgClickEnable) oneImageView?.visibility = View.GONE

        // Tells the post form to drop whatever it had inserted from these images.
        submitListener?.clearAll()
        adapter?.notifyDataSetChanged()
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Runs only for a new URL and only in the single-image modes or with a limit of 1. Glide
     * fetches the bitmap off screen, and the listener then swaps it in as the only item.
     */
    fun setImg(url: String?) {
        if (url != imageFileUrl) {
            if (DOCTOR_AUTO == isZYSC || JJR_AUTO == oldType || GONGQIU_UPDATE == isZYSC || HEAD_USER == isZYSC || RED_SINGLE == isZYSC || AlbumActivity.photo_num == 1
            ) {

                imageFileUrl = url
                Glide.with(activity!!)
                    .asBitmap()
                    .load(url).listener(object : RequestListener<Bitmap?> {
                        override fun onResourceReady(
                            resource: Bitmap?, model: Any,
                            target: Target<Bitmap?>, dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The item is marked 100, so the grid treats it as uploaded: a tap
                            // opens the gallery instead of retrying.
                            val item = ImageItem()
                            item.setBitmap(resource)
                            item.setUpLoad(100)
                            Bimp.tempSelectBitmap.clear()
                            Bimp.tempSelectBitmap.add(item)
                            loading()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Bitmap?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).submit()
            }
        }
    }

    fun getImageFileUrl(): String? {
        return imageFileUrl
    }

    /**
     * Stores the URL. With an external view and a non-empty URL it also shows the image, round for
     * HEAD_USER, and reveals the delete button.
     */
    fun setImageUrl(url: String?) {
        imageFileUrl = url
        if (oneImageView != null && !url.isNullOrEmpty()) {
            oneImageView?.visibility = View.VISIBLE
            try {
                if (HEAD_USER == isZYSC) {
                    Glide.with(activity!!)
                        .load(url)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(oneImageView!!)
                } else {
                    Glide.with(activity!!)
                        .load(url)
                        .into(oneImageView!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            oneImageDelView?.visibility = View.VISIBLE
        }
    }

    /**
     * Each of these three methods requests camera permission and then runs one action without
     * showing the chooser.
     */
    fun selectVedio() {
        PermissionUtils.initPermissionsCamera(activity, cameraVedioCallBack, enableVideo)
    }

    fun selectCamera() {
        PermissionUtils.initPermissionsCamera(activity, cameraOnlyCallBack, enableVideo)
    }

    fun selectXc() {
        PermissionUtils.initPermissionsCamera(activity, xcOnlyCallBack, enableVideo)
    }

    /**
     * Draft saving for the video is left to the video holder.
     */
    fun saveVedio() {
        vedioHolder?.onSaveVedio()
    }

    /**
     * Saves every keyed image as a type-4 draft, whether or not its upload has finished. Ids and
     * attachment values may therefore be null.
     */
    fun onSavePic(from: Int) {
        for (i in Bimp.tempSelectBitmap.indices) {
            val tempBitmap = Bimp.tempSelectBitmap[i]
            val imageKey = getImageKey(tempBitmap)
            if (imageKey != null) {

                val tieDraft = TieDraft()
                tieDraft.type = 4
                // num keeps the grid order in 1-based form, so the third image is saved with 3.
                tieDraft.num = i + 1
                tieDraft.from = from
                tieDraft.attachimg = attachimg_map[imageKey]
                tieDraft.tag = attachimg_url_map[imageKey]
                tieDraft.imageItem = tempBitmap.toString()
                tieDraft.imgId = id_map[imageKey]
                tieDraft.save()
            }
        }
    }

    /**
     * 保存已经上传成功的图片到草稿箱
     */
    fun onSaveLoadOkPic(from: Int) {
        for (i in Bimp.tempSelectBitmap.indices) {
            val bitmap = Bimp.tempSelectBitmap[i]
            val imageKey = getImageKey(bitmap)
            // Only images that are fully uploaded, have a server id and are not yet inserted into
            // the post (tag false) are kept.
            if (imageKey != null && !bitmap.tag && bitmap.isUpLoad >= 100 && id_map[imageKey] != null) {

                val tieDraft = TieDraft()
                tieDraft.type = 3
                tieDraft.num = i + 1
                tieDraft.from = from
                tieDraft.attachimg = attachimg_map[imageKey]
                tieDraft.tag = attachimg_url_map[imageKey]
                tieDraft.imageItem = bitmap.toString()
                tieDraft.imgId = id_map[imageKey]
                tieDraft.save()
            }
        }
    }

    /**
     * Links an external ImageView and delete button for single-image screens. The delete always
     * targets index 0.
     */
    fun setShowImageView(
        iv_pic: ImageView?, iv_del: ImageView?,
        imgClickEnable: Boolean = false, imgRes: Int = -1,
    ) {
        oneImgRes = imgRes
        oneImgClickEnable = imgClickEnable
        oneImageView = iv_pic
        oneImageDelView = iv_del
        iv_del?.setOnClickListener { dialog(0) }
        if (iv_pic != null && iv_del != null && imgClickEnable) {
            iv_pic.setOnClickListenerOnce {
                // A visible delete button means an image is present. A tap then opens it in the
                // browser, and without an image the tap opens the picker.
                if (iv_del.visibility == View.VISIBLE) {
                    imageFileUrl?.let { url ->
                        PicBrowserActivity.goHere(url)
                    }
                } else {
                    onShowPhotoDialog()
                }
            }
        }
    }

    /**
     * The tag "del_img" and the position come back to on2Success, which removes that index from
     * the list only after the server accepts the delete.
     */
    private fun del_zysc(id: String?, randomstr: String?, position: Int) {
        getHttp(URLData.ZYSC_DEL_TP + "id=" + id + "&randomstr=" + randomstr,
            null, "del_img", position, this)
    }

    private fun del_zysc_sh(id: String?, randomstr: String?, position: Int) {
        getHttp(URLData.ZYSC_DEL_SQSH + "id=" + id + "&randomstr=" + randomstr,
            null, "del_img", position, this)
    }

    /**
     * Asks for confirmation first. Each mode then removes the image at position in its own way,
     * and an external single view is reset afterwards.
     */
    fun dialog(position: Int) {
        BaseMessageDialog(activity, false)
            .setBackground(cur_color)
            .setOnDialogSubmit { dialog ->
                if (isZYSC == ZYSC_UPDATE) {
                    val imagePath =
                        Bimp.tempSelectBitmap[position]?.imagePath
                    // An image with a server id is deleted on the server and leaves the list in
                    // on2Success. An image without one is removed right away with a success toast.
                    if (imagePath != null && id_map.containsKey(imagePath)) {
                        del_zysc(id_map[imagePath], randomstr, position)
                    } else {
                        UIUtils.showToastSafe("图片删除成功")
                        Bimp.tempSelectBitmap.removeAt(position)?.apply {
                            val imagePath = this.imagePath
                            if (imagePath != null && id_str.contains(imagePath)) {
                                id_map.remove(imagePath)
                                id_str.remove(imagePath)
                            }
                        }
                        loading()
                    }
                    // This check runs straight after a server delete is sent, before on2Success
                    // removes the item. So hasPhoto only turns false on this path when the list is
                    // already empty.
                    if (Bimp.tempSelectBitmap.size == 0) {
                        hasPhoto = false
                        imageFileUrl = null
                    }
                } else if (isZYSC == LUNTAN_UPDATE) {
                    // Forum deletes are local only. The attachment value and the cover URL are
                    // dropped as well, and the form is told which item went.
                    val removed = Bimp.tempSelectBitmap.removeAt(position)
                    val imagePath = removed?.imagePath
                    if (imagePath != null && id_str.contains(imagePath)) {
                        attachimg_map.remove(imagePath)
                        attachimg_url_map.remove(imagePath)
                        id_map.remove(imagePath)
                        id_str.remove(imagePath)
                    }
                    loading()
                    if (Bimp.tempSelectBitmap.size == 0) {
                        hasPhoto = false
                    }
                    // removed is passed on, so the form can withdraw that image from the text it
                    // inserted it into.
                    submitListener?.removeBimpImg(removed)
                } else if (isZYSC == GONGQIU_UPDATE || isZYSC == DOCTOR_AUTO) {
                    val imagePath = Bimp.tempSelectBitmap.removeAt(position)?.imagePath
                    if (imagePath != null && id_str.contains(imagePath)) {
                        id_map.remove(imagePath)
                        id_str.remove(imagePath)
                    }
                    imageFileUrl = null
                    loading()
                    if (Bimp.tempSelectBitmap.size == 0) {
                        hasPhoto = false
                    }
                } else if (isZYSC == ZYSC_SH_UPDATE) {
                    val imagePath =
                        Bimp.tempSelectBitmap[position]?.imagePath
                    if (imagePath != null && id_map.containsKey(imagePath)) {
                        del_zysc_sh(id_map[imagePath], randomstr, position)
                    } else {
                        UIUtils.showToastSafe("图片删除成功")
                        Bimp.tempSelectBitmap.removeAt(position)?.apply {
                            val imagePath = this.imagePath
                            if (imagePath != null && id_str.contains(imagePath)) {
                                id_map.remove(imagePath)
                                id_str.remove(imagePath)
                            }
                        }
                        loading()
                    }
                    if (Bimp.tempSelectBitmap.size == 0) {
                        hasPhoto = false
                    }
                } else if (isZYSC == HEAD_USER || isZYSC == RED_SINGLE || isZYSC == JJR_AUTO || isZYSC == TYPE_NEW_SC) {
                    // Single-image modes also forget imageFileUrl, so getCount and setImg no
                    // longer see the old picture.
                    val imagePath = Bimp.tempSelectBitmap.removeAt(position)?.imagePath
                    if (imagePath != null && id_str.contains(imagePath)) {
                        id_map.remove(imagePath)
                        id_str.remove(imagePath)
                    }
                    imageFileUrl = null
                    loading()
                    if (Bimp.tempSelectBitmap.size == 0) {
                        hasPhoto = false
                    }
                }
                // Any mode with an external delete button collapses the single view. A clickable
                // view keeps its place and falls back to the oneImgRes placeholder.
                if (oneImageDelView != null) {
                    imageFileUrl = null
                    oneImageDelView!!.visibility = View.GONE
                    if (oneImageView != null && !oneImgClickEnable) {
                        oneImageView!!.visibility = View.GONE
                    } else if (oneImgClickEnable && oneImgRes > 0 && oneImageView != null) {
                        oneImageView!!.setImageResource(oneImgRes)
                    }
                }

            }.setMessage("确认移除" + "已添加图片吗？")
    }

    /**
     * Refreshes the screen from Bimp.tempSelectBitmap. Both UI steps are posted to the main thread
     * from a short-lived worker thread, so loading() can be called from any callback.
     */
    fun loading() {
        Thread {
            UIUtils.runInMainThread {
                try {
                    val size = Bimp.tempSelectBitmap.size
                    if (oneImageView != null && size != 0) {// 第一张设置
                        oneImageView?.visibility = View.VISIBLE
                        // The first item fills the external view. HEAD_USER shows it round, from
                        // its bitmap or else from its Uri, and other modes use bindImagePreview.
                        if (HEAD_USER == isZYSC) {
                            val imageItem = Bimp.tempSelectBitmap[0]
                            val previewBitmap = imageItem.getBitmap()
                            if (previewBitmap != null) {
                                Glide.with(activity!!)
                                    .load(previewBitmap)
                                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                                    .into(oneImageView!!)
                            } else if (imageItem.imageUrl != null) {
                                Glide.with(activity!!)
                                    .load(imageItem.imageUrl)
                                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                                    .into(oneImageView!!)
                            } else {
                                oneImageView?.setImageDrawable(null)
                            }
                        } else {
                            bindImagePreview(oneImageView, Bimp.tempSelectBitmap[0])
                        }
                        oneImageDelView?.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Bimp.max moves up by one per call until it equals the list size. Starting at 0 with
            // 3 images, one call leaves it at 1, and the adapter is refreshed either way.
            if (Bimp.max == Bimp.tempSelectBitmap.size) {
                UIUtils.runInMainThread { adapter?.notifyDataSetChanged() }
            } else {
                Bimp.max += 1
                UIUtils.runInMainThread { adapter?.notifyDataSetChanged() }
            }
        }.start()
    }

    fun getString(str: String?): String? {
        if (str == null) {
            return ""
        }
        var i = str.length - 1
        while (i > 0) {
            str[i]
            i--
        }
        return null
    }

    /**
     * image and item_grida_image are bound to the same view id, so both refer to one
     * ProcessImageView.
     */
    inner class ViewHolder {
        var image: ProcessImageView? = null
        var item_grida_image: ProcessImageView? = null
        var tv_submit: TextView? = null
        var ib_del: ImageView? = null
    }

    /**
     * Lays out one cell per selected image plus a trailing add cell while the limit is not
     * reached. Each image cell shows its upload progress.
     */
    inner class GridAdapter(context: Context?) : BaseAdapter() {
        private val inflater: LayoutInflater
        var selectedPosition = -1
        var isShape = false
        override fun getCount(): Int {
            // Examples with a limit of 9: 3 images give 4 cells, the last being the add cell, and
            // 9 images give 9 cells with no add cell. DOCTOR_AUTO or JJR_AUTO with imageFileUrl
            // set show exactly 1.
            return if ((isZYSC == DOCTOR_AUTO || JJR_AUTO == oldType) && imageFileUrl != null) {
                1
            } else if (Bimp.tempSelectBitmap.size == AlbumActivity.photo_num) {
                AlbumActivity.photo_num
            } else {
                Bimp.tempSelectBitmap.size + 1
            }
        }

        override fun getItem(arg0: Int): Any? {
            return null
        }

        override fun getItemId(arg0: Int): Long {
            return 0
        }

        /**
         * Views are recycled, so every branch below resets visibility, listeners, tags and
         * progress that an earlier position may have set.
         */
        override fun getView(position: Int, tempView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            var convertView = tempView
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false)
                holder = ViewHolder()

                holder.image =
                    convertView.findViewById<View>(R.id.item_grida_image) as ProcessImageView
                holder.tv_submit =
                    convertView.findViewById<View>(R.id.tv_submit) as TextView
                holder.ib_del = convertView.findViewById<View>(R.id.ib_del) as ImageView
                holder.item_grida_image =
                    convertView.findViewById<View>(R.id.item_grida_image) as ProcessImageView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            // In post mode each cell gets an insert button. Its tag carries the position, because
            // the listener is created again each time the view is bound.
            if (isTie) {
                holder.tv_submit?.visibility = View.VISIBLE
                holder.tv_submit?.tag = position
                holder.tv_submit?.setOnClickListener {
                    if (submitListener != null) {
                        val pos = it.tag as Int
                        val bimp = Bimp.tempSelectBitmap[pos]
                        val imageKey = getImageKey(bimp)
                        // An image can be inserted only once it is fully uploaded and its
                        // attachment value has arrived. Until then a wait toast is shown.
                        if (bimp.isUpLoad < 100 || imageKey == null || attachimg_map[imageKey] == null) {
                            //图片还未上传成功
                            UIUtils.showToastSafe("正在上传,请稍等...")
                            return@setOnClickListener
                        }
                        // tag true marks the image as inserted. The button then stays hidden on
                        // rebind, and onSaveLoadOkPic leaves the image out of drafts.
                        bimp.tag = true
                        submitListener?.onInsideSubmitClick(
                            it,
                            attachimg_map[imageKey],
                            id_map[imageKey],
                            pos,
                            bimp
                        )
                        it.visibility = View.INVISIBLE
                    }
                }
            } else {
                holder.tv_submit?.visibility = View.GONE
            }
            // The add cell. Any pending Glide load and any click listener from recycling are
            // cleared, so the cell shows only the camera drawable.
            if (position == Bimp.tempSelectBitmap.size) {
                holder.ib_del?.visibility = View.GONE
                holder.image?.let { Glide.with(activity!!).clear(it) }
                holder.image?.visibility = View.VISIBLE
                holder.image?.tag = null
                holder.image?.setOnClickListener(null)
                holder.image?.isClickable = false

                // Progress -1 marks a cell as the add cell. An image cell whose progress is -1
                // also opens the picker when tapped.
                holder.image?.setProgress(-1)
                if (isTie) {
                    holder.tv_submit?.visibility = View.INVISIBLE
                }
                if (position == AlbumActivity.photo_num) {
                    holder.image?.visibility = View.GONE
                }
                holder.image?.setImageResource(pai_img_src)
                holder.image?.contentDescription = "拍照"
            } else {
                holder.image?.contentDescription = null
                holder.image?.visibility = View.VISIBLE
                holder.image?.isClickable = true
                holder.ib_del?.visibility = View.VISIBLE
                // Each delete opens the confirmation dialog. The list itself changes only when
                // that dialog is confirmed.
                holder.ib_del?.setOnClickListener {
                    dialog(position)
                    loading()
                }
                // Inserted images and an empty list hide the insert button.
                if ((Bimp.tempSelectBitmap.size == 0 || Bimp.tempSelectBitmap[position].tag) && isTie
                ) {
                    holder.tv_submit?.visibility = View.INVISIBLE
                }
                val imageItem = Bimp.tempSelectBitmap[position]
                val imagePath = imageItem.imagePath
                // Remote images are already on the server. They show full progress and open a
                // browser over every remote image in the list.
                if (imagePath != null && (imagePath.startsWith("http://") || imagePath.startsWith("https://"))) {
                    MyUtils.setImageTo(
                        activity,
                        imagePath,
                        holder.image as ImageView,
                        MyGlideOption.OPTION
                    )
                    holder.image?.setProgress(100)
                    holder.image?.tag = position
                    holder.image?.setOnClickListener {
                        // The browser index counts remote images only. With [local, remote A,
                        // remote B], tapping B opens the list [A, B] at index 1.
                        val list = ArrayList<GoodsComment.Image_url>()
                        var postion = -1
                        for (i in Bimp.tempSelectBitmap.indices) {
                            val tempImagePath = Bimp.tempSelectBitmap[i].imagePath
                            if (tempImagePath.startsWith("http://") || tempImagePath.startsWith(
                                    "https://"
                                )
                            ) {
                                val image_url = GoodsComment.Image_url()
                                image_url.big_image_url = tempImagePath
                                if (tempImagePath == imagePath) {
                                    postion = list.size
                                }
                                list.add(image_url)
                            }
                        }
                        if (postion != -1) {
                            PicVedioBrowserActivity.goHere(list, postion)
                        }
                    }
                } else {
                    // Local images show their own progress. A tap opens the gallery when the image
                    // is uploaded and otherwise tries the upload again.
                    LogUtils.d("image,imagePath=$imagePath")
                    bindImagePreview(holder.image, imageItem)
                    holder.image?.setProgress(imageItem.isUpLoad)
                    holder.image?.tag = position

                    holder.image?.setOnClickListener {
                        val processImageView = it as ProcessImageView
                        val pos = processImageView.getTag() as Int
                        // The tag stores the position, so the handler reads the current item even
                        // though the listener was created during an earlier bind.
                        if (processImageView.progress == -1) {
                            onShowPhotoDialog()
                        } else if (Bimp.tempSelectBitmap[pos].isUpLoad == 100) {
                            val intent = Intent(activity, GalleryActivity::class.java)
                            intent.putExtra("position", "1")
                            intent.putExtra("ID", pos)
                            activity!!.startActivity(intent)
                        } else {
                            // While a queue of more than one image is still running and its
                            // current path is still claimed, a retry is refused. This keeps a
                            // second queue from starting in parallel.
                            if (selectedUris.size > 1 && num < selectedUris.size && id_str.contains(ual_str[num])) {
                                UIUtils.showToastSafe("正在上传,请稍等...")
                                return@setOnClickListener
                            }
                            val imagePath = Bimp.tempSelectBitmap[pos].imagePath
                            // Dropping the path from id_str lets onUpLoadImage queue it again,
                            // together with any other image that is not yet claimed.
                            id_str.remove(imagePath)
                            onUpLoadImage()
                        }
                    }
                }
            }
            if (isZYSC == LUNTAN_FRIENDS) {
                holder.ib_del?.visibility = View.GONE
            }
            return convertView!!
        }

        init {
            inflater = LayoutInflater.from(context)
        }
    }

    /**
     * The given ids are merged into id_map without clearing it, so ids from a previous form stay
     * alongside the new ones.
     */
    fun setIdMap(idMap: Map<String, String>?) {
        this.idMap = idMap
        idMap?.let { id_map.putAll(it) }
    }

    /**
     * Copies the ids of the images still in the list into id_map_copy. An image that has a key but
     * no stored id counts as unfinished.
     */
    fun getIdMap(): Map<String, String>? {
        id_map_copy.clear()
        val key_set = id_map.keys
        for (i in Bimp.tempSelectBitmap.indices) {
            val temp_item = Bimp.tempSelectBitmap[i]
            val imageKey = getImageKey(temp_item)
            if (imageKey != null && key_set.contains(imageKey)) {
                val attachId = id_map[imageKey]
                id_map_copy[imageKey] = attachId ?: ""
            }
        }
        // If any image lacks an id, the user gets a toast and null comes back. For example, 3
        // images with 2 ids give null, and an empty list gives an empty map.
        if (Bimp.tempSelectBitmap.size > id_map_copy.size) {
            UIUtils.showToastSafe("您有未上传成功的图片")
            return null
        }
        return id_map_copy
    }

    val attach: String?
        @JvmName("getAttachValue") get() = getAttach()

    /**
     * Joins the ids with commas, so {a=11, b=12} gives "11,12". The order follows HashMap
     * iteration, not grid order, and null comes back whenever getIdMap refuses.
     */
    fun getAttach(): String? {
        val idMap = getIdMap() ?: return null
        val valList = ArrayList(idMap.values)
        var res = ""
        for (i in valList.indices) {
            res += if (i == valList.size - 1) {
                valList[i]
            } else {
                valList[i] + ","
            }
        }
        return res
    }

    /**
     * Chooses BaseCropActivity over PhotoUtil.crop for both camera and album crops.
     */
    fun isOtherCrop(): Boolean {
        return isOtherCrop
    }

    fun setOtherCrop(otherCrop: Boolean) {
        isOtherCrop = otherCrop
    }

    //拍照回调
    fun on2ActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.d("on2ActivityResult")
        // Each branch matches a request code that doPai, doXc or the video recorder used. Most
        // branches reset paiZB to 0 once the result arrives.
        when (requestCode) {
            800 ->// 从摄像头拍照后
                {
                LogUtils.d("MyUtils.currentImgUri=" + MyUtils.currentImgUri)
                if (MyUtils.currentImgUri != null) {
                    // An existing directory with the crop file's name is deleted, and the parent
                    // folders are created, so the cropper can write to that path.
                    if (isOtherCrop) {
                        val file = File(FileUtils.getCacheDir(), ConstantsUrl.CACHE_IMG_ZB)
                        if (file.exists() && file.isDirectory) {
                            file.delete()
                            file.parentFile?.mkdirs()
                        } else if (!file.exists()) {
                            file.parentFile?.mkdirs()
                        }
                        val photoURI = PhotoUtil.getUriForFile(activity, file)
                        BaseCropActivity.goHere(
                            activity, MyUtils.currentImgUri, photoURI,
                            cropWight, cropHeight, cropWight * 2, cropHeight * 2
                        )
                        // The list is emptied before the cropper returns. The cropped result then
                        // becomes the only image.
                        Bimp.tempSelectBitmap.clear()
                    } else {
                        PhotoUtil.crop(
                            activity,
                            MyUtils.currentImgUri,
                            802,
                            cropWight,
                            cropHeight,
                            false
                        )
                    }
                }
            }
            // Album result without cropping. It uploads every image now in the shared list that
            // id_str does not yet hold.
            804 -> {// 从相册选择后
                SingleImageLoadingHolder.paiZB = 0
                onUpLoadImage()
            }
            802 -> {// 裁剪后
                SingleImageLoadingHolder.paiZB = 0
                // A crop result replaces the whole list with the one cropped image, decoded at no
                // more than 2048 by 3000, and then uploads it.
                Bimp.tempSelectBitmap.clear()
                val pathBitmap: Bitmap?
                try {
                    pathBitmap = PhotoUtil.getPathBitmap(
                        activity,
                        PhotoUtil.currentCropURI,
                        2048, 3000
                    )
                    val item = ImageItem()
                    item.setBitmap(pathBitmap)
                    item.setImageUrl(PhotoUtil.currentCropURI)
                    Bimp.tempSelectBitmap.add(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onUpLoadImage()
            }
            803 -> {// 拍照后不裁剪
                SingleImageLoadingHolder.paiZB = 0
                LogUtils.d("resultCode=" + resultCode + "，Bimp.tempSelectBitmap=" + Bimp.tempSelectBitmap.size)
                // A new photo is accepted only while the list is below the limit and the camera
                // returned RESULT_OK. Any other result leaves the list unchanged.
                if (Bimp.tempSelectBitmap.size < AlbumActivity.photo_num) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // The photo is decoded at no more than 2048 by 2048, then turned by
                            // the angle PhotoUtil reads from the file, so it appears upright.
                            val newBitmap = PhotoUtil.rotateBitmap(
                                PhotoUtil.getPathBitmap(
                                    activity,
                                    MyUtils.currentImgUri,
                                    2048,
                                    2048
                                ),
                                PhotoUtil
                                    .readPictureDegree(MyUtils.currentImgUri?.path)
                            )
                            val imageltem = ImageItem()
                            imageltem.setBitmap(newBitmap)
                            imageltem.setImageUrl(MyUtils.currentImgUri)
                            Bimp.tempSelectBitmap.add(imageltem)
                            refreshAdapter()
                            LogUtils.d("add,resultCode=" + resultCode + "，Bimp.tempSelectBitmap=" + Bimp.tempSelectBitmap.size)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils.i(e.message)
                        }
                        SingleImageLoadingHolder.paiZB = 0
                        onUpLoadImage()
                    }
                }
            }
            // Result of the short-video recorder started with 1946. It shows the video frame and
            // passes the result to the video holder.
            1946 ->  //录制视频返回结果
            {
                SingleImageLoadingHolder.paiZB = 0
                changeVedio(true)
                vedioHolder?.onActivityResult(requestCode, resultCode, data)
                loading()
            }

            // UCrop result. Its output replaces the list the same way as branch 802, and a missing
            // Intent or a decode error leaves the list empty.
            UCrop.REQUEST_CROP ->{
                SingleImageLoadingHolder.paiZB = 0
                Bimp.tempSelectBitmap.clear()

                try {
                    val output = UCrop.getOutput(data!!)
                    val pathBitmap = PhotoUtil.getPathBitmap(
                        activity,
                        output,
                        2048, 3000
                    )
                    val item = ImageItem()
                    item.setBitmap(pathBitmap)
                    item.setImageUrl(output)
                    Bimp.tempSelectBitmap.add(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onUpLoadImage()
            }

            UCrop.RESULT_ERROR -> {
                try {
                    val error = UCrop.getError(data!!)
                    error?.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Album result that needs cropping. It builds the same claim queue as onUpLoadImage,
            // but only the first queued image (num is 0) is sent to the cropper.
            801 ->  // 从相册选择后裁剪
            {
                val tempSelectBitmap = Bimp.tempSelectBitmap
                selectedUris.clear()
                ual_str.clear()
                num = 0
                for (i in tempSelectBitmap.indices) {
                    val uri = tempSelectBitmap[i].imageUrl
                    val imagePath = tempSelectBitmap[i].imagePath
                    if (imagePath != null) {
                        if (!id_str.contains(imagePath)) {//避免重复上传
                            id_str.add(imagePath)
                            if (uri != null) {
                                selectedUris.add(uri)
                            } else if (!imagePath.startsWith("http://") && !imagePath.startsWith(
                                    "https://"
                                )
                            ) {
                                val uriForPath = PhotoUtil.getUriForPath(activity, imagePath)
                                if (uriForPath != null) {
                                    selectedUris.add(uriForPath)
                                }
                            }
                            ual_str.add(imagePath)
                        }
                    } else {
                        val imageKey = getImageKey(tempSelectBitmap[i])
                        if (imageKey != null) {
                            tempSelectBitmap[i].imagePath = imageKey
                            id_str.add(imageKey)
                            selectedUris.add(uri!!)
                            ual_str.add(imageKey)
                        }
                    }
                }
                // Cropping goes to PhotoUtil.crop with code 802, or to BaseCropActivity when
                // isOtherCrop is set. Either way the 802 or UCrop branch uploads the result later.
                if (selectedUris.size != 0) {//正常流程
                    if (!isOtherCrop) {
                        PhotoUtil.crop(
                            activity, selectedUris[num], 802, cropWight,
                            cropHeight, true
                        )
                    } else {
                        val file = File(FileUtils.getCacheDir(), ConstantsUrl.CACHE_IMG_ZB)
                        if (file.exists() && file.isDirectory) {
                            file.delete()
                            file.parentFile!!.mkdirs()
                        } else if (!file.exists()) {
                            file.parentFile!!.mkdirs()
                        }
                        val photoURI = PhotoUtil.getUriForFile(activity, file)
                        BaseCropActivity.goHere(
                            activity, selectedUris[num], photoURI,
                            cropWight, cropHeight, cropWight * 2, cropHeight * 2
                        )
                        Bimp.tempSelectBitmap.clear()
                    }
                }
            }
        }
    }

    /**
     * Set only through setOtherCrop.
     */
    private var isOtherCrop = false

    /**
     * Shows or hides the video frame. Only the true case touches hasVedio.
     */
    fun changeVedio(b: Boolean) {
        if (b) {
            hasVedio = true
            fl_vedio?.visibility = View.VISIBLE
        } else {
            fl_vedio?.visibility = View.GONE
        }
    }

    /**
     * 发帖上传图片
     */
    private fun onUpLoadImage() {
        // Builds the upload queue. selectedUris and ual_str always grow together, so index num
        // refers to the same image in both lists.
        val tempSelectBitmap = Bimp.tempSelectBitmap
        selectedUris.clear()
        ual_str.clear()
        num = 0
        for (i in tempSelectBitmap.indices) {
            val uri = tempSelectBitmap[i].imageUrl
            val imagePath = tempSelectBitmap[i].imagePath
            if (imagePath != null) {
                // Every new path is claimed in id_str before its Uri is looked up. A path whose
                // Uri cannot be resolved stays claimed but is not queued.
                if (!id_str.contains(imagePath)) {//避免重复上传
                    id_str.add(imagePath)
                    if (uri != null) {
                        selectedUris.add(uri)
                        ual_str.add(imagePath)
                    } else {
                        val uriForPath = PhotoUtil.getUriForPath(activity, imagePath)
                        if (uriForPath != null) {
                            selectedUris.add(uriForPath)
                            ual_str.add(imagePath)
                        }
                    }
                }
            } else {
                // An item without a path takes its key as imagePath, so later lookups by imagePath
                // in dialog and in the HTTP callbacks find it.
                val imageKey = getImageKey(tempSelectBitmap[i])
                if (imageKey != null) {
                    tempSelectBitmap[i].imagePath = imageKey
                    id_str.add(imageKey)
                    selectedUris.add(uri!!)
                    ual_str.add(imageKey)
                }
            }
        }
        LogUtils.d("onUpLoadImage,ual.size=" + selectedUris.size + ",al.size=" + tempSelectBitmap.size)
        // Only the first entry starts here. Each later one starts from the callback of the one
        // before it.
        if (selectedUris.size != 0) {//正常流程
            upGoOn()
        }
    }
    /**
     * Compresses queue entry num into a new cache file within ConstantsUrl's size and quality
     * limits. The result arrives in onImgZoomSuccess or onImgZoomFail with ual_str[num] as
     * oldPath.
     */
    private fun upGoOn(){
        val f = creatF()
        LogUtils.d("zoom后,newImageName=" + f)
        PhotoUtil.zoomMoreImage(
            activity, selectedUris[num], ual_str[num],
            ConstantsUrl.CACHE_DIR_IMG + f,
            ConstantsUrl.IMAGE_MAX_WIDTH, ConstantsUrl.IMAGE_MAX_HEIGHT,
            ConstantsUrl.IMAGE_QUALITY, this
        )
    }
    /**
     * Names the file by the current time to the second, so two calls within one second return the
     * same name. An existing file is not recreated.
     */
    private fun creatF(): String {
        val dir = File(ConstantsUrl.CACHE_DIR_IMG)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            .format(Date(System.currentTimeMillis()))
        val fileName = "$timeStamp.jpg"
        val filePath = dir.absolutePath + "/" + fileName
        val file = File(filePath)
        try {
            if (!file.createNewFile()) {
                println("File already exists")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return fileName
    }

    override fun onImgZoomStart() {
    }

    override fun onImgZoomSuccess(oldPath: String, newPath: String) {
        loading()
        try {
            val file = File(newPath)
            if (file.exists() && file.length() > 0) {
                val params = RequestParams()
                // Modes without a branch, such as ZYGJ, neither upload nor advance the queue here.
                when (isZYSC) {
                    ZYSC_UPDATE, ZYSC_SH_UPDATE -> {
                        params.put("headpic", file)
                        params.put("randomstr", randomstr)
                        if (isAfterSale) {
                            postHttp(
                                URLData.ZYSC_UP_PIC,
                                params,
                                oldPath.replace("file://", ""),
                                this
                            )
                        } else {
                            postHttp(
                                URLData.ZYSC_SCTP,
                                params,
                                oldPath.replace("file://", ""),
                                this
                            )
                        }
                    }
                    GONGQIU_UPDATE -> {
                        // The field is numbered from 1, so the first queued image (num 0) goes up
                        // as "goods_upload_file_1".
                        params.put("goods_upload_file_" + (num + 1), file)
                        postHttp(
                            ConstantsUrl.GQ_UPLOAD_IMG,
                            params,
                            oldPath.replace("file://", ""),
                            this
                        )
                    }
                    // These modes send nothing from here. The first image is marked done and the
                    // file is kept for getImageFile, and since no HTTP callback follows, num does
                    // not move on.
                    DOCTOR_AUTO, JJR_AUTO -> {
                        Bimp.tempSelectBitmap[0].setUpLoad(100)
                        loading()
                        oneFile = file
                    }
                    HEAD_USER -> {
                        params.put("Filedata", file)
                        postHttp(
                            ConstantsUrl.UPLOAD_PHOTO,
                            params,
                            oldPath.replace("file://", ""),
                            this
                        )
                    }
                    RED_SINGLE -> {
                        Bimp.tempSelectBitmap[0].setUpLoad(100)
                        loading()
                        oneFile = file
                    }
                    LUNTAN_UPDATE -> {
                        params.put("goods_upload_file", file)
                        postHttp(
                            ConstantsUrl.LUNTAN_IMAGE_UPDATE,
                            params,
                            oldPath.replace("file://", ""),
                            this
                        )
                    }
                    TYPE_NEW_SC -> {
                        //新版上传
                        params.put("file", file)
                        postHttp(
                            URLDataNew.ZYSC_UPLOAD_IMAGE,
                            params,
                            oldPath.replace("file://", ""),
                            this
                        )
                    }
                }
            } else {
                // An empty or missing compressed file ends the attempt with a toast, and the path
                // stays claimed in id_str.
                UIUtils.showToastSafe("图片不存在")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getImageFile(): File? {
        return oneFile
    }

    /**
     * Releases the path so a tap can retry it, except in the modes that keep a local file. The
     * queue then moves to the next entry.
     */
    override fun onImgZoomFail(oldPath: String) {
        if (DOCTOR_AUTO != oldType && JJR_AUTO != oldType && RED_SINGLE != oldType) {
            id_str.remove(oldPath) //去掉压缩的地址
        }
        num++
        if (selectedUris.size > num) {
            upGoOn()
        }
    }

    override fun is0tiao(hashMap: JSONObject, url: String, objArr: Array<Any>?): Boolean {
        return false
    }

    override fun isNullToDo(url: String) {}
    override fun on2Start(url: String) {}
    override fun on2Finish(url: String) {
    }

    /**
     * Handles both delete replies and upload replies. For uploads, url is the original image path
     * that onImgZoomSuccess passed as the tag.
     */
    override fun on2Success(url: String, hashMap: JSONObject, objArr: Array<Any>?) {
        if (url == "del_img") {
            UIUtils.showToastSafe("图片删除成功")
            // objArr[0] is the position given to del_zysc or del_zysc_sh, and that index leaves
            // the list only now.
            val index = objArr!![0] as Int
            val imageItemRemoved = Bimp.tempSelectBitmap.removeAt(index)
            EventBus.getDefault().post(ChangeImgSuccess(true))
            val imagePath = imageItemRemoved.imagePath
            if (id_str.contains(imagePath)) {
                id_map.remove(imagePath)
                id_str.remove(imagePath)
            }
            loading()
            return
        }
        val size = selectedUris.size
        // The next image starts compressing before this reply is parsed, so a failed reply does
        // not stall the rest of the queue.
        num++
        if (size > num) {
            upGoOn()
        }
        // A code of "0" marks a failed upload. The matching item is reset to progress 0, and
        // parsing stops, so no id is recorded.
        if (hashMap.optString("code") == "0") {//失败
            UIUtils.showToastSafe(hashMap.optString("message"))
            //上传失败
            for (i in Bimp.tempSelectBitmap.indices) {
                val item = Bimp.tempSelectBitmap[i]
                if (URLDecoder.decode(item.imagePath, "UTF-8") == URLDecoder.decode(
                        url,
                        "UTF-8"
                    )
                ) {
                    item.setUpLoad(0)
                    item.setTag(false)
                    loading()
                    break
                }
            }
            return
        } else {
            // The success toast appears once, for the reply that completes the queue. For example,
            // with 3 queued images it appears when num reaches 3.
            if (selectedUris.size == num) {
                UIUtils.showToastSafe("图片上传成功")
            }
        }
        var attachid: String? = null//服务器返回上传文件的ID
        var attachimg = ""
        var coverURL = ""
        // Each mode reads its id from a different place in the reply. Single-image shop and
        // new-shop uploads, and all GONGQIU uploads, also set imageFileUrl.
        when (isZYSC) {
            ZYSC_UPDATE, ZYSC_SH_UPDATE -> {
                val sc_data = hashMap.optJSONObject("data")
                attachid = sc_data?.optString("id")
                if (AlbumActivity.photo_num == 1) {//单张上传,只取第一个
                    val data = hashMap.optJSONObject("data")
                    imageFileUrl = data?.optString("img_url")
                }
            }
            // Forum uploads also keep the attachment value and a cover URL under the same path
            // key. The insert button and the draft savers use them.
            LUNTAN_UPDATE -> {
                attachid = hashMap.optString("id")
                attachimg = hashMap.optString("attachimg")
                attachimg_map[url] = attachimg
                coverURL = hashMap.optString("coverURL")
                if (UIUtils.isEmpty(coverURL)) {
                    coverURL = hashMap.optString("data")
                }
                attachimg_url_map[url] = coverURL
            }
            GONGQIU_UPDATE -> {
                attachid = hashMap.optString("data")
                imageFileUrl = attachid
            }
            HEAD_USER -> {
                http4Photo(hashMap)
                attachid = ""
            }
            TYPE_NEW_SC -> {
                attachid = hashMap.optJSONObject("data")?.optString("file")
                if (AlbumActivity.photo_num == 1) {
                    imageFileUrl = attachid
                }
            }
            else -> {
                attachid = ""
            }
        }
        LogUtils.d("zoom上传后,url=$url")
        for (i in Bimp.tempSelectBitmap.indices) {
            val imageItem = Bimp.tempSelectBitmap[i]
            // GONGQIU and HEAD_USER mark the first item as done whatever its path, which suits
            // their single image. Other modes mark the item whose path equals url.
            if ((imageItem.imagePath != null && imageItem.imagePath == url) || GONGQIU_UPDATE == isZYSC || HEAD_USER == isZYSC) {
                imageItem.setUpLoad(100)
                imageItem.setTag(false)
                LogUtils.d("zoom上传后,imagePath=$url")
                loading()
                break
            }
        }
        println(url)
        // The id is stored even when it is empty. A modes without an id therefore still counts as
        // uploaded in getIdMap.
        id_map[url] = attachid ?: ""
        successUpBack?.invoke(attachid)
    }

    /**
     * Saves the new avatar URL under "photo" in the "login" preferences. It then drops Glide's
     * caches and posts RefreshHeaderImage, so headers reload the picture.
     */
    private fun http4Photo(obj: JSONObject) {
        val avatar = obj.optJSONObject("data")!!.optString("avatar")
        val editor = activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
        editor.putString("photo", avatar)
        editor.commit()
        Glide.get(UIUtils.getContext()).clearMemory()
        // Glide's disk cache may only be cleared off the main thread, so that call goes to the
        // short pool, while the memory cache is cleared here.
        ThreadManager.getShortPool().execute { Glide.get(UIUtils.getContext()).clearDiskCache() }
        UIUtils.showToastSafe(obj.optString("message"))
        EventBus.getDefault().post(RefreshHeaderImage())
    }

    /**
     * As in on2Success, num is advanced and the next queued image is sent.
     */
    override fun on2Failure(url: String) {
        // A failed delete leaves the list as it was, because removal happens only in on2Success.
        if (url == "del_img") {
            UIUtils.showToastSafe("图片删除失败")
            return
        }
        val size = selectedUris.size
        //去掉压缩的地址
        id_str.remove(url)
        // num is shown before it is advanced, so a failure of the first queued image reads as
        // image 0. Removing url from id_str above lets a tap send it again.
        UIUtils.showToastSafe("上传图片" + num + "失败,点击图片可以继续上传")
        num++
        if (size > num) {
            upGoOn()
        }
        // Paths are URL-decoded on both sides, so an encoded tag still matches its item, whose
        // progress drops back to 0.
        for (i in Bimp.tempSelectBitmap.indices) {
            val tempBitmap = Bimp.tempSelectBitmap[i]
            if (URLDecoder.decode(tempBitmap.imagePath, "UTF-8") == URLDecoder.decode(
                    url,
                    "UTF-8"
                )
            ) {
                tempBitmap.setUpLoad(0)
                loading()
                break
            }
        }
    }

    /**
     * Progress is truncated to a percentage, so 512000 of 2048000 bytes gives 25. With a totalSize
     * of 0 the Double division becomes NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    override fun onProgress(bytesWritten: Long, totalSize: Long, url: String) {
        val number = (1.0 * bytesWritten / totalSize * 100).toInt()
        for (i in Bimp.tempSelectBitmap.indices) {
            val tempBitmap = Bimp.tempSelectBitmap[i]
            if (tempBitmap.imagePath != null && tempBitmap.imagePath == url) {
                tempBitmap.setUpLoad(number)
                loading()
                break
            }
        }
        Log.e("上传 Progress>>>>>", "$bytesWritten / $totalSize")
    }

    /**
     * 带新选择的弹窗表单（HomeTCActivity、LunTanHomeActivity 用 3 个参数调用它）。
     */
    constructor(workActivity: Activity?, isZYSC: Int, relativeLayout: ViewGroup?) :
            this(workActivity, isZYSC, relativeLayout, true)
}
