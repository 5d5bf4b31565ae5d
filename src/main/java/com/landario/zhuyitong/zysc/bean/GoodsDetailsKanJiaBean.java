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

    public List<GoodsDetailsData.PicturesGoodsDetails> getPictures() {
        return pictures;
    }

    public CommentsFoot1 getShop_info() {
        return shop_info;
    }

    public List<DisplayGoodsGridView> getShop_list() {
        return shop_list;
    }

    public ActivityBargainListBean getActivity_bargain_list() {
        return activity_bargain_list;
    }

    public ShareBean getShare() {
        return share;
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

    public List<ZYSCDetailGWZXItemBean> getZxcomment_list() {
        return zxcomment_list;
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

        public String getActivity_desc() {
            return activity_desc;
        }

        public String getSpecial_remind() {
            return special_remind;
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

        public int getOpen_number() {
            return open_number;
        }

        public String getMin_number() {
            return min_number;
        }

        public String getMax_number() {
            return max_number;
        }

        public String getSurplus_number() {
            return surplus_number;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getSales_count() {
            return sales_count;
        }

        public String getActivity_money() {
            return activity_money;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public String getMin_price() {
            return min_price;
        }

        public float getBfb() {
            return bfb;
        }

        public String getStart_time() {
            return start_time;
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

        public String getImgUrl() {
            return imgUrl;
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
    }
}
