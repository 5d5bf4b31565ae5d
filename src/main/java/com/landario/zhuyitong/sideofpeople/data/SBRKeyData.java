/*
 * Fixed string keys for goods, order, shop, address-management, payment, cart-to-confirm and
 * consignee values, so code that stores a value and code that reads it use one spelling.
 */
package com.landario.zhuyitong.sideofpeople.data;

public class SBRKeyData {
    public static final String GOODS_ID = "goods_id";
    public static final String TO_MANAGE_ADDRESS = "to_manageAddress";
    public static final String ORDER_ID = "order_id";
    public static final String PAY_DATA = "pay_data";
    public static final String CART_TO_CONFIRM = "cart_to_confirm";
    public static final String SHOP_ID = "shop_id";
    public static final String CONSIGNEE = "consignee";

}
