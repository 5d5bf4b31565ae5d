package com.landario.zhuyitong.bean;

/**
 * A province's row of the pig price index: price range, average and its change (zhang_avg, a number as text).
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

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getZhang_avg() {
        return zhang_avg;
    }

    public void setZhang_avg(String zhang_avg) {
        this.zhang_avg = zhang_avg;
    }
}
