package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class GoodsDetailsKanJiaBean {
    private GoodsBean goods;
    private List<GoodsDetailsData.PicturesGoodsDetails> pictures;
    private CommentsFoot1 shop_info;
    private List<DisplayGoodsGridView> shop_list;
    private ActivityBargainListBean activity_bargain_list;
    private ShareBean share;
    private String sobot_key;
    private String zxcomment_count;
    private List<ZYSCDetailGWZXItemBean> zxcomment_list;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public List<GoodsDetailsData.PicturesGoodsDetails> getPictures() {
        return pictures;
    }

    public void setPictures(List<GoodsDetailsData.PicturesGoodsDetails> pictures) {
        this.pictures = pictures;
    }

    public CommentsFoot1 getShop_info() {
        return shop_info;
    }

    public void setShop_info(CommentsFoot1 shop_info) {
        this.shop_info = shop_info;
    }

    public List<DisplayGoodsGridView> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<DisplayGoodsGridView> shop_list) {
        this.shop_list = shop_list;
    }

    public ActivityBargainListBean getActivity_bargain_list() {
        return activity_bargain_list;
    }

    public void setActivity_bargain_list(ActivityBargainListBean activity_bargain_list) {
        this.activity_bargain_list = activity_bargain_list;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getSobot_key() {
        return sobot_key;
    }

    public void setSobot_key(String sobot_key) {
        this.sobot_key = sobot_key;
    }

    public String getZxcomment_count() {
        return zxcomment_count;
    }

    public void setZxcomment_count(String zxcomment_count) {
        this.zxcomment_count = zxcomment_count;
    }

    public List<ZYSCDetailGWZXItemBean> getZxcomment_list() {
        return zxcomment_list;
    }

    public void setZxcomment_list(List<ZYSCDetailGWZXItemBean> zxcomment_list) {
        this.zxcomment_list = zxcomment_list;
    }

    public static class GoodsBean {
        private String goods_name;
        private String suppliers_id;
        private String activity_name;
        private String activity_desc;
        private String special_remind;
        private String status;
        private String is_status;
        private int open_number;
        private String min_number;
        private String max_number;
        private String surplus_number;
        private String goods_number;
        private String sales_count;
        private String activity_money;
        private String deal_money;
        private String min_price;
        private float bfb;
        private String start_time;
        private String gmt_end_time;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSuppliers_id() {
            return suppliers_id;
        }

        public void setSuppliers_id(String suppliers_id) {
            this.suppliers_id = suppliers_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_desc() {
            return activity_desc;
        }

        public void setActivity_desc(String activity_desc) {
            this.activity_desc = activity_desc;
        }

        public String getSpecial_remind() {
            return special_remind;
        }

        public void setSpecial_remind(String special_remind) {
            this.special_remind = special_remind;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_status() {
            return is_status;
        }

        public void setIs_status(String is_status) {
            this.is_status = is_status;
        }

        public int getOpen_number() {
            return open_number;
        }

        public void setOpen_number(int open_number) {
            this.open_number = open_number;
        }

        public String getMin_number() {
            return min_number;
        }

        public void setMin_number(String min_number) {
            this.min_number = min_number;
        }

        public String getMax_number() {
            return max_number;
        }

        public void setMax_number(String max_number) {
            this.max_number = max_number;
        }

        public String getSurplus_number() {
            return surplus_number;
        }

        public void setSurplus_number(String surplus_number) {
            this.surplus_number = surplus_number;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getSales_count() {
            return sales_count;
        }

        public void setSales_count(String sales_count) {
            this.sales_count = sales_count;
        }

        public String getActivity_money() {
            return activity_money;
        }

        public void setActivity_money(String activity_money) {
            this.activity_money = activity_money;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public void setDeal_money(String deal_money) {
            this.deal_money = deal_money;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public float getBfb() {
            return bfb;
        }

        public void setBfb(float bfb) {
            this.bfb = bfb;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getGmt_end_time() {
            return gmt_end_time;
        }

        public void setGmt_end_time(String gmt_end_time) {
            this.gmt_end_time = gmt_end_time;
        }
    }

    public static class ActivityBargainListBean {
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String user_name;
            private String user_img;
            private String bargain_money;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_img() {
                return user_img;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }

            public String getBargain_money() {
                return bargain_money;
            }

            public void setBargain_money(String bargain_money) {
                this.bargain_money = bargain_money;
            }
        }
    }

    public static class ShareBean {
        private String title;
        private String desc;
        private String imgUrl;
        private String link;
        private String web_link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getWeb_link() {
            return web_link;
        }

        public void setWeb_link(String web_link) {
            this.web_link = web_link;
        }
    }
}
