/*
 * DBFlow model caching a time and count under viewTag and key, plus three spare long and string
 * slots. Because every parameter has a default, Kotlin also provides a no-argument constructor.
 */
package com.landario.zhuyitong.db.bean

import com.raizlabs.android.dbflow.structure.BaseModel

class TimeCache(
        var viewTag: String? = null,
        var key: String? = null,

        var about: String? = null,
        var time: Long = 0,
        var num: Int = 0,

        var time0: Long = 0,
        var time1: Long = 0,
        var time2: Long = 0,

        var str0: String? = null,
        var str1: String? = null,
        var str2: String? = null
) : BaseModel() {

    var id: Long = 0

}
