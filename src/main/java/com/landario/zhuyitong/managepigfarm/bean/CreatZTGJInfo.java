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

    public void setPiggery_name(String piggery_name) {
        this.piggery_name = piggery_name;
    }

    public String getPiggery_farm() {
        return piggery_farm;
    }

    public void setPiggery_farm(String piggery_farm) {
        this.piggery_farm = piggery_farm;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStock_sows() {
        return stock_sows;
    }

    public void setStock_sows(String stock_sows) {
        this.stock_sows = stock_sows;
    }

    public String getSlaughter_pigs() {
        return slaughter_pigs;
    }

    public void setSlaughter_pigs(String slaughter_pigs) {
        this.slaughter_pigs = slaughter_pigs;
    }

    public String getStaff_nums() {
        return staff_nums;
    }

    public void setStaff_nums(String staff_nums) {
        this.staff_nums = staff_nums;
    }

    public String getPig_breeds() {
        return pig_breeds;
    }

    public void setPig_breeds(String pig_breeds) {
        this.pig_breeds = pig_breeds;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }
}
