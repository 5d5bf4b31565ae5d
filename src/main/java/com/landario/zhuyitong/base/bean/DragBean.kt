package com.landario.zhuyitong.base.bean

/**
 * One option of a DragView / tag list: its shown name and the id sent to the server.
 * isCheck marks the chosen chip in single-choice lists.
 */
data class DragBean(
    var name: String = "",
    var id: String = ""
) {
    var isCheck: Boolean = false
}
