/*
 * Holds one sow's mating and status record as strings, including status and mating mode both as
 * codes and as display names, up to three boar fields, staff id and name, a mating date and a day
 * count. It is Parcelable so it can be handed between Android components. The setters fill it, or
 * the Parcel constructor rebuilds it. writeToParcel and that constructor process the same 19
 * fields in one fixed sequence, which must stay identical in both. Values are never parsed or
 * cross-checked, so code and name pairs can disagree if only one side is set.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfDaiChanmzBean implements Parcelable {

    /**
     * yuchan_date : 2018-11-27
     * field : 1
     * brand_name : 二元猪1
     * pigsty_name : 妊娠猪舍C&#xfe65;&#xfe65;&#xfe65;&#xfe65;&#xfe65;&#xfe65;
     * days : 6
     * sow_id : 563
     * mating_mode : 3
     * eb_sn : 13141110072
     * now_status : 39
     * first_boar : null
     * second_boar : null
     * third_boar : null
     * staff_id : null
     * mating_date : null
     * expected_boar : 1
     * taici : 4
     * now_status_name : 待分娩
     * mating_mode_name : 人工授精
     * staff_name : tester
     */
    private String yuchan_date;
    private String field;
    private String brand_name;
    private String pigsty_name;
    /**
     * days and taici are stored as text even when numeric, so callers must parse them and deal
     * with null or non-numeric input themselves.
     */
    private String days;
    private String sow_id;
    private String mating_mode;
    private String eb_sn;
    /**
     * now_status and mating_mode are codes whose readable labels sit in now_status_name and
     * mating_mode_name. Each pair is stored separately, so changing a code here never updates its
     * label.
     */
    private String now_status;
    /**
     * The three boar fields, staff_id and mating_date can be null. writeString and readString
     * carry a null through a Parcel unchanged, so a restored copy still holds null rather than an
     * empty string.
     */
    private String first_boar;
    private String second_boar;
    private String third_boar;
    private String staff_id;
    private String mating_date;
    private String expected_boar;
    private String taici;
    private String now_status_name;
    private String mating_mode_name;
    private String staff_name;

    public String getYuchan_date() {
        return yuchan_date;
    }

    public void setYuchan_date(String yuchan_date) {
        this.yuchan_date = yuchan_date;
    }


    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    public String getSow_id() {
        return sow_id;
    }

    public void setSow_id(String sow_id) {
        this.sow_id = sow_id;
    }

    public String getMating_mode() {
        return mating_mode;
    }

    public void setMating_mode(String mating_mode) {
        this.mating_mode = mating_mode;
    }

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    public String getNow_status() {
        return now_status;
    }

    public void setNow_status(String now_status) {
        this.now_status = now_status;
    }

    public String getFirst_boar() {
        return first_boar;
    }

    public void setFirst_boar(String first_boar) {
        this.first_boar = first_boar;
    }

    public String getSecond_boar() {
        return second_boar;
    }

    public void setSecond_boar(String second_boar) {
        this.second_boar = second_boar;
    }

    public String getThird_boar() {
        return third_boar;
    }

    public void setThird_boar(String third_boar) {
        this.third_boar = third_boar;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getMating_date() {
        return mating_date;
    }

    public void setMating_date(String mating_date) {
        this.mating_date = mating_date;
    }

    public String getExpected_boar() {
        return expected_boar;
    }

    public void setExpected_boar(String expected_boar) {
        this.expected_boar = expected_boar;
    }

    public String getTaici() {
        return taici;
    }

    public void setTaici(String taici) {
        this.taici = taici;
    }

    public String getNow_status_name() {
        return now_status_name;
    }

    public void setNow_status_name(String now_status_name) {
        this.now_status_name = now_status_name;
    }

    public String getMating_mode_name() {
        return mating_mode_name;
    }

    public void setMating_mode_name(String mating_mode_name) {
        this.mating_mode_name = mating_mode_name;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    /**
     * Leaves all 19 fields null until the setters run.
     */
    public JavaMpfDaiChanmzBean() {
    }

    /**
     * These brand_name accessors sit apart from the others, but that has no effect on the Parcel
     * layout, which is set only by writeToParcel and the Parcel constructor, where brand_name is
     * third.
     */
    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes 19 strings back to back, identified only by position. The Parcel constructor must
        // read them in this same sequence. For example, if a new write were added after field
        // without a matching read, the constructor would load that new value into brand_name and
        // shift each later field by one. The flags argument is not used.
        dest.writeString(yuchan_date);
        dest.writeString(field);
        dest.writeString(brand_name);
        dest.writeString(pigsty_name);
        dest.writeString(days);
        dest.writeString(sow_id);
        dest.writeString(mating_mode);
        dest.writeString(eb_sn);
        dest.writeString(now_status);
        dest.writeString(first_boar);
        dest.writeString(second_boar);
        dest.writeString(third_boar);
        dest.writeString(staff_id);
        dest.writeString(mating_date);
        dest.writeString(expected_boar);
        dest.writeString(taici);
        dest.writeString(now_status_name);
        dest.writeString(mating_mode_name);
        dest.writeString(staff_name);

    }


    /**
     * Android finds this static field by the name CREATOR when it recreates the object from a
     * Parcel, so the name, modifiers and type must not change.
     */
    public static final Parcelable.Creator<JavaMpfDaiChanmzBean> CREATOR = new Parcelable.Creator<JavaMpfDaiChanmzBean>() {
        @Override
        public JavaMpfDaiChanmzBean createFromParcel(Parcel source) {
            // Hands the Parcel to the protected constructor, which reads every field.
            return new JavaMpfDaiChanmzBean(source);
        }

        @Override
        public JavaMpfDaiChanmzBean[] newArray(int size) {
            // Returns an array of size null entries that Parcel fills when reading a typed array.
            return new JavaMpfDaiChanmzBean[size];
        }
    };

    /**
     * 实现parcelable方法读取数据
     */
    protected JavaMpfDaiChanmzBean(Parcel in) {

        // Reads the fields in the order writeToParcel wrote them, from yuchan_date through
        // staff_name. Any change to one list has to be made at the same position in the other.
        yuchan_date = in.readString();
        field = in.readString();
        brand_name = in.readString();
        pigsty_name = in.readString();
        days = in.readString();
        sow_id = in.readString();
        mating_mode = in.readString();
        eb_sn = in.readString();
        now_status = in.readString();
        first_boar = in.readString();
        second_boar = in.readString();
        third_boar = in.readString();
        staff_id = in.readString();
        mating_date = in.readString();
        expected_boar = in.readString();
        taici = in.readString();
        now_status_name = in.readString();
        mating_mode_name = in.readString();
        staff_name = in.readString();


    }
}
