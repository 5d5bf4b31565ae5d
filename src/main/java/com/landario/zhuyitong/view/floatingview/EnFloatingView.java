package com.landario.zhuyitong.view.floatingview;

import android.content.Context;
import android.view.View;

/**
 * AppLogView 和 FloatingView 创建的 FloatingMagnetView：显示给定的布局。
 */
public class EnFloatingView extends FloatingMagnetView {

    public EnFloatingView(Context context, int layoutId) {
        super(context, null);
        View.inflate(context, layoutId, this);
    }
}
