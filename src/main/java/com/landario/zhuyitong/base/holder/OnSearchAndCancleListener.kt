/*
 * Callbacks for a search box: submit a keyword, cancel, or start editing.
 */
package com.landario.zhuyitong.base.holder

import android.widget.EditText

interface OnSearchAndCancleListener {
    fun goSearch(keyword: String)
    fun cancleSearch()
    fun startEdit(view: EditText)
}
