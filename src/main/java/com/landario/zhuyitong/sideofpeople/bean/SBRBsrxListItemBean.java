package com.landario.zhuyitong.sideofpeople.bean;

public class SBRBsrxListItemBean {
    private String id;
    private String icon;
    private String sub_name;
    private String supplier_name;
    private String juli;
    private String current_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getJuli() {
        return juli;
    }

    public String getCurrent_price() {
        return current_price;
    }
}
