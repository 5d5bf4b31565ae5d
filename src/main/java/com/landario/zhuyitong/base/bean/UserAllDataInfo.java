/*
 * Extends UserInfo with a flat set of string profile fields, grouped by the name prefixes all_,
 * yz_, sz_, tz_ and qt_, plus three per-prefix flags and rz_status. Every field is a private
 * String exposed through a getter and setter that read and write it directly, with no validation,
 * trimming or cross-field checks.
 */
package com.landario.zhuyitong.base.bean;

/**
 * Inherits every member of UserInfo; the fields below add to those and are reachable only through
 * the accessors in this class.
 */
public class UserAllDataInfo extends UserInfo {
    /**
     * No initializer, so getQt_sign returns null on a new instance, unlike the other qt_ fields.
     */
    private String qt_sign;
    /**
     * In the all_ group the digits run 1 to 7 in declaration order; nothing in this class depends
     * on that order.
     */
    private String all_1_realname = "";
    private String all_2_gender = "";
    private String all_3_birthday = "";
    private String all_4_email = "";
    private String all_5_area = "";
    private String all_6_qq = "";
    private String all_7_phone = "";
    /**
     * The yz_ digits are not unique: yz_4 and yz_5 each prefix two fields, and yz_6_industry is
     * declared before them, so find a field by its full name, not its number.
     */
    private String yz_1_company_name = "";
    private String yz_2_breed = "";
    private String yz_3_cunnum = "";
    private String yz_6_industry = "";
    private String yz_4_hbcs = "";
    private String yz_5_hbzsc = "";
    private String yz_4_ncll = "";
    private String yz_5_address = "";
    /**
     * The sz_ group continues with sz_6_company_name here and sz_5_identity further down; all
     * start as "".
     */
    private String sz_1_occupation = "";
    private String sz_2_area = "";
    private String sz_3_daynum = "";
    private String sz_4_request = "";
    private String sz_6_company_name = "";
    /**
     * The tz_ fields are also out of numeric order, with tz_0_qylx and tz_6_identity declared
     * after tz_3_daynum.
     */
    private String tz_1_company_name = "";
    private String tz_2_area = "";
    private String tz_3_daynum = "";
    private String tz_0_qylx = "";
    private String tz_4_address = "";
    private String tz_5_request = "";
    private String tz_6_identity = "";
    private String sz_5_identity = "";
    /**
     * The numbered qt_ fields run 2 to 5; qt_sign, declared at the top, is the group's only
     * unnumbered field.
     */
    private String qt_2_hangye = "";
    private String qt_3_company_name = "";
    private String qt_4_occupation = "";
    private String qt_5_address = "";
    /**
     * The three flags are plain strings defaulting to "", not booleans; any value a setter passes,
     * null included, is stored as is.
     */
    private String yz_flag = "";
    private String sz_flag = "";
    private String tz_flag = "";
    /**
     * Like qt_sign this has no initializer, so it is null on a new instance.
     */
    private String rz_status;


    /**
     * Getters return the stored reference; they never substitute "" for a null that a setter
     * wrote.
     */
    public String getTz_0_qylx() {
        return tz_0_qylx;
    }

    public void setTz_0_qylx(String tz_0_qylx) {
        this.tz_0_qylx = tz_0_qylx;
    }

    public String getYz_4_hbcs() {
        return yz_4_hbcs;
    }

    public void setYz_4_hbcs(String yz_4_hbcs) {
        this.yz_4_hbcs = yz_4_hbcs;
    }

    public String getYz_5_hbzsc() {
        return yz_5_hbzsc;
    }

    public void setYz_5_hbzsc(String yz_5_hbzsc) {
        this.yz_5_hbzsc = yz_5_hbzsc;
    }

    public String getQt_sign() {
        return qt_sign;
    }

    /**
     * Accepts null; a later getQt_sign will then return null.
     */
    public void setQt_sign(String qt_sign) {
        this.qt_sign = qt_sign;
    }

    public String getTz_6_identity() {
        return tz_6_identity;
    }

    public void setTz_6_identity(String tz_6_identity) {
        this.tz_6_identity = tz_6_identity;
    }

    public String getSz_6_company_name() {
        return sz_6_company_name;
    }

    public void setSz_6_company_name(String sz_6_company_name) {
        this.sz_6_company_name = sz_6_company_name;
    }

    public String getYz_6_industry() {
        return yz_6_industry;
    }

    public void setYz_6_industry(String yz_6_industry) {
        this.yz_6_industry = yz_6_industry;
    }

    /**
     * A fresh instance returns "" here; it becomes null only if setYz_flag(null) is called.
     */
    public String getYz_flag() {
        return yz_flag;
    }

    public void setYz_flag(String yz_flag) {
        this.yz_flag = yz_flag;
    }

    public String getSz_flag() {
        return sz_flag;
    }

    public void setSz_flag(String sz_flag) {
        this.sz_flag = sz_flag;
    }

    public String getTz_flag() {
        return tz_flag;
    }

    public void setTz_flag(String tz_flag) {
        this.tz_flag = tz_flag;
    }

    public String getQt_2_hangye() {
        return qt_2_hangye;
    }

    public void setQt_2_hangye(String qt_2_hangye) {
        this.qt_2_hangye = qt_2_hangye;
    }

    public String getQt_3_company_name() {
        return qt_3_company_name;
    }

    public void setQt_3_company_name(String qt_3_company_name) {
        this.qt_3_company_name = qt_3_company_name;
    }

    public String getQt_4_occupation() {
        return qt_4_occupation;
    }

    public void setQt_4_occupation(String qt_4_occupation) {
        this.qt_4_occupation = qt_4_occupation;
    }

    public String getQt_5_address() {
        return qt_5_address;
    }

    public void setQt_5_address(String qt_5_address) {
        this.qt_5_address = qt_5_address;
    }

    public String getAll_1_realname() {
        return all_1_realname;
    }

    /**
     * Overwrites the "" default directly; passing null replaces it with null, so later readers
     * must allow for null.
     */
    public void setAll_1_realname(String all_1_realname) {
        this.all_1_realname = all_1_realname;
    }

    public String getAll_2_gender() {
        return all_2_gender;
    }

    public void setAll_2_gender(String all_2_gender) {
        this.all_2_gender = all_2_gender;
    }

    public String getAll_3_birthday() {
        return all_3_birthday;
    }

    public void setAll_3_birthday(String all_3_birthday) {
        this.all_3_birthday = all_3_birthday;
    }

    public String getAll_4_email() {
        return all_4_email;
    }

    public void setAll_4_email(String all_4_email) {
        this.all_4_email = all_4_email;
    }

    public String getAll_5_area() {
        return all_5_area;
    }

    public void setAll_5_area(String all_5_area) {
        this.all_5_area = all_5_area;
    }

    public String getAll_6_qq() {
        return all_6_qq;
    }

    public void setAll_6_qq(String all_6_qq) {
        this.all_6_qq = all_6_qq;
    }

    public String getAll_7_phone() {
        return all_7_phone;
    }

    public void setAll_7_phone(String all_7_phone) {
        this.all_7_phone = all_7_phone;
    }

    public String getYz_1_company_name() {
        return yz_1_company_name;
    }

    public void setYz_1_company_name(String yz_1_company_name) {
        this.yz_1_company_name = yz_1_company_name;
    }

    public String getYz_2_breed() {
        return yz_2_breed;
    }

    public void setYz_2_breed(String yz_2_breed) {
        this.yz_2_breed = yz_2_breed;
    }

    public String getYz_3_cunnum() {
        return yz_3_cunnum;
    }

    public void setYz_3_cunnum(String yz_3_cunnum) {
        this.yz_3_cunnum = yz_3_cunnum;
    }

    public String getYz_4_ncll() {
        return yz_4_ncll;
    }

    public void setYz_4_ncll(String yz_4_ncll) {
        this.yz_4_ncll = yz_4_ncll;
    }

    public String getYz_5_address() {
        return yz_5_address;
    }

    public void setYz_5_address(String yz_5_address) {
        this.yz_5_address = yz_5_address;
    }

    public String getSz_1_occupation() {
        return sz_1_occupation;
    }

    public void setSz_1_occupation(String sz_1_occupation) {
        this.sz_1_occupation = sz_1_occupation;
    }

    public String getSz_2_area() {
        return sz_2_area;
    }

    public void setSz_2_area(String sz_2_area) {
        this.sz_2_area = sz_2_area;
    }

    public String getSz_3_daynum() {
        return sz_3_daynum;
    }

    public void setSz_3_daynum(String sz_3_daynum) {
        this.sz_3_daynum = sz_3_daynum;
    }

    public String getSz_4_request() {
        return sz_4_request;
    }

    public void setSz_4_request(String sz_4_request) {
        this.sz_4_request = sz_4_request;
    }

    public String getTz_1_company_name() {
        return tz_1_company_name;
    }

    public void setTz_1_company_name(String tz_1_company_name) {
        this.tz_1_company_name = tz_1_company_name;
    }

    public String getTz_2_area() {
        return tz_2_area;
    }

    public void setTz_2_area(String tz_2_area) {
        this.tz_2_area = tz_2_area;
    }

    public String getTz_3_daynum() {
        return tz_3_daynum;
    }

    public void setTz_3_daynum(String tz_3_daynum) {
        this.tz_3_daynum = tz_3_daynum;
    }

    public String getTz_4_address() {
        return tz_4_address;
    }

    public void setTz_4_address(String tz_4_address) {
        this.tz_4_address = tz_4_address;
    }

    public String getTz_5_request() {
        return tz_5_request;
    }

    public void setTz_5_request(String tz_5_request) {
        this.tz_5_request = tz_5_request;
    }

    public String getSz_5_identity() {
        return sz_5_identity;
    }

    public void setSz_5_identity(String sz_5_identity) {
        this.sz_5_identity = sz_5_identity;
    }

    /**
     * Callers comparing this with equals should call equals on the other operand, since a new
     * instance returns null here.
     */
    public String getRz_status() {
        return rz_status;
    }

    /**
     * Stores the value as given; there is no check against any fixed set of statuses.
     */
    public void setRz_status(String rz_status) {
        this.rz_status = rz_status;
    }
}
