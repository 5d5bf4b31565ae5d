package com.landario.zhuyitong.base.cons

import android.os.Environment
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import java.io.File

/**
 * A singleton whose property initializers run once, in declaration order, on first access to
 * ConstantsUrl. Anything they call (AppHttpHelper, UIUtils.getContext()) must be ready by then.
 * Properties with a custom getter are instead recomputed on every read.
 */
object ConstantsUrl {
    var BD_API_KEY = "YOUR_BD_API_KEY"
    var QQLOGIN_APP_ID = "YOUR_QQ_APP_ID"
    /**
     * qq 登陆接口的apisecret
     */
    var QQLOGIN_APP_SECRET = "YOUR_QQ_APP_SECRET"

    /**
     * 微信登陆接口的api id，本地存储有值时优先使用
     */
    var WX_APP_ID = "YOUR_WX_APP_ID"
        get() = if (UIUtils.isEmpty(UIUtils.getDataString("WX_APP_ID"))) {
            "YOUR_WX_APP_ID"
        } else UIUtils.getDataString("WX_APP_ID")

    /**
     * A non-empty value saved under "WX_SECRET" wins over the built-in one, and an empty or
     * missing entry falls back to it. Local storage is read twice per access, once for the check
     * and once for the result.
     */
    var WX_SECRET = "YOUR_WX_SECRET"
        get() = if (UIUtils.isEmpty(UIUtils.getDataString("WX_SECRET"))) {
            "YOUR_WX_SECRET"
        } else UIUtils.getDataString("WX_SECRET")
    /**
     * 论坛根地址
     */
    var BASE_BBS = AppHttpHelper.bbs + "/"
        get() = AppHttpHelper.bbs + "/"
    /**
     * Recomputed from AppHttpHelper.bbs_new on each read, so a host change there shows up here and
     * in every URL built from it. The trailing slash lets callers append a relative path directly.
     */
    var BASE_BBS_NEW = AppHttpHelper.bbs_new + "/"
        get() = AppHttpHelper.bbs_new + "/"
    /**
     * app根地址
     */
    var BASE_BJ = AppHttpHelper.bj + "/"
        get() = AppHttpHelper.bj + "/"

    /**
     * 版本号
     */
    var V = ""
        get() = PackageUtils.getVersionName2Code().toString()

    /**
     * 设备id
     */
    var DEVICE_ID = ""
        get() = DeviceUtil.getUniquePsuedoID()

    /**
     * 专业通版本
     */
    var ZYT_VERSION = ""
        get() = BASE_BJ + "app/index.php?act=anzhuo_versions"

    /**
     * 记录用户版本
     */
    var SET_ZYT_VERSION = ""
        get() = BASE_BJ + "app/index.php?act=anzhuo_write"

    /**
     * 快大发验证接口
     */
    var KDF_VERIFY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=8&profilesubmit=1"

    /**
     * 田主猜验证接口
     */
    var TZC_VERIFY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=4&profilesubmit=1&version="

    /**
     * 田主猜缓存
     */
    var TZC_CACHE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&svid=4"

    /**
     * 猪财验证接口
     */
    var ZC_VERIFY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=1&profilesubmit=1&version="

    /**
     * 猪财缓存
     */
    var ZC_CACHE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spahome&svid=1"


    /**
     * 经纪人验证接口
     */
    var JJR_VERIFY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=3&version="

    /**
     * 规模列表地址
     */
    var SCALE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=field1"

    /**
     * 职业化列表地址
     */
    var JOB_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=kang_zhiye"
    /**
     * 专业户专用职业化列表地址
     */
    var JOB_LIST_SZ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=job"

    /**
     * 从业身份
     */
    var PIG_INDUSTRY_YZ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=choices"

    /**
     * 行业从属
     */
    var INDUSTRY_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=industry"

    /**
     * 经纪人职业列表地址
     */
    var JJR_JOB_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=jjrjob"

    /**
     * 手机认证绑定链接
     */
    var PHONEAUTH = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=renzheng&is_mobile=no_verify&v=$V"
    /**
     * 绑定手机链接，
     */
    var PHONEAUTH_GETPHONE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=renzheng&is_mobile=true"
    /**
     * 找回密码
     */
    var CODE_FIND = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?"
    /**
     * 用户中心
     */
    var PERSON_FIND = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?"

    /**
     * 应用本地文件夹
     */
    var CACHE_DIR = ""
        get() {
            // Each read builds a fresh string. For example, an external files dir of /x/files
            // gives "/x/files/" when File.separator is "/".
            val stringBuilder = StringBuilder()
            // getExternalFilesDir(null) returns null when shared storage is unavailable. The safe
            // call then passes null to StringBuilder.append, which writes the text "null", so the
            // result becomes "null/".
            stringBuilder.append(UIUtils.getContext().getExternalFilesDir(null)?.absolutePath)
                    .append(File.separator)
            return stringBuilder.toString()
        }
    /**
     * Unlike CACHE_DIR, this is a plain stored value. It reads CACHE_DIR once during object
     * initialization and keeps that snapshot, e.g. "/x/files/" + "img/" = "/x/files/img/". A later
     * change in the external files dir is not reflected here.
     */
    var CACHE_DIR_IMG = CACHE_DIR + "img/"
    var CACHE_PUB_IMG = ""
        get() {
            val stringBuilder = StringBuilder()
            // Environment.getExternalStoragePublicDirectory is deprecated since API 29 and points
            // at the shared Pictures folder rather than an app-private one. The result ends in
            // File.separator so file names can be appended.
            stringBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)?.absolutePath)
                    .append(File.separator)
            return stringBuilder.toString()
        }
    /**
     * Same one-time snapshot of CACHE_DIR as CACHE_DIR_IMG, ending in "download/".
     */
    var CACHE_DIR_DOWNLOAD = CACHE_DIR + "download/"
    /**
     * Same one-time snapshot of CACHE_DIR, ending in "so/".
     */
    var CACHE_DIR_SO = CACHE_DIR + "so/"
    /**
     * 论坛列表入口，获取(村组选项卡x)
     */
    var LUNTAN_ZHUBI_LIST = ""
    /**
     * From here on the entries have no getter and start empty. Each holds whatever was last
     * assigned to it and reads as "" until then.
     */
    var BAOJIA_JF_LIST = ""
    /**
     * 获取学科
     */
    var HBCS_LIST = ""
    /**
     * 收藏板块，
     */
    var COLLECT_PLATE = ""
    /**
     * 取消收藏板块
     */
    var CANCLE_COLLECT_PLATE = ""
    /**
     * 板块排行榜
     */
    var PLATE_PHB_LIST = ""
    /**
     * 最新广告板块
     */
    var AD_QYBJ = ""
    /**
     * 申请分区版主板块
     */
    var APPLY_PLATE_MANGER_INFO = ""
    /**
     * 申请分区版主页面提交
     */
    var APPLY_PLATE_MANGER_SUBMIT = ""
    /**
     * 种业大课堂五个列表
     */
    var GKK_TJ_LIST = ""
    var GKK_MSDK_LIST = ""
    var GKK_ZMYX_LIST = ""

    /*好帖推荐（全部）*/
    var GKK_ALL_LIST = ""
    /*好帖推荐（我的好帖）*/
    var GKK_MY_LIST = ""
    /*好帖推荐（删除我的好帖）*/
    var GKK_DEL = ""

    /*好帖推荐*/
    var GKK_SEARCH_LIST = ""

    /*教师力量*/
    var GKK_TEACHER_DETAIL_LIST = ""

    /*帖子内容*/
    var GKK_TIE_DETAIL = ""
    /*相关课程*/
    var GKK_TIE_DETAIL_XGKC_LIST = ""
    /*教师帖子*/
    var GKK_TIE_DETAIL_XGKC_CNXH_LIST = ""

    /*教师课程*/
    var GKK_TEACHER_DETAIL_KC_LIST = ""
    /*相关课程*/
    var GKK_TIE_DETAIL_XGKC_JGKC_LIST = ""

    /**
     * 好贴推荐广告
     */
    var GKK_HOME_AD = ""
    /**
     * 首页获取用户的总课程跟点赞
     */
    var GKK_HOME_CART = ""
    /**
     * 获取我的课程
     */
    var GKK_CART_LIST = ""
    /**
     * 好贴详情的评论
     */
    var GKK_DETAIL_COMMENT_LIST = ""
    /**
     * 详情支付
     */
    var GKK_DETAIL_PAY = ""
    /**
     * 详情点赞
     */
    var GKK_DETAIL_DP = ""
    /**
     * 上传播放进度
     */
    var GKK_PLAY_PROGRESS_UPLOAD = ""
    /**
     * 猪财出售 其他信息
     */
    var PIG_TOOL_OTHER_INFO = ""
    /**
     * 获取我的佣金
     */
    var LUNTAN_MY_YONGJING_LIST = ""
    /**
     * 获取我的乐享记录
     */
    var LUNTAN_MY_LXJL_LIST = ""
    /**
     * 微信绑定
     */
    var WX_BANGDING = ""
    /**
     * 检查版本更新信息
     */
    var DECVICE_UPDATA_INFO = ""
    /**
     * 获取首页种业公开课Gygb
     */
    var HOME_ZYGKK_GYGB = ""
    /**
     * 微信注册,填写信息页面
     */
    var REGISTER_UPLOAD_INFO = ""
    /**
     * 提交注册信息方法
     */
    var SUBMIT_REGISTER_INFO = ""
    /**
     * 微信登陆用户不存在跳转到绑定手机页面，获取到服务器分配的username通知服务器存一份
     */
    var UPDATE_USERNAME = ""
    /**
     * 获取qq，微信与账号绑定状态
     */
    var WX_QQ_BD_STATE = ""
    /**
     * 微信关联老帐号
     */
    var WX_BD = ""
    /**
     * qq关联老账号
     */
    var QQ_BD = ""
    /**
     * 解绑qq
     */
    var QQ_UNB = ""
    /**
     * 解绑微信
     */
    var WX_UNB = ""
    /**
     * 换绑微信
     */
    var WX_CHANGE_BD = ""
    /**
     * 换绑qq
     */
    var QQ_CHANGE_BD = ""
    /**
     * 首页栏目之间的大广告
     */
    var HOME_ZJ_LIST_AD = ""

    /**
     * 论坛投票提交
     */
    var LUNTAN_TOUPIAO_SUBMIT = ""

    /**
     * 论坛辩论提交
     */
    var LUNTAN_BIANLUN_SUBMIT = ""

    /**
     * 种植晒单列表
     */
    var ZYSC_SHAIDAN_LIST = ""
    /**
     * 获取这8个教学推荐的图片
     */
    var BJ_DETAIL = ""


    /**
     * 首页线下课堂
     */
    var ZYSC_HOME_XRZX_SHAIDAN = ""

    /**
     * 购课课
     */
    var GKK_OPEN_VIP_PZ = ""
    /**
     * 向公开课线下支付
     */
    var GKK_OPEN_VIP_PAY = ""


    /**
     * 先种后售列表
     */
    var LUNTAN_SYSP_LIST = ""
    /**
     * 先种后售向我提交申请列表
     */
    var MY_LUNTAN_SYSP_LIST = ""
    /**
     * 先种后售列表我的发布详情列表
     */
    var LUNTAN_SYSP_DETAIL = ""
    /**
     * 先种后售列表向我提交申请列表详情
     */
    var MY_LUNTAN_SYSP_DETAIL = ""

    /**
     * 申请分权先种后售
     */
    var LUNTAN_SYSP_APPLY = ""
    /**
     * 申请分权先种后售列表成功后的提交申请详情
     */
    var LUNTAN_SYSP_APPLY_MODIFY = ""
    /**
     * 申请分权先种后售列表成功后的提交申请详情初始化
     */
    var LUNTAN_SYSP_APPLY_MODIFY_INIT = ""
    /**
     * 先种后售申请信息初始化
     */
    var LUNTAN_SYSP_APPLY_INIT = ""
    /**
     * 先种后售列表成功后的分权申请列表
     */
    var LUNTAN_SYSP_APPLY_SUCCESS_LIST = ""
    /**
     * 先种后售列表分享成功
     */
    var LUNTAN_SYSP_SHARE_SUCCESS = ""

    /**
     * 经纪人首页的查询列表
     */
    var JJR_LIST = ""

    /**
     * 附近的新闻
     */
    var NEAR_BJ_KX = ""

    /**
     * 附近的报价
     */
    var NEAR_BJ_NO_KX = ""

    /**
     * 附近的全部
     */
    var NEAR_BJ_LIST = ""

    /**
     * 资讯用户列表+关注状态
     */
    var ZX_USER = ""

    /**
     * 获取报价会员办理信息
     */
    var OPEN_BJ_VIP_INFO = ""

    /**
     * 判断用户是否是报价会员
     */
    var IS_BJ_VIP = ""

    /**
     * 判断报价会员阅读次数
     */
    var IS_BJ_VIP_LOOK = ""


    /**
     * 论坛原创列表
     */
    var LUNTAN_HOME_YUANCHUANG_LIST = ""

    /**
     * 论坛推荐列表
     */
    var LUNTAN_HOME_TUIJIAN_LIST = ""

    /**
     * 论坛精华列表 / 前小时请求
     */
    var LUNTAN_HOME_JINGHUA_LIST = ""

    /**
     * 获取我的信息列表
     */
    var GKK_MY_MONEY_LIST = ""

    /**
     * 最新推广推荐人列表
     * url_last_data
     */
    var url_last_data = ""

    /**
     * 报价收益点赞/分享
     */
    var BJ_SHARE_JF = ""

    /**
     * 论坛推荐达人列表
     */
    var LUNTAN_TUIJIAN_USERS_LIST = ""

    /**
     * 关注用户
     */
    var LUNTAN_CARE_ALL = ""

    /**
     * 取消用户关注板块,话题,晒单链接
     */
    var LUNTAN_NOMORE_CARE = ""

    /*帖子搜索接口*/
    var url_search_tiezi = ""

    /**
     * 获取推荐好友
     */
    var url_recommend_friends = ""


    /**
     * 种业导师
     */
    var ZYZB_DSAHNG_BANGDAN_LIST = ""


    /**
     * 种业导师
     */
    var ZYZB_DSAHNG_PAY = ""


    /**
     * 论坛获取对应的广告信息
     */
    var LUNTAN_BASE_AD_URL = ""
    /**
     * 视频列表
     */
    var LUNTAN_COLLECT_SHORT_VIDEO_LIST = ""
    /**
     * 所有搜索的
     */
    var APP_ALL_SEAECH_TS = ""
    /**
     * 话题列表
     */
    var LUNTAN_TAG_TS = ""
    /**
     * 话题详情关联的帖子
     */
    var GET_TIE_BY_TAG = ""

    /**
     * 搜帖子 标签
     */
    var GET_TOPIC_LIST = ""

    /**
     * 搜帖子 标签
     */
    var GET_TIE_BY_TOPIC = ""

    /***获取 报价大于*/
    var APP_ALL_SEAECH_ZJBD = ""

    /**
     * 论坛搜索板块、视频、话题
     */
    var LUNTAN_SEAECH_BD = ""

    /**
     * 资讯搜索网站
     */
    var ZIXUN_SEAECH_BD = ""

    /**
     * 网址大全搜索网站
     */
    var WZB_SEAECH_BD = ""

    /**
     * app搜索网站
     */
    var APP_SEARCH_FIND = ""

    /**
     * 论坛搜索推荐列表
     */
    var LUNTAN_TUIJIAN_LIST = ""

    /**
     * 话题推荐
     */
    var LUNTAN_TUIJIAN_TAG_LIST = ""

    /**
     * app资讯搜索列表
     */
    var ZIXUN_SEARCH_LIST = ""

    /**
     * app 搜索用户列表
     */
    var USER_SEARCH_LIST = ""

    /**
     * app搜索帖子
     */
    var TIE_SEARCH_LIST = ""


    /**
     * 获取报价当天赛猪几周
     */
    var GET_DAY_BJ_NUM = ""

    /**
     * 查看是否已经竞猜
     */
    var BJ_CZD_HAS_GUESS = ""

    /**
     * 报价猜周斤
     */
    var BJ_CZD = ""


    /**
     * url_public_课堂(精品课程列表)
     */
    var GKK_JSKC_LIST = ""


    /**
     * 栏目金屏广告+中间广告+底部广告
     */
    var APP_HOME_WZZB = ""

    /**
     * 煤猪天下相关接口
     */
    var MZTX_LIST = ""
    /**
     * The MZTX entries share the comment above MZTX_LIST and start empty like the rest.
     */
    var MZTX_DETAIL = ""
    var MZTX_PZLIST = ""
    var MZTX_ADD = ""
    var MZTX_EDIT = ""
    var MZTX_DEL = ""
    var MZTX_OVER = ""
    var MZTX_OVERDATA_EDIT = ""

    /**
     * 直接核求
     */
    var ZJHQ_LIST = ""


    /**
     * 首页是否显示企信接口
     */
    var IS_SHOW_QYWX = ""


    /**
     * 头像修饰开关
     */
    var LUNTAN_PZ = ""

    /**
     * 论坛分享图片
     */
    var LUNTAN_TIE_SHARE_IMG = ""

    var AP_HOME_ZH = ""

    /**
     * 论坛点赞消息列表
     */
    var ZAN_MSG_LIST = ""

    /**
     * 维商 首页自定义金屏广告
     */
    var APP_HOME_MSG_LIST_SHOP = ""

    /**
     * 专家回复消息列表列表
     */
    var LUNTAN_ZS_MSG = ""


    /**
     * 论坛首页关注帖子列表
     */
    var LUNTAN_HOME_CARE_LIST = ""


    /**
     * 论坛首页最新帖子列表
     */
    var LUNTAN_HOME_NEW_LIST = ""


    /**
     * 论坛板块帖子列表
     */
    var LUNTAN_PLATE_TIE_LIST = ""


    /**
     * 论坛板块详情
     */
    var LUNTAN_BGXQ_TIE = ""

    /**
     * 获取视频数量
     */
    var VIDEO_TIE_NUM_INFO = ""

    /**
     * 获取话题
     */
    var LUNTAN_TOPIC_LIST = ""

    var LUNTAN_TIE_LIST_BY_USER = ""

    /**
     * 话题详情
     */
    var TOPIC_INFO = ""

    /**
     * 阅读消息接口
     */
    var READ_MSG = ""


    /**
     * 报价快捷加载考核接口
     */
    var GET_BJINFO = ""

    /**
     * 获取赛猪几天完毕日期
     */
    var GET_BJ_WSYZST = ""


    /**
     * 获取报价分享
     */
    var GET_BJ_SHARE_INFO = ""

    /**
     * 报价保存分享
     */
    var SAVE_BJ_SHARE_INFO = ""

    /**
     * 论坛栏目内页广告
     */
    var LUNTAN_LM_AD_PZ = ""

    /**
     * 猪财获取凭证接口
     */
    var GET_CZ_TOKEN = ""

    /**
     * 获取猪财人工智能历史
     */
    var GET_AI_HISTORY = ""

    /**
     * 上传猪财人工智能历史
     */
    var UP_AI_HISTORY = ""

    /**
     * 删除猪财人工智能历史
     */
    var DEL_AI_HISTORY = ""

    /**
     * 工具箱管理智勇升级
     */
    var WZB_KY_MOD = ""
}
