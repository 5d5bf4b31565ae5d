/*
 * Shows the shop category screen. new_initView moves the action bar below the status bar, then
 * places ZYSCAllCategoryFragment into the fl container. The search icon logs the click and then
 * opens ZYSCSearchActivity.
 */
package com.landario.zhuyitong.zysc

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.ActivityZyscAllCateBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCategoryFragment

class ZYSCAllCategoryActivity : BaseVbActivity<ActivityZyscAllCateBinding>() {
    override var pageChineseName: String = "商城分类页"
    override var pageAppId: String = "zhueshop"
    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCAllCategoryActivity::class.java)
        }
    }

    /**
     * The layout is inflated on the first access to binding, not when the activity is constructed.
     */
    override val binding: ActivityZyscAllCateBinding by lazy {
        ActivityZyscAllCateBinding.inflate(layoutInflater)
    }
    override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compatNoRootPadding(isNight, this, UIUtils.getColor(R.color.bg_5))
    }

    override fun new_initView() {
        StatusBarSelfUtil.applyTopMarginInsets(binding.actionBarCategory)
        // replace drops whatever fragment already sits in fl. commitAllowingStateLoss does not
        // throw if the state was already saved, but the change may then be lost when the activity
        // is restored.
        supportFragmentManager.beginTransaction()
            .replace(
                com.jeremyfeinstein.slidingmenu.lib.R.id.fl,
                ZYSCAllCategoryFragment.getInstance()
            )
            .commitAllowingStateLoss()

        binding.ivSearch.setOnClickListener {
            // The click is tracked before navigating.
            SlDataAutoTrackHelper.trackViewOnClick(it)
            ZYSCSearchActivity.goHere()
        }
    }

}
