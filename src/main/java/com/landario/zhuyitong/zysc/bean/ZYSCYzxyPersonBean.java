package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCYzxyPersonBean {
    private String username;
    private String avatar;
    private String lookingfor;
    private String attention;
    private String article_nums;
    private String shop_id;
    private int isfollow;
    private ContentBean content;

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

    public String getLookingfor() {
        return lookingfor;
    }

    public String getAttention() {
        return attention;
    }

    public String getArticle_nums() {
        return article_nums;
    }

    public String getShop_id() {
        return shop_id;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String aid;
            private String title;
            private String pic;
            private String username;
            private String avatar;
            private int isvideo;
            private String commentnum;

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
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

            public int getIsvideo() {
                return isvideo;
            }

            public String getCommentnum() {
                return commentnum;
            }
        }
    }
}
