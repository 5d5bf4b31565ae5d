/*
 * Shows the shop-order message list screen: goHere starts it with no extras, and new_initView sets
 * a fixed title and puts a ZyscMsgOrderListFragment into the fl_main container.
 */
package com.landario.zhuyitong.msg

import android.view.LayoutInflater
import com.renromex.lib.databinding.ActivityFragmentBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ZyscMsgOrderListFragment
import com.landario.zhuyitong.util.UIUtils

class ZYSCMessageOrderActivity : BaseVbActivity<ActivityFragmentBinding>() {

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCMessageOrderActivity::class.java)
        }
    }

    override fun new_initView() {
        super.new_initView()
        binding.tvTitle.text = "猪易商城助手"
        // replace leaves only this list in fl_main; the visibility hint is set before committing,
        // and commitAllowingStateLoss does not throw after state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, ZyscMsgOrderListFragment.getInstance().apply {
            this.userVisibleHint = true
        }).commitAllowingStateLoss()
    }

    override var pageChineseName: String = "商城订单消息页"
    override var pageAppId: String = "zhueshop"
    /**
     * Reflection calls the generated static inflate(LayoutInflater); lazy defers inflation until
     * first access.
     */
    override val binding by lazy {
        ActivityFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityFragmentBinding
    }
}
