package com.lecloud.skin.ui.utils;

import android.content.Context;

/**
 * 按名字取本应用的资源 id（找不到时为 0）
 */
public class ReUtils {

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    private static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
