package com.landario.zhuyitong.util

/*
 * 尺寸和时长换算
 */

/** dp 转 px */
fun getDp(dp: Number): Int = (dp.toFloat() * UIUtils.getContext().resources.displayMetrics.density + 0.5f).toInt()

/** px 转 dp */
fun getPx(px: Number): Int = (px.toFloat() / UIUtils.getContext().resources.displayMetrics.density + 0.5f).toInt()

/** sp 转 px */
fun getSp(sp: Number): Int = (sp.toFloat() * UIUtils.getContext().resources.displayMetrics.scaledDensity + 0.5f).toInt()

/** dp 转 px，如 10.dp */
@get:JvmName("dpOf")
val Number.dp: Int
    get() = getDp(this)

/** dp 转 px，如 10.getDp() */
@JvmName("getDpOf")
fun Number.getDp(): Int = getDp(this)

/** n 天的毫秒数 */
fun getDay(day: Number): Long = (day.toDouble() * 24 * 60 * 60 * 1000).toLong()

/** n 分钟的毫秒数 */
fun getMin(min: Number): Long = (min.toDouble() * 60 * 1000).toLong()
