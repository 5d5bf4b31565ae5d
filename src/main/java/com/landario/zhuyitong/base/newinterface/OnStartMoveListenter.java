package com.landario.zhuyitong.base.newinterface;

/**
 * Tells a moving app bar where its move starts, and whether to stop moving.
 */
public interface OnStartMoveListenter {

    int getStartMoveDy();

    void stopStartMove();

    boolean isStopMove();
}
