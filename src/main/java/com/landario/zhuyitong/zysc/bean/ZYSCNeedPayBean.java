package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCNeedPayBean {
    private String order_id;
    private String order_sn;
    private String order_status;
    private String order_time;
    private String goods_amount;
    private String total_fee;
    private String shipping_status;
    private String delay_desc;
    private String goods_name;
    private String goods_thumb;
    private List<String> goods_thumbs;
    private String integral;
    private List<OrderGood> goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getDelay_desc() {
        return delay_desc;
    }

    public void setDelay_desc(String delay_desc) {
        this.delay_desc = delay_desc;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public List<String> getGoods_thumbs() {
        return goods_thumbs;
    }

    public void setGoods_thumbs(List<String> goods_thumbs) {
        this.goods_thumbs = goods_thumbs;
    }

    public String getIntegral() {
        return integral;
    }

    public List<OrderGood> getGoods() {
        return goods;
    }
}
