package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class CommentsFoot2 {
    private List<DisplayGoodsGridView> shop_list;
    private List<DisplayGoodsGridView> linked_goods;

    public List<DisplayGoodsGridView> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<DisplayGoodsGridView> shop_list) {
        this.shop_list = shop_list;
    }

    public List<DisplayGoodsGridView> getLinked_goods() {
        return linked_goods;
    }

    public void setLinked_goods(List<DisplayGoodsGridView> linked_goods) {
        this.linked_goods = linked_goods;
    }
}
