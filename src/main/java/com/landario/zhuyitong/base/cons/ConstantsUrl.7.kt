package com.landario.zhuyitong.base.cons

import com.landario.zhuyitong.zysc.data.URLData

// Each getter rebuilds its URL from the current base addresses and version; values passed to the
// setters are stored but not returned by the getters.
object ConstantsUrl {
    fun setPLAY_PIG_DETAIL(PLAY_PIG_DETAIL: String) {
        this.PLAY_PIG_DETAIL = PLAY_PIG_DETAIL
    }
    fun getPLAY_PIG_DETAIL(): String {
        // The single %s is aid. V and DEVICE_ID are read on every call, so changes to them show up
        // in the next URL built. This is true of every getter that uses V or the base addresses.
        return BASE_BJ + "app/index.php?act=bjbobao&aid=%s&v=" + V + "&device_id=" + DEVICE_ID
    }
    private var PLAY_PIG_DETAIL = ""

    //问诊版一对一问诊接口
    fun setWZB_ONE_TO_ONE_TS(ONE_TO_ONE_TS: String) {
        WZB_ONE_TO_ONE_TS = ONE_TO_ONE_TS
    }
    fun getWZB_ONE_TO_ONE_TS(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V +
                "&act=one_log"
    }
    private var WZB_ONE_TO_ONE_TS = ""
    //种猪列表分类
    fun setZHONGZHU_TYPE(ZHONGZHU_TYPE: String) {
        this.ZHONGZHU_TYPE = ZHONGZHU_TYPE
    }
    fun getZHONGZHU_TYPE(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=zhongzhu_type"
    }
    private var ZHONGZHU_TYPE = ""
    //种猪列表
    fun setZHONGZHU_LIST(ZHONGZHU_LIST: String) {
        this.ZHONGZHU_LIST = ZHONGZHU_LIST
    }
    fun getZHONGZHU_LIST(): String {
        // Two slots in order: type_name, then page.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_quality&type_name=%s&page=%s"
    }
    private var ZHONGZHU_LIST = ""
    //资讯搜索
    fun setZX_SEARCH_WZ(ZX_SEARCH_WZ: String) {
        this.ZX_SEARCH_WZ = ZX_SEARCH_WZ
    }
    fun getZX_SEARCH_WZ(): String {
        // Ends with "&", so further key=value pairs are appended directly with no separator of
        // their own. Nothing is filled by format here.
        return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=newlist&op=search&"
    }
    private var ZX_SEARCH_WZ = ""

    //随心约医生详情
    fun setKDF_SXY_INFO(SXY_INFO: String) {
        KDF_SXY_INFO = SXY_INFO
    }
    fun getKDF_SXY_INFO(): String {
        // Ends with "docid=", so the doctor id is appended by concatenation rather than format.
        return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=reward_df&docid="
    }
    private var KDF_SXY_INFO = ""

    //随心约医生列表
    fun setKDF_SXY_LIST(SXY_LIST: String) {
        KDF_SXY_LIST = SXY_LIST
    }
    fun getKDF_SXY_LIST(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=tomind_log&docid=%s&page=%s"
    }
    private var KDF_SXY_LIST = ""

    //报价提示语
    fun setBAOJIA_NOTICE(BAOJIA_NOTICE: String) {
        this.BAOJIA_NOTICE = BAOJIA_NOTICE
    }
    fun getBAOJIA_NOTICE(): String {
        return BASE_BJ + "app/index.php?act=guan_notice"
    }
    private var BAOJIA_NOTICE = ""

    //问诊求助电话服务时间
    fun setKDF_CALL_TIME(CALL_TIME: String) {
        KDF_CALL_TIME = CALL_TIME
    }
    fun getKDF_CALL_TIME(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=service_time"
    }
    private var KDF_CALL_TIME = ""

    //电话手机版支付金额
    fun setWZB_YY_CALL_MONEY_LIST(WZB_CALL_MONEY_LIST: String) {
        WZB_YY_CALL_MONEY_LIST = WZB_CALL_MONEY_LIST
    }
    fun getWZB_YY_CALL_MONEY_LIST(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=pay_mobile_log"
    }
    private var WZB_YY_CALL_MONEY_LIST = ""

    //问诊提交随心约
    fun setKDF_SXY_PAY(KDF_SXY_PAY: String) {
        this.KDF_SXY_PAY = KDF_SXY_PAY
    }
    fun getKDF_SXY_PAY(): String {
        // Four %s slots are filled in order: rewarduid, price, pay_type, message. String.format
        // inserts values as given with no URL encoding, so a message containing "&" or "=" changes
        // the query.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=to_mind&rewarduid=%s&price=%s&pay_type=%s&message=%s"
    }
    private var KDF_SXY_PAY = ""

    //预约电话详情
    fun setKDF_ORDER_CALL_INFO(KDF_ORDER_CALL_INFO: String) {
        this.KDF_ORDER_CALL_INFO = KDF_ORDER_CALL_INFO
    }
    fun getKDF_ORDER_CALL_INFO(): String {
        // Ends with "docuid=", so the id is appended by concatenation.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=yuyue_mobile&docuid="
    }
    private var KDF_ORDER_CALL_INFO = ""

    //预约电话立即预约
    fun setKDF_ORDER_CALL_SUCCESS(KDF_ORDER_CALL_SUCCESS: String) {
        this.KDF_ORDER_CALL_SUCCESS = KDF_ORDER_CALL_SUCCESS
    }
    fun getKDF_ORDER_CALL_SUCCESS(): String {
        // Ends with "order=", and the order value is appended by concatenation.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=success_mobile&order="
    }
    private var KDF_ORDER_CALL_SUCCESS = ""

    //分分钟诊疗列表
    fun setKDF_FFZX_LIST(KDF_FFZX_LIST: String) {
        this.KDF_FFZX_LIST = KDF_FFZX_LIST
    }
    fun getKDF_FFZX_LIST(): String {
        // Ends with "page=", so the page number is appended after V.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=consulting&page="
    }
    private var KDF_FFZX_LIST = ""

    //首页档案列表
    fun setHOME_RQ_LIST(RQ_LIST: String) {
        HOME_RQ_LIST = RQ_LIST
    }
    fun getHOME_RQ_LIST(): String {
        // Slots are limit then page. V follows the slots. For example, limit 10 and page 2 give
        // "...limit=10&page=2&v=" + V.
        return BASE_BJ + "app/index.php?act=index_archives&limit=%s&page=%s&v=" + V
    }
    private var HOME_RQ_LIST = ""

    //档案分类
    fun setRUIQI_TYPE(RUIQI_TYPE: String) {
        this.RUIQI_TYPE = RUIQI_TYPE
    }
    fun getRUIQI_TYPE(): String {
        return BASE_BJ + "app/index.php?act=archives_type"
    }
    private var RUIQI_TYPE = ""

    //档案列表
    fun setRUIQI_LIST(RUIQI_LIST: String) {
        this.RUIQI_LIST = RUIQI_LIST
    }
    fun getRUIQI_LIST(): String {
        // page comes before type_id here, unlike most lists, so argument order matters.
        return BASE_BJ + "app/index.php?act=bjbaobao_list&page=%s&type_id=%s"
    }
    private var RUIQI_LIST = ""

    //帖子分分钟诊断支付
    fun setLUNTAN_FFZD(LUNTAN_FFZD: String) {
        this.LUNTAN_FFZD = LUNTAN_FFZD
    }
    fun getLUNTAN_FFZD(): String {
        // The two string parts join into one template. Its three %s slots are filled in order:
        // pay_type, tid, price. The fixed flag zpzd=zpzd always comes after them.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=shou_pay&pay_type=%s" +
                "&tid=%s&price=%s"+"&zpzd=zpzd"
    }
    private var LUNTAN_FFZD = ""

    //直播开启
    fun setCREAT_ZB(CREAT_ZB: String) {
        this.CREAT_ZB = CREAT_ZB
    }
    fun getCREAT_ZB(): String {
        // versions=1 is fixed in the URL and is not the V version.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live&post=post&versions=1"
    }
    private var CREAT_ZB = ""

    //直播列表
    fun setZB_LIST(ZB_LIST: String) {
        this.ZB_LIST = ZB_LIST
    }
    fun getZB_LIST(): String {
        // type is fixed to weizb. The page number is appended at the end.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_list&type=weizb&page="
    }
    private var ZB_LIST = ""

    //修改直播
    fun setMODIFY_ZB(MODIFY_ZB: String) {
        this.MODIFY_ZB = MODIFY_ZB
    }
    fun getMODIFY_ZB(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_update"
    }
    private var MODIFY_ZB = ""

    // 回播录制地址
    fun setZB_VEDIO_INFO(ZB_VEDIO_INFO: String) {
        this.ZB_VEDIO_INFO = ZB_VEDIO_INFO
    }
    fun getZB_VEDIO_INFO(): String {
        // Ends with "video_id=", with the id appended directly.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_video&video_id="
    }
    private var ZB_VEDIO_INFO = ""


    // 直播详情
    fun setZB_DETAIL_INFO(ZB_DETAIL_INFO: String) {
        this.ZB_DETAIL_INFO = ZB_DETAIL_INFO
    }
    fun getZB_DETAIL_INFO(): String {
        // Ends with "gid=", with the id appended directly.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&gid="
    }
    private var ZB_DETAIL_INFO = ""

    //礼物列表接口
    fun setGIFTS_LIST(GIFTS_LIST: String) {
        this.GIFTS_LIST = GIFTS_LIST
    }
    fun getGIFTS_LIST(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_goodslist"
    }
    private var GIFTS_LIST = ""
    //提交礼物
    fun setSUBMIT_GIFT(SUBMIT_GIFT: String) {
        this.SUBMIT_GIFT = SUBMIT_GIFT
    }
    fun getSUBMIT_GIFT(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gave_gifts"
    }
    private var SUBMIT_GIFT = ""

    //礼物中心列表接口
    fun setGIFT_CENTER_LIST(GIFT_CENTER_LIST: String) {
        this.GIFT_CENTER_LIST = GIFT_CENTER_LIST
    }
    fun getGIFT_CENTER_LIST(): String {
        // Mixed form: page is a %s slot, while userid has no slot and must be appended after
        // formatting. For example, String.format(url, 3) + uid gives "...page=3&userid=" followed
        // by uid.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=gifts_list&page=%s&userid="
    }
    private var GIFT_CENTER_LIST = ""
    // 猪友对比图
    fun setZST_BTR(ZST_BTR: String) {
        this.ZST_BTR = ZST_BTR
    }
    fun getZST_BTR(): String {
        // Slots are province_name then day. V follows.
        return BASE_BJ + "app/index.php?act=zhuyou_dbt&province_name=%s&day=%s&v=" + V
    }
    private var ZST_BTR = ""
    //红包设置
    fun setSEND_REDBAG_INFO(SEND_REDBAG_INFO: String) {
        this.SEND_REDBAG_INFO = SEND_REDBAG_INFO
    }
    fun getSEND_REDBAG_INFO(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=shipin_mind&v=" + V
    }
    private var SEND_REDBAG_INFO = ""
    //发红包接口
    fun setSEND_REDBAG(SEND_REDBAG: String) {
        this.SEND_REDBAG = SEND_REDBAG
    }
    fun getSEND_REDBAG(): String {
        // Same four slots as the to_mind request. Here v=V comes last, after the placeholders, not
        // before act.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=zhibo_mind&rewarduid=%s&price=%s&pay_type=%s&message=%s&v=" + V
    }
    private var SEND_REDBAG = ""
    // 屠宰数据分享页
    fun setRQSJ_SHARE(RQSJ_SHARE: String) {
        this.RQSJ_SHARE = RQSJ_SHARE
    }
    fun getRQSJ_SHARE(): String {
        // Slots are type then id. This path is under mobi/, not app/.
        return BASE_BJ + "mobi/tuzai.php?type=%s&act=view&id=%s"
    }
    private var RQSJ_SHARE = ""
    //问诊版发起一对一检查请求数
    fun setWZB_ASK_BEFORE_INFO(ASK_BEFORE_INFO: String) {
        WZB_ASK_BEFORE_INFO = ASK_BEFORE_INFO
    }
    fun getWZB_ASK_BEFORE_INFO(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=asker_zb"
    }
    private var WZB_ASK_BEFORE_INFO = ""
    // 配种表接口列表
    fun setPIGTOOL_RSMZ_LIST(PIGTOOL_RSMZ_LIST: String) {
        this.PIGTOOL_RSMZ_LIST = PIGTOOL_RSMZ_LIST
    }
    fun getPIGTOOL_RSMZ_LIST(): String {
        // Ends with "page=", with the page number appended.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=list&page="
    }
    private var PIGTOOL_RSMZ_LIST = ""

    // 配种表接口详情
    fun setPIGTOOL_RSMZ_DETAIL(PIGTOOL_RSMZ_DETAIL: String) {
        this.PIGTOOL_RSMZ_DETAIL = PIGTOOL_RSMZ_DETAIL
    }
    fun getPIGTOOL_RSMZ_DETAIL(): String {
        // Ends with "id=", with the record id appended.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=detail&id="
    }
    private var PIGTOOL_RSMZ_DETAIL = ""
    // 配种表更新
    fun setPIGTOOL_RSMZ_DETAIL_OVER(PIGTOOL_RSMZ_DETAIL_OVER: String) {
        this.PIGTOOL_RSMZ_DETAIL_OVER = PIGTOOL_RSMZ_DETAIL_OVER
    }
    fun getPIGTOOL_RSMZ_DETAIL_OVER(): String {
        // Three slots in order: id, status, time.
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=update_status&id=%s&status=%s&time=%s"
    }
    private var PIGTOOL_RSMZ_DETAIL_OVER = ""
    // 配种表添加
    fun setPIGTOOL_RSMZ_ADD(PIGTOOL_RSMZ_ADD: String) {
        this.PIGTOOL_RSMZ_ADD = PIGTOOL_RSMZ_ADD
    }
    fun getPIGTOOL_RSMZ_ADD(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=sow_mating&act=insert"
    }
    private var PIGTOOL_RSMZ_ADD = ""
    // 首页精选广告
    fun setHOME_SIFT_AD(HOME_SIFT_AD: String) {
        this.HOME_SIFT_AD = HOME_SIFT_AD
    }
    fun getHOME_SIFT_AD(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&v=" + V + "&act=sift_ad"
    }
    private var HOME_SIFT_AD = ""
    //首页频道列表
    fun setHOME_FOUR_AD(HOME_FOUR_AD: String) {
        this.HOME_FOUR_AD = HOME_FOUR_AD
    }
    fun getHOME_FOUR_AD(): String {
        // Built on URLData.BASE_URL instead of BASE_BBS or BASE_BJ, so this host follows that
        // setting.
        return URLData.BASE_URL + "app/shopindex.php?act=channel_lists"
    }
    private var HOME_FOUR_AD = ""

    //首页小广告列表
    fun setHOME_top_AD(HOME_top_AD: String) {
        this.HOME_top_AD = HOME_top_AD
    }
    fun getHOME_top_AD(): String {
        // Also built on URLData.BASE_URL, like the channel list.
        return URLData.BASE_URL + "app/shopindex.php?act=small_ad_lists"
    }
    private var HOME_top_AD = ""

    //走势图
    fun setRUIQI_TAC(RUIQI_TAC: String) {
        this.RUIQI_TAC = RUIQI_TAC
    }
    fun getRUIQI_TAC(): String {
        // Slots are type then company_id.
        return BASE_BJ + "app/index.php?act=vip_zoushitu&type=%s&company_id=%s"
    }
    private var RUIQI_TAC = ""
    //论坛 视频
    fun setLUNTAN_VEDIO_LIST(LUNTAN_VEDIO_LIST: String) {
        this.LUNTAN_VEDIO_LIST = LUNTAN_VEDIO_LIST
    }
    fun getLUNTAN_VEDIO_LIST(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=shipin&page="
    }
    private var LUNTAN_VEDIO_LIST = ""

    //版主最新信息
    fun setLUNTAN_PLATE_XGBZ_LIST(LUNTAN_PLATE_XGBZ_LIST: String) {
        this.LUNTAN_PLATE_XGBZ_LIST = LUNTAN_PLATE_XGBZ_LIST
    }
    fun getLUNTAN_PLATE_XGBZ_LIST(): String {
        // This v is a %s slot filled by the caller, not the V used by the other getters. It is the
        // second argument, after fid.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=banzhu_newinfo&fid=%s&v=%s"
    }
    private var LUNTAN_PLATE_XGBZ_LIST = ""

    // 育肥效益计算器默认值
    fun setPIGTOOL_YFXYJSQ_DEFAULT(PIGTOOL_YFXYJSQ_DEFAULT: String) {
        this.PIGTOOL_YFXYJSQ_DEFAULT = PIGTOOL_YFXYJSQ_DEFAULT
    }
    fun getPIGTOOL_YFXYJSQ_DEFAULT(): String {
        return BASE_BJ + "app/index.php?act=fatten"
    }
    private var PIGTOOL_YFXYJSQ_DEFAULT = ""

    // 育肥效益计算器提交结果
    fun setPIGTOOL_YFXYJSQ_SUBMIT(PIGTOOL_YFXYJSQ_SUBMIT: String) {
        this.PIGTOOL_YFXYJSQ_SUBMIT = PIGTOOL_YFXYJSQ_SUBMIT
    }
    fun getPIGTOOL_YFXYJSQ_SUBMIT(): String {
        return BASE_BJ + "app/index.php?act=post_fatten"
    }
    private var PIGTOOL_YFXYJSQ_SUBMIT = ""

    // 直播广告模块
    fun setZB_NOW_LIVE(ZB_NOW_LIVE: String) {
        this.ZB_NOW_LIVE = ZB_NOW_LIVE
    }
    fun getZB_NOW_LIVE(): String {
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=live&action=live_ad&type=weizb"
    }
    private var ZB_NOW_LIVE = ""

    //热点前沿 痛点
    fun setHOME_CNXK(HOME_CNXK: String) {
        this.HOME_CNXK = HOME_CNXK
    }
    fun getHOME_CNXK(): String {
        // Four slots in order: latx, laty, page, version.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=guide&view=zixun_post_new&latx=%s&laty=%s&page=%s&version=%s"
    }
    private var HOME_CNXK = ""

    //专业种猪
    fun setZYZJ_TIE_LIST(ZYZJ_LIST: String) {
        this.ZYZJ_TIE_LIST = ZYZJ_LIST
    }
    fun getZYZJ_TIE_LIST(): String {
        // Slots are fid then page. The sort filter is fixed to lastpost.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid=%s&filter=lastpost&orderby=lastpost&page=%s"
    }
    private var ZYZJ_TIE_LIST = ""

    //专家广播
    fun setHOME_ZYGB_LIST(ZYGB_LIST: String) {
        this.HOME_ZYGB_LIST = ZYGB_LIST
    }
    fun getHOME_ZYGB_LIST(): String {
        // Slots are limit then page.
        return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&limit=%s&page=%s"
    }
    private var HOME_ZYGB_LIST = ""

    //专家广播分类
    fun setHOME_ZYGB_CATE(ZYGB_CATE_LIST: String) {
        this.HOME_ZYGB_CATE = ZYGB_CATE_LIST
    }
    fun getHOME_ZYGB_CATE(): String {
        // The split "&v=" is the same as writing it inline.
        return BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=lanmu_gb" + "&v=" + V
    }
    private var HOME_ZYGB_CATE = ""

    //专家广播分类列表
    fun setZYGB_CATE_LIST(ZYGB_CATE_LIST: String) {
        this.ZYGB_CATE_LIST = ZYGB_CATE_LIST
    }
    fun getZYGB_CATE_LIST(): String {
        // Four slots in order: catid, limit, page, keyword.
        return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&catid=%s&limit=%s&page=%s&keyword=%s"
    }
    private var ZYGB_CATE_LIST = ""

    //付费热播广播
    fun setHOME_ZYGB_LIST_BZRB(ZYGB_LIST_BZRB: String) {
        this.HOME_ZYGB_LIST_BZRB = ZYGB_LIST_BZRB
    }
    fun getHOME_ZYGB_LIST_BZRB(): String {
        // Slots are limit then page. act=pay_rebo is fixed.
        return BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=voice&act=pay_rebo&limit=%s&page=%s"
    }
    private var HOME_ZYGB_LIST_BZRB = ""
}
