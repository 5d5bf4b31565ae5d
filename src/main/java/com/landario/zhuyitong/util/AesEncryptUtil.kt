package com.landario.zhuyitong.util

import android.util.Base64
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 埋点上报数据的加密：AES 加密后 Base64，再按 URL 参数编码
 */
object AesEncryptUtil {
    // 应用自己的密钥不在代码里，也没有配置接口下发；这个只是 AES-128 需要的长度
    private const val KEY = "zyt-stats-key-16"

    @JvmStatic
    fun encryptZ(data: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8")
    }
}
