/*
 * Carries one list-item record with a pigsty identifier and name, a field value, birth and weaning
 * dates and identifiers, all as strings, and makes it Parcelable so it can cross Android component
 * boundaries. writeToParcel and the Parcel constructor handle the same 9 fields in the same fixed
 * order, and keeping those two sequences aligned is the only contract in the class. Nothing is
 * validated, so null or malformed values pass through unchanged.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfDPMZItemBean implements Parcelable {


    /**
     * weaning_date : 2018-11-15
     * eb_sn : 13141112027
     * id : 58
     * pigsty : 40
     * field : 5
     * yctc : 12
     * birth_time : 2018-09-06
     * brand_name : 英
     * pigsty_name : 妊娠猪舍CCC
     */

    private String weaning_date;
    private String eb_sn;
    private String id;
    /**
     * pigsty holds an identifier and pigsty_name its display text. They are set independently, so
     * nothing here keeps the two consistent.
     */
    private String pigsty;
    private String field;
    private String yctc;
    /**
     * birth_time and weaning_date are kept as raw text, so any date comparison or formatting must
     * be done by the caller.
     */
    private String birth_time;
    private String brand_name;
    private String pigsty_name;

    public String getWeaning_date() {
        return weaning_date;
    }

    public void setWeaning_date(String weaning_date) {
        this.weaning_date = weaning_date;
    }

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPigsty() {
        return pigsty;
    }

    public void setPigsty(String pigsty) {
        this.pigsty = pigsty;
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

    public String getBirth_time() {
        return birth_time;
    }

    public void setBirth_time(String birth_time) {
        this.birth_time = birth_time;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public JavaMpfDPMZItemBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The 9 values are written positionally, and the Parcel constructor must read them in this
        // order. Inserting a write here without the matching read would shift every later value by
        // one slot.
        dest.writeString(weaning_date);
        dest.writeString(eb_sn);
        dest.writeString(id);
        dest.writeString(pigsty);
        dest.writeString(field);
        dest.writeString(yctc);
        dest.writeString(birth_time);
        dest.writeString(brand_name);
        dest.writeString(pigsty_name);

    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must keep this
     * name and type.
     */
    public static final Parcelable.Creator<JavaMpfDPMZItemBean> CREATOR = new Parcelable.Creator<JavaMpfDPMZItemBean>() {
        @Override
        public JavaMpfDPMZItemBean createFromParcel(Parcel source) {
            return new JavaMpfDPMZItemBean(source);
        }

        @Override
        public JavaMpfDPMZItemBean[] newArray(int size) {
            // Returns an array of size null slots for Parcel to fill.
            return new JavaMpfDPMZItemBean[size];
        }
    };

    /**
     * 实现parcelable方法读取数据
     */
    protected JavaMpfDPMZItemBean(Parcel in) {


        // Mirrors the write order exactly, so weaning_date is read first and pigsty_name last; a
        // null written for any field is read back as null.
        weaning_date = in.readString();
        eb_sn = in.readString();
        id = in.readString();
        pigsty = in.readString();
        field = in.readString();
        yctc = in.readString();
        birth_time = in.readString();
        brand_name = in.readString();
        pigsty_name = in.readString();


    }


}
