/*
 * Screen for the nearby delivery warehouse list, built on BaseFragmentMainActivity. It adds a
 * fixed header layout to the app bar on top of the base header. Below that header it hosts
 * BjQhNearJgcListFragment under a fixed title.
 */
package com.landario.zhuyitong.bj

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.bj.fragment.BjQhNearJgcListFragment
import com.landario.zhuyitong.util.UIUtils

class BjQhNearJgcListActivity : BaseFragmentMainActivity() {

    companion object {
        fun goHere(is_init:Boolean = false){
            val bundle = Bundle()
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(BjQhNearJgcListActivity::class.java,bundle)
        }
    }

    override var pageChineseName: String = "附近交割仓列表"
    override var pageAppId: String = "zhuebj"

    override fun initHeaderFl(
        fl: LinearLayout,
        rl_top: RelativeLayout,
        appBarLayout: AppBarLayout,
        fl_ftop: FrameLayout
    ) {
        // The base header setup runs first, so the inflated head_bjqh_near_jgc view is added to
        // appBarLayout after whatever that setup placed there.
        super.initHeaderFl(fl, rl_top, appBarLayout, fl_ftop)

        val headerJcfxView = UIUtils.inflate(R.layout.head_bjqh_near_jgc,this@BjQhNearJgcListActivity)
        appBarLayout.addView(headerJcfxView)
    }

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // A new fragment instance is returned from each call; the list takes no arguments from the
        // extras.
        return BjQhNearJgcListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "附近交割仓"
    }
}
