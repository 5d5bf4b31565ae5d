package com.landario.zhuyitong.base.bean;

/**
 * 可以送给帖子作者的礼物（id、名字、图片、价格和它要附带的留言）。
 */
public class Gift {
    private String id;
    private String name;
    private String pic;
    private String price;
    private String asking;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAsking() {
        return asking;
    }
}
