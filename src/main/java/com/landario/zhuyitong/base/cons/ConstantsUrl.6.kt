package com.landario.zhuyitong.base.cons

import com.landario.zhuyitong.zysc.data.URLData

// Each URL is rebuilt on every read from the current base addresses and version;
// assigning a value only stores it in the backing field and does not change what is read.
object ConstantsUrl {
    /**
     * Ends in "&tid=", so the thread id is concatenated directly rather than formatted in.
     */
    var LUNTAN_SET_ORIGINAL_TIE_CANCEL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=yuanchuang&originallevel=0&v=" + V + "&tid="

    /**
     * Filled with String.format in order tid, then moveto, with V fixed between them. For example,
     * arguments "12" and "34" give "...&tid=12&v=<V>&moveto=34".
     */
    var LUNTAN_MOVE_TIE = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=move&tid=%s&v="+ V + "&moveto=%s"

    var LUNTAN_KAI_DASHANG = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=startreward&v="+ V + "&tid="

    /**
     * Built on URLData.BASE_URL rather than BASE_BBS or BASE_BJ, so it follows that base address
     * instead.
     */
    var BAI_KE_KLXM = ""
        get() = URLData.BASE_URL + "app/jsdata.php?num=3&keywords=%s&status=1&v=" + V

    var ZY_ZHANGDIE = ""
        get() = BASE_BJ + "app/index.php?act=zhuyou_tu&province=%s&v=" + V

    var ZY_ZJZS = ""
        get() = BASE_BJ + "app/index.php?act=curve_version2&province=%s&v=" + V

    var ZY_QYBJ = ""
        get() = BASE_BJ + "app/index.php?act=butcher_fivelist&pig_home=pig_home&province=%s&v=" + V

    var ZY_ZIXUN = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist_sheng&province=%s&page=%s&v=" + V

    var ZY_AREA_PRICE = ""
        get() = BASE_BJ + "app/index.php?act=zhuyou_city&province=%s&v=" + V

    var ZY_AREA_PRICE_2 = ""
        get() = BASE_BJ + "app/index.php?act=zhuyou_price&province=%s&v=" + V

    var ZYZJ_INFO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=zhuyouzhijia_ads&province=%s&v=" + V

    var ZYZJ_INFO_2 = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_zhuyou_form&province=%s&v=" + V

    var LUNTAN_ZANSHANG_5 = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=award_log&tid=%s&zan_index=true&v=" + V

    var LUNTAN_ZANSHANG_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=reward&act=award_log&tid=%s&page=%s&v=" + V

    /**
     * Unlike most entries, this one has no version parameter and ends in "&". Callers append
     * further query parameters after formatting in the device.
     */
    var YZTJR = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=verification&device=%s&"

    var HAS_YZTJR = ""
        get() =BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=show_recommend&v=" + V

    var GQ_TYPE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=gongqiu_type&v=" + V

    var LUNTAN_IS_VEDIO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=is_video&v=" + V + "&tid="

    var KDF_NEWEST_QUESTION = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=list&v=" + V + "&page="

    var KDF_ZEAO_QUESTION = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=list&reward=reward&v=" + V + "&page="

    /**
     * Placeholders are latitude-x, latitude-y, then page. Swapping the first two still yields a
     * valid URL.
     */
    var KDF_NEAR_QUESTION = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=nearby_questions&v="+V+"&latx=%s&laty=%s&page=%s"

    var KDF_QUESTION_DETAIL = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v="+V+"&act=detail&tid=%s&page=%s&ad_url=ad_url"

    /**
     * Two placeholders, keywords then page. The fixed "page=1" comes before the formatted page in
     * the query.
     */
    var KDF_QUESTION_SEARCH = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=list&page=1&keywords=%s&page=%s"

    /**
     * Carries no version parameter, unlike most BASE_BJ entries.
     */
    var RQ_BIG_DATA = ""
        get() = BASE_BJ + "app/index.php?act=rqsj_charts"

    var RQ_BIG_DATA_DETAILS = ""
        get() = BASE_BJ + "app/apprqsj.php?cate_id=%s&big_cate_id=%s&curve=%s"

    /**
     * Six placeholders in order fid, tid, pid, uid, message. Each value is inserted as given, so
     * any "&", "=" or space in it becomes part of the query syntax.
     */
    var LUNTAN_JUBAO = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=report&rtype=post&fid=%s&tid=%s&pid=%s&uid=%s&reportsubmit=true&message=%s"

    var HOSPITAL_DETAIL = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_detail&aid="

    var APPLY_HOSPITAL_DISPLAY = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_state"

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
     * Order is aid, pay_type, price. Each is inserted verbatim, with no number formatting.
     */
    var ZIXUN_DASHANG = ""
        get() =
            BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&act=article_reward&aid=%s&pay_type=%s&price=%s"

    var HOME_BOTTOM1 = ""
        get() = URLData.BASE_URL + "app/shopindex.php?act=index_list_pic&v=" + V

    var HOME_BOTTOM2 = ""
        get() = URLData.BASE_URL + "app/shopindex.php?act=one_ad_lists"

    var HOME_BOTTOM3 = ""
        get() = URLData.BASE_URL + "app/shopindex.php?act=goods_list_ad_bottom"

    var HOME_BOTTOM4 = ""
        get() = URLData.BASE_URL + "app/shopindex.php?act=like_goods_list&page=%s"

    var FULI_AD = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=fuli_ad"

    var FIND_GOOD_TIES = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=original&page="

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
     * Order is latx, laty, page, fid, with fid last even though the other list endpoints lead with
     * it.
     */
    var LUNTAN_TRADE_LIST = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=market&latx=%s&laty=%s&page=%s&fid=%s"

    var LUNTAN_TRADE_DETAILS = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=getpost&tid=%s&url=url"

    var LUNTAN_CANCEL_ESSENCE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=remove_guide&tid="

    var LUNTAN_CANCEL_RECOMMEND = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=move_recommend&isrecommend=1&tid="

    var LUNTAN_LOAD_FILE = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=material&view=download&aid="

}
