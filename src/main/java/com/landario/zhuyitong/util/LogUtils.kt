package com.landario.zhuyitong.util

import android.util.Log
import com.landario.zhuyitong.view.AppLogView.AppLogHolder
import org.json.JSONObject

/**
 * 日志工具：调试开关打开时输出日志
 */
object LogUtils {

    private const val TAG = "zhuyitong"

    /** 是否输出日志 */
    @JvmStatic
    var isDebug = true

    @JvmStatic
    fun enadbleDebugg(enable: Boolean) {
        isDebug = enable
    }

    @JvmStatic
    fun d(msg: Any?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        if (isDebug) Log.d(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: Any?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) {
        if (isDebug) Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun w(msg: Any?) = w(TAG, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?) {
        if (isDebug) Log.w(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: Any?) {
        if (!isDebug) return
        if (msg is Throwable) Log.e(TAG, msg.toString(), msg) else Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        if (isDebug) Log.e(tag ?: TAG, msg.toString())
    }

    /**
     * 埋点日志
     * @param isError 为 true 时按错误输出
     */
    @JvmStatic
    fun md(msg: String?, isError: Boolean = false) {
        if (!isDebug) return
        if (isError) Log.e("$TAG-md", msg.toString()) else Log.d("$TAG-md", msg.toString())
    }

    /**
     * 接口日志：请求地址、接口说明、返回结果或出错信息
     * @param url 请求地址
     * @param result 解析后的返回结果
     * @param isCache 结果是否来自缓存
     * @param desc 接口说明
     * @param error 出错信息
     * @param content 无法解析的原始返回
     */
    @JvmStatic
    fun jk(url: String?, result: JSONObject?, isCache: Boolean, desc: String?, error: String?, content: String?) {
        if (!isDebug) return
        val sb = StringBuilder()
        sb.append("接口[").append(desc).append("] ").append(url)
        if (isCache) sb.append(" (缓存)")
        if (result != null) sb.append("\n返回: ").append(result)
        if (error != null) sb.append("\n出错: ").append(error)
        if (content != null) sb.append("\n原文: ").append(content)
        // 测试模式的日志窗口：每个请求一行 urldata=地址，"接口"里去掉 result=…-result_end，"全部"里带着
        AppLogHolder.addLog("urldata=$url\nresult=" + (result ?: error ?: content) + "-result_end")
        if (error != null) Log.e("$TAG-jk", sb.toString()) else Log.d("$TAG-jk", sb.toString())
    }
}

/** 以 [obj] 的类名为 tag 的调试日志（Java 中为 LogUtilsKt.logD(this, msg)） */
fun logD(obj: Any?, msg: Any?) {
    LogUtils.d(obj?.javaClass?.simpleName, msg)
}

/** 以调用者类名为 tag 的调试日志 */
@JvmName("logDSelf")
fun Any.logD(msg: Any?) = logD(this, msg)

/** 以 [obj] 的类名为 tag 的错误日志 */
fun logE(obj: Any?, msg: Any?) {
    LogUtils.e(obj?.javaClass?.simpleName, msg)
}

/** 以调用者类名为 tag 的错误日志 */
@JvmName("logESelf")
fun Any.logE(msg: Any?) = logE(this, msg)
