package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCFxjcItem {
    private String id;
    private int type_id;
    private String type_name;
    private String title;
    private String thumb_img;
    private String fileid;
    private String video_url;
    private String suppliers_id;
    private String user_name;
    private String mshop_logo;
    private String add_time;
    private String views;
    private int zans;
    private int is_zan;
    private int is_collect;
    private List<String> img_array;
    private List<DisplayGoodsGridView> goods_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMshop_logo() {
        return mshop_logo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getZans() {
        return zans;
    }

    public void setZans(int zans) {
        this.zans = zans;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public List<String> getImg_array() {
        return img_array;
    }

    public List<DisplayGoodsGridView> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<DisplayGoodsGridView> goods_list) {
        this.goods_list = goods_list;
    }
}
