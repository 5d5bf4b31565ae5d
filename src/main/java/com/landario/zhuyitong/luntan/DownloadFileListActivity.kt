/*
 * Lists the files in the download cache directory and lets the user open, delete or browse them.
 * new_init reads the top-level non-directory entries of ConstantsUrl.CACHE_DIR_DOWNLOAD into list
 * once, or creates the directory if it is missing. It binds list to a DefaultAdapter that gets
 * item views from getHolder and sends taps to onItemClick. A long press confirms, removes the
 * entry from list, deletes the file, reloads the adapter and posts this activity on EventBus.
 * goHere opens the screen only after PermissionUtils reports success.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.FileHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.PhotoUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.PullToRefreshView

import io.rong.eventbus.EventBus

import java.io.File

import org.json.JSONObject

class DownloadFileListActivity : BaseActivity(), DefaultAdapterInterface<File>,
    AdapterView.OnItemLongClickListener {
    private var rlTop: RelativeLayout? = null
    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvOpen: TextView? = null
    private var vLine: View? = null
    private var textView: TextView? = null

    private var listview: ListView? = null

    private var adapter: DefaultAdapter<File>? = null
    /**
     * The same list object is given to the adapter, and onItemLongClick indexes it directly by
     * position. After a removal the adapter is reloaded from it so the two stay aligned.
     */
    private val list: MutableList<File> = mutableListOf()

    /**
     * Must run after setContentView; each cast throws if the id is missing from the layout or has
     * a different view type.
     */
    private fun assignViews() {
        rlTop = findViewById<View>(R.id.rl_top) as RelativeLayout
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        tvOpen = findViewById<View>(R.id.tv_open) as TextView
        vLine = findViewById(R.id.v_line)
        listview = findViewById<View>(R.id.listview) as ListView
        tvTitle!!.text = "已下载文件"
    }

    override fun new_initView() {
        setContentView(R.layout.activity_download_file_list)
        assignViews()
    }

    /**
     * These three return null and the next two do nothing: the list comes only from local files,
     * never from a paged request.
     */
    override fun getMoreUrl(): String? {
        return null
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun onLoadMore(jb: JSONObject): List<File>? {
        return null
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {}

    override fun movePage() {}

    /**
     * Asks another app to view the folder through a content Uri from PhotoUtil.getUriForFile, with
     * any MIME type and read permission granted. It does nothing when the path is missing and only
     * logs when no app handles the intent.
     */
    private fun openAssignFolder(path: String) {
        val file = File(path)
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(PhotoUtil.getUriForFile(this, file), "*/*")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the download directory; the loop variable in new_init shadows it with each entry.
     */
    private var file: File? = null
    override fun new_init(mSavedInstanceState: Bundle?) {
        file = File(ConstantsUrl.CACHE_DIR_DOWNLOAD)
        if (file!!.exists()) {
            // listFiles() returns null if the directory cannot be read, and orEmpty() turns that
            // into no entries. Subdirectories are skipped, so files inside them are never listed.
            for (file in file!!.listFiles().orEmpty()) {
                if (!file.isDirectory) {
                    list.add(file)
                }
            }
        } else {
            // Creating the directory lets openAssignFolder pass its exists() check later; the list
            // stays empty in this case.
            file!!.mkdirs()
        }
        tvOpen!!.setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            openAssignFolder(ConstantsUrl.CACHE_DIR_DOWNLOAD)
        }
        adapter = DefaultAdapter<File>(listview, list, this, null, true)
        listview!!.adapter = adapter
        listview!!.onItemLongClickListener = this
        // Shown whenever list is empty; tapping it opens the forum section for
        // NomorlData.FID_ZLXZ.
        textView = MyUtils.getEmptyText(this, listview, "您还没有下载任何资料，点击去下载！")
        listview!!.setEmptyView(textView)
        textView!!.setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            MyZYT.goAllLunTanPlate(NomorlData.FID_ZLXZ, "", "养猪资料下载")
        }
    }

    /**
     * Returns a new FileHolder on each call, whatever the position.
     */
    override fun getHolder(position: Int): BaseHolder<File>? {
        return FileHolder(this)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
        array: List<*>?
    ) {
        // array is the adapter's data; a null array or entry throws here. Files that no installed
        // app can open give a toast instead of a failed start.
        val intent = FileUtils.getFileIntent((array!![position]!! as File))
        if (intent.resolveActivity(packageManager) != null) {
            UIUtils.startActivity(intent)
        } else {
            UIUtils.showToastSafe("请先安装打开相应文档的软件")
        }
    }

    /**
     * Page labels overriding BaseActivity's properties for this screen.
     */
    override var pageChineseName: String = "已下载文件列表"

    override var pageAppId: String = "zhuebbs"

    override fun onItemLongClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int, id: Long
    ): Boolean {
        // Nothing is deleted until the dialog is confirmed. Returning true consumes the long
        // press, so no item click follows it.
        BaseMessageDialog(this, false)
            .setOnDialogSubmit {
                // Removes by the position captured at the long press, then deletes the file and
                // reloads the adapter from the same list.
                val remove = list.removeAt(position)
                remove.delete()
                adapter!!.reLoadAdapter(list)
                // Posts this activity itself as the EventBus event after each deletion.
                EventBus.getDefault().post(this@DownloadFileListActivity)
            }.setMessage("确定删除该文件吗?")
        return true
    }

    companion object {
        /**
         * Starts the screen only from the onCallBack path. onFailure is empty, so if the
         * permission step fails the user stays where they are.
         */
        fun goHere(activity: Activity) {
            PermissionUtils.initPermissionsSave(activity, object : BaseCallBack {
                override fun onCallBack(obj: Any?) {
                    UIUtils.startActivity(DownloadFileListActivity::class.java)
                }

                override fun onFailure(obj: Any?) {}
            })
        }
    }
}
