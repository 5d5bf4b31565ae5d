package com.landario.zhuyitong.zysc.bean

/**
 * 商品详情返回里的 "goods"（GoodsDetailsData.goods、FxscGoodsDetailsData.goods）：GoodsBaseBean 的
 * 列表字段加上详情页要读的字段。
 */
class Goods : GoodsBaseBean() {
    var cat_id: String? = null
    var topcat_id: String? = null
    var goods_brief: String? = null
    var goods_brand: String? = null
    var goods_price: String? = null
    //限购量
    var max_number: String? = null
    var is_cart: String? = null
    var is_new_user: String? = null
    var is_qualifications: String? = null
    var suppliers_is_self: String? = null
    var special_remind: String? = null
    //（活动）结束时间
    var gmt_end_time: String? = null
    var get_price: String? = null
    var danpin_manzeng: String? = null
    var activity_desc: String? = null
    var integral_money: String? = null
    var commission: String? = null
    var brief_url: String? = null
    var brief_url_brief: String? = null
    var shareinfo: BaseShareBean? = null
}
