package com.landario.zhuyitong.base.cons

import com.landario.zhuyitong.util.AppHttpHelper

/**
 * As a Kotlin object this has a single instance, created on first access to any member. Its
 * properties initialize in declaration order, so moving a line can change what a later initializer
 * sees. Every property is private, so code outside this object can neither read nor reassign them
 * directly.
 */
object ConstantsUrl {

    /**
     * The credential fields are private vars, so only code inside this object can reassign them.
     * The login entries below come in ID and secret pairs.
     */
    private var BD_API_KEY = "YOUR_BD_API_KEY"

    // 登陆
    private var QQLOGIN_APP_ID = "YOUR_QQ_APP_ID"
    private var QQLOGIN_APP_SECRET = "YOUR_QQ_APP_SECRET"


    /** 微信登录  */
    private var WX_APP_ID = "YOUR_WX_APP_ID"
    private var WX_SECRET = "YOUR_WX_SECRET"

    // *****************************************************************************************************
    // BASE_URL
    private var BASE_BBS = AppHttpHelper.bbs + "/"
    private var BASE_BBS_NEW = AppHttpHelper.bbs_new + "/"
    private var BASE_BJ = AppHttpHelper.bj + "/"

    // 版本号
    private var V = ""

    // 手机设备
    private var DEVICE_ID = ""

    // 助医通版本号
    private var ZYT_VERSION = ""

    // 首次安装助医通
    private var SET_ZYT_VERSION = ""

    //快速答复验证码
    private var KDF_VERIFY = ""
    private var TZC_VERIFY = ""
    private var TZC_CACHE = ""

    //供求验证码
    private var ZC_VERIFY = ""
    private var ZC_CACHE = ""

    // 竞价室验证码
    private var JJR_VERIFY = ""

    /**
     * These are non-null Strings that start as "". A field read before it is assigned returns ""
     * rather than null, so a null check will not detect that it is unset; test for emptiness
     * instead.
     */
    private var SCALE_LIST = ""
    private var JOB_LIST = ""
    private var JOB_LIST_SZ = ""
    private var PIG_INDUSTRY_YZ = ""
    private var INDUSTRY_LIST = ""
    private var JJR_JOB_LIST = ""

    // 手机认证
    private var PHONEAUTH = ""
    private var PHONEAUTH_GETPHONE = ""

    // 密码找回
    private var CODE_FIND = ""
    private var PERSON_FIND = ""

    // 手机缓存目录
    private var CACHE_DIR = ""    // 缓存目录

    // 根目录文件
    private var CACHE_DIR_IMG = getCACHE_DIR() + "img/" // 图片
    /**
     * Unlike its neighbours, this one is not built from getCACHE_DIR(), so the directory-change
     * rule for those paths does not apply to it.
     */
    private var CACHE_PUB_IMG = ""
    /**
     * Each getCACHE_DIR() call on these lines runs once, while the object initializes, and the
     * result is then a fixed string. A later change to the cache directory does not update this
     * path or the img/, so/, log and zygb/ paths beside it. Object properties initialize top to
     * bottom, so anything getCACHE_DIR() reads from this object must be declared above these
     * lines; otherwise it still reads as null at this point.
     */
    private var CACHE_DIR_DOWNLOAD = getCACHE_DIR() + "download/" // 下载
    private var CACHE_DIR_SO = getCACHE_DIR() + "so/" // so文件
    /**
     * This path has no trailing "/", unlike the img/, download/, so/ and zygb/ paths. A file name
     * appended to it needs its own separator: "log" + "a.txt" gives "loga.txt", not a file inside
     * log.
     */
    private var CACHE_DIR_LOG = getCACHE_DIR() + "log" // 日志
    private var CACHE_DIR_ZYGB_DOWNLOAD = getCACHE_DIR() + "zygb/"

    // 图片文件
    private var CACHE_IMG_KDF_VERIFY = "temp_kdf_verify.jpg"// 快速答复 验证码缓存
    /**
     * These are bare file names with no directory part. They only become usable paths once joined
     * with a directory, such as one of the getCACHE_DIR()-based paths above.
     */
    private var CACHE_PAIZHAO = "temp_paiz.jpg"

    private var CACHE_IMG_JJR_VERIFY = "temp_jjr_verify.jpg"// 竞价室 验证码缓存
    /**
     * Each verification image has its own file name. Two of them cached in the same directory
     * therefore do not overwrite each other; keep the names distinct when adding another.
     */
    private var CACHE_IMG_TZC_VERIFY = "temp_tzc_verify.jpg"// 淘种猪 验证码缓存
    private var CACHE_IMG_ZC_VERIFY = "temp_zc_verify.jpg"// 淘种猪 验证码缓存
    private var CACHE_IMG_USER_HEAD = "temp_user_head.jpg"// 头像缓存
    private var CACHE_IMG_ZB = "temp_zb.jpg"// 直播封面
    private var CACHE_IMG_FM = "temp_fm.jpg"// 视频封面
    private var CACHE_IMG_PIGGROUP_HEAD = "temp_piggroup_head.jpg"
    private var SAVE_PIC = "save_pic.png"

    /**
     * 图片最大宽度
     */
    private var IMAGE_MAX_WIDTH = 2048
    /**
     * 图片最大高度
     */
    private var IMAGE_MAX_HEIGHT = 2048
    /**
     * 图片文件压缩比例
     */
    private var IMAGE_QUALITY = 80

    // *****************************************************************************************************
    // 申请体验码
    private var APPLY_HOSPITAL_NEW = ""

    /**
     * POST 问猪帮相关问题
     */
    private var WZB_XGWT = ""
    /**
     * POST 快速答复的信息
     */
    private var KDF_INFO = ""

    /**
     * POST 消息列表 聊天列表
     */
    private var MSG_LIST = ""
    /**
     * POST 消息 列表 顶部
     */
    private var MESSAGE = ""
    /**
     * POST 消息列表 发送消息
     */
    private var MSG_SEND = ""
    /**
     * POST 咨询详情
     */
    private var CONSULT_DETAIL = ""

    /**
     * 预知先知详情
     */
    private var YZXY_CONSULT_DETAIL = ""

    /**
     * POST 快问快答 评论
     */
    private var CONSULT_COMMENT = ""
    /**
     * POST 快问快答 评论列表
     */
    private var CONSULT_COMMENT_LIST = ""

    /**
     * POST 注册
     */
    private var REGISTER = ""
    /**
     * POST 注册
     */
    private var NEW_REGISTER = ""
    /**
     * POST 退出登录
     */
    private var LOGOUT = ""

    /**
     * POST 上传头像
     */
    private var UPLOAD_PHOTO = ""

    /**
     * POST 修改密码
     */
    private var MODIFY_PWD = ""

    /**
     * POST 供求 发布
     */
    private var GQ_UPLOAD_IMG = ""
    /**
     * This is a bare file name like the temp_ names near the top, even though it sits among the
     * endpoint fields. It has to be joined with a directory before use.
     */
    private var GQ_CACHE_IMG = "temp_gq_cache.jpg"

    /**
     * POST 拍卖 拍卖缓存个人竞价及商品列表个人中心
     */
    private var BJ_MINE_LIST = ""
    /**
     * POST 供求  供求缓存个人供求、求购及商品列表个人中心
     */
    private var GQ_MINE_LIST = ""
    /**
     * POST  生猪问诊 问诊记录
     */
    private var DOCTOR_RECORD = ""
    /**
     * POST  砖石拍卖 拍卖缓存个人竞价及商品列表个人中心
     */
    private var JJR_CACHE = ""
    /**
     * POST 更新用户信息
     */
    private var DATA_UPLOAD = ""
    /**
     * POST 附近砖友
     */
    private var NEAR_USER = ""

    /**
     * POST 赞列表
     */
    private var ZAN_LIST = ""
    /**
     * POST 礼物列表
     */
    private var GIFT_LIST = ""

    private var SEND_GIFT_LIST = ""

    /**
     * 添加好友
     */
    private var ADD_FRIEND = ""

    /** 删除好友
     */
    private var DELETE_FRIENT = ""

    /**
     * 猪杂商城
     * POST
     */
    private var ZZ_MARKET = ""
    /**
     * POST 通讯录匹配
     */
    private var TXL_MATCHING = ""
    /**
     * POST 找回密码
     */
    private var FIND_PWD = ""
    /**
     * POST 狗仔队 默认列表
     */
    private var FIND_DOCTOR_DEFAULT = ""
    /**
     * POST 狗仔队 附近列表
     */
    private var FIND_DOCTOR_NEAR = ""

    /**
     * POST 狗仔队 医院列表
     */
    private var FIND_HOSPITAL = ""
    /**
     * GET 生殖障碍 猪只审查 旧
     */
    private var RUIQI_DATA_OLD = ""

    /**
     * POST 生殖障碍 猪只审查
     */
    private var RUIQI_DATA = ""

    /**
     * POST 生殖障碍 猪只指数
     */
    private var TABA_RUIQI_ZHISHU = ""

    /**
     * POST 生殖障碍 疑似遗传
     */
    private var RUIQI_SILIAO = ""

    /**
     * POST 生殖障碍 病例统计
     */
    private var RUIQI_SLYL_DETAIL = ""

    /**
     * POST 个人问诊 取消收藏
     */
    private var DELETE_COLLECT = ""

    /**
     * POST 快问快答 新鲜事 删除
     */
    private var DELETE_RELEASE = ""
    /**
     * POST 反馈与建议 投诉
     */
    private var UPLOAD_SUGGESTION = ""
    /**
     * POST 验证猪智的图片
     */
    private var REGEX_PHOTO = ""
    /**
     * POST 猪社区  帖子详情
     */
    private var LUNTAN_FATIE_DETAIL = ""
    /**
     * POST 测试用路由器 数据
     */
    private var LUNTAN_HOME_CENTER = ""
    /**
     * POST 消息中心 评论回复 赞  的列表
     */
    private var LUNTAN_HOME_CENTER_MSG = ""
    /**
     * POST 消息 回贴 @ 我的帖子
     */
    private var LUNTAN_HUITIE_MSG = ""
    /**
     * POST 消息 评论列表
     */
    private var LUNTAN_COMMENT_MSG = ""
    /**
     * POST 首页 点击任务悬浮 data 为任务 剩余数 ，，改版 点击任务进入任务页面
     */
    private var LUNTAN_URI_REMAIN = ""
    /**
     * POST 记录 任务进入次数
     */
    private var LUNTAN_URI_REMAIN_CONTENT = ""
    /**
     * POST 图片点击跳转
     */
    private var LUNTAN_IMAGE_UPDATE = ""
    /**
     * POST 论坛 送花 列表
     */
    private var LUNTAN_LIST_SEND_FLOWER = ""
    /**
     * POST 论坛 送花 赠送
     */
    private var LUNTAN_SEND_FLOWER = ""
    /**
     * POST 论坛 送花排行榜
     */
    private var LUNTAN_SEND_FLOWER_MAIN = ""

    /**
     * 原创帖子
     */
    private var LUNTAN_ORIGINAL_LIST = ""
    /**
     * 活跃度
     */
    private var LUNTAN_ACTIVE_LIST = ""
    /**
     * 粉丝列表
     */
    private var LUNTAN_FANS_LIST = ""
    /**
     * 板块列表
     */
    private var LUNTAN_PLATE_LIST = ""
    /**
     * POST 帖子 创建猪友圈
     */
    private var CREATE_PIG_GROUP = ""
    /**
     * POST 帖子 设置猪友圈
     */
    private var SETTING_PIG_GROUP = ""
    /**
     * GET 猪友圈  昨日热度
     */
    private var PIG_FRIEND_SUO = ""
    /**
     * GET 猪优圈  详情
     */
    private var PIG_FRIEND_SUO_DETAIL = ""
    /**
     * GET 猪优圈 评论回复 路由器
     */
    private var PIG_FRIEND_SUO_COMMENT = ""
    /**
     * GET 快度问答  路由
     */
    private var KDF_COMMENT = ""
    /**
     * POST 修改帖子
     */
    private var EDIT_TIE = ""
    /**
     * POST 修改帖子 路由
     */
    private var SUBMIT_EDIT_TIE = ""
    /**
     * POST 收藏帖子 路由
     */
    private var LUNTANTIE_COLLECT = ""

    /**
     * GET 猪咨网机构招人
     */
    private var FIND_WORKS = ""
    /**
     * POST 猪咨网机构招人
     */
    private var FIND_WORKS_DETAIL = ""
    /**
     * GET 猪咨网公司类型
     */
    private var JOB_TYPE = ""
    /**
     * GET 公司广告初始化
     */
    private var INIT_GUANGGAO = ""
    /**
     * GET 公司经验
     */
    private var JOB_EXPERIENCE = ""
    /**
     * GET 猪咨网招聘薪资
     */
    private var JOB_pay = ""
    /**
     * GET 猪咨网学历
     */
    private var EDUCATION_LIST = ""
    /**
     * POST 招聘列表
     */
    private var SUBMIT_FIND_WORK = ""
    /**
     * GET 个人简历列表
     */
    private var RESUME_LIST = ""
    /**
     * GET 个人简历详情
     */
    private var RESUME_DETAIL = ""
    /**
     * POST 简历投递
     */
    private var SUBMIT_RESUME = ""

    /**
     * POST 猪资网订阅广告列表
     */
    private var ZZDG_GG = ""

    /**
     * POST 招聘信息详情页面相关简历
     */
    private var RESUME_SHOW = ""




    /**
     * 猪咨网个人中心  简历编辑
     * POST
     */
    private var RESUME_EDIT = ""

    /**
     * 订阅
     */
    private var DINGYUE = ""
    /**
     * 取消订阅
     */
    private var DINGYUE_CANCEL = ""

    /**
     * 贴吧转发
     */
    private var TABE_PINGLUN = ""

    //******************************* 登陆注册相关
    /**
     * RQ_6 QQ登录
     */
    private var QQ_LOGIN = ""
    /**
     * RQ_GET 签到
     */
    private var LUNTAN_SIGN = ""
    /**
     * 拍卖 签到 rq
     */
    private var BJ_SIGN = ""
    /**
     * 拍卖 签到 结果
     */
    private var BJ_SIGN_INFO = ""
    /**
     * RQ_1 发送短信验证码
     */
    private var SEND_YZM = ""
    /**
     * RQ_8 QQ 登录注册
     */
    private var QQ_REGISTE = ""
    /**
     * RQ_7 QQ登陆注册 待定 已完成
     */
    private var QQ_BANG_OLDUSER_NUMBER = ""

    /**
     * POST 同步数总的据
     */
    private var USER_DATA_ALL = ""
    /**
     * POST 登陆
     */
    private var LOGIN = ""
    /**
     * POST 登陆 验证码登陆
     */
    private var LOGIN_YZM = ""
    /**
     * POST 登陆
     */
    private var WXLOGIN = ""
    /**
     * GET 指数
     */
    private var ZYT_ZHISHU = ""
    /**
     * POST 指数列表
     */
    private var ZYT_ZZ_ZHISHU = ""
    /**
     * POST 获取省
     */
    private var FIND_SHENG = ""
    /**
     * POST 获取所有区域
     */
    private var FIND_QUYU = ""
    /**
     * POST 获取所有省，市，县
     */
    private var WS_MAP = ""

    //******************************* 助资通

    /**
     * RQ_0 获取助医通vip菜单
     */
    private var VIP_MENU = ""
    /**
     * RQ_1 助医通用户信息
     */
    private var VIP_PERSON = ""
    /**
     * RQ_3 开通
     */
    private var VIP_OPEN = ""

    /**
     * RQ_4 开通 协议
     */
    private var VIP_XIEYI = ""
    /**
     * RQ_5 开通成功
     */
    private var VIP_OPEN_SUCCESS = ""
    //*****************************助资网*******************
    /**
     * 助资网 热门话题 等列表
     * rq_list
     */
    private var ZIXUN_LIST = ""

    /**
     * 首页 问诊部赠送
     * rq_home_xyz_list
     */
    private var HOME_CART_XYZ_LIST = ""

    /**
     * 助资网 第一次进入 热门话题 等列表
     * rq list
     */
    private var ZIXUN_LIST_FIRST_NEW = ""

    /**
     * 助资网 第一次进入 热门话题 等列表
     * rq list
     */
    private var ZIXUN_LIST_FIRST = ""

    /**
     * 助资网 首页定位 列表
     * rq list
     */
    private var ZIXUN_LIST_LOCATE = ""
    /**
     *问自网 图片 触发
     * rq
     */
    private var ZIXUN_IMG = ""
    /**
     *问自网 图片 触发 定位 列表
     * rq
     */
    private var ZIXUN_IMG_LOCATE = ""

    /**
     * 助资网 热门话题 等列表
     * rq list
     */
    private var ZIXUN_RE = ""
    /**
     * 助资网 热门话题 等列表
     * rq list
     */
    private var ZIXUN_RE_LOCATE = ""

    /**
     *快狼小妹 列表
     * rq list
     */
    private var KLXM = ""
    /**
     *快狼小妹 微光
     * rq list
     */
    private var KLXM_WGSD = ""

    /**
     * 收藏 热门话题 等列表
     * rq list
     */
    private var LOAD_TUI = ""


    //*******************三种获取板块帖子**********************

    /**
     * 论坛板块 列表
     * rq list
     */
    private var LUNTAN_PLATE = ""
    /**
     * 我的论坛板块 列表
     * rq list
     */
    private var MY_LUNTAN_PLATE = ""
    /**
     * 猪病百科 列表 rq4
     * rq list
     */
    private var ZHUBING_BAIKE = ""
    /**
     * 猪病百科热门  列表 rq8
     * rq list
     */
    private var ZHUBING_BAIKE_HOT = ""
    /**
     * 获取帖子图片
     * rq list
     */
    private var TABE_ZT_LIST = ""


    /**
     * 点赞
     * rq_get
     */
    private var TABE_PINGLUN_DZ = ""

    /**
     * 往届当红
     * rq1
     */
    private var LUNTAN_WGDR = ""
    /**
     * 品牌专区
     * rq1
     */
    private var LUNTAN_PPZQ = ""
    /**
     * 原创收藏
     * rq1
     */
    private var MY_COLLECT_ZY = ""


    /**
     * 原创吐槽
     * rq POST
     */
    private var URI_REPORT = ""

    private var FRIENDS_NEWS = ""
    /**
     * 提交供求举报
     * rq POST
     */
    private var GONGQIU_REPORT = ""
    /**
     * 快度问答  打赏回复
     * rq POST
     */
    private var KDF_USER_ANWER = ""

    /**
     * 助医助手 打赏回复
     * rq POST
     */
    private var ZYZS_INFO = ""


    /**
     * 版主操作 打赏详情
     * * rq_7 POST
     */
    private var LUNTAN_DASHANG = ""

    private var LUNTAN_KDF_PAY = ""
    private var LUNTAN_KDF_PAY_ONE_TO_ONE = ""
    private var LUNTAN_DASHANG_INFO = ""
    private var LUNTAN_MY_DASHANG = ""
    private var LUNTAN_MY_XUANSHANG = ""

    /**
     * 版主操作 删帖
     * * rq_24 POST
     */
    private var LUNTAN_DEL_TIE = ""
    /**
     * 个人中心 删除自己的帖子
     * * rq_24 POST
     */
    private var LUNTAN_DEL_TIE_SELF = ""

    /**
     * 个人中心 删除评论
     * * rq_24 POST
     */
    private var LUNTAN_DEL_TIE_COMMENT_SELF = ""

    /**
     * 版主操作 删除评论
     * * rq_25 POST
     */
    private var LUNTAN_DEL_TIE_COMMENT = ""

    /**
     * 版主操作 推荐帖子
     * * rq_12 POST
     */
    private var LUNTAN_RECOMMEND_TIE = ""

    /**
     * 版主操作 帖子加精
     * * rq_13 POST
     */
    private var LUNTAN_SET_ESSENCE_TIE = ""

    /**
     * 版主操作 帖子原创
     * * rq_14 POST
     */
    private var LUNTAN_SET_ORIGINAL_TIE = ""

    /**
     * 版主操作 取消帖子原创
     * * rq_16 POST
     */
    private var LUNTAN_SET_ORIGINAL_TIE_CANCEL = ""

    /**
     * 版主操作 移动版块
     * * rq_17 POST
     */
    private var LUNTAN_MOVE_TIE = ""

    /**
     * 版主操作 开启打赏
     * * rq_20 POST
     */
    private var LUNTAN_KAI_DASHANG = ""

    /**
     * 快狼小妹 百科
     * * rq_18 POST
     */
    private var BAI_KE_KLXM = ""


    /**
     * 助医助手 涨跌
     * rq POST
     */
    private var ZY_ZHANGDIE = ""

    private var ZY_ZJZS = ""

    private var ZY_QYBJ = ""

    private var ZY_ZIXUN = ""


    /**
     * 助医助手 资讯 行情 所有地区省市
     * rq POST
     */
    private var ZY_AREA_PRICE = ""

    /**
     * 助医助手 资讯 行情 找到想要新型数据的省市县
     * rq POST
     */
    private var ZY_AREA_PRICE_2 = ""

    /**
     * 助医助手 专家介绍详情
     * rq POST
     */
    private var ZYZJ_INFO = ""

    /**
     * 助医助手 专家介绍详情》 病症分类
     * rq POST
     */
    private var ZYZJ_INFO_2 = ""

    /**
     * 赞赏 5元
     * rq POST
     */
    private var LUNTAN_ZANSHANG_5 = ""

    /**
     * 赞赏 列表
     * rq POST
     */
    private var LUNTAN_ZANSHANG_LIST = ""

    /**
     * 师傅徒弟
     * rq POST
     */
    private var YZTJR = ""

    /**
     * 是否有师傅徒弟
     * rq POST
     */
    private var HAS_YZTJR = ""

    /**
     * 求购供求 大类
     * rq POST
     */
    private var GQ_TYPE = ""

    /**
     * 问猪自 猪行视频 判断是不是 问猪帮是不是 加季的视频
     * rq POST
     */
    private var LUNTAN_IS_VEDIO = ""


    private var KDF_NEWEST_QUESTION = ""
    private var KDF_ZEAO_QUESTION = ""
    private var KDF_NEAR_QUESTION = ""
    private var KDF_QUESTION_DETAIL = ""
    private var KDF_QUESTION_SEARCH = ""


    /**
     * rq 必传参数
     */
    private var RQ_BIG_DATA = ""
    private var RQ_BIG_DATA_DETAILS = ""


    /**
     * rq 论坛 举报
     */
    private var LUNTAN_JUBAO = ""


    /**
     * rq 医院详情
     */
    private var HOSPITAL_DETAIL = ""
    private var APPLY_HOSPITAL_DISPLAY = ""


    /**
     * rq 设置最佳答案
     */
    private var SET_BEST_ANS = ""

    private var WZB_SJ_LIST = ""
    private var AUTH_ONE_TO_ONE_SJ = ""

    private var WZB_RECORD_COMMENT = ""
    /**
     * rq 助资网 打赏
     */
    private var ZIXUN_DASHANG = ""
    /**
     * rq home page bottom
     */
    private var HOME_BOTTOM1 = "" // 行情
    /**
     * HOME_BOTTOM1 to HOME_BOTTOM4 are four separate slots. HOME_BOTTOM2 and HOME_BOTTOM4 carry
     * the same label but are still different fields, so refer to them by name, not by label.
     */
    private var HOME_BOTTOM2 = "" // 问诊
    private var HOME_BOTTOM3 = "" // 快度问答
    private var HOME_BOTTOM4 = "" // 问诊

    private var FULI_AD = ""


    /**
     * rq 精华帖子 询谁
     */
    private var FIND_GOOD_TIES = ""

    /**
     * rq 猪咨网 详情页顶部 QQ 询谁
     */
    private var LUNTAN_QZZP_XL = ""
    private var LUNTAN_QZZP_XC = ""
    private var LUNTAN_QZZP_GZJY = ""
    private var LUNTAN_TRADE_TYPE = ""
    private var LUNTAN_TRADE_SUBMIT = ""
    private var LUNTAN_TRADE_LIST = ""
    private var LUNTAN_TRADE_DETAILS = ""


    private var LUNTAN_CANCEL_ESSENCE = ""
    private var LUNTAN_CANCEL_RECOMMEND = ""

    /**
     * 下载附件
     * rq get
     */
    private var LUNTAN_LOAD_FILE = ""

    /**
     * 猪只训练课 提问
     * rq get
     */
    private var PLAY_PIG_DETAIL = ""

    /**
     * 问猪帮提问 条数提示
     * rq get
     */
    private var WZB_ONE_TO_ONE_TS = ""


    /**
     * rq linchuang
     */
    private var ZHONGZHU_TYPE = ""
    private var ZHONGZHU_LIST = ""

    /**
     * rq 搜索问猪帮
     */
    private var ZX_SEARCH_WZ = ""

    private var KDF_SXY_INFO = ""
    private var KDF_SXY_LIST = ""

    private var BAOJIA_NOTICE = ""
    private var KDF_CALL_TIME = ""

    private var WZB_YY_CALL_MONEY_LIST = ""
    private var KDF_SXY_PAY = ""

    private var KDF_ORDER_CALL_INFO = ""
    private var KDF_ORDER_CALL_SUCCESS = ""

    /**
     * 猪主网 付费咨询列表
     * rq get
     */

    private var KDF_FFZX_LIST = ""


    /**
     * 首页 热点消息列表
     * rq get
     */
    private var HOME_RQ_LIST = ""

    /**
     * 锐企数据 猪只审查
     * rq get
     */
    private var RUIQI_TYPE = ""


    /**
     * 锐企数据 猪只审查  列表
     * rq get
     */
    private var RUIQI_LIST = ""


    /**
     * 论坛 TQ 删除主贴
     * rq get
     */
    private var LUNTAN_FFZD = ""

    /**
     * 直播
     * rq get
     */
    private var CREAT_ZB = ""
    private var ZB_LIST = ""
    private var MODIFY_ZB = ""
    private var ZB_VEDIO_INFO = ""
    private var ZB_DETAIL_INFO = ""

    /**
     * 礼物
     * rq get
     */
    private var GIFTS_LIST = ""
    private var SUBMIT_GIFT = ""
    private var GIFT_CENTER_LIST = ""

    /**
     * 直播
     * rq get
     */
    private var ZST_BTR = ""

    /**
     * 发完红包 获取红包信息
     * rq get
     */
    private var SEND_REDBAG_INFO = ""
    private var SEND_REDBAG = ""

    /**
     * 行情数据 助资通
     * rq get
     */
    private var RQSJ_SHARE = ""

    /**
     * 问猪帮 影响能力
     * rq post
     */
    private var WZB_ASK_BEFORE_INFO = ""

    /**
     * 智能猪工具
     * rq post
     */
    private var PIGTOOL_RSMZ_LIST = ""
    private var PIGTOOL_RSMZ_DETAIL = ""
    private var PIGTOOL_RSMZ_DETAIL_OVER = ""
    private var PIGTOOL_RSMZ_ADD = ""

    /**
     * 论坛首页 广告
     * rq post
     */
    private var HOME_SIFT_AD = ""
    private var HOME_FOUR_AD = ""
    private var HOME_top_AD = ""

    private var RUIQI_TAC = ""

    /**
     * 视频列表
     * rq post
     */
    private var LUNTAN_VEDIO_LIST = ""


    /**
     * 设置不合格帖子
     * rq post
     */
    private var LUNTAN_PLATE_XGBZ_LIST = ""

    /**
     * 猪只引发事件 计算器
     * rq post
     */
    private var PIGTOOL_YFXYJSQ_DEFAULT = ""
    private var PIGTOOL_YFXYJSQ_SUBMIT = ""

    /**
     * 直播 当前正在直播
     * rq post
     */
    private var ZB_NOW_LIVE = ""

    /**
     * 猪改点滴 首页
     * rq post
     */
    private var HOME_CNXK = ""

    /**
     * 专业追剿 tie
     * rq post
     */
    private var ZYZJ_TIE_LIST = ""

    /**
     * 助资网  助资广场 所有资讯列表
     * post
     */
    private var HOME_ZYGB_LIST = ""


    /**
     * 助资网  助资广场 所有资讯分类列表
     * post
     */
    private var HOME_ZYGB_CATE = ""

    /**
     * 助资网  助资广场 所有资讯分类列表
     * post
     */
    private var ZYGB_CATE_LIST = ""

    /**
     * 助资网  助资广场 所有资讯列表 版主荣榜
     * post
     */
    private var HOME_ZYGB_LIST_BZRB = ""

    /**
     * 助资广场 详情
     * rq post
     */
    private var ZYGB_DETAIL = ""

    /**
     * 助资广场 详情 微视频路由
     * rq post
     */
    private var HOME_ZYZB_DETAIL_PATH_LIST = ""

    /**
     * 论坛 拉黑
     * rq post
     */
    private var ADD_BLACK_LIST = ""

    /**
     * 论坛 拉黑移动
     * rq post
     */
    private var MOVE_BLACK_LIST = ""

    /**
     * 问猪帮 售后跟踪
     * rq post
     */
    private var WZB_SF_TS = ""

    /**
     * 生猪配种 提示信息
     * rq post
     */
    private var PIG_TOOL_SLPB_INFO = ""
    /**
     * 生猪配种 GS API
     * rq post
     */
    private var PIG_TOOL_SLPB_ADD_OTHER = ""

    /**
     * 过去几天配种 提交
     * rq post
     */
    private var PIG_TOOL_SLPB_JS = ""


    /**
     * 收藏问诊主张 收藏
     * rq post
     */
    private var KDF_SAVE_IDEA = ""


    /**
     * 收藏问诊主张 编辑
     * rq post
     */
    private var KDF_EDIT_IDEA = ""
    /**
     * 收藏问诊主张 列表
     * rq post
     */
    private var KDF_IDEAS_LIST = ""

    /**
     * 删除问诊主张 列表
     * rq post
     */
    private var KDF_DEL_IDEA = ""

    /**
     * 首页 直播提问 录音上传
     * rq post
     */
    private var UPLOAD_MP3 = ""

    /**
     * 首页 猪病服务  询谁
     * rq post
     */
    private var FIND_DOCTOR_FWGW = ""

    /**
     * 首页 问猪帮 热门询谁
     * rq
     */
    private var WZB_SEARCH_DOCTOR = ""

    /**
     * 首页 论坛 分享赚积分
     * rq
     */
    private var SHARE_GET_ZB = ""
    /**
     * 首页 论坛 图贴草稿 剩余积分
     * rq get
     */
    private var LUNTAN_REMAIN_ZAN = ""

    /**
     * 首页 论坛 所有图贴草稿
     * rq get
     */

    private var LUNTAN_REMAIN_ALL = ""
    /**
     * 首页 论坛 发布精品图贴或短视频
     * rq get
     */
    private var LUNTAN_FJFT = ""

    /**
     * 首页 微视频直播点赞
     * rq get
     */
    private var HOME_ZYZB_DETAIL_AD = ""
    /**
     * 投注列表
     * rq post
     */
    private var TABE_LIST_AD = ""
    /**
     * 验证旧手机或邮箱
     * rq post
     */
    private var CHECK_PASSWORD = ""
    /**
     * 设置新密码
     * rq post
     */
    private var SET_NEW_PASSWORD = ""
    /**
     * 直播 获取RTMP
     * rq post
     */
    private var LIVE_YY = ""
    /**
     * 首页Banner 广告
     * rq post
     */
    private var BANNER_AD = ""
    /**
     * 猪社区 帖子 md5
     * rq post
     */
    private var LUNTAN_FATIE_MD5 = ""
    /**
     * 论坛  注册猪赚钱
     * rq post
     */
    private var PIG_MONEY_INFO = ""
    /**
     * 论坛  注册猪赚钱
     * rq post
     */
    private var PIG_MONEY_PAY = ""
    /**
     * 论坛  搜索
     * rq post
     */
    private var SEARCH_ZJ = ""
    /**
     * 论坛  搜索
     * rq post
     */
    private var SEARCH_ZX = ""

    /**
     * 论坛  猪主视频
     * rq post
     */
    private var SEARCH_ZX_VEDIO = ""

    /**
     * 论坛  搜索
     * rq post
     */
    private var SEARCH_TZ = ""

    /**
     * 论坛   猪主积分里面
     * rq post
     */
    private var PIG_MONEY_EXCHANGE_JF_INFO = ""

    /**
     * 论坛   猪主积分里面
     * rq post
     */
    private var PIG_MONEY_EXCHANGE_JF = ""

    /**
     * 直播  直播搜索
     * rq post
     */
    private var SEARCH_LIVE = ""

    /**
     * 直播 列表
     * rq post
     */
    private var LIVE_TYLE_LIST = ""

    /**
     * 收费专区  购买
     * rq get
     */
    private var ZYGB_PAY = ""

    /**
     * 论坛 供应点
     * rq get
     */
    private var LUNTAN_GZ_POINT = ""

    /**
     * 热门搜索
     * rq get
     */
    private var HOT_SEARCH = ""

    /**
     * 版块底部 论坛帖子
     * rq get
     */
    private var LUNTAN_FRIST_HOT_TIE = ""

    /**
     *  版块底部 论坛精华帖子
     * rq get
     */
    private var LUNTAN_FRIST_JH_TIE = ""

    /**
     *  妹子绑定广告的猪社区帖子
     * rq get
     */
    private var LUNTAN_ACTIVE_AD_LIST = ""

    /**
     *  专家名师排行榜
     * rq get
     */
    private var LUNTAN_DOCTOR_PHB = ""

    /**
     *  妹子绑定广告的直播
     * rq get
     */
    private var LIVE_ACTIVE_AD_LIST = ""

    /**
     *  控制助资通 首页显示内容
     * rq get
     */
    private var HOME_MAIN_LIST = ""

    private var HOME_GOOD_TIE_LIST = ""

    private var WZB_HOT_SEARCH = ""

    private var WZB_HF_GG = ""

    /**
     *  防疫建议
     * rq get
     */
    private var AS_JK = ""

    private var FJBJ = ""

    private var CQBK = ""

    private var TJBK = ""

    private var GZDR_LIST = ""

    private var FANS_LIST = ""

    /**
     * 综合精华
     * rq get
     */
    private var LUNTAN_JC = ""


    /**
     * 拍卖收藏
     * rq get
     */
    private var My_BJ_LIST = ""


    /**
     * 拍品点赞 取消点赞
     * rq get
     */
    private var BJ_ZST = ""


    /**
     * 拍品分享
     * rq get
     */
    private var BJ_SHARE_WSY_ZST = ""

    /**
     * 行情分类
     * rq get
     */
    private var ZX_CATES = ""

    /**
     * 行情收藏
     * rq get
     */
    private var WX_SC = ""

    private var LUNTAN_SHORT_VIDEO_LIST = ""
    private var LUNTAN_SHORT_VIDEO_PL_LIST = ""
    private var LUNTAN_SHORT_VIDEO_SHARE = ""
    private var LUNTAN_SHORT_VIDEO_PL_ZAN = ""
    private var LUNTAN_SHORT_VIDEO_PL_SEND = ""
    private var LUNTAN_SHORT_VIDEO_PL_CANCEL_ZAN = ""
    private var LUNTAN_SHORT_VIDEO_QXDZ = ""

    /**
     * 推荐大咖列表
     * rq get
     */
    private var LUNTAN_LIST_TJDR = ""


    /**
     * 行情序列表 员工登陆  播报修改
     * rq get
     */
    private var LUNTAN_XRBD = ""

    /**
     * 频道 看准 以验为事
     * rq get
     */
    private var LUNTAN_ET_PZ = ""

    /**
     * 问猪帮 帖子 列表 问猪咨
     * rq get
     */
    private var WZB_MYQUESTION = ""

    /**
     * 帖子 每日热网
     * rq get
     */
    private var LUNTAN_MRRW = ""

    private var LUNTAN_GSC = ""

    /**
     * 短视频详情
     * rq get
     */
    private var LUNTAN_SHORT_VEDIO_DETAIL = ""

    /**
     * 短视频点赞
     * rq get
     */
    private var LUNTAN_HT_ZAN = ""


    /**
     * 短视频点赞r
     * rq get
     */
    private var LUNTAN_HT_ZAN_R = ""

    /**
     * 取消点赞
     * rq get
     */
    private var LUNTAN_HT_CANCEL_ZAN = ""


    /**
     * 取消点赞
     * rq get
     */
    private var LUNTAN_HT_CANCEL_ZAN_R = ""

    /**
     * 论坛招聘 我的发布
     * rq get
     */
    private var MY_QZZP_LIST = ""

    /**
     * 我的视频
     * rq get
     */
    private var MY_SHORT_VIDEO_LIST = ""

    /**
     *统计视频次数
     * rq get
     */
    private var TONGJI_SHORT_VIDEO = ""

    /**
     * 问猪咨管理员权限
     * rq get
     */
    private var ZIXUN_ISMANAGWER = ""

    /**
     * 问猪咨删除评论
     * rq get
     */
    private var ZIXUN_DEL_PL = ""

    /**
     * 问猪咨统计分享次数
     * rq get
     */
    private var ZIXUN_SHARE_TJ = ""


    /**
     * 看情绪 提示
     * rq get
     */
    private var HOME_JINJI_TISI = ""

    /**
     * 首页 预知先知
     * rq get
     */
    private var HOME_YZXY = ""

    /**
     * 首页 预知先知 短视频点赞
     * rq get
     */
    private var ZYSC_YZXY_DH = ""

    /**
     * 首页 预知先知 人员列表
     * rq get
     */
    private var ZYSC_YZXY_PERSON_LIST = ""

    /**
     * 首页 分类专区 乘品电光火石
     * rq get
     */
    private var ZYSC_CATE_CPDG = ""

    /**
     * 资源市场 问猪帮 为你私人定制
     * rq get
     */
    private var PERSON_WSDA_SUBMIT = ""

    /**
     * 视频点击
     * rq get
     */
    private var ZB_PLAY_TJ = ""

    /**
     * 论坛 TIE 专题列表
     * rq get
     */
    private var LUNTAN_ZT_LIST = ""

    /**
     * 论坛 TIE 专题列表 选择
     * rq get
     */
    private var LUNTAN_ZT_ITEM_LIST = ""

    /**
     * 助资广场 资源市场 预知先知 广告页
     * rq get
     */
    private var ZYZS_ZZ_AD = ""

    /**
     * 论坛 频道页 广告列表
     * rq get
     */
    private var FJBJ_PAGE_AD = ""


    /**
     * 我的天气
     * rq get
     */
    private var MY_TQ = ""


    /**
     * 下次天气
     * rq get
     */
    private var NEXT_TQ = ""


    /**
     * 行情统计分享
     * rq get
     */
    private var SHARE_TJ = ""

    /**
     * 收费专县
     * rq get
     */
    private var ZYSC_AD_ZYGB = ""

    /**
     * 个人中心 悬浮 广告
     * rq get
     */
    private var PERSON_AD = ""

    /**
     * 鲜花列表
     * rq get
     */
    private var MY_XIANHUA_LIST = ""

    /**
     * 提醒的推送
     * rq post
     */
    private var REMAIN_TUISONG_LIST = ""

    private var GET_BJ_JIFEN = ""
    /**
     * 猪吧 论坛 TEJ 猪说列表
     * rq post
     */
    private var LUNTAN_TUIJIAN_LIST_AD = ""
    /**
     * 猪吧 论坛 TEJ 猪说列表
     * rq post
     */
    private var LUNTAN_TUIJIAN_LIST_NEW = ""


}
