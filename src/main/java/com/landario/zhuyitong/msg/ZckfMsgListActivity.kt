/*
 * Shows the customer-service message list fragment as the only content of a shared fragment-host
 * layout. goHere starts the screen by class, and new_initView sets the title text once the base
 * setup has run.
 */
package com.landario.zhuyitong.msg

import android.view.LayoutInflater

import com.renromex.lib.databinding.ActivityFragmentBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ZckfMsgListFragment
import com.landario.zhuyitong.util.UIUtils

class ZckfMsgListActivity:BaseVbActivity<ActivityFragmentBinding>(){
    override var pageChineseName: String = "客服助手页"

    override var pageAppId: String = "zhueshop"

    // Inflated reflectively through the binding's static inflate(LayoutInflater)
    override val binding: ActivityFragmentBinding by lazy {
        ActivityFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityFragmentBinding
    }

    companion object{
        fun goHere(){
            UIUtils.startActivity(ZckfMsgListActivity::class.java)
        }
    }

    /**
     * The base setup has to run before binding is used for the title and the container.
     */
    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = "客服助手"

        // Unlike the like-message screen, no visibility hint is set here, so the fragment keeps
        // its default. Committing with state loss allowed means the swap is not rejected after
        // state saving, but it may not survive a restore.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, ZckfMsgListFragment.getInstance()).commitAllowingStateLoss()
    }
}
