/*
 * Holds five text values about a store, each in a private String field with a plain getter and
 * setter and no checks, so a field stays null until its setter is called. Counts such as
 * goods_conut and collect_conut are stored as text rather than numbers, so any caller doing
 * arithmetic or sorting on them must parse them first.
 */
package com.landario.zhuyitong.zysc.bean;

public class StoreInfo {

    private String goods_conut;
    private String suppliers_id;
    private String suppliers_name;
    private String shop_logo;
    private String collect_conut;

    public String getGoods_conut() {
        return goods_conut;
    }

    public void setGoods_conut(String goods_conut) {
        this.goods_conut = goods_conut;
    }

    public String getSuppliers_id() {
        return suppliers_id;
    }

    public void setSuppliers_id(String suppliers_id) {
        this.suppliers_id = suppliers_id;
    }

    public String getSuppliers_name() {
        return suppliers_name;
    }

    public void setSuppliers_name(String suppliers_name) {
        this.suppliers_name = suppliers_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getCollect_conut() {
        return collect_conut;
    }

    public void setCollect_conut(String collect_conut) {
        this.collect_conut = collect_conut;
    }
}
