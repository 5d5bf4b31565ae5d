/*
 * Screen for creating a live session: the user sets a start time through a date dialog and then a
 * time dialog, picks a cover image through MoreImageLoadingHolder, and fills in a description and
 * a presenter. OnCreate gathers these inputs and posts them through MyZYT.on2SubmitPost under the
 * tag "zyt". The holder has to exist before a submit or an activity result arrives, and
 * new_initView creates it via initFM. The AsyncHttpInterface callbacks show and hide the progress
 * dialog, and on success the live list opens and this screen finishes.
 */
package com.landario.zhuyitong.live

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.LiveListActivity
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils

import java.util.Calendar

import org.json.JSONObject

class CreatYZLiveActivity: BaseActivity(), View.OnClickListener, AsyncHttpInterface {

    private val list_type = ArrayList<DragBean>()

    private var mHolder: MoreImageLoadingHolder? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_startTime -> initTime()
        }
    }

    private fun initFM() {
        mHolder = MoreImageLoadingHolder(4, 1)
        // Asks the holder to crop the chosen image to 720 by 405.
        mHolder!!.setRequestCrop(true, 720, 405)
        findViewById<ImageView>(R.id.iv_img).setOnClickListener { mHolder?.onShowPhotoDialog() }
        mHolder?.setShowImageView(findViewById(R.id.iv_pic), findViewById(R.id.iv_del))
    }
    companion object {

        fun goHere() {
            UIUtils.startActivity(CreatYZLiveActivity::class.java)
        }
    }

    override fun new_init(baseBundle: Bundle?) {

    }

    override fun new_initView() {
        setContentView(R.layout.activity_create_yz_live)

        initFM()
    }

    // True while the date/time picking flow is in progress
    internal var isAble = false
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * The isAble guard makes a repeated tap do nothing while the flow is open. The date dialog is
     * built once and reused, so the Calendar read on the first call also supplies the time
     * dialog's default hour and minute on every later call.
     */
    private fun initTime() {
        if (!isAble) {
            isAble = true
            val c = Calendar.getInstance()
            if (datePickerDialog == null) {
                datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    if (!isAble) return@OnDateSetListener
                    // Clears the guard before chaining to the time dialog, so the flow can be
                    // started again afterwards.
                    isAble = false
                    // Calendar months are zero-based, so month 0 is written as 1. Hour and minute
                    // are written unpadded, on the 24-hour clock chosen by the final true
                    // argument.
                    TimePickerDialog(this@CreatYZLiveActivity, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute -> findViewById<TextView>(R.id.tv_startTime).text = "$year-${month + 1}-$dayOfMonth $hourOfDay:$minute" }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show()
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
                // Resets the guard however the date dialog closes, including back or cancel, so
                // the start-time field stays usable.
                datePickerDialog!!.setOnDismissListener { isAble = false }
            }
            datePickerDialog!!.show()
        }
    }

    /**
     * Each EditTextCheck pairs an input with a message and the request key its value is sent
     * under.
     */
    fun OnCreate(view: View) {
        val list = ArrayList<EditTextCheck>()
        list.add(EditTextCheck(findViewById<TextView>(R.id.tv_startTime), "开始时间不能为空", "live_start"))
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_description), "活动描述不能为空", "live_introduce"))
        list.add(EditTextCheck(findViewById<EditText>(R.id.et_userName), "主讲人不能为空", "live_compere"))
        // The cover comes from the holder's attach value rather than from a view, and it is null
        // if the holder was never created.
        list.add(EditTextCheck(mHolder?.attach, "直播封面不能为空", "live_pic"))
        // The "zyt" tag is what on2Success matches to recognise this submission.
        MyZYT.on2SubmitPost(this, this, list, ConstantsUrl.CREAT_ZB, null, "zyt")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "zyt" -> {
                UIUtils.showToastSafe("直播创建成功，管理员稍后会与您联系")
                // The create button is re-enabled here and in on2Failure.
                findViewById<TextView>(R.id.btn_create).isEnabled = true
                UIUtils.startActivity(LiveListActivity::class.java)
                finish()
            }
        }
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        findViewById<TextView>(R.id.btn_create).isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the holder; mHolder!! depends on initFM having already run.
        if (resultCode == Activity.RESULT_OK) {
            mHolder!!.on2ActivityResult(requestCode, resultCode, data)
        }
    }
}
