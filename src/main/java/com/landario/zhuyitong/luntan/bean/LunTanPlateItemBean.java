package com.landario.zhuyitong.luntan.bean;

/**
 * A forum board: status "1" when the viewer has collected it, todayposts the count of today's ties.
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

    public void setIcon(String icon) {
        this.icon = icon;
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

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }
}
