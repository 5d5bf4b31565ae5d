/*
 * Describes one store entry on top of whatever FSAdBean already holds: a supplier id, name and
 * title, a logo, an average star value, a from_ad string and a list of DisplayGoodsGridView items.
 * All values are plain fields with getters and setters, and none is checked or converted.
 */
package com.landario.zhuyitong.zysc.bean;

import com.landario.zhuyitong.base.bean.FSAdBean;

import java.util.List;

public class ZYSCStoreCateItem extends FSAdBean {
    private String from_ad;
    /**
     * avg_star is text; any star display must parse it, and nothing here converts it or checks
     * that it is numeric.
     */
    private String avg_star;
    private String mshop_logo;
    private String suppliers_id;
    private String suppliers_name;
    private String suppliers_title;
    /**
     * goods_list has no default, so it is null until setGoods_list is called and callers iterating
     * it must check for null first. The getter returns the stored list itself, so changes made
     * through it alter this object.
     */
    private List<DisplayGoodsGridView> goods_list;

    public String getFrom_ad() {
        return from_ad;
    }

    public void setFrom_ad(String from_ad) {
        this.from_ad = from_ad;
    }

    public String getAvg_star() {
        return avg_star;
    }

    public void setAvg_star(String avg_star) {
        this.avg_star = avg_star;
    }

    public String getMshop_logo() {
        return mshop_logo;
    }

    public void setMshop_logo(String mshop_logo) {
        this.mshop_logo = mshop_logo;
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

    public String getSuppliers_title() {
        return suppliers_title;
    }

    public void setSuppliers_title(String suppliers_title) {
        this.suppliers_title = suppliers_title;
    }

    public List<DisplayGoodsGridView> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<DisplayGoodsGridView> goods_list) {
        this.goods_list = goods_list;
    }
}
