package com.landario.zhuyitong.base.newinterface

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 *  提供 AppBarLayout 滚动效果所需的各个布局
 */

interface AppBarLayoutInterface {
    /**
     * 获取顶层的坐标布局
     */
    val coordinatorLayout: CoordinatorLayout

    /**
     * 获取可滚动部分的 AppBarLayout
     */
    val appBarLayout: AppBarLayout

    /**
     * 获取占位View
     */
    val manView: View
}
