package com.landario.zhuyitong.luntan.bean;

import java.util.List;

/**
 * The user's reward (dashang) account: totals, withdrawable balance and minimum (price), WeChat binding, withdraw url, and the rewards received (posts).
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

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getSum_price() {
        return sum_price;
    }

    public void setSum_price(String sum_price) {
        this.sum_price = sum_price;
    }

    public String getReward_tips() {
        return reward_tips;
    }

    public void setReward_tips(String reward_tips) {
        this.reward_tips = reward_tips;
    }

    public String getSurplus_reward() {
        return surplus_reward;
    }

    public void setSurplus_reward(String surplus_reward) {
        this.surplus_reward = surplus_reward;
    }

    public String getTixian_sum() {
        return tixian_sum;
    }

    public void setTixian_sum(String tixian_sum) {
        this.tixian_sum = tixian_sum;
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

    public void setWx_bind(String wx_bind) {
        this.wx_bind = wx_bind;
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

    public void setIs_teacher(String is_teacher) {
        this.is_teacher = is_teacher;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }

    /**
     * One reward received: giver, amount, time and the tie or article (product_type "article") it was given for.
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

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getFromid() {
            return fromid;
        }

        public void setFromid(String fromid) {
            this.fromid = fromid;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }
    }
}
