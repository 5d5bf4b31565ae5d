package com.landario.zhuyitong.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的 Fragment 适配器：每页一个 Fragment，按列表顺序
 */
open class BaseViewPagerFragmentAdapter(fm: FragmentManager?, private val listFragments: List<Fragment>?) :
    FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment = listFragments!![position]

    override fun getCount(): Int = listFragments?.size ?: 0
}
