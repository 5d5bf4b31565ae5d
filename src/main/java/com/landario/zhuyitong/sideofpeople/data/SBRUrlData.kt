/*
 * Collects the web request addresses for orders, the cart, goods, comments, favourites, payment
 * and delivery addresses as properties of one singleton. Most of them have a custom getter that
 * joins ConstantsUrl.BASE_FW with a fixed path and query each time it is read, so a change to that
 * base is picked up on the next read. The getter never reads the stored empty string. Addresses
 * with %s placeholders must be formatted with matching arguments, in order, before a request is
 * made.
 */
package com.landario.zhuyitong.sideofpeople.data

import com.landario.zhuyitong.base.cons.ConstantsUrl

/**
 * Arguments fill the placeholders from left to right; GOODS_DETAIL, for example, needs three:
 * data_id, then xpoint, then ypoint. DETAILS_COMMENT fixes limit=10 and takes deal_id and page.
 * SBR_ORDER_DETAIL, SBR_CANCEL_ORDER, SBR_MAKE_TRUE_ORDER and ORDER_NEED_COMMENT end in an open
 * id= or item_id=, so an id is appended rather than formatted in. SELECT_BONUS, SBR_CART_EMPTY and
 * SBR_DELAYED_GET have no getter and stay empty until something assigns them.
 */
object SBRUrlData {

    //订单状态查询
    var ORDER_STATUS = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=pay_status&order_sn=%s"

    //管理资料接口
    var MANAGE_ADDRESS = ""
        get() = ConstantsUrl.BASE_FW + "zhuapp/index.php?ctl=consignee&act=update&id=%s"

    //收货地址列表
    var SBR_ADDRESS_LIST = ""
        get() = ConstantsUrl.BASE_FW + "zhuapp/index.php?ctl=consignee&act=receipt"

    //删除地址
    var SBR_DELETE_ADDRESS = ""
        get() = ConstantsUrl.BASE_FW + "zhuapp/index.php?ctl=consignee&act=del&id=%s"

    //新增地址
    var CREATE_ADDRESS = ""
        get() = ConstantsUrl.BASE_FW + "zhuapp/index.php?ctl=consignee&act=add"

    //城市列表
    var SELECT_COUNTRY = ""
        get() = ConstantsUrl.BASE_FW + "zhuapp/index.php?ctl=setting&act=city&reid=%s"

    //商品详情
    var GOODS_DETAIL = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=deal&act=index&data_id=%s&xpoint=%s&ypoint=%s"

    //点评列表
    var DETAILS_COMMENT = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=dp&act=get_dp&deal_id=%s&type=deal&limit=10&page=%s"

    //获取商品列表
    var SBR_BSRM_LIST = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=goods"

    //加入购物车
    var ADD_TO_CART = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=addcart"

    //添加收藏
    var ADD_COLLECT = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=deal&act=add_collect&id=%s"

    //删除收藏
    var DELETE_COLLECT = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=deal&act=del_collect&id=%s"

    //选择规格价格
    var SBR_SPE_PRICE = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=attr_price"

    //获得购物车列表
    var CART = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=index"

    //检查提交订单中的参数
    var CHECK_OUT_CART = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=check"

    //用户订单列表
    var MY_ORDER_LIST = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=uc_order"

    //订单的详情
    var SBR_ORDER_DETAIL = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=order&id="

    //取消交易
    var SBR_CANCEL_ORDER = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=uc_order&act=cancel&id="

    //确认交易
    var SBR_MAKE_TRUE_ORDER = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=uc_order&act=verify_delivery&item_id="

    //商店详情
    var SHOP_DETAIL = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=store&act=index&data_id=%s"

    //删除购物车商品
    var DELETE_GOODS_CART = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=del&id=%s"

    //修改购物车信息
    var CHANGE_COUNT_CART = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=check_cart"

    //获得收藏
    var SBR_MYCOLLECT = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=deal&act=get_collect&limit=10"

    //订单提交接口
    var SUBMIT_ORDER = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=done"

    //选择用户的红包
    var SELECT_BONUS: String = ""

    //订单支付
    var PAY_ORDER_INFO = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=payment&act=done&id=%s"

    //晒单接口
    var SBR_SUBMIT_COMMENT = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=dp&act=add_dp"

    //购物车空页面
    var SBR_CART_EMPTY: String = ""

    //修改订单支付方式
    var CHANGE_ORDER_PAYSTYTLE = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=cart&act=uppayment&pay_id=%s&order_id=%s"

    //延迟收货
    var SBR_DELAYED_GET: String = ""

    //拒绝收货
    var SBR_SQWQ = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=uc_order&act=do_refuse_delivery"

    //判断是否需要评价
    var ORDER_NEED_COMMENT = ""
        get() = ConstantsUrl.BASE_FW + "mapi/index.php?ctl=uc_order&act=dp_dai&item_id="

}
