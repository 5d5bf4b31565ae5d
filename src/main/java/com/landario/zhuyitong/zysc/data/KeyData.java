/*
 * Collects string constants shared across the app, so code that stores a value and code that reads
 * it refer to the same string instead of repeating the literal.
 */
package com.landario.zhuyitong.zysc.data;

public class KeyData {


    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String HISTORY = "history";

    public static final String KDF_HISTORY = "kdf_history";

    public static final String CONSIGNEE = "consignee";

    public static final String GOODS_ID = "goods_id";

    /**
     * The value differs from the constant's name: it is "suppliers_id".
     */
    public static final String STORE_ID = "suppliers_id";
    public static final String CART_TO_CONFIRM = "cart_to_confirm";
    public static final String TO_MANAGE_ADDRESS = "to_manageAddress";
    public static final String PAY_DATA = "pay_data";


    public static final String KF_ID = "YOUR_KF_ID";
    public static final String KF_APP_KEY = "YOUR_KF_APP_KEY";
}
