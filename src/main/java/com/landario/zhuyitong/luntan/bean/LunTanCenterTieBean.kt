/*
 * A mutable record for one forum post, with every field nullable or zero by default so a
 * deserializer can leave any of them unset. It fulfils AllTieBeanInface through its overridden
 * fid, type and type_id. convertToVideoDetailBean reads a subset of these fields to build a
 * VideoDetailBean.
 */
package com.landario.zhuyitong.luntan.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.shortvedio.bean.TopicItem

class LunTanCenterTieBean : AllTieBeanInface {
    var tid: String? = null
    var pid: String? = null
    var video_url: String? = null
    var video_img: String? = null
    var video_id: String? = null
    var subject: String? = null
    var tags: List<String>? = null
    var author: String? = null
    var lastpost: String? = null
    var top: Int = 0//置顶
    var closed: String? = null
    var digest: String? = null
    /**
     * Held as text; the conversion parses it with toIntWithNull into video_comment_count.
     */
    var replies: String? = null
    /**
     * When null, the conversion substitutes "0" on both the bean and its hd info.
     */
    var views: String? = null
    var authorid: String? = null
    /**
     * fid, type and type_id override AllTieBeanInface, so code that works through the interface
     * sees these three values.
     */
    override var fid: String? = null
    var icon: String? = null
    /**
     * The conversion keeps this only when it is non-null and does not start with "{".
     */
    var dingwei: String? = null
    var message: String? = null
    var message_desc: String? = null
    override var type: Int = 0
    var imgs: String? = null
    override var type_id: String? = null
    var stamp_name: String? = null
    //图片
    var attachment: String? = null
    var attachment_data: ArrayList<String>? = null
    var is_zt: Int = 0
    /**
     * Parsed by the conversion into video_fabulous_count.
     */
    var recommend_add: String? = null
    /**
     * Parsed by the conversion into video_share_count.
     */
    var sharetimes:String?=null
    var share_small_img: String? = null
    var share_number: String? = null
    var time: Long? = null
    var topic_id: String? = null
    /**
     * The conversion reads avadar, not avatar, for create_user_avatar.
     */
    var avadar: String? = null
    var avatar: String? = null
    var is_ad: Int = 0
    var dgmdate: String? = null
    var dateline: String? = null
    var content: String? = null
    var displayorder: String? = null
    var social: String? = null
    var forum_name: String? = null
    var forum_number: String? = null
    var forumname: String? = null
    var recommend_type: String? = null
    var juli: String? = null
    var goods_views: String? = null
    var latitude: String? = null
    var topic_list: List<TopicItem>? = null

    var is_hot:String?=null
    /**
     * is_zan is parsed with toIntWithNull and stored as is_fabulous on the converted video.
     */
    var is_zan: String? = null
    var hf_icon:String?=null
    var hf_message:String?=null
    var hf_tid:String?=null
    var hf_author:String?=null
    var hf_avatar:String?=null
    var hf_is_zan:String?=null
    var hf_social:String?=null
    var hf_zan:String?=null

}
