package com.landario.zhuyitong.kdf.bean;

/**
 * 疾病词条下推荐的一种药品。
 */
public class BaiKeSY {
    private String goods_name;
    private String goods_thumb;
    private String shop_price;
    private String sales_count;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getSales_count() {
        return sales_count;
    }
}
