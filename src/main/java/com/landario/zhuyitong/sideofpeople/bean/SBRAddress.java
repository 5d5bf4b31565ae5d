package com.landario.zhuyitong.sideofpeople.bean;

public class SBRAddress {
    private String id;
    private String name;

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

    /** Level of this region as the server sends it: "2" province, "3" city, "4" county. */
    private String region_level;

    public String getRegion_level() {
        return region_level;
    }

    public void setRegion_level(String region_level) {
        this.region_level = region_level;
    }
}
