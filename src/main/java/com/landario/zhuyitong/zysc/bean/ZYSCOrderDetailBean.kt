/*
 * Holds one order-detail payload as plain mutable properties with no logic of its own: top-level
 * status and contact strings, the goods and order lists, and the payment options. Nested classes
 * model each payment option, each order record, and the parameter block inside an order record.
 * Gson and transient annotations on nested fields control how Gson maps them.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Bundle

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ZYSCOrderDetailBean {

    /**
     * Every property here is nullable and starts as null, so a key missing from the source leaves
     * null rather than failing. Readers must null-check each one before use.
     */
    var order_other_desc: List<String>? = null
    var goods_list: List<OrderGoods.ConfirmStoreGoods>? = null
    var order_son_ids: String? = null
    var order_status_desc: String? = null
    var pt_tel: String? = null
    var customer_status: String? = null
    var sh_tel: String? = null
    var pay_status: String? = null
    var is_snapshot: String? = null
    var order_status: String? = null
    var sobot_key: String? = null
    var shipping_status: String? = null
    /**
     * This is a list despite the singular name, so callers should handle null or empty rather than
     * assume exactly one order record.
     */
    var order: List<OrderEntity>? = null

    var payment_list: List<PaymentListEntity>? = null

    class GoodsListEntity {
        var is_real: String? = null
        var extension_code: String? = null
        var parent_id: String? = null
        var is_gift: String? = null
        var goods_id: String? = null
        var goods_attr: String? = null
        var rec_id: String? = null
        var goods_number: String? = null
        var goods_sn: String? = null
        var goods_name: String? = null
        var goods_price: String? = null
        var subtotal: String? = null
        var market_price: String? = null
        var goods_thumb: String? = null
    }

    /**
     * Implements Serializable so an option can be placed in Android Bundle or Intent extras; since
     * every field is a String, the whole object serializes.
     */
    class PaymentListEntity : Serializable {
        var pay_code: String? = null
        var is_cod: String? = null
        var pay_id: String? = null
        var format_pay_fee: String? = null
        var pay_fee: String? = null
        var pay_desc: String? = null
        var pay_config: String? = null
        var pay_name: String? = null
    }

    class OrderEntity {
        var pay_url: String? = null
        var pay_name: String? = null
        var tel: String? = null
        var consignee: String? = null
        /**
         * Marked transient, and Gson skips transient fields by default, so it is neither read from
         * nor written to JSON. It stays null after parsing until code assigns it.
         */
        @Transient var bundle:Bundle ? = null
        var province: String? = null
        var alipay: String? = null
        var qq: String? = null
        var city: String? = null
        var district: String? = null
        var address_desc: String? = null
        var formated_order_amount: String? = null
        var shipping_status: String? = null
        var delay_desc: String? = null
        var pay_type: String? = null
        var order_sn: String? = null
        var zipcode: String? = null
        var country: String? = null
        var pay_id: String? = null
        var bonus: String? = null
        var formated_add_time: String? = null
        var order_status: String? = null
        var formated_goods_amount: String? = null
        var address: String? = null
        var discount: String? = null
        var order_id: String? = null
        var shipping_time: String? = null
        var pay_status: String? = null
        var shipping_fee: String? = null
        var formated_money_paid: String? = null
        /**
         * Holds a nested object, not a string, so the source must supply a JSON object at this key
         * for Gson to fill it.
         */
        var parameter_str: ParameterStrEntity? = null
        /**
         * Non-null with a default of 0, unlike the String fields. Gson builds the object through
         * the no-argument constructor, so 0 remains when the key is absent.
         */
        var position: Int = 0
        /**
         * Follows the same rule as position, staying 0 when absent; the Long type holds values
         * beyond the Int range.
         */
        var max_limit_time: Long = 0
        var email: String? = null

        /**
         * A flat set of raw string parameters nested in an order record; nothing here parses or
         * checks them.
         */
        class ParameterStrEntity {
            var sign_type: String? = null
            var it_b_pay: String? = null
            var partner: String? = null
            var body: String? = null
            var prepayid: String? = null
            var appid: String? = null
            var sign: String? = null
            var timestamp: String? = null
            var partnerid: String? = null
            var seller_id: String? = null
            var subject: String? = null
            var tn: String? = null
            var noncestr: String? = null
            var out_trade_no: String? = null
            var code: String? = null
            /**
             * Backticks are required because package is a Kotlin keyword, and the annotation pins
             * the JSON key to "package".
             */
            @SerializedName("package") var `package`: String? = null
            var notify_url: String? = null
            var pay_desc: String? = null
            var _input_charset: String? = null
            var service: String? = null
            var total_fee: String? = null
            var payment_type: String? = null
        }

    }
}
