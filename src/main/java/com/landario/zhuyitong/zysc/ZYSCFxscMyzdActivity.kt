/*
 * Hosts one ZYSCFxscMyzdFragment in the base fragment activity, titled "结算中心", and tags the page
 * with a Chinese page name and the app id "zhueshop". goHere starts it with no extras.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscMyzdFragment

class ZYSCFxscMyzdActivity : BaseFragmentMainActivity() {

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        // The bundle and views are ignored, so the fragment gets no arguments from this activity.
        return ZYSCFxscMyzdFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "结算中心"
    }

    override var pageChineseName: String = "猪易云店账单结算中心"

    override var pageAppId: String = "zhueshop"

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCFxscMyzdActivity::class.java)
        }
    }
}
