/*
 * Holds one category entry as six strings, each with a getter and a setter, so a reflective JSON
 * mapper can fill it by field name. Numeric-looking values such as cate_id 79 stay strings and
 * must be parsed before any arithmetic.
 */
package com.landario.zhuyitong.home.bean;

public class BigDataBean {


    /**
     * cate_id : 79
     * cate_name : 肉猪走势图
     * parentid : 0
     * par_id : 0
     * big_name : basis
     */

    private String cate_id;
    private String cate_name;
    private String parentid;
    private String par_id;
    /**
     * curve does not appear in the sample above, so it stays null when the payload leaves it out.
     */
    private String curve;
    private String big_name;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getPar_id() {
        return par_id;
    }

    public void setPar_id(String par_id) {
        this.par_id = par_id;
    }

    public String getCurve() {
        return curve;
    }

    public void setCurve(String curve) {
        this.curve = curve;
    }

    public String getBig_name() {
        return big_name;
    }

    public void setBig_name(String big_name) {
        this.big_name = big_name;
    }
}
