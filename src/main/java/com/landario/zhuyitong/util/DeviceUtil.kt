package com.landario.zhuyitong.util

import android.app.Activity
import android.content.Context
import android.os.Build
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.UUID

/**
 * 设备信息
 */
object DeviceUtil {

    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int {
        val density = (context ?: UIUtils.getContext()).resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /** 屏幕宽度(px) */
    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int = (activity ?: UIUtils.getContext()).resources.displayMetrics.widthPixels

    /**
     * 由硬件信息拼出的设备标识，不读取任何需要权限的信息
     */
    @JvmStatic
    fun getUniquePsuedoID(): String {
        val devIDShort = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.DEVICE.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10
        @Suppress("DEPRECATION")
        val serial = try {
            Build::class.java.getField("SERIAL").get(null)?.toString() ?: "serial"
        } catch (e: Exception) {
            "serial"
        }
        return UUID(devIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
    }

    /** 本机的 IPv4 地址，取不到返回空串 */
    @JvmStatic
    fun getlocalIp(context: Context?): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (ni in interfaces) {
                for (address in ni.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
