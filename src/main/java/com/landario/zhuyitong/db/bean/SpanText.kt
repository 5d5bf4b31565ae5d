/*
 * DBFlow model for a marked span within a text, with start and end giving its range and showText
 * and uid its content. Type and source are plain ints, and the companion constants name the source
 * kinds.
 */
package com.landario.zhuyitong.db.bean

import com.raizlabs.android.dbflow.structure.BaseModel

class SpanText : BaseModel {
    @JvmField
    var id: Long = 0

    @JvmField
    var start = 0
    @JvmField
    var end = 0
    @JvmField
    var showText: String? = null
    @JvmField
    var uid: String? = null
    @JvmField
    var type = 0
    @JvmField
    var from = 0//来源id
    @JvmField
    var beizhu: String? = null
    @JvmField
    var allText: String? = null

    constructor() : super()
    /**
     * Only allText is set, so the range stays 0..0.
     */
    constructor(allText: String?) : super() {
        this.allText = allText
    }

    /**
     * Leaves type, from, beizhu and allText at their defaults, so callers set them afterwards.
     */
    constructor(start: Int, end: Int, showText: String?, uid: String?) : super() {
        this.start = start
        this.end = end
        this.showText = showText
        this.uid = uid
    }

    companion object {
        const val TYPE_FROM_TIE = 0//来自帖子
        const val TYPE_FROM_AT = 1//来自@好友
        const val TYPE_FROM_TOPIC_TIE = 2//来自主题帖
    }
}
