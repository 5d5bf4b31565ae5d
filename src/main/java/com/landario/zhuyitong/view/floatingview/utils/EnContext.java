package com.landario.zhuyitong.view.floatingview.utils;

import android.content.Context;

import com.landario.zhuyitong.util.UIUtils;

/**
 * 创建悬浮 view 用的 application context，这样 view 能比它所盖住的 activity 活得更久。
 */
public class EnContext {

    private EnContext() {
    }

    public static Context get() {
        return UIUtils.getContext();
    }
}
