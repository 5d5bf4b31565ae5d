package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class CartData {
    private String goods_amount;
    private String drp_uid;
    private List<GoodsList> goods_list;
    private List<CartGoods> cart_invalid;

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getDrp_uid() {
        return drp_uid;
    }

    public void setDrp_uid(String drp_uid) {
        this.drp_uid = drp_uid;
    }

    public List<GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public List<CartGoods> getCart_invalid() {
        return cart_invalid;
    }

    public static class GoodsList {
        private String suppliers_id;
        private String suppliers_name;
        private int is_show;
        private String cat_id;
        private String brand_id;
        private String full_cut_desc;
        private List<String> manzeng;
        private List<String> manjian;
        private List<CartGoods> goods_list;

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

        public int getIs_show() {
            return is_show;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getFull_cut_desc() {
            return full_cut_desc;
        }

        public List<String> getManzeng() {
            return manzeng;
        }

        public List<String> getManjian() {
            return manjian;
        }

        public List<CartGoods> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<CartGoods> goods_list) {
            this.goods_list = goods_list;
        }
    }

    public static class CartGoods {
        private String rec_id;
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_attr;
        private String goods_price;
        private String mobile_price;
        private String mshop_price;
        private String subtotal;
        private String goods_number;
        private String min_number;
        private String is_gift;
        private String is_select_goods;
        private List<String> manzeng_desc;
        private String cat_id;
        private String from_keyword;
        private String commodity_skuid;
        private String commodity_package;
        private String first_commodity_classification;
        private String second_commodity_classification;
        private String third_commodity_classification;
        private String commodity_sale_tag;
        private String is_sale_reduce;
        private String is_sale_tag_gift;
        private String sales_count;
        private String live_id;

        public String getRec_id() {
            return rec_id;
        }

        public void setRec_id(String rec_id) {
            this.rec_id = rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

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

        public String getGoods_attr() {
            return goods_attr;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMobile_price() {
            return mobile_price;
        }

        public String getMshop_price() {
            return mshop_price;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getMin_number() {
            return min_number;
        }

        public String getIs_gift() {
            return is_gift;
        }

        public String getIs_select_goods() {
            return is_select_goods;
        }

        public void setIs_select_goods(String is_select_goods) {
            this.is_select_goods = is_select_goods;
        }

        public List<String> getManzeng_desc() {
            return manzeng_desc;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getFrom_keyword() {
            return from_keyword;
        }

        public String getCommodity_skuid() {
            return commodity_skuid;
        }

        public void setCommodity_skuid(String commodity_skuid) {
            this.commodity_skuid = commodity_skuid;
        }

        public String getCommodity_package() {
            return commodity_package;
        }

        public void setCommodity_package(String commodity_package) {
            this.commodity_package = commodity_package;
        }

        public String getFirst_commodity_classification() {
            return first_commodity_classification;
        }

        public String getSecond_commodity_classification() {
            return second_commodity_classification;
        }

        public String getThird_commodity_classification() {
            return third_commodity_classification;
        }

        public String getCommodity_sale_tag() {
            return commodity_sale_tag;
        }

        public String getIs_sale_reduce() {
            return is_sale_reduce;
        }

        public String getIs_sale_tag_gift() {
            return is_sale_tag_gift;
        }

        public String getSales_count() {
            return sales_count;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }
    }
}
