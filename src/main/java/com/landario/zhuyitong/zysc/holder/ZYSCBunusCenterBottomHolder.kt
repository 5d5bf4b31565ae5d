/*
 * Renders a three-entry bottom bar for the coupon pages and wires each entry to open its page from
 * whichever activity hosts the holder. Tapping an entry on its own page does nothing. The two
 * coupon-center entries also close the host shortly afterwards, unless the host is
 * ZYSCJfdhActivity. Click tracking is registered for all three entries with positions 1 to 3, and
 * the String data is never read.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GetBonusActivity
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqActivity

class ZYSCBunusCenterBottomHolder(activity: Activity) : BaseHolder<String>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_bunus_center_bottom, activity)
        view.findViewById<LinearLayout>(R.id.ll_lqzx).setOnClickListener {
            if(activity is GetBonusActivity){
            }else{
                // GetBonusActivity is started only when getCurrentUpActivity for this host does
                // not already return one, so a second copy is not pushed on top.
                if (AppInstance.getCurrentUpActivity(activity) !is GetBonusActivity) {
                    GetBonusActivity.goHere()
                }
                if(activity is ZYSCJfdhActivity){
                }else{
                    // The 500 ms delay lets the new page start before the host finishes. A
                    // ZYSCJfdhActivity host stays open.
                    UIUtils.postDelayed({
                        activity.finish()
                    },500)
                }
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_ptq).setOnClickListener {
            if(activity is ZYSCPtYhqActivity){
            }else{
                // This uses the same check as the coupon-center entry: a ZYSCPtYhqActivity is not
                // started again if getCurrentUpActivity already returns one.
                if (AppInstance.getCurrentUpActivity(activity) !is ZYSCPtYhqActivity) {
                    ZYSCPtYhqActivity.goHere()
                }
                if(activity is ZYSCJfdhActivity){
                }else{
                    UIUtils.postDelayed({
                        activity.finish()
                    },500)
                }
            }
        }
        // Unlike the other two entries, this one never finishes the host, so the coupon list opens
        // on top of it.
        view.findViewById<LinearLayout>(R.id.ll_my_yhq).setOnClickListener {
            //我的优惠券
            if(activity is ZYSCMyYouHuiQuanActivity){
            }else{
                ZYSCMyYouHuiQuanActivity.goHere()
            }
        }
        val helper = ZYTTongJiHelper.getDefault()
        helper.setClickViewPropertiesKw(view.findViewById<LinearLayout>(R.id.ll_lqzx),"底部导航","领券中心",1)
        helper.setClickViewPropertiesKw(view.findViewById<LinearLayout>(R.id.ll_ptq),"底部导航","拼团券",2)
        helper.setClickViewPropertiesKw(view.findViewById<LinearLayout>(R.id.ll_my_yhq),"底部导航","我的优惠券",3)
        return view
    }

    override fun refreshView() {
    }
}
