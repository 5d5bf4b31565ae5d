package com.landario.zhuyitong.base.newinterface;

/**
 * Only onCallBack must be implemented; failures are ignored unless onFailure is overridden.
 * (Java: implementors declare obj nullable or not)
 */
public interface BaseCallBack {
    /**
     * 成功回调
     */
    void onCallBack(Object obj);

    /**
     * 返回失败的回调
     */
    default void onFailure(Object obj) {
    }
}
