package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class HomeFxhd {
    private String suppliers_id;
    private String suppliers_name;
    private String mshop_logo;
    private List<GoodsListBean> goods_list;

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

    public String getMshop_logo() {
        return mshop_logo;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public static class GoodsListBean {
        private String goods_id;
        private String goods_thumb;
        private String goods_sort_brief;
        private String fisad;
        private String fosad;
        private String from_ad;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getGoods_sort_brief() {
            return goods_sort_brief;
        }

        public void setGoods_sort_brief(String goods_sort_brief) {
            this.goods_sort_brief = goods_sort_brief;
        }

        public String getFisad() {
            return fisad;
        }

        public String getFosad() {
            return fosad;
        }

        public String getFrom_ad() {
            return from_ad;
        }

        public void setFrom_ad(String from_ad) {
            this.from_ad = from_ad;
        }
    }
}
