package com.landario.zhuyitong.kdf.bean;

import java.util.List;

/**
 * 兽医问答的详情：帖子（ThreadDataBean）、相关问题（QuestionBean）和推荐话题（TopicBean）。
 */
public class KDFQuestionDetailBean {
    /**
     * 问题帖；is_pay 为 1 表示已付费，is_button 为 1 时显示付费行并隐藏回答按钮。
     */
    public static class ThreadDataBean {
        private String tid;
        private String fid;
        private String pid;
        private String author;
        private String avatar;
        private String dateline;
        private String subject;
        private String message;
        private String replies;
        private String money;
        private String goods_id;
        private String type_name;
        private String ad_probability;
        private String video_id;
        private String video_url;
        private String video_img;
        private String video;
        private String videoUnique;
        private List<String> attachment_data;
        private List<TopicBean> topic;
        /** 公开字段，Kotlin 调用方可以当属性读写 */
        public int is_pay;
        /** 公开字段，Kotlin 调用方可以当属性读写 */
        public int is_button;
        /** 公开字段，Kotlin 调用方可以当属性读写 */
        public int is_permission;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getMoney() {
            return money;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getAd_probability() {
            return ad_probability;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoUnique() {
            return videoUnique;
        }

        public List<String> getAttachment_data() {
            return attachment_data;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public int getIs_pay() {
            return is_pay;
        }

        /** 头部通过这个名字读 is_pay */
        public int is_pay() {
            return is_pay;
        }

        /** 头部通过这个名字读 is_button */
        public int is_button() {
            return is_button;
        }
    }

    /**
     * 相关问题；displayorder 为 "-2" 表示审核中。
     */
    public static class QuestionBean {
        private String tid;
        private String fid;
        private String subject;
        private String dateline;
        private String replies;
        private String attachment;
        private String displayorder;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }
    }

    /**
     * 问题的话题，用来查找相应的商品。
     */
    public static class TopicBean {
        private String gn;

        public String getGn() {
            return gn;
        }
    }
}
