package com.landario.zhuyitong.view.floatingview.utils;

import android.content.Context;

import com.landario.zhuyitong.util.UIUtils;

/**
 * The application context that floating views are built with, so they outlive the activity they
 * are shown over.
 */
public class EnContext {

    private EnContext() {
    }

    public static Context get() {
        return UIUtils.getContext();
    }
}
