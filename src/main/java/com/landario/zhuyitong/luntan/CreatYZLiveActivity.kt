/*
 * A screen for creating a live session: the user picks a start time through a date dialog and then
 * a time dialog, fills in a description and a presenter, and picks a cover image through
 * MoreImageLoadingHolder. OnCreate gathers these four inputs as EditTextCheck entries and hands
 * them to MyZYT.on2SubmitPost, with this activity as the AsyncHttpInterface callback. The
 * on2Start, on2Failure and on2Success callbacks show or dismiss the inherited dialog and re-enable
 * the create button. On success they also open LiveListActivity and close this screen.
 * onActivityResult forwards successful picker results to the image holder.
 */
package com.landario.zhuyitong.luntan

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils

import java.util.Calendar

import org.json.JSONObject

class CreatYZLiveActivity : BaseActivity(), View.OnClickListener, AsyncHttpInterface {

    /**
     * Built on the first tap of the start-time field and reused afterwards, so its starting date
     * comes from the Calendar read on that first tap.
     */
    private var datePickerDialog: DatePickerDialog? = null

    private var mHolder: MoreImageLoadingHolder? = null

    private val list_type = ArrayList<DragBean>()

    /**
     * Sets up the cover holder with cropping at 720 by 405. iv_img opens the photo dialog, and the
     * result is shown in iv_pic with iv_del. mHolder must exist before OnCreate or
     * onActivityResult use it.
     */
    private fun initFM() {
        mHolder = MoreImageLoadingHolder(4, 1)
        mHolder!!.setRequestCrop(true, 720, 405)
        findViewById<ImageView>(R.id.iv_img).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            mHolder?.onShowPhotoDialog()
        }
        mHolder?.setShowImageView(findViewById(R.id.iv_pic), findViewById(R.id.iv_del))
    }

    override fun new_initView() {
        // The layout must be inflated before initFM looks up iv_img, iv_pic and iv_del.
        setContentView(R.layout.activity_create_yz_live)
        initFM()
    }

    /**
     * Each check pairs an input with the message shown when it is empty and the key it is sent
     * under. The cover check passes mHolder?.attach instead of a view. on2Success acts only when
     * its url equals "zyt", the same string passed last here.
     */
    fun OnCreate(view: View) {
        val list = mutableListOf<EditTextCheck>()
        list.add(
            EditTextCheck(
                findViewById<TextView>(R.id.tv_startTime), "开始时间不能为空",
                "live_start"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<EditText>(R.id.et_description), "活动描述不能为空",
                "live_introduce"
            )
        )
        list.add(
            EditTextCheck(
                findViewById<EditText>(R.id.et_userName), "主讲人不能为空",
                "live_compere"
            )
        )
        list.add(
            EditTextCheck(
                mHolder?.attach, "直播封面不能为空",
                "live_pic"
            )
        )
        MyZYT.on2SubmitPost(
            this, this, list,
            ConstantsUrl.CREAT_ZB, null, "zyt"
        )
    }

    override fun new_init(bundle: Bundle?) {
    }

    /**
     * Guards the start-time flow. It is set true when the date dialog opens, and it is cleared
     * when a date is picked or the dialog is dismissed. So a repeated tap while the dialog is open
     * does nothing, and one date pick opens at most one time dialog.
     */
    internal var isAble = false
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_startTime -> {
                //开始时间
                if (!isAble) {
                    isAble = true
                    // The time dialog's default hour and minute come from the Calendar captured
                    // when the date dialog was first built, not from later taps.
                    val calendar = Calendar.getInstance()
                    if (datePickerDialog == null) {
                        datePickerDialog = DatePickerDialog(
                            this,
                            { view, year, monthOfYear, dayOfMonth ->
                                if (isAble) {
                                    isAble = false
                                    // The text has no zero padding and adds one to the zero-based
                                    // month, so month index 2, day 5 at 9:05 shows as Y-3-5 9:5.
                                    TimePickerDialog(
                                        this,
                                        { view, hourOfDay, minute
                                            ->
                                            findViewById<TextView>(R.id.tv_startTime)
                                                .text = "$year-${monthOfYear + 1}-$dayOfMonth $hourOfDay:$minute"
                                        },
                                        calendar.get(Calendar.HOUR_OF_DAY),
                                        calendar.get(Calendar.MINUTE), true
                                    ).show()
                                }
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )
                        // Clears the guard on every dismissal, including cancel, so the field can
                        // be tapped again.
                        datePickerDialog?.setOnDismissListener { isAble = false }
                    }
                    datePickerDialog?.show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the holder; cancelled picks are not forwarded.
        if (resultCode == RESULT_OK) {
            mHolder!!.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        // Re-enables the create button so the user can submit again after an error.
        findViewById<TextView>(R.id.btn_create).isEnabled = true
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        // Any other url only dismisses the dialog, leaving the screen and button as they are.
        if (url == "zyt") {
            findViewById<TextView>(R.id.btn_create).isEnabled = true
            UIUtils.showToastSafe("直播创建成功，管理员稍后会与您联系")
            UIUtils.startActivity(LiveListActivity::class.java)
            finish()
        }
    }

    companion object {

        /**
         * Starts this screen through UIUtils without needing a caller Activity.
         */
        fun goHere() {
            UIUtils.startActivity(CreatYZLiveActivity::class.java)
        }
    }
}
