/*
 * Holds the detail record for one short video: author, timestamps, the IDs of the previous and
 * next videos, media URLs, counters and share data, mostly as nullable strings set through the
 * constructor. Properties in the class body hold extra per-screen state: the playing model, goods
 * to attach to a share, interaction info, an entry flag, tags, topics and ordering. Because these
 * body properties sit outside the primary constructor, data-class equals, hashCode, copy and
 * toString ignore them.
 */
package com.landario.zhuyitong.shortvedio.bean

import com.renromex.lib.view.shortplay.core.VideoModel
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean

/**
 * 视频详情
 */
data class VideoDetailBean(
    var author: String? = null,

    var create_time:String? = null,

    var create_user_avatar:String? = null,

    var user_name:String? = null,

    var user_id:String? = null,

    var display_type:String? = null,

    var is_delete:String? = null,
    var is_living:String? = null,

    var is_show:String? = null,

    var live_id:String? = null,

    var is_weizb:String? = null,

    var next_video_id:String? = null,   // 下一个视频ID

    var prev_video_id:String? = null,   // 上一个视频ID

    var show_time:String? = null,

    var types:String? = null,   // 商品分类ID，多个已英文逗号分隔。

    var sort:String? = null,

    var suppliers_id:String? = null,    // 直播间所属供应商

    var update_time:String? = null,
    var video_desc:String? = null,

    var video_file_id:String? = null, // 视频Blob ID

    var video_id:String? = null,

    var video_img:String? = null,

    var video_title:String? = null,

    var video_topic:String? = null,

    var video_topic_first:String? = null,

    //A:正常视频/B:阿里云点播视频
    var video_type: String? = null,

    var video_url:String? = null,

    var jump_video_url:String? = null,
    var fabulous_count: String? = null,
    var collect_count: String? = null,
    var live_start_time:String? = null,
    var share_list: BaseShareBean? = null,

    //播放量
    var views:String? = null,

    /**
     * 标签
     */
    var stamp_name:String? = null,


    ) {
    //浏览量
    var goods_views:String? = null

    /**
     * Since this is a body property, copy() starts the new bean with this model set back to null.
     */
    var currentVideoModel:VideoModel? = null

    //用于视频分享携带商品信息
    var currentGoodsInfo: GoodsBaseBean? = null

    // 设置互动信息时同步播放量
    var currentHdInfo: VideoHdInfo? = null
        set(value) {
            // The new info is stored first, so null, or info without views, still replaces the old
            // value while leaving views as it was.
            field = value
            value?.views?.let {
                // Only a non-null count overwrites views, turned into text with toString, so
                // interaction info with 120 views sets views to "120".
                views = value?.views.toString()
            }
        }

    //用来判断是否点击的进入推荐页
    var isFromSee = false

    /**
     * Null and an empty list are separate states; this class never fills either.
     */
    var tags:List<String>? = null

    var topic_list:List<TopicItem>? = null

    var dingwei:String? = null

    //排序
    var displayorder: String? = null

}
