package com.landario.zhuyitong.base.newinterface;

/**
 * 只须实现 onCallBack；不重写 onFailure 时忽略失败。
 * （Java：实现类自己声明 obj 可否为 null）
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
