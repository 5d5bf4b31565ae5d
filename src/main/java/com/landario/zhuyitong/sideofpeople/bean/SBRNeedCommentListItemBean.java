/*
 * Holds one item of a list as plain mutable fields, with setters and getters and no logic:
 * identifiers, display text, int status flags and two double prices. Values are stored exactly as
 * set; unset numbers read back as 0 and unset strings as null.
 */
package com.landario.zhuyitong.sideofpeople.bean;

public class SBRNeedCommentListItemBean {

    /**
     * The count, status and flag fields are plain ints, so an unset one and a real 0 look the same
     * to a caller.
     */
    private int consume_count;
    private String deal_icon;
    /**
     * deal_id and id are Strings while dp_id is an int, so comparing dp_id with either one means
     * converting one side first.
     */
    private String deal_id;
    private int delivery_status;
    private int dp_id;
    private String id;
    private int is_arrival;
    private int is_refund;
    private String name;
    private String number;
    private int refund_status;
    private String sub_name;
    /**
     * total_price is never derived from unit_price here. Both keep whatever their setters
     * received, so a total of 25.0 beside a unit price of 12.5 stays as given whatever the other
     * fields hold.
     */
    private double total_price;
    private double unit_price;

    public void setConsume_count(int consume_count) {
        this.consume_count = consume_count;
    }

    public void setDeal_icon(String deal_icon) {
        this.deal_icon = deal_icon;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }

    public void setDp_id(int dp_id) {
        this.dp_id = dp_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_arrival(int is_arrival) {
        this.is_arrival = is_arrival;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getConsume_count() {
        return consume_count;
    }

    public String getDeal_icon() {
        return deal_icon;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public int getDelivery_status() {
        return delivery_status;
    }

    public int getDp_id() {
        return dp_id;
    }

    public String getId() {
        return id;
    }

    public int getIs_arrival() {
        return is_arrival;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getSub_name() {
        return sub_name;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getUnit_price() {
        return unit_price;
    }
}
