/*
 * Plain holder of seven String fields (province, city, is_show, shop_logo, goods_count, shop_name,
 * suppliers_id), each stored and returned unchanged by its setter and getter.
 */
package com.landario.zhuyitong.zysc.bean;

/**
 * 市场  商品评论
 */

public class CommentsFoot1 {

    private String province;
    private String city;
    /**
     * A String flag rather than a boolean, so callers compare its text.
     */
    private String is_show;
    private String shop_logo;
    /**
     * Text, so it can be displayed as is, but comparing counts numerically requires parsing first.
     */
    private String goods_count;
    private String shop_name;
    private String suppliers_id;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSuppliers_id() {
        return suppliers_id;
    }

    public void setSuppliers_id(String suppliers_id) {
        this.suppliers_id = suppliers_id;
    }
}
