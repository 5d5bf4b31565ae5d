package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class HomeTemai {
    private String type_name;
    private String module_name;
    private List<GoodsList> goods_list;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public List<GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public static class GoodsList {
        private String id;
        private String goods_sort_name;
        private String goods_sort_brief;
        private String thumb;
        private String final_price;
        private String shop_price;
        private String promote_price;
        private String mobile_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_sort_name() {
            return goods_sort_name;
        }

        public void setGoods_sort_name(String goods_sort_name) {
            this.goods_sort_name = goods_sort_name;
        }

        public String getGoods_sort_brief() {
            return goods_sort_brief;
        }

        public void setGoods_sort_brief(String goods_sort_brief) {
            this.goods_sort_brief = goods_sort_brief;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }

        public String getMobile_price() {
            return mobile_price;
        }
    }
}
