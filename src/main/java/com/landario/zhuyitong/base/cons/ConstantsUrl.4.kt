package com.landario.zhuyitong.base.cons

/**
 * Every URL here except REGEX_PHOTO and WXLOGIN is rebuilt on each read from BASE_BBS,
 * BASE_BBS_NEW or BASE_BJ and from v. A change to any of those shows up on the next read, with no
 * cache to clear. The bases are joined with no separator, so each must end with "/": a base of
 * "x/" gives "x/image/", but "x" gives "ximage/". Values ending in "&" or "=" expect the caller to
 * append the remaining query. Values with "%s" are format templates, and their arguments fill the
 * slots in the order written.
 */
object ConstantsUrl {
    /**
     * This is a plain stored value with no getter. It holds only what was last assigned to it and
     * is not derived from any base.
     */
    var REGEX_PHOTO = ""

    /**
     * Declared as a val with a getter, so callers cannot assign it, yet it still follows the
     * current BASE_BBS.
     */
    val UPLOAD_SUGGESTION: String
        get() = BASE_BBS + "image/"

    /**
     * 论坛 帖子详情
     */
    var LUNTAN_FATIE_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?" + "v=" + v + "&"

    /**
     * 其它人的中心信息 地址
     */
    var LUNTAN_HOME_CENTER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=profile&" + "v=" + v + "&uid="

    /**
     * 我的帖子接口
     */
    var LUNTAN_HOME_CENTER_MSG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=thread&view=me&from=space&is_digest=true&uid="

    /**
     * 我的回帖列表
     */
    var LUNTAN_HUITIE_MSG = ""
        get() = BASE_BBS_NEW + "api/v1/posts/replyPost?uid=%s&page=%s"

    /**
     * 发表评论
     */
    var LUNTAN_COMMENT_MSG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=post&action=reply&replysubmit=1&device=Android&"

    /**
     * 未读帖子
     */
    var LUNTAN_URI_REMAIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=notice&view=mypost&new_count=new&version="

    /**
     * This takes the page number as its last parameter. Unlike LUNTAN_URI_REMAIN, it also carries
     * v and isread=1.
     */
    var LUNTAN_URI_REMAIN_CONTENT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=notice&view=mypost&type=at&isread=1&" + "v=" + v + "&page="

    //图片上传
    var LUNTAN_IMAGE_UPDATE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=uploadimage&"

    /**
     * 小红花列表
     */
    var LUNTAN_LIST_SEND_FLOWER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=flower_list&"

    /**
     * 发送小红花
     */
    var LUNTAN_SEND_FLOWER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=flower_give_new&ratesubmit=1&"

    /**
     * 发送小红花主页面 地址
     */
    var LUNTAN_SEND_FLOWER_MAIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=flower_give&"

    /**
     * 原创达人列表
     */
    var LUNTAN_ORIGINAL_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=original"

    /**
     * 活跃达人列表
     */
    var LUNTAN_ACTIVE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=active"

    /**
     * 人气达人列表
     */
    var LUNTAN_FANS_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=fans"

    /**
     * 板块列表
     */
    var LUNTAN_PLATE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=forum_hot&submite=1&fid="

    //创建圈子
    var CREATE_PIG_GROUP = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=create&createsubmit=1&"

    //设置猪圈
    var SETTING_PIG_GROUP = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=manage&op=group&groupmanage=1&fid="

    //朋友圈
    var PIG_FRIEND_SUO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?ac=new_video&new_at=new_at&page=%s&version=%s"

    //朋友圈 详情
    var PIG_FRIEND_SUO_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=list&ac=new_video&new_at=new_at&tid=%s&version=%s"

    //朋友圈 评论
    var PIG_FRIEND_SUO_COMMENT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=comment&submite=comment_first&"

    //快答圈的回帖评论
    var KDF_COMMENT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_reply&submite=comment_first&"

    /**
     * 编辑贴
     */
    var EDIT_TIE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=edit_posts&"

    /**
     * 编辑贴提交
     */
    var SUBMIT_EDIT_TIE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=post&action=edit&"

    /**
     * 论坛帖子收藏
     */
    var LUNTANTIE_COLLECT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=collect&type=thread&"

    //找作品列表
    var FIND_WORKS = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=find_works&"

    /**
     * 找作品详情链接
     */
    var FIND_WORKS_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=detail_works&id="

    //找工作类别
    var JOB_TYPE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=position"

    /**
     * 启动页广告
     */
    var INIT_GUANGGAO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=start_image&device=1&version="

    //工作经验要求
    var JOB_EXPERIENCE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=work_nx"

    //发布找工作 付费/免费
    var JOB_pay = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=pay"

    //学历列表
    var EDUCATION_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=xueli"

    //发布找工作 提交
    var SUBMIT_FIND_WORK = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=post_job"

    //找老板页面接口
    var RESUME_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=find_people&"

    //简历详情
    var RESUME_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=detail_people&userid="

    /**
     * 简历提交
     */
    var SUBMIT_RESUME = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=create_resume"

    //置顶刷新广告
    var ZZDG_GG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_quality"

    /**
     * 我的发布页面
     */
    var RESUME_SHOW = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=edit"

    /**
     * 简历修改信息
     */
    var RESUME_EDIT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=edit&submit=1"

    //订阅资讯
    var DINGYUE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=dingyue&catid="

    //取消订阅
    var DINGYUE_CANCEL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=cancel_dingyue&catid="

    //资讯评论
    var TABE_PINGLUN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php"

    //QQ登录
    var QQ_LOGIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php"

    /**
     * 新的签到（可以有补签）
     */
    var LUNTAN_SIGN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=singcere&action=sign_in&signsubmit=1"

    /**
     * This is built on BASE_BJ rather than BASE_BBS, so it follows a separate host setting from
     * the forum sign-in in LUNTAN_SIGN.
     */
    var BJ_SIGN = ""
        get() = BASE_BJ + "app/index.php?act=do_sign"

    /**
     * This shares the BASE_BJ host with BJ_SIGN and differs only in the act parameter.
     */
    var BJ_SIGN_INFO = ""
        get() = BASE_BJ + "app/index.php?act=qd_bj"

    /**
     * 发送验证码
     */
    var SEND_YZM = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=getcode&codesubmit=1&mobile="

    /**
     * QQ注册
     */
    var QQ_REGISTE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=connect_login&op=bind_account&v=" + v + "&"

    /**
     * QQ绑定旧账号
     */
    var QQ_BANG_OLDUSER_NUMBER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=connect_login&op=account_relating&loginsubmit=1&"

    /**
     * 个人简介
     */
    var USER_DATA_ALL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spahome&svid=%s&user_sn=%s&version=" + v

    /**
     * 登录
     */
    var LOGIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=login&"

    /**
     * 验证码登录
     */
    var LOGIN_YZM = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=register_mobile&v=" + v + "&shebei=1&"

    /**
     * Like REGEX_PHOTO, this has no getter. It never changes when BASE_BBS or v changes.
     */
    var WXLOGIN = ""
}
