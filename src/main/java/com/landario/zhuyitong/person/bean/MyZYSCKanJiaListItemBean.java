/*
 * Mutable record of twenty-two String fields describing one list entry, each reached only through
 * a plain getter and setter pair with no validation, defaults or computed values. Nothing ties the
 * fields together: setting one never changes another. Any consistency between related values, such
 * as a price and its minimum or a status and its names, must be kept by whoever fills the object.
 * Every field is null until its setter runs.
 */
package com.landario.zhuyitong.person.bean;

public class MyZYSCKanJiaListItemBean {
    private String goods_thumb;
    private String goods_id;
    /**
     * min_price and min_number have parallel kanjia_min_price and kanjia_min_number fields; all
     * four are stored independently and neither pair is derived from the other.
     */
    private String min_price;
    private String goods_name;
    /**
     * Time values such as add_time and gmt_end_time are kept as raw text; parsing and formatting
     * happen outside this class, and null or malformed text passes through unchanged.
     */
    private String add_time;
    private String is_deal;
    /**
     * status sits beside two text fields, status_name and status_name1; none is computed from the
     * others, so all three must be set together to stay in step.
     */
    private String status;
    /**
     * Quantities such as counts, goods_number and bargain_count are Strings, so numeric use needs
     * parsing plus a guard for null or non-numeric text.
     */
    private String counts;
    private String activity_desc;
    private String goods_number;
    private String gmt_end_time;
    private String min_number;
    private String status_name;
    private String status_name1;
    private String deal_money;
    private String kanjia_min_price;
    private String kanjia_min_number;
    /**
     * id is a separate field from goods_id and the getters return them independently, so one
     * cannot stand in for the other.
     */
    private String id;
    private String activity_name;
    private String activity_money;
    private String bargain_count;
    /**
     * shop_price, like every amount here, is text; comparing such values as Strings orders them
     * lexically, e.g. "9" sorts after "10", so parse before comparing.
     */
    private String shop_price;

    public String getActivity_desc() {
        return activity_desc;
    }

    public void setActivity_desc(String activity_desc) {
        this.activity_desc = activity_desc;
    }

    public String getActivity_money() {
        return activity_money;
    }

    public void setActivity_money(String activity_money) {
        this.activity_money = activity_money;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBargain_count() {
        return bargain_count;
    }

    public void setBargain_count(String bargain_count) {
        this.bargain_count = bargain_count;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getDeal_money() {
        return deal_money;
    }

    public void setDeal_money(String deal_money) {
        this.deal_money = deal_money;
    }

    public String getGmt_end_time() {
        return gmt_end_time;
    }

    public void setGmt_end_time(String gmt_end_time) {
        this.gmt_end_time = gmt_end_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public String getKanjia_min_number() {
        return kanjia_min_number;
    }

    public void setKanjia_min_number(String kanjia_min_number) {
        this.kanjia_min_number = kanjia_min_number;
    }

    public String getKanjia_min_price() {
        return kanjia_min_price;
    }

    public void setKanjia_min_price(String kanjia_min_price) {
        this.kanjia_min_price = kanjia_min_price;
    }

    public String getMin_number() {
        return min_number;
    }

    public void setMin_number(String min_number) {
        this.min_number = min_number;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_name1() {
        return status_name1;
    }

    public void setStatus_name1(String status_name1) {
        this.status_name1 = status_name1;
    }
}
