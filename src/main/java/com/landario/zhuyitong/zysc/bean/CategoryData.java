package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class CategoryData {
    private String id;
    private String cat_id;
    private String name;
    private List<DisplayGoodsBrand> brands;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DisplayGoodsBrand> getBrands() {
        return brands;
    }
}
