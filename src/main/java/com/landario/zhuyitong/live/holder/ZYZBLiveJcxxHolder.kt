/*
 * Shows a guessing question's options as radio rows and submits the first option the user taps. A
 * tap stores the row position in currentSelect, redraws the rows so that row's radio is checked,
 * then posts jc_id and the choice through postHttp, with this holder as the callback. Every
 * callback hides the shared dialog and puts currentSelect back to -1, which accepts taps again. On
 * success the parsed result opens in a result popup and the enclosing ZYZBLiveJcTcHolder is
 * dismissed.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.bean.ZYZBLiveJcResult
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * 选项信息
 */
class ZYZBLiveJcxxHolder(activity: Activity, var zyzbLiveJcTcHolder: ZYZBLiveJcTcHolder?) : BaseRecycleDataListHolder<String>(activity),
    AsyncHttpInterface {
    /**
     * Created on the first successful submit and reused afterwards, so later results refill the
     * same popup.
     */
    private var liveJcResultTcHolder: ZYZBLiveJcResultTcHolder? = null
    var jc_id: String? = null
    /**
     * Index of the tapped row, or -1 when no answer is pending; setData checks the radio of the
     * row at this index.
     */
    var currentSelect = -1
    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps are ignored while a choice is held, so a second answer is not sent until a callback
        // resets this to -1.
        if (currentSelect == -1) {
            currentSelect = position
            adapter?.notifyDataSetChanged()
            submitAns()
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<String>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        view.background = null
        rv.isNestedScrollingEnabled = false
        rv.isFocusable = false
        rv.isFocusableInTouchMode = false
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_jcxx
    }

    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        val tvContent = v.findViewById<TextView>(R.id.tv_xx_content)
        // Prefixes each row with a letter by position, from 0 as A up to 7 as H, and N from
        // position 8 on; row 2 with text x shows C：x.
        tvContent.text =
            "${(when (layoutPosition) {
                0 -> "A"
                1 -> "B"
                2 -> "C"
                3 -> "D"
                4 -> "E"
                5 -> "F"
                6 -> "G"
                7 -> "H"
                else -> "N"
            })}：$item"
        val rb = v.findViewById<FixedAnimatedRadioButton>(R.id.rb_xx)
        rb.isChecked = currentSelect == layoutPosition
    }

    /**
     * 提交结果
     */
    fun submitAns() {
        // With no jc_id, nothing is posted.
        if (jc_id != null) {
            val params = RequestParams()
            params.put("id", jc_id)
            // The server gets the choice counted from one, so the first row, position 0, is sent
            // as 1.
            params.put("right_answer", currentSelect + 1)
            postHttp(URLDataNew.ZYZB_JC_GET_RESULT, params, "get_result", this)
        }
    }


    override fun on2Success(
        url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?
    ) {
        dialog?.dismiss()
        currentSelect = -1
        val d = jsonObject.optJSONObject("data")
        // The result is read from data.live_guess in the reply.
        val data = BaseParse.parse(d?.optJSONObject("live_guess").toString(), ZYZBLiveJcResult::class.java)
        if (liveJcResultTcHolder == null) {
            liveJcResultTcHolder = ZYZBLiveJcResultTcHolder(activity)
            // The result popup shares this holder's dialog reference.
            liveJcResultTcHolder?.dialog = dialog
        }
        liveJcResultTcHolder?.setData(data)
        liveJcResultTcHolder?.show()
        zyzbLiveJcTcHolder?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe("网络原因提交失败，请重试")
        currentSelect = -1
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        // The reset also runs here, so the next tap is accepted however the request ended.
        currentSelect = -1
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }


}
