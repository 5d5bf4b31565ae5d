/*
 * Hosts ZYSCDdkzFragment as the page content under the title "交易快照". The optional "some_id" from
 * the launch bundle is handed to the fragment's getInstance, so when it is absent the fragment
 * receives null.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCDdkzFragment

class ZYSCDdkzActivity : BaseFragmentMainActivity() {
    companion object{

        fun goHere(some_id: String? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            // The key is written only for a non-null id. The later getString then returns null for
            // an omitted id.
            if (some_id != null) {
                bundle.putString("some_id", some_id)
            }
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCDdkzActivity::class.java, bundle)
        }
    }

    override var pageChineseName = "交易快照列表页"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return ZYSCDdkzFragment.getInstance(baseBundle?.getString("some_id"))
    }

    override fun getActivityTitle(baseBundle: Bundle?) = "交易快照"
}
