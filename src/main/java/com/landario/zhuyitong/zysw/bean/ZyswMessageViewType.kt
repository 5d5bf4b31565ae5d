/*
 * Distinct compile-time integer view-type constants, numbered 0 to 3, for message items.
 */
package com.landario.zhuyitong.zysw.bean

class ZyswMessageViewType {
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_TEXT_SELF = 1
        const val TYPE_OTHER_QUESTION = 2
        const val TYPE_WEB = 3
    }
}
