/*
 * Holds five string fields (weight, sy_vaccine, sw_cost, order_cost and avg) with plain setters
 * and getters. Values are kept as text exactly as set and nothing here converts them to numbers.
 * Fields never set read as null.
 */
package com.landario.zhuyitong.pigtool.bean;

public class PigToolYFJSQInfoBean {

    private String weight;
    private String sy_vaccine;
    private String sw_cost;
    private String order_cost;
    private String avg;

    public void setSy_vaccine(String sy_vaccine) {
        this.sy_vaccine = sy_vaccine;
    }

    public void setSw_cost(String sw_cost) {
        this.sw_cost = sw_cost;
    }

    public void setOrder_cost(String order_cost) {
        this.order_cost = order_cost;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSy_vaccine() {
        return sy_vaccine;
    }

    public String getSw_cost() {
        return sw_cost;
    }

    public String getOrder_cost() {
        return order_cost;
    }

    public String getAvg() {
        return avg;
    }

    public String getWeight() {
        return weight;
    }
}
