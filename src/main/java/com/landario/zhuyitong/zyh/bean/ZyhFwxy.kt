/*
 * Groups an article_id, title and content as nullable strings in one data class.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhFwxy(
    var article_id: String?,
    var content: String?,
    var title: String?
)
