/*
 * Holds a tag's name and status, both nullable and mutable.
 */
package com.landario.zhuyitong.pigtool.fragment

data class PigToolTagItem(
        var name: String?,
        var status: String?

) {
}
