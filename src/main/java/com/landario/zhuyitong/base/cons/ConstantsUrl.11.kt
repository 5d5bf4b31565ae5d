package com.landario.zhuyitong.base.cons

// URL string properties for the forum, member, agent and search endpoints, each built from the base
// address and the version value. Setting a property only stores the value; reading always rebuilds the URL.
object ConstantsUrl {
    /**
     * The version is read on every access, so a changed V shows up in the next URL built.
     */
    var WX_UNB: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=wx_login&op=unbind_wx&v=" + V
    var WX_CHANGE_BD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=wx_login&op=huanbang_wx&v=" + V
    /**
     * This uses mod=connect_login, while the WeChat URLs above use mod=wx_login.
     */
    var QQ_CHANGE_BD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=connect_login&op=huanbind_qq&v=" + V

    /**
     * 首页 最近木白列表 获取广告
     */
    var HOME_ZJ_LIST_AD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=bj_infoads&v=" + V
    /**
     * The placeholders are filled in the order tid, pollanswers.
     */
    var LUNTAN_TOUPIAO_SUBMIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=special&view=vote&tid=%s&pollanswers=%s&v=" + V
    /**
     * The placeholders are filled in the order tid, stand.
     */
    var LUNTAN_BIANLUN_SUBMIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=special&view=argument&tid=%s&stand=%s&v=" + V
    var ZYSC_SHAIDAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shai_pubu&page=%s&v=" + V

    /**
     * 木白详情界面 地址
     */
    var BJ_DETAIL: String = ""
        get() = "$BASE_BJ" + "app/index.php?act=butcher_show&tid=%s&v=" + V
    var ZYSC_HOME_XRZX_SHAIDAN: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shai_dan&v=" + V
    var GKK_OPEN_VIP_PZ: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=pubclass&action=vip_getting&v=" + V
    /**
     * The placeholders are filled in the order type, pay_type, product_id.
     */
    var GKK_OPEN_VIP_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=pubclass&action=vipclass_pay&type=%s&pay_type=%s&product_id=%s&v=" + V
    /**
     * The page size is fixed at 10 inside the URL, so only the page number is formatted in.
     */
    var LUNTAN_SYSP_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&limit=10&page=%s&v=" + V
    var MY_LUNTAN_SYSP_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=my&limit=10&page=%s&v=" + V
    var LUNTAN_SYSP_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=detail&goods_id=%s&v=" + V
    var MY_LUNTAN_SYSP_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=my_detail&id=%s&v=" + V
    var LUNTAN_SYSP_APPLY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=apply&goods_id=%s&v=" + V
    /**
     * This uses the same action as the apply URL but passes id instead of goods_id, which makes
     * the server treat it as a change to an existing application.
     */
    var LUNTAN_SYSP_APPLY_MODIFY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=apply&id=%s&v=" + V
    /**
     * This is the form-loading URL for an existing application, keyed by id.
     */
    var LUNTAN_SYSP_APPLY_MODIFY_INIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=write_black&id=%s&v=" + V
    /**
     * This is the same action as the modify-init URL, but with no id.
     */
    var LUNTAN_SYSP_APPLY_INIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=write_black&v=" + V
    /**
     * There are two placeholders, goods_id and then page. For example, formatting with 5 and 2
     * gives "...goods_id=5&limit=10&page=2&v=" followed by the version.
     */
    var LUNTAN_SYSP_APPLY_SUCCESS_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=more&goods_id=%s&limit=10&page=%s&v=" + V
    var LUNTAN_SYSP_SHARE_SUCCESS: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=share&goods_id=%s&v=" + V

    /**
     * 经纪人列表
     */
    var JJR_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/agent.php?v=" + V

    /**
     * 附近木白可信
     */
    var NEAR_BJ_KX: String = ""
        get() = BASE_BJ + "app/index.php?act=is_credible&v=" + V

    /**
     * 附近木白 可信和不可信全部
     */
    var NEAR_BJ_NO_KX: String = ""
        get() = BASE_BJ + "app/index.php?act=is_credible&not_credible=true&v=" + V

    /**
     * 附近木白列表
     */
    var NEAR_BJ_LIST: String = ""
        get() = BASE_BJ + "app/index_test.php?act=list_version1&v=" + V

    /**
     * 注销账号
     */
    var ZX_USER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=delete_user&v=" + V

    /**
     * 开通木白会员信息地址
     */
    var OPEN_BJ_VIP_INFO: String = ""
        get() = BASE_BJ + "app/user_gj_vip.php?act=app_pay&v=" + V

    /**
     * 是否为木白会员
     */
    var IS_BJ_VIP: String = ""
        get() = BASE_BJ + "app/index.php?act=is_quoter&v=" + V

    /**
     * 是否可查看附近报价/产地/病情地址  type为token串，不穿为查看，不传验证
     */
    var IS_BJ_VIP_LOOK: String = ""
        get() = BASE_BJ + "app/index.php?act=look_at&type=%s&v=" + V

    /**
     * 论坛首页 发现界面  原创列表
     */
    var LUNTAN_HOME_YUANCHUANG_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=collect&view=favorite_posts&v=" + V + "&page="

    /**
     * 论坛首页 发现界面 推荐
     */
    var LUNTAN_HOME_TUIJIAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&v=" + V + "&page="

    /**
     * 论坛首页 发现界面 精华
     */
    var LUNTAN_HOME_JINGHUA_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=digest&v=" + V + "&page="

    /**
     * 个开课 赚米列表
     */
    var GKK_MY_MONEY_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=class_shengji&v=" + V + "&page="

    /**
     * 获取最后一次登录时间
     */
    var url_last_data: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=lastdateline"

    /**
     * 木白分享成功获取积分
     */
    var BJ_SHARE_JF: String = ""
        get() = BASE_BJ + "app/index.php?act=share_bj&v=" + V

    /**
     * 论坛推荐关注
     */
    var LUNTAN_TUIJIAN_USERS_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=friend_tuijian&v=" + V

    /**
     * 论坛推荐 批量关注
     */
    var LUNTAN_CARE_ALL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=concern&fuids=%s&v=" + V
    /**
     * There is no placeholder, so this can be used without formatting.
     */
    var LUNTAN_NOMORE_CARE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=no_tankang&v=" + V

    /**
     * 个开课 搜索帖子接口
     */
    var url_search_tiezi: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&filter=lastpost&orderby=lastpost&"

    /**
     * 个开课 推荐好友
     */
    var url_recommend_friends: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/search.php?mod=searuser&search_sql=search&"
    /**
     * The placeholders are filled in the order live_id, page.
     */
    var ZYZB_DSAHNG_BANGDAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zhibo_mind_log&live_id=%s&page=%s&v=" + V
    /**
     * There are three placeholders, in the order price, rewarduid, live_id, so the format
     * arguments must follow that order.
     */
    var ZYZB_DSAHNG_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zhibo_mind&price=%s&rewarduid=%s&live_id=%s&v=" + V
    /**
     * The placeholders are filled in the order type_id, type_name, provice_name, and the parameter
     * names must stay as spelled here.
     */
    var LUNTAN_BASE_AD_URL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=get_ads&type_id=%s&type_name=%s&provice_name=%s&v=" + V

    /**
     * 收藏的小视频列表
     */
    var LUNTAN_COLLECT_SHORT_VIDEO_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=my_favorite&v=" + V + "&page=%s"

    /**
     * 搜索相关话题
     */
    var APP_ALL_SEAECH_TS: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/keywordDropDownList?key_type=%s&content=%s"

    /**
     * 搜索话题
     */
    var LUNTAN_TAG_TS: String = ""
        get() = BASE_BBS_NEW + "api/v1/threadtag/searchtag?keyword=%s"
    /**
     * This has no getter, so unlike the other properties a read returns whatever was last
     * assigned, never a URL built from the base address.
     */
    var GET_TIE_BY_TAG: String = ""
}
