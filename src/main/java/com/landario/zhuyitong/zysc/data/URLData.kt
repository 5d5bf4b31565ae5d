/*
 * Builds the HTTP endpoint strings used by the shop screens. Each one is a property of a single
 * object, and its getter joins the current host prefix, a fixed path and query, and usually the
 * version value ConstantsUrl.v. Every getter rebuilds its string on each read, so a change to
 * AppHttpHelper.zysc, ConstantsUrl.v or FLOW_ADDRESS shows up in the next read with no reset call.
 * A string that holds %s is a template whose slots are filled left to right. A string ending in
 * "=" or "&" expects a value or more key=value pairs to be appended. The "" initializers only
 * create backing fields that no custom getter reads, so assigning one of these properties has no
 * effect on what a later read returns.
 */
package com.landario.zhuyitong.zysc.data

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.DeviceUtil

/**
 * Apart from FLOW_ADDRESS, no property holds a value of its own. Each result is computed at read
 * time from AppHttpHelper.zysc, ConstantsUrl, MainActivity.um_uuid or DeviceUtil, so two reads can
 * differ if those sources changed in between.
 */
object URLData {

    // 每次读取都按当前域名重新拼接，赋值不影响读取结果
    var BASE_URL: String = AppHttpHelper.zysc + "/"
        get() = AppHttpHelper.zysc + "/"
    /**
     * This is the one plain stored property. It has no custom getter, so an assignment is kept and
     * affects every URL that concatenates it: the cart, consignee, order submit, bonus, payment,
     * package, points, invalid-clean and prescription entries. With the default value, CART reads
     * as BASE_URL + "app/flow_new.php?flow_status=1&v=" + ConstantsUrl.v.
     */
    var FLOW_ADDRESS = "flow_new.php"
    /**
     * The initial "" is never returned. Each read yields BASE_URL followed by this fixed path, and
     * unlike most entries it adds no version parameter.
     */
    var HOME_VIEWPAGER = ""
        get() = BASE_URL + "app/shopindex.php?act=flash"

    /**
     * There is one %s slot, for province, placed before the fixed status and v pairs. If the
     * template is passed to String.format with no argument, it throws
     * MissingFormatArgumentException. Any extra arguments are ignored.
     */
    var HOME_GRIDVIEW = ""
        get() = BASE_URL + "app/shopindex.php?act=topnav_new&province=%s&status=1&v=" + ConstantsUrl.v

    /**
     * The string is complete as read, with no slot and no trailing separator, so it can be
     * requested as is. The limit of 2 is fixed in the literal.
     */
    var HOME_TEMAI = ""
        get() = BASE_URL + "app/shopindex.php?act=new_goods_promotion_list&limit=2&v=" + ConstantsUrl.v

    /**
     * There is one slot, for province. No version pair is added, so the query ends right after the
     * province value.
     */
    var HOME_AREA = ""
        get() = BASE_URL + "app/shopindex.php?act=goods_province&province=%s"

    /**
     * It ends with "id=", so the id is added by concatenation rather than formatting. Appending
     * "5" gives ...act=hot_goods_lists&size=10&id=5. The page size of 10 cannot be changed through
     * this string.
     */
    var HOME_TEMAI_LIST = ""
        get() = BASE_URL + "app/shopindex.php?act=hot_goods_lists&size=10&id="

    /**
     * It ends with "&", so further key=value pairs are appended to it. The getter adds neither a
     * page nor a version, so both must come from the appended text if they are needed.
     */
    var HOME_ZYJX_LIST = ""
        get() = BASE_URL + "app/search.php?intro=hot&"

    var HOME_PINPAI = ""
        get() = BASE_URL + "app/shopindex.php?act=brand_ad_lists&v=" + ConstantsUrl.v

    /**
     * Like the other entries without ConstantsUrl.v, this URL is the same no matter which version
     * is set.
     */
    var HOME_PINPAI_GX = ""
        get() = BASE_URL + "app/shopindex.php?act=best_cat_lists"

    var HOME_BEST = ""
        get() = BASE_URL + "app/shopindex.php?act=selected_goods"

    var HOME_INFO = ""
        get() = BASE_URL + "app/shopindex.php?act=two_ad_lists"

    /**
     * There are two slots, filled in order as page then category. Sorting by sales_count in
     * descending order is fixed, and ext is always sent empty. The two literals join directly into
     * "...sort=sales_count&ext=&order=desc".
     */
    var HOME_BOTTON_GOODS = ""
        get() = BASE_URL + "app/shopindex.php?act=list&v=" + ConstantsUrl.v + "&page=%s&category=%s&sort=sales_count&" +
                "ext=&order=desc"

    /**
     * There are four slots, in order id, keywords, from_ad and live_id. For example, the arguments
     * 12, "", 0, 0 give
     * ...goods.php?id=12&status=1&is_spe=2&keywords=&from_ad=0&is_video=1&live_id=0&v=... .
     * Formatting inserts values as given with no URL encoding, so a keyword containing spaces, &
     * or # must be encoded first.
     */
    var DETAILS_GOODS = ""
        get() = BASE_URL + "app/goods.php?id=%s&status=1&is_spe=2&keywords=%s&from_ad=%s&is_video=1&live_id=%s&v=" + ConstantsUrl.v

    /**
     * The three detail tab URLs share one script and differ only in act. Their single id slot
     * comes last, after the version pair, so one argument fills it.
     */
    var DETAILS_TAB_0 = ""
        get() = BASE_URL + "app/goods.php?act=goods_desc&v=" + ConstantsUrl.v + "&id=%s"

    /**
     * The fixed type=1 follows the id slot, so this tab still needs exactly one argument.
     */
    var DETAILS_TAB_1 = ""
        get() = BASE_URL + "app/goods.php?act=goods_pro&v=" + ConstantsUrl.v + "&id=%s&type=1"

    var DETAILS_TAB_2 = ""
        get() = BASE_URL + "app/goods.php?act=goods_buydesc&v=" + ConstantsUrl.v + "&id=%s"

    /**
     * There are two slots, id then page. The trailing "img=" is empty as built, so a value
     * appended after it becomes the img parameter.
     */
    var DETAILS_COMMENT = ""
        get() = BASE_URL + "app/goods.php?id=%s&v=" + ConstantsUrl.v + "&status=1&act=comment_list&page=%s&new=1&img="

    /**
     * The two literals are joined before any formatting, giving six slots in order: id, page,
     * sort, order, brand, filter_attr. Supplying only the first five arguments makes String.format
     * throw.
     */
    var GOODS_CATEGORY = ""
        get() = BASE_URL + "app/category.php?act=goods_list&" + "id=%s&page=%s&sort=%s&order=%s&brand=%s&filter_attr=%s&v=" + ConstantsUrl.v

    /**
     * There are two slots, category id then page.
     */
    var GOODS_CATEGORY_ALL = ""
        get() = BASE_URL + "app/channelindex.php?id=%s&page=%s&act=list&v=" + ConstantsUrl.v

    /**
     * There are three slots, id, page and brand, all placed after the version pair.
     */
    var GOODS_CATEGORY_PINPAI = ""
        get() = BASE_URL + "app/category.php?act=goods_list&v=" + ConstantsUrl.v + "&id=%s&page=%s&brand=%s"

    /**
     * There are five slots, in order page, sort, order, brand, filter_attr.
     */
    var HOME_AREA_MORE = ""
        get() = BASE_URL + "app/goods_province.php?page=%s&v=" + ConstantsUrl.v +
                "&sort=%s&order=%s&brand=%s&filter_attr=%s&v=" + ConstantsUrl.v

    /**
     * The script name is taken from FLOW_ADDRESS at read time. The query carries only the step and
     * the version, so item details are not part of this string.
     */
    var ADD_TO_CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=add_to_cart&v=" + ConstantsUrl.v

    var CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?flow_status=1&v=" + ConstantsUrl.v

    var CART_NEW = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?v=" + ConstantsUrl.v

    /**
     * There is one slot, the cart item id, placed after the version pair.
     */
    var DELETE_GOODS_CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=drop_goods&v=" + ConstantsUrl.v + "&id=%s"

    var CHANGE_COUNT_CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=update_cart&v=" + ConstantsUrl.v

    var CHANGE_SELECT_CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?act=selcart&v=" + ConstantsUrl.v

    var CHECK_OUT_CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?act=checkout&v=" + ConstantsUrl.v

    /**
     * The province, city and district lookups differ only in type (1, 2, 3) and target. Each takes
     * the parent region id as its single slot.
     */
    var SELECT_PROVINCE = ""
        get() = BASE_URL + "app/region.php?type=1&target=selProvinces_0&v=" + ConstantsUrl.v + "&parent=%s"

    var SELECT_CITY = ""
        get() = BASE_URL + "app/region.php?type=2&target=selCities_0&v=" + ConstantsUrl.v + "&parent=%s"

    var SELECT_DISTRICT = ""
        get() = BASE_URL + "app/region.php?type=3&target=selDistricts_0&v=" + ConstantsUrl.v + "&parent=%s"

    /**
     * There is one slot, the address id, last in the query.
     */
    var DELETE_ADDRESS = ""
        get() = BASE_URL + "app/user.php?act=drop_consignee&v=" + ConstantsUrl.v + "&id=%s"

    var MANAGE_ADDRESS = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=consignee&v=" + ConstantsUrl.v

    /**
     * There is one slot, address_id, placed after the version pair.
     */
    var DEFAULT_ADDRESS = ""
        get() = BASE_URL + "app/user.php?act=default_address&v=" + ConstantsUrl.v + "&address_id=%s"

    var ZYSC_MAKE_ADDRESS = ""
        get() = BASE_URL + "app/user.php?act=save_order_address&v=" + ConstantsUrl.v

    var SUBMIT_ORDER = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=done&v=" + ConstantsUrl.v

    /**
     * There are two slots, the new bonus then old_bonus, in that order.
     */
    var SELECT_BONUS = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=change_bonus&v=" + ConstantsUrl.v + "&bonus=%s&old_bonus=%s"

    /**
     * There is one slot, the payment value.
     */
    var SELECT_PAY_WAY = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=select_payment&v=" + ConstantsUrl.v + "&payment=%s"

    /**
     * The keyword slot comes before the version pair. As with every template here, the text is
     * inserted raw, so it must be URL-encoded before formatting.
     */
    var SEARCH_HINT = ""
        get() = BASE_URL + "app/search_suggest.php?keywords=%s&v=" + ConstantsUrl.v


    /**
     * There are four slots, in order keywords, page, sort, order.
     */
    var SEARCH_EXECUTE = ""
        get() = BASE_URL + "app/search.php?keywords=%s&page=%s&sort=%s&order=%s&v=" + ConstantsUrl.v

    /**
     * There are two slots, id then video_id.
     */
    var ADD_COLLECT = ""
        get() = BASE_URL + "app/user.php?act=collect&v=" + ConstantsUrl.v + "&id=%s&video_id=%s"

    /**
     * This is the same act as ZYSC_MYCOLLECT_DEL, but here the collection id is filled through a
     * %s slot instead of being appended.
     */
    var DELETE_COLLECT = ""
        get() = BASE_URL + "app/user.php?act=delete_collection&v=" + ConstantsUrl.v + "&collection_id=%s"

    var ZYSC_PERSON_CENTER = ""
        get() = BASE_URL + "app/user.php?v=" + ConstantsUrl.v


    var ZYSC_GET_ADDRESS = ""
        get() = BASE_URL + "app/user.php?act=address_list&v=" + ConstantsUrl.v

    var ZYSC_NEED_PAY = ""
        get() = BASE_URL + "app/user.php?act=order_list&v=" + ConstantsUrl.v

    /**
     * Both status=1 and shipping_status=1 are fixed, so there is nothing to fill.
     */
    var ZYSC_NEED_GET = ""
        get() = BASE_URL + "app/user.php?act=order_list&status=1&v=" + ConstantsUrl.v + "&shipping_status=1"

    /**
     * It ends with "status=", so the status value is appended by concatenation.
     */
    var ZYSC_NEED_COMMENT = ""
        get() = BASE_URL + "app/user.php?act=order_comment&v=" + ConstantsUrl.v + "&status="

    var ZYSC_HAS_COMMENT = ""
        get() = BASE_URL + "app/user.php?act=order_comment_new&v=" + ConstantsUrl.v + "&status="


    /**
     * This is the same act as ZYSC_HAS_COMMENT, but status and page are format slots instead of
     * appended text.
     */
    var ZYSC_NEED_COMMENT_NEW = ""
        get() = BASE_URL + "app/user.php?act=order_comment_new&v=" + ConstantsUrl.v + "&status=%s&page=%s"


    /**
     * It ends with "order_id=" after the fixed chinapay_app=1, so the order id is appended last.
     */
    var ZYSC_ORDER_DETAIL = ""
        get() = BASE_URL + "app/user.php?act=order_detail_new&v=" + ConstantsUrl.v + "&chinapay_app=1&order_id="

    var ZYSC_PAY_STYLE_SELECTOR = ""
        get() = BASE_URL + "app/user.php?act=act_edit_payment&v=" + ConstantsUrl.v

    /**
     * It ends with "status=", so the status is appended.
     */
    var ZYSC_MYHQ = ""
        get() = BASE_URL + "app/user.php?act=bonus&v=" + ConstantsUrl.v + "&status="

    /**
     * It ends with "&", so the remaining parameters are appended as key=value pairs.
     */
    var ZYSC_YHSD = ""
        get() = BASE_URL + "app/user.php?act=comment_run&v=" + ConstantsUrl.v + "&"

    /**
     * It ends with "comment_id=", so the id is appended.
     */
    var ZYSC_YHZP = ""
        get() = BASE_URL + "app/user.php?act=after_run&v=" + ConstantsUrl.v + "&comment_id="

    var ZYSC_SCTP = ""
        get() = BASE_URL + "app/user.php?act=comment_add_img&v=" + ConstantsUrl.v

    /**
     * This entry and the next both end with "&", so their parameters are appended by the caller.
     */
    var ZYSC_DEL_TP = ""
        get() = BASE_URL + "app/user.php?act=del_pic&v=" + ConstantsUrl.v + "&"

    var ZYSC_DEL_SQSH = ""
        get() = BASE_URL + "app/user.php?act=del_pic_referee&v=" + ConstantsUrl.v + "&"

    var ZYSC_SUBMIT_COMMENT = ""
        get() = BASE_URL + "app/sdcomment.php?v=" + ConstantsUrl.v

    var ZYSC_SUBMIT_ADD_COMMENT = ""
        get() = BASE_URL + "app/user.php?v=" + ConstantsUrl.v


    /**
     * There is one slot, order_id, which comes before the version pair.
     */
    var ZYSC_WULIU = ""
        get() = BASE_URL + "app/user.php?act=order_tracking_new&order_id=%s&v=" + ConstantsUrl.v

    var ZYSC_MYCOLLECT = ""
        get() = BASE_URL + "app/user.php?act=collection_list&v=" + ConstantsUrl.v

    /**
     * It ends with "collection_id=", so the id is concatenated. Passing it as a format argument
     * would have no slot to fill.
     */
    var ZYSC_MYCOLLECT_DEL = ""
        get() = BASE_URL + "app/user.php?act=delete_collection&v=" + ConstantsUrl.v + "&collection_id="

    var ZYSC_YJFK = ""
        get() = BASE_URL + "app/user.php?act=act_add_message&v=" + ConstantsUrl.v

    /**
     * This entry and the next end with "order_id=", and the order id is appended.
     */
    var ZYSC_CANCEL_ORDER = ""
        get() = BASE_URL + "app/user.php?act=cancel_order&v=" + ConstantsUrl.v + "&order_id="

    var ZYSC_MAKE_TRUE_ORDER = ""
        get() = BASE_URL + "app/user.php?act=affirm_received&v=" + ConstantsUrl.v + "&order_id="

    /**
     * There is one slot, order_id, which comes last.
     */
    var ORDER_STATUS = ""
        get() = BASE_URL + "app/user.php?act=order_status&v=" + ConstantsUrl.v + "&order_id=%s"

    var CATEGORY_URL = ""
        get() = BASE_URL + "app/cat_all.php?status=1&v=" + ConstantsUrl.v

    /**
     * There is one slot, the goods id.
     */
    var COMMENTS_STORE = ""
        get() = BASE_URL + "app/goods.php?act=goods_shop&v=" + ConstantsUrl.v + "&id=%s"

    /**
     * There is one slot, id, and the list limit of 12 is fixed in the query.
     */
    var COMMENTS_TUIJIAN = ""
        get() = BASE_URL + "app/goods.php?act=shop_list&id=%s&limit=12&v=" + ConstantsUrl.v

    /**
     * There are three slots, suppliers_id, from_ad and v. This getter does not read
     * ConstantsUrl.v, so the third format argument becomes the version value.
     */
    var STORE = ""
        get() = BASE_URL + "app/suppliers.php?suppliers_id=%s&from_ad=%s&v=%s"

    /**
     * This has the same three-slot shape as STORE, with cname in place of suppliers_id. The third
     * argument again supplies v.
     */
    var STORE_NEW = ""
        get() = BASE_URL + "app/suppliers.php?cname=%s&from_ad=%s&v=%s"

    /**
     * There are three slots, id, suppliers_id and page, all after the version pair.
     */
    var STORE_CATEGORIES = ""
        get() = BASE_URL + "app/suppliers.php?sact=all_goods_list&v=" + ConstantsUrl.v +
                "&id=%s&suppliers_id=%s&page=%s"

    /**
     * The three literals join into one query with seven slots in order: type, cat_id,
     * suppliers_id, sort, order, page, brand.
     */
    var STORE_ALL_GOODS = ""
        get() = BASE_URL + "app/suppliers.php?sact=shop_list&" +
                "v=" + ConstantsUrl.v + "&" + "type=%s&cat_id=%s" +
                "&suppliers_id=%s&sort=%s&order=%s&page=%s&brand=%s"

    /**
     * There are two slots, id then attr. The quantity number=1 is fixed after the version pair.
     */
    var ZYSC_SPE_PRICE = ""
        get() = BASE_URL + "app/goods.php?act=price&id=%s&attr=%s&v=" + ConstantsUrl.v + "&number=1"

    /**
     * It ends with "order_id=", so the order id is appended.
     */
    var ZYSC_DELAYED_GET = ""
        get() = BASE_URL + "app/user.php?act=order_extend_receipt&v=" + ConstantsUrl.v + "&order_id="


    /**
     * There is one slot, page.
     */
    var ZYSC_CART_EMPTY = ""
        get() = BASE_URL + "app/shopindex.php?act=like_goods_list&v=" + ConstantsUrl.v + "&page=%s"

    /**
     * It ends with "order_id=", so the order id is appended.
     */
    var ZYSC_SUCCESS_GRID = ""
        get() = BASE_URL + "app/pay_order_bonus.php?v=" + ConstantsUrl.v + "&order_id="


    var GET_BONUS_BRAND = ""
        get() = BASE_URL + "app/coupon.php?act=suppliers_list&v=" + ConstantsUrl.v

    /**
     * The pieces join into four slots: suppliers_id, keyword, cat_id, page.
     */
    var GET_BONUS_LIST = ""
        get() = BASE_URL + "app/coupon.php?suppliers_id=%s" + "&keyword=%s&cat_id=%s&page=%s&" +
                "v=" + ConstantsUrl.v


    /**
     * It ends with "page=", so the page number is appended.
     */
    var GET_BONUS_XR_LIST = ""
        get() = BASE_URL + "app/coupon.php?act=list&is_new=1&v=" + ConstantsUrl.v + "&page="

    /**
     * There are two slots, status then page.
     */
    var AUCTION_LIST = ""
        get() = BASE_URL + "app/auction.php?status=%s&page=%s&v=" + ConstantsUrl.v

    var AUCTION_LIST_TOP = ""
        get() = BASE_URL + "app/auction.php?act=flash&v=" + ConstantsUrl.v

    /**
     * There is one slot, the auction id.
     */
    var AUCTION_DETAIL = ""
        get() = BASE_URL + "app/auction.php?act=view&id=%s&v=" + ConstantsUrl.v

    var AUCTION_BID = ""
        get() = BASE_URL + "app/auction.php?act=bid&v=" + ConstantsUrl.v

    var AUCTION_BUY = ""
        get() = BASE_URL + "app/auction.php?act=buy&v=" + ConstantsUrl.v

    /**
     * The prefix is ConstantsUrl.BASE_BBS, not BASE_URL, so changing AppHttpHelper.zysc does not
     * move this URL. No "/" is inserted, so the path follows BASE_BBS directly. There is one slot,
     * fid.
     */
    var LOVE_PIG_BEST = ""
        get() = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=ajax&v=" +
                ConstantsUrl.v + "&act=love_pigs&fid=%s"

    /**
     * This uses the same BASE_BBS prefix as LOVE_PIG_BEST, with one slot, aid.
     */
    var LOVE_PIG_DETAILS = ""
        get() = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/portal.php?mod=view_new&v=" +
                ConstantsUrl.v + "&love_pig=love_pig&aid=%s"

    var AUCTION_TEST_PHONE = ""
        get() = BASE_URL + "app/user.php?act=update_user_mobile&v=" + ConstantsUrl.v

    /**
     * There are three slots, keywords, suppliers and page.
     */
    var STORE_SEARCH = ""
        get() = BASE_URL + "app/search.php?keywords=%s&suppliers=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * This shares act=customer_run with AFTER_SALE_SUBMIT. Here the order id is a slot in the
     * query, while the submit URL has no slot at all.
     */
    var AFTER_SALE = ""
        get() = BASE_URL + "app/user.php?act=customer_run&order_id=%s&v=" + ConstantsUrl.v


    var AFTER_SALE_SUBMIT = ""
        get() = BASE_URL + "app/user.php?act=customer_run&v=" + ConstantsUrl.v

    var ZYSC_UP_PIC = ""
        get() = BASE_URL + "app/user.php?act=referee_add_img&v=" + ConstantsUrl.v

    /**
     * There is one slot, the service record id.
     */
    var AFTER_SALE_PROGRESS = ""
        get() = BASE_URL + "app/user.php?act=customer_service_info&id=%s&v=" + ConstantsUrl.v

    /**
     * There is one slot, page.
     */
    var AFTER_SALE_LIST = ""
        get() = BASE_URL + "app/user.php?act=customer_service_list&page=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, page, and pay_status=2 is fixed.
     */
    var ALL_ORDER = ""
        get() = BASE_URL + "app/user.php?act=order_list&pay_status=2&page=%s&v=" + ConstantsUrl.v

    /**
     * The pieces join into one slot, page, which comes after the fixed extension_code and status
     * pairs.
     */
    var ZYD_DH_ORDER = ""
        get() = BASE_URL + "app/user.php?act=order_list&extension_code=exchange_goods&status=1&" +
                "page=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, goods id then region_id.
     */
    var CHANGE_ADDRESS_WULIU = ""
        get() = BASE_URL + "app/goods.php?act=get_free_log&id=%s&region_id=%s&v=" + ConstantsUrl.v

    var AFTER_SALE_SUBMIT_COMMENT = ""
        get() = BASE_URL + "app/user.php?act=referee_star&v=" + ConstantsUrl.v

    /**
     * There is one slot, page.
     */
    var MY_STREET = ""
        get() = BASE_URL + "app/shopindex.php?act=best_goods_list&page=%s&v=" + ConstantsUrl.v

    var MY_ZJ = ""
        get() = BASE_URL + "app/user.php?act=user_views&v=" + ConstantsUrl.v


    var MY_GMJL = ""
        get() = BASE_URL + "app/user.php?act=user_order_goods_lists&v=" + ConstantsUrl.v


    var GL_ID = ""
        get() = BASE_URL + "app/user.php?act=users_sn&v=" + ConstantsUrl.v

    /**
     * There are two slots, goods_id first and then the package id.
     */
    var ZYSC_YHTC_DETAIL = ""
        get() = BASE_URL + "app/goods.php?act=package_goods&goods_id=%s&id=%s&v=" + ConstantsUrl.v

    var ZYSC_YHTC_ADD_CART = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?act=add_package_to_cart&v=" + ConstantsUrl.v

    /**
     * There are two slots, package id then number.
     */
    var ZYSC_YHTC_CHANGE_PRICE = ""
        get() = BASE_URL + "app/goods.php?act=package_price&id=%s&number=%s&v=" + ConstantsUrl.v


    var HOME_NEW_GG = ""
        get() = BASE_URL + "app/shopindex.php?act=exclusive&v=" + ConstantsUrl.v

    /**
     * Both limit=3 and is_province=2 are fixed, so there are no slots.
     */
    var HOME_NEW_ZX_GG = ""
        get() = BASE_URL + "app/shopindex.php?act=new_user_new_list&limit=3&is_province=2&v=" + ConstantsUrl.v

    var HOME_HDAD = ""
        get() = BASE_URL + "app/shopindex.php?act=goods_promotion_list_ad&v=" + ConstantsUrl.v

    /**
     * This is built through FLOW_ADDRESS and ends with "change=", so the new value is appended.
     */
    var ZYSC_CONFIRM_CHECK_JFDX = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=change_integral&v=" + ConstantsUrl.v +
                "&change="


    var ZYSC_GMZX = ""
        get() = BASE_URL + "app/goods.php?act=add_zxcomment&v=" + ConstantsUrl.v

    /**
     * There are two slots, goods id then page.
     */
    var ZYSC_GWZX_LIST = ""
        get() = BASE_URL + "app/goods.php?id=%s&act=zxcomment_list&page=%s&v=" + ConstantsUrl.v


    var ZYSC_SMRZ_INFO = ""
        get() = BASE_URL + "app/user.php?act=profile&v=" + ConstantsUrl.v

    var ZYSC_SUBMIT_ZCDA_INFO = ""
        get() = BASE_URL + "app/user.php?act=act_edit_profile&v=" + ConstantsUrl.v

    var SEND_YZM = ""
        get() = BASE_URL + "app/sms.php?step=getverifycode&v=" + ConstantsUrl.v

    var ZYSC_JJTZ = ""
        get() = BASE_URL + "app/pricecut.php?v=" + ConstantsUrl.v

    var ZYSC_JJTZ_GET_PHONE = ""
        get() = BASE_URL + "app/pricecut.php?act=index&v=" + ConstantsUrl.v

    /**
     * It ends with "id=", so the bonus id is appended.
     */
    var ZYSC_GET_STORE_YHQ = ""
        get() = BASE_URL + "app/user.php?act=act_add_bonus&v=" + ConstantsUrl.v + "&id="

    /**
     * Claims the bonus type given by type_id (one slot).
     */
    var GOODS_GET_BOUNS = ""
        get() = BASE_URL + "app/user.php?act=get_bonus&type_id=%s&v=" + ConstantsUrl.v


    var ZYSC_AD_TIE = ""
        get() = BASE_URL + "app/shopindex.php?act=all_hot_goods_lists&v=" + ConstantsUrl.v

    /**
     * It ends with "page=", so the page is appended.
     */
    var ZYSC_AD_HOME_TIE = ""
        get() = BASE_URL + "app/shopindex.php?act=hot_goods_lists&v=" + ConstantsUrl.v + "&page="

    /**
     * There are two slots, id and v. The version is a format argument because ConstantsUrl.v is
     * not read here.
     */
    var ZYSC_CATE_ALL = ""
        get() = BASE_URL + "app/channelindex.php?id=%s&v=%s"

    /**
     * There are two slots, intro then category.
     */
    var ZYSC_CATE_MORE = ""
        get() = BASE_URL + "app/search.php?intro=%s&category=%s&v=" + ConstantsUrl.v


    /**
     * The suppliers value and intro=hot are fixed in the literal, so there is nothing to fill.
     */
    var ZYSC_SELF_SHOP_MORE = ""
        get() = BASE_URL + "app/search.php?suppliers=76&intro=hot&v=" + ConstantsUrl.v


    /**
     * There is one slot, suppliers_id.
     */
    var ZYSC_LIVE_AD = ""
        get() = BASE_URL + "app/suppliers.php?suppliers_id=%s&sact=live_goods_list&v=" + ConstantsUrl.v

    /**
     * The query ends at "v=" with nothing appended by the getter, so any version value comes from
     * text added after it.
     */
    var ZYSC_FIND_GOOD_STORE = ""
        get() = BASE_URL + "app/shopindex.php?act=best_suppliers_list&v="

    var ZYSC_SPECIAL_SERVICE = ""
        get() = BASE_URL + "app/shopindex.php?act=special_service_list&v=" + ConstantsUrl.v

    var ZYSC_CARE_STORE_LIST = ""
        get() = BASE_URL + "app/user.php?act=user_collect_suppliers&v=" + ConstantsUrl.v

    /**
     * It ends with "id=", so the store id is appended.
     */
    var ZYSC_CARE_STORE = ""
        get() = BASE_URL + "app/user.php?act=collect_suppliers&v=" + ConstantsUrl.v + "&id="

    /**
     * It ends with "suppliers_id=", so the store id is appended.
     */
    var ZYSC_CANCLE_CARE_STORE = ""
        get() = BASE_URL + "app/user.php?act=del_collect_suppliers&v=" + ConstantsUrl.v +
                "&suppliers_id="

    /**
     * There are two slots, id then goods_id, and no version pair.
     */
    var ZYSC_SHARE_BONUS = ""
        get() = BASE_URL + "app/user.php?act=send_bonus&id=%s&goods_id=%s"

    var ZYSC_HOT_SEARCH = ""
        get() = BASE_URL + "app/search_keywords.php?act=hot_keywords&v=" + ConstantsUrl.v

    /**
     * This is built on BASE_URL like the rest, so it follows whatever host AppHttpHelper.zysc
     * holds when it is read.
     */
    var GET_DOMAIN = ""
        get() = BASE_URL + "app/site_config.php?v=" + ConstantsUrl.v

    /**
     * 获取视频签名
     * act=	get_video_sign
     */

    var ZYSC_GET_VEDIO_SIGN = ""
        get() = BASE_URL + "app/user.php?act=get_video_sign&v=" + ConstantsUrl.v


    var ZYSC_ADD_VEDIO = ""
        get() = BASE_URL + "app/user.php?act=add_video&v=" + ConstantsUrl.v

    var ZYSC_DEL_VEDIO = ""
        get() = BASE_URL + "app/user.php?act=del_video&v=" + ConstantsUrl.v


    var ZYSC_SELF_SHOP = ""
        get() = BASE_URL + "app/channelzhue.php?v=" + ConstantsUrl.v

    /**
     * There are two slots, id then page.
     */
    var ZYSC_SELF_SHOP_CATEGORY_LIST = ""
        get() = BASE_URL + "app/channelzhue.php?act=list&id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * It ends with "id=", so the category id is appended.
     */
    var ZYSC_CATE_YXPL = ""
        get() = BASE_URL + "app/channelindex.php?act=best_cat_lists&v=" + ConstantsUrl.v + "&id="

    /**
     * It ends with "page=", so the page is appended.
     */
    var ZYSC_XRZX_LIST = ""
        get() = BASE_URL + "app/new_list.php?act=list&v=" + ConstantsUrl.v + "&page="

    /**
     * The fixed limit=2 follows the version pair, so the string is complete as read.
     */
    var ZYSC_HOME_XRZX = ""
        get() = BASE_URL + "app/shopindex.php?act=new_user_new_list&v=" + ConstantsUrl.v + "&limit=2"

    var ZYSC_HOME_XRHB = ""
        get() = BASE_URL + "app/coupon.php?act=list_new&is_new=1&v=" + ConstantsUrl.v


    var ZYSC_WNTJ = ""
        get() = BASE_URL + "app/user.php?act=best_goods_list&v=" + ConstantsUrl.v

    /**
     * There are two slots, goods_id then page.
     */
    var ZYSC_KXS_LIST = ""
        get() = BASE_URL + "app/similar_list.php?act=list&goods_id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * This entry and the next end with "page=", and the page number is appended.
     */
    var ZYSC_CNXH_LIST = ""
        get() = BASE_URL + "app/shopindex.php?act=like_list_cart&v=" + ConstantsUrl.v + "&page="

    var ZYSC_MYQUESTION_LIST = ""
        get() = BASE_URL + "app/user.php?act=customer&v=" + ConstantsUrl.v + "&page="

    /**
     * There are two slots, status then page.
     */
    var ZYSC_MY_MESSAGE = ""
        get() = BASE_URL + "app/message_list.php?act=list&status=%s&page=%s&v=" + ConstantsUrl.v

    var ZYSC_MY_MESSAGE_NUM = ""
        get() = BASE_URL + "app/message_list.php?act=count&v=" + ConstantsUrl.v

    var SLPB_NEAR_USER_NUM = ""
        get() = BASE_URL + "app/sl_material.php?act=sl_material&v=" + ConstantsUrl.v

    /**
     * It ends with "id=", so the category id is appended.
     */
    var ZYSC_CATE_CPGX = ""
        get() = BASE_URL + "app/channelindex.php?act=sy_effect&v=" + ConstantsUrl.v + "&id="


    /**
     * MainActivity.um_uuid is read on every access and placed as distinct_id, so its value at that
     * moment is baked into the string. If it is null, Kotlin concatenation writes the text "null".
     * The goods id is appended after "goods_id=".
     */
    var ZYSC_GET_SHARE_ID = ""
        get() = BASE_URL + "app/user.php?act=goods_share&v=" + ConstantsUrl.v + "&distinct_id=" +
                MainActivity.um_uuid + "&goods_id="

    /**
     * It ends with "share_id=", and the id is appended.
     */
    var ZYSC_SHARE_ID_SUCCESS = ""
        get() = BASE_URL + "app/user.php?act=goods_share_integral&v=" + ConstantsUrl.v + "&share_id="

    /**
     * It ends with "suppliers_id=", and the id is appended.
     */
    var ZYSC_YZXY_BDTJ = ""
        get() = BASE_URL + "app/art_goods.php?v=" + ConstantsUrl.v + "&suppliers_id="

    var CART_CX_TS = ""
        get() = BASE_URL + "app/user.php?act=cart_promotion&v=" + ConstantsUrl.v

    var HOME_PAGE_GG_TS = ""
        get() = BASE_URL + "app/shopindex.php?act=adv_suspension&v="+ConstantsUrl.v

    /**
     * There is one slot, keywords, and the result limit of 3 is fixed.
     */
    var WZB_JYGM = ""
        get() = BASE_URL + "app/bbs_search.php?keywords=%s&limit=3&v=" + ConstantsUrl.v

    /**
     * The limit of 6 is fixed, so there are no slots.
     */
    var ZYZS_TJ = ""
        get() = BASE_URL + "app/art_goods.php?act=zhue_zhishu&limit=6&v=" + ConstantsUrl.v

    /**
     * It ends with "page=", so the page is appended.
     */
    var ZYZS_JIFEN_CHANGE_LIST = ""
        get() = BASE_URL + "app/user.php?act=pay_points&v=" + ConstantsUrl.v + "&page="

    var ZYSC_ALL_NO_RED_MSG_NUM = ""
        get() = BASE_URL + "app/message_list.php?act=sum&v=" + ConstantsUrl.v

    /**
     * It ends with "type_id=", so the type id is appended.
     */
    var ZYSC_GET_HELP_ID = ""
        get() = BASE_URL + "app/help_bonus.php?act=share_insert&v=" + ConstantsUrl.v + "&type_id="

    /**
     * It ends with "page=", so the page is appended.
     */
    var ZYSC_KAN_JIA_LIST = ""
        get() = BASE_URL + "app/kanjia.php?v=" + ConstantsUrl.v + "&page="

    /**
     * There are two slots, id then activity_bargain_id.
     */
    var ZYSC_KAN_JIA_DETAIL = ""
        get() = BASE_URL + "app/goods_kanjia.php?act=info&id=%s&activity_bargain_id=%s&v=" + ConstantsUrl.v

    /**
     * The pieces join into three slots: id, activity_bargain_id, share_user_id.
     */
    var ZYSC_KAN_JIA_FQ = ""
        get() = BASE_URL + "app/goods_kanjia.php?act=help_kanjia&" +
                "id=%s&activity_bargain_id=%s&share_user_id=%s&v=" + ConstantsUrl.v

    var ZYSC_KAN_JIA_GO_BUY = ""
        get() = BASE_URL + "app/goods_kanjia.php?act=buy&v=" + ConstantsUrl.v

    /**
     * It ends with "page=", so the page is appended.
     */
    var MY_ZYSC_KAN_JIA_LIST = ""
        get() = BASE_URL + "app/kanjia.php?act=my_list&v=" + ConstantsUrl.v + "&page="


    var ZYZJ_GOODS_AD_LIST = ""
        get() = BASE_URL + "app/bbs_wzhubing.php?v=" + ConstantsUrl.v


    /**
     * This and ZYSC_STORE_DETAIL both take suppliers_id as their first and only slot. They differ
     * only in sact.
     */
    var ZYSC_STORE_FL_LIST = ""
        get() = BASE_URL + "app/suppliers.php?suppliers_id=%s&sact=sup_cat_all&v=" + ConstantsUrl.v

    var ZYSC_STORE_DETAIL = ""
        get() = BASE_URL + "app/suppliers.php?suppliers_id=%s&sact=sup_info&v=" + ConstantsUrl.v


    var ZYSC_XIAONENG_SETTING_ID = ""
        get() = BASE_URL + "app/xiaoneng.php?v=" + ConstantsUrl.v

    /**
     * There are two slots, category id then page.
     */
    var ZYSC_SHOP_CATE_LIST = ""
        get() = BASE_URL + "app/category_suppliers.php?act=goods_list&id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * 店铺首页搜索列表
     */
    var ZYSC_HOME_SHOP_SEARCH_LIST = ""
        get() = BASE_URL + "app/suppliers_list.php?act=list&cat_id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * 剥壳更换风格接口
     */
    var ZYSC_HOME_STYLE = ""
        get() = BASE_URL + "app/shopindex.php?act=shop_index_peeler&v=" + ConstantsUrl.v

    /**
     * 发现精彩list
     */
    var ZYSC_FXJC_LIST = ""
        get() = BASE_URL + "app/find_wonderful.php?act=list&type_id=%s" +
                "&suppliers_id=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, the item id.
     */
    var ZYSC_FXJC_LIST_ZAN = ""
        get() = BASE_URL + "app/find_wonderful.php?act=add_zan&id=%s&v=" + ConstantsUrl.v

    /**
     * 发现精彩详情
     */
    var ZYSC_FXJC_DETAIL = ""
        get() = BASE_URL + "app/find_wonderful.php?act=find_wonderful_desc&id=%s&v=" + ConstantsUrl.v


    /**
     * 发现精彩首页模块
     */
    var ZYSC_HOME_FXJC = ""
        get() = BASE_URL + "app/shopindex.php?act=find_wonderful&v=" + ConstantsUrl.v

    /**
     * 获取晒单论坛商品id
     */
    var SHAIDAN_LUNTAN_GOODS = ""
        get() = BASE_URL + "app/art_goods.php?act=find_goods&goods_id=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, cate_id.
     */
    var ZYSC_CATE_FXJC = ""
        get() = BASE_URL + "app/channelindex.php?act=find_wonderful&cate_id=%s&v=" + ConstantsUrl.v

    /**
     * 拉新首页
     */
    var PULL_NEWUSER = ""
        get() = BASE_URL + "app/share_user_bonus.php?act=index&v=" + ConstantsUrl.v

    /**
     * There is one slot, page.
     */
    var PULL_NEWUSER_LIST = ""
        get() = BASE_URL + "app/share_user_bonus.php?act=share_users&page=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, mobile, inserted raw, so any encoding must happen before formatting.
     */
    var YQHY_REGIST = ""
        get() = BASE_URL + "app/user.php?act=shared_user&mobile=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, code.
     */
    var YQHY_REGIST_SUCCESS = ""
        get() = BASE_URL + "app/share_user_bonus.php?act=share_success_callback&code=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, status then page.
     */
    var DAY_SALE = ""
        get() = BASE_URL + "app/temai.php?status=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, goods_id.
     */
    var FXSC_DETAILS_GOODS = ""
        get() = BASE_URL + "app/drp_goods.php?act=info&goods_id=%s&v=" + ConstantsUrl.v


    /**
     * There are five slots, in order keywords, is_new, drp_uid, cate_id, page.
     */
    var FXSC_STORE_DETAILS = ""
        get() = BASE_URL + "app/drp_store.php?keywords=%s&is_new=%s&drp_uid=%s&cate_id=%s&page=%s&v=" + ConstantsUrl.v


    var FXSC_STORE_EDIT_SUBMIT = ""
        get() = BASE_URL + "app/drp_users.php?act=edit_store&v=" + ConstantsUrl.v


    /**
     * There are four slots, in order pay_status, shipping_status, order_status, page.
     */
    var FXSC_STORE_ORDER_LIST = ""
        get() = BASE_URL + "app/drp_users.php?act=order_list&pay_status=%s&shipping_status=%s&order_status=%s&page=%s&v=" + ConstantsUrl.v

    var FXSC_STORE_TJ = ""
        get() = BASE_URL + "app/drp_users.php?act=default&v=" + ConstantsUrl.v


    /**
     * There are three slots, cate_id, keywords and page.
     */
    var FXSC_CATE_GOODS_LIST = ""
        get() = BASE_URL + "app/drp_goods_list.php?act=list&cate_id=%s&keywords=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * This and FXSC_UP_DOWN_GOODS both take goods_id as their only slot and differ only in act.
     */
    var FXSC_UP_GOODS_STORE = ""
        get() = BASE_URL + "app/drp_users.php?act=add_goods&goods_id=%s&v=" + ConstantsUrl.v


    var FXSC_UP_DOWN_GOODS = ""
        get() = BASE_URL + "app/drp_users.php?act=change_status&goods_id=%s&v=" + ConstantsUrl.v

    /**
     * There are four slots, in order status, cat_id, keywords, page.
     */
    var FXSC_STORE_GOODS_MANAGER = ""
        get() = BASE_URL + "app/drp_users.php?act=goods_list&status=%s&cat_id=%s&keywords=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, type.
     */
    var FXSC_STORE_PIC_SELECT = ""
        get() = BASE_URL + "app/drp_users.php?act=edit_users&type=%s&v=" + ConstantsUrl.v

    var FXSC_STORE_JS_CENTER = ""
        get() = BASE_URL + "app/drp_users.php?act=drp_statement_list&v=" + ConstantsUrl.v

    /**
     * There are two slots, received_start_time then received_end_time, inserted as given.
     */
    var FXSC_STORE_ZD_DETAIL = ""
        get() = BASE_URL + "app/drp_users.php?act=drp_statement_info&received_start_time=%s&received_end_time=%s&v=" + ConstantsUrl.v


    var FXSC_VP_IMG_TOP = ""
        get() = BASE_URL + "app/drp_goods_list.php?act=topnav&v=" + ConstantsUrl.v


    var FXSC_STORE_CODE_IMG = ""
        get() = BASE_URL + "app/drp_store.php?act=add_img&v=" + ConstantsUrl.v


    /**
     * There are two slots, suppliers_id then page.
     */
    var STORE_CJ_INFO = ""
        get() = BASE_URL + "app/lottery.php?act=list&suppliers_id=%s&page=%s&v=" + ConstantsUrl.v

    /**
     * There is one slot, suppliers_id.
     */
    var STORE_CJ_BEGIN = ""
        get() = BASE_URL + "app/lottery.php?act=getcur&suppliers_id=%s&v=" + ConstantsUrl.v


    var STORE_CJ_SUBMIT = ""
        get() = BASE_URL + "app/lottery.php?act=update_addr&v=" + ConstantsUrl.v


    /**
     * There is one slot, suppliers_id.
     */
    var ZYSC_SHARE_STORE = ""
        get() = BASE_URL + "app/user.php?act=suppliers_share&suppliers_id=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, user_id.
     */
    var HAS_ZYHD = ""
        get() = BASE_URL + "app/user.php?act=is_drp_user&user_id=%s&v=" + ConstantsUrl.v


    var NINE_GOODS_LIST = ""
        get() = BASE_URL + "app/everyday_special.php?v=" + ConstantsUrl.v

    var FXSC_APPLY_IMG = ""
        get() = BASE_URL + "app/drp_users.php?act=add_drp_store&v=" + ConstantsUrl.v


    var FXSC_APPLY_SUBMIT = ""
        get() = BASE_URL + "app/drp_users.php?act=update&v=" + ConstantsUrl.v

    var GET_IM_TOKEN = ""
        get() = BASE_URL + "app/live_streaming.php?act=getsign&v=" + ConstantsUrl.v


    /**
     * There are two slots, suppliers_id then page.
     */
    var ZYZB_LIVE_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=get_list&suppliers_id=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, live_id then share_id. DeviceUtil.getUniquePsuedoID() is called on
     * every read and concatenated before any formatting. If the template goes through
     * String.format, a "%" in that id would be parsed as a specifier.
     */
    var ZYZB_DETAIL_INFO = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_info&live_id=%s" +
                "&device_id=" + DeviceUtil.getUniquePsuedoID() + "&share_id=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, live_id. ZYZB_REMAIN_LIVE builds the identical string.
     */
    var ZYZB_START_REMAIN = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_subscribe&live_id=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, id.
     */
    var ZYZB_CJ_RESULT = ""
        get() = BASE_URL + "app/live_streaming.php?act=getcur&id=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, live_id then number. The device id is concatenated in on each read, as
     * in ZYZB_DETAIL_INFO, so it is not a format argument.
     */
    var ZYZB_ADD_PRAISE = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_givelike&live_id=%s&number=%s&" +
                "device_id=" + DeviceUtil.getUniquePsuedoID() +
                "&v=" + ConstantsUrl.v

    var ZYZB_GET_CJ_INFO = ""
        get() = BASE_URL + "app/live_streaming.php?act=select_live&live_id=%s&v=" + ConstantsUrl.v


    var ZYZB_JC_ADDRESS_SUBMIT = ""
        get() = BASE_URL + "app/live_streaming.php?act=edit_addr_guess&v=" + ConstantsUrl.v


    /**
     * There are two slots, id then right_answer.
     */
    var ZYZB_JC_GET_RESULT = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_guess_answer&id=%s&right_answer=%s&v=" + ConstantsUrl.v

    /**
     * This entry and the next two each take one slot, the live or lottery id.
     */
    var ZYZB_JC_MYJL_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=my_guess&live_id=%s&v=" + ConstantsUrl.v

    var ZYZB_CJ_ZJJL_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=my_live_lottery&live_id=%s&v=" + ConstantsUrl.v

    var ZYZB_CJ_ZJMD_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_lottery_users&id=%s&v=" + ConstantsUrl.v

    /**
     * There are two slots, live_id then page.
     */
    var ZYZB_FXBD_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=share_list&live_id=%s&page=%s&v=" + ConstantsUrl.v


    var ZYZB_GET_SHARE_KA = ""
        get() = BASE_URL + "app/live_streaming.php?act=make_img&live_id=%s&v=" + ConstantsUrl.v


    var ZYZB_JUBAO_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_report&v=" + ConstantsUrl.v


    var ZYZB_JUBAO_SUBMIT = ""
        get() = BASE_URL + "app/live_streaming.php?act=insert_live_report&v=" + ConstantsUrl.v


    var ZYZB_REFRESH_GOODS_LIST = ""
        get() = BASE_URL + "app/live_streaming.php?act=goods_list&live_id=%s&v=" + ConstantsUrl.v


    /**
     * The string is identical to ZYZB_START_REMAIN, with one slot, live_id.
     */
    var ZYZB_REMAIN_LIVE = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_subscribe&live_id=%s&v=" + ConstantsUrl.v


    var ZYZB_SHARE_SUCCESS = ""
        get() = BASE_URL + "app/live_streaming.php?act=live_share&live_id=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, suppliers_id then goods_id.
     */
    var ZYZB_GOODS_URL = ""
        get() = BASE_URL + "app/live_streaming.php?act=now_live&suppliers_id=%s&goods_id=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, page.
     */
    var ZYSC_NINE_GOODS_LIST = ""
        get() = BASE_URL + "app/everyday_special.php?act=new_list&page=%s&v=" + ConstantsUrl.v


    var ZYSC_MFSY_GOODS_AD = ""
        get() = BASE_URL + "app/everyday_special.php?act=try_block&v=" + ConstantsUrl.v


    /**
     * There is one slot, type_id.
     */
    var ZYSC_PT_YHQ_DETAIL = ""
        get() = BASE_URL + "app/new_help_bonus.php?act=help_bonus&type_id=%s&v=" + ConstantsUrl.v


    var ZYSC_PT_YHQ_LIST = ""
        get() = BASE_URL + "app/new_help_bonus.php?act=list&page=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, is_team then page.
     */
    var ZYSC_MY_PT_YHQ_LIST = ""
        get() = BASE_URL + "app/new_help_bonus.php?act=my_help_bonus&is_team=%s&page=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, type_id.
     */
    var ZYSC_OPEN_PT_YHQ = ""
        get() = BASE_URL + "app/new_help_bonus.php?act=share_insert&type_id=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, page then tapIndex.
     */
    var ZYSC_JF_GOODS_LIST = ""
        get() = BASE_URL + "app/exchange.php?act=list&page=%s&tapIndex=%s&v=" + ConstantsUrl.v


    var ZYSC_GO_SIGN = ""
        get() = BASE_URL + "app/user.php?act=do_sign&v=" + ConstantsUrl.v


    /**
     * There is one slot, goods_id.
     */
    var ZYSC_JF_GOODS_DETAIL = ""
        get() = BASE_URL + "app/exchange.php?act=view&goods_id=%s&v=" + ConstantsUrl.v


    var ZYSC_JF_GOODS_BUY = ""
        get() = BASE_URL + "app/exchange.php?act=buy&v=" + ConstantsUrl.v


    /**
     * There are two slots, suppliers_id then type.
     */
    var ZYSC_QYZZ_IMG = ""
        get() = BASE_URL + "app/suppliers.php?sact=show_img&suppliers_id=%s&type=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, order_id.
     */
    var ZYSC_SELECT_SH_TYPE = ""
        get() = BASE_URL + "app/user.php?act=customer_type&order_id=%s&v=" + ConstantsUrl.v

    /**
     * There are two slots, order_id then id, under the same act=customer_run used by AFTER_SALE
     * and ZYSC_SH_EDIT.
     */
    var ZYSC_SUBMIT_SH_INFO = ""
        get() = BASE_URL + "app/user.php?act=customer_run&order_id=%s&id=%s&v=" + ConstantsUrl.v


    var ZYSC_SUBMIT_SH = ""
        get() = BASE_URL + "app/user.php?act=new_customer_run&v=" + ConstantsUrl.v


    var ZYSC_MODFY_GOODS_NUM = ""
        get() = BASE_URL + "app/user.php?act=edit_customer&v=" + ConstantsUrl.v


    /**
     * There is one slot, the service record id.
     */
    var ZYSC_SH_DETAIL = ""
        get() = BASE_URL + "app/user.php?act=new_customer_service_info&id=%s&v=" + ConstantsUrl.v


    /**
     * There is one slot, service_id.
     */
    var ZYSC_SH_PTJR = ""
        get() = BASE_URL + "app/user.php?act=is_pingtai&service_id=%s&v=" + ConstantsUrl.v


    /**
     * There are two slots, order_id then service_id.
     */
    var ZYSC_SH_CXSQ = ""
        get() = BASE_URL + "app/user.php?act=del_referee&order_id=%s&service_id=%s&v=" + ConstantsUrl.v

    /**
     * This has the same act as ZYSC_SUBMIT_SH_INFO, but the second slot is named service_id.
     */
    var ZYSC_SH_EDIT = ""
        get() = BASE_URL + "app/user.php?act=customer_run&order_id=%s&service_id=%s&v=" + ConstantsUrl.v

    /**
     * There are four slots, in order suppliers_id, goods_id, live_id, from_ad.
     */
    var ZYSC_TIME_DJS = ""
        get() = BASE_URL + "app/user.php?act=view_log&suppliers_id=%s&goods_id=%s&live_id=%s&from_ad=%s&v=" + ConstantsUrl.v


    var ZYSC_DOWNLOAD_FROM_TJ_JQB = ""
        get() = BASE_URL + "app/download.php?act=check&v=" + ConstantsUrl.v


    var ZYSC_DOWNLOAD_FROM_TJ = ""
        get() = BASE_URL + "app/download.php?act=info&v=" + ConstantsUrl.v


    /**
     * This is built through FLOW_ADDRESS, so it follows any reassignment of that script name.
     */
    var ZYSC_CART_CLEAN_SX_GOODS = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=invalid_clean&v=" + ConstantsUrl.v


    /**
     * There are two slots, comment_id then order_id.
     */
    var ZYSC_ORDER_COMMENT_SUCCESS_INFO = ""
        get() = BASE_URL + "app/user.php?act=comment_result&comment_id=%s&order_id=%s&v=" + ConstantsUrl.v


    /**
     * This is built through FLOW_ADDRESS, with one slot holding the prescription goods ids as a
     * single string.
     */
    var ZYSC_CFJ_SUBMIT = ""
        get() = BASE_URL + "app/" + FLOW_ADDRESS + "?step=add_prescription" +
                "&prescription_goodsids=%s&v=" + ConstantsUrl.v


    var ZYSC_SEARCH_BOX = ""
        get() = BASE_URL + "app/shopindex.php?act=search_box&v=" + ConstantsUrl.v


    /**
     * There is one slot, goods_id. ZYMS_GOODS_SHARE_IMG uses the same act but keys its slot as
     * act_id.
     */
    var ZYSC_GOODS_SHARE_IMG = ""
        get() = BASE_URL + "app/goods.php?goods_id=%s&act=share_goods_img&v=" + ConstantsUrl.v


    /**
     * There is one slot, act_id, under the same act as ZYSC_GOODS_SHARE_IMG.
     */
    var ZYMS_GOODS_SHARE_IMG = ""
        get() = BASE_URL + "app/goods.php?act=share_goods_img&act_id=%s&v=" + ConstantsUrl.v


    // 获取特卖首页设置信息
    var ZYSC_TM_INFO = ""
        get() = BASE_URL + "app/temai.php?act=module_config&v=" + ConstantsUrl.v


    // 获取物流信息
    var ZYSC_GET_WULIU = ""
        get() = BASE_URL + "app/user.php?act=shipping_list&keywords=%s"


    // 售后添加物流信息
    var ZYSC_SH_ADD_WULIU = ""
        get() = BASE_URL + "app/user.php?act=add_customer_shipping&id=%s&shipping_name=%s&shipping_number=%s"

    // 隐藏评论
    var ZYSC_HIDE_COMMENT = ""
        get() = BASE_URL + "app/user.php?act=show_status&comment_id=%s"

    /**
     * One slot (intro, callers pass ""). Ends with "&" so the caller appends "suppliers=" and the
     * id; SearchResultActivity then sends the page. Path inferred from HOME_ZYJX_LIST and the
     * intro=%s search URL above.
     */
    var MORE_GOODS = ""
        get() = BASE_URL + "app/search.php?intro=%s&"

}
