/*
 * Hosts MyZYSCKanJiaListFragment in BaseFragmentMainActivity under the title 我的砍价, leaving the
 * title bar's right button to the base class.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.fragment.MyZYSCKanJiaListFragment
import com.landario.zhuyitong.util.UIUtils

class MyZYSCKanJiaListActivity : BaseFragmentMainActivity() {

    override var pageChineseName: String = "我的砍价列表页"
    override var pageAppId: String = "zhueshop"

    /**
     * The bundle, container and divider are not used here; the fragment comes from getInstance no
     * matter what they hold.
     */
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        return MyZYSCKanJiaListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "我的砍价"
    }

    companion object {
        /**
         * Opens the screen by class alone, passing no extras.
         */
        fun goHere() {
            UIUtils.startActivity(MyZYSCKanJiaListActivity::class.java)
        }
    }


}
