/*
 * Hosts NcZjListFragment inside the shared fragment-activity shell, with 内参分析 as the title.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.home.fragment.NcZjListFragment
import com.landario.zhuyitong.util.UIUtils

class BjNcListActivity : BaseFragmentMainActivity() {
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        return NcZjListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "内参分析"
    }

    companion object {

        /**
         * Starts this activity with is_init stored under the key "is_init" in the launch bundle.
         * The value is false when the caller leaves it out.
         */
        fun goHere(is_init: Boolean = false) {
            var bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(BjNcListActivity::class.java, bundle)
        }
    }
}
