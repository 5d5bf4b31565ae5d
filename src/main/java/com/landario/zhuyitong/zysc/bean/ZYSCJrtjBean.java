/*
 * Holds eleven text fields describing one goods item: name, id, thumbnail, link, three prices, a
 * sales count, a watermark image and two brief texts. Each field has a matching getter and setter
 * with no validation, so any field may be null or empty when read.
 */
package com.landario.zhuyitong.zysc.bean;

public class ZYSCJrtjBean {
    private String goods_name;
    private String goods_thumb;
    /**
     * shop_price, mobile_price and promote_price are three separate strings, and this class never
     * chooses among them; the caller decides which price to show and must parse them to compare,
     * for example to check whether promote_price is lower than shop_price.
     */
    private String shop_price;
    /**
     * sales_count is text, not a number, so ordering items by sales needs the caller to parse it,
     * and "9" sorts after "10" if compared as strings.
     */
    private String sales_count;
    private String goods_url;
    private String mobile_price;
    private String promote_price;
    /**
     * watermark_img is stored separately from goods_thumb; nothing here combines the two images,
     * so any overlay happens where they are displayed.
     */
    private String watermark_img;
    private String goods_act_brief;
    private String goods_sort_brief;
    private String goods_id;

    public String getGoods_act_brief() {
        return goods_act_brief;
    }

    public void setGoods_act_brief(String goods_act_brief) {
        this.goods_act_brief = goods_act_brief;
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

    public String getGoods_sort_brief() {
        return goods_sort_brief;
    }

    public void setGoods_sort_brief(String goods_sort_brief) {
        this.goods_sort_brief = goods_sort_brief;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getMobile_price() {
        return mobile_price;
    }

    public void setMobile_price(String mobile_price) {
        this.mobile_price = mobile_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getSales_count() {
        return sales_count;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getWatermark_img() {
        return watermark_img;
    }

    public void setWatermark_img(String watermark_img) {
        this.watermark_img = watermark_img;
    }
}
