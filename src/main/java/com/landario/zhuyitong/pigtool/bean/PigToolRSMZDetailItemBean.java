/*
 * Holds one record's details as eleven string fields plus two nested lists of LogBean and
 * StaPeiBean entries. Setters store values as given and getters return them unchanged, so any
 * string or list never set reads as null, with no validation or conversion. The list setters keep
 * the caller's list reference and the getters return that same list, so later changes to it show
 * through.
 */
package com.landario.zhuyitong.pigtool.bean;

import java.util.List;

public class PigToolRSMZDetailItemBean {

    private String id;
    private String bid;
    private String yipei;
    private String pei_time;
    private String pig_img;
    private String quanshe;
    private String pinzhong;
    private String fenmian;
    private String beizhu;
    private String status;
    private String feeder_user;
    /**
     * Null until setLog is called, so callers must tell a missing list apart from an empty one.
     */
    private List<LogBean> log;
    private List<StaPeiBean> sta_pei;

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setFeeder_user(String feeder_user) {
        this.feeder_user = feeder_user;
    }

    public void setFenmian(String fenmian) {
        this.fenmian = fenmian;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPei_time(String pei_time) {
        this.pei_time = pei_time;
    }

    public void setPig_img(String pig_img) {
        this.pig_img = pig_img;
    }

    public void setPinzhong(String pinzhong) {
        this.pinzhong = pinzhong;
    }

    public void setQuanshe(String quanshe) {
        this.quanshe = quanshe;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setYipei(String yipei) {
        this.yipei = yipei;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }

    public void setSta_pei(List<StaPeiBean> sta_pei) {
        this.sta_pei = sta_pei;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public String getBid() {
        return bid;
    }

    public String getFeeder_user() {
        return feeder_user;
    }

    public String getFenmian() {
        return fenmian;
    }

    public String getId() {
        return id;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getPig_img() {
        return pig_img;
    }

    public String getPinzhong() {
        return pinzhong;
    }

    public String getQuanshe() {
        return quanshe;
    }

    public String getStatus() {
        return status;
    }

    public String getYipei() {
        return yipei;
    }

    public List<LogBean> getLog() {
        return log;
    }

    public List<StaPeiBean> getSta_pei() {
        return sta_pei;
    }



    /**
     * A name-and-status pair; both fields start as null and are only changed through the setters.
     */
    public static class StaPeiBean {

        private String name;
        private String status;

        public StaPeiBean() {
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns only name, so anything that renders these entries through toString shows the
         * name, or null when none was set.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * One entry of the log list: four string fields and a boolean flag, using the implicit
     * no-argument constructor.
     */
    public static class LogBean {

        private String first;
        private String beizhu;
        private String time;
        /**
         * Primitive, so it reads false until setHasYear(true) is called and an unset flag looks
         * the same as an explicit false.
         */
        private boolean hasYear;
        private String days;

        /**
         * The flag's getter uses the is prefix while every other field here uses get, which
         * matters to any code that looks accessors up by name.
         */
        public boolean isHasYear() {
            return hasYear;
        }

        public void setHasYear(boolean hasYear) {
            this.hasYear = hasYear;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setBeizhu(String beizhu) {
            this.beizhu = beizhu;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public String getFirst() {
            return first;
        }

        public String getTime() {
            return time;
        }
    }
}
