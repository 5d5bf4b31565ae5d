/*
 * Pairs two lists, one of ZYSCBestCateBean and one of ZYSCBestSuppliersBean, in an object typed as
 * AllGoodsGridInface.
 */
package com.landario.zhuyitong.zysc.bean;

import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface;

import java.util.ArrayList;
import java.util.List;

public class ZYSCBestCateListBean implements AllGoodsGridInface {

    /**
     * Both lists start empty rather than null, so the getters return a usable list until a setter
     * replaces it. The setters store the caller's list as given, so a null passed in replaces the
     * empty default, and getters hand back the stored list itself, so changes made through it
     * alter this object.
     */
    private List<ZYSCBestCateBean> cateBean = new ArrayList<ZYSCBestCateBean>();
    private List<ZYSCBestSuppliersBean> suppliersBean=new ArrayList<ZYSCBestSuppliersBean>();

    public List<ZYSCBestSuppliersBean> getSuppliersBean() {
        return suppliersBean;
    }

    public void setSuppliersBean(List<ZYSCBestSuppliersBean> suppliersBean) {
        this.suppliersBean = suppliersBean;
    }

    public List<ZYSCBestCateBean> getCateBean() {
        return cateBean;
    }

    public void setCateBean(List<ZYSCBestCateBean> cateBean) {
        this.cateBean = cateBean;
    }
}
