/*
 * Opens the daily-draw list screen. The shared fragment-activity base asks this class for a title
 * and a fragment, and it supplies the fixed title and one list fragment.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCMrcjListFragment

class ZYSCMrcjListActivity : BaseFragmentMainActivity() {
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "每日抽奖"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        return ZYSCMrcjListFragment.getInstance()
    }

    override var pageChineseName: String = "每日抽奖"
    override var pageAppId = "zhueshop"

    companion object {
        /**
         * Callers launch the screen through this; is_init defaults to false and travels in the
         * launch bundle.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCMrcjListActivity::class.java, bundle)
        }
    }
}
