package com.landario.zhuyitong.base.newinterface;

/**
 * 提示框点击确定的回调
 */
public interface OkDialogSubmitInterface {
    /**
     * @param tag 区分是哪个提示框
     */
    void okDialogSubmit(String tag);
}
