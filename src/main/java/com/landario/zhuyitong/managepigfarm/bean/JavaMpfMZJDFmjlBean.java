/*
 * Carries one record of fifteen String fields with getters and setters, and implements Parcelable
 * so Android can copy it between components. The fields are private, so they change only through
 * the setters or through the Parcel constructor that CREATOR calls. writeToParcel and that
 * constructor walk the fields in the same order, which here matches declaration order even though
 * four fields and id are declared below the accessors. Numeric-looking values such as total_nums
 * or litter_weight are kept as text, so any sum or comparison is left to callers.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfMZJDFmjlBean implements Parcelable{
    /**
     * Every field starts as null under the no-argument constructor and stays null until it is set
     * or read from a Parcel.
     */
    private String taici;
    private String yctc;
    private String mating_date;
    private String total_nums;
    private String sow_id;
    private String delivery_date;
    private String jz_nums;
    private String rz_nums;
    private String jx_nums;
    private String st_nums;

    public String getYctc() {
        return yctc;
    }

    public void setYctc(String yctc) {
        this.yctc = yctc;
    }

    public String getMating_date() {
        return mating_date;
    }

    public void setMating_date(String mating_date) {
        this.mating_date = mating_date;
    }

    public String getTaici() {
        return taici;
    }

    public void setTaici(String taici) {
        this.taici = taici;
    }

    public String getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(String total_nums) {
        this.total_nums = total_nums;
    }

    public String getSow_id() {
        return sow_id;
    }

    public void setSow_id(String sow_id) {
        this.sow_id = sow_id;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    /**
     * Leaves all fields null. The record is expected to be filled through the setters.
     */
    public JavaMpfMZJDFmjlBean() {
    }

    public String getJz_nums() {
        return jz_nums;
    }

    public void setJz_nums(String jz_nums) {
        this.jz_nums = jz_nums;
    }

    public String getRz_nums() {
        return rz_nums;
    }

    public void setRz_nums(String rz_nums) {
        this.rz_nums = rz_nums;
    }

    public String getJx_nums() {
        return jx_nums;
    }

    public void setJx_nums(String jx_nums) {
        this.jx_nums = jx_nums;
    }

    public String getSt_nums() {
        return st_nums;
    }

    public void setSt_nums(String st_nums) {
        this.st_nums = st_nums;
    }

    public String getEffective_nums() {
        return effective_nums;
    }

    public void setEffective_nums(String effective_nums) {
        this.effective_nums = effective_nums;
    }

    public String getLitter_weight() {
        return litter_weight;
    }

    public void setLitter_weight(String litter_weight) {
        this.litter_weight = litter_weight;
    }

    public String getCzny() {
        return czny;
    }

    public void setCzny(String czny) {
        this.czny = czny;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * These are declared after their accessors but still take parcel positions 11 to 14, between
     * st_nums and id.
     */
    private String effective_nums;
    private String litter_weight;
    private String czny;
    private String remark;

    /**
     * Written and read last, so a record's id always comes after remark in the Parcel stream.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Writes the fifteen fields as plain strings in a fixed order, with no field names. The Parcel
     * constructor matches values to fields purely by this order. A null field is written as a null
     * string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taici);
        dest.writeString(this.yctc);
        dest.writeString(this.mating_date);
        dest.writeString(this.total_nums);
        dest.writeString(this.sow_id);
        dest.writeString(this.delivery_date);
        dest.writeString(this.jz_nums);
        dest.writeString(this.rz_nums);
        dest.writeString(this.jx_nums);
        dest.writeString(this.st_nums);
        dest.writeString(this.effective_nums);
        dest.writeString(this.litter_weight);
        dest.writeString(this.czny);
        dest.writeString(this.remark);
        dest.writeString(this.id);
    }

    /**
     * Mirrors writeToParcel line for line. Inserting a field in one list but not the other would
     * misalign every following value. For example, with an extra read before yctc, yctc would
     * receive the mating_date string.
     */
    protected JavaMpfMZJDFmjlBean(Parcel in) {
        this.taici = in.readString();
        this.yctc = in.readString();
        this.mating_date = in.readString();
        this.total_nums = in.readString();
        this.sow_id = in.readString();
        this.delivery_date = in.readString();
        this.jz_nums = in.readString();
        this.rz_nums = in.readString();
        this.jx_nums = in.readString();
        this.st_nums = in.readString();
        this.effective_nums = in.readString();
        this.litter_weight = in.readString();
        this.czny = in.readString();
        this.remark = in.readString();
        this.id = in.readString();
    }

    /**
     * Found by the framework under the exact name CREATOR. It rebuilds a record through the Parcel
     * constructor and must stay public static final.
     */
    public static final Parcelable.Creator<JavaMpfMZJDFmjlBean> CREATOR = new Parcelable.Creator<JavaMpfMZJDFmjlBean>() {
        @Override
        public JavaMpfMZJDFmjlBean createFromParcel(Parcel source) {
            return new JavaMpfMZJDFmjlBean(source);
        }

        @Override
        public JavaMpfMZJDFmjlBean[] newArray(int size) {
            // Creates a null-filled array of the given size. The framework fills it during
            // unparceling of typed arrays.
            return new JavaMpfMZJDFmjlBean[size];
        }
    };
}
