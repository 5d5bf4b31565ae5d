package com.landario.zhuyitong.zysc.bean;

public class ZYSCFxjcDetailBean {
    private String id;
    private String type_id;
    private String title;
    private String thumb_img;
    private String content_share;
    private String fileid;
    private String video_url;
    private String suppliers_id;
    private String suppliers_name;
    private String sobot_key;
    private int is_collect;
    private int is_zan;
    private String zans;
    private String mshop_logo;
    private String views;
    private String add_time;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getContent_share() {
        return content_share;
    }

    public String getFileid() {
        return fileid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getSuppliers_id() {
        return suppliers_id;
    }

    public void setSuppliers_id(String suppliers_id) {
        this.suppliers_id = suppliers_id;
    }

    public String getSuppliers_name() {
        return suppliers_name;
    }

    public void setSuppliers_name(String suppliers_name) {
        this.suppliers_name = suppliers_name;
    }

    public String getSobot_key() {
        return sobot_key;
    }

    public void setSobot_key(String sobot_key) {
        this.sobot_key = sobot_key;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }

    public String getMshop_logo() {
        return mshop_logo;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
