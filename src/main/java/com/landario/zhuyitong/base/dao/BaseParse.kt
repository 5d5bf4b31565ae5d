package com.landario.zhuyitong.base.dao

import com.google.gson.Gson

/**
 * json 与实体类之间的转换（Gson）
 */
object BaseParse {

    private val gson = Gson()

    /**
     * 把 json 字符串解析成 [clazz] 的实体；json 为 null 或空时返回 null。
     * json 格式不对时抛出 JsonSyntaxException，由请求回调交给 onFileErrToDo。
     */
    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }

    /** 把实体转成 json 字符串 */
    @JvmStatic
    fun beanToString(bean: Any?): String {
        return gson.toJson(bean)
    }
}
