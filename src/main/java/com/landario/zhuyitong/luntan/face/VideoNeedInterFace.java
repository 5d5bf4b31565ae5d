/*
 * Contract of one void action and three boolean-returning checks for implementers.
 */
package com.landario.zhuyitong.luntan.face;

public interface VideoNeedInterFace {
    void pai();

    boolean movePhoto();

    boolean moveVedio();

    boolean vedioJudge();
}
