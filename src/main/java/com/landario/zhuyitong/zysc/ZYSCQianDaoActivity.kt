/*
 * Hosts ZYSCQianDaoFragment under the title "签到有奖" inside the shared fragment container of
 * BaseFragmentMainActivity. goHere starts the activity with an "is_init" flag in its bundle.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCQianDaoFragment

class ZYSCQianDaoActivity : BaseFragmentMainActivity() {
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "签到有奖"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return ZYSCQianDaoFragment.getInstance()
    }

    override var pageChineseName = "商城签到有奖页面"


    override var pageAppId = "zhueshop"

    companion object {
        /**
         * is_init defaults to false and is stored under the key "is_init".
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCQianDaoActivity::class.java, bundle)
        }
    }
}
