/*
 * Holds one after-sale case as nested value objects: the outer object carries one InfoBean with
 * the case fields, two loose strings, and an ordered list of LogListBean entries. Every member is
 * a field with a getter and setter that stores or returns the value as given, with no parsing,
 * checking or defaulting. A fresh instance therefore reports null for every string and list, and 0
 * for the two int fields. No state is shared between instances and no call order is enforced.
 * Amount, time and status values stay as text, so callers must parse them and handle null or
 * non-numeric strings.
 */
package com.landario.zhuyitong.zysc.bean;

import java.util.List;

/**
 * Root holder whose getters return the exact objects the setters stored, so a list or InfoBean
 * taken from it and then changed alters what every later getter call sees.
 */
public class AfterSaleBean {

    /**
     * Null until setInfo runs; code that chains getInfo().getXxx() must check for null first, or
     * the chained call throws NullPointerException.
     */
    private InfoBean info;
    private String re_content;
    /**
     * Independent of InfoBean's own tel field: setting one never updates the other, so code that
     * shows a phone number must pick which of the two it reads.
     */
    private String tel;
    /**
     * Entries stay in the order the list was given; nothing here sorts or deduplicates them, and
     * an empty list and a null list are different states a reader must tell apart.
     */
    private List<LogListBean> log_list;

    /**
     * Replaces the whole InfoBean reference; passing null clears it.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setRe_content(String re_content) {
        this.re_content = re_content;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later additions to that list by the
     * caller show up here too.
     */
    public void setLog_list(List<LogListBean> log_list) {
        this.log_list = log_list;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getRe_content() {
        return re_content;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Returns the stored reference itself, which is null before any setter call, so iteration
     * needs a null check first.
     */
    public List<LogListBean> getLog_list() {
        return log_list;
    }

    /**
     * Flat record of one case: every field except is_scored is a String, and no setter converts,
     * trims or validates. A numeric-looking value such as "12.50" stays text, and an empty string
     * is kept distinct from null.
     */
    public static class InfoBean {

        /**
         * order_id and order_sn are stored independently; nothing here checks that they belong to
         * the same order.
         */
        private String order_id;
        private String order_sn;
        private String order_status;
        private String add_time;
        private String parent_id;
        private String re_type;
        private String suppliers_name;
        private String user_id;
        private String user_name;
        private String service_type;
        private String handle_id;
        private String pre_type;
        private String is_check;
        private String check_time;
        private String status;
        private String audit_status;
        private String return_time;
        /**
         * This field and the other money-named fields (indemnify_money, other_money, money_paid,
         * return_goods_money) are text. Adding two of them, e.g. "10" and "2.5", needs an explicit
         * parse, or Java string + gives "102.5".
         */
        private String pro_money;
        private String indemnify_money;
        private String back_name;
        private String back_card;
        private String back_way;
        private String other_name;
        private String other_money;
        private String shipping_status;
        private String update_time;
        private String update_name;
        private String money_paid;
        private String pay_status;
        private String pay_time;
        private String type;
        private String is_refuse;
        private String return_goods_money;
        private String mobile_phone;
        private String tel;
        private String edit_user_id;
        private String input_user_id;
        private String complete_name;
        private String content;
        private String imageurl;
        /**
         * The only primitive field in this class, so it reads 0 rather than null when never set; a
         * reader cannot tell an explicit 0 from a missing value.
         */
        private int is_scored;
        private String score;
        private String score_add_time;
        private String score_desc;
        /**
         * id has no link in code to order_id or parent_id; each is set and read on its own.
         */
        private String id;
        private String cname;

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public void setBack_card(String back_card) {
            this.back_card = back_card;
        }

        public void setBack_name(String back_name) {
            this.back_name = back_name;
        }

        public void setBack_way(String back_way) {
            this.back_way = back_way;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setComplete_name(String complete_name) {
            this.complete_name = complete_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEdit_user_id(String edit_user_id) {
            this.edit_user_id = edit_user_id;
        }

        public void setHandle_id(String handle_id) {
            this.handle_id = handle_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setIndemnify_money(String indemnify_money) {
            this.indemnify_money = indemnify_money;
        }

        public void setInput_user_id(String input_user_id) {
            this.input_user_id = input_user_id;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }

        public void setIs_refuse(String is_refuse) {
            this.is_refuse = is_refuse;
        }

        public void setIs_scored(int is_scored) {
            this.is_scored = is_scored;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public void setMoney_paid(String money_paid) {
            this.money_paid = money_paid;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setOther_money(String other_money) {
            this.other_money = other_money;
        }

        public void setOther_name(String other_name) {
            this.other_name = other_name;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPre_type(String pre_type) {
            this.pre_type = pre_type;
        }

        public void setPro_money(String pro_money) {
            this.pro_money = pro_money;
        }

        /**
         * Writes pro_status, which is declared at the end of the class; Java lets a method use a
         * field declared later, so this behaves like every other setter.
         */
        public void setPro_status(String pro_status) {
            this.pro_status = pro_status;
        }

        public void setPro_time(String pro_time) {
            this.pro_time = pro_time;
        }

        public void setRe_type(String re_type) {
            this.re_type = re_type;
        }

        public void setReturn_goods_money(String return_goods_money) {
            this.return_goods_money = return_goods_money;
        }

        public void setReturn_time(String return_time) {
            this.return_time = return_time;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setScore_add_time(String score_add_time) {
            this.score_add_time = score_add_time;
        }

        public void setScore_desc(String score_desc) {
            this.score_desc = score_desc;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public void setShipping_status(String shipping_status) {
            this.shipping_status = shipping_status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuppliers_name(String suppliers_name) {
            this.suppliers_name = suppliers_name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdate_name(String update_name) {
            this.update_name = update_name;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Declared among the methods rather than with the other fields; its position has no
         * effect, and it starts null like the rest.
         */
        private String pro_time;

        public String getAdd_time() {
            return add_time;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public String getBack_card() {
            return back_card;
        }

        public String getBack_name() {
            return back_name;
        }

        public String getBack_way() {
            return back_way;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getCname() {
            return cname;
        }

        public String getComplete_name() {
            return complete_name;
        }

        public String getContent() {
            return content;
        }

        public String getEdit_user_id() {
            return edit_user_id;
        }

        public String getHandle_id() {
            return handle_id;
        }

        public String getId() {
            return id;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getIndemnify_money() {
            return indemnify_money;
        }

        public String getInput_user_id() {
            return input_user_id;
        }

        public String getIs_check() {
            return is_check;
        }

        public String getIs_refuse() {
            return is_refuse;
        }

        public int getIs_scored() {
            return is_scored;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getMoney_paid() {
            return money_paid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOther_money() {
            return other_money;
        }

        public String getOther_name() {
            return other_name;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPre_type() {
            return pre_type;
        }

        public String getPro_money() {
            return pro_money;
        }

        public String getPro_status() {
            return pro_status;
        }

        public String getPro_time() {
            return pro_time;
        }

        public String getRe_type() {
            return re_type;
        }

        public String getReturn_goods_money() {
            return return_goods_money;
        }

        public String getReturn_time() {
            return return_time;
        }

        public String getScore() {
            return score;
        }

        public String getScore_add_time() {
            return score_add_time;
        }

        public String getScore_desc() {
            return score_desc;
        }

        public String getService_type() {
            return service_type;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getStatus() {
            return status;
        }

        public String getSuppliers_name() {
            return suppliers_name;
        }

        public String getTel() {
            return tel;
        }

        public String getType() {
            return type;
        }

        public String getUpdate_name() {
            return update_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Backing field for setPro_status and getPro_status above; null until the setter runs.
         */
        private String pro_status;
    }

    /**
     * One entry of the case's history list: nine String fields plus an int star, each reached
     * through its getter and setter. There is no equals or ordering logic, so two entries with the
     * same log_id are neither treated as equal nor merged.
     */
    public static class LogListBean {

        private String log_id;
        private String sid;
        private String add_time;
        private String handle_desc;
        private String handle_status;
        private String handle_step;
        /**
         * Text like the other money-named fields in this file; parse before doing arithmetic.
         */
        private String return_money;
        private String is_system;
        private String handle_name;

        /**
         * Returns 0 when setStar was never called, because star is a primitive int.
         */
        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        /**
         * Declared after its accessors; like the other fields it has no range check, so any int,
         * including negatives, is stored as given.
         */
        private int star;

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setHandle_desc(String handle_desc) {
            this.handle_desc = handle_desc;
        }

        public void setHandle_name(String handle_name) {
            this.handle_name = handle_name;
        }

        public void setHandle_status(String handle_status) {
            this.handle_status = handle_status;
        }

        public void setHandle_step(String handle_step) {
            this.handle_step = handle_step;
        }

        public void setIs_system(String is_system) {
            this.is_system = is_system;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public void setReturn_money(String return_money) {
            this.return_money = return_money;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        /**
         * Returns add_time exactly as set, with no date parsing, so the format is whatever the
         * producer supplied.
         */
        public String getAdd_time() {
            return add_time;
        }

        public String getHandle_desc() {
            return handle_desc;
        }

        public String getHandle_name() {
            return handle_name;
        }

        public String getHandle_status() {
            return handle_status;
        }

        public String getHandle_step() {
            return handle_step;
        }

        public String getIs_system() {
            return is_system;
        }

        public String getLog_id() {
            return log_id;
        }

        public String getReturn_money() {
            return return_money;
        }

        public String getSid() {
            return sid;
        }
    }
}
