/*
 * Holds one keyword record with its id, seourl, type id and count.
 */
package com.landario.zhuyitong.kdf.fragment

data class WZBCxBean(
    var keyword: String?,
    var keyword_id: String?,
    var seourl: String?,
    var keyword_type_ids: Int,
    var count: Int
)
