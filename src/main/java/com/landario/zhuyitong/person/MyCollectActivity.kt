/*
 * Shows the user's collections as three tabs (posts, articles, short videos) inside a BaseVpHolder
 * pager, not as a single fragment. initFragmentInstance saves the starting tab from the bundle,
 * builds the pager into the given frame, hides the divider line, and returns null, so the base
 * activity gets no fragment of its own. goHere(index) picks which tab opens first.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.fragment.MyCollectFragment
import com.landario.zhuyitong.person.fragment.MyCollectTieFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.person.holder.MyShortVideoListFragment
import com.landario.zhuyitong.util.UIUtils

class MyCollectActivity : BaseFragmentMainActivity() {
    companion object {
        fun goHere(index: Int = 0) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            UIUtils.startActivity(MyCollectActivity::class.java, bundle)
        }
    }

    private var vpHolder: BaseVpHolder? = null
    private var selectId=0

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "我的收藏"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // tab to open first, as passed to goHere
        selectId = baseBundle?.getInt("index", 0) ?: 0
        initVpHolder(fl)
        findViewById<View>(R.id.v_line).visibility = View.GONE
        return null
    }

    /**
     * Titles pair with fragmentList by index: 0 is MyCollectTieFragment, 1 is MyCollectFragment, 2
     * is the short video list, so both lists must keep the same order.
     */
    val titleList = arrayListOf("帖子", "文章", "短视频")
    val fragmentList = arrayListOf<BaseFragment>()

    private fun initVpHolder(view: FrameLayout) {
        // Clearing first stops a second call from stacking duplicate tabs.
        fragmentList.clear()
        fragmentList.add(MyCollectTieFragment.getInstance())
        fragmentList.add(MyCollectFragment.getInstance())
        fragmentList.add(MyShortVideoListFragment.getInstance(null,false,true))
        vpHolder = BaseVpHolder(this,  null, titleList, fragmentList)

        vpHolder?.isBold = true

        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_7)
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = true

        // With three pages, a limit of 3 keeps every page alive once it is created.
        vpHolder?.setOffscreenPageLimit(3)

        view.addView(vpHolder!!.getRootView())

        vpHolder?.setData("")
        // Runs after setData, so the pages exist when the tab is chosen; for example, goHere(2)
        // opens on the short video tab.
        vpHolder?.selectIndex(selectId)
    }
}
