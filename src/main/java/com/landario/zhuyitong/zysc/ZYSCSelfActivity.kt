/*
 * Opens the self-operated shop page by hosting ZYSCSelfFragment in the base activity's frame. It
 * sets a fixed title and page identifiers and attaches click tracking to the back button.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCSelfFragment

/**
 * 自营
 */
class ZYSCSelfActivity : BaseFragmentMainActivity() {

    companion object {
        const val ZYSC_SELF_SUPPLIERS_ID = "76,511"
        /**
         * Starts the activity with is_init in its extras, false by default.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCSelfActivity::class.java, bundle)
        }
    }

    override var pageChineseName = "猪易自营聚合页"
    override var pageAppId = "zhueshop"
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // The divider line under the title bar is hidden on this page.
        vLine.visibility = View.GONE
        return ZYSCSelfFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "猪易自营"
    }

    override fun setKw() {
        // super.setKw runs first. Then the back button gets tracking as position 1 in the top bar
        // group.
        super.setKw()
        val tj = ZYTTongJiHelper.getDefault()
        tj.setClickViewPropertiesKw(
            findViewById<ImageView>(R.id.iv_back), "顶部通栏",
            "返回", 1
        )
    }
}
