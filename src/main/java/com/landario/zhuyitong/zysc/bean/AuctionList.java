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

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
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

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getFormated_start_price() {
        return formated_start_price;
    }

    public void setFormated_start_price(String formated_start_price) {
        this.formated_start_price = formated_start_price;
    }

    public String getBid_user_count() {
        return bid_user_count;
    }

    public void setBid_user_count(String bid_user_count) {
        this.bid_user_count = bid_user_count;
    }

    public int getIs_over() {
        return is_over;
    }

    public void setIs_over(int is_over) {
        this.is_over = is_over;
    }

    public int getIs_winner() {
        return is_winner;
    }

    public void setIs_winner(int is_winner) {
        this.is_winner = is_winner;
    }
}
