package com.landario.zhuyitong.luntan.bean;

/**
 * 给帖子点赞的用户，带职业、地区，以及看的人是否关注了他（isfollow 为 1）。
 */
public class LunTanZanListItemBean {
    private String recommenduid;
    private String username;
    private String avatar;
    private String occupation;
    private String resideprovince;
    private String residecity;
    private int isfollow;

    public String getRecommenduid() {
        return recommenduid;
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

    public String getOccupation() {
        return occupation;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}
