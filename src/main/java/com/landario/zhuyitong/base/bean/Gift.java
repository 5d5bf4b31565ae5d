package com.landario.zhuyitong.base.bean;

/**
 * A gift that can be given to a tie's author (id, name, picture, price and the message it asks for).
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

    public void setAsking(String asking) {
        this.asking = asking;
    }
}
