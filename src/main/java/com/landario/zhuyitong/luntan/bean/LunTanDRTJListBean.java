package com.landario.zhuyitong.luntan.bean;

import java.util.List;

/**
 * 论坛的推荐达人（daren）栏。
 */
public class LunTanDRTJListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一位推荐用户：yellow_v 为 1 时显示 V 标，已关注时 isfollow 为 1。
     */
    public static class DataBean {
        private String uid;
        private String username;
        private String avatar;
        private String grouptitle;
        private int yellow_v;
        private int isfollow;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGrouptitle() {
            return grouptitle;
        }

        public int getYellow_v() {
            return yellow_v;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }
    }
}
