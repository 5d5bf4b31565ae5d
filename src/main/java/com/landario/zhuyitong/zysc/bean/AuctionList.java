package com.landario.zhuyitong.zysc.bean;

public class AuctionList {
    private String act_id;
    private String act_name;
    private String goods_thumb;
    private String current_price;
    private String formated_start_price;
    private String bid_user_count;
    private int is_over;
    private int is_winner;

    public String getAct_id() {
        return act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getFormated_start_price() {
        return formated_start_price;
    }

    public String getBid_user_count() {
        return bid_user_count;
    }

    public int getIs_over() {
        return is_over;
    }

    public int getIs_winner() {
        return is_winner;
    }
}
