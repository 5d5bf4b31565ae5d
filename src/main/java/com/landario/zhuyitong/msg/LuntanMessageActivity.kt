/*
 * Opens a screen that sets a fixed title and places a LuntanMsgListFragment into fl_main. goHere
 * starts it through UIUtils with no extras.
 */
package com.landario.zhuyitong.msg

import com.renromex.lib.databinding.ActivityFragmentBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.LuntanMsgListFragment
import com.landario.zhuyitong.util.UIUtils

class LuntanMessageActivity : BaseVbActivity<ActivityFragmentBinding>() {
    override var pageChineseName: String = "猪易论坛助手页"//  Activity中文名称
    override var pageAppId: String = "zhuebbs"//  Activity中英名称

    override val binding: ActivityFragmentBinding by lazy {
        ActivityFragmentBinding.inflate(layoutInflater)
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(LuntanMessageActivity::class.java)
        }
    }

    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = "猪易论坛助手"
        // replace swaps out any fragment already in fl_main. commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved, but then the change may be lost on
        // restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main, LuntanMsgListFragment.getInstance().apply {
                // The fragment is marked as visible to the user before it is attached.
                userVisibleHint = true
            })
            .commitAllowingStateLoss()
    }
}
