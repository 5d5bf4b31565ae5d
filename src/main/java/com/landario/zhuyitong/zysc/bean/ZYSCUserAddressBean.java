/*
 * Holds one address record as twelve String fields: ids for the address and the user, a consignee,
 * a telephone and an email, and the location split into country, province, city and district plus
 * free-text address, address_desc and address_name. All setters come first and all getters after
 * them; each only stores or returns its field, with no validation or formatting.
 */
package com.landario.zhuyitong.zysc.bean;

public class ZYSCUserAddressBean {

    /**
     * address is held separately from country, province, city and district; nothing here builds a
     * full address from those parts, so code that displays one must join them itself.
     */
    private String address;
    private String address_desc;
    /**
     * address_id and user_id are text identifiers. No equals or hashCode is defined, so two beans
     * with the same address_id remain distinct objects in sets and as map keys.
     */
    private String address_id;
    private String address_name;
    private String city;
    private String consignee;
    private String country;
    private String district;
    private String email;
    private String province;
    /**
     * tel and email are kept exactly as set, with no format check, so any validation belongs to
     * the code that fills or reads them.
     */
    private String tel;
    private String user_id;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_desc(String address_desc) {
        this.address_desc = address_desc;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_desc() {
        return address_desc;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getCity() {
        return city;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getProvince() {
        return province;
    }

    public String getTel() {
        return tel;
    }

    public String getUser_id() {
        return user_id;
    }


}
