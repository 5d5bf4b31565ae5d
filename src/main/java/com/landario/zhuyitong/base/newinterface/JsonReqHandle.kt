package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.base.dao.BaseParse
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

/**
 * 请求回调：code 为 "1" 时把 data 解析成 [T] 交给 [handleData]；
 * 其他 code 和请求失败交给 [handleClose]（msg 为返回的 message，失败时为 null）。
 * [T] 取自子类（匿名对象）声明的类型参数。
 */
abstract class JsonReqHandle<T> : AsyncHttpInterface {

    /** 成功，t 是 data 解析出的实体 */
    abstract fun handleData(t: T, json: JSONObject?)

    /** 需要重新请求时由子类处理 */
    open fun handleRetry(json: JSONObject?, msg: String?) {}

    /** 请求没有成功 */
    open fun handleClose(json: JSONObject?, msg: String?) {}

    @Suppress("UNCHECKED_CAST")
    private fun dataClass(): Class<T> {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (if (type is ParameterizedType) type.rawType else type) as Class<T>
    }

    override fun on2Start(url: String?) {}

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>) {
        if (jsonObject?.optString("code") == "1") {
            handleData(BaseParse.parse(jsonObject.opt("data")?.toString(), dataClass()), jsonObject)
        } else {
            handleClose(jsonObject, jsonObject?.optString("message"))
        }
    }

    /** 非 "1" 的返回也交给 on2Success，由 handleClose 处理 */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean = true

    override fun on2Failure(url: String?) {
        handleClose(null, null)
    }

    override fun isNullToDo(url: String) {
        handleClose(null, null)
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        handleClose(null, e.message)
    }
}
