/*
 * Pairs cat_name with mcatid; both are mutable and may be null.
 */
package com.landario.zhuyitong.gkk.bean

data class GKKTeacherCatIItem(

    var cat_name: String?,
    var mcatid: String?
)
