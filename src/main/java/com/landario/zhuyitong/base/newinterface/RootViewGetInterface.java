package com.landario.zhuyitong.base.newinterface;

import android.widget.RelativeLayout;

/**
 * （Java：实现类重写 getRootView()，返回值可为 null 或不为 null；使用方读 .rootView）
 */
public interface RootViewGetInterface {
    /**
     * 类型是 RelativeLayout，调用方加子控件时可用 RelativeLayout 的布局参数。
     */
    RelativeLayout getRootView();
}
