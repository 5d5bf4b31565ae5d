/*
 * Hosts the VIP payment screen in a RuiQiOpenVIPFragment picked by the "index" extra, and closes
 * when a RuiQiOpenVIPSuccess event arrives. It registers for events when the fragment is created
 * and unregisters in onDestroy. The toolbar back and the hardware back key both open a
 * confirmation dialog, whose text depends on currentLjPrcie (0 to start).
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.eventbean.RuiQiOpenVIPSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.home.fragment.RuiQiOpenVIPFragment
import com.landario.zhuyitong.util.UIUtils

import tools.shenle.slbaseandroid.baseall.extensions.replace0

class RuiQiOpenVIPActivity : BaseFragmentMainActivity() {

    companion object {
        fun goHere(index: Int = 0, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putInt("index", index)
            UIUtils.startActivity(RuiQiOpenVIPActivity::class.java, bundle)
        }
    }

    override var pageChineseName: String = "开通vip支付"
    override var pageAppId: String = "zhuebj"

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        UIUtils.register(this)

        // If baseBundle is null, the index passed is null, not 0.
        return RuiQiOpenVIPFragment.getInstance(
            baseBundle?.getInt("index")
        )
    }

    fun onEvent(bean: RuiQiOpenVIPSuccess) {
        finish()
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun getActivityTitle(baseBundle: Bundle?) = "开通VIP会员"

    /**
     * A value above 0 adds the instant-discount line to the leave dialog; 0 leaves it out.
     */
    var currentLjPrcie = 0f

    fun showBackTc() {
        // For example, 15f puts the reduced-amount line before the leave question; 0f shows only
        // the question. Only confirming calls finish.
        this.showTc(
            (if (currentLjPrcie > 0) "现在下单支付立减" + currentLjPrcie.toString().replace0() + "元，\n" else "") +
                    "你确定要离开吗？"
        ) {
            finish()
        }.setMessageGravity(Gravity.CENTER)
    }

    override fun onBack(view: View?) {
        showBackTc()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackTc()

            // Returning true consumes the back key, so the default finish does not run and the
            // dialog decides.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
