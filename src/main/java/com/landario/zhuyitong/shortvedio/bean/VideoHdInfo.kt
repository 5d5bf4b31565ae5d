/*
 * Holds one video's interaction state: the current user's flags and the counters in the
 * constructor, plus heat details in the body. Every field is nullable and defaults to null, so a
 * missing value stays null rather than zero.
 */
package com.landario.zhuyitong.shortvedio.bean

/**
 * The generated equals, hashCode, copy and toString use only these eleven constructor properties,
 * so two instances differing only in body fields compare equal.
 */
data class VideoHdInfo(
    var video_id: String? = null,
    var is_collection: Int? = null,
    var is_comment: Int? = null,
    var is_fabulous: Int? = null,//当前用户是否点赞
    var is_follow: Int? = null,
    var is_share: Int? = null,
    var video_collection_count: Int? = null,
    var video_comment_count: Int? = null,//评论数量
    var video_fabulous_count: Int? = null,//点赞数量
    var video_share_count: Int? = null,//分享数量
    var video_follow_count: Int? = null//关注人数
) {
    //热度信息
    var authorid: String? = null
    /**
     * Body fields are all String?, even ones that look numeric.
     */
    var closed: String? = null
    var dateline: String? = null
    var digest: String? = null
    var displayorder: String? = null
    var fid: String? = null
    var heats: String? = null
    var is_allowdigestthread: String? = null
    var is_allowrecommendthread: String? = null
    var is_author: String? = null
    var is_delete: String? = null
    var is_original: String? = null
    var is_recommend_tid: String? = null
    var original: String? = null
    var special: String? = null
    var stamp: String? = null
    var stamp_name: String? = null
    var tid: String? = null
    var views: String? = null
}
