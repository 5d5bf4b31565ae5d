package com.landario.zhuyitong.util

import android.content.Context
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * 用户同意隐私政策前，不让任何代码(含第三方 SDK)经 WifiManager 读到网卡信息(MAC 地址)：
 * 把 WifiManager 内部的服务换成代理，getConnectionInfo 返回 null，getFactoryMacAddresses 返回空数组，
 * 其他调用照常转给原服务。同意后 closeHookMacAddress 换回原服务。
 * 系统不允许反射时(找不到字段等)什么也不做。
 */
object HookMacAddressUtils {

    /** 已换掉服务的 WifiManager 和它原来的服务 */
    private val hooked = ArrayList<Pair<Any, Any>>()

    fun hookMacAddress(context: Context?) {
        context ?: return
        try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) ?: return
            synchronized(hooked) {
                if (hooked.any { it.first === wifiManager }) return
                val field = wifiManager.javaClass.getDeclaredField("mService")
                field.isAccessible = true
                val service = field.get(wifiManager) ?: return
                val serviceInterface = Class.forName("android.net.wifi.IWifiManager")
                val handler = InvocationHandler { _, method, args ->
                    when (method.name) {
                        "getConnectionInfo" -> null
                        "getFactoryMacAddresses" -> arrayOf<String>()
                        else -> try {
                            method.invoke(service, *(args ?: arrayOf()))
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    }
                }
                val proxy = Proxy.newProxyInstance(serviceInterface.classLoader, arrayOf(serviceInterface), handler)
                field.set(wifiManager, proxy)
                hooked.add(Pair(wifiManager, service))
            }
        } catch (e: Throwable) {
            LogUtils.e("hookMacAddress:" + e.message)
        }
    }

    fun closeHookMacAddress() {
        synchronized(hooked) {
            for ((wifiManager, service) in hooked) {
                try {
                    val field = wifiManager.javaClass.getDeclaredField("mService")
                    field.isAccessible = true
                    field.set(wifiManager, service)
                } catch (e: Throwable) {
                    LogUtils.e("closeHookMacAddress:" + e.message)
                }
            }
            hooked.clear()
        }
    }
}
