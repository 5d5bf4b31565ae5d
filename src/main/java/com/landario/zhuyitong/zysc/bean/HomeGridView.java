package com.landario.zhuyitong.zysc.bean;

public class HomeGridView {
    private String name;
    private String url;
    private String pic;
    private String marker;
    private int order_number;
    private String thumb_img;
    private int type_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMarker() {
        return marker;
    }

    public int getOrder_number() {
        return order_number;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
