package com.landario.zhuyitong.view.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fluent API for a single floating view. Every method returns the FloatingView so calls can be
 * chained. attach() supplies the container that add() shows the view in.
 */
public interface IFloatingView {
    /**
     * 移除对应的悬浮窗
     *
     * @return FloatingView
     */
    FloatingView remove();

    /**
     * 展示悬浮窗
     *
     * @return FloatingView
     */
    FloatingView add();

    /**
     * 绑定悬浮窗的容器（绑定Activity）
     *
     * @param activity 绑定容器的Activity
     * @return FloatingView
     */
    FloatingView attach(Activity activity);

    /**
     * 绑定悬浮窗的容器
     *
     * @param root 绑定容器
     * @return FloatingView
     */
    FloatingView attach(FrameLayout root);

    /**
     * 解绑悬浮窗的容器（绑定Activity）
     *
     * @param activity 解绑容器的Activity
     * @return FloatingView
     */
    FloatingView detach(Activity activity);

    /**
     * 解绑悬浮窗的容器
     *
     * @param root 解绑容器
     * @return FloatingView
     */
    FloatingView detach(FrameLayout root);

    /**
     * 返回使用的悬浮窗
     *
     * @return v view
     */
    FloatingMagnetView getView();

    /**
     * 自定义使用已有的悬浮窗View
     *
     * @param view 已有的悬浮窗View
     * @return FloatingView
     */
    FloatingView customView(FloatingMagnetView view);

    /**
     * 自定义layout文件进行悬浮窗的展示
     *
     * @param layoutId 对应的layoutId
     * @return FloatingView
     */
    FloatingView customView(int layoutId);

    /**
     * 对应的自定义FloatingMagnetView的LayoutParams
     *
     * @param params LayoutParams
     * @return FloatingView
     */
    FloatingView layoutParams(ViewGroup.LayoutParams params);

    /**
     * 绑定悬浮窗的触摸事件
     *
     * @param listener 对应的触摸事件
     * @return FloatingView
     */
    FloatingView listener(MagnetViewListener listener);
}
