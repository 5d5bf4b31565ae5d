package com.landario.zhuyitong.base.newinterface

import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * http请求回调接口
 */

interface AsyncHttpInterface {
    /**
     * 开始请求
     * @param url
     */
    fun on2Start(url: String?)

    /**
     * 请求成功，可以根据url区别不同的网络请求
     * @param url
     * @param jsonObject
     * @param obj_arr
     */
    @Throws(Exception::class)
    fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>)

    /**
     * 请求失败，可以根据url区别不同的网络请求
     */
    @Throws(Exception::class)
    fun on2Failure(url: String?)//需要子类抽象实现的方法

    /**
     * 请求是0条时的Base方法，如果子类需要重写可以自己写方法，如果不需要重写可以不写
     */
    @Throws(UnsupportedEncodingException::class)
    fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        // Default reports no zero-result case, so implementers that never override it treat every
        // response as having data.
        return false
    }

    /**
     * 请求完成
     * @param url
     */
    fun on2Finish(url: String) {}

    /**
     * 结果是当前url网络请求，处理特例的子类方法
     * @param url
     */
    fun isNullToDo(url: String) {}

    /***
     * 文件出错时调用
     */
    fun onFileErrToDo(url: String, e: Exception) {}
}
