/*
 * Reads the cached province under key p in the cacheA preferences, giving an empty string when
 * there is no activity or no value.
 */
package com.landario.zhuyitong.base.cons

import android.content.Context

import com.landario.zhuyitong.util.UIUtils

fun getProvince(): String {
    return (UIUtils.getActivity()?.getSharedPreferences("cacheA", Context.MODE_PRIVATE)
        ?.getString("p", "") ?: "")
}
