package com.landario.zhuyitong.base.cons

import com.landario.zhuyitong.MainActivity

// URL properties for the forum, ranking, search, messages, livestream, AI and quote features.
// Each getter builds its URL from a base address; the setters store a value the getters don't read.
object ConstantsUrl {
    /**
     * Each read concatenates BASE_BBS_NEW afresh, so a change to the base address shows up in URLs
     * read after it; no URL is cached.
     */
    var GET_TOPIC_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/forumposttopic/lists"
        set(value) {
            field = value
        }

    var GET_TIE_BY_TOPIC: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadTopic?topic_id=%s&page=%s"
        set(value) {
            field = value
        }
    var APP_ALL_SEAECH_ZJBD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/rankList?type=%s"
        set(value) {
            field = value
        }
    var LUNTAN_SEAECH_BD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/forumList"
        set(value) {
            field = value
        }
    var ZIXUN_SEAECH_BD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/portalArticleList"
        set(value) {
            field = value
        }

    var WZB_SEAECH_BD: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/forumBaikeList?type=%s"
        set(value) {
            field = value
        }
    var APP_SEARCH_FIND: String = ""
        get() = BASE_BBS_NEW + "api/v1/Rank/searchFindKeywordList?key_type=%s"
        set(value) {
            field = value
        }
    /**
     * Format arguments go in placeholder order: not_ids, jp_tids, fid, page.
     */
    var LUNTAN_TUIJIAN_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/recommend/newdlist?not_ids=%s&jp_tids=%s&fid=%s&page=%s"
        set(value) {
            field = value
        }
    var LUNTAN_TUIJIAN_TAG_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/recommend/labelList"
        set(value) {
            field = value
        }
    var ZIXUN_SEARCH_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/portal/search?keyword=%s&page=%s&limit=%s"
        set(value) {
            field = value
        }
    /**
     * limit comes before page here, the reverse of ZIXUN_SEARCH_LIST, so argument order must
     * follow each template.
     */
    var USER_SEARCH_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/commonmember/userList?keyword=%s&limit=%s&page=%s"
        set(value) {
            field = value
        }
    var TIE_SEARCH_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/search?keyword=%s&fid=%s&limit=%s&keyword_position_id=%s&page=%s"
        set(value) {
            field = value
        }
    /**
     * Built on BASE_BJ, not BASE_BBS_NEW, so it follows a different base address.
     */
    var GET_DAY_BJ_NUM: String = ""
        get() = BASE_BJ + "app/index.php?act=quote_number"
        set(value) {
            field = value
        }
    var BJ_CZD_HAS_GUESS: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/guess/myday"
        set(value) {
            field = value
        }
    var BJ_CZD: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/guess/userGuess?status=%s"
        set(value) {
            field = value
        }
    var GKK_JSKC_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/classvideo/classTeachVideoList?user_id=%s&limit=%s&page=%s"
        set(value) {
            field = value
        }
    var APP_HOME_WZZB: String = ""
        get() = BASE_BBS_NEW + "api/v1/livestreaming/appIndex"
        set(value) {
            field = value
        }
    /**
     * Seven placeholders, with the page size fixed at 10.
     */
    var MZTX_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/sowremind/lists?childbirth_status=%s&type=%s&content=%s&start_date=%s&end_date=%s&order=%s&page=%s&limit=10"
        set(value) {
            field = value
        }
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
     * stamp and fid are fixed in the URL, so this takes no format arguments.
     */
    var ZJHQ_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadList?stamp=7&fid=59"
        set(value) {
            field = value
        }
    var IS_SHOW_QYWX: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/uservip/vipOrder"
        set(value) {
            field = value
        }
    var LUNTAN_PZ: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/configuration"
        set(value) {
            field = value
        }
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
     * The page size is fixed at 15; only message_type and page are formatted in.
     */
    var ZAN_MSG_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/zanfollow?message_type=%s&limit=15&page=%s"
        set(value) {
            field = value
        }
    var APP_HOME_MSG_LIST_SHOP: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/indexnotification?page=%s"
        set(value) {
            field = value
        }
    var LUNTAN_ZS_MSG: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/notificationlist?page=%s"
        set(value) {
            field = value
        }
    /**
     * V is appended at read time, after the last placeholder, so only fid and page are formatted
     * in.
     */
    var LUNTAN_HOME_CARE_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/folowthreadlist?fid=%s&page=%s&v=" + V
        set(value) {
            field = value
        }
    var LUNTAN_HOME_NEW_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/newthreadlist?fid=%s&page=%s&v=" + V
        set(value) {
            field = value
        }
    var LUNTAN_PLATE_TIE_LIST: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/forumsthreadlist?fid=%s&order=%s&page=%s&v=" + V
        set(value) {
            field = value
        }
    /**
     * MainActivity.um_uuid is read on every access, so the distinct_id is whatever it holds at
     * that moment. The two %s are tid then type.
     */
    var LUNTAN_BGXQ_TIE: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/report?tid=%s&distinct_id=" + MainActivity.um_uuid + "&type=%s&v=" + V
        set(value) {
            field = value
        }
    var VIDEO_TIE_NUM_INFO: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/threadShipin?tid=%s"
        set(value) {
            field = value
        }
    /**
     * Yields the same URL as GET_TOPIC_LIST.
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
    var TOPIC_INFO: String = ""
        get() = BASE_BBS_NEW + "api/v1/forumposttopic/topdesc"
        set(value) {
            field = value
        }
    var READ_MSG: String = ""
        get() = BASE_BBS_NEW + "api/v1/homenotification/readnotification?id=%s"
        set(value) {
            field = value
        }
    var GET_BJINFO: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/getInfo"
        set(value) {
            field = value
        }
    var GET_BJ_WSYZST: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/getPriceTrend"
        set(value) {
            field = value
        }
    /**
     * The distinct_id is taken from MainActivity.um_uuid at each read, like LUNTAN_BGXQ_TIE.
     */
    var GET_BJ_SHARE_INFO: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/getShareInfo?user_id=%s&distinct_id=" + MainActivity.um_uuid
        set(value) {
            field = value
        }
    /**
     * The default setter still writes the backing field, which the getter ignores, so assigning
     * has no effect on the URL.
     */
    var SAVE_BJ_SHARE_INFO: String = ""
        get() = BASE_BBS_NEW + "apiquote/v1/bjshare/addShareLog"

    var LUNTAN_LM_AD_PZ: String = ""
        get() = BASE_BBS_NEW + "api/v1/thread/openLmConfig"
        set(value) {
            field = value
        }

    var GET_CZ_TOKEN: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/aiToken"

    var GET_AI_HISTORY: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/aiHistoryList?page=%s"

    /**
     * String.format inserts content raw into the query, so a value with & or # changes the query
     * unless encoded first.
     */
    var UP_AI_HISTORY: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/getMessage?content=%s&conversation_id=%s&from_type=%s"

    var DEL_AI_HISTORY: String = ""
        get() = BASE_BBS_NEW + "api/v1/ai/aiHistoryDel?id=%s"
    /**
     * Built on BASE_BBS, not BASE_BBS_NEW.
     */
    var WZB_KY_MOD: String = ""
        get() = BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=threadclass"
        set(value) {
            field = value
        }
    /**
     * A function rather than a property, rebuilt from BASE_BBS_NEW on each call.
     */
    fun getGET_TIE_BY_TAG(): String {
        return BASE_BBS_NEW + "api/v1/thread/threadtag?tags=%s&page=%s"
    }


    /**
     * The 11-digit alternative has no anchors, while the landline forms are anchored to the whole
     * input. A landline is 7–8 digits, optionally after a 3–4 digit area code and a hyphen,
     * optionally followed by a hyphen and a 1–4 digit extension. For example "010-12345678-123"
     * and "0755-1234567" match the anchored part, and "12345678901" matches the first part.
     */
    fun getREGEX_PHOTO(): String {
        return "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)"
    }
}
