package com.landario.zhuyitong.base.newinterface;

/**
 * 操作成功的回调
 */
public interface BaseCallSuccessBack {
    void onCallBack(Object object);
}
