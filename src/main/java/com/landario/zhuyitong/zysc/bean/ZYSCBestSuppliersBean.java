/*
 * Adds four text fields, for a supplier id and name, a from_ad value and a num_count, to whatever
 * FSAdBean already carries. It also implements AllGoodsGridInface, so it can be handled wherever
 * that interface type is expected.
 */
package com.landario.zhuyitong.zysc.bean;

import com.landario.zhuyitong.base.bean.FSAdBean;
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface;

public class ZYSCBestSuppliersBean extends FSAdBean implements AllGoodsGridInface {

    /**
     * from_ad and num_count are kept as raw strings; nothing here parses them, so any flag or
     * count they hold must be interpreted by the caller.
     */
    private String from_ad;
    private String num_count;
    private String suppliers_id;
    private String suppliers_name;

    public String getFrom_ad() {
        return from_ad;
    }

    public void setFrom_ad(String from_ad) {
        this.from_ad = from_ad;
    }

    public String getNum_count() {
        return num_count;
    }

    public void setNum_count(String num_count) {
        this.num_count = num_count;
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
}
