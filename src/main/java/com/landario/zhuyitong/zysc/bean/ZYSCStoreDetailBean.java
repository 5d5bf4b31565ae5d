package com.landario.zhuyitong.zysc.bean;

public class ZYSCStoreDetailBean {
    private String suppliers_name;
    private String mshop_logo;
    private String user_name;
    private String cate_id;
    private String collect_user;
    private int is_collected;
    private String avg_star;
    private String goods_star;
    private String service_star;
    private String send_star;
    private String company_name;
    private String address;
    private String add_time;
    private String phone;
    private String bond;

    public String getSuppliers_name() {
        return suppliers_name;
    }

    public void setSuppliers_name(String suppliers_name) {
        this.suppliers_name = suppliers_name;
    }

    public String getMshop_logo() {
        return mshop_logo;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCollect_user() {
        return collect_user;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public String getAvg_star() {
        return avg_star;
    }

    public String getGoods_star() {
        return goods_star;
    }

    public String getService_star() {
        return service_star;
    }

    public String getSend_star() {
        return send_star;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getBond() {
        return bond;
    }
}
