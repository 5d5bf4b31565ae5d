/*
 * Pairs two lists for one home section: GKKKcItem entries and HomeZYGBItemBean entries. Either
 * list is null if its key is missing.
 */
package com.landario.zhuyitong.home.bean;

import com.google.gson.annotations.SerializedName;
import com.landario.zhuyitong.gkk.bean.GKKKcItem;

import java.util.List;

public class HomeZYGKKAndGBBean {

    /**
     * class is a Java keyword, so Gson maps the JSON key "class" onto classX through this
     * annotation.
     */
    @SerializedName("class")
    private List<GKKKcItem> classX;
    private List<HomeZYGBItemBean> guangbo;

    public List<GKKKcItem> getClassX() {
        return classX;
    }

    public void setClassX(List<GKKKcItem> classX) {
        this.classX = classX;
    }

    public List<HomeZYGBItemBean> getGuangbo() {
        return guangbo;
    }

    public void setGuangbo(List<HomeZYGBItemBean> guangbo) {
        this.guangbo = guangbo;
    }
}
