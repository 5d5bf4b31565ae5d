package com.landario.zhuyitong.base.cons

// This file is one part of the ConstantsUrl object. It holds the cached file-name and image-size
// settings as plain properties, and the server URL properties built from the base addresses.
// Members used here but declared in other parts of the object:
//   val BASE_BBS: String
//   val BASE_BJ: String
//   val V: String
//   val CACHE_DIR: String
object ConstantsUrl {
    /**
     * 缓存策略 - 缓存目录
     */
    /**
     * 日志文件的缓存路径
     */
    var CACHE_DIR_LOG = CACHE_DIR + "log"

    /**
     * This path is built once, when the object is first initialized, from the CACHE_DIR value at
     * that moment. It does not follow later changes to CACHE_DIR, unlike the URL getters below,
     * which rebuild on every read. It ends with "/" so a file name can be appended directly.
     * CACHE_DIR_LOG has no trailing slash, so code that joins a name onto it must add its own
     * separator.
     */
    var CACHE_DIR_ZYGB_DOWNLOAD = CACHE_DIR + "zygb/"

    /**
     * 缓存策略 - 缓存图片名称
     */
    /**
     * 康德福查询的验证码
     */
    var CACHE_IMG_KDF_VERIFY: String = "temp_kdf_verify.jpg"

    /**
     * 拍照
     */
    var CACHE_PAIZHAO: String = "temp_paiz.jpg"

    /**
     * 经纪人注册-验证码
     */
    var CACHE_IMG_JJR_VERIFY: String = "temp_jjr_verify.jpg"

    /**
     * 配种账户-验证码
     */
    var CACHE_IMG_TZC_VERIFY: String = "temp_tzc_verify.jpg"

    /**
     * 注册 - 验证码
     */
    var CACHE_IMG_ZC_VERIFY: String = "temp_zc_verify.jpg"

    /**
     * 我的 - 头像
     */
    var CACHE_IMG_USER_HEAD: String = "temp_user_head.jpg"

    /**
     * 资讯 - 发帖
     */
    var CACHE_IMG_ZB: String = "temp_zb.jpg"

    /**
     * 法规 - 发帖
     */
    var CACHE_IMG_FM: String = "temp_fm.jpg"

    /**
     * 猪群 - 发帖
     */
    var CACHE_IMG_PIGGROUP_HEAD: String = "temp_piggroup_head.jpg"

    /**
     * 保存二维码 - 命名
     */
    var SAVE_PIC: String = "save_pic.png"

    /**
     * Image - 最大高
     */
    var IMAGE_MAX_HEIGHT: Int = 2048

    /**
     * Image - 最大宽
     */
    var IMAGE_MAX_WIDTH: Int = 2048

    /**
     * Image - 质量
     */
    var IMAGE_QUALITY: Int = 80

    // The URL properties below are rebuilt from the current base addresses on every read;
    // a value passed to their setters is stored but never returned.

    /**
     * 猪利平台 - 查寻 - 免费提问
     */
    var APPLY_HOSPITAL_NEW: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=shou_insert&v=" + V + "&submit=tijiao"

    /**
     * 猪利平台 - 查寻 - 看帖
     */
    var WZB_XGWT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=like_question&v=" + V + "&tid="

    /**
     * 康德福 - <个人主页>
     */
    var KDF_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_detail&v=" + V + "&uid="


    /**
     * 消息列表
     */
    var MSG_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=pm"

    /**
     * 对话
     */
    var MESSAGE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?"

    /**
     * 对话 - 发送消息
     */
    var MSG_SEND: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=pm&op=send&"

    /**
     * 专业资讯详情
     */
    var CONSULT_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?"

    /**
     * 猪优乡园（养殖学堂）详情
     */
    var YZXY_CONSULT_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=shop_view&aid="

    /**
     * 专业资讯评论
     */
    var CONSULT_COMMENT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&"

    /**
     * 专业资讯评论列表
     */
    var CONSULT_COMMENT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=comment&"

    /**
     * 猪利平台 - 注册
     */
    var REGISTER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=register&action"

    /**
     * 猪利平台 - 新注册
     */
    var NEW_REGISTER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=register_new&action"

    /**
     * 猪利平台 - 注销
     */
    var LOGOUT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=logout"

    /**
     * 上传头像
     */
    var UPLOAD_PHOTO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/uc.php"

    /**
     * 修改密码
     */
    var MODIFY_PWD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?"

    /**
     * 供求 - 上传图片
     */
    var GQ_UPLOAD_IMG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=upload&5"

    /**
     * 缓存策略 - 缓存图片名称 - 供求 - 上传图片
     */
    var GQ_CACHE_IMG: String = "temp_gq_cache.jpg"

    /**
     * 个人中心 - @活动报价
     */
    var BJ_MINE_LIST: String = ""
        get() = BASE_BJ + "app/index.php?act=myprice&"

    /**
     * 个人中心 - 我的供求
     */
    var GQ_MINE_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=mygq"

    /**
     * 个人中心 - 我的康代服
     */
    var DOCTOR_RECORD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=kang_daifu"

    /**
     * This getter rebuilds the URL on each read, like the others in this part, so assigning to it
     * has no effect on what callers get back. It shares its path and query with DATA_UPLOAD.
     * DATA_UPLOAD only adds a trailing "&version=" that its callers fill in.
     */
    var JJR_CACHE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile"

    /**
     * 个人中心 - 注册经纪人 - 资料上传
     */
    var DATA_UPLOAD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&version="

    /**
     * 附近的人
     */
    var NEAR_USER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/search.php?mod=nearuser&"

    /**
     * 专业点赞列表
     */
    var ZAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=commend_count&"

    /**
     * 礼物列表
     */
    var GIFT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_list&"

    /**
     * 已送的礼物列表
     */
    var SEND_GIFT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gave_gifts"

    /**
     * 添加关注
     */
    var ADD_FRIEND: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=add&"

    /**
     * 删除关注
     */
    var DELETE_FRIENT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=del&"

    /**
     * 猪种市场
     */
    var ZZ_MARKET: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?"


    /**
     * 通讯录
     */
    var TXL_MATCHING: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/txl.php?"

    /**
     * 找回密码
     */
    var FIND_PWD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=getpasswd&"

    /**
     * 共享查询 - 查询
     * default ，参数：省市区 ，跟json中各个字段对应
     */
    var FIND_DOCTOR_DEFAULT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_list_new&v=" + V + "&province=%s&city=%s&county=%s&page=%s&occupation=%s"

    /**
     * 共享查询 - 查询
     * 附近，参数：X、Y坐标，跟json中各个字段对应
     */
    var FIND_DOCTOR_NEAR: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_list_new&v=" + V + "&x=%s&y=%s&page=%s"

    /**
     * 共享查询 - 查询兽医
     */
    var FIND_HOSPITAL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=shou_list&v=" + V + "&page=%s"

    /**
     * 芮祺 - 屠宰指数
     */
    var RUIQI_DATA_OLD: String = ""
        get() = BASE_BJ + "app/index.php?act=butcher_list&"

    /**
     * 芮祺 - 屠宰指数
     */
    var RUIQI_DATA: String = ""
        get() = BASE_BJ + "app/index.php?act=butcher_list&v=" + V + "&type_new=type_new"

    /**
     * 首页 - 芮祺 - 屠宰指数
     */
    var TABA_RUIQI_ZHISHU: String = ""
        get() = BASE_BJ + "app/index.php?act=zhue_gd"

    /**
     * 芮祺 - 饲料原料
     */
    var RUIQI_SILIAO: String = ""
        get() = BASE_BJ + "app/index.php?act=fodder&"

    /**
     * 芮祺 - 饲料原料 - 详情
     */
    var RUIQI_SLYL_DETAIL: String = ""
        get() = BASE_BJ + "app/index.php?act=fodder_show&id="

    /**
     * 个人中心 - 删除收藏
     */
    var DELETE_COLLECT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=del_favorite&"

    /**
     * 个人中心 - 删除发布
     */
    var DELETE_RELEASE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=mygq&op=del&"

    /**
     * Unlike the URL properties above, this one has no getter. It returns whatever value was last
     * assigned to it, and it does not follow changes to BASE_BBS or V. A caller that needs the
     * server address must set it first.
     */
    var UPLOAD_SUGGESTION: String = ""

}
