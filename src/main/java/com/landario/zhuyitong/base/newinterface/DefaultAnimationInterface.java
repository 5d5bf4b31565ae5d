package com.landario.zhuyitong.base.newinterface;

import android.animation.IntEvaluator;
import android.view.View;

/**
 * 整数动画每一帧的回调
 */
public interface DefaultAnimationInterface {
    /**
     * @param value     当前动画值
     * @param view      做动画的控件
     * @param evaluator 用来按比例计算数值
     * @param number    调用方传入的目标值
     */
    void onDoView(Integer value, View view, IntEvaluator evaluator, int number);
}
