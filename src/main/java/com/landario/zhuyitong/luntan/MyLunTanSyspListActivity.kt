/*
 * Opens a screen listing the user's trial items. The base activity gets the title from
 * getActivityTitle and the list fragment from initFragmentInstance, then places that fragment in
 * the page.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.luntan.fragment.MyLunTanSyspListFragment
import com.landario.zhuyitong.util.UIUtils

class MyLunTanSyspListActivity : BaseFragmentMainActivity() {
    override var pageChineseName = "我的试用商品列表"
    override var pageAppId = "zhuebbs"

    override fun getActivityTitle(baseBundle: Bundle?) = "我的试用"
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment
            = MyLunTanSyspListFragment.getInstance()

    companion object {
        // No bundle is passed, so the hooks receive no extras that were put there by this
        // launcher.
        fun goHere() {
            UIUtils.startActivity(MyLunTanSyspListActivity::class.java)
        }
    }
}
