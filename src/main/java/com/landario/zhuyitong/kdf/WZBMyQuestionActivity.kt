/*
 * Hosts a WZBMyQuestionFragment built for the current user's id from getUserId_2, under a fixed
 * title. goHere opens the screen through MyZYT.isLoginBack rather than starting it directly.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.kdf.fragment.WZBMyQuestionFragment

class WZBMyQuestionActivity : BaseFragmentMainActivity() {
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        return WZBMyQuestionFragment.getInstance(getUserId_2())
    }

    override fun getActivityTitle(baseBundle: Bundle?): String = "我的问题"

    companion object {
        fun goHere() {
            MyZYT.isLoginBack(WZBMyQuestionActivity::class.java, null, null)
        }
    }
}
