/*
 * Plain data holder for one draw result, with nullable string fields for the activity, goods,
 * lottery state, jump target, coupon details, points cost and original price; it has no behaviour
 * of its own.
 */
package com.landario.zhuyitong.zysc.holder

data class ZydCjResult(
        var activity_id: String?,
        var goods_name: String?,
        var goods_type: String?,
        var id: String?,
        var imageurl: String?,
        var is_lottery: String?,
        var jump_address: String?,
        var lottery_log_id: String?,
        var bonus_name: String?,//优惠卷的标识
        var bonus_money: String?,//优惠卷的面值
        var suppliers_tips: String?,//优惠卷的商家
        var condition_tips: String?,//优惠卷的使用时间


        var point:String?,  //消耗积分

        var shop_price:String?, //原价

        var user_pay_points:String?



) {
}
