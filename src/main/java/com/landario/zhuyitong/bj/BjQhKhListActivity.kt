/*
 * Opens the futures account-opening list as its own screen. BaseFragmentMainActivity supplies the
 * frame and the title bar, and this class only names the fragment to place in the frame and gives
 * the fixed title.
 */
package com.landario.zhuyitong.bj

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.bj.fragment.BjQhKhListFragment
import com.landario.zhuyitong.util.UIUtils

class BjQhKhListActivity : BaseFragmentMainActivity() {

    companion object {
        /**
         * Starts this activity with is_init in the extras; is_init defaults to false.
         */
        fun goHere(is_init:Boolean = false){
            val bundle = Bundle()
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(BjQhKhListActivity::class.java,bundle)
        }
    }

    override var pageChineseName: String = "期货开户列表"
    override var pageAppId: String = "zhuebj"

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        return BjQhKhListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "期货开户"
    }
}
