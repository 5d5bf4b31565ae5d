/*
 * Opens a full-window screen that sets a fixed title and places a ZyscMsgActListFragment into
 * fl_main. StatusBarColor draws content behind the status bar and sets the light or dark bar icons
 * from isDark(). new_initView then sets the vStatus spacer to the status bar's height so the
 * header sits below the bar. goHere starts the screen through UIUtils.
 */
package com.landario.zhuyitong.msg

import com.renromex.lib.databinding.ActivityMessageActBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ZyscMsgActListFragment
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils

class ZYSCMessageActActivity : BaseVbActivity<ActivityMessageActBinding>() {
    override var pageChineseName: String = "商城活动消息页面"//  Activity中文名称
    override var pageAppId: String = "zhueshop"//  Activity中英名称

    override val binding: ActivityMessageActBinding by lazy {
        ActivityMessageActBinding.inflate(layoutInflater)
    }
    override fun StatusBarColor(isNight: Boolean) {
        // fullWindow is set before compatFull is called, so the base class sees the full-window
        // mode.
        fullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        // 电量栏深色
        StatusBarSelfUtil.StatusBarLightMode(this, isDark(), true)
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCMessageActActivity::class.java)
        }
    }

    override fun new_initView() {
        super.new_initView()
        val statusHeight = UIUtils.getStatusHeight(this)
        // If the height comes back as zero or less, the spacer keeps the height given in its
        // layout.
        if (statusHeight > 0) {
            binding.vStatus.layoutParams.height = statusHeight
        }
        binding.tvTitle.text = "猪易福利官"
        // The fragment is marked visible before it is attached. commitAllowingStateLoss avoids an
        // exception if state is already saved, at the risk of losing this transaction.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main, ZyscMsgActListFragment.getInstance().apply {
                userVisibleHint = true
            })
            .commitAllowingStateLoss()
    }
}
