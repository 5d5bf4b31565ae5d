package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCCateAllInfo {
    private List<GoodsDetailsData.PicturesGoodsDetails> flash_banner;
    private List<NavMiddleListBean> nav_middle_list;
    private List<HomeFxhd> suppliers_list;
    private List<MobilePromoteListBean> mobile_promote_list;
    private List<CategoryListBean> category_list;

    public List<GoodsDetailsData.PicturesGoodsDetails> getFlash_banner() {
        return flash_banner;
    }

    public List<NavMiddleListBean> getNav_middle_list() {
        return nav_middle_list;
    }

    public List<HomeFxhd> getSuppliers_list() {
        return suppliers_list;
    }

    public List<CategoryListBean> getCategory_list() {
        return category_list;
    }

    public static class NavMiddleListBean {
        private String title;
        private String imageurl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class CategoryListBean {
        private String id;
        private String name;
        private String cat_id;
        private String cat_name;
        private String cname;
        private String goods_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCname() {
            return cname;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }

    public static class MobilePromoteListBean {
        private String id;
        private String goods_name;
        private String goods_thumb;
        private String shop_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }
    }

    public static class BrandListBean {
        private String brand_id;
        private String brand_name;
        private String brand_logo;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_logo() {
            return brand_logo;
        }
    }
}
