package com.landario.zhuyitong.bean;

/**
 * 猪价指数里一个省的一行：价格区间、均价和它的涨跌（zhang_avg，文字形式的数字）。
 */
public class ZytZhiShuBean {
    private String sheng;
    private String minprice;
    private String maxprice;
    private String avg;
    private String zhang_avg;

    public String getSheng() {
        return sheng;
    }

    public String getMinprice() {
        return minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getAvg() {
        return avg;
    }

    public String getZhang_avg() {
        return zhang_avg;
    }

    public void setZhang_avg(String zhang_avg) {
        this.zhang_avg = zhang_avg;
    }
}
