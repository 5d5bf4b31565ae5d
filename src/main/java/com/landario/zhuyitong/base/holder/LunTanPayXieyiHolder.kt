/*
 * Shows a purchase-agreement checkbox with a link to the agreement page. Tapping the text opens
 * xieyi through MyZYT.goWeb. Tapping the icon flips a Boolean kept in the icon's tag and swaps the
 * icon and text color to match. isCheck reads that tag back, and showTs shows the warning toast
 * for when it is false.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils

class LunTanPayXieyiHolder(activity: Activity) : BaseHolder<String>(activity) {

    val xieyi = AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/xieyi.html"

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_pay_xieyi, activity)
        view.findViewById<TextView>(R.id.tv_xy_text).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MyZYT.goWeb(activity, xieyi, null, false)
        }
        view.findViewById<ImageView>(R.id.iv_xy_check).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // A null tag, as on the first tap, counts as unchecked, so the first tap checks the
            // box.
            if ((v.tag as Boolean?) ?: false) {
                rootView.findViewById<ImageView>(R.id.iv_xy_check).tag = false
                rootView.findViewById<ImageView>(R.id.iv_xy_check).setImageResource(R.drawable.zyzb_jb_check_no)
                rootView.findViewById<TextView>(R.id.tv_xy_text).setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                rootView.findViewById<ImageView>(R.id.iv_xy_check).tag = true
                rootView.findViewById<ImageView>(R.id.iv_xy_check).setImageResource(R.drawable.zyzb_jb_check_yes)
                rootView.findViewById<TextView>(R.id.tv_xy_text).setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
        return view
    }

    //是否签订协议
    val isCheck: Boolean
        get() {
            // This reads the same tag the click handler writes, and an unset tag means not agreed.
            val tag = rootView.findViewById<ImageView>(R.id.iv_xy_check).tag as Boolean?
            return tag ?: false
        }

    fun showTs() {
        UIUtils.showToastSafe("还未勾选同意《猪易论坛用户购买协议》")
    }

    override fun refreshView() {

    }

}
