/*
 * Keeps one shared cart item count as a string, reached through getInstance; it reads "0" until
 * setCart_count stores a new value.
 */
package com.landario.zhuyitong.zysc.data;

/**
 * 购物车商品数量
 */
public class CartCount {


    private static final CartCount SINGLE_COUNT = new CartCount();

    public static CartCount getInstance() {
        return SINGLE_COUNT;
    }

    private String cart_count = "0";

    public String getCart_count() {
        return cart_count;
    }

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }
}
