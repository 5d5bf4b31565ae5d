/*
 * Shows the lottery draw popup for a LiveLottery and runs the draw request. Tapping submit calls
 * beginCj with the lottery id, which sets isBegin and issues a GET tagged "begin"; is0tiao and
 * on2Finish clear the flag, and taps made while it is set are ignored. On success the response's
 * "data" object is parsed into ZYSCStoreCjResult and passed to a reused ZYZBLiveCjResultTcHolder,
 * which is shown before this popup is dismissed. show sizes the popup the same way the result
 * popup does.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.LiveLottery
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYZBLiveCjTcHolder(activity: Activity) : BaseHolder<LiveLottery>(activity), AsyncHttpInterface {
    private var cjTc: BaseViewDialog? = null
    private var liveCjResultTcHolder: ZYZBLiveCjResultTcHolder? = null
    /**
     * True from the draw request's start until is0tiao or on2Finish sees the "begin" tag.
     */
    private var isBegin = false
    override fun initView(parent: FrameLayout?): View {
        val rootView: View = UIUtils.inflate(R.layout.holder_zyzb_live_cj_new_tc, activity)
        rootView.findViewById<TextView>(R.id.tv_cj_submit).setOnClickListener {
            if (isBegin) return@setOnClickListener
            beginCj(data!!.id)
        }
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            cjTc?.dismiss()
        }
        return rootView
    }

    /**
     * 开始抽奖
     */
    private fun beginCj(live_cc_id: String?) {
        isBegin = true
        // The lottery id is formatted into ZYZB_CJ_RESULT; the callbacks below receive "begin" as
        // their url argument and branch on it.
        val url = String.format(URLDataNew.ZYZB_CJ_RESULT, live_cc_id)
        getHttp(url, null, "begin", this)
    }

    override fun refreshView() {
        // When lottery_list is null the two texts are left as they were.
        if (data!!.lottery_list != null) {
            rootView.findViewById<TextView>(R.id.tv_cj_store).text =
                data!!.lottery_list!!.user_name
            rootView.findViewById<TextView>(R.id.tv_cj_content).text = data!!.lottery_list!!.lottery_name

        }
    }

    fun show() {
        cjTc = MyZYT.showViewTC(activity, this, cjTc, true)
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            // Same sizing as the result popup: screen height plus 60dp wide in full screen, or
            // full width with the scroll view capped at 500dp.
            rootView.layoutParams.width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).let {
                it.layoutParams.height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)
                it.setMaxHeight(-1)
            }
        } else {
            rootView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).let {
                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.setMaxHeight(UIUtils.dip2px(500))
            }
        }
    }

    fun dismiss() {
        cjTc?.dismiss()
    }

    fun isShow(): Boolean {
        // False when the popup has never been shown.
        return cjTc?.isShow() ?: false
    }

    override fun on2Failure(url: String) {
        // The holder's dialog is shown on start and dismissed on failure, success and finish.
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if (url == "begin") {
            // The block runs even when "data" is missing, passing the null string on to
            // BaseParse.parse.
            jsonObject.optJSONObject("data").let {
                val result = BaseParse.parse(
                    it?.toString()
                    , ZYSCStoreCjResult::class.java
                )
                if (liveCjResultTcHolder == null) {
                    // The result holder is created once and reused on later draws, sharing this
                    // holder's dialog.
                    liveCjResultTcHolder = ZYZBLiveCjResultTcHolder(activity).also {
                        it.dialog = dialog
                    }
                }
                liveCjResultTcHolder!!.setData(result)
                liveCjResultTcHolder!!.show()
                // Closes the draw popup only after the result popup has been shown.
                dismiss()
            }
        }
    }

    /**
     * Clears the flag and returns false for every tag.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (url == "begin") {
            isBegin=false
        }
        return false
    }

    override fun on2Finish(url: String) {
        if (url == "begin") {
            isBegin=false
        }
        dialog?.dismiss()
    }
}
