/*
 * Gives onStart an empty body so callbacks need only implement onFinish.
 */
package com.landario.zhuyitong.dao;

public abstract class BaseRequest<T> implements RequestCallBack<T> {

    @Override
    public void onStart() {
    }
}
