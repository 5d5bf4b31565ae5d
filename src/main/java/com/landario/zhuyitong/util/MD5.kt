package com.landario.zhuyitong.util

import java.security.MessageDigest

/**
 * 摘要，结果为小写十六进制
 */
object MD5 {
    private fun digest(algorithm: String, text: String?): String {
        val bytes = MessageDigest.getInstance(algorithm).digest((text ?: "").toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }

    @JvmStatic
    fun md5(text: String?): String = digest("MD5", text)

    @JvmStatic
    fun sha1(text: String?): String = digest("SHA-1", text)
}
