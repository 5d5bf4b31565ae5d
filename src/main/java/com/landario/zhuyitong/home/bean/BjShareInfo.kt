/*
 * Mutable holder for share fields; every field is nullable and has no default.
 */
package com.landario.zhuyitong.home.bean

data class BjShareInfo(
    var content: String?,
    var img: String?,
    var temp: String?,
    var title: String?,
    var xcx_path: String?,
    var mini_id: String?

)
