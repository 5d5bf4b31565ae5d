/*
 * Holds one record of counts and weights tied to a sow_id and a delivery date, with every value
 * kept as a string, and makes it Parcelable so it can be passed between Android components. Values
 * arrive either through the setters or by restoring from a Parcel. writeToParcel flattens all 15
 * fields and the Parcel constructor reads them back in the same fixed order, and that shared order
 * is the only link between the two methods. No value is parsed, checked or defaulted, so each
 * field stays null until it is set and is returned exactly as stored.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfChanZijlBean implements Parcelable {

    /**
     * eb_sn
     * brand_name
     * total_nums
     * 分娩日期
     * id
     * 窝号   yctc
     * 仔猪总数
     */
    private String eb_sn;
    private String brand_name;
    /**
     * Figures such as total_nums, the other *_nums fields and litter_weight are strings, so a
     * caller doing arithmetic must parse them and handle null or non-numeric text itself, because
     * nothing in this class does it.
     */
    private String total_nums;
    private String yctc;
    private String sow_id;
    private String delivery_date;
    private String jz_nums;
    private String rz_nums;
    private String jx_nums;
    private String st_nums;
    private String effective_nums;
    private String litter_weight;
    private String czny;
    private String remark;
    private String id;

    public String getYctc() {
        return yctc;
    }

    public void setYctc(String yctc) {
        this.yctc = yctc;
    }


    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }


    public String getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(String total_nums) {
        this.total_nums = total_nums;
    }


    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves all 15 fields null, so the record holds data only after the setters run; unset fields
     * are still written to a Parcel as null.
     */
    public JavaMpfChanZijlBean() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
     * never reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the strings back to back with no names or tags, so the position is the only thing
        // that identifies a value. The Parcel constructor must read in exactly this sequence. For
        // example, if only the first two writes were swapped, a restored copy would hold the
        // brand_name text in eb_sn and the reverse. The flags argument is ignored because every
        // field is a plain string.
        dest.writeString(eb_sn);
        dest.writeString(brand_name);
        dest.writeString(total_nums);
        dest.writeString(yctc);
        dest.writeString(sow_id);
        dest.writeString(delivery_date);
        dest.writeString(jz_nums);
        dest.writeString(rz_nums);
        dest.writeString(jx_nums);
        dest.writeString(st_nums);
        dest.writeString(effective_nums);
        dest.writeString(litter_weight);
        dest.writeString(czny);
        dest.writeString(remark);
        dest.writeString(id);


    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a Parcel, so
     * its name, static modifier and type must stay as they are.
     */
    public static final Parcelable.Creator<JavaMpfChanZijlBean> CREATOR = new Parcelable.Creator<JavaMpfChanZijlBean>() {
        @Override
        public JavaMpfChanZijlBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all the reading.
            return new JavaMpfChanZijlBean(source);
        }

        @Override
        public JavaMpfChanZijlBean[] newArray(int size) {
            // Returns an array of size empty (null) slots; Parcel fills them when it reads a typed
            // array of this class.
            return new JavaMpfChanZijlBean[size];
        }
    };

    /**
     * 实现parcelable方法读取数据
     */
    protected JavaMpfChanZijlBean(Parcel in) {


        // Reads the 15 strings in the same order writeToParcel wrote them, and a null that was
        // written comes back as null. A new field needs one write and one read at matching
        // positions in both methods. Otherwise every field after the mismatch gets its neighbour's
        // value.
        eb_sn = in.readString();
        brand_name = in.readString();
        total_nums = in.readString();
        yctc = in.readString();
        sow_id = in.readString();
        delivery_date = in.readString();
        jz_nums = in.readString();
        rz_nums = in.readString();
        jx_nums = in.readString();
        st_nums = in.readString();
        effective_nums = in.readString();
        litter_weight = in.readString();
        czny = in.readString();
        remark = in.readString();
        id = in.readString();


    }


}
