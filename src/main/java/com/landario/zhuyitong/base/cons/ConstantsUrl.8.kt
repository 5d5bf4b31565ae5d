package com.landario.zhuyitong.base.cons

import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.zysc.data.URLData

/**
 * Every endpoint here is a computed getter, so each read rebuilds the URL from the current
 * BASE_BBS, BASE_BJ or URLData.BASE_URL, and from v where it appears. A change to those values
 * shows up on the next read. The getters never read the backing field, so a value assigned through
 * a setter is not what later reads return.
 */
object ConstantsUrl {
    /**
     * Ends with "aid=", so the caller appends the id directly to the returned string.
     */
    var ZYGB_DETAIL: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&act=detail&aid="
        set(value) {
            field = value
        }


    /**
     * Three %s slots are filled in order: catid, order, page. The limit is fixed at 10. Example:
     * String.format(HOME_ZYZB_DETAIL_PATH_LIST, "3", "new", "2") ends with
     * "catid=3&order=new&limit=10&page=2".
     */
    var HOME_ZYZB_DETAIL_PATH_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&catid=%s&order=%s&limit=10&page=%s"
        set(value) {
            field = value
        }

    /**
     * Ends with "blackid=", so the target id is appended. MOVE_BLACK_LIST has the same shape with
     * action=del_black.
     */
    var ADD_BLACK_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=add_black&blackid="
        set(value) {
            field = value
        }

    var MOVE_BLACK_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=del_black&blackid="
        set(value) {
            field = value
        }

    var WZB_SF_TS: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=fee_three"
        set(value) {
            field = value
        }


    var PIG_TOOL_SLPB_INFO: String = ""
        get() = BASE_BJ + "app/index.php?act=sl_material"
        set(value) {
            field = value
        }
    var PIG_TOOL_SLPB_ADD_OTHER: String = ""
        get() = BASE_BJ + "app/index.php?act=order_material&m_id="
        set(value) {
            field = value
        }
    var PIG_TOOL_SLPB_JS: String = ""
        get() = BASE_BJ + "app/index.php?act=post_material"
        set(value) {
            field = value
        }
    var KDF_SAVE_IDEA: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=scenario&action=save"
        set(value) {
            field = value
        }
    var KDF_EDIT_IDEA: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=scenario&action=update"
        set(value) {
            field = value
        }
    var KDF_IDEAS_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=scenario&page="
        set(value) {
            field = value
        }
    var KDF_DEL_IDEA: String = ""
        get() = BASE_BBS+"source/plugin/zywx/rpc/forum.php?mod=scenario&action=delete&id="
        set(value) {
            field = value
        }
    var UPLOAD_MP3: String = ""
        get() = BASE_BBS+"source/plugin/zywx/rpc/forum.php?mod=misc&action=uplode_mp3"
        set(value) {
            field = value
        }
    /**
     * v is concatenated at read time, before formatting, so only the page %s is left for the
     * caller to fill.
     */
    var FIND_DOCTOR_FWGW: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=service_my&v=" +v+"&page=%s"
        set(value) {
            field = value
        }
    /**
     * v is inserted at read time. The two %s slots are keywords, then page.
     */
    var WZB_SEARCH_DOCTOR: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=kang_list_new&v=" +v+"&keywords=%s&page=%s"
        set(value) {
            field = value
        }
    var SHARE_GET_ZB: String = ""
        get() = BASE_BBS+"source/plugin/zywx/rpc/forum.php?mod=misc&action=share_zhubi&key=%s"
        set(value) {
            field = value
        }

    var LUNTAN_REMAIN_ZAN: String = ""// 点赞提醒
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=dianzan_post&page="
        set(value) {
            field = value
        }
    var LUNTAN_REMAIN_ALL: String = ""// 论坛总提醒
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=new_information&v=" + v
        set(value) {
            field = value
        }
    /**
     * The slots are latx, laty, page, in that order.
     */
    var LUNTAN_FJFT: String = ""// 附近发贴

        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=juli_post&latx=%s&laty=%s&page=%s"
        set(value) {
            field = value
        }
    var HOME_ZYZB_DETAIL_AD: String = "" // 直播和讲座 广告
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_live&catid="
        set(value) {
            field = value
        }
    /**
     * Built on URLData.BASE_URL rather than BASE_BBS or BASE_BJ, so it follows that base instead.
     */
    var TABE_LIST_AD: String = ""// 底部commwebid广告
        get() = URLData.BASE_URL + "app/shopindex.php?act=info_ad_lists&page="
        set(value) {
            field = value
        }

    var CHECK_PASSWORD: String = ""// 验证密码类型
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=encryption&action=is_encryption"
        set(value) {
            field = value
        }
    var SET_NEW_PASSWORD: String = ""// 设置新密码
        get() = BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=encryption&action=update&lostpwsubmit=1"
        set(value) {
            field = value
        }
    var LIVE_YY: String = ""// 预约
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_yuyue&live_id="
        set(value) {
            field = value
        }
    /**
     * The slots are fid, then tid.
     */
    var BANNER_AD: String = ""// 首页广告
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_forum&fid=%s&tid=%s"
        set(value) {
            field = value
        }
    /**
     * DeviceUtil.getUniquePsuedoID() is called again on every read of this property, so hold the
     * string in a local if it is read repeatedly.
     */
    var LUNTAN_FATIE_MD5: String = "" // 论坛发帖md方式
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=md5_string&devid=" + DeviceUtil.getUniquePsuedoID()
        set(value) {
            field = value
        }
    var PIG_MONEY_INFO: String = "" // 猪币商店
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhubi_info"
        set(value) {
            field = value
        }
    /**
     * The slots are price, then pay_type.
     */
    var PIG_MONEY_PAY: String = "" // 猪币购买
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=buy_zhubi&price=%s&pay_type=%s"
        set(value) {
            field = value
        }
    var SEARCH_ZJ: String = ""
        get() = BASE_BJ + "app/index.php?act=search&v=" + v + "&address="
        set(value) {
            field = value
        }
    /**
     * The slots are keywords, page, limit. SEARCH_ZX_VEDIO keeps the same order with act=video.
     */
    var SEARCH_ZX: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&op=search&keywords=%s&page=%s&act=zixun&limit=%s"
        set(value) {
            field = value
        }
    var SEARCH_ZX_VEDIO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&op=search&keywords=%s&page=%s&act=video&limit=%s"
        set(value) {
            field = value
        }
    /**
     * The slots are search_post, then page. The filter and orderby values are fixed to lastpost.
     */
    var SEARCH_TZ: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&filter=lastpost&orderby=lastpost&search_post=%s&page=%s"
        set(value) {
            field = value
        }
    var PIG_MONEY_EXCHANGE_JF_INFO: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhubi_info&exchange=jifen"
        set(value) {
            field = value
        }

    /**
     * The single slot takes the zhubi amount to exchange.
     */
    var PIG_MONEY_EXCHANGE_JF: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=duijifen&zhubi=%s"
        set(value) {
            field = value
        }

    var SEARCH_LIVE: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_list"
        set(value) {
            field = value
        }
    var LIVE_TYLE_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_tyle"
        set(value) {
            field = value
        }
    /**
     * The slots are aid, then pay_type, in the same order as PIG_MONEY_PAY.
     */
    var ZYGB_PAY: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&act=buy_voice&aid=%s&pay_type=%s"
        set(value) {
            field = value
        }
    var LUNTAN_GZ_POINT: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=guanzhu_show&type=show" //判断用户是否有关注列表
        set(value) {
            field = value
        }
    var HOT_SEARCH: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=keywords_hot"
        set(value) {
            field = value
        }
    var LUNTAN_FRIST_HOT_TIE: String = ""//先决条件 帖子
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&new_thread=hot&page="
        set(value) {
            field = value
        }
    var LUNTAN_FRIST_JH_TIE: String = ""//先决条件 精华
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=digest&page="
        set(value) {
            field = value
        }
    //查看论坛活动列表广告
    var LUNTAN_ACTIVE_AD_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_action&page="
        set(value) {
            field = value
        }

    var LUNTAN_DOCTOR_PHB: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v="+v+"&act=shouyi_show"
        set(value) {
            field = value
        }
    var LIVE_ACTIVE_AD_LIST: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_zhujiafenxi&page="
        set(value) {
            field = value
        }
    /**
     * The only slot is page. HOME_GOOD_TIE_LIST takes page the same way, while the LUNTAN_FRIST
     * lists expect it appended after "page=".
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
     * Ends with "?", so the caller appends the whole query string.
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
     * Has no custom getter. Unlike the other properties, it returns whatever was last assigned,
     * starting from "".
     */
    var CQBK: String = ""//长期保卡

}
