package com.landario.zhuyitong.base.newinterface;

/**
 * A list inside a floating-header scroll view: told whether to take its own touch events.
 */
public interface XunFuChildInterface {

    void interceptTrue();

    void interceptFalse();
}
