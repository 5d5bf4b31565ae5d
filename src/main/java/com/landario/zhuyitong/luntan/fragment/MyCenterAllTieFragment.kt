/*
 * Builds a two-page personal-center pager for the user id in its arguments: page 0 is a
 * LunTanMyCenterTieFragment and page 1 is a MyShortVideoListFragment. initVbView clears any pages
 * from an earlier setup, creates both pages, attaches the adapter, and wires the two tab views so
 * tab clicks and page swipes keep the selection in step. The starting tab comes from tPosition.
 * isTopEmpty is copied into each page only when initVbView runs, so it must be set before then.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.databinding.FragmentCenterAllTieBinding
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.fragment.BaseVbLazyFragment
import com.landario.zhuyitong.person.holder.MyShortVideoListFragment
import org.json.JSONObject

/**
 * 个人中心所有帖子
 */
class MyCenterAllTieFragment : BaseVbLazyFragment<FragmentCenterAllTieBinding>() {

    companion object{
        /**
         * Stores uid and tPosition in the arguments. A tPosition of 3 opens the video page and any
         * other value opens the text page.
         */
        fun getInstance(uid:String?,tPosition:Int = 0):MyCenterAllTieFragment {
            return MyCenterAllTieFragment().apply {
                arguments = Bundle().apply {
                    putString("uid",uid)
                    putInt("tPosition",tPosition)
                }

            }
        }
        const val INDEX_TW = 0
        const val INDEX_VIDEO = 1
    }

    var isTopEmpty:Boolean = false

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCenterAllTieBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection
        // with attachToRoot set to false, so the container does not receive the view here.
        return FragmentCenterAllTieBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as FragmentCenterAllTieBinding

    }

    val uid:String? by lazy {
        arguments?.getString("uid")
    }
    val tPosition:Int by lazy {
        // getInt already returns 0 for a missing key, and the elvis covers a fragment created
        // without arguments.
        arguments?.getInt("tPosition")?: 0
    }

    override fun initVbView() {
        var adapter: BaseViewPagerFragmentAdapter? = null
        val fm = childFragmentManager
        // Must run before the adds; otherwise pages from a previous call would stay in list and in
        // the child fragment manager.
        clear(binding.vp, fm)
        list.add(LunTanMyCenterTieFragment.
        getInstance(uid!!, hasRefresh = false).apply {
            isTopEmpty = this@MyCenterAllTieFragment.isTopEmpty
            // A tPosition of 0 or 6 enables the hide dialog on the text page, and 3 enables it on
            // the video page.
            if(tPosition == 0 || tPosition == 6)setAllHideDialog(true)
        })
        list.add(MyShortVideoListFragment.
        getInstance(uid = uid!!, hasRefresh = false).
        apply {
            isTopEmpty = this@MyCenterAllTieFragment.isTopEmpty
            if(tPosition == 3)setAllHideDialog(true)
        })
        adapter = BaseViewPagerFragmentAdapter(fm, list)
        binding.vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(index: Int) {
                // Keeps the tab highlight correct when the user swipes instead of tapping a tab.
                binding.tvTabSp.isSelected = index == INDEX_VIDEO
                binding.tvTabTw.isSelected =  index == INDEX_TW
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        binding.vp.setAdapter(adapter)
        binding.tvTabSp.setOnClickListener {
            binding.vp.setCurrentItem(INDEX_VIDEO)
            binding.tvTabSp.isSelected = true
            binding.tvTabTw.isSelected = false
        }
        binding.tvTabTw.setOnClickListener {
            binding.vp.setCurrentItem(INDEX_TW)
            binding.tvTabSp.isSelected = false
            binding.tvTabTw.isSelected = true
        }
        // performClick both moves the pager and sets the highlight, for example tPosition 3
        // selects page 1.
        if(tPosition == 3){
            binding.tvTabSp.performClick()
        }else{
            binding.tvTabTw.performClick()
        }
    }

    /**
     * The order of pages must match INDEX_TW and INDEX_VIDEO, because the tabs address pages by
     * those indexes.
     */
    var list: ArrayList<BaseLazyFragment> = ArrayList<BaseLazyFragment>()

    // Removes the fragments left from a previous pager setup and empties the page list
    fun clear(viewPager: ViewPager, fm: FragmentManager) {
        // Runs only on a repeat setup, when an adapter is already attached. It removes every child
        // fragment and commits immediately, so the old pages are gone before the new adapter
        // attaches.
        if (viewPager.adapter != null) {
            val tr = fm.beginTransaction()
            val fragments = fm.fragments
            if (fragments.size > 0) {
                for (i in fragments.indices) {
                    val fragment = fragments[i]
                    tr.remove(fragment)
                }
            }
            tr.commitNowAllowingStateLoss()
        }
        list.clear()
    }
    override fun loadData() {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun on2Failure(url: String) {

    }
}
