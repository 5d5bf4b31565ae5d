/*
 * The scroll callback also hands over the ViewPager alongside position and offset values.
 */
package com.landario.zhuyitong.base.newinterface

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager的滑动监听
 */
interface IViewPagerListener {

    fun onPageScrolledSelf(position: Int, offsetRate: Float, arg2: Int, viewPager: ViewPager)

    fun onPageSelectedSelf(position: Int)
}
