package com.landario.zhuyitong.base.newinterface;

/**
 * A view group that can say whether it is only measuring its children (not showing them).
 */
public interface MeasureStateInface {

    boolean isOnMeasure();
}
