package com.landario.zhuyitong.view;

/**
 * Callback contract with a single method for image touches.
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}
