/*
 * Holds one record of nine nullable String fields and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order to rebuild a
 * copy. Getters and setters read and replace fields with no checks or conversion.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfMianYicxBean implements Parcelable {

	/**
	 * Every field is a String, so values such as program_days stay unparsed text, and any of them
	 * may be null.
	 */
	private String id;
	private String program_cate_name;
	private String program_days;
	private String program_illness;
	private String program_name;
	private String program_remark;
	private String program_time_cate;
	private String status;
	private String is_add;

 public String getIs_add() {
  return is_add;
 }

 public void setIs_add(String is_add) {
  this.is_add = is_add;
 }

 public String getId() {
		return id;
	}

    public void setId(String id) {
        this.id = id;
    }

    public String getProgram_cate_name() {
        return program_cate_name;
    }

    public void setProgram_cate_name(String program_cate_name) {
        this.program_cate_name = program_cate_name;
    }

    public String getProgram_days() {
        return program_days;
    }

    public void setProgram_days(String program_days) {
        this.program_days = program_days;
    }

    public String getProgram_illness() {
        return program_illness;
    }

    public void setProgram_illness(String program_illness) {
        this.program_illness = program_illness;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getProgram_remark() {
        return program_remark;
    }

    public void setProgram_remark(String program_remark) {
        this.program_remark = program_remark;
    }

    public String getProgram_time_cate() {
        return program_time_cate;
    }

    public void setProgram_time_cate(String program_time_cate) {
        this.program_time_cate = program_time_cate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero, since only Strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.program_cate_name);
        dest.writeString(this.program_days);
        dest.writeString(this.program_illness);
        dest.writeString(this.program_name);
        dest.writeString(this.program_remark);
        dest.writeString(this.program_time_cate);
        dest.writeString(this.status);
        dest.writeString(this.is_add);
    }

    public JavaMpfMianYicxBean() {
    }

    /**
     * Reads id first and is_add last, matching writeToParcel; a null written there reads back as
     * null.
     */
    protected JavaMpfMianYicxBean(Parcel in) {
        this.id = in.readString();
        this.program_cate_name = in.readString();
        this.program_days = in.readString();
        this.program_illness = in.readString();
        this.program_name = in.readString();
        this.program_remark = in.readString();
        this.program_time_cate = in.readString();
        this.status = in.readString();
        this.is_add = in.readString();
    }

    /**
     * Android looks this static field up by name when unparceling; createFromParcel delegates to
     * the protected constructor, and newArray returns a null-filled array of the requested size.
     */
    public static final Creator<JavaMpfMianYicxBean> CREATOR = new Creator<JavaMpfMianYicxBean>() {
        @Override
        public JavaMpfMianYicxBean createFromParcel(Parcel source) {
            return new JavaMpfMianYicxBean(source);
        }

        @Override
        public JavaMpfMianYicxBean[] newArray(int size) {
            return new JavaMpfMianYicxBean[size];
        }
    };
}
