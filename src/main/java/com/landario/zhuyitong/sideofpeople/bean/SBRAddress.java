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

    /** 服务器给的这个地区的级别："2" 省，"3" 市，"4" 县 */
    private String region_level;

    public String getRegion_level() {
        return region_level;
    }
}
