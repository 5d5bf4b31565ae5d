/*
 * Converts a forum post into a VideoDetailBean by copying fields one to one and fixing types to
 * "-2". Counters held as strings are parsed with toIntWithNull into a new VideoHdInfo that becomes
 * currentHdInfo.
 */
@file:JvmName("LunTanCenterTieBeanKt")

package com.landario.zhuyitong.luntan.bean

import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.VideoHdInfo
import tools.shenle.slbaseandroid.baseall.extensions.toIntWithNull

fun LunTanCenterTieBean.convertToVideoDetailBean ():VideoDetailBean{
    return VideoDetailBean().also {
        it.types="-2"
        // The post's tid becomes video_id, while the post's own video_id goes to video_file_id.
        it.video_id=this.tid
        it.video_desc=content
        it.video_file_id=video_id
        it.video_img=video_img
        it.video_url=video_url
        it.user_name=author
        it.user_id=authorid
        it.author=author
        it.create_time=lastpost
        it.create_user_avatar=avadar
        it.views= views ?: "0"
        it.video_title=subject
        it.tags=tags
        it.topic_list=topic_list

        // A null or "{"-prefixed value yields null, since both make the comparison true: "{...}"
        // becomes null, while "Beijing" is kept.
        it.dingwei=if(dingwei?.startsWith("{") != false)null else dingwei
        it.displayorder=displayorder
        it.goods_views=goods_views
        it.stamp_name=stamp_name

        it.currentHdInfo=VideoHdInfo().also {hd->
            hd.is_fabulous = is_zan.toIntWithNull()
            hd.video_comment_count=replies.toIntWithNull();
            hd.video_fabulous_count=recommend_add.toIntWithNull()
            hd.video_share_count=sharetimes.toIntWithNull()
            hd.views= views ?: "0"
        }

    }
}
