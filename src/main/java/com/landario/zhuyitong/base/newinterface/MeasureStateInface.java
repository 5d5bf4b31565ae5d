package com.landario.zhuyitong.base.newinterface;

/**
 * 能说明自己是否只在测量子控件（而不显示它们）的 ViewGroup。
 */
public interface MeasureStateInface {

    boolean isOnMeasure();
}
