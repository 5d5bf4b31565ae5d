package com.landario.zhuyitong.util

import android.os.Build

/**
 * 系统信息
 */
object SystemUtils {
    /** 系统版本号 */
    @JvmStatic
    fun getOSVersionSDKINT(): Int = Build.VERSION.SDK_INT

    /** 本应用最多可用的内存(字节) */
    @JvmStatic
    fun getOneAppMaxMemory(): Int = Runtime.getRuntime().maxMemory().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
}
