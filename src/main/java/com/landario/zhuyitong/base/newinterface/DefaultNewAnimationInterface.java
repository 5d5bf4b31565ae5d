package com.landario.zhuyitong.base.newinterface;

import android.animation.FloatEvaluator;
import android.view.View;

/**
 * 浮点动画每一帧的回调
 */
public interface DefaultNewAnimationInterface {
    void onDoView(Float value, View view, FloatEvaluator evaluator, float number);
}
