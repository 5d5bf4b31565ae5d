/*
 * Plain data holder for seven text values, each with a setter and getter that store and return the
 * value as given. No value is parsed, checked or defaulted, so a field that was never set reads
 * back as null.
 */
package com.landario.zhuyitong.home.bean;

public class ZytZhiShuZZBean {

    /**
     * Every value, including the price and weight fields, stays a String, so any caller that
     * compares or computes with them must parse the text itself and handle null or non-numeric
     * input.
     */
    private String sheng;
    private String zhang_avg;
    private String avg;
    private String maxprice;
    private String minprice;
    private String times;
    private String weight;

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setZhang_avg(String zhang_avg) {
        this.zhang_avg = zhang_avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSheng() {
        return sheng;
    }

    public String getZhang_avg() {
        return zhang_avg;
    }

    public String getAvg() {
        return avg;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getMinprice() {
        return minprice;
    }

    public String getTimes() {
        return times;
    }

    public String getWeight() {
        return weight;
    }
}
