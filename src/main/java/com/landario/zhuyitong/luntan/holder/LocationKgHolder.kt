package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.person.SystemSettingActivity
import com.landario.zhuyitong.util.LocationAppBean
import com.landario.zhuyitong.util.UIUtils
import com.loopj.android.http.RequestParams

/**
 * 发帖的位置行，带“显示位置”开关：开着且取到了位置时，发帖参数 dingwei 带上这个位置。
 * state 同 LocationHolder：0 未知，1 有地址，2 定位失败或关闭了定位权限（点击重新获取）
 */
class LocationKgHolder(activity: Activity) : BaseHolder<LocationAppBean>(activity) {

    var state: Int = 0
    private var address: String = ""

    private lateinit var tvAddress: TextView
    private lateinit var cbKg: CheckBox

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_location_kg, activity)
        tvAddress = view.findViewById(R.id.tv_address)
        cbKg = view.findViewById(R.id.cb_kg)
        tvAddress.text = "正在获取位置信息..."
        if (!UIUtils.location(true, "用于帖子内展示位置信息", false)) {
            state = 2
            tvAddress.text = "您已关闭位置信息，请到隐私设置中打开"
        }
        tvAddress.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (state == 2) {
                // 再次请求定位权限，仍被拒绝时打开隐私设置
                if (!UIUtils.location(true, "用于帖子内展示位置信息", false)) {
                    SystemSettingActivity.goHere()
                }
            }
        }
        return view
    }

    override fun refreshView() {
        val location = data
        if (location == null) {
            state = 2
            address = ""
            tvAddress.text = "位置获取失败,点击重试"
        } else {
            state = 1
            address = (location.city ?: "") + (location.district ?: "") + (location.street?.replace("Unknown", "") ?: "")
            tvAddress.text = address
        }
    }

    /** 开关开着且有地址时，把地址放进发帖参数 dingwei */
    fun getAddress(params: RequestParams) {
        if (cbKg.isChecked && state == 1 && address.isNotEmpty()) {
            params.put("dingwei", address)
        }
    }
}
