package com.landario.zhuyitong.base.newinterface;

/**
 * 带返回值的回调
 */
public interface BaseCallBackResult {
    Object onCallBack(Object object);
}
