/*
 * Offers the same two-decimal check as ClearEditText.limit2W as an extension for any EditText. On
 * a ClearEditText, the member function wins.
 */
@file:JvmName("ClearEditTextKt")

package com.renromex.lib.view

import android.text.Editable
import android.widget.EditText
import java.util.Locale
import tools.shenle.slbaseandroid.baseall.extensions.is0Start

/**
 * 限制最多两位小数
 */
fun EditText.limit2W(s: Editable?): Boolean {
    if (s.is0Start()) {//去除开头的0
        val withoutZero = s.toString().substring(1)
        setText(withoutZero)
        setSelection(withoutZero.length)
        return false
    }
    var t = ""
    s?.let {
        if (!s.isBlank() && s.toString() != ".") {
            try {
                t = String.format(Locale.US, "%.2f", s.toString().toDouble())
                // The text is longer than its rounded form only when extra decimals were typed,
                // e.g. 1.239 becomes 1.24.
                if (s.length > t.length) {
                    setText(t)
                    setSelection(t.length)
                    return false
                }
            } catch (e: Exception) {
            }
        }else{
            return false
        }
        return true
    }
    return false
}
