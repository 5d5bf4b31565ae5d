/*
 * Plain holder for starting a payment: order identifiers, payment and shipping names, amount,
 * description, a URL and a nested PayParameter, each stored and returned unchanged.
 */
package com.landario.zhuyitong.zysc.bean;

public class PayData {
    private String order_sn;

    private String pay_name;


    private String shipping_name;
    /**
     * A String, so it is passed on as text; any arithmetic needs a parse first.
     */
    private String order_amount;
    private String pay_desc;
    private String pay_url;

    /**
     * Holds a PayParameter object, not text; getParameter_str returns that same reference, which
     * is null until set.
     */
    private PayParameter parameter_str;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Declared between methods; order_id and order_sn are separate fields, and nothing here checks
     * that they match.
     */
    private String order_id;

    public PayParameter getParameter_str() {
        return parameter_str;
    }

    public void setParameter_str(PayParameter parameter_str) {
        this.parameter_str = parameter_str;
    }




    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }
    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }
}
