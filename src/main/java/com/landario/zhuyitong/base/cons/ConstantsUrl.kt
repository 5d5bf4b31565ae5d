package com.landario.zhuyitong.base.cons

import android.os.Environment
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import java.io.File

/**
 * As a Kotlin object this has a single instance, created on first access to any member. Its
 * properties initialize in declaration order, so moving a line can change what a later initializer
 * sees.
 *
 * 单例：属性的初始化语句在第一次访问 ConstantsUrl 时按声明顺序各运行一次，其中调用的东西
 * （AppHttpHelper、UIUtils.getContext()）那时必须已经可用。带自定义 getter 的属性则每次读取都重新计算。
 *
 * 这里有缓存文件名、图片尺寸等普通属性，以及由基础地址拼出的服务器地址属性：论坛、会员、经纪人和搜索
 * 接口，以及论坛、排行、搜索、消息、直播、AI 和报价等功能。
 * 每个地址在每次读取时由当前的基础地址（BASE_BBS、BASE_BBS_NEW、BASE_BJ 或 URLData.BASE_URL）和版本号
 * 重新拼出；给它赋值只会存进幕后字段，不改变读到的值。这些基础地址一变，下次读取就跟着变，没有要清的
 * 缓存。基础地址和路径之间不加分隔符，所以每个基础地址都必须以 "/" 结尾：基础地址为 "x/" 时得到
 * "x/image/"，为 "x" 时得到 "ximage/"。以 "&" 或 "=" 结尾的地址要调用方接上其余的查询参数。带 "%s" 的
 * 地址是格式模板，参数按书写顺序填入各个占位处。例如用 "12" 和 "2" 格式化 LUNTAN_SHORT_VIDEO_PL_LIST，
 * 结尾是 "action=pinglun&tid=12&page=2"；BJ_ZST 要填三个值，之后是固定的 "&v=" 后缀。以 "=" 结尾的
 * 地址（如 "&page="、"&tid="、"&id="、"&stars=" 或 "&version="）要调用方接上一个值，不接时就是一个空
 * 参数。GZDR_LIST 和 FANS_LIST 在 %s 后面还有一个 "&"，可以直接再接参数。CQBK 和 TJBK 目前是同一个地址。
 */
object ConstantsUrl {

    /**
     * The login entries below come in ID and secret pairs.
     */
    var BD_API_KEY = "YOUR_BD_API_KEY"

    // 登陆
    var QQLOGIN_APP_ID = "YOUR_QQ_APP_ID"
    /**
     * qq 登陆接口的apisecret
     */
    var QQLOGIN_APP_SECRET = "YOUR_QQ_APP_SECRET"


    // 微信登录
    /**
     * 微信登陆接口的api id，本地存储有值时优先使用
     */
    var WX_APP_ID = "YOUR_WX_APP_ID"
        get() = if (UIUtils.isEmpty(UIUtils.getDataString("WX_APP_ID"))) {
            "YOUR_WX_APP_ID"
        } else UIUtils.getDataString("WX_APP_ID")
    /**
     * 存在 "WX_SECRET" 下的非空值优先于内置的值，为空或没有时用内置的。每次读取读两次本地存储，
     * 一次判断，一次取值。
     */
    var WX_SECRET = "YOUR_WX_SECRET"
        get() = if (UIUtils.isEmpty(UIUtils.getDataString("WX_SECRET"))) {
            "YOUR_WX_SECRET"
        } else UIUtils.getDataString("WX_SECRET")

    // *****************************************************************************************************
    // BASE_URL
    /**
     * 论坛根地址
     */
    var BASE_BBS = AppHttpHelper.bbs + "/"
        get() = AppHttpHelper.bbs + "/"
    /**
     * 每次读取都由 AppHttpHelper.bbs_new 重新算出，所以那里换了主机，这里和由它拼出的地址都会跟着变。
     * 结尾的斜杠让调用方可以直接接上相对路径。
     */
    var BASE_BBS_NEW = AppHttpHelper.bbs_new + "/"
        get() = AppHttpHelper.bbs_new + "/"
    /**
     * app根地址
     */
    var BASE_BJ = AppHttpHelper.bj + "/"
        get() = AppHttpHelper.bj + "/"

    /**
     * 服务("fw")服务器根地址
     */
    var BASE_FW = AppHttpHelper.fw + "/"
        get() = AppHttpHelper.fw + "/"

    // 版本号
    /**
     * 版本号
     */
    var V = ""
        get() = PackageUtils.getVersionName2Code().toString()

    /**
     * 调用方和这里几个地址 getter 读的小写名字的 V。两者的 Java getter 都叫 getV，所以这个换了 JVM 名。
     */
    val v: String
        @JvmName("getLowerV") get() = V

    // 手机设备
    /**
     * 设备id
     */
    var DEVICE_ID = ""
        get() = DeviceUtil.getUniquePsuedoID()

    // 助医通版本号
    /**
     * 专业通版本
     */
    var ZYT_VERSION = ""
        get() = BASE_BJ + "app/index.php?act=anzhuo_versions"

    // 首次安装助医通
    /**
     * 记录用户版本
     */
    var SET_ZYT_VERSION = ""
        get() = BASE_BJ + "app/index.php?act=anzhuo_write"

    //快速答复验证码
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

    //供求验证码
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

    // 竞价室验证码
    /**
     * 经纪人验证接口
     */
    var JJR_VERIFY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=3&version="

    /**
     * 规模列表地址
     *
     * These are non-null Strings that start as "". A field read before it is assigned returns ""
     * rather than null, so a null check will not detect that it is unset; test for emptiness
     * instead.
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

    // 手机认证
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

    // 密码找回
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

    // 手机缓存目录
    /**
     * 应用本地文件夹
     */
    var CACHE_DIR = ""    // 缓存目录
        get() {
            // 每次读取都拼一个新字符串。比如外部文件目录为 /x/files、File.separator 为 "/" 时得到 "/x/files/"。
            val stringBuilder = StringBuilder()
            // 共享存储不可用时 getExternalFilesDir(null) 返回 null，这时改用应用内部的 filesDir。
            stringBuilder.append(UIUtils.getContext().getExternalFilesDir(null)?.absolutePath
                    ?: UIUtils.getContext().filesDir.absolutePath)
                    .append(File.separator)
            return stringBuilder.toString()
        }

    // 根目录文件
    /**
     * 和 CACHE_DIR 不同，这是一个存下的值：对象初始化时读一次 CACHE_DIR 并保留，比如 "/x/files/" +
     * "img/" = "/x/files/img/"。之后外部文件目录变了，这里不跟着变。
     */
    var CACHE_DIR_IMG = CACHE_DIR + "img/" // 图片
    /**
     * Unlike its neighbours, this one is not built from getCACHE_DIR(), so the directory-change
     * rule for those paths does not apply to it.
     */
    var CACHE_PUB_IMG = ""
        get() {
            val stringBuilder = StringBuilder()
            // Environment.getExternalStoragePublicDirectory 从 API 29 起不推荐使用，它指向共享的 Pictures
            // 文件夹而不是应用私有的。结果以 File.separator 结尾，可以直接接文件名。
            stringBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)?.absolutePath)
                    .append(File.separator)
            return stringBuilder.toString()
        }
    /**
     * 和 CACHE_DIR_IMG 一样是 CACHE_DIR 的一次性快照，以 "download/" 结尾。
     *
     * Each getCACHE_DIR() call on these lines runs once, while the object initializes, and the
     * result is then a fixed string. A later change to the cache directory does not update this
     * path or the img/, so/, log and zygb/ paths beside it. Object properties initialize top to
     * bottom, so anything getCACHE_DIR() reads from this object must be declared above these
     * lines; otherwise it still reads as null at this point.
     */
    var CACHE_DIR_DOWNLOAD = CACHE_DIR + "download/" // 下载
    /**
     * 同样是 CACHE_DIR 的一次性快照，以 "so/" 结尾。
     */
    var CACHE_DIR_SO = CACHE_DIR + "so/" // so文件
    /**
     * 缓存策略 - 缓存目录
     * 日志文件的缓存路径
     *
     * This path has no trailing "/", unlike the img/, download/, so/ and zygb/ paths. A file name
     * appended to it needs its own separator: "log" + "a.txt" gives "loga.txt", not a file inside
     * log.
     */
    var CACHE_DIR_LOG = CACHE_DIR + "log" // 日志
    /**
     * 这个路径在对象第一次初始化时由当时的 CACHE_DIR 拼出一次，之后 CACHE_DIR 变了也不跟着变，这和下面
     * 每次读取都重拼的地址 getter 不同。它以 "/" 结尾，可以直接接文件名。CACHE_DIR_LOG 没有结尾的斜杠，
     * 往它后面接名字时要自己加分隔符。
     */
    var CACHE_DIR_ZYGB_DOWNLOAD = CACHE_DIR + "zygb/"

    // 图片文件
    /**
     * 缓存策略 - 缓存图片名称
     * 康德福查询的验证码
     */
    var CACHE_IMG_KDF_VERIFY: String = "temp_kdf_verify.jpg"// 快速答复 验证码缓存
    /**
     * 拍照
     *
     * These are bare file names with no directory part. They only become usable paths once joined
     * with a directory, such as one of the getCACHE_DIR()-based paths above.
     */
    var CACHE_PAIZHAO: String = "temp_paiz.jpg"

    /**
     * 经纪人注册-验证码
     */
    var CACHE_IMG_JJR_VERIFY: String = "temp_jjr_verify.jpg"// 竞价室 验证码缓存
    /**
     * 配种账户-验证码
     *
     * Each verification image has its own file name. Two of them cached in the same directory
     * therefore do not overwrite each other; keep the names distinct when adding another.
     */
    var CACHE_IMG_TZC_VERIFY: String = "temp_tzc_verify.jpg"// 淘种猪 验证码缓存
    /**
     * 注册 - 验证码
     */
    var CACHE_IMG_ZC_VERIFY: String = "temp_zc_verify.jpg"// 淘种猪 验证码缓存
    /**
     * 我的 - 头像
     */
    var CACHE_IMG_USER_HEAD: String = "temp_user_head.jpg"// 头像缓存
    /**
     * 资讯 - 发帖
     */
    var CACHE_IMG_ZB: String = "temp_zb.jpg"// 直播封面
    /**
     * 法规 - 发帖
     */
    var CACHE_IMG_FM: String = "temp_fm.jpg"// 视频封面
    /**
     * 猪群 - 发帖
     */
    var CACHE_IMG_PIGGROUP_HEAD: String = "temp_piggroup_head.jpg"
    /**
     * 保存二维码 - 命名
     */
    var SAVE_PIC: String = "save_pic.png"

    /**
     * 图片最大宽度
     * Image - 最大宽
     */
    var IMAGE_MAX_WIDTH: Int = 2048
    /**
     * 图片最大高度
     * Image - 最大高
     */
    var IMAGE_MAX_HEIGHT: Int = 2048
    /**
     * 图片文件压缩比例
     * Image - 质量
     */
    var IMAGE_QUALITY: Int = 80

    // *****************************************************************************************************
    // 申请体验码
    // 下面的地址属性每次读取都由当前的基础地址重新拼出；传给 setter 的值会存下，但不会被读到。
    /**
     * 猪利平台 - 查寻 - 免费提问
     */
    var APPLY_HOSPITAL_NEW: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=shou_insert&v=" + V + "&submit=tijiao"

    /**
     * POST 问猪帮相关问题
     * 猪利平台 - 查寻 - 看帖
     */
    var WZB_XGWT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=like_question&v=" + V + "&tid="
    /**
     * POST 快速答复的信息
     * 康德福 - <个人主页>
     */
    var KDF_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_detail&v=" + V + "&uid="

    /**
     * POST 消息列表 聊天列表
     * 消息列表
     */
    var MSG_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=pm"
    /**
     * POST 消息 列表 顶部
     * 对话
     */
    var MESSAGE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?"
    /**
     * POST 消息列表 发送消息
     * 对话 - 发送消息
     */
    var MSG_SEND: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=pm&op=send&"
    /**
     * POST 咨询详情
     * 专业资讯详情
     */
    var CONSULT_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?"

    /**
     * 预知先知详情
     * 猪优乡园（养殖学堂）详情
     */
    var YZXY_CONSULT_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=shop_view&aid="

    /**
     * POST 快问快答 评论
     * 专业资讯评论
     */
    var CONSULT_COMMENT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&"
    /**
     * POST 快问快答 评论列表
     * 专业资讯评论列表
     */
    var CONSULT_COMMENT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=comment&"

    /**
     * POST 注册
     * 猪利平台 - 注册
     */
    var REGISTER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=register&action"
    /**
     * POST 注册
     * 猪利平台 - 新注册
     */
    var NEW_REGISTER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=register_new&action"
    /**
     * POST 退出登录
     * 猪利平台 - 注销
     */
    var LOGOUT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=logout"

    /**
     * POST 上传头像
     */
    var UPLOAD_PHOTO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/uc.php"

    /**
     * POST 修改密码
     */
    var MODIFY_PWD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?"

    /**
     * POST 供求 发布
     * 供求 - 上传图片
     */
    var GQ_UPLOAD_IMG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=upload&5"
    /**
     * 缓存策略 - 缓存图片名称 - 供求 - 上传图片
     *
     * This is a bare file name like the temp_ names near the top, even though it sits among the
     * endpoint fields. It has to be joined with a directory before use.
     */
    var GQ_CACHE_IMG: String = "temp_gq_cache.jpg"

    /**
     * POST 拍卖 拍卖缓存个人竞价及商品列表个人中心
     * 个人中心 - @活动报价
     */
    var BJ_MINE_LIST: String = ""
        get() = BASE_BJ + "app/index.php?act=myprice&"
    /**
     * POST 供求  供求缓存个人供求、求购及商品列表个人中心
     * 个人中心 - 我的供求
     */
    var GQ_MINE_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=mygq"
    /**
     * POST  生猪问诊 问诊记录
     * 个人中心 - 我的康代服
     */
    var DOCTOR_RECORD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=kang_daifu"
    /**
     * POST  砖石拍卖 拍卖缓存个人竞价及商品列表个人中心
     * 和这一部分其他的一样，这个 getter 每次读取都重拼地址，所以给它赋值不影响调用方拿到的值。它和
     * DATA_UPLOAD 的路径和参数相同，DATA_UPLOAD 只多一个结尾的 "&version="，由调用方填写。
     */
    var JJR_CACHE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile"
    /**
     * POST 更新用户信息
     * 个人中心 - 注册经纪人 - 资料上传
     */
    var DATA_UPLOAD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&version="
    /**
     * POST 附近砖友
     * 附近的人
     */
    var NEAR_USER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/search.php?mod=nearuser&"

    /**
     * POST 赞列表
     * 专业点赞列表
     */
    var ZAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=commend_count&"
    /**
     * POST 礼物列表
     */
    var GIFT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_list&"

    /**
     * 已送的礼物列表
     */
    var SEND_GIFT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gave_gifts"

    /**
     * 添加好友
     * 添加关注
     */
    var ADD_FRIEND: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=add&"

    /** 删除好友
     * 删除关注
     */
    var DELETE_FRIENT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=del&"

    /**
     * 猪杂商城
     * POST
     * 猪种市场
     */
    var ZZ_MARKET: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?"
    /**
     * POST 通讯录匹配
     * 通讯录
     */
    var TXL_MATCHING: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/txl.php?"
    /**
     * POST 找回密码
     */
    var FIND_PWD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=getpasswd&"
    /**
     * POST 狗仔队 默认列表
     * 共享查询 - 查询
     * default ，参数：省市区 ，跟json中各个字段对应
     */
    var FIND_DOCTOR_DEFAULT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_list_new&v=" + V + "&province=%s&city=%s&county=%s&page=%s&occupation=%s"
    /**
     * POST 狗仔队 附近列表
     * 共享查询 - 查询
     * 附近，参数：X、Y坐标，跟json中各个字段对应
     */
    var FIND_DOCTOR_NEAR: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_list_new&v=" + V + "&x=%s&y=%s&page=%s"

    /**
     * POST 狗仔队 医院列表
     * 共享查询 - 查询兽医
     */
    var FIND_HOSPITAL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=shou_list&v=" + V + "&page=%s"
    /**
     * GET 生殖障碍 猪只审查 旧
     * 芮祺 - 屠宰指数
     */
    var RUIQI_DATA_OLD: String = ""
        get() = BASE_BJ + "app/index.php?act=butcher_list&"

    /**
     * POST 生殖障碍 猪只审查
     * 芮祺 - 屠宰指数
     */
    var RUIQI_DATA: String = ""
        get() = BASE_BJ + "app/index.php?act=butcher_list&v=" + V + "&type_new=type_new"

    /**
     * POST 生殖障碍 猪只指数
     * 首页 - 芮祺 - 屠宰指数
     */
    var TABA_RUIQI_ZHISHU: String = ""
        get() = BASE_BJ + "app/index.php?act=zhue_gd"

    /**
     * POST 生殖障碍 疑似遗传
     * 芮祺 - 饲料原料
     */
    var RUIQI_SILIAO: String = ""
        get() = BASE_BJ + "app/index.php?act=fodder&"

    /**
     * POST 生殖障碍 病例统计
     * 芮祺 - 饲料原料 - 详情
     */
    var RUIQI_SLYL_DETAIL: String = ""
        get() = BASE_BJ + "app/index.php?act=fodder_show&id="

    /**
     * POST 个人问诊 取消收藏
     * 个人中心 - 删除收藏
     */
    var DELETE_COLLECT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=del_favorite&"

    /**
     * POST 快问快答 新鲜事 删除
     * 个人中心 - 删除发布
     */
    var DELETE_RELEASE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/gongqiu.php?mod=mygq&op=del&"
    /**
     * POST 反馈与建议 投诉
     * 声明为带 getter 的 val，调用方不能赋值，但它仍然跟随当前的 BASE_BBS。
     */
    val UPLOAD_SUGGESTION: String
        get() = BASE_BBS + "image/"
    /**
     * POST 验证猪智的图片
     * 11 位手机号的分支没有首尾锚定，座机的写法锚定整个输入。座机为 7–8 位数字，前面可带 3–4 位区号和
     * 连字符，后面可带连字符和 1–4 位分机号。比如 "010-12345678-123" 和 "0755-1234567" 匹配锚定的部分，
     * "12345678901" 匹配第一部分。
     */
    var REGEX_PHOTO = ""
        get() {
            return "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)"
        }
    /**
     * POST 猪社区  帖子详情
     * 论坛 帖子详情
     */
    var LUNTAN_FATIE_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?" + "v=" + v + "&"
    /**
     * POST 测试用路由器 数据
     * 其它人的中心信息 地址
     */
    var LUNTAN_HOME_CENTER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=profile&" + "v=" + v + "&uid="
    /**
     * POST 消息中心 评论回复 赞  的列表
     * 我的帖子接口
     */
    var LUNTAN_HOME_CENTER_MSG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=thread&view=me&from=space&is_digest=true&uid="
    /**
     * POST 消息 回贴 @ 我的帖子
     * 我的回帖列表
     */
    var LUNTAN_HUITIE_MSG = ""
        get() = BASE_BBS_NEW + "api/v1/posts/replyPost?uid=%s&page=%s"
    /**
     * POST 消息 评论列表
     * 发表评论
     */
    var LUNTAN_COMMENT_MSG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=post&action=reply&replysubmit=1&device=Android&"
    /**
     * POST 首页 点击任务悬浮 data 为任务 剩余数 ，，改版 点击任务进入任务页面
     * 未读帖子
     */
    var LUNTAN_URI_REMAIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=notice&view=mypost&new_count=new&version="
    /**
     * POST 记录 任务进入次数
     * 最后一个参数是页码。和 LUNTAN_URI_REMAIN 不同，它还带 v 和 isread=1。
     */
    var LUNTAN_URI_REMAIN_CONTENT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=notice&view=mypost&type=at&isread=1&" + "v=" + v + "&page="
    /**
     * POST 图片点击跳转
     */
    //图片上传
    var LUNTAN_IMAGE_UPDATE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=uploadimage&"
    /**
     * POST 论坛 送花 列表
     * 小红花列表
     */
    var LUNTAN_LIST_SEND_FLOWER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=flower_list&"
    /**
     * POST 论坛 送花 赠送
     * 发送小红花
     */
    var LUNTAN_SEND_FLOWER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=flower_give_new&ratesubmit=1&"
    /**
     * POST 论坛 送花排行榜
     * 发送小红花主页面 地址
     */
    var LUNTAN_SEND_FLOWER_MAIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=flower_give&"

    /**
     * 原创帖子
     * 原创达人列表
     */
    var LUNTAN_ORIGINAL_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=original"
    /**
     * 活跃度
     * 活跃达人列表
     */
    var LUNTAN_ACTIVE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=active"
    /**
     * 粉丝列表
     * 人气达人列表
     */
    var LUNTAN_FANS_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=fans"
    /**
     * 板块列表
     */
    var LUNTAN_PLATE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=darenbang&action=forum_hot&submite=1&fid="
    /**
     * POST 帖子 创建猪友圈
     */
    //创建圈子
    var CREATE_PIG_GROUP = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=create&createsubmit=1&"
    /**
     * POST 帖子 设置猪友圈
     */
    //设置猪圈
    var SETTING_PIG_GROUP = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=manage&op=group&groupmanage=1&fid="
    /**
     * GET 猪友圈  昨日热度
     */
    //朋友圈
    var PIG_FRIEND_SUO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?ac=new_video&new_at=new_at&page=%s&version=%s"
    /**
     * GET 猪优圈  详情
     */
    //朋友圈 详情
    var PIG_FRIEND_SUO_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=list&ac=new_video&new_at=new_at&tid=%s&version=%s"
    /**
     * GET 猪优圈 评论回复 路由器
     */
    //朋友圈 评论
    var PIG_FRIEND_SUO_COMMENT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=comment&submite=comment_first&"
    /**
     * GET 快度问答  路由
     */
    //快答圈的回帖评论
    var KDF_COMMENT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_reply&submite=comment_first&"
    /**
     * POST 修改帖子
     * 编辑贴
     */
    var EDIT_TIE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=edit_posts&"
    /**
     * POST 修改帖子 路由
     * 编辑贴提交
     */
    var SUBMIT_EDIT_TIE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=post&action=edit&"
    /**
     * POST 收藏帖子 路由
     * 论坛帖子收藏
     */
    var LUNTANTIE_COLLECT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=collect&type=thread&"

    /**
     * GET 猪咨网机构招人
     */
    //找作品列表
    var FIND_WORKS = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=find_works&"
    /**
     * POST 猪咨网机构招人
     * 找作品详情链接
     */
    var FIND_WORKS_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=detail_works&id="
    /**
     * GET 猪咨网公司类型
     */
    //找工作类别
    var JOB_TYPE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=position"
    /**
     * GET 公司广告初始化
     * 启动页广告
     */
    var INIT_GUANGGAO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=start_image&device=1&version="
    /**
     * GET 公司经验
     */
    //工作经验要求
    var JOB_EXPERIENCE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=work_nx"
    /**
     * GET 猪咨网招聘薪资
     */
    //发布找工作 付费/免费
    var JOB_pay = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=pay"
    /**
     * GET 猪咨网学历
     */
    //学历列表
    var EDUCATION_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=xueli"
    /**
     * POST 招聘列表
     */
    //发布找工作 提交
    var SUBMIT_FIND_WORK = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=post_job"
    /**
     * GET 个人简历列表
     */
    //找老板页面接口
    var RESUME_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=find_people&"
    /**
     * GET 个人简历详情
     */
    //简历详情
    var RESUME_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=detail_people&userid="
    /**
     * POST 简历投递
     * 简历提交
     */
    var SUBMIT_RESUME = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=create_resume"

    /**
     * POST 猪资网订阅广告列表
     */
    //置顶刷新广告
    var ZZDG_GG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_quality"

    /**
     * POST 招聘信息详情页面相关简历
     * 我的发布页面
     */
    var RESUME_SHOW = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=edit"




    /**
     * 猪咨网个人中心  简历编辑
     * POST
     * 简历修改信息
     */
    var RESUME_EDIT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=list&type=edit&submit=1"

    /**
     * 订阅
     */
    //订阅资讯
    var DINGYUE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=dingyue&catid="
    /**
     * 取消订阅
     */
    //取消订阅
    var DINGYUE_CANCEL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=cancel_dingyue&catid="

    /**
     * 贴吧转发
     */
    //资讯评论
    var TABE_PINGLUN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php"

    //******************************* 登陆注册相关
    /**
     * RQ_6 QQ登录
     */
    //QQ登录
    var QQ_LOGIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php"
    /**
     * RQ_GET 签到
     * 新的签到（可以有补签）
     */
    var LUNTAN_SIGN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=singcere&action=sign_in&signsubmit=1"
    /**
     * 拍卖 签到 rq
     * 这个建在 BASE_BJ 上而不是 BASE_BBS 上，所以它和 LUNTAN_SIGN 的论坛签到跟随不同的主机设置。
     */
    var BJ_SIGN = ""
        get() = BASE_BJ + "app/index.php?act=do_sign"
    /**
     * 拍卖 签到 结果
     * 和 BJ_SIGN 同在 BASE_BJ 主机上，只是 act 参数不同。
     */
    var BJ_SIGN_INFO = ""
        get() = BASE_BJ + "app/index.php?act=qd_bj"
    /**
     * RQ_1 发送短信验证码
     * 发送验证码
     */
    var SEND_YZM = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=getcode&codesubmit=1&mobile="
    /**
     * RQ_8 QQ 登录注册
     * QQ注册
     */
    var QQ_REGISTE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=connect_login&op=bind_account&v=" + v + "&"
    /**
     * RQ_7 QQ登陆注册 待定 已完成
     * QQ绑定旧账号
     */
    var QQ_BANG_OLDUSER_NUMBER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=connect_login&op=account_relating&loginsubmit=1&"

    /**
     * POST 同步数总的据
     * 个人简介
     */
    var USER_DATA_ALL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spahome&svid=%s&user_sn=%s&version=" + v
    /**
     * POST 登陆
     * 登录
     */
    var LOGIN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=login&"
    /**
     * POST 登陆 验证码登陆
     * 验证码登录
     */
    var LOGIN_YZM = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=register_mobile&v=" + v + "&shebei=1&"
    /**
     * POST 登陆
     */
    //******************************************报价 URL start******************************************
    // 微信登录
    val WXLOGIN: String
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?"
    /**
     * GET 指数
     */
    /*-----------------------------------------  首页 ----------------------------------------------*/
    //行业指数 新
    /**
     * 行业指数 新
     */
    var ZYT_ZHISHU: String = ""
        get() = BASE_BJ + "app/index.php?act=zhishu_list&v=" + v + "&datetime="
    /**
     * POST 指数列表
     */
    //资材行业指数
    /**
     * 资材行业指数
     */
    var ZYT_ZZ_ZHISHU: String = ""
        get() = BASE_BJ + "app/index.php?act=zizhu_zhishu&sort=52"
    /**
     * POST 获取省
     */
    //根据省查询排名
    /**
     * 根据省查询排名
     */
    var FIND_SHENG: String = ""
        get() = BASE_BJ + "app/index.php?act=zhishu_quyu&v=" + v + "&quyu="
    /**
     * POST 获取所有区域
     * 一个 %s 填省名，含非 ASCII 文字时要先编码。
     */
    var FIND_QUYU: String = ""
        get() = BASE_BJ + "app/index.php?act=province_name_quyu&province_name=%s"
    /**
     * POST 获取所有省，市，县
     */
    //指数走势
    /**
     * 指数走势
     */
    var WS_MAP: String = ""
        get() = BASE_BJ + "app/index.php?act=zhishu_zoushi&v=" + v + "&"

    //******************************* 助资通

    /**
     * RQ_0 获取助医通vip菜单
     * 没有占位符，拼出的结果直接使用，结尾已接上 v。
     */
    var VIP_MENU: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=vip_goods&v=" + v
    /**
     * RQ_1 助医通用户信息
     */
    var VIP_PERSON: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=vip_user&v=" + v
    /**
     * RQ_3 开通
     * 点击开通会员 跳到核对订单信息页面
     */
    var VIP_OPEN: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=app_pay&v=" + v

    /**
     * RQ_4 开通 协议
     * 用户协议
     */
    var VIP_XIEYI: String = ""
        get() = BASE_BJ + "app/index.php?act=zhuyi_agreement&v=" + v
    /**
     * RQ_5 开通成功
     * 支付成功之后请求
     */
    var VIP_OPEN_SUCCESS: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=get_order&v=" + v
    //*****************************助资网*******************
    /**
     * 助资网 热门话题 等列表
     * rq_list
     */
    /*-----------------------------------------  资讯 ----------------------------------------------*/
    var ZIXUN_LIST: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist&tag=5&catid=%s&app_banner=banner&page=%s"
            return BASE_BBS + key
        }

    /**
     * 首页 问诊部赠送
     * rq_home_xyz_list
     * limit 在 page 前面。参数个数要和两个占位符一致。
     */
    var HOME_CART_XYZ_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=pig_list&limit=%s&page=%s"

    /**
     * 助资网 第一次进入 热门话题 等列表
     * rq list
     * 三个 %s 依次为：页码、省、版本。这里 catid 固定为 0，不是占位符。
     */
    var ZIXUN_LIST_FIRST_NEW: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/portal.php?mod=newlist_zonghe&catid=0&page=%s&province=%s&version=%s"

    /**
     * 助资网 第一次进入 热门话题 等列表
     * rq list
     * 三个 %s 依次为：catid、页码、省。
     */
    var ZIXUN_LIST_FIRST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/portal.php?mod=newlist_now&tag=5&catid=%s&app_banner=banner&page=%s&province=%s"

    /**
     * 助资网 首页定位 列表
     * rq list
     */
    var ZIXUN_LIST_LOCATE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?&tag=5&mod=newlist_sheng&sheng=%s&subject=subject&page=%s"
            return BASE_BBS + key
        }
    /**
     *问自网 图片 触发
     * rq
     */
    var ZIXUN_IMG: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist&op=flash&tag=6&catid=%s"
            return BASE_BBS + key
        }
    /**
     *问自网 图片 触发 定位 列表
     * rq
     */
    var ZIXUN_IMG_LOCATE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist_sheng&sheng=%s&op=flash&tag=6"
            return BASE_BBS + key
        }

    /**
     * 助资网 热门话题 等列表
     * rq list
     */
    var ZIXUN_RE: String = ""
        get() {
            // 读取属性时填入 v，两个 %s 留给 String.format，依次填 catid 和 refresh_num。
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist&tag=5&catid=%s&refresh=top&refresh_num=%s&new_ads=true&v=$v"
            return BASE_BBS + key
        }
    /**
     * 助资网 热门话题 等列表
     * rq list
     */
    var ZIXUN_RE_LOCATE: String = ""
        get() {
            // 两个 %s：先 sheng，再 refresh_num。换了顺序，值就进了别的参数。
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist_sheng&sheng=%s&tag=5&refresh=top&refresh_num=%s&new_ads=true&v=$v"
            return BASE_BBS + key
        }

    /**
     *快狼小妹 列表
     * rq list
     * 添加的口蹄疫详情页面
     */
    var KLXM: String = ""
        get() = URLData.BASE_URL + "app/jsdata.php?num=1&keywords="
    /**
     *快狼小妹 微光
     * rq list
     * 这个建在 URLData.BASE_URL 上，不是论坛或报价的主机，调用方在结尾接上 goods_id。
     */
    var KLXM_WGSD: String = ""
        get() = URLData.BASE_URL + "app/jsdata.php?goods_id="

    /**
     * 收藏 热门话题 等列表
     * rq list
     * 为我推荐
     */
    var LOAD_TUI: String = ""
        get() {
            val key = "member.php?mod=recommend&subdoing=myself"
            return BASE_BBS + key
        }


    //*******************三种获取板块帖子**********************

    /**
     * 论坛板块 列表
     * rq list
     * 论坛推荐栏目
     */
    var LUNTAN_PLATE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php"
    /**
     * 我的论坛板块 列表
     * rq list
     * 论坛我的版块
     */
    var MY_LUNTAN_PLATE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/forum.php?mod=guide&view=favorite"
            return BASE_BBS + key
        }
    /**
     * 猪病百科 列表 rq4
     * rq list
     * 论坛  猪病百科 list
     */
    var ZHUBING_BAIKE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=list"
            return BASE_BBS + key
        }
    /**
     * 猪病百科热门  列表 rq8
     * rq list
     */
    var ZHUBING_BAIKE_HOT: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=season"
            return BASE_BBS + key
        }
    /**
     * 获取帖子图片
     * rq list
     * 专题地址
     */
    var TABE_ZT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=subject_list&subject=sub&cid="


    /**
     * 点赞
     * rq_get
     */
    var TABE_PINGLUN_DZ: String = ""
        get() {
            // 以 "&" 结尾，调用方自己接上 key=value。
            val key = "source/plugin/zywx/rpc/portal.php?mod=zixun_comment&"
            return BASE_BBS + key
        }

    /**
     * 往届当红
     * rq1
     * 网罟大全
     */
    var LUNTAN_WGDR: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shop_wgdr"
    /**
     * 品牌专区
     * rq1
     * 品牌专区  --  近期推荐
     */
    var LUNTAN_PPZQ: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shop_pinpai"
    /**
     * 原创收藏
     * rq1
     * 我的收藏  新闻,猪病百科,视频
     */
    var MY_COLLECT_ZY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=my_favorite&v=" + v + "&page="


    /**
     * 原创吐槽
     * rq POST
     * 投诉或者举报的接口
     */
    var URI_REPORT: String = ""
        get() = BASE_BJ + "app/index.php?act=quoter_jubao&v=" + v

    /**
     * 朋友动态的接口
     */
    var FRIENDS_NEWS: String = ""
        get() {
            // 页码直接接在 "page=" 后面。
            val key = "source/plugin/zywx/rpc/forum.php?mod=timescape&view=friends&page="
            return BASE_BBS + key
        }
    /**
     * 提交供求举报
     * rq POST
     */
    var GONGQIU_REPORT: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/gongqiu.php?mod=jubao"
    /**
     * 快度问答  打赏回复
     * rq POST
     * 用户在朱医通付费推问之后在论坛写的东西
     */
    var KDF_USER_ANWER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zixun_list&v=$v&uid=%s&page=%s"

    /**
     * 助医助手 打赏回复
     * rq POST
     * 以 "v=" 结尾，版本值由调用方自己给。
     */
    var ZYZS_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_naming&v="


    /**
     * 版主操作 打赏详情
     * * rq_7 POST
     * 论坛打赏
     */
    var LUNTAN_DASHANG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=app_pay"

    /**
     * 三个 %s 依次为：pay_type、tid、price。下面一对一的那个顺序相同。
     */
    var LUNTAN_KDF_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=shou_pay&v=$v&pay_type=%s&tid=%s&price=%s"
    //问题打赏
    var LUNTAN_KDF_PAY_ONE_TO_ONE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=one_pay&v=$v&pay_type=%s&tid=%s&price=%s"
    var LUNTAN_DASHANG_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=app_show"
    var LUNTAN_MY_DASHANG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=app_tixian&page="
    /**
     * 以 "page=" 结尾，调用方直接拼上页码，不用 format。
     */
    var LUNTAN_MY_XUANSHANG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=pig_reward&v=" + v + "&page="

    /**
     * 版主操作 删帖
     * * rq_24 POST
     * 删除帖子接口
     */
    var LUNTAN_DEL_TIE: String = ""
        get() {
            // format 的参数先 tid 后 reason。String.format 不做 URL 编码，自由填写的理由要先编码再传入。
            val key = "source/plugin/zywx/rpc/forum.php?mod=ajax&action=deletethread&tid=%s&reason=%s&v=$v"
            return BASE_BBS + key
        }
    /**
     * 个人中心 删除自己的帖子
     * * rq_24 POST
     * 删除自己的帖子只要 tid，没有理由的位置，所以只传一个 format 参数。
     */
    var LUNTAN_DEL_TIE_SELF: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=delthread&tid=%s&v=$v"
            return BASE_BBS + key
        }

    /**
     * 个人中心 删除评论
     * * rq_24 POST
     */
    var LUNTAN_DEL_TIE_COMMENT_SELF: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=delpost&pid=%s&v=$v"
            return BASE_BBS + key
        }

    /**
     * 版主操作 删除评论
     * * rq_25 POST
     * 顺序和删帖相同：先 pid，后 reason，reason 要先编码。
     */
    var LUNTAN_DEL_TIE_COMMENT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=delpost&pid=%s&reason=%s&v=$v"

    /**
     * 版主操作 推荐帖子
     * * rq_12 POST
     * 推荐帖子接口
     */
    var LUNTAN_RECOMMEND_TIE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=recommend&isrecommend=1&v=" + v + "&tid="

    /**
     * 版主操作 帖子加精
     * * rq_13 POST
     * 设置加精帖子接口
     */
    var LUNTAN_SET_ESSENCE_TIE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=ajax&action=stting_guide&isrecommend=1&v=$v&tid="

    /**
     * 版主操作 帖子原创
     * * rq_14 POST
     * 设置原创帖子接口
     */
    var LUNTAN_SET_ORIGINAL_TIE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=ajax&action=yuanchuang&originallevel=1&v=$v&tid="

    /**
     * 版主操作 取消帖子原创
     * * rq_16 POST
     * 取消原创帖子接口
     * 以 "&tid=" 结尾，帖子 id 直接拼上，不用 format。
     */
    var LUNTAN_SET_ORIGINAL_TIE_CANCEL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=yuanchuang&originallevel=0&v=" + V + "&tid="

    /**
     * 版主操作 移动版块
     * * rq_17 POST
     * 用 String.format 依次填 tid 和 moveto，中间固定是 V。比如参数 "12" 和 "34" 得到
     * "...&tid=12&v=<V>&moveto=34"。
     */
    var LUNTAN_MOVE_TIE = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=move&tid=%s&v="+ V + "&moveto=%s"

    /**
     * 版主操作 开启打赏
     * * rq_20 POST
     */
    var LUNTAN_KAI_DASHANG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=startreward&v="+ V + "&tid="

    /**
     * 快狼小妹 百科
     * * rq_18 POST
     * 建在 URLData.BASE_URL 上，不是 BASE_BBS 或 BASE_BJ，所以跟随那个基础地址。
     */
    var BAI_KE_KLXM = ""
        get() = URLData.BASE_URL + "app/jsdata.php?num=3&keywords=%s&status=1&v=" + V


    /**
     * 助医助手 涨跌
     * rq POST
     */
    var ZY_ZHANGDIE = ""
        get() = BASE_BJ + "app/index.php?act=zhuyou_tu&province=%s&v=" + V

    var ZY_ZJZS = ""
        get() = BASE_BJ + "app/index.php?act=curve_version2&province=%s&v=" + V

    var ZY_QYBJ = ""
        get() = BASE_BJ + "app/index.php?act=butcher_fivelist&pig_home=pig_home&province=%s&v=" + V

    var ZY_ZIXUN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist_sheng&province=%s&page=%s&v=" + V


    /**
     * 助医助手 资讯 行情 所有地区省市
     * rq POST
     */
    var ZY_AREA_PRICE = ""
        get() = BASE_BJ + "app/index.php?act=zhuyou_city&province=%s&v=" + V

    /**
     * 助医助手 资讯 行情 找到想要新型数据的省市县
     * rq POST
     */
    var ZY_AREA_PRICE_2 = ""
        get() = BASE_BJ + "app/index.php?act=zhuyou_price&province=%s&v=" + V

    /**
     * 助医助手 专家介绍详情
     * rq POST
     */
    var ZYZJ_INFO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhuyouzhijia_ads&province=%s&v=" + V

    /**
     * 助医助手 专家介绍详情》 病症分类
     * rq POST
     */
    var ZYZJ_INFO_2 = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_zhuyou_form&province=%s&v=" + V

    /**
     * 赞赏 5元
     * rq POST
     */
    var LUNTAN_ZANSHANG_5 = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=award_log&tid=%s&zan_index=true&v=" + V

    /**
     * 赞赏 列表
     * rq POST
     */
    var LUNTAN_ZANSHANG_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=award_log&tid=%s&page=%s&v=" + V

    /**
     * 师傅徒弟
     * rq POST
     * 和多数不同，这个没有版本参数，以 "&" 结尾。调用方 format 进设备号后再接别的参数。
     */
    var YZTJR = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=verification&device=%s&"

    /**
     * 是否有师傅徒弟
     * rq POST
     */
    var HAS_YZTJR = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=show_recommend&v=" + V

    /**
     * 求购供求 大类
     * rq POST
     */
    var GQ_TYPE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=gongqiu_type&v=" + V

    /**
     * 问猪自 猪行视频 判断是不是 问猪帮是不是 加季的视频
     * rq POST
     */
    var LUNTAN_IS_VEDIO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=is_video&v=" + V + "&tid="


    var KDF_NEWEST_QUESTION = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=list&v=" + V + "&page="
    var KDF_ZEAO_QUESTION = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=list&reward=reward&v=" + V + "&page="
    /**
     * 占位符依次为纬度 x、纬度 y、页码。前两个换了顺序，地址照样有效。
     */
    var KDF_NEAR_QUESTION = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=nearby_questions&v="+V+"&latx=%s&laty=%s&page=%s"
    var KDF_QUESTION_DETAIL = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v="+V+"&act=detail&tid=%s&page=%s&ad_url=ad_url"
    /**
     * 两个占位符，先 keywords 后页码。固定的 "page=1" 在 format 进去的页码前面。
     */
    var KDF_QUESTION_SEARCH = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=list&page=1&keywords=%s&page=%s"


    /**
     * rq 必传参数
     * 和多数 BASE_BJ 的地址不同，不带版本参数。
     */
    var RQ_BIG_DATA = ""
        get() = BASE_BJ + "app/index.php?act=rqsj_charts"
    var RQ_BIG_DATA_DETAILS = ""
        get() = BASE_BJ + "app/apprqsj.php?cate_id=%s&big_cate_id=%s&curve=%s"


    /**
     * rq 论坛 举报
     * 占位符依次为 fid、tid、pid、uid、message。message 由调用处先经 Uri.encode 编码。
     */
    var LUNTAN_JUBAO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=report&rtype=post&fid=%s&tid=%s&pid=%s&uid=%s&reportsubmit=true&message=%s"


    /**
     * rq 医院详情
     */
    var HOSPITAL_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_detail&aid="
    var APPLY_HOSPITAL_DISPLAY = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_state"


    /**
     * rq 设置最佳答案
     */
    var SET_BEST_ANS = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_reward&tid=%s&pid=%s"

    var WZB_SJ_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_show"
    var AUTH_ONE_TO_ONE_SJ = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_one"

    var WZB_RECORD_COMMENT = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_inquiry&tid=%s&pid=%s"
    /**
     * rq 助资网 打赏
     * 顺序为 aid、pay_type、price。各值原样插入，不做数字格式化。
     */
    var ZIXUN_DASHANG = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=article_reward&aid=%s&pay_type=%s&price=%s"
    /**
     * rq home page bottom
     */
    var HOME_BOTTOM1 = "" // 行情
        get() = URLData.BASE_URL + "app/shopindex.php?act=index_list_pic&v=" + V
    /**
     * HOME_BOTTOM1 to HOME_BOTTOM4 are four separate slots. HOME_BOTTOM2 and HOME_BOTTOM4 carry
     * the same label but are still different fields, so refer to them by name, not by label.
     */
    var HOME_BOTTOM2 = "" // 问诊
        get() = URLData.BASE_URL + "app/shopindex.php?act=one_ad_lists"
    var HOME_BOTTOM3 = "" // 快度问答
        get() = URLData.BASE_URL + "app/shopindex.php?act=goods_list_ad_bottom"
    var HOME_BOTTOM4 = "" // 问诊
        get() = URLData.BASE_URL + "app/shopindex.php?act=like_goods_list&page=%s"

    var FULI_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=fuli_ad"


    /**
     * rq 精华帖子 询谁
     */
    var FIND_GOOD_TIES = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=original&page="

    /**
     * rq 猪咨网 详情页顶部 QQ 询谁
     */
    var LUNTAN_QZZP_XL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=xueli"
    var LUNTAN_QZZP_XC = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=pay"
    var LUNTAN_QZZP_GZJY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/aljzp.php?mod=work_nx"
    var LUNTAN_TRADE_TYPE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=information"
    var LUNTAN_TRADE_SUBMIT = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=post&action=newthread&topicsubmit=1&fid=%s&attachnew=%s&new=transaction"
    /**
     * 顺序为 latx、laty、page、fid，fid 在最后，尽管其他列表接口把它放在最前。
     */
    var LUNTAN_TRADE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=market&latx=%s&laty=%s&page=%s&fid=%s"
    var LUNTAN_TRADE_DETAILS = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=getpost&tid=%s&url=url"


    var LUNTAN_CANCEL_ESSENCE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=remove_guide&tid="
    var LUNTAN_CANCEL_RECOMMEND = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=move_recommend&isrecommend=1&tid="

    /**
     * 下载附件
     * rq get
     */
    var LUNTAN_LOAD_FILE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=material&view=download&aid="

    /**
     * 猪只训练课 提问
     * rq get
     */
    var PLAY_PIG_DETAIL = ""
        get() {
            // 唯一的 %s 是 aid。V 和 DEVICE_ID 每次调用都重新读，改了它们，下次拼的地址就跟着变；所有用到
            // V 或基础地址的 getter 都是这样。
            return BASE_BJ + "app/index.php?act=bjbobao&aid=%s&v=" + V + "&device_id=" + DEVICE_ID
        }
        set(value) {
            field = value
        }

    /**
     * 问猪帮提问 条数提示
     * rq get
     */
    //问诊版一对一问诊接口
    var WZB_ONE_TO_ONE_TS = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V +
                    "&act=one_log"
        }
        set(value) {
            field = value
        }


    /**
     * rq linchuang
     */
    //种猪列表分类
    var ZHONGZHU_TYPE = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=zhongzhu_type"
        }
        set(value) {
            field = value
        }
    //种猪列表
    var ZHONGZHU_LIST = ""
        get() {
            // 两个位置依次为：type_name、页码。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_quality&type_name=%s&page=%s"
        }
        set(value) {
            field = value
        }

    /**
     * rq 搜索问猪帮
     */
    //资讯搜索
    var ZX_SEARCH_WZ = ""
        get() {
            // 以 "&" 结尾，后面的 key=value 直接接上，不再加分隔符。这里不 format 任何值。
            return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&op=search&"
        }
        set(value) {
            field = value
        }

    //随心约医生详情
    var KDF_SXY_INFO = ""
        get() {
            // 以 "docid=" 结尾，兽医 id 直接拼上，不用 format。
            return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=reward_df&docid="
        }
        set(value) {
            field = value
        }
    //随心约医生列表
    var KDF_SXY_LIST = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=tomind_log&docid=%s&page=%s"
        }
        set(value) {
            field = value
        }

    //报价提示语
    var BAOJIA_NOTICE = ""
        get() {
            return BASE_BJ + "app/index.php?act=guan_notice"
        }
        set(value) {
            field = value
        }
    //问诊求助电话服务时间
    var KDF_CALL_TIME = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=service_time"
        }
        set(value) {
            field = value
        }

    //电话手机版支付金额
    var WZB_YY_CALL_MONEY_LIST = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=pay_mobile_log"
        }
        set(value) {
            field = value
        }
    //问诊提交随心约
    var KDF_SXY_PAY = ""
        get() {
            // 四个 %s 依次填 rewarduid、price、pay_type、message。String.format 原样插入，留言由调用处
            // （KDFSendXYHeadHolder）先做 URL 编码。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=to_mind&rewarduid=%s&price=%s&pay_type=%s&message=%s"
        }
        set(value) {
            field = value
        }

    //预约电话详情
    var KDF_ORDER_CALL_INFO = ""
        get() {
            // 以 "docuid=" 结尾，id 直接拼上。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=yuyue_mobile&docuid="
        }
        set(value) {
            field = value
        }
    //预约电话立即预约
    var KDF_ORDER_CALL_SUCCESS = ""
        get() {
            // 以 "order=" 结尾，排序值直接拼上。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=success_mobile&order="
        }
        set(value) {
            field = value
        }

    /**
     * 猪主网 付费咨询列表
     * rq get
     */

    //分分钟诊疗列表
    var KDF_FFZX_LIST = ""
        get() {
            // 以 "page=" 结尾，页码接在 V 后面。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=consulting&page="
        }
        set(value) {
            field = value
        }


    /**
     * 首页 热点消息列表
     * rq get
     */
    //首页档案列表
    var HOME_RQ_LIST = ""
        get() {
            // 位置依次为 limit、页码，V 在它们后面。比如 limit 10、页码 2 得到 "...limit=10&page=2&v=" + V。
            return BASE_BJ + "app/index.php?act=index_archives&limit=%s&page=%s&v=" + V
        }
        set(value) {
            field = value
        }

    /**
     * 锐企数据 猪只审查
     * rq get
     */
    //档案分类
    var RUIQI_TYPE = ""
        get() {
            return BASE_BJ + "app/index.php?act=archives_type"
        }
        set(value) {
            field = value
        }


    /**
     * 锐企数据 猪只审查  列表
     * rq get
     */
    //档案列表
    var RUIQI_LIST = ""
        get() {
            // 这里 page 在 type_id 前面，和多数列表不同，参数顺序要注意。
            return BASE_BJ + "app/index.php?act=bjbaobao_list&page=%s&type_id=%s"
        }
        set(value) {
            field = value
        }


    /**
     * 论坛 TQ 删除主贴
     * rq get
     */
    //帖子分分钟诊断支付
    var LUNTAN_FFZD = ""
        get() {
            // 两段字符串连成一个模板，三个 %s 依次填 pay_type、tid、price，固定的 zpzd=zpzd 总在它们后面。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_pay&pay_type=%s" +
                    "&tid=%s&price=%s"+"&zpzd=zpzd"
        }
        set(value) {
            field = value
        }

    /**
     * 直播
     * rq get
     */
    //直播开启
    var CREAT_ZB = ""
        get() {
            // versions=1 是地址里固定的，不是 V 版本。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live&post=post&versions=1"
        }
        set(value) {
            field = value
        }
    //直播列表
    var ZB_LIST = ""
        get() {
            // type 固定为 weizb，页码接在最后。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_list&type=weizb&page="
        }
        set(value) {
            field = value
        }
    //修改直播
    var MODIFY_ZB = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_update"
        }
        set(value) {
            field = value
        }
    // 回播录制地址
    var ZB_VEDIO_INFO = ""
        get() {
            // 以 "video_id=" 结尾，id 直接接上。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_video&video_id="
        }
        set(value) {
            field = value
        }
    // 直播详情
    var ZB_DETAIL_INFO = ""
        get() {
            // 以 "gid=" 结尾，id 直接接上。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&gid="
        }
        set(value) {
            field = value
        }

    /**
     * 礼物
     * rq get
     */
    //礼物列表接口
    var GIFTS_LIST = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_goodslist"
        }
        set(value) {
            field = value
        }
    //提交礼物
    var SUBMIT_GIFT = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gave_gifts"
        }
        set(value) {
            field = value
        }
    //礼物中心列表接口
    var GIFT_CENTER_LIST = ""
        get() {
            // 混合形式：page 是 %s，userid 没有位置，要在 format 之后接上。比如 String.format(url, 3) + uid
            // 得到 "...page=3&userid=" 加上 uid。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_list&page=%s&userid="
        }
        set(value) {
            field = value
        }

    /**
     * 直播
     * rq get
     */
    // 猪友对比图
    var ZST_BTR = ""
        get() {
            // 占位处依次是 province_name 和 day，后面接 V。
            return BASE_BJ + "app/index.php?act=zhuyou_dbt&province_name=%s&day=%s&v=" + V
        }
        set(value) {
            field = value
        }

    /**
     * 发完红包 获取红包信息
     * rq get
     */
    //红包设置
    var SEND_REDBAG_INFO = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=shipin_mind&v=" + V
        }
        set(value) {
            field = value
        }
    //发红包接口
    var SEND_REDBAG = ""
        get() {
            // 和 to_mind 请求一样是四个位置。这里 v=V 在占位符之后的最后，不在 act 前面。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zhibo_mind&rewarduid=%s&price=%s&pay_type=%s&message=%s&v=" + V
        }
        set(value) {
            field = value
        }

    /**
     * 行情数据 助资通
     * rq get
     */
    // 屠宰数据分享页
    var RQSJ_SHARE = ""
        get() {
            // 位置依次为 type、id。这个路径在 mobi/ 下，不在 app/ 下。
            return BASE_BJ + "mobi/tuzai.php?type=%s&act=view&id=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 问猪帮 影响能力
     * rq post
     */
    //问诊版发起一对一检查请求数
    var WZB_ASK_BEFORE_INFO = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=asker_zb"
        }
        set(value) {
            field = value
        }

    /**
     * 智能猪工具
     * rq post
     */
    // 配种表接口列表
    var PIGTOOL_RSMZ_LIST = ""
        get() {
            // 以 "page=" 结尾，页码接上。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=list&page="
        }
        set(value) {
            field = value
        }
    // 配种表接口详情
    var PIGTOOL_RSMZ_DETAIL = ""
        get() {
            // 以 "id=" 结尾，记录 id 接上。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=detail&id="
        }
        set(value) {
            field = value
        }
    // 配种表更新
    var PIGTOOL_RSMZ_DETAIL_OVER = ""
        get() {
            // 三个位置依次为：id、status、time。
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=update_status&id=%s&status=%s&time=%s"
        }
        set(value) {
            field = value
        }
    // 配种表添加
    var PIGTOOL_RSMZ_ADD = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=insert"
        }
        set(value) {
            field = value
        }

    /**
     * 论坛首页 广告
     * rq post
     */
    // 首页精选广告
    var HOME_SIFT_AD = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=sift_ad"
        }
        set(value) {
            field = value
        }
    //首页频道列表
    var HOME_FOUR_AD = ""
        get() {
            // 建在 URLData.BASE_URL 上，不是 BASE_BBS 或 BASE_BJ，所以这个主机跟随那个设置。
            return URLData.BASE_URL + "app/shopindex.php?act=channel_lists"
        }
        set(value) {
            field = value
        }
    //首页小广告列表
    var HOME_top_AD = ""
        get() {
            // 和频道列表一样，也建在 URLData.BASE_URL 上。
            return URLData.BASE_URL + "app/shopindex.php?act=small_ad_lists"
        }
        set(value) {
            field = value
        }

    //走势图
    var RUIQI_TAC = ""
        get() {
            // 位置依次为 type、company_id。
            return BASE_BJ + "app/index.php?act=vip_zoushitu&type=%s&company_id=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 视频列表
     * rq post
     */
    //论坛 视频
    var LUNTAN_VEDIO_LIST = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=shipin&page="
        }
        set(value) {
            field = value
        }


    /**
     * 设置不合格帖子
     * rq post
     */
    //版主最新信息
    var LUNTAN_PLATE_XGBZ_LIST = ""
        get() {
            // 这个 v 是调用方填的 %s，不是其他 getter 用的 V。它是第二个参数，在 fid 后面。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=banzhu_newinfo&fid=%s&v=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 猪只引发事件 计算器
     * rq post
     */
    // 育肥效益计算器默认值
    var PIGTOOL_YFXYJSQ_DEFAULT = ""
        get() {
            return BASE_BJ + "app/index.php?act=fatten"
        }
        set(value) {
            field = value
        }
    // 育肥效益计算器提交结果
    var PIGTOOL_YFXYJSQ_SUBMIT = ""
        get() {
            return BASE_BJ + "app/index.php?act=post_fatten"
        }
        set(value) {
            field = value
        }

    /**
     * 直播 当前正在直播
     * rq post
     */
    // 直播广告模块
    var ZB_NOW_LIVE = ""
        get() {
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_ad&type=weizb"
        }
        set(value) {
            field = value
        }

    /**
     * 猪改点滴 首页
     * rq post
     */
    //热点前沿 痛点
    var HOME_CNXK = ""
        get() {
            // 四个位置依次为：latx、laty、页码、版本。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zixun_post_new&latx=%s&laty=%s&page=%s&version=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 专业追剿 tie
     * rq post
     */
    //专业种猪
    var ZYZJ_TIE_LIST = ""
        get() {
            // 位置依次为 fid、页码。排序固定为 lastpost。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid=%s&filter=lastpost&orderby=lastpost&page=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 助资网  助资广场 所有资讯列表
     * post
     */
    //专家广播
    var HOME_ZYGB_LIST = ""
        get() {
            // 位置依次为 limit、页码。
            return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&limit=%s&page=%s"
        }
        set(value) {
            field = value
        }


    /**
     * 助资网  助资广场 所有资讯分类列表
     * post
     */
    //专家广播分类
    var HOME_ZYGB_CATE = ""
        get() {
            // 拆开写的 "&v=" 和直接写在里面一样。
            return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=lanmu_gb" + "&v=" + V
        }
        set(value) {
            field = value
        }

    /**
     * 助资网  助资广场 所有资讯分类列表
     * post
     */
    //专家广播分类列表
    var ZYGB_CATE_LIST = ""
        get() {
            // 四个位置依次为：catid、limit、页码、关键词。
            return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&catid=%s&limit=%s&page=%s&keyword=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 助资网  助资广场 所有资讯列表 版主荣榜
     * post
     */
    //付费热播广播
    var HOME_ZYGB_LIST_BZRB = ""
        get() {
            // 位置依次为 limit、页码。act=pay_rebo 是固定的。
            return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&act=pay_rebo&limit=%s&page=%s"
        }
        set(value) {
            field = value
        }

    /**
     * 助资广场 详情
     * rq post
     * 以 "aid=" 结尾，调用方把 id 直接接在返回的字符串后面。
     */
    var ZYGB_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&act=detail&aid="
        set(value) {
            field = value
        }

    /**
     * 助资广场 详情 微视频路由
     * rq post
     * 三个 %s 依次填 catid、order、页码，limit 固定为 10。比如
     * String.format(HOME_ZYZB_DETAIL_PATH_LIST, "3", "new", "2") 的结尾是 "catid=3&order=new&limit=10&page=2"。
     */
    var HOME_ZYZB_DETAIL_PATH_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&catid=%s&order=%s&limit=10&page=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛 拉黑
     * rq post
     * 以 "blackid=" 结尾，接上对方的 id。MOVE_BLACK_LIST 形式相同，action=del_black。
     */
    var ADD_BLACK_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=add_black&blackid="
        set(value) {
            field = value
        }

    /**
     * 论坛 拉黑移动
     * rq post
     */
    var MOVE_BLACK_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=del_black&blackid="
        set(value) {
            field = value
        }

    /**
     * 问猪帮 售后跟踪
     * rq post
     */
    var WZB_SF_TS: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=fee_three"
        set(value) {
            field = value
        }

    /**
     * 生猪配种 提示信息
     * rq post
     */
    var PIG_TOOL_SLPB_INFO: String = ""
        get() = BASE_BJ + "app/index.php?act=sl_material"
        set(value) {
            field = value
        }
    /**
     * 生猪配种 GS API
     * rq post
     */
    var PIG_TOOL_SLPB_ADD_OTHER: String = ""
        get() = BASE_BJ + "app/index.php?act=order_material&m_id="
        set(value) {
            field = value
        }

    /**
     * 过去几天配种 提交
     * rq post
     */
    var PIG_TOOL_SLPB_JS: String = ""
        get() = BASE_BJ + "app/index.php?act=post_material"
        set(value) {
            field = value
        }


    /**
     * 收藏问诊主张 收藏
     * rq post
     */
    var KDF_SAVE_IDEA: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=scenario&action=save"
        set(value) {
            field = value
        }


    /**
     * 收藏问诊主张 编辑
     * rq post
     */
    var KDF_EDIT_IDEA: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=scenario&action=update"
        set(value) {
            field = value
        }
    /**
     * 收藏问诊主张 列表
     * rq post
     */
    var KDF_IDEAS_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=scenario&page="
        set(value) {
            field = value
        }

    /**
     * 删除问诊主张 列表
     * rq post
     */
    var KDF_DEL_IDEA: String = ""
        get() = BASE_BBS+"source/plugin/zywx/rpc/forum.php?mod=scenario&action=delete&id="
        set(value) {
            field = value
        }

    /**
     * 首页 直播提问 录音上传
     * rq post
     */
    var UPLOAD_MP3: String = ""
        get() = BASE_BBS+"source/plugin/zywx/rpc/forum.php?mod=misc&action=uplode_mp3"
        set(value) {
            field = value
        }

    /**
     * 首页 猪病服务  询谁
     * rq post
     * v 在读取时、format 之前拼上，所以只剩页码的 %s 留给调用方填。
     */
    var FIND_DOCTOR_FWGW: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=service_my&v=" +v+"&page=%s"
        set(value) {
            field = value
        }

    /**
     * 首页 问猪帮 热门询谁
     * rq
     * v 在读取时插入。两个 %s 依次为关键词、页码。
     */
    var WZB_SEARCH_DOCTOR: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_list_new&v=" +v+"&keywords=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * 首页 论坛 分享赚积分
     * rq
     */
    var SHARE_GET_ZB: String = ""
        get() = BASE_BBS+"source/plugin/zywx/rpc/forum.php?mod=misc&action=share_zhubi&key=%s"
        set(value) {
            field = value
        }
    /**
     * 首页 论坛 图贴草稿 剩余积分
     * rq get
     */
    var LUNTAN_REMAIN_ZAN: String = ""// 点赞提醒
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=dianzan_post&page="
        set(value) {
            field = value
        }

    /**
     * 首页 论坛 所有图贴草稿
     * rq get
     */

    var LUNTAN_REMAIN_ALL: String = ""// 论坛总提醒
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=new_information&v=" + v
        set(value) {
            field = value
        }
    /**
     * 首页 论坛 发布精品图贴或短视频
     * rq get
     * 位置依次为 latx、laty、页码。
     */
    var LUNTAN_FJFT: String = ""// 附近发贴

        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=juli_post&latx=%s&laty=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * 首页 微视频直播点赞
     * rq get
     */
    var HOME_ZYZB_DETAIL_AD: String = "" // 直播和讲座 广告
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_live&catid="
        set(value) {
            field = value
        }
    /**
     * 投注列表
     * rq post
     * 建在 URLData.BASE_URL 上，不是 BASE_BBS 或 BASE_BJ，所以跟随那个基础地址。
     */
    var TABE_LIST_AD: String = ""// 底部commwebid广告
        get() = URLData.BASE_URL + "app/shopindex.php?act=info_ad_lists&page="
        set(value) {
            field = value
        }
    /**
     * 验证旧手机或邮箱
     * rq post
     */
    var CHECK_PASSWORD: String = ""// 验证密码类型
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=encryption&action=is_encryption"
        set(value) {
            field = value
        }
    /**
     * 设置新密码
     * rq post
     */
    var SET_NEW_PASSWORD: String = ""// 设置新密码
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=encryption&action=update&lostpwsubmit=1"
        set(value) {
            field = value
        }
    /**
     * 直播 获取RTMP
     * rq post
     */
    var LIVE_YY: String = ""// 预约
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_yuyue&live_id="
        set(value) {
            field = value
        }
    /**
     * 首页Banner 广告
     * rq post
     * 位置依次为 fid、tid。
     */
    var BANNER_AD: String = ""// 首页广告
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_forum&fid=%s&tid=%s"
        set(value) {
            field = value
        }
    /**
     * 猪社区 帖子 md5
     * rq post
     * 每次读这个属性都会再调用 DeviceUtil.getUniquePsuedoID()，要反复读时先存到局部变量里。
     */
    var LUNTAN_FATIE_MD5: String = "" // 论坛发帖md方式
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=md5_string&devid=" + DeviceUtil.getUniquePsuedoID()
        set(value) {
            field = value
        }
    /**
     * 论坛  注册猪赚钱
     * rq post
     */
    var PIG_MONEY_INFO: String = "" // 猪币商店
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhubi_info"
        set(value) {
            field = value
        }
    /**
     * 论坛  注册猪赚钱
     * rq post
     * 位置依次为 price、pay_type。
     */
    var PIG_MONEY_PAY: String = "" // 猪币购买
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=buy_zhubi&price=%s&pay_type=%s"
        set(value) {
            field = value
        }
    /**
     * 论坛  搜索
     * rq post
     */
    var SEARCH_ZJ: String = ""
        get() = BASE_BJ + "app/index.php?act=search&v=" + v + "&address="
        set(value) {
            field = value
        }
    /**
     * 论坛  搜索
     * rq post
     * 位置依次为关键词、页码、limit。SEARCH_ZX_VEDIO 顺序相同，act=video。
     */
    var SEARCH_ZX: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&op=search&keywords=%s&page=%s&act=zixun&limit=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛  猪主视频
     * rq post
     */
    var SEARCH_ZX_VEDIO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&op=search&keywords=%s&page=%s&act=video&limit=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛  搜索
     * rq post
     * 位置依次为 search_post、页码。filter 和 orderby 固定为 lastpost。
     */
    var SEARCH_TZ: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&filter=lastpost&orderby=lastpost&search_post=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛   猪主积分里面
     * rq post
     */
    var PIG_MONEY_EXCHANGE_JF_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhubi_info&exchange=jifen"
        set(value) {
            field = value
        }

    /**
     * 论坛   猪主积分里面
     * rq post
     * 唯一的位置填要兑换的猪币数。
     */
    var PIG_MONEY_EXCHANGE_JF: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=duijifen&zhubi=%s"
        set(value) {
            field = value
        }

    /**
     * 直播  直播搜索
     * rq post
     */
    var SEARCH_LIVE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_list"
        set(value) {
            field = value
        }

    /**
     * 直播 列表
     * rq post
     */
    var LIVE_TYLE_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_tyle"
        set(value) {
            field = value
        }

    /**
     * 收费专区  购买
     * rq get
     * 位置依次为 aid、pay_type，和 PIG_MONEY_PAY 的顺序相同。
     */
    var ZYGB_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&act=buy_voice&aid=%s&pay_type=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛 供应点
     * rq get
     */
    var LUNTAN_GZ_POINT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=guanzhu_show&type=show" //判断用户是否有关注列表
        set(value) {
            field = value
        }

    /**
     * 热门搜索
     * rq get
     */
    var HOT_SEARCH: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=keywords_hot"
        set(value) {
            field = value
        }

    /**
     * 版块底部 论坛帖子
     * rq get
     */
    var LUNTAN_FRIST_HOT_TIE: String = ""//先决条件 帖子
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&new_thread=hot&page="
        set(value) {
            field = value
        }

    /**
     *  版块底部 论坛精华帖子
     * rq get
     */
    var LUNTAN_FRIST_JH_TIE: String = ""//先决条件 精华
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=digest&page="
        set(value) {
            field = value
        }

    /**
     *  妹子绑定广告的猪社区帖子
     * rq get
     */
    //查看论坛活动列表广告
    var LUNTAN_ACTIVE_AD_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_action&page="
        set(value) {
            field = value
        }

    /**
     *  专家名师排行榜
     * rq get
     */
    var LUNTAN_DOCTOR_PHB: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v="+v+"&act=shouyi_show"
        set(value) {
            field = value
        }

    /**
     *  妹子绑定广告的直播
     * rq get
     */
    var LIVE_ACTIVE_AD_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_zhujiafenxi&page="
        set(value) {
            field = value
        }

    /**
     *  控制助资通 首页显示内容
     * rq get
     * 唯一的位置是页码。HOME_GOOD_TIE_LIST 取页码的方式相同，而 LUNTAN_FRIST 的几个列表要把页码接在
     * "page=" 后面。
     */
    var HOME_MAIN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zonghe&page=%s"
        set(value) {
            field = value
        }

    var HOME_GOOD_TIE_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=digest_new&page=%s"
        set(value) {
            field = value
        }

    var WZB_HOT_SEARCH: String = ""// 问猪病 热门
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=keywords_zhubing"
        set(value) {
            field = value
        }

    var WZB_HF_GG: String = ""// 问猪病 广告
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_wenzhubing&type_name="
        set(value) {
            field = value
        }

    /**
     *  防疫建议
     * rq get
     * 以 "?" 结尾，调用方接上整个参数串。
     */
    var AS_JK: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?"
        set(value) {
            field = value
        }

    var FJBJ: String = ""//附近保猪君
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=fujin_ads"
        set(value) {
            field = value
        }

    /**
     * 常去版块
     */
    val CQBK: String//长期保卡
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
     * 综合精华
     * rq get
     * 论坛教程
     */
    var LUNTAN_JC = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=bbs_jiaocheng"


    /**
     * 拍卖收藏
     * rq get
     * 报价-我的报价
     */
    var my_BJ_LIST = ""
        get() = BASE_BJ + "app/index_test.php?act=my_allprice&v=" + V + "&page="


    /**
     * 拍品点赞 取消点赞
     * rq get
     * 报价-走势图
     */
    var BJ_ZST = ""
        get() = BASE_BJ + "app/index_test.php?act=curve_version2&puote_small_id=%s&province_name=%s&day=%s&v=" + V


    /**
     * 拍品分享
     * rq get
     * 报价-分享走势图
     */
    var BJ_SHARE_WSY_ZST = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/bj_zoushi_view?province_name=%s&city_name=%s&county_name=%s&puote_user_id=%s&v=" + V

    /**
     * 行情分类
     * rq get
     * 资讯相关栏目
     */
    var ZX_CATES = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=zixun_daohang"

    /**
     * 行情收藏
     * rq get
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
     * 推荐大咖列表
     * rq get
     * 论坛更多：推荐达人
     */
    var LUNTAN_LIST_TJDR = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian_daren"


    /**
     * 行情序列表 员工登陆  播报修改
     * rq get
     * 论坛更多：新手必读
     */
    var LUNTAN_XRBD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=xinshou"

    /**
     * 频道 看准 以验为事
     * rq get
     * 配置
     */
    var LUNTAN_ET_PZ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=peizhi"

    /**
     * 问猪帮 帖子 列表 问猪咨
     * rq get
     * 我的问答列表
     */
    var WZB_MYQUESTION = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=my_questions&page="

    /**
     * 帖子 每日热网
     * rq get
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
     * rq get
     */
    var LUNTAN_SHORT_VEDIO_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=detail&tid=%s"

    /**
     * 短视频点赞
     * rq get
     * 楼主点赞
     */
    var LUNTAN_HT_ZAN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=dianzan&id=%s&fid=%s"


    /**
     * 短视频点赞r
     * rq get
     * 热评点赞二三级
     */
    var LUNTAN_HT_ZAN_R = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=dianzan&rpid=%s&rfid=%s"

    /**
     * 取消点赞
     * rq get
     * 楼主点赞取消
     */
    var LUNTAN_HT_CANCEL_ZAN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=qx_dianzan&id=%s&fid=%s"


    /**
     * 取消点赞
     * rq get
     * 热评点赞取消 二三级热评
     */
    var LUNTAN_HT_CANCEL_ZAN_R = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=qx_dianzan&rpid=%s&rfid=%s"

    /**
     * 论坛招聘 我的发布
     * rq get
     * 我的求职招聘
     */
    var MY_QZZP_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=my_qiuzhi&page="

    /**
     * 我的视频
     * rq get
     */
    var MY_SHORT_VIDEO_LIST = ""
        get() = BASE_BBS_NEW + "api/v1/posts/videoList?page=%s"

    /**
     *统计视频次数
     * rq get
     * 统计观看次数
     */
    var TONGJI_SHORT_VIDEO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=shipin_tj&tid="

    /**
     * 问猪咨管理员权限
     * rq get
     * 是否为管理员
     */
    var ZIXUN_ISMANAGWER = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=is_admin"

    /**
     * 问猪咨删除评论
     * rq get
     * 管理员删除评论
     */
    var ZIXUN_DEL_PL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=delete_pl&pl_id="

    /**
     * 问猪咨统计分享次数
     * rq get
     * 资讯分享次数统计
     */
    var ZIXUN_SHARE_TJ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=sharetimes&aid="


    /**
     * 看情绪 提示
     * rq get
     * 首页 紧急提示
     */
    var HOME_JINJI_TISI = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=yingji&device=1&version="

    /**
     * 首页 预知先知
     * rq get
     * 首页 养猪学院
     */
    var HOME_YZXY = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=pig_index&v=" + V

    /**
     * 首页 预知先知 短视频点赞
     * rq get
     * 养猪学院分类
     */
    var ZYSC_YZXY_DH = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=pig_class"

    /**
     * 首页 预知先知 人员列表
     * rq get
     * 商城-养猪学院-人员数据
     */
    var ZYSC_YZXY_PERSON_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=daogou_users&uid=%s&page=%s"

    /**
     * 首页 分类专区 乘品电光火石
     * rq get
     * 商城-首页-分类具体列表(产品导购)
     */
    var ZYSC_CATE_CPDG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&catid=%s&perpage=%s&page=%s"

    /**
     * 资源市场 问猪帮 为你私人定制
     * rq get
     * 个人中心-完善档案-增、改
     */
    var PERSON_WSDA_SUBMIT = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&op=verify&vid=1&profilesubmit=1&version="

    /**
     * 视频点击
     * rq get
     * 直播统计点击次数
     */
    var ZB_PLAY_TJ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=fx_click&op=click&id="

    /**
     * 论坛 TIE 专题列表
     * rq get
     * 论坛专题列表
     */
    var LUNTAN_ZT_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zhuanti&page="

    /**
     * 论坛 TIE 专题列表 选择
     * rq get
     * 论坛专题列表具体列表：
     */
    var LUNTAN_ZT_ITEM_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zhuanti_list&id=%s&page=%s"

    /**
     * 助资广场 资源市场 预知先知 广告页
     * rq get
     * 单项指数增值广告
     */
    var ZYZS_ZZ_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhishu_page2"

    /**
     * 论坛 频道页 广告列表
     * rq get
     * 周边报价 广告
     */
    var FJBJ_PAGE_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=fujin_page2&page="


    /**
     * 我的天气
     * rq get
     * 我的头衔
     */
    var MY_TQ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=usergroup"


    /**
     * 下次天气
     * rq get
     * 加载下一页 头衔
     */
    var NEXT_TQ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=usergroup&next=true&stars="


    /**
     * 行情统计分享
     * rq get
     * 分享统计
     */
    var SHARE_TJ = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=share_zhubi"

    /**
     * 收费专县
     * rq get
     * 广播广告
     */
    var ZYSC_AD_ZYGB = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=guangbo_ads"

    /**
     * 个人中心 悬浮 广告
     * rq get
     * 个人中心-广告
     */
    var PERSON_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?&mod=misc&action=geren_ads"

    /**
     * 鲜花列表
     * rq get
     */
    var MY_XIANHUA_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?&mod=misc&action=my_flower&page="

    /**
     * 提醒的推送
     * rq post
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
     * 猪吧 论坛 TEJ 猪说列表
     * rq post
     * 论坛推荐 广告
     */
    var LUNTAN_TUIJIAN_LIST_AD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_action&page=1&limit=5"
    /**
     * 猪吧 论坛 TEJ 猪说列表
     * rq post
     * 论坛推荐列表 new
     */
    var LUNTAN_TUIJIAN_LIST_NEW: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=guide&view=form_integrate&page=%s"
    /**
     * 论坛列表入口，获取(村组选项卡x)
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
     * 获取学科
     * 获取互保常识配置
     */
    var HBCS_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/getsetting.php?op=protection_peizhi"
    /**
     * 收藏板块，
     */
    var COLLECT_PLATE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=collect&view=collect&type=forum&id="
    /**
     * 取消收藏板块
     */
    var CANCLE_COLLECT_PLATE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=collect&view=del_collect&id="
    /**
     * 板块排行榜
     * 获取板块排行榜列表接口
     */
    var PLATE_PHB_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=forum_user_rank&fid=%s&v=$v"
    /**
     * 最新广告板块
     * 获取论坛兔仔
     */
    var AD_QYBJ: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_tuzai&v=$v"
    /**
     * 申请分区版主板块
     * 获取申请板块管理员信息
     */
    var APPLY_PLATE_MANGER_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=forum&v=$v"
    /**
     * 申请分区版主页面提交
     * 提交申请板块管理员信息
     */
    var APPLY_PLATE_MANGER_SUBMIT: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=forum&view=post&v=$v"
    /**
     * 种业大课堂五个列表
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

    /*好帖推荐（全部）*/
    /**
     * 公开课 全部列表
     */
    var GKK_ALL_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_list&money_type=%s&page=%s&v=$v"
    /*好帖推荐（我的好帖）*/
    /**
     * 公开课 我的课程
     */
    var GKK_MY_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=my_class&type=%s&page=%s&v=$v"
    /*好帖推荐（删除我的好帖）*/
    /**
     * 公开课 删除某个课程
     */
    var GKK_DEL: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=del_class&kid=%s&v=$v"

    /*好帖推荐*/
    /**
     * 公开课 搜索列表
     */
    var GKK_SEARCH_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_list&search=%s&page=%s&v=$v"

    /*教师力量*/
    /**
     * 公开课 老师简介详情，老师课程
     */
    var GKK_TEACHER_DETAIL_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=teacher_detile&u_id=%s&mcatid=%s&limit=10&page=%s&v=$v"

    /*帖子内容*/
    /**
     * 公开课 课程详情
     */
    var GKK_TIE_DETAIL: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_detile&kid=%s&v=$v"
    /*相关课程*/
    /**
     * 公开课 课程详情 相关课程列表
     */
    var GKK_TIE_DETAIL_XGKC_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_relate&kid=%s&limit=10&page=%s&v=$v"
    /*教师帖子*/
    /**
     * 公开课 课程详情 相关课程 猜你喜欢列表
     */
    var GKK_TIE_DETAIL_XGKC_CNXH_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=like_class&kid=%s&page=%s&v=$v"

    /*教师课程*/
    /**
     * 公开课 老师详情 课程列表
     */
    var GKK_TEACHER_DETAIL_KC_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=teacher_detile_class_list&u_id=%s&mcatid=%s&limit=%s&order=%s&page=%s&v=$v"
    /*相关课程*/
    /**
     * 公开课 课程详情 机构课程列表
     */
    var GKK_TIE_DETAIL_XGKC_JGKC_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=mechanism_class&u_id=%s&limit=10&page=%s&v=$v"

    /**
     * 好贴推荐广告
     * 公开课 首页banner
     */
    var GKK_HOME_AD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=banner_ads&v=$v"
    /**
     * 首页获取用户的总课程跟点赞
     * 公开课 首页 分类 专栏
     */
    var GKK_HOME_CART: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=index_column&v=$v"
    /**
     * 获取我的课程
     * 公开课 课程分类 课程列表
     */
    var GKK_CART_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_list&v=$v&catid=%s&page=%s&%s=%s"
    /**
     * 好贴详情的评论
     * 公开课 评论列表 分页每页10条
     */
    var GKK_DETAIL_COMMENT_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=video_appraise&kid=%s&limit=10&page=%s&v=$v"
    /**
     * 详情支付
     * 公开课 课程详情支付参数
     */
    var GKK_DETAIL_PAY: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=class_pay&kid=%s&is_type=%s&pay_type=%s&v=$v"
    /**
     * 详情点赞
     * 公开课 点评打分
     */
    var GKK_DETAIL_DP: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=dianping&kid=%s&comment=%s&score=%s&v=$v"
    /**
     * 上传播放进度
     * 公开课 上传课程观看进度
     */
    var GKK_PLAY_PROGRESS_UPLOAD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=update_plan&kid=%s&bofang_time=%s&plan=%s&v=$v"
    /**
     * 猪财出售 其他信息
     * 工具其他信息
     */
    var PIG_TOOL_OTHER_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=tool_back&v=$v"
    /**
     * 获取我的佣金
     * 论坛佣金明细接口
     */
    var LUNTAN_MY_YONGJING_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=reward&act=commission_log&limit=10&page=%s&v=$v"
    /**
     * 获取我的乐享记录
     * 论坛提现记录接口
     */
    var LUNTAN_MY_LXJL_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=reward&act=tixian_log&limit=10&page=%s&v=$v"
    /**
     * 微信绑定
     * 论坛绑定微信参数接口
     */
    var WX_BANGDING: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=reward&act=bind_wx&v=$v"
    /**
     * 检查版本更新信息
     * 设备信息更新
     */
    var DECVICE_UPDATA_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=information&action=up_device&device=%s&province=%s&city=%s&county=%s&v=$v"
    /**
     * 获取首页种业公开课Gygb
     * 首页 公开课 广播
     */
    var HOME_ZYGKK_GYGB: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=pubclass&action=guangbo_class&v=$v"
    /**
     * 微信注册,填写信息页面
     * 获取注册页面参数
     */
    var REGISTER_UPLOAD_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/getsetting.php?op=register_set&v=$v"
    /**
     * 提交注册信息方法
     * 提交注册信息
     */
    var SUBMIT_REGISTER_INFO: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=register_mobile&ac=profile&v=$v"
    /**
     * 微信登陆用户不存在跳转到绑定手机页面，获取到服务器分配的username通知服务器存一份
     * 修改用户昵称
     */
    var UPDATE_USERNAME: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=register_mobile&ac=update_name&new_username=%s&v=$v"
    /**
     * 获取qq，微信与账号绑定状态
     * 查询微信和QQ绑定状态
     */
    var WX_QQ_BD_STATE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=register_mobile&ac=inquire_wq&v=$v"
    /**
     * 微信关联老帐号
     * 微信绑定
     */
    var WX_BD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=wx_login&op=bind_wx&v=$v"
    /**
     * qq关联老账号
     * QQ绑定
     */
    var QQ_BD: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=connect_login&op=bind_qq&v=$v"
    /**
     * 解绑qq
     * 解绑
     */
    var QQ_UNB: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/member.php?mod=connect_login&op=unbind&v=$v"
    /**
     * 解绑微信
     * 每次访问都重新读版本，所以 V 变了，下次拼的地址就跟着变。
     */
    var WX_UNB: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=wx_login&op=unbind_wx&v=" + V
    /**
     * 换绑微信
     */
    var WX_CHANGE_BD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=wx_login&op=huanbang_wx&v=" + V
    /**
     * 换绑qq
     * 这个用 mod=connect_login，上面的微信地址用 mod=wx_login。
     */
    var QQ_CHANGE_BD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=connect_login&op=huanbind_qq&v=" + V
    /**
     * 首页栏目之间的大广告
     * 首页 最近木白列表 获取广告
     */
    var HOME_ZJ_LIST_AD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=bj_infoads&v=" + V

    /**
     * 论坛投票提交
     * 占位符依次填 tid、pollanswers。
     */
    var LUNTAN_TOUPIAO_SUBMIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=special&view=vote&tid=%s&pollanswers=%s&v=" + V

    /**
     * 论坛辩论提交
     * 占位符依次填 tid、stand。
     */
    var LUNTAN_BIANLUN_SUBMIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=special&view=argument&tid=%s&stand=%s&v=" + V

    /**
     * 种植晒单列表
     */
    var ZYSC_SHAIDAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shai_pubu&page=%s&v=" + V
    /**
     * 获取这8个教学推荐的图片
     * 木白详情界面 地址
     */
    var BJ_DETAIL: String = ""
        get() = "$BASE_BJ" + "app/index.php?act=butcher_show&tid=%s&v=" + V


    /**
     * 首页线下课堂
     */
    var ZYSC_HOME_XRZX_SHAIDAN: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shai_dan&v=" + V

    /**
     * 购课课
     */
    var GKK_OPEN_VIP_PZ: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=pubclass&action=vip_getting&v=" + V
    /**
     * 向公开课线下支付
     * 占位符依次填 type、pay_type、product_id。
     */
    var GKK_OPEN_VIP_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=pubclass&action=vipclass_pay&type=%s&pay_type=%s&product_id=%s&v=" + V


    /**
     * 先种后售列表
     * 每页条数在地址里固定为 10，只 format 进页码。
     */
    var LUNTAN_SYSP_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&limit=10&page=%s&v=" + V
    /**
     * 先种后售向我提交申请列表
     */
    var MY_LUNTAN_SYSP_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=my&limit=10&page=%s&v=" + V
    /**
     * 先种后售列表我的发布详情列表
     */
    var LUNTAN_SYSP_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=detail&goods_id=%s&v=" + V
    /**
     * 先种后售列表向我提交申请列表详情
     */
    var MY_LUNTAN_SYSP_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=my_detail&id=%s&v=" + V

    /**
     * 申请分权先种后售
     */
    var LUNTAN_SYSP_APPLY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=apply&goods_id=%s&v=" + V
    /**
     * 申请分权先种后售列表成功后的提交申请详情
     * 和申请地址是同一个 action，但传的是 id 而不是 goods_id，服务器据此当作修改已有的申请。
     */
    var LUNTAN_SYSP_APPLY_MODIFY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=apply&id=%s&v=" + V
    /**
     * 申请分权先种后售列表成功后的提交申请详情初始化
     * 按 id 加载已有申请的表单的地址。
     */
    var LUNTAN_SYSP_APPLY_MODIFY_INIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=write_black&id=%s&v=" + V
    /**
     * 先种后售申请信息初始化
     * 和修改初始化的地址是同一个 action，只是不带 id。
     */
    var LUNTAN_SYSP_APPLY_INIT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=write_black&v=" + V
    /**
     * 先种后售列表成功后的分权申请列表
     * 两个占位符，先 goods_id 后页码。比如用 5 和 2 格式化得到 "...goods_id=5&limit=10&page=2&v=" 加上版本。
     */
    var LUNTAN_SYSP_APPLY_SUCCESS_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=more&goods_id=%s&limit=10&page=%s&v=" + V
    /**
     * 先种后售列表分享成功
     */
    var LUNTAN_SYSP_SHARE_SUCCESS: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=probation&action=share&goods_id=%s&v=" + V

    /**
     * 经纪人首页的查询列表
     * 经纪人列表
     */
    var JJR_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/agent.php?v=" + V

    /**
     * 附近的新闻
     * 附近木白可信
     */
    var NEAR_BJ_KX: String = ""
        get() = BASE_BJ + "app/index.php?act=is_credible&v=" + V

    /**
     * 附近的报价
     * 附近木白 可信和不可信全部
     */
    var NEAR_BJ_NO_KX: String = ""
        get() = BASE_BJ + "app/index.php?act=is_credible&not_credible=true&v=" + V

    /**
     * 附近的全部
     * 附近木白列表
     */
    var NEAR_BJ_LIST: String = ""
        get() = BASE_BJ + "app/index_test.php?act=list_version1&v=" + V

    /**
     * 资讯用户列表+关注状态
     * 注销账号
     */
    var ZX_USER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=delete_user&v=" + V

    /**
     * 获取报价会员办理信息
     * 开通木白会员信息地址
     */
    var OPEN_BJ_VIP_INFO: String = ""
        get() = BASE_BJ + "app/user_gj_vip.php?act=app_pay&v=" + V

    /**
     * 判断用户是否是报价会员
     * 是否为木白会员
     */
    var IS_BJ_VIP: String = ""
        get() = BASE_BJ + "app/index.php?act=is_quoter&v=" + V

    /**
     * 判断报价会员阅读次数
     * 是否可查看附近报价/产地/病情地址  type为token串，不穿为查看，不传验证
     */
    var IS_BJ_VIP_LOOK: String = ""
        get() = BASE_BJ + "app/index.php?act=look_at&type=%s&v=" + V


    /**
     * 论坛原创列表
     * 论坛首页 发现界面  原创列表
     */
    var LUNTAN_HOME_YUANCHUANG_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=collect&view=favorite_posts&v=" + V + "&page="

    /**
     * 论坛推荐列表
     * 论坛首页 发现界面 推荐
     */
    var LUNTAN_HOME_TUIJIAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&v=" + V + "&page="

    /**
     * 论坛精华列表 / 前小时请求
     * 论坛首页 发现界面 精华
     */
    var LUNTAN_HOME_JINGHUA_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=digest&v=" + V + "&page="

    /**
     * 获取我的信息列表
     * 个开课 赚米列表
     */
    var GKK_MY_MONEY_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=class_shengji&v=" + V + "&page="

    /**
     * 最新推广推荐人列表
     * url_last_data
     * 获取最后一次登录时间
     */
    var url_last_data: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=lastdateline"

    /**
     * 报价收益点赞/分享
     * 木白分享成功获取积分
     */
    var BJ_SHARE_JF: String = ""
        get() = BASE_BJ + "app/index.php?act=share_bj&v=" + V

    /**
     * 论坛推荐达人列表
     * 论坛推荐关注
     */
    var LUNTAN_TUIJIAN_USERS_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=friend_tuijian&v=" + V

    /**
     * 关注用户
     * 论坛推荐 批量关注
     */
    var LUNTAN_CARE_ALL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=concern&fuids=%s&v=" + V

    /**
     * 取消用户关注板块,话题,晒单链接
     * 没有占位符，可以不 format 直接用。
     */
    var LUNTAN_NOMORE_CARE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=no_tankang&v=" + V

    /*帖子搜索接口*/
    /**
     * 个开课 搜索帖子接口
     */
    var url_search_tiezi: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&filter=lastpost&orderby=lastpost&"

    /**
     * 获取推荐好友
     * 个开课 推荐好友
     */
    var url_recommend_friends: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/search.php?mod=searuser&search_sql=search&"


    /**
     * 种业导师
     * 占位符依次填 live_id、页码。
     */
    var ZYZB_DSAHNG_BANGDAN_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zhibo_mind_log&live_id=%s&page=%s&v=" + V


    /**
     * 种业导师
     * 三个占位符依次为 price、rewarduid、live_id，format 的参数要按这个顺序。
     */
    var ZYZB_DSAHNG_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zhibo_mind&price=%s&rewarduid=%s&live_id=%s&v=" + V


    /**
     * 论坛获取对应的广告信息
     * 占位符依次填 type_id、type_name、provice_name，参数名要保持这里的拼写。
     */
    var LUNTAN_BASE_AD_URL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=get_ads&type_id=%s&type_name=%s&provice_name=%s&v=" + V
    /**
     * 视频列表
     * 收藏的小视频列表
     */
    var LUNTAN_COLLECT_SHORT_VIDEO_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=shipin&action=my_favorite&v=" + V + "&page=%s"
    /**
     * 所有搜索的
     * 搜索相关话题
     */
    var APP_ALL_SEAECH_TS: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/keywordDropDownList?key_type=%s&content=%s"
    /**
     * 话题列表
     * 搜索话题
     */
    var LUNTAN_TAG_TS: String = ""
        get() = BASE_BBS_NEW + "api/v1/threadtag/searchtag?keyword=%s"
    /**
     * 话题详情关联的帖子
     */
    var GET_TIE_BY_TAG = ""
        get() {
            return BASE_BBS_NEW + "api/v1/thread/threadtag?tags=%s&page=%s"
        }

    /**
     * 搜帖子 标签
     * 每次读取都重新拼上 BASE_BBS_NEW，所以基础地址变了，之后读到的地址就跟着变；地址不缓存。
     */
    var GET_TOPIC_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/forumposttopic/lists"
        set(value) {
            field = value
        }

    /**
     * 搜帖子 标签
     */
    var GET_TIE_BY_TOPIC: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadTopic?topic_id=%s&page=%s"
        set(value) {
            field = value
        }

    /***获取 报价大于*/
    var APP_ALL_SEAECH_ZJBD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/rankList?type=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛搜索板块、视频、话题
     */
    var LUNTAN_SEAECH_BD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/forumList"
        set(value) {
            field = value
        }

    /**
     * 资讯搜索网站
     */
    var ZIXUN_SEAECH_BD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/portalArticleList"
        set(value) {
            field = value
        }

    /**
     * 网址大全搜索网站
     */
    var WZB_SEAECH_BD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/forumBaikeList?type=%s"
        set(value) {
            field = value
        }

    /**
     * app搜索网站
     */
    var APP_SEARCH_FIND: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/searchFindKeywordList?key_type=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛搜索推荐列表
     * format 的参数按占位符的顺序：not_ids、jp_tids、fid、页码。
     */
    var LUNTAN_TUIJIAN_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/recommend/newdlist?not_ids=%s&jp_tids=%s&fid=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * 话题推荐
     */
    var LUNTAN_TUIJIAN_TAG_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/recommend/labelList"
        set(value) {
            field = value
        }

    /**
     * app资讯搜索列表
     */
    var ZIXUN_SEARCH_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/portal/search?keyword=%s&page=%s&limit=%s"
        set(value) {
            field = value
        }

    /**
     * app 搜索用户列表
     * 这里 limit 在 page 前面，和 ZIXUN_SEARCH_LIST 相反，参数顺序要按各自的模板。
     */
    var USER_SEARCH_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/commonmember/userList?keyword=%s&limit=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * app搜索帖子
     */
    var TIE_SEARCH_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/search?keyword=%s&fid=%s&limit=%s&keyword_position_id=%s&page=%s"
        set(value) {
            field = value
        }


    /**
     * 获取报价当天赛猪几周
     * 建在 BASE_BJ 上，不是 BASE_BBS_NEW，所以跟随另一个基础地址。
     */
    var GET_DAY_BJ_NUM: String = ""
        get() = BASE_BJ + "app/index.php?act=quote_number"
        set(value) {
            field = value
        }

    /**
     * 查看是否已经竞猜
     */
    var BJ_CZD_HAS_GUESS: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/guess/myday"
        set(value) {
            field = value
        }

    /**
     * 报价猜周斤
     */
    var BJ_CZD: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/guess/userGuess?status=%s"
        set(value) {
            field = value
        }


    /**
     * url_public_课堂(精品课程列表)
     */
    var GKK_JSKC_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/classvideo/classTeachVideoList?user_id=%s&limit=%s&page=%s"
        set(value) {
            field = value
        }


    /**
     * 栏目金屏广告+中间广告+底部广告
     */
    var APP_HOME_WZZB: String = ""
        get() = BASE_BBS_NEW + "api/v1/livestreaming/appIndex"
        set(value) {
            field = value
        }

    /**
     * 煤猪天下相关接口
     * 七个占位符，每页条数固定为 10。
     */
    var MZTX_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/lists?childbirth_status=%s&type=%s&content=%s&start_date=%s&end_date=%s&order=%s&page=%s&limit=10"
        set(value) {
            field = value
        }
    /**
     * MZTX 的几项共用 MZTX_LIST 上面的注释，和其他的一样开始时为空。
     */
    var MZTX_DETAIL: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/detail?id=%s"
        set(value) {
            field = value
        }
    var MZTX_PZLIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/pigBreed"
        set(value) {
            field = value
        }
    var MZTX_ADD: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/insert"
        set(value) {
            field = value
        }
    var MZTX_EDIT: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/edit"
        set(value) {
            field = value
        }
    var MZTX_DEL: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/del"
        set(value) {
            field = value
        }
    var MZTX_OVER: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/endLabor"
        set(value) {
            field = value
        }
    var MZTX_OVERDATA_EDIT: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/childbirthSave"
        set(value) {
            field = value
        }

    /**
     * 直接核求
     * stamp 和 fid 在地址里是固定的，所以不要 format 参数。
     */
    var ZJHQ_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadList?stamp=7&fid=59"
        set(value) {
            field = value
        }


    /**
     * 首页是否显示企信接口
     */
    var IS_SHOW_QYWX: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/uservip/vipOrder"
        set(value) {
            field = value
        }


    /**
     * 头像修饰开关
     */
    var LUNTAN_PZ: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/configuration"
        set(value) {
            field = value
        }

    /**
     * 论坛分享图片
     */
    var LUNTAN_TIE_SHARE_IMG: String = ""
        get() = BASE_BBS_NEW + "api/v1/handleimg/compositeImage"
        set(value) {
            field = value
        }

    var AP_HOME_ZH: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadindex?not_ids=%s&jp_tids=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * 论坛点赞消息列表
     * 每页条数固定为 15；只 format 进 message_type 和页码。
     */
    var ZAN_MSG_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/zanfollow?message_type=%s&limit=15&page=%s"
        set(value) {
            field = value
        }

    /**
     * 维商 首页自定义金屏广告
     */
    var APP_HOME_MSG_LIST_SHOP: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/indexnotification?page=%s"
        set(value) {
            field = value
        }

    /**
     * 专家回复消息列表列表
     */
    var LUNTAN_ZS_MSG: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/notificationlist?page=%s"
        set(value) {
            field = value
        }


    /**
     * 论坛首页关注帖子列表
     * V 在读取时接在最后一个占位符后面，所以只 format 进 fid 和页码。
     */
    var LUNTAN_HOME_CARE_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/folowthreadlist?fid=%s&page=%s&v=" + V
        set(value) {
            field = value
        }


    /**
     * 论坛首页最新帖子列表
     */
    var LUNTAN_HOME_NEW_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/newthreadlist?fid=%s&page=%s&v=" + V
        set(value) {
            field = value
        }


    /**
     * 论坛板块帖子列表
     */
    var LUNTAN_PLATE_TIE_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/forumsthreadlist?fid=%s&order=%s&page=%s&v=" + V
        set(value) {
            field = value
        }


    /**
     * 论坛板块详情
     * 每次访问都读 MainActivity.um_uuid，所以 distinct_id 是那一刻它的值。两个 %s 依次为 tid、type。
     */
    var LUNTAN_BGXQ_TIE: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/report?tid=%s&distinct_id=" + MainActivity.um_uuid + "&type=%s&v=" + V
        set(value) {
            field = value
        }

    /**
     * 获取视频数量
     */
    var VIDEO_TIE_NUM_INFO: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadShipin?tid=%s"
        set(value) {
            field = value
        }

    /**
     * 获取话题
     * 得到的地址和 GET_TOPIC_LIST 相同。
     */
    var LUNTAN_TOPIC_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/forumposttopic/lists"
        set(value) {
            field = value
        }

    var LUNTAN_TIE_LIST_BY_USER: String = ""
        get() = BASE_BBS_NEW + "api/v1/posts/postsList?uid=%s&page=%s"
        set(value) {
            field = value
        }

    /**
     * 话题详情
     */
    var TOPIC_INFO: String = ""
        get() = BASE_BBS_NEW + "api/v1/forumposttopic/topdesc"
        set(value) {
            field = value
        }

    /**
     * 阅读消息接口
     */
    var READ_MSG: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/readnotification?id=%s"
        set(value) {
            field = value
        }


    /**
     * 报价快捷加载考核接口
     */
    var GET_BJINFO: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/getInfo"
        set(value) {
            field = value
        }

    /**
     * 获取赛猪几天完毕日期
     */
    var GET_BJ_WSYZST: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/getPriceTrend"
        set(value) {
            field = value
        }


    /**
     * 获取报价分享
     * 和 LUNTAN_BGXQ_TIE 一样，每次读取都从 MainActivity.um_uuid 取 distinct_id。
     */
    var GET_BJ_SHARE_INFO: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/getShareInfo?user_id=%s&distinct_id=" + MainActivity.um_uuid
        set(value) {
            field = value
        }

    /**
     * 报价保存分享
     * 默认的 setter 仍然写入幕后字段，而 getter 不用它，所以赋值不影响地址。
     */
    var SAVE_BJ_SHARE_INFO: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/addShareLog"

    /**
     * 论坛栏目内页广告
     */
    var LUNTAN_LM_AD_PZ: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/openLmConfig"
        set(value) {
            field = value
        }

    /**
     * 猪财获取凭证接口
     */
    var GET_CZ_TOKEN: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/aiToken"

    /**
     * 获取猪财人工智能历史
     */
    var GET_AI_HISTORY: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/aiHistoryList?page=%s"

    /**
     * 上传猪财人工智能历史
     * String.format 把 content 原样插进参数，值里有 & 或 # 时不先编码就会改变参数。
     */
    var UP_AI_HISTORY: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/getMessage?content=%s&conversation_id=%s&from_type=%s"

    /**
     * 删除猪财人工智能历史
     */
    var DEL_AI_HISTORY: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/aiHistoryDel?id=%s"

    /**
     * 工具箱管理智勇升级
     * 建在 BASE_BBS 上，不是 BASE_BBS_NEW。
     */
    var WZB_KY_MOD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=threadclass"
        set(value) {
            field = value
        }

    /**
     * 商品详情（zytstore 的 goods），调用方在结尾接上 goods_id；照旧页面推断而来，旧页面请求商城主机的
     * index.php，参数为 app=zytstore&act=goods&id=
     */
    var GOODS_DETAIL: String = ""
        get() = URLData.BASE_URL + "index.php?app=zytstore&act=goods&id="

    /**
     * 商品咨询（zytstore 的咨询表单，POST）；旧的 GoodsConsultActivity 把同样的表单提交到这个地址
     */
    var GOODS_CONSULT: String = ""
        get() = URLData.BASE_URL + "index.php?app=zytstore&act=qa"
}
