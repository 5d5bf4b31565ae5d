/*
 * Builds a full-width, content-height popup that animates with the bottom popup style and lets
 * several dismiss callbacks share the single dismiss listener that PopupWindow offers. Callers
 * register callbacks through addOnDismissListener, which keeps them in a list and installs one
 * listener that calls them in the order they were added.
 */
package com.landario.zhuyitong.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landario.zhuyitong.R;

import java.util.ArrayList;
import java.util.List;

public class MyPopupWindow extends PopupWindow {
    private List<OnDismissListener> list = new ArrayList<>();
    /**
     * Only getBg and setBg touch this field; the popup itself never reads it.
     */
    private View bg;

    public View getBg() {
        return bg;
    }

    public void setBg(View bg) {
        this.bg = bg;
    }

    public MyPopupWindow(Activity mContext, View customView) {
        super(mContext);
        // 设置contentView
        setContentView(customView);
        // 设置宽度(填充屏幕)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取集点
        setFocusable(true);
        // 设置点击外边可消失
        setOutsideTouchable(true);
        setAnimationStyle(R.style.bottom_Popup_Animation);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The flag drives both focus and outside-touch dismissal, so false leaves the popup neither
     * focusable nor closable by tapping outside it.
     */
    public MyPopupWindow(Activity mContext, View customView, boolean focusable) {
        super(mContext);
        // 设置contentView
        setContentView(customView);
        // 设置宽度(填充屏幕)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取集点
        setFocusable(focusable);
        // 设置点击外边可消失
        setOutsideTouchable(focusable);
        setAnimationStyle(R.style.bottom_Popup_Animation);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void addOnDismissListener(OnDismissListener listener) {
        // Duplicate registrations are ignored, so a listener runs once per dismissal even if it is
        // added twice.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        // This replaces any listener set directly through setOnDismissListener, and a later direct
        // call would drop every callback in the list.
        setOnDismissListener(() -> {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onDismiss();
            }
        });
    }
}
