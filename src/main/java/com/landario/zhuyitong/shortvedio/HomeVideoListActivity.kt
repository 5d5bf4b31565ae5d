/*
 * Hosts a HomeVideoListFragment inside the shared fragment container layout with a full-window
 * status bar. The binding is inflated lazily on first access. new_initView swaps a fresh fragment
 * into R.id.main. goHere starts the activity through UIUtils without any extras.
 */
package com.landario.zhuyitong.shortvedio

import com.renromex.lib.databinding.BaseActivityFragmentBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.shortvedio.fragment.HomeVideoListFragment
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils

class HomeVideoListActivity: BaseVbActivity<BaseActivityFragmentBinding>(){
    override val binding: BaseActivityFragmentBinding by lazy {
        BaseActivityFragmentBinding.inflate(layoutInflater)
    }

    override fun StatusBarColor(isNight: Boolean) {
        // The window is flagged full screen before compatFull runs. The status bar icon mode then
        // follows isDark, while isNight only reaches compatFull.
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this as BaseNoScrollActivity)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    override fun new_initView() {
        super.new_initView()
        val beginTransaction = supportFragmentManager.beginTransaction()
        val homeVideoListFragment = HomeVideoListFragment.getInstance()
        // The hint is set before the transaction commits, so the fragment is marked visible from
        // the start. commitAllowingStateLoss lets the replace go through even after state has been
        // saved.
        homeVideoListFragment.userVisibleHint = true
        beginTransaction.replace(R.id.main, homeVideoListFragment).commitAllowingStateLoss()
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(HomeVideoListActivity::class.java)
        }
    }


}
