/*
 * One region's index row, with twelve string fields, each having a setter and a getter. Nothing is
 * computed here: every value, derived ones included, is set separately as received.
 */
package com.landario.zhuyitong.home.bean;

public class TabARuiQiZhiShuBean {
    /**
     * avg : 32.24
     * id : 12
     * quyu : 广西
     * sort : 8
     * sort_name : 广西
     * times : 上涨
     * unit : 元/斤
     * weight : 2.00
     * y_times : 平
     * zhang_avg : 1.55
     * zhang_zhishu : 0.055743
     * zhishu : 105.5743
     */

    private String avg;
    private String id;
    private String quyu;
    private String sort;
    private String sort_name;
    /**
     * Despite its name, the sample puts a direction word here ("上涨"), not a time. y_times holds
     * the same kind of word ("平").
     */
    private String times;
    /**
     * The unit is kept as its own string such as "元/斤", so the display code adds it next to avg.
     */
    private String unit;
    private String weight;
    private String y_times;
    private String zhang_avg;
    /**
     * In the sample, 100 × (1 + 0.055743) = 105.5743 matches zhishu. This class does not compute
     * or enforce that, so a caller changing one must set the other too.
     */
    private String zhang_zhishu;
    private String zhishu;

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuyu(String quyu) {
        this.quyu = quyu;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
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

    public void setY_times(String y_times) {
        this.y_times = y_times;
    }

    public void setZhang_avg(String zhang_avg) {
        this.zhang_avg = zhang_avg;
    }

    public void setZhang_zhishu(String zhang_zhishu) {
        this.zhang_zhishu = zhang_zhishu;
    }

    public void setZhishu(String zhishu) {
        this.zhishu = zhishu;
    }

    public String getAvg() {
        return avg;
    }

    public String getId() {
        return id;
    }

    public String getQuyu() {
        return quyu;
    }

    public String getSort() {
        return sort;
    }

    public String getSort_name() {
        return sort_name;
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

    public String getY_times() {
        return y_times;
    }

    public String getZhang_avg() {
        return zhang_avg;
    }

    public String getZhang_zhishu() {
        return zhang_zhishu;
    }

    public String getZhishu() {
        return zhishu;
    }
}
