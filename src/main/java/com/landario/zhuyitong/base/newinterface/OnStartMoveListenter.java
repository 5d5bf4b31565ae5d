package com.landario.zhuyitong.base.newinterface;

/**
 * 告诉移动中的 AppBar 从哪里开始移动，以及是否停止移动。
 */
public interface OnStartMoveListenter {

    int getStartMoveDy();

    void stopStartMove();

    boolean isStopMove();
}
