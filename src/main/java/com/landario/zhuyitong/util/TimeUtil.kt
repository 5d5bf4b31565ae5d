package com.landario.zhuyitong.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间格式化和换算
 */
object TimeUtil {

    private fun format(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)

    /** 毫秒时间戳按格式转成字符串 */
    @JvmStatic
    fun get(time: Long, pattern: String): String = format(pattern).format(Date(time))

    @JvmStatic
    fun get(date: Date, pattern: String): String = format(pattern).format(date)

    /** 毫秒时间戳按格式转成字符串 */
    @JvmStatic
    fun getDate2String(time: Long, pattern: String): String = format(pattern).format(Date(time))

    /** 按格式解析出毫秒时间戳，解析不了返回 0 */
    @JvmStatic
    @JvmOverloads
    fun getStringToDate(time: String?, pattern: String = "yyyy-MM-dd HH:mm"): Long {
        if (time.isNullOrEmpty()) return 0
        return try {
            format(pattern).parse(time)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" 解析出毫秒时间戳 */
    @JvmStatic
    fun getStringToDateAll(time: String?): Long = getStringToDate(time, "yyyy-MM-dd HH:mm:ss")

    /** 今天，yyyy-MM-dd */
    @JvmStatic
    fun getDate(): String = format("yyyy-MM-dd").format(Date())

    /** 今天，yyyy-MM-dd */
    @JvmStatic
    fun getCurrentDate(): String = format("yyyy-MM-dd").format(Date())

    /** 今天，yyyy-MM-dd */
    @JvmStatic
    fun getDateTime(): String = format("yyyy-MM-dd").format(Date())

    /** 当前时间，yyyy-MM-dd HH:mm:ss */
    @JvmStatic
    fun getChinaDateTime(): String = getChinaDateTime(Date())

    /** 日期转 yyyy-MM-dd */
    @JvmStatic
    fun getChinaDateTime(date: Date): String = format("yyyy-MM-dd").format(date)

    /** 秒级时间戳转 yyyy-MM-dd HH:mm:ss */
    @JvmStatic
    fun getChinaDateTime(second: Long): String = format("yyyy-MM-dd HH:mm:ss").format(Date(second * 1000))

    /** 服务器的秒级时间戳转成毫秒 */
    @JvmStatic
    fun changeJavaData(second: Long): Long = second * 1000

    /** 从某个毫秒时间到现在过去了多少天 */
    @JvmStatic
    fun getHasGoneTime(time: Long): Long {
        val gone = System.currentTimeMillis() - time
        return if (gone <= 0) 0 else gone / (24 * 60 * 60 * 1000L)
    }

    /** 倒计时毫秒转 HH:mm:ss */
    @JvmStatic
    fun getHourTime(millis: Long): String {
        val total = if (millis < 0) 0 else millis / 1000
        return String.format(Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    /** 过去的毫秒数转成“x分钟前”一类的说法 */
    @JvmStatic
    fun getAboutHourTime(millis: Long): String {
        val minute = 60 * 1000L
        val hour = 60 * minute
        val day = 24 * hour
        return when {
            millis < minute -> "刚刚"
            millis < hour -> "${millis / minute}分钟前"
            millis < day -> "${millis / hour}小时前"
            millis < 30 * day -> "${millis / day}天前"
            millis < 365 * day -> "${millis / (30 * day)}个月前"
            else -> "${millis / (365 * day)}年前"
        }
    }

    /** 秒数转 mm:ss */
    @JvmStatic
    fun getJSTime(second: Long): String {
        val s = if (second < 0) 0 else second
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60)
    }

    /** 毫秒转 HH:mm:ss */
    @JvmStatic
    fun getHMSTime(millis: Long): String = getHMSTime(millis, true)

    /**
     * 毫秒转时长
     * @param showHour 为 false 时不满一小时只显示 mm:ss
     */
    @JvmStatic
    fun getHMSTime(millis: Long, showHour: Boolean): String {
        val total = if (millis < 0) 0 else millis / 1000
        val h = total / 3600
        return if (!showHour && h == 0L) {
            String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60)
        } else {
            String.format(Locale.CHINA, "%02d:%02d:%02d", h, total % 3600 / 60, total % 60)
        }
    }

    /** 秒级的结束时间离现在还剩多少毫秒 */
    @JvmStatic
    fun getEndHasTime(endSecond: Long): Long {
        val left = endSecond * 1000 - System.currentTimeMillis()
        return if (left < 0) 0 else left
    }

    /** yyyy-MM-dd 的日期往前(负)或往后(正)推几天 */
    @JvmStatic
    fun getLastDay(day: String?, num: Int): String {
        val f = format("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        try {
            if (!day.isNullOrEmpty()) calendar.time = f.parse(day)!!
        } catch (e: ParseException) {
        }
        calendar.add(Calendar.DAY_OF_MONTH, num)
        return f.format(calendar.time)
    }

    /** 秒数转 mm:ss，满一小时为 HH:mm:ss */
    @JvmStatic
    fun formattedTime(second: Long): String {
        val s = if (second < 0) 0 else second
        return if (s >= 3600) {
            String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        } else {
            String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60)
        }
    }

    /** 服务器的秒级时间戳转 yyyy-MM-dd HH:mm，不是数字的原样返回 */
    @JvmStatic
    fun getStrTimeFromWeb(second: String?): String {
        val s = second?.trim()?.toLongOrNull() ?: return second ?: ""
        return format("yyyy-MM-dd HH:mm").format(Date(s * 1000))
    }
}
