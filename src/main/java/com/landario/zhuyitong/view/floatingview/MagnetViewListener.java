package com.landario.zhuyitong.view.floatingview;

/**
 * Callbacks from the floating view. Both receive the FloatingMagnetView involved.
 */
public interface MagnetViewListener {
    /**
     * 移除悬浮窗
     *
     * @param view view
     */
    void onRemove(FloatingMagnetView view);

    /**
     * 悬浮窗点击
     *
     * @param view view
     */
    void onClick(FloatingMagnetView view);
}
