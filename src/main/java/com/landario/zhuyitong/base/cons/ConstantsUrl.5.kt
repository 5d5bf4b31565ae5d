package com.landario.zhuyitong.base.cons

import com.landario.zhuyitong.zysc.data.URLData

/**
 * Every property here rebuilds its URL on each read from BASE_BBS, BASE_BJ or URLData.BASE_URL
 * plus v, so a change to those values shows up on the next read. The "" initializer is never
 * returned by any getter.
 */
object ConstantsUrl {
    //******************************************报价 URL start******************************************

    // 微信登录
    val WXLOGIN: String
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?"

    /*-----------------------------------------  首页 ----------------------------------------------*/

    //行业指数 新
    /**
     * 行业指数 新
     */
    var ZYT_ZHISHU: String = ""
        get() = BASE_BJ + "app/index.php?act=zhishu_list&v=" + v + "&datetime="

    //资材行业指数
    /**
     * 资材行业指数
     */
    var ZYT_ZZ_ZHISHU: String = ""
        get() = BASE_BJ + "app/index.php?act=zizhu_zhishu&sort=52"

    //根据省查询排名
    /**
     * 根据省查询排名
     */
    var FIND_SHENG: String = ""
        get() = BASE_BJ + "app/index.php?act=zhishu_quyu&v=" + v + "&quyu="

    /**
     * One %s takes the province name, which must be encoded if it holds non-ASCII text.
     */
    var FIND_QUYU: String = ""
        get() = BASE_BJ + "app/index.php?act=province_name_quyu&province_name=%s"

    //指数走势
    /**
     * 指数走势
     */
    var WS_MAP: String = ""
        get() = BASE_BJ + "app/index.php?act=zhishu_zoushi&v=" + v + "&"

    /**
     * There is no placeholder, so the result is used as is, with v already appended.
     */
    var VIP_MENU: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=vip_goods&v=" + v

    var VIP_PERSON: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=vip_user&v=" + v

    /**
     * 点击开通会员 跳到核对订单信息页面
     */
    var VIP_OPEN: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=app_pay&v=" + v

    /**
     * 用户协议
     */
    var VIP_XIEYI: String = ""
        get() = BASE_BJ + "app/index.php?act=zhuyi_agreement&v=" + v

    /**
     * 支付成功之后请求
     */
    var VIP_OPEN_SUCCESS: String = ""
        get() = BASE_BJ + "app/user_vip.php?act=get_order&v=" + v


    /*-----------------------------------------  资讯 ----------------------------------------------*/


    var ZIXUN_LIST: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist&tag=5&catid=%s&app_banner=banner&page=%s"
            return BASE_BBS + key
        }

    /**
     * limit comes before page. The argument count must match the two placeholders.
     */
    var HOME_CART_XYZ_LIST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=misc&action=pig_list&limit=%s&page=%s"

    /**
     * Three %s in order: page, province, version. The catid is fixed at 0 here rather than being a
     * placeholder.
     */
    var ZIXUN_LIST_FIRST_NEW: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/portal.php?mod=newlist_zonghe&catid=0&page=%s&province=%s&version=%s"

    /**
     * Three %s in order: catid, page, province.
     */
    var ZIXUN_LIST_FIRST: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/portal.php?mod=newlist_now&tag=5&catid=%s&app_banner=banner&page=%s&province=%s"

    var ZIXUN_LIST_LOCATE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?&tag=5&mod=newlist_sheng&sheng=%s&subject=subject&page=%s"
            return BASE_BBS + key
        }

    var ZIXUN_IMG: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist&op=flash&tag=6&catid=%s"
            return BASE_BBS + key
        }

    var ZIXUN_IMG_LOCATE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist_sheng&sheng=%s&op=flash&tag=6"
            return BASE_BBS + key
        }

    var ZIXUN_RE: String = ""
        get() {
            // v is filled in when the property is read, while the two %s stay for String.format to
            // fill with catid first, then refresh_num.
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist&tag=5&catid=%s&refresh=top&refresh_num=%s&new_ads=true&v=$v"
            return BASE_BBS + key
        }

    var ZIXUN_RE_LOCATE: String = ""
        get() {
            // Two %s: sheng first, then refresh_num. Swapping them changes which query parameter
            // each value lands in.
            val key = "source/plugin/zywx/rpc/portal.php?mod=newlist_sheng&sheng=%s&tag=5&refresh=top&refresh_num=%s&new_ads=true&v=$v"
            return BASE_BBS + key
        }

    /**
     * 添加的口蹄疫详情页面
     */
    var KLXM: String = ""
        get() = URLData.BASE_URL + "app/jsdata.php?num=1&keywords="
    /**
     * This one is built on URLData.BASE_URL, not on the forum or quote hosts, and the caller
     * appends goods_id to the end.
     */
    var KLXM_WGSD: String = ""
        get() = URLData.BASE_URL + "app/jsdata.php?goods_id="

    /**
     * 为我推荐
     */
    var LOAD_TUI: String = ""
        get() {
            val key = "member.php?mod=recommend&subdoing=myself"
            return BASE_BBS + key
        }

    /**
     * 论坛推荐栏目
     */
    var LUNTAN_PLATE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php"

    /**
     * 论坛我的版块
     */
    var MY_LUNTAN_PLATE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/forum.php?mod=guide&view=favorite"
            return BASE_BBS + key
        }


    /**
     * 论坛  猪病百科 list
     */
    var ZHUBING_BAIKE: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=list"
            return BASE_BBS + key
        }
    var ZHUBING_BAIKE_HOT: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=season"
            return BASE_BBS + key
        }
    /**
     * 专题地址
     */
    var TABE_ZT_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=subject_list&subject=sub&cid="

    /**
     * 点赞
     */
    var TABE_PINGLUN_DZ: String = ""
        get() {
            // This ends with "&", so the caller appends its own key=value pairs.
            val key = "source/plugin/zywx/rpc/portal.php?mod=zixun_comment&"
            return BASE_BBS + key
        }

    /**
     * 网罟大全
     */
    var LUNTAN_WGDR: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shop_wgdr"

    /**
     * 品牌专区  --  近期推荐
     */
    var LUNTAN_PPZQ: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=shop_pinpai"

    /**
     * 我的收藏  新闻,猪病百科,视频
     */
    var MY_COLLECT_ZY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=my_favorite&v=" + v + "&page="

    /**
     * 投诉或者举报的接口
     */
    var URI_REPORT: String = ""
        get() = BASE_BJ + "app/index.php?act=quoter_jubao&v=" + v

    /**
     * 朋友动态的接口
     */
    var FRIENDS_NEWS: String = ""
        get() {
            // The page number is appended directly after "page=".
            val key = "source/plugin/zywx/rpc/forum.php?mod=timescape&view=friends&page="
            return BASE_BBS + key
        }

    var GONGQIU_REPORT: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/gongqiu.php?mod=jubao"

    /**
     * 用户在朱医通付费推问之后在论坛写的东西
     */
    var KDF_USER_ANWER: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zixun_list&v=$v&uid=%s&page=%s"

    /**
     * This ends with "v=", so the caller supplies the version value itself.
     */
    var ZYZS_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_naming&v="

    /**
     * 论坛打赏
     */
    var LUNTAN_DASHANG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=app_pay"
    /**
     * Three %s in order: pay_type, tid, price. The one-to-one variant below uses the same order.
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
     * This ends with "page=", so the caller concatenates the page number instead of formatting it.
     */
    var LUNTAN_MY_XUANSHANG: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=pig_reward&v=" + v + "&page="

    /**
     * 删除帖子接口
     */
    var LUNTAN_DEL_TIE: String = ""
        get() {
            // The format arguments go tid first, then reason. String.format does no URL encoding,
            // so free-text reasons must be encoded before they are passed in.
            val key = "source/plugin/zywx/rpc/forum.php?mod=ajax&action=deletethread&tid=%s&reason=%s&v=$v"
            return BASE_BBS + key
        }

    /**
     * The self-delete variant takes only the tid and has no reason slot, so pass exactly one
     * format argument.
     */
    var LUNTAN_DEL_TIE_SELF: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=delthread&tid=%s&v=$v"
            return BASE_BBS + key
        }

    var LUNTAN_DEL_TIE_COMMENT_SELF: String = ""
        get() {
            val key = "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=delpost&pid=%s&v=$v"
            return BASE_BBS + key
        }

    /**
     * Same order as thread deletion: pid first, then reason, which must already be encoded.
     */
    var LUNTAN_DEL_TIE_COMMENT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=delpost&pid=%s&reason=%s&v=$v"

    /**
     * 推荐帖子接口
     */
    var LUNTAN_RECOMMEND_TIE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=recommend&isrecommend=1&v=" + v + "&tid="

    /**
     * 设置加精帖子接口
     */
    var LUNTAN_SET_ESSENCE_TIE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=ajax&action=stting_guide&isrecommend=1&v=$v&tid="

    /**
     * 设置原创帖子接口
     */
    var LUNTAN_SET_ORIGINAL_TIE: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=ajax&action=yuanchuang&originallevel=1&v=$v&tid="

    /**
     * 取消原创帖子接口
     */
    var LUNTAN_SET_ORIGINAL_TIE_CANCEL: String = ""
        get() = "${BASE_BBS}source/plugin/zywx/rpc/forum.php?mod=ajax&action=yuanchuang&&v=$v&fid=%s&tid=%s&pid=%s"


}
