package com.landario.zhuyitong.base.newinterface;

/**
 * 提示框点击取消的回调
 */
public interface NoDialogSubmitInterface {
    void noDialogSubmit();
}
