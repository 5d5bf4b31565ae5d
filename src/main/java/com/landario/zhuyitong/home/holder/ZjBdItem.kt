/*
 * Read-only record with optional strings for ids, title, type and view count.
 */
package com.landario.zhuyitong.home.holder

data class ZjBdItem(
    val fid: String?,
    val video_id: String?,
    val id: String?,
    val title: String?,
    val type: String?,
    val views_count: String?,
)
