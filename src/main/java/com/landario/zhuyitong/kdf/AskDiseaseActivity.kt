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
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.RefreshWzbList
import com.landario.zhuyitong.base.holder.LunTanPayXieyiHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 问猪病：提一个猪病问题（阶段、头数、体温、症状、用过的药，最多四张图片）。tag 为 1 时问题按价格
 * 发给一位兽医（uid），发帖后在 LunTanPayUIActivity 付款。
 */
class AskDiseaseActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "问猪病"

    override var pageAppId: String = "zhuewd"

    private var formhash: String? = null
    private var mediaHolder: MoreImageLoadingHolder? = null
    private var xyHolder: LunTanPayXieyiHolder? = null
    private var realname: String? = null
    private var uid: String? = null
    private var money = ""
    private var tag = 0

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
        get() = NomorlData.FID_WZB

    /** 价格不是 ""、"0"、"0.00" 的一对一问题，发帖后付款 */
    private val isPaid: Boolean
        get() = tag == LunTanPayUIActivity.TAG_ONE_TO_ONE && money != "0" && money.length != 0 && money != "0.00"

    override fun new_initView() {
        setContentView(R.layout.activity_kdf_ask_disease)
        mediaHolder = MoreImageLoadingHolder(MoreImageLoadingHolder.WZB_UPDATE, 4)
        (findViewById<View>(R.id.fl) as FrameLayout).addView(mediaHolder!!.rootView)
        (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).text = "提交问题"
    }

    override fun onResume() {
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
        realname = baseBundle?.getString("realname")
        uid = baseBundle?.getString("uid")
        money = baseBundle?.getString("money") ?: ""
        tag = baseBundle?.getInt("tag", 0) ?: 0
        if (tag == LunTanPayUIActivity.TAG_ONE_TO_ONE && !UIUtils.isEmpty(realname)) {
            (findViewById<View>(R.id.tv_doctor) as TextView).text = "向" + realname + "提问"
            (findViewById<View>(R.id.tv_doctor) as TextView).visibility = View.VISIBLE
        }
        // 只有付费问题才显示协议，且必须同意。
        if (isPaid) {
            (findViewById<View>(R.id.tv_hint) as TextView).text = "本次提问需要支付" + money + "元"
            (findViewById<View>(R.id.tv_hint) as TextView).visibility = View.VISIBLE
            xyHolder = LunTanPayXieyiHolder(this)
            (findViewById<View>(R.id.fl_xieyi) as FrameLayout).addView(xyHolder?.rootView)
            (findViewById<View>(R.id.fl_xieyi) as FrameLayout).visibility = View.VISIBLE
        }
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
    }

    private fun textOf(id: Int): String = (findViewById<View>(id) as EditText).text.toString().trim()

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        val stage = textOf(R.id.et_stage)
        val count = textOf(R.id.et_count)
        val temp = textOf(R.id.et_temp)
        val depict = textOf(R.id.et_depict)
        val situation = textOf(R.id.et_situation)
        if (stage == "") {
            UIUtils.showToastSafe("请填写病猪阶段")
            return
        } else if (count == "") {
            UIUtils.showToastSafe("请填写病猪数目")
            return
        } else if (temp == "") {
            UIUtils.showToastSafe("请填写体温")
            return
        } else if (depict.length < 10) {
            UIUtils.showToastSafe("症状描述要多于10个字")
            return
        }
        if (isPaid && (xyHolder == null || !xyHolder!!.isCheck)) {
            xyHolder?.showTs()
            return
        }
        // formhash 来自 new_init 的 "md5" 请求；为空时重新请求，这次点击作废。
        if (UIUtils.isEmpty(formhash)) {
            getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
            UIUtils.showToastSafe("正在请求加密,请稍后再试..")
            return
        }
        if (mediaHolder?.idMap == null) {
            return
        } else if (!mediaHolder!!.state) {
            UIUtils.showToastSafe("正在上传中,请稍等")
            return
        }
        // 上传后的图片 id，用逗号连起来
        val attachnew = mediaHolder!!.idMap!!.values.joinToString(",")
        val laturl = ConstantsUrl.LUNTAN_FATIE_DETAIL + "latx=" + locationLat + "&laty=" + locationLng + "&money=" + money
        val param = RequestParams()
        param.put("subject", depict)
        param.put("message", depict)
        param.put("jieduan", stage)
        param.put("number", count)
        param.put("tiwen", temp)
        param.put("yongyao", situation)
        if (tag == LunTanPayUIActivity.TAG_ONE_TO_ONE && uid != null) {
            param.put("docuid", uid)
        }
        param.put("mod", "post")
        param.put("action", "newthread")
        param.put("fid", fid)
        param.put("topicsubmit", "1")
        param.put("device", "Android")
        param.put("attachnew", attachnew)
        param.put("formhash", formhash)
        param.put("devid", DeviceUtil.getUniquePsuedoID())
        param.put("is_md5", "1")
        dialog?.show()
        (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = false
        postHttp(laturl, param, "submit", this)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = true
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        super<AsyncHttpInterface>.on2Finish(url)
        (findViewById<View>(R.id.btn_ask) as BaseSubmitButton).isEnabled = true
    }

    override fun on2Start(url: String) {}

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "md5" -> formhash = jsonObject.optString("data")
            "submit" -> {
                val tid = jsonObject.optString("data")
                // tid 为空时页面不关闭。
                if (tid.isEmpty()) {
                    return
                }
                if (isPaid) {
                    val bundle = Bundle()
                    bundle.putString("title", "问猪病")
                    bundle.putString("price", money)
                    bundle.putString("tid", tid)
                    bundle.putInt("tag", LunTanPayUIActivity.TAG_ONE_TO_ONE)
                    UIUtils.startActivity(LunTanPayUIActivity::class.java, bundle)
                } else {
                    UIUtils.showToastSafe(jsonObject.optString("message"))
                    KDFNewQuestionDetailActivity.goHere(tid, false, fid)
                    EventBus.getDefault().post(RefreshWzbList())
                }
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mediaHolder?.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * 跳转
         *
         * @param realname 医生名, uid 医生id, money 一对一提问的价格, tag 1 = 一对一提问
         */
        fun goHere(realname: String? = null, uid: String? = null, money: String? = null,
                   tag: Int = 0, isInit: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("realname", realname)
            bundle.putString("uid", uid)
            bundle.putString("money", money)
            bundle.putInt("tag", tag)
            bundle.putBoolean("is_init", isInit)
            MyZYT.isLoginBack(AskDiseaseActivity::class.java, bundle, null)
        }
    }
}
