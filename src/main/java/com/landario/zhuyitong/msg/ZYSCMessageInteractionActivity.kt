/*
 * Shows the message-interaction list screen: goHere starts it with no extras, and new_initView
 * sets the title and puts a ZyscMsgHudongListFragment into the fl_main container.
 */
package com.landario.zhuyitong.msg

import android.view.LayoutInflater
import com.renromex.lib.databinding.ActivityFragmentBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ZyscMsgHudongListFragment
import com.landario.zhuyitong.util.UIUtils

class ZYSCMessageInteractionActivity : BaseVbActivity<ActivityFragmentBinding>() {

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCMessageInteractionActivity::class.java)
        }
    }

    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = "留言互动"
        // replace leaves only this fragment in fl_main; the visibility hint is set before the
        // commit, and commitAllowingStateLoss does not throw if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, ZyscMsgHudongListFragment.getInstance().apply {
            this.userVisibleHint = true
        }).commitAllowingStateLoss()
    }

    override var pageChineseName: String = "商城互动消息页"
    override var pageAppId: String = "zhueshop"
    /**
     * Reflection calls the generated static inflate(LayoutInflater); lazy keeps it from running
     * before layoutInflater is needed.
     */
    override val binding by lazy {
        ActivityFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityFragmentBinding
    }
}
