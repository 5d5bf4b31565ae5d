/*
 * Mutable value object implementing AdBeanInface, whose getAd_url is supplied by the ad_url field;
 * it carries two strings, two ints and a float through plain accessors.
 */
package com.landario.zhuyitong.base.bean;

import com.landario.zhuyitong.base.newinterface.AdBeanInface;

public class ImageAutoBean implements AdBeanInface {
    /**
     * The string fields start empty, so their getters return "" rather than null unless a setter
     * passes null.
     */
    private String ad_url = "";
    private String pic = "";
    private int magin = 0;
    /**
     * Starts at 1, unlike the other numeric fields, which start at 0.
     */
    private float kg_bl = 1;
    private int drawable = 0;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    public float getKg_bl() {
        return kg_bl;
    }

    public void setKg_bl(float kg_bl) {
        this.kg_bl = kg_bl;
    }

    @Override
    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public int getMagin() {
        return magin;
    }

    public void setMagin(int magin) {
        this.magin = magin;
    }
}
