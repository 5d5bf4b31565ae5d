package com.renromex.lib.view;

import android.view.View;

import com.landario.zhuyitong.view.MyViewPager;

/**
 * 描述 用来给viewpager添加自定义的scrollView
 */
public interface OverVpCt {
    /**
     * 实现类一次收到所有自定义滚动 view，并返回 ViewPager。
     */
    MyViewPager addCtView(View... v);
}
