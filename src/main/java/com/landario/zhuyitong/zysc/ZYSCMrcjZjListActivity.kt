/*
 * Shows the winner list for one draw. It reads the draw's luck_id from the base bundle and hands
 * it to the list fragment that the base activity hosts.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCMrcjZjListFragment

class ZYSCMrcjZjListActivity : BaseFragmentMainActivity() {
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "中奖者名单"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // The !! throws when baseBundle is null or holds no luck_id string; goHere always puts one
        // in.
        return ZYSCMrcjZjListFragment.getInstance(baseBundle?.getString("luck_id")!!)
    }

    override var pageChineseName: String = "中奖者名单"
    override var pageAppId = "zhueshop"

    companion object {
        /**
         * luck_id is required here, while is_init defaults to false.
         */
        fun goHere(luck_id: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("luck_id", luck_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCMrcjZjListActivity::class.java, bundle)
        }
    }
}
