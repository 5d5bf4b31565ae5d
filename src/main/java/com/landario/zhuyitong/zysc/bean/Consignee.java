package com.landario.zhuyitong.zysc.bean;

public class Consignee {
    private String address_id;
    private String consignee;
    private String tel;
    private String address;
    private String address_desc;
    private String country;
    private String province;
    private String city;
    private String district;
    private String default_address;
    private String email;
    private String zipcode;
    private String qq;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_desc() {
        return address_desc;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDefault_address() {
        return default_address;
    }

    public String getEmail() {
        return email;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getQq() {
        return qq;
    }
}
