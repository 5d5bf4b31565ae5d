package com.landario.zhuyitong.base.cons

object ConstantsUrl {

    /**
     * 鲜花列表
     */
    var MY_XIANHUA_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?&mod=misc&action=my_flower&page="

    /**
     * 推送列表
     */
    var REMAIN_TUISONG_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?&mod=misc&action=my_push&page="

    /**
     * 获取报价积分
     */
    var GET_BJ_JIFEN: String = ""
        get() = "${BASE_BJ}app/index.php?act=get_jifen"

    /**
     * 论坛推荐 广告
     */
    var LUNTAN_TUIJIAN_LIST_AD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_action&page=1&limit=5"

    /**
     * 论坛推荐列表 new
     */
    var LUNTAN_TUIJIAN_LIST_NEW: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=guide&view=form_integrate&page=%s"

    /**
     * 竹笔列表
     */
    var LUNTAN_ZHUBI_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?&mod=misc&action=zhubi_aclog&page="

    /**
     * 报价积分列表
     */
    var BAOJIA_JF_LIST: String = ""
        get() = "${BASE_BJ}app/index.php?act=get_jifen&page="

    /**
     * 获取互保常识配置
     */
    var HBCS_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/getsetting.php?op=protection_peizhi"

    /**
     * 收藏板块
     */
    var COLLECT_PLATE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=collect&view=collect&type=forum&id="

    /**
     * 取消收藏板块
     */
    var CANCLE_COLLECT_PLATE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=collect&view=del_collect&id="

    /**
     * 获取板块排行榜列表接口
     */
    var PLATE_PHB_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=forum_user_rank&fid=%s&v=$v"

    /**
     * 获取论坛兔仔
     */
    var AD_QYBJ: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_tuzai&v=$v"

    /**
     * 获取申请板块管理员信息
     */
    var APPLY_PLATE_MANGER_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=forum&v=$v"

    /**
     * 提交申请板块管理员信息
     */
    var APPLY_PLATE_MANGER_SUBMIT: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=forum&view=post&v=$v"

    /**
     * 公开课 全部列表
     */
    var GKK_ALL_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_list&money_type=%s&page=%s&v=$v"

    /**
     * 公开课 我的课程
     */
    var GKK_MY_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=my_class&type=%s&page=%s&v=$v"

    /**
     * 公开课 删除某个课程
     */
    var GKK_DEL: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=del_class&kid=%s&v=$v"

    /**
     * 公开课 推荐列表
     */
    var GKK_TJ_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=best_list&limit=%s&sort=%s&page=%s&v=$v"

    /**
     * 公开课 名师列表
     */
    var GKK_MSDK_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=teacher_list&page=%s&v=$v"

    /**
     * 公开课 院校列表
     */
    var GKK_ZMYX_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=teacher_list&type=school&page=%s&v=$v"

    /**
     * 公开课 搜索列表
     */
    var GKK_SEARCH_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_list&search=%s&page=%s&v=$v"

    /**
     * 公开课 老师简介详情，老师课程
     */
    var GKK_TEACHER_DETAIL_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=teacher_detile&u_id=%s&mcatid=%s&limit=10&page=%s&v=$v"

    /**
     * 公开课 课程详情
     */
    var GKK_TIE_DETAIL: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_detile&kid=%s&v=$v"

    /**
     * 公开课 课程详情 相关课程列表
     */
    var GKK_TIE_DETAIL_XGKC_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_relate&kid=%s&limit=10&page=%s&v=$v"

    /**
     * 公开课 课程详情 相关课程 猜你喜欢列表
     */
    var GKK_TIE_DETAIL_XGKC_CNXH_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=like_class&kid=%s&page=%s&v=$v"

    /**
     * 公开课 老师详情 课程列表
     */
    var GKK_TEACHER_DETAIL_KC_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=teacher_detile_class_list&u_id=%s&mcatid=%s&limit=%s&order=%s&page=%s&v=$v"

    /**
     * 公开课 课程详情 机构课程列表
     */
    var GKK_TIE_DETAIL_XGKC_JGKC_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=mechanism_class&u_id=%s&limit=10&page=%s&v=$v"

    /**
     * 公开课 首页banner
     */
    var GKK_HOME_AD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=banner_ads&v=$v"

    /**
     * 公开课 首页 分类 专栏
     */
    var GKK_HOME_CART: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=index_column&v=$v"

    /**
     * 公开课 课程分类 课程列表
     */
    var GKK_CART_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_list&v=$v&catid=%s&page=%s&%s=%s"

    /**
     * 公开课 评论列表 分页每页10条
     */
    var GKK_DETAIL_COMMENT_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_appraise&kid=%s&limit=10&page=%s&v=$v"

    /**
     * 公开课 课程详情支付参数
     */
    var GKK_DETAIL_PAY: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=class_pay&kid=%s&is_type=%s&pay_type=%s&v=$v"

    /**
     * 公开课 点评打分
     */
    var GKK_DETAIL_DP: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=dianping&kid=%s&comment=%s&score=%s&v=$v"

    /**
     * 公开课 上传课程观看进度
     */
    var GKK_PLAY_PROGRESS_UPLOAD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=update_plan&kid=%s&bofang_time=%s&plan=%s&v=$v"

    /**
     * 工具其他信息
     */
    var PIG_TOOL_OTHER_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=tool_back&v=$v"

    /**
     * 论坛佣金明细接口
     */
    var LUNTAN_MY_YONGJING_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=reward&act=commission_log&limit=10&page=%s&v=$v"

    /**
     * 论坛提现记录接口
     */
    var LUNTAN_MY_LXJL_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=reward&act=tixian_log&limit=10&page=%s&v=$v"

    /**
     * 论坛绑定微信参数接口
     */
    var WX_BANGDING: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=reward&act=bind_wx&v=$v"

    /**
     * 设备信息更新
     */
    var DECVICE_UPDATA_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=information&action=up_device&device=%s&province=%s&city=%s&county=%s&v=$v"

    /**
     * 首页 公开课 广播
     */
    var HOME_ZYGKK_GYGB: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=guangbo_class&v=$v"

    /**
     * 获取注册页面参数
     */
    var REGISTER_UPLOAD_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/getsetting.php?op=register_set&v=$v"

    /**
     * 提交注册信息
     */
    var SUBMIT_REGISTER_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=register_mobile&ac=profile&v=$v"

    /**
     * 修改用户昵称
     */
    var UPDATE_USERNAME: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=register_mobile&ac=update_name&new_username=%s&v=$v"

    /**
     * 查询微信和QQ绑定状态
     */
    var WX_QQ_BD_STATE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=register_mobile&ac=inquire_wq&v=$v"

    /**
     * 微信绑定
     */
    var WX_BD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=wx_login&op=bind_wx&v=$v"

    /**
     * QQ绑定
     */
    var QQ_BD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=connect_login&op=bind_qq&v=$v"

    /**
     * 解绑
     */
    var QQ_UNB: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=connect_login&op=unbind&v=$v"
}
