/*
 * Mutable record of fourteen String fields, each with one setter and one getter and no logic; the
 * setters are grouped before the getters, but each pair behaves as in an ordinary bean.
 * PersonMyGQHolder reads goods_title for its title row and passes goods_time to
 * CalculateTime.getStrTime for display. When the user confirms a delete, it sends goods_id as the
 * request parameter.
 */
package com.landario.zhuyitong.person.bean;

public class PersonGQBean {
    private String occupation;
    private String city;
    private String community;
    /**
     * Shown directly as the row title in PersonMyGQHolder, with no formatting.
     */
    private String goods_title;
    private String dist;
    private String province;
    private String goods_price;
    /**
     * Held as raw text and handed unchanged to CalculateTime.getStrTime by PersonMyGQHolder, so
     * its format must be one that method accepts.
     */
    private String goods_time;
    private String goods_type;
    private String goods_unit;
    private String goods_number;
    /**
     * Sent exactly as stored as the goods_id parameter of the delete request in PersonMyGQHolder;
     * nothing here checks it before sending.
     */
    private String goods_id;
    private String goods_view;
    private String subcat_title;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_time(String goods_time) {
        this.goods_time = goods_time;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoods_unit(String goods_unit) {
        this.goods_unit = goods_unit;
    }

    public void setGoods_view(String goods_view) {
        this.goods_view = goods_view;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSubcat_title(String subcat_title) {
        this.subcat_title = subcat_title;
    }

    public String getCity() {
        return city;
    }

    public String getCommunity() {
        return community;
    }

    public String getDist() {
        return dist;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_time() {
        return goods_time;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_unit() {
        return goods_unit;
    }

    public String getGoods_view() {
        return goods_view;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getProvince() {
        return province;
    }

    public String getSubcat_title() {
        return subcat_title;
    }
}
