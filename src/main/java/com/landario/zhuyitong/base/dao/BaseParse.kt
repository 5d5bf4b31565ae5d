package com.landario.zhuyitong.base.dao

import android.os.Bundle
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * json 与实体类之间的转换（Gson）
 */
object BaseParse {

    // 实体里的 Bundle 字段是页面跳转用的本地数据，不来自也不写进 json
    private val gson: Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean = f.declaredClass == Bundle::class.java
        override fun shouldSkipClass(clazz: Class<*>): Boolean = false
    }).create()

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
