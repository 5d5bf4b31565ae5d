/*
 * Shows a grid of device photos and/or videos, newest first, and lets the user pick up to a limit
 * into the shared selection list Bimp.tempSelectBitmap. The launch extras set the mode (pictures,
 * videos or both, and whether both kinds may be mixed); init builds the grid from AlbumHelper
 * buckets, and initListener applies the selection rules on each tap. The limits and mode flags
 * live in the companion object, so they are shared with other screens and overwritten on every
 * launch. Finishing with OK closes every activity registered in PublicWay.activityList, while
 * cancel or back trims the selection according to the mode.
 */
package com.landario.zhuyitong.base.moreimage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.NewAlbumGridViewAdapter
import com.landario.zhuyitong.base.bean.ImageBucket
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.eventbean.OpenCamera
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.AlbumHelper
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PublicWay
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import java.io.File
import java.util.Collections
import java.util.Comparator

import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN

class NewAlbumActivity : BaseNoScrollActivity() {

    private var back: Button? = null
    private var cancel: ImageView? = null
    private var dataList: ArrayList<ImageItem>? = null
    private var gridImageAdapter: NewAlbumGridViewAdapter? = null
    private var gridView: GridView? = null
    private var helper: AlbumHelper? = null
    private var intent1: Intent? = null
    private var okButton: Button? = null
    private var preview: Button? = null
    private var tv: TextView? = null
    /**
     * Page name and app id reported to the base activity, which these properties override.
     */
    override var pageChineseName = "相册选择图片页"
    override var pageAppId = "other"

    /**
     * Copied from the launch extras and passed on in the OpenCamera event, so the caller can match
     * the camera result to its request.
     */
    private var requestCode = 0

    /**
     * Any broadcast with action "data.broadcast.action" redraws the grid, so selection changes
     * made elsewhere show up here; it is registered in new_initView and unregistered in onDestroy.
     */
    internal var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            gridImageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 打开相机
     */
    var cameraCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(`object`: Any?) {
            EventBus.getDefault().post(OpenCamera(requestCode))
            finish()
        }

        override fun onFailure(`object`: Any?) {

        }
    }

    override fun new_initView() {
        setContentView(R.layout.plugin_camera_album)
        // Registering here lets onOk finish this screen along with the other registered ones;
        // onDestroy removes it again.
        PublicWay.activityList.add(this)
        bimap = BitmapFactory.decodeResource(
            resources,
            R.drawable.icon_addpic_unfocused
        )
        val filter = IntentFilter("data.broadcast.action")
        registerReceiverN(broadcastReceiver, filter, false)
        init()
        initListener()
        isShowOkBt()
    }

    /**
     * The result is set before any finish call so RESULT_OK reaches the caller. The size is read
     * once; entries leave the list only in onDestroy, which runs after finish, so the indices stay
     * valid during the loop.
     */
    private fun onOk() {
        setResult(RESULT_OK)
        var i = 0
        val size = PublicWay.activityList.size
        while (i < size) {
            if (PublicWay.activityList[i] != null)
                PublicWay.activityList[i].finish()
            i++
        }
        finish()
    }

    /**
     * Request code 100 comes from BackListener. A RESULT_OK reply whose "ok" extra is true closes
     * the whole picker chain. A null intent returns before super is called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data.getBooleanExtra("ok", false)) {
                onOk()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * With elseVideo true it drops pictures and keeps videos; with false it drops videos and keeps
     * pictures. It walks a copy so items can be removed from the shared list during the loop.
     */
    private fun clearBimpDataElseVideo(elseVideo: Boolean = true) {
        val mBitmaps = ArrayList(Bimp.tempSelectBitmap)
        for (imageItem in mBitmaps) {
            if (elseVideo && !imageItem.isVedio) {
                Bimp.tempSelectBitmap.remove(imageItem)
            } else if (!elseVideo && imageItem.isVedio) {
                Bimp.tempSelectBitmap.remove(imageItem)
            }
        }
    }

    /**
     * Same trimming as CancelListener: single-kind mode without video drops pictures, single-kind
     * mode with video clears everything, and mixed mode drops videos but keeps pictures.
     */
    override fun onBackPressed() {
        if (!allSelectAble) {
            if (!hasVedio) {
                clearBimpDataElseVideo()
            } else {
                Bimp.tempSelectBitmap.clear()
            }
        } else {
            clearBimpDataElseVideo(false)
        }
        super.onBackPressed()
    }

    /**
     * 给显示用的ArrayList排序
     */
    private inner class FileComparator : Comparator<ImageItem> {

        /**
         * Sorts in descending time order, newest first: with lhs 200 and rhs 100 it returns -1, so
         * lhs comes before rhs.
         */
        override fun compare(
            lhsUrlImageItem: ImageItem,
            rhsUrlImageItem: ImageItem
        ): Int {
            val lhsTime = getSortTime(lhsUrlImageItem)
            val rhsTime = getSortTime(rhsUrlImageItem)
            return when {
                lhsTime < rhsTime -> 1
                lhsTime == rhsTime -> 0
                else -> -1
            }
        }
    }

    private fun getSortTime(item: ImageItem): Long {
        val imagePath = item.imagePath
        if (!imagePath.isNullOrEmpty() && !imagePath.startsWith("content://")) {
            return File(imagePath).lastModified()
        }
        return item.imageId?.toLongOrNull() ?: 0L
    }

    /**
     * Assumes the activity was launched with extras, as goHere supplies; a missing bundle throws
     * here.
     */
    private fun init() {
        intent1 = this.intent
        val bundle = intent1!!.extras
        requestCode = bundle!!.getInt("requestCode")
        hasVedio = bundle.getBoolean("hasVedio")
        hasPic = bundle.getBoolean("hasPic")
        allSelectAble = bundle.getBoolean("allSelectAble", false)
        helper = AlbumHelper.getHelper()
        helper!!.init(applicationContext)
        // The hasVedio and hasPic flags choose both the title texts and the AlbumHelper bucket
        // query.
        if (hasVedio && hasPic) {
            findViewById<TextView>(R.id.tv_title).text = "所有视频/照片"
            findViewById<TextView>(R.id.myText).text = "相册没有视频/照片"
            contentList = helper!!.getAllImagesVedioBucketList(true)
        } else if (hasVedio && !hasPic) {
            findViewById<TextView>(R.id.tv_title).text = "所有视频"
            findViewById<TextView>(R.id.myText).text = "相册没有视频"
            contentList = helper!!.getVedioBucketList(true)
        } else {
            findViewById<TextView>(R.id.tv_title).text = "所有照片"
            findViewById<TextView>(R.id.myText).text = "相册没有照片"
            contentList = helper!!.getImagesBucketList(true)
        }
        dataList = ArrayList()
        // All buckets are flattened into one list; the sort below sets the final order regardless
        // of bucket order.
        for (i in contentList!!.indices.reversed()) {
            dataList!!.addAll(contentList!![i].imageList)
        }
        Collections.sort(dataList!!, FileComparator())
        // If the newest item's path contains "logo", it is moved to the end of the list.
        if (dataList!!.size > 0) {
            val first = dataList!![0].imagePath
            if (first != null && first.contains("logo")) {
                val item = dataList!!.removeAt(0)
                dataList!!.add(item)
            }
        }
        // The camera tile is a placeholder item at index 0, which is why a tap at position 0 opens
        // the camera whenever hasPic is true.
        if (hasPic) {
            val cameraItem = ImageItem()
            cameraItem.imagePath = "camera_default"
            dataList!!.add(0, cameraItem)
        }
        back = findViewById(R.id.back)
        cancel = findViewById(R.id.cancel)
        cancel!!.setOnClickListener(CancelListener())
        back!!.setOnClickListener(BackListener())
        preview = findViewById(R.id.preview)
        preview!!.setOnClickListener(PreviewListener())
        gridView = findViewById(R.id.myGrid)
        // The adapter gets the shared selection list itself, so changes to Bimp.tempSelectBitmap
        // show after notifyDataSetChanged.
        gridImageAdapter = NewAlbumGridViewAdapter(this, dataList,
            Bimp.tempSelectBitmap)
        gridView!!.adapter = gridImageAdapter
        tv = findViewById(R.id.myText)
        gridView!!.emptyView = tv
        okButton = findViewById(R.id.ok_button)
        // The limit starts as img_num (9) when pictures are allowed, otherwise vedio_num (1).
        photo_num = if (hasPic) img_num else vedio_num
        setOkNum()
    }

    /**
     * Counts only the selected items of kinds this launch allows. With three selected items, one
     * of them a video, and hasVedio false, it returns 2.
     */
    fun getTotalSelectNum(): Int {
        var size = Bimp.tempSelectBitmap.size
        Bimp.tempSelectBitmap.forEach {
            if (it.isVedio && !hasVedio) {
                size -= 1
            }
            if (!it.isVedio && !hasPic) {
                size -= 1
            }
        }
        return size
    }

    /**
     * Gives labels like "finish(2/9)" using the current limit photo_num.
     */
    private fun setOkNum() {
        val size = getTotalSelectNum()
        okButton?.text =
            "${resources.getString(R.string.finish)}($size/${photo_num})"
    }

    /**
     * The selection is shared with other screens such as the preview, so the grid and count are
     * redrawn on each return.
     */
    override fun onResume() {
        super.onResume()
        gridImageAdapter!!.notifyDataSetChanged()
        setOkNum()
    }

    private fun initListener() {

        gridImageAdapter!!
            .setOnItemClickListener { viewGroup, pos, isChecked, chooseBt ->

                if (pos == 0 && hasPic) {
                    //如果是展示照相机的位置
                    PermissionUtils.initPermissionsCamera(
                        this@NewAlbumActivity,
                        cameraCallBack, hasVedio
                    )
                    return@setOnItemClickListener
                }
                // At the limit a new tap is undone on screen. If the tapped item is already
                // selected it is removed, so deselecting still works; otherwise a toast reports
                // the limit.
                if (getTotalSelectNum() >= photo_num && hasPic) {
                    viewGroup.isChecked = false
                    chooseBt.visibility = View.GONE
                    if (!removeOneData(dataList!![pos])) {
                        UIUtils.showToastSafe(resources.getString(R.string.only_choose_num))
                    }
                    return@setOnItemClickListener
                }
                if (dataList!![pos].isVedio) {
                    if (isChecked) {
                        chooseBt.visibility = View.VISIBLE
                        // In single-kind mode picking a video discards every earlier selection and
                        // sets the limit to one video.
                        if (!allSelectAble) {
                            Bimp.tempSelectBitmap.clear()
                            gridImageAdapter!!.notifyDataSetChanged()
                            photo_num = vedio_num
                        } else {
                            // In mixed mode only one video is allowed: if a video is already
                            // selected, the tap is undone, and the toast shows because the tapped
                            // video is not yet in the list.
                            photo_num = if (hasPic) img_num else vedio_num
                            for (bean in Bimp.tempSelectBitmap) {
                                if (bean.isVedio) {
                                    viewGroup.isChecked = false
                                    chooseBt.visibility = View.GONE
                                    if (!removeOneData(dataList!![pos])) {
                                        UIUtils.showToastSafe("不能同时选择2个视频")
                                    }
                                    return@setOnItemClickListener
                                }
                            }
                        }
                        addBitMap(dataList!![pos])
                    } else {
                        if (removeBitMap(dataList!![pos])) {
                            viewGroup.isChecked = true
                            chooseBt.visibility = View.VISIBLE

                        } else {
                            chooseBt.visibility = View.GONE
                            photo_num = if (hasPic) img_num else vedio_num
                            chooseBt.visibility = View.GONE
                        }
                    }
                } else {//选择图片
                    // Picking or unpicking a picture always sets the limit to img_num.
                    photo_num = img_num
                    if (isChecked) {
                        chooseBt.visibility = View.VISIBLE
                        addBitMap(dataList!![pos])
                    } else {
                        if (removeBitMap(dataList!![pos])) {
                            viewGroup.isChecked = true
                            chooseBt.visibility = View.VISIBLE
                        } else {
                            chooseBt.visibility = View.GONE
                        }
                    }
                }
                // Re-enables or disables the OK and preview buttons after every tap except the
                // camera tile and the rejected cases above.
                isShowOkBt()
            }

        okButton!!.setOnClickListener(AlbumSendListener())
    }

    /**
     * Removes the first match and returns at once, so the list is never changed while the loop
     * goes on.
     */
    private fun removeBitMap(bean: ImageItem): Boolean {
        for (bean1 in Bimp.tempSelectBitmap) {
            if (bean1 === bean || isSameMedia(bean1, bean)) {
                Bimp.tempSelectBitmap.remove(bean1)
                return true
            }
        }
        return false
    }

    /**
     * Matching goes by path or URI, not object identity, so the same media from a new ImageItem is
     * not added twice.
     */
    private fun addBitMap(bean: ImageItem) {
        if (Bimp.tempSelectBitmap.none { isSameMedia(it, bean) }) {
            Bimp.tempSelectBitmap.add(bean)
        }
    }

    /**
     * Same as removeBitMap, but also refreshes the count label when it removes something.
     */
    private fun removeOneData(bean: ImageItem): Boolean {
        for (bean1 in Bimp.tempSelectBitmap) {
            if (bean1 === bean || isSameMedia(bean1, bean)) {
                Bimp.tempSelectBitmap.remove(bean1)
                setOkNum()
                return true
            }
        }
        return false
    }

    /**
     * Two items match when they share a non-empty imagePath or a non-empty imageUrl string; two
     * items with empty or null values never match.
     */
    private fun isSameMedia(first: ImageItem, second: ImageItem): Boolean {
        val pathA = first.imagePath
        if (!pathA.isNullOrEmpty() && pathA == second.imagePath) return true
        val uriA = first.imageUrl?.toString()
        val uriB = second.imageUrl?.toString()
        return !uriA.isNullOrEmpty() && uriA == uriB
    }

    /**
     * Buttons look pressed and can be clicked only while something is selected; the count label is
     * refreshed either way.
     */
    fun isShowOkBt() {
        if (Bimp.tempSelectBitmap.isNotEmpty()) {
            setOkNum()
            preview!!.isPressed = true
            okButton!!.isPressed = true
            preview!!.isClickable = true
            okButton!!.isClickable = true
        } else {
            setOkNum()
            preview!!.isPressed = false
            preview!!.isClickable = false
            okButton!!.isPressed = false
            okButton!!.isClickable = false
        }
    }

    override fun onRestart() {
        isShowOkBt()
        super.onRestart()
    }

    override fun onDestroy() {
        unregisterReceiver(broadcastReceiver)
        PublicWay.activityList.remove(this)
        super.onDestroy()
    }

    private inner class CancelListener : View.OnClickListener {
        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (!allSelectAble) {
                if (!hasVedio) {
                    clearBimpDataElseVideo()
                } else {
                    Bimp.tempSelectBitmap.clear()
                }
            } else {
                clearBimpDataElseVideo(false)
            }
            finish()
        }
    }

    /**
     * 打开NewImageFile页面
     */
    private inner class BackListener : View.OnClickListener {
        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // Reuses the launching intent with its extras, so NewImageFile gets the same mode
            // flags; its reply comes back in onActivityResult under code 100.
            intent1!!.setClass(this@NewAlbumActivity, NewImageFile::class.java)
            startActivityForResult(intent1, 100)
        }
    }

    /**
     * 打开预览页
     */
    private inner class PreviewListener : View.OnClickListener {
        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // The preview starts at the first selected item and receives the shared list itself.
            if (Bimp.tempSelectBitmap.size > 0) {
                PicVedioBrowserActivity.goHere(Bimp.tempSelectBitmap, 0)
            }
        }
    }

    private inner class AlbumSendListener : View.OnClickListener {
        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            //选择图片完毕
            onOk()
        }
    }

    /**
     * These values are static, so they are shared across instances and keep the last launch's
     * mode. photo_num is the limit now in force, switched between img_num and vedio_num as items
     * are picked.
     */
    companion object {
        var contentList: List<ImageBucket>? = null
        var allSelectAble = false
        var bimap: Bitmap? = null
        var hasPic = false
        var hasVedio = false
        var photo_num = 9
        var img_num = 9
        var vedio_num = 1

        /**
         * Storage permission is requested first, and the page opens only once it is granted.
         * isCrop only picks the request code, 801 or 804, and is not put in the extras.
         */
        fun goHere(
            requestCode: Int, isCrop: Boolean, hasVedio: Boolean = false,
            hasPic: Boolean = true, allSelectAble: Boolean = false
        ) {
            val activity = UIUtils.getActivity()
            PermissionUtils.initPermissionsSave(activity, object : BaseCallBack {
                override fun onCallBack(`object`: Any?) {
                    val bundle = Bundle()
                    bundle.putInt("requestCode", requestCode)
                    bundle.putBoolean("hasVedio", hasVedio)
                    bundle.putBoolean("hasPic", hasPic)
                    bundle.putBoolean("allSelectAble", allSelectAble)
                    val code = if (isCrop) 801 else 804
                    UIUtils.startActivityForResult(
                        NewAlbumActivity::class.java, bundle,
                        code
                    )
                }
            })
        }
    }
}
