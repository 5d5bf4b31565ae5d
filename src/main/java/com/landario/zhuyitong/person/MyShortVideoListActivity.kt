/*
 * Hosts MyShortVideoListFragment inside the container that BaseFragmentMainActivity provides, and
 * gives the screen the title 我的短视频. goHere opens it through UIUtils.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.holder.MyShortVideoListFragment
import com.landario.zhuyitong.util.UIUtils

class MyShortVideoListActivity : BaseFragmentMainActivity() {

    override fun initFragmentInstance(bundle: Bundle?, flContainer: FrameLayout, vLine: View): BaseFragment {
        // The container and divider view passed in are not used here; only the fragment from
        // getInstance is returned.
        return MyShortVideoListFragment.getInstance();
    }

    override fun getActivityTitle(bundle: Bundle?): String {
        return "我的短视频";
    }

    companion object {
        fun goHere(){
            UIUtils.startActivity(MyShortVideoListActivity::class.java)
        }
    }
}
