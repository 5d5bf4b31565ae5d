/*
 * A holder that shows an UpdateInfo as an update prompt in an AlertDialog. initView inflates the
 * layout and routes both buttons to onClick. refreshView fills in the texts on the main thread,
 * creates the dialog on its first call and shows it again on later calls. Confirming hides the
 * dialog and then either calls the callback set through setOkCallBack or, with no callback, starts
 * a download of the data's url. Declining hides the dialog and reports onFailure to the callback.
 * down and update cancel a progress dialog and launch an install intent for file.
 */
package com.landario.zhuyitong.base.myupdata

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.UIUtils

import java.io.File

class UpdateInfoDialogHolder(activity: Activity) : BaseHolder<UpdateInfo>(activity), View.OnClickListener {

    private lateinit var txtTitle: TextView
    private lateinit var txtMinorTip: TextView
    private lateinit var txtMainTip: TextView
    private lateinit var btnAction1: Button
    private lateinit var txtAction2: TextView
    /**
     * This dialog is created on the first refreshView call and reused afterwards.
     */
    private var dialog_load: AlertDialog? = null
    private var pBar: ProgressDialog? = null


    /**
     * update does nothing while this is null or the file does not exist.
     */
    private var file: File? = null

    /**
     * When set, this callback replaces the default download on both buttons.
     */
    private var callBack: BaseCallBack? = null


    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.bdp_update_activity_confirm_dialog, activity)
        txtTitle = view.findViewById(R.id.txt_title) as TextView
        txtMainTip = view.findViewById(R.id.txt_main_tip) as TextView
        txtMinorTip = view.findViewById(R.id.txt_minor_tip) as TextView
        btnAction1 = view.findViewById(R.id.btn_action_1) as Button
        txtAction2 = view.findViewById(R.id.txt_action_2) as TextView
        btnAction1.setOnClickListener(this)
        txtAction2.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        if (data != null) {
            // This skips showing a dialog over an activity that is already closing.
            if (activity.isFinishing)
                return
            UIUtils.runInMainThread {
                txtTitle.text = "发现新版本"
                txtMainTip.text = "版本号:" + data!!.version
                val content = data!!.description
                // Each literal backslash-n pair in the description becomes a CRLF line break, and
                // a null description gives empty text.
                val contentx = content?.replace("\\n", "\r\n") ?: ""
                txtMinorTip.text = "更新内容:\r\n"+contentx
                btnAction1.text = "立即升级"
                txtAction2.text = "暂不升级"

                // Only the first call attaches rootView, and later calls just show the same dialog
                // again.
                if (dialog_load == null) {
                    dialog_load = AlertDialog.Builder(activity).create()
                    dialog_load!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog_load!!.setView(rootView)
                    dialog_load!!.show()
                    // Touches outside the dialog don't close it, so the user must choose one of
                    // the two actions.
                    dialog_load!!.setCanceledOnTouchOutside(false)
                } else {
                    if (dialog_load != null)
                        dialog_load!!.show()
                }

            }
        }

    }

    fun hideDialog() {
        if (dialog_load != null) {
            dialog_load!!.dismiss()
        }
    }

    fun setOkCallBack(callBack: BaseCallBack?) {
        this.callBack = callBack
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.btn_action_1 -> {
                hideDialog()
                if (this.callBack != null)
                    this.callBack!!.onCallBack(null)
                else {
                    // With no callback, the download starts from the data's url and version, so
                    // data must be non-null at this point.
                    MyDownLoadUtil.getInstance(2)
                        .initDownloadPre(data!!.url, "",data!!.version,null,null)
                }
            }
            // Declining only dismisses the dialog when no callback is set.
            R.id.txt_action_2 -> {
                hideDialog()
                if (this.callBack != null)
                    this.callBack!!.onFailure(null)
            }
        }
    }

    fun down() {
        // The progress dialog is cancelled and the install started on the UI thread, whichever
        // thread calls down.
        val runnable = Runnable {
            // cancel and dismiss the process dialog
            if (pBar?.isShowing == true) {
                pBar!!.cancel()
            }

            update()
        }
        activity.runOnUiThread(runnable)
    }

    fun update() {
        val file = this.file
        if (file == null || !file.exists()) return
        // start installation of file activity
        val install = FileUtils.getInstallIntent(file)
        // NEW_TASK is ORed into the flags, so any flags set by getInstallIntent are kept.
        install.flags = install.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(install)
    }
}
