package com.landario.zhuyitong.luntan.bean;

/**
 * 论坛的品牌版块：帖子数和粉丝数，看的人关注了它时 is_favorite 为 1。
 */
public class LunTanPPZQBean {
    private String fid;
    private String name;
    private String icon;
    private String description;
    private String threads;
    private String favtimes;
    private int is_favorite;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThreads() {
        return threads;
    }

    public String getFavtimes() {
        return favtimes;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }
}
