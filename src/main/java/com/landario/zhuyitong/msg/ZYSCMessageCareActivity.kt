/*
 * Shows the follow-message list screen: goHere starts it with no extras, and new_initView sets the
 * title and puts a ZyscMsgCareListFragment into the fl_main container.
 */
package com.landario.zhuyitong.msg

import android.view.LayoutInflater
import com.renromex.lib.databinding.ActivityFragmentBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ZyscMsgCareListFragment
import com.landario.zhuyitong.util.UIUtils

class ZYSCMessageCareActivity : BaseVbActivity<ActivityFragmentBinding>() {

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCMessageCareActivity::class.java)
        }
    }

    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = "关注"
        // replace removes any fragment already in fl_main, so only one list is shown;
        // userVisibleHint is set before commit, and commitAllowingStateLoss avoids an exception
        // when state is already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, ZyscMsgCareListFragment.getInstance().apply {
            this.userVisibleHint = true
        }).commitAllowingStateLoss()
    }

    override var pageChineseName: String = "关注消息页面"
    override var pageAppId: String = "zhuebbs"
    /**
     * Inflated by calling the binding class's static inflate(LayoutInflater) through reflection;
     * lazy defers this until first access.
     */
    override val binding by lazy {
        ActivityFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityFragmentBinding
    }
}
