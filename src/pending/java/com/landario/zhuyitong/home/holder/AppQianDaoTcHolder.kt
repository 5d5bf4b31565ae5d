/*
 * Drives a sign-in popup: refreshView fills the reward texts from the bound data and shows the
 * popup only while is_sign is 0. The confirm button fires three sign-in requests at once, each
 * tagged so on2Success can tell which reply arrived and record its reward. Once all three have
 * succeeded, the popup closes and qiandaoOkCallBack receives the rewards in the order gwjf, bjjf,
 * zb. A failure hides the loading dialog and shows an error.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseViewTcHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class AppQianDaoTcHolder(activity: Activity, val qiandaoOkCallBack: ((Int, Int, Int) -> Unit)?) : BaseViewTcHolder<AppQianDaoBean>(activity), AsyncHttpInterface {
    /**
     * Counts successful sign-in replies since the last doQianDao; qiandaoOk acts only when this
     * reaches 3.
     */
    var qdSuccessNum = 0
    /**
     * Reward parsed from the matching reply, falling back to 0 when the expected fields are
     * absent.
     */
    var gwjf_sign_ok = 0
    var bjjf_sign_ok = 0
    var zb_sign_ok = 0

    override fun initView(v_tc: FrameLayout?): View? {
        val inflate = UIUtils.inflate(R.layout.holder_app_qiandao_tc, activity)
        inflate.findViewById<TextView>(R.id.tv_tc_qd_cancel).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            dismissTc()
        }
        inflate.findViewById<TextView>(R.id.tv_tc_qd_ok).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            doQianDao()
        }
        return inflate
    }

    override fun refreshView() {
        if (data.is_sign == 0) {
            // Seven or more consecutive days switches the title and hides the description; for
            // example, signdays 7 hides it and 6 shows signday_desc.
            rootView.findViewById<TextView>(R.id.tv_tc_qd_title).text = if (data.signdays >= 7) "已签到连续7天可获得" else "打卡签到可获得"
            rootView.findViewById<TextView>(R.id.tv_tc_qd_desc).visibility = if (data.signdays >= 7) View.GONE else View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_tc_qd_desc).text = data.signday_desc
            rootView.findViewById<TextView>(R.id.tv_qd_s_gwjf).text = "${data.gwjf_sign}购物积分"
            rootView.findViewById<TextView>(R.id.tv_qd_s_bjjf).text = "${data.bjjf_sign}报价积分"
            rootView.findViewById<TextView>(R.id.tv_qd_s_zb).text = "${data.zb_sign}猪币"
            showViewTc()
        }
    }

    fun doQianDao() {
        // Reset before firing so each attempt counts afresh; the three requests run independently
        // and may reply in any order.
        qdSuccessNum = 0
        dialog?.show()
        getHttp(URLDataNew.ZYSC_DO_QIANDAO, null, "zysc_qd", this)
        getHttp(ConstantsUrl.BJ_SIGN, null, "bj_qd", this)
        getHttp(ConstantsUrl.LUNTAN_SIGN, null, "luntan_qd", this)
    }

    /**
     * Any single failure hides the loading dialog, but earlier successes stay counted until the
     * next doQianDao.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "zysc_qd" -> {
                qdSuccessNum++
                gwjf_sign_ok = jsonObject.optJSONObject("data")?.optJSONObject("data")?.optInt("points") ?: 0
                qiandaoOk()
            }
            "bj_qd" -> {
                qdSuccessNum++
                bjjf_sign_ok = jsonObject.optJSONObject("data")?.optInt("signscore") ?: 0
                qiandaoOk()
            }
            "luntan_qd" -> {
                qdSuccessNum++
                zb_sign_ok = jsonObject.optJSONObject("data")?.optJSONObject("data")?.optInt("reward") ?: 0
                qiandaoOk()
            }
        }
    }

    // The callback runs once all three sign-in requests have succeeded
    private fun qiandaoOk() {
        // The popup is dismissed before the callback fires.
        if (qdSuccessNum == 3) {
            dismissTc()
            qiandaoOkCallBack?.invoke(gwjf_sign_ok, bjjf_sign_ok, zb_sign_ok)
        }
    }


    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any>?): Boolean {
        // Hides the loading dialog for each checked reply and returns false every time.
        dialog?.dismiss()
        return false
    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_tc_qd_ok), "签到弹窗", "签到", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_tc_qd_cancel), "签到弹窗", "取消", 2)
    }
}
