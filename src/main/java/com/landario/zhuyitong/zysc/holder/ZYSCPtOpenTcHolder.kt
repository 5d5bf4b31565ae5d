/*
 * Shows a closable popup for a ZYSCPtYhqDetail with a follow-store checkbox row and a share
 * button. refreshView sets up the row from bonus_arr.is_collect and resets the checkbox, so data
 * and bonus_arr must be non-null before the view refreshes. Tapping share can start an async
 * follow request tagged "care", then closes the dialog and opens the share sheet from share_data.
 * A successful "care" reply sets is_collect to "1" in memory. show() keeps the dialog it gets back
 * so later calls can pass it in again.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.view.FixBugCheckBox
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.ZYSCPtYhqDetail
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCPtOpenTcHolder(activity: Activity) : BaseHolder<ZYSCPtYhqDetail>(activity), AsyncHttpInterface {

    /**
     * Null until show() runs, so dismiss() does nothing before the first show.
     */
    private var tcDialog: BaseViewDialog? = null

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Only the "care" tag is handled; marking is_collect here means a later refresh hides the
        // follow row and a later share skips the request.
        if (url == "care") {
            data.bonus_arr!!.is_collect = "1"
        }
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_pt_open_tc, activity)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        view.findViewById<LinearLayout>(R.id.ll_care).setOnClickListener {
            // Toggles the checkbox from the whole row; rootView is the view built in initView.
            rootView.findViewById<FixBugCheckBox>(R.id.cb_care).isChecked = !rootView.findViewById<FixBugCheckBox>(R.id.cb_care).isChecked
        }

        view.findViewById<TextView>(R.id.tv_share).setOnClickListener {
            // Follows only when the box is checked and the store is not already followed; the
            // dialog closes without waiting for the reply.
            if (rootView.findViewById<FixBugCheckBox>(R.id.cb_care).isChecked) {
                data.bonus_arr!!.run {
                    if (is_collect != "1") {
                        getHttp(URLData.ZYSC_CARE_STORE + suppliers_id, null, "care", this@ZYSCPtOpenTcHolder)
                    }
                }
            }
            dismiss()

            // With no share_data the button only closes the dialog.
            data.share_data?.run {
                MyZYT.showShareMiniAndFzlj(activity, link, title, desc, imgurl, wxlink, "YOUR_MINI_PROGRAM_ID", null)
            }
        }

        val tongJiHelper = ZYTTongJiHelper.getDefault()
        // Tags the share and close views for click statistics, with indexes 1 and 2.
        tongJiHelper.setClickViewPropertiesKw(view.findViewById(R.id.tv_share),"开团成功","邀请好友助力",1)
        tongJiHelper.setClickViewPropertiesKw(view.findViewById(R.id.iv_close),"开团成功","关闭",2)

        return view
    }

    override fun refreshView() {
        // Throws if bonus_arr is null; the checkbox is set back to checked on every refresh.
        rootView.findViewById<LinearLayout>(R.id.ll_care).visibility = if (data.bonus_arr!!.is_collect == "1") View.GONE else View.VISIBLE
        rootView.findViewById<FixBugCheckBox>(R.id.cb_care).isChecked = true
    }

    fun show() {
        tcDialog = MyZYT.showViewTC(activity, this, tcDialog)
    }

    fun dismiss() {
        tcDialog?.run {
            dismiss()
        }
    }
}
