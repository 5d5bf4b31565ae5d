package com.landario.zhuyitong.msg.bean;

public class ZYSCMyMessageRemainBean {
    private String item_id;
    private String type_id;
    private int tag;
    private String url;
    private String imageurl;
    private String message;
    private String message_title;
    private String add_time;
    private CommentInfo comment_info;
    private String from_ad;

    public String getItem_id() {
        return item_id;
    }

    public String getType_id() {
        return type_id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFrom_ad() {
        return from_ad;
    }

    public void setFrom_ad(String from_ad) {
        this.from_ad = from_ad;
    }

    public CommentInfo getComment_info() {
        return comment_info;
    }

    public static class CommentInfo {
        private String content;
        private String recontent;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRecontent() {
            return recontent;
        }
    }
}
