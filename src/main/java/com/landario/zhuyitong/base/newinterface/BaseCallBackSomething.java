package com.landario.zhuyitong.base.newinterface;

/**
 * 回传一个对象，tiao 表示是否跳转
 */
public interface BaseCallBackSomething {
    void callBackSomething(Object object, boolean tiao);
}
