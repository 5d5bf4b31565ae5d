/*
 * Carries 27 string fields about a sow, its boars, mating, pen, staff, reminder and status between
 * Android components by flattening them into a Parcel and rebuilding them from it. writeToParcel
 * writes every field in one fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The public no-argument constructor and the setters
 * fill an instance some other way. The class does not parse, validate or relate any of the values.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfRenShenglBean implements Parcelable {

    /**
     * Parcelable requires this static CREATOR field; the framework looks it up by name when it
     * needs to rebuild instances from a Parcel.
     */
    public static final Creator<JavaMpfRenShenglBean> CREATOR = new Creator<JavaMpfRenShenglBean>() {
        @Override
        public JavaMpfRenShenglBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the strings in the exact
            // sequence writeToParcel produced them.
            return new JavaMpfRenShenglBean(in);
        }

        @Override
        public JavaMpfRenShenglBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new JavaMpfRenShenglBean[size];
        }
    };

    /**
     * Every field is a String, even dates and counts, so no conversion happens here; each one may
     * be null, since writeString and readString carry null through a round trip.
     */
    private String cate_name;
    private String reminder_name;
    private String reminder_remark;
    private String status;

    /**
     * Nothing in this class keeps status_name in step with status; each is set and parcelled on
     * its own.
     */
    private String status_name;
    private String yuchan_date;

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    /**
     * Declared after its accessors, but source position has no effect on parcelling: writeToParcel
     * puts logs first.
     */
    private String logs;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    private String field;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    private String brand_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getSow_id() {
        return sow_id;
    }

    public void setSow_id(String sow_id) {
        this.sow_id = sow_id;
    }

    private String sow_id;

    public String getMating_mode() {
        return mating_mode;
    }

    public void setMating_mode(String mating_mode) {
        this.mating_mode = mating_mode;
    }

    private String mating_mode;

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    private String eb_sn;

    public String getPigsty() {
        return pigsty;
    }

    public void setPigsty(String pigsty) {
        this.pigsty = pigsty;
    }

    private String pigsty;

    public String getNow_status() {
        return now_status;
    }

    public void setNow_status(String now_status) {
        this.now_status = now_status;
    }

    private String now_status;

    public String getFirst_boar() {
        return first_boar;
    }

    public void setFirst_boar(String first_boar) {
        this.first_boar = first_boar;
    }

    /**
     * first_boar, second_boar and third_boar are three separate fields rather than a list, so each
     * has its own slot in the parcel order.
     */
    private String first_boar;

    public String getSecond_boar() {
        return second_boar;
    }

    public void setSecond_boar(String second_boar) {
        this.second_boar = second_boar;
    }

    private String second_boar;

    public String getThird_boar() {
        return third_boar;
    }

    public void setThird_boar(String third_boar) {
        this.third_boar = third_boar;
    }

    private String third_boar;

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    private String staff_id;

    public String getMating_date() {
        return mating_date;
    }

    public void setMating_date(String mating_date) {
        this.mating_date = mating_date;
    }

    private String mating_date;

    public String getExpected_boar() {
        return expected_boar;
    }

    public void setExpected_boar(String expected_boar) {
        this.expected_boar = expected_boar;
    }

    private String expected_boar;

    public String getTaici() {
        return taici;
    }

    public void setTaici(String taici) {
        this.taici = taici;
    }

    private String taici;

    public String getNow_status_name() {
        return now_status_name;
    }

    public void setNow_status_name(String now_status_name) {
        this.now_status_name = now_status_name;
    }

    private String now_status_name;

    public String getMating_mode_name() {
        return mating_mode_name;
    }

    public void setMating_mode_name(String mating_mode_name) {
        this.mating_mode_name = mating_mode_name;
    }

    private String mating_mode_name;

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    private String staff_name;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Held as text, so no arithmetic or range check is applied to it in this class.
     */
    private String days;

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    private String pigsty_name;

    /**
     * Leaves all 27 fields null; such an instance can still be parcelled because writeString
     * accepts null.
     */
    public JavaMpfRenShenglBean() {
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getReminder_name() {
        return reminder_name;
    }

    public void setReminder_name(String reminder_name) {
        this.reminder_name = reminder_name;
    }

    public String getReminder_remark() {
        return reminder_remark;
    }

    public void setReminder_remark(String reminder_remark) {
        this.reminder_remark = reminder_remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getYuchan_date() {
        return yuchan_date;
    }

    public void setYuchan_date(String yuchan_date) {
        this.yuchan_date = yuchan_date;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is a contract with the Parcel constructor: adding, removing or
        // moving a field means changing both lists at the same position. Otherwise every later
        // value shifts into the wrong field, for example status landing in reminder_remark.
        dest.writeString(this.logs);
        dest.writeString(this.cate_name);
        dest.writeString(this.reminder_name);
        dest.writeString(this.reminder_remark);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        dest.writeString(this.yuchan_date);
        dest.writeString(this.field);
        dest.writeString(this.brand_name);
        dest.writeString(this.id);
        dest.writeString(this.sow_id);
        dest.writeString(this.mating_mode);
        dest.writeString(this.eb_sn);
        dest.writeString(this.pigsty);
        dest.writeString(this.now_status);
        dest.writeString(this.first_boar);
        dest.writeString(this.second_boar);
        dest.writeString(this.third_boar);
        dest.writeString(this.staff_id);
        dest.writeString(this.mating_date);
        dest.writeString(this.expected_boar);
        dest.writeString(this.taici);
        dest.writeString(this.now_status_name);
        dest.writeString(this.mating_mode_name);
        dest.writeString(this.staff_name);
        dest.writeString(this.days);
        dest.writeString(this.pigsty_name);
    }

    /**
     * Used only by CREATOR. Reads the strings in write order, logs first and pigsty_name 27th, so
     * each readString must match the writeString at the same index.
     */
    protected JavaMpfRenShenglBean(Parcel in) {
        this.logs = in.readString();
        this.cate_name = in.readString();
        this.reminder_name = in.readString();
        this.reminder_remark = in.readString();
        this.status = in.readString();
        this.status_name = in.readString();
        this.yuchan_date = in.readString();
        this.field = in.readString();
        this.brand_name = in.readString();
        this.id = in.readString();
        this.sow_id = in.readString();
        this.mating_mode = in.readString();
        this.eb_sn = in.readString();
        this.pigsty = in.readString();
        this.now_status = in.readString();
        this.first_boar = in.readString();
        this.second_boar = in.readString();
        this.third_boar = in.readString();
        this.staff_id = in.readString();
        this.mating_date = in.readString();
        this.expected_boar = in.readString();
        this.taici = in.readString();
        this.now_status_name = in.readString();
        this.mating_mode_name = in.readString();
        this.staff_name = in.readString();
        this.days = in.readString();
        this.pigsty_name = in.readString();
    }
}
