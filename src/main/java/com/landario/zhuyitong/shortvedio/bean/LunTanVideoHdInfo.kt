/*
 * Holds one forum video's interaction counts, viewer flags and thread attributes as nullable
 * values, and convertToVideoHdInfo copies them into a new VideoHdInfo, renaming several fields on
 * the way.
 */
package com.landario.zhuyitong.shortvedio.bean

data class LunTanVideoHdInfo(
    var is_collection: Int?,
    var is_zan: Int?,
    var isfollow: Int?,
    var recommend_add: Int?,
    var replies: Int?,
    var sharetimes: Int?,
    var views: String?,
    var authorid: String?,
    var closed: String?,
    var dateline: String?,
    var digest: String?,
    var displayorder: String?,
    var fid: String?,
    var heats: String?,
    var is_allowdigestthread: String?,
    var is_allowrecommendthread: String?,
    var is_author: String?,
    var is_delete: String?,
    var is_original: String?,
    var is_recommend_tid: String?,
    var original: String?,
    var special: String?,
    var stamp: String?,
    var tid: String?,
    var stamp_name: String?,
) {
    /**
     * Creates a fresh VideoHdInfo on each call and copies all 25 properties one by one, so nulls
     * pass through unchanged and later edits to either object do not affect the other.
     */
    fun convertToVideoHdInfo(): VideoHdInfo {
        val videoHdInfo = VideoHdInfo()
        videoHdInfo.is_collection = this.is_collection
        // The like flag is_zan becomes is_fabulous, and isfollow becomes is_follow.
        videoHdInfo.is_fabulous = this.is_zan
        videoHdInfo.is_follow = this.isfollow
        // replies becomes the comment count, while recommend_add, not is_zan, supplies the like
        // count.
        videoHdInfo.video_comment_count = this.replies
        videoHdInfo.video_fabulous_count = this.recommend_add
        videoHdInfo.video_share_count = this.sharetimes
        videoHdInfo.views = this.views
        videoHdInfo.authorid = this.authorid
        videoHdInfo.closed = this.closed
        videoHdInfo.dateline = this.dateline
        videoHdInfo.digest = this.digest
        videoHdInfo.displayorder = this.displayorder
        videoHdInfo.fid = this.fid
        videoHdInfo.heats = this.heats
        videoHdInfo.is_allowdigestthread = this.is_allowdigestthread
        videoHdInfo.is_allowrecommendthread = this.is_allowrecommendthread
        videoHdInfo.is_author = this.is_author
        videoHdInfo.is_delete = this.is_delete
        videoHdInfo.is_original = this.is_original
        videoHdInfo.is_recommend_tid = this.is_recommend_tid
        videoHdInfo.original = this.original
        videoHdInfo.special = this.special
        videoHdInfo.stamp = this.stamp
        videoHdInfo.tid = this.tid
        videoHdInfo.stamp_name = this.stamp_name
        return videoHdInfo
    }
}
