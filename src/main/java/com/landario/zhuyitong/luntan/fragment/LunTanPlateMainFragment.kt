/*
 * Builds a forum section's tabbed page, where the "tag" argument decides how many tabs there are,
 * which list fragment each one holds and what each is titled. All tabs go into a BaseVpHolder that
 * is added to the given container. Tab clicks are reported to ZYTTongJiHelper, and hide or show
 * changes are passed to the current page's fragment.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper

class LunTanPlateMainFragment : BaseMainFragment() {
    private var tag1: String? = null
    private var fid: String? = null
    var vpHolder: BaseVpHolder? = null
    val titleList = ArrayList<String>()
    val fragmentList = ArrayList<BaseFragment>()
    private var index = 0
    private val num0 = "最新回复"
    private val num1 = "最新发帖"
    private val num2 = "本版精华"
    private val wgsd0 = "最新晒单"
    private val wgsd1 = "网购达人"
    private val wgsd2 = "品牌专区"
    override fun initMainFragment(view: FrameLayout) {
        tag1 = arguments?.getString("tag")
        fid = arguments?.getString("fid")
        // If the "index" argument is missing, the first tab is selected.
        index = arguments?.getInt("index")?:0
        initVpHolder(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initVpHolder(view: FrameLayout) {
        // Clearing both lists first means building the pager again does not add duplicate tabs.
        fragmentList.clear()
        titleList.clear()
        // Sections tagged "pig" or "wgsd" get four tabs, and any other tag gets five; the fifth
        // tab falls through to a TabLunTanListFragment with an empty title.
        val count = if(tag1=="pig" || tag1=="wgsd") 4 else 5
        for (i in 0 until count) {
            // Tab 3 is always the ranking page, and for "wgsd", tabs 1 and 2 become
            // LunTanWGDRListFragment and LunTanPPZQListFragment. That gives the titles 最新晒单, 网购达人,
            // 品牌专区 and 排行榜.
            val fragment: BaseFragment = if(i==3){
                LuntanPlatePhbFragement()
            }else if(tag1=="wgsd" && i==1){
                LunTanWGDRListFragment()
            }else if(tag1=="wgsd" && i==2) {
                LunTanPPZQListFragment()
            } else {
                TabLunTanListFragment()
            }
            titleList.add( when(i) {
                0->if(tag1=="pig") num0 else if(tag1=="wgsd") wgsd0 else "推荐帖"
                1->if(tag1=="pig") num1 else if(tag1=="wgsd") wgsd1 else "精华帖"
                2->if(tag1=="pig") num2 else if(tag1=="wgsd") wgsd2 else "逛版块"
                3->"排行榜"
                else->""
            } )
            // Every child gets its tab index as "id", along with the section's tag and fid.
            val b = Bundle()
            b.putInt("id", i)
            b.putString("tag", tag1)
            b.putString("fid", fid)
            fragment.arguments = b
            fragmentList.add(fragment)
        }

        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.setKwtjListener(object :KwtjListener {
            override fun setKw(v: View, tag: String?, index: Int, goodName: String?, where: String?, url: String?) {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"分类导航栏",tag,index)
            }
        })
        vpHolder?.isBold = false
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.item_size_dp = 14f
        vpHolder?.item_Height = UIUtils.dip2px(47)
        vpHolder?.isWarp = true
        vpHolder?.setOffscreenPageLimit(4)
        view.addView(vpHolder!!.getRootView())
        vpHolder?.setData("")
        // This runs last so the starting tab is chosen only after setData.
        vpHolder?.selectIndex(index)

    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Returns early if the pager was never built; otherwise only the current tab's fragment is
        // told of the change.
        if(vpHolder==null)
            return
        fragmentList[vpHolder!!.currentPage].onHiddenChanged(hidden)
    }
}
