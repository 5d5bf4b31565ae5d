/*
 * Hosts ZYSCKanJiaListFragment under the fixed title "砍价" inside the shared fragment activity
 * frame. goHere puts is_init in the launch bundle, false by default. setKw adds an analytics tag
 * to the top-bar back button on top of the base tags.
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
import com.landario.zhuyitong.zysc.fragment.ZYSCKanJiaListFragment

class ZYSCKanJiaListActivity : BaseFragmentMainActivity() {

override var pageChineseName: String = "砍价列表页"


override var pageAppId: String = "zhueshop"


    companion object {
        /**
         * Only is_init goes into the bundle; initFragmentInstance ignores the bundle and always
         * returns ZYSCKanJiaListFragment.getInstance().
         */
        fun goHere(is_init:Boolean=false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(ZYSCKanJiaListActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "砍价"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return ZYSCKanJiaListFragment.getInstance()
    }

    override fun setKw() {
        super.setKw()
        // Labels iv_back as "返回" in section "顶部通栏" for click tracking, after the base class sets
        // its own tags.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)
    }
}
