/*
 * Shows a three-page intro pager and reports where the install came from. Each time the activity
 * resumes, it waits 500 ms and then reads the "UMENG_CHANNEL" manifest meta-data value and logs an
 * install event with it. For two channel values it also posts a Base64 string with the device id
 * under the tag "download_from_tj". That string is a code carried on the clipboard when one is
 * present, otherwise a model and OS description.
 */
package com.landario.zhuyitong.home

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import androidx.fragment.app.Fragment

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.fragment.GuideFirstFragment
import com.landario.zhuyitong.home.fragment.GuideFourFragment
import com.landario.zhuyitong.home.fragment.GuideSecondFragment
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.Utils
import com.landario.zhuyitong.zysc.data.URLData

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_guide.*

import org.json.JSONObject

class GuideActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "引导页"
    override var pageAppId: String = "start"

    /**
     * List order is page order in the pager.
     */
    private val pageViews = ArrayList<Fragment>()

    override fun new_init(b: Bundle?) {
    }

    override fun new_initView() {
        setContentView(R.layout.activity_guide)
        pageViews.add(GuideFirstFragment())
        pageViews.add(GuideSecondFragment())
        pageViews.add(GuideFourFragment())
        viewPager.adapter = BaseViewPagerFragmentAdapter(supportFragmentManager, pageViews)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        if (url == "download_from_tj") {
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the report can be sent more than once.
        UIUtils.postDelayed(Runnable {
            getDownLoadTgInfo()
        },500)
    }

    private fun getDownLoadTgInfo() {
        val metaValue = Utils.getMetaValue(UIUtils.getContext(), "UMENG_CHANNEL")
        // With no meta-data value nothing is tracked or sent.
        metaValue?:return
        ZYTTongJiHelper.getDefault().trackAppInstall(metaValue)
        try {
            // Any other channel stops after trackAppInstall.
            if (metaValue == "zhuyiwang" || metaValue == "yysc") {
                val copyData = UIUtils.getCopyData()
                LogUtils.d("copyData=$copyData")
                // The substring drops the 11-character prefix, so clipboard text "#zhuetongf#abc"
                // sends "abc" Base64-encoded as from_code. Base64.DEFAULT adds line breaks,
                // including a trailing newline.
                if(copyData!=null && copyData.startsWith("#zhuetongf#")){
                    val id_f:String=copyData.substring(11)
                    LogUtils.d("id_f="+id_f)
                    val base64Code = Base64.encodeToString(id_f.toByteArray(), Base64.DEFAULT)
                    val params = RequestParams()
                    params.put("from_code", base64Code)
                    params.put("device_id", DeviceUtil.getUniquePsuedoID())
                    postHttp(URLData.ZYSC_DOWNLOAD_FROM_TJ_JQB,params,"download_from_tj",this)
                }else {
                    // Encodes model + "#AndroidOs" + release, with "UNKNOWN" for missing parts;
                    // for example, model "Pixel 5" and release "13" give "Pixel 5#AndroidOs13".
                    val base64Code = Base64.encodeToString((
                            (if (TextUtils.isEmpty(Build.MODEL)) "UNKNOWN" else Build.MODEL).trim { it <= ' ' }
                                    + "#AndroidOs" + (if (Build.VERSION.RELEASE != null) Build.VERSION.RELEASE else "UNKNOWN")).toByteArray(),
                        Base64.DEFAULT)
                    val params = RequestParams()
                    params.put("data", base64Code)
                    params.put("device_id", DeviceUtil.getUniquePsuedoID())
                    postHttp(URLData.ZYSC_DOWNLOAD_FROM_TJ, params, "download_from_tj", this)
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so a failed report never affects the guide pages.
            e.printStackTrace()
        }
    }


}
