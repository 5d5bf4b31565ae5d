/*
 * Hosts the forum hot-activities list. The base activity takes its title and content fragment from
 * the overrides here, and the two page fields below are declared for its use.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.luntan.fragment.LunTanActiveListFragment
import com.landario.zhuyitong.util.UIUtils

/**
 * 论坛热门活动
 */
class LunTanActiveListActivity : BaseFragmentMainActivity() {
    companion object {
        fun goHere() {
            UIUtils.startActivity(LunTanActiveListActivity::class.java)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "热门活动"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // The bundle, container and divider view passed in are ignored, and the list fragment
        // comes from getInstance.
        return LunTanActiveListFragment.getInstance()
    }


    override var pageChineseName = "论坛热门活动"
    override var pageAppId: String = "zhuebbs"

}
