package com.landario.zhuyitong.kdf.bean;

/**
 * 兽医院搜索列表里的一家兽医院。
 */
public class HospitalList {
    private String id;
    private String username;
    private String hospital_name;
    private String city;
    private String county;
    private String professional;
    private String store;
    private String juli;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public String getProfessional() {
        return professional;
    }

    public String getStore() {
        return store;
    }

    public String getJuli() {
        return juli;
    }
}
