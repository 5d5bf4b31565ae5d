package com.landario.zhuyitong.util;

import android.view.View;

/**
 * 按返回值的类型取子控件，省去强转
 */
public class ViewUtils {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
