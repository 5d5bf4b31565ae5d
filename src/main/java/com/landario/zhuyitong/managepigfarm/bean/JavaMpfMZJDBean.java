/*
 * Holds one record as twenty-six String fields with plain getters and setters, and lets Android
 * pass it between components through a Parcel. writeToParcel writes every field in a fixed
 * sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two lists must always change together. No value is parsed or checked. Counts,
 * dates and codes all stay as text exactly as they were set, and any conversion is left to the
 * code that reads them.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfMZJDBean implements Parcelable{

    /**
     * These fields have no access modifier. Other classes in this package can therefore read and
     * assign them directly, without going through the setters. Each field is null until it is set
     * or read from a Parcel.
     */
    String peizhong_id;
    String days;
    String chanzi_date;
    String durable_years;
    String strain;
    String add_time;
    String pulic_time;
    String cate_id;
    String eb_sn;
    String pigsty;
    String field;
    String brand_name;
    String status;
    String yctc;
    String in_weight;
    String in_time;
    String birth_time;
    String company;
    String remark;
    String img1;
    String img2;
    String img3;

    public String getPeizhong_id() {
        return peizhong_id;
    }

    public void setPeizhong_id(String peizhong_id) {
        this.peizhong_id = peizhong_id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getChanzi_date() {
        return chanzi_date;
    }

    public void setChanzi_date(String chanzi_date) {
        this.chanzi_date = chanzi_date;
    }

    public String getDurable_years() {
        return durable_years;
    }

    public void setDurable_years(String durable_years) {
        this.durable_years = durable_years;
    }

    public String getStrain() {
        return strain;
    }

    public void setStrain(String strain) {
        this.strain = strain;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPulic_time() {
        return pulic_time;
    }

    public void setPulic_time(String pulic_time) {
        this.pulic_time = pulic_time;
    }

    /**
     * These four fields are declared after some of the accessors, but writeToParcel still sends
     * them last, after img3, in the order id, cate_name, status_name, pigsty_name.
     */
    String id;
    String cate_name;
    String status_name;
    String pigsty_name;

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves every field null. Callers fill the record through the setters or, from inside this
     * package, by assigning the fields directly.
     */
    public JavaMpfMZJDBean() {
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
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

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYctc() {
        return yctc;
    }

    public void setYctc(String yctc) {
        this.yctc = yctc;
    }

    public String getIn_weight() {
        return in_weight;
    }

    public void setIn_weight(String in_weight) {
        this.in_weight = in_weight;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getBirth_time() {
        return birth_time;
    }

    public void setBirth_time(String birth_time) {
        this.birth_time = birth_time;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }


    /**
     * Returns 0 because the record carries only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields one after another, with no names, tags or count, so the reader can tell
     * them apart only by position. Adding, removing or moving a line here without the same change
     * in the Parcel constructor would shift every later value into the wrong field. For example,
     * dropping the days line would make chanzi_date receive the days value. A null field is
     * written as a null string and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.peizhong_id);
        dest.writeString(this.days);
        dest.writeString(this.chanzi_date);
        dest.writeString(this.durable_years);
        dest.writeString(this.strain);
        dest.writeString(this.add_time);
        dest.writeString(this.pulic_time);
        dest.writeString(this.cate_id);
        dest.writeString(this.eb_sn);
        dest.writeString(this.pigsty);
        dest.writeString(this.field);
        dest.writeString(this.brand_name);
        dest.writeString(this.status);
        dest.writeString(this.yctc);
        dest.writeString(this.in_weight);
        dest.writeString(this.in_time);
        dest.writeString(this.birth_time);
        dest.writeString(this.company);
        dest.writeString(this.remark);
        dest.writeString(this.img1);
        dest.writeString(this.img2);
        dest.writeString(this.img3);
        dest.writeString(this.id);
        dest.writeString(this.cate_name);
        dest.writeString(this.status_name);
        dest.writeString(this.pigsty_name);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Being protected, it is
     * reached from outside this package and its subclasses only through CREATOR.
     */
    protected JavaMpfMZJDBean(Parcel in) {
        this.peizhong_id = in.readString();
        this.days = in.readString();
        this.chanzi_date = in.readString();
        this.durable_years = in.readString();
        this.strain = in.readString();
        this.add_time = in.readString();
        this.pulic_time = in.readString();
        this.cate_id = in.readString();
        this.eb_sn = in.readString();
        this.pigsty = in.readString();
        this.field = in.readString();
        this.brand_name = in.readString();
        this.status = in.readString();
        this.yctc = in.readString();
        this.in_weight = in.readString();
        this.in_time = in.readString();
        this.birth_time = in.readString();
        this.company = in.readString();
        this.remark = in.readString();
        this.img1 = in.readString();
        this.img2 = in.readString();
        this.img3 = in.readString();
        this.id = in.readString();
        this.cate_name = in.readString();
        this.status_name = in.readString();
        this.pigsty_name = in.readString();
    }

    /**
     * The Android framework looks this object up by the name CREATOR when it rebuilds an instance
     * from a Parcel, such as a Bundle or Intent extra. It must therefore stay public, static and
     * final under this exact name.
     */
    public static final Parcelable.Creator<JavaMpfMZJDBean> CREATOR = new Parcelable.Creator<JavaMpfMZJDBean>() {
        @Override
        public JavaMpfMZJDBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the 26 strings starting at the
            // Parcel's current position.
            return new JavaMpfMZJDBean(source);
        }

        @Override
        public JavaMpfMZJDBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework uses it
            // when it unparcels a typed array and fills the slots itself.
            return new JavaMpfMZJDBean[size];
        }
    };
}
