/*
 * Lets the user post a question to the forum section given by NomorlData.FID_WQT, with optional
 * media attachments and an optional bounty. Startup sends two GET requests: one for the bounty
 * choices ("sj_list") and one for the formhash ("md5"). on2Success routes each response by that
 * tag. onSubmit checks the agreement box, the formhash, the upload state, the title and the
 * description, then posts with tag "submit". On success a non-zero bounty opens the payment
 * screen; otherwise the question detail opens and a RefreshWzbList event is posted. The money and
 * formhash fields carry state between the dialog callbacks, the response handler and onSubmit.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.SimpleTextWatcher
import com.landario.zhuyitong.base.eventbean.RefreshWzbList
import com.landario.zhuyitong.base.holder.LunTanPayXieyiHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.holder.MoneyHolder
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseSubmitButton

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONObject

class AskOtherActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "问其他"

    override var pageAppId: String = "zhuewd"

    /**
     * Filled from the "data" field of the "md5" response; onSubmit will not post while it is empty
     * and asks for it again instead.
     */
    private var formhash: String? = null
    private var mediaHolder: MoreImageLoadingHolder? = null
    private var moneyHolder: MoneyHolder? = null
    private var xyHolder: LunTanPayXieyiHolder? = null
    /**
     * Buffer for the uploaded attachment ids, cleared and refilled from the media holder on every
     * submit attempt.
     */
    private val id_map = ArrayList<String>()
    private var moneyDialog: BaseMessageDialog? = null
    /**
     * Starts empty, so it is sent as "money=" in the URL and skips payment. The dialog's confirm
     * sets it to the price (or "0" when the price is null), and its cancel action resets it to
     * "0".
     */
    private var money = ""

    /**
     * These three overrides call the AsyncHttpInterface default bodies, picked through the
     * qualified super.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, objArr: Array<Any?>): Boolean {
        return super<AsyncHttpInterface>.is0tiao(jsonObject, url, objArr)
    }

    override fun isNullToDo(url: String) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        super<AsyncHttpInterface>.onFileErrToDo(url, e)
    }

    private val fid: String
        get() = NomorlData.FID_WQT

    /**
     * setContentView must come first because every findViewById below depends on it. The two
     * watchers switch the title and description labels to text_color_1 while their field has text
     * and back to text_color_4 when it is emptied.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_ask_other)
        initVedio()
        getMoneyDialog()
        (findViewById<View>(R.id.et_wtbt) as EditText).addTextChangedListener(SimpleTextWatcher { s ->
            val len = s.length
            (findViewById<View>(R.id.tv_wtbt) as TextView).setTextColor(UIUtils.getColor(if (len > 0) R.color.text_color_1 else R.color.text_color_4))
        })
        (findViewById<View>(R.id.et_wtms) as EditText).addTextChangedListener(SimpleTextWatcher { s ->
            val len = s.length
            (findViewById<View>(R.id.tv_wtms) as TextView).setTextColor(UIUtils.getColor(if (len > 0) R.color.text_color_1 else R.color.text_color_4))
        })
        this.initXieyiHolder()
    }

    private fun initXieyiHolder() {
        // The agreement view is added to fl_xieyi, whose visibility the bounty dialog toggles and
        // onSubmit checks.
        xyHolder = LunTanPayXieyiHolder(this)
        (findViewById<View>(R.id.fl_xieyi) as FrameLayout).addView(xyHolder?.rootView)
    }

    override fun onResume() {
        // Each resume passes an empty string to the media holder before the base onResume runs.
        if (mediaHolder != null) {
            mediaHolder!!.setData("")
        }
        super.onResume()
    }

    override fun onDestroy() {
        if (mediaHolder != null) {
            mediaHolder!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        // Both requests use this activity as the callback; the tags "sj_list" and "md5" pick the
        // branch in on2Success.
        getHttp(ConstantsUrl.WZB_SJ_LIST, null, "sj_list", this)
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
    }

    private fun initVedio() {
        // The holder's view goes into the fl container; its idMap, state and video fields are read
        // later by onSubmit.
        mediaHolder = MoreImageLoadingHolder(2, 4)
        val fl = findViewById<View>(R.id.fl) as FrameLayout
        fl.addView(mediaHolder!!.rootView)
    }

    private fun getMoneyDialog() {
        moneyHolder = MoneyHolder(this)
    }

    private fun showMoneyDialog() {
        // The dialog is built once on the first call and reused; later calls only call show() on
        // the existing instance.
        if (moneyDialog == null) {
            moneyDialog = BaseMessageDialog(this)
                    .setBackground(BaseMessageDialog.GREEN)
                    .setShowView(moneyHolder?.rootView)
                    .setOnDialogSubmit { s ->
                        val price = moneyHolder!!.price
                        (findViewById<View>(R.id.tv_hint) as TextView).text = "本次提问需要支付" + price + "元赏金"
                        (findViewById<View>(R.id.textView5) as TextView).visibility = View.VISIBLE
                        (findViewById<View>(R.id.tv_hint) as TextView).visibility = View.VISIBLE
                        (findViewById<View>(R.id.fl_xieyi) as FrameLayout).visibility = View.VISIBLE
                        (findViewById<View>(R.id.tv_xs) as TextView).text = price
                        (findViewById<View>(R.id.tv_xs) as TextView).textSize = 16f
                        money = price ?: "0"
                    }
                    .setOnNOCDialogSubmit {
                        // Cancelling clears the bounty and hides the agreement box, so onSubmit no
                        // longer needs the agreement to be checked.
                        money = "0"
                        (findViewById<View>(R.id.tv_xs) as TextView).text = ""
                        (findViewById<View>(R.id.tv_xs) as TextView).textSize = 12f
                        (findViewById<View>(R.id.textView5) as TextView).visibility = View.GONE
                        (findViewById<View>(R.id.tv_hint) as TextView).visibility = View.GONE
                        (findViewById<View>(R.id.fl_xieyi) as FrameLayout).visibility = View.GONE
                    }
        } else {
            moneyDialog!!.show()
        }
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // The agreement is only enforced while the bounty section is visible. An unchecked or
        // missing holder blocks the submit, and showTs is called only when the holder exists.
        if (((findViewById<View>(R.id.fl_xieyi) as FrameLayout).visibility == View.VISIBLE)
                && (xyHolder == null || !xyHolder!!.isCheck)) {
            if (xyHolder != null) {
                xyHolder!!.showTs()
            }
            return
        }
        if (UIUtils.isEmpty(formhash)) {
            getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
            UIUtils.showToastSafe("正在请求加密,请稍后再试..")
            return
        }
        // The URL is built before validation; it carries the inherited location values and the
        // current money string.
        val laturl = ConstantsUrl.LUNTAN_FATIE_DETAIL + "latx=" + locationLat + "&laty=" + locationLng +"&money="+ money

        id_map.clear()
        // A null id map ends the submit with no message. A false state means an upload is still
        // running, so the post waits.
        if (mediaHolder?.idMap == null) {
            return
        } else if (!mediaHolder!!.state) {
            UIUtils.showToastSafe("正在上传中,请稍等")
            return
        }
        id_map.addAll(mediaHolder!!.idMap!!.values)
        // Join the uploaded attachment ids with commas
        var attachnew = ""
        // Joins the ids with commas and no trailing comma: ["a","b","c"] becomes "a,b,c", and no
        // ids give "".
        var ib = 0
        val ii = id_map.size
        while (ib < ii) {
            attachnew += if (ib == id_map.size - 1) {
                id_map[ib]
            } else {
                id_map[ib] + ","
            }
            ib++
        }
        var param: RequestParams
        // Any exception while building or sending the request is caught and ignored, so the screen
        // stays as it is.
        try {
            param = RequestParams()
            val subject = (findViewById<View>(R.id.et_wtbt) as TextView).text.toString().trim()
            if (subject == "") {
                UIUtils.showToastSafe("问题标题不能为空")
                return
            }
            // The three video fields are sent only when the media holder has a video id.
            if (mediaHolder?.videoId != null) {
                param.put("video_newid", mediaHolder!!.videoId)
                param.put("video_img", mediaHolder!!.coverURL)
                param.put("video_url", mediaHolder!!.videoURL)
            }
            param.put("subject", subject)
            val text = (findViewById<View>(R.id.et_wtms) as TextView).text.toString().trim()
            // The length is counted after trimming, so "  abcd " counts as 4 characters and is
            // rejected.
            if (text.length < 5) {
                UIUtils.showToastSafe("问题描述不能少于5字")
                return
            }
            param.put("message", text)
            param.put("mod", "post")
            param.put("action", "newthread")
            param.put("fid", fid)
            param.put("topicsubmit", "1")
            param.put("device", "Android")
            param.put("attachnew", attachnew)
            // The progress dialog opens and the button is disabled before the post; on2Finish and
            // on2Failure undo both.
            dialog?.show()
            (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = false
            param.put("formhash", formhash)
            param.put("devid", DeviceUtil.getUniquePsuedoID())
            param.put("is_md5", "1")
            postHttp(laturl, param, "submit", this)
        } catch (e: Exception) {
        }

    }

    @SlDataTrackViewOnClick
    fun onSj(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // A null list from the holder means the bounty choices never loaded, so the request is
        // sent again instead of opening the dialog.
        if (moneyHolder?.getData() as List<*>? == null) {
            UIUtils.showToastSafe("加载失败请重试")
            getHttp(ConstantsUrl.WZB_SJ_LIST, null, "sj_list", this)
        } else {
            showMoneyDialog()
        }
    }


    /**
     * Shows the shared error and re-enables the button so the user can retry.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = true
    }

    /**
     * Runs after each request, hiding the progress dialog and re-enabling the submit button.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        super<AsyncHttpInterface>.on2Finish(url)
        (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = true
    }

    override fun on2Start(url: String) {}

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "md5" -> formhash = jsonObject.optString("data")
            "sj_list" -> {
                (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = true
                // Each string in the "data" array becomes an unchecked CheckBean for the bounty
                // dialog; ["5","10"] gives two beans.
                var data: JSONArray? = jsonObject.getJSONArray("data")
                var list: MutableList<CheckBean> = ArrayList()
                var len: Int = if (data != null) data!!.length() else 0
                var ian = 0
                while (ian < len) {
                    val label = data!!.optString(ian)
                    list.add(CheckBean(label, false))
                    ian++
                }
                if (moneyHolder != null) {
                    moneyHolder!!.setData(list)
                }

            }
            "submit" -> try {
                dialog?.dismiss()
                (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = true
                // An empty thread id returns early, so the screen stays open and no navigation
                // happens.
                val tid = jsonObject.optString("data")
                if (tid == null || tid.length == 0) {
                    return
                }
                // Only "0", "0.00" and the empty string count as no bounty. "10" opens the payment
                // screen with the title, price, tid and tag 0, while "0.00" shows the server
                // message and opens the question detail.
                if (money != "0" && money.length != 0 && money != "0.00") {
                    val bundle = Bundle()
                    bundle.putString("title", "问其他")
                    bundle.putString("price", money)
                    bundle.putString("tid", tid)
                    bundle.putInt("tag", 0)
                    UIUtils.startActivity(LunTanPayUIActivity::class.java, bundle)
                } else {
                    UIUtils.showToastSafe(jsonObject.getString("message"))
                    KDFNewQuestionDetailActivity.goHere(tid, false, fid)
                    EventBus.getDefault().post(RefreshWzbList())
                }

                // The form closes after either branch, so a retry means opening the screen again.
                finish()

            } catch (e: Exception) {
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK reach the media holder; cancelled picks are dropped.
        if (resultCode == Activity.RESULT_OK) {
            if (mediaHolder != null) {
                mediaHolder!!.on2ActivityResult(requestCode, resultCode, data)
            }
        }
    }


    companion object {

        fun goHere(isInit: Boolean = false) {
            // Starts this screen through MyZYT.isLoginBack with a bundle holding the is_init flag,
            // which defaults to false.
            val bundle = Bundle()
            bundle.putBoolean("is_init", isInit)
            MyZYT.isLoginBack(AskOtherActivity::class.java, bundle, null)
        }
    }
}
