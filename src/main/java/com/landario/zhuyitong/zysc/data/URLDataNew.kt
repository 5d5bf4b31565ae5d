/*
 * Builds the request addresses for the app's server endpoints as computed properties of one
 * object. Each getter rebuilds its string on every read by joining a base address taken at that
 * moment with a fixed path and query. Most members use ZYSC_HOST, which is AppHttpHelper.zysc_new
 * plus a slash; the BJ_QH_ group uses ConstantsUrl.BASE_BJ instead. Many results still hold
 * positional %s slots that the caller fills in order. Some also splice in ConstantsUrl.v,
 * ConstantsUrl.DEVICE_ID or MainActivity.um_uuid as they stand at read time, so a later change to
 * any of these sources shows up on the next read.
 */
package com.landario.zhuyitong.zysc.data

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.util.AppHttpHelper

/**
 * Each member is a var with an initializer, but its custom getter never reads the backing field.
 * So neither the initial value nor anything assigned later is ever returned; every read rebuilds
 * the string from its sources. The object is set up on first access, and only then does
 * ZYSC_HOST's initializer read AppHttpHelper.zysc_new once into a field that nothing reads back.
 * Example: if zysc_new is h, ZYSC_CART_NUM reads as h/api/v1/cart/cartNumber; if zysc_new later
 * becomes g, the next read gives g/api/v1/cart/cartNumber with no reset needed.
 */
object URLDataNew {
    /**
     * 主域名
     */
    var ZYSC_HOST = AppHttpHelper.zysc_new + "/"
        get() = AppHttpHelper.zysc_new + "/"

    /**
     * 首页H5地址
     */
    var ZYSC_APP_HOMEAD_H5 = ""
        get() = ZYSC_HOST + "index.php/api/v1/block/appIndex?v=" + ConstantsUrl.v

    /**
     * 智电商模块H5地址
     */
    var ZYSC_ZDMS_H5 = ""
        get() = ZYSC_HOST + "index.php/api/v1/block/shopIndex?v=" + ConstantsUrl.v

    /**
     * 自营商城分类列表
     */
    var ZYSC_SELF_CATE = ""
        get() = ZYSC_HOST + "api/v1/selfsupport/getCateList?suppliers_id=%s&v=" + ConstantsUrl.v

    /**
     * 通用商品列表
     */
    var ZYSC_STORE_CATE_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/goodsList?type=%s&cat_id=%s&suppliers_id=%s&sort=%s&order=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * 自营商城分销互动地址
     */
    var ZYSC_SELF_FXHD = ""
        get() = ZYSC_HOST + "api/v1/selfsupport/suppliers?v=" + ConstantsUrl.v

    /**
     * 自营商城独家推荐和商品列表地址
     */
    var ZYSC_SELF_DZTJ_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/selfsupport/selfGoodsList?v=" + ConstantsUrl.v

    /**
     * 广告列表
     */
    var ZYSC_AD_LIST = ""
        get() = ZYSC_HOST + "api/v1/block/blockItem?block_id=%s&type=%s&is_goods=%s&is_limit=%s&limit=%s&cat_id=%s&v=" + ConstantsUrl.v

    /**
     * 猪e卡活动信息
     */
    var ZYSC_SEND_MONEY = ""
        get() = ZYSC_HOST + "api/v1/block/sendMoney?v=" + ConstantsUrl.v
    /**
     * 直播广场列表地址
     */
    var ZYZB_LIVE_LIST = ""
        get() = ZYSC_HOST + "api/v1/live/list?uid=%s&status=%s&size=%s&suppliers_id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * 直播间详情
     */
    var ZYZB_DETAIL_INFO = ""
        get() = ZYSC_HOST + "api/v1/live/details?live_id=%s&device_id=" + ConstantsUrl.DEVICE_ID + "&share_id=%s&from_where=3&v=" + ConstantsUrl.v

    /**
     * 添加点赞
     */
    var ZYZB_ADD_PRAISE = ""
        get() = ZYSC_HOST + "api/v1/live/liveGivelike?live_id=%s&device_id=" + ConstantsUrl.DEVICE_ID + "&click=%s&v=" + ConstantsUrl.v

    /**
     * 获取IM Token
     */
    var GET_IM_TOKEN = ""
        get() = ZYSC_HOST + "api/v1/live/getsign?v=" + ConstantsUrl.v
    /**
     * 分享成功
     */
    var ZYZB_SHARE_SUCCESS = ""
        get() = ZYSC_HOST + "api/v1/live/liveShare?live_id=%s&v=" + ConstantsUrl.v

    /**
     * 获取举报列表
     */
    var ZYZB_JUBAO_LIST = ""
        get() = ZYSC_HOST + "api/v1/live/liveReport?id=%s&v=" + ConstantsUrl.v

    /**
     * 提交举报内容
     */
    var ZYZB_JUBAO_SUBMIT = ""
        get() = ZYSC_HOST + "api/v1/live/insertLiveReport?v=" + ConstantsUrl.v

    /**
     * 预约即将开播的直播间
     */
    var ZYZB_REMAIN_LIVE = ""
        get() = ZYSC_HOST + "api/v1/live/liveSubscribe?live_id=%s&platform=1&v=" + ConstantsUrl.v

    /**
     * 分享被点列表
     */
    var ZYZB_FXBD_LIST = ""
        get() = ZYSC_HOST + "api/v1/live/shareList?live_id=%s&size=%s&user_id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * 抽奖中奖名单
     */
    var ZYZB_CJ_ZJMD_LIST = ""
        get() = ZYSC_HOST + "api/v1/livelottery/getPrizeUsers?id=%s&v=" + ConstantsUrl.v

    /**
     * 获取抽奖结果
     */
    var ZYZB_CJ_RESULT = ""
        get() = ZYSC_HOST + "api/v1/livelottery/getCur?id=%s&v=" + ConstantsUrl.v

    /**
     * 中奖记录
     */
    var ZYZB_CJ_ZJJL_LIST = ""
        get() = ZYSC_HOST + "api/v1/livelottery/myLiveLottery?live_id=%s&v=" + ConstantsUrl.v

    /**
     * 填写竞猜收货地址
     */
    var ZYZB_JC_ADDRESS_SUBMIT = ""
        get() = ZYSC_HOST + "api/v1/liveguess/editAddrGuess?v=" + ConstantsUrl.v

    /**
     * 获取竞猜答案
     */
    var ZYZB_JC_GET_RESULT = ""
        get() = ZYSC_HOST + "api/v1/liveguess/liveGuessAnswer?v=" + ConstantsUrl.v

    /**
     * 我的竞猜列表
     */
    var ZYZB_JC_MYJL_LIST = ""
        get() = ZYSC_HOST + "api/v1/liveguess/myGuess?live_id=%s&v=" + ConstantsUrl.v
    /**
     * 直播间发红包
     */
    var ZYSC_LIVE_SEND_REDBAG = ""
        get() = ZYSC_HOST + "api/v1/redpackage/sendRed?v=" + ConstantsUrl.v

    /**
     * 领取红包列表
     */
    var ZYSC_LIVE_GET_RENBAG_LIST = ""
        get() = ZYSC_HOST + "api/v1/redpackage/receiveList?live_id=%s&id=%s&v=" + ConstantsUrl.v

    /**
     * 用户领取红包
     */
    var ZYSC_LIVE_GET_REDBAG = ""
        get() = ZYSC_HOST + "api/v1/redpackage/receiveRedpackage?v=" + ConstantsUrl.v

    /**
     * 获取红包信息
     */
    var ZYSC_LIVE_REDBAG_INFO = ""
        get() = ZYSC_HOST + "api/v1/redpackage/get?live_id=%s&user_id=%s&v=" + ConstantsUrl.v

    /**
     * 根据抽奖ID获取抽奖信息
     */
    var ZYZB_GET_CJ_INFO = ""
        get() = ZYSC_HOST + "api/v1/livelottery/selectLiv?live_id=%s&user_id=%s&v=" + ConstantsUrl.v
    /**
     * 获取带游览量的商品链接
     */
    var ZYZB_GOODS_URL = ""
        get() = ZYSC_HOST + "api/v1/live/nowLive?suppliers_id=%s&goods_id=%s&v=" + ConstantsUrl.v

    /**
     * 刷新直播间购物车列表
     */
    var ZYZB_REFRESH_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/livegoods/goodsList?live_id=%s&v=" + ConstantsUrl.v

    /**
     * 查询历史消息
     */
    var ZYZB_MSG_HISTORY = ""
        get() = ZYSC_HOST + "api/v1/liveback/getHistoryMsg?live_id=%s&v=" + ConstantsUrl.v
    /**
     * 每日抽奖列表
     */
    var ZYSC_MRCJ_LIST = ""
        get() = ZYSC_HOST + "api/v1/luck/luckList?page=%s&size=%s"

    /**
     * 每日抽奖详情数据
     */
    var ZYSC_MRCJ_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/luck/details?luck_id=%s"

    /**
     * 完善收货地址
     */
    var ZYSC_MRCJ_MANAGER_ADDRESS = ""
        get() = ZYSC_HOST + "api/v1/luck/updateAddress"

    /**
     * 每日抽奖报名/中奖名单/弹幕
     */
    var ZYSC_MRCJ_USERS = ""
        get() = ZYSC_HOST + "api/v1/luck/luckUser?luck_id=%s&status=%s&page=%s&size=%s"

    /**
     * 分享数据
     */
    var ZYSC_MRCJ_SHARE = ""
        get() = ZYSC_HOST + "api/v1/luck/shareInfo?luck_id=%s"

    /**
     * 我的好友助力
     */
    var ZYSC_MRCJ_HYZL_LIST = ""
        get() = ZYSC_HOST + "api/v1/luck/shareFriendsList?luck_id=%s&page=%s&size=%s"

    /**
     * 报名
     */
    var ZYSC_MRCJ_BM = ""
        get() = ZYSC_HOST + "api/v1/luck/add?luck_id=%s&types=%s"

    /**
     * 助力/任务点击跳转
     */
    var ZYSC_MRCJ_RW_DJS = ""
        get() = ZYSC_HOST + "api/v1/luck/shopGoodsHelp?luck_id=%s&types=%s&type_id=%s"
    /**
     * 购物车数量
     */
    var ZYSC_CART_NUM = ""
        get() = ZYSC_HOST + "api/v1/cart/cartNumber"

    /**
     * 秒杀场次
     */
    var ZYSC_MSCJ_INFO = ""
        get() = ZYSC_HOST + "api/v1/goodskill/grouping"

    /**
     * 秒杀列表
     */
    var ZYSC_MSCJ_LIST = ""
        get() = ZYSC_HOST + "api/v1/goodskill/goodsList?start_time=%s&page=%s&size=%s&from_ad=%s"

    /**
     * 秒杀提醒
     */
    var ZYSC_MS_ADD_REMIND = ""
        get() = ZYSC_HOST + "api/v1/goodskill/addRemind"

    /**
     * 秒杀
     */
    var ZYSC_MS_DETAIL_INFO = ""
        get() = ZYSC_HOST + "api/v1/goodskill/details?act_id=%s&from_ad=%s"

    /**
     * 商品web详情地址
     */
    var ZYSC_GOODS_WEB_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/goods/goodsDesc?goods_id=%s"

    /**
     * 商品运费
     */
    var ZYSC_GOODS_YF = ""
        get() = ZYSC_HOST + "api/v1/goods/shippingDeeDesc?goods_id=%s&region_name=%s"

    /**
     * 地址列表
     */
    var ZYSC_ADDRESS_LIST = ""
        get() = ZYSC_HOST + "api/v1/regions/getRegions?type=%s&parent_id=%s"

    /**
     * 立即购买
     */
    var ZYSC_MS_BUY = ""
        get() = ZYSC_HOST + "api/v1/goodskill/buy"
    /**
     * 期货地址
     */
    var BJ_QH_AD = ""
        get() = ConstantsUrl.BASE_BJ + "app/block.php?block_id=%s"

    /**
     * Unlike the ZYSC_ members, this one and the other BJ_QH_ members start from
     * ConstantsUrl.BASE_BJ, which is read on each access, and they add no slash of their own. So
     * BASE_BJ has to end in a separator for the app/ path to join correctly: with a base of b/
     * this reads b/app/futures.php. There is no %s slot and no v parameter here, so the value can
     * be used as it stands, without formatting.
     */
    var BJ_QH_DH = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php"

    /**
     * Has exactly one slot, the page value, so formatting it with 2 ends the address in
     * act=act_hot_list&page=2. If a caller formats it with String.format and passes no argument,
     * MissingFormatArgumentException is thrown rather than an address with an empty page. If the
     * caller passes extra arguments, they are ignored.
     */
    var BJ_QH_HOT_ZIXUN = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=act_hot_list&page=%s"

    /**
     * The aid slot is the only placeholder. ConstantsUrl.DEVICE_ID is concatenated as it stands
     * when the getter runs, before any formatting happens, so the id becomes part of the pattern a
     * caller hands to a formatter. Any % inside that id would then be read as a format specifier.
     * With aid 7 and a device id of d, the formatted address ends in
     * act=archives&aid=7&device_id=d.
     */
    var BJ_QH_ZIXUN_DETAIL = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=archives&aid=%s&device_id=" + ConstantsUrl.DEVICE_ID

    /**
     * Has no placeholder and no device or version parameter. The act value is fixed, so every read
     * gives the same address for a given BASE_BJ.
     */
    var BJ_QH_JCFX = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=futures_basis"

    /**
     * Three slots, filled in this order: type_id, is_video, then page. Formatting with 3, 1 and 2
     * gives act=archives_list&type_id=3&is_video=1&page=2. If the arguments are swapped, the
     * request still builds, but the server receives the wrong fields.
     */
    var BJ_QH_ZIXUN_LIST = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=archives_list&type_id=%s&is_video=%s&page=%s"

    /**
     * Here the coordinate slots take longitude first and latitude second, then the page.
     * GET_LOCATION_CODE below takes lat before lng, so the same pair of numbers must be passed in
     * opposite orders to the two members. With %s formatting, a Double is written through its
     * toString: 116.4, 39.9 and page 1 give lng=116.4&lat=39.9&page=1.
     */
    var BJ_QH_NEAR_JGC_LIST = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=clearing_house&lng=%s&lat=%s&page=%s"

    /**
     * One slot, filled with the id of the item to describe. The act value is fixed in the string.
     */
    var BJ_QH_NEAR_JGC_DETAIL = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=clearing_house_desc&id=%s"

    /**
     * Same shape as BJ_QH_ZIXUN_DETAIL, but with act=fabulous. The aid slot is filled by the
     * caller, and the device id is concatenated at read time, so it becomes part of the format
     * pattern before any arguments are applied.
     */
    var BJ_QH_TIE_ZAN = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=fabulous&aid=%s&device_id=" + ConstantsUrl.DEVICE_ID

    /**
     * Has no slot, so the address depends only on BASE_BJ at the moment it is read.
     */
    var BJ_QH_HQ_DATA = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=hangqing"

    /**
     * Three slots in order: type, stime, then contract_name. This getter does no URL encoding, so
     * a value that holds characters such as & or a space has to be encoded before it is formatted
     * in. Otherwise it would break the query into extra fields.
     */
    var BJ_QH_CCFX = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=futures_position&type=%s&stime=%s&contract_name=%s"

    /**
     * This is the last member built on BASE_BJ and it has no slot. The members after it go back to
     * ZYSC_HOST.
     */
    var BJ_QH_RK = ""
        get() = ConstantsUrl.BASE_BJ + "app/futures.php?act=futures_nav"
    /**
     * 订单快照信息
     */
    var ZYSC_DDKZ_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/order/snapshotGoodsList?order_id=%s"

    /**
     * 快照详情
     */
    var ZYSC_DDKZ_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/order/snapshotGoodsDetails?order_id=%s&goods_id=%s"

    /**
     * 搜索页信息
     */
    var ZYSC_SEARCH_FIND = ""
        get() = ZYSC_HOST + "api/v1/search/searchFindKeyword"

    /**
     * 搜索页底部
     */
    var ZYSC_SEARCH_BD = ""
        get() = ZYSC_HOST + "api/v1/search/saleGoodsRanking"

    /**
     * 店铺信息
     */
    var ZYSC_STORE_INFO = ""
        get() = ZYSC_HOST + "api/v1/suppliers/suppliers?suppliers_id=%s"

    /**
     * 搜索页背景热门标签
     */
    var ZYSC_SEARCH_HOT = ""
        get() = ZYSC_HOST + "api/v1/search/searchBackground?type=%s"

    /**
     * 获取商品优惠信息
     */
    var ZYSC_GOODS_CD_INFO = ""
        get() = ZYSC_HOST + "api/v1/goods/favourable?goods_id=%s&act_id=%s"

    /**
     * 商品优惠活动中的商品
     */
    var ZYSC_GOODS_CD_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/favourableGoods?goods_id=%s&act_id=%s&size=%s&page=%s"

    /**
     * 商品详情
     */
    var ZYSC_DETAILS_GOODS = ""
        get() = ZYSC_HOST + "api/v1/goods/goodsDetails?goods_id=%s&region_name=%s&status=1&is_spe=2&keywords=%s&from_ad=%s&is_video=1&live_id=%s&v=" + ConstantsUrl.v

    /**
     * 详情页猜你喜欢列表
     */
    var ZYSC_DETAILS_GOODS_CNXH_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/likeGoods?goods_id=%s&cat_id=%s&page=%s&limit=%s"

    /**
     * 全网热推同款列表
     */
    var ZYSC_DETAILS_GOODS_BDRM_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/localHotsale?page=%s&limit=%s"

    /**
     * 店铺推荐列表
     */
    var ZYSC_DETAILS_GOODS_TJ_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/list?suppliers_id=%s&type=%s&sort=%s&order=%s&cat_id=%s&datatype=%s&is_sbest=%s&page=%s&limit=%s"

    /**
     * 商品排行列表
     */
    var ZYSC_GOODS_BD_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/cateGoodsRanking?goods_id=%s&cat_id=%s&page=%s&limit=%s"

    /**
     * 商品评价列表
     */
    var ZYSC_GOODS_COMMENT_LIST = ""
        get() = ZYSC_HOST + "api/v1/comment/commentList?goods_id=%s&type=%s&img=%s&page=%s&limit=%s&is_select=%s"

    /**
     * 猪咨询列表
     */
    var ZYSC_GOODS_ZX_LIST = ""
        get() = ZYSC_HOST + "api/v1/zxcomment/commentList?goods_id=%s&page=%s&limit=%s"

    /**
     * 促销活动
     */
    var ZYSC_GOODS_CXHD = ""
        get() = ZYSC_HOST + "api/v1/goods/goodsPromotion?goods_id=%s&is_suppliers=%s&attr=%s"

    /**
     * 规格改变请求SKU规格价格
     */
    var ZYSC_SPE_PRICE = ""
        get() = ZYSC_HOST + "api/v1/goods/price?goods_id=%s&attr=%s&number=%s"
    /**
     * 新人专享商品列表地址
     */
    var APPHOME_XRZX = ""
        get() = ZYSC_HOST + "api/v1/goods/newUserGoods?limit=%s"

    /**
     * 新人专享优惠券地址
     */
    var APPHOME_XRZX_YHQ = ""
        get() = ZYSC_HOST + "api/v1/bonustype/bonusTypeList?is_new_user=%s&send_type=%s&page=%s&limit=%s"

    /**
     * 新人专享商品列表地址
     */
    var APPHOME_XRZX_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/newUserExclusiveGoodsList?page=%s&limit=%s"

    /**
     * 获取优惠券
     */
    var GET_YHQ = ""
        get() = ZYSC_HOST + "api/v1/bonustype/sendBonus?type_id=%s"
    /**
     * 首页排行列表
     */
    var HOME_BD_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/goodsToplist?limit=%s"

    /**
     * 排行顶部地址
     */
    var ZYSC_BD_CATE = ""
        get() = ZYSC_HOST + "api/v1/goods/recommendCategoryRanking"

    /**
     * 根据cat_id查询子级
     */
    var ZYSC_BD_CHILDREN_CATE = ""
        get() = ZYSC_HOST + "api/v1/goods/categoryRanking?cat_id=%s"
    /**
     * 首页0元秒列表地址
     */
    var ZYMS_HOME_LIST = ""
        get() = ZYSC_HOST + "api/v1/goodskill/homeGoodsList"

    /**
     * 首页九宫格列表地址
     */
    var JGJ_HOME_LIST = ""
        get() = ZYSC_HOST + "api/v1/buttoncustomization/index"

    /**
     * 九宫格列表地址Ⅱ
     */
    var JGJ_HOME_LIST_ALL = ""
        get() = ZYSC_HOST + "api/v1/buttoncustomization/lists"

    /**
     * 保存九宫格地址
     */
    var JGJ_HOME_LIST_SAVE = ""
        get() = ZYSC_HOST + "api/v1/buttoncustomization/addButton?ids=%s"

    /**
     * 热销榜top10
     */
    var GOODS_TOP10_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/searchRanking"
    /**
     * 签到信息
     */
    var ZYSC_QIANDAO_INFO = ""
        get() = ZYSC_HOST + "api/v1/usersign/sign"

    /**
     * 签到
     */
    var ZYSC_DO_QIANDAO = ""
        get() = ZYSC_HOST + "api/v1/usersign/doSign"
    /**
     * 首页新人专享地址
     */
    var ZYSC_HOME_XRZX = ""
        get() = ZYSC_HOST + "api/v1/goods/newUserIndex"

    /**
     * 是否是新用户
     */
    var ZYSC_IS_NEWUSER = ""
        get() = ZYSC_HOST + "api/v1/user/isNewUser"
    /**
     * 获取搜索关键词信息地址
     */
    var SEARCH_KEY_TYPE = ""
        get() = ZYSC_HOST + "api/v1/Keyword/keywordsInfo?keywords=%s"

    /**
     * 获取维智语搜索信息
     */
    var SEARCH_WZB_KEY_TYPE = ""
        get() = ZYSC_HOST + "api/v1/Keyword/baikeKeywordsInfo?keywords=%s"
    /**
     * 获取白嫖和直播广告接口
     */
    var SEARCH_GOODS_ZH = ""
        get() = ZYSC_HOST + "api/v1/Keyword/adGoodsList?keywords_ids=%s&keywords=%s"

    /**
     * 根据标签查询商品列表
     */
    var AD_GOODS_BY_TAG = ""
        get() = ZYSC_HOST + "api/v1/Goods/laberList?laber=%s"

    /**
     * 搜索页-猜你喜欢接口
     */
    var GOODS_SEARCH_BD_LIST = ""
        get() = ZYSC_HOST + "api/v1/Keyword/goodsList"

    /**
     * 关键词对应的广告数据列表
     */
    var DETAILS_SEARCH_AD = ""
        get() = ZYSC_HOST + "api/v1/Keyword/adOnlyGoodsList?keywords=%s"

    /**
     * 视频分类推荐接口
     */
    var SPGC_VEDIO_LIST = ""
        get() = ZYSC_HOST + "api/v1/video/videoList?types=%s&video_topic=%s&filter_ids=%s&create_user_id=%s&video_title=%s&limit=%s&page=%s"

    /**
     * Same endpoint as SPGC_VEDIO_LIST, but without the leading types field, so it takes six slots
     * instead of seven. Reusing that member's argument list here would shift every value one field
     * to the left and leave one argument unused. In order, the six slots are video_topic,
     * filter_ids, create_user_id, video_title, limit and page; with no v parameter, the address
     * ends at page.
     */
    var SPGC_VEDIO_LIST_HOME = ""
        get() = ZYSC_HOST + "api/v1/video/videoList?video_topic=%s&filter_ids=%s&create_user_id=%s&video_title=%s&limit=%s&page=%s"

    /**
     * 视频热门data
     */
    var SPGC_HOT_VEDIO_LIST = ""
        get() = ZYSC_HOST + "api/v1/video/videoHotList?page=%s"

    /**
     * 获取视频互动信息
     */
    var SPGC_VEDIO_HD_INFO = ""
        get() = ZYSC_HOST + "api/v1/video/videoInteractInfo?video_id=%s"

    /**
     * 获取视频商品信息
     */
    var SPGC_VEDIO_GOODS_INFO = ""
        get() = ZYSC_HOST + "api/v1/video/videoGoods?video_id=%s"

    /**
     * 视频点赞
     */
    var SPGC_VEDIO_ZAN = ""
        get() = ZYSC_HOST + "api/v1/video/videoFabulous"

    /**
     * 关注发布人
     */
    var SPGC_VEDIO_CARE = ""
        get() = ZYSC_HOST + "api/v1/video/createUserFollow"
    /**
     * 视频评论点赞
     */
    var SPGC_VEDIO_PL_ZAN = ""
        get() = ZYSC_HOST + "api/v1/video/commentFabulous"

    /**
     * 收藏
     */
    var SPGC_VEDIO_COLLECT = ""
        get() = ZYSC_HOST + "api/v1/video/videoCollection"

    /**
     * 视频评论列表
     */
    var SPGC_VEDIO_PL_LIST = ""
        get() = ZYSC_HOST + "api/v1/video/videoCommentList?video_id=%s&limit=%s&page=%s"

    /**
     * 视频详情
     */
    var SPGC_VEDIO_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/video/videoInfo?video_id=%s"

    /**
     * 删除视频评论
     */
    var SPGC_VEDIO_PL_DEL = ""
        get() = ZYSC_HOST + "api/v1/video/commentDelete"

    /**
     * 提交视频评论
     */
    var SPGC_VEDIO_PL_SUBMIT = ""
        get() = ZYSC_HOST + "api/v1/video/commentAdd"

    /**
     * 视频个人信息接口
     */
    var SPGC_VEDIO_USER_INFO = ""
        get() = ZYSC_HOST + "api/v1/video/createUserInfo?user_id=%s"

    /**
     * 获取我的点赞视频
     */
    var SPGC_VEDIO_MY_ZAN = ""
        get() = ZYSC_HOST + "api/v1/video/mineFabulousList?limit=%s&page=%s"

    /**
     * 获取我的收藏视频
     */
    var SPGC_VEDIO_MY_COLLECT = ""
        get() = ZYSC_HOST + "api/v1/video/mineCollectionList?limit=%s&page=%s"
    /**
     * 获取正在直播的视频
     */
    var SPGC_VEDIO_ING = ""
        get() = ZYSC_HOST + "api/v1/video/indexVideo"
    /**
     * APP基础配置信息
     */
    var ZYSC_PZ = ""
        get() = ZYSC_HOST + "api/v1/video/configure"

    /**
     * 视频分享成功
     */
    var ZYSC_VEDIO_SHARE_SUCCESS = ""
        get() = ZYSC_HOST + "api/v1/video/videoShare?video_id=%s&distinct_id=%s"
    /**
     * 非独家首页最新排行
     */
    var ZYSC_HOME_ZXPC = ""
        get() = ZYSC_HOST + "api/v1/goods/indexselect?limit=%s&sort_select=%s&order=%s&goods_id=%s"
    /**
     * 视频管理-视频管理商品列表
     */
    var ZYSC_SPGC_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/video/videoGoodsList?user_id=%s&limit=%s&page=%s"
    /**
     * 上传图片
     */
    var ZYSC_UPLOAD_IMAGE = ""
        get() = ZYSC_HOST + "api/v1/upload/uploadImage"

    /**
     * 视频个人主页背景更换
     */
    var SPGC_EDIT_CENTER_BG = ""
        get() = ZYSC_HOST + "api/v1/video/editBgImg"

    /**
     * 加入收藏
     */
    var GOODS_ADD_COLLECT = ""
        get() = ZYSC_HOST + "api/v1/video/editBgImg"

    /**
     * 通过精度和纬度获取城市码
     */
    var GET_LOCATION_CODE = ""
        get() = ZYSC_HOST + "api/v1/upload/getCode?lat=%s&lng=%s"

    /**
     * Has the same path as GET_LOCATION_CODE but no query string and no slot. Formatting it with
     * coordinates through String.format would leave the text unchanged and drop the extra
     * arguments silently, so any lat and lng values have to travel some other way than this
     * string.
     */
    var GET_LOCATION_CODE_BASE = ""
        get() = ZYSC_HOST + "api/v1/upload/getCode"

    /**
     * APP视频直播列表
     */
    var APP_HOME_SCZB = ""
        get() = ZYSC_HOST + "api/v1/video/appLive"

    /**
     * 获取商品详情新人优惠券
     */
    var GOODS_DETAIL_XR_YHQ = ""
        get() = ZYSC_HOST + "api/v1/goods/newbonus?goods_id=%s"

    /**
     * 面子团小程序spm参数
     */
    var MZTX_KF = ""
        get() = ZYSC_HOST + "api/v1/suppliers/muSobo"

    /**
     * 手机一键登录
     */
    var LOGIN_BY_PHONE_AUTO = ""
        get() = ZYSC_HOST + "api/v1/user/appLogin"
    /**
     * 猜你喜欢
     */

    /**
     * 猪分类接口
     */
    var CNXH_INIT = ""
        get() = ZYSC_HOST + "api/v1/index/likeGoodsIds"

    /**
     * Takes three slots in order: block_id, item_id and page. The page size is fixed at 30 inside
     * the string, so callers cannot change it through formatting. Like the other members near it,
     * it carries no v parameter.
     */
    var CNXH_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/index/likeGoodsList?block_id=%s&item_id=%s&limit=30&page=%s"


    /**
     * 签到相关新接口
     */
    //签到状态
    var APP_QIANDAO_STATE = ""
        get() = ZYSC_HOST + "api/v1/usersign/signStatus"

    //签到详细数据
    var APP_QIANDAO_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/usersign/newSign"

    //积分兑换商品列表
    var JFDH_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/usersign/exchange?tapIndex=%s&limit=15&page=%s"

    //积分抵现（抵现）商品列表
    var JFDX_GOODS_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/integralGoodsList?keyword=%s&limit=15&page=%s"

    //用户积分账单明细
    var JF_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/usersign/integralList"

    //积分兑换提现
    var JF_DH = ""
        get() = ZYSC_HOST + "api/v1/usersign/integralConversion?type=%s"

    //论坛分享记录（积分）
    var LUNTAN_SHARE_JL = ""
        get() = ZYSC_HOST + "api/v1/usersign/bbsShareLog?item_id=%s&item_type=%s"

    //每日提现入库
    var ADD_MZTX_JL = ""
        get() = ZYSC_HOST + "api/v1/usersign/addAccountLog"

    //奖品池奖品
    var JFCJ_JP_JL = ""
        get() = ZYSC_HOST + "api/v1/lottery/getPrizeList?activity_id=%s"

    //老虎机抽奖
    var JFCJ_CJ = ""
        get() = ZYSC_HOST + "api/v1/lottery/lotteryDraw"

    //获取最新填写的收货地址信息
    var JFCJ_ZJ_ADDRESS_INFO = ""
        get() = ZYSC_HOST + "api/v1/lottery/getLastLotteryAddress"

    //上传收货地址信息
    var JFCJ_ZJ_ADDRESS_SUBMIT = ""
        get() = ZYSC_HOST + "api/v1/lottery/lotteryAddress"

    //获取中奖记录
    var JFCJ_ZJ_LIST = ""
        get() = ZYSC_HOST + "api/v1/lottery/lotteryLogList?activity_id=%s&page=%s"

    //获取实物中奖物流信息
    var JFCJ_ZJ_WULIU = ""
        get() = ZYSC_HOST + "api/v1/lottery/lotteryLogistics?lottery_log_id=%s"

    /**
     * 创建默认收货地址
     */
    var CREATE_ADDRESS_DEFAULT = ""
        get() = ZYSC_HOST + "api/v1/user/userAddr"

    /**
     * 订单列表
     */
    var ORDER_LIST = ""
        get() = ZYSC_HOST + "api/v1/order/orderList?status=%s&keyword=%s&page=%s"

    /**
     * 降价通知列表的接口
     */
    var JJTZ_LIST = ""
        get() = ZYSC_HOST + "api/v1/goods/priceNoticleGoodsList?page=%s"
    /**
     * 批量删除商品浏览记录商品
     */
    var DEL_MY_STREET = ""
        get() = ZYSC_HOST + "api/v1/user/delView?goods_id=%s&suppliers_id=%s&type=%s"

    /**
     * 规则说明
     */
    var RULE_DESC = ""
        get() = ZYSC_HOST + "api/v1/index/ruleDescription?article_id=%s"

    /**
     * 获取规则跳转url
     */
    var RULE_URL = ""
        get() = ZYSC_HOST + "api/v1/index/ruleUrl?article_id=%s"
    /**
     * 获取发布人地址
     */
    var GET_TIE_GOODS = ""
        get() = ZYSC_HOST + "api/v1/publishpost/getShowcaseGoods"

    /**
     * 获取已绑定帖子信息
     */
    var GET_GOODS_FROM_TIE = ""
        get() = ZYSC_HOST + "api/v1/publishpost/getGoodsIds"

    /**
     * 绑定商品与帖子
     */
    var BAND_GOODS_AND_TIE = ""
        get() = ZYSC_HOST + "api/v1/publishpost/bindPostGoods"

    /**
     * 个人中心获取接口信息
     */
    var GET_SHOP_USER_INFO = ""
        get() = ZYSC_HOST + "api/v1/user/userInfo"

    /**
     * 修改隐私设置
     */
    var CHANGE_YSHM_SETTING = ""
        get() = ZYSC_HOST + "api/v1/user/editPhonePrivacy?is_user_open_phone_privacy=%s"

    /**
     * APP隐藏加载过度记录接口
     */
    var APP_LAST_VISIT = ""
        get() = ZYSC_HOST + "api/v1/index/updateVisit"
    /**
     * APP获取默认背景图
     */
    var GET_BG_PIC_LIST = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/getDefaultBackImg"
    /**
     * 编辑猪码简介
     */
    var EDIT_DESC = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/editIntro"

    /**
     * OCR识别身份证
     */
    var OCR_SFZ = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/ocrIdCard"

    /**
     * OCR识别营业执照
     */
    var OCR_YYZZ = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/ocrBusinessLicense"
    /**
     * 提交身份证信息
     */
    var SUBMIT_SFZ_INFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/subSfz"

    /**
     * 提交营业执照
     */
    var SUBMIT_YYZZ_INFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/subBusinessLicense"

    /**
     * 获取主营猪客服信息
     */
    var GET_ZYH_KF_INFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/getEmpowerInfo"

    /**
     * 提交待认证的问题单
     */
    var SUBMIT_WTS = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/subWts"
    /**
     * 获取审核的信息
     */
    var GET_CHECKINFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/getCheckInfo"
    /**
     * 获取修改猪码信息数据
     */
    var GET_ZHUE_CODE_INFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/getZhueCodeInfo"

    /**
     * 获取申请数据
     */
    var GET_ZHUE_QY_INFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/getZhueCodeInterest"
    /**
     * 是否是猪达人
     */
    var IS_BE_DR = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/isMeetDaren"

    /**
     * 联系人等新获取猪码说明
     */
    var ZYH_QYSM = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/getAgreement"
    /**
     * 获取支付接口依据权益获取不同信息
     */
    var ZYH_PAY_INFO = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/zhueCodePayInfo?zhue_code_type=%s"
    /**
     * 是否申请过猪码
     */
    var ZYH_HAS_APPLY = ""
        get() = ZYSC_HOST + "api/v1/zhuecodeapi/isBind"
    /**
     * 请求socket-IP端口接口
     */
    var APP_MSG_SOCKET_PZ = ""
        get() = ZYSC_HOST + "api/v1/chat/getChatConfig"
    /**
     * 获取历史消息
     */
    var APP_MSG_SOCKET_HISTORY = ""
        get() = ZYSC_HOST + "api/v1/chat/getCustomerMsgDetail?recipient_id=%s&suppliers_id=%s&page=%s&limit=%s"
    /**
     * 获取历史消息总页数
     */
    var APP_MSG_SOCKET_PAGE_SIZE = ""
        get() = ZYSC_HOST + "api/v1/chat/getHistoricalMsgMaxPage?recipient_id=%s&suppliers_id=%s&limit=%s"
    /**
     * 判断和商家聊天是否可以发消息
     */
    var APP_MSG_SOCKET_ENABLE = ""
        get() = ZYSC_HOST + "api/v1/chat/whetherSendMsg?user_id=%s"
    /**
     * 消息中心列表接口
     */
    var APP_MSG_HOME_LIST_HEAD = ""
        get() = ZYSC_HOST + "api/v1/message/bbsshoplist"
    /**
     * 未读消息数量
     */
    var APP_NO_READ_MSG_NUM = ""
        get() = ZYSC_HOST + "api/v1/message/messagecount"

    /**
     * 搜索定位懂你页面
     */
    var APP_SEARCH_DW = ""
        get() = ZYSC_HOST + "api/v1/searchFindKeyword/keywordList?province_name=%s&city_name=%s&county_name=%s"

    /**
     * 签到提醒信息接口
     */
    var QDTX_INFO = ""
        get() = ZYSC_HOST + "api/v1/activitylottery/signConfig"

    /**
     * 设置提醒
     */
    var QDTX_SET = ""
        get() = ZYSC_HOST + "api/v1/activitylottery/setTips"

    /**
     * 聊天界面领取优惠券
     */
    var MSG_GET_YHQ = ""
        get() = ZYSC_HOST + "api/v1/chat/receiveCoupon"

    /**
     * 领取预购码接口
     */
    var GOODS_YUGM = ""
        get() = ZYSC_HOST + "api/v1/goods/receiveBonus?goods_id=%s"

    /**
     * 追猪相关接口
     */
    var ZZX_LIST = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/pigShowList?page=%s"
    /**
     * 猪场列表
     */
    var ZZX_ZC_ALL_LIST = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/allPigFarm?user_id=%s"

    /**
     * 猪场详情
     */
    var ZZX_CQ_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/farmDetail?pig_farm_id=%s"

    /**
     * 猪场列表
     */
    var ZZX_CQ_LIST = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/pigFarmList?user_id=%s&page=%s"

    /**
     * 新增猪场
     */
    var ZZX_ADD_CQ = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/insertPigFarm"
    /**
     * 编辑猪场
     */
    var ZZX_EDIT_CQ = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/editPigFarm"
    /**
     * 删除猪场
     */
    var ZZX_DEL_CQ = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/delPigFarm"
    /**
     * 猪舍列表
     */
    var ZZX_ZS_LIST = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/pigstyList?pig_farm_id=%s&page=%s"
    /**
     * 猪舍详情
     */
    var ZZX_ZS_DETAIL = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/pisstyDetail?pigsty_id=%s"
    /**
     * 新增猪舍
     */
    var ZZX_ADD_ZS = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/insertPigSty"
    /**
     * 编辑猪舍
     */
    var ZZX_EDIT_ZS = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/editPigSty"
    /**
     * 删除猪舍
     */
    var ZZX_DEL_ZS = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/delPissty"
    /**
     * 主页猪场切换
     */
    var ZZX_SWITCH_FARM = ""
        get() = ZYSC_HOST + "api/v1/pigfarm/switchFarm"

    /**
     * 签到提醒开启
     */
    var APP_QDTX_GET = ""
        get() = ZYSC_HOST + "api/v1/usersign/addSignRemind"

    /**
     * 获取签到提醒信息
     */
    var APP_QDTX_INFO = ""
        get() = ZYSC_HOST + "api/v1/usersign/signConfig"

    /**
     * 签到页面换一换
     */
    var APP_QD_CHANGE = ""
        get() = ZYSC_HOST + "api/v1/usersign/changeTask?is_change=1"
    /**
     * 友盟推送点击统计接口
     */
    var TUISONG_CLICK = ""
        get() = ZYSC_HOST + "api/v1/market/saveLog"

    /**
     * 消息全部已读
     */
    var MSG_ALL_READ = ""
        get() = ZYSC_HOST + "api/v1/message/readMessage"

    /**
     * 消息删除
     */
    var MSG_DEL = ""
        get() = ZYSC_HOST + "api/v1/message/delMessage?id=%s&type=%s"

    /**
     * APP端用户手动保存APP分享信息成功
     */
    var SAVE_ZST_SHARE = ""
        get() = ZYSC_HOST + "api/v1/trendchart/saveShareInfo"
    /**
     * 毒药搜索接口
     */
    var SEARCH_SOUYAO_LIST = ""
        get() = ZYSC_HOST + "api/v1/gsp/gspList?keyword=%s"

    /**
     * 搜索获取结果接口
     */
    var GET_SYPW_RESULT = ""
        get() = ZYSC_HOST + "api/v1/gsp/gspSend?gsp_name=%s&gsp_name_next=%s"

    /**
     * 获取毒药互助分享信息
     */
    var GET_SYPW_SHARE_INFO = ""
        get() = ZYSC_HOST + "api/v1/gsp/shareData?distinct_id=" + MainActivity.um_uuid

    /**
     * 获取猜你喜欢
     */
    var GET_SYPW_CNXH = ""
        get() = ZYSC_HOST + "api/v1/gsp/goodsList?gsp_name=%s&gsp_name_next=%s"
    /**
     * 计算器获取默认值
     */
    var YLJSQ_INFO = ""
        get() = ZYSC_HOST + "api/v1/toolbox/getDefaultValue?type=%s"

    /**
     * 一键计算
     */
    var YLJSQ_GO = ""
        get() = ZYSC_HOST + "api/v1/toolbox/profitCalculate"
    /**
     * 计算结果
     */
    var YLJSQ_GET_RESULT = ""
        get() = ZYSC_HOST + "api/v1/toolbox/getComputedResult?id=%s"
    /**
     * 计算结果的分享信息
     */
    var YLJSQ_SHARE_INFO = ""
        get() = ZYSC_HOST + "api/v1/toolbox/getShareInfo?distinct_id=" + MainActivity.um_uuid + "&id=%s"
    /**
     * 拉新详情
     */
    var PULL_NEWUSER = ""
        get() = ZYSC_HOST + "api/v1/usershare/getShareInfo?distinct_id=" + MainActivity.um_uuid
    /**
     * 邀请列表
     */
    var PULL_NEWUSER_LIST = ""
        get() = ZYSC_HOST + "api/v1/usershare/getShareList?page=%s"

    /**
     * APP崩溃统计接口
     */
    var APP_CRASH_UPLOAD = ""
        get() = ZYSC_HOST + "api/v1/index/appCallPolice"

    /**
     * 获取猪码类型
     */
    var GET_ZHUE_CODE_TYPE = ""
        get() = ZYSC_HOST + "api/v1/user/zhueCodeType?user_id=%s"
}
