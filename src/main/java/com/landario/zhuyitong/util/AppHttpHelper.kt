package com.landario.zhuyitong.util

import android.content.Context
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import java.net.URI
import java.net.URLDecoder

/**
 * 网络请求帮助类：各服务器的基础地址、cookie 域名和每个页面自己的 AsyncHttpClient。
 *
 * 基础地址默认是代码里写的正式服务器。运行或测试时用系统属性 `zyt.server`（例如
 * `http://127.0.0.1:8080`）把它们指向本机：每个地址变成 `zyt.server/<名称>`，即
 * `/bbs`、`/bbs_new`、`/bj`、`/fw`、`/zysc`、`/zysc_new`。
 */
class AppHttpHelper private constructor(private val context: Context?) {

    /** 本页面发请求用的客户端，cookie 存在 PersistentCookieStore 中 */
    val defaultHttpClient: AsyncHttpClient = AsyncHttpClient().apply {
        if (context != null) setCookieStore(PersistentCookieStore(context))
    }

    // Kotlin 调用方既读 defaultHttpClient 属性，也调 getDefaultHttpClient()
    @JvmName("defaultHttpClientOf")
    fun getDefaultHttpClient(): AsyncHttpClient = defaultHttpClient

    /** 页面（holder）销毁时调用；这个客户端不持有要释放的东西，已发出的请求由各自的回调判断页面是否还在 */
    fun onDestory() {}

    /** 登录状态变化后重新读取保存的 cookie */
    fun reLoadCookie() {
        if (context != null) defaultHttpClient.setCookieStore(PersistentCookieStore(context))
    }

    companion object {

        /** 服务器 name 的基础地址：设置了 zyt.server 时为 zyt.server/name，否则为代码里写的 real */
        @JvmStatic
        fun base(name: String, real: String): String {
            val server = System.getProperty("zyt.server")
            return if (server.isNullOrEmpty()) real else server.trimEnd('/') + "/" + name
        }

        private fun hostOf(url: String): String = try {
            URI(url).host ?: ""
        } catch (e: Exception) {
            ""
        }

        /** 论坛 */
        var bbs = base("bbs", "https://bbs.portal.example")

        /** 论坛新接口 api/v1 */
        var bbs_new = base("bbs_new", "https://api.portal.example")

        /** 报价 */
        var bj = base("bj", "https://bj.portal.example")

        /** 服务 */
        var fw = base("fw", "https://fw.portal.example")

        /** 商城 */
        var zysc = base("zysc", "https://www.shop.example")

        /** 商城新接口 */
        var zysc_new = base("zysc_new", "https://api.shop.example")

        /** 论坛的 cookie 域名 */
        @get:JvmName("domainValue")
        @set:JvmName("domainValue")
        var domain: String = hostOf(bbs)

        /** 商城的 cookie 域名 */
        var domain_zysc: String? = hostOf(zysc)

        /** 需要同步登录 cookie 的全部域名 */
        @get:JvmName("domainsValue")
        @set:JvmName("domainsValue")
        var domains: Array<String?> = arrayOf(domain, domain_zysc, hostOf(bj))

        @JvmStatic
        fun getDomain(): String = domain

        @JvmStatic
        fun getDomains(): Array<String?> = domains

        @JvmStatic
        fun getInstance(context: Context?): AppHttpHelper = AppHttpHelper(context ?: UIUtils.getContext())

        /**
         * 把 get 地址改为 post：地址上的查询参数放进 [params]，返回去掉查询部分的地址
         */
        @JvmStatic
        fun changeGet2Post(url: String?, params: RequestParams?): String {
            if (url == null) return ""
            val index = url.indexOf('?')
            if (index < 0) return url
            val query = url.substring(index + 1)
            for (pair in query.split("&")) {
                if (pair.isEmpty()) continue
                val eq = pair.indexOf('=')
                val key = if (eq < 0) pair else pair.substring(0, eq)
                val value = if (eq < 0) "" else pair.substring(eq + 1)
                params?.put(decode(key), decode(value))
            }
            return url.substring(0, index)
        }

        private fun decode(s: String): String = try {
            URLDecoder.decode(s, "utf-8")
        } catch (e: Exception) {
            s
        }
    }
}
