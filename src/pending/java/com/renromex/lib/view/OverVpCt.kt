package com.renromex.lib.view

import android.view.View

/**
 * 描述 用来给viewpager添加自定义的scrollView
 */
interface OverVpCt {
    /**
     * Implementations receive every custom scroll view at once and return the pager.
     */
    fun addCtView(v: Array<View>): MyViewPager
}
