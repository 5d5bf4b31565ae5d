/*
 * Hosts MyXianHuaFragment inside the container that BaseFragmentMainActivity supplies, under the
 * title 送花记录. It also sets the page name and app id that the base class reads, and goHere opens
 * the screen through UIUtils.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.fragment.MyXianHuaFragment
import com.landario.zhuyitong.util.UIUtils

class MyXianHuaActivity : BaseFragmentMainActivity() {



    /**
     * The page name matches the title returned by getActivityTitle.
     */
    override var pageChineseName = "送花记录"
    override var pageAppId = "zhuebbs"
    override fun initFragmentInstance(bundle: Bundle?, flContainer: FrameLayout, vLine: View): BaseFragment {
        return MyXianHuaFragment.getInstance();
    }

    override fun getActivityTitle(bundle: Bundle?): String {
        return "送花记录";
    }

    companion object {
        fun goHere(){
            UIUtils.startActivity(MyXianHuaActivity::class.java)
        }
    }


}
