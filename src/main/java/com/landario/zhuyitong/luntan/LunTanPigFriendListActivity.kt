/*
 * Opens a screen titled "猪友圈" whose content is the LunTanFriendListFragment instance, supplied to
 * BaseFragmentMainActivity through its two hooks.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.luntan.fragment.LunTanFriendListFragment
import com.landario.zhuyitong.util.UIUtils

/**
 * 圈子的猪友列表
 */
class LunTanPigFriendListActivity : BaseFragmentMainActivity() {
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return LunTanFriendListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "猪友圈"
    }

    companion object {
        fun goHere() {
            // Starts the screen without a bundle, so no extras are passed.
            UIUtils.startActivity(LunTanPigFriendListActivity::class.java)
        }
    }
}
