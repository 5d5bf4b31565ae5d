package com.landario.zhuyitong.base.cons

/**
 * Each getter rebuilds its URL from BASE_BBS, BASE_BJ or BASE_BBS_NEW (and V where used) on every
 * read, so a change to those values shows up in the next read without restarting. The empty-string
 * initializers are never returned by any getter. URLs that contain %s are templates: the caller
 * must supply exactly as many arguments as there are %s, in order. For example, formatting
 * LUNTAN_SHORT_VIDEO_PL_LIST with "12" and "2" ends in "action=pinglun&tid=12&page=2", and
 * formatting BJ_ZST takes three values before the fixed "&v=" suffix. URLs ending in "=" (such as
 * "&page=", "&tid=", "&id=", "&stars=" or "&version=") expect the caller to append one value, and
 * they read as an empty parameter if nothing is appended. GZDR_LIST and FANS_LIST end with a
 * trailing "&" after their %s, so any further parameters can be appended directly. CQBK and TJBK
 * currently resolve to the same URL.
 */
object ConstantsUrl {

    /**
     * 常去版块
     */
    val CQBK: String
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=visits_plate"

    /**
     * 推荐版块
     */
    var TJBK = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=visits_plate"

    /**
     * 关注的人列表
     */
    var GZDR_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=all&user_id=%s&"

    /**
     * 我的粉丝列表
     */
    var FANS_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=my_fouck&user_id=%s&"

    /**
     * 论坛教程
     */
    var LUNTAN_JC = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=bbs_jiaocheng"

    /**
     * 报价-我的报价
     */
    var My_BJ_LIST = ""
        get() = BASE_BJ + "app/index_test.php?act=my_allprice&v=" + V + "&page="

    /**
     * 报价-走势图
     */
    var BJ_ZST = ""
        get() = BASE_BJ + "app/index_test.php?act=curve_version2&puote_small_id=%s&province_name=%s&day=%s&v=" + V

    /**
     * 报价-分享走势图
     */
    var BJ_SHARE_WSY_ZST = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/bj_zoushi_view?province_name=%s&city_name=%s&county_name=%s&puote_user_id=%s&v=" + V

    /**
     * 资讯相关栏目
     */
    var ZX_CATES = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=zixun_daohang"

    /**
     * 微信账号
     */
    var WX_SC = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=wx_zhanghao"

    /**
     * 视频-短视频列表
     */
    var LUNTAN_SHORT_VIDEO_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=list&video_type=%s&topic_id=%s&page=%s"

    /**
     * 视频-短视频详情：获取评论列表
     */
    var LUNTAN_SHORT_VIDEO_PL_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=pinglun&tid=%s&page=%s"

    /**
     * 视频-短视频详情：分享
     */
    var LUNTAN_SHORT_VIDEO_SHARE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=share&tid="

    /**
     * 视频-短视频详情：评论点赞
     */
    var LUNTAN_SHORT_VIDEO_PL_ZAN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=dianzan&id="

    /**
     * 视频-短视频详情：评论回复
     */
    var LUNTAN_SHORT_VIDEO_PL_SEND = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=comment&tid=%s&pid=%s&fid=%s&rpid=%s"

    /**
     * 视频-短视频详情：评论取消点赞
     */
    var LUNTAN_SHORT_VIDEO_PL_CANCEL_ZAN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=qx_dianzan&id="

    /**
     * 视频-短视频详情：主帖取消点赞
     */
    var LUNTAN_SHORT_VIDEO_QXDZ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=zhutie_qxdz&tid="

    /**
     * 论坛更多：推荐达人
     */
    var LUNTAN_LIST_TJDR = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian_daren"

    /**
     * 论坛更多：新手必读
     */
    var LUNTAN_XRBD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=xinshou"

    /**
     * 配置
     */
    var LUNTAN_ET_PZ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=peizhi"

    /**
     * 我的问答列表
     */
    var WZB_MYQUESTION = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=my_questions&page="

    /**
     * 每日任务
     */
    var LUNTAN_MRRW = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=qiandao_fanhui&version=" + V

    /**
     * 逛商城
     */
    var LUNTAN_GSC = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=guang_sc"

    /**
     * 短视频详情
     */
    var LUNTAN_SHORT_VEDIO_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=detail&tid=%s"

    /**
     * 楼主点赞
     */
    var LUNTAN_HT_ZAN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=dianzan&id=%s&fid=%s"

    /**
     * 热评点赞二三级
     */
    var LUNTAN_HT_ZAN_R = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=dianzan&rpid=%s&rfid=%s"

    /**
     * 楼主点赞取消
     */
    var LUNTAN_HT_CANCEL_ZAN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=qx_dianzan&id=%s&fid=%s"

    /**
     * 热评点赞取消 二三级热评
     */
    var LUNTAN_HT_CANCEL_ZAN_R = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=qx_dianzan&rpid=%s&rfid=%s"

    /**
     * 我的求职招聘
     */
    var MY_QZZP_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=my_qiuzhi&page="

    /**
     * 我的视频
     */
    var MY_SHORT_VIDEO_LIST = ""
        get() = BASE_BBS_NEW + "api/v1/posts/videoList?page=%s"

    /**
     * 统计观看次数
     */
    var TONGJI_SHORT_VIDEO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=shipin_tj&tid="

    /**
     * 是否为管理员
     */
    var ZIXUN_ISMANAGWER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=is_admin"

    /**
     * 管理员删除评论
     */
    var ZIXUN_DEL_PL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=delete_pl&pl_id="

    /**
     * 资讯分享次数统计
     */
    var ZIXUN_SHARE_TJ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=sharetimes&aid="

    /**
     * 首页 紧急提示
     */
    var HOME_JINJI_TISI = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=yingji&device=1&version="

    /**
     * 首页 养猪学院
     */
    var HOME_YZXY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=pig_index&v=" + V

    /**
     * 养猪学院分类
     */
    var ZYSC_YZXY_DH = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=pig_class"

    /**
     * 商城-养猪学院-人员数据
     */
    var ZYSC_YZXY_PERSON_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=daogou_users&uid=%s&page=%s"

    /**
     * 商城-首页-分类具体列表(产品导购)
     */
    var ZYSC_CATE_CPDG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&catid=%s&perpage=%s&page=%s"

    /**
     * 个人中心-完善档案-增、改
     */
    var PERSON_WSDA_SUBMIT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=1&profilesubmit=1&version="

    /**
     * 直播统计点击次数
     */
    var ZB_PLAY_TJ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=fx_click&op=click&id="

    /**
     * 论坛专题列表
     */
    var LUNTAN_ZT_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zhuanti&page="

    /**
     * 论坛专题列表具体列表：
     */
    var LUNTAN_ZT_ITEM_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zhuanti_list&id=%s&page=%s"

    /**
     * 单项指数增值广告
     */
    var ZYZS_ZZ_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhishu_page2"

    /**
     * 周边报价 广告
     */
    var FJBJ_PAGE_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=fujin_page2&page="

    /**
     * 我的头衔
     */
    var MY_TQ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=usergroup"

    /**
     * 加载下一页 头衔
     */
    var NEXT_TQ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=usergroup&next=true&stars="

    /**
     * 分享统计
     */
    var SHARE_TJ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=share_zhubi"

    /**
     * 广播广告
     */
    var ZYSC_AD_ZYGB = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=guangbo_ads"

    /**
     * 个人中心-广告
     */
    var PERSON_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?&mod=misc&action=geren_ads"

}
