package com.landario.zhuyitong.luntan.bean;

import java.util.List;

/**
 * The recommended-users (daren) strip of the forum.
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
     * A recommended user: yellow_v 1 shows the V badge, isfollow 1 when followed.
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

        public void setGrouptitle(String grouptitle) {
            this.grouptitle = grouptitle;
        }

        public int getYellow_v() {
            return yellow_v;
        }

        public void setYellow_v(int yellow_v) {
            this.yellow_v = yellow_v;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }
    }
}
