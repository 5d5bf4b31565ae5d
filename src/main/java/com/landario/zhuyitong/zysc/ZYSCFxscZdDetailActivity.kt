/*
 * Shows the bills between startTime and endTime in ZYSCFxscZdDetailFragment, titled with the year
 * and month of startTime. initFragmentInstance must run before getActivityTitle, because the title
 * is parsed from the startTime it stores.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscZdDetailFragment

/**
 * 分销商城-我的账单-账单详情，时间段
 */
class ZYSCFxscZdDetailActivity : BaseFragmentMainActivity() {

    override var pageChineseName: String = "猪易云店账单详情"

    override var pageAppId: String = "zhueshop"


    private var startTime = ""
    private var endTime = ""
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        startTime=baseBundle?.getString("startTime")?:""
        endTime=baseBundle?.getString("endTime")?:""
        return ZYSCFxscZdDetailFragment.getInstance(startTime, endTime)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        findViewById<TextView>(R.id.tv_right_bt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_bt).text = "全部账单"
        // Opens the full bill list only when the activity returned by
        // AppInstance.getCurrentUpActivity is not already ZYSCFxscMyzdActivity, then closes this
        // page either way, so the list is not stacked twice.
        findViewById<TextView>(R.id.tv_right_bt).setOnClickListener {
            val activity = AppInstance.getCurrentUpActivity(this)
            if (activity == null || activity !is ZYSCFxscMyzdActivity) {
                ZYSCFxscMyzdActivity.goHere()
            }
            finish()
        }
        // startTime must be hyphen-separated with the month second; an empty value yields one
        // piece, and split[1] then throws.
        val split = startTime.split("-")
        var month=split[1]

        // 去掉月份前导 0
        if (month.startsWith("0"))
            // replace drops every 0, which works for 01 to 09 (05 gives 5); 10 does not start with
            // 0, so it is left as is.
            month = month.replace("0","")
        return split[0]+"年"+month+"月份"
    }

    companion object {

        fun goHere(startTime: String, endTime: String) {
            val bundle = Bundle()
            bundle.putString("startTime", startTime)
            bundle.putString("endTime", endTime)
            UIUtils.startActivity(ZYSCFxscZdDetailActivity::class.java, bundle)
        }
    }
}
