package com.landario.zhuyitong.base.bean

/**
 * DragView / 标签列表的一个选项：显示的名字和发给服务器的 id。单选列表里 isCheck 标记选中的那个。
 */
data class DragBean(
    var name: String = "",
    var id: String = ""
) {
    var isCheck: Boolean = false
}
