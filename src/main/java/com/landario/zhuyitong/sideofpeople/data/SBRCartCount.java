/*
 * One shared object, returned by every getInstance call, holds a cart count that starts at zero
 * and is overwritten by setCart_count.
 */
package com.landario.zhuyitong.sideofpeople.data;

public class SBRCartCount {
    private static final SBRCartCount SINGLE_COUNT = new SBRCartCount();
    private int cart_count;

    public static SBRCartCount getInstance() {
        return SINGLE_COUNT;
    }

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }
}
