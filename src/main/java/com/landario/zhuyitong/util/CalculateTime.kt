package com.landario.zhuyitong.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 服务器的秒级时间戳转成显示用的文字
 */
object CalculateTime {
    /** 多久以前，如“3分钟前”，一年以上显示日期 */
    @JvmStatic
    fun getStrTime(second: String?): String {
        val s = second?.trim()?.toLongOrNull() ?: return second ?: ""
        val gone = System.currentTimeMillis() - s * 1000
        if (gone >= 365L * 24 * 60 * 60 * 1000) return getDate(second)
        return TimeUtil.getAboutHourTime(if (gone < 0) 0 else gone)
    }

    /** yyyy-MM-dd */
    @JvmStatic
    fun getDate(second: String?): String {
        val s = second?.trim()?.toLongOrNull() ?: return second ?: ""
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(s * 1000))
    }
}
