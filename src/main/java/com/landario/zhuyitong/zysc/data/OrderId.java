/*
 * Keeps one shared set of order values reached through getInstance: id, serial number, style, the
 * flag b and a Bundle. Each setter simply overwrites its field, so a value stays until the next
 * set. A getter called before any set returns null, 0 or false.
 */
package com.landario.zhuyitong.zysc.data;

import android.os.Bundle;

public class OrderId {

    private OrderId() {//私有化构造，单例
    }

    private static final OrderId ORDER_ID = new OrderId();

    private String order_id;

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    private int order_style;

    private boolean b;

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    private Bundle bundle;

    public int getOrder_style() {

        return order_style;
    }

    public void setOrder_style(int order_style) {
        this.order_style = order_style;
    }


    public String getOrder_id() {

        return order_id;
    }

    public void setOrder_id(String order_id) {


        this.order_id = order_id;


    }

    public static OrderId getInstance() {


        return ORDER_ID;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
