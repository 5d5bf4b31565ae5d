package com.landario.zhuyitong.base.dao

import android.text.Editable
import android.text.TextWatcher

/**
 * 每次改动后把文字交给 [afterChanged] 的 TextWatcher。
 */
class SimpleTextWatcher(private val afterChanged: (Editable) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        afterChanged(s)
    }
}
