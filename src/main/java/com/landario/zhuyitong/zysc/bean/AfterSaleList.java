package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class AfterSaleList {
    private String id;
    private String order_sn;
    private String re_type;
    private String add_time;
    private String pro_status;
    private String content;
    private List<String> goods_thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getRe_type() {
        return re_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPro_status() {
        return pro_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getGoods_thumb() {
        return goods_thumb;
    }
}
