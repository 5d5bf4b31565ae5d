package com.landario.zhuyitong.luntan.bean;

/**
 * A user who liked a tie, with job, area and whether the viewer follows them (isfollow 1).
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

    public void setRecommenduid(String recommenduid) {
        this.recommenduid = recommenduid;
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

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}
