/*
 * Opens ZzxListFragment inside the BaseFragmentMainActivity shell with a fixed title. goHere
 * starts it without extras, and neither override reads baseBundle, so every launch shows the same
 * list screen.
 */
package com.landario.zhuyitong.zyh

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.fragment.ZzxListFragment

class ZzxListActivity : BaseFragmentMainActivity() {

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZzxListActivity::class.java)
        }
    }

    override fun initFragmentInstance(
        baseBundle: Bundle?, fl: FrameLayout, vLine: View
    ): BaseFragment {
        return ZzxListFragment.getInstance()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "种猪秀达人"
    }


}
