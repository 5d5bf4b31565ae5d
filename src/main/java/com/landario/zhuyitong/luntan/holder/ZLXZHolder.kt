/*
 * Shows one forum attachment row and drives its download. refreshView fills in the name, size in
 * KB, download count, note and an icon chosen by file extension, then checks the download folder
 * to show either the download button or the already-downloaded button. Tapping download while
 * logged in asks for storage permission; its callback sends the check request, whose reply either
 * asks for payment (status 3) or offers the file link. The shared tag field records which
 * confirmation dialog is open, so okDialogSubmit can pay, start the download, or delete and
 * re-download, while load_state keeps downloads from overlapping.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.kdf.LunTanPayUIActivity
import com.landario.zhuyitong.luntan.DownloadFileListActivity
import com.landario.zhuyitong.luntan.bean.LunTanFileDownLoadBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.MBinaryHttpResponseHandler

import java.io.File

import org.json.JSONObject

/*
 * 资料下载
 */
class ZLXZHolder(activity: Activity) : BaseHolder<LunTanFileDownLoadBean?>(activity), AsyncHttpInterface, View.OnClickListener, OkDialogSubmitInterface,
    BaseCallBack {
    /**
     * Which confirmation dialog is showing: pay, load or again. okDialogSubmit branches on it, so
     * each showTC call here sets it first.
     */
    private var tag: String? = null
    private var fileName: String? = null
    private var downloads: String? = null
    private var explain: String? = null
    private var fileSize: String? = null
    private var tid: String? = null
    private var aid: String? = null
    private var ivImg: ImageView? = null
    private var tvFileName: TextView? = null
    private var tvTs: TextView? = null
    private var tv_load: TextView? = null
    private var tv_have_load: TextView? = null
    private var pBar: ProgressDialog? = null
    /**
     * Link from the latest server reply: the pay target when tag is pay, or the file link when tag
     * is load, which loadFile later fetches.
     */
    private var url: String? = null
    /**
     * Target in the download folder; checkHaveload and loadFile reassign it, and the again branch
     * of okDialogSubmit deletes it.
     */
    private var file: File? = null
    private val STATE_NO_LOAD = 0
    private val STATE_LOADING = 1
    private val STATE_LOAD_ERR = 2
    private val STATE_LOAD_OK = 3
    /**
     * Download progress. loadFile starts a request only from NO_LOAD or LOAD_OK, and the response
     * callbacks move it back.
     */
    private var load_state = STATE_NO_LOAD
    /**
     * Cleared by onFailure; while it is true, cancelling the progress dialog before 100 shows the
     * background-download toast.
     */
    private var load_success = true

    private fun assignViews(view: View) {
        ivImg = view.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_img) as ImageView
        tvFileName = view.findViewById<View>(R.id.tv_file_name) as TextView
        tvTs = view.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_ts) as TextView
        tv_load = view.findViewById<View>(R.id.tv_load) as TextView
        tv_have_load = view.findViewById<View>(R.id.tv_have_load) as TextView
        tv_load!!.setOnClickListener(this)
        tv_have_load!!.setOnClickListener(this)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            tv_load,
            "帖子顶部",
            "立即下载",
            3
        )
    }

    /**
     * Inflates the row layout and binds its views; assignViews must run before refreshView uses
     * them.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_zlxz, activity)
        assignViews(view)
        return view
    }

    public override fun refreshView() {
        fileName = data!!.filename
        fileSize = data!!.filesize
        downloads = data!!.downloads
        tid = data!!.tid
        aid = data!!.aid
        explain = data!!.explain
        // Integer division to KB, so a filesize of "204800" shows 200 and "1500" shows 1; filesize
        // must parse as a number.
        val size = fileSize!!.toLong() / 1024
        tvFileName!!.setText(
            Html.fromHtml(
                "<font color=" + UIUtils.getColor(R.color.text_color_1) + ">" + fileName +
                        "</font>　　<font color=" + UIUtils.getColor(R.color.text_color_4) + ">(" +
                        size + "KB, 下载次数:" +
                        downloads + ")</font>"
            )
        )
        tvTs!!.setText(explain)
        // The file extension picks the icon drawable
        val strs = fileName!!.split(".")
            .toTypedArray()
        // The last dot segment is the extension, with hyphens changed to underscores before the
        // lookup: "notes.tar-gz" looks up "tar_gz", and a name with no dot uses the whole name.
        val fileType = strs[strs.size - 1].replace("-", "_")
        val drawableId = UIUtils.getDrawableId(fileType.trim { it <= ' ' }.toLowerCase())
        // A non-positive id means no matching drawable, so the generic file icon is used.
        if (drawableId <= 0) {
            ivImg!!.setBackgroundResource(R.drawable.other_file)
        } else {
            ivImg!!.setBackgroundResource(drawableId)
        }
        checkHaveload()
    }

    // Attachment name reduced to its last path segment for use inside the download folder
    private fun localFileName(): String? {
        // Strips both kinds of slash, so "a/b\\c.doc" gives "c.doc"; a null fileName yields null.
        val name = fileName?.substringAfterLast('/')?.substringAfterLast('\\') ?: return null
        // Turns "." and ".." into "_" and "__" so the child path never names the folder itself or
        // its parent.
        return if (name == "." || name == "..") name.replace('.', '_') else name
    }

    //是否已经下载
    fun checkHaveload() {
        // Needs fileName set by refreshView. The button pair is toggled so that exactly one of
        // download or open-list shows.
        file = File(ConstantsUrl.CACHE_DIR_DOWNLOAD, localFileName())
        if (file!!.exists()) {
            tv_load!!.setVisibility(View.GONE)
            tv_have_load!!.setVisibility(View.VISIBLE)
        } else {
            tv_load!!.setVisibility(View.VISIBLE)
            tv_have_load!!.setVisibility(View.GONE)
        }
    }

    /**
     * Status 3 means payment is required: the data link is kept, the message is shown in a pay
     * dialog, and true is returned to mark the reply as handled.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (jsonObject.optInt("status") == 3) {
            tag = "pay"
            this.url = jsonObject.optString("data")
            MyZYT.showTC(
                activity,
                this,
                jsonObject.optString("message"),
                "确定支付",
                BaseMessageDialog.ORANGE
            )
            return true
        }
        return false
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Re-enables the button that saveCallBack disabled before sending the request.
        tv_load!!.setEnabled(true)
        // The check reply carries the download link in data; confirming this dialog leads to
        // loadFile through okDialogSubmit.
        if (url == "check") {
            tag = "load"
            this.url = jsonObject.optString("data")
            MyZYT.showTC(
                activity,
                this,
                jsonObject.optString("message"),
                "确定下载",
                BaseMessageDialog.ORANGE
            )
        } else if (url == "pay") {

        }
    }

    override fun on2Start(url: String) {}

    override fun on2Finish(url: String) {
        // Re-enables the button when the request finishes, as well as in on2Success.
        tv_load!!.setEnabled(true)
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {}

    private fun showDownAgain() {
        // Marks the dialog as again, so confirming it deletes the existing file and downloads it
        // anew.
        tag = "again"
        MyZYT.showTC(
            activity,
            this,
            "已经存在该文件,是否要重新下载",
            "重新下载",
            BaseMessageDialog.ORANGE
        )
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // When the user is not logged in, the tap does nothing here.
            R.id.tv_load -> if (MyZYT.isLogin()) {
                checkLoad()
            }

            R.id.tv_have_load -> DownloadFileListActivity.goHere(
                activity
            )
        }
    }

    //检查下载权限
    fun checkLoad() {
        // The permission result arrives in saveCallBack, which sends the check request.
        PermissionUtils.initPermissionsSave(activity, saveCallBack)
    }

    private fun loadFile() {
        // A finished download may be repeated, but the existing-file check below sends it through
        // the re-download prompt first.
        if (load_state == STATE_NO_LOAD || load_state == STATE_LOAD_OK) {
            file = File(ConstantsUrl.CACHE_DIR_DOWNLOAD, localFileName())
            if (file!!.exists()) {
                showDownAgain()
                return
            }
            // Set before the request so a second tap shows the in-progress toast instead of
            // starting another download.
            load_state = STATE_LOADING
            if (pBar == null) {
                pBar = ProgressDialog(activity, 3)
                //设置进度条风格，风格为长形
                pBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                //设置ProgressDialog 标题
                pBar!!.setTitle("正在下载")
                //设置ProgressDialog 提示信息
                pBar!!.setMessage("请稍候...")
                //设置ProgressDialog 的进度条是否不明确
                pBar!!.setIndeterminate(false)
                pBar!!.setCanceledOnTouchOutside(true)
                // Cancelling only hides the dialog; nothing here stops the request, which is why
                // the toast says the download moved to the background.
                pBar!!.setOnCancelListener {
                    if (pBar!!.getProgress() != 100 && load_success) {
                        UIUtils.showToastSafe("已转为后台下载")
                        pBar!!.dismiss()
                    }
                }
            }
            pBar!!.show()
            pBar!!.setProgress(0)
            // Without an http link the state goes back to NO_LOAD so a later tap can retry.
            if (url == null || !url!!.startsWith("http")) {
                load_state = STATE_NO_LOAD
                pBar!!.dismiss()
                return
            }
            val client = appHttpHelper.getDefaultHttpClient()
            // The handler gets the accepted content types, the progress dialog to update, the bare
            // file name and this holder, whose onCallBack and onFailure receive the outcome.
            client.get(
                url!!, null, MBinaryHttpResponseHandler(
                    activity, arrayOf<String>("image/jpeg", "image/png", "application/octet-stream"), pBar, localFileName(),
                    this
                )
            )
        } else if (load_state == STATE_LOADING) {
            UIUtils.showToastSafe("正在下载中..")
        } else if (load_state == STATE_LOAD_ERR) {
            UIUtils.showToastSafe("下载失败..")
        }
    }

    override fun okDialogSubmit(message: String?) {
        if (tag == "pay") {
            // The digit run that getZZ matches in the submitted message is passed as the price,
            // together with the pay link and the topic id, to the pay screen.
            val price = MyUtils.getZZ(message, "[0-9]{1,}")
            val bundle = Bundle()
            bundle.putString("title", "立即支付")
            bundle.putString("price", price)
            bundle.putString("tid", tid)
            bundle.putInt("tag", 2)
            bundle.putString("url", url)
            bundle.putInt("position", position)
            UIUtils.startActivity(LunTanPayUIActivity::class.java, bundle)
        } else if (tag == "load") {
            loadFile()
        } else if (tag == "again") {
            // Removes the old copy first so the existence check in loadFile does not prompt again;
            // tag is set back to load for later dialogs.
            if (file!!.exists()) {
                file!!.delete()
                System.gc()
            }
            tag = "load"
            loadFile()
        }
    }

    /**
     * Runs once storage permission is granted. Disabling the button blocks repeat check requests
     * until on2Success or on2Finish enables it again.
     */
    private val saveCallBack: BaseCallBack = object : BaseCallBack {
        override fun onCallBack(obj: Any?) {
            tv_load!!.setEnabled(false)
            getHttp(
                ConstantsUrl.LUNTAN_LOAD_FILE + aid, null,
                "check",
                this@ZLXZHolder
            )
        }

        override fun onFailure(obj: Any?) {}
    }

    override fun onCallBack(`object`: Any?) {
        // Download done: the state allows a fresh download, and the buttons switch to the
        // already-downloaded view.
        load_state = STATE_LOAD_OK
        checkHaveload()
    }

    override fun onFailure(`object`: Any?) {
        // Failure resets the state so the user can tap again.
        load_success = false
        load_state = STATE_NO_LOAD
    }
}
