/*
 * Describes one reminder setting with its name, remark, category and time-category ids paired with
 * their display names, a day count, a status code and name, an owner uid, a piggery id and an add
 * time, all as strings. It is Parcelable so a reminder can be passed between Android components.
 * The record is filled through the setters or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor move the 13 fields in one shared order, and that order is the contract between them.
 * No field is parsed or validated.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfGuanLitxBean implements Parcelable {

    /**
     * id : 53
     * uid : 4
     * piggery_id : 1
     * reminder_name : 增加注射类型
     * reminder_cate_id : 4
     * reminder_time_cate_id : 2
     * reminder_days : 2
     * reminder_remark : 记得增加注射类型
     * status : 1
     * add_time : 1537934801
     * reminder_cate_name : tester_11
     * reminder_time_cate_name : 每月
     * status_name : 启用
     */
    private String id;
    private String uid;
    private String piggery_id;
    private String reminder_name;
    /**
     * reminder_cate_id and reminder_time_cate_id each have a matching *_name field for display.
     * The id and the name are set independently, so the class does not keep them in step.
     */
    private String reminder_cate_id;
    private String reminder_time_cate_id;
    /**
     * reminder_days is text even though it holds a count, so a caller that schedules from it must
     * parse it and handle null or non-numeric values.
     */
    private String reminder_days;
    private String reminder_remark;
    /**
     * status carries the code and status_name its label. A change to one does not touch the other.
     */
    private String status;
    /**
     * add_time is kept as the raw string it was set with. The class does no conversion, so
     * interpreting it is left to the caller.
     */
    private String add_time;
    private String reminder_cate_name;
    private String reminder_time_cate_name;
    private String status_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPiggery_id() {
        return piggery_id;
    }

    public void setPiggery_id(String piggery_id) {
        this.piggery_id = piggery_id;
    }

    public String getReminder_name() {
        return reminder_name;
    }

    public void setReminder_name(String reminder_name) {
        this.reminder_name = reminder_name;
    }

    public String getReminder_cate_id() {
        return reminder_cate_id;
    }

    public void setReminder_cate_id(String reminder_cate_id) {
        this.reminder_cate_id = reminder_cate_id;
    }

    public String getReminder_time_cate_id() {
        return reminder_time_cate_id;
    }

    public void setReminder_time_cate_id(String reminder_time_cate_id) {
        this.reminder_time_cate_id = reminder_time_cate_id;
    }

    public String getReminder_days() {
        return reminder_days;
    }

    public void setReminder_days(String reminder_days) {
        this.reminder_days = reminder_days;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReminder_cate_name() {
        return reminder_cate_name;
    }

    public void setReminder_cate_name(String reminder_cate_name) {
        this.reminder_cate_name = reminder_cate_name;
    }

    public String getReminder_time_cate_name() {
        return reminder_time_cate_name;
    }

    public void setReminder_time_cate_name(String reminder_time_cate_name) {
        this.reminder_time_cate_name = reminder_time_cate_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Leaves all 13 fields null until set.
     */
    public JavaMpfGuanLitxBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in the record is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the 13 strings positionally, starting with id and ending with status_name. The
        // Parcel constructor must read them in this order. For example, dropping the uid write
        // alone would make the restored uid hold piggery_id and shift every later field by one.
        // The flags argument is ignored.
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(piggery_id);
        dest.writeString(reminder_name);
        dest.writeString(reminder_cate_id);
        dest.writeString(reminder_time_cate_id);
        dest.writeString(reminder_days);
        dest.writeString(reminder_remark);
        dest.writeString(status);
        dest.writeString(add_time);
        dest.writeString(reminder_cate_name);
        dest.writeString(reminder_time_cate_name);
        dest.writeString(status_name);

    }


    /**
     * The Android runtime locates this static field by the name CREATOR when unparcelling, so its
     * name and type must stay fixed.
     */
    public static final Parcelable.Creator<JavaMpfGuanLitxBean> CREATOR = new Parcelable.Creator<JavaMpfGuanLitxBean>() {
        @Override
        public JavaMpfGuanLitxBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor that reads from the Parcel.
            return new JavaMpfGuanLitxBean(source);
        }

        @Override
        public JavaMpfGuanLitxBean[] newArray(int size) {
            // Returns an array of size null slots for Parcel to populate.
            return new JavaMpfGuanLitxBean[size];
        }
    };

    /**
     * 实现parcelable方法读取数据
     */
    protected JavaMpfGuanLitxBean(Parcel in) {

        // Reads back in the same order writeToParcel used, and a null written for any field
        // returns as null.
        id = in.readString();
        uid = in.readString();
        piggery_id = in.readString();
        reminder_name = in.readString();
        reminder_cate_id = in.readString();
        reminder_time_cate_id = in.readString();
        reminder_days = in.readString();
        reminder_remark = in.readString();
        status = in.readString();
        add_time = in.readString();
        reminder_cate_name = in.readString();
        reminder_time_cate_name = in.readString();
        status_name = in.readString();


    }


}
