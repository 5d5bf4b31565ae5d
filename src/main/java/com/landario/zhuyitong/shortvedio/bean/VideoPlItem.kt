/*
 * Holds one comment record for a video together with its replies, which nest as a list of the same
 * type in child_list, so a thread can go to any depth. Every constructor property is nullable with
 * a null default, so an instance can be built with none of them set. Flags such as is_check and
 * is_mine are kept as strings, while is_author and is_fabulous are integers.
 */
package com.landario.zhuyitong.shortvedio.bean

/**
 * Property names follow the keys of the sample record in the comment below, underscores included.
 */
data class VideoPlItem(
        /**
         * check_desc :
         * child_list : [{"check_desc":"","comment_desc":"测试","create_time":"2022-10-21 18:02:01","fabulous_count":"0","id":"64","is_author":0,"is_check":"1","is_delete":"1","is_fabulous":0,"is_mine":"true","is_video_desc":false,"parent_id":"63","privince_name":"未知地址","update_time":"2022-10-21 18:02:01","user_id":"","user_img":"","user_name":""}]
         * comment_desc : 856455455
         * create_time : 2022-10-22 10:13:12
         * fabulous_count : 0
         * id : 64
         * is_author : 0
         * is_check : 1
         * is_delete : 1
         * is_fabulous : 0
         * is_mine : true
         * is_video_desc : true
         * parent_id : 63
         * privince_name : 未知地址
         * update_time : 2022-10-22 10:13:11
         * user_id :
         * user_img :
         * user_name :
         * video_id:1
         * pid:0
         * fid:0
         */
        var check_desc: String? = null,
        var child_list: List<VideoPlItem>? = null,
        var comment_desc: String? = null,
        var create_time: String? = null,
        var fabulous_count: String? = null,
        var id: String? = null,
        var is_author: Int? = null,
        var is_check: String? = null,
        var is_delete: String? = null,
        var is_fabulous: Int? = null,
        var is_mine: String? = null,
        var is_video_desc: String? = null,
        var parent_id: String? = null,
        var user_name: String? = null,
        var user_img: String? = null,
        var update_time: String? = null,
        var privince_name: String? = null,
        var user_id: String? = null,
        var video_id: String? = null,
        var pid: String? = null,//主评论id
        var fid: String? = null//父评论id
) {
    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, toString and
     * copy. A copy starts with it false whatever the source held, and two items that differ only
     * here compare equal.
     */
    var isPlclose = false
}
