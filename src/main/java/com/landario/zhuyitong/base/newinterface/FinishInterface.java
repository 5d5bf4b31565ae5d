package com.landario.zhuyitong.base.newinterface;

import android.view.View;

/**
 * 点击图片时关闭的页面。
 */
public interface FinishInterface {

    void onBack(View v);
}
