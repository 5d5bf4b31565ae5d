/*
 * Hosts the forum wallet screen. goHere puts a tab index and an is_init flag in the bundle.
 * initFragmentInstance passes only the index on to LunTanRemainMoneyFragment.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.luntan.fragment.LunTanRemainMoneyFragment
import com.landario.zhuyitong.util.UIUtils

/**
 * 论坛钱包
 */
class LunTanMyMoneyActivity : BaseFragmentMainActivity() {

    companion object {
        /**
         * With no arguments, the screen opens at index 0 with is_init false.
         */
        fun goHere(index: Int = 0, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(LunTanMyMoneyActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "我的钱包"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // A null bundle or a missing key both fall back to index 0.
        return LunTanRemainMoneyFragment.getInstance(baseBundle?.getInt("index", 0) ?: 0)
    }


    override var pageChineseName = "钱包"
    override var pageAppId: String = "zhuebbs"

}
