package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class GoodsComment {
    private String username;
    private String add_time;
    private String rank;
    private String content;
    private String after_content;
    private String re_username;
    private String re_content;
    private List<Image_url> image_url;
    private String repeat;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRank() {
        return rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAfter_content() {
        return after_content;
    }

    public String getRe_username() {
        return re_username;
    }

    public String getRe_content() {
        return re_content;
    }

    public List<Image_url> getImage_url() {
        return image_url;
    }

    public String getRepeat() {
        return repeat;
    }

    public static class Image_url {
        private String small_image_url;
        private String big_image_url;
        private String type;

        public String getSmall_image_url() {
            return small_image_url;
        }

        public void setSmall_image_url(String small_image_url) {
            this.small_image_url = small_image_url;
        }

        public String getBig_image_url() {
            return big_image_url;
        }

        public void setBig_image_url(String big_image_url) {
            this.big_image_url = big_image_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
