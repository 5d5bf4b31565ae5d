package com.landario.zhuyitong.home.bean;

/**
 * The two scrolling index lines (zhishu, zjbb) of the quote header.
 */
public class HomeViewFlipperBean {
    private Item zhishu;
    private Item zjbb;

    public Item getZhishu() {
        return zhishu;
    }

    public void setZhishu(Item zhishu) {
        this.zhishu = zhishu;
    }

    public Item getZjbb() {
        return zjbb;
    }

    public void setZjbb(Item zjbb) {
        this.zjbb = zjbb;
    }

    public static class Item {
        private String aid;
        private String img;
        private String message;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
