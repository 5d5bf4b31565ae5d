/*
 * One dated item with a company name, a date, an istoday value and two ids, all strings with
 * getter and setter pairs for a mapper to fill.
 */
package com.landario.zhuyitong.home.bean;

public class RuiQybjItemBean {

    /**
     * date : 2017-12-20
     * istoday : 0
     * tid : 19855
     * type_id : 432
     */

    private String company_name;
    private String date;
    private String istoday;
    /**
     * tid and type_id are kept as strings such as "19855", so comparing them as text avoids
     * parsing.
     */
    private String tid;
    private String type_id;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIstoday() {
        return istoday;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
