package com.landario.zhuyitong.luntan.bean;

/**
 * 论坛版块：看的人收藏了它时 status 为 "1"，todayposts 是今天的帖子数。
 */
public class LunTanPlateItemBean {
    private String fid;
    private String name;
    private String icon;
    private String status;
    private String todayposts;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTodayposts() {
        return todayposts;
    }
}
