@file:JvmName("StringKt")

package tools.shenle.slbaseandroid.baseall.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.util.Base64

import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.util.TimeUtil

import java.math.BigDecimal
import java.net.URL
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONArray

/**
 * 去除字符串中的“.00”
 */
fun String.clear0(): String {
    // Every occurrence is removed, not only a suffix, so "3.00" becomes "3".
    return replace(".00", "")
}

fun String.elseEhStringFilter(): String {
    // Keeps only ASCII letters, digits and CJK ideographs in U+4E00 to U+9FA5, so "a b-1中" becomes
    // "ab1中".
    return Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]").matcher(this).replaceAll("").trim()
}

/**
 * 以“.0”结尾时去除“.0”，否则去除“.00”
 */
fun String.replace0(): String {
    // "5.0" becomes "5". "5.00" does not end with ".0", so it takes the other branch and also
    // becomes "5".
    return if (endsWith(".0")) {
        replace(".0", "")
    } else {
        replace(".00", "")
    }
}

fun String?.replaceNull(): String {
    // Strips every literal "null" substring, and a null receiver gives "".
    return this?.replace("null", "") ?: ""
}

/** 同 [String.replaceNull]，写作 replaceNull(s) */
@JvmName("replaceNullOf")
fun replaceNull(s: String?): String = s.replaceNull()

fun String?.replaceKg(kg: String = " "): String? {
    return this?.replace(kg, "")
}

/**
 * 判断是否不为空，返回true代表为空或者为0
 */
fun String?.isEmptyOr0(): Boolean {
    // True for null, blank, "null", "0", "0.0" and "0.00". Other zero spellings such as "0.000"
    // count as non-zero.
    return isNullOrBlank() || this == null || this == "null" || this == "0" || this == "0.00" || this == "0.0"
}

/**
 * 不为空则返回自身，为空则返回null
 */
fun String?.isEmptyReturnNull(): String? {
    return if (this.isNullOrBlank() || this == null || this == "null") null else this
}

/**
 * 不为空且不为0则返回自身，否则返回null
 */
fun String?.isEmptyOr0ReturnNull(): String? {
    return if (this.isEmptyOr0()) null else this
}

/**
 * 转为int
 */
fun String?.toIntWithNull(): Int {
    return try {
        // Both a null receiver and text that is not an Int (non-numeric or out of range) give 0.
        this?.toInt() ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * 转换为万或亿
 */
fun String?.toWanA(): String {
    val size = this.toIntWithNull()
    // Integer division truncates: 20000 gives "2万", 123456 gives "12万+", and 250000000 gives
    // "2亿+". The 亿 form adds "+" even when the count is exact.
    return if (size >= 100000000) "${size / 100000000}亿+" else if (size >= 10000) "${size / 10000}万${if (size % 10000 != 0) "+" else ""}" else size.toString()
}


/**
 * 转换为万
 */
fun String?.toWanN(): String {
    val size = try {
        this?.toInt() ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
    return if (size >= 10000) {
        "${String.format("%.2f", size / 10000.0)}万"
    } else {
        size.toString()
    }
}

/**
 * 转换为万
 */
fun String?.toWan(): String {
    val size = try {
        this?.toInt() ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
    return if (size >= 10000) {
        "${String.format("%.1f", size / 10000.0)}万"
    } else {
        size.toString()
    }
}

/**
 * 从时间戳转换为时间字符串
 */
fun String.data2String(): String {
    return try {
        // A receiver that is not a number is returned unchanged.
        TimeUtil.getDate2String(toLong(), "yyyy-MM-dd HH:mm:ss")
    } catch (e: Exception) {
        this
    }
}


/**
 * 将标准格式的时间字符串转换为时间戳
 */
fun String.string2Date(): Long {
    return TimeUtil.getStringToDate(this, "yyyy-MM-dd HH:mm:ss")
}

/**
 * 判断是不是0打头的数字
 */
fun Editable?.is0Start(): Boolean {
    // "05" is true, while "0" and "0.5" are false.
    return this?.startsWith("0") == true && this.length > 1 && !startsWith("0.")
}

/**
 * 判断是不是0打头的数字
 */
fun String?.is0Start(): Boolean {
    return this?.startsWith("0") == true && this.length > 1 && !startsWith("0.")
}

fun String?.isPhoneValid(showToast: Boolean = true): Boolean {
    return if (isNullOrBlank()) {
        false
    } else {
        val mobiles =
            "^(1)\\d{10}$"
        val p = Pattern.compile(mobiles)
        val m = p.matcher(this)
        // The pattern already requires a leading 1 followed by exactly ten more digits, 11
        // characters in all.
        val boolean = this.length <= 11 && m.matches()
        boolean
    }
}

fun String?.toDouble2Str(): String = this.toDouble2().toString()

fun String?.toDouble2(): Double {
    return if (isNullOrBlank()) {
        0.0
    } else {
        try {
            String.format(Locale.US, "%.2f", toDouble()).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
}

fun Double?.toDouble2(): Double {
    return if (this == null) {
        0.0
    } else {
        try {
            String.format(Locale.US, "%.2f", this).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
}

fun BigDecimal?.toDouble2(): Double {
    return if (this == null) {
        0.0
    } else {
        try {
            String.format(Locale.US, "%.2f", toDouble()).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
}


fun String?.addWithF(addStr: Any?, fh: String = ",", enableNull: Boolean = true): String {
    return if (isNullOrEmpty()) {
        // With an empty receiver the result is addStr alone, which is "null" when addStr is null
        // and enableNull is true. "a".addWithF("b") gives "a,b". With enableNull false a null
        // addStr is skipped.
        if (addStr != null || enableNull) {
            addStr.toString()
        } else ""
    } else {
        "$this${if (addStr != null || enableNull) "$fh$addStr" else ""}"
    }
}

fun String?.splitImgUrl(): List<String>? {
    // Splitting on ",http" means commas inside a URL do not break it. Split removes "http" from
    // every piece after the first, and the map below puts it back. An empty receiver yields [""].
    val list = this?.split(",http")
    if (list.isNullOrEmpty()) {
        return null
    }
    return list.mapIndexed { index, it ->
        if (index != 0 && it.isNotBlank()) {
            "http$it"
        } else {
            it
        }
    }
}

/**
 * 排序
 */
fun String?.sort(fh: String = ",", enableNull: Boolean = true): String {
    var result = ""
    // Sorts numerically, so "10,2,1" becomes "1,2,10". A piece that is not an Int throws
    // NumberFormatException, since nothing here catches it. A null receiver gives "".
    val list = this?.split(fh)?.sortedBy { it.toInt() }

    list?.forEach {
        result = result.addWithF(it, fh, enableNull)
    }
    return result
}

fun Double?.sub(bSub: Double?): Double {
    // Going through BigDecimal keeps decimal values exact, so 0.3 minus 0.1 gives 0.2. A null
    // operand counts as zero.
    return (this?.toBigDecimal() ?: BigDecimal.ZERO).subtract(bSub?.toBigDecimal() ?: BigDecimal.ZERO)
        .toDouble2()
}

fun Double?.add(bSub: Double?): Double {
    return (this?.toBigDecimal() ?: BigDecimal.ZERO).add(bSub?.toBigDecimal() ?: BigDecimal.ZERO).toDouble2()
}

fun String.trimAll(): String {
    // Removes all ASCII spaces, and trim then drops leading and trailing tabs or newlines.
    return replace(" ", "").trim()
}

/**
 * 从时间戳转换为时间字符串
 */
fun String?.toDayForYMDHM(): String? {
    return try {
        this?.let { TimeUtil.getDate2String(it.toLong(), "yyyy-MM-dd HH:mm") }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Any.toJson(): String {
    return GsonUtils.toJson(this)
}

fun List<*>.toJsonArray(): JSONArray? {
    return try {
        JSONArray(GsonUtils.toJson(this))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String?.covertBase64ToBitmap(): Bitmap? {
    return if (isNullOrEmpty()) {
        null
    } else {
        // A data-URI prefix such as "data:image/png;base64," is cut off. If splitting does not
        // give exactly two pieces, the whole string is decoded. Malformed base64 makes
        // Base64.decode throw, and nothing catches it.
        val split = Pattern.compile("base64,").split(this)
        val data = if (split.size == 2) {
            split[1]
        } else {
            this
        }
        Base64.decode(
            data,
            Base64.NO_WRAP
        ).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
}

/**
 * 将 url 中的参数转换为 Map<String, List<String>>
 * @return Map<String, List<String>> 包含所有查询参数的映射，键为参数名，值为参数值列表
 */
fun String?.getQueryParamsFromUrl(): Map<String, List<String>> {
    val paramsMap = hashMapOf<String, MutableList<String>>()

    try {
        // If an exception occurs part way, the map returned holds the pairs parsed before it.
        if (this.isNullOrEmpty()) return paramsMap

        val queryPart = when {
            // For http strings URL.query supplies the part after "?". Other strings use the text
            // after the first "?", or null when there is no "?" or it is the last character.
            // "page?a=1&a=2&b" gives {a=[1, 2]}, and "b" is dropped because it has no "=".
            this.startsWith("http") -> URL(this).query
            else -> {
                val queryIndex = this.indexOf('?')
                if (queryIndex == -1 || queryIndex >= this.length - 1) null else this.substring(queryIndex + 1)
            }
        }

        queryPart?.split("&")?.forEach { pair ->
            val keyValue = pair.split("=", limit = 2)
            if (keyValue.size == 2) {
                // URLDecoder turns "+" into a space and decodes percent escapes as UTF-8.
                val key = java.net.URLDecoder.decode(keyValue[0], "UTF-8")
                val value = java.net.URLDecoder.decode(keyValue[1], "UTF-8")
                paramsMap.getOrPut(key) { mutableListOf() }.add(value)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return paramsMap
}

/**
 * 将 url 中的参数转换为 Bundle
 */
fun String?.getQueryParamsBundleFromUrl(): Bundle? {
    // Unlike the map version, a repeated key overwrites earlier ones so the last value wins. Empty
    // input or any exception gives null rather than an empty result.
    try {
        if (this.isNullOrEmpty()) return null
        val bundle = Bundle()
        val queryPart = when {
            this.startsWith("http") -> URL(this).query
            else -> {
                val queryIndex = this.indexOf('?')
                if (queryIndex == -1 || queryIndex >= this.length - 1) null else this.substring(queryIndex + 1)
            }
        }

        queryPart?.split("&")?.forEach { pair ->
            val keyValue = pair.split("=", limit = 2)
            if (keyValue.size == 2) {
                val key = java.net.URLDecoder.decode(keyValue[0], "UTF-8")
                val value = java.net.URLDecoder.decode(keyValue[1], "UTF-8")
                bundle.putString(key, value)
            }
        }
        return bundle
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}


/**
 * 辅助函数：从参数映射中获取单个值（适用于非重复参数）
 */
fun Map<String, List<String>>.getSingleValue(key: String): String? {
    // Returns the first value of a repeated parameter, or null when the key is absent.
    return this[key]?.firstOrNull()
}
