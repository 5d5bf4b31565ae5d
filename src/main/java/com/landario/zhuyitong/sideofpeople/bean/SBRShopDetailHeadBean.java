/*
 * Holds a flat set of header values for one shop detail, each with a getter and setter that store
 * or return the value as given. Every field is a String except avg_point, a float, so
 * numeric-looking values such as dp_count, buy_count, ref_avg_price, xpoint and ypoint must be
 * parsed before arithmetic, and a never-set field reads null, or 0.0f for avg_point.
 */
package com.landario.zhuyitong.sideofpeople.bean;

public class SBRShopDetailHeadBean {

    private String address;
    /**
     * avg_point is the only float; an unset value reads 0.0f, the same as an explicit zero.
     */
    private float avg_point;
    private String brief;
    private String dp_count;
    private String id;
    private String is_verify;
    private String name;
    private String open_store_payment;
    private String open_time;
    private String preview;
    private String preview_v1;
    private String ref_avg_price;
    private String share_url;
    private String supplier_id;
    private String tel;
    /**
     * xpoint and ypoint are kept as text, so turning them into coordinates means parsing both, and
     * either may be null on its own.
     */
    private String xpoint;
    private String ypoint;
    private String buy_count;

    /**
     * buy_count is a String like dp_count, so a count is compared or summed only after parsing,
     * with null standing for an unset value.
     */
    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvg_point(float avg_point) {
        this.avg_point = avg_point;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setDp_count(String dp_count) {
        this.dp_count = dp_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_store_payment(String open_store_payment) {
        this.open_store_payment = open_store_payment;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPreview_v1(String preview_v1) {
        this.preview_v1 = preview_v1;
    }

    public void setRef_avg_price(String ref_avg_price) {
        this.ref_avg_price = ref_avg_price;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    public String getAddress() {
        return address;
    }

    public float getAvg_point() {
        return avg_point;
    }

    public String getBrief() {
        return brief;
    }

    public String getDp_count() {
        return dp_count;
    }

    public String getId() {
        return id;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public String getName() {
        return name;
    }

    public String getOpen_store_payment() {
        return open_store_payment;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getPreview() {
        return preview;
    }

    public String getPreview_v1() {
        return preview_v1;
    }

    public String getRef_avg_price() {
        return ref_avg_price;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getTel() {
        return tel;
    }

    public String getXpoint() {
        return xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }
}
