package com.landario.zhuyitong.base.newinterface;

/**
 * 悬浮头部 ScrollView 里的列表：告诉它是否自己处理触摸事件。
 */
public interface XunFuChildInterface {

    void interceptTrue();

    void interceptFalse();
}
