package com.lecloud.skin.ui.utils;

import android.content.Context;

/**
 * 屏幕信息
 */
public class ScreenUtils {

    /** 当前屏幕方向：1 竖屏（Configuration.ORIENTATION_PORTRAIT），2 横屏 */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
