/*
 * Binds an AboutLive to holder_home_zbts. It shows "username：activityName", the start time
 * formatted as yyyy-MM-dd HH:mm, and a label for the live status.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

/**
 * 直播提示
 */
class TabAZBtsHolder : BaseHolder<AboutLive>() {

    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.holder_home_zbts, activity)
    }

    override fun refreshView() {
        val data = data
        // Applies the special number font to the start-time view before its text is set.
        MyZYT.setShopFonntsNum(rootView.findViewById<TextView>(R.id.tv_start_time))
        (rootView.findViewById<View>(R.id.tv_content) as TextView).text = data.username + "：" + data.activityName
        (rootView.findViewById<View>(R.id.tv_start_time) as TextView).text = TimeUtil.getDate2String(data.startTime.toLong(), "yyyy-MM-dd HH:mm")
        // Only statuses 0 and 1 set a label. Any other value leaves tv_state showing whatever the
        // layout or an earlier binding left there.
        if (data.activityStatus == 0) {
            (rootView.findViewById<View>(R.id.tv_state) as TextView).text = "直播预告"
        } else if (data.activityStatus == 1) {
            (rootView.findViewById<View>(R.id.tv_state) as TextView).text = "正在直播"
        }
    }
}
