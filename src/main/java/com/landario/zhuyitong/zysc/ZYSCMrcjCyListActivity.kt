/*
 * Shows two tabbed lists for one id: the id from the launch bundle goes to a participants fragment
 * and an assist fragment, which are wrapped with matching titles in a BaseVpHolder whose root view
 * is placed in the fl container. goHere builds that bundle and starts the activity.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCMrcjCyListFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCMrcjZlListFragment

import java.util.ArrayList

/**
 * Lottery participants and friend-assist lists, shown as two tabs.
 */
class ZYSCMrcjCyListActivity : BaseFragmentMainActivity() {
   /**
    * Titles pair with fragmentList by index, so both lists must keep the same order and length.
    */
   val titleList:ArrayList<String> = arrayListOf("抽奖参与用户","我的好友助力")
   val fragmentList:ArrayList<BaseFragment> = arrayListOf()
    override  var pageChineseName = "抽奖参与用户"
    override  var pageAppId = "zhueshop"
    private var vpHolder:BaseVpHolder? = null

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "抽奖参与用户"
    }
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // Must run first, because vpHolder stays null until initVpHolder creates it and setData
        // would otherwise be skipped.
        initVpHolder()
        vpHolder?.setData("")
        // Null is returned because the pager view is added to fl directly.
        return null
    }

    private fun initVpHolder() {
        val baseBundle = this.baseBundle
        val string = baseBundle?.getString("some_id")
        // Clearing avoids duplicate fragments if setup runs again.
        fragmentList.clear()
        // Throws if the bundle lacks "some_id"; goHere always supplies it.
        fragmentList.add(ZYSCMrcjCyListFragment.getInstance(string!!))
        fragmentList.add(ZYSCMrcjZlListFragment.getInstance(string!!))
        vpHolder = BaseVpHolder(this, null, titleList,fragmentList)
        vpHolder!!.apply {
            isBold = true
            line_width = 24
            text_color = UIUtils.getColor(R.color.text_color_7)
            item_Height = UIUtils.dip2px(50)
            item_size_dp = 14f
            hasNoFgLine = true
        }
        var fl = findViewById<FrameLayout>(R.id.fl)
        fl.addView(vpHolder!!.rootView)
    }


    companion object{
        fun goHere(some_id:String,is_init:Boolean = false){
            Bundle().apply {
                putString("some_id",some_id)
                putBoolean("is_init",is_init)
                UIUtils.startActivity(ZYSCMrcjCyListActivity::class.java,this)
            }
        }
    }
}
