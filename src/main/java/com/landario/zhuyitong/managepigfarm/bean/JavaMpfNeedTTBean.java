/*
 * Carries seven nullable String fields for one record and makes it Parcelable so Android can copy
 * it between components. writeToParcel and the Parcel constructor, reached via CREATOR, walk the
 * fields in the same fixed order from id to pigsty_name. The getters and setters store values
 * unchanged.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfNeedTTBean implements Parcelable {

    private String id;
    private String chanzi;
    private String eb_sn;
    private String brand_name;
    private String field;
    private String yctc;
    private String pigsty_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChanzi() {
        return chanzi;
    }

    public void setChanzi(String chanzi) {
        this.chanzi = chanzi;
    }

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getYctc() {
        return yctc;
    }

    public void setYctc(String yctc) {
        this.yctc = yctc;
    }

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    public JavaMpfNeedTTBean() {
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the String fields, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.chanzi);
        dest.writeString(this.eb_sn);
        dest.writeString(this.brand_name);
        dest.writeString(this.field);
        dest.writeString(this.yctc);
        dest.writeString(this.pigsty_name);
    }

    /**
     * Mirrors writeToParcel's order exactly; null Strings written there come back as null.
     */
    protected JavaMpfNeedTTBean(Parcel in) {
        this.id = in.readString();
        this.chanzi = in.readString();
        this.eb_sn = in.readString();
        this.brand_name = in.readString();
        this.field = in.readString();
        this.yctc = in.readString();
        this.pigsty_name = in.readString();
    }

    /**
     * Static field that Android looks up when rebuilding; each createFromParcel call produces a
     * fresh instance read from the Parcel's current position.
     */
    public static final Creator<JavaMpfNeedTTBean> CREATOR = new Creator<JavaMpfNeedTTBean>() {
        @Override
        public JavaMpfNeedTTBean createFromParcel(Parcel source) {
            return new JavaMpfNeedTTBean(source);
        }

        @Override
        public JavaMpfNeedTTBean[] newArray(int size) {
            return new JavaMpfNeedTTBean[size];
        }
    };
}
