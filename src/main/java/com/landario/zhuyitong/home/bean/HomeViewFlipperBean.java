package com.landario.zhuyitong.home.bean;

/**
 * 报价头部里滚动的两行指数（zhishu、zjbb）。
 */
public class HomeViewFlipperBean {
    private Item zhishu;
    private Item zjbb;

    public Item getZhishu() {
        return zhishu;
    }

    public Item getZjbb() {
        return zjbb;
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
