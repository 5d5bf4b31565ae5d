package com.landario.zhuyitong.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/**
 * 本应用的版本信息
 */
object PackageUtils {

    private fun packageInfo(): PackageInfo? = try {
        val context = UIUtils.getContext()
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }

    /** 版本名，如 6.3.1 */
    @JvmStatic
    fun getVersionName(): String = packageInfo()?.versionName ?: ""

    /** 版本号 */
    @JvmStatic
    fun getVersionCode(): Int {
        @Suppress("DEPRECATION")
        return packageInfo()?.versionCode ?: 0
    }

    /** 版本名去掉点后的数字，如 6.3.1 为 631，接口用它区分版本 */
    @JvmStatic
    fun getVersionName2Code(): Int = getVersionName().filter { it in '0'..'9' }.toIntOrNull() ?: 0

    /** 调用方既当属性读，也调 getVersionName2Code() */
    @get:JvmName("versionName2CodeValue")
    val versionName2Code: Int
        get() = getVersionName2Code()
}

/** 是否为可调试(debug)包 */
fun isApkInDebug(): Boolean = try {
    (UIUtils.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
} catch (e: Exception) {
    false
}
