/*
 * Holds one record of thirteen String fields with getters and setters, and implements Parcelable
 * for transfer between Android components. Coded values and their display names sit side by side
 * (immune_cate with immune_cate_name, immune_unit with immune_unit_name). Nothing in the class
 * links them, so each must be set on its own. writeToParcel and the Parcel constructor list the
 * fields in one shared order, and CREATOR is the only way outside code turns a Parcel back into a
 * record.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfMZJDMyjlBean implements Parcelable{

    /**
     * All thirteen fields are private, stay null until set, and are copied as text with no parsing
     * of dates or doses.
     */
    private String chanzi_date;
    private String sow_id;
    private String immune_cate;
    private String immune_dose;
    private String immune_unit;
    private String immune_date;
    private String remark;
    private String id;

    public String getChanzi_date() {
        return chanzi_date;
    }

    public void setChanzi_date(String chanzi_date) {
        this.chanzi_date = chanzi_date;
    }

    public String getSow_id() {
        return sow_id;
    }

    public void setSow_id(String sow_id) {
        this.sow_id = sow_id;
    }

    public String getImmune_cate() {
        return immune_cate;
    }

    public void setImmune_cate(String immune_cate) {
        this.immune_cate = immune_cate;
    }

    public String getImmune_dose() {
        return immune_dose;
    }

    public void setImmune_dose(String immune_dose) {
        this.immune_dose = immune_dose;
    }

    public String getImmune_unit() {
        return immune_unit;
    }

    public void setImmune_unit(String immune_unit) {
        this.immune_unit = immune_unit;
    }

    public String getImmune_date() {
        return immune_date;
    }

    public void setImmune_date(String immune_date) {
        this.immune_date = immune_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getImmune_unit_name() {
        return immune_unit_name;
    }

    public void setImmune_unit_name(String immune_unit_name) {
        this.immune_unit_name = immune_unit_name;
    }

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    public String getImmune_cate_name() {
        return immune_cate_name;
    }

    public void setImmune_cate_name(String immune_cate_name) {
        this.immune_cate_name = immune_cate_name;
    }

    /**
     * These are declared after the accessors but parceled in this same order, after id, as
     * positions 9 to 13.
     */
    private String eb_sn;
    private String field;
    private String immune_unit_name;
    private String pigsty_name;
    private String immune_cate_name;

    /**
     * Leaves every field null. Setting immune_cate does not fill immune_cate_name, or the reverse.
     */
    public JavaMpfMZJDMyjlBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because the record holds only Strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields by position only. The Parcel constructor must read them in the
        // identical order, or values land in the wrong fields. A null field is written as a null
        // string and read back as null.
        dest.writeString(this.chanzi_date);
        dest.writeString(this.sow_id);
        dest.writeString(this.immune_cate);
        dest.writeString(this.immune_dose);
        dest.writeString(this.immune_unit);
        dest.writeString(this.immune_date);
        dest.writeString(this.remark);
        dest.writeString(this.id);
        dest.writeString(this.eb_sn);
        dest.writeString(this.field);
        dest.writeString(this.immune_unit_name);
        dest.writeString(this.pigsty_name);
        dest.writeString(this.immune_cate_name);
    }

    /**
     * Reads the thirteen strings in the order writeToParcel wrote them, from chanzi_date through
     * immune_cate_name.
     */
    protected JavaMpfMZJDMyjlBean(Parcel in) {
        this.chanzi_date = in.readString();
        this.sow_id = in.readString();
        this.immune_cate = in.readString();
        this.immune_dose = in.readString();
        this.immune_unit = in.readString();
        this.immune_date = in.readString();
        this.remark = in.readString();
        this.id = in.readString();
        this.eb_sn = in.readString();
        this.field = in.readString();
        this.immune_unit_name = in.readString();
        this.pigsty_name = in.readString();
        this.immune_cate_name = in.readString();
    }

    /**
     * Android locates this public static final field named CREATOR when it unparcels the record,
     * for instance from an Intent extra.
     */
    public static final Parcelable.Creator<JavaMpfMZJDMyjlBean> CREATOR = new Parcelable.Creator<JavaMpfMZJDMyjlBean>() {
        @Override
        public JavaMpfMZJDMyjlBean createFromParcel(Parcel source) {
            return new JavaMpfMZJDMyjlBean(source);
        }

        @Override
        public JavaMpfMZJDMyjlBean[] newArray(int size) {
            // Returns a null-filled array of the requested size, which the framework fills when it
            // reads a typed array.
            return new JavaMpfMZJDMyjlBean[size];
        }
    };
}
