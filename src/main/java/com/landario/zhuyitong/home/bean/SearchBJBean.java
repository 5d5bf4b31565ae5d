/*
 * One row of a price search result: an address, two forms of the date and several numeric values,
 * all kept as strings with getter and setter pairs.
 */
package com.landario.zhuyitong.home.bean;

public class SearchBJBean {

    /**
     * address : 广西宾阳
     * dpprice : 2460
     * nsprice : 8.00
     * showtime : 01月30日
     * tzprice : 2800
     * w_date : 2018-1-30
     * wsprice : 0.00
     * ymprice : 0.00
     * zlb : 0.00
     */

    private String address;
    /**
     * The values arrive with different precision, such as "2460" and "8.00". A zero comes as the
     * text "0.00", so testing for a missing value means parsing it, not checking for an empty
     * string.
     */
    private String dpprice;
    private String nsprice;
    /**
     * showtime holds a display form such as "01月30日", while w_date holds the full date.
     */
    private String showtime;
    private String tzprice;
    /**
     * The month is not zero-padded ("2018-1-30"), so text order breaks. For example, "2018-2-01"
     * sorts after "2018-10-01" because '2' > '1'. Parse the date before sorting.
     */
    private String w_date;
    private String wsprice;
    private String ymprice;
    private String zlb;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDpprice() {
        return dpprice;
    }

    public void setDpprice(String dpprice) {
        this.dpprice = dpprice;
    }

    public String getNsprice() {
        return nsprice;
    }

    public void setNsprice(String nsprice) {
        this.nsprice = nsprice;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getTzprice() {
        return tzprice;
    }

    public void setTzprice(String tzprice) {
        this.tzprice = tzprice;
    }

    public String getW_date() {
        return w_date;
    }

    public void setW_date(String w_date) {
        this.w_date = w_date;
    }

    public String getWsprice() {
        return wsprice;
    }

    public void setWsprice(String wsprice) {
        this.wsprice = wsprice;
    }

    public String getYmprice() {
        return ymprice;
    }

    public void setYmprice(String ymprice) {
        this.ymprice = ymprice;
    }

    public String getZlb() {
        return zlb;
    }

    public void setZlb(String zlb) {
        this.zlb = zlb;
    }
}
