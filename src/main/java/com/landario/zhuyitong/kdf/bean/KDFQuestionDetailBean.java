package com.landario.zhuyitong.kdf.bean;

import java.util.List;

/**
 * A vet question's detail: the thread (ThreadDataBean), related questions (QuestionBean) and recommended topics (TopicBean).
 */
public class KDFQuestionDetailBean {
    /**
     * The question thread; is_pay 1 means paid, is_button 1 shows the pay row and hides the answer button.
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
        /** Public, so that Kotlin callers can read and write it as a property. */
        public int is_pay;
        /** Public, so that Kotlin callers can read and write it as a property. */
        public int is_button;
        /** Public, so that Kotlin callers can read and write it as a property. */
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

        public void setMoney(String money) {
            this.money = money;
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

        public void setAd_probability(String ad_probability) {
            this.ad_probability = ad_probability;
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

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoUnique() {
            return videoUnique;
        }

        public void setVideoUnique(String videoUnique) {
            this.videoUnique = videoUnique;
        }

        public List<String> getAttachment_data() {
            return attachment_data;
        }

        public void setAttachment_data(List<String> attachment_data) {
            this.attachment_data = attachment_data;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public void setTopic(List<TopicBean> topic) {
            this.topic = topic;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public int getIs_button() {
            return is_button;
        }

        public void setIs_button(int is_button) {
            this.is_button = is_button;
        }

        public int getIs_permission() {
            return is_permission;
        }

        public void setIs_permission(int is_permission) {
            this.is_permission = is_permission;
        }

        /** The header reads is_pay through this name. */
        public int is_pay() {
            return is_pay;
        }

        /** The header reads is_button through this name. */
        public int is_button() {
            return is_button;
        }
    }

    /**
     * A related question; displayorder "-2" marks one under review.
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

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }
    }

    /**
     * A topic of the question, used to look up matching goods.
     */
    public static class TopicBean {
        private String gn;

        public String getGn() {
            return gn;
        }

        public void setGn(String gn) {
            this.gn = gn;
        }
    }
}
