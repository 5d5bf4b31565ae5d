/*
 * Shows the points-to-cash switch on the confirmation screen and keeps the server's choice in step
 * with it. refreshView reads integral_change: a value of 1 checks and enables the switch and posts
 * the current integral_money on EventBus, and any other value unchecks and locks it. On the first
 * refresh, the listener is attached only after setChecked, so that initial state sends no request.
 * Each later toggle requests ZYSC_CONFIRM_CHECK_JFDX with 1 or 0 under the tag "check". Success
 * posts the parsed result and logs a tracking event, while failure or is0tiao unchecks the switch.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.renromex.lib.view.FixBugCheckBox
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ConfirmOrder
import com.landario.zhuyitong.zysc.bean.ZYSCConfirmJFDXCheckResult
import com.landario.zhuyitong.zysc.data.URLData
import io.rong.eventbus.EventBus
import org.json.JSONObject

/**
 * 说明：结算 - 积分抵现Holder<br></br>
 */
class ZYSCConfirmJFDXHolder (activity: Activity?) : BaseHolder<ConfirmOrder>(activity), AsyncHttpInterface, CompoundButton.OnCheckedChangeListener {

    private var integral: String? = null
    private var tvnum: TextView? = null
    private var cbkg: FixBugCheckBox? = null
    /**
     * A value of 1 means points may be used. Any other value disables the switch.
     */
    private var integral_change: Int = 0

    /**
     * 是否选择积分抵现
     * @return 1: 选择 0：未选择
     */
    val check: Int
        get() = if (cbkg!!.isChecked()) 1 else 0

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_confirm_jfdx, activity)
        //积分
        tvnum = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_num) as TextView
        //开关
        cbkg = view.findViewById(R.id.cb_kg) as FixBugCheckBox
        return view
    }

    override fun refreshView() {
        //积分抵现状态
        integral_change = data!!.integral_change
        //总下的积分
        integral = data!!.total.integral
        //积分抵现文本
        val integral_desc = data?.integral_desc?:""

        MyZYT.setShopFonntsNum(tvnum!!)
        tvnum!!.text = "猪易豆抵现  $integral_desc"
        //是否可使用积分抵现，不可使用时关闭且不可修改状态
        cbkg!!.setChecked(integral_change == 1)
        cbkg!!.setEnabled(integral_change == 1)
        cbkg!!.setClickable(integral_change == 1)
        if (integral_change == 1) {
            // The bean posted here carries only integral_money from the order total. Its other
            // fields keep their defaults.
            val bean = ZYSCConfirmJFDXCheckResult()
            bean.integral_money = data!!.total.integral_money
            EventBus.getDefault().post(bean)
        }
        cbkg!!.setOnCheckedChangeListener(this)
    }

    override fun on2Finish(url: String) {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        // Only the "check" request resets the switch. Other tags just show the error.
        if (url == "check") {
            cbkg?.setChecked(false)
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        if (url == "check") {
            cbkg?.setChecked(false)
        }
        return false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "check") {
            //设置总下的积分抵现数据
            val bean = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), ZYSCConfirmJFDXCheckResult::class.java)
            EventBus.getDefault().post(bean)
            // The on/off label is read from the switch when the response arrives, not when the
            // request was sent.
            ZYTTongJiHelper.getDefault().trackKw("猪易豆抵现", if (cbkg?.isChecked() == true) "开启" else "关闭",1)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val statistics =  if (isChecked) 1 else 0
        // The URL is the base plus the flag. Switching on requests ZYSC_CONFIRM_CHECK_JFDX + "1",
        // and switching off appends "0".
        getHttp(URLData.ZYSC_CONFIRM_CHECK_JFDX + statistics, null, "check", this)
    }

}
