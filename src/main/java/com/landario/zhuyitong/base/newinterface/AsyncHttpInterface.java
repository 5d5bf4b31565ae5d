package com.landario.zhuyitong.base.newinterface;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * http请求回调接口
 * （Java：实现类自己声明 url、jsonObject 可否为 null，obj_arr 声明为 Array<Any?>? 或 Array<out Any>?）
 */

public interface AsyncHttpInterface {
    /**
     * 开始请求
     * @param url
     */
    void on2Start(String url);

    /**
     * 请求成功，可以根据url区别不同的网络请求
     * @param url
     * @param jsonObject
     * @param obj_arr
     */
    void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws Exception;

    /**
     * 请求失败，可以根据url区别不同的网络请求
     */
    void on2Failure(String url) throws Exception;//需要子类抽象实现的方法

    /**
     * 请求是0条时的Base方法，如果子类需要重写可以自己写方法，如果不需要重写可以不写
     */
    default boolean is0tiao(JSONObject jsonObject, String url, Object[] obj_arr) throws UnsupportedEncodingException {
        // 默认不报告零结果的情况，没有重写它的实现类把每个返回都当作有数据。
        return false;
    }

    /**
     * 请求完成
     * @param url
     */
    default void on2Finish(String url) {}

    /**
     * 结果是当前url网络请求，处理特例的子类方法
     * @param url
     */
    default void isNullToDo(String url) {}

    /***
     * 文件出错时调用
     */
    default void onFileErrToDo(String url, Exception e) {}
}
