/*
 * Shows one message-list fragment full-screen inside a shared fragment-host layout. Callers open
 * the screen through goHere. new_initView first runs the base setup, then sets the title text and
 * swaps the list fragment into the container.
 */
package com.landario.zhuyitong.msg

import android.view.LayoutInflater

import com.renromex.lib.databinding.ActivityFragmentBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ZyscMsgZanListFragment
import com.landario.zhuyitong.util.UIUtils

class ZYSCMessageZanActivity:BaseVbActivity<ActivityFragmentBinding>() {
    override var pageChineseName: String = "点赞消息页面"

    override var pageAppId: String = "zhuebbs"

    // Inflated reflectively through the binding's static inflate(LayoutInflater)
    override val binding: ActivityFragmentBinding by lazy {
        ActivityFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityFragmentBinding
    }
    companion object{
        fun goHere(){
            UIUtils.startActivity(ZYSCMessageZanActivity::class.java)
        }
    }

    /**
     * The base call must run first, because the title and container below are reached through
     * binding.
     */
    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = "点赞"

        // replace swaps out any fragment already in fl_main instead of stacking a second one.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, but the change can then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, ZyscMsgZanListFragment.getInstance().apply {
            // The visibility hint is set before the fragment is added, because this screen holds
            // no pager or other code that would set it.
            userVisibleHint = true
        }).commitAllowingStateLoss()
    }
}
