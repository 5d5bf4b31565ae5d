package com.landario.zhuyitong.luntan.bean;

import java.util.List;

/**
 * 用户的打赏（dashang）账户：合计、可提现余额和最低提现额（price）、微信绑定、提现地址，以及收到的打赏（posts）。
 */
public class LunTanDaShangItemBean {
    private String explain;
    private String nums;
    private String sum_price;
    private String reward_tips;
    private String surplus_reward;
    private String tixian_sum;
    private String price;
    private String wx_bind;
    private String url;
    private String is_teacher;
    private List<PostsBean> posts;

    public String getExplain() {
        return explain;
    }

    public String getNums() {
        return nums;
    }

    public String getSum_price() {
        return sum_price;
    }

    public String getReward_tips() {
        return reward_tips;
    }

    public String getSurplus_reward() {
        return surplus_reward;
    }

    public String getTixian_sum() {
        return tixian_sum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWx_bind() {
        return wx_bind;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    /**
     * 收到的一笔打赏：打赏人、金额、时间，以及打赏的帖子或资讯（product_type 为 "article"）。
     */
    public static class PostsBean {
        private String author;
        private String authorid;
        private String total_fee;
        private String dateline;
        private String subject;
        private String fromid;
        private String product_type;
        private String catid;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getSubject() {
            return subject;
        }

        public String getFromid() {
            return fromid;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }
    }
}
