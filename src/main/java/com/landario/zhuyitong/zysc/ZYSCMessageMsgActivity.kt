package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCMyMessageFragment

/**
 * 文件:通知消息
 */
class ZYSCMessageMsgActivity : BaseFragmentMainActivity() {
    override var pageChineseName: String = "商城通知消息页"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        return initMsgFragment(2)
    }

    private fun initMsgFragment(index: Int): ZYSCMyMessageFragment {
        val fragment = ZYSCMyMessageFragment()
        val bundle = Bundle()
        bundle.putInt("index", index)
        fragment.arguments = bundle
        return fragment
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "通知消息"
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCMessageMsgActivity::class.java)
        }
    }

}
