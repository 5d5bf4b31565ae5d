package com.landario.zhuyitong.managepigfarm.bean;

public class CreatZTGJInfo {
    private String id;
    private String piggery_name;
    private String piggery_farm;
    private String address;
    private String mobile;
    private String stock_sows;
    private String slaughter_pigs;
    private String staff_nums;
    private String pig_breeds;
    private String province_id;
    private String city_id;
    private String county_id;
    private String province_name;
    private String city_name;
    private String county_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPiggery_name() {
        return piggery_name;
    }

    public String getPiggery_farm() {
        return piggery_farm;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStock_sows() {
        return stock_sows;
    }

    public String getSlaughter_pigs() {
        return slaughter_pigs;
    }

    public String getStaff_nums() {
        return staff_nums;
    }

    public String getPig_breeds() {
        return pig_breeds;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }
}
