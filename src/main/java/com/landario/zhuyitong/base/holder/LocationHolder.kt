/*
 * Shows a post's location line and lets the user keep or hide it, and all three methods share the
 * state field. initView checks location permission and installs a click handler that acts on
 * state. refreshView fills the text from data or a retry message. on2ActivityResult applies the
 * choice that BaseListSelectorActivity returns for requestCode. Callers read address, which is
 * empty when the location is hidden or unavailable.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseListSelectorActivity
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.person.SystemSettingActivity
import com.landario.zhuyitong.util.LocationAppBean
import com.landario.zhuyitong.util.UIUtils
import tools.shenle.slbaseandroid.baseall.extensions.replaceNull

class LocationHolder(activity: Activity, var requestCode: Int) : BaseHolder<LocationAppBean>(activity) {

    /**
     * 0为未知  1为有地址  2为点击了重新获取（关闭了定位等权限）  3为不显示地点
     */
    var state: Int = 0
    private var location: String = "位置获取失败,点击重试"
    var address: String = ""
        private set
    /**
     * This is the label offered in the selector list, and on2ActivityResult leaves it unchanged.
     */
    private var address_rel: String = ""
    private var enableLocation: Boolean = false

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_location, activity)
        state = 0
        view.findViewById<TextView>(R.id.tv_address).text = "正在获取位置信息..."//正在获取位置信息....
        enableLocation = UIUtils.location(true, "用于帖子内展示位置信息", false)
        // A later refreshView overwrites the state and text set here.
        if (!enableLocation) {
            //关闭了定位权限
            state = 2//关闭权限
            location = "您已关闭位置信息，请到隐私设置中打开"
            address = ""
            address_rel = "您已关闭位置信息，请到隐私设置中打开"
            view.findViewById<TextView>(R.id.tv_address).text = location
        }
        view.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when (state) {
                1, 3 -> {
                    //1和3根据list选择项
                    val checkBeanList = ArrayList<CheckBean>()
                    // Row 0 is always 不显示位置 and row 1 is the place, and the check mark follows the
                    // current state.
                    if (state == 3) {
                        checkBeanList.add(CheckBean("不显示位置", true))
                        checkBeanList.add(CheckBean(address_rel, false))
                    } else {
                        checkBeanList.add(CheckBean("不显示位置", false))
                        checkBeanList.add(CheckBean(address_rel, true))
                    }
                    BaseListSelectorActivity.goHere(checkBeanList, "所在位置", requestCode)
                }
                2 -> {
                    //关闭了定位权限
                    enableLocation = UIUtils.location(true, "用于帖子内展示位置信息", false)//开启权限
                    // Settings open only if permission is still off and the text is the permission
                    // message. After a null-data refresh the text is the retry message, so a tap
                    // only asks for permission again.
                    if (!enableLocation && rootView.findViewById<TextView>(R.id.tv_address).text.toString() == "您已关闭位置信息，请到隐私设置中打开") {
                        SystemSettingActivity.goHere()
                    }
                }
            }
        }
        return view
    }

    override fun refreshView() {
        if (data == null) {
            state = 2
            location = "位置获取失败,点击重试"
            address = ""
            address_rel = "位置获取失败,点击重试"
        } else {
            state = 1
            // The parts are joined with no separator and Unknown is removed from the street: city
            // 广州市, district 天河区 and street Unknown give 广州市天河区.
            location = replaceNull(data?.city) + replaceNull(data?.district) + replaceNull(data?.street?.replace("Unknown", ""))
            address = location
            address_rel = location
        }
        rootView.findViewById<TextView>(R.id.tv_address).text = location
    }

    fun on2ActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            location = data.getStringExtra("value").toString()
            // A missing index defaults to 1, which keeps the place. Index 0 is the 不显示位置 row,
            // which gives state 3 and an empty address.
            if (data.getIntExtra("index", 1) == 0) {
                state = 3
                address = ""
            } else {
                state = 1
                address = location
            }
            rootView.findViewById<TextView>(R.id.tv_address).text = location
        }
    }

}
