package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCCommentBean {
    private String order_id;
    private String order_sn;
    private String order_time;
    private String total_fee;
    private String comment_id;
    private String comment_add_time;
    private String content;
    private String is_show;
    private String is_fine;
    private String zp_day;
    private String zp_content;
    private List<GoodsComment.Image_url> image_url;
    private List<GoodsBean> goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_add_time() {
        return comment_add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_fine() {
        return is_fine;
    }

    public String getZp_day() {
        return zp_day;
    }

    public String getZp_content() {
        return zp_content;
    }

    public List<GoodsComment.Image_url> getImage_url() {
        return image_url;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean implements GoodsIdInterface {
        private String comment_id;
        private String comment_status;
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_attr;
        private String is_after;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_status() {
            return comment_status;
        }

        public void setComment_status(String comment_status) {
            this.comment_status = comment_status;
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

        public String getIs_after() {
            return is_after;
        }
    }
}
