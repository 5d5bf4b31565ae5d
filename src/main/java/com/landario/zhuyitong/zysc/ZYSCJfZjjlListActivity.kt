/*
 * Hosts a single fragment under a fixed title and is opened through a static launcher that packs a
 * boolean flag into the start Bundle.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCJfZjjlListFragment
import kotlin.jvm.JvmStatic

class ZYSCJfZjjlListActivity : BaseFragmentMainActivity() {

    override var pageChineseName: String = "中奖记录页"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
       return ZYSCJfZjjlListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String = "中奖记录"

    companion object {
        /**
         * JvmStatic lets Java callers call goHere directly on the class instead of through the
         * Companion object.
         */
        @JvmStatic
        fun goHere(is_init:Boolean = false) {
            val bundle = Bundle()
            // The flag is stored under the key "is_init" and is false when the caller passes no
            // argument.
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(ZYSCJfZjjlListActivity::class.java,bundle)
        }
    }
}
