/*
 * One region's daily index row: an average, a difference, low and high values, a date, several
 * name fields, a trend word, a unit, a weight, a change and the index. All fifteen are strings
 * with setter and getter pairs, and nothing is parsed or checked here.
 */
package com.landario.zhuyitong.home.bean;

public class ZytZhiShuSZBean {
    /**
     * avg : 3.04
     * chazhi : -0.09
     * id : 12
     * instime : 2018-01-15
     * maxprice : 3.13
     * minprice : 2.95
     * name : 广西
     * quyu : p
     * sheng : 广西
     * sort : 广西
     * times : 下跌
     * unit : 元/斤
     * weight : 2.00
     * zhang_avg : 0.05
     * zhishu : 105.6852
     */

    private String avg;
    /**
     * The sign is carried in the text, as in "-0.09". Double.parseDouble throws on a null or empty
     * value, so check before parsing.
     */
    private String chazhi;
    private String id;
    /**
     * Zero-padded ("2018-01-15"), so for this format text order matches date order.
     */
    private String instime;
    /**
     * In the sample, maxprice 3.13 and minprice 2.95 bracket avg 3.04. Nothing here checks that
     * minprice ≤ avg ≤ maxprice holds.
     */
    private String maxprice;
    private String minprice;
    private String name;
    /**
     * The sample holds a short code here ("p"), separate from the region name that also appears in
     * name, sheng and sort.
     */
    private String quyu;
    private String sheng;
    private String sort;
    /**
     * Holds a direction word in the sample ("下跌"), not a timestamp.
     */
    private String times;
    private String unit;
    private String weight;
    private String zhang_avg;
    /**
     * Like the head bean, the sample index is 105.6852. It is stored as received and not derived
     * from any other field.
     */
    private String zhishu;

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setChazhi(String chazhi) {
        this.chazhi = chazhi;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstime(String instime) {
        this.instime = instime;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuyu(String quyu) {
        this.quyu = quyu;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setZhang_avg(String zhang_avg) {
        this.zhang_avg = zhang_avg;
    }

    public void setZhishu(String zhishu) {
        this.zhishu = zhishu;
    }

    public String getAvg() {
        return avg;
    }

    public String getChazhi() {
        return chazhi;
    }

    public String getId() {
        return id;
    }

    public String getInstime() {
        return instime;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getMinprice() {
        return minprice;
    }

    public String getName() {
        return name;
    }

    public String getQuyu() {
        return quyu;
    }

    public String getSheng() {
        return sheng;
    }

    public String getSort() {
        return sort;
    }

    public String getTimes() {
        return times;
    }

    public String getUnit() {
        return unit;
    }

    public String getWeight() {
        return weight;
    }

    public String getZhang_avg() {
        return zhang_avg;
    }

    public String getZhishu() {
        return zhishu;
    }
}
