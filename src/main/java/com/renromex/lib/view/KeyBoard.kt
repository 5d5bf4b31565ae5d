package com.renromex.lib.view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 输入框获取焦点并弹出软键盘
 */
fun EditText.openWindowKeyBoard() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    setSelection(text?.length ?: 0)
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    // post 出去，等 view 有了窗口 token 再弹出键盘。
    post { imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
}

/**
 * 收起输入框的软键盘
 */
fun EditText.closeWindowKeyBoard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}
