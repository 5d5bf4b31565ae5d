package com.renromex.lib.view;

import android.view.View;

import com.landario.zhuyitong.view.MyViewPager;

/**
 * 描述 用来给viewpager添加自定义的scrollView
 */
public interface OverVpCt {
    /**
     * Implementations receive every custom scroll view at once and return the pager.
     */
    MyViewPager addCtView(View... v);
}
